package au.com.welvavan.evie.Views;

import android.view.View;

import com.squareup.a.ak;

import ie.eventhaus.isl.isl.R;

class RotateImageListener implements View.OnClickListener {

    final FullImageView imageView;

    RotateImageListener(FullImageView view) {
        imageView = view;
    }

    @Override
    public void onClick(View arg0) {
        // 90 degree rotation
        imageView.rotation = imageView.rotation < 360.0f ? imageView.rotation + 90.0f : 90.0f;
        ak.a(imageView.context).a(imageView.imagePath).a(800, 800).a(imageView.rotation).a(R.drawable.blank_thumbnail).a(imageView.imageView);
    }
}
