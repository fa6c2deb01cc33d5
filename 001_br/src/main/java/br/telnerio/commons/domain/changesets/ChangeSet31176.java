/*
 * Declares a change set whose executa makes one call to the inherited adicionarChaveEstrangeira
 * helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

@DBChangeset(value = "6.10.68")
public class ChangeSet31176 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // ValidacaoSaldoEstoque supplies the first argument and EmailData the second, each through
        // its own static IiIIiiiiiiIiiI call.
        adicionarChaveEstrangeira(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""));
    }
}
