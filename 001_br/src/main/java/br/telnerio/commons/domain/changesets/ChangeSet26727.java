/*
 * Changeset tagged 6.9.237 whose executa makes two adicionarColuna calls with arguments from Bill
 * and AbstractServidorPrimarioClient.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.goomer.json.Bill;

@DBChangeset(value = "6.9.237")
public class ChangeSet26727 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both calls read the same two sources, and the second runs only if the first returns
        // without throwing.
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
    }
}
