/*
 * Changeset labeled 6.10.15 whose executa makes one adicionarTabela call with a single string
 * computed by a static helper of an imported class.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.15")
public class ChangeSet27508 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // adicionarTabela takes one argument here, and any UnicoMensagemUsuarioException it throws
        // leaves executa uncaught.
        adicionarTabela(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
    }
}
