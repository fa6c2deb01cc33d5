/*
 * Declares a changeset tagged 6.11.41, the lowest tag here, that overrides two hooks. Its executa
 * makes one adicionarColuna call. Its executarPatch asks the FormaEntregaRegiaoRN singleton to run
 * atualizarFormasPagamentoCorreios with the session held by the Contexto singleton.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.regranegocio.b2c.FormaEntregaRegiaoRN;

import evdemex.servidor.service.ServicesPDVREST;

@DBChangeset("6.11.41")
public class ChangeSet37937 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ServicesPDVREST.decodificar(""), ColunaParametro.decodificar(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The session is read from Contexto at the moment executarPatch runs rather than stored in
        // the changeset, so the call uses whatever session Contexto holds then.
        FormaEntregaRegiaoRN.getInstance().atualizarFormasPagamentoCorreios(Contexto.getInstance().getSessao());
    }
}
