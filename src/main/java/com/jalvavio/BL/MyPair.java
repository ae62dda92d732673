package com.jalvavio.BL;

import android.util.Pair;

/**
 * A pair shown in a spinner by its second value (the name); the first stays with it (the id).
 */
public class MyPair extends Pair<String, String> {

	public MyPair(String first, String second) {
		super(first, second);
	}

	@Override
	public String toString() {
		return second;
	}
}
