/*
 * Opens a window with an editable two-column START/END table of atom ranges, with Add, Delete,
 * Verify and OK buttons. Rows are held as string pairs in the inner table model. Table row 0
 * repeats the headers and cannot be edited, so table row n is list index n-1. A selection listener
 * and an ESC key listener store the bounds of the selected rows in the model, and Delete uses
 * them. Verify parses every pair into integers, drops pairs that fail, and stores the resulting
 * AtomRange on the Parameter. OK does the same and also sets the atom-range flag before closing.
 */
package gui.menus;

import Integration.AtomRange;
import Integration.Parameter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class AtomRangeSelector {

	JTable jt = null;
	Parameter parameter = null;
	JFrame jf;
	AtomRangeTableModel atomRangeTableModel;
	
	class AtomRangeTableModel extends AbstractTableModel {	
		
		String[] headers = {"START", "END"};
		/**
		 * These are table row indices, header row included. The selection and ESC listeners set
		 * them, and del_rows reads them.
		 */
		int startRow;
		int endRow;
		LinkedList<String[]> data_list = new LinkedList<String[]>();
		
		public AtomRangeTableModel()
		{	
		}
		
		@Override
		public String getColumnName(int c){	
			return headers[c];
		}

		@Override
		public int getRowCount(){
			// The extra row is the header row, so an empty list still shows one row.
			return 1+data_list.size();
		}

		@Override
		public boolean isCellEditable(int r, int c){
			if(r >= 1)
				return true;
			return false;
		}
		
		@Override
		public int getColumnCount(){
			return headers.length;
		}
		
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if(rowIndex == 0){
				return headers[columnIndex];
			}
			rowIndex--;
			if(data_list.size() > 0)
				return data_list.get(rowIndex)[columnIndex];
		
			// This value is reached only if a data row is requested while the list is empty.
			return "EMPTY";	
		}
		
		@Override
		public void setValueAt(Object value, int r, int c)
	    {
			if(r == 0) return;
			
			// This shifts from table row to list index; for example, table row 2 is data_list
			// index 1.
			r--;
			
			String[] data = data_list.get(r);
			data[c] = (String)value;
			
			data_list.set(r, data);
	    }
		
		/**
		 * Add a row to table model
		 */
		public void add_row()
		{
			// The "?" placeholders fail parsing, so verify drops a row that was never filled in.
			data_list.add(new String[]{"?", "?"});
		}
		
		/**
		 * Delete rows by range
		 */
		public void del_rows()
		{
			System.out.println("deleting rows s="+startRow+" e="+endRow);
			/* Ensure we never delete header row */
			if(startRow == 0) startRow++;
			for(int count = 0; count < endRow - startRow + 1 && data_list.size() != 0; count++)
				data_list.remove(startRow-1);
		}
	}
		
	/**
	 * The model lives as long as this selector. ConfigMenuManager builds a new selector on each
	 * click, so each window starts with no rows.
	 */
	public AtomRangeSelector (Parameter parameter){
		this.parameter = parameter;
		atomRangeTableModel = new AtomRangeTableModel();
	}
		
	public void selectAtomRange () {
			
		// Without a Parameter there is nowhere to store the result, so no window opens.
		if (parameter == null)
			return;
			
		jt = new JTable(atomRangeTableModel);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					/* Copy the selected rows' bounds to table model; no selection is 0, as ESC sets it */
					
					atomRangeTableModel.startRow = Math.max(0, jt.getSelectionModel().getMinSelectionIndex());
					// When nothing is selected, the selection model reports -1, and the clamp
					// turns that into 0.
					atomRangeTableModel.endRow = Math.max(0, jt.getSelectionModel().getMaxSelectionIndex());
				}
			}
				
		);
			
		/* Define key listener so ESC clears selection */
		jt.addKeyListener(new KeyListener(){

			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyChar() == KeyEvent.VK_ESCAPE){
					jt.clearSelection();
					atomRangeTableModel.startRow = 0;
					atomRangeTableModel.endRow = 0;
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {}

			@Override
			public void keyTyped(KeyEvent e) {}
		}
		);
			
		jf = new JFrame();
		JPanel jp = new JPanel();

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
		jp.add(jt);

		/* Add button for new row */
		JButton jButton_add_range = new JButton("Add");
		jButton_add_range.addActionListener(
				new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent e) {
						atomRangeTableModel.add_row();
						// revalidate and pack resize the table and window to the new row count.
						jt.revalidate();
						jf.pack();
					}	
				}
			);
				
			jp.add(jButton_add_range);
				
			/* Add button to delete */
			JButton jButton_del_range = new JButton("Delete");
			jButton_del_range.addActionListener(
				new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent e) {
						atomRangeTableModel.del_rows();
						jt.revalidate();
						jf.pack();
					}	
				}
			);
				
			jp.add(jButton_del_range);
				
			/* Add button to verify */
			JButton jButton_verify = new JButton("Verify");
			jButton_verify.addActionListener(
				new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent e) {
						// Verify can be pressed repeatedly; each press rebuilds the range from the
						// rows still in the table.
						verify();
					}
				}
				);
			
			jp.add(jButton_verify);
			
			/* Add button to OK */
			JButton jButton = new JButton("OK");
			jButton.addActionListener(
				new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent e) {
						// verify stores the parsed range before the flag is set. The flag is set
						// even when every row was dropped.
						verify();
						parameter.set_flag_atomrange(true);
						jf.dispose();
					}
				}
			);

			jp.add(jButton);
			
			jf.getContentPane().add(jp);

			jf.setTitle("ATOM RANGE SPECIFICATION");
			jf.setLocationRelativeTo(null);
			// Closing with the title-bar button stores nothing; only Verify and OK write to the
			// Parameter.
			jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				
			jf.pack();
				
			jf.setVisible(true);
		}
		
		/** 
		 * Verifies current table data, sets atom range
		 */
		private void verify(){
			
			// A cell still being edited, typed into without Enter, goes to the model first.
			if(jt.isEditing())
				jt.getCellEditor().stopCellEditing();
			// A fresh AtomRange is built each time, so the stored range reflects only the rows
			// present now.
			AtomRange ar = new AtomRange();
			
			ListIterator<String[]> li = atomRangeTableModel.data_list.listIterator();
			
			while(li.hasNext()){
				String[] data = li.next();
				try {
					// Example: {"5","12"} adds the range 5 to 12. {"?","?"} or {"5",""} throws
					// NumberFormatException.
					int start = Integer.parseInt(data[0]);
					int end = Integer.parseInt(data[1]);
					ar.addRange(start, end);
				} catch (NumberFormatException e) {
					// Removing through the iterator keeps the iteration valid and also removes the
					// bad row from the table.
					li.remove();
				}
			}
			
			// The range is stored even when it holds no rows.
			parameter.setAtomRange(ar);
			
			jt.revalidate();
			jf.pack();
		}
		
}
