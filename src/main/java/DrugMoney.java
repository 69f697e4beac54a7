/*
 * Runs a turn-based trading game in one AWT window: the player buys and sells nine goods whose
 * prices vary by location and day, moves between seven locations, and manages cash, debt, bank
 * savings, health, coat space and recruits. All game state lives in instance fields; newGame
 * resets them, and newDay advances one day by applying interest, random events and a fresh price
 * table. Buttons, menu items and dialog choices send action-command strings to processMenu or
 * actionPerformed, while grid clicks go to processWidget. Most dialogs share the buyDialog field,
 * which those handlers read quantities from and destroy, and fillWidget pushes the fields to the
 * iPanel display after each change.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The visible window is the separate mainFrame, not this Frame; this object serves as the action
 * listener and as the owner passed to every MessageBox and JetBox.
 */
public class DrugMoney extends Frame implements ActionListener {
//main class


private static boolean DEBUG = false;
/**
 * While true, every setBackground call in the constructor is skipped.
 */
private static boolean NOCOLOR = true;
/**
 * Upper bound of the daily market roll; marketEvent draws 0..20 and reacts to only four of those
 * values, so raising the bound makes price events rarer.
 */
private static int marketEventOdds = 20;

private Frame mainFrame;
private static String VersionString="0.99b - 5/22/02"+
                        "\nBeta Version 1"+
                        "\nMore information & updates..."+
                        "\nwww.gamesite.example";


/**
 * Highest drug index; every per-drug array uses slots 1..drugSize and leaves slot 0 unused, which
 * is why drugNames starts with an empty entry.
 */
private static int drugSize = 9;
String drugNames[] = {"","Cocaine","Crack","Exctasy","Heroin","LSD","Marijuana",
                      "PCP","Shrooms","Speed"};

/**
 * Indexed 1..7 like pimpArray; index 1 is where newDay offers the loan shark and bank instead of
 * street events.
 */
String localNames[] = {"","New Jersey","Staten Island","Manhattan","Brooklyn","Queens","Bronx","Long Island"};

private int valueTable[];     //local market values
private int fluxTable[];

{ valueTable = new int[10];  //probable values
  // Base price per drug index; computeLocalMarket moves each one up or down by at most the
  // matching fluxTable percentage.
  valueTable[1] = 1200;
  valueTable[2] = 700;
  valueTable[3] = 200;
  valueTable[4] = 1000;
  valueTable[5] = 150;
  valueTable[6] = 250;
  valueTable[7] = 300;
  valueTable[8] = 200;
  valueTable[9] = 500;

  fluxTable = new int[10];   //range of possible value
  // For example, Cocaine at 1200 with 30 can be priced anywhere from 840 to 1560 before market
  // events.
  fluxTable[1] = 30;  //percent
  fluxTable[2] = 25;
  fluxTable[3] = 40;
  fluxTable[4] = 30;
  fluxTable[5] = 40;
  fluxTable[6] = 35;
  fluxTable[7] = 40;
  fluxTable[8] = 30;
  fluxTable[9] = 40;
}


/**
 * Alternating key and message pairs read by getString; '#' marks a quantity and '$' a money
 * amount, both filled in by searchReplace before display.
 */
String stringTable[] = {
"b", "You can buy up to #\nat $ each.\nHow many?",
"s", "You can sell up to #\n at $ each.\nHow many?",
"ls", "Do you want to visit\nthe loan shark?",
"bk", "Do you want to visit\nthe bank?",
"ps", "You owe the loan shark $,\nhow much do you want to\npay back?",
"ba", "You have $ in cash,\nhow much to deposit?",
"ba2", "You have $ in the bank,\n how much to withdrawl?",
"cf", "You don't have the\nroom in your coat!",
"no", "You don't have enough cash!",
"ns", "You don't have any to sell!",
"bc", "Do you want to buy a\nlarger coat for $200",
"ds", "There currently is no\ndemand for this drug.",
"db", "There currently is no\none selling this drug.",
"lt", "The loan shark wants\nhis money, and beats the crap\nout of you as a reminder.",
"ca", "The cops are approaching you.",
"run", "You ran and got away from the cops.",
"slow", "You try to escape the\ncops, but you are too\nslow.",
"ss", "You fought your way out,\nbut you got shot in the\nprocess!",
"fa", "You fought the cops\nand got away.",
"fb", "You fought the cops\nbut their were too\nmany.",
"sf", "Shots Fired! You got away,\nbut they issued an APB\nfor your arrest.",
"bd", "Busted! Cops hall you to jail.",
"hh", "No hookers appear to be\non the street today.",
"hs", "You look like a creep,\nbut I could use a good\npimp.  We got a deal?",
"hc", "I'll work for you, but\nI need $ for new\nclothes.  We got a deal?",
"hr", "One of your hookers,\nskipped town with your\ncash.",
"hm1", "Business has been dead,\nhookers debate changing\ncareers.",
"hm2", "It's been slow, hookers\ncatch up on their\nreading. You collect $.",
"hm3", "A convention is in town,\nhookers make mad cash.\nYou collect $.",
"rp", "A rival pimp jumps you,\nand takes one of your\ngirls.",
"c+", "Drug cartel war erupts\nin South America,\ncocaine prices sky high.",
"c-", "Cocaine market flooded,\nprices drop.",
"h+", "Large Heroin distibutor\nbust, prices sky rocket.",
"h-", "Deadly impurity found in\nbatchs of Heroin,\nprices blument",
"e+", "Large Exctasy lab bust,\nprices sky rocket.",
"e-", "Exctasy demand drops with\nnews reports of no one\nlistening to techno.",
"m+", "Large Marijuana shipment was\nseized, prices sky rocket.",
"m-", "Marijuana linked to baldness,\nprices drop.",
"fn", "Sorry, feature not\nimplemented yet.",
"hp", "Deal drugs and pimp on the\nstreets of New York, make your\nfortune and pay off the loan\nshark. Loan Shark and Bank are\nlocated in Jersey.   For more\nhelp see DrugMoney_readme.txt.\nFor ages 18+ only!\n",
"dm", "DrugMoney is released under\nthe GPL v2 license agreement.\n(It's free!)  BUT... \nDonations are appreciated,\nplease mail your PayPal\ndonation to 'donate@gamesite.example'\n"
};

/**
 * Today's price per drug at the current location; 0 means the drug can be neither bought nor sold
 * there, which processWidget checks before opening a dialog.
 */
private int locationMarket[] = new int[10];
/**
 * Set by marketEvent and counted down by computeLocalMarket, which applies an entry only while
 * both its multiplier and its day count are above zero.
 */
private int marketAdjustment[][] = new int[10][3];  //values to adjust market
/**
 * Drug index of the last grid click; buy and sell commands act on this drug, so processWidget must
 * set it before the dialog's choice arrives.
 */
private int drugClick;
/**
 * Units affordable when the buy dialog opened (cash divided by price); buyDrugs caps every request
 * to it.
 */
private int drugQtyMax;

public String SplashString;

//Game Parameters
private boolean gameActive;
private int cash;
private int debt;
private int bank;
private int health;
private int currentLocal;
/**
 * Capacity of the coat: 100 at the start, 200 once a coat is bought; buyCoat offers the upgrade
 * only while it is still 100.
 */
private int coatSize;
/**
 * Total units carried across all pockets; buyDrugs and sellDrugs keep it equal to the sum of
 * coatPockets and compare it to coatSize.
 */
private int coatValue;
private int coatPockets[] = new int[10];
/**
 * Recruit count per location index 1..7; pimpValue holds the total and is changed together with
 * it.
 */
private int pimpArray[] = new int[8];
private int pimpValue;
/**
 * Set when goPimp finds no one, so further tries that day show the same message; newDay clears it.
 */
private boolean noHookers;
/**
 * Price chosen by goPimp for the current offer and charged when click_HookerYes arrives; 0 for a
 * free offer.
 */
private int hookerCost;

private int days;   //days remaining
private boolean hasAPB;
private boolean hasGun;

private int coat[] = new int[200]; //watch this hardcode

/**
 * Applied once per newDay and truncated: a debt of 2000 becomes 2200, a bank balance of 1000
 * becomes 1040.
 */
private static double interestShark = 0.10;  //daily rate
private static double interestBank = 0.04;  //daily rate

/**
 * Percent chance of the cop encounter on each street day; newGame sets it to 20.
 */
private int copPrecentage;
private int marketPrecentage;
private int luckPrecentage;


iPanel uiWidget;
/**
 * Shared by nearly every MessageBox this class opens, so opening a new dialog replaces the
 * reference that later commands read and destroy.
 */
MessageBox buyDialog;
MessageBox sellDialog;
JetBox jetDialog;



// Constructor
public DrugMoney() {

  //init size is based on screen resolution
  mainFrame = new Frame("DrugMoney");

  print("Version: "+VersionString);

  print("[Create Frame]");

  //exit on close root
  mainFrame.addWindowListener(new WindowAdapter() {
   // Closing the main window ends the whole program.
   public void windowClosing(WindowEvent e) { print("[Exit Request]");
                                              System.exit(0); } });


  //menu on top
  buildMenu();

  //componet area
  uiWidget = new iPanel();

  Panel centerPanel = new Panel();
  mainFrame.add("Center",centerPanel);

  if (NOCOLOR == false) centerPanel.setBackground(Color.darkGray);
  centerPanel.add(uiWidget);

  // Grid clicks go to processWidget, which reads the clicked column and row from the widget
  // itself.
  uiWidget.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ev) {
          processWidget(ev); } });


  //buttons on bottom
  Panel southPanel = new Panel();
  mainFrame.add("South",southPanel);


  if (NOCOLOR == false) southPanel.setBackground(Color.black);
  Button bJet = new Button("   Jet   ");
  // The action command, not the label, is what actionPerformed compares.
  bJet.setActionCommand("b_Jet");
  bJet.addActionListener(this);
  southPanel.add(bJet);

  Button bPimp = new Button("  Pimp  ");
  bPimp.setActionCommand("b_Pimp");
  bPimp.addActionListener(this);
  southPanel.add(bPimp);

     //display panel
  Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
  if (NOCOLOR == false) mainFrame.setBackground(Color.darkGray);

   // Wide screens get a fixed 280x300 window centred on screen; narrow screens get nearly the full
   // width.
   if (d.width > 400) {        //full window

    mainFrame.setSize(280,300);
    int x = (d.width- mainFrame.getSize().width)/2;
    int y = (d.height-mainFrame.getSize().height)/2;
    mainFrame.setLocation(x,y);
   }
   else {                          //small screen
    mainFrame.setSize(d.width-10,260);
   }

   mainFrame.pack();
   mainFrame.setVisible(true);

   // No game exists until the player picks a length here; until then gameActive is false, so Jet
   // and Pimp do nothing.
   displaySplashDialog();

 }

private void newGame( int _days ) {
 //initilize new game sesion

 cash = 2000;
 debt = 2000;
 bank = 0;

 health = 100;
 coatSize = 100;  //sackSize
 coatValue = 0;
 // randomInt(3) yields 0..3, so the start is location 3..6, never New Jersey or Long Island.
 currentLocal = 3+randomInt(3);
 days = _days;

 // Only the multiplier of each market entry is cleared, which is enough to stop any running event
 // because computeLocalMarket requires it above zero.
 for (int i=1; i<=drugSize; i++) {     //reset arrays - drugSize used in many routines!
   coatPockets[i] = 0;
   marketAdjustment[i][0] = 0;  //0:multiplier  1:direction  2:days
 }

 // Locations run 1..7; slot 0 of pimpArray is never used.
 for (int i=1; i<=7; i++) {
   pimpArray[i] = 0;
 }
 pimpValue = 0;

 copPrecentage = 20;
 marketPrecentage = 30;
 luckPrecentage = 10;

 hasAPB = false;
 hasGun = false;


 //local market
 computeLocalMarket(currentLocal);

 // Must be true before fillWidget so the display is switched on.
 gameActive = true;
 fillWidget();   //update display


}

/**
 * Copies every game field into the widget; for each drug row, column 1 is the pocket count, 2 the
 * name and 3 the price, the same columns processWidget uses to choose sell (1) or buy (3).
 */
private void fillWidget() {
 //update cells with variables

 for (int i=1; i<=drugSize; i++) {    //init array
   uiWidget.setCell(1,i,coatPockets[i]);
   uiWidget.setCell(2,i,drugNames[i]);
   uiWidget.setCell(3,i,locationMarket[i]);
 }
 uiWidget.setDisplayOn(gameActive);
 uiWidget.setCash(cash);
 uiWidget.setDebt(debt) ;
 uiWidget.setBank(bank);
 uiWidget.setCoatMax(coatSize);
 uiWidget.setCoatValue(coatValue);
 uiWidget.setHookersTotal(pimpValue);
 // Shows only the recruits at the current location, while the total comes from pimpValue.
 uiWidget.setHookersValue(pimpArray[currentLocal]);
 uiWidget.setHealth(health);
 uiWidget.setDays(days);

 uiWidget.setGun(hasGun);
 uiWidget.setAPB(hasAPB);

 uiWidget.setLocation(localNames[currentLocal]);

 uiWidget.update();  //update display
}

/**
 * Rebuilds locationMarket for every drug from the base price, a random swing, any active market
 * event and a chance of blanking some drugs; the _local argument is not read, so prices do not
 * depend on which location is passed.
 */
private void computeLocalMarket(int _local) {

 int randomMultiplier;

 for (int i=1; i<=drugSize; i++) {                    //one time for each drug (using array limit)
  randomMultiplier = randomInt(fluxTable[i]);     //within predefined range

  // Flips the swing negative in roughly 40 percent of draws, so prices lean above base.
  if (randomBoolean(40)) {         //try varying the positive calculation
     randomMultiplier = randomMultiplier * -1;  //make negative on / off
  }

  print("computeLocalMarket - Value: "+fluxTable[i]+"  Flux %: "+randomMultiplier);

  // Example: Cocaine with a draw of 20 flipped negative gives 1200 + (int)(1200 * -0.20) = 960.
  locationMarket[i] = valueTable[i] + (int)(valueTable[i]*(float)(randomMultiplier*0.01));

  // An event overrides the random price: a crash sets 5..55 whatever the base, a rise multiplies
  // the swung price, e.g. 960 * 3 = 2880.
  if (marketAdjustment[i][0] > 0 && marketAdjustment[i][2] > 0) {        //make adjustment in market
    if (marketAdjustment[i][1] == 0) {
     locationMarket[i] = 5 + randomInt(50) ;                          //prices crash
    }
    else {
     locationMarket[i] = locationMarket[i] * marketAdjustment[i][0] ;
    }
    print ( "computeLocalMarket - MarketAdjust: "+i+" = "+locationMarket[i] + " Day Counter: "+ marketAdjustment[i][2] + "  Direction: "+marketAdjustment[i][1]);
    // Counts down once per recompute; since newDay recomputes once a day, an event with 3 days
    // lasts three daily price tables.
    marketAdjustment[i][2] = marketAdjustment[i][2] - 1;
  }

  // About 35 percent of the time, 0..4 random drug slots are set to 0, making them unavailable
  // today; the same slot can be picked twice.
  if ( randomBoolean(35) ) {
    int markCount = randomInt(4);
     for (int j=0; j<markCount; j++) {
      locationMarket[randomInt(drugSize)] = 0;  //random marketlimitations
     }
  }
 }
}

/**
 * Advances one day; the order matters because interest is charged before events, and the price
 * table is rebuilt last so it reflects any event just rolled.
 */
public void newDay() {
 //compute event in each area

  print("newDay()");
  print("Memory - Total: "+Runtime.getRuntime().totalMemory()+"  Free: "+Runtime.getRuntime().freeMemory());

  // noHookers is cleared here so goPimp may succeed again on the new day.
  days--;
  noHookers = false;

  // Interest applies only to positive balances, so a debt paid to zero or below stays unchanged.
  if (debt > 0) debt = debt + (int)(debt * interestShark);
  if (bank > 0) bank = bank + (int)(bank * interestBank);

  // Location 1 is the loan shark and bank; it has no market events, coat offers, recruits or cops.
  if ( currentLocal == 1 ) {   //Jersey Local
   displayLoanSharkDialog();
  }
  else {
   marketEvent();
   // Coat offer only while the coat has not been upgraded.
   if (coatSize == 100) buyCoat();
   // The rival only opens a dialog; the recruit is removed when its Ok choice arrives, so
   // collection here still counts that recruit.
   if (pimpArray[currentLocal] > 0) rivalPimp();
   if (pimpArray[currentLocal] > 0) collectPimp(currentLocal);
   copEvent();
  }

  // Either condition ends the game by clearing gameActive, yet the market is still rebuilt and
  // displayed afterwards.
  if (days == 0) gameOver();
  if (health <= 0) gameOver();

  //local market
  computeLocalMarket(currentLocal);
  fillWidget();   //update display

}

/**
 * Opens the cop dialog with copPrecentage odds; the outcome is decided later in actionPerformed on
 * cop_run.
 */
private void copEvent( ) {

 print("copEvent()");
 if (randomBoolean( copPrecentage)) {
  displayCopDialog();
 }

}

/**
 * About 30 percent chance per street day of the coat offer.
 */
private void buyCoat() {

 print("copEvent()");
 if (randomBoolean(30)) {
  displayBuyCoatDialog();
 }
}

/**
 * About 30 percent chance per street day of losing a recruit at the current location.
 */
private void rivalPimp() {

 print("rivalPimp()");
 if (randomBoolean(30) ) {
  displayRivalPimpDialog();    //pop up message
 }
}

/**
 * Roll 1, 3, 4 and 6 match the drug indices of Cocaine, Exctasy, Heroin and Marijuana; every other
 * roll of 0..20 leaves the market alone.
 */
private void marketEvent() {
 //high low range prices at random locations

 int eventRoll=randomInt(marketEventOdds);
 print("MarketEvent: " + Integer.toString(eventRoll));

 if (eventRoll == 1) {  //Cocaine
  // Multiplier 2..7; it is set even for a crash because computeLocalMarket applies an entry only
  // while the multiplier is above zero.
  marketAdjustment[eventRoll][0] = 2 + randomInt(5);    //mulitply market value
  if (randomBoolean(50)) {
    marketAdjustment[eventRoll][1] = 1;     //direction
    displayInfoDialog("Market", getString("c+"), "images/alert.gif");
  }
  else {
    marketAdjustment[eventRoll][1] = 0;     //direction
    displayInfoDialog("Market", getString("c-"), "images/alert.gif");
  }
  // The event lasts 2..4 daily recomputes.
  marketAdjustment[eventRoll][2] = randomInt(2) + 2;    //numb days to affect
 }

 if (eventRoll == 3) {
  marketAdjustment[eventRoll][0] = 2 + randomInt(5);    //mulitply market value
  if (randomBoolean(50)) {
    marketAdjustment[eventRoll][1] = 1;     //direction
    displayInfoDialog("Market", getString("e+"), "images/alert.gif");
  }
  else {
    marketAdjustment[eventRoll][1] = 0;     //direction
    displayInfoDialog("Market", getString("e-"), "images/alert.gif");
  }
  marketAdjustment[eventRoll][2] = randomInt(2) + 2;    //numb days to affect
 }

 if (eventRoll == 4) {
  marketAdjustment[eventRoll][0] = 2 + randomInt(5);    //mulitply market value
  if (randomBoolean(50)) {
    marketAdjustment[eventRoll][1] = 1;     //direction
    displayInfoDialog("Market", getString("h+"), "images/alert.gif");
  }
  else {
    marketAdjustment[eventRoll][1] = 0;     //direction
    displayInfoDialog("Market", getString("h-"), "images/alert.gif");
  }
  marketAdjustment[eventRoll][2] = randomInt(2) + 2;    //numb days to affect

 }

 if (eventRoll == 6) {
  marketAdjustment[eventRoll][0] = 2 + randomInt(5);    //mulitply market value
  if (randomBoolean(50)) {
    marketAdjustment[eventRoll][1] = 1;     //direction
    displayInfoDialog("Market", getString("m+"), "images/alert.gif");
  }
  else {
    marketAdjustment[eventRoll][1] = 0;     //direction
    displayInfoDialog("Market", getString("m-"), "images/alert.gif");
  }
  marketAdjustment[eventRoll][2] = randomInt(2) + 2;    //numb days to affect

 }
}

/**
 * Either loses a recruit and part of the cash, or adds each recruit's takings to cash; newDay
 * calls it only when the current location has at least one recruit.
 */
public void collectPimp(int _local) {

 int pimpRepay = 0;
 if (randomBoolean(30)) {
   // randomInt(cash) takes anywhere from nothing to all of the cash.
   cash = cash - randomInt(cash);    //hooker snatch
   displayInfoDialog("Pimp", getString("hr"), "images/alert.gif");
   pimpValue--;
   // Removes one at currentLocal, which newDay also passes as _local.
   pimpArray[currentLocal] = pimpArray[currentLocal] - 1;
   fillWidget();
   return;    //hooker left exit out of collectotion
 }

 print("pimpArray[d]: "+pimpArray[_local]);
 // Each recruit pays with about 80 percent odds, 25..100 each; e.g. two payers of 40 and 90 give
 // 130.
 for (int i=1; i<=pimpArray[_local]; i++ ) {
   if( randomBoolean(80) )           //bias towards collection
     pimpRepay = pimpRepay + randomInt(75) + 25;  //Min $25.  Max $100.
 }

 if (pimpRepay == 0)
   displayInfoDialog("Pimp", getString("hm1"), "images/hooker.gif");
 else {
  if (randomBoolean(30) ) {     //max repay event
   // A bonus day multiplies the takings by 2..6, so 130 can become 260..780.
   pimpRepay = pimpRepay * (randomInt(4) + 2);
   displayInfoDialog("Pimp", searchReplace(getString("hm3"), "$",
                              "$"+Integer.toString(pimpRepay)), "images/hooker.gif");
   }
  else   //regular usual
   displayInfoDialog("Pimp", searchReplace(getString("hm2"), "$",
                                            "$"+Integer.toString(pimpRepay)), "images/hooker.gif");
  }
 // Cash is added after the message is shown; a total of 0 adds nothing.
 cash = cash + pimpRepay;

}

/**
 * Only clears gameActive and refreshes; the fields keep their values until the next newGame.
 */
private void gameOver(){
 //do games over event
 gameActive = false;
 fillWidget();
}

/**
 * Returns 0.._value inclusive, with both ends half as likely as the others; randomInt(3) gives 0,
 * 1, 2 or 3.
 */
private int randomInt (int _value) {
 return (int) Math.round( Math.random()*_value );
}

/**
 * True when randomInt(100) exceeds 100 - _prob; for 20 that is a draw of 81..100, roughly 20
 * percent.
 */
private boolean randomBoolean(int _prob) {
  if ( randomInt(100) > (100-_prob ) ) return true;
  return false;
}

//------------- Menu Code ---------------
private void buildMenu() {
  // create a menu bar
  print("buildmenu()");

  // Each item's label doubles as its action command, so processMenu must compare the exact label
  // text.
  MenuBar mainMenuBar = new MenuBar();
  mainFrame.setMenuBar(mainMenuBar);

  Menu gameMenu = new Menu("Game");
  mainMenuBar.add(gameMenu);

  gameMenu.add ( createMenuItem("New Game - Short") );
  gameMenu.add ( createMenuItem("New Game - Long") );
  gameMenu.addSeparator();
  gameMenu.add ( createMenuItem("Exit") );                //exit to OS

  Menu moveMenu = new Menu("Action");
  mainMenuBar.add(moveMenu);

  moveMenu.add ( createMenuItem("Jet") );
  moveMenu.addSeparator();
  moveMenu.add ( createMenuItem("Buy") );
  moveMenu.add ( createMenuItem("Sell") );
  moveMenu.addSeparator();
  moveMenu.add ( createMenuItem("Pimp") );
  moveMenu.add ( createMenuItem("Pimp Map") );

  Menu helpMenu = new Menu("Help");
  mainMenuBar.add(helpMenu);

  helpMenu.add ( createMenuItem("How To Play...") );
  helpMenu.addSeparator();
  helpMenu.add ( createMenuItem("License Details") );
  helpMenu.addSeparator();
  helpMenu.add ( createMenuItem("View Score Board") );
  helpMenu.addSeparator();
  helpMenu.add ( createMenuItem("About") );

  enableEvents(AWTEvent.WINDOW_EVENT_MASK);
}

/**
 * Every item built here reports to processMenu.
 */
private MenuItem createMenuItem(String s) {   // create a menu item
  print("createMenuItem("+s+")");

  MenuItem menuItem = new MenuItem(s);
  menuItem.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      processMenu(e);
    }
  });
  return menuItem;
}

/**
 * The checks are independent ifs, not a chain; only Jet is guarded by gameActive here, while Pimp
 * relies on goPimp's own check.
 */
public void processMenu(ActionEvent e) { // process menu events
  String arg = e.getActionCommand();
  if (DEBUG)  print("processMenu("+arg+")");

  if (arg.equals("Exit")) {
   print("[Exit Request]");       //return user to OS
   System.exit(0);
  }
  if (arg.equals("About"))
   displayInfoDialog("About", VersionString, "images/info.gif");

  if (arg.equals("Buy"))
   displayInfoDialog("Buy", "Click 3rd column to buy.\nItems marked $0 are not\navailable or have no demand.", "images/info.gif");

  if (arg.equals("Sell"))
   displayInfoDialog("Sell", "Click 1st column to sell.\nItems marked $0 are not\navailable or have no demand.", "images/info.gif");

  if (arg.equals("Jet") && gameActive)
   displayJetDialog();

  if (arg.equals("Pimp"))
   goPimp();

  if (arg.equals("How To Play..."))
   displayInfoDialog("How to Play...", getString("hp"), "images/info.gif");

  if (arg.equals("View Score Board"))
   displayInfoDialog("Scores", getString("fn"), "images/info.gif");

  if (arg.equals("New Game - Short"))
   newGame(30);

  if (arg.equals("New Game - Long"))
   newGame(90);

  if (arg.equals("Pimp Map"))
   displayPimpMapDialog();

  if (arg.equals("License Details"))
   displayInfoDialog("License Details", getString("dm"), "images/info.gif");

}

//-----Dialog code separated -----------
public void actionPerformed(ActionEvent ev) {

 // Handles buttons and every dialog choice as separate ifs; many branches read getQuantity from or
 // destroy buyDialog, so the command must come from the dialog that field currently holds.
 String arg = ev.getActionCommand();

 print("ActionPerformed("+arg+")");



 if (arg.equals("dialog_Ok")) { print("Dialog Ok");
   buyDialog.destroy();
 }

 if (arg.equals("Ok_Dialog")) { print("Ok Dialog - TODO");
   buyDialog.destroy();
 }

 if (arg.equals("b_Jet") && gameActive) {
   displayJetDialog();
 }

 if (arg.equals("jet_cancel")) {    //cancel
  jetDialog.destroy();
 }

 if (arg.equals("jet_LocationSelected")) {
  // Picking the current location only closes the map; no day passes.
  if (currentLocal != jetDialog.getLocation() ){
   currentLocal = jetDialog.getLocation();
   print("New Location: " + currentLocal);
   // A real move costs a day and may open several event dialogs before the map closes.
   newDay();
  }
  jetDialog.destroy();
 }

 if (arg.equals("b_Pimp")) {
  goPimp();
 }

 if (arg.equals("buy_Max")) {
   print("You bought MAX "+drugNames[drugClick]+" at $"+locationMarket[drugClick]);
   // Max buys the amount computed when the dialog opened, not from the current cash.
   buyDrugs(drugQtyMax);
   buyDialog.destroy();
 }

 if (arg.equals("buy_Ok")) {
   print("You bought "+buyDialog.getQuantity()+" "+drugNames[drugClick]+" at $"+locationMarket[drugClick]);
   buyDrugs(buyDialog.getQuantity());  //get value fro dialog
   buyDialog.destroy();
 }

 if (arg.equals("buy_Cancel")) {
   print("Buy Cancel");
   buyDialog.destroy();
 }

 if (arg.equals("sell_Ok")) {
   print("You sold "+buyDialog.getQuantity()+" "+drugNames[drugClick]+" at $"+locationMarket[drugClick]);
   sellDrugs(buyDialog.getQuantity());  //get value fro dialog
   buyDialog.destroy();
 }

 if (arg.equals("sell_Max")) {
   print("You sold MAX "+drugNames[drugClick]+" at $"+locationMarket[drugClick]);
   // Max sells the whole pocket for the clicked drug.
   sellDrugs(coatPockets[drugClick]);  //get max
   buyDialog.destroy();
 }


 if (arg.equals("sell_Cancel")) {    //cancel
   print("Cancel Sale");
   buyDialog.destroy();
 }

 if (arg.equals("b_NewGame30")) {
   newGame(30);
   buyDialog.destroy();
 }

 if (arg.equals("b_NewGame90")) {
   newGame(90);
   buyDialog.destroy();
 }

 if (arg.equals("cop_run")) {

   // The cop dialog is closed before the outcome: about 20 percent of runs end the game.
   buyDialog.destroy();
   //likeliness of copRun
   if ( randomBoolean(20) ) {
    displayInfoDialog("Cops", getString("slow"), "images/cuffs.gif");
    gameOver();
   }
   else {      //escape
    displayInfoDialog("Cops", getString("run"), "images/cops.gif");
   }
 }

 if (arg.equals("cop_fight")) {
   displayInfoDialog("Fight", getString("fn"), "images/info.gif");
 }

 if (arg.equals("Pay_Debt")) {
  // Max pays everything and Ok pays the typed amount; both lead on to the bank dialog once payment
  // succeeds.
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Pay Debt...");
  buyDialog.useImageCanvas("images/query.gif");
  buyDialog.addChoice("Max","pay_debt_max");
  buyDialog.addInputbox();
  buyDialog.addChoice("Ok","pay_ok");
  buyDialog.addChoice("Cancel","Ok_Dialog");
  buyDialog.setCloseWindowCommand("Close");

  // Fills the '$' placeholder, e.g. a debt of 2200 shows "$2200".
  String message = searchReplace(getString("ps"),"$", "$"+debt );

  buyDialog.ask(message);
 }

 if (arg.equals("Bank_Deposit")) {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Bank Deposit...");
  buyDialog.useImageCanvas("images/query.gif");
  buyDialog.addInputbox();
  buyDialog.addChoice("Deposit","Commit_Deposit");
  buyDialog.addChoice("Cancel","Ok_Dialog");
  buyDialog.setCloseWindowCommand("Close");

  String message = searchReplace(getString("ba"),"$", "$"+cash );

  buyDialog.ask(message);
 }

 if (arg.equals("Bank_Withdrawl")) {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Bank Withdrawl...");
  buyDialog.useImageCanvas("images/query.gif");
  buyDialog.addInputbox();
  buyDialog.addChoice("Withdraw","Commit_Withdraw");
  buyDialog.addChoice("Cancel","Ok_Dialog");
  buyDialog.setCloseWindowCommand("Close");

  String message = searchReplace(getString("ba2"),"$", "$"+bank );

  buyDialog.ask(message);
 }

 if (arg.equals("Commit_Withdraw")) {
   // A withdrawal may take the whole balance; a larger amount only shows a warning and the deposit
   // dialog is not destroyed.
   if (buyDialog.getQuantity() <= bank) {
    bank = bank - buyDialog.getQuantity();
    cash = cash + buyDialog.getQuantity();
    fillWidget();
    buyDialog.destroy();
   }
   else
    displayWarningDialog("Bank Withdraw", getString("no"));
 }

if (arg.equals("Commit_Deposit")) {
   if (buyDialog.getQuantity() <= cash) {
    bank = bank + buyDialog.getQuantity();
    cash = cash - buyDialog.getQuantity();
    fillWidget();
    buyDialog.destroy();
   }
   else
    displayWarningDialog("Bank Deposit", getString("no"));
 }

 if (arg.equals("pay_ok")) {
   if (buyDialog.getQuantity() <= cash) {
    // Only cash is checked, so paying more than is owed leaves debt below zero; newDay charges
    // interest only while debt is above zero.
    debt = debt - buyDialog.getQuantity();
    cash = cash - buyDialog.getQuantity();
    fillWidget();
    buyDialog.destroy();
    displayBankDialog();
   }
   else
    displayWarningDialog("Loan Shark", getString("no"));
 }

 if (arg.equals("pay_debt_max")) {
    int tempDebt = debt;      //needed because debt is reset to zero
    // Payment in full is possible only when cash covers the whole debt; partial payment goes
    // through pay_ok.
    if (debt <= cash) {
      debt = debt - tempDebt;
      cash = cash - tempDebt;
      fillWidget();
      buyDialog.destroy();
      displayBankDialog();
    }
   else
    displayWarningDialog("Loan Shark", getString("no"));
 }


 if (arg.equals("get_cash")) {
  displayInfoDialog("Debug", getString("fn"), "images/info.gif");
 }

 if (arg.equals("Shark_No")) {
  displayBankDialog();
 }

 if (arg.equals("click_BuyCoat")) {
  // The coat costs 200 and raises capacity from 100 to 200.
  if (cash >= 200) {
    coatSize = 200;
    cash = cash - 200;
    fillWidget();
    buyDialog.destroy();
  }
  else
    displayWarningDialog("Buy Coat", getString("no"));
 }


 if (arg.equals("click_HookerYes")) {
   // A free offer has hookerCost 0, so it always passes this check.
   if (hookerCost > cash) {
    displayWarningDialog("Pimp", getString("no"));
   }
   else {
    cash = cash - hookerCost;
    pimpArray[currentLocal] = pimpArray[currentLocal] + 1;
    pimpValue++;
    fillWidget();
    buyDialog.destroy();
   }
 }


 if (arg.equals("click_RivalPimp")) {
   //loseHooker
   pimpValue--;
   pimpArray[currentLocal]--;
   health = health - (5 + randomInt(15));
   fillWidget();
   buyDialog.destroy();

 }
}

/**
 * Scans every index and keeps the last match, comparing with == so an entry is found only when arg
 * is the same String instance as the table's key; callers pass literals, which Java interns.
 * Unknown keys return the error text.
 */
public String getString(String arg) {
 String rvalue = "ERROR: String Not Found.";

 for(int n=0; n <= stringTable.length-2; n++) {
  if ( arg == stringTable[n])  {
    rvalue = stringTable[n+1];
  }
 }
 return rvalue;
}

/**
 * Replaces every occurrence of key, left to right; e.g. ("You have $ in cash", "$", "$500") gives
 * "You have $500 in cash".
 */
private String searchReplace(String source, String key, String replace) {

 StringBuffer buffer = new StringBuffer();  int j = 0;  int i;
 int sourceLength = source.length(); int keyLength = key.length();
 while ((i = source.indexOf(key, j)) != -1)
 {
  buffer.append(source.substring(j, i));
  buffer.append(replace);
  j = i + keyLength;
 }
 // Appends the text after the last match, or the whole source when key never occurs.
 if (j < sourceLength)
  buffer.append(source.substring(j));
 return buffer.toString();
}


//-- buy sell code
public void buyDrugs(int _qty) {

 // Buys up to _qty of the clicked drug, limited first by drugQtyMax and then by free coat space,
 // and charges cash for the units actually added.
 int buyQty;

 if (_qty > drugQtyMax) {
  buyQty = drugQtyMax;
  print("buyDrugs - value out of bounds using drugQtyMax");
 }
 else {
  buyQty = _qty;
 }

 // A full coat buys nothing and shows the warning.
 if (coatValue < coatSize) {
  if (coatValue + buyQty < coatSize) {
   coatPockets[drugClick] = coatPockets[drugClick] + buyQty;
   coatValue = coatValue + buyQty;
   cash = cash - (buyQty * locationMarket[drugClick]);
  }
  else {
   // Example: 90 carried, capacity 100, buying 15 gives overFill 5, so 10 units are added and
   // charged.
   int overFill = (coatValue + buyQty) - coatSize;
   //set to max size
   coatPockets[drugClick] = coatPockets[drugClick] + (buyQty - overFill);
   coatValue = coatValue + (buyQty - overFill);
   cash = cash - ((buyQty - overFill) * locationMarket[drugClick]);
  }
 }
 else displayWarningDialog("Coat Full", getString("cf"));

 fillWidget();
}

/**
 * Sells _qty of the clicked drug at today's price; a request larger than the pocket changes
 * nothing.
 */
public void sellDrugs(int _qty) {

 if (_qty <= coatPockets[drugClick]) {
  cash = cash + (_qty * locationMarket[drugClick]);
  coatPockets[drugClick] = coatPockets[drugClick] - _qty;
  coatValue = coatValue - _qty;
 }
 else {
   print("bad sell value");
 }

 fillWidget();
}

/**
 * Opens the buy dialog for a click in column 3 or the sell dialog for column 1 on the clicked drug
 * row; a zero price, no cash or an empty pocket gets a warning instead.
 */
public void processWidget(ActionEvent e) {
String arg = e.getActionCommand();  //unused
 //log for now
 print("processWidget("+arg+") - "+"Column: "+ uiWidget.getColumn() + "  Row: "+uiWidget.getRow() );

  // The widget row is the drug index used by every buy and sell command that follows.
  drugClick = uiWidget.getRow();

  if (uiWidget.getColumn() == 3 ) {    //buy value buttonsd

    if (locationMarket[drugClick] != 0) {

     // Integer division, e.g. cash 2000 at price 960 gives 2; below one unit the buy dialog is not
     // opened.
     drugQtyMax = cash / locationMarket[drugClick] ;
     if (drugQtyMax > 0) {

       print("MaxQty: "+drugQtyMax);

       buyDialog = new MessageBox(this);
       buyDialog.setTitle("Buy...");
       buyDialog.useImageCanvas("images/dealer.gif");
       buyDialog.addChoice("Max","buy_Max");
       buyDialog.addInputbox();
       buyDialog.addChoice("Ok","buy_Ok");
       buyDialog.addChoice("Cancel","buy_Cancel");
       buyDialog.setCloseWindowCommand("Close");

       // Two passes: '#' becomes the quantity, then '$' the price.
       String message = searchReplace(getString("b"), "#", Integer.toString(drugQtyMax));
       buyDialog.ask(searchReplace(message,"$", "$"+locationMarket[drugClick] ));
     }
     else
      displayWarningDialog("Buy - "+ drugNames[drugClick], getString("no") );
    }
   else
     displayWarningDialog("Buy - "+ drugNames[drugClick], getString("db") );

  }       //end if tree


  if (uiWidget.getColumn() == 1) { //sell drugs buttonsd

    if (locationMarket[drugClick] != 0) {

     if (coatPockets[drugClick] > 0) {

      buyDialog = new MessageBox(this);
       buyDialog.setTitle("Sell...");
       buyDialog.useImageCanvas("images/dealer.gif");
       buyDialog.addChoice("Max","sell_Max");
       buyDialog.addInputbox();
       buyDialog.addChoice("Ok","sell_Ok");
       buyDialog.addChoice("Cancel","sell_Cancel");
       buyDialog.setCloseWindowCommand("Close");

      String message = searchReplace(getString("s"), "#", Integer.toString(coatPockets[drugClick]));
      buyDialog.ask(searchReplace(message,"$", "$"+locationMarket[drugClick] ));
     }

     else
      displayWarningDialog("Sell - "+ drugNames[drugClick], getString("ns") );
    }

    else
     displayWarningDialog("Sell - "+ drugNames[drugClick], getString("ds") );

  }       //end if tree: sell


}



/**
 * Rolls a recruit offer once per try; a failed roll blocks further tries until the next day.
 */
public void goPimp() {

  if (gameActive) {
   if (noHookers) {
    displayInfoDialog("Pimp", getString("hh"), "images/info.gif");
   }
   else {
     // About 40 percent of tries produce an offer, and about 30 percent of those are free, so
     // roughly 12 percent of tries are free.
     if ( randomBoolean(40) ) {
       if ( randomBoolean(30) ) {      //free hooker
        hookerCost = 0;
        displayHookerDialog("Pimp", getString("hs"));
       }
       else {
        // Cost of 100..400, charged only when Yes is chosen.
        hookerCost = 100 + randomInt(300);          //say between 100 and 400
        displayHookerDialog("Pimp", searchReplace(getString("hc"), "$", "$"+Integer.toString(hookerCost) ) );
       }
     }
     else {   //didn't get hookers
       displayInfoDialog("Pimp", getString("hh"), "images/info.gif");
       noHookers = true;     //no hookers for the rest of the day
     }
   }
  }
}

/**
 * The map sends jet_LocationSelected with the chosen index, read through getLocation, or
 * jet_cancel; jetDialog is separate from buyDialog.
 */
public void displayJetDialog() {

  jetDialog = new JetBox(this);
  jetDialog.setTitle("Jet - (" +localNames[currentLocal] + ")");
  jetDialog.useImageCanvas("images/citymap.gif");
  jetDialog.addChoice("Cancel","jet_cancel");
  jetDialog.setCloseWindowCommand("Close");
  jetDialog.ask("");

}

/**
 * Replaces buyDialog; its Ok sends Ok_Dialog, which destroys whatever buyDialog then holds.
 */
public void displayInfoDialog(String _title, String _message, String _image) {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle(_title);
  buyDialog.useImageCanvas(_image);
  buyDialog.addChoice("  Ok   ","Ok_Dialog");

  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(_message);
}

/**
 * Restores the previous buyDialog after showing the warning, so a following Commit_Deposit or
 * similar still reads the quantity from the dialog the player was using.
 */
public void displayWarningDialog(String _title, String _message) {
  MessageBox lastDialog = buyDialog;
  buyDialog = new MessageBox(this);
  buyDialog.setTitle(_title);
  buyDialog.useImageCanvas("images/alert.gif");
  buyDialog.addChoice("  Ok  ","Ok_Dialog");

  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(_message);
  buyDialog = lastDialog;
}

public void displayHookerDialog(String _title, String _message) {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle(_title);
  buyDialog.useImageCanvas("images/hooker2.gif");

  buyDialog.addChoice("  Yes  ","click_HookerYes");
  buyDialog.addChoice("  No  ","Ok_Dialog");

  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(_message);
}

/**
 * Each choice starts a game of that many days through newGame.
 */
public void displaySplashDialog() {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("New Game Length?");
  buyDialog.useImageCanvas("images/drugmoney.gif");

  buyDialog.addChoice("30 Day Game","b_NewGame30");
  buyDialog.addChoice("90 Day Game","b_NewGame90");

  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask("");
}

/**
 * Run is the only choice; its outcome is decided in actionPerformed.
 */
public void displayCopDialog() {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Cops!");
  buyDialog.useImageCanvas("images/cops.gif");
  buyDialog.addChoice("  Run  ","cop_run");

  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(getString("ca"));
}

/**
 * Pay Debt is offered only while there is debt; No leads on to the bank dialog.
 */
public void displayLoanSharkDialog() {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Loan Shark");
  buyDialog.useImageCanvas("images/query.gif");

  buyDialog.addChoice(" No ","Shark_No");
  if (debt > 0)
    buyDialog.addChoice("Yes, Pay Debt","Pay_Debt");
  buyDialog.addChoice("Yes, Get Cash","get_cash");

  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(getString("ls"));
}

/**
 * Deposit and Withdrawl each open an amount dialog handled by Commit_Deposit and Commit_Withdraw.
 */
public void displayBankDialog() {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Bank");
  buyDialog.useImageCanvas("images/query.gif");

  buyDialog.addChoice(" No ","Ok_Dialog");

  buyDialog.addChoice("Yes, Deposit","Bank_Deposit");
  buyDialog.addChoice("Yes, Withdrawl","Bank_Withdrawl");

  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(getString("bk"));
}

/**
 * Yes sends click_BuyCoat, which checks cash before upgrading.
 */
public void displayBuyCoatDialog() {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Bank");
  buyDialog.useImageCanvas("images/query.gif");

  buyDialog.addChoice("  No  ","Ok_Dialog");
  buyDialog.addChoice("  Yes  ","click_BuyCoat");

  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(getString("bc"));
}

/**
 * Lists the count at each location 1..7, one per line, when there is at least one recruit in
 * total.
 */
public void displayPimpMapDialog() {
  String message="";
  if (pimpValue > 0 ) {
    for (int i=1; i<= localNames.length-1; i++) {
      message = message + pimpArray[i] + " - " + localNames[i] + "\n";
    }
  }
  else {
    message = "You currently have\nno hookers to pimp."  ;
  }

  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Pimp Map");
  buyDialog.useImageCanvas("images/info.gif");

  buyDialog.addChoice("  Ok  ","Ok_Dialog");
  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(message);
}

/**
 * The loss is applied only when Ok sends click_RivalPimp.
 */
public void displayRivalPimpDialog() {
  buyDialog = new MessageBox(this);
  buyDialog.setTitle("Pimp");
  buyDialog.useImageCanvas("images/punch.gif");

  buyDialog.addChoice("  Ok  ","click_RivalPimp");
  buyDialog.setCloseWindowCommand("Close");
  buyDialog.ask(getString("rp"));
}


//-- Runtime code
public static void main (String args[]) {
 //create new instance

 print("[main]");
 // The constructor builds and shows the window, so main has nothing else to do.
 new DrugMoney();
}

/**
 * Prints only while DEBUG is true, so every log call is silent by default.
 */
public static void print(String info) {

 if (DEBUG)
  System.out.println("DrugMoney.class: "+ info);

}

}
