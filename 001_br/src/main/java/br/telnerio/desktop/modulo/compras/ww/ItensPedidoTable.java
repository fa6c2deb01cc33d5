package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import java.util.List;
import java.util.Objects;

class ItensPedidoTable extends UnicoTable<PedidoCompraItem> {

	/**
	 * <p><code>ItensPedidoTable</code></p>
	 * @param view
	 * @param list
	 */
	@SuppressWarnings("rawtypes")
	ItensPedidoTable(PedidoCompraView view, List list) {
		super(list);
		Objects.requireNonNull(view);
		this.view = view;
	}

	/**
	 * Na coluna indicadora (16 quando calcula impostos, 7 caso contrário),
	 * troca o valor por um texto conforme ele seja 1 ou não.
	 * @param rowIndex
	 * @param columnIndex
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (view.calcularImpostos) {
			if (columnIndex == 16) {
				if (super.getValueAt(rowIndex, columnIndex).equals(1)) {
					return LogCampoItem.IIiiIiiiiIIii("");
				}
				return RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("");
			}
		} else if (columnIndex == 7) {
			if (super.getValueAt(rowIndex, columnIndex).equals(1)) {
				return LogCampoItem.IIiiIiiiiIIii("");
			}
			return RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("");
		}
		return super.getValueAt(rowIndex, columnIndex);
	}

	final PedidoCompraView view;

}
