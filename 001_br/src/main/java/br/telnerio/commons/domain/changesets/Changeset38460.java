/*
 * Changeset tagged "6.11.62" whose executa makes nine adicionarColuna calls in a row. Each call
 * pairs a text from PedidoItemGradeMercosEcommece.obterTexto with a text from
 * CacheTemporario.obterTexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;

import evlarix.unipluspos.CacheTemporario;

@DBChangeset("6.11.62")
public class Changeset38460 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The nine calls run strictly from top to bottom; if one throws, the rest are skipped,
        // while the calls before it have already returned.
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
        // This last call is reached only after all eight calls above it have returned without
        // throwing.
        adicionarColuna(PedidoItemGradeMercosEcommece.obterTexto(""), CacheTemporario.obterTexto(""));
    }
}
