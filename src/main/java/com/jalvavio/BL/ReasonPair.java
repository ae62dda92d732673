package com.jalvavio.BL;

import android.util.Pair;

public class ReasonPair extends Pair
{
    public ReasonPair(String text1, String text2)
    {
        super(text1, text2);
    }

    // shows the second value (the description) in lists
    @Override
    public String toString()
    {
        // The constructor takes only strings, so this cast cannot fail.
        return (String)second;
    }
}
