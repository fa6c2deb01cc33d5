/*
 * Declares a Cecred wallet whose constructor passes two empty strings, a CfopIMendes helper value
 * and true upward, and which reports registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.cecred;

import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

public class CarteiraCecred1ComRegistro extends AbstractCarteiraCecred {

	public CarteiraCecred1ComRegistro() {
		super("", "", CfopIMendes.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}
