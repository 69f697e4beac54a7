import java.awt.Button;
import java.awt.Canvas;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

/**
 * Modal question box: an image, a message and a row of choices. A choice sends its command to the
 * owner's actionPerformed. A box without an input field closes itself first; a box with one stays
 * open until destroy(), so a refused amount can be corrected.
 */
public class MessageBox {

private DrugMoney owner;
private Dialog dialog;
protected Panel choicePanel = new Panel();
private TextField inputbox;
private String closeCommand;

public MessageBox(DrugMoney _owner) {
  owner = _owner;
  dialog = new Dialog(owner, true);
  dialog.add("South", choicePanel);
  dialog.addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent e) {
     destroy();
     send(closeCommand); } });
}

public void setTitle(String _title) {
  dialog.setTitle(_title);
}

public void useImageCanvas(String _imageName) {
  final Image image;
  try {
    image = ImageIO.read(MessageBox.class.getResource(_imageName));
  }
  catch (IOException e) {
    throw new UncheckedIOException(e);
  }
  Canvas imageCanvas = new Canvas() {
    public void paint(Graphics g) { g.drawImage(image, 0, 0, this); } };
  imageCanvas.setSize(image.getWidth(null), image.getHeight(null));
  dialog.add("West", imageCanvas);
}

public void addChoice(String _label, final String _command) {
  Button choice = new Button(_label);
  choice.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
     choose(_command); } });
  choicePanel.add(choice);
}

public void addInputbox() {
  inputbox = new TextField(6);
  choicePanel.add(inputbox);
}

/**
 * The count typed in the input box; 0 when it is empty, holds anything but digits or is too large.
 */
public int getQuantity() {
  String text = inputbox.getText().trim();
  if (text.matches("[0-9]{1,9}"))
    return Integer.parseInt(text);
  return 0;
}

public void setCloseWindowCommand(String _command) {
  closeCommand = _command;
}

/**
 * Shows the box with the message, one line per "\n", and returns once the box is closed.
 */
public void ask(String _message) {
  Panel messagePanel = new Panel(new GridLayout(0, 1));
  for (String line : _message.split("\n"))
    messagePanel.add(new Label(line));
  dialog.add("Center", messagePanel);
  dialog.pack();
  dialog.setLocationRelativeTo(null);
  dialog.setVisible(true);
}

public void destroy() {
  dialog.dispose();
}

protected void choose(String _command) {
  if (inputbox == null) destroy();
  send(_command);
}

private void send(String _command) {
  owner.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, _command));
}

}
