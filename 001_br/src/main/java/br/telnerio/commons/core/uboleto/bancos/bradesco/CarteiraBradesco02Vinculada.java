/*
 * Declares Bradesco wallet 02 by giving AbstractCarteiraBradesco fixed constructor values, and
 * reports that its collection is registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

public class CarteiraBradesco02Vinculada extends AbstractCarteiraBradesco {

	public CarteiraBradesco02Vinculada() {
		super("", "", RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}
