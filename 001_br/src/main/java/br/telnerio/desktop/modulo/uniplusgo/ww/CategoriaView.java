/*
 * Builds the category form: a main section with name, status, model and availability fields, then
 * tabs for size, dough and crust complements and a tab for the image. Each component is created on
 * the first call to its getter and reused after that, so initComponents and outside callers such
 * as CategoriaTransacao work on the same instances. Choosing the pizza model in the model combo
 * enables the three complement tabs, and any other choice disables them; the image tab is never
 * toggled.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ModeloCategoria;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;

import java.awt.Dimension;

public class CategoriaView extends UnicoFormPanel<Categoria> {

    /**
     * Tab keys used both when the tabs are created and when habilitarAbasPizza enables or disables
     * them.
     */
    private static final String ID_ABA_TAMANHOS = ""; //$NON-NLS-1$
    private static final String ID_ABA_MASSA = ""; //$NON-NLS-1$
    private static final String ID_ABA_BORDA = ""; //$NON-NLS-1$
    private static final String ID_ABA_IMAGEM = ""; //$NON-NLS-1$
    private UnicoTextField txtNome;
    private UnicoEnumComboBox<Status> cmbStatus;
    private UnicoEnumComboBox<ModeloCategoria> cmbModelo;
    private UnicoAutoCompletionComboBox cmbDisponibilidade;
    private UnicoImagePanel imgPanelImagem;
    /**
     * Inner panel holding the field section and all tabs; this view itself only holds it.
     */
    private UnicoFormPanel formPanel;
    private AbstractComplementosFormPanel formPanelTamanhos;
    private AbstractComplementosFormPanel formPanelMassa;
    private AbstractComplementosFormPanel formPanelBorda;

    public CategoriaView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm(""); //$NON-NLS-1$
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtNome(), 60, true); //$NON-NLS-1$ //$NON-NLS-2$
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getCmbStatus(), 30, true); //$NON-NLS-1$ //$NON-NLS-2$
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getCmbModelo(), 30, true); //$NON-NLS-1$ //$NON-NLS-2$
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getCmbDisponibilidade(), 30, true);

        // Each addNovaTab is followed by the add of the panel meant for that tab, so keep the
        // pairs together and in this order.
        getFormPanel().add(FormUtil.IIiiIiiiiIIii(""), form, true); //$NON-NLS-1$
        getFormPanel().addNovaTab(ID_ABA_TAMANHOS, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")); //$NON-NLS-1$
        getFormPanel().add(FormUtil.IIiiIiiiiIIii(""), getFormPanelTamanhos(), true); //$NON-NLS-1$
        getFormPanel().addNovaTab(ID_ABA_MASSA, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")); //$NON-NLS-1$
        getFormPanel().add(FormUtil.IIiiIiiiiIIii(""), getFormPanelMassa(), true); //$NON-NLS-1$
        getFormPanel().addNovaTab(ID_ABA_BORDA, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")); //$NON-NLS-1$
        getFormPanel().add(FormUtil.IIiiIiiiiIIii(""), getFormPanelBorda(), true); //$NON-NLS-1$
        getFormPanel().addNovaTab(ID_ABA_IMAGEM, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")); //$NON-NLS-1$
        getFormPanel().add(FormUtil.IIiiIiiiiIIii(""), getPanelImagem(), true);

        // The inner panel is added to this view only after all its tabs are filled.
        add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getFormPanel(), true); //$NON-NLS-1$

        // The name field is the default component of the form.
        setComponentDefault(getTxtNome());
    }

    /**
     * Own validation on save is turned off; CategoriaTransacao.verificaGravar instead requires a
     * non-empty list, and only for pizza categories.
     */
    public AbstractComplementosFormPanel getFormPanelTamanhos() {
        if (formPanelTamanhos == null) {
            formPanelTamanhos = new TamanhosFormPanel();
            formPanelTamanhos.setValidarAoGravar(false);
        }
        return formPanelTamanhos;
    }

    /**
     * Dough and crust use the same panel class but separate instances, so their lists stay apart.
     */
    public AbstractComplementosFormPanel getFormPanelBorda() {
        if (formPanelBorda == null) {
            formPanelBorda = new MassaBordaFormPanel();
            formPanelBorda.setValidarAoGravar(false);
        }
        return formPanelBorda;
    }

    public AbstractComplementosFormPanel getFormPanelMassa() {
        if (formPanelMassa == null) {
            formPanelMassa = new MassaBordaFormPanel();
            formPanelMassa.setValidarAoGravar(false);
        }
        return formPanelMassa;
    }

    public UnicoFormPanel getFormPanel() {
        if (formPanel == null) {
            formPanel = new UnicoFormPanel<>(FormUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return formPanel;
    }

    public UnicoEnumComboBox<Status> getCmbStatus() {
        if (cmbStatus == null) {
            cmbStatus = new UnicoEnumComboBox(Status.class, FormUtil.IIiiIiiiiIIii("")); //$NON-NLS-1$
            // New categories start as DISPONIVEL.
            cmbStatus.setValorDefault(Status.DISPONIVEL);
        }
        return cmbStatus;
    }

    public UnicoEnumComboBox<ModeloCategoria> getCmbModelo() {
        if (cmbModelo == null) {
            cmbModelo = new UnicoEnumComboBox(ModeloCategoria.class, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")); //$NON-NLS-1$
            // Tabs are enabled only when the selection is exactly PIZZA; the listener is added
            // before aplicaValorDefault so any selection event the default causes already toggles
            // the tabs.
            cmbModelo.addActionListener(event -> habilitarAbasPizza(cmbModelo.getSelectedItem() == ModeloCategoria.PIZZA));
            cmbModelo.setValorDefault(ModeloCategoria.PADRAO);
            cmbModelo.aplicaValorDefault();
        }
        return cmbModelo;
    }

    private void habilitarAbasPizza(boolean enabled) {
        getFormPanel().setTabEnabled(ID_ABA_TAMANHOS, enabled);
        getFormPanel().setTabEnabled(ID_ABA_MASSA, enabled);
        getFormPanel().setTabEnabled(ID_ABA_BORDA, enabled);
    }

    private UnicoTextField getTxtNome() {
        if (txtNome == null) {
            txtNome = new UnicoTextField(255, FormUtil.IIiiIiiiiIIii("")); //$NON-NLS-1$
            // Name is required.
            txtNome.setObrigatorio(true);
        }
        return txtNome;
    }

    public UnicoImagePanel getPanelImagem() {
        if (imgPanelImagem == null) {
            imgPanelImagem = new UnicoImagePanel();
            // Fixed preferred size of 200 by 210 pixels for the image tab.
            imgPanelImagem.setPreferredSize(new Dimension(200, 210));
        }
        return imgPanelImagem;
    }

    public UnicoAutoCompletionComboBox getCmbDisponibilidade() {
        if (cmbDisponibilidade == null) {
            cmbDisponibilidade = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 1515);
            // Availability may be left empty; its choices come from DisponibilidadeVendaRN.
            cmbDisponibilidade.setObrigatorio(false);
            cmbDisponibilidade.setRegraNegocio(DisponibilidadeVendaRN.getInstance());
        }
        return cmbDisponibilidade;
    }

}
