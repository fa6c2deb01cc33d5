/*
 * Declares a change set whose executa calls the inherited adicionarColuna helper eight times, with
 * arguments from ImpostoCFE and BlocoXPendenteResponse.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.dto.blocox.BlocoXPendenteResponse;

/**
 * ChangeSet31094 carries the same version value, 6.10.45, so this annotation alone does not tell
 * the two classes apart.
 */
@DBChangeset(value = "6.10.45")
public class ChangeSet31057 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The eight calls have identical text and run in order. A UnicoMensagemUsuarioException
        // from any one of them skips the calls after it, because executa catches nothing.
        adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
    }
}
