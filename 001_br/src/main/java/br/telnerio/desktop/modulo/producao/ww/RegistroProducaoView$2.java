/*
 * Item table for the production view that formats columns 3 and 4 by the unit of measure in column
 * 2. Each time its data changes, it asks the view to show the inputs for the last item.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
class RegistroProducaoView$2 extends UnicoTable<RegistroProducaoItem> {

	final RegistroProducaoView view;

	RegistroProducaoView$2(RegistroProducaoView registroProducaoView,
			List<UnicoTableModelTwoColuna> obj) {
		Objects.requireNonNull(registroProducaoView);
		view = registroProducaoView;
		super(obj);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		int coluna = 3;
		int coluna1 = 4;
		int coluna2 = 2;
		// For columns 3 and 4, the unit code in column 2 is looked up on each render call. A known
		// code gets a BigDecimalCellRenderer built with that unit's decimal places; an empty or
		// unknown code falls back to the default renderer.
		if (column >= coluna && column <= coluna1) {
			String codigoUnidadeMedida = (String) getValueAt(row, coluna2);
			if (!Util.stringNullOrEmpty(codigoUnidadeMedida)) {
				Unidademedida unidademedida = UnidademedidaCommonRN.getInstance()
						.buscarUnidademedidaPorCodigo(codigoUnidadeMedida);
				if (unidademedida != null) {
					return new BigDecimalCellRenderer(0, unidademedida.getCasasdecimais());
				}
			}
		}
		return super.getCellRenderer(row, column);
	}


	@Override
	public void fireTableDataChanged() {
		// The view update comes after the parent's notification, so it works on the table's new
		// data.
		super.fireTableDataChanged();
		view.mostrarInsumoUltimoItem();
	}
	
	private static final long serialVersionUID = 1L;
}
