/*
 * Supplies the product-ranking widget: buscarDados reads the widget's tipo-specific settings
 * through ConfiguracaoUtil, takes the ranking size from them, and asks VendasDAO for the
 * best-selling products within the widget's interval.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoUtil;

import java.util.Map;

public class RankingProdutosControle extends Controle {

    public RankingProdutosControle(Widget widget, IWidgetView widgetView) {
        super(widget, widgetView);
    }

    @Override
    protected Object[][] buscarDados() {
        // Settings are rebuilt from the widget's atributos each time buscarDados runs, so a
        // changed ranking size is picked up at the next call.
        Map<String, br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo> configuracoes = ConfiguracaoUtil.getConfiguracoes(this.widget.getTipo(),
                this.widget.getAtributosEspecificos());
        // 10 is the default handed to getValorConfiguracao; the result is cast to Integer and
        // unboxed, so a value of another type throws ClassCastException and a null one
        // NullPointerException.
        int tamanho = (Integer) this.getValorConfiguracao(configuracoes, "Tamanho do ranking",
                10);
        Intervalo intervalo = getIntervalo(this.widget);
        return br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO.buscarProdutosMaisVendidos(tamanho,
                intervalo.dataInicial, intervalo.dataFinal);
    }
}
