/*
 * Changeset marked 6.12.77 that goes to the database manager directly instead of through an
 * AbstractChangeSet helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.12.77")
public class Changeset421294 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Gets the SGBDManager singleton and calls dropView once, with a name built by
        // NfdEntradaResponse's static helper.
        SGBDManager.getInstance().dropView(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
    }
}
