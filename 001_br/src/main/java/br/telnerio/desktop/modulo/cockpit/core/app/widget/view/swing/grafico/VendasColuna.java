/*
 * Draws sales totals as columns. setDados takes rows of [Integer period, BigDecimal total].
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.GraficoColuna;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.math.BigDecimal;

/**
 * Grafico de Coluna de Vendas
 *
 */
public class VendasColuna extends GraficoColuna {

    public VendasColuna(String legendaDir) {
        super(legendaDir, RenderizadorArvoreComRecorte.decodificar(""));
    }

    @Override
    public void setDados(Object[][] dados) {
        dataset.clear();
        if (dados != null) {
            for (Object[] dado : dados) {
                // Unboxing to int throws NullPointerException if the period is null. A non-Integer
                // value throws ClassCastException.
                int periodo = (Integer) dado[0];
                BigDecimal valorTotal = (BigDecimal) dado[1];
                // Each period becomes its own series key under one shared category key. The
                // periods therefore appear as side-by-side bars in a single group, in row order.
                dataset.addValue(valorTotal, periodo, ActionAcertarValoresICMS1070.decodificar(""));
            }
        }
    }

}
