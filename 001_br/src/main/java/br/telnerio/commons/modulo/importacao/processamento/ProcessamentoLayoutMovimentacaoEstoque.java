/*
 * Receives stock movement rows and leaves them unprocessed: the empty processarLayout changes no
 * model state and raises no error.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaMovimentacaoEstoque;

public class ProcessamentoLayoutMovimentacaoEstoque extends ProcessamentoLayout<TabelaMovimentacaoEstoque> {

    @Override
    public void processarLayout(Sessao sessao, TabelaMovimentacaoEstoque o, int linha, boolean copiarDados) {
    }
}
