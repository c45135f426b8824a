/*
 * Shows one drawable, chosen by index from an array of resource ids, in an ImageView that can be
 * pinch-zoomed. The constructor stores both values in the argument bundle, and onCreateView reads
 * them back from it. A ScaleGestureDetector fed from the image's touch events then rescales the
 * view.
 */
package calrenor.io.shivanicollege.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import calrenor.io.shivanicollege.R;

public class ImageFrag extends Fragment {
    ImageView imageView;
    int[] images;
    int index;
    private ScaleGestureDetector mScaleGestureDetector;
    private float mScaleFactor = 1.f;

    public ImageFrag() {
    }

    /**
     * Copies images and index into the arguments because a recreated fragment gets only the
     * no-argument constructor plus its restored arguments.
     */
    @SuppressLint("ValidFragment")
    public ImageFrag(int[] images, int index) {
        this.index = index;
        this.images = images;
        Bundle args = new Bundle();
        args.putIntArray("images", images);
        args.putInt("index", index);
        setArguments(args);
    }

    /**
     * index must lie within images, otherwise the array access throws.
     */
    void setImage(){
        imageView.setImageResource(images[index]);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        imageView=view.findViewById(R.id.iv);
        images = getArguments().getIntArray("images");
        index = getArguments().getInt("index");
        setImage();
        mScaleGestureDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mScaleGestureDetector.onTouchEvent(motionEvent);
            }
        });
        return view;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Scale multiplies cumulatively across gestures with no bounds; for example, 1.0 times
            // 1.5 gives 1.5, and a later 0.5 gives 0.75.
            mScaleFactor *= scaleGestureDetector.getScaleFactor();

            imageView.setScaleX(mScaleFactor);
            imageView.setScaleY(mScaleFactor);
            return true;
        }
    }
}
