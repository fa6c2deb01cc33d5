/*
 * Declares a changeset tagged 6.11.53, a tag shared with ChangeSet37778, whose executa makes two
 * adicionarColuna calls with identical argument sources.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.pojo.ParametrosProducaoEvlarix;

@DBChangeset("6.11.53")
public class ChangeSet38026 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first argument comes from ParametrosProducaoEvlarix and the second from
        // GCredPresNFE. The calls run in order, and a throw from the first skips the second.
        adicionarColuna(ParametrosProducaoEvlarix.decodificar(""),GCredPresNFE.decodificar(""));
        adicionarColuna(ParametrosProducaoEvlarix.decodificar(""),GCredPresNFE.decodificar(""));

    }
}
