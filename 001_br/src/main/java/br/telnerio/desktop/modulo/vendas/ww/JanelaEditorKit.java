/*
 * Edits a kit: the kit product and its price, quantity, discount and total appear in read-only or
 * editable header fields, and a lower form and table maintain the list of component Kit items.
 * Editing a header value recomputes the header total, then calcularValoresKit reprices every item,
 * spreads the gap between the item sum and the header total across the items as discounts, and can
 * fold those discounts into unit prices. kitAtual and idxKit hold the item being edited, with -1
 * meaning a new row. Callers set the kit and items first, then read them back through
 * getProdutoKit and getItensKit.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptListener;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Suppresses unchecked warnings from the raw UnicoFormPanel instances and the raw List built in
 * getColunasTable.
 */
@SuppressWarnings("unchecked")
public class JanelaEditorKit extends UnicoDialog {
	
	/**
	 * Header fields for the kit product; code, description, unit and total are disabled and only
	 * filled by code.
	 */
	private UnicoTextField txtCodigoProdutoPai;
	private UnicoTextField txtDescricaoProdutoPai;
	private UnicoTextField txtUnidadeProdutoPai;
	private UnicoNumberField txtPrecoProdutoPai;
	private UnicoNumberField txtQtdProdutoPai;
	private UnicoNumberField txtDescontoProdutoPai;
	private UnicoNumberField txtTotalProdutoPai;
	
	/**
	 * A single adapter instance is shared by the header price, quantity and discount fields; it is
	 * transient, so default serialization leaves it out and the lazy getter rebuilds it.
	 */
	private transient FocusAdapter focusAdapterRecalcularItensKit;
	
	/**
	 * Fields of the item form, where one component is chosen, priced and given a quantity before
	 * OK stores it in the table.
	 */
	private UnicoPromptTextFieldProduto txtProdutoFilho;
	private UnicoTextField txtUnidadeProdutoFilho;
	private UnicoNumberField txtPrecoProdutoFilho;
	private UnicoNumberField txtQtdProdutoFilho;
	private UnicoNumberField txtQtdProdutoFilhoKit;
	private UnicoButton btnOk;
	
	private UnicoButton btnIncluirProduto;
	private UnicoButton btnAlterarProduto;
	private UnicoButton btnExcluirProduto;
	private UnicoTable<Kit> tableProdutos;
	private UnicoTableModelTwo<Kit> tableModelProdutos;
	private UnicoCheckBox chkCalcularPrecoProduto;
	
	/**
	 * Kit handed in through setProdutoKit; getProdutoKit writes the header values into this same
	 * object, so setProdutoKit must run first.
	 */
	private Kit produtoKit;
	
	/**
	 * Row index of the item being edited, or -1 when the form holds a new item; adicionarItem uses
	 * it to choose between appending and replacing a row.
	 */
	int idxKit = -1;
	/**
	 * Item being edited. It is either a fresh Kit built from the product prompt or a clone of the
	 * selected row, so the table row stays untouched until adicionarItem writes it back.
	 */
	Kit kitAtual;
	
	/**
	 * Starts as true; applied to the header quantity by its setter and to the item quantity each
	 * time a row is opened in alterarItem.
	 */
	private boolean permiteAlterarQuantidade = true;
	/**
	 * Defaults to false, which turns both price validators into no-ops until a caller enables
	 * them.
	 */
	private boolean validarPrecoDobroOriginal;

	/**
	 * JanelaEditorKit.
	 */
	public JanelaEditorKit() {
		super(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected JPanel criarContentPanel() {
		// Builds two sections: the header form for the kit product, and a lower panel that holds
		// the item form above a table with include, alter and delete buttons.
		JanelaEditorKit janela = this;
		final UnicoFormPanel panelPrincipal = new UnicoFormPanel<>();
		
		final UnicoForm formPai = new UnicoForm(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		formPai.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", janela.getTxtCodigoProdutoPai(), 20, false);
		formPai.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtDescricaoProdutoPai(), 50, false);
		formPai.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtUnidadeProdutoPai(), 6, true);
		formPai.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtPrecoProdutoPai(), 15, false);
		formPai.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtQtdProdutoPai(), 15, false);
		formPai.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtDescontoProdutoPai(), 10, false);
		formPai.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtTotalProdutoPai(), 15, true);
		formPai.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", janela.getChkCalcularPrecoProduto(), 60, false);
		panelPrincipal.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), formPai, true);
		
		final UnicoFormPanel panelFilho = new UnicoFormPanel<>();
		
		panelFilho.setTitulo(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		final UnicoForm formFilho = new UnicoForm("");
		formFilho.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), janela.getTxtProdutoFilho(), 20, false);
		// The prompt's display component gets its own form entry next to the code field, so the
		// selected product's text appears beside it.
		formFilho.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", janela.getTxtProdutoFilho().getTextDisplay(), 50, false);
		formFilho.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtUnidadeProdutoFilho(), 6, true);
		formFilho.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtPrecoProdutoFilho(), 15, false);
		formFilho.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtQtdProdutoFilho(), 15, false);
		formFilho.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), janela.getTxtQtdProdutoFilhoKit(), 15, false);
		formFilho.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), janela.getBtnOk(), 10, false);
		
		panelFilho.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), formFilho, true);
		
		final UnicoTableBotoesPanel panelBotoes = new UnicoTableBotoesPanel();
		// Fixes the preferred size of the table area at 900 by 300 pixels, so the dialog opens
		// with room for several rows.
		panelBotoes.setPreferredSize(new Dimension(900, 300));
		panelBotoes.setTable(janela.getTableProdutos());
		panelBotoes.addBotao(janela.getBtnIncluirProduto());
		panelBotoes.addBotao(janela.getBtnAlterarProduto());
		panelBotoes.addBotao(janela.getBtnExcluirProduto());
		panelFilho.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), panelBotoes, false);
		
		panelPrincipal.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), panelFilho, false);
		
		return panelPrincipal;
	}
	
	/**
	 * Defines seven columns; the last four use BigDecimalCellRenderer, and getTableProdutos sets
	 * widths only for the first three.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTable() {
		List list = new ArrayList<>();
		list
			.add(new UnicoTableModelTwoColuna(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ""));
		list
			.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")));
		list
			.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")));
		list
			.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				new BigDecimalCellRenderer()));
		list
			.add(new UnicoTableModelTwoColuna("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				new BigDecimalCellRenderer()));
		list.add(new UnicoTableModelTwoColuna(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
			new BigDecimalCellRenderer()));
		list
			.add(new UnicoTableModelTwoColuna(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				new BigDecimalCellRenderer()));
		return list;
	}

	/**
	 * UnicoTableModelTwo getTableModelProdutos.
	 */
	public UnicoTableModelTwo<Kit> getTableModelProdutos() {
		// Lazy creation keeps a single model instance, and every read or write of the item list
		// goes through its data source.
		if (tableModelProdutos == null) {
			tableModelProdutos = new UnicoTableModelTwo<>(getColunasTable());
		}
		return tableModelProdutos;
	}
	
	/**
	 * @return UnicoTable getTableProdutos.
	 */
	public UnicoTable<Kit> getTableProdutos() {
		final JanelaEditorKit janela = this;
		if (tableProdutos == null) {
			tableProdutos = new UnicoTable<>(getTableModelProdutos());

			// Column indexes follow the order of the list built in getColunasTable; reordering
			// that list changes which column gets which width.
			tableProdutos.getColumnModel().getColumn(0).setPreferredWidth(80);
			tableProdutos.getColumnModel().getColumn(1).setPreferredWidth(250);
			tableProdutos.getColumnModel().getColumn(2).setPreferredWidth(30);
			
			tableProdutos.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evento) {
					// A double click opens the selected row in the item form, the same path as the
					// alter button.
					if (evento.getClickCount() == 2) {
						janela.alterarItem();
					}
				}
			});
		}
		return tableProdutos;
	}

	/**
	 * UnicoCheckBox getChkCalcularPrecoProduto.
	 */
	public UnicoCheckBox getChkCalcularPrecoProduto() {
		if (chkCalcularPrecoProduto == null) {
			chkCalcularPrecoProduto = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			// The initial state comes from branch property 205, the same key gravarObjeto writes,
			// so the last saved choice is restored when the dialog opens again.
			chkCalcularPrecoProduto.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 205));
			chkCalcularPrecoProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					try {
						// Toggling recomputes all item prices and discounts at once, then
						// reapplies the enabled state of the two price fields.
						calcularValoresKit();
						verificarSePermiteAlterarPrecoItemKit();
						
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return chkCalcularPrecoProduto;
	}
	
	/**
	 * Rejeita o preço informado quando atinge o múltiplo do preço original (promocional, se houver).
	 * @param produtoId produtoId
	 * @param precoInformado precoInformado
	 * @throws UnicoMensagemUsuarioException UnicoMensagemUsuarioException
	 */
	final void validarPrecoDobroOriginal(final Long produtoId, final BigDecimal precoInformado) throws UnicoMensagemUsuarioException {
		final Long idProdutoConsulta = produtoId;
		// With the flag off, any price is accepted and no lookup is made.
		if (validarPrecoDobroOriginal) {
			BigDecimal precoOriginalProduto = BigDecimal.ZERO;
			ProdutoPreco precoProduto = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(Contexto.getInstance().getFilial(), idProdutoConsulta, 0L));
			// The promotional price is the reference when it is positive; a promotion of zero or
			// less falls back to the regular price, so with promo 8 and regular 10 the reference
			// is 8.
			if (precoProduto.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
				precoOriginalProduto = precoProduto.getPrecoPromocao();
			} else {
				precoOriginalProduto = precoProduto.getPreco();
			}
			// Rejects any informed price equal to or above the reference price multiplied by a
			// constant factor.
			if (precoInformado.compareTo(precoOriginalProduto.multiply(new BigDecimal(""))) >= 0) {
				throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			}
		}
	}
	
	/**
	 * verificarSePermiteAlterarPrecoItemKit.
	 */
	final void verificarSePermiteAlterarPrecoItemKit() {
		
		final JanelaEditorKit janela = this;
		
		// The header price follows the user preference, while the item price is always disabled
		// here, so this call overrides the enabled state set when the item price field is created.
		boolean permiteAlterar = Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteAlterarPreco();
		janela.getTxtPrecoProdutoPai().setEnabled(permiteAlterar);
		janela.getTxtPrecoProdutoFilho().setEnabled(false);
		
	}

	/**
	 * UnicoTextField getTxtCodigoProdutoPai.
	 */
	public UnicoTextField getTxtCodigoProdutoPai() {
		if (txtCodigoProdutoPai == null) {
			txtCodigoProdutoPai = new UnicoTextField(20, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			// Display only; setProdutoKit fills it when the kit's product is found.
			txtCodigoProdutoPai.setEnabled(false);
		}
		return txtCodigoProdutoPai;
	}
	
	/**
	 * UnicoTextField getTxtDescricaoProdutoPai.
	 */
	public UnicoTextField getTxtDescricaoProdutoPai() {
		if (txtDescricaoProdutoPai == null) {
			txtDescricaoProdutoPai = new UnicoTextField(50, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			txtDescricaoProdutoPai.setEnabled(false);
		}
		return txtDescricaoProdutoPai;
	}
	
	/**
	 * UnicoTextField getTxtUnidadeProdutoPai.
	 */
	public UnicoTextField getTxtUnidadeProdutoPai() {
		if (txtUnidadeProdutoPai == null) {
			txtUnidadeProdutoPai = new UnicoTextField(50, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			txtUnidadeProdutoPai.setEnabled(false);
		}
		return txtUnidadeProdutoPai;
	}
	
	/**
	 * UnicoNumberField getTxtPrecoProdutoPai.
	 */
	public UnicoNumberField getTxtPrecoProdutoPai() {
		if (txtPrecoProdutoPai == null) {
			txtPrecoProdutoPai = new UnicoNumberField("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			// Leaving this field after changing its value triggers the header total and item
			// recalculation.
			txtPrecoProdutoPai.addFocusListener(getFocusAdapterRecalcularItensKit());
			txtPrecoProdutoPai.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent componente, String valorComponente) throws UnicoMensagemUsuarioException {
					// getProdutoKit is called for the product id, which also copies every header
					// field into produtoKit as a side effect of validating.
					JanelaEditorKit.this.validarPrecoDobroOriginal(getProdutoKit().getIdproduto(), getTxtPrecoProdutoPai().getValor());
				}
			});
			// Runs after the field is assigned, so the getters called inside return this instance
			// instead of building it again.
			verificarSePermiteAlterarPrecoItemKit();
		}
		return txtPrecoProdutoPai;
	}

	/**
	 * UnicoNumberField getTxtQtdProdutoPai.
	 */
	public UnicoNumberField getTxtQtdProdutoPai() {
		if (txtQtdProdutoPai == null) {
			txtQtdProdutoPai = new UnicoNumberField("", ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			// Same recalculation trigger as the price; setPermiteAlterarQuantidade can disable
			// this field.
			txtQtdProdutoPai.addFocusListener(getFocusAdapterRecalcularItensKit());
		}
		return txtQtdProdutoPai;
	}

	/**
	 * UnicoNumberField getTxtDescontoProdutoPai.
	 */
	public UnicoNumberField getTxtDescontoProdutoPai() {
		if (txtDescontoProdutoPai == null) {
			txtDescontoProdutoPai = new UnicoNumberField("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			txtDescontoProdutoPai.addFocusListener(getFocusAdapterRecalcularItensKit());
		}
		return txtDescontoProdutoPai;
	}

	/**
	 * FocusAdapter focusAdapterRecalcularItensKit.
	 */
	public FocusAdapter getFocusAdapterRecalcularItensKit() {
		if (focusAdapterRecalcularItensKit == null) {
			focusAdapterRecalcularItensKit = new FocusAdapter() {
				// One value shared by three fields; this works because a field always gains focus
				// before it loses it, which stores its own starting value first.
				BigDecimal valorAnterior = BigDecimal.ZERO;
				@Override
				public void focusGained(FocusEvent evento) {
					valorAnterior = ((UnicoNumberField) evento.getComponent()).getValor();
				}
				@Override
				public void focusLost(FocusEvent evento) {
					BigDecimal valorAtual = ((UnicoNumberField) evento.getComponent()).getValor();
					
					// An unchanged value skips the work, so tabbing through the fields does not
					// redistribute discounts.
					if (valorAtual.compareTo(valorAnterior) != 0) {
						// Header total is price times quantity, then the discount field goes
						// through Util.valorComDesconto with argument 2; for example, price 50 and
						// quantity 2 give 100 before the discount.
						BigDecimal total = getTxtPrecoProdutoPai().getValor().multiply(getTxtQtdProdutoPai().getValor());
						total = Util.valorComDesconto(total, getTxtDescontoProdutoPai().getValor(), 2);
						getTxtTotalProdutoPai().setValor(total);
						
						try {
							// Item values are rebuilt against the new header total; any failure is
							// shown to the user, and the header total already written stays in
							// place.
							calcularValoresKit();
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			};
		}
		return focusAdapterRecalcularItensKit;
	}
	
	/**
	 * UnicoNumberField getTxtTotalProdutoPai.
	 */
	public UnicoNumberField getTxtTotalProdutoPai() {
		if (txtTotalProdutoPai == null) {
			txtTotalProdutoPai = new UnicoNumberField("", ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			txtTotalProdutoPai.setEnabled(false);
		}
		return txtTotalProdutoPai;
	}
	
	/**
	 * UnicoPromptTextFieldProduto getTxtProdutoFilho.
	 */
	public UnicoPromptTextFieldProduto getTxtProdutoFilho() {
		if (txtProdutoFilho == null) {
			txtProdutoFilho = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtProdutoFilho.addPromptListener(new UnicoPromptListener<Produto>() {
				@Override
				public void carregarDados(Produto produtoResultado) throws UnicoMensagemUsuarioException {
					if (produtoResultado != null) {
						// A new item is built when adding, or when editing and a different product
						// is chosen; re-selecting the same product while editing keeps the cloned
						// price and quantity.
						if ((idxKit == -1) || (kitAtual != null && !kitAtual.getIdproduto().equals(produtoResultado.getId()))) {
							kitAtual = new Kit();
							kitAtual.setIdproduto(produtoResultado.getId());
							kitAtual.setCodigoProduto(produtoResultado.getCodigo());
							kitAtual.setDescricaoProduto(produtoResultado.getNome());
							kitAtual.setUnidadeProduto(produtoResultado.getUnidadeMedida());
							// Price comes from buscarPreco, and the quantity per kit starts at 1.
							kitAtual.setPrecoProduto(buscarPreco(produtoResultado));
							kitAtual.setQuantidade(BigDecimal.ONE);
						}
						getTxtProdutoFilho().setValor(produtoResultado);
						getTxtUnidadeProdutoFilho().setValor(kitAtual.getUnidadeProduto());
						getTxtPrecoProdutoFilho().setValor(kitAtual.getPrecoProduto());

						// CASAS DECIMAIS
						getTxtQtdProdutoFilho().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(produtoResultado.getIdUnidadeMedida()));
						getTxtQtdProdutoFilhoKit().setCasasDecimais(getTxtQtdProdutoFilho().getCasasDecimais());
						
						getTxtQtdProdutoFilho().setValor(kitAtual.getQuantidade());
						// Total quantity is the per-kit quantity times the header quantity; for
						// example, 1 per kit with a header quantity of 3 gives 3.
						getTxtQtdProdutoFilhoKit().setValor(kitAtual.getQuantidade().multiply(getTxtQtdProdutoPai().getValor()).setScale(getTxtQtdProdutoFilho().getCasasDecimais(),
							RoundingMode.HALF_EVEN));
						// Moves focus past the prompt once the form is filled.
						UtilDesktop.setFocoNoProximoComponente(getTxtProdutoFilho());
					}
				}
			});
		}
		return txtProdutoFilho;
	}
	
	/**
	 * UnicoTextField getTxtUnidadeProdutoFilho.
	 */
	public UnicoTextField getTxtUnidadeProdutoFilho() {
		if (txtUnidadeProdutoFilho == null) {
			txtUnidadeProdutoFilho = new UnicoTextField(10, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			txtUnidadeProdutoFilho.setEnabled(false);
		}
		return txtUnidadeProdutoFilho;
	}
	
	/**
	 * UnicoNumberField getTxtPrecoProdutoFilho.
	 */
	public UnicoNumberField getTxtPrecoProdutoFilho() {
		if (txtPrecoProdutoFilho == null) {
			txtPrecoProdutoFilho = new UnicoNumberField("", ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			// Enabled only while price calculation is off, but
			// verificarSePermiteAlterarPrecoItemKit at the end of this getter disables it again.
			txtPrecoProdutoFilho.setEnabled(!getChkCalcularPrecoProduto().isSelected() ? true : false);
			txtPrecoProdutoFilho.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent componente, String valorComponente) throws UnicoMensagemUsuarioException {
					// Validation is skipped until a product has been chosen, since the check needs
					// its id.
					if (getTxtProdutoFilho().getValor()!=null) {
						JanelaEditorKit.this.validarPrecoDobroOriginal(getTxtProdutoFilho().getValor().getId(), getTxtPrecoProdutoFilho().getValor());
					}
				}
			});
			verificarSePermiteAlterarPrecoItemKit();
		}
		return txtPrecoProdutoFilho;
	}
	
	/**
	 * UnicoNumberField getTxtQtdProdutoFilho.
	 */
	public UnicoNumberField getTxtQtdProdutoFilho() {
		if (txtQtdProdutoFilho == null) {
			txtQtdProdutoFilho = new UnicoNumberField("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			txtQtdProdutoFilho.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent evento) {
					// Recomputed on each key release so the derived total tracks typing; for
					// example, 0.5 per kit with a header quantity of 4 gives 2, rounded HALF_EVEN
					// to the unit's decimals.
					BigDecimal valor = getTxtQtdProdutoFilho().getValor().multiply(getTxtQtdProdutoPai().getValor()).setScale(getTxtQtdProdutoFilho().getCasasDecimais(), RoundingMode.HALF_EVEN);
					getTxtQtdProdutoFilhoKit().setValor(valor);
				}
			});
		}
		return txtQtdProdutoFilho;
	}

	/**
	 * UnicoNumberField getTxtQtdProdutoFilhoKit.
	 */
	public UnicoNumberField getTxtQtdProdutoFilhoKit() {
		if (txtQtdProdutoFilhoKit == null) {
			txtQtdProdutoFilhoKit = new UnicoNumberField("", ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			// Derived from the per-kit quantity, so it is never edited directly.
			txtQtdProdutoFilhoKit.setEnabled(false);
		}
		return txtQtdProdutoFilhoKit;
	}
	
	/**
	 * UnicoButton getBtnOk.
	 */
	public UnicoButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					try {
						// OK validates the item form and stores it in the table; message errors go
						// to the standard handler.
						adicionarItem();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return btnOk;
	}
	
	/**
	 * UnicoButton getBtnIncluirProduto.
	 */
	public UnicoButton getBtnIncluirProduto() {
		if (btnIncluirProduto == null) {
			btnIncluirProduto = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnIncluirProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					// Include only clears the item form into new-item mode; nothing is added until
					// OK is pressed.
					limparFormItemKit();
				}
			});
		}
		return btnIncluirProduto;
	}
	
	/**
	 * UnicoButton getBtnAlterarProduto.
	 */
	public UnicoButton getBtnAlterarProduto() {
		if (btnAlterarProduto == null) {
			btnAlterarProduto = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnAlterarProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					// Alter loads the selected row into the item form, the same as a double click.
					alterarItem();
				}
			});
		}
		return btnAlterarProduto;
	}
	
	/**
	 * UnicoButton getBtnExcluirProduto.
	 */
	public UnicoButton getBtnExcluirProduto() {
		if (btnExcluirProduto == null) {
			btnExcluirProduto = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluirProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					try {
						// Delete removes the selected row and recalculates the remaining items.
						excluirItem();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return btnExcluirProduto;
	}
	
	/**
	 * Permite alterar quantidade.
	 * @param permitir se sim(true) não altera(false).
	 */
	public void setPermiteAlterarQuantidade(final boolean permitir) {
		permiteAlterarQuantidade = permitir;
		// Also stored in the field, because alterarItem reapplies it to the item quantity each
		// time a row is opened.
		this.getTxtQtdProdutoPai().setEnabled(permiteAlterarQuantidade);
	}

	public void setValidarPrecoDobroOriginal(boolean validarPrecoDobroOriginal) {
		this.validarPrecoDobroOriginal = validarPrecoDobroOriginal;
	}

	/**
	 * limparFormItemKit.
	 */
	private void limparFormItemKit(){
		// Leaves edit mode, so the next OK appends a new row instead of replacing one.
		idxKit = -1;
		kitAtual = null;
		getTxtProdutoFilho().setValor((Object) null);
		getTxtUnidadeProdutoFilho().setValor(null);
		getTxtPrecoProdutoFilho().aplicaValorDefault();
		getTxtQtdProdutoFilho().aplicaValorDefault();
		// Re-enabled here regardless of permiteAlterarQuantidade; alterarItem reapplies the flag
		// when a row is edited.
		getTxtQtdProdutoFilho().setEnabled(true);
		getTxtQtdProdutoFilhoKit().aplicaValorDefault();
		getTxtProdutoFilho().requestFocus();
	}
	
	/**
	 * adicionarItem.
	 */
	final void adicionarItem() throws UnicoMensagemUsuarioException {
		// Each guard puts focus on the field to fix and returns without a message, except the
		// kit-in-kit check below.
		if (kitAtual == null) {
			getTxtProdutoFilho().requestFocus();
			return;
		}
		if (getTxtProdutoFilho().getValor() == null) {
			getTxtProdutoFilho().requestFocus();
			return;
		}
		if (Util.bigDecimalNullOrZero(getTxtPrecoProdutoFilho().getValor())) {
			getTxtPrecoProdutoFilho().requestFocus();
			return;
		}
		// The derived total quantity is checked, but focus goes to the per-kit quantity, because
		// the total field is disabled.
		if (Util.bigDecimalNullOrZero(getTxtQtdProdutoFilhoKit().getValor())) {
			getTxtQtdProdutoFilho().requestFocus();
			return;
		}
		
		// A product that is itself a kit is refused with a warning, so kits are never nested.
		if (getTxtProdutoFilho().getValor().isKit()) {
			MensagemSistema.showMensagemAtencao(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			getTxtProdutoFilho().requestFocus();
			return;
		}
		
		kitAtual.setPrecoProduto(getTxtPrecoProdutoFilho().getValor());
		// Stores the total quantity (per kit times header quantity); alterarItem divides it back
		// by the header quantity to show the per-kit value.
		kitAtual.setQuantidade(getTxtQtdProdutoFilhoKit().getValor());
		
		final JanelaEditorKit janela = this;
		// -1 appends a new row; otherwise the clone replaces the row it was taken from.
		if (idxKit == -1) {
			janela.getTableModelProdutos().getFonteDados().add(kitAtual);
		} else {
			janela.getTableModelProdutos().getFonteDados().set(idxKit, kitAtual);
		}
		
		// Recalculates before clearing, so the new row already carries its share of the discount
		// when the table refreshes.
		janela.calcularValoresKit();
		limparFormItemKit();
	}
	
	/**
	 * alterarItem.
	 */
	final void alterarItem() {
		final JanelaEditorKit janela = this;
		if (janela.getTableProdutos().getSelectedRow() > -1) {
			// Works on a clone, so cancelling the edit leaves the row unchanged.
			janela.kitAtual = KitRN.getInstance().clonar(janela.getTableModelProdutos().get(janela.getTableProdutos().getSelectedRow()));
			if (janela.kitAtual != null) {
				Produto produto = ProdutoRN.getInstance().buscarPorId(janela.kitAtual.getIdproduto());
				if (produto != null) {
					// Decimal places come from the product's unit only when the product is still
					// found; otherwise the previous setting stays.
					janela.getTxtQtdProdutoFilho().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));
				}
				janela.getTxtProdutoFilho().setValor(janela.kitAtual.getIdproduto());
				janela.getTxtUnidadeProdutoFilho().setValor(janela.kitAtual.getUnidadeProduto());
				janela.getTxtPrecoProdutoFilho().setValor(janela.kitAtual.getPrecoProduto());
				janela.getTxtQtdProdutoFilho().setValor(janela.kitAtual.getQuantidade());
				janela.getTxtQtdProdutoFilhoKit().setCasasDecimais(janela.getTxtQtdProdutoFilho().getCasasDecimais());
				if (janela.getTxtQtdProdutoPai().getValor().compareTo(BigDecimal.ZERO) > 0) {
					// Per-kit quantity is the stored total divided by the header quantity; for
					// example, 6 over 3 gives 2. A header quantity of zero or less shows 1 to
					// avoid dividing by zero.
					janela.getTxtQtdProdutoFilho().setValor(janela.kitAtual.getQuantidade().divide(janela.getTxtQtdProdutoPai().getValor(),
						janela.getTxtQtdProdutoFilho().getCasasDecimais(), RoundingMode.HALF_EVEN));
				} else {
					janela.getTxtQtdProdutoFilho().setValor(BigDecimal.ONE);
				}
				janela.getTxtQtdProdutoFilhoKit().setValor(janela.kitAtual.getQuantidade());
				janela.getTxtProdutoFilho().requestFocus();
				// Set after the form is filled, so adicionarItem replaces this row.
				janela.idxKit = janela.getTableProdutos().getSelectedRow();
				janela.getTxtQtdProdutoFilho().setEnabled(permiteAlterarQuantidade);
			}
		}
	}
	
	/**
	 * excluirItem.
	 */
	final void excluirItem() throws UnicoMensagemUsuarioException {
		if (getTableProdutos().getSelectedRow() > -1) {
			// Recalculates after removal, so the remaining items absorb the whole gap to the
			// header total.
			getTableModelProdutos().remove(getTableProdutos().getSelectedRow());
			calcularValoresKit();
		}
	}
	
	/**
	 * @param kit kit principal.
	 */
	public void setProdutoKit(final Kit kit) {
		final JanelaEditorKit janela = this;
		janela.produtoKit = kit;
		// Code, description and unit are filled only if the product is found; the numeric header
		// fields always come from the kit.
		Produto produto = ProdutoRN.getInstance().buscarPorId(kit.getIdproduto());
		if (produto != null) {
			janela.getTxtCodigoProdutoPai().setValor(produto.getCodigo());
			janela.getTxtDescricaoProdutoPai().setValor(produto.getNome());
			janela.getTxtUnidadeProdutoPai().setValor(produto.getUnidadeMedida());
		}
		janela.getTxtPrecoProdutoPai().setValor(kit.getPrecoProduto());
		janela.getTxtQtdProdutoPai().setValor(kit.getQuantidade());
		janela.getTxtDescontoProdutoPai().setValor(kit.getDescontoProduto());
		janela.getTxtTotalProdutoPai().setValor(kit.getTotalProduto());
	}
	
	/**
	 * Popula a lista de itens kit.
	 */
	public void setItensKit(final List<Kit> itensKit) {
		// The table model uses this list as its data source, and getItensKit returns that same
		// source.
		getTableModelProdutos().setFonteDados(itensKit);
	}
	
	/**
	 * calcularValoresKit.
	 * 
	 * @throws UnicoMensagemUsuarioException eu ex.
	 */
	public void calcularValoresKit() throws UnicoMensagemUsuarioException {
		final JanelaEditorKit janela = this;
		BigDecimal totalItens = BigDecimal.ZERO;
		// First pass: reprices each item and sets its gross total, with its discount reset to
		// zero.
		for (Kit kit : janela.getTableModelProdutos().getFonteDados()) {
			Produto produto = ProdutoRN.getInstance().buscarPorId(kit.getIdproduto());
			if (produto != null) {
				BigDecimal preco = janela.buscarPreco(produto);

				// A missing or zero price stops the run with a message naming the product code;
				// items already visited keep their new price.
				if (Util.bigDecimalNullOrZero(preco)) {
					throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
						ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + produto.getCodigo() + EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
				} else {
					// Price is rounded HALF_EVEN to the product's decimal places. Items whose
					// product is not found keep their stored price.
					kit.setPrecoProduto(preco.setScale(produto.getCasasDecimais(), RoundingMode.HALF_EVEN));
				}
			}

			// Gross total at 2 places; for example, 10 × 1 and 5 × 2 give item totals of 10 and
			// 10, so totalItens is 20.
			BigDecimal total = kit.getPrecoProduto().multiply(kit.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
			kit.setDescontoProduto(BigDecimal.ZERO);
			kit.setTotalProduto(total);
			totalItens = totalItens.add(total);
		}

		// Rateia a diferença para o total do kit entre os itens, proporcionalmente ao total de cada um
		BigDecimal descontoTotalRateio = totalItens.subtract(janela.getTxtTotalProdutoPai().getValor()).setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal somaDescontoItens = BigDecimal.ZERO;
		Kit itemMaiorPercentual = null; 
		for (Kit kit : janela.getTableModelProdutos().getFonteDados()) {
			// Share is the item total over the sum, kept to 30 places, times the amount to spread;
			// 10/20 × 2.00 gives 1.00, so each item nets 9.00.
			BigDecimal descontoItem = kit.getTotalProduto().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(descontoTotalRateio).setScale(2, RoundingMode.HALF_EVEN);
			somaDescontoItens = somaDescontoItens.add(descontoItem);
			kit.setDescontoProduto(descontoItem);
			kit.setTotalProduto(kit.getPrecoProduto().multiply(kit.getQuantidade()).subtract(kit.getDescontoProduto()).setScale(2, RoundingMode.HALF_EVEN));
			// Strictly greater means ties keep the first item in list order.
			if (itemMaiorPercentual == null || (kit.getTotalProduto().compareTo(itemMaiorPercentual.getTotalProduto()) > 0)) {
				itemMaiorPercentual = kit;
			}
		}
		
		// A sobra do arredondamento vai para o item de maior total
		BigDecimal resto = descontoTotalRateio.subtract(somaDescontoItens);
		// With three equal items sharing 1.00, each gets 0.33; the remaining 0.01 goes to the
		// first of them, so the discounts sum exactly to the amount spread.
		if (itemMaiorPercentual != null && resto.compareTo(BigDecimal.ZERO) != 0) {
			itemMaiorPercentual.setDescontoProduto(itemMaiorPercentual.getDescontoProduto().add(resto).setScale(2, RoundingMode.HALF_EVEN));
			itemMaiorPercentual.setTotalProduto(itemMaiorPercentual.getPrecoProduto().multiply(itemMaiorPercentual.getQuantidade()).subtract(itemMaiorPercentual.getDescontoProduto()).setScale(2, RoundingMode.HALF_EVEN));
		}

		// When calculation is on, each item's discount is folded into its unit price, and the
		// discount left is only the rounding difference.
		if (janela.getChkCalcularPrecoProduto().isSelected()) {
			for (Kit kit : janela.getTableModelProdutos().getFonteDados()) {
				// Unit price is the net total over the quantity at the product's decimals; a net
				// of 10.00 over 3 gives 3.33.
				BigDecimal precoCalculado = kit.getTotalProduto().divide(kit.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(kit.getIdproduto()), RoundingMode.HALF_EVEN);
				BigDecimal descontoItem = precoCalculado.multiply(kit.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN).subtract(kit.getTotalProduto());
				
				// 3.33 × 3 is 9.99, a discount of -0.01, so the division is redone rounding up:
				// 3.34 × 3 is 10.02, a discount of 0.02, which is not negative.
				if (descontoItem.compareTo(BigDecimal.ZERO) < 0) {
					precoCalculado = kit.getTotalProduto().divide(kit.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(kit.getIdproduto()), RoundingMode.UP);
					descontoItem = precoCalculado.multiply(kit.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN).subtract(kit.getTotalProduto());
				}
				
				kit.setDescontoProduto(descontoItem);
				kit.setPrecoProduto(precoCalculado);	
			}
		}
		
		// A single refresh after all passes updates every recomputed row.
		janela.getTableModelProdutos().fireTableDataChanged();
	}
	
	final BigDecimal buscarPreco(final Produto produto) {
		BigDecimal preco;

		// With the GESTAO_CUSTO_PRECO feature active, the base price from the product record is
		// always used.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {

			boolean buscarPrecoFormacao = PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto();
			boolean replicarPrecoFiliais = buscarPrecoFormacao
					&& PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(Contexto.getInstance().getFilial());

			// Default when neither formation nor replication applies.
			preco = produto.getPreco();

			// Replication requires formation pricing to be enabled as well, because of the &&
			// above.
			if (replicarPrecoFiliais) {
				preco = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(Contexto.getInstance().getSessao(), produto);
			} else {
				if (buscarPrecoFormacao) {
					FormacaoPrecoProduto formacaoPreco = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(),
						Contexto.getInstance().getSessao().getIdFilial());

					// With no formation entry for this product and branch, the product's own price
					// stays.
					if (formacaoPreco != null) {
						preco = formacaoPreco.getPreco();
					}
				}
			}
		} else {
			preco = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(Contexto.getInstance().getSessao(), produto);
		}
		return preco;
	}
	
	/**
	 * @return produto kit.
	 */
	public Kit getProdutoKit() {
		// Copies the current header values into the kit before returning it, so the caller
		// receives the edited values.
		produtoKit.setPrecoProduto(getTxtPrecoProdutoPai().getValor());
		produtoKit.setQuantidade(getTxtQtdProdutoPai().getValor());
		produtoKit.setDescontoProduto(getTxtDescontoProdutoPai().getValor());
		produtoKit.setTotalProduto(getTxtTotalProdutoPai().getValor());
		return produtoKit;
	}
	
	/**
	 * @return itens kit.
	 */
	public List<Kit> getItensKit() {
		// Returns the table's live data source, including any rows added, changed or removed in
		// this dialog.
		return getTableModelProdutos().getFonteDados();
	}
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// The parent's save step runs first; the kit checks below follow only if it does not
		// throw.
		super.gravarObjeto();
		// Rejects a missing or zero header price, then a missing or zero header quantity, then an
		// empty item list.
		if (Util.bigDecimalNullOrZero(getTxtPrecoProdutoPai().getValor())) {
			throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		if (Util.bigDecimalNullOrZero(getTxtQtdProdutoPai().getValor())) {
			throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		if (Util.listNullOrEmpty(this.getItensKit())) {
			throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		
		// Negative discounts arise when the header total exceeds the sum of the items, as computed
		// in calcularValoresKit.
		if (temItensComDescontoNegativo()){
			throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}

		// The checkbox state is stored only once every check passes, under the same property 205
		// read when the checkbox is created.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 205, Boolean.valueOf(getChkCalcularPrecoProduto().isSelected()));
	}

	/**
	 * Returns true at the first item whose discount is below zero; a null list or an empty list
	 * gives false.
	 */
	public boolean temItensComDescontoNegativo() {
		List<Kit> itens = getTableModelProdutos().getFonteDados();
		if (itens != null) {
			for (Kit itemKit : itens) {
				// Desconto abaixo de zero
				if (itemKit.getDescontoProduto().compareTo(BigDecimal.ZERO) == -1) {
					return true;
				}
			}
		}
		return false;
	}

}
