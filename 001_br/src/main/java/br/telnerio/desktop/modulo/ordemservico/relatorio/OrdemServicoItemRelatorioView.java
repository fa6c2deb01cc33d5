/*
 * A report dialog that collects filters for a service-order item report and passes them to
 * OrdemServicoItemRelatorio, which returns the Remessa produced by executar. Each input component
 * is created lazily by its getter on the first call and kept in a field, so getFormPanelParametros
 * and executar work on the same instances and executar reads whatever the user set on the form.
 * executar turns index 0 of the status and item-type combos into null, meaning no filter, and
 * passes a product-list id only when a list is chosen. The product-list fields appear on the form
 * only when the FAMILIA_PRODUTO feature is active, but executar always calls that getter, which
 * creates the component if the form never did.
 */
package br.telnerio.desktop.modulo.ordemservico.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.ordemservico.regranegocio.AreaRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.PrioridadeRN;
import br.telnerio.commons.modulo.ordemservico.relatorio.OrdemServicoItemRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.ArrayList;
import java.util.Arrays;

public class OrdemServicoItemRelatorioView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 1L;

	/**
	 * Index 0 holds an extra entry inserted ahead of the enum constants, so a real status is
	 * selected only when the index is above 0.
	 */
	private UnicoEnumComboBox<StatusOrdemServico> comboStatusOS;

	private UnicoEscolhaEmpresaFilial comboFilial;

	private UnicoPeriodoComponente editPeriodoEmissao;

	private UnicoPeriodoComponente editPeriodoConclusao;

	/**
	 * Unlike the emission and conclusion periods, this one is built with a true argument and
	 * executar reads it through getDataHoraInicial and getDataHoraFinal instead of the date-only
	 * getters.
	 */
	private UnicoPeriodoComponente editPeriodoInclusaoITem;

	private UnicoPromptTextFieldProduto txtProduto;

	private UnicoAutoCompletionComboBox comboArea;

	private UnicoAutoCompletionComboBox comboPrioridade;

	private UnicoEntidadeComponente txtTecnico;

	private UnicoEntidadeComponente txtCliente;

	private UnicoCheckBox checkMostraItensSemTecnico;

	private UnicoCheckBox checkMostraItensGeraComissao;
	
	/**
	 * Plain combo whose selected index, not its item, is sent to the report as the report kind.
	 */
	private UnicoComboBox comboTipoRelatorio; 

	private UnicoEnumComboBox<TipoRegistroProduto> comboTipoItem;

	private UnicoPromptTextFieldListaProdutos txtListaProdutos;

    public OrdemServicoItemRelatorioView() {
        super(null, ConsultaPreco.IIiiIiiiiIIii(""), true);
    }


    // Initialize
	private UnicoEnumComboBox<StatusOrdemServico> getComboStatusOS() {
		if (this.comboStatusOS == null) {
			this.comboStatusOS = new UnicoEnumComboBox<StatusOrdemServico>(StatusOrdemServico.class, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
			// The extra entry goes in at position 0 before the value is set, which shifts every
			// status down by one; executar's index check relies on this shift.
			this.comboStatusOS.insertItemAt(ConsultaPreco.IIiiIiiiiIIii(""), 0);
			this.comboStatusOS.setValor(0);
		}
		return this.comboStatusOS;
	}

	// Initialize
	private UnicoEscolhaEmpresaFilial getComboFilial() {
		if (this.comboFilial == null) {
			this.comboFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.comboFilial;
	}

	// Initialize
	private UnicoPeriodoComponente getEditPeriodoEmissao() {
		if (this.editPeriodoEmissao == null) {
			this.editPeriodoEmissao = new UnicoPeriodoComponente();
		}
		return this.editPeriodoEmissao;
	}

	// Initialize
	private UnicoPeriodoComponente getEditPeriodoConclusao() {
		if (this.editPeriodoConclusao == null) {
			this.editPeriodoConclusao = new UnicoPeriodoComponente();
		}
		return this.editPeriodoConclusao;
	}

	// Initialize
	public UnicoPeriodoComponente getEditPeriodoInclusaoITem() {
		if (this.editPeriodoInclusaoITem == null) {
			// The true argument matches executar reading date-time bounds from this component
			// rather than plain dates.
			this.editPeriodoInclusaoITem = new UnicoPeriodoComponente(true);
		}
		return this.editPeriodoInclusaoITem;
	}

	// Initialize
	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (this.txtProduto == null) {
			this.txtProduto = new UnicoPromptTextFieldProduto(null);
		}
		return this.txtProduto;
	}
	
	//Initialize
    private UnicoCheckBox getCheckMostraItensSemTecnico() {
		if (this.checkMostraItensSemTecnico == null) {
			this.checkMostraItensSemTecnico = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
			// Starts checked; executar passes isSelected() straight to the report, so the default
			// affects every run where the user leaves it alone.
			this.checkMostraItensSemTecnico.setSelected(true);
		}
		return this.checkMostraItensSemTecnico;
	}

	//Initialize
    private UnicoCheckBox getCheckMostraItensGeraComissao() {
		if (this.checkMostraItensGeraComissao == null) {
			this.checkMostraItensGeraComissao = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
			// Starts unchecked, the opposite default to the technician checkbox.
			this.checkMostraItensGeraComissao.setSelected(false);
		}
		return this.checkMostraItensGeraComissao;
	}

	private UnicoAutoCompletionComboBox getComboArea() {
		if (this.comboArea == null) {
			this.comboArea = new UnicoAutoCompletionComboBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 38);
			// The business-rule instance is attached once at creation; executar later reads the
			// selection through getValorLong.
			this.comboArea.setRegraNegocio(AreaRN.getInstance());
		}
		return this.comboArea;
	}

	private UnicoAutoCompletionComboBox getComboPrioridade() {
		if (this.comboPrioridade == null) {
			this.comboPrioridade = new UnicoAutoCompletionComboBox(ConsultaPreco.IIiiIiiiiIIii(""), 39);
			// Same pattern as the area combo, but with the priority business rule.
			this.comboPrioridade.setRegraNegocio(PrioridadeRN.getIsntance());
		}
		return this.comboPrioridade;
	}

	private UnicoEntidadeComponente getTxtTecnico() {
		if (this.txtTecnico == null) {
			this.txtTecnico = new UnicoEntidadeComponente(TipoEntidade.TECNICO);
		}
		return this.txtTecnico;
	}

	private UnicoEntidadeComponente getTxtCliente() {
		if (this.txtCliente == null) {
			this.txtCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		}
		return this.txtCliente;
	}


	public UnicoEnumComboBox<TipoRegistroProduto> getComboTipoItem() {
		if (this.comboTipoItem == null) {
			// raw list so that the empty "all" entry can be placed first
			ArrayList tipos = new ArrayList<TipoRegistroProduto>(Arrays.asList(TipoRegistroProduto.values()));
			// Inserting at 0 puts every TipoRegistroProduto constant one position later, so
			// executar maps index 0 to null and any higher index to a real type.
			tipos.add(0, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
			this.comboTipoItem = new UnicoEnumComboBox<TipoRegistroProduto>(TipoRegistroProduto.class, tipos, ConsultaPreco.IIiiIiiiiIIii(""));
		}
		return this.comboTipoItem;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		
		// Stays null unless a real status is picked. For example, index 0 gives null and no status
		// filter, while index 2 gives the value at that position.
		StatusOrdemServico statusos = null;
		if (getComboStatusOS().getSelectedIndex() > 0) {
			statusos = getComboStatusOS().getValor();
		}
		
		// Same index rule as the status combo: index 0 is the inserted entry and yields null.
		TipoRegistroProduto tipoRegistro = getComboTipoItem().getSelectedIndex() > 0 ? 
				getComboTipoItem().getValor() : null;
				
		// getValor is called twice, first to test for null and then to read the id. With no list
		// chosen, the id passed on is null.
		Long idListaProdutos = getTxtListaProdutos().getValor() != null ? getTxtListaProdutos().getValor().getId() : null;
		
		// The arguments are positional and must keep the order of getRelatorio's parameters. The
		// three period pairs sit next to each other, so swapping two of them would compile but
		// filter on the wrong dates.
		return new OrdemServicoItemRelatorio()
				.getRelatorio(getSaidaRelatorio(), getComboFilial().getFiliais(),
						getTxtProduto().getValor(),
						getEditPeriodoEmissao().getDataInicial(),
						getEditPeriodoEmissao().getDataFinal(),
						getEditPeriodoConclusao().getDataInicial(),
						getEditPeriodoConclusao().getDataFinal(),
						getEditPeriodoInclusaoITem().getDataHoraInicial(),
						getEditPeriodoInclusaoITem().getDataHoraFinal(),
						statusos,
						getComboArea().getValorLong(),
						getComboPrioridade().getValorLong(),
						getTxtTecnico().getValor(),
						getTxtCliente().getValor(),
						tipoRegistro, 
						getCheckMostraItensSemTecnico().isSelected(),
						getComboTipoRelatorio().getSelectedIndex(),
						getCheckMostraItensGeraComissao().isSelected(),
						idListaProdutos);
	}
	
	/**
	 * Three items are added in a fixed order, so a selected entry gives an index from 0 to 2;
	 * reordering them changes what executar sends as the report kind.
	 */
	private UnicoComboBox getComboTipoRelatorio() {
		if (this.comboTipoRelatorio == null) {
			this.comboTipoRelatorio = new UnicoComboBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")); 
			this.comboTipoRelatorio.addItem(ConsultaPreco.IIiiIiiiiIIii(""));
			this.comboTipoRelatorio.addItem(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
			this.comboTipoRelatorio.addItem(ConsultaPreco.IIiiIiiiiIIii(""));
		}
		return this.comboTipoRelatorio;  
	}

	private UnicoPromptTextFieldListaProdutos getTxtListaProdutos() {
		if (this.txtListaProdutos == null) {
			this.txtListaProdutos = new UnicoPromptTextFieldListaProdutos();
		}
		return this.txtListaProdutos;
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		// A new panel and form are built on every call, but the components placed on them come
		// from the cached getters and are the same objects executar reads.
		UnicoFormPanel<?> retorno = new UnicoFormPanel();

		UnicoForm formParams = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

		// Components are added in display order. Each call passes a label, a second text or null
		// or an empty string, the component, a numeric width-like argument and two flags.
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), null, this.getComboFilial(), 50, false, true);
		
		formParams.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),ConsultaPreco.IIiiIiiiiIIii(""), this.getComboArea(),
				50, false, true);
		
		formParams.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),ConsultaPreco.IIiiIiiiiIIii(""), this.getComboPrioridade(),
				50, false, true);
		
		formParams.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),ConsultaPreco.IIiiIiiiiIIii(""), this.getTxtTecnico(),
				50, false, true);
		
		formParams.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", this.getTxtCliente(),
				50, false, true);
		
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""),AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), this.getEditPeriodoEmissao(),
				50, false, true);
		
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""),AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),this.getEditPeriodoConclusao(),
				50, false, true);

		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""),AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), this.getEditPeriodoInclusaoITem(),
				50, false, true);

		// The product prompt is added with the narrower 20 and its last flag false, and its
		// display component follows at 50 with the flag true. The pair appears to share a row, and
		// the product-list fields below repeat the pattern.
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""),AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), this.getTxtProduto(), 
				20, false, false);
		
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), null, this.getTxtProduto().getTextDisplay(), 
				50, false, true);
		
		// The product-list fields are shown only when the feature is active. When it is not,
		// executar's call to getTxtListaProdutos still creates the component, and the id it passes
		// depends on what that new component's getValor returns.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			formParams.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),ConsultaPreco.IIiiIiiiiIIii(""), this.getTxtListaProdutos(), 
					20, false, false);
			
			formParams.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, this.getTxtListaProdutos().getTextDisplay(), 
					50, false, true);
		}

		// The status, item-type and report-kind combos use narrower widths (25, 25 and 30) than
		// the filter rows above them.
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
				this.getComboStatusOS(), 25, false, true);
		
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 
				this.getComboTipoItem(), 25, false, true);
		
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 
				this.getComboTipoRelatorio(), 30, false, true);
		
		// The commission checkbox is added before the technician checkbox, the reverse of the
		// order in which executar passes their values.
		formParams.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), "", 
				this.getCheckMostraItensGeraComissao(), 50, false, true);  
		
		formParams.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", 
				this.getCheckMostraItensSemTecnico(), 25, false, true);  
		
		// The single form is registered on the panel under one title, with true passed as the last
		// argument, and the panel is returned to JanelaRelatorio2.
		retorno.add(ConsultaPreco.IIiiIiiiiIIii(""), formParams, true);

		return retorno;
	}

}
