/*
 * Plays the Jet box and the events of a day through Player, reading and setting the game's fields.
 * Jets start new days, and New Jersey offers the loan shark and then the bank. The cop, rival pimp
 * and pay-out boxes are opened directly on the event thread. Where the outcome is random, a test
 * either accepts each possible result or retries until the one it checks appears.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

/** Jet and the new day it starts, played with the mouse and keys. */
public class JetBoxTest {

  @After
  public void close() {
    Player.closeAll();
  }

  @Test
  public void jetToAnotherPlaceStartsANewDay() throws Exception {
    Player player = Player.playing();
    // Cloned so that the comparison after the jet still sees the old prices, even if the game
    // refills this same array.
    int[] prices = ((int[]) player.get("locationMarket")).clone();
    player.set("copPrecentage", 0);   // a bust would end the game
    player.press("Jet");
    player.choose("Long Island");   // the start is never there
    // Clicks the first button of each box the new day opens, whichever random events come up.
    player.answerAll();
    // From 30 days one jet leaves 29. Long Island is localNames[7]. The starting debt of 2000
    // grows 10% to 2200 over the day.
    assertEquals(29, player.getInt("days"));
    assertEquals(7, player.getInt("currentLocal"));
    assertEquals("Long Island", player.panel("location"));
    assertEquals(2200, player.getInt("debt"));
    assertFalse(Arrays.equals(prices, (int[]) player.get("locationMarket")));

    // Jetting to the place already held opens no box and keeps the day count.
    player.press("Jet");
    player.choose("Long Island");
    assertNull(player.openBox());
    assertEquals(29, player.getInt("days"));
  }

  @Test
  public void newJerseyHasTheLoanSharkAndTheBank() throws Exception {
    Player player = Player.playing();
    player.press("Jet");
    player.choose("New Jersey");
    assertTrue(player.message().startsWith("Do you want to visit\nthe loan shark?"));
    player.choose("Yes, Pay Debt");
    player.type("200");
    player.choose("Ok");
    // The jet here made the debt 2200, so paying 200 leaves 2000. Cash goes 2000 - 200 - 800
    // deposited = 1000.
    assertEquals(2000, player.getInt("debt"));
    player.choose("Yes, Deposit");
    player.type("800");
    player.choose("Deposit");
    assertNull(player.openBox());
    assertEquals(800, player.getInt("bank"));
    assertEquals(1000, player.getInt("cash"));

    player.set("copPrecentage", 0);   // no bust on the way
    player.press("Jet");
    player.choose("Bronx");
    player.answerAll();
    player.press("Jet");
    player.choose("New Jersey");
    player.choose("No");
    player.choose("Yes, Withdrawl");
    assertTrue(player.message().startsWith("You have $865 in the bank"));   // 4% a day, twice
    player.type("500");
    player.choose("Withdraw");
    assertNull(player.openBox());
    // The trip to Bronx and back is two days, so 800 becomes 832 and then 865. Withdrawing 500
    // leaves 365, and cash becomes 1000 + 500 = 1500.
    assertEquals(365, player.getInt("bank"));
    assertEquals(1500, player.getInt("cash"));
  }

  @Test
  public void runningFromTheCopsEscapesOrEndsTheGame() throws Exception {
    final Player player = Player.playing();
    // Run takes a random branch, so both outcomes are checked below, each tied to gameActive.
    player.later(new Runnable() { public void run() { player.game.displayCopDialog(); } });
    player.choose("Run");
    String outcome = player.message();
    player.choose("Ok");
    if (outcome.startsWith("You ran and got away"))
      assertTrue((Boolean) player.get("gameActive"));
    else {
      assertTrue(outcome.startsWith("You try to escape the\ncops, but you are too\nslow."));
      assertFalse((Boolean) player.get("gameActive"));
    }
  }

  @Test
  public void aRivalPimpTakesAHookerAndHealth() throws Exception {
    final Player player = Player.playing();
    int place = player.getInt("currentLocal");
    ((int[]) player.get("pimpArray"))[place] = 2;
    player.set("pimpValue", 2);
    player.later(new Runnable() { public void run() { player.game.displayRivalPimpDialog(); } });
    player.choose("Ok");
    assertEquals(1, player.getInt("pimpValue"));
    assertEquals(1, ((int[]) player.get("pimpArray"))[place]);
    int health = player.getInt("health");
    assertTrue("health " + health, health >= 80 && health <= 95);
  }

  @Test
  public void aPayOutAddsWhatItsBoxSays() throws Exception {
    final Player player = Player.playing();
    final int place = player.getInt("currentLocal");
    Pattern collected = Pattern.compile("You collect \\$(\\d+)\\.");
    // Each try restores 3 hookers and calls collectPimp again, up to 50 tries, until a pay-out
    // message appears. The other outcomes are checked on the way.
    for (int tries = 0; ; tries++) {
      assertTrue("no pay-out in 50 days", tries < 50);
      ((int[]) player.get("pimpArray"))[place] = 3;
      player.set("pimpValue", 3);
      int cash = player.getInt("cash");
      player.later(new Runnable() { public void run() { player.game.collectPimp(place); } });
      String message = player.message();
      player.choose("Ok");
      // Line breaks become spaces so that the pattern can match an amount split across lines.
      Matcher paid = collected.matcher(message.replace("\n", " "));
      if (paid.find()) {
        assertEquals(cash + Integer.parseInt(paid.group(1)), player.getInt("cash"));
        return;
      }
      if (message.startsWith("One of your hookers")) {
        assertEquals(2, player.getInt("pimpValue"));
        assertTrue(player.getInt("cash") <= cash);
      }
      else
        assertEquals(cash, player.getInt("cash"));
    }
  }

  @Test
  public void jetOnTheLastDayEndsTheGame() throws Exception {
    Player player = Player.playing();
    // With one day left the jet uses it up. The game ends and the panel's display goes off, after
    // which Jet and Pimp open no box.
    player.set("days", 1);
    player.press("Jet");
    player.choose("Long Island");
    player.answerAll();
    assertEquals(0, player.getInt("days"));
    assertFalse((Boolean) player.get("gameActive"));
    assertFalse((Boolean) player.panel("displayOn"));

    player.press("Jet");
    player.press("Pimp");
    assertNull(player.openBox());
  }
}
