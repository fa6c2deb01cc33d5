/*
 * Schema changeset for version 6.12.76 that adds one column in executa and registers one script
 * through adicionarScripts.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.facade.FinalizadorFacade;

@DBChangeset(value = "6.12.76")
public class ChangeSet413409 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The column's first argument comes from TcItemServico and its second from
        // FinalizadorFacade.
        adicionarColuna(TcItemServico.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));

    }
    @Override
    public void adicionarScripts() {
                // The registered script is the value returned by TcItemServico.IiIIiiiiiiIiiI.
                addScript(TcItemServico.IiIIiiiiiiIiiI(""));
    }
}
