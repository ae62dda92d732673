/*
 * Turns the rows of a CSV data file into a two-level list of subjects, each holding its
 * sub-subjects. Each row carries a subject ID and name plus a sub-subject ID and name. A row whose
 * subject equals one already listed adds its sub-subject to that subject, so list order follows
 * first appearance. The two lookup methods scan such lists by ID and give -1 when nothing matches.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TurnMessageSubjectsManager implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String sf_FileName = "pda_CustomerCRMSubjects.dat";
	
	public static List<TurnMessageSubject> getTurnMessageSubjects()
	{
		List<TurnMessageSubject> TurnMessageSubjects = new ArrayList<TurnMessageSubject>();
		// Any failure while reading or walking the rows is swallowed, so the caller gets the
		// subjects built up to that point, possibly an empty list.
		try
		{	
			List<String[]> allRows = CSVUtils.CSVReadAllBasis(sf_FileName);
			if (allRows.size() <= 0)
			{
				return TurnMessageSubjects;
			}
			for (String[] row : allRows)
			{
				// Each column is read in its own guard, so a short row leaves the missing fields
				// null instead of aborting, and the check below then skips the row.
				String ID = null;
				try
				{
					ID = row[eTurnMessageSubjectField.SubjectID.ordinal()];
				}
				catch (Exception e) {}
				
				String Name  = null;
				try
				{
					Name = row[eTurnMessageSubjectField.SubjectName.ordinal()];
				}
				catch (Exception e) {}
				
				String SubID = null;
				try
				{
					SubID = row[eTurnMessageSubjectField.SubjectSubID.ordinal()];
				}
				catch (Exception e) {}
				
				String SubName = null;
				try
				{
					SubName = row[eTurnMessageSubjectField.SubjectSubName.ordinal()];
				}
				catch (Exception e) {}
												
				if (AppUtils.isEmpty3(ID) || AppUtils.isEmpty3(Name) || AppUtils.isEmpty3(SubID) || AppUtils.isEmpty3(SubName))
				{
					continue;
				}
				
				TurnMessageSubject turnMessageSubject = new TurnMessageSubject(ID, Name);
				
				// indexOf relies on TurnMessageSubject.equals; on a match the new object is
				// dropped and the sub-subject goes onto the subject already listed.
				if (TurnMessageSubjects.indexOf(turnMessageSubject) >= 0)
				{
					turnMessageSubject = TurnMessageSubjects.get(TurnMessageSubjects.indexOf(turnMessageSubject));
				}
				else
				{
					TurnMessageSubjects.add(turnMessageSubject);
				}
				
				TurnMessageSubSubject turnMessageSubSubject = new TurnMessageSubSubject(SubID, SubName);
				
				turnMessageSubject.getSubSubjects().add(turnMessageSubSubject);			
				
			}
		}
		catch (Exception e) {}
		return TurnMessageSubjects;
	}				
	
	public static int getSubjectPositionToId(String ID, List<TurnMessageSubject> turnMessageSubjects)
	{
		if (turnMessageSubjects == null)
			return -1;
		
		// The first match wins, and an element that throws, such as one with a null ID, is passed
		// over.
		for (int i = 0; i < turnMessageSubjects.size(); i++)
		{ 
			try
			{
				if (turnMessageSubjects.get(i).getId().equals(ID))
					return i;
			}
			catch (Exception e) {}
		}
		return -1;
	}
	
	public static int getSubSubjectPositionToId(String ID, List<TurnMessageSubSubject> turnMessageSubSubjects)
	{
		if (turnMessageSubSubjects == null)
			return -1;
		
		for (int i = 0; i < turnMessageSubSubjects.size(); i++)
		{ 
			try
			{
				if (turnMessageSubSubjects.get(i).getId().equals(ID))
					return i;
			}
			catch (Exception e) {}
		}
		return -1;
	}
	
	/**
	 * Ordinals give the column index in each row, so the order of the constants must follow the
	 * file layout.
	 */
	private enum eTurnMessageSubjectField {
		SubjectID, // 0
		SubjectName, // 1
		SubjectSubID, // 2
		SubjectSubName; // 3
	}
}
