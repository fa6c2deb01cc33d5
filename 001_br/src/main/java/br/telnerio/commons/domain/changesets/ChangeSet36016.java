/*
 * Change set tagged 6.11.35 whose executa makes one adicionarColuna call, with its arguments taken
 * from IiIIiiiiiiIiiI on Collector and on VendasGourmetPedido.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

@DBChangeset("6.11.35")
public class ChangeSet36016 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// This is the only statement, so executa either completes after it or throws
		// UnicoMensagemUsuarioException from it.
		adicionarColuna(Collector.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""));
		
	}
}
