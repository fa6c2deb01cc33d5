package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

@DBChangeset("6.9.58")
public class ChangeSet22034 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The four calls run in order and nothing catches a failure, so an exception from one
        // leaves the later calls unmade.
        adicionarColuna(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
        adicionarColuna(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
    }
}
