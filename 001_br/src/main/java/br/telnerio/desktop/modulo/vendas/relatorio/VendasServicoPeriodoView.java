/*
 * Builds the parameter window for a service sales report over a date range and, when run, hands
 * the chosen filters to VendasServicoPeriodoRelatorio, which returns the Remessa. Each getter
 * creates its component on first call and returns that same instance afterwards, so the form built
 * in getFormPanelParametros and the values read in executar come from the same widgets. Some
 * inputs appear only when the GRUPO_SERVICO feature or the TELNERIO module is active. Choosing a
 * state reloads the city combo. Under the module, listeners enable the "group other modules"
 * checkbox only while no-grouping and print-all are both selected.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasServicoPeriodoRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoExtraComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * Extends JanelaRelatorio2, which calls getFormPanelParametros to lay out the filters and executar
 * to produce the output.
 */
public class VendasServicoPeriodoView extends JanelaRelatorio2 {
	
	private UnicoPeriodoComponente editPeriodo;
	private UnicoAutoCompletionComboBox comboservico;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPromptTextFieldProduto promptTextFieldServico;
	private UnicoRadioButton radioSemAgrupamento;
	private UnicoRadioButton radioCliente;
	private UnicoRadioButton radioCidadeCliente;
	private UnicoRadioButton radioVendedor;
	private UnicoRadioButton radioCondicaoPagamento;
	/**
	 * Holds the mutually exclusive grouping radios. Exactly one of their isSelected flags is
	 * expected to be true when executar reads them.
	 */
	private UnicoButtonGroup groupAgrupamentos;
	private UnicoRadioButton radioGrupoServicos;
	private UnicoPromptTextFieldEntidade txtCliente;
	private UnicoPromptTextFieldEntidade txtVendedor;
	private UnicoAutoCompletionComboBox comboEstado;
	private UnicoAutoCompletionComboBox comboCidade;
	/**
	 * Under the TELNERIO module, the checked state of this box decides whether the category picker
	 * is usable.
	 */
	private UnicoCheckBox chkImprimirTodos;
	private UnicoCheckBox chkAgruparOutrosModulos;
	private UnicoExtraComponente categoria;
	private UnicoHierarquiaComponente cbxHierarquia;

	public VendasServicoPeriodoView () {
		super (null, LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), true);
	}	

	/**
	 * Collects every filter from the lazily created components and passes them positionally to
	 * getRelatorio. The argument order must match that method's parameter list, because several
	 * adjacent arguments share a type and a swap would compile silently.
	 */
	@Override
	public Remessa executar () throws UnicoMensagemUsuarioException {
		Remessa r = (new VendasServicoPeriodoRelatorio()).getRelatorio(
				getSaidaRelatorio(),
				getEditPeriodo ().getDataInicial(), 
				getEditPeriodo ().getDataFinal(),  
				getCbxFilial ().getFiliais(),
				getPromptServico ().getValor(),
				getComboCidade ().getValorLong(), 
				getTxtCliente().getValor(),
				getTxtVendedor().getValor(),
				getRadioSemAgrupamento().isSelected(),
				getRadioVendedor ().isSelected(),
				getRadioCliente ().isSelected(),
				getRadioCondicaoPagamento ().isSelected(),
				getRadioCidadeCliente ().isSelected(),
				getRadioGrupoServicos ().isSelected(),
				getCbxHierarquia().getValor()
				);
		return r;
	}

	/**
	 * Adds components to one UnicoForm in display order. Lookup fields such as service, client and
	 * seller are added twice: once for the input and once for their getTextDisplay companion.
	 */
	@Override
	public UnicoFormPanel<?> getFormPanelParametros () {
		VendasServicoPeriodoView view = this;
		UnicoFormPanel p = new UnicoFormPanel ();

		UnicoForm f = new UnicoForm();
 		f.addFormComponente( WrapLayout.IIiiIiiiiIIii(""), null, view.getCbxFilial(), 0, false, true);
		f.addFormComponente( LicencaDispositivoPdvConf.IIiiIiiiiIIii (""),  WrapLayout.IIiiIiiiiIIii(""), view.getEditPeriodo(), 50, false, true);
		f.addFormComponente( LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), WrapLayout.IIiiIiiiiIIii(""), view.getPromptServico(), 20, false, false);
		f.addFormComponente( LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), null, view.getPromptServico().getTextDisplay(), 50, false, true);
		f.addFormComponente( WrapLayout.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), view.getComboEstado(), 20, false, false);
		f.addFormComponente( WrapLayout.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), view.getComboCidade(), 46, false, true);
		f.addFormComponente( WrapLayout.IIiiIiiiiIIii(""),"", view.getTxtCliente(), 20, false ,false );
		f.addFormComponente( LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), null, view.getTxtCliente().getTextDisplay(), 50, false, true);
		f.addFormComponente( WrapLayout.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), view.getTxtVendedor(), 20, false, false);
		f.addFormComponente( WrapLayout.IIiiIiiiiIIii(""), null, view.getTxtVendedor().getTextDisplay(), 50, false, true);

		// The service group hierarchy is offered only when the GRUPO_SERVICO feature is active,
		// matching the optional radio added in getGroupAgrupamento.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRUPO_SERVICO))
			f.addFormComponente( LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), WrapLayout.IIiiIiiiiIIii(""), view.getCbxHierarquia(), 71, false, true);

		f.addFormComponente( LicencaDispositivoPdvConf.IIiiIiiiiIIii (""),"", view.getGroupAgrupamento(), 50, false, true);
		// The extra category sub-form exists only for the TELNERIO module; isTelnerio is checked
		// again on each build rather than cached.
		if (view.isTelnerio())
			f.addFormComponente ("","", view.getFormItl() , 50, false, true);
						
		p.add (f);
		
		return p;
	}
	
	/**
	 * Auto-complete combo that draws its entries from ProdutoRN; executar and the form read the
	 * prompt field instead of this combo.
	 */
	public UnicoAutoCompletionComboBox getComboServicos() {
		if (comboservico == null) {
			comboservico = new UnicoAutoCompletionComboBox(WrapLayout.IIiiIiiiiIIii (""), 7);
			comboservico.setRegraNegocio(ProdutoRN.getInstance());
		}
		return comboservico;
	}	
	
	/**
	 * Defaults the range to the first and last day of the current month, using the dates
	 * DataHoraFactory supplies.
	 */
	public UnicoPeriodoComponente getEditPeriodo () {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente ();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes ());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes ());
		}
		return editPeriodo;
	}

	public UnicoEscolhaEmpresaFilial getCbxFilial () {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}
	
	/**
	 * Restricts the product prompt to records of type SERVICO, so only services can be picked.
	 */
	public UnicoPromptTextFieldProduto getPromptServico(){
		if (promptTextFieldServico == null){
			promptTextFieldServico = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
		}
		return promptTextFieldServico;
	}	
	
	/**
	 * Created like the other grouping radios; its label is set to an empty string here.
	 */
	public UnicoRadioButton getRadioCliente () {
		if (radioCliente == null) {
			radioCliente = new UnicoRadioButton ("");
			radioCliente.setText("");
		}
		return radioCliente;
	} 
	
	public UnicoRadioButton getRadioGrupoServicos () {
		if (radioGrupoServicos == null) {
			radioGrupoServicos = new UnicoRadioButton (LicencaDispositivoPdvConf.IIiiIiiiiIIii (""));
			radioGrupoServicos.setText(WrapLayout.IIiiIiiiiIIii(""));
		}
		return radioGrupoServicos;	
	} 
	

	/**
	 * (3 ^ 4) is 7, which is nonzero, so this radio starts selected and no grouping is the initial
	 * choice.
	 */
	public UnicoRadioButton getRadioSemAgrupamento () {
		if (radioSemAgrupamento == null) {
			radioSemAgrupamento = new UnicoRadioButton (LicencaDispositivoPdvConf.IIiiIiiiiIIii (""));
			radioSemAgrupamento.setSelected ((3 ^ 4) != 0);
			radioSemAgrupamento.setText(WrapLayout.IIiiIiiiiIIii(""));
		}
		return radioSemAgrupamento;
	} 
	

	public UnicoRadioButton getRadioCidadeCliente () {
		if (radioCidadeCliente == null) {
			radioCidadeCliente = new UnicoRadioButton (LicencaDispositivoPdvConf.IIiiIiiiiIIii (""));
			radioCidadeCliente.setText(WrapLayout.IIiiIiiiiIIii(""));
		}
		return radioCidadeCliente;
	} 
	
	public UnicoRadioButton getRadioVendedor () {
		if (radioVendedor == null) {
			radioVendedor = new UnicoRadioButton (LicencaDispositivoPdvConf.IIiiIiiiiIIii (""));
			radioVendedor.setText(WrapLayout.IIiiIiiiiIIii(""));
		}
		return radioVendedor;
	} 
	

	public UnicoRadioButton getRadioCondicaoPagamento () {
		if (radioCondicaoPagamento == null) {
			radioCondicaoPagamento = new UnicoRadioButton (LicencaDispositivoPdvConf.IIiiIiiiiIIii (""));
			radioCondicaoPagamento.setText(WrapLayout.IIiiIiiiiIIii(""));
		}
		return radioCondicaoPagamento;
	} 
	
	
	/**
	 * On first call, adds the radios in order; the grouping-by-service-group radio is added only
	 * under GRUPO_SERVICO. The TELNERIO listener registration sits outside the null check, so it
	 * runs on every call.
	 */
	public UnicoButtonGroup getGroupAgrupamento() {
		if (groupAgrupamentos == null) {
			groupAgrupamentos = new UnicoButtonGroup(LicencaDispositivoPdvConf.IIiiIiiiiIIii (""));
			groupAgrupamentos.addRadioButton(WrapLayout.IIiiIiiiiIIii (""), getRadioSemAgrupamento  (), 30, false);			
			groupAgrupamentos.addRadioButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii (""),  getRadioVendedor              (), 30, true);
			groupAgrupamentos.addRadioButton(WrapLayout.IIiiIiiiiIIii  (""),  getRadioCliente                (), 30, false);
			groupAgrupamentos.addRadioButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii  (""),  getRadioCondicaoPagamento   (), 30, true);
			groupAgrupamentos.addRadioButton(WrapLayout.IIiiIiiiiIIii (""),  getRadioCidadeCliente          (), 30, false);
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRUPO_SERVICO))
				groupAgrupamentos.addRadioButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), getRadioGrupoServicos(), 30, true);
		}
		
		if (isTelnerio()) {
			// Grouping other modules is only allowed without grouping and with all categories printed
			groupAgrupamentos.addChangeListener(event -> {
				// Example: with no grouping selected and print-all checked, 3 >> 1 is 1, so the
				// checkbox is enabled and the method returns. Any other combination falls through,
				// where (3 ^ 3) is 0, so the box is cleared and disabled.
				if (getRadioSemAgrupamento().isSelected()) {
					if (getItlCheckImprimirTodasCategorias().isSelected()) {
						getChkAgruparOutrosModulos().setEnabled(3 >> 1 != 0);
						return;
					}
				}
				getChkAgruparOutrosModulos().setSelected((3 ^ 3) != 0);
				getChkAgruparOutrosModulos().setEnabled((3 ^ 3) != 0);
			});
		}
		
		return groupAgrupamentos;
	
	}		
	
	/**
	 * Lookup limited to entities of type CLIENTE.
	 */
	public UnicoPromptTextFieldEntidade getTxtCliente () {
		if (txtCliente == null) {
			txtCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.CLIENTE});			
		}
		return txtCliente;
	}
	
	/**
	 * The seller filter looks up entities of type REPRESENTANTE.
	 */
	public UnicoPromptTextFieldEntidade getTxtVendedor () {
		if (txtVendedor == null) {
			txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.REPRESENTANTE});
		}
		return txtVendedor;
	}
	/**
	 * Anonymous subclass of the auto-complete combo, backed by EstadoRN, that keeps the city combo
	 * in step with the chosen state.
	 */
	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			comboEstado = new UnicoAutoCompletionComboBox(WrapLayout.IIiiIiiiiIIii(""), 16){

				public static final long serialVersionUID = -8443195576156538895L;

				// Reloads the cities whenever the state changes
				@Override
				public void setValor(Object value) {
					super.setValor(value);
					getComboCidade().atualizaDados();					
				}
			};
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
			// Index -1 leaves no state selected at start, so the city list is not narrowed to any
			// state until one is picked.
			comboEstado.setSelectedIndex(-1);
			// A second refresh path: when the combo's text editor loses focus, the city list is
			// reloaded as well.
			comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter () {
				@Override
				public void focusLost(FocusEvent focusevent) {
					getComboCidade().atualizaDados();					
				}
			});			
		}
		return comboEstado;
	}
	
	public UnicoAutoCompletionComboBox getComboCidade() {
		if (comboCidade == null) {
			comboCidade = new UnicoAutoCompletionComboBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), 15);
			// The loader asks CidadeRN for cities of whatever state is selected at load time, so
			// each atualizaDados call follows the current state.
			comboCidade.setCarregarComboboxListener(new UnicoCarregarComboboxListener () {
				@Override
				public UnicoComboboxControler getCombo() {
					return CidadeRN.getInstance().getComboPorEstado(getComboEstado().getValorLong());		
				}
			});
		}
		return comboCidade;
	}	
	public boolean isTelnerio () {
		ModuloManager mm = ModuloManager.getInstance();
		return mm.isAtivo(Modulo.TELNERIO);
	}

	/**
	 * Returns a new sub-form on each call, while the three components inside are the shared lazily
	 * created instances.
	 */
	public UnicoForm getFormItl () {
		VendasServicoPeriodoView view = this;

		UnicoForm f = new UnicoForm (WrapLayout.IIiiIiiiiIIii(""));
		f.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii (""),"",view.getItlCheckImprimirTodasCategorias(),  50, false ,true);
		f.addFormComponente(WrapLayout.IIiiIiiiiIIii(""),  "", view.getChkAgruparOutrosModulos(), 50, false, true);
		f.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii (""),"",view.getItlCategoria(),  50, false, true);
												
		return f;

	}
	
	public UnicoCheckBox getItlCheckImprimirTodasCategorias() {
		if (chkImprimirTodos == null) {
			chkImprimirTodos = new UnicoCheckBox (WrapLayout.IIiiIiiiiIIii(""), "");
			// When checked, the category picker is disabled because (3 ^ 3) is 0; the
			// group-other-modules box is enabled only if no grouping is also selected. When
			// checked with another grouping, the box is left unchanged. When unchecked, the picker
			// is enabled (-1 >> 31 is -1) and the box is cleared and disabled (5 >> 3 is 0).
			chkImprimirTodos.addActionListener(event -> {
				if (getItlCheckImprimirTodasCategorias().isSelected()) {
					getItlCategoria().setEnabled((3 ^ 3) != 0);
					if (getRadioSemAgrupamento().isSelected()) {
						getChkAgruparOutrosModulos().setEnabled(3 >> 1 != 0);
						return;
					}
				} else {
					getItlCategoria().setEnabled(-1 >> 31 != 0);
					getChkAgruparOutrosModulos().setSelected((3 ^ 3) != 0);
					getChkAgruparOutrosModulos().setEnabled(5 >> 3 != 0);
				}
			});
			// -1 >> 31 is -1, which is nonzero, so print-all starts checked, consistent with the
			// category picker starting disabled.
			chkImprimirTodos.setSelected(-1 >> 31 != 0);			
		}
		return chkImprimirTodos;
	}
	
	public UnicoCheckBox getChkAgruparOutrosModulos() {
		if (chkAgruparOutrosModulos == null) {
			chkAgruparOutrosModulos = new UnicoCheckBox (LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), WrapLayout.IIiiIiiiiIIii(""));
			// (2 & 5) is 0, so the box starts unchecked. -1 >> 31 is nonzero, so it starts
			// enabled, matching the initial no-grouping plus print-all state.
			chkAgruparOutrosModulos.setSelected((2 & 5) != 0);
			chkAgruparOutrosModulos.setEnabled(-1 >> 31 != 0);
		}
		return chkAgruparOutrosModulos;
	}
		
	public UnicoExtraComponente getItlCategoria() {
		if (categoria == null) {
			// Both trailing flags are false because (2 & 5) is 0. 5 >> 3 is 0, so the picker
			// starts disabled while print-all is checked.
			categoria = new UnicoExtraComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), WrapLayout.IIiiIiiiiIIii(""),LicencaDispositivoPdvConf.IIiiIiiiiIIii (""), (2 & 5) != 0,(2 & 5) != 0);
			categoria.setEnabled(5 >> 3 != 0);			
		}
		return categoria;
	}
	
	public UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxHierarquia == null) {
			cbxHierarquia = new UnicoHierarquiaComponente(WrapLayout.IIiiIiiiiIIii (""), null, HierarquiaGrupoServicoRN.getInstance());
			// Passes false, since 5 >> 3 is 0, to setSelecionaApenasUltimoNivel on the hierarchy
			// built from HierarquiaGrupoServicoRN.
			cbxHierarquia.setSelecionaApenasUltimoNivel(5 >> 3 != 0);
		}
		return cbxHierarquia;			
	}
}
