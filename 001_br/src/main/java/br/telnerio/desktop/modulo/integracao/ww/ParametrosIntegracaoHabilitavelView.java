package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormPanel;

import java.awt.Component;

/**
 * Parametros de uma integracao que se liga e desliga: os dados dela so sao editaveis com a integracao habilitada.
 */
public abstract class ParametrosIntegracaoHabilitavelView<E extends AbstractPojo> extends UnicoFormPanel<E> {

	UnicoCheckBox chkHabilitada;

	@Override
	public void populaView(E parametro) throws UnicoMensagemUsuarioException {
		super.populaView(parametro);
		habilitarCampos(getChkHabilitada().isSelected());
	}

	/** O check que habilita a integracao (criado pela tela, com o seu listener). */
	abstract UnicoCheckBox getChkHabilitada();

	/** Os campos que so sao editaveis com a integracao habilitada. */
	abstract Component[] getCamposDependentes();

	// os dados da integracao so sao editaveis com ela habilitada
	void habilitarCampos(boolean habilitar) {
		for (Component campo : getCamposDependentes()) {
			campo.setEnabled(habilitar);
		}
	}
}
