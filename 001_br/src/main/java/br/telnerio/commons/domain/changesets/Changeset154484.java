/*
 * Change set for version 6.10.79 whose executa makes a single adicionarColuna call. The first
 * argument comes from StatusServidor.IiIIiiiiiiIiiI and the second from
 * PagamentoSelfParking.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.StatusServidor;

@DBChangeset("6.10.79")
public class Changeset154484 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(StatusServidor.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""));
    }
}
