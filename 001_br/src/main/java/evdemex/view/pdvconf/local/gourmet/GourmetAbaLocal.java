/*
 * Builds the local gourmet configuration page as a tab container: the constructor passes three
 * labels to the parent, adds a printing panel, then registers six sub-panels as tabs in a fixed
 * order. Four of these panels are kept in final fields so callers reach the same instances shown
 * on screen.
 */
package evdemex.view.pdvconf.local.gourmet;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.util.ExceptionHandler;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.local.controle.gourmet.GourmetInterfacePanelLocal;
import evdemex.view.pdvconf.local.controle.gourmet.GourmetSelfCheckoutPanelLocal;

public class GourmetAbaLocal extends PdvConfAba {

    /**
     * Field initializers run after the parent constructor and before the constructor body, so
     * these panels already exist when they are registered as tabs below.
     */
    private final GourmetProducaoPanelLocal panelProducao = new GourmetProducaoPanelLocal();
    private final GourmetEntregasPanelLocal panelEntregas = new GourmetEntregasPanelLocal();
    private final GourmetSelfServicePanelLocal panelSelfService = new GourmetSelfServicePanelLocal();
    private final GourmetSelfCheckoutPanelLocal panelSelfCheckout = new GourmetSelfCheckoutPanelLocal();

    public GourmetAbaLocal() {
        super(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        // The flag is a constant expression: 2 ^ 3 is 1, so true is passed.
        add(ExceptionHandler.IIiiIiiiiIIii(""), new GourmetImpressaoPanelLocal(), (2 ^ 3) != 0);
        novaAba(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), panelProducao);
        novaAba(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), panelEntregas);
        novaAba(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), new GourmetTaxaPanelLocal());
        novaAba(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), new GourmetInterfacePanelLocal());
        novaAba(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), panelSelfService);
        // Only this tab gets a fourth argument, which is the license result read once here at
        // construction.
        novaAba(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), panelSelfCheckout,
                LicencaManager.getInstance().isGourmetSelfCheckout());
    }

    /**
     * Returns the instance registered as a tab, so callers work on the panel the user sees.
     */
    public GourmetProducaoPanelLocal getPanelProducao() {
        return panelProducao;
    }

    public GourmetEntregasPanelLocal getPanelEntregas() {
        return panelEntregas;
    }

    public GourmetSelfServicePanelLocal getPanelSelfService() {
        return panelSelfService;
    }

    public GourmetSelfCheckoutPanelLocal getPanelSelfCheckout() {
        return panelSelfCheckout;
    }

}
