/*
 * Checks that ImageFrag, given an array of drawable ids and an index, still shows the drawable at
 * that index after its host activity is recreated. A plain FragmentActivity host keeps the check
 * on the fragment alone.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calrenor.io.shivanicollege.Fragments.ImageFrag;

@RunWith(RobolectricTestRunner.class)
public class ImageFragTest {

    @Test
    public void theImageIsShownAgainWhenTheActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ImageFrag(new int[]{R.drawable.ic_bg_maths, R.drawable.ic_bg_physics}, 1), "image").commitNow();
        // Recreation makes the fragment manager restore the fragment into the new activity, so it
        // is looked up again by its tag.
        controller.recreate();
        ImageFrag again = (ImageFrag) controller.get().getSupportFragmentManager().findFragmentByTag("image");
        ImageView image = again.getView().findViewById(R.id.iv);
        // Index 1 picks the second id, ic_bg_physics. getCreatedFromResId reports which resource
        // the shown drawable came from.
        assertEquals(R.drawable.ic_bg_physics, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
