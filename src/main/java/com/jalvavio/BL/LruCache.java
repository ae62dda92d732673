package com.jalvavio.BL;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** The least recently used (LRU) cache */
public class LruCache extends LinkedHashMap {

    private final int maxEntries;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock();
    private static final float ONE = (float) 1.0;

    public LruCache(final int maxEntries) {
        // Initial capacity maxEntries + 1 with load factor 1.0 lets the table hold the extra entry
        // briefly present before eviction without resizing; accessOrder true makes reads move an
        // entry to the tail, so the eldest entry is the least recently used.
        super(maxEntries + 1, ONE,/*accessOrder <== true*/true);
        this.maxEntries = maxEntries;
    }

    @Override
    public Object get(final Object key) {
    	writeLock.lock();   	
    	 			
		try {
			return super.get(key);
		} finally {
			writeLock.unlock();
		}
    }
    
    @Override
    public Object put(final Object key, final Object value) {
        writeLock.lock();    	
    	
        try {
        	return super.put(key, value);
        } finally {
        	writeLock.unlock();
        }
    }

    /**
     * Returns <tt>true</tt> if this <code>LruCache</code> has more entries than
     * the maximum specified when it was created.
     * 
     * <p>
     * This method <em>does not</em> modify the underlying <code>Map</code>;
     * it relies on the implementation of <code>LinkedHashMap</code> to do that,
     * but that behavior is documented in the JavaDoc for
     * <code>LinkedHashMap</code>.
     * </p>
     * 
     * @param eldest
     *            the <code>Entry</code> in question; not used by this implementation
     *          
     * @return <tt>true</tt> if the eldest entry should be removed
     */
    @Override
    protected boolean removeEldestEntry(final Map.Entry eldest) {
    	
        // LinkedHashMap calls this after each insert. With maxEntries 3, the fourth distinct put
        // makes size 4, so the least recently used entry is dropped and 3 remain.
        return size() > maxEntries ;
    }
}
