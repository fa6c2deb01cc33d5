/*
 * Changeset whose executa makes four adicionarColuna calls, each pairing a string from Status with
 * one from TpNFe.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.Status;

@DBChangeset("6.10.51")
public class ChangeSet31514 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Order matters only on failure: an exception from any call skips the calls below it, and
        // the calls above it have already been applied.
        this.adicionarColuna(Status.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Status.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Status.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Status.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
    }
}
