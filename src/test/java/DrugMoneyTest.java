import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

/** Jobs of the main window that need no box of their own. */
public class DrugMoneyTest {

  @After
  public void close() {
    Player.closeAll();
  }

  /** Plays a game in another JVM until Game > Exit; see exitEndsTheProgram. */
  public static void main(String[] args) throws Exception {
    Player player = new Player();
    player.choose("30 Day Game");
    player.menu("Exit");
  }

  @Test
  public void exitEndsTheProgram() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process game = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "DrugMoneyTest")
        .inheritIO().start();
    boolean ended = game.waitFor(30, TimeUnit.SECONDS);
    game.destroyForcibly();
    assertTrue("the game is still running", ended);
    assertEquals(0, game.exitValue());
  }
}
