/*
 * Runs the payment stage of a PDV operation, from reopening the payment menu through recording
 * each payment and deciding when the operation can close. executa resets the display, applies
 * recovered subtotals, the service fee and account surcharge or discount, and reconciles finalizer
 * promotions. It then loads the finalizers valid for the operation into a key-to-finalizer map and
 * binds them to menu keys. trataRequisicaoFuncao runs license, supervisor and count checks on a
 * pressed key, then dispatches to surcharge, discount, financing or the static
 * getProximaAcaoFinalizacao. That method walks the BufferPagamento held in the OperacaoContexto
 * and returns the action that collects the first missing piece of data; once nothing is missing it
 * records the payment, resets the buffer and returns the next stage.
 */
package Sistema.Control;

import Sistema.Control.CarteiraDigital.MenuPagamentoCarteiraDigitalAcao;
import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutSubtotalizaAcao;
import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutVendaAcao;
import Sistema.Control.Selfcheckout.Gourmet.GourmetSelfCheckoutCarrinho;
import Sistema.Control.Selfcheckout.SelfCheckoutFinalizaAcao;
import Sistema.Model.BufferPagamento;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.Model.Financiamento;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.CarteiraDigitalDisplayQRCode;
import Sistema.RN.ComprovantePagamentoGenerico;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.LoginUtil;
import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.Periferico.InicializaBalanca;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.RN.TrocoRepique;
import Sistema.Tef.Tef;
import Sistema.View.InfoDAVView;
import Sistema.View.JanelaPromocoes;
import Sistema.View.TipoLinhaPagamento;
import Sistema.evlarix.PagamentoParcialHelper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.PagamentoParcial;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.pdv.comprovantes.ComprovanteCredito;
import evdemex.pdv.comprovantes.ComprovanteCreditoParam;
import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoPrePago;

/**
 * One instance serves one pass over the payment menu; getProximaAcaoFinalizacao returns a new
 * FinalizaAcao whenever a balance remains, so the menu is rebuilt after each payment.
 */
public class FinalizaAcao implements Acao {

	/**
	 * Instance field despite its constant-style name; it stays 0 until setaPdvControl fills it,
	 * and at 0 the check (TEF payments + 1) <= maximum rejects every TEF finalizer.
	 */
	private int NUMERO_MAXIMO_CARTOES_TEF;
	/**
	 * Financing states returned by getTipoFinanciamento and used to narrow the finalizers offered
	 * in carregaFinalizadoresDisponiveis.
	 */
	public static final int SEM_FINANCIAMENTO                   = 0;
	public static final int FINANCIAMENTO_ENTRADA_INCOMPLETA    = 1;
	public static final int FINANCIAMENTO_ENTRADA_COMPLETA      = 2;
	public static final int FINANCIAMENTO_AVISTA                = 3;
	/**
	 * Only used as TEF/2, which is integer division and evaluates to 1, in the financing
	 * configuration checks.
	 */
	public static final int TEF = 3;
	
	/**
	 * Captured when the instance is created, so the totalizers and operation seen here belong to
	 * the context current at construction time.
	 */
	protected final PdvControl pdvControl = PdvControl.getPdvControl();
	private final OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
	private final TotalizadoresOperacao totalizadores = operacaoContexto.getTotalizadores();
	private final Operacao operacao = operacaoContexto.getOperacao();
	
	/**
	 * Maps a menu key to the finalizer it launches; carregaFinalizadoresDisponiveis and the
	 * habilitar* methods fill it, and trataRequisicaoFuncao shows an error for any key missing
	 * from it.
	 */
	private final HashMap<Integer, FinalizadorPdv> finalizadoresOperacao = new HashMap<>();
	/**
	 * When positive, executa presses this key itself right after the menu is built, so the payment
	 * starts without operator input.
	 */
	private int finalizadorDefault;
	/**
	 * Set during the finalizer scan for the exchange-of-goods document type; it is never bound to
	 * a key and is used only by lancaFinalizadorTroca.
	 */
	private FinalizadorPdv finalizadorTroca;
	/**
	 * Set during the same scan for the cash-back document type and passed to
	 * LancaCashBackMercafacil at the end of executa; it may still be null then.
	 */
	private FinalizadorPdv finalizadorCashBack;
	
	/**
	 * Read in executa with a default of 0; 0 disables the repique surcharge key, both in the menu
	 * and in trataRequisicaoFuncao.
	 */
	private int teclaAcrescimoRepique;

	public void setFinalizadorDefault(int finalizadorDefault) {
		this.finalizadorDefault = finalizadorDefault;
	}

	@Override
	public void setaPdvControl(PdvControl p) {
		// Maximum number of TEF card payments per operation, read from the PdvControl passed in,
		// with 5 as the default when unconfigured.
		NUMERO_MAXIMO_CARTOES_TEF = p.getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi(""), 5);
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Self-checkout PDVs hand the whole stage to SelfCheckoutFinalizaAcao and return before
		// any menu or display reset done below.
		if(pdvControl.isSelfCheckout()){
			if(pdvControl.isGourmetSelfCheckout()){
				// The gourmet variant builds the sale and subtotal actions around the same cart
				// from the context and passes the subtotal action to the self-checkout finalizer.
				final GourmetSelfCheckoutCarrinho carrinhoGourmetSelfCheckout = this.operacaoContexto.getCarrinhoGourmetSelfCheckout();
				final GourmetSelfCheckoutVendaAcao vendaAcao = new GourmetSelfCheckoutVendaAcao(carrinhoGourmetSelfCheckout);
				final GourmetSelfCheckoutSubtotalizaAcao subtotalizaAcao = new GourmetSelfCheckoutSubtotalizaAcao(carrinhoGourmetSelfCheckout, vendaAcao);
				pdvControl.executaAcao(new SelfCheckoutFinalizaAcao(true, subtotalizaAcao));
				return;
			}else {
				pdvControl.executaAcao(new SelfCheckoutFinalizaAcao(true));
				return;
			}
		}
		// Logs the class name as the trace entry for this stage.
		pdvControl.getLog().escreve(Tef.IIiiIiiIIiIi(""), getClass().getSimpleName());
		pdvControl.getPdv().setModoEvlarix(false);
		pdvControl.getPdv().restauraPainelAreaDisplay();
		pdvControl.mostraPainelProdutoVendido(false);
		
		SubtotalizarOperacao.getInstance().limparBufferPagamento();
		// força reinicialização do menu
		pdvControl.getPainelMenu().iniciaMenu();
		// The auxiliary area is reset first and then overwritten with the DAV panel when a DAV is
		// attached, so a stale DAV view never survives.
		pdvControl.setaAreaAuxiliar1Default();
		if (operacaoContexto.getDav() != null) {
			// força reinicialização da dav
			pdvControl.setaAreaAuxiliar1(new InfoDAVView(operacaoContexto.getDav()));
		}
		new EscreveConsumidor().escrever();

		// The repique surcharge option is offered only for operations tied to a customer account,
		// marked by a non-null account hash.
		teclaAcrescimoRepique = pdvControl.getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi(""), 0);
		if (operacao.getHashContaCliente() != null && teclaAcrescimoRepique > 0) {
			pdvControl.getPainelMenu().habilitaOpcao(teclaAcrescimoRepique, Tef.IIiiIiiIIiIi(""));
		}

		// Shows the remaining balance (or entry amount) with zero decimals set by the format call,
		// then disables the inner panel so input arrives through menu keys.
		pdvControl.getPainelEntradaSaida().habilitaMensagem(InicializaBalanca.IIiiIiiIIiIi(""),
				Tef.IIiiIiiIIiIi("") + Util.formataNumero(totalizadores.getValorSaldoOuEntrada(), InicializaBalanca.IIiiIiiIIiIi(""), 0));
		pdvControl.getPainelEntradaSaida().desabilitaPainelInterno();

		// Recovered subtotals and the service fee must be applied before the finalizers are
		// loaded, because the surcharge and discount options are only offered while those subtotal
		// totals are zero.
		recuperaSubTotais();
		adicionaTaxaServico();

		// Promotions are reconciled with the payments already launched before availability is
		// computed, so the balance shown reflects any discount removed or recalculated.
		ajustarPromocaoFinalizador();
		carregaFinalizadoresDisponiveis();
		// A default finalizer takes priority; otherwise a positive promotion quota enables key 36,
		// which trataRequisicaoFuncao maps to the promotions window.
		if (finalizadorDefault > 0) {
			trataRequisicaoFuncao(finalizadorDefault);
		} else if (totalizadores.getValorPromocaoQuota().compareTo(BigDecimal.ZERO) > 0) {
			// tecla da janela de promoções
			pdvControl.getPainelMenu().habilitaOpcao(36, Tef.IIiiIiiIIiIi(""));
		}
		// These automatic launches run after carregaFinalizadoresDisponiveis because the exchange
		// and cash-back finalizers are only known once the scan has run; several of them can close
		// the operation when the balance reaches zero.
		lancaFinalizadorTroca();
		new LancaCashBackMercafacil().lancar(finalizadorCashBack);
		lancaPagamentosParciais();
		lancaPrePagoVinculado();
	}

	/**
	 * Pays with a linked prepaid document, for the smaller of the document balance and the amount
	 * still due; for example a balance of 50 against 30 due pays 30, while a balance of 20 against
	 * 30 pays 20 and leaves 10 on screen.
	 */
	private void lancaPrePagoVinculado() throws UnicoMensagemUsuarioException {
		final String documento = operacaoContexto.getDocumentoPrePagoVinculado();
		if (Util.stringNullOrEmpty(documento)) {
			return;
		}
		// The link is cleared before any check, so a missing finalizer or an empty balance is
		// reported once and not retried on the next pass through executa.
		operacaoContexto.setDocumentoPrePagoVinculado(null);
		FinalizadorPdv finalizador = getFinalizadorPrePago();
		if (finalizador == null) {
			pdvControl.exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("") + documento + InicializaBalanca.IIiiIiiIIiIi(""));
			return;
		}
		// An unknown document also yields ZERO here, so it falls into the same no-balance message
		// as a spent one.
		BigDecimal saldo = getSaldoDocumentoPrePago(documento);
		if (saldo.compareTo(BigDecimal.ZERO) <= 0) {
			pdvControl.exibeMensagem(Tef.IIiiIiiIIiIi(""), InicializaBalanca.IIiiIiiIIiIi("") + documento + Tef.IIiiIiiIIiIi(""));
			return;
		}
		// valorPagar is zero or less when nothing is due, and then no payment is created.
		final BigDecimal valorPagar = saldo.min(totalizadores.getValorSaldoOuEntrada());
		if (valorPagar.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}

		Pagamento pagamento = new Pagamento();
		pagamento.setFinalizador(finalizador.getCodigo());
		pagamento.setNomeFinalizador(finalizador.getNome());
		pagamento.setValorTotal(valorPagar);
		// The prepaid payment is always dated today and carries the document number so it can be
		// matched to the source document.
		pagamento.setDataVencimento(DataHoraFactory.getData());
		pagamento.setDocumento(documento);
		
		DetalhePagamento detPagamento = new DetalhePagamento();
		detPagamento.setFinalizador(finalizador);
		detPagamento.setPagamento(pagamento);
		
		SubtotalizarOperacao.getInstance().adicionaPagamento(detPagamento);
			
		// The payment is added through SubtotalizarOperacao first, so the balance read here
		// already includes it; at zero or below the operation closes, otherwise the balance
		// message is refreshed.
		if (totalizadores.getValorSaldo().compareTo(BigDecimal.ZERO) <= 0) {
			pdvControl.executaAcao(new FimOperacaoAcao());
		} else {
			pdvControl.getPainelEntradaSaida().habilitaMensagem(InicializaBalanca.IIiiIiiIIiIi(""),
					Tef.IIiiIiiIIiIi("") + Util.formataNumero(totalizadores.getValorSaldoOuEntrada(), InicializaBalanca.IIiiIiiIIiIi(""), 0));
			pdvControl.getPainelEntradaSaida().desabilitaPainelInterno();
		}
	}

	/**
	 * Returns the first finalizer in PdvControl order with the prepaid document type, or null when
	 * none is configured.
	 */
	private FinalizadorPdv getFinalizadorPrePago() {
		for (FinalizadorPdv finalizador : pdvControl.getFinalizadores()) {
			final FinalizadorPdv fin = finalizador;
			// tipo de documento pré-pago
			if (fin.getTipoDocumento() == 13) {
				return fin;
			}
		}
		return null;
	}

	/**
	 * Looks the document up among the identified client's prepaid documents by exact document
	 * text; a null list or no match returns ZERO, which callers treat as no balance.
	 */
	private BigDecimal getSaldoDocumentoPrePago(final String documento) {
		final List<DocumentoPrePago> prePagos = pdvControl.getClientEntidade().getDocumentosPrePago(operacaoContexto.getClienteIdentificado().getCodigo());
		if (prePagos != null) {
			for (DocumentoPrePago doc : prePagos) {
				if (documento.equals(doc.getDocumento())) {
					return doc.getSaldo();
				}
			}
		}
		return BigDecimal.ZERO;
	}

	/**
	 * A positive finalizer-promotion discount is removed when no payment has been launched yet or
	 * any launched payment uses a finalizer outside the promotion set: the total is zeroed, its
	 * payment-panel line cancelled and the promotions cleared. When every payment uses a promotion
	 * finalizer, the promotion is recalculated from the first payment's finalizer.
	 */
	private void ajustarPromocaoFinalizador() {
		//Modifica todos os desconto de promoções de finalizador de acordo com a os finalizadores lançados
		BigDecimal valorPromoFinalizador = totalizadores.getValorPromocaoFinalizador();
		if (valorPromoFinalizador.compareTo(BigDecimal.ZERO) > 0 && temFinalizadorSemPromoca()) {
			totalizadores.setValorPromocaoFinalizador(BigDecimal.ZERO);
			pdvControl.getPainelPagamento().cancelarUltimaLinha(TipoLinhaPagamento.PROMOCAO_FINALIZADOR, valorPromoFinalizador);
			operacaoContexto.getPromocoesFinalizador().clear();
		} else {
			if (!operacaoContexto.getDetalhePagamentos().isEmpty() && !temFinalizadorSemPromoca()) {
				new TotalizaPromocaoFinalizador().totalizar(operacaoContexto.getDetalhePagamentos().get(0).getFinalizador());
			}
		}
	}

	/**
	 * True for an empty payment list, since result starts from isEmpty, and true as soon as one
	 * payment's finalizer code is not in the promotion finalizer set; false only when payments
	 * exist and all qualify.
	 */
	private boolean temFinalizadorSemPromoca() {
		boolean result = operacaoContexto.getDetalhePagamentos().isEmpty();
		for (DetalhePagamento pag : operacaoContexto.getDetalhePagamentos()) {
			if (!operacaoContexto.getFinalizadoresPromocao().contains(pag.getFinalizador().getCodigo())) {
				return true;
			}
		}
		return result;
	}

	/**
	 * Converts each pending partial payment into a DetalhePagamento and adds it to the operation,
	 * ending the operation when nothing remains due.
	 */
	private void lancaPagamentosParciais() throws UnicoMensagemUsuarioException {
		final List<PagamentoParcial> pagamentosParciais = operacaoContexto.getBufferPagamentoParcial().getPagamentos();
		if (Util.listNullOrEmpty(pagamentosParciais)) {
			return;
		}
		int seq = 0;
		// Cancelled entries are skipped before seq is incremented, so sequence numbers run 0, 1, 2
		// over live payments only.
		for (PagamentoParcial pagamento : pagamentosParciais) {
			final PagamentoParcial pagamentoParcial = pagamento;
			if (pagamentoParcial.isCancelado()) {
				continue;
			}	
			final DetalhePagamento detalhePagamento = PagamentoParcialHelper.converterParaDetalhePagamento(seq, pagamentoParcial);
			seq++;
			//adiciona ao buffer
			SubtotalizarOperacao.getInstance().adicionaPagamento(detalhePagamento);
		}
		
		// The pending list is set to null afterwards so the same partial payments are not added
		// again when executa runs for the remaining balance.
		operacaoContexto.getBufferPagamentoParcial().setPagamentos(null);
		
		if (totalizadores.getValorSaldo().compareTo(BigDecimal.ZERO) <= 0) {
			pdvControl.executaAcao(new FimOperacaoAcao());
		}
	}

	/**
	 * When an exchange of goods is attached, launches its credit as a payment once, capped at the
	 * balance due; a missing exchange finalizer raises a user message exception that stops
	 * executa.
	 */
	private void lancaFinalizadorTroca() throws UnicoMensagemUsuarioException {
		if (operacaoContexto.getTrocaPdv() != null) {
			if (finalizadorTroca == null) {
			    throw new UnicoMensagemUsuarioException(Tef.IIiiIiiIIiIi(""), InicializaBalanca.IIiiIiiIIiIi(""));
			}
			// An existing payment with the exchange document type means the credit was already
			// launched on an earlier pass, so nothing is repeated.
			Optional<DetalhePagamento> first = operacaoContexto.getDetalhePagamentos().
					stream().filter(detalhe -> {
						if (detalhe.getFinalizador().getTipoDocumento() ==
								TipoDocumentoFinalizador.TROCA_MERCADORIA.getId().intValue()) {
							return true;
						}
						return false;
					}
			).findFirst();
			
			if (!first.isPresent()) {
				BigDecimal saldoOperacao = totalizadores.getValorSaldo();
				BigDecimal valorTroc = operacaoContexto.getTrocaPdv().getValorLiquido();
				BigDecimal troco = BigDecimal.ZERO;
				// Credit above the balance becomes change: an exchange worth 80 against 50 due
				// pays 50 and leaves 30 as change.
				if (valorTroc.compareTo(saldoOperacao) > 0) {
					troco = valorTroc.subtract(saldoOperacao);
					valorTroc = saldoOperacao;
					
					// 3/2 is integer division, so a configuration value of 1 makes the excess
					// printable as a contra-vale receipt via getComprovanteContraValeTroca.
					if(pdvControl.getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) == 3/2)
						operacaoContexto.getBufferPagamento().setComprovante(getComprovanteContraValeTroca(troco));
				}
				
				// With both finalizer and value already in the buffer, the chain skips the value
				// prompt and goes straight to the remaining checks for this finalizer.
				operacaoContexto.getBufferPagamento().setFinalizador(finalizadorTroca);
				operacaoContexto.getBufferPagamento().setValor(valorTroc);
				pdvControl.executaAcao(getProximaAcaoFinalizacao(operacaoContexto));
			}
		}
	}

	@Override
	public void trataRequisicaoFuncao(final int tecla) {
	    if (tecla == teclaAcrescimoRepique && teclaAcrescimoRepique > 0) {
			pdvControl.executaAcao(new AcrescimoRepiqueAcao());
	    } else if (tecla == 36) {
	        new JanelaPromocoes(operacaoContexto.getPromocoesQuota());
	    } else if (operacaoContexto.getDetalhePagamentos().size() == pdvControl.getImpressoraFiscal().getNumeroMaximoPagamentos()) {
	        pdvControl.getPainelEntradaSaida().habilitaMensagemErro(InicializaBalanca.IIiiIiiIIiIi(""));

	    } else {
	        if (!finalizadoresOperacao.containsKey(tecla)) {
	            pdvControl.getPainelEntradaSaida().habilitaMensagemErro(Tef.IIiiIiiIIiIi(""));
	        } else {
	            final FinalizadorPdv finalizador = finalizadoresOperacao.get(tecla);
	            // TEF license checks are skipped in a demonstration PDV or with POS-integrated
	            // TEF; otherwise dedicated and dial-up TEF each need their own license flag.
	            if(finalizador.isTef() && !LicencaEvdeMex.getInstance().isPdvDemonstracao() && !pdvControl.isTefPosIntegrado()) {
	                if (pdvControl.isTefDedicado() && !LicencaEvdeMex.getInstance().isTefDedicado()) {
	                    pdvControl.exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("") );
	                    return;
	                }
	                if (pdvControl.isTefDiscado() && !LicencaEvdeMex.getInstance().isTefDiscado()) {
	                    pdvControl.exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("") );
	                    return;
	                }
	            }
                // For this document type the loyalty-card functionality must be active and the
                // same finalizer code may be launched only once per operation.
                if(finalizador.getTipoDocumento() == (0x5f & 0x33)){
	                if(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)){
	                    pdvControl.exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("") );
	                    return;
	                }
	                for(DetalhePagamento detalhePagamento: operacaoContexto.getDetalhePagamentos()){
	                	if(detalhePagamento.getFinalizador().getCodigo() == finalizador.getCodigo()){
	                		pdvControl.exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("") );
			                return;
	                	}
	                }
				}
	            // A verification type of 1 asks for a supervisor login up front; a cancelled login
	            // (null) stops the launch.
	            boolean continuar = true;
	            UsuarioPdv login = null;
	            if(finalizador.getTipoVerificacao() == 1){
	            	login = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_MEIO_PAGAMENTO, 1, InicializaBalanca.IIiiIiiIIiIi(""));

					if (login == null) {
					    continuar = false;
					}
				}
				if (continuar) {
				    boolean precisaSenha = false;
					// Whether a password is needed depends on the operation type; operation types
					// not listed never ask here.
					switch (operacao.getTipo()) {
                        case VENDA:
                        case VENDA_COM_ENTREGA:
                        case VENDA_ENTREGA_FUTURA:
                        case VENDA_GARANTIA_ESTENDIDA:
                            precisaSenha = finalizador.isPrecisaSenhaVenda();
                            break;
                        case RECEBIMENTO:
                            precisaSenha = finalizador.isPrecisaSenhaRecebimento();
                            break;
                        case DOACAO:
                            precisaSenha = finalizador.isPrecisaSenhaDoacao();
                            break;
                        default:
                            break;
                    }

	                // A second login replaces any earlier one, so the release recorded below names
	                // the last supervisor who authorised.
	                if (precisaSenha) {
						login = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_MEIO_PAGAMENTO, 1, Tef.IIiiIiiIIiIi(""));
						if (login == null) {
						    continuar = false;
						}
					}

					// The release is recorded against both the operation id and the
					// customer-account hash; login can be null when neither check asked for one.
					if(continuar) {
					    Long codControlePdv = operacao.getId();
                        UUID codigoControlePedidoDelivery = operacao.getHashContaCliente();
					    GravaSupervisorControlePdv.gravar(login, codControlePdv, null, finalizador.getId(), TipoLiberacaoSupervisorPdv.LIBERAR_MEIO_PAGAMENTO, false);
						GravaSupervisorControlePdv.gravarGourmet(login, codigoControlePedidoDelivery, finalizador.getId(), TipoLiberacaoSupervisorPdv.LIBERAR_MEIO_PAGAMENTO);
				    }
				}

				//Valida a quantidade máxima de vezes que um finalizador pode ser lançado, caso login anterio está correto
				if (continuar) {
				    // A positive maximum limits launches of this finalizer: with a maximum of 2
				    // and 2 already launched, 3 > 2 requires a supervisor, and refusing shows an
				    // error and stops.
				    if ((finalizador.getQuantidadeMaxima()) > 0) {
							if (totalizadores.getQuantidadeFinalizadorLancado(finalizador) + 1 > finalizador.getQuantidadeMaxima()) {
						if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_MEIO_PAGAMENTO, 1, InicializaBalanca.IIiiIiiIIiIi("")) == null) {
						    pdvControl.getPainelEntradaSaida().retomaLeituraComErro(Tef.IIiiIiiIIiIi(""), true);
						    continuar = false;
						}
					}
				    }
				}
				
				if (continuar) {
					// tipos de finalizador: 1 acréscimo, 2 desconto, 3 financiamento
					if (finalizador.getTipoFinalizador() == 1) {
					    // The same configuration value picks the rounding action over the free
					    // subtotal surcharge; habilitarAcrescimoSubtotal uses it to choose the
					    // matching menu label.
					    if (pdvControl.getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi("")) == 1) {
							pdvControl.executaAcao(new ArredondamentoAcao());
					    } else {
							pdvControl.executaAcao(new AcrescimoSubtotalAcao(this));
					    }
					} else if (finalizador.getTipoFinalizador() == 2) {
					    descontoSubtotal();
					} else if (finalizador.getTipoFinalizador() == 3) {
					    pdvControl.executaAcao(new FinanciamentoAcao());
					} else {
					    operacaoContexto.getBufferPagamento().setFinalizador(finalizador);
					    pdvControl.executaAcao(getProximaAcaoFinalizacao(operacaoContexto));
					}
				}
			}
		}
	}

	@Override
	public void trataEntradaDados(final String dados) {
	}

	/**
	 * Decides for each configured finalizer whether it is offered, binds the offered ones to their
	 * menu keys, then adds the synthetic discount, surcharge and financing options and the DEL
	 * key.
	 */
	private void carregaFinalizadoresDisponiveis() {

		pdvControl.getPainelMenu().habilitaESC(Tef.IIiiIiiIIiIi(""));

		boolean exibeAVista = false;
		boolean financiamento = false;
		// Computed once before the loop, since the financing state does not change while the
		// finalizers are scanned.
		final int tipofinanciamento = getTipoFinanciamento();
		BigDecimal descontoPromocaoBinCartao = totalizadores.getDescontoPromocaoBinCartao();
		for (final FinalizadorPdv finalizador : pdvControl.getFinalizadores()) {
			// Base rule: enabled for this operation type, not blocked by partial payment, and
			// acceptable when an NF-e is emitted.
			boolean disponivel = isFinalizadorHabilitado(finalizador) && !isFinalizadorBloqueado(finalizador);
			disponivel = disponivel && isEmitirNfceEFinalizadorValido(finalizador);
			if (disponivel && finalizador.getTipoDocumento() == TipoDocumentoFinalizador.VALE_PRESENTE.getId()) {
			    disponivel = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_PRESENTE);
			}
			// Example: with a maximum of 5 and 4 TEF payments, 5 <= 5 keeps TEF available; a fifth
			// payment removes it, and any TEF cheque payment removes it at once.
			if (disponivel && finalizador.isTef()) {
			    disponivel = (totalizadores.getNumeroPagamentosTef() + 1) <= NUMERO_MAXIMO_CARTOES_TEF
			                    && totalizadores.getNumeroPagamentosChequeTef() == 0;
			}
			// The finalizer whose code matches this configuration value is offered only before any
			// TEF or TEF cheque payment.
			if (disponivel && finalizador.getCodigo() == pdvControl.getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi(""))) {
			    disponivel = totalizadores.getNumeroPagamentosTef() == 0 && totalizadores.getNumeroPagamentosChequeTef() == 0;
			}
			// tipo de documento pré-pago
			if (disponivel && finalizador.getTipoDocumento() == 13) {
			    disponivel = (totalizadores.getNumeroPagamentosAdiantamento() == 0);
			}

		    // While the financing entry is still due or the sale is cash-only, only entry
		    // finalizers are offered, narrowed to the forced cash finalizer when one is set.
		    if (tipofinanciamento == FINANCIAMENTO_ENTRADA_INCOMPLETA
		        || tipofinanciamento == FINANCIAMENTO_AVISTA) {
			    disponivel = disponivel && finalizador.isEntrada();
			    if (operacaoContexto.getFinalizadorForcadoAvista() > 0) {
			        if (finalizador.getCodigo() != operacaoContexto.getFinalizadorForcadoAvista()) {
			            disponivel = false;
			        }
			    }
		    } else if (tipofinanciamento == FINANCIAMENTO_ENTRADA_COMPLETA) {
			    // Once the entry is complete, only instalment finalizers are offered, narrowed to
			    // the forced instalment finalizer when one is set.
			    disponivel = disponivel && finalizador.isPrazo();
			    if (operacaoContexto.getFinalizadorForcadoParcelado() > 0) {
			        if (finalizador.getCodigo() != operacaoContexto.getFinalizadorForcadoParcelado()) {
			            disponivel = false;
			        }
			    }
		    }
		    // With this setting on, financing tables restrict the menu: financiamento turns true
		    // when any table links finalizers, and existeFinalizador marks this finalizer as
		    // linked; the break only leaves the inner loop.
		    if (pdvControl.getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) == 1) {
				boolean existeFinalizador = false;
				final List<Financiamento> lstFinanciamento = Financiamento.getFinanciamentos(pdvControl);
				if ( !Util.listNullOrEmpty(lstFinanciamento) ) {
					
					for (Financiamento f : lstFinanciamento){
						final List<FinalizadorTabelaFinanciamento> listaFinalizadorTabelaFinanciamento = f.getListaFinalizadorTabelaFinanciamento();
						if ( listaFinalizadorTabelaFinanciamento != null && !listaFinalizadorTabelaFinanciamento.isEmpty() ) {
							financiamento = true;
							for (FinalizadorTabelaFinanciamento t : listaFinalizadorTabelaFinanciamento){
								if (t.getFinalizador() == finalizador.getCodigo()){
									existeFinalizador = true;
									break;
								}
							}
						}
					}
				}
		    	
		    	// When tables exist, unlinked finalizers are hidden, and a linked instalment
		    	// finalizer sets exibeAVista, which later keeps the financing option visible.
		    	if (financiamento){
		    		
		    		if (existeFinalizador){
		    			
		    			if (finalizador.isPrazo()){  
		    				exibeAVista = true;
		    			}
		    			
		    		} else {
		    			
		    			disponivel = false;
		    		}
		    	}
		    }

		    // A card-BIN promotion discount restricts the choice to TEF or cash finalizers.
		    if (disponivel && descontoPromocaoBinCartao.compareTo(BigDecimal.ZERO) > 0) {
				disponivel = finalizador.isTef() || finalizador.isDinheiro();
		    }

		    if (disponivel) {
				Cliente cliente;
				// Outside receiving operations, a client with its own finalizer list may pay only
				// with those finalizers; an empty list leaves availability unchanged.
				if (operacao.getTipo() != TipoOperacao.RECEBIMENTO && (cliente = operacaoContexto.getClienteIdentificado()) != null) {
				    if (!Util.collectionNullOrEmpty(cliente.getFinalizadores())) {
				        disponivel = cliente.temFinalizador(finalizador.getCodigo());
				    }
				}
				
			    // Exchange and cash-back finalizers are captured only when available and are never
			    // bound to a key, since they are launched automatically from executa.
			    if(finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TROCA_MERCADORIA.getId())
			    	finalizadorTroca = finalizador;
				else if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CASH_BACK.getId()) {
					finalizadorCashBack = finalizador;
				} else if (disponivel) {
					pdvControl.getPainelMenu().habilitaOpcao(finalizador.getTecla(operacao.getTipo()), finalizador.getAbreviacao());
				    finalizadoresOperacao.put(finalizador.getTecla(operacao.getTipo()), finalizador);
				}
			}
		}

		// Added after the loop so these synthetic entries overwrite any real finalizer that shares
		// their key in the map.
		habilitarDescontoSubtotal();
		habilitarAcrescimoSubtotal();
		habilitarFinanciamento(!financiamento || exibeAVista);

		// By operator precedence this enables DEL only when there is something to cancel (a
		// payment or a subtotal surcharge or discount) and the operation has no customer-account
		// hash.
		if (!(operacaoContexto.getDetalhePagamentos().isEmpty()
		        && totalizadores.getTotalAcrescimosSubtotal().compareTo(BigDecimal.ZERO) <= 0
		        && totalizadores.getTotalDescontosSubtotal().compareTo(BigDecimal.ZERO) <= 0
		        || operacao.getHashContaCliente() != null)) {
				pdvControl.getPainelMenu().habilitaDEL(InicializaBalanca.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * Skipped for partial payment; otherwise the financing key appears only with financing
	 * configured (TEF/2 is 1), a sale-type operation and no financing started yet.
	 */
	protected void habilitarFinanciamento(final boolean exibeFinanciamento) {
		if (isPagamentoParcial()) {
			return;
		}
		if (exibeFinanciamento && pdvControl.getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) ==
														(TEF/2)) {
			final TipoOperacao tipo = operacao.getTipo();
			if ((tipo == TipoOperacao.VENDA 
					|| tipo == TipoOperacao.VENDA_COM_ENTREGA
					|| tipo == TipoOperacao.VENDA_ENTREGA_FUTURA 
					|| tipo == TipoOperacao.VENDA_ENTREGA_FUTURA_LISTA_PRESENTES 
					|| tipo == TipoOperacao.VENDA_GARANTIA_ESTENDIDA) 
					&& operacaoContexto.getFinanciamentos() == null) {
				final int teclaFinanciamento = pdvControl.getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi(""));
				pdvControl.getPainelMenu().habilitaOpcao(teclaFinanciamento, Tef.IIiiIiiIIiIi(""));
				// Synthetic finalizer of type 3, so trataRequisicaoFuncao sends its key to
				// FinanciamentoAcao rather than to the payment chain.
				final FinalizadorPdv finalizador = new FinalizadorPdv();
				finalizador.setAbreviacao(InicializaBalanca.IIiiIiiIIiIi(""));
				// tipo de finalizador financiamento
				finalizador.setTipoFinalizador(3);
				finalizador.setValorMaximo(BigDecimal.ONE);
				finalizadoresOperacao.put(teclaFinanciamento, finalizador);
			}
		}
	}

	/**
	 * Offers the subtotal surcharge key only outside partial payment and account operations,
	 * before any subtotal surcharge or discount and before any payment other than an exchange
	 * credit.
	 */
	protected void habilitarAcrescimoSubtotal() {
		if (isPagamentoParcial()) {
			return;
		}
		final int teclaAcrescimo = pdvControl.getConfiguracao().getInt(Tef.IIiiIiiIIiIi(""));
		if (teclaAcrescimo > 0 && operacao.getHashContaCliente() == null) {
			final TipoOperacao tipo = operacao.getTipo();
			// Allowed for plain and manual sales and receiving operations only.
			if (tipo.in(TipoOperacao.VENDA, TipoOperacao.VENDA_MANUAL, TipoOperacao.RECEBIMENTO) 
					&& totalizadores.getTotalAcrescimosSubtotal().compareTo(BigDecimal.ZERO) == 0 
					&& totalizadores.getTotalDescontosSubtotal().compareTo(BigDecimal.ZERO) == 0 
					&& isPagamentoNaoInicializadoOuUltimoPagamentoTrocaMercadoria()) {

				// The label follows the same setting that trataRequisicaoFuncao uses to choose
				// rounding over surcharge.
				if (pdvControl.getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi("")) == 1) {
					pdvControl.getPainelMenu().habilitaOpcao(teclaAcrescimo, Tef.IIiiIiiIIiIi(""));
				} else {
					pdvControl.getPainelMenu().habilitaOpcao(teclaAcrescimo, InicializaBalanca.IIiiIiiIIiIi(""));
				}
				final FinalizadorPdv finalizador = new FinalizadorPdv();
				finalizador.setAbreviacao(Tef.IIiiIiiIIiIi(""));
				// tipo de finalizador acréscimo
				finalizador.setTipoFinalizador(1);
				finalizador.setValorMaximo(BigDecimal.ONE);
				finalizadoresOperacao.put(teclaAcrescimo, finalizador);
			}
		}
	}

	/**
	 * Offers the subtotal discount key under the same rules as the surcharge, plus no financing in
	 * progress.
	 */
	protected void habilitarDescontoSubtotal() {
		if (isPagamentoParcial()) {
			return;
		}
		//Operações de recebimento só permitem desconto subtotal quando configurado
		final int teclaDesconto = pdvControl.getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi(""));
		// Receiving operations qualify only when this additional setting is positive.
		if (teclaDesconto > 0 && operacao.getHashContaCliente() == null &&
				(operacao.getTipo() == TipoOperacao.VENDA ||
					operacao.getTipo() == TipoOperacao.VENDA_MANUAL ||
					(operacao.getTipo() == TipoOperacao.RECEBIMENTO &&
					pdvControl.getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) > 0))
				&& totalizadores.getTotalDescontosSubtotal().compareTo(BigDecimal.ZERO) == 0 
				&& totalizadores.getTotalAcrescimosSubtotal().compareTo(BigDecimal.ZERO) == 0 
				&& isPagamentoNaoInicializadoOuUltimoPagamentoTrocaMercadoria()
				&& operacaoContexto.getFinanciamentos() == null) {
			pdvControl.getPainelMenu().habilitaOpcao(teclaDesconto, InicializaBalanca.IIiiIiiIIiIi(""));
			final FinalizadorPdv finalizador = new FinalizadorPdv();
			finalizador.setAbreviacao(Tef.IIiiIiiIIiIi(""));
			// tipo de finalizador desconto
			finalizador.setTipoFinalizador(2);
			finalizador.setValorMaximo(BigDecimal.ONE);
			finalizadoresOperacao.put(teclaDesconto, finalizador);
		}
	}

	/**
	 * True with no payments yet, or when the only thing launched last is an exchange credit, so
	 * discount and surcharge remain possible after the automatic exchange launch.
	 */
	private boolean isPagamentoNaoInicializadoOuUltimoPagamentoTrocaMercadoria() {
		if (Util.collectionNullOrEmpty(operacaoContexto.getDetalhePagamentos())) {
			return true;
		}
		
		return isUltimoPagamentoTrocaMercadoria();
		
	}

	private boolean isUltimoPagamentoTrocaMercadoria() {
		return isUltimoPagamentoDoTipo(TipoDocumentoFinalizador.TROCA_MERCADORIA);
	}
	
	private boolean isUltimoPagamentoSemDocumento() {
		return isUltimoPagamentoDoTipo(TipoDocumentoFinalizador.SEM_DOCUMENTO);
	}
	
	
	/**
	 * Compares the document type of the last payment; an empty or null list returns false.
	 */
	private boolean isUltimoPagamentoDoTipo(TipoDocumentoFinalizador tipo) {
		if (!Util.collectionNullOrEmpty(operacaoContexto.getDetalhePagamentos())) {
			final int idx = operacaoContexto.getDetalhePagamentos().size() - 1;
			if (operacaoContexto.getDetalhePagamentos().get(idx).getFinalizador().getTipoDocumento() == tipo.getId()){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Works as a state machine over the payment buffer: each check returns the action that
	 * collects the first missing item, leaving the buffer as it is, so a later call resumes at the
	 * first check still failing. Only when all checks pass is the payment built and added, the
	 * buffer replaced, and the closing or next-payment action returned.
	 */
	public static Acao getProximaAcaoFinalizacao(final OperacaoContexto operacaoContexto) {
		new EscreveConsumidor().escrever();
		final PdvControl pdvControl = PdvControl.getPdvControl();
		final BufferPagamento bufferPagamento = operacaoContexto.getBufferPagamento();
		final TotalizadoresOperacao totalizadores = operacaoContexto.getTotalizadores();
		final FinalizadorPdv finalizador = bufferPagamento.getFinalizador();
		final Filial filial = pdvControl.getSessao().getFilial();
		
		// Client identification comes before every other prompt because several later checks read
		// the payment client.
		if (precisaDoCliente(operacaoContexto, finalizador)) {
			return new ClienteAcao(false, null, true);
		}
		
		// Sales may require the operator to confirm or change the identified client once, when the
		// setting is 1.
		if (alterarClienteFinalizacao(pdvControl, operacaoContexto)) {
			return new AlteraClienteFinalizacaoAcao();
		}
		
		// tipo de documento de pontos do cartão fidelidade
		if (finalizador.getTipoDocumento() == 19) {
			if (bufferPagamento.getValor() == null) {
				return new AbatimentoPontoAcao();
			}
		}

		if (isInformarMotivoPagamentoPOS(operacaoContexto)) {
			return new MotivoUsoPOSAcao();
		}
		
		// Receivables-generating finalizers other than TEF/POS and digital wallets validate the
		// client's finances when the buffer asks for it.
		if (finalizador.getTipoRetaguarda() == TipoRetaguarda.GERAR_CONTAS_RECEBER.getId() 
				&& !finalizador.isTefEPos() && !finalizador.isCarteiraDigital()
				&& bufferPagamento.isValidarFinanceiroCliente()) {
			return new ValidacaoFinanceiroClienteAcao();
		}
		
		// tipos de parcela: 1 informa o número, 2 seleciona a condição, 3 parcela única
		if (finalizador.getTipoParcela() == 2 && bufferPagamento.getCondicaoPagamento() == null) {
			return new CondicaoPagamentoAcao();
		} 
		
		if (finalizador.getTipoParcela() == 1 && bufferPagamento.getNumeroParcelas() == null) {
			return new ParcelasAcao();
		}
		
		// Single-instalment finalizers get 1 instalment automatically, unless financing is
		// running.
		if (finalizador.getTipoParcela() == 3 && bufferPagamento.getNumeroParcelas() == null
				&& operacaoContexto.getFinanciamentos() == null) {
			bufferPagamento.setNumeroParcelas(1);
		}

		// POS payments first need the card administrator; the brand is asked only when the receipt
		// has a network but no brand and the administrator lists brands.
		if (finalizador.isPos() && bufferPagamento.getComprovanteTef() == null) {
			return new AdministradoraCartaoAcao(finalizador.getTipoDocumento());
		}
		
		if (finalizador.isPos() && bufferPagamento.getComprovanteTef() != null && Util.stringNullOrEmpty(bufferPagamento.getComprovanteTef().getNomeBandeira())
				&& !Util.stringNullOrEmpty(bufferPagamento.getComprovanteTef().getNomerede())
				&& !Util.listNullOrEmpty(bufferPagamento.getComprovanteTef().getAdministradoraCartao().getBandeiras())) {
			return new BandeiraAdmCartaoAcao();
		}

		// Digital wallet and PIX each need their own selection before any value is asked.
		if (finalizador.isCarteiraDigital() && bufferPagamento.getCarteiraDigital() == null) {
			return new CarteiraDigitalAcao();
		}

		if (finalizador.isPix() && bufferPagamento.getIdContaCorrente() == null) {
			return new ContaCorrenteAcao();
		}

		if (finalizador.isPix() && bufferPagamento.getIdBancoPagamentoPix() == null && isSolicitarBancoPix(filial)) {
			return new BancoPixAcao();
		}

		if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CONTRA_VALE.getId() && bufferPagamento.getDocumento() == null) {
			return new ContraValeAcao();
		}

		if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.VALE_PRESENTE.getId() && bufferPagamento.getDocumento() == null) {
			return new ValePresentePagamentoAcao();
		}

		// tipo de retaguarda que gera documento a pagar
		if (finalizador.getTipoRetaguarda() == 2 && bufferPagamento.getDocumento() == null) {
			return new DocumentoPagarAcao(PdvControl.getPdvControl().isModoOnline());
		}

		// tipo de documento pré-pago
		if (finalizador.getTipoDocumento() == 13 && bufferPagamento.getValor() == null) {
			return new PrePagoFinalizacaoAcao(finalizador);
		}

		// The generic value prompt comes after the type-specific prompts that set the value
		// themselves, such as points and prepaid.
		if (bufferPagamento.getValor() == null) {
			return new ValorAcao();
		}
		
		final Cliente clientePagamento = operacaoContexto.getClientePagamento();
		
		// For this document type the payment client must exist: biometrics is asked when the
		// client has templates, is not yet approved and the property is on; otherwise a password
		// is asked unless already approved.
		if (finalizador.getTipoDocumento() == 5) {
			if (!Util.collectionNullOrEmpty(clientePagamento.getBiometrias()) && !bufferPagamento.isAprovadoPorBiometria()
					&& PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x5bbe & 0x27ef)) {
				return new BiometriaClienteAcao();
			} else if (!bufferPagamento.isAprovadoPorSenha() && !bufferPagamento.isAprovadoPorBiometria()
					&& (clientePagamento.isSolicitarSenha() || !isPermitirVendaCrediarioSemSenha())) {

				return SenhaClienteAcao.getAcao(clientePagamento);
			}
		}

		// The amount is cleared from the buffer before launching, so a later pass through the
		// chain cannot launch it twice.
		if (!Util.bigDecimalNullOrZero(bufferPagamento.getTrocoLancarComoAcrescimoRepique())) {
			final BigDecimal troco = bufferPagamento.getTrocoLancarComoAcrescimoRepique();
			bufferPagamento.setTrocoLancarComoAcrescimoRepique(null);
			TrocoRepique.lancarTrocoComoAcrescimoRepique(operacaoContexto, troco);
		}

		if (finalizador.isData() && bufferPagamento.getData() == null) {
			return new DataVencimentoAcao();
		}
		
		// pede CPF
		if (finalizador.isCpf() && bufferPagamento.getCpf() == null) {
			return new CpfAcao(0);
		}
		
		// An offline identified client without CPF/CNPJ must supply one for retaguarda type 1
		// finalizers that are not TEF/POS.
		if (operacaoContexto.getClienteIdentificado().isOffLine() && !finalizador.isTefEPos()
				&& finalizador.getTipoRetaguarda() == 1
				&& Util.stringNullOrEmpty(operacaoContexto.getCliente().getCpfCnpj())) {
			return new CpfAcao(2);
		}
		
		// realiza TEF
		if (finalizador.isTef() && finalizador.isPosIntegrado() && bufferPagamento.getComprovanteTef() == null) {
			return new POSIntegradoAcao();
		}
		
		if (finalizador.isTef() && bufferPagamento.getComprovanteTef() == null) {
			return new TefPagamentoAcao(0);
		}

		if (finalizador.isResgateDotz() && bufferPagamento.getDocumento() == null) {
			return new ResgateDotzAcao();
		}

		//Carteira digital que a captura do documento é realizado pelo integrador.
		if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId()
				&& bufferPagamento.getDocumento() == null) {
			return new MenuPagamentoCarteiraDigitalAcao(false);
		}

		if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.VALE_COMPRAS_INTEGRACAO.getId()
				&& !bufferPagamento.isPossuiSaldoValeCompra()
		) {
			return new ValeCompraIntegracao();
		}

		// Document numbers are asked after TEF, so card payments that need POS authorisation take
		// it from the receipt step first.
		if (isSolicitaDocumento(finalizador)) {
			if (bufferPagamento.getDocumento() == null) {
				return new DocumentoAcao();
			}
		}

		// se o finalizador eh do tipo valor fixo deve buscar o valor do produto configurado
		if (finalizador.getTipoDocumento() == 18 && bufferPagamento.getDocumento() != null) {
			final String codigoProduto = pdvControl.getConfiguracao().getString(InicializaBalanca.IIiiIiiIIiIi(""));
			final Produto produto;
			if ((produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto)) == null) {
				pdvControl.exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi("") + codigoProduto + InicializaBalanca.IIiiIiiIIiIi(""));
				bufferPagamento.setDocumento(null);
				return getProximaAcaoFinalizacao(operacaoContexto);
			}

			final BigDecimal preco;
			if (Util.bigDecimalNullOrZero((preco = ProdutoRN.getInstance().buscaPrecoProduto(pdvControl.getSessao(), produto)))) {
				pdvControl.exibeMensagem(Tef.IIiiIiiIIiIi(""), InicializaBalanca.IIiiIiiIIiIi("") + codigoProduto + Tef.IIiiIiiIIiIi(""));
				bufferPagamento.setDocumento(null);
				return getProximaAcaoFinalizacao(operacaoContexto);
			}
			operacaoContexto.getBufferPagamento().setValor(preco);

		}


		if (finalizador.isCarteiraDigital() || finalizador.isPix()) {
			new CarteiraDigitalDisplayQRCode().displaySemIntegracao();
		}

		// A TEF receipt decides value and change: value 100 with a receipt discount of 5 pays 95,
		// adds 5 to the subtotal discounts and writes a discount line.
		BigDecimal valor = bufferPagamento.getValor();
		BigDecimal troco = BigDecimal.ZERO;
		if (bufferPagamento.getComprovanteTef() != null) {
			final BigDecimal valorDesconto = bufferPagamento.getComprovanteTef().getDesconto();
			totalizadores.setValorDescontosSubtotal(totalizadores.getValorDescontosSubtotal().add(valorDesconto));
			valor = valor.subtract(valorDesconto);
			if (valorDesconto.compareTo(BigDecimal.ZERO) > 0) {
				pdvControl.getPainelPagamento().escreveItem(Tef.IIiiIiiIIiIi(""), valorDesconto, false);
			}
			troco = bufferPagamento.getComprovanteTef().getTroco();
		} else if (finalizador.isValor()) {
			final BigDecimal saldo = totalizadores.getValorSaldoOuEntrada();
			if (valor.compareTo(saldo) > 0) {
				troco = valor.subtract(saldo);
				valor = saldo;
			}
		}
		
		// When this setting is 1, PIX and wallet payments need a proof document before they are
		// recorded.
		boolean exigeComprovantePix = pdvControl.getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi("")) == 1;

		boolean ehCarteiraOuPix = finalizador.isCarteiraDigital() || finalizador.isPix();
		if(exigeComprovantePix && ehCarteiraOuPix && bufferPagamento.getDocumento() == null) {
			return new ComprovantePixCarteiraDigitalAcao();
		}

		//Troco em contra vale exige a identificação do cliente quando configurado
		Long codCliente = PropriedadeRN.getInstance().getPropriedadeLong(filial, 0x3f6 & 0x7f7b);
		boolean pedirClienteTroco = finalizador.getTroco() == TipoTroco.CONTRA_VALE.getId()
				&& !Util.bigDecimalNullOrZero(troco) && !Util.longNullOuZero(codCliente)
				&& operacaoContexto.isClienteIdentificadoDefault();
		if (pedirClienteTroco) {
			return new ClienteAcao(false, null, true);
		}

		// Without a date from the buffer, the due date is today.
		LocalDate data = bufferPagamento.getData();
		if (data == null) {
			data = DataHoraFactory.getData();
		}

		
		//Monta o pagamento
		final Pagamento pagamento = new Pagamento();
		// Every field is copied from the buffer here, because the buffer is replaced right after
		// the payment is added.
		pagamento.setDataVencimento(data);
		pagamento.setTroco(troco);
		pagamento.setDocumento(bufferPagamento.getDocumento());
		pagamento.setDocumentoContraVale(bufferPagamento.getDocumentoContraVale());
		pagamento.setValorTotal(valor);
		pagamento.setMotivoLiberacao(bufferPagamento.getMotivoLiberacao());
		pagamento.setUsuarioLiberacao(bufferPagamento.getUsuarioLiberacao());
		pagamento.setCpfCnpj(bufferPagamento.getCpf());
		pagamento.setBanco(bufferPagamento.getBanco());
		pagamento.setAgencia(bufferPagamento.getAgencia());
		pagamento.setContaCorrente(bufferPagamento.getConta());
		pagamento.setEmitente(bufferPagamento.getEmitente());
		// Converted to BigDecimal for the payment; the buffer counter is then zeroed below so the
		// points are not charged again.
		pagamento.setCartaoFidelidadePontos(new BigDecimal(bufferPagamento.getPontosConsumidosCartaoFidelidade()));
		pagamento.setCarteiraDigital(bufferPagamento.getCarteiraDigital());
		pagamento.setIntegradorCarteiraDigital(bufferPagamento.getIntegradorCarteiraDigital());
		pagamento.setProvedorPix(bufferPagamento.getProvedorPix());
		pagamento.setAprovadoPorSenha(bufferPagamento.isAprovadoPorSenha());
		pagamento.setIdContaCorrente(bufferPagamento.getIdContaCorrente());
		pagamento.setDotzResgatados(bufferPagamento.getDotzResgatados());
		pagamento.setCliente(bufferPagamento.getCodigoCliente());
		pagamento.setIdCondicaoPagamento(bufferPagamento.getIdCondicaoPagamento());
		pagamento.setDesconto(bufferPagamento.getDesconto());
		pagamento.setAcrescimo(bufferPagamento.getAcrescimo());
		pagamento.setMotivoPagamentoPOS(bufferPagamento.getMotivoPagamentoPOS());
		pagamento.setIdBancoPagamentoPix(bufferPagamento.getIdBancoPagamentoPix());
		
		//monta o detalhe do finalizador
		final DetalhePagamento detalhePagamento = new DetalhePagamento();
		detalhePagamento.setPagamento(pagamento);
		detalhePagamento.setFinalizador(finalizador);
		detalhePagamento.setParcelas(bufferPagamento.getParcelas());
		detalhePagamento.setComprovanteTef(bufferPagamento.getComprovanteTef());
		detalhePagamento.setComprovante(bufferPagamento.getComprovante());
		detalhePagamento.setMoeda(bufferPagamento.getMoeda());
		detalhePagamento.setValorCondicaoPagamento(bufferPagamento.getValorCondicaoPagamento());
		detalhePagamento.setTxId(bufferPagamento.getTxtId());
		detalhePagamento.setEnd2End(bufferPagamento.getEnd2End());
		detalhePagamento.setCarteiraDigitalSemConfirmacao(bufferPagamento.getCarteiraDigitalSemConfirmacao());

		/**
		 * Zera os pontos consumidos do cartão fidelidade no buffer
		 */
		bufferPagamento.setPontosConsumidosCartaoFidelidade(0);

		//Crediário: vincula o cliente e gera o comprovante de duplicata ou de crédito
		if(finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CREDIARIO.getId()){

			// Crediário links the payment client to the payment detail, and then either a
			// duplicate receipt is requested or a credit receipt is built.
			final Cliente clienteCrediario = operacaoContexto.getClientePagamento();
			detalhePagamento.setCliente(clienteCrediario);

			boolean permiteDuplicata = !(pdvControl.getSessao().getFilial().getEstado().equalsIgnoreCase(Tef.IIiiIiiIIiIi("")) && pdvControl.getSessao().getFilial().getEstado().equalsIgnoreCase(InicializaBalanca.IIiiIiiIIiIi("")));
			if (finalizador.getTipoImpressao() == TipoImpressaoCrediario.IMPRIMIR_MODELO_DUPLICATA.getId()
					&& permiteDuplicata) {
				detalhePagamento.setGerarComprovanteDuplicata(true);
			} else {
				String vendedor = getNomeVendedor(operacaoContexto);
				String condicao = bufferPagamento.getDescricaoCondicaoPagamento();

				// Remaining limit shown on the receipt: available 1000, 200 already on credit in
				// this operation for the client and 150 now leaves 650.
				BigDecimal limiteCredito = operacaoContexto.getCliente().getLimiteCreditoDisponivel()
						.subtract(totalizadores.getValorContasReceber(clienteCrediario))
						.subtract(bufferPagamento.getValor());

				ComprovanteCreditoParam p = new NovoParamComprovanteCredito().getIt();
				p.setOperacao(operacaoContexto.getOperacao());
				p.setParcelas(bufferPagamento.getParcelas());
				p.setCliente(clienteCrediario);
				p.setFinalizador(finalizador.getCodigo());
				p.setLimiteCredito(limiteCredito);
				p.setNomeVendedor(vendedor);
				p.setCondicaoPagamento(condicao);
				p.setAprovadoPorSenha(bufferPagamento.isAprovadoPorSenha());
				p.setImprimirCabecalhoEmpresa(true);

				detalhePagamento.setNomeVendedor(vendedor);
				detalhePagamento.setCondicaoPagamento(condicao);
				detalhePagamento.setComprovante(new ComprovanteCredito(p).getComprovante());
				// Whether the credit receipt is printed separately follows this setting being 1.
				detalhePagamento.setComprovanteCredito(pdvControl.getConfiguracao().getInt(
						Tef.IIiiIiiIIiIi("")) == 1);
			}
		}
		
		// On ECF PDVs a non-empty generic receipt replaces any receipt set earlier, including the
		// credit receipt.
		if (pdvControl.isPdvEcf()){
			final List<String> comp = new ComprovantePagamentoGenerico().getComprovante(finalizador, valor);
			if (!comp.isEmpty()){
				detalhePagamento.setComprovante(comp);
			}
		}
		
		// Adding the payment updates the totalizers, so the balance read below already includes
		// it.
		SubtotalizarOperacao.getInstance().adicionaPagamento(detalhePagamento);

		// A fresh buffer is installed only after every field was read, so the next finalizer
		// starts with no leftover data.
		operacaoContexto.setBufferPagamento(new BufferPagamento());
		
		// At zero or below the payment panel is closed; partial-payment operations end with their
		// own action and all others with FimOperacaoAcao, while any remaining balance reopens this
		// menu.
		final BigDecimal saldo = totalizadores.getValorSaldo();
		if (saldo.compareTo(BigDecimal.ZERO) <= 0) {
			if (pdvControl.getPainelPagamento() != null) {
				pdvControl.getPainelPagamento().escreveFinalizacao();
			}
			if (isPagamentoParcial(operacaoContexto.getOperacao())) {
				return new PagamentoParcialFimAcao();
			}
			
			return new FimOperacaoAcao();
		}

		return new FinalizaAcao();
	}

    /**
     * Only Plus licences consult the setting; any other licence always allows crediário sales
     * without a password, unless the client itself requires one.
     */
    private static boolean isPermitirVendaCrediarioSemSenha() {
        if (LicencaEvdeMex.getInstance().isPlus()) {
            return PdvControl.getPdvControl().getConfiguracao()
                    .getInt(InicializaBalanca.IIiiIiiIIiIi("")) == 1;
        } else {
            return true;
        }
    }

	/**
	 * Asks for the reason for using POS on document types 3 or 4 when the isRJ test or the setting
	 * is true, the operation has no delivery, and no reason has been given yet.
	 */
	private static boolean isInformarMotivoPagamentoPOS(OperacaoContexto operacaoContexto) {
		final Filial filial = operacaoContexto.getPc().getSessao().getFilial();
		final BufferPagamento bufferPagamento = operacaoContexto.getBufferPagamento();
		final FinalizadorPdv finalizador = bufferPagamento.getFinalizador();
		
		boolean isFinalizadorDebitoOuCredito = finalizador.getTipoDocumento() == 3
				|| finalizador.getTipoDocumento() == 4;
		
		boolean isRJ = filial.getEstado().equals(Tef.IIiiIiiIIiIi(""));
		boolean isRetaguardaOnlineParaRNPOS = operacaoContexto.getPc().getConfiguracao().getInt(InicializaBalanca.IIiiIiiIIiIi("")) == 1;
		boolean isOperacaoComEntrega = operacaoContexto.getOperacao().possuiEntrega();
		
		if ((isRJ || isRetaguardaOnlineParaRNPOS) && !isOperacaoComEntrega && isFinalizadorDebitoOuCredito) {
			if (bufferPagamento.getMotivoPagamentoPOS() == null) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns an empty name when no current seller is set or the seller's entity is not found.
	 */
	private static String getNomeVendedor(final OperacaoContexto operacaoContexto) {
		String vendedor = "";
		
		if(!Util.stringNullOrEmpty(operacaoContexto.getVendedorAtual())) {
			Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(operacaoContexto.getVendedorAtual());
			
			if (entidade != null) {
				vendedor = entidade.getNome();
			}
		}
		
		return vendedor;
	}
	

	/**
	 * True only for sales with the setting equal to 1 (default 0), an identified client and no
	 * confirmation yet; the confirmation flag stops the prompt from repeating.
	 */
	private static boolean alterarClienteFinalizacao(final PdvControl pdvControl, final OperacaoContexto operacaoContexto) {
		return (pdvControl.getConfiguracao().getInt(Tef.IIiiIiiIIiIi(""), 0)
				== 1
			&& operacaoContexto.getOperacao().getTipo() == TipoOperacao.VENDA
			&& !operacaoContexto.isConfirmouCliente()
			&& operacaoContexto.isClienteIdentificado());
	}

	//Crediário exige cliente quando já há crediário lançado ou o cliente identificado é o padrão;
	//os demais finalizadores de cliente só o exigem com o cliente padrão
	private static boolean precisaDoCliente(final OperacaoContexto operacaoContexto, FinalizadorPdv finalizador) {
		// A client already held in the buffer satisfies crediário, so the prompt is not repeated
		// for later instalments.
		if (finalizador.isCrediario()) {
			final DetalhePagamento crediario = operacaoContexto.getDetalhePagamentos().stream()
					.filter(d -> d.getFinalizador().isCrediario()).findFirst().orElse(null);
			return operacaoContexto.getBufferPagamento().getCliente() == null
					&& (crediario != null || operacaoContexto.isClienteIdentificadoDefault());
		} else if(finalizador.isCliente() && operacaoContexto.isClienteIdentificadoDefault()){
			return true;
		}
		return false;
	}

	/**
	 * Partial payment is detected purely from the operation type.
	 */
	private static boolean isPagamentoParcial(Operacao operacao) {		
		if (operacao.getTipo() == TipoOperacao.PAGAMENTO_PARCIAL) {
			return true;
		}
		return false;
	}
	
	private boolean isPagamentoParcial() {
		return isPagamentoParcial(operacaoContexto.getOperacao());
	}

	/**
	 * Outside partial payment nothing is blocked; within it only PIX, POS and cash finalizers stay
	 * usable.
	 */
	private boolean isFinalizadorBloqueado(FinalizadorPdv finalizador) {
		if (isPagamentoParcial()) {
			if (finalizador.isPix() || finalizador.isPos() || finalizador.isDinheiro()) {
					return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * DEL cancels one thing per press: the last payment if any, otherwise the subtotal surcharge,
	 * then the subtotal discount, then a service fee on non-account operations; each case rebuilds
	 * the menu and reloads the finalizers.
	 */
	@Override
	public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
	    if (tecla == pdvControl.getTeclaDelete()) {
			//Cancela o último pagamento caso exista ou
			if (!operacaoContexto.getDetalhePagamentos().isEmpty()) {
				cancelaUltimoFinalizadorLancado();
			} else {
				//cancela acrescimo subtotal, arredondamento, desconto subtotal ou taxa de serviço
				if (totalizadores.getValorAcrescimoSubTotal().compareTo(BigDecimal.ZERO) != 0) {

					pdvControl.getPainelMenu().iniciaMenu();
					SubtotalizarOperacao.getInstance().cancelaValorArredondamento();
					carregaFinalizadoresDisponiveis();
				} else if (totalizadores.getValorDescontosSubtotal().compareTo(BigDecimal.ZERO) != 0) {

					pdvControl.getPainelMenu().iniciaMenu();
					SubtotalizarOperacao.getInstance().cancelaValorDescontoSubtotal();
					carregaFinalizadoresDisponiveis();
				} else if (TaxaServico.possuiTaxaServicoLancada() && operacao.getHashContaCliente() == null) {

					pdvControl.getPainelMenu().iniciaMenu();
					cancelaValorTaxaServico();
					carregaFinalizadoresDisponiveis();
				}
			}
		} else if (tecla == (0x7f & 0x1b)) {
			// The other control key leaves the payment menu and returns to the capture panel.
			pdvControl.retomaPainelCaptura();
		}
	}

	/**
	 * Cancellation is refused when the last payment has a document type other than SEM_DOCUMENTO
	 * and either a TEF or integrated-PIX payment exists or that last payment is an exchange
	 * credit; such payments are only undone as a whole.
	 */
	private void cancelaUltimoFinalizadorLancado() {
		if ((!isUltimoPagamentoSemDocumento() && (isTefOuCarteiraDigitalLancado() || isUltimoPagamentoTrocaMercadoria()))) {
			pdvControl.exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""));
			return;
		}
		// After cancelling, availability and promotions are recalculated, because the removed
		// payment may have enabled discounts or disabled finalizers.
		pdvControl.getPainelMenu().iniciaMenu();
		SubtotalizarOperacao.getInstance().cancelaUltimoPagamento();
		carregaFinalizadoresDisponiveis();
		ajustarPromocaoFinalizador();
	}

	/**
	 * Restores the subtotal discount and rounding from a recovered sale, once per operation, and
	 * only when the recovered gross value equals the current sale total; the flag prevents a
	 * second pass through executa from applying them twice.
	 */
	private void recuperaSubTotais() {
		if (operacao.getTipo() == TipoOperacao.VENDA && !operacaoContexto.isSubTotaisRecuperados()) {
			if (operacaoContexto.getDescontoSubTotalRecuperado().compareTo(BigDecimal.ZERO) > 0
					&& (operacaoContexto.getValorBrutoRecuperado().compareTo(totalizadores.getValorTotalVenda()) == 0)) {
				operacaoContexto.setSubTotaisRecuperados(true);
				totalizadores.setValorDescontosSubtotal(operacaoContexto.getDescontoSubTotalRecuperado());
				pdvControl.getPainelPagamento().escreveItem(InicializaBalanca.IIiiIiiIIiIi(""), operacaoContexto.getDescontoSubTotalRecuperado(), false);
			}
			
			if (operacaoContexto.getArredondamentoRecuperado().compareTo(BigDecimal.ZERO) > 0
					&& (operacaoContexto.getValorBrutoRecuperado().compareTo(totalizadores.getValorTotalVenda()) == 0)) {
				operacaoContexto.setSubTotaisRecuperados(true);
				totalizadores.setValorAcrescimoSubTotal(operacaoContexto.getArredondamentoRecuperado());
				pdvControl.getPainelPagamento().escreveItem(Tef.IIiiIiiIIiIi(""), operacaoContexto.getArredondamentoRecuperado(), true);
			}
		}
	}
	
	/**
	 * True when any payment carries a TEF receipt or uses the integrated-PIX wallet document type.
	 */
	private boolean isTefOuCarteiraDigitalLancado(){
		if (operacaoContexto.getDetalhePagamentos() != null) {
			for (DetalhePagamento detalhePagamento : operacaoContexto.getDetalhePagamentos()) {
				boolean isPix = 
						detalhePagamento.getFinalizador().getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId();
				if(isPix || detalhePagamento.getComprovanteTef() != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns true at the first non-cancelled item of the operation that carries a promotion; an
	 * operation without an id has no items to check.
	 */
	private boolean temPromocao() {
		if (operacao.getId() == null) {
			return false;
		}
		boolean tempromo = false;
		for (DetalheItem detalhe : ItemUtil.getInstance().getItensOperacao(operacao.getId(), false)) {
		    if (!detalhe.getItem().isCancelado() && !Util.stringNullOrEmpty(detalhe.getItem().getPromocao())) {
				return true;
		    }
		}
		return tempromo;
	}

	/**
	 * Unless this property is true, a subtotal discount is refused when any item already has a
	 * promotion.
	 */
	private void descontoSubtotal() {
		if (!PropriedadeRN.getInstance().getPropriedadeBoolean(pdvControl.getSessao().getFilial(), 0x7dde & 0x3af)) {
		    if (temPromocao()) {
				pdvControl.exibeMensagem(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""));
				return;
		    }
		}
		// Users allowed to give discounts, or any single-user PDV, go straight to the discount;
		// others go through authorisation with no user set, since authorisation supplies it.
		final UsuarioPdv usuario = pdvControl.getUsuario();
		if (usuario.podeConcederDesconto() || pdvControl.isUnico()) {
			pdvControl.executaAcao(new DescontoSubtotalAcao(this, usuario));
		} else {
			// NAO SETAMOS O USUARIO DO DESCONTO SUBTOTAL PORQUE AINDA NAO FOI AUTORIZADO
			pdvControl.executaAcao(new AutorizaDescontoAcao(new DescontoSubtotalAcao(this, null),
					this));
		}
	}

	/**
	 * POS finalizers ask for a document only when configured to collect the authorisation;
	 * otherwise only CMC7, cheque, crediário and meal ticket do.
	 */
	private static boolean isSolicitaDocumento(final FinalizadorPdv finalizador) {
	    //Solicita autorização se configurado no pos
	    if (finalizador.isPos()) {
	    	return finalizador.isInformarAutorizacaoPOS();
	    }

		final int tipo = finalizador.getTipoDocumento();
		if (tipo == TipoDocumentoFinalizador.CMC7.getId() 
				|| tipo == TipoDocumentoFinalizador.CHEQUE.getId() 
				|| tipo == TipoDocumentoFinalizador.CREDIARIO.getId() 
				|| tipo == TipoDocumentoFinalizador.TICKET_REFEICAO.getId()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Builds the contra-vale receipt lines for the exchange change, identifying the source sale by
	 * SAT series, or NFC-e series and number, or COO for non-NFC-e sales, plus PDV and date.
	 */
	private List<String> getComprovanteContraValeTroca(final BigDecimal troco) {
		// Comprovante do contra vale gerado pelo troco da troca de mercadoria
		List<String> linhas = new ArrayList<>();
		linhas.add("");
		linhas.add(InicializaBalanca.IIiiIiiIIiIi(""));
		linhas.add(Tef.IIiiIiiIIiIi(""));
		linhas.add(InicializaBalanca.IIiiIiiIIiIi(""));
		linhas.add("");
		final Operacao operacaoTroca = operacaoContexto.getOperacaoTroca();
		if (operacaoTroca.isNfce()) {
			if(!Util.stringNullOrEmpty(operacaoTroca.getSatSerie())) {
				linhas.add(Tef.IIiiIiiIIiIi("") + operacaoTroca.getSatSerie());
			} else {
				linhas.add(InicializaBalanca.IIiiIiiIIiIi("") + operacaoTroca.getSerieNfce());
			}

			linhas.add(Tef.IIiiIiiIIiIi("") + operacaoTroca.getNumeroNfce());
		} else {
			linhas.add(InicializaBalanca.IIiiIiiIIiIi("") + operacaoTroca.getCoo());
		}
		linhas.add(Tef.IIiiIiiIIiIi("") + operacaoTroca.getPdv());
		linhas.add(InicializaBalanca.IIiiIiiIIiIi("") + Util.formataDataHora(operacaoTroca.getData(), Tef.IIiiIiiIIiIi("")));
		linhas.add("");
		// The change amount is formatted to a width of 15.
		linhas.add(InicializaBalanca.IIiiIiiIIiIi("") + Util.formataNumero(troco, Tef.IIiiIiiIIiIi(""), 15));
		linhas.add(InicializaBalanca.IIiiIiiIIiIi(""));
		return linhas;
	}

	/**
	 * Static so it can be called from outside; it zeroes a nonzero service fee and writes the
	 * removed amount as a non-surcharge line.
	 */
	public static void cancelaValorTaxaServico() {
		final PdvControl pdvControl = PdvControl.getPdvControl();
		final OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
		if (operacaoContexto.getTotalizadores().getValorAcrescimoTaxaServico().compareTo(BigDecimal.ZERO) != 0) {
			final BigDecimal valor = operacaoContexto.getTotalizadores().getValorAcrescimoTaxaServico();
			operacaoContexto.getTotalizadores().setValorAcrescimoTaxaServico(BigDecimal.ZERO);
			pdvControl.getPainelPagamento().escreveItem(Tef.IIiiIiiIIiIi(""), valor, false);
		}
	}

	/**
	 * The service fee is added only when none was launched yet; account operations also get the
	 * account's surcharge and discount.
	 */
	private void adicionaTaxaServico() {
		if (!TaxaServico.possuiTaxaServicoLancada()) {
			adicionaAcrescimoServico(TaxaServico.getValorTaxaServicoOperacaoContexto());
		}
		if (operacao.getHashContaCliente() != null) {
			ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(operacao.getHashContaCliente());
			adicionaAcrescimoConta(contaCliente);
			adicionaDescontoConta(contaCliente);
		}
	}

	/**
	 * Applied only to sales, for a positive value, and only while no fee is set, so repeated calls
	 * from executa add it once.
	 */
	private void adicionaAcrescimoServico(final BigDecimal valor) {
		if (operacao.getTipo() == TipoOperacao.VENDA && valor.compareTo(BigDecimal.ZERO) > 0 && 
				totalizadores.getValorAcrescimoTaxaServico().compareTo(BigDecimal.ZERO) == 0) {
			pdvControl.getLog().escreve(InicializaBalanca.IIiiIiiIIiIi(""), Tef.IIiiIiiIIiIi(""));
			totalizadores.setValorAcrescimoTaxaServico(valor);
			pdvControl.getPainelPagamento().escreveItem(InicializaBalanca.IIiiIiiIIiIi(""), valor, true);
		}
	}
	
	/**
	 * The discount combines the account discount and the price-list discount, and is applied only
	 * while no account discount is set.
	 */
	private void adicionaDescontoConta(ContaCliente contaCliente) {
		BigDecimal desconto = contaCliente.getDesconto().add(contaCliente.getDescontoPautaPrecos());
		if (desconto.compareTo(BigDecimal.ZERO) > 0 && 
				totalizadores.getValorDescontoConta().compareTo(BigDecimal.ZERO) == 0) {
			pdvControl.getLog().escreve(Tef.IIiiIiiIIiIi(""),
					InicializaBalanca.IIiiIiiIIiIi(""));
			totalizadores.setValorDescontoConta(desconto);
			pdvControl.getPainelPagamento().escreveItem(Tef.IIiiIiiIIiIi(""), desconto, false);
		}
	}
	
	/**
	 * The surcharge combines the account surcharge and the price-list surcharge, applied once
	 * under the same rule as the discount.
	 */
	private void adicionaAcrescimoConta(ContaCliente contaCliente) {
		BigDecimal valorAcrescimo = contaCliente.getValorAcrescimo().add(contaCliente.getAcrescimoPautaPrecos());
		if (valorAcrescimo.compareTo(BigDecimal.ZERO) > 0
				&& totalizadores.getValorAcrescimoConta().compareTo(BigDecimal.ZERO) == 0) {
			pdvControl.getLog().escreve(InicializaBalanca.IIiiIiiIIiIi(""),
					Tef.IIiiIiiIIiIi(""));
			totalizadores.setValorAcrescimoConta(valorAcrescimo);
			pdvControl.getPainelPagamento().escreveItem(InicializaBalanca.IIiiIiiIIiIi(""), valorAcrescimo, true);
		}
	}

	/**
	 * Each operation type checks its own flag on the finalizer; types not listed allow every
	 * finalizer.
	 */
	private boolean isFinalizadorHabilitado(final FinalizadorPdv finalizador) {
		final TipoOperacao tipo = operacao.getTipo();
		boolean hab = false;
		switch (tipo) {
		case VENDA_GARANTIA_ESTENDIDA:
			hab = finalizador.isGarantiaEstendida();
			break;
		case VENDA:
		case VENDA_MANUAL:
		case VENDA_COM_ENTREGA:
		case VENDA_ENTREGA_FUTURA:
		case VENDA_ENTREGA_FUTURA_LISTA_PRESENTES:
			hab = finalizador.isVenda();
			break;
		// Receiving operations use the negotiation flag when the identified client has a positive
		// negotiation value.
		case RECEBIMENTO:
			if (operacaoContexto.getClienteIdentificado().getValorNegociacao().compareTo(BigDecimal.ZERO) > 0) {
				hab = finalizador.isRecebimentoNegociacao();
			} else {
				hab = finalizador.isRecebimento();
			}
			break;
		case DOACAO:
			hab = finalizador.isDoacao();
			break;
		case RECARGA_CELULAR:
			hab = finalizador.isRecargaCelular();
			break;
		case VALE_GAS_UNIMAIS:
			hab = finalizador.isValeGas();
			break;
		// Partial payment accepts any finalizer that is not TEF.
		case PAGAMENTO_PARCIAL:
			hab = !finalizador.isTef();
			break;
		case VALE_PRESENTE:
			hab = finalizador.isValePresente();
			break;
		case PRE_PAGO:
			hab = finalizador.isPrePago();
			break;
		case CARTAO_FIDELIDADE:
			hab = finalizador.isCartaoFidelidade();
			break;
		case TICKET_REFEICAO:
			hab = finalizador.isTicketRefeicao();
			break;
		default:
			hab = true;	
		}
		return hab;
	}

	/**
	 * With financing on (TEF/2 is 1), a started financing is incomplete while the launched entry
	 * is below the required one (60 of 100 gives incomplete) and complete otherwise; without
	 * financing the sale counts as cash.
	 */
	private int getTipoFinanciamento() {
		int tipoFinanciamento = SEM_FINANCIAMENTO;
		final BigDecimal valorEntradaLancado = totalizadores.getValorEntradaLancado();
		if (pdvControl.getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) == (TEF/2)) {
			if (operacaoContexto.getFinanciamentos() != null) {
				if (valorEntradaLancado.compareTo(totalizadores.getValorEntradaFinanciamento(true)) < 0) {
					tipoFinanciamento = FINANCIAMENTO_ENTRADA_INCOMPLETA;
				} else {
					tipoFinanciamento = FINANCIAMENTO_ENTRADA_COMPLETA;
				}
			} else {
				tipoFinanciamento = FINANCIAMENTO_AVISTA;
			}
			// A forced cash finalizer overrides the computed state and always yields cash.
			if (operacaoContexto.getFinalizadorForcadoAvista() > 0) {
				tipoFinanciamento = FINANCIAMENTO_AVISTA;
			}
		}
		return tipoFinanciamento;
	}

	/**
	 * Without NF-e emission every finalizer is valid; with it, only types that allow redoing or
	 * the finalizer whose name matches the configured one.
	 */
	private boolean isEmitirNfceEFinalizadorValido(final FinalizadorPdv finalizador) {
		
		if (!operacaoContexto.isEmitirNfe()){
			 return true;
		}
			
		// The document type id is mapped to its enum before isPermiteRefazer is read.
		TipoDocumentoFinalizador tipo = EnumUtils.getPorId(TipoDocumentoFinalizador.class, Integer.valueOf(finalizador.getTipoDocumento()));
		
		if (tipo.isPermiteRefazer() || finalizador.getNome().equalsIgnoreCase(InicializaBalanca.IIiiIiiIIiIi(""))) {
				return true;
		}
		
		return false;
	}

	/**
	 * True only when the Scanntech functionality is active and the branch has it enabled with a
	 * positive code.
	 */
	private static boolean isSolicitarBancoPix(Filial filial) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH)
			&& filial.isAtivoScanntech()
			&& filial.getCodigoScanntech() > 0) {
			return true;
		}
		return false;
	}

}
