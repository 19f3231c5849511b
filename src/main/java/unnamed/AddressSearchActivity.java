/*
 * Activity that puts the caller's current address text in the search box. The search button
 * geocodes the typed text into at most five places and lists their first address lines. Picking a
 * row returns that place as an Address under EXTRA_DATA, with the SOURCE_SEARCH extra it was
 * started with copied back unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.binhanh.parcelable.Address;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches places by text; a picked one goes back to the caller with the source it was asked for.
 */
public class AddressSearchActivity extends Activity {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String SOURCE_SEARCH = "SOURCE_SEARCH";
    /**
     * Geocoder results kept in the same order as the adapter rows, so a clicked position indexes
     * the matching place.
     */
    private final List<android.location.Address> found = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_search_layout);
        EditText text = findViewById(R.id.search_text);
        Address current = getIntent().getParcelableExtra(EXTRA_DATA);
        if (current != null) {
            text.setText(current.text);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView results = findViewById(R.id.search_results);
        results.setAdapter(adapter);
        findViewById(R.id.search_btn).setOnClickListener(v -> search(text.getText().toString().trim(), adapter));
        results.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_DATA, new Address(found.get(position)))
                    .putExtra(SOURCE_SEARCH, getIntent().getSerializableExtra(SOURCE_SEARCH)));
            finish();
        });
    }

    private void search(String text, ArrayAdapter<String> adapter) {
        // Both lists are cleared together so they stay aligned; empty text leaves the list empty.
        found.clear();
        adapter.clear();
        if (text.isEmpty()) {
            return;
        }
        try {
            // A failed lookup is logged and leaves the list empty.
            found.addAll(new Geocoder(this).getFromLocationName(text, 5));
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }
        for (android.location.Address address : found) {
            adapter.add(address.getAddressLine(0));
        }
    }
}
