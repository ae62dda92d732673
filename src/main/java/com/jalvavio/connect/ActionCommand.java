/*
 * Turns an action with a product id into a JSON message and back. getBytes encodes the type's
 * ordinal and the product id as UTF-8 JSON after a leading tag byte 0. The byte-array constructor
 * decodes that JSON without the tag, which BTConnectedThread strips before calling it.
 */
package com.jalvavio.connect;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionCommand extends ACommand {

	private eCommandType type;
	private String productId;

	public ActionCommand(eCommandType i_Type, String i_ProductId) {
		type = i_Type;
		productId = i_ProductId;
	}

	public eCommandType GetCmdType() {
		return type;
	}

	public String GetProductId() {
		return productId;
	}

	/**
	 * If decoding or JSON parsing fails, the exception is only printed, and the type and product
	 * id keep whatever SetDataFromJSON had set, possibly null.
	 */
	public ActionCommand(byte[] i_ByteArr) {
		String jsonStr = "";
		try {
			jsonStr = new String(i_ByteArr, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

		try {
			JSONObject j = new JSONObject(jsonStr);
			SetDataFromJSON(j);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	private void SetDataFromJSON(JSONObject i_JSON) throws JSONException {
		// The type is looked up by array index, so an ordinal outside the enum's range throws
		// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
		type = eCommandType.values()[i_JSON.getInt("type")];
		productId = i_JSON.getString("productId");
	}

	@Override
	public void DoCommand(Context i_Context) {
		// nothing to do
	}

	@Override
	public byte[] getBytes() {
		JSONObject jsonObj = new JSONObject();
		try {
			// A null type leaves out the "type" key.
			if (type != null) {
				jsonObj.put("type", type.ordinal());
			}
			jsonObj.put("productId", productId);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		String jsonStr = jsonObj.toString();
		byte[] ret = null;

		try {
			byte[] jsonStrData = jsonStr.getBytes("UTF-8");

			// One extra leading byte holds the tag 0 that marks an action message. For example,
			// {"type":1,"productId":"A"} is 26 UTF-8 bytes, so the array holds 27.
			ret = new byte[jsonStrData.length + 1];
			ret[0] = 0;
			for (int x = 0; x < jsonStrData.length; x++) {
				ret[x + 1] = jsonStrData[x];
			}
		} catch (UnsupportedEncodingException ex) {
			ret = null;
		}

		return ret;
	}

}
