package picker;

/**
 * Receives the three linked selections as untyped objects, one per level.
 */
public interface LinkagePickListener {
    void onLinkagePicked(Object obj, Object obj2, Object obj3);
}
