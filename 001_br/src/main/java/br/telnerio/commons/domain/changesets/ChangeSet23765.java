/*
 * Declares a changeset tagged 6.9.227 whose executa first calls adicionarColuna with a LogManager
 * lookup and the empty literal. It then calls alterarChaveUnica with lookups from
 * EnviarLoteRpsSincronoEnvioGiss and LogManager. The second call is reached only if the first
 * returns without throwing.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.9.227")
public class ChangeSet23765 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        adicionarColuna(LogManager.IiIIiiiiiiIiiI(""), "");
        alterarChaveUnica(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
        
    }

}
