/*
 * Declares a change set whose executa runs eight adicionarColuna steps, each with one value from
 * VariacaoHelper and one from SGBDManager.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.VariacaoHelper;

/**
 * Shares version 6.10.45 with ChangeSet31057.
 */
@DBChangeset(value = "6.10.45")
public class ChangeSet31094 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The eight statements have identical text, so whatever distinguishes the steps lies in
        // what the IiIIiiiiiiIiiI calls return on each evaluation. The statements run in order and
        // stop at the first exception thrown.
        adicionarColuna(VariacaoHelper.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoHelper.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoHelper.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoHelper.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoHelper.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoHelper.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoHelper.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoHelper.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
    }
}
