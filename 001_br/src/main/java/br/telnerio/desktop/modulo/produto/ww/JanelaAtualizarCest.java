/*
 * Builds a dialog of four inputs, one text field, one required two-option combo box and two check
 * boxes, laid out in a single form. Each control is created lazily by its public getter, so
 * criarContentPanel and any caller reading the values after the dialog closes share the same
 * instance.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;

import javax.swing.JPanel;

public class JanelaAtualizarCest extends UnicoDialog {

    /**
     * This field and the three below stay null until their getter first runs.
     */
    private UnicoCheckBox checkAtualizarProdutosComCest;

    private UnicoCheckBox checkApenasVisualizar;

    private UnicoComboBox comboCestDuplicado;

    private UnicoTextField editPalavrasNaoPermitidas;

    public JanelaAtualizarCest() {
        super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel unicoFormPanel = new UnicoFormPanel();

        UnicoForm unicoForm = new UnicoForm();
        // Rows are added in this order, text field, combo, then the two check boxes, which sets
        // their order in the form.
        unicoForm.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getEditPalavrasNaoPermitidas(), 50, false, true);
        unicoForm.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getComboCestDuplicado(), 20, false, true);
        // An empty second argument is passed for both check-box rows, while the first two rows
        // receive a value there.
        unicoForm.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), "", getCheckAtualizarProdutosComCest(), 50, false, true);
        unicoForm.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", getCheckApenasVisualizar(), 50, false, true);

        unicoFormPanel.add(ItemFiltro.IIiiIiiiiIIii(""), unicoForm);

        return unicoFormPanel;
    }

    /**
     * Repeated calls return the same check box, so its state read after closing is the one the
     * user set.
     */
    public UnicoCheckBox getCheckAtualizarProdutosComCest() {
        if (checkAtualizarProdutosComCest == null) {
            checkAtualizarProdutosComCest = new UnicoCheckBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        }
        return checkAtualizarProdutosComCest;
    }

    public UnicoComboBox getComboCestDuplicado() {
        if (comboCestDuplicado == null) {
            comboCestDuplicado = new UnicoComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            comboCestDuplicado.addItem(ItemFiltro.IIiiIiiiiIIii(""));
            comboCestDuplicado.addItem(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            // Marked mandatory, and both options are added before this, so the combo has exactly
            // two items.
            comboCestDuplicado.setObrigatorio(true);
        }
        return comboCestDuplicado;
    }

    public UnicoTextField getEditPalavrasNaoPermitidas() {
        if (editPalavrasNaoPermitidas == null) {
            editPalavrasNaoPermitidas = new UnicoTextField(500, ItemFiltro.IIiiIiiiiIIii(""));
            // Starts with a preset value rather than empty; the user may edit it before
            // confirming.
            editPalavrasNaoPermitidas.setValor(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        }
        return editPalavrasNaoPermitidas;
    }

    public UnicoCheckBox getCheckApenasVisualizar() {
        if (checkApenasVisualizar == null) {
            checkApenasVisualizar = new UnicoCheckBox(ItemFiltro.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            // Starts selected, unlike the other check box, which keeps its constructor default.
            checkApenasVisualizar.setSelected(true);
        }
        return checkApenasVisualizar;
    }
}
