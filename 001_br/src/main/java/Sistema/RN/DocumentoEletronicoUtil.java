/*
 * Closes a point-of-sale sale either as an electronic fiscal document or as a non-fiscal
 * operation, and builds the extra receipts printed after it. fechaCupom picks the path, and
 * concrete subclasses supply transmitirDocumentoEletronico, typically from the request built by
 * gerarDadosTransmissao. The receipt methods append text to the line buffer of the
 * ImpressoraDocumentoEletronico given to the constructor, with adicionaPicote separators between
 * blocks, and getOutrosComprovantes returns that buffer. finalizaTransacaoTef settles pending card
 * transactions and can first let the operator reprint the card slips.
 */
package Sistema.RN;

import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.pdv.comprovantes.ComprovanteCredito;
import evdemex.pdv.comprovantes.ComprovanteCreditoParam;
import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

/**
 * Subclasses decide how the document is transmitted, while this class owns receipt assembly and
 * card settlement around that step.
 */
public abstract class DocumentoEletronicoUtil extends ImpressoraFiscalUtil implements OperacaoNaoFiscalUtil {
	/**
	 * The same object is handed to the superclass, but it is kept here with its concrete type so
	 * the line-buffer methods (addLinhaImpressa, getLinhasImpressas, isLinhasImpresaEmBranco) can
	 * be called.
	 */
	private final ImpressoraDocumentoEletronico impressora;

	/**
	 * The boolean result drives fechaCupom: true records the coupon as closed in monitoring, and
	 * false records the open coupon as cancelled.
	 */
	public abstract boolean transmitirDocumentoEletronico(OperacaoContexto operacaoContexto) throws UnicoMensagemUsuarioException;

	protected DocumentoEletronicoUtil(ImpressoraDocumentoEletronico impressora) {
		super(impressora);
		this.impressora = impressora;
	}

	@Override
	public boolean fechaCupom(boolean emiteDocFinal) throws UnicoMensagemUsuarioException {
		boolean retorno;
		OperacaoContexto operacaoContexto = getPdvControl().getOperacaoContexto();
		// An MEI operation never transmits, even when a final document is requested, and falls
		// through to the non-fiscal close together with the case where emiteDocFinal is false.
		if (emiteDocFinal && !operacaoContexto.isMei()) {
			retorno = transmitirDocumentoEletronico(operacaoContexto);
			if (retorno){
				getPdvControl().getMonitoramento().fechaCupomFiscal(operacaoContexto.getOperacao());
			} else {
				getPdvControl().getMonitoramento().cancelaCupomAberto(operacaoContexto.getOperacao());
			}
		} else {
			retorno = fecharOperacaoNaoFiscal(operacaoContexto);
		}
		
		return retorno;
	}
	
	@Override
	public String getOutrosComprovantes(OperacaoContexto operacaoContexto) {
		// The order of the calls fixes the order of the printed text: payment slips first, then
		// the message lines, then the promotional coupon.
		addComprovantesPagamento(operacaoContexto);
		addComprovanteMercafacil(operacaoContexto);
		getImpressoraDocE().addLinhaImpressa(new GeraCupomPromocional().gerar());
		return getImpressoraDocE().getLinhasImpressas();
	}

	private void addComprovanteMercafacil(OperacaoContexto operacaoContexto) {
		if (!Util.collectionNullOrEmpty(operacaoContexto.getMensagemMercafacil())) {
			getImpressoraDocE().addLinhaImpressa(operacaoContexto.getMensagemMercafacil());
		}
	}

	private void addComprovantesPagamento(OperacaoContexto operacaoContexto) {
		PagamentoFechamentoCupom pagamentoFechamentoCupom = operacaoContexto.getPagamentoFechamentoCupom();
		addComprovantesTef(pagamentoFechamentoCupom);
		for (DetalhePagamento detPag : pagamentoFechamentoCupom.getOutrosPagamentos()) {
			FinalizadorPdv fin = detPag.getFinalizador();
			// The branches are exclusive and are tried in order: credit sale first, then change
			// handed out as a voucher, and otherwise a generic receipt only for payments with no
			// card slip. Payments that have a card slip are printed by addComprovantesTef instead.
			if (fin.getTipoDocumento() == TipoDocumentoFinalizador.CREDIARIO.getId()) {
				addComprovanteCrediario(operacaoContexto, detPag);
			} else if (!Util.bigDecimalNullOrZero(detPag.getPagamento().getTroco()) && fin.getTroco() == TipoTroco.CONTRA_VALE.getId()) {
				addComprovanteContraVale(operacaoContexto);
			} else if (detPag.getComprovanteTef() == null) {
				addComprovante(detPag);
			}
		}
	}

	private void addComprovanteContraVale(OperacaoContexto operacaoContexto) {
		// Reloads the operation's stored payments and takes the first one with a non-zero troco.
		// If none has change, no voucher is printed.
		Pagamento pagamentoTroco = PagamentoRN.getInstance().buscarListaPorOperacao(operacaoContexto.getOperacao().getId()).stream()
		                                      .filter(pagamento -> !Util.bigDecimalNullOrZero(pagamento.getTroco())).findFirst().orElse(null);
		if (pagamentoTroco != null) {
			Operacao operacao = operacaoContexto.getOperacao();
			LocalDate dataFinal = operacao.getData();
			ComprovanteContraVale comprovanteContraVale = new ComprovanteContraVale(operacaoContexto.getClienteIdentificado(), operacao,
			                                                                        pagamentoTroco.getDocumentoContraVale(), pagamentoTroco.getTroco(),
			                                                                        dataFinal);
			getImpressoraDocE().addLinhaImpressa(comprovanteContraVale.getComprovante(false));
		}
	}

	private void addComprovanteCrediario(OperacaoContexto operacaoContexto, DetalhePagamento detPag) {
		Cliente cliente = detPag.getCliente();
		// Shown limit is the available credit minus what this operation adds to the client's
		// receivables, e.g. 500.00 available and 120.00 financed now gives 380.00.
		BigDecimal limiteCredito = cliente.getLimiteCreditoDisponivel()
		                                  .subtract(operacaoContexto.getTotalizadores().getValorContasReceber(cliente));

		List<Pagamento> pags = getPagamentosCredito(operacaoContexto, detPag);
		List<Parcela> parcelas = new ArrayList<>(pags.size());
		for (Pagamento pag : pags) {
			Parcela parc = new Parcela(pag.getNumeroParcela(), pag.getDataVencimento(), pag.getValorParcela(), pag.getDocumento());
			parcelas.add(parc);
		}

		// The separator goes before the credit receipt, so it is skipped when nothing has been
		// buffered yet.
		adicionaPicote();
		ComprovanteCreditoParam contexto = new NovoParamComprovanteCredito().getIt();
		contexto.setCliente(cliente);
		contexto.setParcelas(parcelas);
		contexto.setOperacao(operacaoContexto.getOperacao());
		contexto.setFinalizador(detPag.getFinalizador().getCodigo());
		contexto.setLimiteCredito(limiteCredito);
		contexto.setNomeVendedor(detPag.getNomeVendedor());
		contexto.setCondicaoPagamento(detPag.getCondicaoPagamento());
		contexto.setAprovadoPorSenha(detPag.getPagamento().isAprovadoPorSenha());
		contexto.setImprimirCabecalhoEmpresa(!operacaoContexto.isMei());
		ComprovanteCredito comprovanteCredito = new ComprovanteCredito(contexto);
		getImpressoraDocE().addLinhaImpressa(comprovanteCredito.getComprovante());
	}

	private List<Pagamento> getPagamentosCredito(OperacaoContexto operacaoContexto, DetalhePagamento detPag) {
		Long idAtual = operacaoContexto.getOperacao().getId();
		Long idRps = operacaoContexto.getOperacao().getIdRps();
		Integer ordemFinalizador = detPag.getPagamento().getGrupoFinalizador();

		// Loads the parcels for the payment's finalizer group. If the operation is linked to an
		// RPS, the RPS parcels of the same group are summed in by position, e.g. parcel 1 of 50.00
		// plus RPS parcel 1 of 30.00 becomes 80.00. The change is made on the returned Pagamento
		// objects.
		List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarPorGrupo(idAtual, ordemFinalizador);
		if (!Util.longNullOuZero(idRps)) {
			List<Pagamento> pagamentosRps = PagamentoRN.getInstance().buscarPorGrupo(idRps, ordemFinalizador);
			int i = 0;
			for (Pagamento pagRps : pagamentosRps) {
				BigDecimal valor = pagamentos.get(i).getValorParcela().add(pagRps.getValorParcela());
				pagamentos.get(i++).setValorParcela(valor);
			}
		}

		return pagamentos;
	}
	
	private void addComprovante(DetalhePagamento detPag) {
		if (detPag == null) return;
		// A ready-made receipt on the payment is used first. Otherwise a generic one is built from
		// the finalizer and the amount, and its separator is forced even when the buffer is still
		// empty.
		if(!Util.collectionNullOrEmpty(detPag.getComprovante())) {
			adicionaPicote();
			getImpressoraDocE().addLinhaImpressa(detPag.getComprovante());
		} else {
			List<String> comprovante = new ComprovantePagamentoGenerico().getComprovante(detPag.getFinalizador(), detPag.getValorLancado());
			
			if (!comprovante.isEmpty() ) {
				adicionaPicote(true);
				getImpressoraDocE().addLinhaImpressa(comprovante);
			}
		}
		
		// Card slips are added only when not already printed, the reduced slip before the full
		// one, each preceded by a separator.
		if (detPag.getComprovanteTef() != null && !detPag.getComprovanteTef().isComprovanteImpresso()) {
			if (!Util.collectionNullOrEmpty(detPag.getComprovanteTef().getComprovanteReduzido())) {
				adicionaPicote();
				getImpressoraDocE().addLinhaImpressa(detPag.getComprovanteTef().getComprovanteReduzido());
			}
			
			if (!Util.collectionNullOrEmpty(detPag.getComprovanteTef().getComprovante()) ) {
				adicionaPicote();
				getImpressoraDocE().addLinhaImpressa(detPag.getComprovanteTef().getComprovante());
			}
		}
	}
	
	protected void adicionaPicote() {
		adicionaPicote(false);
	}
	/**
	 * Without the force flag, a separator is written only when the buffer already holds text, so
	 * the first block of a receipt never starts with one.
	 */
	protected void adicionaPicote(boolean picoteFinal) {
		if(picoteFinal || !getImpressoraDocE().isLinhasImpresaEmBranco()) {
			getImpressoraDocE().addLinhaImpressa(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		}
	}
	
	/**
	 * The gas voucher receipt is added first and without a separator. The rest follow in a fixed
	 * order: card, card-cheque, phone top-up, cash-out, then points redemption.
	 */
	protected void addComprovantesTef(PagamentoFechamentoCupom pagamento) {
		if (pagamento.getComprovanteValeGas() != null) {
			getImpressoraDocE().addLinhaImpressa(pagamento.getComprovanteValeGas().getComprovante());
		}
		addComprovante(pagamento.getPagamentoTef());
		addComprovante(pagamento.getPagamentoTefCheque());
		if (pagamento.getComprovanteRecargaCelular() != null) {
			adicionaPicote();
			getImpressoraDocE().addLinhaImpressa(pagamento.getComprovanteRecargaCelular().getComprovante());
		}
		if (pagamento.getComprovantePixSaque() != null) {
			adicionaPicote();
			getImpressoraDocE().addLinhaImpressa(pagamento.getComprovantePixSaque().getComprovante());
		}
		if (pagamento.getComprovanteResgateDotz() != null) {
			adicionaPicote();
			getImpressoraDocE().addLinhaImpressa(pagamento.getComprovanteResgateDotz().getComprovante());
		}
	}
	
	@Override
	public boolean imprimeRelatorioGerencial(String nomeArq, List<String> relatorio) {
		// With no non-fiscal printer configured, the report is treated as printed and true is
		// returned.
		if(getPdvControl().getImpressoraNaoFiscal() == null) //impressora de cupom nao fiscal
			return true;
		
		StringBuilder sbRelatorio = new StringBuilder();
		// Each report line is followed by the same fixed separator string before the whole text is
		// sent in one print call.
		relatorio.forEach(linha -> sbRelatorio.append(linha).append(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		
		try {
			getPdvControl().getImpressoraNaoFiscal().imprimir(sbRelatorio.toString());
			return true;
		} catch (UnicoMensagemUsuarioException e) {
			// A print failure is logged and reported as false instead of being thrown.
			getPdvControl().getLog().escreve(LancaItemEstacionamento.IIiiIiiIIiIi(""), e.getMessage());
			return false;
		}
	}

	protected DocumentoEletronicoRequest gerarDadosTransmissao(OperacaoContexto operacaoContexto) {
		Long idOperacaoAtual = operacaoContexto.getOperacao().getId();
		// Reloads the complete operation and stores it back in the context, so the transmission
		// and later receipt steps use the fully loaded copy.
		Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idOperacaoAtual);
		operacaoContexto.setOperacao(operacao);

		Map<String, Produto> produtos = new HashMap<>();
		Produto produto;
		for (Item item : operacao.getItens()) {
			// Caches products by code so each distinct product is looked up once. NCM and CEST
			// codes are copied onto the product only when the lookup finds them.
			if (!produtos.containsKey(item.getProduto())) {
				produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
				produtos.put(produto.getCodigo(), produto);
				Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
				if (ncm != null) produto.setNcm(ncm.getCodigo());
				Cest cest = CestRN.getInstance().buscarPorId(produto.getIdCest());
				if (cest != null) produto.setCest(cest.getCodigo());
			}
		}

		Map<Integer, Finalizador> finalizadores = new HashMap<>();
		Finalizador finalizador;
		for (Pagamento p: operacao.getPagamentos()) {
			// Collects one Finalizador per distinct payment finalizer code, looked up once each.
			if (!finalizadores.containsKey(p.getFinalizador())) {
				finalizador = FinalizadorRN.getInstance().buscarPorCodigo(p.getFinalizador());
				finalizadores.put(finalizador.getCodigo(), finalizador);
			}
		}

		Operacao rps = null;
		// The linked RPS operation is loaded only when its id is non-null and non-zero, and
		// otherwise stays null in the request.
		if (!Util.longNullOuZero(operacao.getIdRps())) {
			rps = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacao.getIdRps());
		}

		Filial filial = Contexto.getInstance().getFilial();
		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());

		DocumentoEletronicoRequest docE = new DocumentoEletronicoRequest();
		docE.setOperacao(operacao);
		docE.setRps(rps);
		docE.setConsumidorCidade(CidadeRN.getInstance().buscarPorId(operacao.getConsumidorIdCidade()));
		docE.setConsumidorEstado(EstadoRN.getInstance().buscarPorId(operacao.getConsumidorIdEstado()));
		docE.setConsumidorPais(PaisRN.getInstance().buscarPorId(operacao.getConsumidorIdPais()));
		docE.setCfops(getPdvControl().getCfopDocFiscal());
		docE.setProdutos(produtos);
		docE.setFinalizadores(finalizadores);
		docE.setMensagem(operacao.getMsgAdicional());
		docE.setFilial(filial);
		docE.setEstadoFilial(estado);
		docE.setCidadeFilial(CidadeRN.getInstance().buscarPorId(filial.getIdCidade()));
		docE.setSessao(getPdvControl().getSessao());

		// When no country is found for the branch's state, a fallback Pais with a fixed name and
		// IBGE code 1058 is used, so the request never carries a null branch country.
		Pais pais = PaisRN.getInstance().buscarPorId(estado.getIdPais());
		if (pais == null) {
			pais = new Pais();
			pais.setNome(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
			pais.setCodigoIbge(1058);
		}
		docE.setPaisFilial(pais);

		return docE;
	}

	@Override
	public ImpressoraDocumentoEletronico getImpressoraDocE() {
		return impressora;
	}

	@Override
	public void finalizaTransacaoTef(OperacaoContexto operacaoContexto) throws UnicoMensagemUsuarioException{
		PagamentoFechamentoCupom pgtoCupom = operacaoContexto.getPagamentoFechamentoCupom();
		// Acts only when at least one card-related payment or receipt is present. Otherwise the
		// method does nothing.
		if (pgtoCupom.getPagamentoTef() != null
				|| pgtoCupom.getPagamentoTefCheque() != null
				|| pgtoCupom.getComprovanteRecargaCelular() != null
				|| pgtoCupom.getComprovantePixSaque() != null
				|| pgtoCupom.getComprovanteResgateDotz() != null
				|| pgtoCupom.getComprovanteValeGas() != null) {
			//somente com comprovantes de TEF
			if (getPdvControl().getConfiguracao().getInt(LancaItemEstacionamento.IIiiIiiIIiIi(""), 0) == 1) {
				int escolha;
				// Repeats until a choice settles the transactions. Choice 2 appends the card
				// slips, reprints the buffer and asks again. Choice 0 confirms the pending
				// transaction. Any other value needs approval: a supervisor must confirm the
				// dialog, and any other user needs a successful supervisor login. Without that
				// approval the question is asked again.
				for (;;) {
					escolha = getPdvControl().confirmaImpressaoComprovanteTef(true);
					if (escolha == 2) {
						addComprovantesTef(pgtoCupom);
						reimprimirComprovante(getImpressoraDocE().getLinhasImpressas());
					} else {
						if (escolha != 0) {
							boolean seguir = true;
							if (getPdvControl().getUsuario().isSupervisor()) {
								seguir = !getPdvControl().confirma(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""), 
										EnvioCompraCresceVendas.IIiiIiiIIiIi(""), false);
							} else {
								seguir = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.CANCELAR_TEF, 1, LancaItemEstacionamento.IIiiIiiIIiIi("")) == null;
							}
							if (seguir) {
								continue;
							}
						}
						// The first argument is true only for choice 0, so an approved other
						// choice finalizes the pending transaction with false.
						getPdvControl().getTef().finalizaTransacaoPendente(escolha == 0, true);
						getPdvControl().getTef().finalizaTransacoes();
						break;
					}
				}
			} else {
				// When the setting is not 1, the pending transaction is finalized with true and no
				// question or reprint.
				getPdvControl().getTef().finalizaTransacaoPendente(true, false);
				getPdvControl().getTef().finalizaTransacoes();
			}
		}
	}
	private void reimprimirComprovante(String comprovantesTef) {
		try {
			// With no non-fiscal printer the reprint is skipped silently. A print failure shows a
			// message and is not rethrown, so the TEF loop continues.
			if(getPdvControl().getImpressoraNaoFiscal() == null) //impressora de cupom nao fiscal
				return;
			getPdvControl().getImpressoraNaoFiscal().imprimir(comprovantesTef);
		} catch (UnicoMensagemUsuarioException e) {
			getPdvControl().exibeMensagem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
		}
	}
	
	/**
	 * Returns true only when the error is a connection failure and the operator accepts the
	 * dialog. If the operator declines, this blocks until a supervisor login succeeds and then
	 * returns false. Every other error returns false at once.
	 */
	protected boolean trataFaltaConexaoComServidor(UnicoMensagemUsuarioException e){
		if(isNaoConectouComServidor(e)) {
			if (getPdvControl().confirma(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""))) {
				return true;
			} else {
				UsuarioPdv usuario = null;
				while(usuario == null) {
					usuario = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.SEM_CONEXAO_SERVIDOR, 1, LancaItemEstacionamento.IIiiIiiIIiIi(""));
				}
			}
		}
		return false;
	}

	private boolean isNaoConectouComServidor(UnicoMensagemUsuarioException e) {
		// The connection failure is recognised only by the error code. A null code never matches.
		if(e.getCodigoErro() != null && e.getCodigoErro().equals(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))) {
			return true;
		}
		return false;
	}
	
	@Override
	public String centralizar(String str) {
		// Prefixes str with a fixed string and adds nothing after it.
		return new StringBuilder().insert(0, LancaItemEstacionamento.IIiiIiiIIiIi("")).append(str).toString();
	}
	
	@Override
	public String negrito(String str) {
		// Works like centralizar but with a different fixed prefix string.
		return new StringBuilder().insert(0, EnvioCompraCresceVendas.IIiiIiiIIiIi("")).append(str).toString();
	}
	

}
