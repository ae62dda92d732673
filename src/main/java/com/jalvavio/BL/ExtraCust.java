/*
 * Plain holder of three public text fields whose toString prints each one quoted, e.g.
 * ExtraCust{ID='7', Name='A', ExtraDetail='B'}.
 */
package com.jalvavio.BL;

public class ExtraCust {

    public String ID ;
    public String Name ;
    public String ExtraDetail;

    @Override
    public String toString() {
        return "ExtraCust{" +
                "ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                ", ExtraDetail='" + ExtraDetail + '\'' +
                '}';
    }
}
