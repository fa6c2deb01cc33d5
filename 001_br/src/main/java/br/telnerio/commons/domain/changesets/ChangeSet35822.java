/*
 * Change set tagged 6.11.20 whose executa makes a single adicionarColuna call. Both arguments come
 * from IiIIiiiiiiIiiI calls, one on Discount and one on CobrancaMercadoLivre, so the column
 * depends on what those methods return.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import evlarix.integracao.anotaai.json.Discount;

@DBChangeset("6.11.20")
public class ChangeSet35822 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// This is the only step, so an exception here leaves the change set with nothing applied
		// by executa.
		adicionarColuna(Discount.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
	}
}
