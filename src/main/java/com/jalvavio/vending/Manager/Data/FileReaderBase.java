/*
 * Loads the lines of a text file into the in-memory list ResList and reads '*'-separated fields
 * out of them by a leading token. The constructor chosen sets what is loaded: the one-argument
 * form only opens the file, the numRec form keeps only the listed line numbers, and the keyRec
 * form keeps every line after trimming. Open sets bOpen and EOF returns its negation, so read
 * loops run until readLine returns null or the wanted lines are collected. Lookups first call
 * FindString to find a line index, then GetBuffer to pick a field from that line. Failures are
 * logged and returned as null, false, -1 or "".
 */
package com.jalvavio.vending.Manager.Data;

import com.jalvavio.vending.Common.Defines;
import com.jalvavio.vending.Common.Utils;
import com.jalvavio.vending.Logger.Logger;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileReaderBase {

	protected String FileName;
	protected RandomAccessFile fileStream;
	protected boolean bOpen = false;
	protected List<String> ResList = null;
	protected long _length = -1;
	private int[] _numRec;
	private String[] _keyRec;

	public static String[] nRecs = {"DXS","ST","CA1","CA2","CA3","CA4","CA6","CA7","CA8","CA10","CA11","CA12","CA13","CA15","CA16",
		"DA1","DA2","DA3","DA4","DA5","EA3","EA4","EA5","EA6","EA7","ID1","ID4","MA5","PA1","PA2","PA3","PA4",
		"TA1","TA2","TA3","TA4","TA5","TA6","VA1","VA2","VA3","AM1","G85","SE","DXE"};

	public FileReaderBase() {
		ResList = new ArrayList<String>(60);
	}

	public FileReaderBase(String FileName) {
		try {			
			this.FileName = FileName;
			ResList = new ArrayList<String>(50);
			// Only opens the file; ResList stays empty and the stream stays open until a read
			// method and Close are called.
			Open();
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.FileReaderBase(ctor(s))", e);
		}
	}

	/**
	 * numRec holds zero-based line numbers in ascending order; the file is read once and closed
	 * here.
	 */
	public FileReaderBase(String FileName, int[] numRec) {
		try {			
			this.FileName = FileName;
			ResList = new ArrayList<String>(numRec.length);
			this._numRec = numRec;

			if (!Open())
				return;
			ReadToArrayList();
			Close();

		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.FileReaderBase(ctor(s,i))", e);
		}
	}

	public FileReaderBase(String FileName, String[] keyRec, int offset) {
		try {			
			this.FileName = FileName;
			ResList = new ArrayList<String>(60);
			this._keyRec = keyRec;

			if (!Open())
				return;
			// Every line is kept, so later lookups scan the whole file.
			ReadToArrayListForKey(offset);
			Close();

		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.FileReaderBase(ctor(s,s[],i))", e);
		}
	}

	/**
	 * Returns the field at phfIndex of the first line starting with token,
	 * keeping only letters, digits and spaces.
	 */
	public String GetData(String token , int phfIndex){
		try {
			int i= FindString(token, 0, 0);

			if (i == -1)
				return null;

			// If phfIndex is past the last field, GetBuffer returns null and replaceAll throws, so
			// the catch returns "". A null result means only that no line starts with token.
			return  GetBuffer(i,phfIndex).replaceAll("[^A-Za-z0-9 ]", "");
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "DTSFileRead.GetData "+token, e);
			return "";
		}

	}
	public String GetMachineId()
	{
		return GetData(Defines.eDEXTokens.MachineID.getToken(), Defines.eDEXTokens.MachineID.getIndex());
	}

	protected void Close() {
		try {
			// bOpen is cleared before close so EOF reports true even if close throws.
			bOpen = false;
			fileStream.close();
			fileStream = null;
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.Close", e);
		}
	}

	protected boolean Open() {
		try {
			// Mode "rw" creates the file when it does not exist, so opening a missing name gives
			// an empty list rather than false.
			fileStream = new RandomAccessFile(FileName, "rw");
			_length = fileStream.length();
			bOpen = true;
			return true;
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.Open", e);
			return false;
		}

	}

	protected boolean Open(String FileName, int[] recsNums) {
		try {
			fileStream = new RandomAccessFile(FileName,"rw");
			_length = fileStream.length();
			bOpen = true;
			_numRec = recsNums;
			return true;
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.Open(s,i[])", e);
			return false;
		}
	}

	/**
	 * Reads only the lines whose numbers are listed in _numRec (in ascending order).
	 */
	public boolean ReadToArrayList() {
		try {
			int iIndex = 0;
			int lineIndex = 0;
			while (!EOF() && iIndex < _numRec.length) {
				String str = fileStream.readLine();

				if (str == null)
					break;

				if (lineIndex == _numRec[iIndex]) {
					ResList.add(str);
					iIndex++;
				}

				lineIndex += 1;
			}
			return true;
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.ReadToArrayList", e);
			return false;
		}
	}

	public boolean ReadToArrayListForKey(int offset) {
		try {
			while (!EOF()) {
				String str = fileStream.readLine();

				if (str == null)
					break;

				// trim removes leading and trailing characters up to U+0020, which includes NUL.
				str = str.trim();

				while (str.length() > 1 && str.charAt(str.length()-1) == '\0')
					str = str.substring(0, str.length()-2);

				while (str.length() > 1 && str.charAt(0) == '\0')
					str = Utils.SubString(str, 1, str.length()-1);

				ResList.add(str);						

			}
			return true;
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.ReadToArrayListForKey", e);
			return false;
		}
	}

	protected boolean SearchKyeInRec(String str, int offset) {
		try {
			for (String rec : _keyRec) {
				// A record matches when the slice of str starting at offset, as long as rec,
				// equals rec.
				if (Utils.SubString(str, offset, rec.length()).compareTo(rec) == 0)
					return true;
			}
			return false;
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.SearchKyeInRec", e);
			return false;
		}
	}

	protected boolean EOF(){
		return !bOpen;
	}

	/**
	 * Takes Len characters from pos and passes the index of the first '.' to Utils.RemoveCharAt; a
	 * slice without '.' is returned as is.
	 */
	public String GetBuffer(int Index, int pos, int Len) {
		try {
			if (Index >= ResList.size())
				return null;

			String s = Utils.SubString(ResList.get(Index), pos, Len);
			int i = s.indexOf('.',0);
			
			if (i < 0)
				return s;

			return Utils.RemoveCharAt(s, i);
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.GetBuffer(i,i,i)", e);
			return null;
		}
	}

	/**
	 * Splits the line at Index on '*' and returns the field at Offset.
	 */
	public String GetBuffer(int Index, int Offset) {
		try {
			if (Index >= ResList.size())
				return null;

			String s = ResList.get(Index);
			List<String> res = new ArrayList<String>();
			int i;
			// For "VA1*1500*12" the fields are ["VA1","1500","12"], so field 0 is the token
			// itself.
			while (s.length() > 0) {
				i = s.indexOf('*');
				res.add(i < 0 ? s : s.substring(0, i));
				s = i < 0 ? "" : Utils.SubString(s, i + 1, s
						.length()
						- (i + 1));
			}
			// An Offset past the last field throws, and the catch returns null.
			return res.get(Offset);
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.GetBuffer(i,i)", e);
			return null;
		}
	}
	
	/**
	 * Returns the first index at or after start whose text at offset begins with token, or -1.
	 */
	public int FindString(String token, int start, int offset) {
		try {
			for (int i = start; i < ResList.size(); i++) {
				if (token.compareTo(Utils.SubString(ResList.get(i), offset, token.length())) == 0)
					return i;
			}
			return -1;
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "FileReaderBase.FindString", e);
			return -1;
		}

	}
	
	public String GetSalesValue() {
		try {
			int i = FindString("VA1", 0, 0);

			if (i == -1)
				return null;

			// Field 1 of the first VA1 line, not stripped of characters as GetData does;
			// GetSalesCounter below takes field 2 of the same line.
			return GetBuffer(i,1);
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "DTSFileRead.GetSalesValue", e);
			return "";
		}

	}
	
	public String GetSalesCounter() {
		try {
			int i = FindString("VA1", 0, 0);

			if (i == -1)
				return null;

			return GetBuffer(i,2);
		} catch (Exception e) {
			Logger.Write(Logger.eLogType.Release, "DTSFileRead.GetSalesCounter", e);
			return "";
		}

	}
	
}
