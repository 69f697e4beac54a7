/*
 * Plays through Player each job the game gives MessageBox: the opening length box, buying and
 * selling with typed and Max amounts and their warnings, a loan payment corrected in the same box,
 * hiring a hooker with the Pimp Map, and How To Play. Each test checks the box text and the game's
 * fields after each answer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The jobs that run through MessageBox, played with the mouse and keys. */
public class MessageBoxTest {

  @After
  public void close() {
    Player.closeAll();
  }

  @Test
  public void startAsksTheLengthAndEachChoiceStartsThatGame() throws Exception {
    // A bare Player leaves the length box open, so no game is active until a length is chosen.
    Player player = new Player();
    assertEquals("New Game Length?", player.box().getTitle());
    assertFalse((Boolean) player.get("gameActive"));
    player.choose("30 Day Game");
    assertNull(player.openBox());
    assertTrue((Boolean) player.get("gameActive"));
    assertEquals(30, player.getInt("days"));
    player.menu("New Game - Long");
    assertEquals(90, player.getInt("days"));

    // A second game, so that the 90 day choice is also checked from the length box and not only
    // from the menu.
    Player other = new Player();
    other.choose("90 Day Game");
    assertEquals(90, other.getInt("days"));
    other.menu("New Game - Short");
    assertEquals(30, other.getInt("days"));
  }

  @Test
  public void buyTypedAndMaxAndItsWarnings() throws Exception {
    Player player = Player.playing();
    int[] prices = (int[]) player.get("locationMarket");
    int[] pockets = (int[]) player.get("coatPockets");
    prices[5] = 150;

    // Column 3, row 5 buys item 5. With 2000 cash at 150 each, 13 fit (1950), while 14 would cost
    // 2100. Buying 2 leaves 1700.
    player.clickTable(3, 5);
    assertEquals("You can buy up to 13\nat $150 each.\nHow many?\n", player.message());
    player.type("2");
    player.choose("Ok");
    assertNull(player.openBox());
    assertEquals(2, pockets[5]);
    assertEquals(1700, player.getInt("cash"));

    // Max buys what the cash allows (11), trimmed to the room left in the coat (5).
    player.set("coatValue", 95);
    player.clickTable(3, 5);
    player.choose("Max");
    // The 2 already held plus the 5 that fit make 7. Cash is 1700 - 5 × 150 = 950.
    assertEquals(7, pockets[5]);
    assertEquals(100, player.getInt("coatValue"));
    assertEquals(950, player.getInt("cash"));

    // With the coat full the warning closes, and so does the buy box under it.
    player.clickTable(3, 5);
    player.type("1");
    player.choose("Ok");
    assertTrue(player.message().startsWith("You don't have the\nroom in your coat!"));
    player.choose("Ok");
    assertNull(player.openBox());
    assertEquals(7, pockets[5]);

    // A price of 0 means nobody sells, so only a warning opens.
    prices[2] = 0;
    player.clickTable(3, 2);
    assertTrue(player.message().startsWith("There currently is no\none selling"));
    player.choose("Ok");

    // At 1200 not even one item fits the 950 cash. The warning ends the buy and leaves cash and
    // both items unchanged.
    prices[1] = 1200;
    player.clickTable(3, 1);
    assertTrue(player.message().startsWith("You don't have enough cash!"));
    player.choose("Ok");
    assertNull(player.openBox());
    assertEquals(950, player.getInt("cash"));
    assertEquals(0, pockets[1] + pockets[2]);
  }

  @Test
  public void sellTypedAndTheWarningForNothingHeld() throws Exception {
    Player player = Player.playing();
    int[] prices = (int[]) player.get("locationMarket");
    int[] pockets = (int[]) player.get("coatPockets");
    prices[5] = 150;
    // Buys 3 at 150 first, leaving 1550 cash and 3 in the coat, so there is something to sell.
    player.clickTable(3, 5);
    player.type("3");
    player.choose("Ok");

    prices[5] = 200;
    player.clickTable(1, 5);
    assertEquals("You can sell up to 3\n at $200 each.\nHow many?\n", player.message());
    player.type("2");
    player.choose("Ok");
    assertNull(player.openBox());
    assertEquals(1, pockets[5]);
    assertEquals(1, player.getInt("coatValue"));
    // Selling 2 of the 3 leaves 1 in the coat, and cash is 1550 + 2 × 200 = 1950.
    assertEquals(2000 - 450 + 400, player.getInt("cash"));

    prices[6] = 300;
    // Item 6 has a price, but none of it is held.
    player.clickTable(1, 6);
    assertTrue(player.message().startsWith("You don't have any to sell!"));
    player.choose("Ok");
    assertNull(player.openBox());
  }

  @Test
  public void aRefusedAmountCanBeCorrectedInTheSameBox() throws Exception {
    Player player = Player.playing();
    player.later(new Runnable() { public void run() { player.game.displayLoanSharkDialog(); } });
    player.choose("Yes, Pay Debt");
    // The 5000 is over the 2000 cash. Because the loan box has an input field, it stays open under
    // the warning, so after Ok it takes a new amount.
    player.type("5000");
    player.choose("Ok");
    assertTrue(player.message().startsWith("You don't have enough cash!"));
    player.choose("Ok");

    assertTrue(player.message().startsWith("You owe the loan shark $2000"));
    player.type("500");
    player.choose("Ok");
    // Paying 500 takes both debt and cash from 2000 to 1500, and the bank offer follows.
    assertEquals(1500, player.getInt("debt"));
    assertEquals(1500, player.getInt("cash"));
    assertTrue(player.message().startsWith("Do you want to visit\nthe bank?"));
    player.choose("No");
    assertNull(player.openBox());
  }

  @Test
  public void pimpHiresAndPimpMapListsThem() throws Exception {
    Player player = Player.playing();
    int place = player.getInt("currentLocal");
    // Pimp may answer "No hookers", so the loop presses it until pimpValue is no longer 0, at most
    // 50 times.
    for (int tries = 0; player.getInt("pimpValue") == 0; tries++) {
      assertTrue("no hooker offered in 50 tries", tries < 50);
      player.press("Pimp");
      if (player.message().startsWith("No hookers")) {
        player.choose("Ok");
        player.set("noHookers", false);   // a new day would clear it
        continue;
      }
      int cost = player.getInt("hookerCost");
      player.choose("Yes");
      // Only one hire happens before the loop ends, so cash is 2000 less that one cost.
      assertEquals(2000 - cost, player.getInt("cash"));
    }
    assertEquals(1, ((int[]) player.get("pimpArray"))[place]);

    player.menu("Pimp Map");
    // The map shows the hired hooker as a line of "1 - " and the place's name.
    assertTrue(player.message().contains("\n1 - " + player.game.localNames[place] + "\n"));
    player.choose("Ok");
    assertNull(player.openBox());
  }

  @Test
  public void howToPlayShowsItsText() throws Exception {
    Player player = Player.playing();
    player.menu("How To Play...");
    assertEquals("How to Play...", player.box().getTitle());
    assertTrue(player.message().startsWith("Deal drugs and pimp on the\nstreets of New York"));
    player.choose("Ok");
    assertNull(player.openBox());
  }
}
