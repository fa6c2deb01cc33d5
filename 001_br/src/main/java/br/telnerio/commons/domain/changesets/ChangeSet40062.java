/*
 * A changeset tagged 6.11.117 that makes two adicionarColuna calls. Each pairs a value from
 * IiIIiiiiiiIiiI of PedidoCompraNotificacao with one from IiIIiiiiiiIiiI of
 * BlocoXPendenciaAuxRelatorio.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

@DBChangeset("6.11.117")
public class ChangeSet40062 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
        adicionarColuna(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
		
        // Reached only after the first call has returned without an exception, since a thrown
        // UnicoMensagemUsuarioException ends executa.
        adicionarColuna(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
    }
}
