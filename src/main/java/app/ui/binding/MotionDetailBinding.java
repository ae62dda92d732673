/*
 * Binds a MotionLayout tree that holds a barrier, an image, a material button, four plain views
 * and twelve text views. The class offers only bind, so callers pass in a view that is already
 * inflated. bind looks up nineteen child ids in a fixed order and casts the root to MotionLayout
 * partway through. It either returns a binding or throws a NullPointerException naming the first
 * id that was not found. The root is stored twice, as the private root and as the public
 * motionContent field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.R;
import com.google.android.material.button.MaterialButton;

public final class MotionDetailBinding {
    /**
     * No method in this class returns this field; the same object is reachable through
     * motionContent.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView image;

    @NonNull
    public final MaterialButton button;

    /**
     * Points to the root itself, not a child; bind casts the root and assigns it here without a
     * lookup.
     */
    @NonNull
    public final MotionLayout motionContent;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final View viewOne;

    @NonNull
    public final View viewTwo;

    @NonNull
    public final View viewThree;

    @NonNull
    public final View viewFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textEight;

    @NonNull
    public final TextView textNine;

    @NonNull
    public final TextView textTen;

    @NonNull
    public final TextView textEleven;

    @NonNull
    public final TextView textTwelve;

    /**
     * The first and fifth parameters receive the same MotionLayout from bind; the constructor
     * stores whatever it is given and does not check that they match.
     */
    private MotionDetailBinding(@NonNull MotionLayout rootView, @NonNull Barrier barrier,
        @NonNull ImageView image, @NonNull MaterialButton button,
        @NonNull MotionLayout motionContent, @NonNull TextView textOne, @NonNull TextView textTwo,
        @NonNull TextView textThree, @NonNull TextView textFour, @NonNull View viewOne,
        @NonNull View viewTwo, @NonNull View viewThree, @NonNull View viewFour,
        @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven,
        @NonNull TextView textEight, @NonNull TextView textNine, @NonNull TextView textTen,
        @NonNull TextView textEleven, @NonNull TextView textTwelve) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.image = image;
        this.button = button;
        this.motionContent = motionContent;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
    }

    /**
     * The root itself is never searched for, because findChildViewById only looks among
     * descendants, so the root's type is enforced by the cast instead. Each child lookup either
     * yields a typed view or breaks out with id naming the absent one.
     */
    @NonNull
    public static MotionDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.text_two;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            // If the view under this id is not a Barrier, the assignment throws ClassCastException
            // instead of breaking, and that error names no id.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.text_three;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.text_four;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.view_one;
            View viewOne = ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) {
                break missingId;
            }

            id = R.id.view_two;
            View viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }

            id = R.id.view_three;
            View viewThree = ViewBindings.findChildViewById(rootView, id);
            if (viewThree == null) {
                break missingId;
            }

            id = R.id.view_four;
            View viewFour = ViewBindings.findChildViewById(rootView, id);
            if (viewFour == null) {
                break missingId;
            }

            id = R.id.text_five;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.text_six;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.text_seven;
            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = R.id.text_eight;
            TextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Declared as MaterialButton, so the view under this id must be of that class or a
            // subclass, or the assignment throws ClassCastException.
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.text_nine;
            TextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            id = R.id.text_ten;
            TextView textTen = ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            // The cast comes after the first seventeen lookups. If the root is a FrameLayout and
            // text_three is missing, the NullPointerException for text_three comes first. With
            // every earlier id present, the ClassCastException comes first even if text_eleven is
            // missing.
            MotionLayout motionContent = (MotionLayout) rootView;

            id = R.id.text_eleven;
            TextView textEleven = ViewBindings.findChildViewById(rootView, id);
            if (textEleven == null) {
                break missingId;
            }

            id = R.id.text_twelve;
            TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
            if (textTwelve == null) {
                break missingId;
            }

            // motionContent is passed both as the root and as the motionContent field, so the two
            // fields hold the same view.
            return new MotionDetailBinding(motionContent, barrier, image, button,
                motionContent, textOne, textTwo, textThree, textFour, viewOne, viewTwo, viewThree,
                viewFour, textFive, textSix, textSeven, textEight, textNine, textTen, textEleven,
                textTwelve);
        }
        // Reached only through a break, with id set to the lookup that returned null; a missing
        // view_three, for example, yields a name ending in id/view_three.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
