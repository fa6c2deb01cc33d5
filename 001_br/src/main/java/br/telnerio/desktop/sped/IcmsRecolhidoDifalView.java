/*
 * Form panel for an IcmsRecolhidoDifal record, with fields for period, obligation, state, revenue
 * code, value, due date and description. Each component lives in a field that stays null until its
 * getter first runs. initComponent calls the getters to lay out the rows. The state and
 * revenue-code combos are linked. Choosing a state, either through setValor with a non-null value
 * or by leaving the state editor with an item selected, reloads the revenue combo. The revenue
 * combo's loader then asks ReceitaIcmsRN for the revenue codes of that state's id. If no state is
 * set, the loader returns null.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.IcmsRecolhidoDifal;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;
import br.telnerio.commons.sped.regranegocio.ReceitaIcmsRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class IcmsRecolhidoDifalView extends UnicoFormPanel<IcmsRecolhidoDifal> {

    private UnicoTextField editDescricao;

    private UnicoDateField editPeriodo;
    private UnicoEnumComboBox<ObrigacaoIcmsRecolher> comboObrigacaoIcms;

    UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboReceitaIcms;
    private UnicoNumberField editValor;
    private UnicoDateField editVencimento;

    /** * Cria um novo objeto. */
    public IcmsRecolhidoDifalView() {
        initComponent();
    }


    /**
     * Rows appear in the order of these getter calls. The last argument is true for most rows. For
     * the state row it is 3 >> 2 != 0, which evaluates to false, and for the value row it is
     * false.
     */
    private void initComponent() {
        IcmsRecolhidoDifalView view = this;
        UnicoForm form = new UnicoForm();

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                view.getEditPeriodo(), 47 & 95, true);

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                view.getComboObrigacaoIcms(), 55 & 122, true);

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                view.getComboEstado(), 14 & 125, 3 >> 2 != 0);

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                view.getComboReceitaIcms(), 118 & 29, true);

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                view.getEditValor(), 23 & 122, false);

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                view.getEditVencimento(), 87 & 60, true);

        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                view.getEditDescricao(), 58 & 119, true);

        this.add(ProcessoManager.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return editDescricao;
    }

    public UnicoDateField getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoDateField(ProcessoManager.IIiiIiiiiIIii(""));
            editPeriodo.setMascara(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // The period stays required, but validate-on-save is switched off for this component.
            editPeriodo.setValidaComponenteAoGravar(false);
            editPeriodo.setObrigatorio(true);
            // This runs inside the getter, so the period becomes the panel's default component as
            // soon as initComponent first asks for it.
            setComponentDefault(editPeriodo);
        }
        return editPeriodo;
    }

    public UnicoEnumComboBox<ObrigacaoIcmsRecolher> getComboObrigacaoIcms() {
        if (comboObrigacaoIcms == null) {
            // The choices come from ObrigacaoIcmsRecolher.getListaDifal(), not from every constant
            // of the enum.
            comboObrigacaoIcms = new UnicoEnumComboBox<ObrigacaoIcmsRecolher>(
                    ObrigacaoIcmsRecolher.class, ObrigacaoIcmsRecolher.getListaDifal(), ProcessoManager.IIiiIiiiiIIii(""));
            comboObrigacaoIcms.setObrigatorio(true);

        }
        return comboObrigacaoIcms;
    }


    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            // The anonymous subclass refreshes the revenue list only after super.setValor has
            // stored the value. Setting null leaves the revenue list as it was.
            comboEstado = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 18 & 125) {
                @Override
                public void setValor(Object valor) {
                    super.setValor(valor);
                    if (valor != null) {
                        // Calling the getter here also creates the revenue combo if it does not
                        // exist yet, so this combo can be built before that one.
                        getComboReceitaIcms().atualizaDados();
                    }
                }
            };
            comboEstado.setObrigatorio(true);
            comboEstado.setRegraNegocio(EstadoCommonRN.getInstance());
            // The focus listener covers state changes that come from typing in the editor and do
            // not go through setValor. It reloads the revenue list only when an item is selected.
            comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (comboEstado.getSelectedItem() != null) {
                        getComboReceitaIcms().atualizaDados();
                    }
                }
            });
        }
        return comboEstado;
    }

    public UnicoAutoCompletionComboBox getComboReceitaIcms() {
        if (comboReceitaIcms == null) {
            comboReceitaIcms = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), 32767 & 1431);
            // Because data loads on focus, the listener below runs again whenever the combo gains
            // focus, and so it picks up the state chosen most recently.
            comboReceitaIcms.setLoadDataOnFocus(true);
            comboReceitaIcms.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    Long estado;
                    // A null or zero state id skips the query and returns null; for example, an id
                    // of 0 loads nothing. A state id such as 35 loads getComboPorEstado(35).
                    if (!Util.longNullOuZero(estado = getComboEstado().getValorLong())) {
                        return ReceitaIcmsRN.getInstance().getComboPorEstado(estado);
                    }
                    return null;
                }
            });
            // 4 ^ 5 evaluates to 1, so the expression is true and the revenue code is required.
            comboReceitaIcms.setObrigatorio((4 ^5) != 0);
        }
        return comboReceitaIcms;
    }

    public UnicoNumberField getEditValor() {
        if (editValor == null) {
            editValor = new UnicoNumberField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            editValor.setObrigatorio(true);
            editValor.setComportamentoAtual(1);
        }
        return editValor;
    }

    public UnicoDateField getEditVencimento() {
        if (editVencimento == null) {
            editVencimento = new UnicoDateField(ProcessoManager.IIiiIiiiiIIii(""));
            // 2 ^ 3 evaluates to 1, so the due date is required.
            editVencimento.setObrigatorio((2 ^3) != 0);
        }
        return editVencimento;
    }
}
