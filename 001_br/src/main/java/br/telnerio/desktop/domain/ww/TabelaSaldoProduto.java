/*
 * Table of balance rows held as HashMaps keyed by column identifier, tied to one
 * ConsultaSaldoProdutoPorFilial. Each column after the first gets a new BigDecimalCellRenderer.
 * While the getCheckMostrarSaldoPrevisto checkbox is selected, reading a cell records it in the
 * window's getCelulasParaProcessar collection when its column name has a given prefix and its row
 * map holds null. Painting the table therefore gathers the empty cells for later processing.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class TabelaSaldoProduto extends UnicoTable<HashMap<String, Object>>
{
	final ConsultaSaldoProdutoPorFilial filial;
	
	TabelaSaldoProduto(ConsultaSaldoProdutoPorFilial filial)
	{
		Objects.requireNonNull(filial);
		this.filial = filial;
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) 
	{
		// Column 0 keeps the default renderer; a new renderer object is created on every call,
		// which means once per cell painted.
		if( column > 0)
		{
			return new BigDecimalCellRenderer();
		}
		return super.getCellRenderer(row, column);
	}
	
	@Override
	public Object getValueAt(int row, int column) 
	{
		if( this.filial.getCheckMostrarSaldoPrevisto().isSelected() )
		{
			String columnName = getColumnModel().getColumn(column).getIdentifier().toString();
			if( columnName != null && columnName.startsWith(TemaCorUtil.IIiiIiiiiIIii(""))
							&& (BigDecimal)getFonteDados().get(row).get(columnName) == null )
			{
				// A cell read again while its value is still null is added again, unless the
				// collection returned by getCelulasParaProcessar rejects duplicates.
				this.filial.getCelulasParaProcessar().add( new ConsultaSaldoProdutoPorFilial.Celula(columnName, row, column));
			}
		}
		return super.getValueAt(row, column);
	}
}
