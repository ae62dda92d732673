/*
 * Spells a decimal amount string as Romanian words. amountToWords pads a one-digit fraction, drops
 * minus signs and splits at the dot into lei and bani, each spelled by numberToWords and followed
 * by its unit; without a dot the number is spelled with no unit. numberToWords walks up to twelve
 * digits as four three-digit groups, and appendWordAt copies one word out of the fixed-width
 * tables.
 */
package app.helpers;

public abstract class NumberToWords2 {
	
    /**
     * For example 12.5 becomes 12.50, then lei 012 and bani 050, giving douasprezece lei si
     * cincizeci bani. A zero part is omitted, so 0.00 yields an empty string, and a part above
     * Integer.MAX_VALUE makes parseInt throw.
     */
    public static String amountToWords(String s)
    {
    	s = padDecimalPart(s);
    	String result = "";
    	// All minus signs are removed, so -3.20 reads the same as 3.20.
    	s = s.replace("-", "");
    	int dotIndex = s.indexOf('.');
    	if (dotIndex > -1) 
    	{
    		String lei = s.substring(0, dotIndex);
    		String bani = s.substring(dotIndex + 1, s.length());
    		// Padding lets an empty part, as in .50, parse as zero instead of throwing; parts
    		// already three digits or longer are left unchanged.
    		int pad = 3 - lei.length();
    		if (pad > 0)
    			lei = repeatChar('0', pad) + lei;
    		pad = 3 - bani.length();
    		if (pad > 0)
    			bani = repeatChar('0', pad) + bani;
    		if (Integer.parseInt(lei) > 0)
    			result = numberToWords(lei).trim() + " lei";
    		if (Integer.parseInt(bani) > 0)
    			result = ((result.isEmpty() ? "" : result + " si ") + numberToWords(bani)).trim() + " bani";
    	}
        else
        	result = numberToWords(s).trim();
    	return result;
    }

    /**
     * Returns words with trailing spaces, which callers trim. The group index k picks slot k+1 in
     * the scale and form tables; the fourth slot of words3 is blank, so the units group adds only
     * a space.
     */
    static String numberToWords(String s)
    {
      // Words are stored in fixed 10-character slots, padded with spaces
      String words = "unu       doua      trei      patru     cinci     sase      sapte     opt       noua       ";
      // Slot k+1 of words1 and words2 gives the form of 2 and 1 that fits each group: 2 alone
      // gives doi, and 1000 gives o mie.
      String words1 = "doua      doua      doua      doi      ";
      String words2 = "un        un        o         unu      ";
      String words3 = "miliarde  milioane  mii                ";
      String words3Singular = "miliard   milion    mie                ";
      
      // Digits are right-aligned in a 12-character array with leading zeros; with more than 12
      // digits only the last 12 are used.
      char nr[] = new char[12];
      int len = s.length();

      String result = "";

      for(int i = 0; i < 12; i++)
          if(i < (12-len)) nr[i] = '0';
          else
          nr[i] = s.charAt((len+i) - 12);
      
      String str = repeatChar(' ', 3);
      
      // k from 0 to 3 covers the billions, millions, thousands and units groups.
      for(int k = 0; k < 4; k++)
      {
           int i=0;
           while(i < 3)
           {
              StringBuilder temp = new StringBuilder(str);
              temp.setCharAt(i, nr[(k*3)+i]);
              str = temp.toString();
              i++;
           }

            // A hundreds digit from 2 to 9 gives the digit word plus sute, e.g. 300 gives trei
            // sute, while 1 gives o suta.
            if(str.charAt(0) > '1' )
            {
                result = appendWordAt(words, str.charAt(0) - 0x30, result) + " sute ";
            }

            if(str.charAt(0) == '1' )
            {
                result += "o suta ";
            }

            // Tens from 2 to 9 except 6 build the digit word plus zeci, adding si when units
            // follow, so 21 gives douazeci si unu; 6 is spelled in the switch below.
            if((str.charAt(1) > '1') && (str.charAt(1) != '6') && (str.charAt(2) == '0') )
            {
                result = appendWordAt(words, str.charAt(1) - 0x30, result) + "zeci ";
            }

            if((str.charAt(1) > '1') && (str.charAt(1) != '6') && (str.charAt(2) != '0') )
            {
                result = appendWordAt(words, str.charAt(1) - 0x30, result) + "zeci si ";
            }

            // A tens digit of 1 spells the teens as digit word plus sprezece, with 10, 11 and 16
            // written out in full; a tens digit of 6 gives saizeci.
            switch(str.charAt(1))
            {
             case '1':
             {
                 if((str.charAt(2) != '0') && (str.charAt(2) != '1') && (str.charAt(2) != '6'))
                 {
                     result = appendWordAt(words, str.charAt(2) - 0x30, result) + "sprezece ";
                 }

                 switch(str.charAt(2))
                 {
                     case '0':
                     {
                         result += "zece ";
                         break;
                     }
                     case '1':
                     {
                         result += "unsprezece ";
                         break;
                     }
                     case '6':
                     {
                         result += "saisprezece ";
                         break;
                     }
                 } // sub-switch for str.charAt(2)
             }
             break;
             case '6':
             {
                 if(str.charAt(2) == '0')
                 {
                     result += "saizeci ";
                 }
                 if(str.charAt(2) != '0')
                 {
                     result += "saizeci si ";
                 }
             }
             break;
            } // end-switch for str.charAt(1)

            // Units after tens 2 to 9: digits 3 to 9 come from words, while 1 and 2 take the
            // group-specific form from words2 or words1.
            if((str.charAt(1) != '1') && (str.charAt(1) != '0'))
            {
                if(str.charAt(2) > '2')
                {
                    result = appendWordAt(words, str.charAt(2) - 0x30, result) + " ";
                }

                switch(str.charAt(2))
                {
                    case '1':
                    {
                        result = appendWordAt(words2, k+1, result) + " ";
                        break;
                    }
                    case '2':
                    {
                        result = appendWordAt(words1, k+1, result) + " ";
                        break;
                    }
                }
            }

            // Same units handling when the tens digit is 0.
            if(str.charAt(1) == '0')
            {
                if(str.charAt(2) > '2')
                {
                    result = appendWordAt(words, str.charAt(2) - 0x30, result) + " ";
                }

                switch(str.charAt(2))
                {
                    case '1':
                    {
                        result = appendWordAt(words2, k+1, result) + " ";
                        break;
                    }
                    case '2':
                    {
                        result = appendWordAt(words1, k+1, result) + " ";
                        break;
                    }
                }
            }

            // 144 is the sum of three '0' characters, so an all-zero group gets no scale word.
            if(str.charAt(0) + str.charAt(1) + str.charAt(2) != 144)
            {
                // 96 is the sum of two '0' characters. When only the units digit is set, a 1 takes
                // the singular scale word, so 1000 gives o mie while 3000 gives trei mii.
                if(str.charAt(0) + str.charAt(1) == 96)
                {
                    if(str.charAt(2) == '1')
                    {
                        result = appendWordAt(words3Singular, k+1, result) + " ";
                    }
                    else
                    {
                        result = appendWordAt(words3, k+1, result) + " ";
                    }
                }
                else
                {
                    result = appendWordAt(words3, k+1, result) + " ";
                }
            }
      }
      return result;
    }

    /**
     * Appends characters from slot index (1-based, 10 characters wide) up to the first space;
     * every slot needs a trailing space, and a blank slot appends nothing.
     */
    private static String appendWordAt(String sw, int index, String result)
    {
        int p=0;
        while(true)
        {
            if(sw.charAt((index-1)*10+p) == ' ')
                break;
           result += sw.charAt((index-1)*10+p);
           p++;
        }
        return result;
    }
    
    /**
     * A single fractional digit means tenths, so 12.5 becomes 12.50 and is read as 50 bani rather
     * than 5.
     */
    private static String padDecimalPart(String s)
    {
    	String result = s;
    	int dotIndex = s.indexOf(".");
	    if (dotIndex != -1 && s.substring(dotIndex + 1).length() == 1)
	    	result += "0";
	    return result;
    }
    
    private static String repeatChar(char c, int count)
    {
    	String result = "";
    	for (int i = 0; i < count; i++)
    		result += c;
    	return result;
    }
}
