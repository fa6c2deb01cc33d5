/*
 * Changeset tagged 6.11.11 with an empty executa. Its only contribution is one script that
 * adicionarScripts hands to the inherited addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

@DBChangeset("6.11.11")
public class ChangeSet35171 extends AbstractChangeSet {


    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

    @Override
    public void adicionarScripts() {
        // Unlike ChangeSet34883, this text is registered through addScript rather than passed to
        // SqlNativo here.
        this.addScript(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
    }
}
