/*
 * Change set under version tag 6.9.263 whose executa makes a single adicionarColuna call. The
 * first argument comes from PedidoCompraNotificacao and the second from TcDadosServicoTecnos, both
 * built by IiIIiiiiiiIiiI on an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;

@DBChangeset("6.9.263")
public class ChangeSet26953 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
	}

}
