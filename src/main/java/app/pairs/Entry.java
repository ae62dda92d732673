package app.pairs;

public class Entry extends Mapping {
    public Object key;
    public Object value;

    public Entry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setKey(Object value) {
        key = value;
    }

    public void replaceValue(Object value) {
        this.value = value;
    }

    /**
     * Returns the previous value and writes the new one through replaceValue, so a subclass
     * overriding replaceValue changes this as well.
     */
    @Override
    public Object setValue(Object value) {
        Object oldVal = getValue();
        replaceValue(value);
        return oldVal;
    }
}
