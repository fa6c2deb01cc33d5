/*
 * Declares a changeset tagged 6.9.1 whose executa makes sixteen alterarColuna calls on one table,
 * with numbered column names.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

import evdemex.helper.ConsultaContaHelper;

@DBChangeset("6.9.1")
public class ChangeSet19339 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // 3 & 5 is 1 and 3 & 4 is 0, so each name is the BaixaPorComprovante string inserted at
        // offset 0, followed by start. Start rises with i, so the suffixes run from 1 to 16.
        int start = 3 & 5;
        for (int i = start; i <= 16; i++) {
            alterarColuna(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                    new StringBuilder().insert(3 & 4, BaixaPorComprovante.IiIIiiiiiiIiiI(""))
                            .append(start++).toString());
        }
    }

}
