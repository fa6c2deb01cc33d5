/*
 * Assembles a configuration tab from four stored sub-panels and one POSPanelGlobal built inline.
 * The general panel is added directly, and the other four are registered through novaAba. The four
 * stored panels are final fields set in the constructor, so their getters return the same
 * instances that are on screen.
 */
package evdemex.view.pdvconf.global.tef;

import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import evdemex.view.pdvconf.PdvConfAba;

public class TefAbaGlobal extends PdvConfAba {

    private final TefGeralPanelGlobal panelGeral;
    private final TefTransacoesPanelGlobal panelTransacoes;
    private final POSIntegradoPanelGlobal panelPOSInt;
    private final CorrespondenteBancarioPanelGlobal panelCB;
    public static final String ID_ABA_CORRESPONDENTE = "";

    public TefAbaGlobal() {
        super(MetaVendasFaixaView.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        panelGeral = new TefGeralPanelGlobal();
        panelTransacoes = new TefTransacoesPanelGlobal();
        panelPOSInt = new POSIntegradoPanelGlobal();
        panelCB = new CorrespondenteBancarioPanelGlobal();

        this.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), panelGeral, !Boolean.FALSE);
        // getPanelTransacoes() returns the value assigned above; if this line ran before that
        // assignment, it would pass null.
        this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), this.getPanelTransacoes());
        // This POSPanelGlobal is not stored in a field, so no getter exposes it.
        this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), new POSPanelGlobal());
        this.novaAba("", MetaVendasFaixaView.IIiiIiiiiIIii(""), panelCB);
        this.novaAba(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), panelPOSInt);
    }

    public TefGeralPanelGlobal getPanelGeral() {
        return panelGeral;
    }

    public TefTransacoesPanelGlobal getPanelTransacoes() {
        return panelTransacoes;
    }

    public POSIntegradoPanelGlobal getPanelPOSInt() {
        return panelPOSInt;
    }

    public CorrespondenteBancarioPanelGlobal getPanelCB() {
        return panelCB;
    }
}
