/*
 * Schema change tagged 6.9.123. Its executa makes a single adicionarColuna call, and both string
 * arguments come from IiIIiiiiiiIiiI calls, on MetaVendasMesWrapper and
 * EnviarLoteRpsSincronoEnvioGiss respectively.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;

@DBChangeset("6.9.123")
public class ChangeSet23791 extends AbstractChangeSet {

    public ChangeSet23791() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        adicionarColuna(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        
    }
   
}
