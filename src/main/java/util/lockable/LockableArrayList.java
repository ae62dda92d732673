/*
 * An ArrayList whose mutating methods first call the abstract ensureMutable hook, so a subclass
 * can refuse changes while the list is locked. Each override runs the hook before the superclass
 * call, so a rejected change leaves the contents as they were. Reads such as get and size are not
 * guarded. subList returns a view whose writes go back through these guarded methods.
 */
package util.lockable;

import java.util.ArrayList;

public abstract class LockableArrayList extends ArrayList {
    public LockableArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override  // java.util.ArrayList
    public void add(int index, Object element) {
        this.ensureMutable();
        super.add(index, element);
    }

    @Override  // java.util.ArrayList
    public boolean add(Object element) {
        this.ensureMutable();
        return super.add(element);
    }

    @Override  // java.util.ArrayList
    public boolean addAll(int index, java.util.Collection elements) {
        this.ensureMutable();
        return super.addAll(index, elements);
    }

    @Override  // java.util.ArrayList
    public boolean addAll(java.util.Collection elements) {
        this.ensureMutable();
        return super.addAll(elements);
    }

    @Override  // java.util.ArrayList
    public void clear() {
        this.ensureMutable();
        super.clear();
    }

    /**
     * Called before each guarded mutation. The hook returns nothing, so it can only block a change
     * by throwing; returning normally lets the change go ahead.
     */
    public abstract void ensureMutable();

    @Override  // java.util.ArrayList, java.util.AbstractList
    public Object remove(int index) {
        this.ensureMutable();
        return super.remove(index);
    }

    @Override  // java.util.ArrayList, java.util.AbstractList, java.util.AbstractCollection
    public boolean remove(Object element) {
        this.ensureMutable();
        return super.remove(element);
    }

    @Override  // java.util.ArrayList, java.util.AbstractList, java.util.AbstractCollection
    public boolean removeAll(java.util.Collection elements) {
        this.ensureMutable();
        return super.removeAll(elements);
    }

    @Override  // java.util.ArrayList, java.util.Collection
    public boolean removeIf(java.util.function.Predicate filter) {
        this.ensureMutable();
        return super.removeIf(filter);
    }

    @Override  // java.util.ArrayList, java.util.List
    public void replaceAll(java.util.function.UnaryOperator operator) {
        this.ensureMutable();
        super.replaceAll(operator);
    }

    @Override  // java.util.ArrayList, java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        this.ensureMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override  // java.util.ArrayList, java.util.AbstractCollection
    public boolean retainAll(java.util.Collection elements) {
        this.ensureMutable();
        return super.retainAll(elements);
    }

    @Override  // java.util.ArrayList
    public Object set(int index, Object element) {
        this.ensureMutable();
        return super.set(index, element);
    }

    @Override  // java.util.ArrayList, java.util.List
    public void sort(java.util.Comparator comparator) {
        this.ensureMutable();
        super.sort(comparator);
    }

    @Override  // java.util.ArrayList, java.util.AbstractList
    public java.util.List subList(int fromIndex, int toIndex) {
        // The view routes every change through the overridden mutators of this list.
        return new java.util.AbstractList() {
            @Override
            public Object get(int index) {
                return LockableArrayList.this.get(index);
            }

            @Override
            public int size() {
                return LockableArrayList.this.size();
            }

            @Override
            public Object set(int index, Object element) {
                return LockableArrayList.this.set(index, element);
            }

            @Override
            public void add(int index, Object element) {
                LockableArrayList.this.add(index, element);
            }

            // Removal through the view also goes through the guarded remove(int), so a locked list
            // refuses it as well.
            @Override
            public Object remove(int index) {
                return LockableArrayList.this.remove(index);
            }
        }.subList(fromIndex, toIndex);
    }
}
