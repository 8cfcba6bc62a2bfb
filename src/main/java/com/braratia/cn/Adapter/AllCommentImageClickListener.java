/*
 * Opens ScanPictureActivity for a list of image URL strings. Each URL is wrapped as the big image
 * of a new PictureResult, and the whole list is sent as Gson JSON, with the first URL as Url,
 * index 0 and type 3.
 */
package com.braratia.cn.Adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.braratia.cn.Activity.ScanPictureActivity;
import com.braratia.cn.Model.PictureResult;

import java.util.ArrayList;

class AllCommentImageClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		PictureResult pictureresult;
		ArrayList arraylist = new ArrayList();
		for(int i = 0; i < urls.size(); i++) {
			pictureresult = new PictureResult();
			pictureresult.setBig((String)urls.get(i));
			arraylist.add(pictureresult);
		}

		Intent intent = new Intent(adapter.context, ScanPictureActivity.class);
		// The first entry becomes the starting picture, so urls needs at least one element; an
		// empty list throws here.
		intent.putExtra("Url", (String)urls.get(0));
		intent.putExtra("Images", (new Gson()).toJson(arraylist));
		intent.putExtra("Index", 0);
		intent.putExtra("Type", 3);
		adapter.context.startActivity(intent);
	}

	final AllCommentAdapter adapter;
	final ArrayList urls;

	AllCommentImageClickListener(AllCommentAdapter adaptercomment, ArrayList arraylist) {
		super();
		adapter = adaptercomment;
		urls = arraylist;
	}
}
