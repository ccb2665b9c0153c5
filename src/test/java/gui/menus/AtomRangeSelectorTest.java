/*
 * Opens the atom range dialog, fills rows through its table and buttons, deletes one row and
 * leaves one cell still being edited. It then checks the AtomRange that OK stores in the
 * Parameter. Everything runs in a single invokeAndWait, so all the Swing calls happen on the event
 * thread.
 */
package gui.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Integration.Parameter;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Needs a display: run under Xvfb where there is none. */
class AtomRangeSelectorTest
{
  static void click(AtomRangeSelector selector, String text)
  {
    // Looks through the buttons of the content pane's first component and clicks each one whose
    // label matches.
    for(Component c : ((Container) selector.jf.getContentPane().getComponent(0)).getComponents())
      if(c instanceof JButton && text.equals(((JButton) c).getText()))
        ((JButton) c).doClick();
  }

  @Test
  void deleteTakesTheSelectedRowOnlyAndOkTakesTheCellBeingTyped() throws Exception
  {
    Parameter parameter = new Parameter(null);
    AtomRangeSelector selector = new AtomRangeSelector(parameter);
    SwingUtilities.invokeAndWait(() -> {
      selector.selectAtomRange();
      for(int row = 1; row <= 3; row++)
      {
        click(selector, "Add");
        selector.jt.setValueAt("" + (10 * row), row, 0);
        selector.jt.setValueAt("" + (10 * row + 5), row, 1);
      }
      selector.jt.setRowSelectionInterval(1, 1);
      // The second call replaces the first selection, so only row 3, which holds (30,35), is
      // selected when Delete is clicked.
      selector.jt.setRowSelectionInterval(3, 3);
      click(selector, "Delete");

      // Starts editing row 2, column 1 and types 29 without ending the edit. OK must take the
      // editor's text, so the range becomes (20,29) instead of (20,25).
      assertTrue(selector.jt.editCellAt(2, 1));
      ((JTextField) selector.jt.getEditorComponent()).setText("29");
      click(selector, "OK");
    });

    assertEquals("(10,15) (20,29) \n", parameter.getAtomRange().toString());
  }
}
