/*
 * Supplies the cash-flow widget: buscarDados hands the start and end of the widget's interval to
 * FluxoCaixaDAO and returns its rows as they come.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;

public class FluxoCaixaControle extends Controle {

    public FluxoCaixaControle(Widget widget, IWidgetView widgetView) {
        super(widget, widgetView);
    }

    @Override
    protected Object[][] buscarDados() {
        Intervalo intervalo = getIntervalo(this.widget);
        // Unlike the account controllers, no branch id is passed to this query.
        return br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.FluxoCaixaDAO.buscarDados(intervalo.dataInicial, intervalo.dataFinal);
    }
}
