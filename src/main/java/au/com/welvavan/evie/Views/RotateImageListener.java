/*
 * On each click, rotates the FullImageView's picture a further 90 degrees and reloads it through
 * Picasso at the new angle.
 */
package au.com.welvavan.evie.Views;

import android.view.View;

import com.squareup.picasso.Picasso;

import ie.eventhaus.isl.isl.R;

class RotateImageListener implements View.OnClickListener {

    final FullImageView imageView;

    RotateImageListener(FullImageView view) {
        imageView = view;
    }

    @Override
    public void onClick(View view) {
        // 90 degree rotation
        imageView.rotation = imageView.rotation < 360.0f ? imageView.rotation + 90.0f : 90.0f;
        // Angles cycle through 90, 180, 270 and 360 and then back to 90, and a start of 0 gives
        // 90; the image is reloaded resized to 800 x 800 at that angle.
        Picasso.with(imageView.context).load(imageView.imagePath).resize(800, 800).rotate(imageView.rotation).placeholder(R.drawable.blank_thumbnail).into(imageView.imageView);
    }
}
