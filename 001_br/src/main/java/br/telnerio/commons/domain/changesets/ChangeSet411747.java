/*
 * Schema changeset for version 6.12.44 whose only step changes one column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

@DBChangeset(value = "6.12.44")
public class ChangeSet411747 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument is the literal "filial", and the second comes from
        // NaoUtilizadoCbsJson.IiIIiiiiiiIiiI.
        alterarColuna("filial", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
    }
}
