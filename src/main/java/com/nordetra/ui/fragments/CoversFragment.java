/*
 * Builds the covers screen's web view in onCreateView, records a screen view each time the
 * fragment resumes, and destroys the web view when the fragment's view goes away.
 */
package com.nordetra.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.ui.views.DiariosWebView;
import com.nordetra.utils.Constants;

/**
 * Covers screen: shows the covers page of Constants.URL_COVERS in a web view, following its links
 * inside the same view.
 */
public class CoversFragment extends Fragment {

    private DiariosWebView webView;

    public CoversFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_covers, container, false);

        webView = view.findViewById(R.id.wv_sitio);
        webView.setWebViewClient(new WebViewClient());
        // Both settings are applied before loadUrl, so the first page load already runs with
        // JavaScript and DOM storage on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(Constants.URL_COVERS);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume rather than at creation, so each return to this screen is counted.
        DiariosApplication.get().trackScreenView(getActivity(), Constants.GA_COVERS_SCREEN);
    }

    @Override
    public void onDestroyView() {
        // The field is null if onCreateView never ran; a later onCreateView assigns a new web
        // view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
