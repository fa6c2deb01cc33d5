/*
 * Gathers filters for a per-period bonus report and passes them to BonificacoesPeriodoRelatorio.
 * The filters are a branch selector, a period that defaults to the current month, a
 * customer-or-supplier prompt, a product prompt, an operation-type combo and a two-option radio
 * group. Each widget is created on first access and cached. getFormPanelParametros builds a new
 * panel and form on every call but places those same cached widgets in it. executar reads each
 * widget directly, maps the empty combo entry to null, and reduces the radio group to one boolean.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.notafiscal.relatorio.BonificacoesPeriodoRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.time.LocalDate;
import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class BonificacoesPeriodoView extends JanelaRelatorio2 {

    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoPromptTextFieldEntidade txtEntidade;
    private UnicoPromptTextFieldProduto txtProduto;
    private UnicoEnumComboBox<?> comboEnumTipoEntradaSaida;
    private UnicoButtonGroup buttonGroup;
    private UnicoRadioButton radEntidade;
    private UnicoRadioButton radNenhum;

    public BonificacoesPeriodoView() {
        super(null, WindowListenerBuilder.IIiiIiiiiIIii(""), true);
    }

    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if(cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    /**
     * There is no setObrigatorio call here, so unlike the other period pickers the period is not
     * flagged as required. Its default is the current month from DataHoraFactory.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    /**
     * The lookup is limited to entities of type CLIENTE or FORNECEDOR.
     */
    private UnicoPromptTextFieldEntidade getTxtEntidade() {
        if (txtEntidade == null) {
            txtEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { 
                TipoEntidade.CLIENTE, TipoEntidade.FORNECEDOR
            });
        }
        return txtEntidade;
    }

    private UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return txtProduto;
    }

    /**
     * The combo lists the TipoOperacao constants. A null is inserted at index 0 and selected, so
     * the initial state means no operation-type filter.
     */
    private UnicoEnumComboBox<?> getComboEnumTipoEntradaSaida() {
        if (comboEnumTipoEntradaSaida == null) {
            comboEnumTipoEntradaSaida = new UnicoEnumComboBox<>(TipoOperacao.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            // empty first entry means no filter on the operation type
            comboEnumTipoEntradaSaida.insertItemAt(null, 0);
            comboEnumTipoEntradaSaida.setSelectedIndex(0);
        }
        return comboEnumTipoEntradaSaida;
    }

    /**
     * radNenhum is added first and radEntidade second, and both buttons are built by their own
     * cached getters.
     */
    private UnicoButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new UnicoButtonGroup(WindowListenerBuilder.IIiiIiiiiIIii(""));
            
            buttonGroup.addRadioButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getRadNenhum(), 25, false);
            buttonGroup.addRadioButton(WindowListenerBuilder.IIiiIiiiiIIii(""), getRadEntidade(), 25, true);
        }
        return buttonGroup;
    }

    private UnicoRadioButton getRadEntidade() {
        if (radEntidade == null) {
            radEntidade = new UnicoRadioButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            radEntidade.setText(WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return radEntidade;
    }

    /**
     * This button starts selected, so executar passes false for the final flag unless the user
     * picks the entity option.
     */
    private UnicoRadioButton getRadNenhum() {
        if (radNenhum == null) {
            radNenhum = new UnicoRadioButton("");
            radNenhum.setSelected(true);
            radNenhum.setText("");
        }
        return radNenhum;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        BonificacoesPeriodoRelatorio relatorio = new BonificacoesPeriodoRelatorio();
        SaidaRelatorio saidaRelatorio = getSaidaRelatorio();
        // A raw List is taken from the branch selector and passed through unchanged.
        List filiais = getCbxFilial().getFiliais();
        LocalDate dataInicial = getEditPeriodo().getDataInicial();
        LocalDate dataFinal = getEditPeriodo().getDataFinal();
        Entidade valor = getTxtEntidade().getValor();
        Produto valor1 = getTxtProduto().getValor();
        TipoOperacao valor2 = null;
        // The null test uses getValor, but the value passed on is getSelectedItem cast to
        // TipoOperacao. Because index 0 holds null and is the default, valor2 stays null unless a
        // real constant is chosen.
        if(getComboEnumTipoEntradaSaida().getValor() != null) {
            valor2 = (TipoOperacao) getComboEnumTipoEntradaSaida().getSelectedItem();
        }
        // The last argument is true only when radEntidade is selected. Entity and product may be
        // null if their prompts were left empty.
        return relatorio.getRelatorio(saidaRelatorio, filiais, dataInicial, dataFinal, valor, valor1, valor2, getRadEntidade().isSelected());
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // Unlike the cached widgets, the panel and form are new objects on each call. Each call
        // adds the same component instances to a fresh form.
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
        // The entity prompt and its getTextDisplay component are added as two consecutive entries.
        // The product pair that follows uses the same pattern with the same widths, 15 and 34.
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtEntidade(), 15, false);
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, getTxtEntidade().getTextDisplay(), 34, true);
        form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getTxtProduto(), 15, false);
        form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 34, true);
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboEnumTipoEntradaSaida(), 15, true);
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", getButtonGroup(), 50, true);        
        panel.add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
        return panel;
    }
}
