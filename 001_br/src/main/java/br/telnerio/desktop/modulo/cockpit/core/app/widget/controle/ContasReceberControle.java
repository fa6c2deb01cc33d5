/*
 * Supplies the receivable-accounts widget: buscarDados resolves the widget's interval and queries
 * ContasPagarReceberDAO with the RECEBER filter, both dates and the current branch.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

public class ContasReceberControle extends Controle {

    public ContasReceberControle(Widget widget, IWidgetView widgetView) {
        super(widget, widgetView);
    }

    @Override
    protected Object[][] buscarDados() {
        Intervalo intervalo = getIntervalo(this.widget);
        // Same call as the payable controller except for FiltroTipo.RECEBER, which is the only
        // thing separating the two controllers' data; the branch is read from Contexto on each
        // call.
        return ContasPagarReceberDAO.buscarDados(ContasPagarReceberDAO.FiltroTipo.RECEBER, intervalo.dataInicial, intervalo.dataFinal, Contexto.getInstance().getFilial().getId());
    }
}
