/*
 * Shows the VPN countries from the Hydra SDK that report at least one server, in a RecyclerView
 * backed by RegionAdapter. onCreateView creates an empty list shared with the adapter.
 * onViewCreated asks HydraSdk.countries for data, and its success callback appends matching
 * countries and refreshes the adapter. A failure changes nothing, so the list stays empty.
 */
package com.valtavo.freepremiumvpn.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.valtavo.freepremiumvpn.R;
import com.valtavo.freepremiumvpn.adapter.RegionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServerRegionFragment extends Fragment implements RegionAdapter.RewardMarker {

    private ArrayList<Country> countries;
    private RecyclerView recyclerView;
    private RegionAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RegionSelectionListener) {
            // Only checks the type of the attaching context; the cast value is not stored.
            RegionSelectionListener listener = (RegionSelectionListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        recyclerView = view.findViewById(R.id.region_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps a reference to this list, so later additions show after
        // notifyDataSetChanged. A fresh list on each view creation keeps repeated loads from
        // stacking duplicates.
        countries = new ArrayList<Country>();
        adapter = new RegionAdapter(countries, getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull  final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadCountries();

    }


    /**
     * Declares no methods, so any context can satisfy it just by implementing it; onAttach only
     * tests for it.
     */
    public  interface RegionSelectionListener{

    }

    private void loadCountries() {
        HydraSdk.countries(new Callback<List<Country>>() {
            @Override
            public void success(List<Country> countries) {

                // keeps only countries that have servers
                for (int i=0; i<countries.size();i++){
                    // For example, server counts of 3, 0 and 5 keep the first and third countries,
                    // giving two rows. Zero or negative counts are dropped.
                    if(countries.get(i).getServers() > 0){
                        ServerRegionFragment.this.countries.add(countries.get(i));
                    }
                }
              // Tells the adapter the shared list changed so it rebinds every row.
              ServerRegionFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(HydraException ex) {
            }
        });
    }



}
