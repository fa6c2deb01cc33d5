/*
 * Entity picker for the case form: each time a value is set, the base class stores it first and
 * then the contact combo reloads its data.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoEntidadeComponente;

class CasoViewEntidadeComponente extends UnicoEntidadeComponente {
	final CasoView casoView;

	CasoViewEntidadeComponente(CasoView casoview, TipoEntidade tipoentidade) {
		super(tipoentidade);
		casoView = casoview;
	}

	public void setValor(Long valor) {
		super.setValor(valor);
		casoView.getComboContato().atualizaDados();
	}
}
