package com.jalvavio.BL;

/**
 * Value key over three parts. Both equals and hashCode use all three, and null parts are
 * allowed. The parts are never reassigned, so the hash stays stable.
 */
public class TripleKey<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    public TripleKey(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof TripleKey) == false) return false;

        TripleKey<?, ?, ?> that = (TripleKey<?, ?, ?>) o;

        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        if (second != null ? !second.equals(that.second) : that.second != null) return false;
        return third != null ? third.equals(that.third) : that.third == null;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
