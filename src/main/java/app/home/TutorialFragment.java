/*
 * A full-screen dialog that cannot be cancelled and shows tutorial pages in a ViewPager2 with a
 * worm-style dot indicator and a skip button that goes home. onCreateView inflates the layout,
 * blocks cancellation, makes the window background transparent, and connects the pager to its
 * adapter and indicator. onViewCreated then attaches the skip listener to the view that was
 * inflated.
 */
package app.home;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import com.beltario.funapp.R;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import listeners.GoHomeClickListener;
import app.ticketing.TutorialAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TutorialFragment extends androidx.fragment.app.DialogFragment {

  public static final int START_PAGE = 0;
  public View rootView;
  public ViewPager2 viewPager;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.activity_tutorial, container,
            false);
    Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(\n      \u2026tainer,\n      false\n    )");
    rootView = view;
    // Both the fragment and its dialog are made non-cancelable, so the back button and taps
    // outside the dialog do not close the tutorial.
    setCancelable(false);
    Dialog dialog = getDialog();
    if(dialog!=null){
      dialog.setCancelable(false);
    }
    Window window = dialog.getWindow();
    Intrinsics.checkNotNull(window);
    // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
    window.setBackgroundDrawable(new ColorDrawable(0));
    View pager = rootView.findViewById(R.id.containerViewPager);
    Intrinsics.checkNotNullExpressionValue(pager, "nView.findViewById(R.id.containerViewPager)");
    ViewPager2 viewPager = (ViewPager2) pager;
    this.viewPager = viewPager;
    viewPager.setAdapter(new TutorialAdapter());
    View dotsLayout = rootView.findViewById(R.id.dotsLayout);
    Intrinsics.checkNotNullExpressionValue(dotsLayout, "nView.findViewById(R.id.dotsLayout)");
    WormDotsIndicator dotsIndicator = (WormDotsIndicator) dotsLayout;
    // The adapter is set before the indicator is attached because the indicator takes its page
    // count from the pager's adapter.
    dotsIndicator.setViewPager2(viewPager);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view cache so views from the destroyed layout are not reused.
    mViewCache.clear();
  }
  public Map<Integer, View> mViewCache = new LinkedHashMap<>();
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
   View button = view.findViewById(R.id.tutorialButtonSkip);
   Intrinsics.checkNotNullExpressionValue(button, "view.findViewById(R.id.tutorialButtonSkip)");
    MaterialButton skipButton = (MaterialButton) button;
    // The skip button gets a listener that takes this fragment and sends the user home.
    skipButton.setOnClickListener(new GoHomeClickListener(this));
  }

  @Override
  public int getTheme() {
    // Uses the full-screen dialog style, so the tutorial fills the screen.
    return R.style.DialogFullscreen;
  }
}
