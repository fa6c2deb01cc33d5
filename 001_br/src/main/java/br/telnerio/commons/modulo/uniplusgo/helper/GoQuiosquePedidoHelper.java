/*
 * Converts incoming orders into ContaCliente accounts and carries them through integration,
 * production orders, printing and fiscal finalization. Each public entry point builds the account
 * with converterParaContaCliente and hands it to IntegradorContaCliente. Any later work happens
 * inside a ContaClienteLocker lock keyed by account number, type, station and session. Inside the
 * lock the account is reloaded, and the code recalculates the service fee, generates production,
 * prints, or transmits the NFC-e and closes the account. The fields are fixed at construction, and
 * the integration type decides the service fee flag, the order number format and whether payments
 * are copied into the account.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.StatusAgrupadorConta;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequest;
import br.telnerio.commons.modulo.uniplusgo.dto.impressao.EscPosCmdDto;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.ComprovanteDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.ContaAbertaDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.FinalizacaoModo;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.ModoConsumo;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoComplementoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoItemDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoResultDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento.MeioPagamento;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento.PedidoPagamentoDTO;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import evlarix.helper.TaxasEvlarix;
import evlarix.impressao.ConfiguracaoImpressaoPedido;
import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.integracao.helper.IntegradorContaCliente;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.PagamentoPedidoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.helper.ContaClienteLock;
import evdemex.helper.ContaClienteLocker;
import evdemex.helper.IDContaLock;
import evdemex.helper.EvlarixHelper;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.FinalizadorConta;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;
import evdemex.servidor.TransmissaoDocumentoMobile;
import evdemex.servidor.nfce.NfceMensagemUtil;
import evdemex.servidor.nfce.funcoes.EmissaoDanfeNfceMobile;

/**
 * Instances hold no mutable state, so one helper can serve repeated calls for the same session and
 * PDV number.
 */
public class GoQuiosquePedidoHelper {
	
	/**
	 * Shared server log; every debug and error line of this helper goes here.
	 */
	private static final PdvLog LOG = PdvSrvLog.PDV_SRV;

	/**
	 * Chosen by the factory. It is stamped on the account and its items, and it is used to find
	 * accounts by integration order id.
	 */
	private final TipoIntegracaoEvlarix tipoIntegracao;
	/**
	 * Copied into every lock key built by this helper.
	 */
	private final TipoEstacaoEvlarix tipoEstacao;
	private final Sessao sessao;
	private final int numeroPdv;
	/**
	 * Decimal text of numeroPdv, for example 7 gives "7". It is passed to the integrator and to
	 * every lock.
	 */
	private final String estacao;
	private final GoQuiosqueConfHelper confHelper;
	private final GoQuiosqueImpressaoHelper impHelper;
	
	/**
	 * Kiosk variant: integration type and station type are both GO_QUIOSQUE.
	 */
	public GoQuiosquePedidoHelper(Sessao sessao, int numeroPdv) {
		this(sessao, numeroPdv, TipoIntegracaoEvlarix.GO_QUIOSQUE, TipoEstacaoEvlarix.GO_QUIOSQUE);
	}
	
	/**
	 * The configuration and printing helpers are built with the same session and PDV number as
	 * this helper.
	 */
	private GoQuiosquePedidoHelper(Sessao sessao, int numeroPdv, TipoIntegracaoEvlarix tipoIntegracao, TipoEstacaoEvlarix tipoEstacao) {
		this.tipoIntegracao = tipoIntegracao;
		this.tipoEstacao = tipoEstacao;
		this.sessao = sessao;
		this.numeroPdv = numeroPdv;
		this.estacao = String.valueOf(numeroPdv);
		this.confHelper = new GoQuiosqueConfHelper(sessao, numeroPdv);
		this.impHelper = new GoQuiosqueImpressaoHelper(sessao, numeroPdv);
	}

	/**
	 * Web variant. Orders from this type keep a plain order number and carry no payments into the
	 * account.
	 */
	public static GoQuiosquePedidoHelper paraGoWeb(Sessao sessao, int numeroPdv) {
		return new GoQuiosquePedidoHelper(sessao, numeroPdv, TipoIntegracaoEvlarix.GO_WEB, TipoEstacaoEvlarix.GO_WEB);
	}
	
	/**
	 * Table tablet variant. It is the only type whose accounts are not flagged as free of service
	 * fee.
	 */
	public static GoQuiosquePedidoHelper paraGoTabletMesa(Sessao sessao, int numeroPdv) {
		return new GoQuiosquePedidoHelper(sessao, numeroPdv, TipoIntegracaoEvlarix.GO_TABLET_MESA, TipoEstacaoEvlarix.GO_TABLET_MESA);
	}

	/**
	 * Validates the table before anything is integrated, so an out-of-range table never creates an
	 * account. No order type is passed, so carregarMesa decides between MESA and COMANDA.
	 */
	public PedidoResultDTO integrarNaMesa(PedidoDTO pedido) throws UnicoMensagemUsuarioException {
		validarMesa(pedido.getMesa());
		LOG.debug(EmbalagemController.IiIIiiiiiiIiiI("") + pedido.getUuid() + TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + pedido.getNumero()
				+ EmbalagemController.IiIIiiiiiiIiiI("") + numeroPdv + TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + pedido.getMesa());
		// The returned account is the integrated one; its id, number and type feed the lock that
		// follows.
		ContaCliente conta = new IntegradorContaCliente().integrar(estacao, converterParaContaCliente(pedido), sessao);
		LOG.debug(EmbalagemController.IiIIiiiiiiIiiI("") + pedido.getUuid() + TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + conta.getTipoPedido()
				+ EmbalagemController.IiIIiiiiiiIiiI("") + conta.getNumeroConta());
		// Must run after integration because the lock and the reload need the stored account id.
		recalcularTaxaServicoEGerarProducaoComLock(conta);
		return montarResultContaAberta(conta);
	}

	/**
	 * The table limit comes from the PDV global configuration of the session's branch, with 30 as
	 * the default. With the default, null, 0, negative and 31 are rejected, and 1 to 30 pass.
	 */
	private void validarMesa(Integer mesa) throws UnicoMensagemUsuarioException {
		int qtdMesas = PdvConfGlobalRN.getInstance().getInt("", 30, sessao.getIdFilial());
		// The null-or-zero test comes first, so a null table is rejected before it would be
		// unboxed in the range comparisons.
		if (Util.intNullOuZero(mesa) || mesa < 1 || mesa > qtdMesas) {
			throw new UnicoMensagemUsuarioException(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), String.format(EmbalagemController.IiIIiiiiiiIiiI(""), mesa));
		}
	}

	/**
	 * Runs the fee recalculation and production generation as one step under the account lock. The
	 * lambda returns null because no result is needed.
	 */
	private void recalcularTaxaServicoEGerarProducaoComLock(ContaCliente conta) throws UnicoMensagemUsuarioException {
		IDContaLock idLock = new IDContaLock();
		idLock.conta = conta.getNumeroConta();
		idLock.tipoConta = conta.getTipoPedido();
		idLock.idConta = conta.getId();
		idLock.estacao = estacao;
		idLock.tipoEstacao = tipoEstacao;
		idLock.sessao = sessao;
		new ContaClienteLocker<Object>().lock(idLock, lock -> {
			// Reloads the full account by id inside the lock, so the fee and production use the
			// items as stored now rather than the object obtained before locking.
			ContaCliente contaLockada = ContaClienteRN.getInstance().buscarPorIdCompleta(((IDContaLock) lock).idConta);
			recalcularTaxaServico(contaLockada);
			gerarOrdemProducaoConta(contaLockada);
			return null;
		});
	}

	/**
	 * Subtotal and fee percentage give the fee. The fee is stored on the account before
	 * calcularTotal runs, because the total is computed from the account that now carries it. The
	 * result is saved with alterar.
	 */
	private void recalcularTaxaServico(ContaCliente conta) throws UnicoMensagemUsuarioException {
		BigDecimal subtotal = ContaClienteRN.getInstance().calcularSubtotal(conta.getId(), conta.getItens());
		BigDecimal percentualTaxaServico = new TaxasEvlarix(sessao).getPercentualTaxaServico();
		BigDecimal taxaServico = ContaClienteRN.getInstance().getValorTaxaServico(conta, subtotal, percentualTaxaServico);
		conta.setValorTaxaServico(taxaServico);
		conta.setValorTotal(ContaClienteRN.getInstance().calcularTotal(conta, conta.getItens()));
		ContaClienteRN.getInstance().alterar(conta, sessao);
	}

	/**
	 * Finds the account by the integration order id and this helper's integration type. It throws
	 * if no id is found or the account no longer exists, then prints the production order under
	 * the lock.
	 */
	public void imprimirProducao(String orderIdIntegracao) throws UnicoMensagemUsuarioException {
		LOG.debug(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + orderIdIntegracao);
		Long idConta = ContaClienteItemRN.getInstance().buscarIdContaPorOrderIdIntegracao(orderIdIntegracao, tipoIntegracao);
		// A zero id counts as not found, the same as null.
		if (Util.longNullOuZero(idConta)) {
			throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
		}
		ContaCliente conta = ContaClienteRN.getInstance().buscarPorId(idConta);
		if (conta == null) {
			throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
		}
		IDContaLock idLock = new IDContaLock();
		idLock.conta = conta.getNumeroConta();
		idLock.tipoConta = conta.getTipoPedido();
		idLock.idConta = conta.getId();
		idLock.estacao = estacao;
		idLock.tipoEstacao = tipoEstacao;
		idLock.sessao = sessao;
		new ContaClienteLocker<Object>().lock(idLock, lock -> {
			ContaCliente contaLockada = ContaClienteRN.getInstance().buscarPorIdCompleta(((IDContaLock) lock).idConta);
			// The print list is built from the reloaded account's own items, with the
			// configuration from getConfiguracaoImpressaoPedido.
			List impressao = ImpressaoPedidoEvlarixManager.imprimirPedido(contaLockada, contaLockada.getItens(), null, getConfiguracaoImpressaoPedido(), sessao);
			ImpressaoPedidoEvlarixManager.imprimir(sessao, impressao);
			// Marked as printed only after imprimir returns, so a print call that throws leaves
			// the account unmarked.
			ImpressaoPedidoEvlarixManager.marcarComoImpressa(contaLockada, sessao);
			return null;
		});
	}

	/**
	 * Delegates cancellation entirely to the integrator, with this helper's station and
	 * integration type; no lock is taken here.
	 */
	public void cancelar(String orderIdIntegracao) throws UnicoMensagemUsuarioException {
		LOG.debug(EmbalagemController.IiIIiiiiiiIiiI("") + orderIdIntegracao);
		IntegradorContaCliente integrador = new IntegradorContaCliente();
		integrador.cancelar(estacao, orderIdIntegracao, tipoIntegracao, sessao);
	}


	/**
	 * Reads the print point code, default empty, and the layout number, default 0, from the local
	 * configuration of this PDV.
	 */
	private ConfiguracaoImpressaoPedido getConfiguracaoImpressaoPedido() {
		ConfiguracaoImpressaoPedido conf = new ConfiguracaoImpressaoPedido();
		conf.setCodigoPontoImpressao(confHelper.localString(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), ""));
		conf.setLayout(confHelper.localInt(EmbalagemController.IiIIiiiiiiIiiI(""), 0));
		return conf;
	}

	/**
	 * MANTER_CONTA_ABERTA integrates the order as a COMANDA, generates production, prints an
	 * orientation slip and leaves the account open. Any other mode integrates it as BALCAO and
	 * finalizes it at once with the order's payments.
	 */
	public PedidoResultDTO integrarFinalizar(PedidoDTO pedido, FinalizacaoModo modo, ModeloImpressoraNaoFiscal modeloImpressora) throws UnicoMensagemUsuarioException {
		boolean manterAberta = modo == FinalizacaoModo.MANTER_CONTA_ABERTA;
		TipoPedidoEvlarix tipoPedido = manterAberta ? TipoPedidoEvlarix.COMANDA : TipoPedidoEvlarix.BALCAO;
		LOG.debug(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + pedido.getUuid() + EmbalagemController.IiIIiiiiiiIiiI("") + pedido.getNumero()
				+ TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + numeroPdv + EmbalagemController.IiIIiiiiiiIiiI("") + modo
				+ TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + tipoPedido);
		ContaCliente conta = new IntegradorContaCliente().integrar(estacao, converterParaContaCliente(pedido, tipoPedido), sessao);
		LOG.debug(EmbalagemController.IiIIiiiiiiIiiI("") + pedido.getUuid() + TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + conta.getTipoPedido()
				+ EmbalagemController.IiIIiiiiiiIiiI("") + conta.getNumeroConta());
		if (manterAberta) {
			// Unlike integrarNaMesa, the service fee is not recalculated on this path.
			gerarOrdemProducaoComLock(conta);
			PedidoResultDTO result = montarResultContaAberta(conta);
			result.setComprovante(impHelper.imprimirOrientacaoBalcao(conta, modeloImpressora));
			return result;
		}
		// Payments are taken from the order here even when converterParaContaCliente left them out
		// of the account, as it does for web and tablet orders.
		List<Pagamento> pagamentos = new GoQuiosquePagamentoHelper().converter(pedido.getPagamentos());
		// Finalization looks the account up again by number and type, not by id.
		return finalizarComLock(conta.getNumeroConta(), conta.getTipoPedido(), modeloImpressora, pagamentos);
	}

	/**
	 * Used both for open accounts and for accounts just billed. The uuid returned is the account
	 * hash, which the converter set from the order uuid.
	 */
	private PedidoResultDTO montarResultContaAberta(ContaCliente conta) {
		ContaAbertaDTO contaDto = new ContaAbertaDTO();
		contaDto.setNumero(conta.getNumeroConta());
		contaDto.setTipo(conta.getTipoPedido());
		contaDto.setUuid(conta.getHash());
		PedidoResultDTO result = new PedidoResultDTO();
		result.setContaAberta(contaDto);
		return result;
	}

	/**
	 * Public so an open account can be finalized by number and type. The printer model and
	 * payments travel inside the FinalizacaoLock key so the lambda can read them. The lambda's
	 * result is cast back to PedidoResultDTO.
	 */
	public PedidoResultDTO finalizarComLock(Long conta, TipoPedidoEvlarix tipoConta, ModeloImpressoraNaoFiscal modeloImpressora, List<Pagamento> pagamentos) throws UnicoMensagemUsuarioException {
		FinalizacaoLock idLock = new FinalizacaoLock();
		idLock.conta = conta;
		idLock.tipoConta = tipoConta;
		idLock.estacao = estacao;
		idLock.modeloImpressora = modeloImpressora;
		idLock.tipoEstacao = tipoEstacao;
		idLock.pagamentos = pagamentos;
		idLock.sessao = sessao;
		return (PedidoResultDTO) new ContaClienteLocker<Object>().lock(idLock, lock -> {
			FinalizacaoLock finalizacao = (FinalizacaoLock) lock;
			LOG.debug(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + finalizacao.tipoConta + EmbalagemController.IiIIiiiiiiIiiI("") + finalizacao.conta);
			ContaCliente conta1 = buscarConta(finalizacao.conta, finalizacao.tipoConta);
			// Billing is refused while the account still has an open split, before any fiscal
			// document is built.
			ContaClienteRN.getInstance().validarSemDivisaoEmAbertoParaFaturar(conta1, sessao);
			List<Pagamento> pagamentos1 = finalizacao.pagamentos;
			FinalizadorConta finaliz = new FinalizadorConta(numeroPdv, sessao.getFilial(), sessao);
			// Account and payments become a fiscal operation. Its hash, COO and series are used to
			// close the account once the NFC-e is accepted.
			Operacao operacao = finaliz.converterConta(conta1, conta1.getItens(), pagamentos1, sessao);
			RetornoAutorizacao retorno = new TransmissaoDocumentoMobile().transmitirNfce(operacao);
			LOG.debug(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + finalizacao.conta + EmbalagemController.IiIIiiiiiiIiiI("") + retorno.getStatusNfce());
			// Only these three statuses count as success. Any other status skips
			// fecharContaClienteFaturada and ends in a user exception carrying the rejection
			// message.
			if (retorno.getStatusNfce().in(StatusNfce.AUTORIZADA, StatusNfce.EMITIDA_EM_CONTIGENCIA, StatusNfce.CONTIGENCIA_REJEITADA)) {
				ContaCliente contaFaturada = ContaClienteRN.getInstance().fecharContaClienteFaturada(sessao,
						operacao.getHashContaCliente(), operacao.getCoo(), operacao.getEcfSerie(), true);
				LOG.debug(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + contaFaturada.getHash());
				// The password slip comes first and the payment slips follow. The combined text
				// goes into the DANFE print request as extra content.
				StringBuilder comprovante = new StringBuilder();
				comprovante.append(coletarComprovanteSenha(contaFaturada));
				comprovante.append(coletarComprovantesPagamento(pagamentos1));
				EmissaoDanfeNfceMobile danfeNfceMobile = new EmissaoDanfeNfceMobile();
				PrintRequest impressaoDanfeMobile = danfeNfceMobile.getImpressaoDanfeMobile(sessao, operacao,
						finalizacao.modeloImpressora, comprovante.toString(), null);
				PedidoResultDTO result = montarResultContaAberta(contaFaturada);
				// Turns the DANFE print request into ESC/POS bytes for the chosen printer model.
				ComprovanteDTO comprovanteDto = criarComprovante(impressaoDanfeMobile, finalizacao.modeloImpressora);
				result.setComprovante(comprovanteDto);
				// Production is generated last. Its failures are only logged, so a billed account
				// still returns its receipt.
				gerarOrdemProducaoConta(contaFaturada);
				return result;
			}
			String msgRejeicao = NfceMensagemUtil.getMsgRejeicao(retorno);
			LOG.debug(EmbalagemController.IiIIiiiiiiIiiI("") + finalizacao.conta + TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + msgRejeicao);
			throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""), msgRejeicao);
		});
	}

	/**
	 * Same lock and reload pattern as recalcularTaxaServicoEGerarProducaoComLock, but without the
	 * fee step.
	 */
	private void gerarOrdemProducaoComLock(ContaCliente conta) throws UnicoMensagemUsuarioException {
		IDContaLock idLock = new IDContaLock();
		idLock.conta = conta.getNumeroConta();
		idLock.tipoConta = conta.getTipoPedido();
		idLock.idConta = conta.getId();
		idLock.estacao = estacao;
		idLock.tipoEstacao = tipoEstacao;
		idLock.sessao = sessao;
		new ContaClienteLocker<Object>().lock(idLock, lock -> {
			ContaCliente contaLockada = ContaClienteRN.getInstance().buscarPorIdCompleta(((IDContaLock) lock).idConta);
			gerarOrdemProducaoConta(contaLockada);
			return null;
		});
	}

	/**
	 * A failure to generate production is logged with the account hash and swallowed. Integration
	 * and finalization therefore never fail because of it.
	 */
	private void gerarOrdemProducaoConta(ContaCliente conta) {
		try {
			EvlarixHelper.gerarOrdemProducao(conta, sessao);
		} catch (UnicoMensagemUsuarioException e) {
			LOG.erro(e, TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + conta.getHash());
		}
	}

	private String coletarComprovanteSenha(ContaCliente contaFaturada) {
		return impHelper.imprimirSenha(contaFaturada, sessao);
	}

	private String coletarComprovantesPagamento(List<Pagamento> pagamentos) {
		return impHelper.imprimirPagamentos(pagamentos);
	}

	/**
	 * Searches only open accounts of the session's branch. A miss raises a user message that
	 * includes the order type description and the number.
	 */
	private ContaCliente buscarConta(Long numeroConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
		ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAbertoCompleta(numeroConta, tipoPedido, sessao.getIdFilial());
		if (conta == null) {
			throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""),
					String.format(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), tipoPedido.getDescricao(), numeroConta));
		}
		return conta;
	}

	/**
	 * Decodes the print bytes with a named charset and falls back to the platform default if that
	 * charset is unsupported. The text is then rendered again as ESC/POS with the request's header
	 * and logo settings.
	 */
	private ComprovanteDTO criarComprovante(PrintRequest printRequest, ModeloImpressoraNaoFiscal modeloImpressora) throws UnicoMensagemUsuarioException {
		String textoPlano;
		try {
			textoPlano = new String(printRequest.getData(), EmbalagemController.IiIIiiiiiiIiiI(""));
		} catch (UnsupportedEncodingException e) {
			textoPlano = new String(printRequest.getData());
		}
		byte[] escPosCmds = impHelper.imprimirString(textoPlano, modeloImpressora, printRequest.getCabecalho(), printRequest.getLogoTipo(), printRequest.isImprimirLogoInicio());
		EscPosCmdDto escPosCmdDto = new EscPosCmdDto();
		escPosCmdDto.setData(escPosCmds);
		ComprovanteDTO dto = new ComprovanteDTO();
		dto.setDescricao(printRequest.getDescription());
		dto.setEscPosCmd(escPosCmdDto);
		return dto;
	}

	/**
	 * Leaves the order type null, so it comes from carregarMesa or stays unset.
	 */
	public ContaCliente converterParaContaCliente(PedidoDTO pedido) throws UnicoMensagemUsuarioException {
		return converterParaContaCliente(pedido, null);
	}

	/**
	 * Builds an unsaved account from the order. Combos are split into several items, pizzas are
	 * priced from their flavours, standard items get options, and any other item type is rejected.
	 * Totals are then computed by ContaClienteRN, and the asserts compare them with the order's
	 * totals when assertions are enabled.
	 */
	ContaCliente converterParaContaCliente(PedidoDTO pedido, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
		ContaCliente conta = new ContaCliente();
		// UUID.fromString rejects a malformed uuid with IllegalArgumentException. The same uuid
		// becomes both the hash and the integration order id.
		conta.setHash(UUID.fromString(pedido.getUuid()));
		conta.setTipoIntegracao(tipoIntegracao);
		conta.setNomeIntegracao(tipoIntegracao.getDescricao());
		conta.setOrderIdIntegracao(pedido.getUuid());
		conta.setOrderNumberIntegracao(getOrderNumber(pedido));
		// The order time fills the opening time, the account date and both preparation timestamps.
		conta.setHoraAbertura(pedido.getFeitoEm());
		conta.setData(pedido.getFeitoEm().toLocalDate());
		conta.setInicioPreparo(pedido.getFeitoEm());
		conta.setHoraEmPreparo(pedido.getFeitoEm());
		conta.setParaViagem(pedido.getModoConsumo() == ModoConsumo.PARA_VIAGEM);
		conta.setValorTaxaServico(BigDecimal.ZERO);
		// Only GO_TABLET_MESA accounts may carry a service fee; every other type is marked as
		// without it.
		conta.setSemTaxaServico(tipoIntegracao != TipoIntegracaoEvlarix.GO_TABLET_MESA);
		conta.setDocumento(pedido.getDocumentoConsumidor());
		conta.setNomeCliente(pedido.getNomeConsumidor());
		// Set before carregarMesa, which may replace it with MESA or COMANDA.
		conta.setTipoPedido(tipoPedido);
		// A non-zero comanda number becomes the account number; null or 0 leaves it unset.
		if (!Util.intNullOuZero(pedido.getNumeroComanda())) {
			conta.setNumeroConta(pedido.getNumeroComanda().longValue());
		}
		carregarMesa(conta, pedido);
		for (PedidoItemDTO dtoItem : pedido.getItens()) {
			// A combo adds its own items, and continue skips the single-item handling below.
			if (dtoItem.getTipo() == ItemTipo.COMBO) {
				List<ContaClienteItem> itensCombo = explodirItensCombo(dtoItem, pedido);
				conta.getItens().addAll(itensCombo);
				continue;
			}
			Produto produto = getProdutoDoItem(dtoItem);
			Unidademedida um = getUnidadeMedida(dtoItem.getUnidadeMedida());
			ContaClienteItem item = new ContaClienteItem();
			item.setHash(UUID.fromString(dtoItem.getUuid()));
			item.setTipoIntegracao(tipoIntegracao);
			item.setOrderIdIntegracao(conta.getOrderIdIntegracao());
			item.setIdProduto(produto.getId());
			item.setCodigoProdutoDigitado(produto.getCodigo());
			item.setCodigoProduto(produto.getCodigo());
			item.setNomeProduto(Util.removerAcentosPdv(dtoItem.getNome()));
			item.setDecimaisPreco(produto.getCasasDecimais());
			item.setTruncarPreco(produto.getIat() == IAT.TRUNCAMENTO);
			item.setQuantidade(BigDecimal.valueOf(dtoItem.getQuantidade()));
			item.setUnidade(um);
			// Rounded to the product's decimal places with HALF_EVEN; at 2 places, 10.125 becomes
			// 10.12.
			item.setPrecoUnitario(getRounded(dtoItem.getPrecoUnitario(), produto.getCasasDecimais()));
			item.setConfirmado(true);
			// The discount is only set when it is positive, and it is rounded to the product's
			// decimal places.
			if (dtoItem.getDescontoTotal() > 0) {
				item.setDescontoManual(true);
				item.setDescontoPromocao(getRounded(dtoItem.getDescontoTotal(), produto.getCasasDecimais()));
			}
			if (!Util.stringNullOrEmpty(dtoItem.getObservacao())) {
				ContaClienteItemObs obs = new ContaClienteItemObs(dtoItem.getObservacao());
				item.setObservacoes(Arrays.asList(obs));
			}
			// A pizza's unit price is replaced by the sum of its flavour prices at the product's
			// scale; flavours of 20.00 and 25.50 give 45.50.
			if (dtoItem.getTipo() == ItemTipo.PIZZA) {
				BigDecimal precoSabores = carregarSaboresPizza(item, dtoItem.getComplementos());
				item.setPrecoUnitario(precoSabores.setScale(produto.getCasasDecimais().intValue(), RoundingMode.HALF_EVEN));
			} else if (dtoItem.getTipo() == ItemTipo.PADRAO) {
				carregarOpcionais(item, dtoItem.getComplementos());
			} else {
				throw new UnicoMensagemUsuarioException(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
						EmbalagemController.IiIIiiiiiiIiiI("") + dtoItem.getTipo() + TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
			}
			// Computed after flavours or options are attached, so the total includes them. The net
			// value is the total minus the promotion discount.
			item.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(item));
			item.setValorLiquido(item.getValorTotal().subtract(item.getDescontoPromocao()));
			// Checked only when assertions are enabled: the net value must equal the order's item
			// total at 2 places.
			assert item.getValorLiquido().compareTo(getRounded(dtoItem.getPrecoTotal(), 2)) == 0;
			conta.getItens().add(item);
		}
		// Web and tablet orders bring no payments into the account; kiosk orders bring theirs.
		List<PedidoPagamentoDTO> pagamentosDTO = isPedidoDoConsumidor() ? Collections.emptyList(): pedido.getPagamentos(); 
		carregarPagamentos(conta, pagamentosDTO);
		conta.setValorTotal(ContaClienteRN.getInstance().calcularTotal(conta, conta.getItens()));
		// The subtotal is computed from the items alone, with no account id, since the account is
		// not yet stored.
		conta.setValorSubTotal(ContaClienteRN.getInstance().calcularSubtotal(null, conta.getItens()));
		assert conta.getValorTotal().compareTo(getRounded(pedido.getTotal(), 2)) == 0;
		return conta;
	}

	/**
	 * True for web and table tablet integrations, the ones whose orders come from the consumer.
	 */
	private boolean isPedidoDoConsumidor() {
		return this.tipoIntegracao == TipoIntegracaoEvlarix.GO_WEB || this.tipoIntegracao == TipoIntegracaoEvlarix.GO_TABLET_MESA;
	}

	/**
	 * Without a table, nothing changes. A table without a comanda makes a MESA account numbered by
	 * the table. With a comanda it becomes COMANDA, the table goes to mesaComanda and the grouping
	 * status is CONCLUIDO; for example table 5 with comanda 12 gives COMANDA 12 at table 5.
	 */
	private void carregarMesa(ContaCliente conta, PedidoDTO pedido) {
		if (Util.intNullOuZero(pedido.getMesa())) {
			return;
		}
		long mesa = pedido.getMesa();
		if (Util.intNullOuZero(pedido.getNumeroComanda())) {
			conta.setTipoPedido(TipoPedidoEvlarix.MESA);
			conta.setNumeroConta(mesa);
		} else {
			conta.setTipoPedido(TipoPedidoEvlarix.COMANDA);
			conta.setMesaComanda(mesa);
			conta.setStatusAgrupador(StatusAgrupadorConta.CONCLUIDO);
		}
	}

	/**
	 * Web orders keep the plain order number; other types format the order number together with
	 * the PDV number.
	 */
	private String getOrderNumber(PedidoDTO pedido) {
		if (tipoIntegracao == TipoIntegracaoEvlarix.GO_WEB) {
			return String.valueOf(pedido.getNumero());
		}
		return String.format(EmbalagemController.IiIIiiiiiiIiiI(""), pedido.getNumero(), numeroPdv);
	}

	/**
	 * Rebuilds the payment list and splits amounts into prepaid and pending totals; an empty list
	 * leaves both at zero. Cash change is trocoPara minus the value, so 50.00 for 32.40 gives
	 * 17.60. A later cash payment with trocoPara overwrites an earlier change value.
	 */
	private void carregarPagamentos(ContaCliente conta, List<PedidoPagamentoDTO> dtos) {
		BigDecimal prepago = BigDecimal.ZERO;
		BigDecimal pendente = BigDecimal.ZERO;
		conta.setPagamentos(new ArrayList<>(dtos.size()));
		for (PedidoPagamentoDTO dto : dtos) {
			// Só dinheiro fica pendente; os demais meios entram como pré-pagos
			boolean isDinheiro = dto.getMeioPagamento().equals(MeioPagamento.DINHEIRO);
			boolean isPrepago = !isDinheiro;
			PagamentoPedidoEvlarix pag = new PagamentoPedidoEvlarix();
			pag.setValor(dto.getValor());
			pag.setPrepago(isPrepago);
			pag.setNomeMetodo(dto.getMeioPagamento().getDescricao());
			pag.setOrderIdIntegracao(conta.getOrderIdIntegracao());
			conta.getPagamentos().add(pag);
			if (isDinheiro && !Util.bigDecimalNullOrZero(dto.getTrocoPara())) {
				conta.setValorTroco(dto.getTrocoPara().subtract(dto.getValor()));
			}
			// Also adds the amount to the account's per-method total.
			somarPagamentoCombinado(conta, dto.getMeioPagamento(), pag.getValor());
			if (isPrepago) {
				prepago = prepago.add(dto.getValor());
			} else {
				pendente = pendente.add(dto.getValor());
			}
		}
		conta.setValorPrepago(prepago);
		conta.setValorPendente(pendente);
	}
	
	/**
	 * Credit and debit cards share the card total, and any method not listed here goes to the
	 * other total. Each call adds to the current value, so repeated methods accumulate.
	 */
	private static void somarPagamentoCombinado(ContaCliente conta, MeioPagamento meio, BigDecimal valor) {
		switch (meio) {
		case CARTAO_CREDITO:
		case CARTAO_DEBITO:
			conta.setValorCartao(conta.getValorCartao().add(valor));
			break;
		case CARTEIRAS_DIGITAIS:
			conta.setValorCarteiraDigital(conta.getValorCarteiraDigital().add(valor));
			break;
		case DINHEIRO:
			conta.setValorDinheiro(conta.getValorDinheiro().add(valor));
			break;
		case PIX:
			conta.setValorPix(conta.getValorPix().add(valor));
			break;
		default:
			conta.setValorOutros(conta.getValorOutros().add(valor));
			break;
		}
	}

	/**
	 * BigDecimal.valueOf uses the double's shortest decimal text, so 2.345 stays 2.345 and then
	 * rounds HALF_EVEN to 2.34 at 2 places.
	 */
	private BigDecimal getRounded(double value, int decimais) {
		return BigDecimal.valueOf(value).setScale(decimais, RoundingMode.HALF_EVEN);
	}

	/**
	 * ESPECIFICACAO complements become options, and every other complement becomes its own item
	 * scaled by the combo quantity. The options are attached to the item marked PRINCIPAL, and a
	 * combo with no principal item throws. If several complements are principal, the last one
	 * wins.
	 */
	private List<ContaClienteItem> explodirItensCombo(PedidoItemDTO dtoItem, PedidoDTO pedido) throws UnicoMensagemUsuarioException {
		ContaClienteItem itemCom = null;
		List<ContaClienteItem> itens = new ArrayList<>();
		List<ContaClienteItemOpcional> opcionais = new ArrayList<>();
		for (PedidoComplementoDTO c : dtoItem.getComplementos()) {
			Produto produto = getProdutoDoComplemento(c);
			if (c.getTipo() == GrupoComplementoTipo.ESPECIFICACAO) {
				opcionais.add(complemento2Opcional(c, produto));
			} else {
				Unidademedida um = getUnidadeMedida(c.getUnidadeMedida());
				ContaClienteItem item = new ContaClienteItem();
				item.setHash(UUID.fromString(c.getUuid()));
				item.setTipoIntegracao(tipoIntegracao);
				item.setOrderIdIntegracao(pedido.getUuid());
				item.setIdProduto(produto.getId());
				item.setCodigoProdutoDigitado(produto.getCodigo());
				item.setCodigoProduto(produto.getCodigo());
				item.setNomeProduto(Util.removerAcentosPdv(c.getNome()));
				item.setDecimaisPreco(produto.getCasasDecimais());
				item.setTruncarPreco(produto.getIat() == IAT.TRUNCAMENTO);
				// Complement quantity times combo quantity, for example 2 per combo times 3 combos
				// gives 6.
				item.setQuantidade(BigDecimal.valueOf(c.getQuantidade() * dtoItem.getQuantidade()));
				item.setUnidade(um);
				item.setPrecoUnitario(getRounded(c.getPrecoUnitario(), produto.getCasasDecimais()));
				item.setConfirmado(true);
				if (c.getDescontoTotal() > 0) {
					item.setDescontoManual(true);
					// The discount is scaled by the combo quantity and rounded to 2 places, not to
					// the product's decimal places.
					item.setDescontoPromocao(getRounded(c.getDescontoTotal() * dtoItem.getQuantidade(), 2));
				}
				// The combo's observation is copied onto every child item.
				if (!Util.stringNullOrEmpty(dtoItem.getObservacao())) {
					ContaClienteItemObs obs = new ContaClienteItemObs(dtoItem.getObservacao());
					item.setObservacoes(Arrays.asList(obs));
				}
				item.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(item));
				item.setValorLiquido(item.getValorTotal().subtract(item.getDescontoPromocao()));
				// A zero-priced child keeps its original price as a gift price. This is set after
				// the totals, so the totals stay at zero.
				if (Util.bigDecimalNullOrZero(item.getPrecoUnitario())) {
					item.setPrecoUnitarioBrinde(getRounded(c.getPrecoOriginal(), produto.getCasasDecimais()));
				}
				assert item.getValorLiquido().compareTo(getRounded(c.getPrecoTotal() * dtoItem.getQuantidade(), 2)) == 0;
				itens.add(item);
				if (c.getTipoAssociacao() == TipoAssociacao.PRINCIPAL) {
					itemCom = item;
				}
			}
		}
		if (itemCom == null)
			throw new UnicoMensagemUsuarioException(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""));
		// Options are attached only after the loop, so the principal item's totals are recomputed
		// to include them.
		itemCom.setOpcionaisTipoCom(opcionais);
		itemCom.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(itemCom));
		itemCom.setValorLiquido(itemCom.getValorTotal().subtract(itemCom.getDescontoPromocao()));
		return itens;
	}

	/**
	 * Each SABOR complement becomes a flavour combination and adds its total price to the returned
	 * sum. TAMANHO is skipped, and anything else is appended as an option. The product lookup runs
	 * first for every complement, so an unknown size code still throws.
	 */
	private BigDecimal carregarSaboresPizza(ContaClienteItem item, List<PedidoComplementoDTO> complementos) throws UnicoMensagemUsuarioException {
		BigDecimal maiorPreco = BigDecimal.ZERO;
		for (PedidoComplementoDTO c : complementos) {
			Produto produto = getProdutoDoComplemento(c);
			if (c.getTipo() == GrupoComplementoTipo.SABOR) {
				ContaClienteItemCombinacao cmb = new ContaClienteItemCombinacao();
				cmb.setIdProduto(produto.getId());
				cmb.setCodigoProduto(produto.getCodigo());
				cmb.setQtd(c.getQuantidade());
				cmb.setNome(c.getNome());
				item.getCombinados().add(cmb);
				maiorPreco = maiorPreco.add(BigDecimal.valueOf(c.getPrecoTotal()));
			} else if (c.getTipo() != GrupoComplementoTipo.TAMANHO) {
				ContaClienteItemOpcional opcional = complemento2Opcional(c, produto);
				item.getOpcionaisTipoCom().add(opcional);
			}
		}
		return maiorPreco;
	}

	/**
	 * Every complement becomes an option, and the result replaces the item's option list.
	 */
	private void carregarOpcionais(ContaClienteItem item, List<PedidoComplementoDTO> complementos) throws UnicoMensagemUsuarioException {
		List<ContaClienteItemOpcional> opcionais = new ArrayList<>();
		for (PedidoComplementoDTO c : complementos) {
			Produto produto = getProdutoDoComplemento(c);
			ContaClienteItemOpcional opcional = complemento2Opcional(c, produto);
			opcionais.add(opcional);
		}
		item.setOpcionaisTipoCom(opcionais);
	}

	/**
	 * Always an added option (COM); its value is the complement's total price rounded to 2 places.
	 */
	private ContaClienteItemOpcional complemento2Opcional(PedidoComplementoDTO c, Produto produto) {
		ContaClienteItemOpcional opcional = new ContaClienteItemOpcional();
		opcional.setComSem(EnumComSem.COM);
		opcional.setIdOpcional(produto.getId());
		opcional.setNome(c.getNome());
		opcional.setQuantidade(BigDecimal.valueOf(c.getQuantidade()));
		opcional.setPorcao(produto.getPorcaoOpcional());
		opcional.setValor(getRounded(c.getPrecoTotal(), 2));
		return opcional;
	}

	/**
	 * Separate messages distinguish a missing code, where the complement name is shown, from a
	 * code that matches no product.
	 */
	private static Produto getProdutoDoComplemento(PedidoComplementoDTO c) throws UnicoMensagemUsuarioException {
		Produto produto = ProdutoRN.getInstance().buscarPorCodigo(c.getCodigoProduto());
		if (produto == null) {
			if (Util.stringNullOrEmpty(c.getCodigoProduto())) {
				throw new UnicoMensagemUsuarioException(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
						EmbalagemController.IiIIiiiiiiIiiI("") + c.getNome() + TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
			}
			throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""),
					TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + c.getCodigoProduto() + EmbalagemController.IiIIiiiiiiIiiI(""));
		}
		return produto;
	}

	/**
	 * Same lookup and messages as for complements, applied to a top-level item.
	 */
	private static Produto getProdutoDoItem(PedidoItemDTO item) throws UnicoMensagemUsuarioException {
		Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getCodigoProduto());
		if (produto == null) {
			if (Util.stringNullOrEmpty(item.getCodigoProduto())) {
				throw new UnicoMensagemUsuarioException(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
						EmbalagemController.IiIIiiiiiiIiiI("") + item.getNome() + TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
			}
			throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""),
					TcDadosTomadorGinfes.IiIIiiiiiiIiiI("") + item.getCodigoProduto() + EmbalagemController.IiIIiiiiiiIiiI(""));
		}
		return produto;
	}

	/**
	 * Looks up the unit of measure by its code and raises a user message naming the code when it
	 * is not found.
	 */
	private static Unidademedida getUnidadeMedida(String siglaUnidadeMedida) throws UnicoMensagemUsuarioException {
		Unidademedida um = UnidademedidaRN.getInstance().buscarPorCodigo(siglaUnidadeMedida);
		if (um == null) {
			throw new UnicoMensagemUsuarioException(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
					EmbalagemController.IiIIiiiiiiIiiI("") + siglaUnidadeMedida + TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
		}
		return um;
	}

	/**
	 * Lock key for finalization that adds the payments and printer model, so the locked lambda
	 * reads them from the key it receives.
	 */
	private static final class FinalizacaoLock extends ContaClienteLock {

		public List<Pagamento> pagamentos;
		private ModeloImpressoraNaoFiscal modeloImpressora;
		
	}

}
