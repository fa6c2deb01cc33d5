/*
 * Manages the sangria/suprimento settings panel. One checkbox mirrors two model properties, and
 * another checkbox controls whether the Exibir Totalizadores PDV checkbox is enabled. Which
 * checkbox that is depends on whether the FECHAMETNO_PDV feature is active. The same feature check
 * picks the driving checkbox in both registrarListeners and executarListener, so the listener and
 * the initial pass apply the same rule.
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.util.PainelMensagemHTML;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoSangriaSuprimentoPanelGlobal;

public class AplicativoSangriaSuprimentoControleGlobal extends PanelControle<AplicativoSangriaSuprimentoPanelGlobal> {

    private PdvConfGlobalModel model;

    public AplicativoSangriaSuprimentoControleGlobal(PdvConfGlobalModel model, AplicativoSangriaSuprimentoPanelGlobal panel) {
        super(panel);
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // The box is checked if either stored value equals 1. Saving then writes the same boolean
        // to both keys, so after a save the two agree.
        boolean value = this.model.getInt(PainelMensagemHTML.IIiiIiiiiIIii("")) == 1 || this.model.getInt(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) == 1;
        this.panel.getChkDetalharBandeira().setSelected(value);
    }

    @Override
    public void gravarPropriedades() {
        boolean value = this.panel.getChkDetalharBandeira().isSelected();
        this.model.setProp(PainelMensagemHTML.IIiiIiiiiIIii(""), value);
        this.model.setProp(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), value);
    }

    @Override
    protected void registrarListeners() {
        // Only one checkbox gets a listener: with the feature active it is the extrato button
        // option, otherwise it is the conferência cega option.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
            panel.getChkExibirBotaoExtratoFechamento().addChangeListener(e -> exibirTotalizadoresListener());
        } else {
            panel.getChkConferenciaCega().addChangeListener(e -> exibirTotalizadoresListenerFechamentoAntigo());
        }
    }

    @Override
    protected void executarListener() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
            exibirTotalizadoresListener();
        } else {
            exibirTotalizadoresListenerFechamentoAntigo();
        }
    }

    private void exibirTotalizadoresListener() {
        boolean habilitar = panel.getChkExibirBotaoExtratoFechamento().isSelected();
        enableExibirTotalizadores(habilitar);
    }

    private void exibirTotalizadoresListenerFechamentoAntigo() {
        // The logic is inverted here: in this mode, checking conferência cega disables the totals
        // option, while in the other mode checking the extrato option enables it.
        boolean habilitar = !panel.getChkConferenciaCega().isSelected();
        enableExibirTotalizadores(habilitar);
    }

    private void enableExibirTotalizadores(boolean habilitar) {
        panel.getChkExibirTotalizadoresPdv().setEnabled(habilitar);
        // Clearing the selection on disable keeps a greyed-out box from staying checked.
        if (!habilitar) {
            panel.getChkExibirTotalizadoresPdv().setSelected(false);
        }
    }
}
