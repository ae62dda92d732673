/*
 * Parses the remote call's text result as a JSON array of Street objects.
 */
package app.helpers;

import com.jalvavio.BL.Street;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StreetFetcher extends AbstractRemoteClient {
    public Street[] fetchStreets() {
        List<Street> streetsList = new ArrayList<>();
        Street[] result = null;
        try {
            JSONArray streetsJson = new JSONArray(this.getTextResult());
            JsonBeanUtils.fromJsonArray(streetsJson, Street.class, streetsList);
            result = new Street[streetsList.size()];
            for(int i = 0; i < streetsList.size(); i ++){
                result[i] = streetsList.get(i);
            }
        } catch (Exception ignored) {
        }
        // Any parse failure yields an empty array, never null, and drops streets already parsed.
        return result != null ? result : new Street[]{};
    }
}
