/*
 * When the client field loses focus, the client is looked up by id, and the client's
 * representative is preselected as seller only if no seller is chosen yet.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DevolucaoView$3 extends FocusAdapter {

	final DevolucaoView devolucaoView;

	DevolucaoView$3(DevolucaoView devolucaoView) {
		super();
		this.devolucaoView = devolucaoView;
	}


	public void focusLost(FocusEvent e) {
		Entidade cliente = EntidadeRN.getInstance().buscarPorId(devolucaoView.getTxtCliente().getValor());

		if (cliente != null) {
			if (devolucaoView.getComboVendedor().getValor() == null)
				devolucaoView.getComboVendedor().setValor(cliente.getIdRepresentante());
		}
	}

}
