/*
 * Declares a changeset tagged 6.11.55 whose executa makes four adicionarColuna calls in a row.
 * Each call is built from the same two decodificar lookups.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

@DBChangeset("6.11.55")
public class ChangeSet37701 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The calls run in source order. If one throws UnicoMensagemUsuarioException, the calls
        // after it are skipped for that run, because nothing here catches the exception.
        adicionarColuna(CotacaoCompraRelatorioAux.decodificar(""),TcValores.decodificar(""));
        adicionarColuna(CotacaoCompraRelatorioAux.decodificar(""),TcValores.decodificar(""));
        adicionarColuna(CotacaoCompraRelatorioAux.decodificar(""),TcValores.decodificar(""));
        adicionarColuna(CotacaoCompraRelatorioAux.decodificar(""),TcValores.decodificar(""));
    }

}
