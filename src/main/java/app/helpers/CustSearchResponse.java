/*
 * Turns a customer-search response body into an ExtraCust array. The body is either a bare JSON
 * array or an object wrapping one under a result key, and any parse failure yields an empty array,
 * so callers never get null.
 */
package app.helpers;

import com.jalvavio.BL.ExtraCust;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustSearchResponse extends AbstractRemoteClient {

    public ExtraCust[] parseExtraCusts() {

        List<ExtraCust> list = new ArrayList<>();
        ExtraCust[] extraCusts = null;

        try{

            JSONArray jArray;
            // The wrapping key is detected case-insensitively, then read as "SearchCustResult"
            // and, if that fails, as "searchCustResult".
            if (getTextResult().toLowerCase().contains("SearchCustResult".toLowerCase())) {
                JSONObject jObject = new JSONObject(getTextResult());
                try {
                    jArray = jObject.getJSONArray("SearchCustResult");
                } catch (Exception ex) {
                    jArray = jObject.getJSONArray("searchCustResult");
                }
            } else {
                jArray = new JSONArray(getTextResult());
            }

            JsonBeanUtils.fromJsonArray(jArray,ExtraCust.class,list);
            extraCusts = new ExtraCust[list.size()];
            for(int i=0; i< list.size();i++) {
               extraCusts[i] = list.get(i);
            }
        }catch (Exception e){
        }
        // An exception thrown after some customers were already parsed also ends here, so those
        // are dropped and the array is empty.
        if(extraCusts == null){
            extraCusts = new ExtraCust[0];
        }
        return extraCusts;
    }

}
