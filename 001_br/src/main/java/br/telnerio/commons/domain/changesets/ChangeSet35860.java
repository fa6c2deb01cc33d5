/*
 * Change set tagged 6.11.20 that adds two columns in executa. Each call takes its arguments from
 * IiIIiiiiiiIiiI on CancelaPedidoShipayResponse and on RelatorioPagarReceber.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

@DBChangeset("6.11.20")
public class ChangeSet35860 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// The two calls run in order, and if the first throws UnicoMensagemUsuarioException, the
		// second is never made.
		adicionarColuna(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), RelatorioPagarReceber.IiIIiiiiiiIiiI(""));
		adicionarColuna(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), RelatorioPagarReceber.IiIIiiiiiiIiiI(""));
	
	}
}
