/*
 * Builds the editing window for one Area record by pairing a new AreaView form with a new AreaRN
 * rule object on the JanelaTransacao base.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.modulo.ordemservico.regranegocio.AreaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class AreaTransacao extends JanelaTransacao<AreaView> {

	public static final long serialVersionUID = -4684695791478547294L;
	
	public AreaTransacao(String id, String descricao) {
		super(id, descricao);

		setFormPanel(new AreaView());
		setRegraNegocio(new AreaRN());
	}

}
