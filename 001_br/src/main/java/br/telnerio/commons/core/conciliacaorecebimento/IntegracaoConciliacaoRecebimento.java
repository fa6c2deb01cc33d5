/*
 * Fronts a card-receipt reconciliation provider for one session. The constructor loads the stored
 * configuration and picks a gateway implementation, and each public operation then hands off to
 * that gateway and to the ConciliacaoRecebimentoRN singleton, writing progress lines to an
 * optional logger. Synchronisation sends local sales, fetches sales and payments for a date range,
 * and passes them to the business rules for processing. It then refreshes card brands, operators
 * and products through the gateway. When no gateway was created, most methods log and return, hand
 * back null, or return an empty list instead of failing. The instance also serves as the gateway's
 * TransmissorUniRest, supplying proxy settings.
 */
package br.telnerio.commons.core.conciliacaorecebimento;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimentoTipoSincronizacao;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.ConciliacaoRecebimentoRetorno;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.IConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoPagamentoConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoVendaConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.ConciliacaoRecebimentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.ConciliacaoRecebimentoDestaxa;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.Conciliadora;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConciliacaoRecebimentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConfiguracaoConciliadoraRecebimentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.slf4j.Logger;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class IntegracaoConciliacaoRecebimento implements TransmissorUniRest {
	/**
	 * Set only by the constructor. It stays null when there is no stored configuration, when that
	 * configuration's provider is null, or when the provider has no case in criarGateway, and
	 * every method tests it before delegating.
	 */
	private IConciliacaoRecebimento conciliacaoRecebimento = null;

	/**
	 * Message logged whenever an operation finds no gateway configured.
	 */
	private static final String LOG_SEM_CONCILIADORA = "";
	
	public IntegracaoConciliacaoRecebimento(Sessao sessao)
			throws UnicoMensagemUsuarioException {
		super();
		// A null configuration leaves the gateway null instead of throwing; an exception from the
		// lookup itself propagates out of the constructor.
		ConfiguracaoConciliadoraRecebimento configuracao = 
				ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
		if (configuracao != null) {
			conciliacaoRecebimento = criarGateway(configuracao.getConciliadora(), sessao);
		}
	}

	/**
	 * Passes this object as the transmitter, so the gateway receives the proxy, SSL factory and
	 * log directory methods implemented at the bottom of this class. A provider value without a
	 * case falls through to the null return.
	 */
	private IConciliacaoRecebimento criarGateway(Conciliadora conciliadora, Sessao sessao) {
		if (conciliadora == null) {
			return null;
		}
		
		switch (conciliadora) {
		case DESTAXA:
			return new ConciliacaoRecebimentoDestaxa(sessao, this);
		case CONCIFLEX:
			return new ConciliacaoRecebimentoConciflex(sessao, this);
		}
		
		return null;
	}

	/**
	 * Loads all card administrators, all card brands and the session's checking accounts, then
	 * lets the gateway check them. With no gateway nothing is loaded.
	 */
	public void validarCadastrosAdministradoraBandeira(Sessao sessao) 
			throws UnicoMensagemUsuarioException {
		if (this.conciliacaoRecebimento == null) {
			return;
		}
		
		List administradoras = AdministradoraCartaoRN.getInstance().buscarLista();
		List bandeiras = BandeiraCartaoRN.getInstance().buscarLista();
		List contas = ContaCorrenteRN.getInstance().buscarContas(sessao, false);
		
		conciliacaoRecebimento.validarAdministradorasBandeiras(sessao, administradoras, bandeiras, contas);
	}
	
	/**
	 * The type argument picks the steps. Null runs both sending and fetching, ENVIAR_VENDAS only
	 * sends, BUSCAR_VENDAS_PAGAMENTOS only fetches, and any other value runs neither. Whenever a
	 * gateway exists, the brand, operator and product refresh still follows.
	 */
	public void sincronizar(Sessao sessao, Logger logger, LocalDate dataInicial, 
			LocalDate dataFinal, ConciliacaoRecebimentoTipoSincronizacao tipoSincronizacao) throws UnicoMensagemUsuarioException {
		
		escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
		if(tipoSincronizacao!=null) {
			escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")+tipoSincronizacao.getDescricao());
		}
		
		boolean venda =tipoSincronizacao == null || tipoSincronizacao.equals(ConciliacaoRecebimentoTipoSincronizacao.ENVIAR_VENDAS) ;
		boolean baixar = tipoSincronizacao == null || tipoSincronizacao.equals(ConciliacaoRecebimentoTipoSincronizacao.BUSCAR_VENDAS_PAGAMENTOS);

		

		
		if (this.conciliacaoRecebimento != null) {
			// A cached pool is created per call and shut down in the finally block, so no pool
			// outlives the method; shutdown still lets tasks already submitted run to completion.
			ExecutorService executor = Executors.newCachedThreadPool();
			try {
				if (venda) {
					// Sending runs on the calling thread before either fetch is submitted, so the
					// fetches start only after the send returned.
					enviarVendas(sessao, logger);
				}


			    if (baixar) {

					// Criação das tarefas para executar na thread pool
		            Future<List<RetornoVendaConciliadora>> vendasFuture =
		                executor.submit(() -> conciliacaoRecebimento.buscarVendas(dataInicial, dataFinal));

		            // Both fetches run at the same time on pool threads for the same date range.
		            // Only the gateway calls run in parallel; processing stays on the calling
		            // thread.
		            Future<List<RetornoPagamentoConciliadora>> pagamentosFuture =
		                executor.submit(() -> conciliacaoRecebimento.buscarPagamentos(dataInicial, dataFinal));

		            // Processa as vendas
		            List<RetornoVendaConciliadora> vendas = vendasFuture.get();
		            // Sales are processed before waiting on payments, so payment processing starts
		            // only after sales processing returned. The flag is the negation of
		            // suportaEnvio: a gateway that can send gets false. Unlike buscarVendas, the
		            // lists here reach processing even when empty.
		            var ases = !suportaEnvio();
					ConciliacaoRecebimentoRN.getInstance().processarVendas(sessao, vendas, ases);

		            // Processa os pagamentos
					List<RetornoPagamentoConciliadora> pagamentos = pagamentosFuture.get();
					var ases1 = !suportaEnvio();
					ConciliacaoRecebimentoRN.getInstance().processarPagamentos(sessao, pagamentos, ases1);
				    	
			    }
			} catch (ExecutionException e) {
			    // get() wraps any exception thrown inside a fetch task. The cause's message is
			    // logged and rethrown inside the user-message exception, which also skips the
			    // refresh steps below.
			    Throwable causa = e.getCause();
			    escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")+ causa.getMessage());
			    throw new UnicoMensagemUsuarioException(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI("") + causa.getMessage(), causa);

			 } catch (InterruptedException e) {
			     // Restores the interrupt flag, which get() cleared when it threw, so callers
			     // higher up can still see the interruption.
			     Thread.currentThread().interrupt();
			     escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
			     throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), e);

		    } finally {
		        executor.shutdown();
		    }
			
			// The refreshes run only when the steps above finished without an exception, each with
			// ativo set to false.
			atualizarBandeiras(sessao, logger, false);
			atualizarOperadoras(sessao, logger, false);
			atualizarProdutosConciliadora(sessao, logger, false);
		} else {
			escreveLog(logger, LOG_SEM_CONCILIADORA);
		}
		
		escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
	}


	/**
	 * Sequential variant with no type selector. It always attempts the send, then fetches and
	 * processes sales and then payments on the calling thread, and the refreshes follow. Unlike
	 * sincronizar, empty fetch results skip processing here, because buscarVendas and
	 * buscarPagamentos check for them.
	 */
	public void sincronizar2(Sessao sessao, Logger logger, LocalDate dataInicial, 
			LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		
		escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		if (this.conciliacaoRecebimento != null) {
			enviarVendas(sessao, logger);
			buscarVendas(sessao, logger, dataInicial, dataFinal);
			buscarPagamentos(sessao, logger, dataInicial, dataFinal);
			
			atualizarBandeiras(sessao, logger, false);
			atualizarOperadoras(sessao, logger, false);
			atualizarProdutosConciliadora(sessao, logger, false);
		} else {
			escreveLog(logger, LOG_SEM_CONCILIADORA);
		}
		
		escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Converts a sale and a payment already held as JSON through the gateway's converters, then
	 * lets the business rules process the pair together. Without a gateway only the two log lines
	 * are written.
	 */
	public void processarJsonVendaPagamento(Sessao sessao, JsonWrapped jsonVenda, JsonWrapped jsonPagamento,
			Logger logger) throws UnicoMensagemUsuarioException {
		escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		if (this.conciliacaoRecebimento != null) {
			RetornoVendaConciliadora vendaDestax = conciliacaoRecebimento.converterVendaDeJson(jsonVenda);
			
			RetornoPagamentoConciliadora recebimentoDestax = conciliacaoRecebimento.converterPagamentoDeJson(jsonPagamento);
			
			ConciliacaoRecebimentoRN.getInstance().processarJsonVendaPagamento(sessao, vendaDestax, recebimentoDestax);
		}
		
		escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
	}
		
	/**
	 * The opening log line is written even without a gateway, but the closing one only after the
	 * gateway update returned. The ativo flag is passed to the gateway unchanged.
	 */
	public void atualizarProdutosConciliadora(Sessao sessao, Logger logger, boolean ativo) throws UnicoMensagemUsuarioException {
		escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		if (this.conciliacaoRecebimento != null) {
			this.conciliacaoRecebimento.atualizarProduto(sessao, ativo);

			escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
		}		
	}
	
	/**
	 * Same pattern as atualizarProdutosConciliadora, delegating to the gateway's brand update.
	 */
	public void atualizarBandeiras(Sessao sessao, Logger logger, boolean ativo) throws UnicoMensagemUsuarioException {
		escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		if (this.conciliacaoRecebimento != null) {
			this.conciliacaoRecebimento.atualizarBandeiras(sessao, ativo);

			escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
		}		
	}

	/**
	 * Same pattern again, delegating to the gateway's operator update.
	 */
	public void atualizarOperadoras(Sessao sessao, Logger logger, boolean ativo) throws UnicoMensagemUsuarioException {
		escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		if (this.conciliacaoRecebimento != null) {
			this.conciliacaoRecebimento.atualizarOperadoras(sessao, ativo);

			escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
		}		
	}
	
	/**
	 * False when there is no gateway, so callers need no separate null test; otherwise the gateway
	 * decides.
	 */
	public boolean suportaEnvio() {
		return (this.conciliacaoRecebimento != null && this.conciliacaoRecebimento.suportaEnvio());
	}
	
	/**
	 * Returns null in two cases: when no gateway exists, after logging, and silently when the
	 * gateway cannot send. Otherwise the business rules send through the gateway, and the result's
	 * success flag picks which prefix goes before its message in the log.
	 */
	public ConciliacaoRecebimentoRetorno enviarVendas(Sessao sessao, Logger logger) throws UnicoMensagemUsuarioException {
		if (this.conciliacaoRecebimento == null) {
			escreveLog(logger, LOG_SEM_CONCILIADORA);
			return null;
		}
		
		if (!suportaEnvio()) {
			return null;
		}
		
		escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
		
		ConciliacaoRecebimentoRetorno conciliacaoRetorno = 
				ConciliacaoRecebimentoRN.getInstance().enviarVendas(sessao, this.conciliacaoRecebimento);
		
		if (conciliacaoRetorno != null) {
			escreveLog(logger, (conciliacaoRetorno.isSucesso() ? ErroRetornoEcommerce.IiIIiiiiiiIiiI("") : 
					ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")) + conciliacaoRetorno.getMensagem());
		} 
		
		return conciliacaoRetorno;
	}
	
	/**
	 * Does nothing when the gateway cannot send; otherwise the business rules remove the given
	 * sales through the gateway.
	 */
	public void excluirVendaEnviada(Sessao sessao, List<ConciliacaoRecebimento> vendas) throws UnicoMensagemUsuarioException {
		if (this.conciliacaoRecebimento != null && suportaEnvio()) {
			ConciliacaoRecebimentoRN.getInstance().excluirVendaEnviada(sessao, vendas, this.conciliacaoRecebimento);
		}
	}
	
	/**
	 * Returns null without calling the gateway when sending is unsupported or the id list is null
	 * or empty. For example, an empty list yields null rather than a result object.
	 */
	public ConciliacaoRecebimentoRetorno excluirVendasSistema(final List<String> idsExcluir) throws UnicoMensagemUsuarioException {
		ConciliacaoRecebimentoRetorno retorno = null;
		if (this.conciliacaoRecebimento != null && suportaEnvio() && !Util.listNullOrEmpty(idsExcluir)) {
			retorno = conciliacaoRecebimento.excluirVendasSistema(idsExcluir);
		}
		
		return retorno;
	}

	/**
	 * Null when the gateway cannot send; otherwise it returns whatever the business rules give
	 * back after resending the given records.
	 */
	public ConciliacaoRecebimentoRetorno reenviarVendas(List<ConciliacaoRecebimento> conciliacoesEnviar)
			throws UnicoMensagemUsuarioException {
		ConciliacaoRecebimentoRetorno retorno = null;
		if (this.conciliacaoRecebimento != null && suportaEnvio()) {
			retorno = ConciliacaoRecebimentoRN.getInstance().reenviarVendas(conciliacoesEnviar, this.conciliacaoRecebimento);
		}
		
		return retorno;
	}
	
	/**
	 * Fetches sales for the date range on the calling thread and processes them only when the list
	 * is non-empty, using the same negated suportaEnvio flag as sincronizar. A non-empty list also
	 * writes an extra log line before processing.
	 */
	public void buscarVendas(Sessao sessao, Logger logger, LocalDate dataInicial, 
			LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
		
		if (this.conciliacaoRecebimento == null) {
			escreveLog(logger, LOG_SEM_CONCILIADORA);

			return;
		}
		
		List<RetornoVendaConciliadora> vendas = conciliacaoRecebimento.buscarVendas(dataInicial, dataFinal);
		
		if (!vendas.isEmpty()) {
			escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
			var ases = !suportaEnvio();
			ConciliacaoRecebimentoRN.getInstance().processarVendas(sessao, vendas, ases);
		}
	}
	
	/**
	 * Payment counterpart of buscarVendas, with the same empty-list and no-gateway handling.
	 */
	public void buscarPagamentos(Sessao sessao, Logger logger, LocalDate dataInicial, 
			LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		escreveLog(logger, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
		
		if (this.conciliacaoRecebimento == null) {
			escreveLog(logger, LOG_SEM_CONCILIADORA);

			return;
		}
		
		List<RetornoPagamentoConciliadora> pagamentos = conciliacaoRecebimento.buscarPagamentos(dataInicial, dataFinal);
		
		if (!pagamentos.isEmpty()) {
			escreveLog(logger, ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
			var ases = !suportaEnvio();
			ConciliacaoRecebimentoRN.getInstance().processarPagamentos(sessao, pagamentos, ases);
		}		
	}

	/**
	 * Each combo getter returns null without a gateway; the web variants below turn that into an
	 * empty list.
	 */
	public UnicoComboboxControler getComboBandeira() {
		if (this.conciliacaoRecebimento == null) {
			return null;
		}
		return this.conciliacaoRecebimento.getComboBandeira();
	}

	public UnicoComboboxControler getComboProduto() {
		if (this.conciliacaoRecebimento == null) {
			return null;
		}
		return this.conciliacaoRecebimento.getComboProduto();
	}

	public UnicoComboboxControler getComboOperadora() {
		if (this.conciliacaoRecebimento == null) {
			return null;
		}
		return this.conciliacaoRecebimento.getComboOperadora();
	}

	/**
	 * A null logger means nothing is written; every message goes out at info level.
	 */
	public void escreveLog(Logger log, String mensagem) {
		if (log != null) {
			log.info(mensagem);
		}
	}		

	/**
	 * Returns the list from getValores as given, or a new empty list when there is no combo.
	 */
	public List<ItemComboBox> getComboBandeiraWeb() {
		UnicoComboboxControler combo = getComboBandeira();
		if (combo != null) {
			return combo.getValores();
		}	

		return new ArrayList<>();
	}
	
	public List<ItemComboBox> getComboProdutoWeb() {
		UnicoComboboxControler combo = getComboProduto();
		if (combo != null) {
			return combo.getValores();
		}	

		return new ArrayList<>();
	}

	public List<ItemComboBox> getComboOperadoraWeb() {
		UnicoComboboxControler combo = getComboOperadora();
		if (combo != null) {
			return combo.getValores();
		}	

		return new ArrayList<>();
	}

	@Override
	public SSLConnectionSocketFactory getSslConnectionSocketFactory() {
		return null;
	}

	@Override
	public Proxy getProxy() {
		
		// Proxy settings come from the branch held by the Contexto instance, not from the session
		// given to the constructor.
		return Proxy.getProxyPorPropriedades(Contexto.getInstance().getFilial());
	}

	@Override
	public String getDiretorioLogXml() {
		// No XML log directory is supplied; callers receive null.
		return null;
	}
}
