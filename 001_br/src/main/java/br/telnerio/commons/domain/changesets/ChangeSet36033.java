/*
 * Change set tagged 6.11.39 that adds two columns in executa. Both calls take their first argument
 * from Item.IiIIiiiiiiIiiI and their second from
 * ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

import evlarix.integracao.anotaai.json.Item;

@DBChangeset("6.11.39")
public class ChangeSet36033 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// The two calls run in order, and the second is made only if the first returns without
		// throwing.
		adicionarColuna(Item.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(Item.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
	}
}
