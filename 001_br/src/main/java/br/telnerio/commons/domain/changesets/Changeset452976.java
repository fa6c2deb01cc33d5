/*
 * Schema step labelled 6.12.84, matching Changeset450718, whose executa makes one inherited
 * adicionarColuna call taking its first argument from DRECustosOperacionais and its second from
 * PedidoExtensaoAtributoMagentoEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

@DBChangeset("6.12.84")
public class Changeset452976 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}
}
