/*
 * A parameter dialog for an invoice report, built on JanelaRelatorio2. Lazy getters create each
 * input once: branch choice, date period, client or supplier entity, CFOP text area, CFOP checkbox
 * and combo, five radio buttons and a cancelled-notes checkbox. getFormPanelParametros lays those
 * same instances out on a form, and executar reads their current state and passes it in a fixed
 * order to NotasFiscaisRelatorio.getRelatorio. The CFOP text area is persisted per user profile
 * and program: it is restored by eventoDepoisDeAbrirJanela and saved by eventoDepoisDeFecharJanela
 * through VisaoTelaCommonRN.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.VisaoTela;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.VisaoTelaCommonRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.NotasFiscaisRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import java.awt.Font;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * The superclass drives the window. This subclass supplies the parameter panel, the report call
 * and the open and close hooks.
 */
public class NotasFiscaisView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 1050065297611371242L;
    /**
     * Every component field below stays null until its getter first runs. Read them through the
     * getters so the form and executar share one instance.
     */
    private UnicoPeriodoComponente editPeriodo;
    private UnicoButtonGroup buttonGroup;

    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoCheckBox chkExibirNotasCanceladas;
    private UnicoRadioButton radCfop;
    private UnicoRadioButton radDataEmissao;
    private UnicoRadioButton radEntidade;
    private UnicoRadioButton radValor;
    private UnicoRadioButton radNumero;
    private UnicoLabel lbCfops;
    private UnicoTextArea txtAreaCFOPs;
    private UnicoPromptTextFieldEntidade txtEntidade;
    private UnicoComboBox comboTipoCfop;
    private UnicoCheckBox checkCfop;

    /**
     * The label is bolded while keeping its own font name and size. Java evaluates the
     * getLbCfops() call before the Font arguments, so this.lbCfops is already created when it is
     * dereferenced.
     */
    public NotasFiscaisView() {
        super(null,
                CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                true);

        getLbCfops().setFont(new Font(
                this.lbCfops.
                        getFont().getFontName(),
                Font.BOLD, this.lbCfops.getFont().getSize()));
        this.getLbCfops().setHorizontalAlignment(SwingConstants.LEFT);
    }

    /**
     * The period defaults to the first and last day of the current month, set only at creation.
     * Later edits by the user are not reset on a later call.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
            this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        
        return this.editPeriodo;
    }

    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (this.cbxFilial == null) {
            this.cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return this.cbxFilial;
    }

    private UnicoPromptTextFieldEntidade getTxtEntidade() {
        if (this.txtEntidade == null) {
            // The lookup accepts only the CLIENTE and FORNECEDOR entity types.
            this.txtEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.CLIENTE, TipoEntidade.FORNECEDOR});
        }
        
        return this.txtEntidade;
    }
    
    private UnicoCheckBox getChkExibirNotasCanceladas() {
        if (this.chkExibirNotasCanceladas == null) {
            // The text given to the constructor is replaced at once by setText, so the visible
            // caption comes from the second call.
            this.chkExibirNotasCanceladas = new UnicoCheckBox(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            this.chkExibirNotasCanceladas.setText(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }
        return this.chkExibirNotasCanceladas;
    }
    
    private UnicoTextArea getTxtAreaCFOPs() {
        if (this.txtAreaCFOPs == null) {
            // The area starts empty. eventoDepoisDeAbrirJanela may overwrite it with the value
            // saved for the profile.
            this.txtAreaCFOPs = new UnicoTextArea("");
        }
        
        return  this.txtAreaCFOPs;
    }
    
    private UnicoLabel getLbCfops() {
        if (this.lbCfops == null) {
            this.lbCfops = new UnicoLabel(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        
        return this.lbCfops;
    }
    
    private UnicoRadioButton getRadCfop() {
        if (this.radCfop == null) {
            this.radCfop = new UnicoRadioButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            // This button starts selected, making it the default choice when the user picks none
            // of the others.
            this.radCfop.setSelected(true);
            this.radCfop.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        
        return this.radCfop;
    }
    
    private UnicoRadioButton getRadDataEmissao() {
        if (this.radDataEmissao == null) {
            this.radDataEmissao = new UnicoRadioButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            this.radDataEmissao.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        
        return this.radDataEmissao;
    }
    
    private UnicoRadioButton getRadEntidade() {
        if (this.radEntidade == null) {
            this.radEntidade = new UnicoRadioButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            this.radEntidade.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        
        return this.radEntidade;
    }
    
    private UnicoRadioButton getRadValor() {
        if (this.radValor == null) {
            this.radValor = new UnicoRadioButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            this.radValor.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        
        return this.radValor;
    }
    
    private UnicoRadioButton getRadNumero() {
        if (this.radNumero == null) {
            this.radNumero = new UnicoRadioButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            this.radNumero.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        
        return this.radNumero;
    }
    
    private UnicoComboBox getComboTipoCfop() {
        if(this.comboTipoCfop == null) {
        	this.comboTipoCfop = new UnicoComboBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        	// Exactly two items are added, and index 0 is selected. executar sends
        	// getSelectedIndex() == 1 as a boolean, so index 0 gives false and index 1 gives true.
        	// Swapping these lines inverts the meaning.
        	this.comboTipoCfop.addItem(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        	this.comboTipoCfop.addItem(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        	this.comboTipoCfop.setSelectedIndex(0); 
        }
    	
    	return this.comboTipoCfop;
    }
    
    /**
     * The group is built from the radio getters, so it holds the same button instances whose
     * isSelected values executar reads. Each add passes a width value and true.
     */
    private UnicoButtonGroup getButtonGroup() {
        if (this.buttonGroup == null) {
            final String gp = CondicaoPagamentoComparacao.IIiiIiiiiIIii("");
            this.buttonGroup = new UnicoButtonGroup(gp);
            this.buttonGroup.addRadioButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), this.getRadCfop(), 20, true);
            this.buttonGroup.addRadioButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getRadDataEmissao(), 20, true);
            this.buttonGroup.addRadioButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getRadEntidade(), 25, true);
            this.buttonGroup.addRadioButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getRadValor(), 20, true);
            this.buttonGroup.addRadioButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getRadNumero(), 20, true);
        }
        
        return this.buttonGroup;
    }

    /**
     * The getRelatorio arguments are positional. The combo flag sits between the value and number
     * radio flags, not after all the radios, so any reordering must match that method's parameter
     * order. If executar runs before the form is built, the getters create the components and
     * their defaults are sent, such as the current-month period.
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        final NotasFiscaisRelatorio relatorio = new NotasFiscaisRelatorio();
        return relatorio.getRelatorio(
                this.getSaidaRelatorio(),
                this.getCbxFilial().getFiliais(),
                this.getEditPeriodo().getDataInicial(),
                this.getEditPeriodo().getDataFinal(),
                this.getTxtEntidade().getValor(),
                this.getTxtAreaCFOPs().getValorSring(),
                this.getChkExibirNotasCanceladas().isSelected(),
                this.getRadCfop().isSelected(),
                this.getRadDataEmissao().isSelected(),
                this.getRadEntidade().isSelected(),
                this.getRadValor().isSelected(),
                this.getComboTipoCfop().getSelectedIndex() == 1,
                this.getRadNumero().isSelected(), 
                this.getCheckCfop().isSelected());
    }

    /**
     * A new panel and form are built on each call, but the components come from the lazy getters
     * and are the same objects each time.
     */
    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        final UnicoFormPanel<?> formPanel = new UnicoFormPanel<>();

        final UnicoForm form = new UnicoForm(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, true);
        form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                this.getEditPeriodo(), 50, true);
        // A fresh, empty label is created here and not kept in a field. It is added with zero
        // sizes and both flags false.
        form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 0,
                0, false, false);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getLbCfops(), 300, 0, true);
        // The text area is added with 50 and 3, where most other components get a single size
        // value.
        form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                getTxtAreaCFOPs(), 50, 3, true);
        form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),"", getCheckCfop(), 50, 2, true);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
                getComboTipoCfop(), 25, true);
        // The entity prompt and its text display are two separate components of the same
        // txtEntidade. The first is added with false and the second with true.
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
                getTxtEntidade(), 15, false);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, this.getTxtEntidade().getTextDisplay(),
                34, true);
        form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), "", getButtonGroup(), 50, true);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", this.getChkExibirNotasCanceladas(), 30, true);
        formPanel.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), form, true);
        return formPanel;
    }

    /**
     * The saved record is looked up by the current user's profile id, this program's id and a
     * field key. A null result leaves the text area as it was, and a found record's value replaces
     * its text.
     */
    @Override
    protected void eventoDepoisDeAbrirJanela() {
    	super.eventoDepoisDeAbrirJanela();
    	VisaoTela tela = VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(Contexto.getInstance().getUsuario().getIdPerfil(),
        		this.getIdPrograma(), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        if(tela != null) {
        	this.getTxtAreaCFOPs().setText(tela.getValor());
        }
    }
    
    /**
     * On close, the current CFOP text is wrapped in a VisaoTela obtained with the profile id,
     * program id, a field key and the window title. The record goes in a one-element list, which
     * is saved for the program and profile in the current session.
     */
    @Override
    protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
    	super.eventoDepoisDeFecharJanela();
    	
    	final Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();
        List<VisaoTela> mapaVisaoTela = new ArrayList<>();
        mapaVisaoTela.add(VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(idPerfil, this.getIdPrograma(), 
        		CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), this.getTitulo(), this.getTxtAreaCFOPs().getValorSring()));
        VisaoTelaCommonRN.getInstance().gravarVisaoTela(Contexto.getInstance().getSessao(), this.getIdPrograma(), idPerfil, mapaVisaoTela);
    }
    
    /**
     * Unlike the other getters this one is public, and its checkbox is created with two strings.
     * Its selected state is the last argument to getRelatorio.
     */
    public UnicoCheckBox getCheckCfop() {
    	if(this.checkCfop == null) {
    		this.checkCfop = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
    	}
    	
    	return this.checkCfop;
    }
}
