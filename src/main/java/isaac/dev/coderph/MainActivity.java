/*
 * Builds the start screen: onCreate wires the delete, show and header buttons and then loads the
 * stored items with reloadItems. Listeners get the activity itself, and they reach itemList,
 * itemSpinner and preferences through its public fields. showMessage uses the static application
 * context set in onCreate, so it works only after an activity has been created. A key event goes
 * first to a view remembered in the decor view's tag. Otherwise it goes through KeyEventCompat,
 * which calls handleKeyEvent back for the platform's own dispatch.
 */
package isaac.dev.coderph;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DeleteItemClickListener;
import unnamed.JsonFileStore;
import unnamed.JsonItemAdapter;
import unnamed.KeyEventCompat;
import unnamed.ObfuscatedStrings;
import unnamed.OvpnHeaderDialog;
import unnamed.ShowSelectedItemListener;

/**
 * The start: the stored item list in a spinner, with buttons to delete or show the selected item
 * and to generate an OVPN header into the text field below it.
 */
public class MainActivity extends Activity implements KeyEventCompat.KeyEventHandler {

    /** While true, the selected item is not shown. */
    public static boolean busy;
    private static Context appContext;

    public SharedPreferences preferences;
    public ArrayList<JSONObject> itemList = new ArrayList<JSONObject>();
    public Spinner itemSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must come before any showMessage call, including the one reloadItems can make a few
        // lines below.
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        itemSpinner = (Spinner) findViewById(R.id.itemSpinner);
        findViewById(R.id.deleteButton).setOnClickListener(new DeleteItemClickListener(this));
        findViewById(R.id.showButton).setOnClickListener(new ShowSelectedItemListener(this));
        final EditText headerOutput = (EditText) findViewById(R.id.headerOutput);
        findViewById(R.id.ovpnHeaderButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OvpnHeaderDialog(MainActivity.this, headerOutput).dialog.show();
            }
        });
        reloadItems();
    }

    /** Reads the stored JSON array into itemList and the spinner. A failure is shown as a message. */
    public void reloadItems() {
        try {
            // The store reads the saved file if there is one, else the shipped asset. Every
            // element must be an object, or getJSONObject throws.
            JSONArray array = new JSONArray(new JsonFileStore(this, ObfuscatedStrings.decode(-22216220168553L)).readContent());
            ArrayList<JSONObject> items = new ArrayList<JSONObject>();
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getJSONObject(i));
            }
            // The list is swapped only after every element has parsed, so a failure keeps the
            // previous list and adapter.
            itemList = items;
            itemSpinner.setAdapter(new JsonItemAdapter(this, itemList));
        } catch (Exception e) {
            showMessage(e.getMessage());
        }
    }

    public static void showMessage(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decor = getWindow().getDecorView();
        if (KeyEventCompat.dispatchToTaggedView(decor, event)) {
            return true;
        }
        return KeyEventCompat.dispatchKeyEventCompat(this, decor, this, event);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // This calls Activity's own dispatch rather than the override above, so KeyEventCompat
        // calling it does not loop back into dispatchKeyEvent.
        return super.dispatchKeyEvent(event);
    }
}
