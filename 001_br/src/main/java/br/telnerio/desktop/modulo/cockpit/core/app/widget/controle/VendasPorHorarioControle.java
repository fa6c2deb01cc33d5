/*
 * Supplies the sales-by-hour widget: buscarDados takes the widget's interval and returns
 * VendasDAO's sales-by-hour rows for those dates.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;

public class VendasPorHorarioControle extends Controle {

    public VendasPorHorarioControle(Widget widget, IWidgetView widgetView) {
        super(widget, widgetView);
    }

    @Override
    protected Object[][] buscarDados() {
        Intervalo intervalo = getIntervalo(this.widget);
        // Both interval dates are passed and nothing from the widget's own settings or the branch
        // is used.
        return VendasDAO.buscarVendasPorHorario(intervalo.dataInicial, intervalo.dataFinal);
    }
}
