import java.awt.Button;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Jet box: one button per place (the owner's localNames 1..7), then the caller's choices. A
 * place's button closes the box, keeps that place for getLocation() and sends
 * "jet_LocationSelected" to the owner.
 */
public class JetBox extends MessageBox {

private int location;

public JetBox(DrugMoney _owner) {
  super(_owner);
  choicePanel.setLayout(new GridLayout(0, 1));

  for (int i=1; i<=7; i++) {
    final int place = i;
    Button placeButton = new Button(_owner.localNames[i]);
    placeButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       location = place;
       choose("jet_LocationSelected"); } });
    choicePanel.add(placeButton);
  }
}

public int getLocation() {
  return location;
}

}
