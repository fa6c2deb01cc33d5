/*
 * Represents Bradesco wallet 19 variant 4. All three constructor strings come from helper calls
 * and the flag is true, and its collection counts as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

import evlarix.microterminal.MicroTerminalFactory;

public class CarteiraBradesco19_4 extends AbstractCarteiraBradesco {

	public CarteiraBradesco19_4() {
		super(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), MicroTerminalFactory.IiIIiiiiiiIiiI(""),
				ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}
