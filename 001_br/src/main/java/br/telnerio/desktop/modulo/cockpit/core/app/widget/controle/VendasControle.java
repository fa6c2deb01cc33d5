/*
 * Supplies the sales widget: buscarDados reads the widget's tipo-specific settings, takes the
 * horizontal grouping and the vertical measure from them, and asks VendasDAO for sales over the
 * widget's interval shaped by both.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.DadoHorizontalVendas;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.DadoVerticalVendas;

import java.util.Map;

public class VendasControle extends Controle {

    public VendasControle(Widget widget, IWidgetView widgetView) {
        super(widget, widgetView);
    }

    @Override
    protected Object[][] buscarDados() {
        // Settings are rebuilt from the widget's atributos each time buscarDados runs, so changes
        // to either axis apply at the next call.
        Map<String, br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo> configuracoes = ConfiguracaoUtil.getConfiguracoes(this.widget.getTipo(),
                this.widget.getAtributosEspecificos());
        // MES is the default for the horizontal axis; a stored value of another type throws
        // ClassCastException at this cast.
        DadoHorizontalVendas dadoHorizontal = (DadoHorizontalVendas) this.getValorConfiguracao(configuracoes,
                "Dado horizontal", DadoHorizontalVendas.MES);
        // QUANTIDADE is the default for the vertical axis, so with no settings stored the widget
        // asks for quantities grouped by MES.
        DadoVerticalVendas dadoVertical = (DadoVerticalVendas) this.getValorConfiguracao(configuracoes,
                "Dado vertical", DadoVerticalVendas.QUANTIDADE);
        Intervalo intervalo = getIntervalo(this.widget);
        return br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO.buscarVendas(intervalo.dataInicial,
                intervalo.dataFinal,
                dadoHorizontal, dadoVertical);
    }
}
