/*
 * Supplies the overdue-items widget with its rows: buscarDados takes the widget's interval from
 * the base Controle and asks ContasPagarReceberDAO for overdue records counted from that interval.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

public class AtrasadosControle extends Controle {

    public AtrasadosControle(Widget widget, IWidgetView widgetView) {
        super(widget, widgetView);
    }

    @Override
    protected Object[][] buscarDados() {
        Intervalo intervalo = getIntervalo(this.widget);
        // Only the interval's start date reaches the query; its end date and the current branch
        // are not passed.
        return ContasPagarReceberDAO.buscarAtrasados(intervalo.dataInicial);
    }
}
