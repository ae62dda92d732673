/*
 * Spells a non-negative decimal amount as Romanian words, giving lei for the whole part and bani
 * for the fraction. GetSumLiteral makes the fraction two digits, splits the string at the point
 * and passes each part to Literal. Literal pads the digits to twelve and walks four groups of
 * three, from the highest group down to units. Each group adds its hundreds, tens and units words,
 * then its group name. Tip picks a word from a table of fixed-width ten-character entries.
 */
package com.jalvavio.Utilities;

public class NumberToWordsRomanian {

    /**************************************************
     * Checks String for two digits after '.'
     * IF NOT ADD '0'
     **************************************************/
    private static String checkTwoDigitsAfterPoint(String RON)
    {
        int indexFractionString;

        // "3.5" becomes "3.50" so that it reads as fifty bani, not five; "3" and "3." are returned
        // unchanged.
        indexFractionString = RON.indexOf(".");

        if(indexFractionString != -1) //If there is a fraction String
        {
            String Fraction = RON.substring(indexFractionString + 1);
            int sizeOffraction = Fraction.length();
            if(sizeOffraction == 1)	//If we have only 1 digit after point
            {
                RON = RON + "0"; 	//Adds '0'
            }
        }

        return RON;
    }//checkTwoDigitsAfterPoint

    /**************************************************
     * @param RON - Integer or Float or Double String
     * @return Number in words
     **************************************************/
    public static String GetSumLiteral(String RON)
    {
        String RonString, BaniString;
        String RonComplete;

        // Worked example: "12.5" becomes "12.50", then the parts "012" and "050" give
        // "douasprezece lei si cincizeci bani".
        RonComplete = checkTwoDigitsAfterPoint(RON);

        String word = ""; //How a number is represented in words
        int index;

        // Any minus sign is dropped, so a negative amount is spelled the same as its absolute
        // value.
        RonComplete = RonComplete.replace("-", "");

        index = RonComplete.indexOf('.');	//Search for fraction in RON

        if(index>-1) {
            // The fraction is read as a whole number of bani, so "1.05" gives 5 bani.
            RonString = RonComplete.substring(0, index);
            BaniString = RonComplete.substring(index + 1, RonComplete.length());

            int missingNumbersToCursor = 3 - RonString.length();

            // Add "0" front to get the word string
            if (missingNumbersToCursor > 0) {
                for (int i = 0; i < missingNumbersToCursor; i++) {
                    RonString = "0" + RonString;
                }
            }

            missingNumbersToCursor = 3 - BaniString.length();
            if (missingNumbersToCursor > 0) {
                for (int i = 0; i < missingNumbersToCursor; i++) {
                    BaniString = "0" + BaniString;
                }
            }

            // The parsed values serve only to skip a zero part; when both are zero the result is
            // an empty string.
            int RonInt = Integer.parseInt(RonString);
            int BaniInt = Integer.parseInt(BaniString);

            if (RonInt > 0) {
                word = Literal(RonString).trim();
                word += " lei";
            }

            if (BaniInt > 0) {
                if (word.contentEquals(""))
                    word = Literal(BaniString).trim() + " bani";
                else {
                    // When lei words come first, " si " joins the bani words to them.
                    word += " si ";
                    word += Literal(BaniString).trim() + " bani";
                }
            }
        } else
            word = "" +  Literal(RonComplete).trim();
        return word;
    }

    /**
     * Returns the words with trailing spaces, which callers trim. Worked example: "1250" is padded
     * to "000000001250". The thousands group "001" gives "o mie ", and the units group "250" gives
     * "doua sute cincizeci ".
     */
    static String Literal(String numberString)
    {
        char NumberOrdered[] = {'0','0','0','0','0','0','0','0','0','0','0','0'};
        String NumberOrderedString,wordString;
        int miliarde,auxiliar,unitati,size;

        size = numberString.length();
        // Right-aligns the digits in twelve places, zero-filled on the left; with more than twelve
        // digits, only the last twelve are read.
        for(int i = 0; i< 12; i++)
        {
            if( i< 12 - size )
            {
                NumberOrdered[i] = '0';
            }
            else
            {
                NumberOrdered[i] = numberString.charAt(size + i - 12);
            }
        }

        // Three-character buffer for the current group; every pass overwrites all three places
        // before they are read.
        NumberOrderedString = newStringWithNChars(' ',3);
        wordString = "";

        // Group 0 holds billions, 1 millions, 2 thousands and 3 units, and the group index later
        // picks the right word forms.
        for (miliarde = 0; miliarde < 4; miliarde++)
        {
            for (auxiliar = 0; auxiliar < 3; auxiliar++)
            {
                StringBuilder builder = new StringBuilder(NumberOrderedString);
                builder.setCharAt(auxiliar, NumberOrdered[miliarde*3+auxiliar]);
                NumberOrderedString = builder.toString();
            }
            // Hundreds above one take the digit word plus "sute", while a single hundred is the
            // fixed phrase "o suta".
            if (NumberOrderedString.charAt(0)> '1')
            {	//sute
                unitati = NumberOrderedString.charAt(0) - '0';
                String tabu = "unu       doua      trei      patru     cinci     sase      sapte     opt       noua       ";
                wordString = Tip(tabu, unitati,wordString);
                wordString = wordString + " sute ";
            }
            if (NumberOrderedString.charAt(0) == '1')
                wordString = wordString + "o suta ";
            // Tens 2 to 9, except 6, take the digit word plus "zeci", with "si" added when a unit
            // digit follows.
            if (NumberOrderedString.charAt(1)> '1' && NumberOrderedString.charAt(1)!='6' && NumberOrderedString.charAt(2) == '0')
            {	//zeci
                unitati = NumberOrderedString.charAt(1) - '0';
                String tabu = "unu       doua      trei      patru     cinci     sase      sapte     opt       noua       ";
                wordString = Tip(tabu, unitati,wordString);
                wordString = wordString + "zeci ";
            }
            if (NumberOrderedString.charAt(1)> '1' && NumberOrderedString.charAt(1)!='6' && NumberOrderedString.charAt(2) != '0')
            {	//zeci si
                unitati = NumberOrderedString.charAt(1) - '0';
                String tabu = "unu       doua      trei      patru     cinci     sase      sapte     opt       noua       ";
                wordString = Tip(tabu, unitati,wordString);
                wordString = wordString + "zeci si ";
            }
            // For 10 to 19, most units get the digit word plus "sprezece", while 10, 11 and 16
            // take their own fixed words.
            if (NumberOrderedString.charAt(1)=='1')
            {	//intre 10 si 19 inclusiv
                if( NumberOrderedString.charAt(2) != '0' && NumberOrderedString.charAt(2) != '1' && NumberOrderedString.charAt(2) != '6')
                {
                    unitati = NumberOrderedString.charAt(2) - '0';
                    String tabu = "unu       doua      trei      patru     cinci     sase      sapte     opt       noua       ";
                    wordString = Tip(tabu, unitati,wordString);
                    wordString = wordString + "sprezece ";
                }
                switch (NumberOrderedString.charAt(2)) {
                    case '1':
                        wordString = wordString + "unsprezece ";
                        break;
                    case '0':
                        wordString = wordString + "zece ";
                        break;
                    case '6':
                        wordString = wordString + "saisprezece ";
                        break;
                }
            }
            // Sixty has its own form and is left out of the general tens branches above.
            if(NumberOrderedString.charAt(1)=='6')
            {
                if (NumberOrderedString.charAt(2) == '0')
                    wordString = wordString + "saizeci ";
                if (NumberOrderedString.charAt(2) != '0')
                    wordString = wordString + "saizeci si ";
            }
            if( NumberOrderedString.charAt(1)=='1' || NumberOrderedString.charAt(1)=='0')
            {
                // tens 1x and 0x are handled separately
            }
            else
            {           //unitati
                // Runs only for tens 2 to 9. Units 3 to 9 use the general table, while 1 and 2
                // change form with the group, as handled below.
                if ( NumberOrderedString.charAt(2) > '2')
                {
                    unitati = NumberOrderedString.charAt(2) - '0';
                    String tabu = "unu       doua      trei      patru     cinci     sase      sapte     opt       noua       ";
                    wordString = Tip(tabu,unitati,wordString);
                    wordString = wordString + " ";
                }
                switch (NumberOrderedString.charAt(2)) {
                    case '1':
                        // Entry miliarde+1 picks the form for the group, so group 2 gives "o" for
                        // "o mie" and group 3 gives "unu".
                        wordString = Tip("un        un        o         unu      ", miliarde + 1, wordString);
                        wordString = wordString + " ";
                        break;
                    case '2': {
                        wordString = Tip("doua      doua      doua      doi      ", miliarde + 1, wordString);
                        wordString = wordString + " ";
                    }
                    break;
                }
            }
            // Tens zero, such as "005" or "102", use the same unit rules as the branch above.
            if (NumberOrderedString.charAt(1)=='0')
            {
                if ( NumberOrderedString.charAt(2) > '2')
                {
                    unitati = NumberOrderedString.charAt(2) - '0';
                    String tabu = "unu       doua      trei      patru     cinci     sase      sapte     opt       noua       ";
                    wordString = Tip(tabu, unitati,wordString);
                    wordString = wordString + " ";
                }
                switch (NumberOrderedString.charAt(2)) {
                    case '1':
                        wordString = Tip("un        un        o         unu      ", miliarde + 1, wordString);
                        wordString = wordString + " ";
                        break;
                    case '2': {
                        wordString = Tip("doua      doua      doua      doi      ", miliarde + 1, wordString);
                        wordString = wordString + " ";
                    }
                    break;
                }
            }
            // 144 == '0' * 3 (group is "000"), 96 == '0' * 2
            if (NumberOrderedString.charAt(0)+ NumberOrderedString.charAt(1)+ NumberOrderedString.charAt(2) != 144)
            {
                // A group equal to exactly one, "001", takes the singular name, and any other
                // non-zero group takes the plural.
                if (NumberOrderedString.charAt(0)+ NumberOrderedString.charAt(1)==96&& NumberOrderedString.charAt(2)=='1')
                {
                    wordString = Tip("miliard   milion    mie                ",miliarde+1,wordString);
                    wordString = wordString + " ";
                }
                else
                {
                    // For the units group, entry 4 starts with a space, so Tip adds nothing and
                    // only the space is appended.
                    wordString = Tip("miliarde  milioane  mii                ",miliarde+1,wordString);
                    wordString = wordString + " ";
                }
            }
        }//end of for miliarde

        return wordString;
    }

    // Appends the k-th 10-character entry of M (up to its first space) to wordString
    private static String Tip(String M,int k,String wordString)
    {
        int w;
        // k is 1-based, so entry k starts at (k-1)*10 and is read up to its first space. Tip(tabu,
        // 3, "") gives "trei". Each entry must end in a space before the next one begins.
        for(w=0; M.charAt((k-1)*10+w) != ' ';w++)
        {
            wordString = wordString + M.charAt((k-1)*10+w);
        }
        return wordString;
    }


    /**
     * Builds a string of nChars copies of _char; here it only sizes the three-character group
     * buffer.
     */
    private static String newStringWithNChars(char _char, int nChars) {
        String toReturn = "";
        for (int i = 0; i < nChars; i++) {
            toReturn += _char;
        }
        return toReturn;
    }
}
