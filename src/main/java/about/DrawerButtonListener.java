package about;

import android.view.View;

import com.melvovio.isubway.app.AppController;

import container.AppContainer;

/**
 * The home screen's drawer buttons: kind 23 opens the right drawer (About), kind 24 the left
 * drawer (shortcuts).
 */
public final class DrawerButtonListener implements View.OnClickListener {
    public final int kind;

    public DrawerButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppController controller = (AppController) AppContainer.instance.controller;
        if (kind == 23) {
            controller.drawerLayout.openDrawer(controller.rightDrawer);
        } else {
            controller.drawerLayout.openDrawer(controller.leftDrawer);
        }
    }
}
