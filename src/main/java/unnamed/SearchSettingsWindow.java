/*
 * Builds the settings screen: a command menu with an apply item, then one panel holding theme
 * choices, check boxes, a key selector and two text inputs, each then filled from the current
 * Settings values. Theme radio items are joined into one ToggleGroup by hand, and each item
 * records its position in the group; that position is what gets compared with the stored theme
 * number. Saving is left to the SaveListener on the apply item, and each theme item gets a
 * ThemeSelectListener; both receive this window.
 */
package unnamed;

import main.UniDict;

/**
 * Экран настроек.
 */
public final class SearchSettingsWindow extends BaseScreen {
    ToggleGroup  themeGroup;
    CheckBox    instantSearchItem;
    CheckBox    middleKeyItem;
    KeySelector clearKeySelector;
    TextInput   alphaIntervalItem;
    TextInput   multiLineIntervalItem;
    CheckBox    alphabeticalDictsItem;
    CheckBox    reverseOrderItem;

    public SearchSettingsWindow() {
        super(UniDict.getScreen());

        CommandBuilder menu = new CommandBuilder();
        this.setCommands(menu);
        menu.add("Выбрать");
        menu.setLeftCommand(MainCanvas.backCommand);
        MenuItem applyItem;
        applyItem = new MenuItem("Применить");
        applyItem.worker = new SaveListener(this);
        menu.add(applyItem);
        menu.build();
        Panel panel;
        panel = new Panel(-1, -menu.getHeight(), new ViewState());
        panel.autoWidth = true;
        this.addComponent(panel);
        panel.add(new ImageResource("/img/icons/themes.png"));
        panel.add(new TextLabel("Тема:"));
        this.themeGroup = new ToggleGroup();
        for (int i = 0; i < Settings.themeNames.length; ++i) {
            ToggleItem radioItem = new ToggleItem(Settings.themeNames[i]);
            // Only the first theme item starts pressed; the selected state is set separately below
            // from the stored theme.
            radioItem.pressed = (i == 0);
            radioItem.action = new ThemeSelectListener(this, radioItem);
            // добавление пункта в группу
            final ToggleGroup group = this.themeGroup;
            // The index equals the item's position in the group's vector, so item i gets index i,
            // and the loop below relies on this to match the stored theme.
            radioItem.index = group.items.size();
            group.items.addElement(radioItem);
            radioItem.group = group;
            panel.add(radioItem);
        }
        this.instantSearchItem = new CheckBox("Поиск при вводе");
        panel.add(this.instantSearchItem);
        this.middleKeyItem = new CheckBox(
                "Показывать среднюю клавишу");
        panel.add(this.middleKeyItem);
        panel.add(new TextLabel("Клавиша удаления символа:"));
        this.clearKeySelector = new KeySelector();
        panel.add(this.clearKeySelector);
        panel.add(new TextLabel("Межсимвольный интервал"));
        this.alphaIntervalItem = new TextInput((byte)0);
        this.alphaIntervalItem.title = "Межсимвольный интервал";
        panel.add(this.alphaIntervalItem);
        panel.add(new TextLabel("Межстрочный интервал"));
        this.multiLineIntervalItem = new TextInput((byte)0);
        this.multiLineIntervalItem.title = "Межстрочный интервал";
        panel.add(this.multiLineIntervalItem);
        this.alphabeticalDictsItem = new CheckBox(
                "Словари по алфавиту");
        panel.add(this.alphabeticalDictsItem);
        this.reverseOrderItem = new CheckBox(
                "Обратный порядок словарей");
        panel.add(this.reverseOrderItem);

        // заполнение элементов текущими значениями настроек
        ToggleGroup group = this.themeGroup;
        // Example: a stored theme of 2 selects the third item and clears the others, while a value
        // outside the range leaves every item unselected.
        int theme = Settings.getTheme();
        for (int i = 0; i < group.items.size(); ++i) {
            ToggleItem radioItem = (ToggleItem)group.items.elementAt(i);
            if (radioItem.index == theme) {
                radioItem.selected = true;
            } else {
                radioItem.selected = false;
            }
        }
        this.instantSearchItem.checked = Settings.isInstantSearch();
        this.middleKeyItem.checked = Settings.isShowMiddleSoft();
        this.clearKeySelector.keyCode = Settings.getClearKey();
        // The selector's canvas is repainted after the key code is assigned, so the stored key is
        // drawn.
        this.clearKeySelector.owner.canvas.repaint();
        // Numeric spacing settings are shown as their decimal text, so 2 becomes "2".
        this.alphaIntervalItem.text =
                String.valueOf(Settings.getCharSpacing());
        this.multiLineIntervalItem.text =
                String.valueOf(Settings.getLineSpacing());
        this.alphabeticalDictsItem.checked =
                Settings.isAlphabetSorting();
        this.reverseOrderItem.checked = Settings.isReverseOrder();
    }
}
