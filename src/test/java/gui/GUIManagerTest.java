/*
 * Builds a GUIManager on the event thread, then finds the open JFrame that has a menu bar. It
 * checks that the File menu's single item changes its text as the Mode menu's items are clicked,
 * and that it changes back.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Integration.Runner;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Needs a display: run under Xvfb where there is none. */
class GUIManagerTest
{
  @Test
  void fileMenuOffersTheCurrentModesItem() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> new GUIManager(new Runner()));
    SwingUtilities.invokeAndWait(() -> {
      // findFirst().get() throws when no such frame is open, which fails the test.
      JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
          .filter(f -> f instanceof JFrame && ((JFrame) f).getJMenuBar() != null).findFirst().get();
      JMenu file = frame.getJMenuBar().getMenu(0);
      JMenu mode = frame.getJMenuBar().getMenu(1);

      assertEquals(1, file.getItemCount());
      assertEquals("Select PDB file", file.getItem(0).getText());

      mode.getItem(1).doClick();
      assertEquals("Select multiple file list", file.getItem(0).getText());

      mode.getItem(0).doClick();
      assertEquals(1, file.getItemCount());
      assertEquals("Select PDB file", file.getItem(0).getText());
      // Disposing the frame on the event thread keeps it from being found by a later test.
      frame.dispose();
    });
  }
}
