package unnamed;

/**
 * Framework attribute ids: name, id and tag.
 */
class AndroidAttrs {
    /**
     * Callers that index this array rely on the order: name, id, then tag.
     */
    public static final int[] styleAttrs = new int[] { android.R.attr.name, android.R.attr.id, android.R.attr.tag };
}
