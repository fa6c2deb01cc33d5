/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarColuna call. Its arguments
 * come from static IiIIiiiiiiIiiI calls on LogBalanca and Query.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

@DBChangeset("6.11.52")
public class ChangeSet38582 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // An exception from either argument call stops the method before adicionarColuna is
        // invoked.
        this.adicionarColuna(LogBalanca.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
    }

}
