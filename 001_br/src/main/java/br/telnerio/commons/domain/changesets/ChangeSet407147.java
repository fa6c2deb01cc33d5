/*
 * Schema changeset for version 6.12.60 whose only step adds one column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.12.60")
public class ChangeSet407147 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from ConversorResultSet and the second from
        // TransactionStartRequest, each through IiIIiiiiiiIiiI.
        adicionarColuna(ConversorResultSet.IiIIiiiiiiIiiI(""), TransactionStartRequest.IiIIiiiiiiIiiI(""));
    }
}
