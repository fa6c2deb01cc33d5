package br.telnerio.commons.core.util;

import javax.swing.table.TableCellRenderer;

/**
 * A renderer the system's grids accept for a column.
 */
public interface UnicoTableCellRenderer extends TableCellRenderer {
}
