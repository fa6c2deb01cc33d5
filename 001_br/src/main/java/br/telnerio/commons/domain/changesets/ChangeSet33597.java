/*
 * Declares a changeset tagged 6.11.1 whose executa makes one adicionarColuna call followed by two
 * adicionarTabela calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

@DBChangeset("6.11.1")
public class ChangeSet33597 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // In source order this adicionarColuna call runs before both adicionarTabela calls below.
        adicionarColuna(EmbalagemController.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));
        adicionarTabela(EmbalagemController.IiIIiiiiiiIiiI(""));
        adicionarTabela(GrupoCBS.IiIIiiiiiiIiiI(""));
    }

}
