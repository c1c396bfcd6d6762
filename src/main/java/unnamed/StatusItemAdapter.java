/*
 * Turns a list of JSON status objects into rows showing a name, a description, a status message
 * and an icon, building normal and drop-down views the same way. The message text and its color
 * come from two fields. A clear flag overrides everything, and otherwise an integer alert level
 * from 0 to 5 picks the text, with any other level falling to a default. The icon is chosen by
 * testing the lowercased name against a series of substrings in a fixed order; the first match
 * wins and a blank icon is the fallback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import isaac.dev.coderph.R;

public class StatusItemAdapter extends ArrayAdapter {
    /**
     * Backing list shared with the ArrayAdapter superclass; getCount, getItem and buildItemView
     * index into it.
     */
    public List<JSONObject> items;
    /**
     * Kept to resolve color resources in getStatusColor.
     */
    public Context context;

    public StatusItemAdapter(Context context, ArrayList<JSONObject> items) {
        super(context, R.layout.activity_statuslistview, items);
        this.items = items;
        this.context = context;
    }

    public View buildItemView(int position, View convertView, android.view.ViewGroup parent) {

        // Inflated fresh on every call and convertView is never used, so each row is a new view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_statuslistview, parent, false);
        TextView statusName = (TextView) view.findViewById(R.id.statusName);
        TextView statusMsg = (TextView) view.findViewById(R.id.statusMsg);
        TextView statusDescription = (TextView) view.findViewById(R.id.statusDescription);
        ImageView statusIcon = (ImageView) view.findViewById(R.id.statusIcon);
        // The position must be inside the list, since this lookup is outside the try block and an
        // out-of-range index throws from here.
        JSONObject item = items.get(position);

        // All four fields are read before any view is set, so one missing or mistyped field leaves
        // the row with the layout's defaults. The exception is only printed and the view is still
        // returned.
        try {
            String name = item.getString(ObfuscatedStrings.decode(-891707543913L));
            String description = item.getString(ObfuscatedStrings.decode(-913182380393L));
            boolean isClear = item.getBoolean(ObfuscatedStrings.decode(-934657216873L));
            int alertLevel = item.getInt(ObfuscatedStrings.decode(-964721987945L));
            statusName.setText(name);
            statusDescription.setText(description);
            // When isClear is true the alert level is ignored and one fixed text is shown.
            // Otherwise levels 0 through 5 each pick their own text, and any other level, such as
            // -1 or 6, picks the default text.
            statusMsg.setText((!isClear) ? ((alertLevel == 0) ? ObfuscatedStrings.decode(-999081726313L) :
                    (alertLevel == 1) ? ObfuscatedStrings.decode(-1029146497385L) :
                    (alertLevel == 2) ? ObfuscatedStrings.decode(-1063506235753L) :
                            (alertLevel == 3) ? ObfuscatedStrings.decode(-1093571006825L) :
                                    (alertLevel == 4) ? ObfuscatedStrings.decode(-1145110614377L) :
                                            (alertLevel == 5) ? ObfuscatedStrings.decode(-1188060287337L) : ObfuscatedStrings.decode(-994786759017L)) :
                    ObfuscatedStrings.decode(-1261074731369L));
            // Uses the same isClear-then-level rule as the text, so text and color stay paired.
            // For example, isClear false with alertLevel 3 gives the fourth level text and
            // colorStatusOrange. isClear true gives the clear text and colorStatusGreen whatever
            // the level.
            statusMsg.setTextColor(getStatusColor(isClear, alertLevel));
            // Runs only after all fields were read, so the name passed in is the non-null string
            // from getString.
            setIconForName(name, statusIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Object getItem(int position) {
        // Returns the JSONObject itself from the shared list, not a copy made by the adapter.
        return items.get(position);
    }

    /**
     * Maps the two status fields to a color. The result is green whenever clear is true. Otherwise
     * levels 0 to 5 give none, blue, bronze, orange, red and white, and any other level gives
     * gray. Level 2 uses the same bronze color resource as the tier colors.
     */
    public final int getStatusColor(boolean isClear, int intAlertLevel) {
        if (!isClear) {
            switch (intAlertLevel) {
                case 0:
                    return context.getResources().getColor(R.color.colorStatusNone);
                case 1:
                    return context.getResources().getColor(R.color.colorStatusBlue);
                case 2:
                    return context.getResources().getColor(R.color.colorBronze);
                case 3:
                    return context.getResources().getColor(R.color.colorStatusOrange);
                case 4:
                    return context.getResources().getColor(R.color.colorStatusRed);
                case 5:
                    return context.getResources().getColor(R.color.colorStatusWhite);
                default:
                    return context.getResources().getColor(R.color.colorStatusGray);
            }
        } else {
            // The clear flag is tested first, so a clear status is green even if its alert level
            // is 5.
            return context.getResources().getColor(R.color.colorStatusGreen);
        }
    }

    /**
     * Each test is a substring check on the lowercased name, tried top to bottom. When a name
     * contains two of the substrings, the earlier branch decides its icon, so reordering or
     * inserting branches can change the icon of existing names.
     */
    public final void setIconForName(String name, ImageView imageView) {
        // A null name throws NullPointerException here; buildItemView passes only strings it has
        // already read.
        name = name.toLowerCase();
        if(name.contains(ObfuscatedStrings.decode(-1278254600553L)) || name.contains(ObfuscatedStrings.decode(-1299729437033L)))
        {
            // Either of two substrings selects this icon; the second is tested only when the first
            // is absent.
            imageView.setImageResource(R.drawable.icon_terminal_status);
        }else if(name.contains(ObfuscatedStrings.decode(-1321204273513L)))
        {
            imageView.setImageResource(R.drawable.icon_turtle_at_traficlight);
        }else if(name.contains(ObfuscatedStrings.decode(-1359858979177L)))
        {
            imageView.setImageResource(R.drawable.icon_cabinet_status);
        }else if(name.contains(ObfuscatedStrings.decode(-1398513684841L)))
        {
            imageView.setImageResource(R.drawable.icon_tank_bypass);
        }else if(name.contains(ObfuscatedStrings.decode(-1432873423209L)))
        {
            imageView.setImageResource(R.drawable.icon_vpn_status);
        }else if(name.contains( ObfuscatedStrings.decode(-1467233161577L)))
        {
            imageView.setImageResource(R.drawable.icon_turtle_issue);
        }else if(name.contains( ObfuscatedStrings.decode(-1497297932649L)) )
        {
            imageView.setImageResource(R.drawable.icon_face_id);
        }else if(name.contains( ObfuscatedStrings.decode(-1531657671017L)))
        {
            imageView.setImageResource(R.drawable.icon_tank_chiller);
        }else if(name.contains( ObfuscatedStrings.decode(-1561722442089L)) )
        {
            imageView.setImageResource(R.drawable.icon_load_arm);
        }else if(name.contains( ObfuscatedStrings.decode(-1578902311273L)) )
        {
            // The same icon_bopt_shield drawable is also set by a later branch, so either
            // substring yields this icon, through whichever branch matches first.
            imageView.setImageResource(R.drawable.icon_bopt_shield);
        }else if(name.contains( ObfuscatedStrings.decode(-1634736886121L)))
        {
            imageView.setImageResource(R.drawable.icon_tank_filter);
        }else if(name.contains( ObfuscatedStrings.decode(-1647621788009L)) )
        {
            imageView.setImageResource(R.drawable.icon_bopt_shield);
        }else if(name.contains( ObfuscatedStrings.decode(-1673391591785L)))
        {
            imageView.setImageResource(R.drawable.icon_sump);
        }else if(name.contains( ObfuscatedStrings.decode(-1699161395561L)))
        {
            imageView.setImageResource(R.drawable.icon_tank_heater);
        }else if(name.contains( ObfuscatedStrings.decode(-1716341264745L)))
        {
            imageView.setImageResource(R.drawable.icon_tank_pump);
        }else if(name.contains(  ObfuscatedStrings.decode(-1733521133929L)))
        {
            // The same ic_tabletop_webapps_status drawable is also set by a later branch, so both
            // substrings lead to this icon.
            imageView.setImageResource(R.drawable.ic_tabletop_webapps_status);
        }else if(name.contains(  ObfuscatedStrings.decode(-1754995970409L)))
        {
            imageView.setImageResource(R.drawable.icon_filter);
        }else if(name.contains( ObfuscatedStrings.decode(-1789355708777L)))
        {
            imageView.setImageResource(R.drawable.icon_predator);
        }else if(name.contains( ObfuscatedStrings.decode(-1806535577961L)))
        {
            imageView.setImageResource(R.drawable.icon_bubble);
        }else if(name.contains( ObfuscatedStrings.decode(-1845190283625L)))
        {
            imageView.setImageResource(R.drawable.icon_air);
        }else if(name.contains( ObfuscatedStrings.decode(-1858075185513L)))
        {
            imageView.setImageResource(R.drawable.icon_vpn_link);
        }else if(name.contains( ObfuscatedStrings.decode(-1879550021993L)) )
        {
            imageView.setImageResource(R.drawable.icon_tank_light);
        }else if(name.contains( ObfuscatedStrings.decode(-1896729891177L)))
        {
            imageView.setImageResource(R.drawable.icon_corvax_status);
        }else if(name.contains( ObfuscatedStrings.decode(-1926794662249L)) || name.contains( ObfuscatedStrings.decode(-1961154400617L)))
        {
            // Either of two substrings selects the tank return icon.
            imageView.setImageResource(R.drawable.icon_tank_return);
        }else if(name.contains( ObfuscatedStrings.decode(-1991219171689L)) )
        {
            imageView.setImageResource(R.drawable.icon_tide);
        }else if(name.contains( ObfuscatedStrings.decode(-2029873877353L)) )
        {
            imageView.setImageResource(R.drawable.icon_tank_refractometer);
        }else if(name.contains( ObfuscatedStrings.decode(-2064233615721L)))
        {
            imageView.setImageResource(R.drawable.icon_air_compressor);
        }else if(name.contains( ObfuscatedStrings.decode(-2102888321385L)) )
        {
            imageView.setImageResource(R.drawable.icon_load_refill);
        }else if(name.contains( ObfuscatedStrings.decode(-2132953092457L)) )
        {
            imageView.setImageResource(R.drawable.icon_load_light);
        }else if(name.contains( ObfuscatedStrings.decode(-2150132961641L)))
        {
        imageView.setImageResource(R.drawable.icon_flame);
        }else if(name.contains( ObfuscatedStrings.decode(-2180197732713L)))
        {
        imageView.setImageResource(R.drawable.icon_bag);
        }else if(name.contains( ObfuscatedStrings.decode(-2201672569193L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_lighting);
        }else if(name.contains( ObfuscatedStrings.decode(-2236032307561L)))
        {
        imageView.setImageResource(R.drawable.icon_load_heater);
        }else if(name.contains( ObfuscatedStrings.decode(-2266097078633L)) || name.contains( ObfuscatedStrings.decode(-2300456817001L)))
        {
        // Either of two substrings selects the tank lamp icon.
        imageView.setImageResource(R.drawable.icon_tank_lamp);
        }else if(name.contains( ObfuscatedStrings.decode(-2339111522665L)))
        {
        // Same drawable as an earlier branch; it is reached only when none of the earlier
        // substrings matched.
        imageView.setImageResource(R.drawable.ic_tabletop_webapps_status);
        }else if(name.contains( ObfuscatedStrings.decode(-2360586359145L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_surface);
        }else if(name.contains( ObfuscatedStrings.decode(-2382061195625L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_protein_skimmer);
        }else if(name.contains( ObfuscatedStrings.decode(-2403536032105L)))
        {
        imageView.setImageResource(R.drawable.icon_water_waves);
        }else if(name.contains( ObfuscatedStrings.decode(-2425010868585L)) )
        {
        imageView.setImageResource(R.drawable.icon_load_cable);
        }else if(name.contains( ObfuscatedStrings.decode(-2437895770473L)))
        {
        imageView.setImageResource(R.drawable.ic_broken_cable);
        }else if(name.contains( ObfuscatedStrings.decode(-2485140410729L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_type);
        }else if(name.contains( ObfuscatedStrings.decode(-2519500149097L)))
        {
        imageView.setImageResource(R.drawable.icon_broom);
        }else if(name.contains( ObfuscatedStrings.decode(-2549564920169L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_capacity);
        }else if(name.contains( ObfuscatedStrings.decode(-2566744789353L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_batman);
        }else if(name.contains( ObfuscatedStrings.decode(-2609694462313L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_weight);
        }else if(name.contains( ObfuscatedStrings.decode(-2648349167977L)) )
        {
        imageView.setImageResource(R.drawable.icon_load_ph);
        }else if(name.contains( ObfuscatedStrings.decode(-2687003873641L)) )
        {
        imageView.setImageResource(R.drawable.icon_load_turtle);
        }else if(name.contains( ObfuscatedStrings.decode(-2704183742825L)))
        {
        imageView.setImageResource(R.drawable.icon_race_index);
        }else if(name.contains( ObfuscatedStrings.decode(-2742838448489L)))
        {
        imageView.setImageResource(R.drawable.icon_load_invoice);
        }else if(name.contains( ObfuscatedStrings.decode(-2785788121449L)))
        {
        imageView.setImageResource(R.drawable.icon_land_area);
        }else if(name.contains( ObfuscatedStrings.decode(-2833032761705L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_drop);
        }else if(name.contains( ObfuscatedStrings.decode(-2858802565481L)))
        {
        imageView.setImageResource(R.drawable.icon_start_badge);
        }else if(name.contains( ObfuscatedStrings.decode(-2901752238441L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_coral);
        }else if(name.contains( ObfuscatedStrings.decode(-2936111976809L)) )
        {
        imageView.setImageResource(R.drawable.icon_load_door);
        }else if(name.contains( ObfuscatedStrings.decode(-2953291845993L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_invert);
        }else if(name.contains( ObfuscatedStrings.decode(-2979061649769L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_cloudy);
        }else if(name.contains( ObfuscatedStrings.decode(-3013421388137L)))
        {
        imageView.setImageResource(R.drawable.icon_tank_orp);
        }else if(name.contains( ObfuscatedStrings.decode(-3043486159209L)))
        {
        imageView.setImageResource(R.drawable.icon_load_floor);
        }else
        {
        // Reached when the name contains none of the substrings, which covers an empty name. The
        // blank icon still replaces whatever image the layout set.
        imageView.setImageResource(R.drawable.icon_blank);
        }
    }


    @Override
    public int getCount() {
        // The count comes from the shared list, so positions passed to buildItemView stay below
        // this size.
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
        // Drop-down rows use the same layout and content as the closed view.
        return buildItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }
}
