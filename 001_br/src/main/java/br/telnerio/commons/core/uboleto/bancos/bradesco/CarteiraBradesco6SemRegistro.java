/*
 * Represents Bradesco wallet 6. It is built like its sibling wallets here, but its
 * isCobrancaRegistrada returns false, unlike theirs, which return true.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.uviewer.ColunaParametro;

public class CarteiraBradesco6SemRegistro extends AbstractCarteiraBradesco {

	public CarteiraBradesco6SemRegistro() {
		super(ColunaParametro.IiIIiiiiiiIiiI(""), "", Configuracao.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return false;
	}

}
