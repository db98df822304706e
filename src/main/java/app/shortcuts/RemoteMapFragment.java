/*
 * Displays a remote PDF map. On view creation it reads the title, URL and analytics name from the
 * arguments, locks through LockController, and registers itself in RemoteMapManager's pending
 * list. It then either starts a download or, if the map is already available, loads the cached
 * file at once. The two SearchActionListener callbacks serve as download results:
 * onShortcutSelected renders the cached file in the PDFView, and onQueryChanged shows a failure
 * dialog. onDestroy logs the viewing time, unregisters from the manager and unlocks, pairing with
 * the lock taken in onCreateView.
 */
package app.shortcuts;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.debug.LiveDataObserver;
import app.map.MapViewModel;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvovio.analytics.AnalyticsManager;
import com.mxdata.dubaimetro.Market.R;
import listeners.IndexedListener;
import pdf.PdfConfigurator;
import util.log.AppLog;

import java.io.File;
import java.util.ArrayList;

public class RemoteMapFragment extends Fragment implements SearchActionListener
{
    public static final int DEFAULT_MODE = 0;

    public MapViewModel viewModel;
    public RelativeLayout headerView;

    public PDFView pdfView;

    /**
     * Stamped in onCreateView and read in onDestroy to compute whole seconds spent on the map.
     */
    public long startTime = 0;
    public String analyticName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(
            R.layout.remote_map_pdf_fragment,
            container,
            false);

        AppLog.d("i", "onCreateView");
        String title = "";
        String url = "";
        // Without arguments, title and url stay empty strings and analyticName stays null. A
        // Bundle also returns null for any key that is absent.
        if(this.getArguments() != null)
        {
            Bundle arguments = getArguments();
            title = arguments.getString("ARGTitle");
            url = arguments.getString("ARG_PdfUrl");
            analyticName = arguments.getString("ARGAnalytic");
        }

        this.startTime = System.currentTimeMillis();

        // Balanced by unlockNow in onDestroy, so the lock lasts from view creation until the
        // fragment is destroyed.
        LockController.lockNow();

        this.viewModel = new ViewModelProvider(getActivity()).get(MapViewModel.class);
        headerView = (RelativeLayout)rootView.findViewById(R.id.remote_map_header_view);

        pdfView = (PDFView)rootView.findViewById(R.id.remote_map_pdf_view);
        pdfView.setMaxZoom(100f);

        TextView titleView = rootView.findViewById(R.id.remote_map_title_textview);
        titleView.setText(title);

        FloatingActionButton backButton = rootView.findViewById(R.id.remote_map_back_image_button);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // jump back one page on our stack
                getParentFragmentManager().popBackStack();
            }
        });

        ArrayList<SearchActionListener> pendingRequests = RemoteMapManager.getInstance().pendingRequests;
        // The fragment instance can outlive its view, so onCreateView may run again. The contains
        // check keeps it from being listed twice; onDestroy removes it.
        if(!pendingRequests.contains(this))
            pendingRequests.add(this);
        if(!RemoteMapManager.getInstance().isMapReady(getActivity(), url))
        {
            RemoteMapManager.getInstance().downloadMap(getActivity(), url);
        }
        else
        {
            // For a ready map, the local file name is the URL's last path segment. A URL ending in
            // /maps/metro.pdf gives metro.pdf, which onShortcutSelected resolves against the cache
            // directory.
            Uri uri = Uri.parse(url);
            onShortcutSelected(url, uri.getLastPathSegment());
        }


        // The station-count observer is attached only when both the station count and the zoom
        // level already hold values. Otherwise nothing is observed for this view.
        if(getActivity() != null
            && isAdded()
            && viewModel.getStationCount().getValue() != null
            && viewModel.getZoomLevel().getValue() != null )
        {
            viewModel.getStationCount().observe(getViewLifecycleOwner(),
                new LiveDataObserver(this, 6));
        }

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Whole seconds since startTime: 125400 ms gives 125.
        long timeSpent = (System.currentTimeMillis() - this.startTime) / 1000;
        Bundle params = new Bundle();
        params.putString("map_name", this.analyticName);
        params.putLong("time_spent", timeSpent);
        AnalyticsManager.getInstance().logEvent("Shortcuts_Maps_Map_Done", params);

        // Removes this fragment from the manager's pending list so it is no longer among the
        // registered listeners.
        RemoteMapManager.getInstance().pendingRequests.remove(this);
        LockController.unlockNow();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onQueryChanged(String url)
    {
        // Although the method is named for a query, it acts as the download-failure result. The
        // URL is only logged; the dialog is the same for every map.
        AppLog.d("i", "onMapDownloadFailed: " + url);
        if(getActivity() != null)
        {
            new AlertDialog.Builder(getActivity())
            .setTitle(R.string.remote_map_failed_title)
            .setMessage(R.string.remote_map_failed_text)
            .setNegativeButton(android.R.string.ok, null)
            .show();
        }
    }

    @Override
    public void onShortcutSelected(final String url, String localMapPath)
    {
        AppLog.d("i", "onMapDownloadSuccess: " + localMapPath);
        // Bails out when the fragment is detached or when no file name was derived, for example a
        // URL with no path segment.
        if(getActivity() == null || localMapPath == null)
            return;

        try
        {
            File file = new File(getActivity().getCacheDir(), localMapPath);
            // The file lives in the activity's cache directory under the name passed in, so the
            // download and the ready check must agree on that name.
            PdfConfigurator config = new PdfConfigurator(this.pdfView, new android.support.v4.media.session.i_2(file, 15));
            config.loadCompleteListener = new IndexedListener(11);
            config.errorListener = new IndexedListener(12);
            config.doubleTapEnabled = true;
            config.swipeEnabled = true;
            config.load();
        }
        catch(Exception e)
        {
            // Any exception while configuring or loading is only printed, and the PDF view stays
            // empty.
            e.printStackTrace();
        }
    }
}
