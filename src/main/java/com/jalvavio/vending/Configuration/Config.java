/*
 * Lazily builds one process-wide set of DEX communication settings. Defaults go into a string map,
 * values from the settings file overwrite them, and the timing, retry, log and email fields are
 * then parsed from the map. Instance runs these steps in that order before publishing the object.
 * Getters read the parsed fields, not the map, and Save writes those fields plus fixed constants
 * back through Utils.SaveXML.
 */
package com.jalvavio.vending.Configuration;

import com.jalvavio.vending.Common.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

public class Config {

		
		private static final String sf_ConfigFileName = "DEX_params.cfg";
		private static final String sf_ConfigFilePath = Utils.GetXMLLocation() + sf_ConfigFileName;

		/**
		 * volatile so the unlocked read in Instance sees a completely built object.
		 */
		private static volatile Config s_Instance = null;
							
		private int m_WaitForReceiveFirstByte;
		private int m_WaitForReceiveByteIni;
		private int m_MaximumRetryTimes;
		private int m_DelayBetweenChars;
		private int m_WaitForReceivePacket;
		private int m_WaitForReceiveOneByte;
		private Map<String, String> m_Data = null;
		private boolean m_IsWriteLog = true;
		
		private String m_EmailAddresses = "";
		
		
		private Config()
		{
				
		}

		/**
		 * Double-checked locking: the outer check skips the lock once built, and the inner one
		 * stops two threads that both saw null from building twice.
		 */
		public static Config Instance() {
		
			
			if (s_Instance == null) {
				synchronized (Config.class) {
					if (s_Instance == null) {
						Config instance = new Config();

						instance.m_Data = new HashMap<String, String>();
						
						instance.setDefaults();
						
						instance.loadData();

						instance.setDataToFields();

						// Assigned only after every load step, so no other thread can read a
						// half-initialised instance.
						s_Instance = instance;

					}
				}
			}
			return s_Instance;
		}
		
		public boolean Save()
		{
			return saveData();
		}
		
		private void setDataToFields() 
		{
			
			try{
				// get returns an empty string for a missing key and parseInt throws on it, so a
				// missing or non-numeric entry falls back to 5000 here and to the literal defaults
				// in the blocks below.
				m_WaitForReceiveFirstByte = Integer.parseInt(get("WaitForReceiveFirstByte"));
			}
			catch(Exception e)
			{
				m_WaitForReceiveFirstByte = 5000;
			}
			
			try{
				m_WaitForReceiveByteIni = Integer.parseInt(get("WaitForReceiveByteIni"));
			}
			catch(Exception e)
			{
				m_WaitForReceiveByteIni = 5000;
			}
			
			try{
				// Only the exact text 1 after trimming turns logging on; any other value, such as
				// 0 or yes, turns it off.
				m_IsWriteLog = get("WriteLog").trim().equals("1");
			}
			catch(Exception e)
			{
				
				//On exception this flag keeps its initial value : true
			}
			
			
			try{
				m_WaitForReceiveOneByte = Integer.parseInt(get("WaitForReceiveOneByte"));
			}
			catch(Exception e)
			{
				m_WaitForReceiveOneByte = 5000;
			}
			
			try{
				m_MaximumRetryTimes = Integer.parseInt(get("MaxRetries"));
			}
			catch(Exception e)
			{
				m_MaximumRetryTimes = 3;
			}
			
			try{
				m_DelayBetweenChars = Integer.parseInt(get("DelayBetweenChars"));
			}
			catch(Exception e)
			{
				m_DelayBetweenChars = 0;
			}
			
			
			try{
				m_WaitForReceivePacket = Integer.parseInt(get("WaitForReceivePacket"));
			}
			catch(Exception e)
			{
				m_WaitForReceivePacket = 5000;
			}
			
			

			try{
				m_EmailAddresses = get("EmailAddresses");
			}
			catch(Exception e)
			{
				
				//On exception this field keeps its initial value
			}
			
			
		}

		/**
		 * Runs before loadData so every key has a value even when the file is absent or lacks some
		 * keys.
		 */
		private void setDefaults() 
		{
			m_Data.put("PortName", "COM1");
			m_Data.put("BaudRate", "9600");
			m_Data.put("ByteSize", "");
			m_Data.put("Parity", "no parity");
			m_Data.put("StopBits", "1 stop");
			m_Data.put("MaxRetries", "3");
			m_Data.put("DelayBetweenChars", "0");
			m_Data.put("DelayBeforeChangeBaud", "");
			m_Data.put("WaitForReceiveFirstByte", "5000");
			m_Data.put("WaitForReceivePacket", "5000");
			m_Data.put("WaitForReceiveOneByte", "5000");
			m_Data.put("WaitForReceiveByteIni", "5000");
			m_Data.put("OutputPath", "/Program Files/JALVAVIOMobile");
			m_Data.put("OutputFileName", "EVADTS.txt");
			m_Data.put("WriteLog", "1");
			m_Data.put("BlockForComm", "300000");			
			
			m_Data.put("EmailAddresses","");
		}
		
		
		private void loadData()
		{
			// Without the file, the values from setDefaults stay in place.
			File f = new File(sf_ConfigFilePath);

			if (!f.exists())
				return;

			Vector<String> keys = new Vector<String>();
			keys.add("PortName");
			keys.add("BaudRate");
			keys.add("ByteSize");
			keys.add("Parity");
			keys.add("StopBits");
			keys.add("MaxRetries");
			keys.add("DelayBetweenChars");
			keys.add("DelayBeforeChangeBaud");
			keys.add("WaitForReceiveFirstByte");
			keys.add("WaitForReceivePacket");
			keys.add("WaitForReceiveOneByte");
			keys.add("WaitForReceiveByteIni");
			keys.add("OutputPath");
			keys.add("OutputFileName");
			keys.add("WriteLog");
			keys.add("BlockForComm");
			keys.add("EmailAddresses");
			
			// ReadXml is asked for these keys, and only its first result map is used; its entries
			// overwrite the defaults one by one.
			@SuppressWarnings("unchecked")
			HashMap<String, String> dict = (HashMap<String, String>) Utils
					.ReadXml(sf_ConfigFilePath, keys.toArray(new String[keys
							.size()])).get(0);
			
			Iterator<?> iter = dict.entrySet().iterator();
			
			
			
			while (iter.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, String> pairs = (Entry)iter.next();

				// A blank key never enters the map; values are stored as read, so an empty numeric
				// value later falls back to its default when parsed.
				if (!Utils.IsStringEmptyOrNull(pairs.getKey()))
				{
					m_Data.put(pairs.getKey(), pairs.getValue());
				}
			}
		}
		
		/**
		 * Only the parsed fields reflect current state; PortName, BaudRate and the other unparsed
		 * keys are written with the same constants setDefaults uses. Numeric fields go in as boxed
		 * Integers, and WriteLog goes in as 1 or 0.
		 */
		private boolean saveData(){
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("PortName", "COM1");
			items.put("BaudRate", "9600");
			items.put("ByteSize", "");
			items.put("Parity", "no parity");
			items.put("StopBits", "1 stop");
			items.put("MaxRetries", m_MaximumRetryTimes);
			items.put("DelayBetweenChars", m_DelayBetweenChars);
			items.put("DelayBeforeChangeBaud", "");
			items.put("WaitForReceiveFirstByte", m_WaitForReceiveFirstByte);
			items.put("WaitForReceivePacket", m_WaitForReceivePacket);
			items.put("WaitForReceiveOneByte", m_WaitForReceiveOneByte);
			items.put("WaitForReceiveByteIni", m_WaitForReceiveByteIni);
			items.put("OutputPath", "/Program Files/JALVAVIOMobile");
			items.put("OutputFileName", "EVADTS.txt");
			items.put("WriteLog", m_IsWriteLog ? "1" : "0");
			items.put("BlockForComm", "300000");
			items.put("EmailAddresses", m_EmailAddresses);
			return Utils.SaveXML(sf_ConfigFilePath, items);
			
		}
		
		/**
		 * Returns an empty string, not null, when the key is absent.
		 */
		private String get(String key)
        {
			if ( m_Data.containsKey(key))
			{
				return m_Data.get(key);
			}
			
			return "";
        }

		public int getWaitForReceiveFirstByte() {
			return m_WaitForReceiveFirstByte;
		}

		public int getWaitForReceiveByteIni() {
			return m_WaitForReceiveByteIni;
		}

		public int getWaitForReceiveOneByte() {
			return m_WaitForReceiveOneByte;
		}

		public int getMaximumRetryTimes() {
			return m_MaximumRetryTimes;
		}
		
		public int getDelayBetweenChars() {
			return m_DelayBetweenChars;
		}
		
		public int getWaitForReceivePacket() {
			return m_WaitForReceivePacket;
		}

		public boolean IsWriteLog() {
			return m_IsWriteLog;
		}

		public String getEmailAddresses() {
			return m_EmailAddresses;
		}

		public void setEmailAddresses(String emailAddresses) {
			this.m_EmailAddresses = emailAddresses;
		}
}
