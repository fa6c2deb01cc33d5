/*
 * Schema changeset for version 6.12.40 that adds one index and makes no column or table change.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

@DBChangeset(value = "6.12.40")
public class ChangeSet407000 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // adicionarIndice takes two names: the first from TcIdentificacaoIntermediarioServico and
        // the second from PreferenciaController, each through IiIIiiiiiiIiiI.
        adicionarIndice(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));
    }
}
