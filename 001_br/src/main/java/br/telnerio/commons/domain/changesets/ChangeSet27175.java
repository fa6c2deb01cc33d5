/*
 * Adds one column for changeset 6.9.251 by pairing a
 * RespostaListaEstoquePrecoEcommerceHub2bEcommerce string with an AbstractGeraCouponMercafacil
 * string. It overrides only executa, so this call is its whole effect.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;

@DBChangeset("6.9.251")
public class ChangeSet27175 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
	}

}
