/*
 * Draws sales totals as a line, one point per period. The period's text is used as the category
 * along the axis.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.GraficoLinha;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

import java.math.BigDecimal;

/**
 * Grafico de Linha de Vendas
 *
 */
public class VendasLinha extends GraficoLinha {

    public VendasLinha(String legendaDir) {
        // Passes legendaDir and two labels from decodificar calls to GraficoLinha.
        super(legendaDir, ActionAcertarSaldoEstoqueNFENegada.decodificar(""), LicencaView.decodificar(""));
    }

    @Override
    public void setDados(Object[][] dados) {
        dataset.clear();
        if (dados != null) {
            for (Object[] dado : dados) {
                // All points share one series key, so they form a single line. The Integer period
                // is turned into text for the category, for example period 3 becomes "3". A null
                // period throws NullPointerException.
                dataset.addValue((BigDecimal) dado[1], ActionAcertarSaldoEstoqueNFENegada.decodificar(""), String.valueOf(((Integer) dado[0]).intValue()));
            }
        }
    }

}
