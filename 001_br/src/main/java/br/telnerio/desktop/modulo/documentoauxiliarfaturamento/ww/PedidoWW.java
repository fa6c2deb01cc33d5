/*
 * Drives the order list screen on top of AbstractFaturamentoWW. It adds order-specific lookups
 * through PedidoRN and PedidoItemRN, extra header filters, print entries and menu actions, and
 * most of these read the id of the selected table row and reload the Pedido before acting. Menu
 * items and combos are built lazily by getters and are added only when the matching module,
 * feature, licence or filial property is on. The field idTransacaoFinanceira is shared state:
 * incluir and duplicar clear it, alterar, visualizar and excluir fill it from the selected order,
 * and criaTransacaoFilha passes it to the PedidoTransacao it builds. Cancelling, reopening, DAV
 * import and generation, and the filial swap each run between ConnectionSql.inicioTransacao and
 * commit, then call atualizaTabela to reload the grid.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoInformacaoUsuarioException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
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
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusFiltroAbstractFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ConfiguracaoEcommerceTransportadoraRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.ecommerce.ww.transporte.JanelaConfiguracaoEtiquetaTransporte;
import br.telnerio.desktop.modulo.ecommerce.ww.transporte.JanelaReimprimeEtiquetaTransporte;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaVolumePedidoFaturamento;
import br.telnerio.desktop.modulo.expedicao.componentes.ComponenteConferencia;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaOperacaoFiscal;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.preco.ww.JanelaConsultaMarkup;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Binds the generic faturamento screen to PedidoRN as the header rule, PedidoItem as the item type
 * and PedidoItemRN as the item rule; getRegraNegocio and getRegraNegocioItem return those
 * singletons.
 */
public class PedidoWW extends AbstractFaturamentoWW<PedidoRN, PedidoItem, PedidoItemRN> {

	/**
	 * Sale-type filter read by filtrarFaturamentos; a change of selection rebuilds the whole
	 * filter through the listener set in getCbxTipoVenda.
	 */
	private UnicoEnumComboBox<TipoVenda> cbxTipoVenda;
	/**
	 * When ticked, filtrarFaturamentos keeps only rows whose filtered column is neither null nor
	 * empty. No listener is attached to it here, so its state takes effect on the next filtering
	 * run.
	 */
	private UnicoCheckBox checkApenasEcommerce;

	/**
	 * The faturar, marcar-entregue and rastreio items are enabled or disabled by the selection
	 * listener in configuraTable; the sync item is never toggled there.
	 */
	private UnicoMenuItem btnFaturarPedidoEcommerce;
	private UnicoMenuItem btnSincronizarPedidoEcommerce;
	private UnicoMenuItem btnMarcarComoEntregue;
	private UnicoMenuItem btnInformacoesRastreio;
	/**
	 * Added to the menu only when the TRANSFERENCIA_PEDIDOS micro-feature is on and more than one
	 * filial exists.
	 */
	private UnicoMenuItem btnTrocarFilial;
	/**
	 * Conferencia status filter, limited to three statuses and placed in the header by
	 * adicionarFiltros.
	 */
	private UnicoEnumComboBox<StatusConferencia> comboConferencia;

	/**
	 * Built once and added by adicionarBotoes before the superclass adds its own buttons, and only
	 * when filial property 908 is on.
	 */
	private ComponenteConferencia botaoMenuConferencia;
	/**
	 * Financial transaction id handed to PedidoTransacao by criaTransacaoFilha; it is null for new
	 * and duplicated orders.
	 */
	private Long idTransacaoFinanceira;

	/**
	 * Runs adicionarImpressao and configuraTable once the superclass constructor has returned;
	 * both register listeners on components reached through getTable and getTablePanel.
	 */
	public PedidoWW() {
		super(null, WrapLayout.IIiiIiiiiIIii(""));
		adicionarImpressao();
		configuraTable();
	}
	
	@Override
	protected void adicionarBotoes() {
		// The conferencia button goes in ahead of the inherited buttons, while the menu entries
		// below are appended after the inherited ones.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
				908)) {
			addButtonAcao(getBotaoMenuConferencia());
		}
		super.adicionarBotoes();

		// The DAV integration submenu, with its generate and import entries, appears only when
		// INTEGRACAO_PEDIDO_E_PEDIDO_FATURAMENTO is active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_PEDIDO_E_PEDIDO_FATURAMENTO)) {
			getBtnMenu().add(getBtnMenuIntegracaoDav());
			getBtnMenuIntegracaoDav().add(getBtnGerarDav());
			getBtnMenuIntegracaoDav().add(getBtnImportarDav());
		}

		if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)) {
			getBtnMenu().add(getBtnSincronizarPedidoEcommerce());
			getBtnMenu().add(getBtnFaturarPedidoEcommerce());
			getBtnMenu().add(getBtnMarcarComoEntregue());
			getBtnMenu().add(getBtnInformacoesRastreio());
		}

		// 3 >> 1 shifts 3 right by one bit and yields 1, so the swap item appears only when
		// buscarLista returns two or more filiais.
		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.TRANSFERENCIA_PEDIDOS)
				&& FilialRN.getInstance().buscarLista().size() > 3 >> 1) {
			getBtnMenu().add(getBtnTrocarFilial());
		}

	}

	/**
	 * Created on the first call and reused afterwards; clicking it runs mostraJanelaTroca for the
	 * selected row.
	 */
	private UnicoMenuItem getBtnTrocarFilial() {
		if (btnTrocarFilial == null) {
			btnTrocarFilial = new UnicoMenuItem(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnTrocarFilial.setNomeAcao(WrapLayout.IIiiIiiiiIIii(""));
			btnTrocarFilial.addActionListener(event -> mostraJanelaTroca());
		}
		return btnTrocarFilial;
	}

	@Override
	protected boolean isPodeMesclar() {
		return true;
	}

	@Override
	protected boolean isPodeReabrirCancelado() {
		return true;
	}

	@Override
	protected boolean isPossuiAssinatura() {
		return true;
	}

	public String getTituloTransacao() {
		return ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
	}

	@Override
	protected boolean podeConfigurarColunasCustomizaveis() {
		return true;
	}

	/**
	 * Returns null, so no preconfigured grid controller is handed to the superclass.
	 */
	@Override
	protected GridControler<?> getGridControlerConfigurada() {
		return null;
	}

	/**
	 * Builds the edit window for the selected order with the idTransacaoFinanceira left by the
	 * last incluir, duplicar, alterar, visualizar or excluir call.
	 */
	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		return new PedidoTransacao(getId(), getTituloTransacao(), idTransacaoFinanceira, false, null);
	}

	@Override
	public PedidoRN getRegraNegocio() {
		return PedidoRN.getInstance();
	}

	@Override
	public PedidoItemRN getRegraNegocioItem() {
		return PedidoItemRN.getInstance();
	}

	@Override
	protected boolean isRegistraProducao() {
		return true;
	}

	/**
	 * Prints the selected order with the PEDIDO_FATURAMENTO model. Only when
	 * ImprimirModeloConfigurado.imprimir reports success is the order stamped as printed with the
	 * current date-time and saved; a missing order or a failed print leaves the record untouched.
	 */
	public void imprimirDocumento(Sessao sessao) throws UnicoMensagemUsuarioException {
		Long valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong("");
		Pedido pedido = PedidoRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
		if (pedido != null) {
			if (ImprimirModeloConfigurado.imprimir(sessao, TipoModelo.PEDIDO_FATURAMENTO,
					new Long[]{valorFromLinhaSelecionadaLong})) {
				pedido.setImpresso(true);
				pedido.setDataHoraImpressao(DataHoraFactory.getDataHora());
				// The two ignore flags are set on the loaded entity before alterar receives it,
				// together with the print stamp fields.
				pedido.setIgnoraValidacaoEstoque(true);
				pedido.setIgnoraValidacaoValorZerado(true);
				PedidoRN.getInstance().alterar(pedido, sessao);
			}
		}
	}

	/**
	 * The label source depends on the integration type of the selected row. CLIMBA yields a URL
	 * string opened in the default browser, MERCADO_LIVRE yields a File opened with the desktop
	 * handler, and any other type raises a message. Nothing happens when the order or its
	 * integration type is missing.
	 */
	public void imprimirEtiquetaEntregaEcommerce() throws UnicoMensagemUsuarioException {
		Long valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong("");
		Pedido pedido = PedidoRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
		TipoIntegracaoEcommerce tipo = getTipoIntegracao();
		if (pedido != null && tipo != null) {
			if (TipoIntegracaoEcommerce.CLIMBA.equals(tipo)) {
				// getEtiquetaEnvio returns a different object per integration, so each cast must
				// match its branch; a null or empty URL is skipped without any message.
				String url = (String) UnicoIntegracaoEcommerceRN.getInstance(tipo).getEtiquetaEnvio(
						Contexto.getInstance().getSessao(), valorFromLinhaSelecionadaLong);
				if (!Util.stringNullOrEmpty(url)) {
					UtilDesktop.abrirUrlBrowserPadrao(url);
				}
			} else if (TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(tipo)) {
				File file = (File) UnicoIntegracaoEcommerceRN.getInstance(tipo).getEtiquetaEnvio(
						Contexto.getInstance().getSessao(), valorFromLinhaSelecionadaLong);
				FileUtilDesktop.abrirArquivo(file);
			} else {
				throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
						ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			}
		}
	}

	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		// The inherited check runs first, so its exceptions take precedence. Afterwards
		// ENTREGA_FUTURA and PROGRAMADA orders are refused by throwing instead of returning false,
		// and any other order keeps the inherited result.
		boolean podeAlterar = super.podeAlterar();
		if (isLinhaSelecionada()) {
			Long valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong("");
			Pedido pedido = PedidoRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
			if (pedido != null) {
				if (pedido.getTipoVenda() == TipoVenda.ENTREGA_FUTURA) {
					throw new UnicoMensagemUsuarioException(
							WrapLayout.IIiiIiiiiIIii(""),
							ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
				}
				if (pedido.getTipoVenda() == TipoVenda.PROGRAMADA) {
					throw new UnicoMensagemUsuarioException(
							WrapLayout.IIiiIiiiiIIii(""),
							ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
				}
			}
		}
		return podeAlterar;
	}

	@Override
	public void enviarNotificacao(TipoNotificacao tipo) throws UnicoMensagemUsuarioException {
		// Works on the checked rows, not the selected row: each checked row is a LinkedHashMap
		// whose id entry is loaded as a Pedido.
		List linhasMarcadas = getTablePanel().getLinhasMarcadas();
		List<Pedido> davsMarcadas = new ArrayList<>();
		if (!Util.listNullOrEmpty(linhasMarcadas)) {
			for (Iterator iterator = linhasMarcadas.iterator(); iterator.hasNext();) {
				LinkedHashMap map = (LinkedHashMap) iterator.next();
				Long idDav = (Long) map.get("");
				davsMarcadas.add(PedidoRN.getInstance().buscarPorId(idDav));
			}
		} else {
			// Having no checked rows is an error rather than a silent no-op.
			throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		// All checked orders must share one client. Example: clients 7, 7 and 9 give distinct ids
		// [7, 9], size 2, so the method throws; three orders for client 7 give [7] and the window
		// opens. A null client id counts as one distinct value.
		List idsCliente = davsMarcadas.stream()
			.map(AbstractDav::getIdCliente)
			.distinct()
			.collect(Collectors.toList());
		if (idsCliente.size() != 1) {
			throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		JanelaEnviarNotificacaoPedido janela = new JanelaEnviarNotificacaoPedido(davsMarcadas, tipo);
		janela.setVisible(true);
	}

	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		// Clearing the id before delegating keeps a new order from receiving the transaction of an
		// order opened earlier.
		idTransacaoFinanceira = null;
		super.incluir();
	}

	@Override
	protected void duplicar() throws UnicoMensagemUsuarioException {
		// A duplicate also starts without a financial transaction.
		idTransacaoFinanceira = null;
		super.duplicar();
	}

	@Override
	protected void alterar() throws UnicoMensagemUsuarioException {
		// Loads the selected order only to pick up its transaction id before the inherited edit
		// flow runs. With no selection, or when the order is not found, the field keeps its
		// previous value.
		Pedido pedido;
		if (isLinhaSelecionada()) {
			pedido = PedidoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
			if (pedido != null) {
				idTransacaoFinanceira = pedido.getIdTransacaoFinanceira();
			}
		}
		super.alterar();
	}

	@Override
	protected void visualizar() throws UnicoMensagemUsuarioException {
		// Same lookup as alterar, done before the read-only view opens.
		Pedido pedido;
		if (isLinhaSelecionada()) {
			pedido = PedidoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
			if (pedido != null) {
				idTransacaoFinanceira = pedido.getIdTransacaoFinanceira();
			}
		}
		super.visualizar();
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		// Cancels the selected order rather than deleting it. It returns quietly when nothing is
		// selected, the screen is view-only or podeExcluir refuses.
		if (!isLinhaSelecionada() || isApenasVisualizar() || !podeExcluir()) {
			return;
		}
		Long idPedido = getValorFromLinhaSelecionadaLong("");
		// Throws when ProducaoOrdemRN reports an open OP for this order; the check is skipped for
		// a null or zero id.
		if (!Util.longNullOuZero(idPedido) && ProducaoOrdemRN.getInstance().possuiOpAberta(idPedido)) {
			throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		Pedido pedido = PedidoRN.getInstance().buscarPorId(idPedido);
		if (pedido != null) {
			idTransacaoFinanceira = pedido.getIdTransacaoFinanceira();
		}
		// Under the TELNERIO module, verificarSePodeCancelar runs before the confirmation prompt,
		// so a refusal stops the flow without asking the user.
		if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO)) {
			PedidoRN.getInstance().verificarSePodeCancelar(idPedido);
		}
		String mensagem = ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
		// A return of 0 from the YES/NO prompt is taken as confirmation. The cancellation and,
		// under TELNERIO, the licence reversal share one inicioTransacao/commit pair, and the grid
		// reloads after it.
		if (MensagemSistema.showMensagemPerguntaYESNO(WrapLayout.IIiiIiiiiIIii(""), mensagem) == 0) {
			ConnectionSql.inicioTransacao();
			if (idPedido != null) {
				PedidoRN.getInstance().cancelarPedidoFaturamento(Contexto.getInstance().getSessao(), idPedido);
				if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO)) {
					PedidoRN.getInstance().extornarLicencaPedido(Contexto.getInstance().getSessao(), idPedido);
				}
			}
			ConnectionSql.commit();
			atualizaTabela();
		}

	}

	@Override
	public void reabrirFaturamentoCancelado(Long id) throws UnicoMensagemUsuarioException {
		// Reopens the cancelled order by id in its own transaction and reloads the grid only when
		// the prompt returns 0; any other answer leaves the order cancelled.
		if (MensagemSistema.showMensagemPerguntaYESNO(WrapLayout.IIiiIiiiiIIii(""),
				ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")) == 0) {
			ConnectionSql.inicioTransacao();
			PedidoRN.getInstance().reAbrirPedidoCancelado(Contexto.getInstance().getSessao(), id);
			ConnectionSql.commit();
			atualizaTabela();
		}

	}

	/**
	 * Registers up to four extra print entries: the faturamento document always, the e-commerce
	 * shipping label when a CLIMBA or MERCADO_LIVRE configuration exists, volume labels under a
	 * Plus licence with the ETIQUETA module, and the carrier label when isImprimirEtiquetaCorreio
	 * holds. These conditions are checked once, while the screen is being built.
	 */
	private void adicionarImpressao() {
		addImpressaoAdicional(WrapLayout.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			@Override
			public String getDescricao() {
				return LicencaView.IIiiIiiiiIIii("");
			}

			@Override
			public String getIcone() {
				return null;
			}

			@Override
			public void imprimir() {
				// This imprimir declares no checked exceptions, so errors are passed to
				// UnicoTratamentoExcecao instead of being rethrown.
				try {
					imprimirDocumentoFaturamento();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			}
		});

		if (isImprimirEtiquetaEnvioEcommerce()) {
			addImpressaoAdicional(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public String getDescricao() {
					return getDescricaoBotaoEtiquetaEnvioEcommerce();
				}

				@Override
				public String getIcone() {
					return null;
				}

				@Override
				public void imprimir() {
					// The selection is checked when the entry is clicked, not when it is
					// registered, so an empty selection does nothing.
					if (isLinhaSelecionada()) {
						try {
							imprimirEtiquetaEntregaEcommerce();
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}

		if (LicencaManager.getInstance().isPlus() && ModuloManager.getInstance().isAtivo(Modulo.ETIQUETA)) {
			addImpressaoAdicional(WrapLayout.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public String getDescricao() {
					return NfseManagerView.IIiiIiiiiIIii("");
				}

				@Override
				public String getIcone() {
					return null;
				}

				@Override
				public void imprimir() {
					if (isLinhaSelecionada()) {
						Long idPedido = getValorFromLinhaSelecionadaLong("");
						EmissaoEtiquetaVolumePedidoFaturamento etiqueta = new EmissaoEtiquetaVolumePedidoFaturamento(idPedido);
						etiqueta.setVisible(true);
					}
				}
			});
		}

		if (isImprimirEtiquetaCorreio()) {
			addImpressaoAdicional(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public String getDescricao() {
					return ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
				}

				@Override
				public String getIcone() {
					return null;
				}

				@Override
				public void imprimir() {
					if (isLinhaSelecionada()) {
						// The selected row id is loaded as a Dav. Without a pre-posting label the
						// configuration window opens to create one; otherwise the reprint window
						// opens.
						Dav dav = DavRN.getInstance().buscarPorIdLazy(getValorFromLinhaSelecionadaLong(""));
						if (dav.getEtiquetaPrePostagem() == null) {
							JanelaConfiguracaoEtiquetaTransporte etiqueta = new JanelaConfiguracaoEtiquetaTransporte(dav.getId());
							etiqueta.setVisible(true);
						} else {
							JanelaReimprimeEtiquetaTransporte etiqueta = new JanelaReimprimeEtiquetaTransporte(dav.getId());
							etiqueta.setVisible(true);
						}
					}
				}
			});
		}

	}

	/**
	 * Builds the shipping-label caption from the base text followed by the configured platform
	 * names. The separator is added only when both platforms are configured: with only
	 * MERCADO_LIVRE, nomePlataformas is still empty at the check, so no separator appears.
	 */
	final String getDescricaoBotaoEtiquetaEnvioEcommerce() {
		String descricao = WrapLayout.IIiiIiiiiIIii("");
		String nomePlataformas = "";
		if (ConfiguracaoEcommerceCommonRN.getInstance()
				.existeConfiguracaoPorTipo(TipoIntegracaoEcommerce.CLIMBA)) {
			nomePlataformas = ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
		}
		if (ConfiguracaoEcommerceCommonRN.getInstance()
				.existeConfiguracaoPorTipo(TipoIntegracaoEcommerce.MERCADO_LIVRE)) {
			if (!Util.stringNullOrEmpty(nomePlataformas)) {
				nomePlataformas += WrapLayout.IIiiIiiiiIIii("");
			}
			nomePlataformas += ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
		}
		descricao += nomePlataformas;
		return descricao;
	}

	/**
	 * True when at least one of CLIMBA or MERCADO_LIVRE has a configuration; the same two checks
	 * decide the caption built above.
	 */
	private boolean isImprimirEtiquetaEnvioEcommerce() {
		if (!ConfiguracaoEcommerceCommonRN.getInstance()
				.existeConfiguracaoPorTipo(TipoIntegracaoEcommerce.CLIMBA)
				&& !ConfiguracaoEcommerceCommonRN.getInstance()
						.existeConfiguracaoPorTipo(TipoIntegracaoEcommerce.MERCADO_LIVRE)) {
			return false;
		}
		return true;
	}

	private boolean isImprimirEtiquetaCorreio() {
		// Requires the ECOMMERCE or the EXPEDICAO module and also an active carrier configuration
		// for the current filial; otherwise the result is false.
		if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)
				|| ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
			if (ConfiguracaoEcommerceTransportadoraRN.getInstance()
					.buscarPorIdFilialAtiva(Contexto.getInstance().getFilial().getId()) != null) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void importarDav() throws UnicoMensagemUsuarioException {
		// Refused outright when FINANCEIRO_DETALHADO_PEDIDO is active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO)) {
			throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		JanelaSelecionarDavParaGerarFaturamento janelaSelecao = new JanelaSelecionarDavParaGerarFaturamento(
				TipoDocumentoDAV.PEDIDO);
		// Each DAV chosen in the PEDIDO selection window is imported inside one transaction. A
		// failure on any id jumps to the handler before commit, so the success message and the
		// reload appear only when every import returned normally.
		if (janelaSelecao.isOk()) {
			try {
				ConnectionSql.inicioTransacao();
				List<Long> davsSelecionadas = janelaSelecao.getDavsSelecionadas();
				for (Iterator iterator = davsSelecionadas.iterator(); iterator.hasNext();) {
					Long id = (Long) iterator.next();
					PedidoCommonRN.getInstance().importarDav(Contexto.getInstance().getSessao(), id);
				}
				ConnectionSql.commit();
				MensagemSistema.showMensagemInformacao(WrapLayout.IIiiIiiiiIIii(""),
						ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
				atualizaTabela();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}

	}

	@Override
	protected void gerarDav() {
		try {
			// The null check on the order comes before inicioTransacao, so a missing order raises
			// its message before any transaction is opened.
			Long idPedido = getValorFromLinhaSelecionadaLong("");
			Pedido pedido = PedidoCommonRN.getInstance().buscarPorId(idPedido);
			if (pedido == null) {
				throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
						ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			}
			ConnectionSql.inicioTransacao();
			Dav dav = PedidoCommonRN.getInstance().gerarDavPedido(Contexto.getInstance().getSessao(), pedido);
			ConnectionSql.commit();
			// The confirmation embeds the codigo of the newly generated DAV.
			MensagemSistema.showMensagemInformacao(WrapLayout.IIiiIiiiiIIii(""),
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
							+ dav.getCodigo() + WrapLayout.IIiiIiiiiIIii(""));
			atualizaTabela();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}

	}

	@Override
	protected List<StatusFiltroAbstractFaturamento> getListaStatusParaFiltro() {
		// Filter statuses in display order: seven fixed entries, plus AGUARDANDO_FATURAMENTO after
		// FATURADO when ECOMMERCE or UNIPLUS_SHOP is active and PRE_PEDIDO before PARCIAL under a
		// UniMobile Vendas licence, for at most nine.
		List<StatusFiltroAbstractFaturamento> listaStatus = new ArrayList<>();
		listaStatus.add(StatusFiltroAbstractFaturamento.TODOS);
		listaStatus.add(StatusFiltroAbstractFaturamento.EM_ABERTO);
		listaStatus.add(StatusFiltroAbstractFaturamento.FATURADO);
		if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)
				|| ModuloManager.getInstance().isAtivo(Modulo.UNIPLUS_SHOP)) {
			listaStatus.add(StatusFiltroAbstractFaturamento.AGUARDANDO_FATURAMENTO);
		}
		listaStatus.add(StatusFiltroAbstractFaturamento.CANCELADO);
		listaStatus.add(StatusFiltroAbstractFaturamento.MESCLADO);
		listaStatus.add(StatusFiltroAbstractFaturamento.TRANSFORMADO);
		if (LicencaManager.getInstance().isUniMobileVendas()) {
			listaStatus.add(StatusFiltroAbstractFaturamento.PRE_PEDIDO);
		}
		listaStatus.add(StatusFiltroAbstractFaturamento.PARCIAL);
		return listaStatus;
	}

	@Override
	protected void montarBarraFerramentas() {
		// The e-commerce check box and the sale-type combo are placed in the header before the
		// inherited toolbar is built; the combo appears only when entrega futura or programada
		// sales are enabled.
		if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)) {
			addComponenteCabecalho(new UnicoLabel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
			addComponenteCabecalho(getCheckApenasEcommerce());
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)
				|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) {
			addComponenteCabecalho(new UnicoLabel(WrapLayout.IIiiIiiiiIIii("")));
			addComponenteCabecalho(getCbxTipoVenda());
		}
		super.montarBarraFerramentas();

	}

	@Override
	protected void filtrarFaturamentos() {
		// Adds this screen's references and conditions, then delegates to the superclass. Each
		// call adds them again, so the sale-type listener clears references and conditions before
		// calling it.
		if (getCbxTipoVenda().getSelectedItem() != null) {
			addReferencia(new Referencia(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
			// DIRETA becomes AND ( column IS NULL OR column NOT IN (PROGRAMADA, ENTREGA_FUTURA) ).
			// A row with no sale type therefore counts as direct, and a row with PROGRAMADA's id
			// is excluded.
			if (getCbxTipoVenda().getValor() == TipoVenda.DIRETA) {
				addCondicao(new Condicao(OperadorLogico.E));
				addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
				addCondicao(new Condicao(WrapLayout.IIiiIiiiiIIii(""), Operador.IS_NULL));
				addCondicao(new Condicao(OperadorLogico.OU));
				addCondicao(new Condicao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Operador.NAO_CONTIDO_EM,
						new Integer[]{TipoVenda.PROGRAMADA.getId(), TipoVenda.ENTREGA_FUTURA.getId()}));
				addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				// Any other sale type matches its own id exactly.
				addCondicao(new Condicao(WrapLayout.IIiiIiiiiIIii(""), Operador.IGUAL,
						((TipoVenda) getCbxTipoVenda().getSelectedItem()).getId().intValue()));
			}
		}
		if (getCheckApenasEcommerce().isSelected()) {
			// Two conditions on the same column exclude both null and empty values.
			addCondicao(new Condicao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
					Operador.IS_NOT_NULL));
			addCondicao(new Condicao(WrapLayout.IIiiIiiiiIIii(""),
					Operador.DIFERENTE, ""));
		}
		if (getComboConferencia().getValor() != null) {
			// Filters by the conferencia status id through an additional table reference.
			addReferencia(new Referencia(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
			addCondicao(new Condicao(WrapLayout.IIiiIiiiiIIii(""), Operador.IGUAL,
					((StatusConferencia) getComboConferencia().getValor()).getId().intValue()));
		}
		super.filtrarFaturamentos();
	}

	private UnicoEnumComboBox<TipoVenda> getCbxTipoVenda() {
		if (cbxTipoVenda == null) {
			cbxTipoVenda = new UnicoEnumComboBox<>(TipoVenda.class, true,
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			// The entrega futura and programada entries are removed when their features are off,
			// so the combo offers only the enabled types.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)) {
				cbxTipoVenda.removeItem(TipoVenda.ENTREGA_FUTURA);
			}
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) {
				cbxTipoVenda.removeItem(TipoVenda.PROGRAMADA);
			}
			// Each selection change clears the previous query pieces and filters again.
			cbxTipoVenda.addActionListener(e -> {
				limparReferencias();
				limparCondicoes();
				filtrarFaturamentos();
			});
		}
		return cbxTipoVenda;
	}

	private UnicoSplitButton getBotaoMenuConferencia() {
		if (botaoMenuConferencia == null) {
			// Hands the selected order to the conferencia component as a one-element array. It
			// returns null when the id is null or zero, and the program id comes from the
			// enclosing screen.
			botaoMenuConferencia = new ComponenteConferencia(getId()) {
				@Override
				public DocumentoConferidoInterface[] getDocumentoConferenciaSelecionado() {
					Long idPedido = PedidoWW.this.getTablePanel().getValorFromLinhaSelecionadaLong("");
					if (!Util.longNullOuZero(idPedido)) {
						Pedido pedido = PedidoCommonRN.getInstance().buscarPorId(idPedido);
						return new DocumentoConferidoInterface[]{pedido};
					}
					return null;
				}

				@Override
				public int getIdProgramaJanela() {
					return PedidoWW.this.getIdPrograma();
				}
			};
		}
		return botaoMenuConferencia;
	}

	@Override
	protected void chamarJanelaMargemBruta() {
		// Loads the items of the selected order and passes them to the markup window.
		List<PedidoItem> listaPedidoItem = PedidoItemRN.getInstance().buscarListaPorIdFaturamento(
				getValorFromLinhaSelecionadaLong(""));
		new JanelaConsultaMarkup<>(listaPedidoItem);
	}

	private UnicoMenuItem getBtnFaturarPedidoEcommerce() {
		if (btnFaturarPedidoEcommerce == null) {
			btnFaturarPedidoEcommerce = new UnicoMenuItem(WrapLayout.IIiiIiiiiIIii(""));
			btnFaturarPedidoEcommerce.setNomeAcao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnFaturarPedidoEcommerce.setText(WrapLayout.IIiiIiiiiIIii(""));
			// Turns an e-commerce order into an invoice. It validates the order, optionally lets
			// the user pick a fiscal operation, asks the integration for a NotaFiscal and opens it
			// in a NotaFiscalTransacao2 window.
			btnFaturarPedidoEcommerce.addActionListener(e -> {
				try {
					if (!isLinhaSelecionada()) {
						return;
					}
					Long idPedido = getValorFromLinhaSelecionadaLong("");
					Pedido pedido = PedidoRN.getInstance().buscarPorId(idPedido);
					// Requires an existing order with an e-commerce code and a known integration
					// type. Inside the lambda, this is the screen, so getTipoIntegracao reads the
					// selected row.
					if (pedido == null || Util.stringNullOrEmpty(pedido.getCodigoECommerce())
							|| this.getTipoIntegracao() == null) {
						throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
								ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
					}
					Long idOperacao = null;
					// When filial property 372 is on, the dialog is prefilled with the order's own
					// operation or, failing that, with filial property 358. Closing the dialog
					// without OK keeps the prefilled value.
					if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
							372)) {
						idOperacao = pedido.getIdOperacaoFiscal();
						if (idOperacao == null) {
							idOperacao = PropriedadeRN.getInstance().getPropriedadeLong(
									Contexto.getInstance().getFilial(),
									358);
						}
						JanelaEscolhaOperacaoFiscal escolha = new JanelaEscolhaOperacaoFiscal();
						escolha.getComboOperacaoFiscal().setValor(idOperacao);
						escolha.setVisible(true);
						if (escolha.isOk()) {
							idOperacao = escolha.getComboOperacaoFiscal().getValorLong();
						}
					}
					// The parent program id depends on whether the integration is MADEIRAMADEIRA
					// and, in that case, on whether the order already has a nota id.
					String idProgramaPai = !TipoIntegracaoEcommerce.MADEIRAMADEIRA.equals(this.getTipoIntegracao()) ? 
							WrapLayout.IIiiIiiiiIIii("")
							: (Util.longNullOuZero(pedido.getIdNotaFiscal())
							? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
							: WrapLayout.IIiiIiiiiIIii(""));
					NotaFiscal nota = UnicoIntegracaoEcommerceRN.getInstance(this.getTipoIntegracao()).gerarNotaEcommerce(
							Contexto.getInstance().getSessao(), pedido, idOperacao);
					// A null nota skips the window, but the grid still reloads.
					if (nota != null) {
						NotaFiscalTransacao2.validarCriticasFaturamento(nota);
						NotaFiscalTransacao2 notaTransacao = new NotaFiscalTransacao2(this.getId(), idProgramaPai,
								TipoNotaFiscal.SAIDA, false, false, nota.getIdTransacaoFinanceira());
						notaTransacao.setModo(0);
						notaTransacao.eventoExibirTransacao();
						notaTransacao.getFormPanel().eventoMostraFormPanel(notaTransacao);
						notaTransacao.setIdBinding(null);
						notaTransacao.criaNotaFiscal(nota, 18,
								Collections.singletonList(idPedido), null);
						// The window is validated and registered in TrabalharComFrame only when
						// the generated nota has items.
						if (!Util.listNullOrEmpty(nota.getNotaFiscalItens())) {
							NotaFiscalTransacao2.validaImportacao(notaTransacao, 0);
							TrabalharComFrame.addDocument(notaTransacao);
						}
					}
					atualizaTabela();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnFaturarPedidoEcommerce;
	}

	private UnicoMenuItem getBtnSincronizarPedidoEcommerce() {
		if (btnSincronizarPedidoEcommerce == null) {
			btnSincronizarPedidoEcommerce = new UnicoMenuItem(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnSincronizarPedidoEcommerce.setNomeAcao(WrapLayout.IIiiIiiiiIIii(""));
			btnSincronizarPedidoEcommerce.addActionListener(e -> {
				try {
					// The selected ids are captured before the process starts. Each sync-enabled
					// e-commerce configuration then receives them, and all returned messages are
					// shown joined by line breaks before the grid reloads.
					List<Long> idsSelecionados = getTablePanel().getIdsSelecionados("");
					List<ConfiguracaoEcommerce> list = ConfiguracaoEcommerceCommonRN.getInstance()
							.buscarListaSincronizar();
					if (!Util.listNullOrEmpty(list)) {
						ProcessoManager<List<ResultadoConsultaPedidos>> pm = new ProcessoManager<>(
								ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
						// Builds one ResultadoConsultaPedidos per configuration, in list order;
						// the processado listener consumes that list.
						pm.setProcessarListener(() -> {
							List<ResultadoConsultaPedidos> resultadoConsultaPedidos = new ArrayList<>();
							for (Iterator iterator1 = list.iterator(); iterator1.hasNext();) {
								ConfiguracaoEcommerce ecommerce = (ConfiguracaoEcommerce) iterator1.next();
								resultadoConsultaPedidos.add(UnicoIntegracaoEcommerceRN.getInstance(ecommerce.getTipoIntegracao())
									.getSincronizarPedidos(Contexto.getInstance().getSessao(), ecommerce, idsSelecionados));
							}
							return resultadoConsultaPedidos;
						});
						pm.setProcessadoListener((ProcessoManager.ProcessadoListener<List<ResultadoConsultaPedidos>>) object -> {
							List<ResultadoConsultaPedidos> listRetorno = object;
							MensagemSistema.showMensagemInformacaoComDescricao(WrapLayout.IIiiIiiiiIIii(""),
									ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), listRetorno.stream().map(ResultadoConsultaPedidos::getMensagem)
										.collect(Collectors.joining(Util.newLine())));
							atualizaTabela();
						});
						pm.iniciar();
					} else {
						// With no configuration to synchronise, a message is raised and no process
						// starts.
						throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
								ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
					}
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnSincronizarPedidoEcommerce;
	}

	private UnicoMenuItem getBtnMarcarComoEntregue() {
		if (btnMarcarComoEntregue == null) {
			btnMarcarComoEntregue = new UnicoMenuItem(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnMarcarComoEntregue.setNomeAcao(WrapLayout.IIiiIiiiiIIii(""));
			// Marks the selected order as delivered only when its e-commerce code column is
			// filled. The reload sits after the try block, so the grid refreshes even when nothing
			// changed or an error was shown.
			btnMarcarComoEntregue.addActionListener(e -> {
				try {
					if (isLinhaSelecionada()) {
						String codigoEcommerce = getValorFromLinhaSelecionadaString(WrapLayout.IIiiIiiiiIIii(""));
						Long idPedido = getValorFromLinhaSelecionadaLong("");
						if (!Util.stringNullOrEmpty(codigoEcommerce)) {
							PedidoRN.getInstance().pedidoEntregue(Contexto.getInstance().getSessao(), idPedido);
						}
					}
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
				atualizaTabela();
			});
		}
		return btnMarcarComoEntregue;
	}

	private UnicoMenuItem getBtnInformacoesRastreio() {
		if (btnInformacoesRastreio == null) {
			btnInformacoesRastreio = new UnicoMenuItem(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnInformacoesRastreio.setNomeAcao(WrapLayout.IIiiIiiiiIIii(""));
			btnInformacoesRastreio.addActionListener(e -> {
				try {
					// Tracking is reached only for a selected row that isPermiteRastreio accepts;
					// cancelled orders are then rejected.
					if (!isLinhaSelecionada() || !isPermiteRastreio()) {
						return;
					}
					Pedido pedido = PedidoRN.getInstance().buscarPorId(
							getValorFromLinhaSelecionadaLong(""));
					if (pedido != null) {
						if (StatusDAV.CANCELADO.equals(pedido.getStatus())) {
							throw new UnicoMensagemUsuarioException(
									WrapLayout.IIiiIiiiiIIii(""),
									ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
						}
					}
					JanelaFaturamentoRastreio janela = new JanelaFaturamentoRastreio(pedido);
					janela.setVisible(true);
					// The tracking data from the window is saved only when the user confirms with
					// OK.
					if (!janela.isOk()) {
						return;
					}
					UnicoIntegracaoEcommerceRN.getInstance().gravaDadosRastreio(janela.getPedido());
					atualizaTabela();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnInformacoesRastreio;
	}

	/**
	 * Like getTipoIntegracao below, reads one column of the selected row and asks
	 * UnicoIntegracaoEcommerceRN about it; configuraTable calls it on every selection change.
	 */
	private boolean isPermiteRastreio() {
		return UnicoIntegracaoEcommerceRN.getInstance().isPermiteRastreio(
				getValorFromLinhaSelecionadaLong(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
	}
	
	private TipoIntegracaoEcommerce getTipoIntegracao() {
		return UnicoIntegracaoEcommerceRN.getInstance().getTipoIntegracao(
				getValorFromLinhaSelecionadaLong(WrapLayout.IIiiIiiiiIIii("")));
	}

	private UnicoCheckBox getCheckApenasEcommerce() {
		if (checkApenasEcommerce == null) {
			checkApenasEcommerce = new UnicoCheckBox("", ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(
							""));
			checkApenasEcommerce.setToolTipText(WrapLayout.IIiiIiiiiIIii(""));
		}
		return checkApenasEcommerce;
	}

	@Override
	protected TipoDocumentoDAV getTipoDocumento() {
		return TipoDocumentoDAV.PEDIDO_FATURAMENTO;
	}

	@Override
	public void adicionarFiltros() {
		// The conferencia filter is added only when ConferenciaDocumentoRN reports conferencia for
		// the current filial under property 908.
		if (ConferenciaDocumentoRN.getInstance().documentoPossuiConferencia(Contexto.getInstance().getFilial(),
				908)) {
			addComponenteCabecalho(new UnicoLabel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
			addComponenteCabecalho(getComboConferencia());
		}
	}

	private UnicoEnumComboBox<StatusConferencia> getComboConferencia() {
		if (comboConferencia == null) {
			// Offers only PENDENTE, CONFERIDO and CONFERIDO_COM_DIVERGENCIA.
			comboConferencia = new UnicoEnumComboBox<>(StatusConferencia.class,
					Arrays.asList(StatusConferencia.PENDENTE, StatusConferencia.CONFERIDO,
							StatusConferencia.CONFERIDO_COM_DIVERGENCIA),
					true, "");
		}
		return comboConferencia;
	}

	/**
	 * Moves the selected order to another filial. It rejects blocked statuses and runs
	 * validations, lets the user pick the filial and stock location, validates that choice and the
	 * stock, and then saves with PedidoRN.gravar.
	 */
	private void mostraJanelaTroca() {
		if (!isLinhaSelecionada()) {
			return;
		}
		Long idPedido = getValorFromLinhaSelecionadaLong("");
		if (idPedido == null) {
			return;
		}
		Pedido pedido = PedidoRN.getInstance().buscarPorId(idPedido);
		boolean realizarTroca = true;
		try {
			if (pedido != null) {
				StatusDAV status = pedido.getStatus();
				// Any of these six statuses blocks the swap; the message embeds the status
				// description.
				if (status.in(StatusDAV.CANCELADO, StatusDAV.PDV, StatusDAV.NOTAFISCAL_GERADA, StatusDAV.MESCLADO, StatusDAV.TRANSFORMADO, StatusDAV.INCLUIDO_POR_CLIENTE)) {
					throw new UnicoMensagemUsuarioException(
							WrapLayout.IIiiIiiiiIIii(""),
							ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + pedido.getStatus().getDescricao() + WrapLayout.IIiiIiiiiIIii(""));
				}
			}
			PedidoRN.getInstance().validaTrocaFilialPedidoEcommerce(pedido);
			PedidoCommonRN.getInstance().validaLoteSerie(pedido);

			JanelaTrocarFilial janela = new JanelaTrocarFilial();
			janela.setVisible(true);
			// Closing the filial window without OK ends the method with nothing saved.
			if (!janela.isOk()) {
				return;
			}

			Long idFilial = janela.getFilialSelecionada();
			Long idLocalEstoque = janela.getIdLocalEstoqueSelecionado();

			// A question raised by these checks skips the rest of this block, and the user's
			// answer alone then decides whether the save runs.
			PedidoCommonRN.getInstance().validaTrocaFilial(pedido, idFilial, idLocalEstoque, Contexto.getInstance().getSessao());
			EstoqueNegativoRN.getInstance().validaEstoquePedido(Contexto.getInstance().getSessao(), pedido, 1, false);
		} catch (UnicoPerguntaUsuarioException e1) {
			// a troca segue apenas se o usuário confirmar
			realizarTroca = JanelaMensagemComDetalhe.showMensagemPerguntaYesNo(e1.getMessage(), e1.getDetalhe()) == 0;
		} catch (UnicoInformacaoUsuarioException e1) {
			// An information exception is shown but realizarTroca stays true, so the save below
			// still runs; any other message exception ends the method.
			UnicoTratamentoExcecao.tratarErro(e1);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
			return;
		}
		try {
			if (!realizarTroca) {
				return;
			}
			// The save runs in its own transaction and is followed by a reload and a confirmation
			// message.
			ConnectionSql.inicioTransacao();
			PedidoRN.getInstance().gravar(1, pedido, Contexto.getInstance().getSessao());
			ConnectionSql.commit();
			atualizaTabela();
			MensagemSistema.showMensagemInformacao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
					WrapLayout.IIiiIiiiiIIii(""));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	private void configuraTable() {
		// On each selection change, an e-commerce configuration is looked up by a column of the
		// selected row. Faturar and marcar-entregue are enabled only when one exists, and rastreio
		// follows isPermiteRastreio; Swing may fire this several times per change while the
		// selection is adjusting.
		this.getTable().getSelectionModel().addListSelectionListener(e -> {
			ConfiguracaoEcommerce config = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(
					getValorFromLinhaSelecionadaLong(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
			getBtnFaturarPedidoEcommerce().setEnabled(config != null);
			getBtnMarcarComoEntregue().setEnabled(config != null);
			getBtnInformacoesRastreio().setEnabled(isPermiteRastreio());
		});

		// With the CONFERENCIA feature and filial property 908, the conferencia column is painted
		// in the colour of the row's StatusConferencia. The status is looked up by id through
		// PedidoRN.buscarValorPorID each time that cell renders, and unknown statuses and all
		// other columns are painted white.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
						908)) {
			getTablePanel().setConfiguradorTableCellRenderer((componente, row, coluna) -> {
				if (coluna == getTable().getIndexColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))) {
					Long id = (Long) getTable().getValueAt(row, getTable().getIndexColuna(""));
					StatusConferencia statusConferencia = EnumUtils.getPorId(StatusConferencia.class, PedidoRN.getInstance().buscarValorPorID(id, WrapLayout.IIiiIiiiiIIii("")));
					if (statusConferencia != null) {
						componente.setBackground(statusConferencia.getPaleta().getCor());
					} else {
						componente.setBackground(Color.WHITE);
					}
				} else {
					componente.setBackground(Color.WHITE);
				}
			});
		}
	}
}
