/*
 * Defines a database view as a Visao subclass whose query text comes from getSQL, with a follow-up
 * step run through executaQuandoCriar.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.core.tiquetaque.Totals;

public class AssistenteUsuarioVW extends Visao {

    public AssistenteUsuarioVW() {
        super(Totals.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getSQL() {
        return Totals.IiIIiiiiiiIiiI("");
    }

    @Override
    public void executaQuandoCriar() {
        // Passes getNome() rather than a fixed value, so the call follows whatever name Visao
        // holds for this view.
        UniplusUserLeia.concederSelectNaView(getNome());
    }
}
