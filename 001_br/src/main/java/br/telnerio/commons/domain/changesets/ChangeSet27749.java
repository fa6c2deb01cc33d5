/*
 * Changeset labeled 6.9.272 whose executa makes three alterarColuna calls in sequence, taking
 * strings from static helpers on two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

@DBChangeset("6.9.272")
public class ChangeSet27749 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Computed once and kept in tabela, but only the next call uses it, and the two later
        // calls invoke the helpers again for their arguments.
        String tabela = ImportacaoBase.IiIIiiiiiiIiiI("");

    	alterarColuna(tabela, "");
        // In these two calls the helper that supplied tabela provides the second argument rather
        // than the first.
        alterarColuna(CsrtDFe.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
        alterarColuna(CsrtDFe.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
    }

}
