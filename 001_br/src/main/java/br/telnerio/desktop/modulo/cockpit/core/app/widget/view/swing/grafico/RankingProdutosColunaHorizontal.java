/*
 * Shows a product ranking as horizontal bars. setDados replaces the chart data with rows of
 * [String product, BigDecimal quantity].
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.GraficoColunaHorizontal;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.math.BigDecimal;

/**
 * Grafico de Ranking de Produtos Horizontal
 *
 */
public class RankingProdutosColunaHorizontal extends GraficoColunaHorizontal {

    public RankingProdutosColunaHorizontal(String legendaDir) {
        // Passes legendaDir, the fixed text "Produtos" and a label from CPServidor.decodificar to
        // GraficoColunaHorizontal.
        super(legendaDir, "Produtos", CPServidor.decodificar(""));
    }

    @Override
    public void setDados(Object[][] dados) {
        // Clearing first makes each call replace the old data rather than add to it. Null input
        // therefore leaves an empty chart.
        dataset.clear();
        if (dados != null) {
            for (Object[] dado : dados) {
                String produto = (String) dado[0];
                BigDecimal quantidadeVendida = (BigDecimal) dado[1];
                // The product name is used as both keys, so each product is its own series and its
                // own category.
                dataset.addValue(quantidadeVendida, produto, produto);
            }
        }
    }

}
