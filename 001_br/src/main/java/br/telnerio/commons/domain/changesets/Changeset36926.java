/*
 * Carries version string 6.11.33 and makes one alterarColuna call. Its two arguments come from
 * IiIIiiiiiiIiiI on AtualizaProdutoAtributoEcommerceWooCommerce and on CarteiraShipayResponse.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.33")
public class Changeset36926 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument's method runs before the second's.
		alterarColuna(br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
	}

}
