/*
 * Holds the five star ImageViews of an included row so a caller can set each star's image by
 * position. There is no inflate: the parent binding hands the included root to bind. bind looks up
 * the stars from first to fifth and keeps them in matching fields. If any star id is missing, bind
 * throws NullPointerException naming that id, and no binding is returned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the included row of five rating stars; bound from the include by its parent binding.
 */
public final class ImageRowBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * The stars are five separate fields rather than an array, so code that fills them must
     * address mRatingFirst to mRatingFifth one by one.
     */
    @NonNull
    public final ImageView mRatingFirst;

    @NonNull
    public final ImageView mRatingSecond;

    @NonNull
    public final ImageView mRatingThird;

    @NonNull
    public final ImageView mRatingFourth;

    @NonNull
    public final ImageView mRatingFifth;

    private ImageRowBinding(@NonNull LinearLayout root, @NonNull ImageView mRatingFirst, @NonNull ImageView mRatingSecond, @NonNull ImageView mRatingThird, @NonNull ImageView mRatingFourth, @NonNull ImageView mRatingFifth) {
        this.root = root;
        this.mRatingFirst = mRatingFirst;
        this.mRatingSecond = mRatingSecond;
        this.mRatingThird = mRatingThird;
        this.mRatingFourth = mRatingFourth;
        this.mRatingFifth = mRatingFifth;
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull View root) {
        int id;
        // Lookups stop at the first missing star: if mRatingThird is absent, the fourth and fifth
        // are never searched and the message names mRatingThird.
        missingId: {
            id = R.id.mRatingFirst;
            ImageView mRatingFirst = ViewBindings.findChildViewById(root, id);
            if (mRatingFirst == null) {
                break missingId;
            }
            id = R.id.mRatingSecond;
            ImageView mRatingSecond = ViewBindings.findChildViewById(root, id);
            if (mRatingSecond == null) {
                break missingId;
            }
            id = R.id.mRatingThird;
            ImageView mRatingThird = ViewBindings.findChildViewById(root, id);
            if (mRatingThird == null) {
                break missingId;
            }
            id = R.id.mRatingFourth;
            ImageView mRatingFourth = ViewBindings.findChildViewById(root, id);
            if (mRatingFourth == null) {
                break missingId;
            }
            id = R.id.mRatingFifth;
            ImageView mRatingFifth = ViewBindings.findChildViewById(root, id);
            if (mRatingFifth == null) {
                break missingId;
            }
            // The row root must be a LinearLayout; the cast comes last, after all five stars are
            // found.
            return new ImageRowBinding((LinearLayout) root, mRatingFirst, mRatingSecond, mRatingThird, mRatingFourth, mRatingFifth);
        }
        // id holds the lookup that failed, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
