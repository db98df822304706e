package app.shortcuts;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.ads2.RouteHelper;
import app.map.RoutePlannerViewModel;
import launcher.AppTestRunner;

import static app.station.StationCardTest.idle;
import static app.station.StationCardTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The old favourites files (POIs and stations by numeric id) become shortcuts and Home once the map's places are
 * loaded; places the installed map lacks are dropped, the files are deleted, and a later load imports nothing again.
 * A POI shortcut opens.
 */
@RunWith(AppTestRunner.class)
public class FavouritesImportTest {

    private static void write(Context context, String name, String json) throws Exception {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void oldFavouritesBecomeShortcutsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RouteHelper.identityInstance = null; // a fresh process
        write(context, "favourites.json", "{\"favourite_list\":[{\"from\":{\"id\":\"101\",\"type\":\"poi\"},"
                + "\"to\":{\"id\":\"999\",\"type\":\"POI\"}},{\"from\":{\"id\":\"42\",\"type\":\"station\"},"
                + "\"to\":{\"id\":\"9\",\"type\":\"station\"}}]}");
        write(context, "favouriteLocations.json", "{\"favourite_location_list\":[{\"tagged_place\":"
                + "{\"id\":\"101\",\"type\":\"POI\",\"location_tag\":\"home\"}}]}");
        HomeActivity activity = launch();
        ShortcutViewModel shortcuts = new ViewModelProvider(activity).get(ShortcutViewModel.class);
        idle();

        HashMap<String, ShortcutEntry> saved = shortcuts.shortcuts(activity).getValue();
        assertEquals(2, saved.size());
        assertEquals("City Museum", saved.get("101").label);
        assertEquals("Eastgate", saved.get("9").label);
        assertEquals("City Museum", shortcuts.homeShortcut(activity).getValue().label);
        // Home, a POI, opens its station (Market Square) as To, with the POI, as a search pick of the POI does.
        ((HomeWorkViewHolder) ShortcutsJobTest.row(ShortcutsJobTest.openDrawer(activity).shortcutsRecyclerView, 0)).homeCard.performClick();
        idle();
        assertEquals("3", new ViewModelProvider(activity).get(RoutePlannerViewModel.class).getSelection().getValue().to.id);
        assertEquals("Nearest station to City Museum", ((TextView) activity.findViewById(R.id.selected_station_nearest_to)).getText().toString());
        assertFalse(context.getFileStreamPath("favourites.json").exists());
        assertFalse(context.getFileStreamPath("favouriteLocations.json").exists());

        write(context, "favourites.json", "{\"favourite_list\":[]}");
        new ViewModelProvider(activity).get(RoutePlannerViewModel.class).poiLoaded.setValue(true);
        idle();
        assertTrue(context.getFileStreamPath("favourites.json").exists());
    }
}
