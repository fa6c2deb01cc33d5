/*
 * Declares a change set whose executa calls adicionarTabela once and then adicionarColuna twice.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Remessa;

import evdemex.helper.OperacaoHelper;

@DBChangeset(value = "6.11.121")
public class ChangeSet311499 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This call runs before the two adicionarColuna steps, which take their second argument
        // from the same OperacaoHelper call. Moving it after them changes the order in which the
        // helpers act.
        adicionarTabela(OperacaoHelper.IiIIiiiiiiIiiI(""));
        adicionarColuna(Remessa.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
        adicionarColuna(Remessa.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
    }
}
