package unnamed;

/**
 * Forwards search text and refresh requests to a DictionaryScreen.
 */
public final class BridgeListener implements TextListener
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
     * Leaves the screen reference null, so onTextChanged and onAction would throw.
     */
    private BridgeListener()
    {
    }

    /**
     * Sets the search text for the dictionary screen.
     */
    public final void onTextChanged(String text)
    {
        // This stores the search text only; no search runs until onAction() is called.
        m_dictionaryScreen.searchText = text;
    }

    /**
     * Refreshes the dictionary screen.
     */
    public final void onAction()
    {
        m_dictionaryScreen.search();
    }
}
