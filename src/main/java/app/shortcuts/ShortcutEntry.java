/*
 * Holds a saved shortcut as an id, label, code and creation time. fromItem builds one from a
 * Place: stations use their code as both id and code. Official map items use their local name as
 * the id and their English name, transliterated when enabled, as the label. Any other place uses
 * its code twice. resolveDisplayName relies on that layout, treating an entry whose id equals its
 * code as a station, to look up a current name when map data is loaded.
 */
package app.shortcuts;

import app.map.RoutePlannerViewModel;
import places.Place;
import app.data.LocaleTransliterator;
import poi.OfficialMapItem;
import transit.routing.MapIndex;
import transit.routing.Station;

public final class ShortcutEntry implements LineStartViewHolder
{
    public final String label;
    public final String code;
    /**
     * Set to the construction time, and left non-final, unlike the other fields.
     */
    public long             createdTime;
    public final String     id;

    public ShortcutEntry(String id, String label, String shortcutCode)
    {
        this.id = id;
        this.label = label;
        this.code = shortcutCode;
        this.createdTime = System.currentTimeMillis();
    }

    public static ShortcutEntry fromItem(Place item)
    {
        if(item instanceof Station)
        {
            Station station = (Station)item;
            return new ShortcutEntry(station.code, station.getLabel(), station.code);
        }

        if(item instanceof OfficialMapItem)
        {
            OfficialMapItem map = (OfficialMapItem)item;
            String localLabel = map.getLocalName();
            String englishLabel = map.getName();
            // Transliteration applies only to the label. The id stays the untransliterated local
            // name and the code is untouched.
            if(LocaleTransliterator.getInstance().isEnabled())
            {
                englishLabel = LocaleTransliterator.getInstance().transliterate(englishLabel);
            }
            return new ShortcutEntry(localLabel, englishLabel, map.getCode());
        }

        return new ShortcutEntry(item.getCode(), item.getLabel(), item.getCode());
    }

    public final String resolveDisplayName(RoutePlannerViewModel viewModel)
    {
        // resolve label from display name as it may currently be localized
        // or resort on label default value from creation time
        String resolvedLabel = label;
        // Until map data is loaded, the label stored at creation time is returned unchanged.
        if(viewModel.getMapData2().getValue() != null)
        {
            // fromItem gives station entries identical id and code, so a case-insensitive match
            // selects the station lookup; any other entry is looked up as a POI by code.
            if(id.equalsIgnoreCase(code))
            {
                // station
                MapIndex mapIndex = viewModel.getMapData2().getValue();
                Station station = mapIndex.findStation(code);
                // If the station or POI is not found, the stored label is kept.
                if(station != null)
                {
                    resolvedLabel = station.name;
                }
            }
            else
            {
                // poi
                OfficialMapItem poi = viewModel.getPoiCache().findPoi(code);
                if(poi != null)
                    resolvedLabel = poi.getName();
            }
        }
        return resolvedLabel;
    }
}
