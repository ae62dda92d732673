package app.callbacks;

/**
 * Has six abstract methods; implementers must handle every one.
 */
public interface ListActions {
    void onAdd();
    void onRemove();
    void onSelect();
    void onDeselect();
    void onRefresh();
    void onItemClick(int row);
}
