package unnamed;

final class QueryHolder implements Component {

    private final SearchRequest request;

    QueryHolder(SearchRequest request) {
        this.request = request;
    }

    public final void setQuery(String caption) {
        request.caption = caption;
    }

    /**
     * Does nothing, so the request keeps its last caption.
     */
    public final void clearQuery() {
    }
}
