/*
 * Changeset tagged 6.9.238 whose executa makes two adicionarColuna calls with arguments from
 * ClassificacaoPromocao and ColunaParametro.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

@DBChangeset(value = "6.9.238")
public class ChangeSet26654 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both statements use the same source expressions. They run in order, and an exception in
        // the first skips the second.
        adicionarColuna(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));
        adicionarColuna(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));
    }
}
