/*
 * Supplies ViewPager2 pages for two hosts, chosen by which constructor is used: route steps for
 * RouteStepFragment (mode 0) and info pages for BaseSubscriptionDialog (mode 1). createFragment
 * and getItemCount cast host by mode and read the host's list on every call. That list must
 * therefore exist before the adapter is attached, and refresh() must be called after it changes.
 */
package app.journey;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.purchase.BaseSubscriptionDialog;
import app.purchase.DebugLog;
import app.purchase.SubscriptionInfoContent;
import app.purchase.SubscriptionInfoFragment;
import app.purchase.SubscriptionInfoTitleFragment;

public final class StepPagerAdapter extends FragmentStateAdapter {
  public final int mode;
  public final Fragment host;


  public StepPagerAdapter(RouteStepFragment host) {
    super((Fragment)host);
    this.mode = 0;
    this.host = host;
  }

  public StepPagerAdapter(BaseSubscriptionDialog host) {
    super((Fragment) host);
    this.mode = 1;
    this.host = host;
  }

  @Override
  public final Fragment createFragment(int position) {
    switch (this.mode) {
      case 0:
        int overlayDefault = RouteLegFragment.defaultIndex;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);


        RouteLegFragment overlay = new RouteLegFragment();
        overlay.setArguments(bundle);
        return overlay;
      default:
        int dialogDefault = BaseSubscriptionDialog.DEFAULT_VALUE;
        BaseSubscriptionDialog dialog = (BaseSubscriptionDialog) this.host;
        DebugLog.debug("r", "getItem height [" + dialog.pager.getHeight() + "]");
        SubscriptionInfoContent content = (SubscriptionInfoContent) dialog.pageItems.get(position);
        int height = dialog.pager.getHeight();
        int infoDefault = SubscriptionInfoFragment.DEFAULT_VALUE;
        int imageRes = content.imageRes;
        int textRes = content.textRes;
        int titleRes = content.titleRes;
        Fragment infoFragment;
        // Pages with an image resource above 0 use SubscriptionInfoFragment, and the rest use the
        // title-only fragment. The pager's height is read when the page is created, so a page made
        // before layout gets the height the pager had then, which can be 0.
        if (imageRes > 0) {
          Bundle bundle2 = new Bundle();
          bundle2.putInt("drawable", content.imageRes);
          bundle2.putInt("title", titleRes);
          bundle2.putInt("text", textRes);
          bundle2.putInt("height", height);
          infoFragment = new SubscriptionInfoFragment();
          infoFragment.setArguments(bundle2);
        } else {
          int titleDefault = SubscriptionInfoTitleFragment.DEFAULT_VALUE;
          Bundle bundle3 = new Bundle();
          bundle3.putInt("title", titleRes);
          bundle3.putInt("text", textRes);
          bundle3.putInt("height", height);
          infoFragment = new SubscriptionInfoTitleFragment();
          infoFragment.setArguments(bundle3);
        }
        return infoFragment;
    }
  }

  @Override
  public final int getItemCount() {
    switch (this.mode) {
      case 0:
        return ((RouteStepFragment)this.host).stepModel.steps.size();
      default:
        return ((BaseSubscriptionDialog)this.host).pageItems.size();
    }
  }

  /**
   * Rebuilds the pages, e.g. after the route changed.
   */
  public final void refresh() {
    // notifyDataSetChanged makes the adapter read getItemCount again and rebind every page.
    notifyDataSetChanged();
  }
}
