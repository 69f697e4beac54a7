/*
 * An AWT canvas that draws a fixed 230x215 status display: a nine-row table of quantity,
 * description and price cells, plus cash, debt, bank, coat, hookers, health, days and location
 * figures. Callers push values through the setters and setCell, which only store them, then call
 * update to request a repaint. setDisplayOn decides whether the table and the gun/APB flags are
 * drawn. dClick maps each mouse click to a table column and row, stores them for getColumn/getRow,
 * and reports hits to registered ActionListeners as a "tableClick" action event.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class iPanel extends Canvas implements MouseListener {

	/**
	 * When true, print writes its messages to standard output; otherwise they are dropped.
	 */
	private static boolean DEBUG = false;
	private static String VersionString = "0.95b - 4/28/02";

	// Event Listener
	private ActionListener listener;

	// Windowing Values
	// Note: 0,0 is at the top left.

	private int row;
	private int column;
	private boolean displayOn;

	// Player Values
	private int cash = 9999999;		private int bank = 9999999;
	private int debt = 9999999;
	private int coatValue = 100;		private int coatMax = 200;
	private int hookersMax = 99;
	private int hookersValue = 55;
	private int health = 100;
	private int daysRemaining = 30;

	private boolean hasGun = true;		private boolean hasAPB = true;

	private String location = "";

	// Table Values
	private int qColumn[] = new int[10];	// Quantity Column
	/**
	 * The three table arrays are indexed by row, but paint reads only indices 1 through 9, so row
	 * 0 is stored and never drawn.
	 */
	private String dColumn[] = new String[10];		// Description Column
	private int cColumn[] = new int[10];	// Price Column

	// Fonts
	private Font fontBold = new Font("Helvetica",Font.BOLD,12);
	private Font fontNormal = new Font("Helvetica",Font.PLAIN,12);
 	private Font fontSmall = new Font("Helvetica",Font.PLAIN,10);

	public iPanel()	{

		print("Constructor Init.");

		print("Version: " + VersionString);

		// init parms
		addMouseListener(this);

		// init table columns
		for (int i=0; i<=9; i++){
			// Descriptions start as empty strings because paint passes them straight to
			// drawString, which throws on null.
			qColumn[i] = 0;	dColumn[i] = "";	cColumn[i] = 0;
		}

		// The table stays hidden until a caller turns the display on.
		displayOn = false;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public void update() {
		repaint();
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public void setBank(int bank) {
		this.bank = bank;
	}

	public void setDebt(int debt) {
		this.debt = debt;
	}

	public void setCoatValue(int coatValue) {
		this.coatValue = coatValue;
	}

	public void setCoatMax(int coatMax) {
		this.coatMax = coatMax;
	}

	public void setHookersTotal(int hookersMax) {
		this.hookersMax = hookersMax;
	}

	public void setHookersValue(int hookersValue) {
		this.hookersValue = hookersValue;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public void setDays(int daysRemaining) {
		this.daysRemaining = daysRemaining;
	}

	public void setGun(boolean hasGun) {
		this.hasGun = hasGun;
	}

	public void setAPB(boolean hasAPB) {
		this.hasAPB = hasAPB;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setDisplayOn(boolean displayOn) {
		this.displayOn = displayOn;
	}

	/**
	 * Only column 1 (quantity) and column 3 (price) take numbers; any other column, or a row above
	 * 9, is ignored.
	 */
	public void setCell(int column, int row, int cellValue) {
		if (row <= 9) {
			if (column == 1)
				qColumn[row] = cellValue;

			if (column == 3)
				cColumn[row] = cellValue;
		}
	}

	/**
	 * Only column 2, the description column, takes text.
	 */
	public void setCell(int column, int row, String cellValue) {
		if (row <= 9) {
			if (column == 2)
				dColumn[row] = cellValue;
		}
	}

	public void mousePressed(MouseEvent event) {	}
	public void mouseReleased(MouseEvent event) {  		}
	public void mouseExited(MouseEvent event) { 		}
	public void mouseEntered(MouseEvent event) { 		}

	// set action command   returns:	"tableClick", column, row

	public void mouseClicked(MouseEvent event) {

		print("Mouse Click: " + event.getClickCount() + " X: " + event.getX() + " Y: " + event.getY());

		dClick(event.getX(), event.getY());
	}

	public void addActionListener(ActionListener l) {
		// The multicaster chains listeners, so this single field can hold any number of them, or
		// null when there are none.
		listener = AWTEventMulticaster.add(listener, l);
	}

	public void removeActionListener(ActionListener l) {
		listener = AWTEventMulticaster.remove(listener, l);
	}


	public void dClick(int clickX, int clickY) {

		// done on mouseClick
		// set class vars for column and row

		// row
		column = 0; row = 0;

		// Each row band is 18 pixels high, starting at y=5; for example, clickY=30 gives (25/18)+1
		// = 2. Clicks above y=5 still yield row 1, because integer division truncates toward zero.
		row = ((clickY -5)/ 18) + 1;
		if ((clickX >= 10) && (clickX <= 40)) {
			column = 1;
		}

		// The x ranges match the vertical lines paint draws at 40 and 105, so clicks in the
		// description column leave column 0 and fire nothing.
		if ((clickX >= 105) && (clickX <= 155))
			column = 3;

	   // Clicks below the ninth band, e.g. clickY=170 giving row 10, reset row to 0 so no event is
	   // sent; column and row still keep this last click's values.
	   if (row > 9)
		row = 0;

	   print("dClick(" + column + "," + row + ")");

	   // finally, actionPerformed() iff there was a click on the box
	   if ((row > 0) && (column > 0)) {
	      actionPerformed("tableClick");
	   }
	}

	public void actionPerformed(String actionCommand) {
	    	print("actionPerformed:listener <-- '" + actionCommand + "'");

    		// The command string carries no coordinates, so listeners must read getColumn/getRow
    		// from the event source.
    		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand);
	    	if (listener != null)
	   	 	listener.actionPerformed(event);
	}

	public void paint(Graphics g) {

		int rowY = 0;
		Dimension d = getSize();

		// main display
		g.setColor(Color.darkGray);
		// The whole canvas is cleared on every paint, so anything not redrawn below disappears.
		g.fillRect(0, 0, d.width, d.height);

		// begin drawing stuff - player's table
		if (displayOn) {
			// draw the players inventory values
			g.setColor(Color.lightGray);
			g.fillRect(10, 5, 145, 163);
			g.setColor(Color.black);
			g.draw3DRect(10, 5, 145, 163, false);


			rowY = 5;
			// Eight separators at y=23 through 149 split the table into the nine bands that dClick
			// maps to rows.
			for (int i=1; i<=8; i++) {
				rowY += 18;
				g.drawLine(10, rowY, 155, rowY);
			}

			rowY = 0;
			// Text baselines fall at y=18, 36, ... 162 for rows 1 to 9, near the bottom of each
			// click band.
			for (int i=1; i<=9; i++) {
				rowY += 18;
				// Positive quantities are drawn bold, then the font goes back to normal for the
				// description and price.
				if (qColumn[i] > 0) {
                                    g.setFont(fontBold);
                                    g.drawString(String.valueOf(qColumn[i]), 13, rowY);
                                    g.setFont(fontNormal);
                                } else {
                                    g.drawString(String.valueOf(qColumn[i]), 13, rowY);
                                }

				g.drawString(dColumn[i], 45, rowY);
				g.drawString("$" + cColumn[i], 110, rowY);
			}
			// draw tables lines
			g.drawLine(22, 169, 155, 169);
			g.drawLine(156, 13, 156, 169);
			g.drawLine(40, 5, 40, 168);
			g.drawLine(105, 5, 105, 168);

			g.setFont(fontSmall);
			// The gun and APB flags appear in small red text, and only while the table is shown.
			if (hasGun) {
				g.setColor(Color.red);
				g.drawString("(Gun)", 200, 205);
			}

			if (hasAPB) {
				g.setColor(Color.red);
				g.drawString("(APB)", 165, 205);
			}
		}

		// table is drawn, let's continue with the right column
		// draw the players cash values

		g.setFont(fontBold);
		g.setColor(Color.white);
		g.drawString("Cash", 180, 10);
		g.drawString("Debt", 180, 40);
		g.drawString("Bank", 180, 70);
		g.drawString("Coat", 180, 100);
		g.drawString("Hookers", 170, 130);
		g.drawString("Health", 175, 160);
		g.drawString("Days Remaining", 30, 190);

		g.setFont(fontNormal);
		g.drawString("$" + cash, 165, 25);
		g.drawString("$" + debt, 165, 55);
		g.drawString("$" + bank, 165, 85);
		g.drawString(coatValue + "/" + coatMax, 170, 115);
		g.drawString(hookersValue + "/" + hookersMax, 175, 145);
		g.drawString(health + "%", 175, 175);

		// The day count is drawn to the left of its label at the same baseline.
		g.drawString(String.valueOf(daysRemaining), 10, 190);

		g.setColor(Color.yellow);
		g.drawString(location, 10, 205);
	}


	public Dimension getMinimumSize() {
		// Minimum, preferred and maximum sizes are all equal because every drawing coordinate is
		// hard-coded for this size.
		return new Dimension (230, 215);
	}

	public Dimension getPreferredSize() {
		return new Dimension (230, 215);
	}

	public Dimension getMaximumSize() {
		return new Dimension (230, 215);
	}

	private static void print(String message) {
		// The message is prefixed with the class name to tell its output apart.
		if (DEBUG)
			System.out.println("iPanel.class: " + message);
	}

}
