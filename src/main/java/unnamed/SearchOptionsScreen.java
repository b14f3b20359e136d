package unnamed;

import main.UniDict;

/**
 * Permits entering special search options.
 */
public final class SearchOptionsScreen extends BaseScreen
{
    DictionaryListScreen panel = new DictionaryListScreen();

    /**
     * Text field for the search query.
     */
    private MultiTapTextField queryField;

    String caption;

    /**
     * Constructs a new advanced search screen with all its options configured.
     */
    public SearchOptionsScreen()
    {
        super(UniDict.getScreen());

        CommandBuilder commandBuilder = new CommandBuilder();
        setCommands(commandBuilder);

        commandBuilder.add(MainCanvas.menuCommand);
        commandBuilder.add(MainCanvas.minimizeCommand);
        commandBuilder.add(MainCanvas.exitCommand);

        /* Initialize menu commands */
        MenuItem mi;
        mi = new MenuItem("Назад");
        mi.worker = new ShowSearchThread();
        commandBuilder.add(mi);

        commandBuilder.add("Поиск");

        // Must run after every menu item and the title are added, and before getBarHeight is read
        // below.
        commandBuilder.build();

        Panel sheet = new Panel(0, -commandBuilder.getHeight(),
                new ViewState());
        sheet.scrollable = true;
        sheet.setCycling(true);
        addComponent(sheet);

        queryField = new MultiTapTextField();
        queryField.setListener(new QueryHolder(this));
        sheet.add(queryField);

        /* Add tree view for all the remaining options */
        TreeView treeView = new TreeView();
        treeView.keyNavigation = false;
        treeView.pressed = true;
        treeView.focused = true;
        sheet.add(treeView);

        DownloadTask item;

        // Headings get 1 and no worker. Selectable entries get 2 and a worker.
        item = new DownloadTask("Фонетический поиск", 1);
        treeView.addItem(item);

        String tasks[] = { "Soundex", "Refined Soundex", "Metaphone",
                "Double Metaphone" };

        // The array order fixes the index each worker receives: 0 Soundex, 1 Refined Soundex, 2
        // Metaphone, 3 Double Metaphone.
        for (int i = 0; i < tasks.length; i++) {
            item = new DownloadTask(tasks[i], 2);
            item.worker = new DictionaryLookupThread(this, i);
            treeView.addItem(item);
        }

        item = new DownloadTask("По количеству букв", 1);
        treeView.addItem(item);

        item = new DownloadTask("= (анаграммы)", 2);
        item.worker = new WindowOpenThread(this);
        treeView.addItem(item);

        item = new DownloadTask("<= (составление слов)", 2);
        item.worker = new LookupThread(this);
        treeView.addItem(item);
    }

    /**
     * Resets the search state. Called when the search form is opened after
     * another has been invoked.
     */
    public final void onShow()
    {
        // Requires UniDict.dictionary to be set. The keypad layout follows that dictionary's
        // language.
        queryField.setKeypadLayout(UniDict.dictionary.getLanguageId());
        queryField.startBlinking(true);
        queryField.setNotifyOnIdle(true);
    }

    /**
     * Stops blinking of the query field.
     */
    public final void onHide()
    {
        // Only blinking is stopped; idle notification stays as onShow left it.
        queryField.startBlinking(false);
    }
}
