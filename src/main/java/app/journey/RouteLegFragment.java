/*
 * Renders one leg of a planned route as an icon and a styled caption, picking the leg from the
 * activity's StepViewModel by the "position" argument. Three kinds of leg are handled: a starting
 * leg (start plus the first ride or walk), a transit change (change plus the next ride or walk)
 * and the final arrival. Ride captions get the line's bitmap attached over the line name through a
 * DrawableSpan, and station names are set in bold; walking legs get no bitmap.
 */
package app.journey;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melvovio.isubway.view.LineView;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.util.AndroidUtils;
import transit.routing.Service;
import spans.DrawableSpan;
import util.log.AppLog;

/**
 * Шаг маршрута
 */
public class RouteLegFragment extends Fragment {

  public final static int defaultIndex = 0;
  public StepViewModel routeViewModel;
  public RoutePlannerViewModel lineViewModel;
  public int position;
  public ImageView imageView;
  public TextView textView;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_route_leg, container, false);
    AppLog.debug("c", "onCreateView");
    // All view models come from the activity's ViewModelProvider, so every fragment of that
    // activity shares the same instances.
    MapViewModel mapViewModel = new ViewModelProvider(getActivity()).get(MapViewModel.class);
    lineViewModel = new ViewModelProvider(getActivity()).get(RoutePlannerViewModel.class);
    routeViewModel = new ViewModelProvider(getActivity()).get(StepViewModel.class);
    // getArguments() must be non-null and position must be a valid index into steps, since
    // steps.get throws otherwise.
    position = getArguments().getInt("position");
    imageView = view.findViewById(R.id.route_leg_image);
    textView = view.findViewById(R.id.route_leg_text_hint);
    if (routeViewModel != null) {
      ArrayList steps = routeViewModel.steps;
      if (steps != null) {
        BaseLeg leg = (BaseLeg) steps.get(position);
        // In a right-to-left locale the icon is turned 180 degrees to mirror it.
        boolean rtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
        if (rtl) {
          imageView.setRotation(180.0F);
        }

        if (leg instanceof StartLeg) {
          StartLeg startLeg = (StartLeg) leg;
          JSONObject serviceJson = startLeg.json;
          Service svc = new Service(serviceJson);
          imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_start_horiz_tint, null));
          String startText = getString(R.string.route_step_start, startLeg.getFromLabel());
          String stepText = getString(R.string.route_step_step_take, svc.lineName, startLeg.getToLabel());
          // пешеходный участок
          if ("WALK".equals(startLeg.label) || svc.isWalking()) {
            // A leg counts as walking when its label is WALK or the service reports walking; the
            // walk sentence then replaces the ride sentence.
            stepText = getString(R.string.route_step_step_walk, startLeg.getToLabel());
          }
          // Every span below is located by searching this combined string with indexOf.
          String text = startText + "\n\n" + stepText;
          SpannableStringBuilder builder = new SpannableStringBuilder(text);
          // The icon is added only for a ride whose non-empty line name appears in the text,
          // because the span range comes from indexOf.
          if (svc.lineName != null && svc.lineName.length() > 0 && text.contains(svc.lineName) && !svc.isWalking() && !"WALK".equals(startLeg.label)) {
            // The size argument is 10.0F passed through AndroidUtils.scaleByDensity and truncated
            // to int by the cast.
            BitmapDrawable lineIcon = new BitmapDrawable(getResources(), LineView.createLineBitmap(
                getActivity(),
                lineViewModel,
                svc,
                (int) AndroidUtils.scaleByDensity(10.0F)
            ));
            lineIcon.setBounds(0, 0, lineIcon.getIntrinsicWidth(), lineIcon.getIntrinsicHeight());
            DrawableSpan iconSpan = new DrawableSpan(lineIcon);
            // The span covers the first occurrence of the line name; for example, a name of length
            // 3 found at index 30 spans 30 to 33, end exclusive.
            builder.setSpan(iconSpan, text.indexOf(svc.lineName), text.indexOf(svc.lineName) + svc.lineName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // A multiplier of 1.1 adds ten percent to each line's height, and it is applied only
            // when an icon is present.
            textView.setLineSpacing(0.0F, 1.1F);
          }

          // StyleSpan(1) is Typeface.BOLD. Both labels must occur in text, because indexOf returns
          // -1 otherwise and setSpan rejects a negative start.
          StyleSpan fromSpan = new StyleSpan(1);
          builder.setSpan(fromSpan, text.indexOf(startLeg.getFromLabel()), text.indexOf(startLeg.getFromLabel()) + startLeg.getFromLabel().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          StyleSpan toSpan = new StyleSpan(1);
          builder.setSpan(toSpan, text.indexOf(startLeg.getToLabel()), text.indexOf(startLeg.getToLabel()) + startLeg.getToLabel().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          textView.setText(builder);
          // The accessibility description uses getSpokenName() where the caption shows the line
          // name with its icon span.
          String description = startText + "\n\n" + getString(R.string.route_step_step_take, svc.getSpokenName(), startLeg.getToLabel());
          textView.setContentDescription(description);
        } else if (leg instanceof TransitStep) {
          TransitStep transitStep = (TransitStep) leg;
          JSONObject serviceJson = transitStep.serviceJson;
          Service svc = new Service(serviceJson);
          // A change leg takes its names from localFromName() and localToName() and its service
          // from serviceJson, but otherwise builds the caption as a starting leg does.
          String changeText = getString(R.string.route_step_change, transitStep.localFromName());
          String stepText = getString(R.string.route_step_step_take, svc.lineName, transitStep.localToName());
          if ("WALK".equals(transitStep.mode) || svc.isWalking()) {
            stepText = getString(R.string.route_step_step_walk, transitStep.localToName());
          }
          String text = changeText + "\n\n" + stepText;
          SpannableStringBuilder builder = new SpannableStringBuilder(text);
          imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_change_tint, null));
          // svc.lineName must be non-null here, because String.contains throws on null.
          if (text.contains(svc.lineName) && !svc.isWalking() && !"WALK".equals(transitStep.mode)) {
            BitmapDrawable lineIcon = new BitmapDrawable(getResources(), LineView.createLineBitmap(
                getActivity(),
                lineViewModel,
                svc,
                (int) AndroidUtils.scaleByDensity(10.0F)
            ));
            lineIcon.setBounds(0, 0, lineIcon.getIntrinsicWidth(), lineIcon.getIntrinsicHeight());
            DrawableSpan iconSpan = new DrawableSpan(lineIcon);
            builder.setSpan(iconSpan, text.indexOf(svc.lineName), text.indexOf(svc.lineName) + svc.lineName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setLineSpacing(0.0F, 1.1F);
          }

          StyleSpan fromSpan = new StyleSpan(1);
          builder.setSpan(fromSpan, text.indexOf(transitStep.localFromName()), text.indexOf(transitStep.localFromName()) + transitStep.localFromName()
              .length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          StyleSpan toSpan = new StyleSpan(1);
          builder.setSpan(toSpan, text.indexOf(transitStep.localToName()), text.indexOf(transitStep.localToName()) + transitStep.localToName()
              .length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          textView.setText(builder);
          String description = changeText + "\n\n" + getString(R.string.route_step_step_take, svc.getSpokenName(), transitStep.localToName());
          textView.setContentDescription(description);
        } else if (leg instanceof FinalLegStep) {
          FinalLegStep finalStep = (FinalLegStep) leg;
          // The arrival leg has a single sentence, no line icon and no content description of its
          // own.
          String arriveText = getString(R.string.route_step_arrive, finalStep.localName());
          imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_end_horiz_tint, null));
          SpannableStringBuilder builder = new SpannableStringBuilder(arriveText);
          StyleSpan nameSpan = new StyleSpan(1);
          builder.setSpan(nameSpan, arriveText.indexOf(
              finalStep.localName()), arriveText.indexOf(
              finalStep.localName()) + finalStep.localName()
              .length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          textView.setText(builder);
        }
      }
    }
    // If the view model or its steps are null, the inflated layout is returned without setting the
    // icon or caption.
    return view;
  }
}
