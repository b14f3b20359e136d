package unnamed;

/**
 * Forwards search text and refresh requests to a DictionaryScreen.
 */
public final class BridgeListener implements Component
{
    /**
     * DictionaryScreen Reference.
     */
    private DictionaryScreen m_dictionaryScreen;

    /**
     * Constructor.
     *
     * @param parent
     *        The DictionaryScreen that receives the search text and
     *        refresh requests.
     */
    BridgeListener(DictionaryScreen parent)
    {
        m_dictionaryScreen = parent;
    }

    /**
     * Leaves the screen reference null, so setTitle and refresh would throw.
     */
    private BridgeListener()
    {
    }

    /**
     * Sets the search text for the dictionary screen.
     */
    public final void setTitle(String title)
    {
        // This stores the search text only; no search runs until refresh() is called.
        m_dictionaryScreen.searchText = title;
    }

    /**
     * Refreshes the dictionary screen.
     */
    public final void refresh()
    {
        m_dictionaryScreen.search();
    }
}
