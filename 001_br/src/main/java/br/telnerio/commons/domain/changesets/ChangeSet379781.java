/*
 * Declares a changeset tagged 6.12.19 whose executa makes one adicionarTabela call, with its
 * argument taken at run time from NfceMensagemUtil.decodificar.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.NfceMensagemUtil;

@DBChangeset("6.12.19")
public class ChangeSet379781 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(NfceMensagemUtil.decodificar(""));
    }
}
