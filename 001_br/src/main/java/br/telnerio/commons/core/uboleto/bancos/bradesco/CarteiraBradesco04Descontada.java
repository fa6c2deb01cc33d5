/*
 * Configures Bradesco wallet 04 with an empty first constructor value and two helper-supplied
 * values, passes true, and reports collection as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.periferico.balanca.PesoDados;

public class CarteiraBradesco04Descontada extends AbstractCarteiraBradesco {

	public CarteiraBradesco04Descontada() {
		super("", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}
