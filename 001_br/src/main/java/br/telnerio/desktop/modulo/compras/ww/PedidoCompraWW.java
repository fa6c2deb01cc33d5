/*
 * Builds the "work with" list window for purchase orders: a filter header (status, supplier, date
 * range and, with enterprise plus online quotation licence, branches), a grid driven by
 * PedidoCompraRN, and action buttons for duplicating, e-mail or WhatsApp sending, traceability,
 * merging, invoicing, marking as invoiced, cancelling balances and importing quotation orders.
 * Each button is built lazily by its getter, and the constructor calls those getters, so the
 * buttons and filters exist once construction ends. Every refresh goes through filtrar, which
 * turns the header values into Condicao/Referencia lists for the grid controller. Row selection
 * and the podeAlterar/podeExcluir overrides both read the order status to decide which edits are
 * allowed.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ImportacaoPedidosCotacaoRN;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ParametroIntegracaoCotacaoRN;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaOperacaoFiscal;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponent;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Window for purchase orders that plugs into the JanelaTrabalharCom framework, which supplies the
 * grid, selection helpers and the child transaction opened for editing.
 */
public class PedidoCompraWW extends JanelaTrabalharCom<PedidoCompraRN> {

	private UnicoButton botaoRastreabilidade;

	private UnicoButton botaoEnviarEmail;

	private UnicoButton botaoEnviarWhatsApp;

	private UnicoButton botaoMesclar;

	private UnicoButton botaoFaturar;

	private UnicoLabel labelFiltroStatus;

	private UnicoEnumComboBox<StatusPedidoCompra> comboBoxFiltroStatus;

	private UnicoLabel labelFiltroFornecedor;

	private UnicoEntidadeTableComboBox comboFornecedor;

	private UnicoComboBox comboFiltroData;

	private UnicoLabel labelFiltroDataEmissaoAte;

	private UnicoDateField dateEmissaoInicial;

	private UnicoDateField dateEmissaoFinal;

	private UnicoButton botaoFiltrar;

	private UnicoButton botaoDuplicar;

	private UnicoButton botaoCancelarSaldo;

	private UnicoButton botaoMarcarFaturado;

	private UnicoButton botaoImportarPedidosCotacao;

	private UnicoFilialComboBox comboFilialFiltro;

	/**
	 * Set once in the constructor from the current branch's CNPJ. It chooses between single-order
	 * and multi-order notification sending, and between branch-list filtering and current-branch
	 * filtering in filtrar.
	 */
	boolean isPossuiLicencaCotacaoOnline;

	public PedidoCompraWW() {
		super(null, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		// 5 >> 2 is 1, so this evaluates to true and keeps the delete button visible; the imprimir
		// line below also evaluates to true.
		setBtnExcluirVisible(5 >> 2 != 0);
		setBtnImprimirVisible(-(-1) != 0);

		setId(getTitulo());

		// 3 >> 2 is 0, so the audit button is hidden.
		getBtnAuditoria().setVisible(3 >> 2 != 0);

		setRegraNegocio(PedidoCompraRN.getInstance());
		setColunaDescricao(ShortCutUtil.IIiiIiiiiIIii(""));

		// The window layout has to be built before the header components and action buttons below
		// are added to it.
		montaJanela();
		// The licence flag must be read before the header and filtrar run, because both branch on
		// it.
		isPossuiLicencaCotacaoOnline = LicencaManager.getInstance()
				.possuiLicencaCotacaoOnline(Contexto.getInstance().getFilial().getCnpj());

		addComponenteCabecalho(getLabelFiltroStatus());
		addComponenteCabecalho(getComboBoxFiltroStatus());
		addComponenteCabecalho(getLabelFiltroFornecedor());
		addComponenteCabecalho(getComboFornecedor());
		addComponenteCabecalho(getComboFiltroData());
		addComponenteCabecalho(getDateEmissaoInicial());
		addComponenteCabecalho(getLabelFiltroDataEmissaoAte());
		addComponenteCabecalho(getDateEmissaoFinal());

		// The branch selector is added only when the installation is enterprise and has the online
		// quotation licence. filtrar tests the same pair, so the combo is read only when it is
		// visible.
		if (LicencaManager.getInstance().isEnterprise() && isPossuiLicencaCotacaoOnline) {
			addComponenteCabecalho(new UnicoLabel(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
			addComponenteCabecalho(getComboFilialFiltro());
		}
		addComponenteCabecalho(getBotaoFiltrar());

		configuraTeclaAtalho(0x45 & 0x7e, 0x40ae & 0x3fd1, getBotaoDuplicar().getActionPerformed());
		addButtonAcao(getBotaoDuplicar());

		// E-mail and WhatsApp buttons and their shortcuts are registered only when that
		// micro-feature is on. The getters still create the buttons on demand if called elsewhere.
		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.EMAIL_PEDIDO_COMPRA)) {
			addButtonAcao(getBotaoEnviarEmail());
			addButtonAcao(getBotaoEnviarWhatsApp());
			configuraTeclaAtalho(0x7f & 0x75, getBotaoEnviarEmail().getActionPerformed());
			configuraTeclaAtalho(0x7c & 0x7b, getBotaoEnviarWhatsApp().getActionPerformed());
		}

		addButtonAcao(getBotaoRastreabilidade());

		addButtonAcao(getBotaoMesclar());
		addButtonAcao(getBotaoFaturar());
		addButtonAcao(getBotaoMarcarFaturado());
		addButtonAcao(getBotaoCancelarSaldo());
		configuraTeclaAtalho(0x7f & 0x73, 0x26d0 & 0x59af, getBotaoCancelarSaldo().getActionPerformed());

		// Quotation import needs both the feature switch and a configured integration. Without
		// them the button is never added.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COTACAO)
				&& ParametroIntegracaoCotacaoRN.getInstance().existeIntegracaoConfigurada()) {
			addButtonAcao(getBotaoImportarPedidosCotacao());
		}

		// Each time the selection changes, the alter, delete and cancel-balance buttons are
		// enabled from the status flags of the selected row. In view-only mode the buttons are
		// left as they were.
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (isLinhaSelecionada() && !isApenasVisualizar()) {
					Integer value = getValorFromLinhaSelecionadaInt(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
					// -1 means the row has no status value
					int idStatus = value == -4 >> 2 ? 3 ^ 3 : value;

					StatusPedidoCompra status = EnumUtils.getPorId(StatusPedidoCompra.class, idStatus);

					// The flags default to false, so an id with no matching enum constant disables
					// all three buttons.
					boolean permiteAlterar = false;
					boolean permiteExcluir = false;
					boolean permiteCancelarSaldo = false;
					if (status != null) {
						permiteAlterar = status.isPermiteAlterar();
						permiteExcluir = status.isPermiteExcluir();
						permiteCancelarSaldo = status.isPermiteCancelarSaldo();
					}

					getBtnAlterar().setEnabled(permiteAlterar);
					getBtnExcluir().setEnabled(permiteExcluir);
					getBotaoCancelarSaldo().setEnabled(permiteCancelarSaldo);
				}
			}
		});

		// Adds an extra print option that prints the configured purchase-order model for the
		// selected row's id. It does nothing when no row is selected or the window is view-only.
		addImpressaoAdicional(ShortCutUtil.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {

			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				if (isLinhaSelecionada() && !isApenasVisualizar()) {
					ImprimirModeloConfigurado.imprimir(Contexto.getInstance().getSessao(), TipoModelo.PEDIDO_COMPRA,
							new Long[] { getValorFromLinhaSelecionadaLong("") });
				}

			}

			@Override
			public String getIcone() {
				// No icon is supplied for this extra print entry.
				return null;
			}

			@Override
			public String getDescricao() {
				return ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");
			}

		});

		// The customizable grid columns are given to the table panel, and also to its column popup
		// customizer when one exists, so that both offer the same column list.
		getTablePanel().setColunasCustomizavel(PedidoCompraRN.getInstance().getColunaGridCustomozaveisWW());
		if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
			getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(PedidoCompraRN.getInstance().getColunaGridCustomozaveisWW());
		}

		// 5 >> 2 != 0 is true, so the grid shows its totals row.
		getTablePanel().doUseTotalizador(5 >> 2 != 0);
		// Loads the grid once with the default filters (status ABERTO, current branch or branch
		// list, no ids).
		filtrar(null);
	}

	/**
	 * Editing is refused when the selected order's current status forbids it. The table is
	 * refreshed first so the stale row is replaced. A null status (unknown id) is allowed through.
	 */
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			StatusPedidoCompra status = getStatusPedidoCompra();
			if (status != null) {
				if (!status.isPermiteAlterar()) {
					atualizaTabela();
					// 3 >> 2 != 0 is false.
					return 3 >> 2 != 0;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Looks up the status fresh from the database by id when the row has one, so a status changed
	 * by another user since the grid loaded is seen. It falls back to the grid's cached column
	 * only when the id is null or zero.
	 */
	private StatusPedidoCompra getStatusPedidoCompra() {
		Long id = getValorFromLinhaSelecionadaLong("");
		Integer valor;
		if (!Util.longNullOuZero(id)) {
			valor = (Integer) PedidoCompraRN.getInstance().buscarValorPorID(id, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		} else {
			valor = getValorFromLinhaSelecionadaInt(ShortCutUtil.IIiiIiiiiIIii(""));
		}
		return EnumUtils.getPorId(StatusPedidoCompra.class, valor);
	}

	/**
	 * Same rule as podeAlterar, but for the delete permission of the status.
	 */
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			StatusPedidoCompra status = getStatusPedidoCompra();
			if (status != null) {
				if (!status.isPermiteExcluir()) {
					atualizaTabela();
					return 3 >> 2 != 0;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Deletion is only passed to the framework when a row is selected and the window is not
	 * view-only.
	 */
	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada() && !isApenasVisualizar()) {
			super.excluir();
		}
	}

	/**
	 * The child transaction is the edit form opened for a single order. mostraTransacaoMesclada
	 * also uses it to show a merged order.
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new PedidoCompraTransacao(getId(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
	}

	/**
	 * Button starts disabled (3 & 4 is 0). Its listener loads the traceability list for the
	 * selected order id and shows it in a dialog, and does nothing for a null or zero id.
	 */
	private UnicoButton getBotaoRastreabilidade() {
		if (botaoRastreabilidade == null) {
			botaoRastreabilidade = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			botaoRastreabilidade.setEnabled((3 & 4) != 0);
			botaoRastreabilidade.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					Long id = getValorFromLinhaSelecionadaLong("");
					if (!Util.longNullOuZero(id)) {
						List listaRastreabilidade = PedidoCompraRN.getInstance().buscarListaRastreabilidade(id);
						new JanelaRastreabilidade(listaRastreabilidade).setVisible(-(-1) != 0);

					}
				}
			});
		}
		return botaoRastreabilidade;
	}

	public UnicoButton getBotaoEnviarEmail() {
		if (botaoEnviarEmail == null) {
			botaoEnviarEmail = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
			botaoEnviarEmail.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			botaoEnviarEmail.setText(ShortCutUtil.IIiiIiiiiIIii(""));
			botaoEnviarEmail.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// With the online quotation licence, all selected rows are sent together.
					// Without it, only the single selected row is sent.
					if (isPossuiLicencaCotacaoOnline) {
						enviaMultiplasNotificacoes(TipoNotificacao.EMAIL);
					} else {
						enviaNotificacao(TipoNotificacao.EMAIL);
					}
				}
			});

		}
		return botaoEnviarEmail;
	}

	public UnicoButton getBotaoEnviarWhatsApp() {
		if (botaoEnviarWhatsApp == null) {
			botaoEnviarWhatsApp = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.WHATSAPP);
			botaoEnviarWhatsApp.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
			botaoEnviarWhatsApp.setText(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			botaoEnviarWhatsApp.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (isPossuiLicencaCotacaoOnline) {
						enviaMultiplasNotificacoes(TipoNotificacao.WHATSAPP);
					} else {
						enviaNotificacao(TipoNotificacao.WHATSAPP);
					}
				}
			});
		}
		return botaoEnviarWhatsApp;
	}

	/**
	 * Collects the ids of every selected row, loads those orders and opens the batch notification
	 * dialog. An info message is shown instead when nothing is selected, or when none of the ids
	 * resolve to an order; the two cases use different texts.
	 */
	final void enviaMultiplasNotificacoes(final TipoNotificacao tipo) {
		String erro = "";
		List<Long> ids = getTablePanel().getIdsSelecionados("");
		if (!Util.listNullOrEmpty(ids)) {
			List<PedidoCompra> listaPedidos = PedidoCompraRN.getInstance().buscarListaPorIds(ids);

			if (!Util.listNullOrEmpty(listaPedidos)) {
				new JanelaEnviarMultiplasNotificacaoPedidoCompra(listaPedidos, tipo).setVisible(-(-1) != 0);
			} else {
				erro = ShortCutUtil.IIiiIiiiiIIii("");
			}
		} else {
			erro = CockpitStatusEnvioWidget.IIiiIiiiiIIii("");
		}

		if (!Util.stringNullOrEmpty(erro)) {
			MensagemSistema.showMensagemInformacao(ShortCutUtil.IIiiIiiiiIIii(""), erro);
		}
	}

	/**
	 * Sends for the focused row only. A null or zero id, or an order that no longer exists,
	 * silently does nothing.
	 */
	final void enviaNotificacao(final TipoNotificacao tipo) {
		Long id = getValorFromLinhaSelecionadaLong("");
		if (!Util.longNullOuZero(id)) {
			PedidoCompra po = PedidoCompraRN.getInstance().buscarPorId(id);
			if (po != null) {
				new JanelaEnviarNotificacaoPedidoCompra(po, tipo).setVisible(-(-1) != 0);
			}
		}
	}

	/**
	 * Merges all selected orders in one database transaction, refreshes the grid, confirms to the
	 * user and then opens the resulting order in the edit form. Its shortcut is registered here,
	 * inside the getter, not in the constructor.
	 */
	public UnicoButton getBotaoMesclar() {
		if (botaoMesclar == null) {
			botaoMesclar = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			botaoMesclar.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			botaoMesclar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// -(-3) is 3, which is Cursor.WAIT_CURSOR.
					PedidoCompraWW.this.setCursor(Cursor.getPredefinedCursor(-(-3)));
					List<Long> idsSelecionados = getTablePanel().getIdsSelecionados("");
					try {
						ConnectionSql.inicioTransacao();
						// mesclarPedidos returns the id of the merged order. That id is passed on
						// to mostraTransacaoMesclada to open the order.
						Long idBinding = PedidoCompraRN.getInstance().mesclarPedidos(Contexto.getInstance().getSessao(), idsSelecionados);
						ConnectionSql.commit();
						atualizaTabela();
						MensagemSistema.showMensagemInformacao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
						PedidoCompraWW.this.mostraTransacaoMesclada(idBinding);
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
					// Runs after both success and a handled UnicoMensagemUsuarioException, so the
					// wait cursor is cleared in either case.
					PedidoCompraWW.this.setCursor(Cursor.getDefaultCursor());
				}
			});
			configuraTeclaAtalho(0x77 & 0x7e, botaoMesclar.getActionPerformed());

		}
		return botaoMesclar;
	}

	/**
	 * Invoicing runs only with at least one selected row. The orders are validated first, and any
	 * validation exception is shown to the user and stops the invoice.
	 */
	public UnicoButton getBotaoFaturar() {
		if (botaoFaturar == null) {
			botaoFaturar = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.FATURAR);
			botaoFaturar.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
			botaoFaturar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					List<Long> ids = getTablePanel().getIdsSelecionados("");
					if (!Util.listNullOrEmpty(ids)) {

						try {
							validaPedidosParaFaturar(ids);

							// When this branch property is true, the user picks a fiscal operation
							// first, and cancelling that dialog aborts the invoice. When it is
							// false, the invoice is generated with a null operation.
							if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x2eff & 0x53eb)) {
								JanelaEscolhaOperacaoFiscal janelaEscolhaOperacaoFiscal = new JanelaEscolhaOperacaoFiscal();
								janelaEscolhaOperacaoFiscal.getComboOperacaoFiscal().atualizaDados();
								// 2 ^ 3 is 1, so the dialog is shown.
								janelaEscolhaOperacaoFiscal.setVisible((2 ^ 3) != 0);
								if (janelaEscolhaOperacaoFiscal.isOk()) {
									gerarNotaFiscal(janelaEscolhaOperacaoFiscal.getComboOperacaoFiscal().getValorLong(), ids);
								}
							} else {
								gerarNotaFiscal(null, ids);
							}
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				}
			});
			configuraTeclaAtalho(0x7f & 0x77, botaoFaturar.getActionPerformed());
		}
		return botaoFaturar;
	}

	/**
	 * Creates an inbound invoice transaction from the given order ids, with this window's id and
	 * the optional fiscal operation. The fourth argument (3 & 4) is false.
	 */
	final void gerarNotaFiscal(Long idOperacaoFiscal, List<Long> idPedidos) throws UnicoMensagemUsuarioException {
		final DocumentComponent transacao = NotaFiscalTransacao2.gerarNotaFiscalPedidoCompra(idPedidos, 0x6f & 0x1a, TipoNotaFiscal.ENTRADA, (3 & 4) != 0,
				getId(), idOperacaoFiscal);
		// The generated document is activated on a later pass of the event queue, after the
		// transaction has been added. A null result just skips activation.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (transacao != null) {
					TrabalharComFrame.activeDocument(transacao.getName());
				}

			}
		});
	}

	/**
	 * Checks every order in the list in order and throws at the first one that fails. An order
	 * must exist, must share the supplier of the orders before it, and must not be FECHADO or
	 * MESCLADO. Where earlier tax calculation is present, the user must confirm. Quantity
	 * mismatches against the remaining balance only warn and do not block.
	 */
	public void validaPedidosParaFaturar(List<Long> idsPedidos) throws UnicoMensagemUsuarioException {

		// 0 means that no supplier has been seen yet, so the first order is never compared.
		// Example: orders from suppliers 7, 7, 9 pass the first two and throw on the third.
		Long idFornecedor = (long) (3 ^ 3);
		for (Long id : idsPedidos) {
			PedidoCompra pedidoCompra = PedidoCompraRN.getInstance().buscarPorId(id);

			if (pedidoCompra == null) {
				throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
			}

			if (idFornecedor > (3 ^ 3) && !idFornecedor.equals(pedidoCompra.getIdFornecedor())) {
				throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
			}

			idFornecedor = pedidoCompra.getIdFornecedor();

			// The status checks come after the supplier check. A closed order from a different
			// supplier therefore reports the supplier error.
			if (StatusPedidoCompra.FECHADO.equals(pedidoCompra.getStatus())) {
				throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
						new StringBuilder().insert(3 & 4, ShortCutUtil.IIiiIiiiiIIii("")).append(pedidoCompra.getCodigo())
								.append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString());
			}

			if (StatusPedidoCompra.MESCLADO.equals(pedidoCompra.getStatus())) {
				throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""),
						new StringBuilder().insert(3 & 4, CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).append(pedidoCompra.getCodigo())
								.append(ShortCutUtil.IIiiIiiiiIIii("")).toString());
			}

			// Stops at the first item that carries a previous tax calculation, so the question is
			// asked at most once per order.
			boolean possuiCalculoAnteriorImpostos = false;
			List<PedidoCompraItem> itensPedido = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(new Long[] { id });
			for (PedidoCompraItem item : itensPedido) {
				if (item.isPossuiCalculoAnteriorImpostos()) {
					possuiCalculoAnteriorImpostos = true;
					break;
				}
			}
			if (possuiCalculoAnteriorImpostos) {
				int resposta = MensagemSistema.showMensagemPerguntaYESNO(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
						new StringBuilder().insert(5 >> 3, ShortCutUtil.IIiiIiiiiIIii("")).append(pedidoCompra.getCodigo())
								.append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString());
				// Any answer other than 0 aborts the whole validation with an exception, so no
				// invoice is generated for any selected order.
				if (resposta != 0)
					throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			}

			// The balance check runs only with the purchasing module active, and only for items
			// whose tax is already calculated.
			if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS)) {
				for (PedidoCompraItem pedidoCompraItem : itensPedido) {
					if (pedidoCompraItem.isImpostoCalculado()) {
						BigDecimal saldoItem = PedidoCompraItemRN.getInstance().buscaSaldoItemPedido(pedidoCompraItem);
						// A zero balance means nothing is left to invoice for this item, so the
						// item is skipped.
						if (saldoItem.compareTo(BigDecimal.ZERO) == 0) {
							continue;
						} else if (pedidoCompraItem.getQuantidade().multiply(pedidoCompraItem.getFatorConversao()).compareTo(saldoItem) != 0) {
							MensagemSistema.showMensagemAtencao(ShortCutUtil.IIiiIiiiiIIii(""),
									new StringBuilder().insert(3 & 4, CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).append(pedidoCompra.getCodigo())
											.append(ShortCutUtil.IIiiIiiiiIIii("")).toString());
						}
					}
				}
			}

		}

	}

	/**
	 * Marks the selected orders as invoiced after a yes/no confirmation.
	 */
	public UnicoButton getBotaoMarcarFaturado() {
		if (botaoMarcarFaturado == null) {
			botaoMarcarFaturado = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.FATURAR);
			botaoMarcarFaturado.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			botaoMarcarFaturado.addActionListener(event -> {
				List<Long> ids = getTablePanel().getIdsSelecionados("");
				if (!Util.listNullOrEmpty(ids)) {
					// The value for the message is read from the first selected id only (3 ^ 3 is
					// 0).
					String valor = PedidoCompraRN.getInstance().buscarValorPorID(ids.get(3 ^ 3), ShortCutUtil.IIiiIiiiiIIii(""))
							.toString();

					// More than one selection (4 ^ 5 is 1) uses a generic message. A single
					// selection builds a message around that order's value.
					String mensagem = ids.size() > (4 ^ 5) ? CockpitStatusEnvioWidget.IIiiIiiiiIIii("")
							: new StringBuilder().insert(3 ^ 3, ShortCutUtil.IIiiIiiiiIIii("")).append(valor)
									.append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString();

					if (MensagemSistema.showMensagemPerguntaYESNO(ShortCutUtil.IIiiIiiiiIIii(""), mensagem) == 0) {
						try {
							PedidoCompraRN.getInstance().marcarFaturado(Contexto.getInstance().getSessao(), ids);
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
					// The grid is reloaded whatever the user answers, and even when marking fails.
					filtrar(null);
				}
			});
			configuraTeclaAtalho(0x7d & 0x7b, botaoMarcarFaturado.getActionPerformed());
		}

		return botaoMarcarFaturado;
	}

	public UnicoButton getBotaoImportarPedidosCotacao() {
		if (botaoImportarPedidosCotacao == null) {
			botaoImportarPedidosCotacao = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.IMPORTAR);
			botaoImportarPedidosCotacao.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
			botaoImportarPedidosCotacao.addActionListener(event -> importarPedidosCotacao());
		}
		return botaoImportarPedidosCotacao;
	}

	/**
	 * Imports all pending quotation orders, then reloads the grid and reports the summary. Details
	 * are included only when some imports failed. If importarTodas throws, the finally block still
	 * restores the cursor and the exception propagates, so no refresh or message happens.
	 */
	private void importarPedidosCotacao() {
		ResultadoImportacaoPedidosCotacao resultado;
		setCursor(Cursor.getPredefinedCursor(-(-3)));
		try {
			resultado = ImportacaoPedidosCotacaoRN.getInstance().importarTodas(Contexto.getInstance().getSessao());
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}

		filtrar(null);

		if (resultado.isPossuiFalhas()) {
			MensagemSistema.showMensagemInformacaoComDescricao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), resultado.getResumo(), resultado.getDetalhes());
		} else {
			MensagemSistema.showMensagemInformacao(ShortCutUtil.IIiiIiiiiIIii(""), resultado.getResumo());
		}
	}

	public UnicoEntidadeTableComboBox getComboFornecedor() {
		if (comboFornecedor == null) {
			comboFornecedor = new UnicoEntidadeTableComboBox(TipoEntidade.FORNECEDOR);
			comboFornecedor.setPreferredSize(new Dimension(0x16ff & 0x69c8, 0x35 & 0x5f));
		}
		return comboFornecedor;
	}

	public UnicoLabel getLabelFiltroStatus() {
		if (labelFiltroStatus == null) {
			labelFiltroStatus = new UnicoLabel(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return labelFiltroStatus;
	}

	/**
	 * A null entry is inserted at index 0 (3 >> 2) to mean "any status"; filtrar adds no status
	 * condition for it. ABERTO is the initial selection.
	 */
	public UnicoEnumComboBox<StatusPedidoCompra> getComboBoxFiltroStatus() {
		if (comboBoxFiltroStatus == null) {
			comboBoxFiltroStatus = new UnicoEnumComboBox<StatusPedidoCompra>(StatusPedidoCompra.class, ShortCutUtil.IIiiIiiiiIIii(""));
			comboBoxFiltroStatus.insertItemAt(null, 3 >> 2);
			comboBoxFiltroStatus.setSelectedItem(StatusPedidoCompra.ABERTO);
		}
		return comboBoxFiltroStatus;
	}

	public UnicoLabel getLabelFiltroFornecedor() {
		if (labelFiltroFornecedor == null) {
			labelFiltroFornecedor = new UnicoLabel("");
		}
		return labelFiltroFornecedor;
	}

	/**
	 * Three date-attribute choices. filtrar maps index 1 and index 2 to specific attributes and
	 * any other index to the default attribute.
	 */
	private UnicoComboBox getComboFiltroData() {
		if (comboFiltroData == null) {
			comboFiltroData = new UnicoComboBox("");
			comboFiltroData.addItem(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			comboFiltroData.addItem(ShortCutUtil.IIiiIiiiiIIii(""));
			comboFiltroData.addItem(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			comboFiltroData.setSelectedItem(3 & 4);
		}
		return comboFiltroData;
	}

	public UnicoLabel getLabelFiltroDataEmissaoAte() {
		if (labelFiltroDataEmissaoAte == null) {
			labelFiltroDataEmissaoAte = new UnicoLabel(ShortCutUtil.IIiiIiiiiIIii(""));
		}
		return labelFiltroDataEmissaoAte;
	}

	private UnicoDateField getDateEmissaoInicial() {
		if (dateEmissaoInicial == null) {
			dateEmissaoInicial = new UnicoDateField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return dateEmissaoInicial;
	}

	private UnicoDateField getDateEmissaoFinal() {
		if (dateEmissaoFinal == null) {
			dateEmissaoFinal = new UnicoDateField(ShortCutUtil.IIiiIiiiiIIii(""));
		}
		return dateEmissaoFinal;
	}

	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			botaoFiltrar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					filtrar(null);
				}
			});
		}

		return botaoFiltrar;
	}

	/**
	 * Rebuilds the whole grid query from the header on every call. The condition and reference
	 * lists are replaced, not appended, so filters never accumulate between calls. A non-null ids
	 * list narrows the result to those orders; null means no id restriction.
	 */
	private void filtrar(List<Long> ids) {
		StatusPedidoCompra status = (StatusPedidoCompra) getComboBoxFiltroStatus().getSelectedItem();
		Long idFornecedor = getComboFornecedor().getValorLong();

		List<Condicao> condicoes = new ArrayList<Condicao>();
		List<Referencia> referencias = new ArrayList<Referencia>();

		// With enterprise plus quotation licence, the query joins the branch reference and filters
		// by the selected branches. With no branch selected, no branch condition is added and
		// every branch is shown.
		if (LicencaManager.getInstance().isEnterprise() && isPossuiLicencaCotacaoOnline) {
			referencias.add(new Referencia(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")));

			List<Filial> filiais = getComboFilialFiltro().getFiliais();
			if (!Util.listNullOrEmpty(filiais)) {
				condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.CONTIDO_EM,
						filiais.stream().map(Filial::getId).toArray(Long[]::new)));
			}

		} else {
			// Otherwise the orders are always limited to the logged-in branch.
			referencias.add(new Referencia(ShortCutUtil.IIiiIiiiiIIii("")));
			condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.IGUAL, Contexto.getInstance().getFilial().getId()));
		}


		// An empty non-null list still adds a CONTIDO_EM condition, with an empty array.
		if (ids != null) {
			referencias.add(new Referencia("", ShortCutUtil.IIiiIiiiiIIii("")));
			condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, ids.toArray(new Long[3 >> 2])));
		}

		if (status != null) {
			referencias.add(new Referencia(ShortCutUtil.IIiiIiiiiIIii("")));
			// The status is compared by its integer id.
			condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.IGUAL, status.getId().intValue()));
		}

		if (!Util.longNullOuZero(idFornecedor)) {
			referencias.add(new Referencia(ShortCutUtil.IIiiIiiiiIIii("")));
			condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.IGUAL, idFornecedor));
		}

		// Picks which date column both range bounds apply to. Both bounds always use the same
		// attribute.
		String atributoData = ShortCutUtil.IIiiIiiiiIIii("");
		if (getComboFiltroData().getSelectedIndex() == 3 >> 1) {
			atributoData = CockpitStatusEnvioWidget.IIiiIiiiiIIii("");
		} else if (getComboFiltroData().getSelectedIndex() == -(-2)) {
			atributoData = ShortCutUtil.IIiiIiiiiIIii("");
		}

		// Each bound is optional. The start date is passed as its ISO text from
		// LocalDate.toString(), and the end date as a LocalDate. Both comparisons are inclusive.
		if (getDateEmissaoInicial().getLocalDate() != null) {
			referencias.add(new Referencia(atributoData));
			condicoes.add(new Condicao(atributoData, Operador.MAIOR_IGUAL_QUE, getDateEmissaoInicial().getLocalDate().toString()));
		}
		if (getDateEmissaoFinal().getLocalDate() != null) {
			referencias.add(new Referencia(atributoData));
			condicoes.add(new Condicao(atributoData, Operador.MENOR_IGUAL_QUE, getDateEmissaoFinal().getLocalDate()));
		}

		getTablePanel().getGridControler().setCondicoes(condicoes);
		getTablePanel().getGridControler().setReferencias(referencias);
		// (3 & 4) != 0 is false.
		getTablePanel().atualizaTabela((3 & 4) != 0);
	}

	public UnicoButton getBotaoDuplicar() {
		if (botaoDuplicar == null) {
			botaoDuplicar = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.DUPLICAR);
			botaoDuplicar.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			botaoDuplicar.addActionListener(event -> {
				try {
					duplicar();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoDuplicar;
	}

	/**
	 * Cancels the remaining balance of the selected order. Errors raised by the business rule are
	 * shown to the user.
	 */
	public UnicoButton getBotaoCancelarSaldo() {
		if (botaoCancelarSaldo == null) {
			botaoCancelarSaldo = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.CANCELAR);
			botaoCancelarSaldo.addActionListener(event -> {
				try {
					cancelarSaldoPedido();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoCancelarSaldo;
	}

	/**
	 * Asks for a reason and cancels only when one is typed. An empty or null reason, or no
	 * selected id, skips the cancel, but the table is still refreshed.
	 */
	private void cancelarSaldoPedido() throws UnicoMensagemUsuarioException {
		Long idPedido = getValorFromLinhaSelecionadaLong("");
		if (!Util.longNullOuZero(idPedido)) {
			String motivo = JanelaEntradaTexto.mostraJanelaTexto(ShortCutUtil.IIiiIiiiiIIii(""), 0xf & 0x7f);
			if (!Util.stringNullOrEmpty(motivo)) {
				PedidoCompraRN.getInstance().cancelarSaldoPedido(Contexto.getInstance().getSessao(), idPedido, motivo);
			}
		}

		atualizaTabela();
	}

	/**
	 * If a child transaction exists and its document, named by the original id plus the window
	 * suffix, is already open, that document is just activated. Otherwise a new child transaction
	 * is created, set to mode 1, bound to the merged order id and added to the frame.
	 */
	protected void mostraTransacaoMesclada(Long idBinding) throws UnicoMensagemUsuarioException {
		if (transacaoFilha != null) {
			String idOriginal = getTransacaoFilha().getIdOriginal();
			String sufixoTituloJanela = getSufixoTituloJanela();
			if (!Util.stringNullOrEmpty(sufixoTituloJanela)) {
				idOriginal = new StringBuilder().insert(3 >> 2, idOriginal).append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).append(sufixoTituloJanela)
						.toString();
			}

			// The early return leaves the cursor unchanged, since the wait cursor is only set
			// below.
			if (TrabalharComFrame.getDocument(idOriginal) != null) {
				TrabalharComFrame.activeDocument(idOriginal);
				return;
			}
		}
		setCursor(Cursor.getPredefinedCursor(-(-3)));
		transacaoFilha = criaTransacaoFilha();
		if (transacaoFilha != null) {
			transacaoFilha.setIdPrograma(getIdPrograma());
			transacaoFilha.setModo(3 >> 1);
			transacaoFilha.eventoExibirTransacao();
			transacaoFilha.getFormPanel().eventoMostraFormPanel(getTransacaoFilha());
			transacaoFilha.setIdBinding(idBinding);
			transacaoFilha.setComplementoTitulo(getSufixoTituloJanela());
			TrabalharComFrame.addDocument(transacaoFilha);
		}
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Sets both date bounds, then filters by the given ids. It relies on the date fields already
	 * existing; the constructor creates them through their getters. Null dates clear the bounds,
	 * which removes the date conditions.
	 */
	public void filtrarPorID(List<Long> ids, LocalDate dataInicial, LocalDate dataFinal) {
		dateEmissaoInicial.setValor(dataInicial);
		dateEmissaoFinal.setValor(dataFinal);
		filtrar(ids);
	}

	/**
	 * The combo starts with the current branch selected, so the first filtrar call shows that
	 * branch unless the user changes it.
	 */
	public UnicoFilialComboBox getComboFilialFiltro() {
		if (comboFilialFiltro == null) {
			comboFilialFiltro = new UnicoFilialComboBox(null, "", null, (3 ^ 3) != 0);
			comboFilialFiltro.setPreferredSize(new Dimension(0x3cda & 0x43ed, 0x5d & 0x36));
			comboFilialFiltro.setSelectPorId(Contexto.getInstance().getFilial().getId());
		}
		return comboFilialFiltro;
	}
}
