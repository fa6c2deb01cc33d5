/*
 * Reads a comanda code, either as typed or scanned input or from an on-screen numeric keypad, and
 * turns it into a self-checkout sale. Both entry paths reach descarregarComanda, which runs
 * incluirComanda behind a DoInBackGround wrapper. incluirComanda locks the account and validates
 * it through SincronizadorEvlarix. If no account is found, it unlocks it and throws; otherwise it
 * closes the account locally with its items. On success the flow moves to SelfCheckoutVendaAcao,
 * and on failure reading is re-enabled. The action given to the constructor runs when the user
 * picks the back option.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.Acao;
import Sistema.Model.KitComponente;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;
import Sistema.View.DoInBackGround;
import Sistema.View.PainelStandBy;
import Sistema.View.SelfCheckout.PosteAjudaView;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;
import Sistema.evlarix.OperacoesEvlarix;
import Sistema.evlarix.SincronizadorEvlarix;
import Sistema.evlarix.TravaEvlarixDesktopUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;

public class SelfCheckoutComandaAcao extends AbstractSelfCheckoutAcao implements TecladoNumericoListener, TimeoutAcao {

	/**
	 * Action run for the VOLTAR option, set once by the constructor.
	 */
	private Acao acaoCancelar;
	private static final int AJUDA = 1;
	private static final int DIGITAR = 2;
	private static final int VOLTAR = 3;

	public SelfCheckoutComandaAcao(Acao acaoDeCancelamento) {
		this.acaoCancelar = acaoDeCancelamento;
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(CancelaTransacaoMercafacil.IIiiIiiIIiIi(""), getClass().getSimpleName());

		setupInicial();
	}

	private void setupInicial() {
		getPC().getPainelMenu().iniciaMenu();
		// The last argument ties the help button's enabled state to whether the signal post has
		// been initialised.
		getPC().getPainelMenu().habilitaOpcao(AJUDA, KitComponente.IIiiIiiIIiIi(""), TipoBotaoPdv.AUTOATENDIMENTO, PosteSinalizador.getInstance().isInicializado());
		getPC().getPainelMenu().habilitaOpcao(DIGITAR, CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR, KitComponente.IIiiIiiIIiIi(""));

		getPC().getPdv().mostrarPainelDireita();
		setupPainelCodigoBarrasComanda();

		getPC().setaAreaDisplay(new PainelStandBy(CancelaTransacaoMercafacil.IIiiIiiIIiIi("")));

		leitura();
	}

	private void leitura() {
		// Called at setup and again after a failed lookup, so that text input and the serial
		// barcode reader are armed for a new code.
		getPC().getPainelEntradaSaida().leituraAlfanumerica("", 30);
		getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
	}

	private void habilitarTeclado() {
		getPC().getPainelMenu().iniciaMenu();

		// The right panel is hidden while the keypad fills the display, and setupInicial shows it
		// again if the keypad is cancelled.
		getPC().getPdv().esconderPainelDireita();
		TecladoNumericoInput input = new TecladoNumericoInput(getNarrador().getTexto(MensagemNarracao.DIGITE_NUMERO_COMANDA), 30);
		TecladoNumerico teclado = new TecladoNumerico(input, this);
		getPC().setaAreaDisplay(teclado.getPanel());

		getPC().getPainelEntradaSaida().habilitaMensagem("");
		getNarrador().narrar(MensagemNarracao.DIGITE_NUMERO_COMANDA);
	}

	private void incluirComanda(Long codigoComanda) throws UnicoMensagemUsuarioException {
		// The lock is persisted in its own transaction before validation. That is why the
		// not-found branch below must release it explicitly.
		UnicoTransacao.persistir(() -> {
			TravaEvlarixDesktopUtil.tentarTravarConta(codigoComanda, TipoPedidoEvlarix.COMANDA);
		});

		ContaCliente contaCliente = SincronizadorEvlarix.get().validarAcionarConta(codigoComanda, TipoPedidoEvlarix.COMANDA);
		// A null result means the code matched no account. The lock is released before the
		// narration and the exception, so the account is not left locked.
		if (contaCliente == null) {
			UnicoTransacao.persistir(() -> {
				TravaEvlarixDesktopUtil.destravarConta(codigoComanda, TipoPedidoEvlarix.COMANDA); // Remove
																										// lock
			});
			getNarrador().narrarSempre(MensagemNarracao.COMANDA_NAO_ENCONTRADA);
			throw new UnicoMensagemUsuarioException(KitComponente.IIiiIiiIIiIi(""), getNarrador().getTextoPuro(getNarrador().getTexto(MensagemNarracao.COMANDA_NAO_ENCONTRADA)));
		}

		// Reached only when validation returned an account. Its items are loaded by account id and
		// handed to the local close along with the account.
		List itens = ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId());
		OperacoesEvlarix.fecharContaLocal(contaCliente, itens, null, false, false);
	}

	@Override
	public void trataEntradaDados(String entrada) {
		getNarrador().interromper();
		descarregarComanda(entrada);
	}

	@Override
	public void trataRequisicaoFuncao(int opcao) {
		getNarrador().interromper();
		if (opcao == AJUDA)
			new PosteAjudaView().setVisible(true);
		else if (opcao == DIGITAR)
			habilitarTeclado();
		else if (opcao == VOLTAR)
			getPC().executaAcao(acaoCancelar);
	}

	@Override
	public void interromperAcao() {
	}

	@Override
	public void tecladoCancelou() {
		getNarrador().interromper();
		// Cancelling the keypad rebuilds the initial menu and panels and re-arms reading.
		setupInicial();
	}

	@Override
	public void tecladoEnter(String valor) {
		getNarrador().interromper();
		descarregarComanda(valor);
	}

	private void descarregarComanda(String comanda) {
		DoInBackGround doInBackGround = new DoInBackGround(CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));
		// The text is converted with Util.string2long inside the background task. A true result
		// from executar leads to the sale action, and a false one re-arms reading so the customer
		// can try again.
		if (doInBackGround.executar(() -> {
			incluirComanda(Util.string2long(comanda));
		})) {
			getPC().executaAcao(new SelfCheckoutVendaAcao());
		} else {
			leitura();
		}
	}

}
