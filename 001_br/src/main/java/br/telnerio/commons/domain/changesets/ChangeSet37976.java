/*
 * Declares a changeset tagged 6.11.55, the same tag ChangeSet37701 carries, whose executa makes
 * two adicionarTabela calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

@DBChangeset("6.11.55")
public class ChangeSet37976 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The StatusTransmissaoNfce-based call runs before the Boleto-based one, and if it throws,
        // the second call is not made.
        adicionarTabela(StatusTransmissaoNfce.decodificar(""));
        adicionarTabela(Boleto.decodificar(""));

    }

}
