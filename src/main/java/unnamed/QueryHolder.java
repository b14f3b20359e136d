package unnamed;

final class QueryHolder implements TextListener {

    private final SearchOptionsScreen screen;

    QueryHolder(SearchOptionsScreen screen) {
        this.screen = screen;
    }

    public final void onTextChanged(String caption) {
        screen.caption = caption;
    }

    /**
     * Does nothing, so the screen keeps its last caption.
     */
    public final void onAction() {
    }
}
