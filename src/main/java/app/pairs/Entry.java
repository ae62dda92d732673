/*
 * A mutable key-value pair built on Mapping, where setValue swaps in the new value through
 * replaceValue and returns the previous one.
 */
package app.pairs;

public class Entry<K, V> extends Mapping<K, V> {
    public K key;
    public V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    public void setKey(K value) {
        key = value;
    }

    public void replaceValue(V value) {
        this.value = value;
    }

    @Override
    public V setValue(V value) {
        // The old value is read before the replacement so the caller gets what was there.
        V oldVal = getValue();
        replaceValue(value);
        return oldVal;
    }
}
