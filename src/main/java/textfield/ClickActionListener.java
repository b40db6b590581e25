/*
 * Routes every click to one of fifteen branches chosen by the id given at construction, and casts
 * the target to the type that id expects. The branches clear or mask a text field, toggle a
 * dropdown, switch tabs or pager pages, go back, show a required-field popup, paint a five-star
 * rating or apply a chosen language. A target of the wrong type for its id throws
 * ClassCastException at the cast. Ids 0 to 13 have their own branches, and every other id falls to
 * the default, which calls onBackPressed on an AppCompatActivity.
 */
package textfield;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.creator.BaseCreatorFragment;
import app.core.TypedHolder;
import app.dispatch.HistoryFragment;
import app.dispatch.CreatorHistoryFragment;
import app.feedback.DialogCallback;

import barcode.scanner.activity.LanguageActivity;
import barcode.scanner.qrcode.reader.flashlight.AboutActivity;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ScanTipsActivity;
import barcode.scanner.qrcode.reader.flashlight.create.CreateQRCodeActivity;
import barcode.scanner.qrcode.reader.flashlight.rate.RateUsStarsView;

import app.analytics.Analytics;
import app.common.ExportUtil;

import kotlin.jvm.internal.Intrinsics;

import com.adsdk.core.ConsentDialog;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds no mutable state, so one instance can serve several views. Where that matters, the clicked
 * view tells them apart: its tag for tabs, its id for stars, and the view itself as the popup
 * anchor.
 */
public final class ClickActionListener implements View.OnClickListener {

    /**
     * Object the click acts on; its runtime type must match what the branch for _id casts it to.
     */
    public final Object target;
    public final int _id;

    public ClickActionListener(Object obj, int i) {
        this._id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        DialogCallback dialogCallback;
        Object obj = this.target;
        switch (this._id) {
            // Clears the field and then refreshes the delegate. With no attached field the click
            // is ignored, and a field whose text is null is still refreshed.
            case 0:
                ClearTextIconDelegate clearDelegate = (ClearTextIconDelegate) obj;
                // Editable.clear empties the existing buffer in place rather than setting a new
                // text object.
                if (clearDelegate.editText != null) {
                    Editable text = clearDelegate.editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // refreshState runs after clearing, so it sees the emptied text.
                    clearDelegate.refreshState();
                    return;
                }
                return;
            // Calls toggleDropdown, the same call the touch listener makes on an up event.
            case 1:
                ((DropdownIconDelegate) obj).toggleDropdown();
                return;
            // Toggles masking: a masked field is unmasked, and any other field, including one with
            // no transformation, becomes masked.
            case 2:
                PasswordToggleDelegate toggleDelegate = (PasswordToggleDelegate) obj;
                if (toggleDelegate.editText != null) {
                    // The cursor end is read before the swap because changing the transformation
                    // method can move the selection; it is restored afterwards.
                    int selectionEnd = toggleDelegate.editText.getSelectionEnd();
                    if (toggleDelegate.editText == null || !(toggleDelegate.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        // Any transformation other than password masking, including none, is
                        // replaced by masking.
                        toggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        // A null method shows the text in plain form.
                        toggleDelegate.editText.setTransformationMethod(null);
                    }
                    // getSelectionEnd returns -1 when there is no selection, and then nothing is
                    // restored.
                    if (selectionEnd >= 0) {
                        toggleDelegate.editText.setSelection(selectionEnd);
                    }
                    // refreshState follows the swap so it sees the new masking state.
                    toggleDelegate.refreshState();
                    return;
                }
                return;
            // finish() ends the about screen directly instead of going through back handling.
            case 3:
                int i = 0; // AboutActivity.MARKER: R8 class-init residue
                ((AboutActivity) obj).finish();
                return;
            // Selects the tab whose index is stored as the clicked view's tag.
            case 4:
                int i2 = 0; // CaptureActivity.MARKER: R8 class-init residue
                CaptureActivity captureActivity = (CaptureActivity) obj;
                // getClass() throws NullPointerException for a null target before any tab lookup.
                captureActivity.getClass();
                // The tag must be an Integer. A missing tag fails unboxing with
                // NullPointerException, and any other type throws ClassCastException.
                Object tag = view.getTag();
                TabLayout.Tab tab = captureActivity.tabLayout.getTabAt((Integer) tag);
                // An index outside the tab range gives null and the click does nothing.
                if (tab != null) {
                    TabLayout tabLayout = tab.parent;
                    if (tabLayout != null) {
                        // The second argument tells TabLayout to update its indicator as part of
                        // the selection.
                        tabLayout.selectTab(tab, true);
                        return;
                    }
                    // Reached only when the tab exists but has no parent layout.
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                return;
            case 5:
                // The target is the fragment, not the activity, so the host activity is fetched at
                // click time.
                CreatorHistoryFragment pageCallback = (CreatorHistoryFragment) obj;
                // While the fragment has no attached activity, the click is ignored.
                if (pageCallback.getActivity() != null) {
                    // The fragment's host must be the CaptureActivity that holds the pager.
                    ViewPager viewPager = ((CaptureActivity) pageCallback.getActivity()).viewPager;
                    // Moves the main pager to page 1 (create) without smooth scrolling.
                    viewPager.setCurrentItem(1, false);
                    return;
                }
                return;
            // Same pattern as id 5, but it jumps to page 0 without smooth scrolling, and the host
            // must again be a CaptureActivity or the cast throws.
            case 6:
                HistoryFragment dialogHelper = (HistoryFragment) obj;
                if (dialogHelper.getActivity() != null) {
                    ViewPager historyPager = ((CaptureActivity) dialogHelper.getActivity()).viewPager;
                    historyPager.setCurrentItem(0, false);
                    return;
                }
                return;
            // Uses the scan tips screen's own back handling rather than finishing it directly,
            // unlike id 3.
            case 7:
                int i3 = 0; // ScanTipsActivity.MARKER: R8 class-init residue
                ((ScanTipsActivity) obj).onBackPressed();
                return;
            // Hands both the dialog and the clicked view to the dialog's static save handler.
            case 8:
                ConsentDialog.handleSave((ConsentDialog) obj, view);
                return;
            case 9:
                ((com.google.android.material.datepicker.e_2) obj).j();
                // Decompiled as `throw null` after j(); the branch simply ends here.
                return;
            // Shows the required-field hint as a popup anchored under the clicked view.
            case 10:
                BaseCreatorFragment baseCreatorFragment = (BaseCreatorFragment) obj;
                // The layout is inflated with no parent on every click, so each click builds and
                // shows a new popup.
                View inflate = View.inflate(baseCreatorFragment.getContext(), R.layout.popup_required_field, null);
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the
                // popup sizes to its layout. true makes it focusable, and offsets 0,0 place its
                // top-left at the anchor's bottom-left.
                new PopupWindow(inflate, -2, -2, true).showAsDropDown(view, 0, 0);
                return;
            // Goes back from the create screen the same way id 7 does for scan tips.
            case 11:
                int i4 = 0; // CreateQRCodeActivity.TYPE_URL: R8 class-init residue
                ((CreateQRCodeActivity) obj).onBackPressed();
                return;
            // Paints a rating from the clicked star: stars up to and including it turn yellow and
            // the rest grey, and shadows up to it use shadow_1 and the rest shadow_2. Then the
            // listener receives the rating. An unset star or shadow field throws
            // UninitializedPropertyAccessException and stops painting midway.
            case 12:
                int i5 = 0; // RateUsStarsView.INITIAL_RATING: R8 class-init residue
                RateUsStarsView rateUsStarsView = (RateUsStarsView) obj;
                // Throws if the target is null, before any image is touched.
                Intrinsics.checkNotNullParameter(rateUsStarsView, "this$0");
                // Branches on the clicked view's id, so one listener instance serves all five
                // stars.
                switch (view.getId()) {
                    // Rating 1: only star1 is yellow and star2 to star5 are grey; shadow1 uses
                    // shadow_1 and shadow2 to shadow5 use shadow_2.
                    case R.id.iv_star_1:
                        ImageView rating1Star1 = rateUsStarsView.star1;
                        if (rating1Star1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star1");
                            throw null;
                        }
                        rating1Star1.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating1Star2 = rateUsStarsView.star2;
                        if (rating1Star2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star2");
                            throw null;
                        }
                        rating1Star2.setImageResource(R.drawable.ic_grey_five_star);
                        ImageView rating1Star3 = rateUsStarsView.star3;
                        if (rating1Star3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star3");
                            throw null;
                        }
                        rating1Star3.setImageResource(R.drawable.ic_grey_five_star);
                        ImageView rating1Star4 = rateUsStarsView.star4;
                        if (rating1Star4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star4");
                            throw null;
                        }
                        rating1Star4.setImageResource(R.drawable.ic_grey_five_star);
                        ImageView rating1Star5 = rateUsStarsView.star5;
                        if (rating1Star5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star5");
                            throw null;
                        }
                        rating1Star5.setImageResource(R.drawable.ic_grey_five_star);
                        // Shadows are painted after all stars, in the same order, so a failure on
                        // a shadow leaves the stars already updated.
                        ImageView rating1Shadow1 = rateUsStarsView.shadow1;
                        if (rating1Shadow1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow1");
                            throw null;
                        }
                        rating1Shadow1.setImageResource(R.drawable.shadow_1);
                        ImageView rating1Shadow2 = rateUsStarsView.shadow2;
                        if (rating1Shadow2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow2");
                            throw null;
                        }
                        rating1Shadow2.setImageResource(R.drawable.shadow_2);
                        ImageView rating1Shadow3 = rateUsStarsView.shadow3;
                        if (rating1Shadow3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow3");
                            throw null;
                        }
                        rating1Shadow3.setImageResource(R.drawable.shadow_2);
                        ImageView rating1Shadow4 = rateUsStarsView.shadow4;
                        if (rating1Shadow4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow4");
                            throw null;
                        }
                        rating1Shadow4.setImageResource(R.drawable.shadow_2);
                        ImageView rating1Shadow5 = rateUsStarsView.shadow5;
                        if (rating1Shadow5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow5");
                            throw null;
                        }
                        rating1Shadow5.setImageResource(R.drawable.shadow_2);
                        // The listener is optional. When set, it must be a TypedHolder, or the
                        // cast throws ClassCastException after the images are already painted.
                        dialogCallback = rateUsStarsView.starClickListener;
                        if (dialogCallback != null) {
                            ((TypedHolder) dialogCallback).updateRatingStars(1);
                            return;
                        }
                        return;
                    // Rating 2: star1 and star2 are yellow and star3 to star5 are grey; shadow1
                    // and shadow2 use shadow_1, and the rest use shadow_2.
                    case R.id.iv_star_2:
                        ImageView rating2Star1 = rateUsStarsView.star1;
                        if (rating2Star1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star1");
                            throw null;
                        }
                        rating2Star1.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating2Star2 = rateUsStarsView.star2;
                        if (rating2Star2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star2");
                            throw null;
                        }
                        rating2Star2.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating2Star3 = rateUsStarsView.star3;
                        if (rating2Star3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star3");
                            throw null;
                        }
                        rating2Star3.setImageResource(R.drawable.ic_grey_five_star);
                        ImageView rating2Star4 = rateUsStarsView.star4;
                        if (rating2Star4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star4");
                            throw null;
                        }
                        rating2Star4.setImageResource(R.drawable.ic_grey_five_star);
                        ImageView rating2Star5 = rateUsStarsView.star5;
                        if (rating2Star5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star5");
                            throw null;
                        }
                        rating2Star5.setImageResource(R.drawable.ic_grey_five_star);
                        // The first two shadows use shadow_1, matching the two yellow stars.
                        ImageView rating2Shadow1 = rateUsStarsView.shadow1;
                        if (rating2Shadow1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow1");
                            throw null;
                        }
                        rating2Shadow1.setImageResource(R.drawable.shadow_1);
                        ImageView rating2Shadow2 = rateUsStarsView.shadow2;
                        if (rating2Shadow2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow2");
                            throw null;
                        }
                        rating2Shadow2.setImageResource(R.drawable.shadow_1);
                        ImageView rating2Shadow3 = rateUsStarsView.shadow3;
                        if (rating2Shadow3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow3");
                            throw null;
                        }
                        rating2Shadow3.setImageResource(R.drawable.shadow_2);
                        ImageView rating2Shadow4 = rateUsStarsView.shadow4;
                        if (rating2Shadow4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow4");
                            throw null;
                        }
                        rating2Shadow4.setImageResource(R.drawable.shadow_2);
                        ImageView rating2Shadow5 = rateUsStarsView.shadow5;
                        if (rating2Shadow5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow5");
                            throw null;
                        }
                        rating2Shadow5.setImageResource(R.drawable.shadow_2);
                        dialogCallback = rateUsStarsView.starClickListener;
                        if (dialogCallback != null) {
                            ((TypedHolder) dialogCallback).updateRatingStars(2);
                            return;
                        }
                        return;
                    // Rating 3, for example: stars 1 to 3 are yellow and 4 to 5 grey, shadows 1 to
                    // 3 use shadow_1 and 4 to 5 shadow_2, and then updateRatingStars(3) is called.
                    case R.id.iv_star_3:
                        ImageView rating3Star1 = rateUsStarsView.star1;
                        if (rating3Star1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star1");
                            throw null;
                        }
                        rating3Star1.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating3Star2 = rateUsStarsView.star2;
                        if (rating3Star2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star2");
                            throw null;
                        }
                        rating3Star2.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating3Star3 = rateUsStarsView.star3;
                        if (rating3Star3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star3");
                            throw null;
                        }
                        rating3Star3.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating3Star4 = rateUsStarsView.star4;
                        if (rating3Star4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star4");
                            throw null;
                        }
                        rating3Star4.setImageResource(R.drawable.ic_grey_five_star);
                        ImageView rating3Star5 = rateUsStarsView.star5;
                        if (rating3Star5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star5");
                            throw null;
                        }
                        rating3Star5.setImageResource(R.drawable.ic_grey_five_star);
                        // In every rating case, shadow k uses shadow_1 exactly when star k is
                        // yellow.
                        ImageView rating3Shadow1 = rateUsStarsView.shadow1;
                        if (rating3Shadow1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow1");
                            throw null;
                        }
                        rating3Shadow1.setImageResource(R.drawable.shadow_1);
                        ImageView rating3Shadow2 = rateUsStarsView.shadow2;
                        if (rating3Shadow2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow2");
                            throw null;
                        }
                        rating3Shadow2.setImageResource(R.drawable.shadow_1);
                        ImageView rating3Shadow3 = rateUsStarsView.shadow3;
                        if (rating3Shadow3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow3");
                            throw null;
                        }
                        rating3Shadow3.setImageResource(R.drawable.shadow_1);
                        ImageView rating3Shadow4 = rateUsStarsView.shadow4;
                        if (rating3Shadow4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow4");
                            throw null;
                        }
                        rating3Shadow4.setImageResource(R.drawable.shadow_2);
                        ImageView rating3Shadow5 = rateUsStarsView.shadow5;
                        if (rating3Shadow5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow5");
                            throw null;
                        }
                        rating3Shadow5.setImageResource(R.drawable.shadow_2);
                        dialogCallback = rateUsStarsView.starClickListener;
                        if (dialogCallback != null) {
                            ((TypedHolder) dialogCallback).updateRatingStars(3);
                            return;
                        }
                        return;
                    // Rating 4: only star5 stays grey, and only shadow5 uses shadow_2.
                    case R.id.iv_star_4:
                        ImageView rating4Star1 = rateUsStarsView.star1;
                        if (rating4Star1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star1");
                            throw null;
                        }
                        rating4Star1.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating4Star2 = rateUsStarsView.star2;
                        if (rating4Star2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star2");
                            throw null;
                        }
                        rating4Star2.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating4Star3 = rateUsStarsView.star3;
                        if (rating4Star3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star3");
                            throw null;
                        }
                        rating4Star3.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating4Star4 = rateUsStarsView.star4;
                        if (rating4Star4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star4");
                            throw null;
                        }
                        rating4Star4.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating4Star5 = rateUsStarsView.star5;
                        if (rating4Star5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star5");
                            throw null;
                        }
                        rating4Star5.setImageResource(R.drawable.ic_grey_five_star);
                        ImageView rating4Shadow1 = rateUsStarsView.shadow1;
                        if (rating4Shadow1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow1");
                            throw null;
                        }
                        rating4Shadow1.setImageResource(R.drawable.shadow_1);
                        ImageView rating4Shadow2 = rateUsStarsView.shadow2;
                        if (rating4Shadow2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow2");
                            throw null;
                        }
                        rating4Shadow2.setImageResource(R.drawable.shadow_1);
                        ImageView rating4Shadow3 = rateUsStarsView.shadow3;
                        if (rating4Shadow3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow3");
                            throw null;
                        }
                        rating4Shadow3.setImageResource(R.drawable.shadow_1);
                        ImageView rating4Shadow4 = rateUsStarsView.shadow4;
                        if (rating4Shadow4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow4");
                            throw null;
                        }
                        rating4Shadow4.setImageResource(R.drawable.shadow_1);
                        ImageView rating4Shadow5 = rateUsStarsView.shadow5;
                        if (rating4Shadow5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow5");
                            throw null;
                        }
                        rating4Shadow5.setImageResource(R.drawable.shadow_2);
                        dialogCallback = rateUsStarsView.starClickListener;
                        if (dialogCallback != null) {
                            ((TypedHolder) dialogCallback).updateRatingStars(4);
                            return;
                        }
                        return;
                    // Rating 5: every star is yellow and every shadow uses shadow_1, so no grey
                    // image is set.
                    case R.id.iv_star_5:
                        ImageView rating5Star1 = rateUsStarsView.star1;
                        if (rating5Star1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star1");
                            throw null;
                        }
                        rating5Star1.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating5Star2 = rateUsStarsView.star2;
                        if (rating5Star2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star2");
                            throw null;
                        }
                        rating5Star2.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating5Star3 = rateUsStarsView.star3;
                        if (rating5Star3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star3");
                            throw null;
                        }
                        rating5Star3.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating5Star4 = rateUsStarsView.star4;
                        if (rating5Star4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star4");
                            throw null;
                        }
                        rating5Star4.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating5Star5 = rateUsStarsView.star5;
                        if (rating5Star5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("star5");
                            throw null;
                        }
                        rating5Star5.setImageResource(R.drawable.ic_yel_five_star);
                        ImageView rating5Shadow1 = rateUsStarsView.shadow1;
                        if (rating5Shadow1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow1");
                            throw null;
                        }
                        rating5Shadow1.setImageResource(R.drawable.shadow_1);
                        ImageView rating5Shadow2 = rateUsStarsView.shadow2;
                        if (rating5Shadow2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow2");
                            throw null;
                        }
                        rating5Shadow2.setImageResource(R.drawable.shadow_1);
                        ImageView rating5Shadow3 = rateUsStarsView.shadow3;
                        if (rating5Shadow3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow3");
                            throw null;
                        }
                        rating5Shadow3.setImageResource(R.drawable.shadow_1);
                        ImageView rating5Shadow4 = rateUsStarsView.shadow4;
                        if (rating5Shadow4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow4");
                            throw null;
                        }
                        rating5Shadow4.setImageResource(R.drawable.shadow_1);
                        ImageView rating5Shadow5 = rateUsStarsView.shadow5;
                        if (rating5Shadow5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shadow5");
                            throw null;
                        }
                        rating5Shadow5.setImageResource(R.drawable.shadow_1);
                        // Rating 5 reaches the listener like the others; nothing here caps or
                        // adjusts the value.
                        dialogCallback = rateUsStarsView.starClickListener;
                        if (dialogCallback != null) {
                            ((TypedHolder) dialogCallback).updateRatingStars(5);
                            return;
                        }
                        return;
                    // A click from any other view id is ignored and no rating is reported.
                    default:
                        return;
                }
            // Applies the chosen language, then starts the main capture screen and closes this
            // one.
            case 13:
                int i6 = LanguageActivity.DEFAULT_INDEX;
                LanguageActivity languageActivity = (LanguageActivity) obj;
                // getClass() throws NullPointerException for a null target before any event is
                // logged.
                languageActivity.getClass();
                // The analytics event is logged before the language change is applied.
                Analytics.logEvent(languageActivity, "launch_select_language_done");
                ExportUtil.setAppLanguage(languageActivity, languageActivity.selectedLanguage, true);

                // The capture screen is started fresh, and only the notification bundle is carried
                // over.
                Intent intent = new Intent(languageActivity, CaptureActivity.class);
                // The bundle that launched this screen is forwarded unchanged; if there was none,
                // the extra is stored as null.
                intent.putExtra("notification_bundle", languageActivity.getIntent().getBundleExtra("notification_bundle"));
                languageActivity.startActivity(intent);
                // Finishing removes the language screen, so going back from the capture screen
                // does not return to it.
                languageActivity.finish();
                return;
            // Any id from 14 up, or a negative one, lands here, and the target must be an
            // AppCompatActivity.
            default:
                int i7 = LanguageActivity.DEFAULT_INDEX;
                ((AppCompatActivity) obj).onBackPressed();
                return;
        }
    }
}
