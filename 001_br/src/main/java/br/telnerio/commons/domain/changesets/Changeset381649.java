/*
 * Changeset tagged "6.12.62" whose executa makes five adicionarColuna calls and which also
 * overrides executarPatch to run native SQL updates through SqlNativo. executarPatch always runs
 * its first update, then runs a second only when changeSetJaExecutado returns false.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import lombok.SneakyThrows;
import evlarix.helper.RateioItens;

@DBChangeset("6.12.62")
public class Changeset381649 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ShippingItem.obterTexto(""), RateioItens.obterTexto(""));
        adicionarColuna(ShippingItem.obterTexto(""), RateioItens.obterTexto(""));
        adicionarColuna("", ShippingItem.obterTexto(""));
        adicionarColuna(RateioItens.obterTexto(""), ShippingItem.obterTexto(""));
        adicionarColuna(RateioItens.obterTexto(""), ShippingItem.obterTexto(""));
    }

    @Override
    @SneakyThrows
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // try-with-resources closes the SqlNativo even when executaUpdate throws.
        try (SqlNativo sqlNativo = new SqlNativo(RateioItens.obterTexto(""))) {
            sqlNativo.executaUpdate();
        }
        // This check comes after the first update, so that update has already run whatever the
        // result is.
        if (!changeSetJaExecutado()) {
            try (SqlNativo sqlNativo = new SqlNativo(ShippingItem.obterTexto(""))) {
                sqlNativo.executaUpdate();
            }
        }
    }
}
