/*
 * Change set for version 6.9.278 whose executa makes two adicionarColuna calls in sequence. Each
 * passes the value from StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI first and the value from
 * TcInfRps2Tecnos.IiIIiiiiiiIiiI second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.278")
public class Changeset27688 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// A throw from this first call skips the second, because nothing in executa catches
		// UnicoMensagemUsuarioException.
		adicionarColuna(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
		adicionarColuna(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
	}
}
