/*
 * Change set for version 6.9.266 whose executa makes two adicionarColuna calls. Each takes the
 * value from ExtratoCfePagamento.IiIIiiiiiiIiiI first and the value from
 * AtributoMagentoEcommerce.IiIIiiiiiiIiiI second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

import evdemex.pojo.sat.ExtratoCfePagamento;

@DBChangeset("6.9.266")
public class Changeset27071 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The two calls run one after the other, and the second runs only if the first does not
		// throw.
		adicionarColuna(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

}
