/*
 * Draws sales totals per time slot as columns. setDados takes rows of [Integer period, BigDecimal
 * total] and clears old data first.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.GraficoColuna;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.math.BigDecimal;

/**
 * Grafico de Coluna de Vendas Por Horario
 *
 */
public class VendasPorHorarioColuna extends GraficoColuna {

    public VendasPorHorarioColuna(String legendaDir) {
        super(legendaDir, MainPvDav.decodificar(""));
    }

    @Override
    public void setDados(Object[][] dados) {
        dataset.clear();
        if (dados != null) {
            for (Object[] dado : dados) {
                // Unboxing throws NullPointerException for a null period. The int is boxed again
                // when it is used as the series key.
                int periodo = (Integer) dado[0];
                BigDecimal valorTotal = (BigDecimal) dado[1];
                // Each period is a separate series inside one shared category. The slots show as
                // adjacent bars in a single group, in input order.
                dataset.addValue(valorTotal, periodo, UnicoFocusTracker.decodificar(""));
            }
        }
    }

}
