// Stand-in for the commercial JIDE grid TableModelWrapperUtils (not served by any registry): unwraps the model wrappers of this package.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class TableModelWrapperUtils {

	public static TableModel getActualTableModel(TableModel model) {
		while (model instanceof TableModelWrapper) {
			model = ((TableModelWrapper) model).getActualModel();
		}
		return model;
	}

	public static TableModel getActualTableModel(TableModel model, Class<?> modelClass) {
		while (model != null && !modelClass.isInstance(model) && model instanceof TableModelWrapper) {
			model = ((TableModelWrapper) model).getActualModel();
		}
		return model;
	}

	public static int getActualRowAt(TableModel model, int row) {
		while (model instanceof TableModelWrapper && row >= 0) {
			row = ((TableModelWrapper) model).getActualRowAt(row);
			model = ((TableModelWrapper) model).getActualModel();
		}
		return row;
	}

	public static int getActualRowAt(TableModel model, int row, Class<?> modelClass) {
		while (model != null && !modelClass.isInstance(model) && model instanceof TableModelWrapper && row >= 0) {
			row = ((TableModelWrapper) model).getActualRowAt(row);
			model = ((TableModelWrapper) model).getActualModel();
		}
		return row;
	}

	/** Column wrappers are not used here: the column index is the model's. */
	public static int getActualColumnAt(TableModel model, int column) {
		return column;
	}

	public static int getRowAt(TableModel model, int actualRow) {
		if (model instanceof TableModelWrapper) {
			int inner = getRowAt(((TableModelWrapper) model).getActualModel(), actualRow);
			return inner < 0 ? -1 : ((TableModelWrapper) model).getVisualRowAt(inner);
		}
		return actualRow;
	}
}
