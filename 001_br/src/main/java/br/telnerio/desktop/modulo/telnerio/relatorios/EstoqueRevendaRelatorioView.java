/*
 * Swing filter panel for the stock-per-reseller report, with fields for reseller, state, manager,
 * product selection and a zero-stock checkbox. Each component is created lazily by its getter. As
 * a result, initComponents and the report window share the same instances when reading values. The
 * form rows are added in a fixed order: reseller, state, manager, products, checkbox.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;

public class EstoqueRevendaRelatorioView extends UnicoFormPanel {

    /**
     * All component fields stay null until their getter first runs.
     */
    private UnicoEntidadeComponente txtRevenda;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoEntidadeComponente txtGerente;
    private UnicoCheckBoxListComboBox<Long> comboLicencas;
    private UnicoCheckBox chkVisualizarLicencaEstoqueZero;

    public EstoqueRevendaRelatorioView() {
        initComponents();
    }

    private void initComponents() {
        // Marks the reseller field as the panel's default component; calling the getter here also
        // creates it before the form is laid out.
        setComponentDefault(getTxtRevenda());

        UnicoForm form = new UnicoForm(GeraHelpSet.IIiiIiiiiIIii(""));
        // Widths differ per row, such as 70 for the entity pickers and 40 for the state combo;
        // every row passes true for the last flag.
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTxtRevenda(), 70, true);
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getComboEstado(), 40, true);
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTxtGerente(), 70, true);
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getComboLicencas(), 70, true);
        // The checkbox row passes an empty second text, unlike the other four rows.
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), "", getChkVisualizarLicencaEstoqueZero(), 50, true);
        add(GeraHelpSet.IIiiIiiiiIIii(""), form, true);

        packAllForms();
    }

    /**
     * Lazy getter: the first call creates the picker, and later calls return that same instance,
     * which imprimir reads with getValor().
     */
    public UnicoEntidadeComponente getTxtRevenda() {
        if(txtRevenda == null) {
            // The reseller picker is limited to TipoEntidade.CLIENTE entities.
            txtRevenda = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }
        return txtRevenda;
    }

    public UnicoEntidadeComponente getTxtGerente() {
        if(txtGerente == null) {
            // The manager picker is limited to TipoEntidade.REPRESENTANTE entities.
            txtGerente = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return txtGerente;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if(comboEstado == null) {
            // Options come from EstadoRN, and the report reads the chosen id with getValorLong(),
            // which is null when nothing is selected.
            comboEstado = new UnicoAutoCompletionComboBox(FormUtil.IIiiIiiiiIIii(""), 16);
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
        }
        return comboEstado;
    }

    public UnicoCheckBox getChkVisualizarLicencaEstoqueZero() {
        if(chkVisualizarLicencaEstoqueZero == null) {
            chkVisualizarLicencaEstoqueZero = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
        }
        return chkVisualizarLicencaEstoqueZero;
    }

    public UnicoCheckBoxListComboBox<Long> getComboLicencas() {
        if(comboLicencas == null) {
            // The items are supplied on load by ProdutoRN.getComboLicencas(); the selected Long
            // ids feed the report's CONTIDO_EM condition.
            comboLicencas = new UnicoCheckBoxListComboBox<>(GeraHelpSet.IIiiIiiiiIIii(""), null);
            comboLicencas.setCarregarComboboxListener(() -> ProdutoRN.getInstance().getComboLicencas());
        }
        return comboLicencas;
    }
}
