/*
 * Shows the VPN countries reported by the Hydra SDK in a RecyclerView through ServerListAdapter.
 * onCreateView gives the adapter a new empty list, and the SDK callback later fills that same list
 * and notifies the adapter. A failure leaves the list empty.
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
import com.valtavo.freepremiumvpn.adapter.ServerListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RegionListFragment extends Fragment implements ServerListAdapter.SelectionMarker {
    private ArrayList<Country> countries;
    private RecyclerView recyclerView;
    private ServerListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ServerRegionFragment.RegionSelectionListener) {
            ServerRegionFragment.RegionSelectionListener listener = (ServerRegionFragment.RegionSelectionListener) context;
        }
    }

     @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false) ;
        recyclerView = view.findViewById(R.id.region_recycler_view);
        // Row changes do not resize the RecyclerView, so it can skip a relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this exact list, so entries added in loadCountries appear without
        // creating a new adapter. A new list is made on each view creation, so a reload after the
        // view is recreated does not duplicate rows.
        countries = new ArrayList<Country>();
        adapter = new ServerListAdapter(countries, getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull  final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so adapter and countries already exist when the callback fills
        // them.
        loadCountries();

    }


    private void loadCountries() {
        HydraSdk.countries(new Callback<List<Country>>() {
            @Override
            public void success(List<Country> countries) {
                int i ;

                // keeps every other country
                for (i=0; i<countries.size();i++){
                    // Even indices pass. For five countries, indices 0, 2 and 4 are kept, which
                    // gives three rows.
                    if(i%2 == 0){
                        RegionListFragment.this.countries.add(countries.get(i));
                    }
                }
               // Needed because the list was changed outside the adapter; without it the new rows
               // would not be drawn.
               RegionListFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(HydraException ex) {
            }
        });
    }
}
