/*
 * Checks the coat offer and Game > Exit through Player. At 1000 cash, Yes raises coatSize to 200
 * and leaves 800 cash. At 100 cash, Yes brings only a warning and changes neither field. The exit
 * test runs this class's main in a separate JVM, where Exit must end the process with status 0
 * within 30 seconds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

/** The coat offer's price, and Game > Exit. */
public class DrugMoneyTest {

  @After
  public void close() {
    Player.closeAll();
  }

  /** Plays a game in another JVM until Game > Exit; see exitEndsTheProgram. */
  public static void main(String[] args) throws Exception {
    Player player = Player.playing();
    player.menu("Exit");
  }

  @Test
  public void theLargerCoatCosts200() throws Exception {
    final Player player = Player.playing();
    // The offer goes through later because its box is modal, so a direct call would block until
    // the box closed.
    Runnable offer = new Runnable() { public void run() { player.game.displayBuyCoatDialog(); } };
    player.set("cash", 1000);
    player.later(offer);
    player.choose("Yes");
    assertEquals(200, player.getInt("coatSize"));
    assertEquals(800, player.getInt("cash"));

    player.set("coatSize", 100);
    player.set("cash", 100);
    player.later(offer);
    player.choose("Yes");
    assertTrue(player.message().startsWith("You don't have enough cash!"));
    player.choose("Ok");
    assertNull(player.openBox());
    assertEquals(100, player.getInt("coatSize"));
    assertEquals(100, player.getInt("cash"));
  }

  @Test
  public void exitEndsTheProgram() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process game = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "DrugMoneyTest")
        .inheritIO().start();
    // On a timeout the child is killed before the assertion fails, so it does not outlive the
    // test.
    boolean ended = game.waitFor(30, TimeUnit.SECONDS);
    game.destroyForcibly();
    assertTrue("the game is still running", ended);
    assertEquals(0, game.exitValue());
  }
}
