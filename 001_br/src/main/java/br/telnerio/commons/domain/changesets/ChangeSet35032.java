/*
 * Changeset tagged 6.11.19 whose executa makes two adicionarColuna calls, each with strings from
 * IdentificacaoCFE.IiIIiiiiiiIiiI and ImpostoCFE.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.19")
public class ChangeSet35032 extends AbstractChangeSet {


    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both lines are textually identical, so any difference in what they add comes from
        // IiIIiiiiiiIiiI. The second line runs only if the first does not throw.
        this.adicionarColuna(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""));
    }

}
