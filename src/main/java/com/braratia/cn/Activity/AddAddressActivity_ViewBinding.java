/*
 * Wires AddAddressActivity's views and clicks for ButterKnife. The constructor looks up each
 * required view by id, assigns it to the activity's field, and attaches click listeners to the
 * province/district, next and finish views. It keeps those three clickable views so that unbind
 * can later detach their listeners and clear every field it set.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
	private AddAddressActivity target;

	public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
		this.target = target;

		View view;
		// The quoted description is the name ButterKnife uses in its error if the view cannot be
		// found or has the wrong type.
		target.name = Utils.findRequiredViewAsType(source, R.id.Name,
				"field 'name'", EditText.class);
		target.phone = Utils.findRequiredViewAsType(source, R.id.Phone,
				"field 'phone'", EditText.class);
		view = Utils.findRequiredView(source, R.id.ProvinceDistrict,
				"field 'provinceDistrict' and method 'onClick'");
		target.provinceDistrict = Utils.castView(view, R.id.ProvinceDistrict,
				"field 'provinceDistrict'", TextView.class);
		// This view is stored because unbind must remove its listener after the activity's field
		// has been cleared.
		viewProvinceDistrict = view;
		view.setOnClickListener(new AddAddressClickListenerA(this,
				target));
		target.addressDetail = Utils.findRequiredViewAsType(source,
				R.id.AddressDetail, "field 'addressDetail'", EditText.class);


		view = Utils.findRequiredView(source, R.id.Next, "method 'onClick'");
		viewNext = view;
		view.setOnClickListener(new AddAddressClickListenerB(this,
				target));

		view = Utils.findRequiredView(source, R.id.Finish, "method 'onClick'");
		viewFinish = view;
		view.setOnClickListener(new AddAddressClickListenerA(this, target));
	}

	private View viewProvinceDistrict;

	private View viewNext;

	private View viewFinish;

	@Override
	public void unbind() {
		AddAddressActivity target = this.target;
		// A second call throws, since target is set to null by the first call.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.name = null;
		target.phone = null;
		target.provinceDistrict = null;
		target.addressDetail = null;

		this.viewProvinceDistrict.setOnClickListener(null);
		this.viewProvinceDistrict = null;
		this.viewNext.setOnClickListener(null);
		this.viewNext = null;
		this.viewFinish.setOnClickListener(null);
		this.viewFinish = null;
		
	}

}
