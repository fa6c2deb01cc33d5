/*
 * Builds a form panel with three components: a brand combo filled from MarcaPosteSinalizador, a
 * serial port combo and a number field. The constructor builds the form through getFormGeral, and
 * each getter creates its component lazily once and then returns the same instance. This follows
 * the same pattern as BalancaConferenciaPanel.
 */
package evdemex.view.pdvconf.local.aplicativo;

import br.telnerio.commons.core.periferico.MarcaPosteSinalizador;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;

import evdemex.view.pdvconf.PortaSerialComboBox;
import evdemex.view.pdvconf.SerialComboModel;

/**
 * Extends the raw UnicoFormPanel type, so no pojo type parameter is checked for this panel.
 */
public class PosteSinalizadorPanel extends UnicoFormPanel {

    public PosteSinalizadorPanel() {
        this.add(MdfeManagerView.IIiiIiiiiIIii(""), getFormGeral(), true);
    }

    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getCmbMarca(), 30, false, true);
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getCmbPortaSerial(), 13, false, true);
        // The number field row passes one trailing boolean, while the two combo rows pass two.
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getTxtTempoSirene(), 13, true);
        return form;
    }

    private UnicoEnumComboBox<MarcaPosteSinalizador> cmbMarca;

    public UnicoEnumComboBox<MarcaPosteSinalizador> getCmbMarca() {
        if (cmbMarca == null) {
            cmbMarca = new UnicoEnumComboBox<MarcaPosteSinalizador>(MarcaPosteSinalizador.class, TemaFactory.IIiiIiiiiIIii(""));
        }
        return cmbMarca;
    }

    private PortaSerialComboBox cmbPortaSerial;

    public PortaSerialComboBox getCmbPortaSerial() {
        if (cmbPortaSerial == null) {
            cmbPortaSerial = new PortaSerialComboBox(new SerialComboModel());
        }
        return cmbPortaSerial;
    }

    private UnicoNumberField txtTempoSirene;

    public UnicoNumberField getTxtTempoSirene() {
        if (txtTempoSirene == null) {
            // No setComportamentoAtual call is made, so this field keeps whatever behaviour
            // UnicoNumberField has by default.
            txtTempoSirene = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return txtTempoSirene;
    }

}
