/*
 * Handles sale rows of the import layout: processarLayout receives each row and neither validates
 * nor stages any data.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaVenda;

public class ProcessamentoLayoutVenda extends ProcessamentoLayout<TabelaVenda> {

    @Override
    public void processarLayout(Sessao sessao, TabelaVenda objeto, int linha, boolean validar) {

    }
}
