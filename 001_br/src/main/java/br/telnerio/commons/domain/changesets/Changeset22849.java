/*
 * Change set for version 6.9.329 whose executa calls adicionarTabela with the value from Customer
 * and then with the value from GeradorDeCodigoDeBarras. It then makes one adicionarColuna call
 * that takes both.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;

import evlarix.integracao.ifood.jsonv2.order.Customer;

@DBChangeset("6.9.329")
public class Changeset22849 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(Customer.IiIIiiiiiiIiiI(""));
        adicionarTabela(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
        // This call comes after both table calls, so it is never reached if either of them throws.
        adicionarColuna(Customer.IiIIiiiiiiIiiI(""), GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
    }
}
