import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

/**
 * Test helper: starts the game as main does and plays it on a display such as xvfb-run's, posting
 * the mouse clicks and key strokes of a player to the AWT event queue. The game's state is read and
 * set through its fields.
 */
public class Player {

  final DrugMoney game;
  private final EventQueue events = Toolkit.getDefaultToolkit().getSystemEventQueue();
  private final Frame mainFrame;

  /** Starts the game and waits for the "New Game Length?" box, which is left open. */
  Player() throws Exception {
    new Thread(new Runnable() { public void run() { new DrugMoney(); } }).start();
    game = (DrugMoney) box().getOwner();
    mainFrame = (Frame) get("mainFrame");
  }

  /** Starts the game and answers the length box: a 30 day game. */
  static Player playing() throws Exception {
    Player player = new Player();
    player.choose("30 Day Game");
    return player;
  }

  /** The newest box on the screen, waiting up to 5 s for one to open. */
  Dialog box() {
    for (int wait = 0; wait < 100; wait++) {
      Dialog newest = openBox();
      if (newest != null) return newest;
      sleep(50);
    }
    throw new AssertionError("no box opened");
  }

  Dialog openBox() {
    Dialog newest = null;
    for (Window window : Window.getWindows())
      if (window instanceof Dialog && window.isShowing()) newest = (Dialog) window;
    return newest;
  }

  /** The newest box's message, its lines joined by "\n". */
  String message() {
    StringBuilder text = new StringBuilder();
    for (Component c : components(box(), new java.util.ArrayList<Component>()))
      if (c instanceof Label) text.append(((Label) c).getText()).append("\n");
    return text.toString();
  }

  /** Clicks the button with that label in the newest box. */
  void choose(String label) throws Exception {
    click(button(box(), label));
  }

  /** Clicks the main window's button with that label ("Jet", "Pimp"). */
  void press(String label) throws Exception {
    click(button(mainFrame, label));
  }

  /** Clears the newest box's input field and types the text into it. */
  void type(String text) throws Exception {
    TextField field = (TextField) find(box(), TextField.class, null);
    click(field, field.getWidth() - 3, field.getHeight() / 2);   // the caret goes to the end
    for (int i = field.getText().length(); i > 0; i--) key(field, KeyEvent.VK_BACK_SPACE, '\b');
    for (char c : text.toCharArray()) key(field, KeyEvent.VK_0 + (c - '0'), c);
    sync();
  }

  /** Clicks a cell of the market table: column 1 sells, column 3 buys; rows 1..9. */
  void clickTable(int column, int row) throws Exception {
    click(game.uiWidget, column == 1 ? 25 : 130, 5 + 18 * (row - 1) + 9);
  }

  /** Picks that item from the main window's menus. */
  void menu(String label) throws Exception {
    MenuBar bar = mainFrame.getMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++) {
      Menu menu = bar.getMenu(m);
      for (int i = 0; i < menu.getItemCount(); i++) {
        final MenuItem item = menu.getItem(i);
        if (item.getLabel().equals(label)) {
          events.postEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label));
          sync();
          return;
        }
      }
    }
    throw new AssertionError("no menu item " + label);
  }

  /** Runs game code on the event thread, as a click does, without waiting for its boxes. */
  void later(Runnable code) throws Exception {
    EventQueue.invokeLater(code);
    sync();
  }

  /** Answers the day's boxes, whichever open, with their first choice, until none is left. */
  void answerAll() throws Exception {
    for (Dialog open = openBox(); open != null; open = openBox())
      click(find(open, Button.class, null));
  }

  Object get(String name) throws Exception {
    return field(name).get(game);
  }

  int getInt(String name) throws Exception {
    return field(name).getInt(game);
  }

  void set(String name, Object value) throws Exception {
    field(name).set(game, value);
  }

  Object panel(String name) throws Exception {
    Field field = iPanel.class.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(game.uiWidget);
  }

  /** Closes every window of every game that a test started. */
  static void closeAll() {
    for (int round = 0; round < 5; round++) {
      for (Window window : Window.getWindows())
        window.dispose();
      sleep(100);
    }
  }

  private Field field(String name) throws Exception {
    Field field = DrugMoney.class.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  /** A key stroke into the component; dispatched there, as posted ones go to the focus owner. */
  private void key(final Component c, int code, char typed) throws Exception {
    long now = System.currentTimeMillis();
    final KeyEvent[] stroke = {new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, typed),
        new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, typed),
        new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, typed)};
    EventQueue.invokeAndWait(new Runnable() { public void run() {
      for (KeyEvent e : stroke) c.dispatchEvent(e); } });
  }

  private void click(Component c) throws Exception {
    click(c, c.getWidth() / 2, c.getHeight() / 2);
  }

  /** A left click at x, y in the component, as the display would send it. */
  private void click(Component c, int x, int y) throws Exception {
    long now = System.currentTimeMillis();
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
      events.postEvent(new MouseEvent(c, id, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    sync();
  }

  /** Waits until the event thread has handled what was posted before, and what that posted. */
  private void sync() throws Exception {
    for (int round = 0; round < 2; round++)
      EventQueue.invokeAndWait(new Runnable() { public void run() { } });
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  private Button button(Container in, String label) {
    return (Button) find(in, Button.class, label);
  }

  private Component find(Container in, Class<?> type, String label) {
    for (Component c : components(in, new java.util.ArrayList<Component>()))
      if (type.isInstance(c) && (label == null || ((Button) c).getLabel().trim().equals(label)))
        return c;
    throw new AssertionError("no " + type.getSimpleName() + " " + label);
  }

  private java.util.List<Component> components(Container in, java.util.List<Component> all) {
    for (Component c : in.getComponents()) {
      all.add(c);
      if (c instanceof Container) components((Container) c, all);
    }
    return all;
  }
}
