/*
 * Schema changeset that adds one column in executa and registers one script in adicionarScripts.
 * Both draw their text from the IiIIiiiiiiIiiI("") calls on TokenCorreios and PromocaoREST.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

@DBChangeset("6.9.1")
public class ChangeSet16951 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(TokenCorreios.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // The script is supplied by TokenCorreios, the same class that provides the column's first
        // argument.
        addScript(TokenCorreios.IiIIiiiiiiIiiI(""));
    }
}
