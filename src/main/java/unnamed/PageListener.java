package unnamed;

/**
 * Told the page a pager has moved to.
 */
public interface PageListener {
    void onPageSelected(int pageid);
}
