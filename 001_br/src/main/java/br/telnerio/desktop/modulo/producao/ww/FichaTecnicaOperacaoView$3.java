/*
 * Input table that colors the stock-balance cell of each row by its value, but only while the
 * view's isSaldoEstoque flag is set. Every cell's text is forced to black.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class FichaTecnicaOperacaoView$3 extends UnicoTable<FichaTecnicaProduto> {

	final FichaTecnicaOperacaoView view;

    FichaTecnicaOperacaoView$3(FichaTecnicaOperacaoView view, List arg0, boolean arg1) {
        this.view = Objects.requireNonNull(view);
        super(arg0, arg1);
    }

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
		Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
		FichaTecnicaProduto object = null;
		// All three conditions must hold: balance mode is on, the column's identifier is the
		// ExceptionHandler text, and the row has an object. Otherwise the background is left as
		// the renderer set it.
		if(view.isSaldoEstoque && view.getTabelaInsumo().getColumnModel().getColumn(vColIndex).getIdentifier().equals(ExceptionHandler.IIiiIiiiiIIii("")) && (object=(FichaTecnicaProduto)view.getTabelaInsumo().getObjeto(rowIndex))!=null){
			// compareTo ignores scale, so 0.00 and -1 give red, while 0.5 gives green.
			if(object.getSaldoEstoque().compareTo(BigDecimal.ZERO)<=0){
				c.setBackground(UnicoPaletaCor.RED.getCor());
			}
			else{
				c.setBackground(UnicoPaletaCor.GREEN.getCor());
			}
		}
		// Applied to every cell, colored or not, so text stays readable on the red and green
		// backgrounds.
		c.setForeground(Color.BLACK);
		return c;
	}
}
