/*
 * Supplies the average-ticket widget: buscarDados reads the widget's tipo-specific settings, takes
 * the horizontal grouping from them, and asks VendasDAO for average tickets over the widget's
 * interval grouped that way.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.DadoHorizontalTicketMedio;

import java.util.Map;

public class TicketMedioControle extends Controle {

    public TicketMedioControle(Widget widget, IWidgetView widgetView) {
        super(widget, widgetView);
    }

    @Override
    protected Object[][] buscarDados() {
        Map<String, br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo> configuracoes = ConfiguracaoUtil.getConfiguracoes(this.widget.getTipo(),
                this.widget.getAtributosEspecificos());
        // MES is the default handed to getValorConfiguracao for "Dado horizontal"; the cast means
        // a stored value of any other type throws ClassCastException, while null passes through to
        // VendasDAO.
        DadoHorizontalTicketMedio dadoHorizontal = (DadoHorizontalTicketMedio) this.getValorConfiguracao(configuracoes,
                "Dado horizontal", DadoHorizontalTicketMedio.MES);
        Intervalo intervalo = getIntervalo(this.widget);
        // Both interval dates are used, and no branch id is passed.
        return br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO.buscarTicketsMedio(intervalo.dataInicial,
                intervalo.dataFinal, dadoHorizontal);
    }
}
