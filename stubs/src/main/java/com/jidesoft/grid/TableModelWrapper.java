// Stand-in for the commercial JIDE grid TableModelWrapper (not served by any registry): a table model laid over another one.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public interface TableModelWrapper extends TableModel {

	TableModel getActualModel();

	int getActualRowAt(int visualRow);

	int getVisualRowAt(int actualRow);
}
