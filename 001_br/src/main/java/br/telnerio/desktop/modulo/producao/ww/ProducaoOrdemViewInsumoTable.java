/*
 * Table of ProducaoOrdemOperacaoInsumo rows that colours one column by each row's stock balance
 * while the owning view has isSaldoEstoque set. Every cell passes through prepareRenderer, which
 * takes the component built by UnicoTable and then adjusts its colours.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.WindowListenerBuilder;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class ProducaoOrdemViewInsumoTable
		extends UnicoTable<ProducaoOrdemOperacaoInsumo> {
	
	ProducaoOrdemViewInsumoTable(ProducaoOrdemView producaoOrdemView, List dadosIniciais, boolean exibirColunaCorForeground) {
		super(dadosIniciais, exibirColunaCorForeground);
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
		Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
		// Only cells in the column whose identifier equals the IIiiIiiiiIIii result are coloured.
		// The column and the row object are looked up on the view's getTabelaInsumo(), and other
		// cells keep the background chosen by super.
		if (this.outer.isSaldoEstoque && this.outer.getTabelaInsumo().getColumnModel().getColumn(vColIndex).getIdentifier().equals(WindowListenerBuilder.IIiiIiiiiIIii(""))) {
			ProducaoOrdemOperacaoInsumo insumo = this.outer.getTabelaInsumo().getObjeto(rowIndex);
			if (insumo != null) {
				// A balance of zero or below paints red and any positive balance paints green; for
				// example, 0 is red and 0.01 is green.
				if ((insumo.getSaldoEstoque().compareTo(BigDecimal.ZERO)) <= 0) {
					c.setBackground(UnicoPaletaCor.RED.getCor());
				} else {
					c.setBackground(UnicoPaletaCor.GREEN.getCor());
				}
			}
		}
		// The foreground is forced to black on every cell, coloured or not.
		c.setForeground(Color.BLACK);
		return c;
	}

	private final ProducaoOrdemView outer;
}
