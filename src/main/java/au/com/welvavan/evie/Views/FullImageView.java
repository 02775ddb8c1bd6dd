package au.com.welvavan.evie.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ie.eventhaus.isl.isl.R;

/**
 * A page image shown whole over the screen. The rotate button turns it 90 degrees more on each
 * tap; a swipe in any direction closes it.
 */
public class FullImageView extends Dialog implements SwipeHandler.SwipeTarget {

    float rotation;
    final Context context;
    /** The image's full URL. */
    final String imagePath;
    ImageView imageView;

    public FullImageView(Context context, String imagePath) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.imagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image_view);
        imageView = (ImageView) findViewById(R.id.full_image);
        imageView.setOnTouchListener(new SwipeHandler(context, this));
        findViewById(R.id.full_image_rotate).setOnClickListener(new RotateImageListener(this));
        Picasso.with(context).load(imagePath).resize(800, 800).placeholder(R.drawable.blank_thumbnail).into(imageView);
    }

    @Override
    public void onSwipeRight() {
        dismiss();
    }

    @Override
    public void onSwipeLeft() {
        dismiss();
    }

    @Override
    public void onSwipeDown() {
        dismiss();
    }

    @Override
    public void onSwipeUp() {
        dismiss();
    }
}
