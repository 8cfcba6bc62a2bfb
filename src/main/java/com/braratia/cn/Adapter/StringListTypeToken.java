/*
 * Gson TypeToken that captures the full type ArrayList<String>, so Gson can read JSON arrays as
 * string lists.
 */
package com.braratia.cn.Adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {

	final AllCommentAdapter adapter;

	StringListTypeToken(AllCommentAdapter adaptercomment)
	{
		super();
		this.adapter = adaptercomment;
	}
}
