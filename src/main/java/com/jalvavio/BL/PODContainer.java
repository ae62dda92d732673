/*
 * Models a container with an id, a name and in and out counts. One GetContainers reads
 * pda_PODContainers.dat, whose rows give only id and name, so the counts stay 0. The other builds
 * containers from maps keyed IDOut, Name, InQty and OutQty. isAvailable reports whether that file
 * has any rows.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PODContainer {
    private String IDOut;
    private String Name;
    private int In;
    private int Out;

    public static List<PODContainer> GetContainers() {
        List<String[]> list = CSVUtils.CSVReadAllBasis("pda_PODContainers.dat");
        List<PODContainer> rc = new ArrayList<PODContainer>();
        //Field order: IDOut, Name
        int indexId = 0, indexName = 1;

        for (String[] strings : list) {
            PODContainer container = new PODContainer();
            container.setIDOut(AppUtils.getStringAt(strings, indexId));
            container.setName(AppUtils.getStringAt(strings, indexName));
            rc.add(container);
        }
        return rc;
    }

    public static List<PODContainer> GetContainers(ArrayList<Map<String, String>> isContainersToReturns) {
        List<PODContainer> rc = new ArrayList<PODContainer>();

        for (Map<String, String> map : isContainersToReturns) {
            PODContainer container = new PODContainer();
            container.setIDOut(map.get("IDOut"));
            container.setName(map.get("Name"));
            // InQty and OutQty must hold integer text; a missing key or a non-number makes
            // Integer.parseInt throw NumberFormatException, which stops the whole list.
            container.setIn(Integer.parseInt(map.get("InQty")));
            container.setOut(Integer.parseInt(map.get("OutQty")));
            rc.add(container);
        }
        return rc;
    }

    public static boolean isAvailable() {
        List<String[]> list = CSVUtils.CSVReadAllBasis("pda_PODContainers.dat");
        // Reads the whole file only to test for rows; a null list and an empty file both count as
        // unavailable.
        return list != null && list.size() != 0;
    }

    public String getIDOut() {
        return IDOut;
    }

    public void setIDOut(String IDOUt) {
        this.IDOut = IDOUt;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getIn() {
        return In;
    }

    public void setIn(int in) {
        In = in;
    }

    public int getOut() {
        return Out;
    }

    public void setOut(int out) {
        Out = out;
    }
}
