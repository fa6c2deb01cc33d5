/*
 * Each time the occurrence type combo loses focus, its current id is passed to
 * atualizaCamposTipoOcorrencia so the view can refresh the dependent occurrence fields.
 */
package br.telnerio.desktop.modulo.crm.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CasoViewFocoTipoOcorrencia extends FocusAdapter {
	final CasoView casoView;

	CasoViewFocoTipoOcorrencia(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void focusLost(FocusEvent focusevent) {
		casoView.atualizaCamposTipoOcorrencia( casoView.comboTipoOcorrencia.getValorLong() );
	}
}
