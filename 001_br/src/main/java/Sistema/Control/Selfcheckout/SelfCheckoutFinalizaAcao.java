/*
 * Runs the self-checkout payment-choice screen and starts the card terminal (TEF) payment for the
 * option the customer picks. When the terminal is a PosIntegradoTef, `executa` shows no menu: it
 * goes back, or it charges at once with the generic type -1. Otherwise it builds a menu of help,
 * the payment methods switched on in configuration, cancel and back. `trataRequisicaoFuncao` maps
 * each menu id to a TEF type code, and `finalizar` picks a matching finalizer, totals its
 * promotion, fills the payment buffer and starts the transaction. Back, cancel and interruption
 * each first cancel any pending TEF transaction.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Control.Acao;
import Sistema.Model.FinalizadorPdv;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Tef.PosIntegradoTef;
import Sistema.View.SelfCheckout.PosteAjudaView;
import Sistema.evlarix.BalcaoCommonAcao;

import solnovex.BemaString;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

public class SelfCheckoutFinalizaAcao extends AbstractAcao implements
		TimeoutAcao {

	private static final int AJUDA = 1;
	private static final int CREDITO = 2;
	private static final int DEBITO = 3;
	private static final int PIX = 4;
	private static final int CARTEIRA_DIGITAL = 5;
	private static final int VOLTAR = 6;
	private static final int CANCELAR_COMPRA = 7;

	/**
	 * Both fields are read once, when the action is built, so every later method works on the
	 * operation context that was current at that moment.
	 */
	private OperacaoContexto contexto = getPC().getOperacaoContexto();
	private TotalizadoresOperacao totalizadores = contexto.getTotalizadores();
	private Acao retorno;
	/**
	 * True when this screen is entered by going back. It triggers the inactivity reset, and on an
	 * integrated POS it sends the customer straight back instead of charging.
	 */
	private boolean retornando;

	public SelfCheckoutFinalizaAcao(boolean voltar) {
		this(voltar, new SelfCheckoutVendaAcao());
	}

	public SelfCheckoutFinalizaAcao(boolean voltar, Acao retorno) {
		this.retornando = voltar;
		this.retorno = retorno;
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		getPC().getLog().escreve(BemaString.IIiiIiiIIiIi(""), getClass().getSimpleName());
		if (retornando) {
			DetectorInatividadeWorker.resetarInatividade(BalcaoCommonAcao.IIiiIiiIIiIi(""));
		}
		getPC().getPdv().mostrarPainelDireita();
		getPC().getPdv().mostrarPainelAuxiliar();
		getPC().getPdv().mostrarPainelEntrada();
		getPC().setaAreaAuxiliar1Default();

		// An integrated POS terminal skips the whole menu and never disables the barcode reader;
		// the cashback and balance steps after the branch still run.
		if (getPC().getTef() instanceof PosIntegradoTef) {
			executaPosIntegrado();
		} else {
			getPC().getPainelEntradaSaida()
					.habilitaMensagem(
							NarradorSelfCheckout.getInstance().getTexto(
									MensagemNarracao.ESCOLHA_MEIO_PAGAMENTO));

			NarradorSelfCheckout.getInstance().narrar(
					MensagemNarracao.ESCOLHA_MEIO_PAGAMENTO);
			getPC().getPainelMenu().iniciaMenu();
			getPC().getPainelMenu().habilitaOpcao(AJUDA, BemaString.IIiiIiiIIiIi(""), TipoBotaoPdv.AUTOATENDIMENTO,
					PosteSinalizador.getInstance().isInicializado());
			habilitarMeioPagamento(CREDITO,
					BalcaoCommonAcao.IIiiIiiIIiIi(""),
					BemaString.IIiiIiiIIiIi(""));
			habilitarMeioPagamento(DEBITO,
					BalcaoCommonAcao.IIiiIiiIIiIi(""),
					BemaString.IIiiIiiIIiIi(""));
			habilitarMeioPagamento(PIX,
					BalcaoCommonAcao.IIiiIiiIIiIi(""),
					BemaString.IIiiIiiIIiIi(""));
			habilitarMeioPagamento(CARTEIRA_DIGITAL,
					BalcaoCommonAcao.IIiiIiiIIiIi(""),
					BemaString.IIiiIiiIIiIi(""));

			// Cancelling is offered only outside a vale gas operation, and the back button's label
			// is chosen by the same test.
			getPC().getPainelMenu().habilitaOpcao(
					CANCELAR_COMPRA,
					BalcaoCommonAcao.IIiiIiiIIiIi(""),
					!isOperacaoValeGas());

			String rotulo = isOperacaoValeGas() ? BemaString.IIiiIiiIIiIi("")
					: BalcaoCommonAcao.IIiiIiiIIiIi("");
			getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR, rotulo);

			getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
		}
		// The cashback finalizer may be null when none is set up. The finalizer promotion value is
		// then cleared, so the balance shown carries no promotion until `finalizar` totals one for
		// the chosen finalizer.
		new LancaCashBackMercafacil().lancar(getFinalizadorCasBack());
		totalizadores.setValorPromocaoFinalizador(BigDecimal.ZERO);
		getPC().getPainelPagamento().atualizarValores();
		getPC().getPainelPagamento().escreveSaldo(null);
	}

	/**
	 * Returns the first finalizer that is for sales or vale gas and has the CASH_BACK document
	 * type, or null if there is none.
	 */
	private FinalizadorPdv getFinalizadorCasBack() {
		return getPC()
				.getFinalizadores()
				.stream()
				.filter(f -> {
					if ((f.isVenda() || f.isValeGas())
							&& f.getTipoDocumento() == TipoDocumentoFinalizador.CASH_BACK
							.getId().intValue()) {
						return true;
					}
					return false;
				}).findFirst().orElse(null);
	}

	/**
	 * Menu ids are not TEF codes. For example, CREDITO (2) becomes TEF type 3 and DEBITO (3)
	 * becomes type 2. Unknown ids only stop the narration.
	 */
	@Override
	public void trataRequisicaoFuncao(int idFuncao) {
		NarradorSelfCheckout.getInstance().interromper();
		if (idFuncao == AJUDA) {
			new PosteAjudaView().setVisible(true);
		} else if (idFuncao == CREDITO) {
			finalizar(3);
		} else if (idFuncao == DEBITO) {
			finalizar(2);
		} else if (idFuncao == PIX) {
			finalizar(5);
		} else if (idFuncao == CARTEIRA_DIGITAL) {
			finalizar(6);
		} else if (idFuncao == VOLTAR) {
			voltar();
		} else if (idFuncao == CANCELAR_COMPRA) {
			cancelarCompra();
		}
	}

	private void voltar() {
		cancelarTefPendente();

		// The comanda screen wins only when this is not gourmet self-checkout and both
		// configuration keys equal exactly 1. Vale gas comes next, and otherwise `retorno` is
		// used, which is a new SelfCheckoutVendaAcao for the one-argument constructor.
		if (!getPC().isGourmetSelfCheckout()
				&& getPC().getConfiguracao().getInt(BemaString.IIiiIiiIIiIi("")) == 1
				&& getPC().getConfiguracao().getInt(BalcaoCommonAcao.IIiiIiiIIiIi("")) == 1) {
			getPC().executaAcao(new SelfCheckoutVendaComandaAcao());
		} else if (isOperacaoValeGas()) {
			getPC().executaAcao(new SelfCheckoutAcao());
		} else {
			getPC().executaAcao(retorno);
		}
	}

	/**
	 * A failure to close the pending transaction is only logged, so going back or cancelling still
	 * goes on.
	 */
	private static void cancelarTefPendente() {
		try {
			getPC().getTef().finalizaTransacaoPendente(false, false);
		} catch (UnicoMensagemUsuarioException e) {
			getPC().getLog().escreve(BemaString.IIiiIiiIIiIi(""), e);
		}
	}

	// Tipos de transação TEF: 2 débito, 3 crédito, 5 PIX, 6 carteira digital
	private void finalizar(int tipoMeioPgto) {

		FinalizadorPdv finalizador = getFinalizador(tipoMeioPgto);
		// With no finalizer at all, only a message is shown: nothing is narrated, the buffer is
		// left as it was and no TEF transaction starts.
		if (finalizador == null) {
			getPC().exibeMensagem(BalcaoCommonAcao.IIiiIiiIIiIi(""),
					BemaString.IIiiIiiIIiIi(""));
			return;
		}
		NarradorSelfCheckout.getInstance().narrarSempre(getMensagemMeioEscolhido(tipoMeioPgto));
		getPC().getPdv().mostrarPainelEntrada();
		// The promotion is totalled and the panel refreshed before the balance is read, so the
		// amount charged includes the finalizer's promotion. For example, with a balance of 50.00
		// and credit, the buffer gets 50.00 and TEF starts with type 3 for 50.00.
		new TotalizaPromocaoFinalizador().totalizar(finalizador);
		getPC().getPainelPagamento().atualizarValores();
		BigDecimal pagar = totalizadores.getValorSaldo();
		contexto.getBufferPagamento().setFinalizador(finalizador);
		contexto.getBufferPagamento().setValor(pagar);
		getPC().getTef().inicializaTransacao(0, tipoMeioPgto,
				pagar, "");
	}

	/**
	 * Maps 3 to credit, 2 to debit, and both 5 and 6 to TEF_CARTEIRA_DIGITAL_PIX. Any other code,
	 * such as -1, maps to generic TEF.
	 */
	private FinalizadorPdv getFinalizador(int tipoMeioPagamento) {
		TipoDocumentoFinalizador tipoDocFinalizador;
		if (tipoMeioPagamento == 3) {
			tipoDocFinalizador = TipoDocumentoFinalizador.TEF_CREDITO;
		} else if (tipoMeioPagamento == 2) {
			tipoDocFinalizador = TipoDocumentoFinalizador.TEF_DEBITO;
		} else if (tipoMeioPagamento == 5
				|| tipoMeioPagamento == 6) {
			tipoDocFinalizador = TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX;
		} else {
			tipoDocFinalizador = TipoDocumentoFinalizador.TEF;
		}

		FinalizadorPdv finalizador = getPC()
				.getFinalizadores()
				.stream()
				.filter(f -> {
					if (f.getTipoDocumento() == tipoDocFinalizador.getId()
							.intValue()) {
						return true;
					}
					return false;
				}).findFirst().orElse(null);

		// Fallback: if no finalizer has the specific type, for example no credit finalizer, the
		// first generic TEF finalizer is used. The result is null only when neither exists.
		if (finalizador == null) {
			finalizador = getPC()
					.getFinalizadores()
					.stream()
					.filter(f -> {
						if (f.getTipoDocumento() == TipoDocumentoFinalizador.TEF
								.getId().intValue()) {
							return true;
						}
						return false;
					}).findFirst().orElse(null);
		}
		return finalizador;
	}

	/**
	 * The option appears only when the configuration key holds exactly 1; otherwise its slot stays
	 * empty after `iniciaMenu`.
	 */
	private void habilitarMeioPagamento(int posicao, String titulo, String chave) {
		if (getPC().getConfiguracao().getInt(chave) == 1) {
			getPC().getPainelMenu().habilitaOpcao(posicao, titulo);
		}
	}

	private void executaPosIntegrado() {
		if (retornando) {
			voltar();
		} else {
			// The code -1 resolves to the generic TEF finalizer, and the narration lookup gets no
			// specific message for it.
			finalizar(-1);
		}
	}

	@Override
	public void interromperAcao() {
		cancelarTefPendente();
	}

	private boolean isOperacaoValeGas() {
		// Yields false instead of failing when there is no context or no operation.
		return contexto != null && contexto.getOperacao() != null
				&& contexto.getOperacao().getTipo() == TipoOperacao.VALE_GAS;
	}

	private MensagemNarracao getMensagemMeioEscolhido(int tipoMeioPagamento) {
		switch (tipoMeioPagamento) {
		case 2:
			return MensagemNarracao.CARTAO_DEBITO_ESCOLHIDO;
		case 3:
			return MensagemNarracao.CARTAO_CREDITO_ESCOLHIDO;
		case 5:
			return MensagemNarracao.PIX_ESCOLHIDO;
		case 6:
			return MensagemNarracao.CARTEIRA_DIGITAL_ESCOLHIDA;
		default:
			return null;
		}
	}

	private void cancelarCompra() {
		cancelarTefPendente();
		// Any pending TEF transaction is cancelled before the confirmation screen takes over; that
		// screen receives this action.
		getPC().executaAcao(
				new SelfcheckoutConfirmaCancelamentoVendaAca(this));
	}

}
