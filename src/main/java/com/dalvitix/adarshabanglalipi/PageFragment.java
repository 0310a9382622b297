/*
 * Builds one pager page from a letter, a word and a drawable id held in the fragment's arguments.
 * newInstance writes them under fixed keys, and onCreateView reads the same keys back to fill the
 * letter, picture and word views.
 */
package com.dalvitix.adarshabanglalipi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of a letter screen: the letter, its picture and its word, kept in the arguments so the
 * pager can recreate the page.
 */
public class PageFragment extends Fragment {

    public static PageFragment newInstance(String bengaliLetter, String word, int resID) {
        // These keys must match the ones onCreateView reads; a missing string key gives null text
        // and a missing int key gives resource id 0.
        Bundle args = new Bundle();
        args.putString("bengaliLetter", bengaliLetter);
        args.putString("word", word);
        args.putInt("resID", resID);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        ((TextView) view.findViewById(R.id.letter)).setText(getArguments().getString("bengaliLetter"));
        ((ImageView) view.findViewById(R.id.picture)).setImageResource(getArguments().getInt("resID"));
        ((TextView) view.findViewById(R.id.word)).setText(getArguments().getString("word"));
        return view;
    }
}
