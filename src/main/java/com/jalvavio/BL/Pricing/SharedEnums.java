/*
 * Holds pricing enums; eProcedureListingType converts a listing-type code string into one of its
 * constants.
 */
package com.jalvavio.BL.Pricing;

public class SharedEnums 
{

	public  enum eProcedureListingType  
	{    
		FirstAccess,
		LastAccess,
		AtLeastOne, // "B"
		AllListingMustApply, // "C"
		UNDEFINED;

    	static public eProcedureListingType GetProcedureListingType(String proceduresListingType){
    		
    		// The code is trimmed first: blank gives FirstAccess, "A" LastAccess, "B" AtLeastOne,
    		// "C" AllListingMustApply, and anything else UNDEFINED. A null code throws.
    		if(proceduresListingType.trim().equals("")){
    			return FirstAccess;
    		}
    		if(proceduresListingType.trim().equals("A")){
    			return LastAccess;
    		}
    		if(proceduresListingType.trim().equals("B")){
    			return AtLeastOne;
    		}
    		if(proceduresListingType.trim().equals("C")){
    			return AllListingMustApply;
    		}
    		
    		return UNDEFINED;
    	}

	};
	
	
}
