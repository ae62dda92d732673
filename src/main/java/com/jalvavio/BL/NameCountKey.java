/*
 * Value key pairing a name with a count, with equals and hashCode over both fields so it works in
 * hash maps and sets; a null name is allowed and equals only another null name.
 */
package com.jalvavio.BL;

public class NameCountKey {

    private String name;
    private int count;

    public NameCountKey(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof NameCountKey) == false) return false;

        NameCountKey that = (NameCountKey) o;

        if (count != that.count) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + count;
        return result;
    }
}
