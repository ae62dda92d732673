package app.pairs;

import java.util.Map;

/**
 * A key with a value that can be read and replaced, usable wherever a map entry is expected.
 */
public abstract class Mapping<K, V> implements Map.Entry<K, V> {
}
