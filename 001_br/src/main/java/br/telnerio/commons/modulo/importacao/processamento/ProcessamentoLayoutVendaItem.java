/*
 * Handles sale item rows of the import layout: processarLayout receives each row and neither
 * validates nor stages any of its data.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaVendaItem;

public class ProcessamentoLayoutVendaItem extends ProcessamentoLayout<TabelaVendaItem> {

    @Override
    public void processarLayout(Sessao sessao, TabelaVendaItem objeto, int linha, boolean validar) {

    }
}
