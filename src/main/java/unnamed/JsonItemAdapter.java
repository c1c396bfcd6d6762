/*
 * Turns a list of JSON objects into rows for a list or spinner, and builds the closed view and the
 * drop-down rows the same way. Each row shows a display name and a tier name from the object. The
 * tier text is colored by a case-insensitive match against three tier names, with silver as the
 * fallback. A tier icon is loaded from the app's assets by wrapping the object's icon name in a
 * fixed prefix and suffix.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import isaac.dev.coderph.R;

public class JsonItemAdapter extends ArrayAdapter {
    /**
     * Same list passed to the ArrayAdapter superclass; getCount, getItem and buildItemView index
     * into it directly.
     */
    public List<JSONObject> items;
    /**
     * Kept to resolve the tier color resources.
     */
    public Context context;

    public JsonItemAdapter(Context context, ArrayList<JSONObject> items) {
        super(context, R.layout.activity_listview, items);
        this.items = items;
        this.context = context;
    }

    public View buildItemView(int position, View convertView, android.view.ViewGroup parent) {

        // A fresh view is inflated on every call and convertView is ignored, so rows are not
        // recycled.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_listview, parent, false);
        TextView textUserDisplayName = (TextView) view.findViewById(R.id.textUserDisplayName);
        TextView textTierName = (TextView) view.findViewById(R.id.textTierName);
        ImageView imageTierIcon = (ImageView) view.findViewById(R.id.imageTierIcon);
        JSONObject item = items.get(position);

        // All three fields are read before any view is set, so one missing field makes getString
        // throw and leaves the row with the layout's default text and image.
        try {
            String userDisplayName = item.getString(ObfuscatedStrings.decode(-3069255962985L));
            String tierName = item.getString(ObfuscatedStrings.decode(-3090730799465L));
            String tierIcon = item.getString(ObfuscatedStrings.decode(-3137975439721L));
            textUserDisplayName.setText(userDisplayName);
            textTierName.setText(tierName);
            // Each comparison uses the lowercased tier name, so the casing in the JSON does not
            // matter. A name that matches none of the three falls through to colorSilver.
            textTierName.setTextColor(tierName.toLowerCase().equals(ObfuscatedStrings.decode(-3159450276201L)) ?
                    context.getResources().getColor(R.color.colorBronze) : (tierName.toLowerCase().equals(ObfuscatedStrings.decode(-3193810014569L))) ?
                    context.getResources().getColor(R.color.colorGold) : (tierName.toLowerCase().equals(ObfuscatedStrings.decode(-3228169752937L))) ?
                    context.getResources().getColor(R.color.colorPlatinum) : context.getResources().getColor(R.color.colorSilver));
            loadAssetImage(tierIcon, imageTierIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The asset path is the prefix, then fileName, then the suffix. An empty fileName still
     * produces a path, and opening it fails if no such asset exists.
     */
    public final void loadAssetImage(String fileName, ImageView imageView) {
        try {
            InputStream istr = getContext().getAssets().open(new StringBuffer()
                    .append(ObfuscatedStrings.decode(-3266824458601L))
                    .append(fileName)
                    .append(ObfuscatedStrings.decode(-3292594262377L))
                    .toString());
            // createFromStream reads the drawable before the stream is closed. A failure to open
            // or decode shows the exception message as a long toast instead of an image.
            Drawable d = Drawable.createFromStream(
                    istr, null);
            imageView.setImageDrawable(d);
            if (istr != null) {
                istr.close();
            }
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
        // Drop-down rows reuse the same builder, so they look identical to the closed spinner
        // view.
        return buildItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }
}
