/*
 * Serves the waiter app's calls by delegating to the account, lock, print point, card operator and
 * entity business objects, to the Evlarix helpers and to a UniplusPosFacade created for each call.
 * Many methods pass their arguments straight through. Those that go through UniplusPos helpers
 * first pack the session and account data into a RequestContaPos. The only state is the PdvLog
 * given at construction. Changing an account looks up its lock and runs the device check before
 * anything is logged or merged.
 */
package evdemex.servidor.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestConta;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.Response;

import evlarix.impressao.ConfiguracaoImpressaoPedido;
import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ContainerContaRest;
import evlarix.pojo.EntidadeResumida;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.TravaConta;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.TravaContaRN;
import evlarix.unimobile.pojo.OrdemProducaoRP;
import evlarix.unipluspos.RequestContaPos;

import evdemex.helper.ConsultaContaHelper;
import evdemex.helper.EvlarixHelperMobile;
import evdemex.helper.EvlarixHelperUniplusPos;
import evdemex.helper.FinalizadorComanda;
import evdemex.pojo.GarconRest;
import evdemex.servidor.PdvLog;

/**
 * Regras das chamadas do aplicativo de comandas (garçom): contas, conferência, ordens de produção,
 * preços e transmissão do documento fiscal da conta.
 */
public class ComandaFacade {

	/**
	 * Used only by alterarComandaMobile, to record which device is changing an account.
	 */
	private final PdvLog log;

	public ComandaFacade(PdvLog log) {
		this.log = log;
	}

	/**
	 * Looks the account up by its hash, then attaches its items fetched by the account id. A
	 * missing account is returned as null with no item lookup, so callers must handle null.
	 */
	public ContaCliente buscarContaMobile(UUID hash) throws UnicoMensagemUsuarioException {
		ContaCliente conta = ContaClienteRN.getInstance().buscarPorHash(hash);
		if (conta != null) {
			conta.setItens(ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId()));
		}
		return conta;
	}

	/**
	 * For each requested order type, looks for an open account with this number in the session's
	 * filial and adds each one found to the same container. The helper then sets the container
	 * status for that filial and those types. An empty tipos array skips the loop and only the
	 * status step runs; a null array throws NullPointerException.
	 */
	public ContainerContaRest buscarContasAbertasPorNumero(SessaoComanda sessao, Long numero, TipoPedidoEvlarix[] tipos) throws UnicoMensagemUsuarioException {
		ContainerContaRest container = new ContainerContaRest();
		for (TipoPedidoEvlarix tipo : tipos) {
			ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto(numero, tipo, sessao.getIdFilial());
			if (conta != null) {
				EvlarixHelperMobile.tratarContaClienteContainerMobile(container, conta);
			}
		}
		EvlarixHelperMobile.tratarStatusContaContainerMobile(container, sessao.getIdFilial(), tipos);
		return container;
	}

	/**
	 * The lock is fetched by account number, order type and the session's getCodigoFilial, not
	 * getIdFilial as in the other filial lookups here. The device check runs first, ahead of the
	 * log line and the merge, and the merge receives two zero amounts. A null merge result still
	 * answers 200 OK, but with an empty body instead of the account JSON.
	 */
	public Response alterarComandaMobile(SessaoComanda sessao, ContaClienteTO conta, String deviceID) throws UnicoMensagemUsuarioException {
		ContaCliente contaCliente = conta.getConta();
		TravaConta trava = TravaContaRN.getInstance().buscarPorConta(contaCliente.getNumeroConta(), contaCliente.getTipoPedido(), sessao.getCodigoFilial());
		EvlarixHelperUniplusPos.validarContaDestravada(trava, deviceID);

		log.info("Alterando a conta ", contaCliente.getNumeroConta(), " pelo dispositivo ", deviceID);
		ContaCliente retorno = EvlarixHelperMobile.mergeContasMobile(conta, sessao, BigDecimal.ZERO, BigDecimal.ZERO);
		if (retorno == null) {
			return RESTUtil.buildResponse(Response.Status.OK, "");
		}
		return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(retorno));
	}

	public ConfiguracaoImpressaoPedido getConfiguracaoImpressaoPedido(SessaoComanda sessao, Long codigoPontoImpressao) {
		return EvlarixHelperUniplusPos.getConfiguracaoImpressaoPedido(sessao, codigoPontoImpressao);
	}

	/**
	 * The request carries only the session, the account hash and the printer model; the helper
	 * returns the conference report as a list of strings.
	 */
	public List<String> getRelatorioConferencia(SessaoComanda sessao, ContaCliente conta, ModeloImpressoraNaoFiscal modelo) throws UnicoMensagemUsuarioException {
		RequestContaPos request = new RequestContaPos();
		request.setSessao(sessao);
		request.setHashConta(conta.getHash());
		request.setModeloImpressoraNaoFiscal(modelo);
		return EvlarixHelperUniplusPos.montaConferenciaContaCliente(request);
	}

	/**
	 * Unlike getRelatorioConferencia, this sends no printer model. The request holds the session,
	 * the account hash and a print point code, and the helper does the emission.
	 */
	public void emitirConferencia(SessaoComanda sessao, ContaCliente conta, Long idTerminal) throws UnicoMensagemUsuarioException {
		RequestContaPos request = new RequestContaPos();
		request.setSessao(sessao);
		request.setHashConta(conta.getHash());
		// The terminal id travels as the print point code string: idTerminal 12 is sent as "12",
		// and a null terminal becomes "0".
		request.setCodigoPontoImpressao(String.valueOf(idTerminal != null ? idTerminal : 0L));
		EvlarixHelperUniplusPos.emitirConferencia(request);
	}

	public List<ContaClienteItem> buscarListaComponentesKit(SessaoComanda sessao, Long idKit) throws UnicoMensagemUsuarioException {
		return EvlarixHelperUniplusPos.buscarListaComponentesKit(sessao, idKit);
	}

	public BigDecimal getPrecoProduto(SessaoComanda sessao, Long idProduto, TravaConta travaConta, Long idPauta) throws UnicoMensagemUsuarioException {
		// A null pauta id is replaced by 0L, so the helper never receives null for it.
		return EvlarixHelperUniplusPos.buscarPrecoProduto(sessao, idProduto, travaConta, idPauta != null ? idPauta : 0L);
	}

	public BigDecimal getSaldoEstoque(SessaoComanda sessao, Long idProduto) throws UnicoMensagemUsuarioException {
		return EvlarixHelperUniplusPos.buscarSaldoEstoqueProduto(sessao, idProduto);
	}

	public List<PautaPreco> buscaPautasPrecoComanda(SessaoComanda sessao) throws UnicoMensagemUsuarioException {
		return EvlarixHelperMobile.getListPautaPreco(sessao);
	}

	/**
	 * A new UniplusPosFacade is created on each call here and in the other UniplusPos-backed
	 * methods; this facade keeps no reference to it.
	 */
	public List<OrdemProducaoRP> buscarOpsConcluidasPorGarcon(SessaoComanda sessao, TipoPedidoEvlarix[] tipos) throws UnicoMensagemUsuarioException {
		return new UniplusPosFacade().buscarOpsConcluidasPorGarcon(sessao, tipos);
	}

	public List<OrdemProducaoRP> buscarOrdemProducao(SessaoComanda sessao, UUID hashConta) throws UnicoMensagemUsuarioException {
		return new UniplusPosFacade().buscarOrdemProducaoPorHashConta(sessao, hashConta);
	}

	public List<GarconRest> getGaconsList(SessaoComanda sessao) throws UnicoMensagemUsuarioException {
		return EntidadeRN.getInstance().buscarListGarcons(sessao);
	}

	public List<PontoImpressao> getPontosImpressaoList() throws UnicoMensagemUsuarioException {
		return PontoImpressaoRN.getInstance().getComboMobile();
	}

	/**
	 * Wraps the item hashes and the session in a request and passes it to
	 * UniplusPosFacade.atualizarItensImpressos.
	 */
	public void atualizaItensImpressos(List<UUID> hashItens, SessaoComanda sessao) throws UnicoMensagemUsuarioException {
		RequestContaPos request = new RequestContaPos();
		request.setSessao(sessao);
		request.setUuidItemList(hashItens);
		new UniplusPosFacade().atualizarItensImpressos(request);
	}

	/**
	 * Converts the REST request with getRequestContaPos and returns the FinalizadorComanda from
	 * UniplusPosFacade unchanged; buscaContaComTaxas below follows the same path.
	 */
	public FinalizadorComanda transmitirNfceSat(RequestConta requestConta) throws UnicoMensagemUsuarioException {
		return new UniplusPosFacade().transmitirNfceSat(getRequestContaPos(requestConta));
	}

	public ContaCliente buscaContaComTaxas(RequestConta requestConta) throws UnicoMensagemUsuarioException {
		return new UniplusPosFacade().buscarContaComTaxas(getRequestContaPos(requestConta));
	}

	public List<AdministradoraCartao> getOperadorasCartaoList() throws UnicoMensagemUsuarioException {
		return AdministradoraCartaoRN.getInstance().buscarLista();
	}

	/**
	 * Finalizadores are looked up by the session's filial id only.
	 */
	public List<Finalizador> getFinalizadores(SessaoComanda sessao) throws UnicoMensagemUsuarioException {
		return EvlarixHelperUniplusPos.buscarFinalizadores(sessao.getIdFilial());
	}

	public List<EntidadeResumida> buscaListaClienteResumido(SessaoComanda sessao, String filtro) throws UnicoMensagemUsuarioException {
		return EvlarixHelperUniplusPos.buscarListaClientes(sessao, filtro);
	}

	public List<ConsultaConta> consultarContas(ParametrosConsultaConta parametros) throws UnicoMensagemUsuarioException {
		return ConsultaContaHelper.consultar(parametros);
	}

	/**
	 * Copies each RequestConta field into a new RequestContaPos one to one; the only rename is
	 * getContaClienteRest into setContaClienteTO. A field added to RequestConta does not reach
	 * UniplusPosFacade until it is copied here as well.
	 */
	private RequestContaPos getRequestContaPos(RequestConta requestConta) {
		RequestContaPos request = new RequestContaPos();
		request.setSessao(requestConta.getSessao());
		request.setNumeroConta(requestConta.getNumeroConta());
		request.setTipoConta(requestConta.getTipoConta());
		request.setHashConta(requestConta.getHashConta());
		request.setIdProduto(requestConta.getIdProduto());
		request.setIdProdutoKit(requestConta.getIdProdutoKit());
		request.setPesquisaCliente(requestConta.getPesquisaCliente());
		request.setParametrosConsultaConta(requestConta.getParametrosConsultaConta());
		request.setItens(requestConta.getItens());
		request.setTipoEstacaoEvlarix(requestConta.getTipoEstacaoEvlarix());
		request.setContaClienteTO(requestConta.getContaClienteRest());
		request.setModeloImpressoraNaoFiscal(requestConta.getModeloImpressoraNaoFiscal());
		request.setCodigoPontoImpressao(requestConta.getCodigoPontoImpressao());
		request.setUuidItemList(requestConta.getUuidItemList());
		request.setIdPautaPreco(requestConta.getIdPautaPreco());
		request.setPagamentos(requestConta.getPagamentos());
		request.setNumeroPdv(requestConta.getNumeroPdv());
		return request;
	}
}
