/*
 * A changeset tagged "6.10.29", the same tag as the changeset that calls adicionarTabela with
 * IdentificacaoCFE. Its executa makes three adicionarColuna calls, each with a first argument from
 * TcNfse2.obterTexto and a second from PedidoFaturadoEcommerceClimba.obterTexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

@DBChangeset("6.10.29")
public class ChangeSet30115 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(TcNfse2.obterTexto(""), PedidoFaturadoEcommerceClimba.obterTexto(""));
        adicionarColuna(TcNfse2.obterTexto(""), PedidoFaturadoEcommerceClimba.obterTexto(""));
        // This call runs last, so an exception from either earlier call means it never runs.
        adicionarColuna(TcNfse2.obterTexto(""), PedidoFaturadoEcommerceClimba.obterTexto(""));
    }
}
