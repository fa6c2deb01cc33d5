/*
 * Builds a tabbed configuration section from four panels held as final fields, so they already
 * exist when the constructor lays them out. The AplicativoIniciarWindowsAbaLocal panel goes
 * straight into the first area through add, and the other three each get their own tab through
 * novaAba. The getters return those same instances, so code that reads or fills their fields works
 * on what is on screen.
 */
package evdemex.view.pdvconf.local.aplicativo;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;

import evdemex.view.pdvconf.PdvConfAba;

public class AplicativoAbaLocal extends PdvConfAba {

    private final AplicativoIniciarWindowsAbaLocal panelIniciarWindows = new AplicativoIniciarWindowsAbaLocal();
    private final AplicativoAtendimentoPanelLocal panelAtendimento = new AplicativoAtendimentoPanelLocal();
    private final AplicativoSangriaSuprimentoPanelLocal panelSangriaSuprimento = new AplicativoSangriaSuprimentoPanelLocal();
    private final AplicativoRecebimentoPanelLocal panelRecebimento = new AplicativoRecebimentoPanelLocal();

    public AplicativoAbaLocal() {
        super(ConsultaPreco.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        // The trailing argument -(-1) != 0 evaluates to true.
        add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), panelIniciarWindows , -(-1) != 0);
        novaAba(ConsultaPreco.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), panelSangriaSuprimento);
        // Only this tab is registered with a Modulo argument, SELFCHECKOUT; the tabs before and
        // after it use the novaAba overload without one.
        novaAba(ConsultaPreco.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), panelAtendimento, Modulo.SELFCHECKOUT);
        novaAba(ConsultaPreco.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), panelRecebimento);
    }

    public AplicativoAtendimentoPanelLocal getPanelAtendimento() {
        return panelAtendimento;
    }

    public AplicativoIniciarWindowsAbaLocal getPanelIniciarWindows() {
        return panelIniciarWindows;
    }

    public AplicativoSangriaSuprimentoPanelLocal getPanelSangriaSuprimento() {
        return panelSangriaSuprimento;
    }

    public AplicativoRecebimentoPanelLocal getPanelRecebimento() {
        return panelRecebimento;
    }
}
