/*
 * Builds the CF-e SAT settings form. It holds the MarcaSat and ModeloMFE combos, a serial port
 * combo, the VersaoLayoutCFE combo, a DLL path field with detect and choose buttons, the
 * activation password field, the layout extrato combo, and the AC signature area with its button.
 * Each component is created by the first call to its getter and cached in its field, so the form
 * built in the constructor and any later caller share the same instances. This class attaches no
 * listeners, so the buttons act only once other code wires them.
 */
package evdemex.view.pdvconf.local.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.periferico.ModeloMFE;
import br.telnerio.commons.domain.pojo.enuns.sat.VersaoLayoutCFE;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import javax.swing.DefaultComboBoxModel;

public class FiscalCfePanelLocal extends UnicoFormPanel {

    /**
     * ***** CFe SAT ******
     */
    private UnicoEnumComboBox<MarcaSat> cmbMarcaSat;
    private UnicoComboBox cmbPortaSerial;
    private UnicoEnumComboBox<VersaoLayoutCFE> cmbVersaoLayout;
    private UnicoEnumComboBox<ModeloMFE> cmbModeloMFE;
    private UnicoTextField txtCaminhoDll;
    private UnicoButton btnEscolherDLL;
    private UnicoButton botaoDetectarDLLMfe;
    private UnicoPasswordField txtCodigoAtivacao;
    private UnicoComboBox cmbLayoutExtrato;
    private UnicoTextArea txtAssinaturaAC;
    private UnicoButton btnAssinatura;

    public FiscalCfePanelLocal() {
        add(GradeManager.IIiiIiiiiIIii(""), getFormGeral(), true);
    }

    /**
     * Rows are added in call order. Each getter returns its cached instance, so calling this again
     * would move the same components into a second form.
     */
    public UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), getCmbMarcaSat(), 40, true);

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), getCmbModeloMFE(), 25, true);

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), getCmbPortaSerial(), 15, false, true);

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), getCmbVersaoLayout(), 20, true);

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), getTxtCaminhoDll(), 80, false);

        // The detect and choose buttons pass null where the other rows pass a second string.
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                null, getBotaoDetectarDLLMfe(), 14, false, false);

        form.addFormComponente(GradeManager.IIiiIiiiiIIii(""),
                null, getBtnEscolherDLL(), 14, false, true);

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), getTxtCodigoAtivacao(), 60, true);

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), getCmbLayoutExtrato(), 25, true);

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""), getTxtAssinaturaAC(), 80, 4, true);

        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                "", getBtnAssinatura(), 20, false, true);

        return form;
    }

    /**
     * ***** CFe SAT ******
     */
    public UnicoEnumComboBox<MarcaSat> getCmbMarcaSat() {
        if (cmbMarcaSat == null) {
            // Preselects OUTROS so the brand combo never starts empty. getCmbModeloMFE does the
            // same with ModeloMFE.OUTROS.
            cmbMarcaSat = new UnicoEnumComboBox<>(MarcaSat.class, "");
            cmbMarcaSat.setSelectedItem(MarcaSat.OUTROS);
        }
        return cmbMarcaSat;
    }

    public UnicoComboBox getCmbPortaSerial() {
        if (cmbPortaSerial == null) {
            cmbPortaSerial = new UnicoComboBox("");
            // Replaces the combo's model with nine fixed entries. A DefaultComboBoxModel built
            // from a non-empty array selects its first entry, so the port combo starts at index 0.
            cmbPortaSerial.setModel(new DefaultComboBoxModel<>(new String[]{
                GradeManager.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii("")
            }));
        }
        return cmbPortaSerial;
    }

    public UnicoEnumComboBox<VersaoLayoutCFE> getCmbVersaoLayout() {
        if (cmbVersaoLayout == null) {
            // Unlike the brand and model combos, no item is preselected here, so the starting
            // choice is whatever UnicoEnumComboBox sets.
            cmbVersaoLayout = new UnicoEnumComboBox<>(VersaoLayoutCFE.class, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return cmbVersaoLayout;
    }

    public UnicoEnumComboBox<ModeloMFE> getCmbModeloMFE() {
        if (cmbModeloMFE == null) {
            cmbModeloMFE = new UnicoEnumComboBox<>(ModeloMFE.class, "");
            cmbModeloMFE.setSelectedItem(ModeloMFE.OUTROS);
        }
        return cmbModeloMFE;
    }

    public UnicoTextField getTxtCaminhoDll() {
        if (txtCaminhoDll == null) {
            txtCaminhoDll = new UnicoTextField(200, "");
        }
        return txtCaminhoDll;
    }

    public UnicoButton getBtnEscolherDLL() {
        if (btnEscolherDLL == null) {
            // Only two strings and the folder icon are given here. Choosing a file depends on a
            // handler added elsewhere.
            btnEscolherDLL = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
        }
        return btnEscolherDLL;
    }

    public UnicoPasswordField getTxtCodigoAtivacao() {
        if (txtCodigoAtivacao == null) {
            txtCodigoAtivacao = new UnicoPasswordField(30, "");
        }
        return txtCodigoAtivacao;
    }

    public UnicoComboBox getCmbLayoutExtrato() {
        if (cmbLayoutExtrato == null) {
            cmbLayoutExtrato = new UnicoComboBox("");
            cmbLayoutExtrato.addItem(GradeManager.IIiiIiiiiIIii(""));
            cmbLayoutExtrato.addItem(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return cmbLayoutExtrato;
    }

    public UnicoTextArea getTxtAssinaturaAC() {
        if (txtAssinaturaAC == null) {
            txtAssinaturaAC = new UnicoTextArea("");
            // Apart from the two OUTROS defaults, this is the only setter call made on a component
            // after it is constructed.
            txtAssinaturaAC.setTamanhoMaximo(2048);
        }
        return txtAssinaturaAC;
    }

    public UnicoButton getBotaoDetectarDLLMfe() {
        if (botaoDetectarDLLMfe == null) {
            // Uses the same PROCESSAR icon as btnAssinatura, so the two buttons differ only by
            // their strings.
            botaoDetectarDLLMfe = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
        }
        return botaoDetectarDLLMfe;
    }

    public UnicoButton getBtnAssinatura() {
        if (btnAssinatura == null) {
            // Passes an empty second string, while the other buttons pass text from
            // MetaVendasPainelItemView.
            btnAssinatura = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.PROCESSAR);
        }
        return btnAssinatura;
    }
}
