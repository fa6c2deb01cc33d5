/*
 * Adds one column to the schema. executa takes both strings from static calls on Chave and
 * Endereco.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.domain.pojo.Endereco;

@DBChangeset("6.10.11")
public class Changeset30102 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This single call is all the work the changeset does, and any exception it throws reaches
        // the caller.
        adicionarColuna(Chave.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
    }
}
