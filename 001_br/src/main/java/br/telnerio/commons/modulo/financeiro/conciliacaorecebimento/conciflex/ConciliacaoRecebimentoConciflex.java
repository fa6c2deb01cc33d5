/*
 * Implements the receivables reconciliation contract against a remote HTTP reconciliation service.
 * Downloads sales and payments page by page for a date range that ConciliacaoRecebimentoRN
 * resolves, and converts each item into the ERP's RetornoVendaConciliadora or
 * RetornoPagamentoConciliadora. Uploads financial documents and current-account entries as sale
 * payloads in batches of 1000, splitting failed batches in half until single rejected items are
 * isolated. Records ConciliacaoRecebimento rows for the accepted items and marks their sources in
 * the database. Each instance loads its configuration once in the constructor and keeps the cached
 * token and its expiry as instance state, which every request reads through configuraChamadaRest.
 * Brand, operator and product reference lists are pulled through buscaGeral and stored in local
 * tables.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.financeiro.BandeiraConciflex;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.OperadoraConciflex;
import br.telnerio.commons.domain.pojo.financeiro.ProdutoConciflex;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.PagamentoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.ConciliacaoRecebimentoRetorno;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.IConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoPagamentoConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoVendaConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.MeioCapturaConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.ServicoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.StatusConciliacaoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.TipoBuscaInformacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.TipoLancamentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo.AutenticacaoRequestConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo.ExclusaoVendaRequest;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo.PagamentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo.VendaConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo.VendaSistemaConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.AutenticacaoResponseConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.BandeiraResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.ExclusaoVendaResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.OperadoraResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.PagamentoConciflexResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.ProdutoCociflexResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.VendaConciflexResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response.VendaSistemaResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.Conciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoDocumentoConciliacao;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BandeiraConciflexRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConciliacaoRecebimentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConfiguracaoConciliadoraRecebimentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.OperadoraConciflexRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ProdutoConciflexRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.http.client.utils.URIBuilder;

public class ConciliacaoRecebimentoConciflex implements IConciliacaoRecebimento {

	/**
	 * Set once by the constructor from the session. When the lookup finds nothing it stays null,
	 * and validaConfiguracao then makes every public send, fetch and delete operation return a
	 * failure without touching the network.
	 */
	private ConfiguracaoConciliadoraRecebimento configuracao = null;
	/**
	 * Financial action types this reconciler accepts. carregaAcoesPermitidas replaces it with a
	 * fixed-size list, so adding to or removing from what getAcoesPermitidas returns throws
	 * UnsupportedOperationException.
	 */
	private List<TipoAcaoFinanceiro> listaAcaoPermitida = new ArrayList<>();
	/**
	 * Token and expiry cached by autenticar and read by obterTokenAutenticacao. A null expiry
	 * counts as already expired, so a service that returns no validity forces a new login on every
	 * configured request.
	 */
	private String tokenAutenticacao;
	private LocalDateTime validadeTokenAutenticacao;
	/**
	 * Shared by every UniRest this class creates, including the authentication request.
	 */
	private final TransmissorUniRest transmissor;
	
	/**
	 * Batch size for enviarDocumentos and enviarLancamentosContaCorrente. reenviarVendas
	 * partitions with its own literal 1_000, so changing this constant leaves the resend path at
	 * 1000.
	 */
	private static final int QUANTIDADE_DOCUMENTOS_ENVIO = 1000;

	/**
	 * Makes no network call. Authentication is deferred until the first configuraChamadaRest.
	 * Configuration is loaded before the action list, and neither step depends on the other.
	 */
	public ConciliacaoRecebimentoConciflex(final Sessao sessao, final TransmissorUniRest transmissor) {
		this.transmissor = transmissor;
		this.carregaConfiguracoes(sessao);
		this.carregaAcoesPermitidas();
	}

	/**
	 * Fills the list only when it is still empty. It is called once, from the constructor, so in
	 * practice it always assigns the four card, digital wallet and PIX actions.
	 */
	private void carregaAcoesPermitidas() {
		if (Util.listNullOrEmpty(this.listaAcaoPermitida)) {
			this.listaAcaoPermitida = Arrays.asList(
					TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO,
					TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO,
					TipoAcaoFinanceiro.CARTEIRA_DIGITAL,
					TipoAcaoFinanceiro.PIX
				);
		}
	}

	/**
	 * Guarded by the null check, so a later call would not replace a configuration that is already
	 * loaded.
	 */
	private void carregaConfiguracoes(final Sessao sessao) {
		if (this.configuracao == null) {
			this.configuracao = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
		}
	}

	/**
	 * Returns a fresh result object on every call. The fetch methods reuse that object as the
	 * accumulator that page responses are added to, so it is not a shared singleton.
	 */
	private ConciflexRetorno validaConfiguracao() {
		final ConciflexRetorno retorno = new ConciflexRetorno();
		if (this.configuracao == null) {
			retorno.setMensagem(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			retorno.setSucesso(false);
		} else {
			retorno.setSucesso(true);
		}
		return retorno;
	}

	/**
	 * The RN may widen or clamp the requested dates from the configuration. Index 0 of the
	 * returned array is the start and index 1 is the end, and paging always starts at page 1.
	 */
	private ConciflexRetorno buscarVendasResponse(final LocalDate dataInicio, final LocalDate dataFim) throws UnicoMensagemUsuarioException {
		final ConciflexRetorno retorno = this.validaConfiguracao();
		if (retorno.isSucesso()) {
			final LocalDate[] periodo = ConciliacaoRecebimentoRN.getInstance().resolverPeriodoVendas(
					this.configuracao,
					dataInicio,
					dataFim);
			buscarDadosVendasPaginadas(retorno, periodo[0], periodo[1], 1);
		}
		return retorno;
	}

	/**
	 * Fetches one page with up to 30 attempts, then recurses for the next page before this loop
	 * ends. Pages therefore land in the accumulator in ascending order, and the recursion depth
	 * equals the page count. Example: three pages give three nested calls, each appending one
	 * response.
	 */
	private void buscarDadosVendasPaginadas(final ConciflexRetorno retorno, final LocalDate dataInicio, final LocalDate dataFim, final int pagina) throws UnicoMensagemUsuarioException {
		final String url = this.getUrlCompleta(dataInicio, dataFim, ServicoConciflex.BUSCAR_VENDAS, pagina);
		final UniRest<VendaConciflexResponse> rest = new UniRest<>(VendaConciflexResponse.class, url, this.transmissor);
		// Builds the authorization header here, which may log in first. The token is set once per
		// page request object and is not refreshed between retries of that page.
		this.configuraChamadaRest(rest, TomadorIPM.IiIIiiiiiiIiiI("") + pagina);
		boolean processado = false;
		int tentativas = 0;
		while (!processado) {
			tentativas++;
			// The check runs before each attempt, so the 31st pass throws and at most 30 requests
			// are made for a page.
			if (tentativas > 30) {
				throw new UnicoMensagemUsuarioException(
						CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
						TomadorIPM.IiIIiiiiiiIiiI("") 
								+ pagina 
								+ CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
			try {
				final long inicioTransacao = System.currentTimeMillis();
				final VendaConciflexResponse response = rest.get();
				// garante ao menos 1,1 s entre requisições
				final long tempoEspera = 1_100 - (System.currentTimeMillis() - inicioTransacao);
				if (tempoEspera > 0) {
					Util.espera(tempoEspera);
				}				
				// A non-null reply with a status other than 200 is retried at once, with only the
				// 1.1 s pacing and no 5 s pause. A reply without a response code throws
				// NullPointerException here and falls into the catch below.
				processado = response != null 
						&& response.getResponseCode().getCode() == 200;
				
				if (processado) {
					retorno.getVendasConciflexResponse().add(response);
					// Continues only while the current page is below the reported total. Page 3 of
					// 3 stops, and a total of 0 stops after the first page.
					if (response.getPaginaAtual() < response.getTotalPaginas()) {
						buscarDadosVendasPaginadas(retorno, dataInicio, dataFim, pagina + 1);
					}
				}
			} catch (final Throwable e) {
				processado = false;
				Util.espera(5_000);
			} 
		}
	}

	/**
	 * Same flow as buscarVendasResponse, but the period comes from the RN's payment rule, which
	 * can differ from the sales period.
	 */
	private ConciflexRetorno buscarPagamentosResponse(final LocalDate dataInicio, final LocalDate dataFim) throws UnicoMensagemUsuarioException {
		final ConciflexRetorno retorno = this.validaConfiguracao();
		if (retorno.isSucesso()) {
			final LocalDate[] periodo = ConciliacaoRecebimentoRN.getInstance().resolverPeriodoPagamentos(
					this.configuracao,
					dataInicio,
					dataFim);
			this.buscarDadosPagamentosPaginadas(retorno, periodo[0], periodo[1], 1);
		}
		return retorno;
	}

	/**
	 * Mirrors buscarDadosVendasPaginadas for the payments endpoint. It has the same 30-attempt
	 * limit, the same 1.1 s pacing, the same 5 s pause after exceptions and the same recursive
	 * paging into getPagamentoConciflexResponse.
	 */
	private void buscarDadosPagamentosPaginadas(final ConciflexRetorno retorno, final LocalDate dataInicio, final LocalDate dataFim, final int pagina) throws UnicoMensagemUsuarioException {
		final String url = this.getUrlCompleta(dataInicio, dataFim, ServicoConciflex.BUSCAR_PAGAMENTOS, pagina);
		final UniRest<PagamentoConciflexResponse> rest = new UniRest<>(PagamentoConciflexResponse.class, url, this.transmissor);
		this.configuraChamadaRest(rest, TomadorIPM.IiIIiiiiiiIiiI("") + pagina);
		boolean processado = false;
		int tentativas = 0;
		while (!processado) {
			tentativas++;
			if (tentativas > 30) {
				throw new UnicoMensagemUsuarioException(
						CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
						TomadorIPM.IiIIiiiiiiIiiI("")
								+ pagina 
								+ CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
			try {
				final long tempoInicial = System.currentTimeMillis();
				final PagamentoConciflexResponse response = rest.get();
				// garante ao menos 1,1 s entre requisições
				final long tempoEspera    = 1_100 - (System.currentTimeMillis() - tempoInicial);
				if (tempoEspera > 0) {
					Util.espera(tempoEspera);
				}
				processado = response != null
						&& response.getResponseCode().getCode() == 200;
				
				if (processado) {								
					retorno.getPagamentoConciflexResponse().add(response);
					if (response.getPaginaAtual() < response.getTotalPaginas()) {
						this.buscarDadosPagamentosPaginadas(retorno, dataInicio, dataFim, pagina + 1);
					}
				}
			} catch (final Throwable e) {
				processado = false;
				Util.espera(5_000);
			} 
		}
	}

	/**
	 * Returns the internal fixed-size list itself, not a copy.
	 */
	@Override
	public List<TipoAcaoFinanceiro> getAcoesPermitidas() {
		return this.listaAcaoPermitida;
	}

	@Override
	public ConciliacaoRecebimentoRetorno excluirVendasSistema(final List<String> idVendas) throws UnicoMensagemUsuarioException {
		final ConciliacaoRecebimentoRetorno retorno = new ConciliacaoRecebimentoRetorno();
		final ConciflexRetorno retornoValidacao = this.validaConfiguracao();
		if (!retornoValidacao.isSucesso()) {
			retorno.setSucesso(false);
			retorno.setMensagem(retornoValidacao.getMensagem());
		} else {
			final UniRest<ExclusaoVendaResponse> rest = new UniRest<>(
					ExclusaoVendaResponse.class, 
					ServicoConciflex.ENVIAR_VENDAS.getUrl(), 
					transmissor);
			this.configuraChamadaRest(rest, TomadorIPM.IiIIiiiiiiIiiI(""));
			final ExclusaoVendaResponse response = rest.delete(new ExclusaoVendaRequest(idVendas));
			// Success needs both a reply and status 200. The server's message is preferred in both
			// branches, with a fixed text as the fallback.
			if (response != null
					&& response.getResponseCode().getCode() == 200) {
					retorno.setSucesso(true);
					retorno.setMensagem(
							!Util.stringNullOrEmpty(response.getMensagem())
									? response.getMensagem()
									: CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			} else {
				retorno.setSucesso(false);
				retorno.setMensagem(
						response != null 
								&& !Util.stringNullOrEmpty(response.getMensagem()) 
									? response.getMensagem() 
									: TomadorIPM.IiIIiiiiiiIiiI(""));
			}
		}
		return retorno;
	}

	@Override
	public ConciliacaoRecebimentoRetorno reenviarVendas(final List<FinanceiroDado> documentos, final List<ContaCorrenteLancamento> lancamentos) throws UnicoMensagemUsuarioException {
		final ConciliacaoRecebimentoRetorno retorno = new ConciliacaoRecebimentoRetorno();
		final ConciflexRetorno retornoValidacao = this.validaConfiguracao();
		if (!retornoValidacao.isSucesso()) {
			retorno.setSucesso(false);
			retorno.setMensagem(retornoValidacao.getMensagem());
		} else {
			final List<VendaSistemaConciflex> vendas = new ArrayList<>();
			if (!Util.listNullOrEmpty(documentos)) {
				vendas.addAll(this.gerarVendasSistemaPorDocumentos(documentos));
			}
			if (!Util.listNullOrEmpty(lancamentos)) {
				vendas.addAll(this.gerarVendasSistemaPorLancamentoContaCorrente(lancamentos));
			}
			vendas.forEach(venda -> venda.setStatus(""));
			// Both inputs empty, or both producing no payloads, fails without any request.
			if (Util.listNullOrEmpty(vendas)) {
				retorno.setSucesso(false);
				retorno.setMensagem(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			} else {
				final UniRest<VendaSistemaResponse> rest = new UniRest<>(VendaSistemaResponse.class, ServicoConciflex.ENVIAR_VENDAS.getUrl(), transmissor);
				this.configuraChamadaRest(rest, TomadorIPM.IiIIiiiiiiIiiI(""));
				boolean todasAceitas = true;
				final StringBuilder mensagem = new StringBuilder();
				// A failed batch does not stop later ones. Example: 2500 payloads are posted as
				// 1000, 1000 and 500, and a failure in the first still lets the other two go out,
				// while the overall result becomes false.
				for (final List<VendaSistemaConciflex> lote : Lists.partition(vendas, 1_000)) {
					final ConciflexRetorno retornoLote = new ConciflexRetorno();
					final VendaSistemaResponse response = rest.post(lote);
					this.avaliarRetornoEnvio(response, retornoLote, lote.size());
					todasAceitas = todasAceitas && retornoLote.isSucesso();
					// Batch messages are joined with spaces. The trim drops the trailing space,
					// and a fully blank result falls back to the success or failure text below.
					mensagem.append(retornoLote.getMensagem()).append(" ");
				}
				retorno.setSucesso(todasAceitas);
				retorno.setMensagem(
						!Util.stringNullOrEmpty(mensagem.toString().trim())
								? mensagem.toString().trim()
								: (todasAceitas
										? CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
										: TomadorIPM.IiIIiiiiiiIiiI("")));
			}
		}
		return retorno;
	}

	@Override
	public ConciliacaoRecebimentoRetorno enviarVendas(final Sessao sessao, final List<FinanceiroDado> documentos, final List<ContaCorrenteLancamento> lancamentos) throws UnicoMensagemUsuarioException {
		final ConciliacaoRecebimentoRetorno retorno = new ConciliacaoRecebimentoRetorno();
		final ConciflexRetorno retornoValidacao = this.validaConfiguracao();
		if (!retornoValidacao.isSucesso()) {
			retorno.setSucesso(false);
			retorno.setMensagem(retornoValidacao.getMensagem());
		} else {
			final StringBuilder mensagem = new StringBuilder();
			boolean sucessoDocumento = true;
			if (!Util.listNullOrEmpty(documentos)) {
				sucessoDocumento = this.acumularRetornoEnvio(this.enviarDocumentos(sessao, documentos), mensagem);
			}
			boolean sucessoLancamento = true;
			if (!Util.listNullOrEmpty(lancamentos)) {
				sucessoLancamento = this.acumularRetornoEnvio(this.enviarLancamentosContaCorrente(sessao, lancamentos), mensagem);
			}
			retorno.setMensagem(mensagem.toString());
			retorno.setSucesso(sucessoDocumento && sucessoLancamento);
		}
		return retorno;
	}

	@Override
	public void validarAdministradorasBandeiras(
			final Sessao sessao,
			final List<AdministradoraCartao> administradoras,
			final List<BandeiraCartao> bandeiras,
			final List<ContaCorrente> contas) throws UnicoMensagemUsuarioException {
		List<ContaCorrente> listaErroConta = null;
		if (!Util.listNullOrEmpty(contas)) {
			// An account is incomplete when it has no acquirer entity id, where null or zero both
			// count as missing.
			listaErroConta = contas.stream()
					.filter(conta -> Util.longNullOuZero(conta.getIdEntidadeAdquirente()))
					.collect(Collectors.toList());
		}
		List<AdministradoraCartao> listaErroAdministradora = null;
		if (!Util.listNullOrEmpty(administradoras)) {
			listaErroAdministradora = administradoras.stream()
					.filter(administradora -> Util.longNullOuZero(administradora.getIdEntidade()))
					.collect(Collectors.toList());
		}
		List<BandeiraCartao> listaErroBandeira = null;
		if (!Util.listNullOrEmpty(bandeiras)) {
			listaErroBandeira = bandeiras.stream()
					.filter(bandeira -> {
						// A brand needs a conciliator brand id, a payment-form id and a
						// product-type id. The payment-form id is checked only for null, so a zero
						// there passes while zero in either of the other two fails.
						if (Util.longNullOuZero(bandeira.getIdBandeiraConciliadora())
								|| bandeira.getIdFormaPagamentoConciflex() == null
								|| Util.longNullOuZero(bandeira.getIdTipoProdutoConciflex())) {
							return true;
						} else {
							return false;
						}
					})
					.collect(Collectors.toList());
		}
		if (!Util.listNullOrEmpty(listaErroAdministradora)
				|| !Util.listNullOrEmpty(listaErroBandeira)
				|| !Util.listNullOrEmpty(listaErroConta)) {

			final StringBuilder mensagem = new StringBuilder();
			if (!Util.listNullOrEmpty(listaErroAdministradora)) {
				mensagem.append(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				for (final AdministradoraCartao admin : listaErroAdministradora) {
					// Each entry is preceded by a separator that depends on UnicoSistema.isWeb():
					// a fixed string in the web client and the platform line separator otherwise.
					mensagem.append(
							UnicoSistema.isWeb()
									? TomadorIPM.IiIIiiiiiiIiiI("")
									: Util.lineSeparator);
					// Appends the object's toString, so what identifies each record in the message
					// depends on that type's toString.
					mensagem.append(admin);
				}
			}
			if (!Util.listNullOrEmpty(listaErroBandeira)) {
				// A blank-line separator is added only when an earlier section already wrote
				// something, so the first non-empty section starts without one.
				if (mensagem.length() > 0) {
					mensagem.append(
							UnicoSistema.isWeb()
									? CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
									: Util.lineSeparator + Util.lineSeparator);
				}
				mensagem.append(TomadorIPM.IiIIiiiiiiIiiI(""));
				for (final BandeiraCartao bandeira : listaErroBandeira) {
					mensagem.append(
							UnicoSistema.isWeb()
									? CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
									: Util.lineSeparator);
					mensagem.append(bandeira);
				}
			}
			if (!Util.listNullOrEmpty(listaErroConta)) {
				if (mensagem.length() > 0) {
					mensagem.append(
							UnicoSistema.isWeb()
									? TomadorIPM.IiIIiiiiiiIiiI("")
									: Util.lineSeparator + Util.lineSeparator);
				}
				mensagem.append(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				for (final ContaCorrente conta : listaErroConta) {
					mensagem.append(
							UnicoSistema.isWeb()
									? TomadorIPM.IiIIiiiiiiIiiI("")
									: Util.lineSeparator);
					mensagem.append(conta);
				}
			}
			throw new UnicoMensagemUsuarioException(
					CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
					TomadorIPM.IiIIiiiiiiIiiI(""),
					mensagem.toString());
		}
	}

	/** Métodos que fornecem os recursos para enviar vendas e lançamentos de conta corrente para a Conciliadora */

	/** Envia lista de documentos financeiros para a conciliadora. caso a lista de documentos seja maior que
	 * {@link ConciliacaoRecebimentoConciflex#QUANTIDADE_DOCUMENTOS_ENVIO} deve ser quebrada em parcelas e
	 * cada parcela será enviada para a conciliadora, ao finalizar, a function irá fornecer o resultado 
	 * agrupado de todos os envios. */
	@SneakyThrows
	private List<ConciflexRetorno> enviarDocumentos(final Sessao sessao, final List<FinanceiroDado> documentos) throws UnicoMensagemUsuarioException {
		// Checked exceptions raised inside and not declared pass to the caller unwrapped because
		// of @SneakyThrows. Returns one result per batch, or a single configuration failure, and
		// enviarVendas folds these through acumularRetornoEnvio.
		final List<ConciflexRetorno> resultado = new ArrayList<>();
		final ConciflexRetorno retorno = this.validaConfiguracao();
		if (!retorno.isSucesso()) {
			resultado.add(retorno);
		} else {
			// One request object serves every batch and every bisection retry, so all of them use
			// the authorization header set here.
			final UniRest<VendaSistemaResponse> rest = new UniRest<>(VendaSistemaResponse.class, ServicoConciflex.ENVIAR_VENDAS.getUrl(), this.transmissor);
			this.configuraChamadaRest(rest, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			// Example: 2300 documents give batches of 1000, 1000 and 300, and the result list gets
			// three entries.
			for (final List<FinanceiroDado> lote : Lists.partition(documentos, QUANTIDADE_DOCUMENTOS_ENVIO)) {
				final List<VendaSistemaConciflex> vendas = this.gerarVendasSistemaPorDocumentos(lote);
				final List<String> recusadas = new ArrayList<>();
				// Returns the accepted payloads and fills recusadas with the rejected
				// identifications. Both are used below to build the batch summary.
				final List<VendaSistemaConciflex> aceitas = this.enviarLoteIsolandoRecusadas(
						rest, vendas, recusadas, 
						TomadorIPM.IiIIiiiiiiIiiI(""));
				if (!Util.listNullOrEmpty(aceitas)) {
					// Document ids are read back from the digits of each idErp, which
					// gerarVendasSistemaPorDocumentos builds as a prefix followed by the document
					// id.
					final List<Long> idsDocumentos = this.extrairIdsErp(aceitas);
					// Only documents of this batch whose id was accepted get a record. The entry
					// list is passed as null because this path handles documents only.
					this.gravarConciliacaoRecebimentoEnvio(
							sessao, 
							aceitas, 
							lote.stream().filter(documento -> idsDocumentos.contains(documento.getId())).collect(Collectors.toList()), 
							null);
					// One native update per batch covers every accepted id by joining them into
					// the statement text together with a timestamp value. try-with-resources
					// closes the statement even when the update throws.
					try (final SqlNativo nativo = new SqlNativo(
							CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + 
								DataHoraFactory.getValorMillisParaSqlNativo() + 
							TomadorIPM.IiIIiiiiiiIiiI("") +
							Util.list2String(idsDocumentos, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) + 
							TomadorIPM.IiIIiiiiiiIiiI(""))) {
						nativo.executaUpdate();
					}
				}
				// Compares the number of payloads generated for the batch with the number
				// accepted, and turns the rejections into the batch message.
				resultado.add(this.montarRetornoEnvio(vendas.size(), aceitas.size(), recusadas));
			}
		}
		return resultado;
	}

	/** Efetua a conversão de um objeto Json com dados de venda vindos da Conciliadora em um objeto utilizado 
	 * no ERP para exibição na conciliação */
	@Override
	public RetornoVendaConciliadora converterVendaDeJson(final JsonWrapped item) {
		// A null wrapper gives null. Otherwise the wrapper's toString is parsed as a remote sale,
		// so that string must be the item's JSON.
		if (item == null) {
			return null;
		}
		return this.converterVenda(
				(VendaConciflex) JSONUtil.getObject(
						item.toString(), 
						VendaConciflex.class));
	}

	/** Efetua a conversão de um objeto Json com dados de pagamento vindos da Conciliadora em um objeto utilizado 
	 * no ERP para exibição na conciliação */
	@Override
	public RetornoPagamentoConciliadora converterPagamentoDeJson(final JsonWrapped item) {
		// Same as converterVendaDeJson, but parses a remote payment record.
		if (item == null) {
			return null;
		}
		return this.converterPagamento(
				(PagamentoConciflex) JSONUtil.getObject(
						item.toString(), 
						PagamentoConciflex.class));			
	}

	/** Envia uma lista de lançamentos de conta corrente quebrando em lotes de enviados para a conciliadora como definidos na 
	 * constante{@link ConciliacaoRecebimentoConciflex#QUANTIDADE_DOCUMENTOS_ENVIO}. Ao final, a function irá consolidar todos os
	 * envios em único objeto para analise. */
	@SneakyThrows
	private List<ConciflexRetorno> enviarLancamentosContaCorrente(final Sessao sessao, final List<ContaCorrenteLancamento> lancamentos) throws UnicoMensagemUsuarioException {
		// Same batching, bisection and recording flow as enviarDocumentos, applied to
		// current-account entries. It differs in how sources are marked as sent.
		final List<ConciflexRetorno> resultado = new ArrayList<>();
		final ConciflexRetorno retorno = this.validaConfiguracao();
		if (!retorno.isSucesso()) {
			resultado.add(retorno);
		} else {
			final UniRest<VendaSistemaResponse> rest = new UniRest<>(VendaSistemaResponse.class, ServicoConciflex.ENVIAR_VENDAS.getUrl(), this.transmissor);
			this.configuraChamadaRest(rest, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			for (final List<ContaCorrenteLancamento> lote : Lists.partition(lancamentos, QUANTIDADE_DOCUMENTOS_ENVIO)) {				
				final List<VendaSistemaConciflex> vendas = this.gerarVendasSistemaPorLancamentoContaCorrente(lote);
				final List<String> recusadas = new ArrayList<>();
				final List<VendaSistemaConciflex> aceitas = this.enviarLoteIsolandoRecusadas(
						rest,
						vendas,
						recusadas,
						TomadorIPM.IiIIiiiiiiIiiI(""));
				if (!Util.listNullOrEmpty(aceitas)) {
					final List<Long> idsLancamentos = this.extrairIdsErp(aceitas);
					// Entries are matched back by the numeric id taken from each accepted idErp,
					// so rejected entries are neither recorded nor flagged.
					final List<ContaCorrenteLancamento> lancamentosAceitos = lote.stream()
							.filter(lancamento -> idsLancamentos.contains(lancamento.getId()))
							.collect(Collectors.toList());
					this.gravarConciliacaoRecebimentoEnvio(
							sessao, 
							aceitas, 
							null, 
							lancamentosAceitos);
					// Each accepted entry gets its own single-row UUpdate that sets one column to
					// SIM. This is one statement per entry, unlike the single bulk statement for
					// documents.
					for (final ContaCorrenteLancamento lancamento : lancamentosAceitos) {
						final UUpdate update = new UUpdate(
								CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
								ContaCorrenteLancamento.class, 
								lancamento.getId(), 
								new ColunaUPD[] {
										new ColunaUPD(
												TomadorIPM.IiIIiiiiiiIiiI(""), 
												EnumSimNao.SIM.getId()) });
						try (final Sql sql = new Sql(update)) {
							sql.executaUpdate();
						}
					}
				}
				resultado.add(this.montarRetornoEnvio(vendas.size(), aceitas.size(), recusadas));
			}
		}
		return resultado;
	}
	
	/**
	 * The generic enum is cast to ServicoConciflex, so passing any other enum type throws
	 * ClassCastException. Each branch does one GET of a list, copies the items into local entities
	 * by reflection, and reports failure with a message when the list is null or empty.
	 */
	private <E extends Enum<E>> ConciliacaoRecebimentoRetorno buscaGeral(final E servico) throws UnicoMensagemUsuarioException {
		final ConciliacaoRecebimentoRetorno retorno = new ConciliacaoRecebimentoRetorno();
		final ConciflexRetorno retornoServico = new ConciflexRetorno();
		switch ((ServicoConciflex) servico) {
			case BUSCAR_BANDEIRAS:
				final UniRest<BandeiraResponse> restBandeira = new UniRest<>(
						BandeiraResponse.class,
						ServicoConciflex.BUSCAR_BANDEIRAS.getUrl(),
						transmissor);
				this.configuraChamadaRest(restBandeira, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				final List<BandeiraResponse> bandeirasResponse = restBandeira.getList();
				if (!Util.listNullOrEmpty(bandeirasResponse)) {
					final List<BandeiraConciflex> bandeiras = new ArrayList<>();
					bandeirasResponse.forEach(bandeira -> {
						// converterObjeto yields null when a response field has no same-named
						// field in the target, and such brands are dropped. The conversion then
						// runs a second time to produce the object that is added.
						final BandeiraConciflex bandeiraConvertida = this.converterObjeto(bandeira, BandeiraConciflex.class);
						if (bandeiraConvertida != null) {
							bandeiras.add(this.converterObjeto(bandeira, BandeiraConciflex.class));
						}
					});
					retornoServico.setBandeiras(bandeiras);
					retornoServico.setSucesso(true);
				} else {
					retornoServico.setMensagem(TomadorIPM.IiIIiiiiiiIiiI(""));
					retornoServico.setSucesso(false);
				}
				break;
			case BUSCAR_OPERADORAS:
				final UniRest<OperadoraResponse> restOperadora = new UniRest<>(
						OperadoraResponse.class,
						ServicoConciflex.BUSCAR_OPERADORAS.getUrl(),
						transmissor);
				this.configuraChamadaRest(restOperadora, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				final List<OperadoraResponse> operadorasResponse = restOperadora.getList();
				if (!Util.listNullOrEmpty(operadorasResponse)) {
					final List<OperadoraConciflex> operadoras = new ArrayList<>();
					operadorasResponse.forEach(operadora -> {
						operadoras.add(this.converterObjeto(operadora, OperadoraConciflex.class));
					});
					retornoServico.setOperadoras(operadoras);
					retornoServico.setSucesso(true);
				} else {
					retornoServico.setMensagem(TomadorIPM.IiIIiiiiiiIiiI(""));
					retornoServico.setSucesso(false);
				}
				break;
			case BUSCAR_PRODUTOS:
				final UniRest<ProdutoCociflexResponse> restProduto = new UniRest<>(
						ProdutoCociflexResponse.class, 
						ServicoConciflex.BUSCAR_PRODUTOS.getUrl(), 
						transmissor);
				this.configuraChamadaRest(restProduto, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				final List<ProdutoCociflexResponse> produtosResponse = restProduto.getList();
				if (!Util.listNullOrEmpty(produtosResponse)) {
					final List<ProdutoConciflex> produtos = new ArrayList<>();
					produtosResponse.forEach(produto -> {
						produtos.add(this.converterObjeto(produto, ProdutoConciflex.class));
					});
					retornoServico.setProdutos(produtos);
					retornoServico.setSucesso(true);
				} else {
					retornoServico.setMensagem(TomadorIPM.IiIIiiiiiiIiiI(""));
					retornoServico.setSucesso(false);
				}
				break;
			// Any other service constant gets a failure result without a request.
			default:
				retornoServico.setMensagem(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				retornoServico.setSucesso(false);
				break;
			}
		// The inner result is wrapped so callers read brands, operators or products through
		// getConciflexRetorno().
		retorno.setConciflexRetorno(retornoServico);
		return retorno;
	}

	@Override
	public Conciliadora getConciliadora() {
		return Conciliadora.CONCIFLEX;
	}

	@Override
	public boolean suportaEnvio() {
		return true;
	}

	/**
	 * Copies each field declared on the source's own class, not on its superclasses, into the
	 * same-named field of a new target built with its no-argument constructor. Example: a source
	 * with id and nome copies into a target that has both, and gives null if the target lacks
	 * nome. A same-named field of an incompatible type makes Field.set throw
	 * IllegalArgumentException, which is not caught here.
	 */
	public <T, R> R converterObjeto(final T entradaObjeto, final Class<R> tipoRetorno) {
		if (entradaObjeto == null) {
			return null;
		}

		try {
			final R retorno = tipoRetorno.getDeclaredConstructor().newInstance();
			final Field[] atributos = entradaObjeto.getClass().getDeclaredFields();
			for (final Field atributo : atributos) {
				atributo.setAccessible(true);
				try {
					final Field fieldDestino = tipoRetorno.getDeclaredField(atributo.getName());
					fieldDestino.setAccessible(true);
					fieldDestino.set(retorno, atributo.get(entradaObjeto));
				} catch (final NoSuchFieldException nse) {
					return null;
				}
			}
			return retorno;
		} catch (final InvocationTargetException | InstantiationException | IllegalAccessException
				| NoSuchMethodException e) {
			return null;
		}
	}

	@Override
	public List<RetornoVendaConciliadora> buscarVendas(final LocalDate dataInicio, final LocalDate dataFim) throws UnicoMensagemUsuarioException {
		final List<RetornoVendaConciliadora> vendas = new ArrayList<>();
		final ConciflexRetorno retorno = this.buscarVendasResponse(dataInicio, dataFim);
		if (retorno.isSucesso()) {
			for (final VendaConciflexResponse resposta : retorno.getVendasConciflexResponse()) {
				resposta.getVendas()
						.forEach(venda -> vendas.add(this.converterVenda(venda)));
			}
		}
		return vendas;
	}

	@Override
	public List<RetornoPagamentoConciliadora> buscarPagamentos(final LocalDate dataInicio, final LocalDate dataFim) throws UnicoMensagemUsuarioException {
		final List<RetornoPagamentoConciliadora> pagamentos = new ArrayList<>();
		final ConciflexRetorno retorno = this.buscarPagamentosResponse(dataInicio, dataFim);
		if (retorno.isSucesso()) {
			for (final PagamentoConciflexResponse resposta : retorno.getPagamentoConciflexResponse()) {
				resposta.getPagamentos()
						.forEach(pagamento -> pagamentos.add(this.converterPagamento(pagamento)));
			}
		}
		return pagamentos;
	}

	private RetornoVendaConciliadora converterVenda(final VendaConciflex entrada) {
		final RetornoVendaConciliadora venda = new RetornoVendaConciliadora();
		// The remote id is narrowed through longValue. A missing id leaves the ERP-side id null.
		venda.setIdRecebimentoConciliadora(
				entrada.getId() != null 
					? Long.valueOf(entrada.getId().longValue()) 
					: null);
		venda.setIdErp(entrada.getIdErp());
		venda.setDataVenda(DataHoraFactory.string2LocalDate(entrada.getDataVenda(), ""));
		venda.setDataPrevisao(DataHoraFactory.string2LocalDate(entrada.getDataPrevisao(), ""));
		venda.setDataCancelamento(DataHoraFactory.string2LocalDate(entrada.getDataCancelamento(), ""));
		// A code of zero is treated like absence, so no operator or brand id is set for it.
		if (!Util.intNullOuZero(entrada.getCodigoAdquirente())) {
			venda.setIdOperadora((long) entrada.getCodigoAdquirente().intValue());
		}
		if (!Util.intNullOuZero(entrada.getCodigoBandeira())) {
			venda.setIdBandeira((long) entrada.getCodigoBandeira().intValue());
		}
		venda.setCodigoFormaPagamento(entrada.getCodigoFormaPagamento());
		venda.setCodigoMeioCaptura(entrada.getCodigoMeioCaptura());
		venda.setNsu(entrada.getNsu());
		venda.setAutorizacao(entrada.getAutorizacao());
		venda.setValorBruto(entrada.getValorBruto());
		venda.setTaxaPercentual(entrada.getTaxaPercentual());
		venda.setValorTaxa(entrada.getValorTaxa());
		venda.setTarifaTransacao(entrada.getTarifaTransacao());
		venda.setValorLiquido(entrada.getValorLiquido());
		venda.setParcela(entrada.getParcela());
		venda.setTotalParcelas(entrada.getTotalParcelas());
		venda.setObservacoes(
				this.montarObservacoes(
						entrada.getObservacoes(),
						entrada.getJustificativa(),
						entrada.getDivergencia()));
		// A missing or zero status code defaults to ABERTO. Any other code is looked up by id
		// through EnumUtils.
		StatusFinanceiroConciliacao status = StatusFinanceiroConciliacao.ABERTO;
		if (!Util.intNullOuZero(entrada.getCodigoStatusFinanceiro())) {
			status = EnumUtils.getPorId(StatusFinanceiroConciliacao.class, entrada.getCodigoStatusFinanceiro());
		}
		venda.setStatusFinanceiro(status);
		// The bank code is turned into a string, with an empty string when the remote value is
		// null.
		venda.setCodigoBanco(entrada.getCodigoBanco() != null ? entrada.getCodigoBanco().toString() : "");
		venda.setAgencia(entrada.getAgencia());
		venda.setConta(entrada.getConta());
		// Keeps a JSON serialization of the whole remote record alongside the mapped fields.
		venda.setJsonOriginal(JSONUtil.objectToJson(entrada));
		return venda;
	}

	private RetornoPagamentoConciliadora converterPagamento(final PagamentoConciflex entrada) {
		final RetornoPagamentoConciliadora pagamento = new RetornoPagamentoConciliadora();
		pagamento.setIdRecebimentoConciliadora(entrada.getIdRecebimentoConciliadora());
		pagamento.setId(entrada.getId());
		pagamento.setIdVendaErp(entrada.getIdVendaErp());
		// equals is called on the constant's code, so a null entry code gives false instead of an
		// exception.
		pagamento.setAjusteDebito(TipoLancamentoConciflex.AJUSTE_DEBITO.getCodigo().equals(entrada.getCodigoTipoLancamento()));
		pagamento.setDataVenda(DataHoraFactory.string2LocalDate(entrada.getDataVenda(), ""));
		pagamento.setDataPrevisao(DataHoraFactory.string2LocalDate(entrada.getDataPrevisao(), ""));
		pagamento.setDataCancelamento(DataHoraFactory.string2LocalDate(entrada.getDataCancelamento(), ""));
		pagamento.setDataPagamento(DataHoraFactory.string2LocalDate(entrada.getDataPagamento(), ""));
		if (!Util.intNullOuZero(entrada.getCodigoAdquirente())) {
			pagamento.setIdOperadora((long) entrada.getCodigoAdquirente().intValue());
		}
		if (!Util.intNullOuZero(entrada.getCodigoBandeira())) {
			pagamento.setIdBandeira((long) entrada.getCodigoBandeira().intValue());
		}
		pagamento.setCodigoFormaPagamento(entrada.getCodigoFormaPagamento());
		pagamento.setCodigoMeioCaptura(entrada.getCodigoMeioCaptura());
		pagamento.setNsu(entrada.getNsu());
		pagamento.setAutorizacao(entrada.getAutorizacao());
		pagamento.setValorBruto(entrada.getValorBruto());
		pagamento.setTaxaPercentual(entrada.getTaxaPercentual());
		pagamento.setValorTaxa(entrada.getValorTaxa());
		pagamento.setTarifaTransacao(entrada.getTarifaTransacao());
		pagamento.setValorLiquido(entrada.getValorLiquido());
		// Payments also carry the anticipation rate and amount, which sales do not.
		pagamento.setTaxaPercentualAntecipacao(entrada.getTaxaPercentualAntecipacao());
		pagamento.setValorTaxaAntecipacao(entrada.getValorTaxaAntecipacao());
		pagamento.setParcela(entrada.getParcela());
		pagamento.setTotalParcelas(entrada.getTotalParcelas());
		pagamento.setObservacoes(this.montarObservacoesPagamento(entrada));
		pagamento.setCodigoBanco(entrada.getCodigoBanco() != null ? entrada.getCodigoBanco().toString() : "");
		pagamento.setAgencia(entrada.getAgencia());
		pagamento.setConta(entrada.getConta());
		pagamento.setJsonOriginal(JSONUtil.objectToJson(entrada));
		return pagamento;
	}

	/**
	 * Joins the non-empty texts with a fixed separator, skipping null and empty ones. Example:
	 * ("a", null, "b") gives a, separator, b. All empty inputs give an empty string.
	 */
	private String montarObservacoes(final String... textos) {
		final StringBuilder texto = new StringBuilder();
		String parcial;
		for (final String entrada : textos) {
			parcial = entrada;
			if (!Util.stringNullOrEmpty(parcial)) {
				if (texto.length() > 0) {
					texto.append(TomadorIPM.IiIIiiiiiiIiiI(""));
				}
				texto.append(parcial);
			}
		}
		return texto.toString();
	}

	/**
	 * Builds the text in order: entry type, then the adjustment description after a separator when
	 * something precedes it, then the classification between two fixed strings. The classification
	 * part is added even when nothing came before it.
	 */
	private String montarObservacoesPagamento(final PagamentoConciflex entrada) {
		final StringBuilder texto = new StringBuilder();
		if (!Util.stringNullOrEmpty(entrada.getTipoLancamento())) {
			texto.append(entrada.getTipoLancamento());
		}
		if (!Util.stringNullOrEmpty(entrada.getDescricaoAjuste())) {
			if (texto.length() > 0) {
				texto.append(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
			texto.append(entrada.getDescricaoAjuste());
		}
		if (!Util.stringNullOrEmpty(entrada.getClassificacaoAjuste())) {
			texto.append(TomadorIPM.IiIIiiiiiiIiiI(""));
			texto.append(entrada.getClassificacaoAjuste());
			texto.append(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		}
		return texto.toString();
	}

	private String obterTokenAutenticacao() throws UnicoMensagemUsuarioException {
		// Logs in again when there is no token, no expiry, or the current time is not before the
		// expiry. Example: with an expiry of 10:00, a call at exactly 10:00 logs in again.
		boolean autenticar = this.validadeTokenAutenticacao == null
				|| !DataHoraFactory.getDataHora().isBefore(this.validadeTokenAutenticacao);
		if (Util.stringNullOrEmpty(this.tokenAutenticacao) || autenticar) {
			this.autenticar();
		}
		return this.tokenAutenticacao;
	}

	/**
	 * Posts the user and password from configuracao, so the configuration must already be loaded.
	 * Any missing reply, non-200 status or empty token throws, and the server's message is
	 * appended after a space when present.
	 */
	private void autenticar() throws UnicoMensagemUsuarioException {
		final UniRest<AutenticacaoResponseConciflex> rest = new UniRest<>(
				AutenticacaoResponseConciflex.class, 
				ServicoConciflex.AUTENTICAR.getUrl(), 
				this.transmissor);
		// These status messages are registered only on this login request. Data requests get their
		// own set in configuraChamadaRest.
		rest.addResponseCode(200, TomadorIPM.IiIIiiiiiiIiiI(""));
		rest.addResponseCode(401, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		rest.addResponseCode(403, TomadorIPM.IiIIiiiiiiIiiI(""));
		rest.addResponseCode(500, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		final AutenticacaoResponseConciflex response = 
				rest.post(new AutenticacaoRequestConciflex(
						this.configuracao.getUsuario(), 
						this.configuracao.getSenha()));
		if (response == null
				|| response.getResponseCode().getCode() != 200
				|| Util.stringNullOrEmpty(response.getToken())) {
			throw new UnicoMensagemUsuarioException(
					TomadorIPM.IiIIiiiiiiIiiI(""), 
					CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") 
						+ (response != null && !Util.stringNullOrEmpty(response.getMensagem())
								? " " + response.getMensagem()
								: ""));
		}
		this.tokenAutenticacao = response.getToken();
		// The expiry is parsed from the reply's validity string. When the reply has none it
		// becomes null, which makes the next call log in again.
		this.validadeTokenAutenticacao = !Util.stringNullOrEmpty(response.getValidade())
				? DataHoraFactory.string2LocalDateTime(response.getValidade(), "")
				: null;
	}

	/**
	 * Must run on every new request object before it is used. It sets the authorization header
	 * from the cached token, logging in first if needed, and any login failure throws from here.
	 * It also registers per-status messages, where the 200 message is the caller's prefix followed
	 * by a fixed text.
	 */
	private void configuraChamadaRest(final UniRest<?> rest, final String valorBadrequest) throws UnicoMensagemUsuarioException {
		rest.setAuthorization(TomadorIPM.IiIIiiiiiiIiiI("") + this.obterTokenAutenticacao());
		rest.addResponseCode(200, valorBadrequest + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		rest.addResponseCode(400, TomadorIPM.IiIIiiiiiiIiiI(""));
		rest.addResponseCode(401, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		rest.addResponseCode(404, TomadorIPM.IiIIiiiiiiIiiI(""));
		rest.addResponseCode(500, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Every partial result appends a status-dependent prefix plus its message, or a default text
	 * when the message is empty, even after a failure. The return is true only if all succeeded,
	 * and an empty list gives true with nothing appended.
	 */
	private boolean acumularRetornoEnvio(final List<ConciflexRetorno> envios, final StringBuilder resultado) {
		boolean sucesso = true;
		for (final ConciflexRetorno parcial : envios) {
			sucesso = sucesso && parcial.isSucesso();
			final String mensagem = Util.stringNullOrEmpty(parcial.getMensagem())
					? parcial.isSucesso()
							? TomadorIPM.IiIIiiiiiiIiiI("")
							: CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
					: parcial.getMensagem();
			resultado.append(parcial.isSucesso()
					? TomadorIPM.IiIIiiiiiiIiiI("")
					: CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(mensagem);
		}
		return sucesso;
	}

	/**
	 * A missing reply or a non-200 status is a failure with a fixed message. Otherwise success
	 * depends on the reply confirming that all of quantidade items were processed, and the reply's
	 * detailed message is preferred over the defaults.
	 */
	private void avaliarRetornoEnvio(final VendaSistemaResponse response, final ConciflexRetorno retorno, final int quantidade) {
		if (response == null
				|| response.getResponseCode().getCode() != 200) {
			retorno.setSucesso(false);
			retorno.setMensagem(TomadorIPM.IiIIiiiiiiIiiI(""));
		} else {
			retorno.setSucesso(response.isTodasProcessadas(quantidade));
			final String mensagemDetalhada = response.getMensagemDetalhada();
			retorno.setMensagem(
					!Util.stringNullOrEmpty(mensagemDetalhada)
							? mensagemDetalhada
							: retorno.isSucesso()
									? CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
									: TomadorIPM.IiIIiiiiiiIiiI(""));
		}
	}

	private List<VendaSistemaConciflex> enviarLoteIsolandoRecusadas(
			final UniRest<VendaSistemaResponse> rest, 
			final List<VendaSistemaConciflex> vendas, 
			final List<String> recusadas, 
			final String mensagemErro) throws UnicoMensagemUsuarioException {

		// Posts the whole list first, retrying transport exceptions. recusadas is shared across
		// the whole recursion and collects every rejection for the caller.
		final VendaSistemaResponse response = this.postarComTentativas(rest, vendas, mensagemErro);
		final ConciflexRetorno retorno = new ConciflexRetorno();
		this.avaliarRetornoEnvio(response, retorno, vendas.size());

		// lote inteiro aceito → fim
		if (retorno.isSucesso()) {
			return vendas;
		}

		// resposta sem código 200 → não há o que dividir
		final boolean erroTransporte = response == null
				|| response.getResponseCode().getCode() != 200;

		// Worked example: 8 payloads with a bad one at index 5 fail as a whole. The halves [0-3]
		// pass and [4-7] fail, then [4,5] fails and [6,7] passes, then [4] passes and [5] is
		// rejected. That takes 7 posts, returns 7 accepted payloads in their original order and
		// leaves one rejection.
		if (erroTransporte || vendas.size() == 1) {
			// A single payload is identified by its idErp. A larger sub-batch rejected for a
			// transport error is identified by a fixed text that includes its size.
			final String identificacao = vendas.size() == 1
					? vendas.get(0).getIdErp()
					: CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + vendas.size() + TomadorIPM.IiIIiiiiiiIiiI("");
			recusadas.add(identificacao + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + retorno.getMensagem());
			// Returns a new mutable list so the caller's addAll on the other half keeps working.
			return new ArrayList<>();
		}

		// reparte ao meio e reprocessa cada metade recursivamente
		final int meio = vendas.size() / 2;
		final List<VendaSistemaConciflex> resultado = new ArrayList<>(
				this.enviarLoteIsolandoRecusadas(rest, vendas.subList(0, meio), recusadas, mensagemErro));
		resultado.addAll(
				this.enviarLoteIsolandoRecusadas(rest, vendas.subList(meio, vendas.size()), recusadas, mensagemErro));
		return resultado;
	}

	private VendaSistemaResponse postarComTentativas(
			final UniRest<VendaSistemaResponse> rest,
			final List<VendaSistemaConciflex> vendas,
			final String mensagemErro) throws UnicoMensagemUsuarioException {
		// Returns the first reply that does not throw, even if its status is not 200, and leaves
		// judging the status to avaliarRetornoEnvio. Each exception costs a 5 s pause, so 30
		// failures spend about 150 s waiting before the exception below.
		for (int contador = 1; contador <= 30; contador++) {
			try {
				return rest.post(vendas);
			} catch (final Throwable erro) {
				Util.espera(5_000);
			}
		}
		throw new UnicoMensagemUsuarioException(
				mensagemErro,
				TomadorIPM.IiIIiiiiiiIiiI(""));
	}

	private ConciflexRetorno montarRetornoEnvio(final int total, final int aceitas, final List<String> recusadas) {
		final ConciflexRetorno retorno = new ConciflexRetorno();
		// Success means nothing was rejected, regardless of how many payloads were accepted.
		retorno.setSucesso(Util.listNullOrEmpty(recusadas));

		if (retorno.isSucesso()) {
			retorno.setMensagem(aceitas + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			return retorno;
		}

		// Example: total 1000, 998 accepted and two rejections give a message with 998, 1000 and
		// both rejection texts joined by a fixed separator.
		retorno.setMensagem(aceitas + TomadorIPM.IiIIiiiiiiIiiI("") + total + 
				CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.list2String(recusadas, TomadorIPM.IiIIiiiiiiIiiI("")));
		return retorno;
	}

	private List<Long> extrairIdsErp(final List<VendaSistemaConciflex> vendas) {
		// Keeps only the digits of each idErp and parses them as a long. An idErp without digits
		// makes parseLong throw NumberFormatException.
		return vendas.stream()
				.map(venda -> Long.parseLong(Util.apenasNumeros(venda.getIdErp())))
				.collect(Collectors.toList());
	}

	private String getUrlCompleta(final LocalDate dataInicio, final LocalDate dataFim, final ServicoConciflex servico, final int pagina) throws UnicoMensagemUsuarioException {
		// Adds the start date, end date and page number as query parameters to the service's base
		// URL. A malformed base URL becomes a user exception that names the service description.
		try {
			return new URIBuilder(servico.getUrl())
					.setParameter(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicio, ""))
					.setParameter(TomadorIPM.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataFim, ""))
					.setParameter(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), String.valueOf(pagina))
					.build().toString();
		} catch (final URISyntaxException e) {
			throw new UnicoMensagemUsuarioException(
					TomadorIPM.IiIIiiiiiiIiiI(""), 
					CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") 
						+ servico.getDescricao());
		}
	}

	/**
	 * Gera objetos {@link VendaSistemaConciflex} a partir de documentos financeiros.
	 */
	public List<VendaSistemaConciflex> gerarVendasSistemaPorDocumentos(final List<FinanceiroDado> documentos) {
		// The maps are caches that live for one call, keyed by branch, brand, administrator and
		// finalizador code, so repeated ids hit the database once per call. Each document becomes
		// one payload with gross value from valor, net value from saldo, and the rate and fee from
		// ConciliacaoRecebimentoRN and Util.valorDesconto to two decimals.
		final List<VendaSistemaConciflex> vendas = new ArrayList<>();
		if (!Util.listNullOrEmpty(documentos)) {
			final Map<Long, Map<String, Integer>> mapBandeira          = new HashMap<>();
			final Map<Long, Integer>              mapCodigoOperadora   = new HashMap<>();
			final Map<Long, String>               mapFilial            = new HashMap<>();
			final Map<Integer, Boolean>           mapInformarAutorizPos = new HashMap<>();
			for (final FinanceiroDado documento : documentos) {
				final BigDecimal taxaCalculada = ConciliacaoRecebimentoRN.getInstance().buscarTaxaPorDocumento(documento);
				final VendaSistemaConciflex venda = new VendaSistemaConciflex();
				venda.setCnpj(this.buscarCnpj(mapFilial, documento.getIdFilial()));
				// The idErp is a fixed prefix plus the document id. extrairIdsErp and
				// gerarConciliacaoRecebimento later recover the id from its digits.
				venda.setIdErp(TomadorIPM.IiIIiiiiiiIiiI("") + documento.getId());
				venda.setDataVenda(Util.formataDataHora(documento.getEmissao(), ""));
				venda.setPrevisaoPagamento(Util.formataDataHora(documento.getVencimento(), ""));
				venda.setValorBruto(documento.getValor());
				venda.setValorLiquido(documento.getSaldo());
				venda.setTaxaPercentual(taxaCalculada);
				venda.setValorTaxa(Util.valorDesconto(documento.getValor(), taxaCalculada, 2));

				venda.setParcela(documento.getParcela());
				venda.setTotalParcelas(this.normalizarTotalParcelas(documento.getParcela(), documento.getTotalParcelas()));

				Pagamento pagamento = null;
				// Origin type 1 looks up a point-of-sale payment by the document's payment id.
				// getTipoOrigem is unboxed whenever an origin id is present, so it must be set in
				// that case.
				if (!Util.longNullOuZero(documento.getIdOrigem()) && 1 == documento.getTipoOrigem().intValue()) {
					pagamento = PagamentoCommonRN.getInstance().buscarPorId(documento.getIdPagamento());
				}
				if (pagamento != null) {
					// The NSU is stored without leading zeros. The capture method is TEF when the
					// payment has a TEF integration with an id above zero, and POS otherwise.
					venda.setNsu(Util.tiraZerosDaFrente(pagamento.getNsuHost()));
					venda.setTid(pagamento.getTxId());
					venda.setCodigoAutorizacao(this.buscarAutorizacaoPagamentoPdv(pagamento, mapInformarAutorizPos));
					final Integer codigoMeio = pagamento.getIntegracaoTef() != null && pagamento.getIntegracaoTef().getId().intValue() > 0
							 ? MeioCapturaConciflex.TEF.getCodigo()
							 : MeioCapturaConciflex.POS.getCodigo();
					venda.setCodigoMeioCaptura(codigoMeio);
				} else if (!Util.longNullOuZero(documento.getIdOrigem()) && 2 == documento.getTipoOrigem().intValue()) {
					final String autorizacao = NotaFiscalDocumentoFinanceiroRN.getInstance().buscarAutorizacaoPos(
							documento.getIdOrigem(),
							documento.getIdAdministradora(),
							documento.getIdBandeira(),
							documento.getDocumento());
					venda.setCodigoAutorizacao(autorizacao);
					venda.setCodigoMeioCaptura(MeioCapturaConciflex.POS.getCodigo());
				} else {
					venda.setCodigoMeioCaptura(MeioCapturaConciflex.POS.getCodigo());
				}
				// Every new payload starts with the in-progress conciliation status.
				venda.setCodigoStatusConciliacao(StatusConciliacaoConciflex.EM_EXECUCAO.getCodigo());
				this.defineOperadoraBanderiaConficlex(venda, documento, mapBandeira, mapCodigoOperadora);
				// The brand mapping may already have set a payment form. The document-based rule
				// runs only when the code is still null or zero.
				if (Util.intNullOuZero(venda.getCodigoFormaPagamento())) {
					venda.setCodigoFormaPagamento(this.buscarFormaPagamentoPorDocumento(documento, pagamento).getCodigo());
				}
				// Carries the document number as the first extra field, alongside the numeric
				// idErp.
				venda.setCampoAdicional1(documento.getDocumento());
				vendas.add(venda);
			}
		}
		return vendas;
	}

	/**
	 * Normaliza o total de parcelas respeitando a parcela máxima do documento.
	 */
	private Integer normalizarTotalParcelas(final Integer parcela, final Integer totalParcelas) {
		// Examples: (null, null) gives 1. (3, 2) gives 3 because the current installment raises
		// the total. (1, 6) gives 6. (0, 0) gives 1 from the outer floor.
		final int parcelaAtual = parcela == null ? 1 : parcela.intValue();
		final int totalDocumento = totalParcelas == null ? 0 : totalParcelas.intValue();
		return Math.max(Math.max(totalDocumento, parcelaAtual), 1);
	}

	/**
	 * Busca o código de autorização da venda a partir do pagamento PDV.
	 */
	private String buscarAutorizacaoPagamentoPdv(final Pagamento pagamento, final Map<Integer, Boolean> mapInformarAutorizPos) {
		// The payment's own authorization wins. Otherwise, when the payment's finalizador is a POS
		// one set to use the document as its authorization, the payment's document is returned,
		// and failing both the empty authorization is returned.
		if (!Util.stringNullOrEmpty(pagamento.getAutorizacao())) {
			return pagamento.getAutorizacao();
		}
		// Cached per finalizador code for one generation call. A null code is cached as false
		// without a lookup, because HashMap accepts a null key.
		final boolean informarAutorizacao = mapInformarAutorizPos.computeIfAbsent(
				pagamento.getFinalizador(),
				codigoFinalizador -> {
					final Finalizador finalizador = codigoFinalizador != null
							? FinalizadorRN.getInstance().buscarPorCodigo(codigoFinalizador)
							: null;
					return finalizador != null && finalizador.isPos() && finalizador.isInformarAutorizacaoPOS();
				});
		if (informarAutorizacao) {
			return pagamento.getDocumento();
		}
		return pagamento.getAutorizacao();
	}

	/**
	 * Preenche a operadora e a bandeira conciliadora na venda a partir do documento.
	 */
	private void defineOperadoraBanderiaConficlex(
			final VendaSistemaConciflex venda,
			final FinanceiroDado documento,
			final Map<Long, Map<String, Integer>> mapBandeira,
			final Map<Long, Integer> mapCodigoOperadora) {
		
		// Brand mapping data is cached per brand id and read from a map keyed by field names. An
		// operator found this way counts only when it is non-zero, and only then is the
		// administrator fallback skipped.
		boolean operadoraConfigurada = false;
		if (!Util.longNullOuZero(documento.getIdBandeira())) {
			Map<String, Integer> infoBandeira = mapBandeira.getOrDefault(documento.getIdBandeira(), null);
			if (infoBandeira == null) {
				infoBandeira = BandeiraCartaoRN.getInstance().getInfoConciflexBandeira(documento.getIdBandeira());
				mapBandeira.put(documento.getIdBandeira(), infoBandeira);
			}
			if (infoBandeira != null) {
				if (infoBandeira.containsKey(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
						&& infoBandeira.get(TomadorIPM.IiIIiiiiiiIiiI("")) != null) {
					venda.setCodigoBandeira(infoBandeira.get(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
				}
				if (infoBandeira.containsKey(TomadorIPM.IiIIiiiiiiIiiI(""))
						&& !Util.intNullOuZero(infoBandeira.get(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))) {
					venda.setCodigoOperadora(infoBandeira.get(TomadorIPM.IiIIiiiiiiIiiI("")));
					operadoraConfigurada = true;
				}
				if (infoBandeira.containsKey("")
						&& !Util.intNullOuZero(infoBandeira.get(""))) {
					venda.setCodigoProduto(infoBandeira.get(""));
				}
				if (infoBandeira.containsKey(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
						&& infoBandeira.get(TomadorIPM.IiIIiiiiiiIiiI("")) != null) {
					venda.setCodigoFormaPagamento(infoBandeira.get(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
				}
			}
		}
		// When the brand did not supply an operator, the code comes from the document's
		// administrator, and zero or null results leave the payload's operator unset.
		if (!operadoraConfigurada && !Util.longNullOuZero(documento.getIdAdministradora())) {
			final Integer codigoOperadora = this.buscarCodigoOperadoraConciflex(mapCodigoOperadora, documento.getIdAdministradora());
			if (!Util.intNullOuZero(codigoOperadora)) {
				venda.setCodigoOperadora(codigoOperadora);
			}
		}
	}

	/**
	 * Gera objetos {@link VendaSistemaConciflex} a partir de lançamentos da conta corrente.
	 */
	public List<VendaSistemaConciflex> gerarVendasSistemaPorLancamentoContaCorrente(final List<ContaCorrenteLancamento> lancamentos) throws UnicoMensagemUsuarioException {
		// Entries without an id are dropped. Accounts, operator codes, bank codes and branch CNPJs
		// are cached per call, keyed by account or branch id. A single entry whose account has no
		// resolvable CNPJ aborts the whole call with a user exception.
		final List<VendaSistemaConciflex> vendas = new ArrayList<>();
		if (!Util.listNullOrEmpty(lancamentos)) {
			final Map<Long, ContaCorrente> mapContaCorrente = new HashMap<>();
			final Map<Long, Integer>       mapBanco         = new HashMap<>();
			final Map<Long, Integer>       mapOperadora     = new HashMap<>();
			final Map<Long, String>        mapFilial        = new HashMap<>();
			final List<ContaCorrenteLancamento> lancamentosValidos = lancamentos.stream()
					.filter(lancamento -> !Util.longNullOuZero(lancamento.getId()))
					.collect(Collectors.toList());
			for (final ContaCorrenteLancamento lancamento : lancamentosValidos) {
				final ContaCorrente conta = this.buscarContaCorrente(mapContaCorrente, lancamento.getIdcontacorrente());

				Integer codigoOperadora = mapOperadora.get(lancamento.getIdcontacorrente());
				if (codigoOperadora == null) {
					// The operator code is resolved in two steps: the account's acquirer entity
					// gives an entity id, which then selects the operator code. The result is
					// cached per account, and a null result is looked up again on the next entry.
					final Long idEntidadeAdquirente =
							(Long) EntidadeRN.getInstance().buscarValorPorID(
									conta.getIdEntidadeAdquirente(),
									TomadorIPM.IiIIiiiiiiIiiI(""));
					codigoOperadora = (Integer) OperadoraConciflexRN.getInstance().buscarValorPorID(
							idEntidadeAdquirente,
							"");
					mapOperadora.put(lancamento.getIdcontacorrente(), codigoOperadora);
				}

				Integer codigoBanco = mapBanco.get(lancamento.getIdcontacorrente());
				if (codigoBanco == null) {
					final String bancoFebraban = (String) BancoRN.getInstance().buscarValorPorID(conta.getIdbanco(), "");
					if (!Util.stringNullOrEmpty(bancoFebraban)) {
						// The bank code string must be numeric, since Integer.parseInt throws
						// NumberFormatException otherwise. An empty value leaves the code null and
						// uncached.
						codigoBanco = Integer.parseInt(bancoFebraban);
						mapBanco.put(lancamento.getIdcontacorrente(), codigoBanco);
					}
				}

				final VendaSistemaConciflex venda = new VendaSistemaConciflex();
				String cnpj = conta.getCnpjCpfTitular();
				// The account holder's CNPJ is preferred, and the branch CNPJ is used only when
				// the holder's is empty and the account has a branch.
				if (!Util.longNullOuZero(conta.getIdFilial()) && Util.stringNullOrEmpty(cnpj)) {
					cnpj = this.buscarCnpj(mapFilial, conta.getIdFilial());
				}
				if (Util.stringNullOrEmpty(cnpj)) {
					throw new UnicoMensagemUsuarioException(
							CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
							TomadorIPM.IiIIiiiiiiIiiI("")
									+ conta.getDescricao()
									+ CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				}
				venda.setCnpj(cnpj);
				venda.setIdErp(TomadorIPM.IiIIiiiiiiIiiI("") + lancamento.getId());
				venda.setDataVenda(Util.formataDataHora(lancamento.getDatahora(), ""));
				venda.setPrevisaoPagamento(Util.formataDataHora(lancamento.getDatahora(), ""));
				// Every entry goes out as a single-installment PIX sale with equal gross and net
				// values, dated and due on the entry's timestamp, with the fixed brand and product
				// codes below.
				venda.setValorBruto(lancamento.getValor());
				venda.setValorLiquido(lancamento.getValor());
				venda.setParcela(1);
				venda.setTotalParcelas(1);
				venda.setCodigoStatusConciliacao(StatusConciliacaoConciflex.EM_EXECUCAO.getCodigo());
				venda.setCodigoFormaPagamento(FormaPagamentoConciflex.PIX.getCodigo());
				venda.setCodigoOperadora(codigoOperadora);
				venda.setCodigoBandeira(200);
				venda.setCodigoProduto(53);

				BigDecimal taxa = ConciliacaoRecebimentoRN.getInstance().buscarTaxaPorContaCorrenteLancamento(lancamento);
				// A missing or zero rate becomes zero, and a missing value is treated as zero, so
				// the fee calculation always gets non-null inputs.
				if (Util.bigDecimalNullOrZero(taxa)) {
					taxa = BigDecimal.ZERO;
				}
				final BigDecimal valorReferencia = Util.bigDecimalNullOrZero(lancamento.getValor()) ? BigDecimal.ZERO : lancamento.getValor();
				venda.setTaxaPercentual(taxa);
				venda.setValorTaxa(Util.valorDesconto(valorReferencia, taxa, 2));

				// Uses PagamentoRN by the entry's payment id, whereas documents use
				// PagamentoCommonRN. Without a payment, an event whose origin is type 2 supplies a
				// value from the linked invoice as the authorization.
				final Pagamento pagamento = PagamentoRN.getInstance().buscarPorId(lancamento.getIdPagamento());
				if (pagamento != null) {
					venda.setNsu(pagamento.getNsu());
					venda.setTid(pagamento.getTxId());
					venda.setCodigoAutorizacao(pagamento.getAutorizacao());
				} else if (!Util.longNullOuZero(lancamento.getEvento())) {
					final EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorIdLazy(lancamento.getEvento());
					if (!Util.longNullOuZero(evento.getIdOrigem()) && 2 == evento.getTipoOrigem().intValue()) {
						final String notaFiscal = NotaFiscalRN.getInstance()
								.buscarValorPorID(evento.getIdOrigem(), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
								.toString();
						venda.setCodigoAutorizacao(notaFiscal);
					}
				}

				venda.setAgencia(conta.getAgencia());
				venda.setConta(conta.getNumeroConta());
				venda.setCodigoBanco(codigoBanco);
				// The second extra field concatenates the account description, agency, account
				// number and entry history with fixed separators.
				venda.setCampoAdicional2(conta.getDescricao()
						+ TomadorIPM.IiIIiiiiiiIiiI("")
						+ conta.getAgencia()
						+ CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
						+ conta.getNumeroConta()
						+ TomadorIPM.IiIIiiiiiiIiiI("")
						+ lancamento.getHistorico());
				vendas.add(venda);
			}
		}
		return vendas;
	}

	/**
	 * Busca a conta corrente associada ao lançamento, com cache local.
	 */
	private ContaCorrente buscarContaCorrente(final Map<Long, ContaCorrente> mapContaCorrente, final Long idContaCorrente) {
		// A null result is stored but not recognized as cached, so a missing account is looked up
		// again on every call.
		ContaCorrente conta = mapContaCorrente.getOrDefault(idContaCorrente, null);
		if (conta == null) {
			conta = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
			mapContaCorrente.put(idContaCorrente, conta);
		}
		return conta;
	}

	/**
	 * Identifica a forma de pagamento Conciflex conforme o pagamento PDV ou o tipo do documento.
	 */
	private FormaPagamentoConciflex buscarFormaPagamentoPorDocumento(
			final FinanceiroDado documento, final Pagamento pagamento) {
		// When a payment exists, only its TEF form decides the result, and an unmatched TEF form
		// gives NAO_INFORMADO without falling back to the document. Without a payment, the
		// document type's action decides, so getTipoDocumento().getAcao() must be non-null then.
		FormaPagamentoConciflex formaPagamento = FormaPagamentoConciflex.NAO_INFORMADO;
		if (pagamento != null) {
			if (TipoFormaPagamentoTef.DEBITO.getId().equals(pagamento.getTefFormaPagamento())) {
				formaPagamento = FormaPagamentoConciflex.DEBITO;
			} else if (TipoFormaPagamentoTef.CREDITO.getId().equals(pagamento.getTefFormaPagamento())) {
				formaPagamento = FormaPagamentoConciflex.CREDITO;
			} else if (TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId().equals(pagamento.getTefFormaPagamento())) {
				formaPagamento = FormaPagamentoConciflex.CARTEIRA_DIGITAL;
			} else if (TipoFormaPagamentoTef.PIX.getId().equals(pagamento.getTefFormaPagamento())) {
				formaPagamento = FormaPagamentoConciflex.PIX;
			} else if (TipoFormaPagamentoTef.VOUCHER.getId().equals(pagamento.getTefFormaPagamento())) {
				formaPagamento = FormaPagamentoConciflex.VOUCHER;
			}
		} else if (TipoAcaoFinanceiro.PIX.getId().equals(documento.getTipoDocumento().getAcao().getId())) {
			formaPagamento = FormaPagamentoConciflex.PIX;
		} else if (TipoAcaoFinanceiro.CARTEIRA_DIGITAL.getId().equals(documento.getTipoDocumento().getAcao().getId())) {
			formaPagamento = FormaPagamentoConciflex.CARTEIRA_DIGITAL;
		} else if (TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(documento.getTipoDocumento().getAcao().getId())) {
			formaPagamento = FormaPagamentoConciflex.DEBITO;
		} else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(documento.getTipoDocumento().getAcao().getId())) {
			formaPagamento = FormaPagamentoConciflex.CREDITO;
		}
		return formaPagamento;
	}

	/**
	 * Busca o código da operadora Conciflex associada à administradora, com cache local.
	 */
	private Integer buscarCodigoOperadoraConciflex(
			final Map<Long, Integer> mapOperadora,
			final Long idAdministradora) {
		// Returns 0 for a null or zero administrator. Example: the first call for administrator 7
		// misses the cache, fetches the code, stores it and returns it, and the next call returns
		// the stored code without fetching. A stored zero or null triggers a new fetch.
		Integer codigoOperadora = 0;
		if (!Util.longNullOuZero(idAdministradora)
				&& Util.intNullOuZero(codigoOperadora = mapOperadora.getOrDefault(idAdministradora, null))) {
			mapOperadora.put(
					idAdministradora,
					AdministradoraCartaoRN.getInstance().getCodigoOperadoraConciflex(idAdministradora));
			codigoOperadora = mapOperadora.getOrDefault(idAdministradora, null);
		}
		return codigoOperadora;
	}

	/**
	 * Recupera o CNPJ da filial, com cache local.
	 */
	private String buscarCnpj(final Map<Long, String> mapFilial, final Long idFilial) {
		// An empty or missing cached CNPJ triggers a lookup, so branches without a CNPJ are
		// queried again on every call.
		String cnpj = mapFilial.getOrDefault(idFilial, "");
		if (Util.stringNullOrEmpty(cnpj)) {
			cnpj = (String) FilialRN.getInstance().buscarValorPorID(idFilial, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			mapFilial.put(idFilial, cnpj);
		}
		return cnpj;
	}

	/**
	 * Gera e persiste os registros de conciliação a partir das vendas enviadas à conciliadora.
	 */
	private void gravarConciliacaoRecebimentoEnvio(
			final Sessao sessao,
			final List<VendaSistemaConciflex> vendas,
			final List<FinanceiroDado> documentos,
			final List<ContaCorrenteLancamento> lancamentos) throws UnicoMensagemUsuarioException {
		
		// Sources that already have a conciliation record are filtered out first, so sending the
		// same document or entry again adds no duplicate record. Callers pass either documents or
		// entries, with the other list null.
		final List<ConciliacaoRecebimento> conciliacoes = this.gerarConciliacaoRecebimento(
				vendas,
				this.filtrarDocumentosSemRegistro(documentos),
				this.filtrarLancamentosSemRegistro(lancamentos));
		
		if (!Util.listNullOrEmpty(conciliacoes)) {
			ConciliacaoRecebimentoRN.getInstance().gravarLista(0,
					conciliacoes,
					sessao);
		}
	}

	/**
	 * Remove documentos que já possuem registro de conciliação existente.
	 */
	private List<FinanceiroDado> filtrarDocumentosSemRegistro(final List<FinanceiroDado> documentos) {
		// Null and empty lists are returned unchanged. The existing-record ids are matched with
		// List.contains, which is linear per item, so a full 1000-item batch does up to a million
		// comparisons.
		if (Util.listNullOrEmpty(documentos)) {
			return documentos;
		}
		final List<Long> idsComRegistro = ConciliacaoRecebimentoRN.getInstance()
				.buscarListaPorIdsFinanceiro(documentos.stream().map(FinanceiroDado::getId).collect(Collectors.toList()))
				.stream().map(ConciliacaoRecebimento::getIdFinanceiro).collect(Collectors.toList());
		return documentos.stream()
				.filter(documento -> !idsComRegistro.contains(documento.getId()))
				.collect(Collectors.toList());
	}

	/**
	 * Remove lançamentos que já possuem registro de conciliação existente.
	 */
	private List<ContaCorrenteLancamento> filtrarLancamentosSemRegistro(final List<ContaCorrenteLancamento> lancamentos) {
		// Same as filtrarDocumentosSemRegistro, but matches on the current-account entry id.
		if (Util.listNullOrEmpty(lancamentos)) {
			return lancamentos;
		}
		final List<Long> idsComRegistro = ConciliacaoRecebimentoRN.getInstance()
				.buscarListaPorIdsContaCorrenteLancamento(lancamentos.stream().map(ContaCorrenteLancamento::getId).collect(Collectors.toList()))
				.stream().map(ConciliacaoRecebimento::getIdContaCorrenteLancamento).collect(Collectors.toList());
		return lancamentos.stream()
				.filter(lancamento -> !idsComRegistro.contains(lancamento.getId()))
				.collect(Collectors.toList());
	}

	/**
	 * Gera as entidades {@link ConciliacaoRecebimento} para documentos e lançamentos enviados.
	 */
	private List<ConciliacaoRecebimento> gerarConciliacaoRecebimento(
			final List<VendaSistemaConciflex> vendas,
			final List<FinanceiroDado> documentos,
			final List<ContaCorrenteLancamento> lancamentos) {

		// One branch-code cache serves both documents and entries in this call. Each source is
		// paired with the first payload whose idErp digits equal its id.
		final Map<Long, String> mapFilial = new HashMap<>();
		final List<ConciliacaoRecebimento> conciliacoes = new ArrayList<>();

		if (!Util.listNullOrEmpty(documentos)) {
			// Documents without a matching payload make criarConciliacaoRecebimento return null,
			// and those are skipped.
			for (final FinanceiroDado documento : documentos) {
				final VendaSistemaConciflex venda = vendas.stream()
						.filter(v -> documento.getId().equals(Long.parseLong(Util.apenasNumeros(v.getIdErp()))))
						.findFirst().orElse(null);
				final ConciliacaoRecebimento conciliacao = this.criarConciliacaoRecebimento(venda, documento, null, mapFilial);
				if (conciliacao != null) {
					conciliacoes.add(conciliacao);
				}
			}
		}

		if (!Util.listNullOrEmpty(lancamentos)) {
			for (final ContaCorrenteLancamento lancamento : lancamentos) {
				final VendaSistemaConciflex venda = vendas.stream()
						.filter(v -> lancamento.getId().equals(Long.parseLong(Util.apenasNumeros(v.getIdErp()))))
						.findFirst().orElse(null);
				conciliacoes.add(this.criarConciliacaoRecebimento(venda, null, lancamento, mapFilial));
			}
		}
		return conciliacoes;
	}

	/**
	 * Cria uma entidade {@link ConciliacaoRecebimento} a partir da venda enviada e do documento/lançamento.
	 */
	private ConciliacaoRecebimento criarConciliacaoRecebimento(
			final VendaSistemaConciflex venda,
			final FinanceiroDado documento,
			final ContaCorrenteLancamento lancamento,
			final Map<Long, String> mapFilial) {

		ConciliacaoRecebimento conciliacao = null;
		// Needs a payload and at least one source. When a document is present its values are used
		// for document number, branch and issue date. New records start as NAO_LOCALIZADO with the
		// debit flag set to NAO.
		if (venda != null && (documento != null || lancamento != null)) {
			conciliacao = new ConciliacaoRecebimento();
			conciliacao.setIdFinanceiro(documento != null ? documento.getId() : null);
			conciliacao.setIdContaCorrente(lancamento != null ? lancamento.getIdcontacorrente() : null);
			conciliacao.setIdContaCorrenteLancamento(lancamento != null ? lancamento.getId() : null);
			conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.NAO_LOCALIZADO);
			conciliacao.setLancamentoDebito(EnumSimNao.NAO);
			conciliacao.setDocumento(documento != null ? documento.getDocumento() : lancamento.getHistorico());
			conciliacao.setIdFilial(documento != null ? documento.getIdFilial() : lancamento.getIdFilial());
			// Entries are always typed as PIX. Documents take their type from their action through
			// the RN.
			conciliacao.setTipoDocumentoConciliacao(lancamento != null ? TipoDocumentoConciliacao.PIX :
				ConciliacaoRecebimentoRN.getInstance().getTipoDocumentoConciliacao(documento.getTipoDocumento().getAcao()));
			
			// The branch code is cached per branch id. A branch whose lookup returns null would
			// throw when toString is called on it.
			String filial = mapFilial.getOrDefault(conciliacao.getIdFilial(), "");
			if (Util.stringNullOrEmpty(filial)) {
				filial = FilialRN.getInstance()
						.buscarValorPorID(conciliacao.getIdFilial(), "")
						.toString();
				mapFilial.put(conciliacao.getIdFilial(), filial);
			}
			conciliacao.setCodigoFilial(filial);

			// This may switch the status to DESCONSIDERADO for entries whose account flag is set,
			// and it fills the agency and account text.
			this.buscaInformacoesContaCorrente(lancamento, conciliacao);

			// Entries are always PAGO. Documents map their own status through
			// getStatusFinanceiroConciliacao.
			if (lancamento != null) {
				conciliacao.setStatusFinanceiroConciliacao(StatusFinanceiroConciliacao.PAGO);
			} else {
				conciliacao.setStatusFinanceiroConciliacao(this.getStatusFinanceiroConciliacao(documento));
			}
			conciliacao.setNsu(venda.getNsu());
			conciliacao.setParcela(venda.getParcela());
			conciliacao.setEmissao(documento != null ? documento.getEmissao() : lancamento.getDatahora());
			
			// System-side values come from the RN by kind. Only the fee amount also receives the
			// rate that was sent in the payload.
			conciliacao.setVencimentoSistema((LocalDate) ConciliacaoRecebimentoRN.getInstance().buscarInfoDocumentoOuLancamento(
					documento, 
					lancamento, 
					TipoBuscaInformacaoRecebimento.VENCIMENTO, 
					null));
			conciliacao.setTaxaPercentualSistema((BigDecimal) ConciliacaoRecebimentoRN.getInstance().buscarInfoDocumentoOuLancamento(
					documento, 
					lancamento, 
					TipoBuscaInformacaoRecebimento.PERCENTUAL, 
					null));
			conciliacao.setValorTaxaSistema((BigDecimal) ConciliacaoRecebimentoRN.getInstance().buscarInfoDocumentoOuLancamento(
					documento, 
					lancamento, 
					TipoBuscaInformacaoRecebimento.VALOR_PERCENTUAL, 
					venda.getTaxaPercentual()));
			conciliacao.setTarifaTransacaoSistema(BigDecimal.ZERO);
			conciliacao.setValorBrutoSistema((BigDecimal) ConciliacaoRecebimentoRN.getInstance().buscarInfoDocumentoOuLancamento(
					documento, 
					lancamento, 
					TipoBuscaInformacaoRecebimento.VALOR_BRUTO, 
					null));
			conciliacao.setValorLiquidoSistema((BigDecimal) ConciliacaoRecebimentoRN.getInstance().buscarInfoDocumentoOuLancamento(
					documento, 
					lancamento, 
					TipoBuscaInformacaoRecebimento.VALOR_LIQUIDO, 
					null));
			
			// The adjusted values start as copies of the system values, with the transaction
			// tariff at zero on both sides, so a fresh record shows no adjustment.
			conciliacao.setTaxaPercentualAjustada(conciliacao.getTaxaPercentualSistema());
			conciliacao.setValorTaxaAjustada(conciliacao.getValorTaxaSistema());
			conciliacao.setTarifaTransacaoAjustada(BigDecimal.ZERO);
			conciliacao.setValorLiquidoAjustado(conciliacao.getValorLiquidoSistema());
			conciliacao.setVencimentoAjustado(conciliacao.getVencimentoSistema());
		}
		return conciliacao;
	}

	/**
	 * Recupera dados da conta corrente (número, agência e status) e monta a identificação.
	 */
	private void buscaInformacoesContaCorrente(
			final ContaCorrenteLancamento lancamento, 
			final ConciliacaoRecebimento conciliacao) {
		
		// For documents no account is read and the account text stays empty. For entries, four
		// account fields are fetched in one lookup.
		String descricao = "";
		if (lancamento != null) {
			final Map<String, Object> parametros = ContaCorrenteRN.getInstance().buscarValoresPorID(
					lancamento.getIdcontacorrente(), 
					new String[] {
							TomadorIPM.IiIIiiiiiiIiiI(""), 
							CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
							TomadorIPM.IiIIiiiiiiIiiI(""), 
							CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") });
			
			if (!Util.mapNullOrEmpty(parametros)) {
				// An account flag equal to 1 marks the record as DESCONSIDERADO with a fixed
				// critique. A missing flag counts as 0.
				if ((parametros.get(TomadorIPM.IiIIiiiiiiIiiI("")) != null 
						? ((Integer) parametros.get(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))).intValue() : 0) == 1) {
					
					conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.DESCONSIDERADO);
					conciliacao.setCriticaSistema(TomadorIPM.IiIIiiiiiiIiiI(""));
				}
				conciliacao.setAgencia(parametros.getOrDefault(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "").toString());
				descricao = parametros.getOrDefault(TomadorIPM.IiIIiiiiiiIiiI(""), "").toString();
				
				final String numeroConta = parametros.getOrDefault(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "").toString();
				if (!numeroConta.isEmpty()) {
					// When the account number is present it is appended to the description between
					// fixed strings.
					descricao += TomadorIPM.IiIIiiiiiiIiiI("") + numeroConta + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
					conciliacao.setContaCorrente(numeroConta);
				}
			}
		}
		conciliacao.setContaCorrente(descricao);
	}

	/**
	 * Determina o status financeiro da conciliação de acordo com o status do documento.
	 */
	private StatusFinanceiroConciliacao getStatusFinanceiroConciliacao(final FinanceiroDado documento) {
		// ABERTO maps to ABERTO, QUITADO and BAIXADO map to PAGO, and any other status becomes
		// CANCELADO. The document status must be non-null.
		if (documento.getStatus().equals(StatusDocumentoFinanceiro.ABERTO.getId())) {
			return StatusFinanceiroConciliacao.ABERTO;
		} else if (documento.getStatus().equals(StatusDocumentoFinanceiro.QUITADO.getId())
				|| documento.getStatus().equals(StatusDocumentoFinanceiro.BAIXADO.getId())) {
			return StatusFinanceiroConciliacao.PAGO;
		} else {
			return StatusFinanceiroConciliacao.CANCELADO;
		}
	}
	
	@Override
	public void atualizarBandeiras(Sessao sessao, boolean atualizar) throws UnicoMensagemUsuarioException {
		// Downloads only when the local table is empty or a refresh is forced. An empty download
		// leaves the stored brands untouched.
		if (!BandeiraConciflexRN.getInstance().possuiRegistros() || atualizar) {
            ConciliacaoRecebimentoRetorno retorno = this.buscaGeral(ServicoConciflex.BUSCAR_BANDEIRAS);
            if (!Util.listNullOrEmpty(retorno.getConciflexRetorno().getBandeiras())) {
                BandeiraConciflexRN.getInstance().gravaAtualizaBandeiras(sessao, retorno.getConciflexRetorno().getBandeiras());
            }
        }
	}

	@Override
	public void atualizarOperadoras(Sessao sessao, boolean atualizar) throws UnicoMensagemUsuarioException {
		// Same rule as atualizarBandeiras, applied to operators.
		if (!OperadoraConciflexRN.getInstance().possuiRegistros() || atualizar) {
            ConciliacaoRecebimentoRetorno retorno = this.buscaGeral(ServicoConciflex.BUSCAR_OPERADORAS);
            if (!Util.listNullOrEmpty(retorno.getConciflexRetorno().getOperadoras())) {
                OperadoraConciflexRN.getInstance().gravaAtualizaOperadoras(sessao, retorno.getConciflexRetorno().getOperadoras());
            }
        }
	}

	@Override
	public void atualizarProduto(Sessao sessao, boolean atualizar) throws UnicoMensagemUsuarioException {
		// Same rule as atualizarBandeiras, applied to products.
		if (!ProdutoConciflexRN.getInstance().possuiRegistros() || atualizar) {
            ConciliacaoRecebimentoRetorno retorno = this.buscaGeral(ServicoConciflex.BUSCAR_PRODUTOS);
            if (!Util.listNullOrEmpty(retorno.getConciflexRetorno().getProdutos())) {
                ProdutoConciflexRN.getInstance().gravaAtualizaProdutos(sessao, retorno.getConciflexRetorno().getProdutos());
            }
        }
	}

	@Override
	public UnicoComboboxControler getComboBandeira() {
		// Reads the local table filled by atualizarBandeiras, not the remote service.
		return BandeiraConciflexRN.getInstance().getCombo();
	}

	@Override
	public UnicoComboboxControler getComboOperadora() {
		return OperadoraConciflexRN.getInstance().getCombo();
	}

	@Override
	public UnicoComboboxControler getComboProduto() {
		return ProdutoConciflexRN.getInstance().getCombo();
	}
}
