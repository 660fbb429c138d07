/*
 * A mutable holder: EditFragment creates one per filter type, marks the first selected and passes
 * the list to FilterAdapter. Fields start as type 0 and unselected.
 */
package v.streets.app.abcd;

/**
 * One entry of the filter list: a filter type (-1 marks a division) and its selection flag.
 */
public class FilterInfo {

    private int filterType;
    private boolean selected;

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // No filter is marked as a favourite in this app.
    public boolean isFavourite() {
        return false;
    }
}
