/*
 * One stock item of a given rank whose quantity is counted down as units are given out.
 */
package app.gift;

public class GiftItem
{
    private String code;
    private String name;
    private int    rank;
    private int    quantity;

    GiftItem(String code, String name, int rank, int quantity)
    {
        this.code = code;
        this.name = name;
        this.rank = rank;
        this.quantity = quantity;
    }

    /**
     * Synchronized so two takes cannot both decrement from the same value; quantity 1 returns 0,
     * and quantity 0 throws instead of going negative.
     */
    synchronized int take()
    {
        if(quantity == 0) {
            throw new RuntimeException("cannot decrease 0 qty");
        }

        return --quantity;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public int getRank()
    {
        return rank;
    }

    @Override
    public String toString() {
        return "Gift{" +
                "\ncode='" + code + '\'' +
                "\n, name='" + name + '\'' +
                '}';
    }
}
