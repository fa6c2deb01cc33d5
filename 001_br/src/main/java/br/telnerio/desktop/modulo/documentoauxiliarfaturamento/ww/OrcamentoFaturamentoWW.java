/*
 * Lists quote billing documents in the shared billing screen and adds actions that turn a selected
 * row into an order, a service order, an invoice or a DAV, plus DAV import, notifications,
 * cancelling and reopening. adicionarBotoes builds the action menu from license, module and
 * feature checks, and each menu item is created lazily by its own getter. Each action reads the
 * selected row's id, works through the business-rule singletons, and wraps writes between
 * ConnectionSql.inicioTransacao and commit. After a change it calls atualizaTabela so the grid
 * shows the new state.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoInformacaoUsuarioException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusFiltroAbstractFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoCommonRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaOperacaoFiscal;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoTransacao;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.preco.ww.JanelaConsultaMarkup;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class OrcamentoFaturamentoWW
		extends
		AbstractFaturamentoWW<OrcamentoFaturamentoRN, OrcamentoFaturamentoItem, OrcamentoFaturamentoItemRN> {

	/**
	 * Menu items built on first use by their getters, so each getter returns the same instance and
	 * attaches its listener once.
	 */
	private UnicoMenuItem btnGerarPedido;
	private UnicoMenuItem btnGerarOrdemServico;
	private UnicoMenuItem btnFaturar;
	private UnicoMenuItem btnFaturarMei;

	public OrcamentoFaturamentoWW() {
		super(null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		// Registers the extra print entry once, while the screen is being built.
		adicionarImpressao();
	}

	@Override
	protected void adicionarBotoes() {
		super.adicionarBotoes();
		getBtnMenu().add(getBtnFaturar());
		// For a MEI branch, identified by the session branch's CNPJ, the regular invoice item is
		// renamed and a second item that calls faturar(true) is added beside it.
		if (LicencaManager.getInstance().isMEI(Contexto.getInstance().getSessao().getFilial().getCnpj())) {
			getBtnFaturar().setText(MouseListenerBuilder.IIiiIiiiiIIii(""));
			getBtnMenu().add(getBtnFaturarMei());
		}
		if (ModuloManager.getInstance().isAtivo(Modulo.ORDEMSERVICO)) {
			getBtnMenu().add(getBtnGerarOrdemServico());
		}

		getBtnMenu().add(getBtnGerarPedido());
        // The DAV submenu and its two items are added only when the quote integration feature is
        // active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_ORCAMENTO_E_ORCAMENTO_FATURAMENTO)) {
            getBtnMenu().add(getBtnMenuIntegracaoDav());
            getBtnMenuIntegracaoDav().add(getBtnGerarDav());
            getBtnMenuIntegracaoDav().add(getBtnImportarDav());
        }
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

	@Override
	protected boolean podeConfigurarColunasCustomizaveis() {
		return true;
	}

	@Override
	protected GridControler getGridControlerConfigurada() {
		// No preconfigured grid controller is supplied.
		return null;
	}

	@Override
	public OrcamentoFaturamentoRN getRegraNegocio() {
		return OrcamentoFaturamentoRN.getInstance();
	}

	@Override
	public OrcamentoFaturamentoItemRN getRegraNegocioItem() {
		return OrcamentoFaturamentoItemRN.getInstance();
	}

	@Override
	protected boolean isRegistraProducao() {
		return true;
	}

	@Override
	public void enviarNotificacao(TipoNotificacao tipoNotificacao)
			throws UnicoMensagemUsuarioException {
		// All marked rows must share one client: rows with clients 5, null, 5 pass, while 5 then 7
		// raises the message exception.
		List<LinkedHashMap<String, Object>> linhasMarcadas = getTablePanel().getLinhasMarcadas();
		List<OrcamentoFaturamento> faturamentos = new ArrayList<OrcamentoFaturamento>();
		// With no marked rows the user gets a message and no window opens.
		if (Util.listNullOrEmpty(linhasMarcadas)) {
			throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
		}
		Long idCliente = null;
		for (LinkedHashMap<String, Object> map : linhasMarcadas) {
			OrcamentoFaturamento fat = OrcamentoFaturamentoRN.getInstance().buscarPorId((Long) map.get(""));
			// The reference client is the first non-null, non-zero client met. Documents without a
			// client are skipped by the check below.
			if (Util.longNullOuZero(idCliente)) {
				idCliente = fat.getIdCliente();
			}
			if (fat.getIdCliente() != null && !fat.getIdCliente().equals(idCliente)) {
				throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
			}
			faturamentos.add(fat);
		}
		JanelaEnviarNotificacaoOrcamentoFaturamento janelaEnvio = new JanelaEnviarNotificacaoOrcamentoFaturamento(faturamentos, tipoNotificacao);
		janelaEnvio.setVisible(true);
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new OrcamentoFaturamentoTransacao(getId(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		// Runs only with a selected row, outside view-only mode and when deletion is allowed. The
		// document is cancelled, not removed.
		if (isLinhaSelecionada() && !isApenasVisualizar() && podeExcluir()) {
			Long id;
			// A document with an open production order cannot be cancelled.
			if (!Util.longNullOuZero(id = getValorFromLinhaSelecionadaLong(""))
					&& ProducaoOrdemRN.getInstance().possuiOpAberta(id)) {
				throw new UnicoMensagemUsuarioException(MouseListenerBuilder.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			}
			if (MensagemSistema.showMensagemPerguntaYESNO(MouseListenerBuilder.IIiiIiiiiIIii(""),
						ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
				// The transaction starts only after the user confirms. If the row had no id, the
				// commit closes an empty transaction.
				ConnectionSql.inicioTransacao();
				if (id != null) {
					OrcamentoFaturamentoRN.getInstance().cancelarOrcamentoFaturamento(
							Contexto.getInstance().getSessao(), id);
				}
				ConnectionSql.commit();
				atualizaTabela();
			}
		}
	}

	private void adicionarImpressao() {
		addImpressaoAdicional(MouseListenerBuilder.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {

			@Override
			public String getDescricao() {
				return "Or\u00e7amento";
			}

			@Override
			public String getIcone() {
				return null;
			}

			// Print errors are handled here, so the print entry never passes them on to its
			// caller.
			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				try {
					imprimirDocumentoFaturamento();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			}
		});
	}

	private UnicoMenuItem getBtnGerarPedido() {
		if (btnGerarPedido == null) {
			btnGerarPedido = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnGerarPedido.setNomeAcao(MouseListenerBuilder.IIiiIiiiiIIii(""));
			btnGerarPedido.addActionListener(e -> gerarPedido());
		}
		return btnGerarPedido;
	}

	/**
	 * Steps run in a fixed order: credit check, then stock check, then the conversion in its own
	 * transaction. Failing either check stops before anything is written.
	 */
	private void gerarPedido() {
		if (!isLinhaSelecionada()) {
			return;
		}
		Long idOrcamento = getValorFromLinhaSelecionadaLong("");
		try {
			OrcamentoFaturamento orc = OrcamentoFaturamentoRN.getInstance().buscarPorId(idOrcamento);
			if (orc != null) {
				validarLimiteCreditoGeracaoPedido(orc);
			}
		} catch (UnicoMensagemUsuarioException e) {
			// A refused credit check is shown to the user and ends the action.
			UnicoTratamentoExcecao.tratarErro(e);
			return;
		}
		if (!isEstoqueOkGeracaoPedido(idOrcamento)) {
			return;
		}
		try {
			ConnectionSql.inicioTransacao();
			Long idPedido = OrcamentoFaturamentoCommonRN.getInstance().transformarOrcamentoEmPedido(
					Contexto.getInstance().getSessao(), idOrcamento);
			ConnectionSql.commit();
			atualizaTabela();
			// A null id means no order to report; the table has already been refreshed.
			if (idPedido == null) {
				return;
			}
			MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					new StringBuilder(MouseListenerBuilder.IIiiIiiiiIIii("")).append(idPedido)
							.append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).toString());
		} catch (UnicoMensagemUsuarioException e) {
			// Any failure during conversion rolls back the transaction before the error is shown.
			ConnectionSql.rollback();
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Checks credit only when LimiteCreditoRN says it is needed for this document. An over-limit
	 * question lets the user go on; answering No becomes a message exception that stops
	 * gerarPedido.
	 */
	private void validarLimiteCreditoGeracaoPedido(OrcamentoFaturamento fat)
			throws UnicoMensagemUsuarioException {
		if (LimiteCreditoRN.getInstance().isVerificarLimiteCreditoGerarPedido(
				Contexto.getInstance().getSessao(), fat)) {
			try {
				LimiteCreditoRN.getInstance().validarLimiteCredito(
						Contexto.getInstance().getSessao(), fat);
			} catch (UnicoPerguntaUsuarioException e) {
				int opt = MensagemSistema.showMensagemPerguntaYESNO(MouseListenerBuilder.IIiiIiiiiIIii(""),
						e.getMensagemSemCodigoDeErro());
				if (opt != JOptionPane.YES_OPTION) {
					throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
							MouseListenerBuilder.IIiiIiiiiIIii(""));
				}
			}
		}
	}

	/**
	 * Returns false when the user refuses the stock question or a message exception is raised. An
	 * informational exception is shown, but the method still returns true, so generation
	 * continues.
	 */
	private boolean isEstoqueOkGeracaoPedido(Long idOrcamento) {
		try {
			OrcamentoFaturamentoCommonRN.getInstance().validarEstoqueGeracaoPedido(
					Contexto.getInstance().getSessao(), idOrcamento);
		} catch (UnicoPerguntaUsuarioException e) {
			int opt = JanelaMensagemComDetalhe.showMensagemPerguntaYesNo(e.getMessage(),
					e.getDetalhe());
			if (opt != JOptionPane.YES_OPTION) {
				return false;
			}
		} catch (UnicoInformacaoUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
			return false;
		}
		return true;
	}

	private UnicoMenuItem getBtnGerarOrdemServico() {
		if (btnGerarOrdemServico == null) {
			btnGerarOrdemServico = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnGerarOrdemServico.setNomeAcao(MouseListenerBuilder.IIiiIiiiiIIii(""));
			btnGerarOrdemServico.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {
					// Asks for confirmation, then generates the service order in a transaction and
					// opens it in a new document tab.
					if (isLinhaSelecionada()) {
						int opt = MensagemSistema.showMensagemPerguntaYESNO(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), 1);
						if (opt == JOptionPane.YES_OPTION) {
							try {
								Long id = getValorFromLinhaSelecionadaLong("");
								ConnectionSql.inicioTransacao();
								OrdemServico os = OrdemServicoRN.getInstance().gerarOrdemServicoPorOrcamentoFaturamento(
												Contexto.getInstance().getSessao(), id);
								ConnectionSql.commit();

								OrdemServicoTransacao transacao = new OrdemServicoTransacao(null, "");
								transacao.criarTransacaoPorObjeto(os);
								// The table is refreshed right away and again when the service
								// order tab closes, so changes made in that tab show up.
								TrabalharComFrame.addDocument(transacao).addDocumentComponentListener(
										new DocumentComponentAdapter() {

											@Override
											public void documentComponentClosed(DocumentComponentEvent arg0) {
												super.documentComponentClosed(arg0);
												atualizaTabela();
											}
										});
								atualizaTabela();
							} catch (UnicoMensagemUsuarioException e) {
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}

					}
				}
			});
		}
		return btnGerarOrdemServico;
	}

	@Override
	public void reabrirFaturamentoCancelado(Long id) throws UnicoMensagemUsuarioException {
		// Reopening a cancelled document needs confirmation and runs in its own transaction.
		if (MensagemSistema.showMensagemPerguntaYESNO(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					MouseListenerBuilder.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
			ConnectionSql.inicioTransacao();
			OrcamentoFaturamentoRN.getInstance()
					.reabrirOrcamentoCancelado(Contexto.getInstance().getSessao(), id);
			ConnectionSql.commit();
			atualizaTabela();
		}
	}

	/**
	 * Normal invoicing, with the special regime flag set to false.
	 */
	private UnicoMenuItem getBtnFaturar() {
		if (btnFaturar == null) {
			btnFaturar = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnFaturar.setNomeAcao(MouseListenerBuilder.IIiiIiiiiIIii(""));
			btnFaturar.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					faturar(false);
				}

			});
		}
		return btnFaturar;
	}

	/**
	 * Added only for MEI branches. It invoices with the special regime flag set to true.
	 */
	private UnicoMenuItem getBtnFaturarMei() {
		if (btnFaturarMei == null) {
			btnFaturarMei = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnFaturarMei.setNomeAcao(MouseListenerBuilder.IIiiIiiiiIIii(""));
			btnFaturarMei.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					faturar(true);
				}
			});
		}
		return btnFaturarMei;
	}

	/**
	 * Invoices the selected document, which must exist and have status FECHADO. Without a selected
	 * id the method returns quietly.
	 */
	private void faturar(boolean regimeEspecial) {
		try {
			Long idDocumentoFunilVendas = getValorFromLinhaSelecionadaLong("");
			if (idDocumentoFunilVendas == null) {
				return;
			}
			OrcamentoFaturamento fat = OrcamentoFaturamentoRN.getInstance().buscarPorId(idDocumentoFunilVendas);
			if (fat == null) {
				throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
			}
			if (!StatusDAV.FECHADO.equals(fat.getStatus())) {
				throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
			}
			Long idOperacaoEscolhida = null;
			// The fiscal operation is chosen by the user only when branch property 372 is true and
			// tax calculation on quotes is off. Otherwise idOperacaoEscolhida stays null when
			// passed on.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO)) {
				Long idOperacaoPadrao = fat.getIdOperacaoFiscal();
				// The dialog's default comes from the document's own fiscal operation, or from
				// branch property 358 when the document has none.
				if (idOperacaoPadrao == null) {
					idOperacaoPadrao = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 358);
				}
				JanelaEscolhaOperacaoFiscal escolhaOper = new JanelaEscolhaOperacaoFiscal();
				escolhaOper.getComboOperacaoFiscal().setValor(idOperacaoPadrao);
				escolhaOper.setVisible(true);
				// Closing the dialog without confirming cancels the invoicing.
				if (!escolhaOper.isOk()) {
					return;
				}
				idOperacaoEscolhida = escolhaOper.getComboOperacaoFiscal().getValorLong();
			}

			// The invoice is generated from a one-element list holding this document's id.
			List<Long> lista = new ArrayList<Long>();
			lista.add(idDocumentoFunilVendas);
			NotaFiscalTransacao2.gerarNotaFiscal(lista, 43, TipoNotaFiscal.SAIDA, null, 0, null, idOperacaoEscolhida, regimeEspecial).addDocumentComponentListener(
							new DocumentComponentAdapter() {

								@Override
								public void documentComponentClosed(DocumentComponentEvent arg0) {
									// The table is refreshed only when the invoice window closes.
									atualizaTabela();
								}
							});
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	@Override
	protected void importarDav() throws UnicoMensagemUsuarioException {
		// Source DAVs are of the ORCAMENTO type, not the ORCAMENTO_FATURAMENTO type this screen
		// returns from getTipoDocumento.
		JanelaSelecionarDavParaGerarFaturamento janela = new JanelaSelecionarDavParaGerarFaturamento(TipoDocumentoDAV.ORCAMENTO);
		if (janela.isOk()) {
			try {
				ConnectionSql.inicioTransacao();
				// All selected DAVs are imported in one transaction. An exception stops the loop
				// before commit and is shown to the user.
				for (Long aLong : janela.getDavsSelecionadas()) {
					OrcamentoFaturamentoCommonRN.getInstance().importarDav(Contexto.getInstance().getSessao(), aLong);
				}
				ConnectionSql.commit();
				MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
				atualizaTabela();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

    @Override
    protected void gerarDav() {
        try {
            Long id = getValorFromLinhaSelecionadaLong("");
            // The selected document must exist. The new DAV's code is shown after the commit.
            OrcamentoFaturamento fat = OrcamentoFaturamentoRN.getInstance().buscarPorId(id);
            if (fat == null) {
                throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
            }
            ConnectionSql.inicioTransacao();
            Dav dav = OrcamentoFaturamentoCommonRN.getInstance().gerarDavOrcamento(Contexto.getInstance().getSessao(), fat);
            ConnectionSql.commit();
            MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new StringBuilder(MouseListenerBuilder.IIiiIiiiiIIii("")).append(dav.getCodigo()).append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).toString());
            atualizaTabela();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

    }

	@Override
	protected List<StatusFiltroAbstractFaturamento> getListaStatusParaFiltro() {
		List<StatusFiltroAbstractFaturamento> list = new ArrayList<>();
		list.add(StatusFiltroAbstractFaturamento.TODOS);
		list.add(StatusFiltroAbstractFaturamento.EM_ABERTO);
		list.add(StatusFiltroAbstractFaturamento.FATURADO);
		list.add(StatusFiltroAbstractFaturamento.CANCELADO);
		list.add(StatusFiltroAbstractFaturamento.MESCLADO);
		list.add(StatusFiltroAbstractFaturamento.TRANSFORMADO);
		list.add(StatusFiltroAbstractFaturamento.PEDIDO_GERADO);
		if (LicencaManager.getInstance().isUniMobileVendas()) {
			list.add(StatusFiltroAbstractFaturamento.PRE_ORCAMENTO);
		}
		return list;
	}

	@Override
	protected void chamarJanelaMargemBruta() {
		// Opens the markup consultation with the items of the selected document.
		new JanelaConsultaMarkup<>(OrcamentoFaturamentoItemRN.getInstance().buscarListaPorIdFaturamento(getValorFromLinhaSelecionadaLong("")));
	}

	@Override
	protected TipoDocumentoDAV getTipoDocumento() {
		return TipoDocumentoDAV.ORCAMENTO_FATURAMENTO;
	}
}
