/*
 * Swing form panel for editing a purchase requisition, made of a header (user and issue date), an
 * item editor (product, unit or packaging, quantity and an OK button), a table of items with
 * include, alter and delete buttons, and a second tab with a free-text observation. Each component
 * is built once by its getter and cached in a field, and initComponents assembles them into the
 * panel. Picking a product creates itemRequisicao, and the OK button passes it through
 * addItemRequisicao. That method checks the item, appends it or replaces the row held in idItem,
 * then calls limpaCamposItem to reset both fields. Double-clicking a row or pressing Alterar loads
 * a row back into the editor, and the by-group button adds one item per chosen product suggestion.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.ProdutoSugestao;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoProdutoDuplicadoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.compras.regranegocio.RequisicaoCompraItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequisicaoCompraView extends UnicoFormPanel<RequisicaoCompra> {

	private static final long serialVersionUID = -4191066069501984834L;

	// Índice do item em edição na tabela; -1 quando é um item novo
	private int idItem = -1;
	/**
	 * Item being built or edited between choosing a product and pressing OK; null means no product
	 * has been picked since the last reset, and addItemRequisicao then only moves focus to the
	 * product field.
	 */
	private RequisicaoCompraItem itemRequisicao;

	private UnicoFormPanel<?> panelGeral;
	private UnicoFormPanel<?> panelAvancado;

	private UnicoForm formItem;
	private UnicoFormPanel<?> panelDetalhe;
	private UnicoPanel panelItens;
	private UnicoTableBotoesPanel tableBotoesPanelItens;

	private UnicoDateField editDataEmissao;
	private UnicoAutoCompletionComboBox comboUsuario;

	private UnicoTextArea textAreaObservacao;

	private UnicoTable<RequisicaoCompraItem> tableItens;

	private UnicoPromptTextFieldProduto editProduto;
	private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida;
	private UnicoQuantidadeField editQuantidade;

	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;
	private UnicoButton botaoIncluirPorGrupo;
	private UnicoButton botaoOkProduto;

	/**
	 * Construction builds the whole layout right away, so every getter-backed field used by the
	 * shortcuts already exists once the constructor returns.
	 */
	RequisicaoCompraView() {
		super();
		initComponents();
	}

	public void initComponents() {
		// The two adds must run before the shortcut bindings below: building the general form
		// pulls in the detail panel, the items panel and the button bar, and that is what creates
		// botaoIncluir, botaoAlterar, botaoExcluir and botaoIncluirPorGrupo. The bindings read
		// those fields directly rather than through their getters.
		this.add(ConfiguracaoVendas.IIiiIiiiiIIii(""),
				this.getFormGeral(), true);
		this.getFormGeral().add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
				this.getPanelDetalhe(), true);

		// F2, F3 and F4 run the same action as the include, alter and delete buttons.
		Janela.configuraTeclaAtalho(RequisicaoCompraView.this, KeyEvent.VK_F2, 0,
				botaoIncluir.getActionPerformed());
		Janela.configuraTeclaAtalho(RequisicaoCompraView.this, KeyEvent.VK_F3, 0,
				botaoAlterar.getActionPerformed());
		Janela.configuraTeclaAtalho(RequisicaoCompraView.this, KeyEvent.VK_F4, 0,
				botaoExcluir.getActionPerformed());
		// Uses the same licence test as getTableBotoesPanel, because only under that condition is
		// botaoIncluirPorGrupo created and added, so F6 is bound only when the button exists.
		if (!LicencaManager.getInstance().isGestaoCompras()) {
			Janela.configuraTeclaAtalho(RequisicaoCompraView.this, KeyEvent.VK_F6, 0,
					botaoIncluirPorGrupo.getActionPerformed());
		}
	}

	/**
	 * Built on first call only; later calls return the cached panel holding the user combo and the
	 * issue date in one form.
	 */
	public UnicoFormPanel<?> getFormGeral() {
		if (panelGeral == null) {
			panelGeral = new UnicoFormPanel<RequisicaoCompra>();

			UnicoForm form = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""), this.getComboUsuario(), 0x36 & 0x7b, (1 ^ 1)<3);
			form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""), this.getEditDataEmissao(), 0x15 & 0x7e, true);
			panelGeral.add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), form, true);
		}
		return panelGeral;
	}

	/**
	 * The items panel goes on the first tab; addNovaTab opens a second tab, and the advanced form
	 * added next lands on it.
	 */
	public UnicoFormPanel<?> getPanelDetalhe() {
		if (panelDetalhe == null) {
			panelDetalhe = new UnicoFormPanel<RequisicaoCompra>(ConfiguracaoVendas.IIiiIiiiiIIii(""),
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

			panelDetalhe.add(ConfiguracaoVendas.IIiiIiiiiIIii(""), getPanelItens(), (1 ^ 1)<0);

			panelDetalhe.addNovaTab(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""));
			panelDetalhe.add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getFormAvancado(), false);
		}
		return panelDetalhe;
	}

	/**
	 * The item editor form and the table with its button bar share one BorderLayout panel, each in
	 * its own region.
	 */
	public UnicoPanel getPanelItens() {
		if (panelItens == null) {
			panelItens = new UnicoPanel(new BorderLayout());
			panelItens.add(getFormItens(), ConfiguracaoVendas.IIiiIiiiiIIii(""));
			panelItens.add(getTableBotoesPanel(), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			panelItens.setTitulo(null);
		}
		return panelItens;
	}

	/**
	 * Item editor row: the product prompt, its display text, the unit or packaging combo, the
	 * quantity field and the OK button that calls addItemRequisicao.
	 */
	public UnicoForm getFormItens() {
		if (formItem == null) {
			formItem = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			formItem.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""), RequisicaoCompraView.this.getEditProduto(), 0xf & 0x7f, (1 & 0) >0, (2 ^ 1) < 1);

			formItem.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""), RequisicaoCompraView.this.getEditProduto().getTextDisplay(),
					0x33 & 0x6f, (0x70 & 0x85)>= 133, (2 ^ 1)<3);

			formItem.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""), RequisicaoCompraView.this.getComboUnidadeMedida(),
					0x3c & 0x4f, (2 ^ 1)>3, false);

			formItem.addFormComponente("", RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					RequisicaoCompraView.this.getEditQuantidade(), 0x12 & 0x7f, false, false);

			formItem.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""),
					RequisicaoCompraView.this.getBotaoOkProduto(), null, 0x4b & 0x3e, true);
		}
		return formItem;
	}

	/**
	 * The by-group button is added only when the licence does not report purchase management,
	 * matching the F6 binding in initComponents.
	 */
	public UnicoTableBotoesPanel getTableBotoesPanel() {
		if (tableBotoesPanelItens == null) {
			tableBotoesPanelItens = new UnicoTableBotoesPanel();
			tableBotoesPanelItens.setTitulo("");
			tableBotoesPanelItens.setTable(getTableItens());
			tableBotoesPanelItens.setLarguraPadraoBotao(0x7e & 0x47);
			tableBotoesPanelItens.addBotao(getBotaoIncluir());
			tableBotoesPanelItens.addBotao(getBotaoAlterar());
			tableBotoesPanelItens.addBotao(getBotaoExcluir());
			if (!LicencaManager.getInstance().isGestaoCompras()) {
				tableBotoesPanelItens.addBotao(getBotaoIncluirPorGrupo());
			}
			tableBotoesPanelItens.setPreferredSize(new Dimension(0x27f9 & 0x5acf, 0x33fe & 0x4cfb));
		}
		return tableBotoesPanelItens;
	}

	/**
	 * Holds only the observation text area, shown on the second tab of the detail panel.
	 */
	public UnicoFormPanel<?> getFormAvancado() {
		if (panelAvancado == null) {
			panelAvancado = new UnicoFormPanel<RequisicaoCompra>();
			UnicoForm form = new UnicoForm();
			form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""), this.getTextAreaObservacao(), 0x6f & 0x79, -(-4), true);
			panelAvancado.add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), form, -(-1)>0);
		}
		return panelAvancado;
	}

	@Override
	public void eventoMostraFormPanel(Janela janela) {
		// The item editor is cleared every time the panel is shown, so an item left half edited in
		// an earlier showing is dropped.
		super.eventoMostraFormPanel(janela);
		limpaCamposItem();
	}

	public UnicoAutoCompletionComboBox getComboUsuario() {
		if (comboUsuario == null) {
			comboUsuario = new UnicoAutoCompletionComboBox(
					ConfiguracaoVendas.IIiiIiiiiIIii(""), 0x3f & 0x55);
			comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
			comboUsuario.setObrigatorio(true);
			// Defaults to the id of the user in the current context, and the field is mandatory.
			comboUsuario.setValorDefault(Contexto.getInstance().getUsuario().getId());
			setComponentDefault(comboUsuario);
		}

		return comboUsuario;
	}

	public UnicoDateField getEditDataEmissao() {
		if (editDataEmissao == null) {
			editDataEmissao = new UnicoDateField(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		}
		return editDataEmissao;
	}

	public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedida() {
		if (comboUnidadeMedida == null) {
			// Starts disabled, and the product listener enables it only when the product has sales
			// packaging; it lists purchase-type packaging.
			comboUnidadeMedida = new UnicoUnidadeMedidaEmbalagemComboBox();
			comboUnidadeMedida.setEnabled(false);
			comboUnidadeMedida.setTipoEmbalagem(TipoEmbalagem.COMPRA);
			// Whenever the chosen unit or packaging changes, the quantity field's decimal places
			// follow that unit's setting in UnidademedidaRN.
			comboUnidadeMedida.addItemListener(event -> {
				getEditQuantidade()
				 		.setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(getComboUnidadeMedida().getIdUnidadeMedida()));	
				});
		}
		return comboUnidadeMedida;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// The product field is required, is not checked again on save, and is given false for
			// leaving the field with Enter or Tab while its value is invalid.
			editProduto.setValidaComponenteAoGravar(-(-1)>2);
			editProduto.setObrigatorio(-(-1)>0);
			editProduto.setPermiteSairCampoComEnterTabQuandoInvalido((2 ^ 1)<2);
			editProduto.addPromptListener(produto -> {
				if (produto != null) {
					// An inactive product is rejected with a user message before any item state
					// changes.
					if (produto.isInativo()) {
						throw new UnicoMensagemUsuarioException(
								ConfiguracaoVendas.IIiiIiiiiIIii(""),
								RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
					}
					// A new item is built only when none exists or the picked product differs.
					// Re-picking the product of the item being edited keeps that item and its
					// quantity, and only moves focus to quantity.
					if (itemRequisicao == null || !itemRequisicao.getIdProduto().equals(produto.getId())) {
						getEditQuantidade().setCasasDecimais(
								UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));
						getEditQuantidade().setPesavel(produto.isPesavel());
						RequisicaoCompraView.this.itemRequisicao = new RequisicaoCompraItem();
						RequisicaoCompraView.this.itemRequisicao.setIdProduto(produto.getId());
						RequisicaoCompraView.this.itemRequisicao.setProduto(produto.getCodigo());
						// When the prompt resolved a packaging, the item takes the packaging's id,
						// unit id and unit code. Otherwise it takes the product's base unit and no
						// packaging id.
						if (getEditProduto().getEmbalagem() != null) {
							RequisicaoCompraView.this.itemRequisicao
									.setIdEmbalagem(getEditProduto().getEmbalagem().getId());
							RequisicaoCompraView.this.itemRequisicao
									.setIdUnidadeMedida(getEditProduto().getEmbalagem().getIdUnidadeMedida());
							RequisicaoCompraView.this.itemRequisicao
									.setUnidadeMedida(getEditProduto().getEmbalagem().getCodigoUnidadeMedida());
						} else {
							RequisicaoCompraView.this.itemRequisicao.setIdUnidadeMedida(produto.getIdUnidadeMedida());
							RequisicaoCompraView.this.itemRequisicao.setUnidadeMedida(produto.getUnidadeMedida());
						}
						getComboUnidadeMedida().setIdProduto(produto.getId(),
								RequisicaoCompraView.this.itemRequisicao.getIdEmbalagem(), new TipoEmbalagem[0]);
						// With sales packaging the user must choose the unit next, so the combo is
						// enabled and focused; without it, focus goes straight to quantity.
						if (EmbalagemRN.getInstance().possuiEmbalagemVenda(produto.getId())) {
							getComboUnidadeMedida().setEnabled(true);
							UtilDesktop.setFocoNoComponente(getComboUnidadeMedida());
						} else {
							UtilDesktop.setFocoNoComponente(getEditQuantidade());
						}
					} else {
						UtilDesktop.setFocoNoComponente(getEditQuantidade());
					}
				}
			});
		}
		return editProduto;
	}

	public UnicoQuantidadeField getEditQuantidade() {
		if (editQuantidade == null) {
			editQuantidade = new UnicoQuantidadeField("",
					ConfiguracaoVendas.IIiiIiiiiIIii(""));
		}
		return editQuantidade;
	}

	public UnicoTable<RequisicaoCompraItem> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<RequisicaoCompraItem>(getColunasTable());
			// Sets preferred widths for columns 0 to 3, which getColunasTable always creates.
			tableItens.getColumnModel().getColumn(2 ^ 2).setPreferredWidth(0x29 & 0x7e);
			tableItens.getColumnModel().getColumn(2 ^ 3).setPreferredWidth(0x7fb4 & 0xff);
			tableItens.getColumnModel().getColumn(1 ^ 3).setPreferredWidth(0x1e & 0x6b);
			tableItens.getColumnModel().getColumn(-(-3)).setPreferredWidth(0x3e & 0x5f);

			// Column 4 exists only when the VARIACAO feature is active, the same test
			// getColunasTable uses before adding the fifth column.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
				tableItens.getColumnModel().getColumn(-(-4)).setPreferredWidth(0x7e & 0x65);
			}

			// Double-click takes the same path as the Alterar button; a user message exception
			// from loading the row is shown through tratarErro instead of reaching Swing.
			tableItens.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					// Duplo clique carrega o item para alteração
					if (e.getClickCount() == 2) {
						try {
							carregaItemRequisicaoParaAlterar();
						} catch (final UnicoMensagemUsuarioException excecao) {
							UnicoTratamentoExcecao.tratarErro(excecao);
						}
					}
				}
			});
		}
		return tableItens;
	}

	/**
	 * Four columns are always created; a fifth is appended only under the VARIACAO feature, which
	 * the width settings in getTableItens rely on.
	 */
	public List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();

		listaColunas.add(new UnicoTableModelTwoColuna(
				RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
				ConfiguracaoVendas.IIiiIiiiiIIii("")));
		listaColunas.add(new UnicoTableModelTwoColuna("",
				RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
		listaColunas.add(new UnicoTableModelTwoColuna(
				ConfiguracaoVendas.IIiiIiiiiIIii(""),
				RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
		listaColunas.add(new UnicoTableModelTwoColuna("",
				ConfiguracaoVendas.IIiiIiiiiIIii("")));
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
			listaColunas.add(new UnicoTableModelTwoColuna(
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii("")));
		}
		return listaColunas;
	}

	public UnicoButton getBotaoIncluir() {
		if (botaoIncluir == null) {
			botaoIncluir = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			botaoIncluir.setNomeAcao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			// Include only resets the editor; a new item comes into being when a product is picked
			// in the prompt.
			botaoIncluir.addActionListener(e -> {
				limpaCamposItem();
			});
		}

		return botaoIncluir;
	}

	public UnicoButton getBotaoAlterar() {
		if (botaoAlterar == null) {
			botaoAlterar = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""),
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			botaoAlterar.setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			botaoAlterar.addActionListener(e -> {
				try {
					carregaItemRequisicaoParaAlterar();
				} catch (final UnicoMensagemUsuarioException excecao) {
					UnicoTratamentoExcecao.tratarErro(excecao);
					}
			});
		}
		return botaoAlterar;
	}

	public UnicoButton getBotaoExcluir() {
		if (botaoExcluir == null) {
			botaoExcluir = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			botaoExcluir.setNomeAcao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			botaoExcluir.addActionListener(e -> {
						removeItemRequisicaoCompra();
					});
		}
		return botaoExcluir;
	}

	private UnicoButton getBotaoIncluirPorGrupo() {
		if (botaoIncluirPorGrupo == null) {
			botaoIncluirPorGrupo = new UnicoButton(
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirPorGrupo.setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			botaoIncluirPorGrupo.addActionListener(e -> getJanelaSelecaoProdutosPorGrupo());
		}
		return botaoIncluirPorGrupo;
	}

	public UnicoButton getBotaoOkProduto() {
		if (botaoOkProduto == null) {
			botaoOkProduto = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			// Runs addItemRequisicao; a user message exception it throws, for example from
			// verificaFornecedor, is shown through tratarErro and leaves the editor as it was.
			botaoOkProduto.addActionListener(e -> {
				try {
					addItemRequisicao();
				} catch (final UnicoMensagemUsuarioException excecao) {
					UnicoTratamentoExcecao.tratarErro(excecao);
					}
			});
		}
		return botaoOkProduto;
	}

	public UnicoTextArea getTextAreaObservacao() {
		if (textAreaObservacao == null) {
			textAreaObservacao = new UnicoTextArea(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		}
		return textAreaObservacao;
	}

	/**
	 * Returns whatever the table holds as its data source, the same list addItemRequisicao and
	 * removeItemRequisicaoCompra change.
	 */
	public List<RequisicaoCompraItem> getItens() {
		return getTableItens().getFonteDados();
	}

	/**
	 * With a null id no lookup is made and null is passed as the table's data source; otherwise
	 * the requisition's items are loaded from RequisicaoCompraItemRN.
	 */
	void carregaItensRequisicaoCompra(Long idRequisicaoCompra) {
		List<RequisicaoCompraItem> itens = null;

		if (idRequisicaoCompra != null) {
			itens = new RequisicaoCompraItemRN().buscarListaPorIdRequisicaoCompra(idRequisicaoCompra);
		}

		getTableItens().setFonteDados(itens);
		getTableItens().fireTableDataChanged();
	}

	/**
	 * Checks run in order and each failure only moves focus, or warns and moves focus, and
	 * returns: no item yet, no product in the prompt, quantity zero or negative, quantity field
	 * invalid. The supplier check then throws instead of returning.
	 */
	private void addItemRequisicao() throws UnicoMensagemUsuarioException {

		if (itemRequisicao == null) {
			getEditProduto().requestFocusInWindow();
			return;
		}

		if (getEditProduto().getValor() == null) {
			getEditProduto().requestFocus();
			return;
		}

		if (getEditQuantidade().getValor().compareTo(BigDecimal.ZERO) <= 0) {
			MensagemSistema.showMensagemAtencao(
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			getEditQuantidade().requestFocus();
			return;
		}
		if (!getEditQuantidade().validar()) {
			getEditQuantidade().requestFocus();
			return;
		}

		verificaFornecedor(getEditProduto().getValor());

		// A per-branch enum property decides duplicates: null or PERMITIR skips the check,
		// PERGUNTAR asks the user, and any other value warns and refuses the item.
		final TipoConfiguracaoProdutoDuplicadoCompra propriedadeEnum = (TipoConfiguracaoProdutoDuplicadoCompra) PropriedadeRN
				.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 0x7ff3 & 0x1de);
		if (propriedadeEnum != null && !TipoConfiguracaoProdutoDuplicadoCompra.PERMITIR.equals(propriedadeEnum)) {
			// Passing idItem lets the row being edited match its own product without counting as a
			// duplicate.
			if (existeProduto(itemRequisicao.getIdProduto(), idItem)) {
				if (TipoConfiguracaoProdutoDuplicadoCompra.PERGUNTAR.equals(propriedadeEnum)) {
					int resposta = MensagemSistema.showMensagemPerguntaYESNO(
							ConfiguracaoVendas.IIiiIiiiiIIii(""),
							RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")
									+ itemRequisicao.getProduto()
									+ ConfiguracaoVendas.IIiiIiiiiIIii(""));
					// Só interrompe quando a resposta é "não"
					if (resposta == 1) {
						setUltimoComponentComFoco(getEditProduto());
						UtilDesktop.setFocoNoComponente(getEditProduto());
						return;
					}
				} else {
					MensagemSistema.showMensagemAtencao(
							RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
							ConfiguracaoVendas.IIiiIiiiiIIii("")
									+ itemRequisicao.getProduto()
									+ RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
					setUltimoComponentComFoco(getEditProduto());
					UtilDesktop.setFocoNoComponente(getEditProduto());
					return;
				}
			}
		}

		// Quantity is rescaled to the decimals of the unit stored on the item, rounding HALF_DOWN;
		// with 2 decimals, 2.345 becomes 2.34 and 2.346 becomes 2.35.
		itemRequisicao.setQuantidade(getEditQuantidade().getValor()
				.setScale(
						UnidademedidaRN.getInstance().getCasasDecimais(itemRequisicao.getIdUnidadeMedida()),
						RoundingMode.HALF_DOWN));
		itemRequisicao.setDescricao(getEditProduto().getValor().getNome());
		itemRequisicao.setIdUnidadeMedida(getComboUnidadeMedida().getIdUnidadeMedida());
		itemRequisicao.setUnidadeMedida(getComboUnidadeMedida().getTextoSelecionado());

		// For a product with active variations the grid window is shown with stock checking off.
		// It is given the quantity truncated to an int (2.7 gives 2) and the item's earlier
		// variations, and the chosen variations and their description are stored on the item.
		if (VariacaoRN.getInstance().isVariacao(itemRequisicao.getIdProduto())
				&& VariacaoRN.getInstance().isVariacaoAtiva(itemRequisicao.getIdProduto())) {
			GradeManager gradeManager = new GradeManager(itemRequisicao.getIdProduto(),
					itemRequisicao.getQuantidade().intValue(), false);
			gradeManager.setVerificarEstoque(7 == 8);
			gradeManager.setVariacoes(itemRequisicao.getVariacoes());
			gradeManager.setVisible(-(-1)>0);
			itemRequisicao.setVariacoes(gradeManager.getStringVariacoes());

			itemRequisicao.setDescricaoVariacoes(VariacaoRN.getInstance()
					.getDescricaoPorVariacoesQuantidade(itemRequisicao.getIdProduto(), itemRequisicao.getVariacoes()));
		}

		// An idItem of -1 appends the item as a new row; any other value replaces the row at that
		// index, the row loaded by carregaItemRequisicaoParaAlterar.
		if (idItem == (-4) >> 2) {
			getTableItens().getFonteDados().add(itemRequisicao);
		} else {
			getTableItens().getFonteDados().set(idItem, itemRequisicao);
		}
		getTableItens().fireTableDataChanged();
		limpaCamposItem();
	}

	/**
	 * Throws only when the feature for calculating taxes on purchase orders is active and the
	 * product is neither bought by quotation nor linked to a supplier (null or zero id). A null
	 * product passes.
	 */
	private void verificaFornecedor(Produto produto) throws UnicoMensagemUsuarioException {
		if (produto != null
				&& !produto.isCompraPorCotacao()
				&& Util.longNullOuZero(produto.getIdFornecedor())
				&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {
			throw new UnicoMensagemUsuarioException(
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		}
	}

	/**
	 * Scans every row for the same non-null product id, skipping index idItemAtual. With rows [A,
	 * B, A] and idItemAtual 2, checking A matches row 0 and returns true; with idItemAtual -1 any
	 * match counts.
	 */
	private boolean existeProduto(Long idProduto, int idItemAtual) {
		List<RequisicaoCompraItem> itens = getTableItens().getFonteDados();

		for (int i = 2 & 5; i < itens.size(); i++) {
			RequisicaoCompraItem requisicaoCompraItem = itens.get(i);
			if (requisicaoCompraItem.getIdProduto() != null && requisicaoCompraItem.getIdProduto().equals(idProduto)
					&& idItemAtual != i) {
				return -(-1)>0;
			}
		}
		return (2 ^ 6)<1;
	}

	private void limpaCamposItem() {
		// Resets to new-item mode: idItem back to -1 and no current item. The unit combo is
		// cleared and disabled, the quantity is enabled and set to its default, and the product
		// text is cleared and focused.
		idItem = (-4) >> 2;
		itemRequisicao = null;
		getComboUnidadeMedida().setTexto("");
		getComboUnidadeMedida().setEnabled((0xd2 | 0x35)<157);
		getEditQuantidade().setEnabled((1 ^ 2)>2);
		getEditQuantidade().aplicaValorDefault();
		getEditProduto().setText(null);
		getEditProduto().requestFocus();
	}

	final void carregaItemRequisicaoParaAlterar() throws UnicoMensagemUsuarioException {

		// Does nothing when no row is selected, since getSelectedRow is then -1.
		if (getTableItens().getSelectedRow() > (-4) >> 2) {
			idItem = getTableItens().getSelectedRow();
			RequisicaoCompraItem requisicaoCompraItem = getTableItens().getFonteDados().get(idItem);
			// The editor works on the object returned by clonar, not on the row itself; the table
			// row changes only when addItemRequisicao writes this item back with set(idItem, ...).
			itemRequisicao = RequisicaoCompraItemRN.getInstance().clonar(requisicaoCompraItem);
			getComboUnidadeMedida().setIdProduto(itemRequisicao.getIdProduto(),
					itemRequisicao.getIdEmbalagem(), new TipoEmbalagem[0]);
			// When the item has no packaging id (null or zero), the unit is selected in the combo
			// by the stored unit text.
			if (Util.longNullOuZero(itemRequisicao.getIdEmbalagem())) {
				getComboUnidadeMedida().setValorSelecionadoByTexto(itemRequisicao.getUnidadeMedida());
			}
			if (EmbalagemRN.getInstance().possuiEmbalagemVenda(itemRequisicao.getIdProduto())) {
				getComboUnidadeMedida().setEnabled((0xfa & 0xfd)>127);
			}
			getEditProduto().setValor(itemRequisicao.getIdProduto());
			getEditQuantidade().setValor(itemRequisicao.getQuantidade());
			// Decimal places follow the item's stored unit, and focus lands on quantity as the
			// field most likely to be changed.
			getEditQuantidade().setCasasDecimais(
					UnidademedidaRN.getInstance().getCasasDecimais(itemRequisicao.getIdUnidadeMedida()));
			UtilDesktop.setFocoNoComponente(getEditQuantidade());
		}
	}

	private void removeItemRequisicaoCompra() {
		List<RequisicaoCompraItem> listaItensRemover = new ArrayList<RequisicaoCompraItem>();

		// Nothing happens unless at least one row is selected.
		int[] requisicoes = getTableItens().getSelectedRows();

		if (requisicoes.length >= (2 ^ 3)) {
			for (int idx : requisicoes) {

				RequisicaoCompraItem itemRemover;

				itemRemover = getTableItens().getFonteDados().get(idx);

				if (itemRemover != null) {
					listaItensRemover.add(itemRemover);
				}
			}

			// Rows are gathered first and then removed by object rather than by index; removing
			// index 1 first would shift an also-selected row 3 to index 2.
			Iterator<RequisicaoCompraItem> iterador = listaItensRemover.iterator();
			while (iterador.hasNext()) {
				RequisicaoCompraItem itemSelecionadoRemocao = iterador.next();
				getTableItens().getFonteDados().remove(itemSelecionadoRemocao);
			}

			getTableItens().fireTableDataChanged();
			limpaCamposItem();
		}
	}

	/**
	 * The choice is read as soon as setVisible returns, and the products are added only if the
	 * window reports isOk.
	 */
	private void getJanelaSelecaoProdutosPorGrupo() {
		JanelaSelecaoProdutosPorGrupo janelaSelecaoProdutosPorGrupo = new JanelaSelecaoProdutosPorGrupo();
		janelaSelecaoProdutosPorGrupo.setVisible(7 == 7);
		if (janelaSelecaoProdutosPorGrupo.isOk()) {
			carregarTableProdutos(janelaSelecaoProdutosPorGrupo.buscarProdutosSelecionados());
		}
	}

	/**
	 * Builds one item per suggestion that has a product, using the product's base unit and no
	 * packaging. The unit code is set only if UnidademedidaRN finds the unit, and this reuses the
	 * shared itemRequisicao field.
	 */
	private void carregarTableProdutos(List<ProdutoSugestao> listaSugestao) {
		if (listaSugestao != null) {
			Produto objProduto;

			for (ProdutoSugestao sugestao : listaSugestao) {
				if ((objProduto = sugestao.getObjProduto()) != null) {
					var idUnidademedida = objProduto.getIdUnidadeMedida();
					itemRequisicao = new RequisicaoCompraItem();
					itemRequisicao.setProduto(objProduto.getCodigo());
					itemRequisicao.setIdProduto(objProduto.getId());
					itemRequisicao.setIdUnidadeMedida(idUnidademedida);
					itemRequisicao.setDescricao(objProduto.getNome());
					Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(itemRequisicao.getIdUnidadeMedida());
					if (unidademedida != null) {
						itemRequisicao.setUnidadeMedida(unidademedida.getCodigo());
					}
					// Quantity prefers the user-edited suggestion, then the system suggestion; if
					// both are null or zero, the quantity is left unset.
					if (!Util.bigDecimalNullOrZero(sugestao.getEditarsugestao())) {
						itemRequisicao.setQuantidade(sugestao.getEditarsugestao());
					} else if (!Util.bigDecimalNullOrZero(sugestao.getSugestaosistema())) {
						itemRequisicao.setQuantidade(sugestao.getSugestaosistema());
					}
				}
				getTableItens().getFonteDados().add(itemRequisicao);
			}
			getTableItens().fireTableDataChanged();
		}
	}

}
