/*
 * Parameter panel for the 99Food integration, with an enable checkbox, an app shop id, the order
 * monitor PDV number and a homologation checkbox. atualizarHabilitacao ties the three other fields
 * to the enable checkbox. It runs when the user acts on the checkbox and after every populaView,
 * so those fields are editable only while the checkbox is ticked.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ParametroIntegracao99Food;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

public class ParametrosIntegracao99FoodView extends UnicoFormPanel<ParametroIntegracao99Food> {

    private UnicoCheckBox chkHabilitado;
    private UnicoTextField txtAppShopId;
    private UnicoNumberField numNumeroPdvMonitorPedidos;
    private UnicoCheckBox chkHomologacao;

    /**
     * initComponents does not call atualizarHabilitacao, so the three dependent fields stay
     * enabled until the first populaView or the first checkbox action.
     */
    public ParametrosIntegracao99FoodView() {
        initComponents();
    }

    @Override
    public void populaView(ParametroIntegracao99Food parametroIntegracao99Food) throws UnicoMensagemUsuarioException {
        // super.populaView fills the fields first, including the checkbox, so the enabled state
        // that follows matches the record just loaded. In the reverse order, the fields would
        // follow the previous checkbox value.
        super.populaView(parametroIntegracao99Food);
        atualizarHabilitacao();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("99Food");
        form.addFormComponente("habilitado99Food", "", getChkHabilitado(), 15, true);
        form.addFormComponente("appShopId99Food", "App shop id", getTxtAppShopId(), 40, true);
        form.addFormComponente("numeroPdvMonitorPedidos99Food", "PDV do monitor de pedidos", getNumNumeroPdvMonitorPedidos(), 10, true);
        form.addFormComponente("homologacao99Food", "", getChkHomologacao(), 15, true, false);
        this.add("", form, true);
    }

    private UnicoCheckBox getChkHabilitado() {
        if (chkHabilitado == null) {
            chkHabilitado = new UnicoCheckBox("Habilitar integração", "Habilitar integração");
            // The listener is added once, when the checkbox is first created. It covers user
            // actions, and populaView re-syncs after each load.
            chkHabilitado.addActionListener(e -> atualizarHabilitacao());
        }
        return chkHabilitado;
    }

    private UnicoTextField getTxtAppShopId() {
        if (txtAppShopId == null) {
            txtAppShopId = new UnicoTextField(255, "App shop id");
        }
        return txtAppShopId;
    }

    private UnicoNumberField getNumNumeroPdvMonitorPedidos() {
        if (numNumeroPdvMonitorPedidos == null) {
            numNumeroPdvMonitorPedidos = new UnicoNumberField("PDV do monitor de pedidos");
        }
        return numNumeroPdvMonitorPedidos;
    }

    private UnicoCheckBox getChkHomologacao() {
        if (chkHomologacao == null) {
            chkHomologacao = new UnicoCheckBox("Homologação", "Homologação");
        }
        return chkHomologacao;
    }

    // The integration data is only editable while the integration is enabled
    private void atualizarHabilitacao() {
        boolean habilitado = getChkHabilitado().isSelected();
        getTxtAppShopId().setEnabled(habilitado);
        getNumNumeroPdvMonitorPedidos().setEnabled(habilitado);
        // The homologation checkbox follows the same rule as the data fields. For example,
        // unticking "Habilitar" disables all three, and ticking it again enables all three.
        getChkHomologacao().setEnabled(habilitado);
    }
}
