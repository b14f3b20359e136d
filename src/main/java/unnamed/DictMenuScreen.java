/*
 * Builds a screen whose command bar holds the menu, description, settings, minimize and exit
 * commands (exit as default), placed above a key-navigable list. Each time the screen is shown,
 * the list is emptied and given an add entry whose worker switches windows. A DictionaryScanner
 * thread is then started on this screen.
 */
package unnamed;

import main.UniDict;

public final class DictMenuScreen
  extends BaseScreen
{
  FileSelection fileBrowser = new FileSelection();
  ScrollableList commandList;
  
  public DictMenuScreen()
  {
    super(UniDict.getScreen());
    CommandBuilder builder = new CommandBuilder();
    addComponent(builder);
    builder.add(MainCanvas.menuCommand);
	MenuItem descriptionItem;
    descriptionItem = new MenuItem("Описание");
    descriptionItem.worker = new DescriptionAction(this);
    builder.add(descriptionItem);
    MenuItem settingsItem;
    settingsItem = new MenuItem("Настройки");
    settingsItem.worker = new SettingsAction();
    builder.add(settingsItem);
    builder.add(MainCanvas.minimizeCommand);
    builder.add(MainCanvas.exitCommand);
    builder.setDefault(MainCanvas.exitCommand);
    builder.add("Выбрать");
    builder.build();
    
    // The list's second argument is the negated height of the command bar, read after build() so
    // that it reflects the finished bar.
    commandList = new ScrollableList(0, -builder.getHeight());
    commandList.keyNavEnabled = true;
    addComponent(commandList);
  }
  
  public final void onShow()
  {
    DictMenuScreen dictMenu = this;
    clearItems();
    dictMenu.commandList.clear();
	ConnectionTask addButton;
    addButton = new ConnectionTask("Добавить");
    addButton.icon = "/img/icons/add.png";
    addButton.worker = new WindowSwitcher(dictMenu);
    dictMenu.commandList.addItem(addButton);
    
    // The add entry is placed before the scanner thread starts, so it is already first in the list
    // while the scan runs in the background.
    new DictionaryScanner(dictMenu).start();
  }
}
