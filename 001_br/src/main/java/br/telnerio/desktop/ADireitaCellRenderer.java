/*
 * Table cell renderer that right-aligns cell content, otherwise keeping default rendering.
 */
package br.telnerio.desktop;

import javax.swing.table.DefaultTableCellRenderer;

public class ADireitaCellRenderer extends DefaultTableCellRenderer
{
	public ADireitaCellRenderer()
	{
		super();
		this.setHorizontalAlignment( ADireitaCellRenderer.RIGHT );
	}
}
