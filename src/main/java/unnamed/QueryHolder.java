package unnamed;

final class QueryHolder implements TextListener {

    private final SearchOptionsScreen request;

    QueryHolder(SearchOptionsScreen request) {
        this.request = request;
    }

    public final void onTextChanged(String caption) {
        request.caption = caption;
    }

    /**
     * Does nothing, so the request keeps its last caption.
     */
    public final void onAction() {
    }
}
