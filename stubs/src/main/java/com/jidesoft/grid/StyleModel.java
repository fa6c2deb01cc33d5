// Stand-in for the commercial JIDE grid StyleModel (not served by any registry): a table model that gives each cell a CellStyle.
package com.jidesoft.grid;

public interface StyleModel {

	CellStyle getCellStyleAt(int rowIndex, int columnIndex);

	boolean isCellStyleOn();
}
