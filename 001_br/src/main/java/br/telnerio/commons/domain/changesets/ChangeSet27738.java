/*
 * Changeset labeled 6.9.282 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

@DBChangeset("6.9.282")
public class ChangeSet27738 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Static helpers compute both arguments at run time, the first before the second, and an
        // exception from either helper or from adicionarColuna leaves executa uncaught.
        adicionarColuna(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
    }
}
