/*
 * Schema change tagged with version "6.9.2" that makes one alterarColuna call, taking both of its
 * arguments from the IiIIiiiiiiIiiI results on SGBDManager and PautaPrecoRP.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unimobile.pojo.PautaPrecoRP;

@DBChangeset("6.9.2")
public class ChangeSet20739 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        alterarColuna(SGBDManager.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""));
    }

}
