/*
 * Subtotals a self-checkout sale, optionally checking the bagged weight on a conference scale
 * first. executa sends the customer to bag confirmation when bag sales are enabled and not yet
 * confirmed. Otherwise it either starts weight capture or goes straight to finalizarVenda. During
 * capture, continuaCapturandoPeso handles each reading: a stable matching weight finishes the
 * sale, and too many stable mismatches hand off to a supervisor action. finalizarVenda applies
 * promotions and discounts, subtotals, writes extra lines to the payment panel and moves on to
 * SelfCheckoutFinalizaAcao. All steps share the context, operation and totals captured when the
 * instance is built.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.Acao;
import Sistema.Control.TaxaServico;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.CresceVendas.AplicaDescontoCresceVenda;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.RN.Promocoes.LancaPromocaoQuota;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.RN.VendaSacola;
import Sistema.View.PanelMensagemComImagem;
import Sistema.View.TipoLinhaPagamento;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import java.math.BigDecimal;
import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

public class SelfCheckoutSubtotalizaAcao extends SelfCheckoutComunicacaoBalancaAcao {

	/**
	 * These three fields are read once at construction, so a later change to the operation context
	 * is not seen by this instance.
	 */
	private final OperacaoContexto contexto = getPC().getOperacaoContexto();
	private final Operacao operacao = contexto.getOperacao();
	private final TotalizadoresOperacao totalizadores = contexto.getTotalizadores();
	/**
	 * Counts every scale reading in one conference round, stable or not; reset when the round
	 * starts.
	 */
	private int qtdLeituraBalanca = 0;
	private static final int CANCELAR = 1;
	private final boolean conferirPeso;
	/**
	 * Stays false until setConfirmouSacola is called; while false and bag sales are enabled, every
	 * executa call goes to bag confirmation instead of subtotaling.
	 */
	private boolean confirmouSacola;

	/**
	 * Action run on cancel or on a quota promotion failure, and passed on to the finalize action.
	 */
	private Acao retorno;
	private static final int MAX_LEITURA_BALANCA = 5;


	public SelfCheckoutSubtotalizaAcao(boolean conferir) {
		this(conferir,new SelfCheckoutVendaAcao());
	}


	public SelfCheckoutSubtotalizaAcao(boolean conferir, Acao acaoRetorno) {
		// The scale may be null, in which case executa skips weighing even when conferir is true.
		super(new NovaBalanca().getBalancaConferencia());
		this.conferirPeso = conferir;
		this.retorno = acaoRetorno;
	}


	@Override
	public void executa() {
		getPC().getLog().escreve(ValidaNumeracaoNfce.IIiiIiiIIiIi(""),this.getClass().getSimpleName());

		// Bag confirmation comes before weighing, because the bags change the weight that will be
		// compared.
		if(VendaSacola.getInstance().isHabilitado() && !confirmouSacola){
			confirmarSacola();
			return;
		}
		if ((this.balanca != null) && conferirPeso) {
			conferirPesoBalancaConferencia();
		} else {
			finalizarVenda();
		}
	}


	private void confirmarSacola() {
		// The display is backed up before another action takes over the screen.
		getPC().backupAreaDisplay();
		getPC().executaAcao(new SelfCheckoutConfirmarSacolaAcao(this));
	}

	@Override
	public void trataRequisicaoFuncao(int funcao) {
		// The narrator is interrupted for any function code, including codes the switch does not
		// handle.
		getNarrador().interromper();
		switch (funcao) {
		case CANCELAR:
			// Capture stops before leaving, so no later reading calls back into this action.
			pararThreadCapturaPeso();
			getPC().executaAcao(retorno);
			break;
		}
	}

	private void conferirPesoBalancaConferencia() {

		// Reset so each conference round gets its own count of readings.
		this.qtdLeituraBalanca = 0;

		getPC().getLog().escreve(SelfServiceMain.IIiiIiiIIiIi(""),ValidaNumeracaoNfce.IIiiIiiIIiIi(""));

		getPC().getPainelMenu().iniciaMenu();// Seta o padrao
		getPC().getPainelMenu().habilitaOpcaoEspecial(1, SelfServiceMain.IIiiIiiIIiIi(""));
		getPC().setaAreaAuxiliar1(new PanelMensagemComImagem(ValidaNumeracaoNfce.IIiiIiiIIiIi("")));

		iniciarThreadCapturaPeso();
	}

	private void finalizarVenda() {
		LancaPromocaoQuota lancaPromocaoQuota = new LancaPromocaoQuota();
		
		// Quota promotions need a persisted operation (non-null id) and must be enabled.
		if(operacao.getId() != null &&  lancaPromocaoQuota.isAplicaPromocao()){
			CarregaItemPromocao carregaItemPromocao = new CarregaItemPromocao(operacao.getId());

			List itemPromocaoPOJOs = carregaItemPromocao.getItens();

			List promocoesQuota = contexto.getPromocoesQuota();
			// Cleared before adding, so repeating the subtotal does not duplicate quota
			// promotions; on failure the list stays empty.
			promocoesQuota.clear();
			try {
				promocoesQuota.addAll(lancaPromocaoQuota.lancar(itemPromocaoPOJOs));
			} catch (UnicoMensagemUsuarioException e) {
				getPC().getLog().escreve(SelfServiceMain.IIiiIiiIIiIi(""), e);
				getPC().executaAcao(retorno);
				return;
			}
		}

		// Both discounts are applied before subtotaling so the subtotal includes them.
		PreAplicaDescontoMercafacil preAplicaDescontoMercafacil = new PreAplicaDescontoMercafacil();
		preAplicaDescontoMercafacil.aplicar();

		AplicaDescontoCresceVenda aplicaDescontoCresceVenda = new AplicaDescontoCresceVenda();
		aplicaDescontoCresceVenda.aplicar();

		SubtotalizarOperacao.getInstance().subtotalizaVenda(null, true, true);

		if (operacao.getHashContaCliente() != null) {
			ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(operacao.getHashContaCliente());
			adicionaAcrescimoConta(contaCliente);
			adicionaDescontoConta(contaCliente);
		}

		calcularTaxaServico();
		escrevePromocaoMercafacil();
		escreveValorPromocaoQuota();
		// The payment buffer is cleared only after all lines are written, just before handing over
		// to the finalize action.
		SubtotalizarOperacao.getInstance().limparBufferPagamento();
		getPC().executaAcao(new SelfCheckoutFinalizaAcao(false,retorno));
	}

	private void adicionaDescontoConta(ContaCliente contaCliente) {
		BigDecimal valorDesconto;
		// Both account discounts are summed, e.g. 2.00 + 1.50 = 3.50. The sum is recorded and
		// shown only if it is positive and no account discount is already stored, so a repeated
		// subtotal does not add it twice.
		BigDecimal descontoPauta = contaCliente.getDesconto();
		descontoPauta = descontoPauta.add(contaCliente.getDescontoPautaPrecos());

		if (descontoPauta.compareTo(BigDecimal.ZERO) > 0 &&
				totalizadores.getValorDescontoConta().compareTo(BigDecimal.ZERO) == 0) {
			valorDesconto = descontoPauta;
			totalizadores.setValorDescontoConta(valorDesconto);
			getPC().getPainelPagamento().escreveItem(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), valorDesconto, false);
		}
	}

	private void adicionaAcrescimoConta(ContaCliente contaCliente) {
		BigDecimal valorAcrescimo;
		BigDecimal acrescimoPauta = contaCliente.getValorAcrescimo();
		// Same rule as the discount, but the panel line is written with the flag true, as for the
		// service fee.
		acrescimoPauta = acrescimoPauta.add(contaCliente.getAcrescimoPautaPrecos());
		if (acrescimoPauta.compareTo(BigDecimal.ZERO) > 0 &&
				totalizadores.getValorAcrescimoConta().compareTo(BigDecimal.ZERO) == 0) {
			valorAcrescimo = acrescimoPauta;
			totalizadores.setValorAcrescimoConta(valorAcrescimo);
			getPC().getPainelPagamento().escreveItem(SelfServiceMain.IIiiIiiIIiIi(""), valorAcrescimo, true);
		}
	}

	private void calcularTaxaServico() {
		// A zero or negative fee leaves the totals and the panel untouched.
		BigDecimal taxaServico = TaxaServico.getValorTaxaServicoOperacaoContexto();
		if (taxaServico.compareTo(BigDecimal.ZERO) > 0) {
			totalizadores.setValorAcrescimoTaxaServico(taxaServico);
			getPC().getPainelPagamento().escreveItem(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), taxaServico, true);
		}
	}

	private void escrevePromocaoMercafacil() {
		// Both integration discounts are combined into a single panel line.
		BigDecimal promocaoSubtotal = totalizadores.getValorDescontoSubtotalIntegracao();
		promocaoSubtotal = promocaoSubtotal.add(totalizadores.getValorDescontoIntegracao());
		if (promocaoSubtotal.compareTo(BigDecimal.ZERO) > 0) {
			getPC().getPainelPagamento().escreveItem(SelfServiceMain.IIiiIiiIIiIi(""), promocaoSubtotal, false);
		}
	}

	private void escreveValorPromocaoQuota() {
		BigDecimal valorPromocaoQuota = totalizadores.getValorPromocaoQuota() ;
		if (valorPromocaoQuota.compareTo(BigDecimal.ZERO) > 0) {
			getPC().getPainelPagamento().escreveItem(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), valorPromocaoQuota, false,TipoLinhaPagamento.PROMOCAO);
		}
	}

	private boolean pesoConfere(BigDecimal peso) {
		// Matches when the absolute difference is within the maximum oscillation, boundary
		// included: expected 1.200, read 1.180, tolerance 0.050 gives 0.020 <= 0.050, so true.
		return this.contexto.getPesoConferencia().subtract(peso).abs().compareTo(this.getOscilacaoMaxima()) <= 0;
	}

	@Override
	protected void tratarBalancaNaoInicializada() {
		trataRequisicaoFuncao(27);
	}

	@Override
	protected boolean continuaCapturandoPeso(RetornoBalanca retornoBalancaDeluxe) {
		// Unstable readings also raise the count, but the limit is checked only on a stable
		// mismatch. With a limit of 5, the earliest handoff is on the sixth reading.
		this.qtdLeituraBalanca++;
		BigDecimal peso = retornoBalancaDeluxe.getPeso();
		mostraInformacaoPeso(peso,retornoBalancaDeluxe.isInstavel());
		if(!retornoBalancaDeluxe.isInstavel()){
			if (this.pesoConfere(peso)) {
				finalizarBalanca();
				logarRetornoBalanca(peso,SelfServiceMain.IIiiIiiIIiIi(""));
				finalizarVenda();
				return false;
			} else if (qtdLeituraBalanca > MAX_LEITURA_BALANCA) {
				finalizarBalanca();
				logarRetornoBalanca(peso,ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
				NarradorSelfCheckout n = NarradorSelfCheckout.getInstance();
				// The supervisor action is given a fresh SelfCheckoutSubtotalizaAcao without
				// weight conference, plus a SelfCheckoutVendaAcao.
				getPC().executaAcao(new SelfCheckoutSupervisorAcao(
						n.getTextoPuro(n.getTexto(MensagemNarracao.PESO_CONFERENCIA_INVALIDO)),
						new SelfCheckoutSubtotalizaAcao(false), new SelfCheckoutVendaAcao()));
				n.narrar(new MensagemNarracao[] {MensagemNarracao.PESO_CONFERENCIA_INVALIDO, MensagemNarracao.AGUARDE_SUPERVISOR});
				return false;
			} 
		}

		// True keeps the capture loop running for unstable readings and for stable mismatches
		// under the limit.
		return true;
	}

	private void logarRetornoBalanca(BigDecimal peso,String mensagem) {
		// Expected minus read weight, so a positive difference means the bags weighed less than
		// expected.
		BigDecimal diferenca = this.contexto.getPesoConferencia().subtract(peso);
		getPC().getLog().escreve(SelfServiceMain.IIiiIiiIIiIi(""),mensagem);
		getPC().getLog().escreve(ValidaNumeracaoNfce.IIiiIiiIIiIi(""),SelfServiceMain.IIiiIiiIIiIi(""),peso,ValidaNumeracaoNfce.IIiiIiiIIiIi(""),this.contexto.getPesoConferencia(),SelfServiceMain.IIiiIiiIIiIi(""),diferenca);		
	}


	public void setConfirmouSacola(boolean confirmouSacola) {
		this.confirmouSacola = confirmouSacola;
	}

}
