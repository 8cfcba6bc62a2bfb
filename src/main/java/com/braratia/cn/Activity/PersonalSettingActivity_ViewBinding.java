/*
 * Connects PersonalSettingActivity's view fields and its click handler to views found under a
 * source view, and later takes those links apart. The constructor looks up each required view by
 * id, keeps the clickable ones so unbind can reach them, and gives each its own listener object
 * holding both this binding and the activity. unbind can run only once: it clears the activity's
 * fields and the stored views' listeners, and a second call throws.
 */
package com.braratia.cn.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
	private PersonalSettingActivity target;

	/**
	 * These clickable views are kept only so unbind can remove their listeners.
	 */
	private View backView;
	private View photoLayoutView;
	private View sexLayoutView;
	private View birthdayLayoutView;
	private View hobbyLayoutView;
	private View nameLayoutView;
	private View educationLayoutView;
	private View professionLayoutView;
	private View commitView;

	public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws with the quoted field name when the id is missing or the
		// view has another type, so a layout change shows up at bind time.
		target.title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'title'", TextView.class);
		target.photo = Utils.findRequiredViewAsType(source, R.id.Photo, "field 'photo'", CircleImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'name'", TextView.class);
		target.sex = Utils.findRequiredViewAsType(source, R.id.Sex, "field 'sex'", TextView.class);
		target.birthday = Utils.findRequiredViewAsType(source, R.id.Birthday, "field 'birthday'", TextView.class);
		target.education = Utils.findRequiredViewAsType(source, R.id.Education, "field 'education'", TextView.class);
		target.profession = Utils.findRequiredViewAsType(source, R.id.Profession, "field 'profession'", TextView.class);
		target.interests = Utils.findRequiredViewAsType(source, R.id.Interests, "field 'interests'", TextView.class);
		// view is reused for each clickable row; the nine ids wired here match the nine listed in
		// the activity's @OnClick annotation, and each one gets a distinct listener class.
		view = Utils.findRequiredView(source, R.id.Back, "method 'onClick'");
		backView = view;
		view.setOnClickListener(new PersonalSettingClickOne(this, target));
		view = Utils.findRequiredView(source, R.id.PhotoLLayout, "method 'onClick'");
		photoLayoutView = view;
		view.setOnClickListener(new PersonalSettingClickTwo(this, target));
		view = Utils.findRequiredView(source, R.id.SexRLayout, "method 'onClick'");
		sexLayoutView = view;
		view.setOnClickListener(new PersonalSettingClickThree(this, target));
		view = Utils.findRequiredView(source, R.id.NameRLayout, "method 'onClick'");
		nameLayoutView = view;
		view.setOnClickListener(new PersonalSettingClickFour(this, target));
		view = Utils.findRequiredView(source, R.id.BirthdayRLayout, "method 'onClick'");
		birthdayLayoutView = view;
		view.setOnClickListener(new PersonalSettingClickFive(this, target));
		view = Utils.findRequiredView(source, R.id.HobbyRLayout, "method 'onClick'");
		hobbyLayoutView = view;
		view.setOnClickListener(new PersonalSettingClickSix(this, target));
		view = Utils.findRequiredView(source, R.id.EducationRLayout, "method 'onClick'");
		educationLayoutView = view;
		view.setOnClickListener(new PersonalSettingClickSeven(this, target));
		view = Utils.findRequiredView(source, R.id.ProfessionRLayout, "method 'onClick'");
		professionLayoutView = view;
		view.setOnClickListener(new PersonalSettingClickEight(this, target));
		view = Utils.findRequiredView(source, R.id.Commit, "method 'onClick'");
		commitView = view;
		view.setOnClickListener(new PersonalSettingClickNine(this, target));
	}

	@Override
	public void unbind() {
		PersonalSettingActivity target = this.target;
		// target doubles as the bound flag: setting it to null before the cleanup makes a second
		// unbind throw instead of working on fields that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
		target.photo = null;
		target.name = null;
		target.sex = null;
		target.birthday = null;
		target.education = null;
		target.profession = null;
		target.interests = null;

		// Listeners are removed before the references are dropped, so the views stop holding
		// objects that point back at the activity.
		backView.setOnClickListener(null);
		backView = null;
		photoLayoutView.setOnClickListener(null);
		photoLayoutView = null;
		sexLayoutView.setOnClickListener(null);
		sexLayoutView = null;
		nameLayoutView.setOnClickListener(null);
		nameLayoutView = null;
		birthdayLayoutView.setOnClickListener(null);
		birthdayLayoutView = null;
		hobbyLayoutView.setOnClickListener(null);
		hobbyLayoutView = null;
		educationLayoutView.setOnClickListener(null);
		educationLayoutView = null;
		professionLayoutView.setOnClickListener(null);
		professionLayoutView = null;
		commitView.setOnClickListener(null);
		commitView = null;
	}
}
