/*
 * Declares a changeset tagged 6.9.1 whose executa makes three adicionarColuna calls. Each call
 * takes a table name from ContatoClienteREST and a column name from LogBalanca.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

@DBChangeset("6.9.1")
public class ChangeSet19094 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls run in order, and each one invokes both helpers again; if one call throws
        // UnicoMensagemUsuarioException, executa ends and the later calls are not made.
        this.adicionarColuna(ContatoClienteREST.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(ContatoClienteREST.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(ContatoClienteREST.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""));
    }
}
