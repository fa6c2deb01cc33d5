/*
 * Changeset tagged 6.9.236 that alters one column, passing alterarColuna a value from
 * AbstractServidorPrimarioClient.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.236")
public class ChangeSet26406 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Unlike the other changesets here, the second argument is the plain literal "codigo".
        alterarColuna(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), "codigo");
    }
}
