/*
 * Declares a changeset tagged 6.11.47 whose executa makes two adicionarColuna calls, each taking
 * its first argument from TribMunTinus and its second from CompraCresceVendas.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.47")
public class ChangeSet38028 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The calls run in source order, and an exception from this one ends executa before the
        // next runs.
        adicionarColuna(TribMunTinus.decodificar(""),CompraCresceVendas.decodificar(""));
        adicionarColuna(TribMunTinus.decodificar(""),CompraCresceVendas.decodificar(""));

    }
}
