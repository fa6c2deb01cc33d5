/*
 * Collects the parameters for a sales-by-customer report and, when run, passes them to
 * VendasPorClienteRelatorio, returning the Remessa it builds. The parameters are branches, a date
 * period, a customer, a payment-type choice, note models and a customer category. Each input
 * widget is built lazily by its getter and cached in a field. As a result, getFormPanelParametros
 * lays out the same instances that executar later reads. The layout also picks the default
 * component from the licence tier and hides the category rows on PlusStart licences.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorClienteRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldCategoriaCliente;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.view.UnicoModeloNotaFiscalCheckBoxListComboBox;

public class VendasPorClienteView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 1089568828961879482L;
    private UnicoButtonGroup buttonGroup;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    /**
     * executar sends only these two buttons' selected flags to the report, and radTodos is never
     * read there.
     */
    private UnicoRadioButton radAPrazo;
    private UnicoRadioButton radAVista;
    private UnicoRadioButton radTodos;
    private UnicoPromptTextFieldEntidade txtCliente;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoModeloNotaFiscalCheckBoxListComboBox cbxModelosNotaFiscal;
	private UnicoPromptTextFieldCategoriaCliente txtCategoriaCliente;

    /**
     * Unlike VendasPorCondicaoPagamentoView, no default component is set here, because
     * getFormPanelParametros chooses it by licence.
     */
    public VendasPorClienteView() {
        super(null, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                true);

    }

    /**
     * Created once. The period defaults to DataHoraFactory's month-start and month-end dates, so
     * an unchanged dialog reports on that range.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    public UnicoPromptTextFieldEntidade getTxtCliente() {
        if (txtCliente == null) {
            // The prompt is limited to the single entity type CLIENTE.
            txtCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });

        }
        return txtCliente;
    }

    public UnicoRadioButton getRadTodos() {
        if (radTodos == null) {
            radTodos = new UnicoRadioButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            // Starts selected, so a report run with the default choice passes false for both the
            // radAVista and radAPrazo flags.
            radTodos.setSelected(true);
            radTodos.setText(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        }
        return radTodos;
    }

    public UnicoRadioButton getRadAVista() {
        if (radAVista == null) {
            radAVista = new UnicoRadioButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            radAVista.setText(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        }
        return radAVista;
    }

    public UnicoRadioButton getRadAPrazo() {
        if (radAPrazo == null) {
            radAPrazo = new UnicoRadioButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            radAPrazo.setText(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        }
        return radAPrazo;
    }

    public UnicoButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new UnicoButtonGroup(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            // Built only once, and the group is reused on later calls. It calls the three radio
            // getters, so the buttons are created here if nothing has created them yet.
            buttonGroup.addRadioButton(
                    ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                    getRadTodos(), 0x10, false);
            buttonGroup.addRadioButton(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    getRadAVista(), 0x19, false);
            buttonGroup
                    .addRadioButton(
                            ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                            getRadAPrazo(), 0x19, false);

        }
        return buttonGroup;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
		// getValor is checked for null before reading getId, so an empty category field yields a
		// null id instead of an exception.
		Long idCategoriaCliente = getTxtCategoriaCliente().getValor()!=null?getTxtCategoriaCliente().getValor().getId():null;

        // Values are read at run time, so they reflect the user's last edits. The two booleans go
        // in the order radAVista, then radAPrazo, matching getRelatorio's parameter order.
        return new VendasPorClienteRelatorio().getRelatorio(
                getSaidaRelatorio(), getCbxFilial().getFiliais(),
                getEditPeriodo().getDataInicial(),
                getEditPeriodo().getDataFinal(), getTxtCliente().getValor(),
                getRadAVista().isSelected(), getRadAPrazo().isSelected(),
                getCbxModelosNotaFiscalFiscal().getValor(), idCategoriaCliente);
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // A new panel and form are built on every call, but the widgets inside are the cached
        // instances.
        UnicoFormPanel formPanel = new UnicoFormPanel<>();

        // Enterprise licences start on the branch selector, and all others start on the period.
        if (LicencaManager.getInstance().isEnterprise()) {
            setComponenteDefault(getCbxFilial());
        } else {
            setComponenteDefault(getEditPeriodo());
        }

        UnicoForm form = new UnicoForm(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);
        form.addFormComponente(
                NotaFiscalTransmissao.IIiiIiiiiIIii(""),ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                getEditPeriodo(), 0x32, true);
        form.addFormComponente(
        		NotaFiscalTransmissao.IIiiIiiiiIIii(""), "",
                getTxtCliente(), 0x14, false);
        // Adds the customer field's text display as a row of its own, next to the prompt added
        // above.
        form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), null, getTxtCliente()
                .getTextDisplay(), 0x31, true);
        // On PlusStart licences the category rows are left out. executar still calls
        // getTxtCategoriaCliente and creates the field if needed, so a hidden field reaches the
        // report as whatever value it holds.
        if (!LicencaManager.getInstance().isPlusStart()) {
        	form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                    getTxtCategoriaCliente(), 0x14, false);
            form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getTxtCategoriaCliente().getTextDisplay(), 0x32, true);
        }
        form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                getCbxModelosNotaFiscalFiscal(), 0x46, false, true);
        form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), "",
                getButtonGroup(), 0x46, true);

        formPanel.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), form, true);

        return formPanel;
    }

    /**
     * Lazily creates the note-model selector, whose getValor is passed as is to the report in
     * executar.
     */
    public UnicoModeloNotaFiscalCheckBoxListComboBox getCbxModelosNotaFiscalFiscal() {
        if (cbxModelosNotaFiscal == null) {
            cbxModelosNotaFiscal = new UnicoModeloNotaFiscalCheckBoxListComboBox();
        }
        return cbxModelosNotaFiscal;
    }

    public UnicoPromptTextFieldCategoriaCliente getTxtCategoriaCliente(){
    	if(txtCategoriaCliente == null){
    		txtCategoriaCliente = new UnicoPromptTextFieldCategoriaCliente();
    	}
    	return txtCategoriaCliente;
    }
}
