/*
 * Drives the purchase quotation window: when bound to an id it fills the view's product and
 * supplier tables, and in mode 7 it immediately stores a copy of the loaded quotation with new ids
 * and reset status. Saving runs verificaGravar, then grava, with getObjeto building the quotation
 * from the two view tables. After a save, sairDepoisGravar may publish the quotation online and
 * opens the e-mail notification window. The idCotacao field links these steps: it is set from the
 * bound id, replaced by the id returned on save, and read by publishing and notification.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCotacao;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusTomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCotacaoCompra;
import br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.ProdutoCotacaoRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoItemRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.util.List;
import java.util.UUID;

public class CotacaoCompraTransacao extends JanelaTransacao<CotacaoCompraView> {

	/**
	 * Id used to load the tables, publish and notify; grava overwrites it with the id returned by
	 * gravarCotacaoSemRequisicao.
	 */
	private Long idCotacao;

	public CotacaoCompraTransacao(String nomeDaClasseDoObjeto, String tituloDaJanela) {
		super(nomeDaClasseDoObjeto, tituloDaJanela);
		// The view and business-rule singleton must be set here, because setIdBinding reads
		// getFormPanel right after binding.
		setFormPanel(new CotacaoCompraView());
		setRegraNegocio(CotacaoCompraRN.getInstance());
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		this.idCotacao = (Long) id;

		// A null or zero id means a new quotation, so both tables stay empty; the mode-7 flag is
		// passed to both loaders.
		if (!Util.longNullOuZero(this.idCotacao)) {
			// modo 7: duplicação da cotação
			List<ProdutoCotacao> produtos = ProdutoCotacaoRN.getInstance().buscarListaTratadaPorIdCotacaoCompra(
					Contexto.getInstance().getSessao(), this.idCotacao, (getModo() == 7),
					true, true);
			List<TomadaPreco> tomadasPreco = TomadaPrecoRN.getInstance().buscaPorIdCotacaoCompra(this.idCotacao,
					(getModo() == 7));

			getFormPanel().setProdutos(produtos);
			getFormPanel().setFornecedores(tomadasPreco);
			// The duplicate is stored only after the view holds the loaded lists, and it reuses
			// those same list instances.
			if (getModo() == 7)
				ajustaModoDuplicacao(Contexto.getInstance().getSessao(), tomadasPreco, produtos);
		}
	}

	/**
	 * Resets the bound quotation to a fresh open, unpublished, DIRETA quotation with zero price
	 * requests and a new random UUID, then saves it in mode 0. It copies the resulting id and
	 * codigo back to the bound object and the code field, and saves the products and price
	 * requests under the new id.
	 */
	private void ajustaModoDuplicacao(Sessao sessao, List<TomadaPreco> tomadasPreco, List<ProdutoCotacao> produtos)
			throws UnicoMensagemUsuarioException {
		CotacaoCompra cotacao = (CotacaoCompra) getObjeto();
		cotacao.setId(null);
		cotacao.setPublicado(false);
		cotacao.setDataAprovacaoCotacao(null);
		cotacao.setPedidoGerado(false);
		cotacao.setTipo(TipoCotacaoCompra.DIRETA);
		cotacao.setStatus(StatusCotacaoCompra.ABERTO);
		cotacao.setTomadasPreco(0);
		cotacao.setUuid(UUID.randomUUID());

		CotacaoCompraRN.getInstance().gravar(0, cotacao, sessao);

		// The id and codigo are read back from cotacao after gravar, so they come from that save.
		Long id = cotacao.getId();
		Long codigo = cotacao.getCodigo();

		getObjeto().setId(id);
		((CotacaoCompra) getObjeto()).setCodigo(codigo);
		getFormPanel().getTxtCodigo().setValor(codigo);

		// Must follow gravar, since the products are stored under the id that save assigned.
		ProdutoCotacaoRN.getInstance().gravarProdutosCotacao(sessao, 0, produtos, cotacao.getId(),
				TipoCotacaoCompra.DIRETA);

		// Clearing id, UUID and fill time and setting NAO_PREENCHIDO makes criaTomadaPreco create
		// the supplier rows afresh instead of pointing at the source quotation's rows.
		tomadasPreco.forEach(tomada -> {
			tomada.setUuid(null);
			tomada.setId(null);
			tomada.setDataHoraPreenchimento(null);
			tomada.setStatusTomadaPreco(StatusTomadaPreco.NAO_PREENCHIDO);
		});

		TomadaPrecoRN.getInstance().criaTomadaPreco(sessao, tomadasPreco, 0, getObjeto().getId(), false);
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		setVerificaTimeMillis(false);
		List produtos = getFormPanel().getTableProdutoCotacao().getFonteDados();
		List tomadasPreco = getFormPanel().getTableFornecedorTomadaPreco().getFonteDados();
		// validação de produtos
		if (Util.listNullOrEmpty(produtos)) {
			throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
					SwingExceptionHandler.IIiiIiiiiIIii(""));
		}

		// validação de fornecedores
		if (Util.listNullOrEmpty(tomadasPreco)) {
			throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
					SwingExceptionHandler.IIiiIiiiiIIii(""));
		}

		super.verificaGravar();
	}

	/**
	 * Rebuilds the quotation on every call from the combo and the table data. The quotation's
	 * idCondicaoPagamento is pushed to each supplier row, and qtdFornecedores is the row count;
	 * for example, three supplier rows give 3.
	 */
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		CotacaoCompra retorno = (CotacaoCompra) super.getObjeto();
		retorno.setCondicaoPagamento(getFormPanel().getComboCondicaoPagamento().getTextoSelecionado());

		List produtos = getFormPanel().getTableProdutoCotacao().getFonteDados();
		List<TomadaPreco> tomadasPreco = getFormPanel().getTableFornecedorTomadaPreco().getFonteDados();

		tomadasPreco.forEach(tomadaPreco ->
			tomadaPreco.setIdCondicaoPagamento( 
					retorno.getIdCondicaoPagamento()
					)
		);
		
		retorno.setProdutosCotacao(produtos);
		retorno.setTomadaPrecos(tomadasPreco);
		retorno.setQtdFornecedores(tomadasPreco.size());

		return retorno;
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		CotacaoCompra cotacao = (CotacaoCompra) getObjeto();

		// cotação já gravada: passa do modo 0 para o modo 1
		if (0 == getModo()) {
			if (!Util.longNullOuZero(cotacao.getId()))
				setModo(1);
		}

		cotacao.setOrigemCotacao(OrigemCotacao.MANUAL);

		// The returned id replaces idCotacao, which publishing and notification later read.
		idCotacao = CotacaoCompraRN.getInstance().gravarCotacaoSemRequisicao(sessao, getModo(), cotacao);
		setObjetoGravado(cotacao);
	}

	/**
	 * If the quotation is not yet published, the filial property 1050 alone decides. If it is
	 * already published, a true property publishes, otherwise the user is asked and only answer 0
	 * publishes.
	 */
	private boolean isPublicarCotacao(CotacaoCompra cotacao) {
		if (!cotacao.isPublicado()) {
			return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1050);
		} else {
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1050)) {
				return true;
			}

			return MensagemSistema.showMensagemPerguntaYESNO(
					MetaVendasPainelItemView.IIiiIiiiiIIii(""),
					SwingExceptionHandler.IIiiIiiiiIIii("")) == 0;
		}
	}

	@Override
	protected void sairDepoisGravar() {
		// The saved object is read before super.sairDepoisGravar runs.
		CotacaoCompra cotacao = (CotacaoCompra) getObjetoGravado();

		super.sairDepoisGravar();
		// With an online-quotation licence for the filial CNPJ, notification follows only a
		// successful publication; a declined or failed one suppresses it. Without the licence,
		// notification is always offered.
		if (getModo() == 0 || getModo() == 1 || getModo() == 7) {
			boolean enviarNotificacao = true;
			if (LicencaManager.getInstance().possuiLicencaCotacaoOnline(Contexto.getInstance().getFilial().getCnpj())) {
				if (isPublicarCotacao(cotacao)) {
					CotacaoOnlineResponse retorno = CotacaoOnlineRNSimplificada.getInstance().publicarCotacao(
							Contexto.getInstance().getSessao(), idCotacao);
					if (!retorno.isSucesso()) {
						MensagemSistema.showMensagemErro(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
								retorno.getMensagemErro());
						enviarNotificacao = false;
					}
				} else {
					enviarNotificacao = false;
				}
			}

			if (enviarNotificacao) {
				JanelaEnviarNotificacaoCotacaoCompra jEnviarNotificacao = new JanelaEnviarNotificacaoCotacaoCompra(
						idCotacao, TipoNotificacao.EMAIL);
				jEnviarNotificacao.setVisible(true);

				if (jEnviarNotificacao.isOk()) {
					// A fresh copy is loaded by id and marked compartilhado; a failure is only
					// logged with idCotacao, so the window still finishes.
					CotacaoCompra cotacaoEnviada = CotacaoCompraRN.getInstance().buscarPorId(cotacao.getId());
					cotacaoEnviada.setCompartilhado(true);
					try {
						CotacaoCompraRN.getInstance().alterar(cotacaoEnviada, Contexto.getInstance().getSessao());
					} catch (UnicoMensagemUsuarioException e) {
						LogSistema.escreve(Log.ERRO, SwingExceptionHandler.IIiiIiiiiIIii("")
								+ this.idCotacao, true);
					}
				}
			}
		}
		// Runs in every mode, including those that skip publishing.
		atualizarTrabalharComPai();
	}

	@Override
	public void fechar() throws UnicoMensagemUsuarioException {
		// The question appears only in modes 0, 1 and 7, and only with changed values; mode 7
		// always asks because the duplicate is already stored.
		if (getFormPanel() != null && (getModo() == 0
				|| getModo() == 1 || getModo() == 7)
				&& (getFormPanel().isValoresAlterados() || getModo() == 7)) {
			int opcao = MensagemSistema.showMensagemPerguntaYESNOCANCEL(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
					SwingExceptionHandler.IIiiIiiiiIIii(""));

			// Option 0 saves, option 1 discards and option 2 cancels the close entirely.
			if (opcao == 0) {
				chamarVerificaGravar();
			} else if (opcao == 1) {
				Sessao sessao = Contexto.getInstance().getSessao();

				CotacaoCompra cotacao = null;
				// In mode 7 the stored duplicate is removed; otherwise a non-null
				// cotacaoCompraControle is removed, else the original is restored.
				if (getModo() == 7) {
					cotacao = (CotacaoCompra) getObjeto();
				} else {
					cotacao = getFormPanel().cotacaoCompraControle;
				}

				if (cotacao != null) {
					removerCotacaoCompleta(sessao, cotacao);
				} else {
					desfazerAlteracoesNaCotacao(sessao);
				}
			} else if (opcao == 2) {
				return;
			}
		}

		if (getFormPanel() != null) {
			getFormPanel().eventoFechaFormPanel(this);
		}

		setPerguntaSeDesejaSalvarDadosAlterados(false);
		super.fechar();

		liberarAlteracaoRegistro();
	}

	/**
	 * Price requests and products are deleted before the quotation they reference.
	 */
	private void removerCotacaoCompleta(Sessao sessao, CotacaoCompra cotacao) throws UnicoMensagemUsuarioException {
		TomadaPrecoRN.getInstance().excluirTomadasPrecoPorIdCotacaoCompra(sessao, cotacao.getId());
		ProdutoCotacaoRN.getInstance().excluiProdutosPorIdCotacao(sessao, cotacao.getId());
		CotacaoCompraRN.getInstance().excluir(cotacao, sessao);
	}

	/**
	 * Método responsável por desfazer as alterações na cotação.
	 * O método é chamado em caso de alteração onde não foi salvo.
	 */
	private void desfazerAlteracoesNaCotacao(Sessao sessao) throws UnicoMensagemUsuarioException {
		// With no original kept in the view there is nothing to restore.
		CotacaoCompra cotacao = getFormPanel().cotacaoCompraOriginal;
		if (cotacao == null)
			return;

		TomadaPrecoRN.getInstance().excluirTomadasPrecoPorIdCotacaoCompra(sessao, cotacao.getId());
		TomadaPrecoItemRN.getInstance().excluirPorIdCotacao(sessao, cotacao.getId());
		ProdutoCotacaoRN.getInstance().excluiProdutosPorIdCotacao(sessao, cotacao.getId());
		// After the child rows under the original id are deleted, the original is saved again in
		// mode 1.
		CotacaoCompraRN.getInstance().gravarCotacaoSemRequisicao(sessao, 1, cotacao);
	}
}
