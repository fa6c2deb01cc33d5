package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoBotaoComandoPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaMostrarItens;
import br.telnerio.desktop.modulo.produto.HistoricoProdutoJanelaFactory;
import br.telnerio.desktop.modulo.produto.JanelaHistoricoProgramacaoPreco;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Janela de Formação de Preço.
 * 
 */
public class JanelaFormacaoPreco extends UnicoDialog {

	public static final long serialVersionUID = -635157053090755286L;

	/**
	 * Caller-supplied origin code, fixed at construction. When it is 2, the dialog uses a narrower
	 * side border and adds a Cancel item to the split menu. When the panel also writes to the
	 * database, menu clicks only record a replication choice and gravarObjeto only flags OK.
	 * Packagings are not saved and kit parents are not recalculated for origin 2. When it is 24,
	 * the price-programming history button is not offered.
	 */
	private final int origem;

	/**
	 * Replication target last chosen in this dialog, read by callers through
	 * getReplicacaoFormacaoPreco. Starts as NENHUM. action sets it after running an apply method,
	 * whatever the user answered there. atualizaTipoReplicacao and setTipoReplicacaoFormacaoPreco
	 * set it only when the product has the matching link.
	 */
	private TipoReplicacaoFormacaoPreco replicacaoFormacaoPreco = TipoReplicacaoFormacaoPreco.NENHUM;

	/**
	 * Whether the replicated formation should also copy the cost, read through isReplicarCusto.
	 * atualizaTipoReplicacao sets it (always true for family, otherwise from the cost dialog), and
	 * so does setReplicarCusto. The immediate apply methods write their own choice straight to the
	 * FormacaoPreco and leave this field alone.
	 */
	private boolean replicarCusto;

	/**
	 * Snapshot of the product's stored formation, loaded on first use by getFormacaoPrecoAnterior
	 * and never reloaded. Every later price comparison in this dialog is therefore against the
	 * values read at that first call.
	 */
	private FormacaoPreco formacaoPrecoAnterior;

	private final PanelFormacaoPreco panelFormacaoPreco;

	private UnicoButton btnAplicarFornecedor;

	private UnicoButton btnAplicarGrupo;

	private UnicoButton btnAplicarFamilia;

	private UnicoButton btHistoricoProduto;

	private UnicoButton btPrecificarEmbalagem;

	private UnicoButton btPrecificarPautas;

	private UnicoButton btHistoricoProgramacoes;

	private UnicoSplitButton splitButton;

	/**
	 * Products returned by the last supplier, group or family batch update, exposed through
	 * getProdutosAlterados. It stays null until one of those updates runs; gravarObjeto never sets
	 * it.
	 */
	private List<Produto> produtosAlterados;

	/**
	 * Single-product form: the panel gets no explicit filial, and the programming-history button
	 * is bound to the session filial.
	 */
	public JanelaFormacaoPreco(final Long idProduto, final int origem) {
		super();

		setTitle(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		this.origem = origem;

		// The panel must exist before configuraBotoes runs, because that method asks the panel
		// whether the product has packagings and, through getSplitButton, whether it has a family.
		panelFormacaoPreco = new PanelFormacaoPreco(idProduto, origem, true);

		configuraBotoes(idProduto, panelFormacaoPreco.isProdutoTemEmbalagem(),
				Contexto.getInstance().getFilial().getId());

		iniciaPadraoTela();
	}

	/**
	 * Same as the first constructor, but the given filial goes both to the panel and to the
	 * programming-history button.
	 */
	public JanelaFormacaoPreco(final Long idProduto, final int origem, final Long idFilial) {
		super();

		setTitle(MetaVendasPainelItemView.IIiiIiiiiIIii(""));

		this.origem = origem;
		this.panelFormacaoPreco = new PanelFormacaoPreco(idProduto, origem, true, idFilial);
		configuraBotoes(idProduto, panelFormacaoPreco.isProdutoTemEmbalagem(), idFilial);

		iniciaPadraoTela();
	}

	/**
	 * Variant that also hands an existing FormacaoPreco to the panel together with an explicit
	 * filial.
	 */
	public JanelaFormacaoPreco(final Long idProduto, final int origem, final Long idFilial,
			final FormacaoPreco formacaoPreco) {
		super();

		setTitle(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		this.origem = origem;
		this.panelFormacaoPreco = new PanelFormacaoPreco(idProduto, origem, true, idFilial, formacaoPreco);

		configuraBotoes(idProduto, panelFormacaoPreco.isProdutoTemEmbalagem(), idFilial);

		iniciaPadraoTela();
	}

	/**
	 * Variant with a FormacaoPreco but no filial: the panel receives null for the filial, and the
	 * buttons fall back to the session filial.
	 */
	public JanelaFormacaoPreco(final Long idProduto, final int origem, final FormacaoPreco formacaoPreco) {
		super();

		setTitle(MetaVendasPainelItemView.IIiiIiiiiIIii(""));

		this.origem = origem;
		panelFormacaoPreco = new PanelFormacaoPreco(idProduto, origem, true, null, formacaoPreco);
		configuraBotoes(idProduto, panelFormacaoPreco.isProdutoTemEmbalagem(),
				Contexto.getInstance().getFilial().getId());

		iniciaPadraoTela();
	}

	/**
	 * Multi-filial variant. The array is cloned on the way in, so later changes to the caller's
	 * array do not reach this dialog. The panel receives getIdsFiliais(), which replaces a null or
	 * empty array with a one-element array holding the session filial. After this constructor
	 * idsFiliais is never null or empty, so the apply and save methods always take their
	 * multi-filial branches.
	 */
	public JanelaFormacaoPreco(final Long idProduto, final int origem, final Long idFilial, final Long[] idsFiliais) {
		super();

		setTitle(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		this.origem = origem;
		this.idsFiliais = idsFiliais != null ? idsFiliais.clone() : null;
		this.panelFormacaoPreco = new PanelFormacaoPreco(idProduto, origem, true, idFilial, getIdsFiliais());
		configuraBotoes(idProduto, panelFormacaoPreco.isProdutoTemEmbalagem(), idFilial);

		iniciaPadraoTela();
	}

	/**
	 * Finishes the layout for every constructor. The window size is computed from the bounds the
	 * dialog has after montaComponentesNaTela, so those two steps must stay in this order.
	 * setLocationRelativeTo(null) then centres the final size on the screen.
	 */
	private void iniciaPadraoTela() {
		atribuiFontesParaForms(panelFormacaoPreco);
		montaComponentesNaTela(null, true);

		// The position 0,0 is only provisional until setLocationRelativeTo runs; the width and
		// height come from getLarguraPadrao and getAlturaPadrao, which cap them to the screen.
		setBounds(5 >> 3, 5 >> 3, getLarguraPadrao(), getAlturaPadrao());

		// Origin 2 gets an empty border of 5 pixels on the left and right. Every other origin gets
		// 10 pixels on the left and none on the right, with no top or bottom margin in either
		// case.
		if (origem == -(-2)) {
			panelFormacaoPreco.setBorder(BorderFactory.createEmptyBorder(3 & 4, -(-5), 3 & 4, -(-5)));
		} else {
			panelFormacaoPreco.setBorder(
					BorderFactory.createEmptyBorder(3 ^ 3, 0x3e & 0x4b, 3 ^ 3, 5 & 0x7a));
		}

		setLocationRelativeTo(null);
		// The expression evaluates to true, so the dialog can be resized.
		setResizable(5 >> 2 != 0);
	}

	/**
	 * configura alguns botões de acordo com o produto selecionado
	 * 
	 * @param idProduto
	 *            Id do produto setado na tela.
	 * @param isProdutoEmbalagem
	 *            Se o produto tem cadastrado uma embalagem.
	 */
	private void configuraBotoes(final Long idProduto, final boolean isProdutoEmbalagem, final Long idFilial) {
		// Clears the bar so the button order is always the same. That order is: optional
		// packaging, pauta and programming buttons, then history, OK, the split button when its
		// menu has items, and Cancel.
		getPanelBotoes().removeAll();

		// Every shortcut in this method is registered on the panel with no modifier keys and the
		// same condition value 2. The history shortcut is the only one registered for every
		// product.
		panelFormacaoPreco.registerKeyboardAction(getBtHistoricoProduto(idProduto).getActionPerformed(),
				KeyStroke.getKeyStroke(0x7e & 0x73, 3 ^ 3), 1 ^ 3);

		getBotaoOk().setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		// Packaging pricing, with its shortcut, is offered only when the panel reports that the
		// product has packagings.
		if (isProdutoEmbalagem) {
			panelFormacaoPreco.registerKeyboardAction(getBtPrecificarEmbalagem(idProduto).getActionPerformed(),
					KeyStroke.getKeyStroke(0x77 & 0x7b, 2 & 5), 1 ^ 3);
			getPanelBotoes().add(getBtPrecificarEmbalagem(idProduto));
		}

		// Pauta pricing appears only when pautas are active under the rules in
		// isPautasPrecoAtivas.
		if (isPautasPrecoAtivas()) {
			panelFormacaoPreco.registerKeyboardAction(getBtPrecificarPautas().getActionPerformed(),
					KeyStroke.getKeyStroke(0x75 & 0x7f, 3 >> 2), 5 >> 1);

			getPanelBotoes().add(getBtPrecificarPautas());
		}

		// The filial id passed to configuraBotoes is captured by this button's listener, so the
		// history later opens for that filial.
		if (isHabilitaProgramarPreco()) {
			panelFormacaoPreco.registerKeyboardAction(getBtHistoricoProgramacoes(idProduto, idFilial).getActionPerformed(),
					KeyStroke.getKeyStroke(0x76 & 0x7f, 3 & 4), 5 >> 1);
			getPanelBotoes().add(getBtHistoricoProgramacoes(idProduto, idFilial));
		}

		getPanelBotoes().add(getBtHistoricoProduto(idProduto));
		getPanelBotoes().add(getBotaoOk());
		// getSplitButton builds its menu on the first call. A menu with no items means no
		// replication option is enabled for this filial or product, so the split button is left
		// out of the bar.
		if (getSplitButton().getMenuComponents().length > 0) {
			getPanelBotoes().add(getSplitButton());
		}
		getPanelBotoes().add(getBotaoCancelar());
	}

	@Override
	public void acaoOk() throws UnicoMensagemUsuarioException {
		super.acaoOk();
	}

	/**
	 * Supplies the panel itself as the dialog's content, after packAllForms has been called on it.
	 */
	@Override
	protected JPanel criarContentPanel() {
		panelFormacaoPreco.packAllForms();
		return panelFormacaoPreco;
	}

	/**
	 * The button is built once and cached. Its listener captures the idProduto of the first call,
	 * so a later call with another id returns the same button, still bound to the first product.
	 */
	private UnicoButton getBtHistoricoProduto(final Long idProduto) {
		if (btHistoricoProduto == null) {
			btHistoricoProduto = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "",
					IconesFactory.Botoes.DETALHAR);
			btHistoricoProduto.setNomeAcao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
			btHistoricoProduto.addActionListener((event) -> {
				chamaTelaHistoricos(idProduto);
			});
		}
		return btHistoricoProduto;
	}

	/**
	 * Chama a tela de histórico do produto.<br>
	 */
	protected void chamaTelaHistoricos(final Long idProduto) {
		// Errors raised while the product history opens are shown to the user through tratarErro
		// instead of propagating to the caller.
		try {
			new HistoricoProdutoJanelaFactory(null, 2 ^ 3, idProduto, null, null).abrirHistorico();
		} catch (final UnicoMensagemUsuarioException un) {
			UnicoTratamentoExcecao.tratarErro(un);
		}
	}

	/**
	 * Cached like the history button, so the listener stays bound to the product id of the first
	 * call.
	 */
	private UnicoButton getBtPrecificarEmbalagem(final Long idProduto) {
		if (btPrecificarEmbalagem == null) {
			btPrecificarEmbalagem = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "",
					IconesFactory.Botoes.CALCULA_PRECO_VENDA);
			btPrecificarEmbalagem.setNomeAcao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
			btPrecificarEmbalagem.addActionListener((event) -> {
				chamaTelaPercificarEmbalagem(idProduto);
			});
		}
		return btPrecificarEmbalagem;
	}

	/**
	 * Chama a tela de precificação de embalagens.<br>
	 */
	protected void chamaTelaPercificarEmbalagem(final Long idProduto) {
		// Gives the packaging pricing dialog the panel's current packagings and FormacaoPreco, so
		// it starts from the values being edited in this window.
		final JanelaPrecificacaoEmbalagem janela = new JanelaPrecificacaoEmbalagem(idProduto,
				panelFormacaoPreco.getEmbalagens(), getPanelFormacaoPreco().getFormacaoPreco(), true);
		janela.setVisible((2 ^ 3) != 0);
	}

	private UnicoButton getBtPrecificarPautas() {
		if (btPrecificarPautas == null) {
			btPrecificarPautas = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "",
					IconesFactory.Botoes.DUPLICAR);
			btPrecificarPautas.setNomeAcao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
			btPrecificarPautas.addActionListener(event -> {
				chamaTelaPercificarPautas();
			});
		}
		return btPrecificarPautas;
	}

	/**
	 * Chama a tela de precificação de Pautas.
	 */
	protected void chamaTelaPercificarPautas() {
		// The pauta pricing dialog is obtained from the panel; this method only makes it visible.
		panelFormacaoPreco.getJanelaPrecificacaoPauta().setVisible((2 ^ 3) != 0);
	}

	/**
	 * Cached on first call; both the product id and the filial of that call are captured by the
	 * listener.
	 */
	private UnicoButton getBtHistoricoProgramacoes(final Long idProduto, Long idFilial) {
		if (btHistoricoProgramacoes == null) {
			btHistoricoProgramacoes = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "",
					IconesFactory.Botoes.DETALHAR);
			btHistoricoProgramacoes.setNomeAcao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
			btHistoricoProgramacoes.addActionListener((event) -> {
				chamaTelaHistoricoProgramacoes(idProduto, idFilial);
			});
		}
		return btHistoricoProgramacoes;
	}

	/**
	 * Chama a tela de histórico de programação de preços.<br>
	 */
	protected void chamaTelaHistoricoProgramacoes(final Long idProduto, Long idFilial) {
		// Does nothing for a null or zero product. A null or zero filial falls back to the session
		// filial before the history window opens.
		if (!Util.longNullOuZero(idProduto)) {
			if (Util.longNullOuZero(idFilial)) {
				idFilial = Contexto.getInstance().getFilial().getId();
			}
			final JanelaHistoricoProgramacaoPreco janela = new JanelaHistoricoProgramacaoPreco(idProduto, idFilial);
			janela.setVisible((2 ^ 3) != 0);
		}
	}

	/**
	 * Supplier replication item. Like the group and family items, it sends clicks to action, which
	 * tells the three apart by comparing the event source with these cached instances. The getters
	 * must therefore keep returning the same objects.
	 */
	private UnicoButton getBtnAplicarFornecedor() {
		if (btnAplicarFornecedor == null) {
			btnAplicarFornecedor = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnAplicarFornecedor.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			btnAplicarFornecedor.addActionListener((event) -> {
				action(event.getSource());
			});
		}
		return btnAplicarFornecedor;
	}

	private UnicoButton getBtnAplicarGrupo() {
		if (btnAplicarGrupo == null) {
			btnAplicarGrupo = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
					ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnAplicarGrupo.setNomeAcao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
			btnAplicarGrupo.addActionListener((event) -> {
				action(event.getSource());
			});
		}
		return btnAplicarGrupo;
	}

	private UnicoButton getBtnAplicarFamilia() {
		if (btnAplicarFamilia == null) {
			btnAplicarFamilia = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnAplicarFamilia.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			btnAplicarFamilia.addActionListener((event) -> {
				action(event.getSource());
			});
		}
		return btnAplicarFamilia;
	}

	/**
	 * The three display properties are read on every call, but they only shape the menu on the
	 * first call, when the split button is created; later calls return the cached button
	 * unchanged. An item is added only when its property maps to EXIBIR. The family item also
	 * needs the family feature and a product that has a family.
	 */
	private UnicoSplitButton getSplitButton() {
		final TipoAcaoBotaoComandoPrecificacao tipoAcaoBotaoFornecedor = EnumUtils.getPorId(TipoAcaoBotaoComandoPrecificacao.class,
				PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0xfff & 0x7296));
		final TipoAcaoBotaoComandoPrecificacao tipoAcaoBotaoGrupo = EnumUtils.getPorId(TipoAcaoBotaoComandoPrecificacao.class,
				PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x695 & 0x7bff));
		final TipoAcaoBotaoComandoPrecificacao tipoAcaoBotaoFamilia = EnumUtils.getPorId(TipoAcaoBotaoComandoPrecificacao.class,
				PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x66d6 & 0x1bbd));

		if (splitButton == null) {
			splitButton = new UnicoSplitButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
			splitButton.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.GRAVAR));
			splitButton.setToolTipText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

			if (TipoAcaoBotaoComandoPrecificacao.EXIBIR.equals(tipoAcaoBotaoFornecedor)) {
				getBtnAplicarFornecedor().setText("");
				getBtnAplicarFornecedor().setIcon(IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.FORNECEDOR));
				splitButton.add(getBtnAplicarFornecedor());
			}

			if (TipoAcaoBotaoComandoPrecificacao.EXIBIR.equals(tipoAcaoBotaoGrupo)) {
				getBtnAplicarGrupo().setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
				getBtnAplicarGrupo().setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.FICHATECNICA));
				splitButton.add(getBtnAplicarGrupo());
			}

			if (TipoAcaoBotaoComandoPrecificacao.EXIBIR.equals(tipoAcaoBotaoFamilia)
					&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)
					&& getPanelFormacaoPreco().isTemFamilia()) {

				getBtnAplicarFamilia().setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				getBtnAplicarFamilia().setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.FICHATECNICA));
				splitButton.add(getBtnAplicarFamilia());
			}

			// With origin 2 and at least one replication item, a Cancel item is appended to the
			// menu. Through action it reaches atualizaTipoReplicacao when the panel writes to the
			// database, and there its fallback branch resets the choice to NENHUM.
			if (origem == -(-2)) {
				if (splitButton.getMenuComponents().length > 0) {
					UnicoButton btnCancelar = new UnicoButton("", MetaVendasPainelItemView.IIiiIiiiiIIii(""),
							IconesFactory.Botoes.CANCELAR);
					btnCancelar.addActionListener((event) -> {
						action(event.getSource());
					});

					splitButton.add(btnCancelar);
				}
			}
		}
		return splitButton;
	}

	/**
	 * Executa ação do botão
	 * 
	 * @param source
	 *            Botão que originou a ação.
	 */
	private void action(final Object source) {
		// With origin 2 and database writing on, a menu click only records the replication choice
		// for a later save. In every other case it runs the matching apply method at once and then
		// stores the replication type, even when the user declined the confirmation or the apply
		// failed.
		if (origem == -(-2) && !this.getPanelFormacaoPreco().isNaoGravarNoBanco()) {
			atualizaTipoReplicacao(source);
		} else {
			if (source.equals(getBtnAplicarFornecedor())) {
				aplicarFornecedor();
				this.replicacaoFormacaoPreco = TipoReplicacaoFormacaoPreco.FORNECEDOR;
			} else if (source.equals(getBtnAplicarGrupo())) {
				aplicarGrupo();
				this.replicacaoFormacaoPreco = TipoReplicacaoFormacaoPreco.GRUPO;
			} else if (source.equals(getBtnAplicarFamilia())) {
				// The family apply is called with true, so its cost question is asked even when
				// isAlterarCustoPrecoProduto is off.
				aplicarFamilia(3 >> 1 != 0);
				this.replicacaoFormacaoPreco = TipoReplicacaoFormacaoPreco.FAMILIA;
			}
		}
	}

	/**
	 * Records the replication choice on both this dialog and the panel's FormacaoPreco without
	 * writing anything to the database. If the product lacks the chosen supplier, group or family,
	 * it shows an information message and returns, keeping the previous choice. The split button's
	 * caption and icon are refreshed only on the success and fallback paths.
	 */
	private void atualizaTipoReplicacao(final Object source) {
		final Produto produto = panelFormacaoPreco.getProduto();
		
		
		if (source.equals(getBtnAplicarFornecedor())) {
			if (Util.longNullOuZero(produto.getIdFornecedor())) {
				showMensagemInformacao(source);
				return;
			}
			this.replicacaoFormacaoPreco = TipoReplicacaoFormacaoPreco.FORNECEDOR;
			// The cost question is passed false here, so it appears only when
			// isAlterarCustoPrecoProduto is on; otherwise showMensagemEscolhaCusto returns 1 and
			// the cost is not replicated. Only choice 0 turns cost replication on.
			this.replicarCusto = showMensagemEscolhaCusto(source,
					EntidadeRN.getInstance().buscarPorId(produto.getIdFornecedor()), (3 ^ 3) != 0) == 0 ? -(-1) != 0 : false;

			getPanelFormacaoPreco().getFormacaoPreco().setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.FORNECEDOR);
			getPanelFormacaoPreco().getFormacaoPreco().setReplicarCusto(replicarCusto);

		} else if (source.equals(getBtnAplicarGrupo())) {
			if (Util.longNullOuZero(produto.getIdHierarquia())) {
				showMensagemInformacao(source);
				return;
			}
			this.replicacaoFormacaoPreco = TipoReplicacaoFormacaoPreco.GRUPO;
			// Same rule as for the supplier: cost is replicated only when the dialog is shown and
			// its first option is picked.
			this.replicarCusto = showMensagemEscolhaCusto(source,
					HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia()), (3 & 4) != 0) == 0 ? (3 & 5) != 0
							: false;

			getPanelFormacaoPreco().getFormacaoPreco().setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.GRUPO);
			getPanelFormacaoPreco().getFormacaoPreco().setReplicarCusto(replicarCusto);

		} else if (source.equals(getBtnAplicarFamilia())) {

			if (Util.longNullOuZero(produto.getIdFamilia())) {
				showMensagemInformacao(source);
				return;
			}
			this.replicacaoFormacaoPreco = TipoReplicacaoFormacaoPreco.FAMILIA;
			// Family replication always copies the cost, without asking the user.
			this.replicarCusto = (3 & 5) != 0;

			getPanelFormacaoPreco().getFormacaoPreco().setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.FAMILIA);
			getPanelFormacaoPreco().getFormacaoPreco().setReplicarCusto(replicarCusto);

		} else {
			// Any other source, such as the Cancel item, clears the choice back to NENHUM.
			this.replicacaoFormacaoPreco = TipoReplicacaoFormacaoPreco.NENHUM;
		}
		getSplitButton().setText(replicacaoFormacaoPreco.getDescricao());
		getSplitButton().setIcon(IconesFactory.getImageIcon(TipoReplicacaoFormacaoPreco.getIcone(replicacaoFormacaoPreco)));

	}

	/**
	 * Replicates the panel's formation to every product in the product's group hierarchy. It
	 * validates the form and data, copies the adjusted price, pautas and filial into the
	 * FormacaoPreco, asks for confirmation and then asks about cost. After that it either hands
	 * the values to the panel's original FormacaoPreco, or writes the update and packagings and
	 * commits. A group that cannot be found gives an information message. Declining the
	 * confirmation leaves the dialog open, with the values already copied into the FormacaoPreco.
	 */
	private void aplicarGrupo() {
		try {
			validarDados((3 & 5) != 0);
			final HierarquiaGrupoProduto grupo = HierarquiaGrupoProdutoRN.getInstance()
					.buscarPorId(panelFormacaoPreco.getProduto().getIdHierarquia());
			if (grupo != null) {

				panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustado(panelFormacaoPreco.getPrecoVendaAjustado());

				// With the pauta registry feature the whole list of pautas is copied; without it
				// the four fixed pauta prices are copied one by one.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
					panelFormacaoPreco.getFormacaoPreco().setPautasPreco(panelFormacaoPreco.getPautas());
				} else {
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta1(panelFormacaoPreco.getPrecoVendaAjustadoPauta1());
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta2(panelFormacaoPreco.getPrecoVendaAjustadoPauta2());
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta3(panelFormacaoPreco.getPrecoVendaAjustadoPauta3());
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta4(panelFormacaoPreco.getPrecoVendaAjustadoPauta4());
				}

				// The formation carries the filial chosen in the panel combo only when per-filial
				// pricing is on.
				if (isHabilitaPrecoPorFilial()) {
					panelFormacaoPreco.getFormacaoPreco().setIdFilial(panelFormacaoPreco.getComboFilial().getValorLong());
				}

				final String mensagem;
				// The confirmation wording depends on whether the panel is in contribution-margin
				// mode; both texts name the group.
				if (panelFormacaoPreco.isMargemContribuicao()) {
					mensagem = new StringBuilder().insert(5 >> 3, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
							.append(grupo).append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
							.toString();
				} else {
					mensagem = new StringBuilder().insert(2 & 5, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
							.append(grupo).append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
							.toString();
				}

				// An answer of 0 is the affirmative one; any other answer ends the method without
				// writing.
				if (MensagemSistema.showMensagemPerguntaYESNO(ImplantarHashPafNfce.IIiiIiiiiIIii(""), mensagem) == 0) {
					// The cost question is always shown here, because the third argument is true
					// whatever isAlterarCustoPrecoProduto says.
					final int escolhaCusto = showMensagemEscolhaCusto(getBtnAplicarGrupo(), grupo, 5 >> 2 != 0);

					getPanelFormacaoPreco().getFormacaoPreco().setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.GRUPO);
					getPanelFormacaoPreco().getFormacaoPreco().setReplicarCusto(escolhaCusto == 0 ? 3 >> 1 != 0 : false);

					// When the panel does not persist, the edited values are copied into the
					// original FormacaoPreco held by the panel and the dialog closes with OK.
					// Nothing is written to the database on this branch.
					if (getPanelFormacaoPreco().isNaoGravarNoBanco()) {
						FormacaoPrecoRN.getInstance().copiarValores(getPanelFormacaoPreco().getFormacaoPreco(),
								getPanelFormacaoPreco().getFormacaoPrecoOriginal());
						setOk(-(-1) != 0);
						dispose();
					} else {
						// Predefined cursor 3 is shown while the transaction runs, and the default
						// cursor is restored after the commit.
						setCursor(Cursor.getPredefinedCursor(-(-3)));
						ConnectionSql.inicioTransacao();

						// A non-null, non-empty filial array selects the multi-filial overload of
						// the group update.
						if (idsFiliais != null && idsFiliais.length > 0) {
							atualizarProdutosPorGrupo(grupo.toString(), escolhaCusto == 0, idsFiliais);
						} else {
							atualizarProdutosPorGrupo(grupo.toString(), escolhaCusto == 0 ? (4 ^ 5) != 0 : false);
						}

						// Packagings are saved inside the same transaction as the group update,
						// except for origin 2.
						if (this.origem != 5 >> 1) {
							if (!getPanelFormacaoPreco().isNaoGravarNoBanco()) {
								EmbalagemRN.getInstance().gravarEmbalagens(-(-1), getPanelFormacaoPreco().getEmbalagens(),
										Contexto.getInstance().getSessao());
							}
						}

						ConnectionSql.commit();
						setCursor(Cursor.getDefaultCursor());
						// The final message depends only on whether the programming date (or
						// today, when none is set) falls under the programming rule. Unlike the
						// supplier and family paths, it does not check whether the price changed.
						MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
								isProgramarPreco(
										getDataProgramacaoPreco() != null ? getDataProgramacaoPreco() : DataHoraFactory.getData())
												? ImplantarHashPafNfce.IIiiIiiiiIIii("")
												: MetaVendasPainelItemView.IIiiIiiiiIIii(""));

						// Kit warnings run after the commit and after the success message, just
						// before the dialog closes with OK.
						validacaoAlteracaoPrecoKitGrupo();
						setOk(-(-1) != 0);
						dispose();
					}
				}
			} else {
				showMensagemInformacao(getBtnAplicarGrupo());
			}

		} catch (final UnicoMensagemUsuarioException un) {
			// Validation and business errors thrown anywhere above are shown to the user through
			// tratarErro, and the dialog stays open.
			UnicoTratamentoExcecao.tratarErro(un);
		}
	}

	private void validacaoAlteracaoPrecoKitGrupo() {
		// Runs only when either of two filial properties is on. It then loads every product of the
		// formation's group and, for each one that is a component of some kit, shows a message
		// with the panel product's name and that product's kit list. One message appears per such
		// product, so three kit components in the group give three messages.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				0x3f7 & 0x7cfb)
				|| PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
						0x4af6 & 0x35fd)) {
			List<Produto> produtos = ProdutoRN.getInstance()
					.buscarListaPorGrupo(panelFormacaoPreco.getFormacaoPreco().getProduto().getIdHierarquia());
			for (Produto produto : produtos) {
				String nomeKits = KitRN.getInstance().getDescricaoKitsPorIdComponente(produto.getId());
				if (!Util.stringNullOrEmpty(nomeKits)) {
					MensagemSistema.showMensagemInformacao(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
							new StringBuilder().insert(3 >> 2, MetaVendasPainelItemView.IIiiIiiiiIIii(""))
									.append(panelFormacaoPreco.getProduto().getNome())
									.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).append(Util.newLine())
									.append(nomeKits).append(Util.newLine())
									.append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
									.toString());
				}
			}
		}
	}

	private void showMensagemInformacao(final Object source) {
		// Tells the user that the product has no supplier, group or family, picking the text by
		// which cached item was clicked. The family case is shown as a warning rather than as
		// information, and an unrecognised source shows nothing.
		final Produto produto = panelFormacaoPreco.getProduto();
		if (source.equals(getBtnAplicarFornecedor())) {
			MensagemSistema.showMensagemInformacao(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					new StringBuilder().insert(5 >> 3, MetaVendasPainelItemView.IIiiIiiiiIIii(""))
							.append(produto)
							.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).toString());
		} else if (source.equals(getBtnAplicarGrupo())) {

			MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
					new StringBuilder().insert(3 >> 2, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
							.append(produto)
							.append(MetaVendasPainelItemView.IIiiIiiiiIIii("")).toString());
		} else if (source.equals(getBtnAplicarFamilia())) {
			MensagemSistema.showMensagemAtencao(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					new StringBuilder().insert(2 & 5, MetaVendasPainelItemView.IIiiIiiiiIIii(""))
							.append(produto)
							.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).toString());
		}
	}

	/**
	 * Supplier counterpart of aplicarGrupo: same validation, copying, confirmation, cost question
	 * and non-persisting shortcut, but for every product of the product's supplier.
	 */
	private void aplicarFornecedor() {
		try {
			validarDados((4 ^ 5) != 0);
			final Entidade fornecedor = EntidadeRN.getInstance()
					.buscarPorId(panelFormacaoPreco.getProduto().getIdFornecedor());
			// A supplier id that finds no entity leads to the information message at the end of
			// this method.
			if (fornecedor != null) {
				panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustado(panelFormacaoPreco.getPrecoVendaAjustado());

				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
					panelFormacaoPreco.getFormacaoPreco().setPautasPreco(panelFormacaoPreco.getPautas());
				} else {
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta1(panelFormacaoPreco.getPrecoVendaAjustadoPauta1());
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta2(panelFormacaoPreco.getPrecoVendaAjustadoPauta2());
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta3(panelFormacaoPreco.getPrecoVendaAjustadoPauta3());
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta4(panelFormacaoPreco.getPrecoVendaAjustadoPauta4());
				}

				if (isHabilitaPrecoPorFilial()) {
					panelFormacaoPreco.getFormacaoPreco().setIdFilial(panelFormacaoPreco.getComboFilial().getValorLong());
				}

				final String mensagem;

				if (panelFormacaoPreco.isMargemContribuicao()) {
					mensagem = new StringBuilder()
							.insert(3 ^ 3, MetaVendasPainelItemView.IIiiIiiiiIIii(""))
							.append(fornecedor).append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
							.toString();
				} else {
					mensagem = new StringBuilder().insert(3 >> 2,
							MetaVendasPainelItemView.IIiiIiiiiIIii("")).append(fornecedor)
									.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).toString();
				}

				if (MensagemSistema.showMensagemPerguntaYESNO(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
						mensagem) == 0) {
					final int escolhaCusto = showMensagemEscolhaCusto(getBtnAplicarFornecedor(), fornecedor,
							(4 ^ 5) != 0);

					getPanelFormacaoPreco().getFormacaoPreco().setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.FORNECEDOR);
					getPanelFormacaoPreco().getFormacaoPreco().setReplicarCusto(escolhaCusto == 0 ? (3 & 5) != 0 : false);

					if (getPanelFormacaoPreco().isNaoGravarNoBanco()) {
						FormacaoPrecoRN.getInstance().copiarValores(getPanelFormacaoPreco().getFormacaoPreco(),
								getPanelFormacaoPreco().getFormacaoPrecoOriginal());
						setOk(-(-1) != 0);
						dispose();
					} else {
						// Computed before the transaction starts, which also triggers the first
						// load of formacaoPrecoAnterior while the stored price is still the old
						// one. It is 1 only when the date falls under the programming rule and the
						// panel price differs from that snapshot; for example, old 10.00 and new
						// 10.50 with a programmable date gives 1. The value only selects the final
						// message.
						final int programarPreco = isProgramarPreco(
								getDataProgramacaoPreco() != null ? getDataProgramacaoPreco() : DataHoraFactory.getData())
										&& panelFormacaoPreco.getPrecoVendaAjustado().compareTo(
												getFormacaoPrecoAnterior().getPrecoVendaAjustado()) != 0
														? 4 ^ 5
														: 0;

						setCursor(Cursor.getPredefinedCursor(-(-3)));
						ConnectionSql.inicioTransacao();

						// A non-null, non-empty filial array selects the multi-filial supplier
						// update; either way the result lands in produtosAlterados.
						if (idsFiliais != null && idsFiliais.length > 0) {
							atualizarProdutosPorFornecedor(fornecedor.toString(), escolhaCusto == 0 ? (4 ^ 5) != 0 : false,
									idsFiliais);
						} else {
							atualizarProdutosPorFornecedor(fornecedor.toString(), escolhaCusto == 0 ? 3 >> 1 != 0 : false);
						}

						// As in the group path, packagings are saved inside the transaction unless
						// origin is 2.
						if (this.origem != (1 ^ 3)) {
							if (!getPanelFormacaoPreco().isNaoGravarNoBanco()) {
								EmbalagemRN.getInstance().gravarEmbalagens(3 >> 1, getPanelFormacaoPreco().getEmbalagens(),
										Contexto.getInstance().getSessao());
							}
						}

						ConnectionSql.commit();
						setCursor(Cursor.getDefaultCursor());
						MensagemSistema.showMensagemInformacao(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
								programarPreco != 0 ? MetaVendasPainelItemView.IIiiIiiiiIIii("")
										: ImplantarHashPafNfce.IIiiIiiiiIIii(""));

						// The supplier kit warnings follow the commit and the success message.
						validacaoAlteracaoPrecoKitFornecedor();

						setOk((2 ^ 3) != 0);
						dispose();
					}
				}
			} else {
				showMensagemInformacao(getBtnAplicarFornecedor());
			}
		} catch (final UnicoMensagemUsuarioException un) {
			UnicoTratamentoExcecao.tratarErro(un);
		}
	}

	private void validacaoAlteracaoPrecoKitFornecedor() {
		// Same kit warning as the group version, run over the products of the formation's supplier
		// and gated by its own pair of filial properties.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				0x8f7 & 0x77fb)
				|| PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
						0x27fe & 0x58f5)) {
			List<Produto> produtos = ProdutoRN.getInstance().buscarListaPorFornecedor(
					panelFormacaoPreco.getFormacaoPreco().getProduto().getIdFornecedor());
			for (Produto produto : produtos) {
				String nomeKits = KitRN.getInstance().getDescricaoKitsPorIdComponente(produto.getId());
				if (!Util.stringNullOrEmpty(nomeKits)) {
					MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
							new StringBuilder().insert(5 >> 3, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
									.append(panelFormacaoPreco.getProduto().getNome())
									.append(MetaVendasPainelItemView.IIiiIiiiiIIii("")).append(Util.newLine())
									.append(nomeKits).append(Util.newLine())
									.append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
									.toString());
				}
			}
		}
	}

	/**
	 * Family counterpart of the other two apply methods. It checks the family id before the
	 * lookup, does nothing at all when the lookup returns null, and clears OK when the
	 * confirmation is declined. The flag decides whether the cost question is shown even without
	 * the cost-change property.
	 */
	private void aplicarFamilia(final boolean possuiFamiliaVinculados) {
		try {
			validarDados(5 >> 2 != 0);
			if (!Util.longNullOuZero(panelFormacaoPreco.getProduto().getIdFamilia())) {
				final FamiliaProduto familia = FamiliaProdutoRN.getInstance()
						.buscarPorId(panelFormacaoPreco.getProduto().getIdFamilia());
				if (familia != null) {
					panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustado(panelFormacaoPreco.getPrecoVendaAjustado());

					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
						panelFormacaoPreco.getFormacaoPreco().setPautasPreco(panelFormacaoPreco.getPautas());
					} else {
						panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta1(panelFormacaoPreco.getPrecoVendaAjustadoPauta1());
						panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta2(panelFormacaoPreco.getPrecoVendaAjustadoPauta2());
						panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta3(panelFormacaoPreco.getPrecoVendaAjustadoPauta3());
						panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta4(panelFormacaoPreco.getPrecoVendaAjustadoPauta4());
					}

					if (isHabilitaPrecoPorFilial()) {
						panelFormacaoPreco.getFormacaoPreco().setIdFilial(panelFormacaoPreco.getComboFilial().getValorLong());
					}

					final String mensagem;
					if (panelFormacaoPreco.isMargemContribuicao()) {
						mensagem = new StringBuilder()
								.insert(5 >> 3, MetaVendasPainelItemView.IIiiIiiiiIIii(""))
								.append(familia).append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
								.toString();
					} else {
						mensagem = new StringBuilder().insert(3 >> 2,
								MetaVendasPainelItemView.IIiiIiiiiIIii("")).append(familia)
										.append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
										.toString();
					}

					if (MensagemSistema.showMensagemPerguntaYESNO(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
							mensagem) == 0) {
						final int escolhaCusto = showMensagemEscolhaCusto(getBtnAplicarFamilia(), familia,
								possuiFamiliaVinculados);

						getPanelFormacaoPreco().getFormacaoPreco()
								.setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.FAMILIA);
						getPanelFormacaoPreco().getFormacaoPreco().setReplicarCusto(escolhaCusto == 0 ? 5 >> 2 != 0 : false);

						if (getPanelFormacaoPreco().isNaoGravarNoBanco()) {
							FormacaoPrecoRN.getInstance().copiarValores(getPanelFormacaoPreco().getFormacaoPreco(),
									getPanelFormacaoPreco().getFormacaoPrecoOriginal());
							setOk((3 & 5) != 0);
							dispose();
						} else {

							final boolean autualizaPrecoPauta;

							// With the pauta registry the RN decides whether the pautas changed.
							// Without it, the four panel pauta prices are compared with the prices
							// stored on the product itself, and any single difference counts as a
							// change.
							if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
								autualizaPrecoPauta = FormacaoPrecoRN.getInstance().isPrecoAlteradoPorPauta(
										panelFormacaoPreco.getProduto(), panelFormacaoPreco.getComboFilial().getValorLong(),
										panelFormacaoPreco.getPautas());
							} else {
								autualizaPrecoPauta = panelFormacaoPreco.getPrecoVendaAjustadoPauta1()
										.compareTo(panelFormacaoPreco.getProduto().getPrecoPauta1()) != 0
										|| panelFormacaoPreco.getPrecoVendaAjustadoPauta2()
												.compareTo(panelFormacaoPreco.getProduto().getPrecoPauta2()) != 0
										|| panelFormacaoPreco.getPrecoVendaAjustadoPauta3()
												.compareTo(panelFormacaoPreco.getProduto().getPrecoPauta3()) != 0
										|| panelFormacaoPreco.getPrecoVendaAjustadoPauta4()
												.compareTo(panelFormacaoPreco.getProduto().getPrecoPauta4()) != 0;
							}

							// A change in the main price (against the snapshot) or in the pautas
							// makes the family update eligible for programming.
							final boolean autualizaPreco = panelFormacaoPreco.getPrecoVendaAjustado()
									.compareTo(getFormacaoPrecoAnterior().getPrecoVendaAjustado()) != 0 || autualizaPrecoPauta;

							final int programarPreco = isProgramarPreco(
									getDataProgramacaoPreco() != null ? getDataProgramacaoPreco() : DataHoraFactory.getData())
											&& autualizaPreco ? -(-1) : 0;

							setCursor(Cursor.getPredefinedCursor(-(-3)));
							ConnectionSql.inicioTransacao();
							// A programmed update uses the panel's programming date; an immediate
							// one uses today.
							final LocalDate dataProgramada = programarPreco != 0
									? panelFormacaoPreco.getEditDataProgramada().getLocalDate()
									: DataHoraFactory.getData();

							// Choosing to replicate the cost marks it as user-originated and
							// records a text built from the family and the logged user's code and
							// name.
							if (escolhaCusto == 0) {
								getPanelFormacaoPreco().getFormacaoPreco().setOrigemCusto(OrigemCusto.USUARIO);
								final String textoOrigem = new StringBuilder()
										.insert(3 >> 2, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
										.append(familia).append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
										.append(Contexto.getInstance().getUsuario().getCodigo())
										.append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
										.append(Contexto.getInstance().getUsuario().getNome()).toString();
								getPanelFormacaoPreco().getFormacaoPreco().setCustoAlteradoPor(textoOrigem);
							}

							// The programming result is passed twice, once as a converted boolean
							// and once directly, and both carry the same value.
							if (idsFiliais != null && idsFiliais.length > 0) {
								produtosAlterados = ProdutoRN.getInstance().atualizaPrecosPorFamilia(
										Contexto.getInstance().getSessao(), getPanelFormacaoPreco().getFormacaoPreco(),
										dataProgramada, escolhaCusto == 0 ? -(-1) != 0 : false,
										programarPreco != 0 ? -(-1) != 0 : false, programarPreco != 0, idsFiliais, null);
							} else {
								produtosAlterados = ProdutoRN.getInstance().atualizaPrecosPorFamilia(
										Contexto.getInstance().getSessao(), getPanelFormacaoPreco().getFormacaoPreco(),
										dataProgramada, escolhaCusto == 0 ? -(-1) != 0 : false,
										programarPreco != 0 ? -(-1) != 0 : false, programarPreco != 0);
							}

							// Packagings are saved inside the transaction unless origin is 2.
							if (this.origem != (1 ^ 3)) {
								if (!getPanelFormacaoPreco().isNaoGravarNoBanco()) {
									EmbalagemRN.getInstance().gravarEmbalagens(4 ^ 5,
											getPanelFormacaoPreco().getEmbalagens(),
											Contexto.getInstance().getSessao());
								}
							}

							ConnectionSql.commit();
							setCursor(Cursor.getDefaultCursor());
							MensagemSistema.showMensagemInformacao(
									MetaVendasPainelItemView.IIiiIiiiiIIii(""), programarPreco != 0
											? ImplantarHashPafNfce.IIiiIiiiiIIii("")
											: MetaVendasPainelItemView.IIiiIiiiiIIii(""));

							validacaoAlteracaoPrecoKitFamilia();

							setOk((4 ^ 5) != 0);
							dispose();
						}
					} else {
						// Declining the confirmation sets OK to false, which only the family path
						// does.
						setOk((2 & 5) != 0);
					}
				}
			} else {
				showMensagemInformacao(getBtnAplicarFamilia());
			}
		} catch (final UnicoMensagemUsuarioException un) {
			UnicoTratamentoExcecao.tratarErro(un);
		}
	}

	private void validacaoAlteracaoPrecoKitFamilia() {
		// Same kit warning as the group version, run over the products of the formation's family.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				0x7ff7 & 0xfb)
				|| PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
						0x21fc & 0x5ef7)) {
			List<Produto> produtos = ProdutoRN.getInstance().buscaListaPorFamilia(
					panelFormacaoPreco.getFormacaoPreco().getProduto().getIdFamilia());
			for (Produto produto : produtos) {
				String nomeKits = KitRN.getInstance().getDescricaoKitsPorIdComponente(produto.getId());
				if (!Util.stringNullOrEmpty(nomeKits)) {
					MensagemSistema.showMensagemInformacao(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
							new StringBuilder().insert(3 >> 2, MetaVendasPainelItemView.IIiiIiiiiIIii(""))
									.append(panelFormacaoPreco.getProduto().getNome())
									.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).append(Util.newLine())
									.append(nomeKits).append(Util.newLine())
									.append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
									.toString());
				}
			}
		}
	}

	/**
	 * Mostra a mensagem de Escolha custo.
	 * 
	 * @param source
	 *            Botão que originou a ação.
	 * @param objeto
	 *            Fornecedor / família / grupo.
	 * @param possuiFamiliaVinculados
	 *            Exibe a escolha mesmo sem a propriedade de alterar o custo.
	 * 
	 * @return retorna a opção escolhida na Janela de mensagem.
	 */
	private int showMensagemEscolhaCusto(final Object source, final AbstractPojo objeto,
			final boolean possuiFamiliaVinculados) {
		// The default of 1 means do not replicate the cost in every caller, since callers test
		// only for 0.
		int escolha = -(-1);
		// The dialog is shown only when the caller forces the question or
		// isAlterarCustoPrecoProduto is on; otherwise 1 is returned without any prompt. The source
		// only picks the wording: one text for family, one for supplier, and one for anything
		// else, which is the group.
		if (possuiFamiliaVinculados || isAlterarCustoPrecoProduto()) {
			String msg;

			if (source.equals(getBtnAplicarFamilia())) {
				msg = new StringBuilder().insert(3 >> 2, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
						.append(objeto).append(MetaVendasPainelItemView.IIiiIiiiiIIii("")).toString();
			} else if (source.equals(getBtnAplicarFornecedor())) {
				msg = new StringBuilder().insert(3 ^ 3, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
						.append(objeto).append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
						.toString();
			} else {
				msg = new StringBuilder().insert(3 ^ 3, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
						.append(objeto)
						.append(MetaVendasPainelItemView.IIiiIiiiiIIii("")).toString();
			}

			// Shown with type value 1 and two option labels. The returned index is passed back
			// unchanged, so 0 means the first button.
			escolha = MensagemSistema.showMensagemEscolha(ImplantarHashPafNfce.IIiiIiiiiIIii(""), msg, 2 ^ 3,
					new String[] { MetaVendasPainelItemView.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii("") });
		}

		return escolha;
	}

	public void calcularMostrarValoresPorTipoValor() {
		// Asks the panel to recalculate, with both of its flags set to true.
		this.panelFormacaoPreco.calcularValores(-(-1) != 0, -(-1) != 0);
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Single-product save. Only the panel's data validation runs here, not validaForm. Every
		// branch first copies the panel values into the FormacaoPreco: minimum and maximum markup
		// percentages, profit, price, and either the pauta list or the four fixed pauta prices
		// with their minimum quantities.
		validarDados((3 ^ 3) != 0);

		panelFormacaoPreco.getFormacaoPreco()
				.setPercentualMarkupMargemMinimo(panelFormacaoPreco.getTxtPercentualMinimo().getValor());
		panelFormacaoPreco.getFormacaoPreco()
				.setPercentualMarkupMargemMaximo(panelFormacaoPreco.getTxtPercentualMaximo().getValor());

		// Both the current and the calculated profit take the adjusted profit from the panel.
		panelFormacaoPreco.getFormacaoPreco().setPercentualLucroAtual(panelFormacaoPreco.getPercentualLucroAjustado());
		panelFormacaoPreco.getFormacaoPreco().setPercentualLucroCalculado(panelFormacaoPreco.getPercentualLucroAjustado());

		panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustado(panelFormacaoPreco.getPrecoVendaAjustado());

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			panelFormacaoPreco.getFormacaoPreco().setPautasPreco(panelFormacaoPreco.getPautas());
		} else {
			panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta1(panelFormacaoPreco.getPrecoVendaAjustadoPauta1());
			panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta2(panelFormacaoPreco.getPrecoVendaAjustadoPauta2());
			panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta3(panelFormacaoPreco.getPrecoVendaAjustadoPauta3());
			panelFormacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta4(panelFormacaoPreco.getPrecoVendaAjustadoPauta4());
			panelFormacaoPreco.getFormacaoPreco().setQuantidadePauta1(panelFormacaoPreco.getTxtQuantidadeMinimaPauta1());
			panelFormacaoPreco.getFormacaoPreco().setQuantidadePauta2(panelFormacaoPreco.getTxtQuantidadeMinimaPauta2());
			panelFormacaoPreco.getFormacaoPreco().setQuantidadePauta3(panelFormacaoPreco.getTxtQuantidadeMinimaPauta3());
			panelFormacaoPreco.getFormacaoPreco().setQuantidadePauta4(panelFormacaoPreco.getTxtQuantidadeMinimaPauta4());
		}

		// With origin 2 and database writing on, the copied values are only flagged OK. No tax
		// checks, programming or writes happen on this path.
		if ((origem == -(-2)) && (!getPanelFormacaoPreco().isNaoGravarNoBanco())) {
			setOk(3 >> 1 != 0);
		} else {
			// With PIS/COFINS enabled and a product loaded, the panel's entry rate is compared
			// with the product's entry COFINS plus PIS. In contribution-margin mode, the exit
			// rates are compared the same way. A mismatch asks for confirmation, and an answer of
			// 2 aborts the save with OK false. For example, COFINS 7.6 plus PIS 1.65 gives 9.25,
			// so a panel rate of 9.00 triggers the question.
			if (isHabilitaPisCofins()) {
				final Produto produto = panelFormacaoPreco.getProduto();
				if (produto != null) {
					if (panelFormacaoPreco.getPercentualPisCofinsEntrada()
							.compareTo(produto.getAliquotaCofinsEntrada().add(produto.getAliquotaPisEntrada())) != 0) {

						if (MensagemSistema.showMensagemPerguntaOKCANCEL(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
								ImplantarHashPafNfce.IIiiIiiiiIIii("")) == (1 ^ 3)) {
							setOk((3 ^ 3) != 0);
							return;
						}

					}
					if (panelFormacaoPreco.isMargemContribuicao()) {

						if (panelFormacaoPreco.getPercentualPisCofinsSaida()
								.compareTo(produto.getAliquotaCofins().add(produto.getAliquotaPis())) != 0) {

							if (MensagemSistema.showMensagemPerguntaOKCANCEL(
									MetaVendasPainelItemView.IIiiIiiiiIIii(""),
									ImplantarHashPafNfce.IIiiIiiiiIIii("")) == (1 ^ 3)) {
								setOk((3 & 4) != 0);
								return;
							}
						}
					}
				}
			}

			// Read before any write, so a snapshot that is not yet loaded is taken from the values
			// stored before this save.
			final BigDecimal precoVendaAntigo = getFormacaoPrecoAnterior().getPrecoVendaAjustado();

			Long idFilial = null;
			if (isHabilitaPrecoPorFilial()) {
				idFilial = panelFormacaoPreco.getComboFilial().getValorLong();
				panelFormacaoPreco.getFormacaoPreco().setIdFilial(idFilial);
			}

			// The cost change is judged against the filial selected in the combo when per-filial
			// pricing is on, and against the session filial otherwise.
			final boolean custoAlterado = FormacaoPrecoRN.getInstance().isCustoAlterado(
					panelFormacaoPreco.getFormacaoPreco(),
					isHabilitaPrecoPorFilial() ? FilialRN.getInstance().buscarPorId(idFilial)
							: Contexto.getInstance().getFilial());

			if (custoAlterado) {
				getPanelFormacaoPreco().getFormacaoPreco().setOrigemCusto(OrigemCusto.USUARIO);
				// The origin text is the user's code and name joined by a fixed separator text.
				final String textoOrigem = new StringBuilder().insert(3 >> 2,
						Contexto.getInstance().getUsuario().getCodigo())
								.append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
								.append(Contexto.getInstance().getUsuario().getNome())
								.toString();
				getPanelFormacaoPreco().getFormacaoPreco().setCustoAlteradoPor(textoOrigem);
			}

			// The last composition date is always set to today, whether or not the change is
			// programmed.
			panelFormacaoPreco.getFormacaoPreco().setDataUltimaComposicaoPreco(DataHoraFactory.getData());

			final boolean precoPautaAlterado;

			// Here the pautas are compared with the snapshot, not with the product's own stored
			// pauta prices as in aplicarFamilia.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				precoPautaAlterado = FormacaoPrecoRN.getInstance().isPrecoAlteradoPorPauta(
						getFormacaoPrecoAnterior().getPautasPreco(), panelFormacaoPreco.getPautas());
			} else {
				precoPautaAlterado = panelFormacaoPreco.getPrecoVendaAjustadoPauta1()
						.compareTo(getFormacaoPrecoAnterior().getPrecoVendaAjustadoPauta1()) != 0
						|| panelFormacaoPreco.getPrecoVendaAjustadoPauta2()
								.compareTo(getFormacaoPrecoAnterior().getPrecoVendaAjustadoPauta2()) != 0
						|| panelFormacaoPreco.getPrecoVendaAjustadoPauta3()
								.compareTo(getFormacaoPrecoAnterior().getPrecoVendaAjustadoPauta3()) != 0
						|| panelFormacaoPreco.getPrecoVendaAjustadoPauta4()
								.compareTo(getFormacaoPrecoAnterior().getPrecoVendaAjustadoPauta4()) != 0;
			}

			// Programming applies only when the date rule holds and the price or a pauta actually
			// changed. An unchanged price is written for today even when a future date is filled
			// in.
			final boolean programarPreco = isProgramarPreco(getDataProgramacaoPreco() != null
					? getDataProgramacaoPreco()
					: DataHoraFactory.getData())
					&& (panelFormacaoPreco.getPrecoVendaAjustado().compareTo(precoVendaAntigo) != 0 || precoPautaAlterado);

			final LocalDate dataProgramada = programarPreco ? panelFormacaoPreco.getEditDataProgramada().getLocalDate()
					: DataHoraFactory.getData();

			panelFormacaoPreco.getFormacaoPreco().setDataProgramada(dataProgramada);
			// A plain save never replicates. Cost replication is turned on only when per-filial
			// pricing is active.
			getPanelFormacaoPreco().getFormacaoPreco().setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.NENHUM);
			getPanelFormacaoPreco().getFormacaoPreco().setReplicarCusto(isHabilitaPrecoPorFilial());

			// When the panel does not persist, the values go to the panel's original FormacaoPreco
			// and the dialog closes with OK, without touching the database.
			if (getPanelFormacaoPreco().isNaoGravarNoBanco()) {
				FormacaoPrecoRN.getInstance().copiarValores(getPanelFormacaoPreco().getFormacaoPreco(),
						getPanelFormacaoPreco().getFormacaoPrecoOriginal());
				setOk(-(-1) != 0);
				dispose();
			} else {
				// This method only ever sets precoAlterado to true, when the price, the cost or a
				// pauta differs from the earlier values.
				if (panelFormacaoPreco.getFormacaoPreco().getPrecoVendaAjustado().compareTo(precoVendaAntigo) != 0
						|| custoAlterado || precoPautaAlterado) {
					panelFormacaoPreco.getFormacaoPreco().setPrecoAlterado((2 ^ 3) != 0);
				}

				ConnectionSql.inicioTransacao();

				// A non-null, non-empty filial array selects the multi-filial overload. Both calls
				// pass true as the fifth argument, along with the programming flag and the
				// per-filial flag.
				if (idsFiliais != null && idsFiliais.length > 0) {
					ProdutoRN.getInstance().aplicarAlteracaoPreco(Contexto.getInstance().getSessao(), idFilial,
							panelFormacaoPreco.getFormacaoPreco(), dataProgramada, (4 ^ 5) != 0, programarPreco,
							isHabilitaPrecoPorFilial(), idsFiliais);
				} else {
					ProdutoRN.getInstance().aplicarAlteracaoPreco(Contexto.getInstance().getSessao(), idFilial,
							panelFormacaoPreco.getFormacaoPreco(), dataProgramada, -(-1) != 0, programarPreco,
							isHabilitaPrecoPorFilial());
				}

				ConnectionSql.commit();
				// zeraValorFCP and the cache clear run after the commit, outside the transaction.
				// idFilial is null here unless per-filial pricing is on.
				FormacaoPrecoRN.getInstance().zeraValorFCP(panelFormacaoPreco.getFormacaoPreco().getProduto().getId(), idFilial);
				CacheSistema.getInstance().limparCache();

				// Unlike the apply methods, this path saves packagings after the commit, again
				// skipped for origin 2.
				if (this.origem != (1 ^ 3)) {
					if (!getPanelFormacaoPreco().isNaoGravarNoBanco()) {
						EmbalagemRN.getInstance().gravarEmbalagens(3 >> 1, getPanelFormacaoPreco().getEmbalagens(),
								Contexto.getInstance().getSessao());
					}
				}

				// A programmed change is announced with the product code and name, but only when
				// the filial's programming property is on.
				if (programarPreco && PropriedadeRN.getInstance()
						.isProgramacaoReajustePreco(Contexto.getInstance().getFilial())) {
					final String produtoTexto = new StringBuilder()
							.insert(3 >> 2, panelFormacaoPreco.getProduto().getCodigo())
							.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).append(panelFormacaoPreco.getProduto().getNome())
							.toString();
					MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
							new StringBuilder().insert(2 & 5, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
									.append(produtoTexto).toString());
				}

				// Kit checks, and any kit-parent price update, only follow an immediate change.
				if (!programarPreco) {
					validacaoAlteracaoPrecoKitProduto();
				}
			}
		}
	}

	private void validarDados(final boolean validarForm) throws UnicoMensagemUsuarioException {
		// validaForm runs only on request and always before validarDados. The apply methods ask
		// for both, gravarObjeto only for the latter, and either one can throw
		// UnicoMensagemUsuarioException and stop the caller.
		if (validarForm) {
			panelFormacaoPreco.validaForm();
		}
		panelFormacaoPreco.validarDados();
	}

	private void validacaoAlteracaoPrecoKitProduto() throws UnicoMensagemUsuarioException {
		// Checks whether the saved product is a kit component. With kits found and either filial
		// property on, it warns the user and then, unless origin is 2, recalculates the prices of
		// the kit parents in the session. With no kits, or with both properties off, nothing
		// happens.
		String nomeKitsPorProduto = KitRN.getInstance().getDescricaoKitsPorIdComponente(
				panelFormacaoPreco.getProduto().getId());
		if (!Util.stringNullOrEmpty(nomeKitsPorProduto)) {
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
					0x3f7 & 0x7cfb)
					|| PropriedadeRN.getInstance().getPropriedadeBoolean(
							Contexto.getInstance().getSessao().getFilial(), 0x73fe & 0xcf5)) {
				MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
						new StringBuilder().insert(5 >> 3, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
								.append(panelFormacaoPreco.getProduto().getNome())
								.append(MetaVendasPainelItemView.IIiiIiiiiIIii("")).append(Util.newLine())
								.append(nomeKitsPorProduto).append(Util.newLine())
								.append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
								.toString());

				if (this.origem != (1 ^ 3)) {
					ProdutoRN.getInstance().alterarPrecoKitPaiPorProdutoComponente(Contexto.getInstance().getSessao(),
							panelFormacaoPreco.getProduto().getId());
				}
			}
		}
	}

	public void setDesconto(final BigDecimal desconto) {
		panelFormacaoPreco.setDesconto(desconto);
	}

	public void setRebaixa(final BigDecimal rebaixa) {
		panelFormacaoPreco.setRebaixa(rebaixa);
	}

	public BigDecimal getRebaixa() {
		// Reads whatever the panel's rebate field currently holds, not a value stored in the
		// FormacaoPreco.
		return panelFormacaoPreco.getTxtValorRebaixa().getValor();
	}

	public void setObservacaoRebaixa(final String observacao) {
		panelFormacaoPreco.setObservacaoRebaixa(observacao);
	}

	public String getObservacaoRebaixa() {
		return panelFormacaoPreco.getObservacaoRebaixa();
	}

	public void setIdMotivoRebaixa(final Long idMotivo) {
		panelFormacaoPreco.setIdMotivoRebaixa(idMotivo);
	}

	public Long getIdMotivoRebaixa() {
		return panelFormacaoPreco.getIdMotivoRebaixa();
	}

	public void setCustoMedio(final BigDecimal custoMedio) {
		this.panelFormacaoPreco.setCustoMedio(custoMedio);
	}

	public void setValorUltimaCompra(final BigDecimal valorUltimaCompra) {
		this.panelFormacaoPreco.setValorUltimaCompra(valorUltimaCompra);
	}

	public BigDecimal getValorUltimaCompra() {
		// Reads the panel's last-purchase field as currently shown.
		return panelFormacaoPreco.getTxtValorUltimaCompra().getValor();
	}

	public void setTipoValorCusto(final int tipoValorCusto) {
		this.panelFormacaoPreco.setTipoValorCusto(tipoValorCusto);
	}

	public int getTipoValorCusto() {
		return this.panelFormacaoPreco.getTipoValorCusto();
	}

	public void setModoCalculoPreco(final boolean modoCalculo) {
		this.panelFormacaoPreco.setModoCalculoPreco(modoCalculo);
	}

	public void setPercentualReducaoICMSEntrada(final BigDecimal percentualReducaICMS) {
		this.panelFormacaoPreco.setPercentualReducaoICMSEntrada(percentualReducaICMS);
	}

	public void setPercentualDiferimentoICMSEntrada(final BigDecimal percentualDiferimentoICMS) {
		this.panelFormacaoPreco.setPercentualDiferimentoICMSEntrada(percentualDiferimentoICMS);
	}

	public void setFreteOutrasDespesas(final BigDecimal freteOutrasDespesas) {
		this.panelFormacaoPreco.setFreteOutrasDespesas(freteOutrasDespesas);
	}

	public void setICMSEntrada(final BigDecimal icmsEntrada) {
		this.panelFormacaoPreco.setICMSEntrada(icmsEntrada);
	}

	public void setICMSST(final BigDecimal icmsEntrada) {
		this.panelFormacaoPreco.setICMSST(icmsEntrada);
	}

	public void setPercentualICMSST(final BigDecimal percentualIcmsEntrada) {
		this.panelFormacaoPreco.setPercentualICMSST(percentualIcmsEntrada);
	}

	public void setFcpST(final BigDecimal fcpEntrada) {
		this.panelFormacaoPreco.setFcpST(fcpEntrada);
	}

	public void setPercentualFcpST(final BigDecimal percentualFcpEntrada) {
		this.panelFormacaoPreco.setPercentualFcpST(percentualFcpEntrada);
	}

	public void setModoCalculoIPI(final ModoCalculoIPI modoCalculoIPI) {
		this.panelFormacaoPreco.setModoCalculoIPIEntrada(modoCalculoIPI);
	}

	public void setIPI(final BigDecimal ipi) {
		this.panelFormacaoPreco.setIPI(ipi);
	}

	public void setValorIPI(final BigDecimal valorIpi) {
		this.panelFormacaoPreco.setValorIPI(valorIpi);
	}

	public void setValorbaseIpi(final BigDecimal valorBase) {
		this.panelFormacaoPreco.setBaseIPI(valorBase);
	}

	public void setPercentualOutrosImpostosCusto(final BigDecimal percentualOutrosImpostosCusto) {
		this.panelFormacaoPreco.setPercentualOutrosImpostosCusto(percentualOutrosImpostosCusto);
	}

	public void setValorOutrosImpostosCusto(final BigDecimal valorOutrosImpostosCusto) {
		panelFormacaoPreco.setValorOutrosImpostosCusto(valorOutrosImpostosCusto);
	}

	public void setValorLancamentoSpedCusto(final BigDecimal valor) {
		panelFormacaoPreco.setValorLancamentoSpedCusto(valor);
	}

	public void setValorLancamentoSpedCustoDebito(final BigDecimal valorLancamentoSpedCustoDebito) {
		panelFormacaoPreco.setValorLancamentoSpedCustoDebito(valorLancamentoSpedCustoDebito);
	}

	public void setCustoIndireto(final BigDecimal custoIndireto) {
		this.panelFormacaoPreco.setCustoIndireto(custoIndireto);
	}

	public void setPercentualOutrosValoresCusto(final BigDecimal percentualOutrosValoresCusto) {
		this.panelFormacaoPreco.setPercentualOutrosValoresCusto(percentualOutrosValoresCusto);
	}

	public void setPercentualOutrosImpostosPreco(final BigDecimal percentualOutrosImpostosPreco) {
		this.panelFormacaoPreco.setPercentualOutrosImpostosPreco(percentualOutrosImpostosPreco);
	}

	public void setValorOutrosValoresCusto(final BigDecimal valorOutrosValoresCusto) {
		this.panelFormacaoPreco.setValorOutrosValoresCusto(valorOutrosValoresCusto);
	}

	public void setDiferencialAliquotaIcmsEntrada(final BigDecimal valorDiferencialIcmsEntrada,
			final BigDecimal aliquotaDiferencialIcmsEntrada) {
		// The value and the rate of the entry ICMS differential are set together.
		this.panelFormacaoPreco.setValorDiferencialIcmsEntrada(valorDiferencialIcmsEntrada);
		this.panelFormacaoPreco.setAliquotaDiferencialIcmsEntrada(aliquotaDiferencialIcmsEntrada);

	}

	public BigDecimal getPercentualDiferencialIcmsAliquotaEntradaCusto() {
		return panelFormacaoPreco.getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().getValor();
	}

	public BigDecimal getValorDiferencialIcmsAliquotaEntradaCusto() {
		return panelFormacaoPreco.getTxtValorDiferencialIcmsAliquotaEntradaCusto().getValor();
	}

	/**
	 * Seta a comissão no tipo default = percentual.<br>
	 * 
	 * @param comissao
	 *            Comissão.
	 */
	public void setComissao(final BigDecimal comissao) {
		// The one-argument form treats the commission as a percentage.
		setComissao(comissao, 3 >> 1 != 0);
	}

	/**
	 * Seta a comissão de modo conforme o parâmetro.<br>
	 * 
	 * @param comissao
	 *            Comissão.
	 * @param isComissaoPercentual
	 *            <code>true</code> se a comissão vier como <b>percentual</b> e
	 *            <code>false</code> <b>caso contrário</b>.
	 */
	public void setComissao(final BigDecimal comissao, final boolean isComissaoPercentual) {
		this.panelFormacaoPreco.setComissao(comissao, isComissaoPercentual);
	}

	public void setPercentualICMSSaida(final BigDecimal percentualICMSSaida) {
		this.panelFormacaoPreco.setPercentualICMSSaida(percentualICMSSaida);
	}

	public void setPercentualLucroCalculado(final BigDecimal percentualLucroCalculado) {
		this.panelFormacaoPreco.setPercentualLucroCalculado(percentualLucroCalculado);
	}

	public void setPercentualLucroAjustado(final BigDecimal percentualLucroAjustado) {
		this.panelFormacaoPreco.setPercentualLucroAjustado(percentualLucroAjustado);
	}

	public void setPercentualMarkupCalculado(final BigDecimal percentualMarkupCalculado) {
		this.panelFormacaoPreco.setPercentualMarkupCalculado(percentualMarkupCalculado);
	}

	public void setPercentualMarkupAjustado(final BigDecimal percentualMarkupAjustado) {
		this.panelFormacaoPreco.setPercentualMarkupAjustado(percentualMarkupAjustado);
	}

	public void setPrecoVenda(final BigDecimal precoValor) {
		// Sets the panel's adjusted sale price; gravarObjeto and the apply methods later copy it
		// into the FormacaoPreco.
		this.panelFormacaoPreco.setPrecoVendaAjustado(precoValor);
	}

	public void setPrecoVendaPauta1(final BigDecimal precoValor) {
		this.panelFormacaoPreco.setPrecoVendaAjustadoPauta1(precoValor);
	}

	public void setPrecoVendaPauta2(final BigDecimal precoValor) {
		this.panelFormacaoPreco.setPrecoVendaAjustadoPauta2(precoValor);
	}

	public void setPrecoVendaPauta3(final BigDecimal precoValor) {
		this.panelFormacaoPreco.setPrecoVendaAjustadoPauta3(precoValor);
	}

	public void setPrecoVendaPauta4(final BigDecimal precoValor) {
		this.panelFormacaoPreco.setPrecoVendaAjustadoPauta4(precoValor);
	}

	public void setAliquotaPisCofinsSaidaPreco(final BigDecimal aliquotaPisCofinsSaidaPreco) {
		// Writes straight to the FormacaoPreco, unlike most setters here, which go through a panel
		// setter.
		this.panelFormacaoPreco.getFormacaoPreco().setPercentualPisCofinsSaida(aliquotaPisCofinsSaidaPreco);
	}

	public void setPercentualDespesasVariaveisVenda(final BigDecimal percentualICMSEntrada) {
		this.panelFormacaoPreco.setPercentualDespesasVariaveisVenda(percentualICMSEntrada);
	}

	public void setAliquotaPisCofinsEntradaPreco(final BigDecimal aliquotaPisCofinsEntradaPreco) {
		// Like the exit rate, the entry rate is stored directly on the FormacaoPreco.
		this.panelFormacaoPreco.getFormacaoPreco().setPercentualPisCofinsEntrada(aliquotaPisCofinsEntradaPreco);
	}

	public void setBasePisCofinsEntradaPreco(final BigDecimal basePisCofinsEntradaPreco) {
		this.panelFormacaoPreco.setBasePisCofinsEntrada(basePisCofinsEntradaPreco);
	}

	public void setValorPisCofinsEntrada(final BigDecimal valorPisCofinsEntrada) {
		// Stored directly on the FormacaoPreco rather than in a panel field.
		this.panelFormacaoPreco.getFormacaoPreco().setValorPisCofinsEntrada(valorPisCofinsEntrada);
	}

	public void setCasasDecimaisPreco(final int casasDecimais) {
		this.panelFormacaoPreco.setCasasDecimaisPreco(casasDecimais);
	}

	public void setCasasDecimaisCusto(final int casasDecimais) {
		this.panelFormacaoPreco.setCasasDecimaisCusto(casasDecimais);
	}

	public void setDataProgramada(final LocalDate dataProgramada) {
		this.panelFormacaoPreco.setDataProgramada(dataProgramada);
	}

	public void setValorFreteConhecimento(final BigDecimal freteConhecimento) {
		this.panelFormacaoPreco.setValorFreteConhecimento(freteConhecimento);
	}

	public void setValorVendor(final BigDecimal vendor) {
		this.panelFormacaoPreco.setValorVendor(vendor);
	}

	public void setTipoReplicacaoFormacaoPreco(final TipoReplicacaoFormacaoPreco tipoReplicacaoPreco) {

		// A type whose link (family, supplier or group) is null or zero on the formation's product
		// is ignored without any message, while NENHUM is always accepted. Unlike
		// atualizaTipoReplicacao, this leaves the FormacaoPreco and replicarCusto untouched and
		// only updates this dialog's field and the split button.
		if (TipoReplicacaoFormacaoPreco.FAMILIA.equals(tipoReplicacaoPreco)) {
			if (Util.longNullOuZero(panelFormacaoPreco.getFormacaoPreco().getProduto().getIdFamilia())) {
				return;
			}
		} else if (TipoReplicacaoFormacaoPreco.FORNECEDOR.equals(tipoReplicacaoPreco)) {
			if (Util.longNullOuZero(panelFormacaoPreco.getFormacaoPreco().getProduto().getIdFornecedor())) {
				return;
			}
		} else if (TipoReplicacaoFormacaoPreco.GRUPO.equals(tipoReplicacaoPreco)) {
			if (Util.longNullOuZero(panelFormacaoPreco.getFormacaoPreco().getProduto().getIdHierarquia())) {
				return;
			}
		}

		this.replicacaoFormacaoPreco = tipoReplicacaoPreco;

		getSplitButton().setText(replicacaoFormacaoPreco.getDescricao());
		getSplitButton()
				.setIcon(IconesFactory.getImageIcon(TipoReplicacaoFormacaoPreco.getIcone(replicacaoFormacaoPreco)));

	}

	public void setReplicarCusto(final boolean replicarCusto) {
		// Only sets the field read by isReplicarCusto; the FormacaoPreco is not changed.
		this.replicarCusto = replicarCusto;
	}

	public boolean isAplicaPrecoCalculado() {
		// Always returns true.
		return (4 ^ 5) != 0;
	}

	public BigDecimal getPercentualReducaoICMSEntrada() {
		return panelFormacaoPreco.getPercentualReducaoICMSEntrada();
	}

	public BigDecimal getPercentualDiferimentoICMSEntrada() {
		return panelFormacaoPreco.getPercentualDiferimentoICMSEntrada();
	}

	public BigDecimal getFreteOutrasDespesas() {
		return panelFormacaoPreco.getFreteOutrasDespesas();
	}

	public BigDecimal getICMSEntrada() {
		return panelFormacaoPreco.getICMSEntrada();
	}

	public BigDecimal getICMSST() {
		return panelFormacaoPreco.getICMSST();
	}

	public BigDecimal getPercentualOutrosImpostosCusto() {
		return panelFormacaoPreco.getPercentualOutrosImpostosCusto();
	}

	public BigDecimal getValorOutrosImpostosCusto() {
		// Read from the FormacaoPreco, not from a panel field, as are the two getters below.
		return panelFormacaoPreco.getFormacaoPreco().getValorOutrosImpostosCusto();
	}

	public BigDecimal getOutrosValoresCusto() {
		return panelFormacaoPreco.getFormacaoPreco().getValorOutrosValoresCusto();
	}

	public BigDecimal getPercentualOutrosValoresCusto() {
		return panelFormacaoPreco.getFormacaoPreco().getPercentualOutrosValoresCusto();
	}

	public BigDecimal getCustoIndireto() {
		return panelFormacaoPreco.getCustoIndireto();
	}

	public BigDecimal getOutrosImpostosPreco() {
		return panelFormacaoPreco.getOutrosImpostosPreco();
	}

	public BigDecimal getComissao() {
		return panelFormacaoPreco.getComissao();
	}

	public BigDecimal getPercentualLucroCalculado() {
		return panelFormacaoPreco.getPercentualLucroCalculado();
	}

	public BigDecimal getValorLucroCalculado() {
		return panelFormacaoPreco.getValorLucroCalculado();
	}

	public BigDecimal getPercentualLucroAjustado() {
		return panelFormacaoPreco.getPercentualLucroAjustado();
	}

	public BigDecimal getValorLucroAjustado() {
		return panelFormacaoPreco.getValorLucroAjustado();
	}

	public BigDecimal getPercentualMarkupCalculado() {
		return panelFormacaoPreco.getPercentualMarkupCalculado();
	}

	public BigDecimal getValorMarkupCalculado() {
		return panelFormacaoPreco.getValorMarkupCalculado();
	}

	public BigDecimal getPercentualMarkupAjustado() {
		return panelFormacaoPreco.getPercentualMarkupAjustado();
	}

	public BigDecimal getValorMarkupAjustado() {
		return panelFormacaoPreco.getValorMarkupAjustado();
	}

	public BigDecimal getPrecoVendaAjustado() {
		return panelFormacaoPreco.getPrecoVendaAjustado();
	}

	public BigDecimal getPrecoVendaAjustadoPauta1() {
		return panelFormacaoPreco.getPrecoVendaAjustadoPauta1();
	}

	public BigDecimal getPrecoVendaAjustadoPauta2() {
		return panelFormacaoPreco.getPrecoVendaAjustadoPauta2();
	}

	public BigDecimal getPrecoVendaAjustadoPauta3() {
		return panelFormacaoPreco.getPrecoVendaAjustadoPauta3();
	}

	public BigDecimal getPrecoVendaAjustadoPauta4() {
		return panelFormacaoPreco.getPrecoVendaAjustadoPauta4();
	}

	public BigDecimal getPercentuialAjustadoPauta1() {
		// Returns the pauta 1 price held by the FormacaoPreco. It can differ from
		// getPrecoVendaAjustadoPauta1, which reads the panel, until a save or apply copies the
		// panel value across.
		return panelFormacaoPreco.getFormacaoPreco().getPrecoVendaAjustadoPauta1();
	}

	public BigDecimal getPercentuialAjustadoPauta2() {
		return panelFormacaoPreco.getFormacaoPreco().getPrecoVendaAjustadoPauta2();
	}

	public BigDecimal getPercentuialAjustadoPauta3() {
		return panelFormacaoPreco.getFormacaoPreco().getPrecoVendaAjustadoPauta3();
	}

	public BigDecimal getPercentuialAjustadoPauta4() {
		return panelFormacaoPreco.getFormacaoPreco().getPrecoVendaAjustadoPauta4();
	}

	public List<FormacaoPrecoPautaPreco> getPautas() {
		return panelFormacaoPreco.getPautas();
	}

	public void setPautas(final List<FormacaoPrecoPautaPreco> pautas) {
		panelFormacaoPreco.setPautas(pautas);
	}

	public BigDecimal getICMSSaida() {
		return panelFormacaoPreco.getICMSSaida();
	}

	public BigDecimal getAliquotaPisCofinsSaidaPreco() {
		return panelFormacaoPreco.getFormacaoPreco().getPercentualPisCofinsSaida();
	}

	public BigDecimal getPercentualDespesasVariaveisVenda() {
		return panelFormacaoPreco.getPercentualDespesasVariaveisVenda();
	}

	public BigDecimal getPercentualPrecoMinimoVenda() {
		return panelFormacaoPreco.getPercentualPrecoMinimoVenda();
	}

	public void setPercentualPrecoMinimoVenda(BigDecimal percentual) {
		panelFormacaoPreco.setPercentualPrecoMinimoVenda(percentual);
	}

	public BigDecimal getPrecoMinimoVenda() {
		return panelFormacaoPreco.getPrecoMinimoVenda();
	}

	public LocalDate getDataProgramacaoPreco() {
		// Can be null when no date is set; callers substitute today before the programming check.
		return panelFormacaoPreco.getEditDataProgramada().getLocalDate();
	}

	public BigDecimal getCustoCompra() {
		return panelFormacaoPreco.getTxtValorCustoCompra().getValor();
	}

	public BigDecimal getCustoAquisicao() {
		return panelFormacaoPreco.getTxtValorCustoAquisicao().getValor();
	}

	public BigDecimal getPontoEquilibrio() {
		return panelFormacaoPreco.getTxtValorPontoEquilibrio().getValor();
	}

	public TipoReplicacaoFormacaoPreco getReplicacaoFormacaoPreco() {
		return replicacaoFormacaoPreco;
	}

	public boolean isReplicarCusto() {
		return replicarCusto;
	}

	private void atualizarProdutosPorGrupo(final String grupo, final boolean replicarCusto)
			throws UnicoMensagemUsuarioException {

		// Programming is decided by the date rule plus a change in the main price against the
		// snapshot; pautas are not considered here. The bare date rule is passed separately as the
		// last argument.
		final BigDecimal precoVendaAntigo = getFormacaoPrecoAnterior().getPrecoVendaAjustado();
		final boolean programarPreco = isProgramarPreco(getDataProgramacaoPreco() != null ? getDataProgramacaoPreco()
				: DataHoraFactory.getData())
				&& panelFormacaoPreco.getPrecoVendaAjustado().compareTo(precoVendaAntigo) != 0;
		// A programmed update takes its date straight from the panel; an immediate one uses today.
		final LocalDate dataProgramada = programarPreco ? getDataProgramacaoPreco() : DataHoraFactory.getData();

		// When the cost is replicated, it is marked as user-originated, with a text made of the
		// group text and the user's code and name.
		if (replicarCusto) {
			getPanelFormacaoPreco().getFormacaoPreco().setOrigemCusto(OrigemCusto.USUARIO);
			final String textoOrigem = new StringBuilder().insert(3 ^ 3,
					MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.append(grupo).append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
					.append(Contexto.getInstance().getUsuario().getCodigo())
					.append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.append(Contexto.getInstance().getUsuario().getNome())
					.toString();
			getPanelFormacaoPreco().getFormacaoPreco().setCustoAlteradoPor(textoOrigem);
		}

		// The affected products returned by the hierarchy update are kept in produtosAlterados.
		produtosAlterados = ProdutoRN.getInstance().atualizarPrecosPorHierarquia(Contexto.getInstance().getSessao(),
				getPanelFormacaoPreco().getFormacaoPreco(), dataProgramada, replicarCusto, programarPreco,
				isProgramarPreco(
						getDataProgramacaoPreco() != null ? getDataProgramacaoPreco() : DataHoraFactory.getData()));
	}

	private void atualizarProdutosPorGrupo(final String grupo, final boolean replicarCusto, final Long[] idsFiliais)
			throws UnicoMensagemUsuarioException {

		// Same steps as the two-argument form; the filial array and a trailing null are forwarded
		// to the RN.
		final BigDecimal precoVendaAntigo = getFormacaoPrecoAnterior().getPrecoVendaAjustado();
		final boolean programarPreco = isProgramarPreco(getDataProgramacaoPreco() != null ? getDataProgramacaoPreco()
				: DataHoraFactory.getData())
				&& panelFormacaoPreco.getPrecoVendaAjustado().compareTo(precoVendaAntigo) != 0;
		final LocalDate dataProgramada = programarPreco ? getDataProgramacaoPreco() : DataHoraFactory.getData();

		if (replicarCusto) {
			getPanelFormacaoPreco().getFormacaoPreco().setOrigemCusto(OrigemCusto.USUARIO);
			final String textoOrigem = new StringBuilder().insert(2 & 5,
					ImplantarHashPafNfce.IIiiIiiiiIIii(""))
					.append(grupo).append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.append(Contexto.getInstance().getUsuario().getCodigo())
					.append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
					.append(Contexto.getInstance().getUsuario().getNome())
					.toString();
			getPanelFormacaoPreco().getFormacaoPreco().setCustoAlteradoPor(textoOrigem);
		}

		produtosAlterados = ProdutoRN.getInstance().atualizarPrecosPorHierarquia(Contexto.getInstance().getSessao(),
				getPanelFormacaoPreco().getFormacaoPreco(), dataProgramada, replicarCusto, programarPreco,
				isProgramarPreco(getDataProgramacaoPreco() != null ? getDataProgramacaoPreco() : DataHoraFactory.getData()),
				idsFiliais, null);
	}

	private void atualizarProdutosPorFornecedor(final String fornecedor, final boolean replicarCusto)
			throws UnicoMensagemUsuarioException {

		// Kept as 1 or 0 and turned back into a boolean for the RN call; the rule is the same as
		// for the group update.
		final int programarPreco = isProgramarPreco(getDataProgramacaoPreco() != null ? getDataProgramacaoPreco()
				: DataHoraFactory.getData())
				&& panelFormacaoPreco.getPrecoVendaAjustado()
						.compareTo(getFormacaoPrecoAnterior().getPrecoVendaAjustado()) != 0 ? -(-1) : 0;
		final LocalDate dataProgramada = programarPreco != 0 ? getDataProgramacaoPreco() : DataHoraFactory.getData();

		// Cost replication marks the cost as user-originated, with a text built from the supplier
		// and the user's code and name.
		if (replicarCusto) {
			getPanelFormacaoPreco().getFormacaoPreco().setOrigemCusto(OrigemCusto.USUARIO);
			final String textoOrigem = new StringBuilder().insert(5 >> 3,
					MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.append(fornecedor).append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
					.append(Contexto.getInstance().getUsuario().getCodigo())
					.append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.append(Contexto.getInstance().getUsuario().getNome())
					.toString();
			getPanelFormacaoPreco().getFormacaoPreco().setCustoAlteradoPor(textoOrigem);
		}

		produtosAlterados = ProdutoRN.getInstance().atualizarPrecosPorFornecedor(Contexto.getInstance().getSessao(),
				getPanelFormacaoPreco().getFormacaoPreco(), dataProgramada, replicarCusto, programarPreco != 0,
				isProgramarPreco(
						getDataProgramacaoPreco() != null ? getDataProgramacaoPreco() : DataHoraFactory.getData()));
	}

	private void atualizarProdutosPorFornecedor(final String fornecedor, final boolean replicarCusto,
			final Long[] idsFiliais) throws UnicoMensagemUsuarioException {

		// Same as the single-filial supplier update, with the filial array and a trailing null
		// forwarded.
		final int programarPreco = isProgramarPreco(getDataProgramacaoPreco() != null ? getDataProgramacaoPreco()
				: DataHoraFactory.getData())
				&& panelFormacaoPreco.getPrecoVendaAjustado()
						.compareTo(getFormacaoPrecoAnterior().getPrecoVendaAjustado()) != 0 ? 5 >> 2 : 0;
		final LocalDate dataProgramada = programarPreco != 0 ? getDataProgramacaoPreco() : DataHoraFactory.getData();

		if (replicarCusto) {
			getPanelFormacaoPreco().getFormacaoPreco().setOrigemCusto(OrigemCusto.USUARIO);
			final String textoOrigem = new StringBuilder().insert(3 >> 2,
					ImplantarHashPafNfce.IIiiIiiiiIIii(""))
					.append(fornecedor).append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.append(Contexto.getInstance().getUsuario().getCodigo())
					.append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
					.append(Contexto.getInstance().getUsuario().getNome())
					.toString();
			getPanelFormacaoPreco().getFormacaoPreco().setCustoAlteradoPor(textoOrigem);
		}

		produtosAlterados = ProdutoRN.getInstance().atualizarPrecosPorFornecedor(Contexto.getInstance().getSessao(),
				getPanelFormacaoPreco().getFormacaoPreco(), dataProgramada, replicarCusto, programarPreco != 0,
				isProgramarPreco(
						getDataProgramacaoPreco() != null ? getDataProgramacaoPreco() : DataHoraFactory.getData()),
				idsFiliais, null);
	}

	boolean isReplicarFormacaoFamilia(final Produto produtoBase, final List<Produto> produtos) {
		// Lists the other products of the family that would be affected and returns whether the
		// user confirmed. The family is taken from the first product, so the list must not be
		// empty, because get(0) throws otherwise. Each product's id must also be non-null for the
		// comparison with the base product.
		final FamiliaProduto familia = FamiliaProdutoRN.getInstance()
				.buscarPorId(produtos.get(3 ^ 3).getIdFamilia());
		final StringBuilder produtosAfetados = new StringBuilder();

		// Keeps every product whose id differs from the base product's id.
		produtos.stream().filter(produto -> {
			if (!produto.getId().equals(produtoBase.getId())) {
				return 5 >> 2 != 0;
			}
			return false;
		}).forEach((produto) -> {
			produtosAfetados.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).append(produto.getCodigo())
					.append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.append(produto.getNome()).append(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		});

		final JanelaMostrarItens janela = new JanelaMostrarItens();
		janela.setTitle(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		janela.setTexto(produtosAfetados.toString());
		// The wording is chosen by a size greater than 1 over the whole list, base product
		// included. A list of the base product plus one other (size 2) therefore takes the first
		// text, although only one product is listed.
		final String singularPlural = produtos.size() > 3 >> 1 ? ImplantarHashPafNfce.IIiiIiiiiIIii("")
				: MetaVendasPainelItemView.IIiiIiiiiIIii("");

		janela.getMsgItens1().setText(new StringBuilder().insert(3 & 4, ImplantarHashPafNfce.IIiiIiiiiIIii(""))
				.append(singularPlural).append(MetaVendasPainelItemView.IIiiIiiiiIIii("")).append(familia)
				.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).toString());
		janela.getMsgItens2().setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		janela.getBotaoOk().setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		janela.getBotaoCancelar().setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));

		janela.setVisible((3 & 5) != 0);

		// Returns the dialog's OK state as read after setVisible(true) returns.
		return janela.isOk();
	}

	/**
	 * Pega a altura padrão da tela
	 *
	 * @return Padrão de altura <code>int</code>
	 */
	private int getAlturaPadrao() {
		// Adds 30 pixels to the current height. If that exceeds the screen height, 90% of the
		// screen height is used instead: on a 768-pixel screen a 700 height gives 730, and an 800
		// height gives 768 - 76 = 692.
		final int alturaAtual = getBounds().height + (0x5f & 0x3e);
		final double alturaTela = Toolkit.getDefaultToolkit().getScreenSize().getHeight();

		if (alturaAtual > alturaTela) {
			return (int) alturaTela - (int) (alturaTela * 0.1);
		}
		return alturaAtual;
	}

	/**
	 * Pega a largura padrão da tela
	 *
	 * @return Padrão da largura <code>int</code>
	 */
	private int getLarguraPadrao() {
		final int larguraAtual = getBounds().width;
		// Compares the width minus 10 with the screen width. When it fits, the result is the width
		// plus 10; otherwise it is 90% of the screen width. On a 1366-pixel screen a 1000 width
		// gives 1010, and a 1500 width (1490 > 1366) gives 1366 - 136 = 1230.
		final int larguraMaxima = getBounds().width - (0x1a & 0x6f);
		final double larguraTela = Toolkit.getDefaultToolkit().getScreenSize().getWidth();

		if (larguraMaxima > larguraTela) {
			return (int) larguraTela - (int) (larguraTela * 0.1);
		}
		return larguraAtual + (0x2a & 0x5f);
	}

	/**
	 * Filiais for multi-filial updates; a non-null, non-empty array selects the array overloads in
	 * the save and apply methods. Only the array constructor or a call to getIdsFiliais fills it;
	 * otherwise it stays null.
	 */
	private Long[] idsFiliais;

	/**
	 * @return Formação de preço do produto antes da alteração.
	 */
	private FormacaoPreco getFormacaoPrecoAnterior() {
		// Loaded only once. With per-filial pricing it reads the filial selected in the combo at
		// the time of the first call; otherwise it reads the session's formation for the product.
		// Changing the combo afterwards does not reload it.
		if (formacaoPrecoAnterior == null) {
			final Long idFilial = isHabilitaPrecoPorFilial() ? panelFormacaoPreco.getComboFilial().getValorLong() : null;
			if (isHabilitaPrecoPorFilial()) {
				formacaoPrecoAnterior = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(
						Contexto.getInstance().getSessao().getFilial(), idFilial,
						panelFormacaoPreco.getProduto().getId());
			} else {
				formacaoPrecoAnterior = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(
						Contexto.getInstance().getSessao(), panelFormacaoPreco.getProduto().getId());
			}
		}
		return formacaoPrecoAnterior;
	}

	/**
	 * indica se deverá habilitar campos e botões referentes a PIS/COFINS.
	 * 
	 * @return <code>true</code> para habilitar e <code>false</code> para
	 *         desabilitar.
	 */
	public boolean isHabilitaPisCofins() {
		// Requires a filial whose tier is not Simples Nacional and a filial property that is on.
		return (Contexto.getInstance().getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL)
				&& (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x5bf & 0x7aea));
	}

	/**
	 * Verifica se deve haver a composição do preço por filial.<br>
	 * 
	 * @return <code>true</code> para efetuar a composição por filial e
	 *         <code>false</code> <b>caso contrário</b>.
	 */
	public boolean isHabilitaPrecoPorFilial() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
	}

	private boolean isAlterarCustoPrecoProduto() {
		// When this property is on, the cost question is shown even to callers that pass false.
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x79df & 0x77e);
	}

	private boolean isProgramarPreco(final LocalDate data) {
		// The date rule is decided by ProdutoCommonRN for the current session.
		return ProdutoCommonRN.getInstance().isProgramarPreco(data, Contexto.getInstance().getSessao());
	}

	public List<Produto> getProdutosAlterados() {
		return produtosAlterados;
	}

	public PanelFormacaoPreco getPanelFormacaoPreco() {
		return panelFormacaoPreco;
	}

	public Long[] getIdsFiliais() {
		// Replaces a null or empty array with a one-element array holding the session filial and
		// stores it in the field. It returns a copy, so callers cannot change the stored array.
		// Calling it therefore also switches the save and apply methods to their multi-filial
		// branches.
		if (idsFiliais == null || idsFiliais.length == 0) {
			idsFiliais = new Long[2 ^ 3];
			idsFiliais[3 >> 2] = Contexto.getInstance().getFilial().getId();
		}
		return idsFiliais.clone();
	}

	public void informarDetalhesItemNfe(final Long idNotaFiscal, final BigDecimal quantidade,
			final BigDecimal fatorConversao) {
		// The total is the quantity times the conversion factor, for example 12 boxes with factor
		// 6 gives 72. Both values must be non-null, since multiply is called on them.
		getPanelFormacaoPreco().setIdNotaFiscal(idNotaFiscal);
		getPanelFormacaoPreco().getTxtQuantidadeItemNota().setValor(quantidade);
		getPanelFormacaoPreco().getTxtFatorConversaoItemNota().setValor(fatorConversao);
		getPanelFormacaoPreco().getTxtQuantidadeTotalItemNota().setValor(quantidade.multiply(fatorConversao));
	}

	public void esconderDetalhesItemNotaFiscal() {
		// All three item-note fields are hidden.
		getPanelFormacaoPreco().getTxtQuantidadeItemNota().setVisible((3 ^ 3) != 0);
		getPanelFormacaoPreco().getTxtFatorConversaoItemNota().setVisible((3 & 4) != 0);
		getPanelFormacaoPreco().getTxtQuantidadeTotalItemNota().setVisible((3 ^ 3) != 0);
	}

	public ModoCalculoPreco getModoCalculoPreco() {
		return getPanelFormacaoPreco().getModoCalculoPreco();
	}

	private boolean isPautasPrecoAtivas() {

		// With the pauta registry feature, pautas count as active only when both the system-wide
		// flag and the session's pauta setting are on; without it, the filial decides.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			return (PautaPreco.getInstance().isPautaAtivaSistema() && PautaPrecoRN.getInstance()
					.isPautaPrecoAtiva(Contexto.getInstance().getSessao())) ? -(-1) != 0 : false;
		} else {
			return PautaPreco.getInstance().isPautasPrecoAtivas(Contexto.getInstance().getFilial());
		}

	}

	private boolean isHabilitaProgramarPreco() {
		// True only when the filial's programming property is on and the origin is not 24.
		return PropriedadeRN.getInstance().isProgramacaoReajustePreco(Contexto.getInstance().getFilial())
				&& origem != (0x1d & 0x7a) ? 3 >> 1 != 0 : false;
	}
}
