/*
 * Draws sales totals per time slot as one line. Each row of [Integer period, BigDecimal total]
 * becomes a point whose category is the period's text.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.GraficoLinha;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.math.BigDecimal;

/**
 * Grafico de Linha de Vendas Por Horario
 *
 */
public class VendasPorHorarioLinha extends GraficoLinha {

    public VendasPorHorarioLinha(String legendaDir) {
        // Passes legendaDir and two labels from decodificar calls to GraficoLinha.
        super(legendaDir, CPServidor.decodificar(""), FormUtil.decodificar(""));
    }

    @Override
    public void setDados(Object[][] dados) {
        dataset.clear();
        if (dados != null) {
            for (Object[] dado : dados) {
                // The single series key from CPServidor.decodificar joins all points into one
                // line. String.valueOf turns period 14 into category "14". A null period throws on
                // intValue().
                dataset.addValue((BigDecimal) dado[1], CPServidor.decodificar(""), String.valueOf(((Integer) dado[0]).intValue()));
            }
        }
    }

}
