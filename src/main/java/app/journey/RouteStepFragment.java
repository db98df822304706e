/*
 * Shows a planned journey one step at a time in a swipeable pager and keeps the map in step with
 * the page shown. onCreateView turns the journey's legs into a StartLeg for the first leg, a
 * TransitStep for each later leg and one extra FinalLegStep after the last. It stores that list in
 * the activity-scoped StepViewModel, which StepPagerAdapter counts. Each page change ends in
 * selectStep, whether it comes from a swipe, a nav button or the initial choice. selectStep
 * updates the buttons and pushes the step's toJson() into MapViewModel, while updatePeekHeight
 * sizes the sheet.
 */
package app.journey;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import events.AnalyticsEvent;
import config.ConfigSource;
import container.AppContainer;
import journey.Journey;
import app.debug.LiveDataObserver;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.theme.ThemeColors;
import app.transit.TaggedDelegate;
import app.util.AndroidUtils;
import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.tabs.TabLayout;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.AppController;
import com.melvovio.isubway.app.BottomSheetRunnable;
import com.mxdata.dubaimetro.Market.R;

import transit.routing.MapIndex;
import util.log.AppLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteStepFragment extends Fragment {
  public static final int DEFAULT_STEP;
  public StepPagerAdapter adapter;
  public TabLayout pageIndicator;
  public RelativeLayout pagerPanel;
  public MapViewModel routeModel;
  public RoutePlannerViewModel journeyModel;
  public StepViewModel stepModel;
  public LinearLayout stepSheet;
  public ImageButton previousButton;
  public ViewPager2 stepPager;
  public ImageButton nextButton;
  public ImageButton restartButton;

  static {
    DEFAULT_STEP = 0;
  }

  public RouteStepFragment() {
  }

  /**
   * Makes step i current. On the first step the previous button turns INVISIBLE, which keeps its
   * space. On the last step the next button turns INVISIBLE and restart appears; on any other step
   * restart is GONE and takes no space. i must lie within the adapter's range, because
   * steps.get(i) is called without a bounds check.
   */
  public final void selectStep(int i) {
    if (i == 0) {
      this.previousButton.setVisibility(View.INVISIBLE);
    } else {
      this.previousButton.setVisibility(View.VISIBLE);
    }
    if (i == this.adapter.getItemCount() - 1) {
      this.nextButton.setVisibility(View.INVISIBLE);
      this.restartButton.setVisibility(View.VISIBLE);
    } else {
      this.nextButton.setVisibility(View.VISIBLE);
      this.restartButton.setVisibility(View.GONE);
    }
    AppLog.debug("q0", new StringBuilder("updateRouteOnMap [").append(i).append("] prev-pre[").append(this.routeModel.getResultCount().getValue()).append("]").toString());
    MapViewModel viewModel = this.routeModel;
    // stepCount is a plain field that can still be null, so it is created with 0 before its first
    // use.
    if (viewModel.stepCount == null) {
      viewModel.stepCount = new MutableLiveData<>(0);
    }
    viewModel.stepCount.setValue(this.stepModel.steps.size());
    // The old searchIndex is copied into resultCount before searchIndex is overwritten. If these
    // two lines were swapped, both would end up holding i.
    this.routeModel.getResultCount().setValue(this.routeModel.getSearchIndex().getValue());
    this.routeModel.getSearchIndex().setValue(i);
    // steps is a raw ArrayList, so the entry is cast to BaseLeg to reach toJson().
    this.routeModel.getConfigJson().setValue(((BaseLeg) this.stepModel.steps.get(i)).toJson());
    AppLog.debug("q0", "updateRouteOnMap prev[" + this.routeModel.getResultCount().getValue() + "] new[" + this.routeModel.getSearchIndex().getValue() + "]");
    // When this call moves the pager, StepPageListener.onPageSelected calls back into this method
    // with the same i.
    this.stepPager.setCurrentItem(i);
    if (i == this.adapter.getItemCount() - 1) {
      AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Complete");
    }
  }

  /**
   * Builds the peek height from the step-through dimension plus the getRetryCount() value.
   * Example: a 200 px dimension and a value of 40 give 240, which is stored in
   * getVisibleStations(). With a 16 px vertical margin, the sheet becomes 224 px tall and the
   * pager panel gets a 56 px bottom margin. getDimension returns a float, which the cast
   * truncates. A BottomSheetRunnable is then posted 400 ms later on the controller's main view.
   */
  public final void updatePeekHeight() {
    int peekHeight = (int) (this.getResources().getDimension(R.dimen.routing_step_thru_peek_height));
    peekHeight =  peekHeight + routeModel.getRetryCount().getValue();
    AppLog.debug("q0", "onPeekHeightChanged step thru[" + peekHeight + "]");
    routeModel.getVisibleStations().setValue(peekHeight);
    ViewGroup.LayoutParams layoutParams = stepSheet.getLayoutParams();
    layoutParams.height = peekHeight - getResources().getDimensionPixelSize(R.dimen.vertical_margin);
    stepSheet.setLayoutParams(layoutParams);
    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.pagerPanel.getLayoutParams();
    layoutParams2.bottomMargin = this.routeModel.getRetryCount().getValue() + getResources().getDimensionPixelSize(R.dimen.vertical_margin);
    this.pagerPanel.setLayoutParams(layoutParams2);
    AppController controller = (AppController) AppContainer.instance.controller;
    controller.mainView.postDelayed(new BottomSheetRunnable(controller, 3), 400L);
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
    View view = layoutInflater.inflate(R.layout.fragment_route_step_pager, container, false);
    AppLog.debug("q0", "onCreateView");
    // The view models are obtained from the activity, not the fragment. The same instances are
    // therefore shared with other fragments of that activity and outlive this view.
    this.routeModel = new ViewModelProvider(this.getActivity()).get(MapViewModel.class);
    this.journeyModel = new ViewModelProvider(this.getActivity()).get(RoutePlannerViewModel.class);
    this.stepModel = new ViewModelProvider(this.getActivity()).get(StepViewModel.class);
    // Both values restart at 0, so the first selectStep copies 0 into resultCount as the previous
    // index.
    this.routeModel.getResultCount().setValue(0);
    this.routeModel.getSearchIndex().setValue(0);
    this.stepSheet = view.findViewById(R.id.step_through_sheet);
    this.pagerPanel = view.findViewById(R.id.pager_panel);
    this.previousButton = view.findViewById(R.id.leg_button_previous);
    // All three buttons share StepNavClickListener: 0 steps back, 1 steps forward and 2 restarts.
    this.previousButton.setOnClickListener(new StepNavClickListener(this, 0));
    getResources();
    AtomicBoolean initialized = AndroidUtils.checked;
    // SRC_IN tints only the icon's opaque pixels, using the color ThemeColors resolves for
    // colorPrimaryOnBackground.
    previousButton.setColorFilter(ThemeColors.resolveColor(getContext(), R.attr.colorPrimaryOnBackground, Color.BLACK), PorterDuff.Mode.SRC_IN);
    this.nextButton = view.findViewById(R.id.leg_button_next);
    this.nextButton.setOnClickListener(new StepNavClickListener(this, 1));
    getResources();
    nextButton.setColorFilter(ThemeColors.resolveColor(getContext(), R.attr.colorPrimaryOnBackground, Color.BLACK), PorterDuff.Mode.SRC_IN);
    this.restartButton = view.findViewById(R.id.leg_button_restart);
    this.restartButton.setOnClickListener(new StepNavClickListener(this, 2));
    getResources();
    restartButton.setColorFilter(ThemeColors.resolveColor(getContext(), R.attr.colorPrimaryOnBackground, Color.BLACK), PorterDuff.Mode.SRC_IN);
    this.pageIndicator = view.findViewById(R.id.page_indicator);
    this.stepPager = view.findViewById(R.id.step_pager);
    this.routeModel.getResultCount().setValue(0);
    // Registered before the adapter and the initial selection, so those page moves also reach
    // selectStep through onPageSelected.
    this.stepPager.registerOnPageChangeCallback(new StepPageListener(this));
    // Without a journey, no steps or adapter are built, and the controller shows a route error
    // instead.
    Journey journey = this.journeyModel.getRouteResult().getValue();
    if (journey != null) {
      StepViewModel stepViewModel = this.stepModel;
      RoutePlannerViewModel routePlannerViewModel = this.journeyModel;
      JSONArray legs = journey.getLegs();
      stepViewModel.getClass();
      ArrayList stepList = new ArrayList();
      stepViewModel.routeJson = legs;
      int i = 0;
      if (legs != null) {
        // walking legs seen so far; the schematic leg index skips them
        int walkCount = 0;
        // Each leg yields one step, and the last leg also yields a FinalLegStep. So n legs give
        // n+1 steps, and an empty legs array gives none. Example: two legs produce StartLeg,
        // TransitStep, FinalLegStep.
        for (int index = 0; index < legs.length(); index++) {
          JSONObject leg = legs.optJSONObject(index);
          TaggedDelegate taggedDelegate = new TaggedDelegate(leg, 8);
          if (index == 0) {
            StartLeg firstLegStep = new StartLeg();
            firstLegStep.fromId = taggedDelegate.getStartCode();
            firstLegStep.toId = taggedDelegate.getEndCode();
            TaggedDelegate calculator = routePlannerViewModel.routeCalculator;
            try {
              // The first leg counts as the start leg only when its JSON string equals
              // routeCalculator's exactly. Any exception here is printed, and the flag stays
              // false.
              if (taggedDelegate.toJsonString().equals(routePlannerViewModel.routeCalculator.toJsonString())) {
                firstLegStep.startLeg = true;
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            JSONObject start = leg.optJSONObject("start");
            firstLegStep.fromLabel = taggedDelegate.getStartName(routePlannerViewModel.getMapData2().getValue());
            firstLegStep.latitude = start.optString("geo_lat");
            firstLegStep.longitude = start.optString("geo_long");
            JSONObject end = leg.optJSONObject("end");
            firstLegStep.toLabel = taggedDelegate.getEndName(routePlannerViewModel.getMapData2().getValue());
            // A service object inside the leg takes precedence. Otherwise the service is looked up
            // by service_code in the map data, and its json is used.
            if (leg.has("service")) {
              firstLegStep.json = leg.optJSONObject("service");
            }
            if (firstLegStep.json == null) {
              String serviceCode = leg.optString("service_code");

              firstLegStep.json = routePlannerViewModel.getMapData2().getValue().findService(serviceCode).json;
            }
            firstLegStep.label = leg.optString("mode");
            firstLegStep.svgCluster = start.optString("code");
            firstLegStep.legIndex = index;
            // Only walks that are not operator-only walks count as walking. Each one also raises
            // walkCount, which lowers the schematic index of every later leg.
            if (taggedDelegate.isWalk() && !taggedDelegate.isWalkByOperatorOnly()) {
              // A walking first leg with no start code takes its cluster from the end code
              // instead.
              if (firstLegStep.svgCluster.length() == 0) {
                firstLegStep.svgCluster = end.optString("code");
              }
              firstLegStep.walking = true;
              walkCount++;
            }
            stepList.add(firstLegStep);
          } else {
            TransitStep transitStep = new TransitStep();
            transitStep.fromId = taggedDelegate.getStartCode();
            transitStep.toId = taggedDelegate.getEndCode();
            // Later legs check routeCalculator for null explicitly, and a substring match is
            // enough here.
            if (routePlannerViewModel.routeCalculator != null && taggedDelegate.toJsonString().contains(routePlannerViewModel.routeCalculator.toJsonString())) {
              transitStep.startLeg = true;
            }
            JSONObject start = leg.optJSONObject("start");
            transitStep.fromName = taggedDelegate.getStartName(routePlannerViewModel.getMapData2().getValue());
            JSONObject end = leg.optJSONObject("end");
            transitStep.toName = taggedDelegate.getEndName(routePlannerViewModel.getMapData2().getValue());
            transitStep.toCode = end.optString("code");
            // An empty end code falls back to the start code.
            if (transitStep.toCode.length() == 0) {
              transitStep.toCode = start.optString("code");
            }
            if (leg.has("service")) {
              transitStep.serviceJson = leg.optJSONObject("service");
            }
            if (transitStep.serviceJson == null) {
              String serviceCode = leg.optString("service_code");

              transitStep.serviceJson = routePlannerViewModel.getMapData2().getValue().findService(serviceCode).json;
            }
            transitStep.mode = leg.optString("mode");
            transitStep.legIndex = index;
            // The schematic index skips the walks counted before this leg. Example: for the legs
            // walk, metro, walk, metro, the metro at index 1 gets 0, the walk at 2 gets 1 and the
            // metro at 3 gets 1.
            transitStep.legIndex2 = index - walkCount;
            if (taggedDelegate.isWalk() && !taggedDelegate.isWalkByOperatorOnly()) {
              transitStep.walking = true;
              // If the end and start codes were both empty, the end code of the leg at position
              // legIndex2 in the legs array is used.
              if (transitStep.toCode.length() == 0) {
                transitStep.toCode = legs.optJSONObject(transitStep.legIndex2).optJSONObject("end").optString("code");
              }
              walkCount++;
            }
            stepList.add(transitStep);
          }
          if (index == legs.length() - 1) {
            FinalLegStep finalLegStep = new FinalLegStep();
            finalLegStep.fromId = taggedDelegate.getStartCode();
            finalLegStep.toId = taggedDelegate.getEndCode();
            // The final step is flagged only when the planner's ready flag is set. The same flag
            // makes the initial selection jump to this step.
            if (routePlannerViewModel.ready) {
              finalLegStep.startLeg = true;
            }
            JSONObject end = leg.optJSONObject("end");
            finalLegStep.latitude = end.optString("geo_lat");
            finalLegStep.longitude = end.optString("geo_long");
            finalLegStep.legIndex = index;
            finalLegStep.name = taggedDelegate.getEndName(routePlannerViewModel.getMapData2().getValue());
            finalLegStep.cluster = end.optString("code");
            if (taggedDelegate.isWalk() && !taggedDelegate.isWalkByOperatorOnly()) {
              finalLegStep.walking = true;
              // A walking final leg with no end code takes its cluster from the start code.
              if (finalLegStep.cluster.length() == 0) {
                finalLegStep.cluster = leg.optJSONObject("start").optString("code");
              }
            }
            stepList.add(finalLegStep);
          }
        }
      }
      // Must be set before the adapter is created, because getItemCount reads steps.size().
      stepViewModel.steps = stepList;
      StepPagerAdapter stepPagerAdapter = this.adapter = new StepPagerAdapter(this);
      this.stepPager.setAdapter(stepPagerAdapter);
      // 1 is TabLayout.GRAVITY_CENTER.
      this.pageIndicator.setTabGravity(1);
      if (this.journeyModel.ready) {
        this.selectStep(this.stepModel.steps.size() - 1);
      } else {
        // Each step flagged startLeg selects itself in turn, so the last flagged StartLeg or
        // TransitStep wins. A FinalLegStep is skipped in this loop, and when no step is flagged
        // nothing is selected here.
        while (i < this.stepModel.steps.size()) {
          BaseLeg routeStep = (BaseLeg) this.stepModel.steps.get(i);
          if (routeStep.startLeg) {
            if (routeStep instanceof StartLeg) {
              this.selectStep(0);
            } else if (routeStep instanceof TransitStep) {
              this.selectStep(i);
            }
          }
          ++i;
        }
      }
      // Attached only after setAdapter, because TabLayoutMediator.attach() needs the pager to
      // already have an adapter.
      new TabLayoutMediator(this.pageIndicator, this.stepPager, new AnalyticsEvent(10)).attach();
    } else {
      AppLog.error("q0", "route was null");
      ((AppController) AppContainer.instance.controller).showRouteError();
    }
    routeModel.getRetryCount().observe(this.getViewLifecycleOwner(), new LiveDataObserver(this, 5));
    MarginPageTransformer marginPageTransformer = new MarginPageTransformer((int) AndroidUtils.scaleByDensity(24.0f));
    this.stepPager.setPageTransformer(marginPageTransformer);
    this.updatePeekHeight();
    return view;
  }

  /**
   * Only while ConfigSource allows "stepthrough" for routeModel, this re-applies the sheet size.
   * If steps exist, it also sends the current page's step JSON to the map again.
   */
  @Override
  public final void onResume() {
    super.onResume();
    AppLog.debug("q0", "onResume active[" + this.routeModel.getMapType().getValue() + "]");
    if (ConfigSource.isAllowed(this.routeModel, "stepthrough")) {
      this.updatePeekHeight();
      if (this.stepModel.steps != null) {
        this.routeModel.getConfigJson().setValue(((BaseLeg) this.stepModel.steps.get(this.stepPager.getCurrentItem())).toJson());
        AnalyticsManager.getInstance().logEvent("CardView_StepByStep");
      }
    }
  }
}
