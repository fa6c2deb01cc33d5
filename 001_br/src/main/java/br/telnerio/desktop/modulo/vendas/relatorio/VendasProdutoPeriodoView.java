/*
 * Builds the filter screen of a report window and turns the filled-in filters into one call to
 * VendasProdutoPeriodoRelatorio.getRelatorio, whose Remessa executar returns. Each input component
 * lives in a field that its getter creates on first use, so getFormPanelParametros (layout) and
 * executar (reading values) share the same instances whichever runs first. Some inputs drive
 * others: the state combo reloads the city combo, the manufacturer combo reloads the brand combo,
 * and the promotion checkbox enables the promotion grouping radio. Rows shown depend on license
 * tier and active features, and the CFOP text area is filled from a saved VisaoTela when the
 * window opens and written back when it closes.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.VisaoTela;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasProdutoPeriodoRelatorio;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.VisaoTelaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasProdutoPeriodoRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaEntidades;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.UnicoPromptTextFieldPromocao;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldCategoriaCliente;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;
import br.telnerio.desktop.view.UnicoModeloNotaFiscalCheckBoxListComboBox;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VendasProdutoPeriodoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -5633816583333456091L;
	
	/**
	 * Every component field below stays null until its getter builds it; go through the getter
	 * rather than the field, or a component may be read before it exists.
	 */
	private UnicoButtonGroup buttonGroup;
	private UnicoCheckBox chkPromocao;
	private UnicoCheckBox chkEmbalagem;
	private UnicoCheckBox chkUnidadeMedidaProduto;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoHierarquiaComponente cbxHierarquia;
	private UnicoHierarquiaComponente cbxFamilia;
	private UnicoPromptTextFieldEntidade txtCliente;
	private UnicoPromptTextFieldEntidade txtFornecedor;
	private UnicoPromptTextFieldEntidade txtVendedor;
	private UnicoPromptTextFieldEntidade txtRepositor;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoTextField txtNomeProduto;
	private UnicoPromptTextFieldUsuario editUsuario;
	private UnicoPromptTextFieldListaProdutos ediListaProdutos;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoAutoCompletionComboBox comboEstado;
	private UnicoAutoCompletionComboBox comboCidade;
	private UnicoAutoCompletionComboBox comboRegiao;
	private UnicoComboBoxPautaPreco comboPautaPreco;
	private UnicoPromptTextFieldPromocao txtPromocao;
	private UnicoEnumComboBox<IPPT> comboIPPT;
	UnicoAutoCompletionComboBox comboFabricante;
	private UnicoAutoCompletionComboBox comboMarca;
	private UnicoModeloNotaFiscalCheckBoxListComboBox cbxModelosNotaFiscal;
	private UnicoLabel lbCfop;
	private UnicoTextArea editAreaCfop;
	private UnicoPromptTextFieldCategoriaCliente txtCategoriaCliente;
	private UnicoAutoCompletionComboBox comboLocalEstoque;
	private UnicoPromptTextFieldListaEntidades txtListaEntidades;
	private UnicoCheckBox checkCfop;

	public VendasProdutoPeriodoView() {
		super(null, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), true);
		// 2 ^ 3 is 1, the value of Font.BOLD, so the label keeps its font name and size and only
		// turns bold.
		int BOLD = 2 ^ 3;
		// 5 >> 1 is 2.
		int LEFT = 5 >> 1;
		// Java evaluates the receiver getLbCfop() before the arguments, so the label already
		// exists when lbCfop.getFont() reads the field directly.
		this.getLbCfop().setFont(new Font(lbCfop.getFont().getFontName(), BOLD, lbCfop.getFont().getSize()));
		this.getLbCfop().setHorizontalAlignment(LEFT);
	}

	public UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// A new period defaults to DataHoraFactory's month-start and month-end dates; later
			// calls return the same component with whatever the user set.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	public UnicoAutoCompletionComboBox getComboRegiao() {
		if (this.comboRegiao == null) {
			this.comboRegiao = new UnicoAutoCompletionComboBox(WhatsAppEnvio.IIiiIiiiiIIii(""), null);
			this.comboRegiao.setRegraNegocio(RegiaoEntidadeRN.getInstance());
		}
		return this.comboRegiao;
	}

	public UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxHierarquia == null) {
			cbxHierarquia = new UnicoHierarquiaComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null,
					HierarquiaGrupoProdutoRN.getInstance());
			// 3 >> 2 is 0, so false is passed to setSelecionaApenasUltimoNivel.
			cbxHierarquia.setSelecionaApenasUltimoNivel(3 >> 2 != 0);
		}
		return cbxHierarquia;
	}

	public UnicoHierarquiaComponente getCbxFamilia() {
		if (cbxFamilia == null) {
			cbxFamilia = new UnicoHierarquiaComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
			// (3 ^ 3) is 0, so this hierarchy also gets false.
			cbxFamilia.setSelecionaApenasUltimoNivel((3 ^ 3) != 0);
		}
		return cbxFamilia;
	}
	
	public UnicoPromptTextFieldEntidade getTxtCliente() {
		if (txtCliente == null) {
			// -(-1) is 1 and 3 ^ 3 is 0, so the prompt gets a one-element array holding only
			// CLIENTE.
			int length = -(-1);
			TipoEntidade[] tipoEntidade = new TipoEntidade[length];
			tipoEntidade[3 ^ 3] = TipoEntidade.CLIENTE;
			txtCliente = new UnicoPromptTextFieldEntidade(tipoEntidade);
		}
		return txtCliente;
	}
	
	public UnicoPromptTextFieldEntidade getTxtFornecedor() {
		if (txtFornecedor == null) {
			// 3 >> 1 is 1 and 2 & 5 is 0, giving a one-element array holding only FORNECEDOR.
			int length = 3 >> 1;
			TipoEntidade[] tipoEntidade = new TipoEntidade[length];
			int indexFornecedor = 2 & 5;
			tipoEntidade[indexFornecedor] = TipoEntidade.FORNECEDOR;
			txtFornecedor = new UnicoPromptTextFieldEntidade(tipoEntidade);
		}
		return txtFornecedor;
	}
	
	public UnicoPromptTextFieldEntidade getTxtVendedor() {
		if (txtVendedor == null) {
			// 3 >> 1 is 1 and 3 & 4 is 0, so the array holds only REPRESENTANTE.
			int length = 3 >> 1;
			TipoEntidade[] tipoEntidade = new TipoEntidade[length];
			int index = 3 & 4;
			tipoEntidade[index] = TipoEntidade.REPRESENTANTE;
			txtVendedor = new UnicoPromptTextFieldEntidade(tipoEntidade);
		}
		return txtVendedor;
	}

	public UnicoPromptTextFieldEntidade getTxtRepositor() {
		if (txtRepositor == null) {
			// -(-1) is 1 and 5 >> 3 is 0, so the array holds only REPOSITOR.
			int length = -(-1);
			TipoEntidade[] tipoEntidade = new TipoEntidade[length];
			int index = 5 >> 3;
			tipoEntidade[index] = TipoEntidade.REPOSITOR;
			txtRepositor = new UnicoPromptTextFieldEntidade(tipoEntidade);
		}
		return txtRepositor;
	}
	
	public UnicoPromptTextFieldPromocao getTxtPromocao() {
		if (txtPromocao == null) {
			txtPromocao = new UnicoPromptTextFieldPromocao();
		}
		return txtPromocao;
	}

	public UnicoEnumComboBox<IPPT> getComboIPPT() {
		if (comboIPPT == null) {
			// 3 & 5 is 1, so aplicarAutomatico is true; the options come from
			// IPPT.getListaRelatorio().
			int indice = 3 & 5;
			boolean aplicarAutomatico = indice != 0;
			comboIPPT = new UnicoEnumComboBox<>(IPPT.class, IPPT.getListaRelatorio(), aplicarAutomatico,
					ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		}
		return comboIPPT;
	}

	public UnicoLabel getLbCfop() {
		if (this.lbCfop == null) {
			this.lbCfop = new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return lbCfop;
	}

	public UnicoTextArea getEditAreaCfop() {
		if (this.editAreaCfop == null) {
			// Starts empty; eventoDepoisDeAbrirJanela may overwrite it with a saved value.
			this.editAreaCfop = new UnicoTextArea("");
		}
		return this.editAreaCfop;
	}

	public UnicoButtonGroup getButtonGroup() {
		// DEFAULT is 2 & 5 = 0 and JUMP is -(-2) = 2; both are recomputed on every call but used
		// only when the group is first built.
		int DEFAULT = 2 & 5;
		int JUMP = -(-2);
		if (buttonGroup == null) {
			buttonGroup = new UnicoButtonGroup(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			List<AgrupadorVendasProdutoPeriodoRelatorio> list = buscaListaRadioButton();
			int count = DEFAULT;
			// Radios follow enum declaration order from buscaListaRadioButton; constants whose
			// isExibe() is false are skipped and do not advance count.
			for (AgrupadorVendasProdutoPeriodoRelatorio item : list) {
				if (!item.isExibe()) {
					continue;
				}
				UnicoRadioButton radioButton = new UnicoRadioButton(item.getDescricao(), item.getDescricao());
				// Each radio is keyed by String.valueOf(id), the same key getRadioButton and
				// getAgrupamentoSelecionado use. 0x37 & 0x6b is 35, and count % 2 != 0 alternates
				// the last flag: first shown radio false, second true, third false, and so on.
				buttonGroup.addRadioButton(String.valueOf(item.getId()), radioButton, 0x37 & 0x6b, count % JUMP != 0);
				count++;
			}
			// getRadioButton calls getButtonGroup again; that nested call returns the group
			// assigned above instead of building another, so these lookups must stay after the
			// loop. Start state: SEM_AGRUPAMENTO selected (3 >> 1 is 1, so true) and PROMOCAO
			// disabled (3 & 4 is 0, so false) until the promotion checkbox is ticked.
			UnicoRadioButton rbSemAgrupamento = getRadioButton(AgrupadorVendasProdutoPeriodoRelatorio.SEM_AGRUPAMENTO);
			rbSemAgrupamento.setSelected(3 >> 1 != 0);
			UnicoRadioButton radioButtonPromocao = getRadioButton(AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO);
			radioButtonPromocao.setEnabled((3 & 4) != 0);
		}
		return buttonGroup;
	}

	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			// 0x77 & 0x18 is 16.
			final int WIDTH = 0x77 & 0x18;
			// Overriding setValor makes a programmatic state change also reload the city list,
			// since the city loader reads this combo's value.
			comboEstado = new UnicoAutoCompletionComboBox(WhatsAppEnvio.IIiiIiiiiIIii(""), WIDTH) {
				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					getComboCidade().atualizaDados();
				}
			};
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
			// -4 >> 2 is -1 because the shift keeps the sign, so the state combo starts with no
			// index selected.
			int DEFAULT = -4 >> 2;
			comboEstado.setSelectedIndex(DEFAULT);
			// The listener sits on the editor component, so typing a state and leaving the field
			// reloads cities even when setValor was not called.
			Component comboEditor = comboEstado.getEditor().getEditorComponent();
			comboEditor.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					getComboCidade().atualizaDados();
				}
			});
		}
		return comboEstado;
	}

	public UnicoAutoCompletionComboBox getComboCidade() {
		// 0x5f & 0x2f is 15; computed on every call but used only when the combo is first created.
		int WIDTH = 0x5f & 0x2f;
		if (comboCidade == null) {
			comboCidade = new UnicoAutoCompletionComboBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WIDTH);
			// The loader runs when the combo reloads, not here, so it reads the state selected at
			// that moment.
			comboCidade.setCarregarComboboxListener(() -> CidadeRN.getInstance().getComboPorEstado(getComboEstado().getValorLong()));
		}
		return comboCidade;
	}

	public UnicoCheckBox getChkPromocao() {
		if (chkPromocao == null) {
			chkPromocao = new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""),
					ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			// Fires on both check and uncheck: PROMOCAO is enabled exactly while the checkbox is
			// selected, and SEM_AGRUPAMENTO ((2 ^ 3) is 1, so true) is selected on every change,
			// resetting the grouping whenever the checkbox flips.
			chkPromocao.addItemListener(e -> {
				// Calling view.getChkPromocao() inside the listener is fine because the field is
				// already assigned by then.
				VendasProdutoPeriodoView view = VendasProdutoPeriodoView.this;
				UnicoRadioButton radioButtonPromocao = view.getRadioButton(AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO);
				if (radioButtonPromocao != null) {
					radioButtonPromocao.setEnabled(view.getChkPromocao().isSelected());	
				}
				UnicoRadioButton radioButtonSemAgrupamento = view.getRadioButton(AgrupadorVendasProdutoPeriodoRelatorio.SEM_AGRUPAMENTO);
				if (radioButtonSemAgrupamento != null) {
					radioButtonSemAgrupamento.setSelected((2 ^ 3) != 0);
				}
			});
		}
		return chkPromocao;
	}

	public UnicoCheckBox getChkEmbalagem() {
		if (chkEmbalagem == null) {
			chkEmbalagem = new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""),
					ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		}
		return chkEmbalagem;
	}

	public UnicoCheckBox getChkUnidadeMedidaProduto() {
		if (chkUnidadeMedidaProduto == null) {
			chkUnidadeMedidaProduto = new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""),
					ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		}
		return chkUnidadeMedidaProduto;
	}

	public UnicoComboBoxPautaPreco getComboPautaPreco() {
		if (this.comboPautaPreco == null) {
			boolean comZero = -(-1) != 0;
			this.comboPautaPreco = new UnicoComboBoxPautaPreco(comZero);
			this.comboPautaPreco.setRetornarZeroSeNenhumSelecionado((3 & 4) != 0);
		}
		return this.comboPautaPreco;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}

	private UnicoTextField getTxtNomeProduto() {
		if (this.txtNomeProduto == null) {
			// 0x6f & 0x74 is 100.
			int WIDTH = 0x6f & 0x74;
			this.txtNomeProduto = new UnicoTextField(WIDTH, WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return txtNomeProduto;
	}

	private UnicoPromptTextFieldListaProdutos getEdiListaProdutos() {
		if (this.ediListaProdutos == null) {
			ediListaProdutos = new UnicoPromptTextFieldListaProdutos();
		}
		return this.ediListaProdutos;
	}

	private UnicoPromptTextFieldUsuario getEditUsuario() {
		if (this.editUsuario == null) {
			this.editUsuario = new UnicoPromptTextFieldUsuario();
		}
		return this.editUsuario;
	}

	public UnicoAutoCompletionComboBox getComboFabricante() {
		if (comboFabricante == null) {
			// Overriding setValor lets a programmatic manufacturer change refresh brands through
			// carregaComboMarca, which skips the refresh when the new value is null.
			comboFabricante = new UnicoAutoCompletionComboBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null) {
				public void setValor(Object valor) {
					super.setValor(valor);
					carregaComboMarca();
				};
			};
			// Manufacturer options are entities of TipoEntidade.FABRICANTE, fetched from
			// EntidadeRN when the combo loads.
			comboFabricante.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FABRICANTE));
			FocusListener fabricanteFocusAdapter = new FocusAdapter() {
				// Holds the value present when focus arrived so focusLost can tell whether the
				// user changed it.
				private Object valorAntigo = null;

				@Override
				public void focusGained(FocusEvent e) {
					valorAntigo = comboFabricante.getValor();
				}

				@Override
				public void focusLost(FocusEvent e) {
					Object valorAtual = getComboFabricante().getValor();
					// Reloads brands when the value changed or is now null: null to null reloads,
					// 5 to 7 reloads, 5 to 5 does not.
					if (valorAtual == null || !valorAtual.equals(valorAntigo)) {
						getComboMarca().atualizaDados();
					}
				}
			};
			comboFabricante.addFocusListener(fabricanteFocusAdapter);
		}
		return comboFabricante;
	}

	public UnicoAutoCompletionComboBox getComboMarca() {
		if (comboMarca == null) {
			comboMarca = new UnicoAutoCompletionComboBox(WhatsAppEnvio.IIiiIiiiiIIii(""), null);
			// Brand options depend on the manufacturer id read when this loader runs, which is why
			// both manufacturer hooks call atualizaDados on this combo.
			comboMarca.setCarregarComboboxListener(() -> MarcaRN.getInstance().getSelectCombo(getComboFabricante().getValorLong())); 
		}
		return comboMarca;
	}

	/**
	 * Called from the manufacturer's setValor override; a null manufacturer leaves the brand list
	 * as it was, unlike the focusLost path, which reloads on null.
	 */
	final void carregaComboMarca() {
		if (getComboFabricante().getValor() != null) {
			getComboMarca().atualizaDados();
		}
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Read before the arguments are built; null if no radio in the group is selected.
		AgrupadorVendasProdutoPeriodoRelatorio agrupadorSelecionado = getAgrupamentoSelecionado();
		// Category, product list and entity list are reduced to their ids, with null when the
		// prompt holds no value.
		Long idCategoria = null;
		if (getTxtCategoriaCliente().getValor() != null) {
			idCategoria = getTxtCategoriaCliente().getValor().getId();
		}
		Long idListaProdutos = null;
		if (getEdiListaProdutos().getValor() != null) {
			idListaProdutos = getEdiListaProdutos().getValor().getId();	
		}
		Long idListaEntidades = null;
		if (getTxtListaEntidades().getValor() != null) {
			idListaEntidades = getTxtListaEntidades().getValor().getId();
		}
		// Arguments are positional and must stay in the order getRelatorio declares; neighbours
		// such as the city and state getValorLong values have the same type, so a swap compiles
		// and changes the filter. IPPT goes as its selected index, the packaging checkbox through
		// getValorBoolean(), and the promotion, CFOP and chkUnidadeMedidaProduto checkboxes
		// through isSelected().
		return new VendasProdutoPeriodoRelatorio().getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(),
				this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(),
				this.getCbxFilial().getFiliais(), this.getCbxHierarquia().getValor(), this.getComboCidade().getValorLong(),
				this.getComboEstado().getValorLong(), this.getTxtCliente().getValor(), this.getTxtFornecedor().getValor(),
				this.getTxtVendedor().getValor(), this.getCbxFamilia().getValor(), this.getChkPromocao().isSelected(),
				this.getEditProduto().getValor(), this.getTxtPromocao().getValor(), 
				this.getComboPautaPreco().getValor(), this.getComboRegiao().getValorLong(),
				this.getComboIPPT().getSelectedIndex(), this.getEditUsuario().getValor(),
				this.getChkEmbalagem().getValorBoolean(), this.getComboMarca().getValorLong(),
				this.getComboFabricante().getValorLong(), this.getTxtRepositor().getValor(),
				this.getCbxModelosNotaFiscalFiscal().getValor(), this.getEditAreaCfop().getValorSring(),
				idCategoria, this.getComboLocalEstoque().getValorLong(), agrupadorSelecionado, 
				this.getTxtNomeProduto().getValorString(), idListaProdutos, idListaEntidades, 
				this.getCheckCfop().isSelected(), this.getChkUnidadeMedidaProduto().isSelected());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel formPanelPrincipal = new UnicoFormPanel<>();
		// Enterprise licenses use getCbxFilial as the default component, others getEditPeriodo.
		if (LicencaManager.getInstance().isEnterprise()) {
			setComponenteDefault(getCbxFilial());
		} else {
			setComponenteDefault(getEditPeriodo());
		}
		UnicoForm formPrincipal = new UnicoForm(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		// The numbers and booleans below are constant expressions: here 3 >> 2 is 0, then false,
		// then true because 5 >> 2 is 1. Combos further down get 70 (for example 0x67 & 0x5e),
		// prompt fields 19 and their getTextDisplay companions 50.
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getCbxFilial(), 
				3 >> 2, 3 >> 2 != 0, 5 >> 2 != 0);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getEditPeriodo(), 0x3a & 0x77, 
				3 >> 2 != 0, (3 & 5) != 0);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getCbxHierarquia(), 0x67 & 0x5e, 
				5 >> 3 != 0, 5 >> 2 != 0);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboPautaPreco(), 0x7e & 0x47, 
				3 >> 2 != 0, (4 ^ 5) != 0);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), this.getComboIPPT(), 0x67 & 0x5e, 
				(3 & 4) != 0, 3 >> 1 != 0);

		// A row behind a FuncionalidadeManager or LicencaManager check is left out when the check
		// fails, and this method then never builds that component; executar still builds and reads
		// it through its getter.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getCbxFamilia(), 0x6e & 0x57, 
					5 >> 3 != 0, -(-1) != 0);
		}
		// 0x7f & 0x14 is 20 with both flags false, the same false, false each prompt field uses
		// before its display row; the city combo follows with 0x2e & 0x7f, which is 46, and false,
		// true.
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboEstado(), 0x7f & 0x14, (3 ^ 3) != 0, (3 ^ 3) != 0);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboCidade(), 0x2e & 0x7f, 
				(3 & 4) != 0, 3 >> 1 != 0);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGIAO)) {
			// This row uses the overload with a single boolean.
			formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboRegiao(), 0x66 & 0x5f, -(-1) != 0);
		}
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboFabricante(), 0x6e & 0x57, 
				(3 ^ 3) != 0, (4 ^ 5) != 0);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboMarca(), 0x4e & 0x77, 
				(3 & 4) != 0, 5 >> 2 != 0);

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboLocalEstoque(), 0x5e & 0x67, true);
		}
		// Each entity prompt is added with false, false and is followed by its getTextDisplay
		// component with false, true.
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getTxtCliente(), 0x33 & 0x5f, false, false);
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtCliente().getTextDisplay(), 0x77 & 0x3a, false, true);
		// 0x53 & 0x3f is 19 and 0x73 & 0x3e is 50, matching the prompt and display widths used
		// elsewhere.
		if (LicencaManager.getInstance().isPlus()) {
			formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getTxtListaEntidades(), 0x53 & 0x3f, false);
			formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, getTxtListaEntidades().getTextDisplay(), 
					0x73 & 0x3e, true);	
		}
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getEditUsuario(), 0x7b & 0x17, false, false);
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getEditUsuario().getTextDisplay(), 50, false, true);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getTxtFornecedor(), 19, false, false);
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtFornecedor().getTextDisplay(), 50, false, true);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getTxtVendedor(), 19, false, false);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, getTxtVendedor().getTextDisplay(), 50, false, true);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
			formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getTxtRepositor(), 19, false, false);
			formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtRepositor().getTextDisplay(), 50, false, true);
		}
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getEditProduto(), 19, false, false);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 50, false, true);
		
		// The product-list prompt is gated by FAMILIA_PRODUTO, the same feature as the family
		// hierarchy row above.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getEdiListaProdutos(), 19, false, false);
			formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getEdiListaProdutos().getTextDisplay(), 50, false, true);	
		}
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getTxtNomeProduto(), 70, false, true);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getTxtPromocao(), 19, false, false);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, getTxtPromocao().getTextDisplay(), 50, false, true);
		// Category rows are left out only for isPlusStart licenses.
		if (!LicencaManager.getInstance().isPlusStart()) {
			formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getTxtCategoriaCliente(), 19, false);
			formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtCategoriaCliente().getTextDisplay(), 50, true);	
		}
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), this.getCbxModelosNotaFiscalFiscal(), 70, false, true);
		// An empty label with 0 and 0 precedes the CFOP label; the CFOP area and checkbox use 1 ^
		// 3 and -(-2), both 2, as their second number.
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 0, 0, false, false);
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getLbCfop(), 300, 0, true);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getEditAreaCfop(), 50, 1 ^ 3, true);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getCheckCfop(), 50, -(-2), true);

		// The promotion checkbox goes through addFormComponenteGnioPlus instead of
		// addFormComponente.
		formPrincipal.addFormComponenteGnioPlus(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkPromocao(), 50, false, true);
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getChkEmbalagem(), 50, false, true);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMBALAGEM)) {
			formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkUnidadeMedidaProduto(), 50, false, true);	
		}
		// The radio group comes last, after the checkboxes that change it.
		formPrincipal.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getButtonGroup(), 50, false, true);
		// The whole form becomes one section of the returned panel.
		formPanelPrincipal.add(
				WhatsAppEnvio.IIiiIiiiiIIii(""), 
				formPrincipal, 
				true);
		return formPanelPrincipal;
	}

	public UnicoModeloNotaFiscalCheckBoxListComboBox getCbxModelosNotaFiscalFiscal() {
		if (this.cbxModelosNotaFiscal == null) {
			cbxModelosNotaFiscal = new UnicoModeloNotaFiscalCheckBoxListComboBox();
		}
		return this.cbxModelosNotaFiscal;
	}

	@Override
	protected void eventoDepoisDeAbrirJanela() {
		super.eventoDepoisDeAbrirJanela();
		// Looks up the entry saved for the user's profile, this program id and a field key; with
		// no entry the CFOP area keeps its empty start text.
		VisaoTela visao = VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(
				Contexto.getInstance().getUsuario().getIdPerfil(), this.getIdPrograma(),
				ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		if (visao != null) {
			getEditAreaCfop().setText(visao.getValor());
		}
	}

	@Override
	protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
		// After the base close handling, builds a one-element list from the five-argument lookup,
		// given the window title and current CFOP text, and saves it with gravarVisaoTela for this
		// program and profile; the method declares UnicoMensagemUsuarioException.
		super.eventoDepoisDeFecharJanela();
		Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();

		List<VisaoTela> visaoTelaAdicionar = new ArrayList<>();
		visaoTelaAdicionar.add(VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(idPerfil, getIdPrograma(),
				WhatsAppEnvio.IIiiIiiiiIIii(""), getTitulo(), this.getEditAreaCfop().getValorSring()));

		VisaoTelaCommonRN.getInstance().gravarVisaoTela(Contexto.getInstance().getSessao(), 
				this.getIdPrograma(), idPerfil, visaoTelaAdicionar);
	}

	private List<AgrupadorVendasProdutoPeriodoRelatorio> buscaListaRadioButton() {
		// getEnumConstants gives every constant in declaration order, which sets the radio order;
		// wrapping in a new ArrayList yields a modifiable list, unlike the fixed-size
		// Arrays.asList alone.
		return new ArrayList<>(Arrays.asList(AgrupadorVendasProdutoPeriodoRelatorio.class.getEnumConstants()));
	}

	public UnicoPromptTextFieldCategoriaCliente getTxtCategoriaCliente() {
		if (txtCategoriaCliente == null) {
			txtCategoriaCliente = new UnicoPromptTextFieldCategoriaCliente();
		}
		return txtCategoriaCliente;
	}

	private UnicoAutoCompletionComboBox getComboLocalEstoque() {
		if (comboLocalEstoque == null) {
			// 0x72 & 0x4f is 66.
			int WIDTH = 0x72 & 0x4f;
			comboLocalEstoque = new UnicoAutoCompletionComboBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WIDTH);
			// The license tier is checked once, when the combo is built. Enterprise loads
			// locations for the filiais selected in getCbxFilial at load time; otherwise the
			// session's filial. 5 >> 3 and 3 ^ 3 are both 0, so both branches pass false.
			if (LicencaManager.getInstance().isEnterprise()) {
				comboLocalEstoque.setCarregarComboboxListener(() -> LocalEstoqueRN.getInstance()
						.getComboPorFilial(Contexto.getInstance().getSessao(),
								getCbxFilial().getIdsFiliais(), 5 >> 3 != 0));
			} else {
				comboLocalEstoque.setCarregarComboboxListener(() -> LocalEstoqueRN.getInstance()
						.getComboPorFilial(Contexto.getInstance().getSessao(),
								Contexto.getInstance().getSessao().getIdFilial(), (3 ^ 3) != 0));
			}
		}
		return comboLocalEstoque;
	}

	private UnicoRadioButton getRadioButton(AgrupadorVendasProdutoPeriodoRelatorio agrupamento) {
		// The key must match the one getButtonGroup registered: String.valueOf of the enum id.
		return (UnicoRadioButton)getButtonGroup().getFormItem(String.valueOf(agrupamento.getId())).getComponent();
	}

	@SuppressWarnings("rawtypes")
	private AgrupadorVendasProdutoPeriodoRelatorio getAgrupamentoSelecionado() {
		AgrupadorVendasProdutoPeriodoRelatorio selected = null;
		// Returns the constant for the first selected radio met while walking the group's items,
		// or null when none is selected; the key is the String id given at registration, which
		// EnumUtils.getPorId maps back to the constant.
		for (Map.Entry<?, ?> radioItem : getButtonGroup().getListaItens().entrySet()) {
			if (((UnicoRadioButton) ((UnicoFormItem) radioItem.getValue()).getComponent()).isSelected()) {
				selected = EnumUtils.getPorId(AgrupadorVendasProdutoPeriodoRelatorio.class, radioItem.getKey());
				break;
			}
		}
		return selected;
	}

	private UnicoPromptTextFieldListaEntidades getTxtListaEntidades() {
		if (txtListaEntidades == null) {
			txtListaEntidades = new UnicoPromptTextFieldListaEntidades();
		}
		return txtListaEntidades;
	}

	public UnicoCheckBox getCheckCfop() {
		// Its isSelected() goes to the report next to the CFOP text area's text.
		if (checkCfop == null) {
			checkCfop = new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""),
					ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		}
		return checkCfop;
	}

}
