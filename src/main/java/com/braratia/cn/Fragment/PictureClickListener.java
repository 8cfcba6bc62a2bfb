package com.braratia.cn.Fragment;

import android.view.View;

/** A tap on a paged picture closes the picture viewer. */
class PictureClickListener implements View.OnClickListener {
    final PictureSlideFragment fragment;

    PictureClickListener(PictureSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
