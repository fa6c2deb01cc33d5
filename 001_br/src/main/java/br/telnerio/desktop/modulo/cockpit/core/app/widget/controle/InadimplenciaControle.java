/*
 * Supplies the widget built for the INADIMPLENCIA tipo with rows from
 * ContasPagarReceberDAO.buscarInadimplencias, passing the interval's start date and the current
 * branch id.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

public class InadimplenciaControle extends Controle {

    public InadimplenciaControle(Widget widget, IWidgetView widgetView) {
        super(widget, widgetView);
    }

    @Override
    protected Object[][] buscarDados() {
        Intervalo intervalo = getIntervalo(this.widget);
        // The interval's end date is not used; only its start and the branch read from Contexto at
        // each call shape the query.
        return ContasPagarReceberDAO.buscarInadimplencias(intervalo.dataInicial,
                Contexto.getInstance().getFilial().getId());
    }
}
