/*
 * Holds typed references to the twenty-two named views of the download_install_fragment layout and
 * to its ConstraintLayout root, so callers reach each view through a field instead of an id
 * lookup. Both inflate overloads build the view tree and pass it to bind. bind looks up every
 * required child in a fixed order and constructs the binding only when all of them are present. If
 * a child is missing, bind throws a NullPointerException that names the first absent id, so a
 * returned instance never holds a null field. Every field is final and set once by the private
 * constructor, so a binding stays tied to the tree it was built from.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

import androidx.viewbinding.ViewBindings;

public final class DownloadInstallFragmentBinding {
    /**
     * Root of the inflated tree. It is taken by casting the view passed to bind, so that view must
     * be a ConstraintLayout. It is exposed only through getRoot and getRootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomButtonLayout bottomButtonLayout;

    @NonNull
    public final TextView deviceNameText;

    @NonNull
    public final LottieAnimationView doneCheckVi;

    @NonNull
    public final TextView downloadAppNameText;

    @NonNull
    public final TextView downloadAppSizeText;

    @NonNull
    public final ScrollView downloadInstallScrollview;

    @NonNull
    public final ConstraintLayout downloadInstallView;

    @NonNull
    public final FrameLayout downloadProgressFrameLayout;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView hugeDownloadSizeText;

    @NonNull
    public final TextView mainDescriptionTextview;

    @NonNull
    public final TextView mainTitleTextview;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final ConstraintLayout progressTextLayout;

    @NonNull
    public final LottieAnimationView progressVi;

    /**
     * Its id in bind comes from the com.samsung.android.app.watchmanager2 R class, while every
     * other field's id comes from this package's R class.
     */
    @NonNull
    public final TextView setupPercentage;

    @NonNull
    public final ConstraintLayout transitionView;

    @NonNull
    public final ConstraintLayout transitionViewSwitching;

    /**
     * Declared as a plain View, so bind stores whatever view carries the video_placeholder id
     * without a cast, and any view class satisfies the lookup.
     */
    @NonNull
    public final View videoPlaceholder;

    @NonNull
    public final VideoView waitingLoopVideo;

    @NonNull
    public final CompatProgressBar waitingProgress;

    @NonNull
    public final VideoView waitingStartVideo;

    /**
     * Assigns each argument to its field by position. bind passes the views in the same order as
     * its lookups, so reordering these parameters without changing the call in bind would put
     * views into the wrong fields. Same-typed neighbours, such as the eight TextViews or the four
     * ConstraintLayouts, would still compile after such a swap, so the compiler would not catch
     * the mistake.
     */
    private DownloadInstallFragmentBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull BottomButtonLayout bottomButtonLayout, @NonNull TextView textView, @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ScrollView scrollView, @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull ConstraintLayout constraintLayout3, @NonNull LottieAnimationView lottieAnimationView2, @NonNull TextView textView8, @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5, @NonNull View view, @NonNull VideoView videoView, @NonNull CompatProgressBar compatProgressBar, @NonNull VideoView videoView2) {
        this.rootView = constraintLayout;
        this.bottomButtonLayout = bottomButtonLayout;
        this.deviceNameText = textView;
        this.doneCheckVi = lottieAnimationView;
        this.downloadAppNameText = textView2;
        this.downloadAppSizeText = textView3;
        this.downloadInstallScrollview = scrollView;
        this.downloadInstallView = constraintLayout2;
        this.downloadProgressFrameLayout = frameLayout;
        this.headerIcon = imageView;
        this.hugeDownloadSizeText = textView4;
        this.mainDescriptionTextview = textView5;
        this.mainTitleTextview = textView6;
        this.percentText = textView7;
        this.progressTextLayout = constraintLayout3;
        this.progressVi = lottieAnimationView2;
        this.setupPercentage = textView8;
        this.transitionView = constraintLayout4;
        this.transitionViewSwitching = constraintLayout5;
        this.videoPlaceholder = view;
        this.waitingLoopVideo = videoView;
        this.waitingProgress = compatProgressBar;
        this.waitingStartVideo = videoView2;
    }

    /**
     * Returns the same object as getRootLayout, widened to View for callers that need only a plain
     * view.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere. The caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static DownloadInstallFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, and the root is added to viewGroup
     * afterwards. This way LayoutInflater returns the layout's own root rather than the parent,
     * and bind receives the right view. A non-null viewGroup still supplies the layout params for
     * that root. When z is true, viewGroup must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static DownloadInstallFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.download_install_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup is nested inside the previous null check, so the search stops at the first
     * missing view in field order. For example, if every view up to progress_vi is found but
     * setupPercentage is not, control leaves the nesting with i still holding the setupPercentage
     * id, and the message names that view. The root is cast to ConstraintLayout only after all
     * lookups succeed. A root of another type therefore fails with a ClassCastException, not with
     * the missing-view message.
     */
    @NonNull
    public static DownloadInstallFragmentBinding bind(@NonNull View view) {
        // i holds the id looked up last, so a missing view can be named in the error
        int i = R.id.bottom_button_layout;
        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) ViewBindings.findChildViewById(view, R.id.bottom_button_layout);
        if (bottomButtonLayout != null) {
            i = R.id.device_name_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.device_name_text);
            if (textView != null) {
                i = R.id.done_check_vi;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.done_check_vi);
                if (lottieAnimationView != null) {
                    i = R.id.download_app_name_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.download_app_name_text);
                    if (textView2 != null) {
                        i = R.id.download_app_size_text;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.download_app_size_text);
                        if (textView3 != null) {
                            i = R.id.download_install_scrollview;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.download_install_scrollview);
                            if (scrollView != null) {
                                i = R.id.download_install_view;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.download_install_view);
                                if (constraintLayout != null) {
                                    i = R.id.download_progress_frame_layout;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.download_progress_frame_layout);
                                    if (frameLayout != null) {
                                        i = R.id.header_icon;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.header_icon);
                                        if (imageView != null) {
                                            i = R.id.huge_download_size_text;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.huge_download_size_text);
                                            if (textView4 != null) {
                                                i = R.id.main_description_textview;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.main_description_textview);
                                                if (textView5 != null) {
                                                    i = R.id.main_title_textview;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.main_title_textview);
                                                    if (textView6 != null) {
                                                        i = R.id.percentText;
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.percentText);
                                                        if (textView7 != null) {
                                                            i = R.id.progress_text_layout;
                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.progress_text_layout);
                                                            if (constraintLayout2 != null) {
                                                                i = R.id.progress_vi;
                                                                LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.progress_vi);
                                                                if (lottieAnimationView2 != null) {
                                                                    // The tracked id and the lookup use the same
                                                                    // watchmanager2 constant, so a failure at this step
                                                                    // names this id.
                                                                    i = com.samsung.android.app.watchmanager2.R.id.setupPercentage;
                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, com.samsung.android.app.watchmanager2.R.id.setupPercentage);
                                                                    if (textView8 != null) {
                                                                        i = R.id.transition_view;
                                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.transition_view);
                                                                        if (constraintLayout3 != null) {
                                                                            i = R.id.transition_view_switching;
                                                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.transition_view_switching);
                                                                            if (constraintLayout4 != null) {
                                                                                i = R.id.video_placeholder;
                                                                                // There is no cast here, because the field is a
                                                                                // plain View.
                                                                                View view2 = ViewBindings.findChildViewById(view, R.id.video_placeholder);
                                                                                if (view2 != null) {
                                                                                    i = R.id.waiting_loop_video;
                                                                                    VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, R.id.waiting_loop_video);
                                                                                    if (videoView != null) {
                                                                                        i = R.id.waiting_progress;
                                                                                        CompatProgressBar compatProgressBar = (CompatProgressBar) ViewBindings.findChildViewById(view, R.id.waiting_progress);
                                                                                        if (compatProgressBar != null) {
                                                                                            i = R.id.waiting_start_video;
                                                                                            VideoView videoView2 = (VideoView) ViewBindings.findChildViewById(view, R.id.waiting_start_video);
                                                                                            if (videoView2 != null) {
                                                                                                // Reached only when all twenty-two lookups return
                                                                                                // non-null. The argument order here must match the
                                                                                                // constructor's parameter order, view for view.
                                                                                                return new DownloadInstallFragmentBinding((ConstraintLayout) view, bottomButtonLayout, textView, lottieAnimationView, textView2, textView3, scrollView, constraintLayout, frameLayout, imageView, textView4, textView5, textView6, textView7, constraintLayout2, lottieAnimationView2, textView8, constraintLayout3, constraintLayout4, view2, videoView, compatProgressBar, videoView2);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id held
        // in i into its full resource name, resolved through the resources of the view being
        // bound.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
