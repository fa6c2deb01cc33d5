package Sistema.Control;

import Sistema.Control.Selfcheckout.TimeoutAcao;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.BufferPagamento;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.Financiamento;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.RN.InicioOperacao;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.GravarOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;
import Sistema.RN.ValeEstacionamento;
import Sistema.RN.VendaManual;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.DocumentoCorrespondenteBancario;
import Sistema.Tef.Sitef;
import Sistema.View.PainelEntradaSaida;
import Sistema.View.PainelPagamento;
import Sistema.View.PanelQrCode;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;
import Sistema.View.Tecladonumerico.TecladoNumericoInputNumero;
import Sistema.View.Tecladonumerico.TecladoNumericoInputPwd;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CodigosSitef;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import evdemex.helper.RedeSitefHelper;

/**
 * Serves as both the keyboard listener and the timeout target, so Enter, cancel and a timeout all
 * reach the same answer path that releases the waiting worker thread.
 */
public class SitefAcao extends AbstractAcao implements TecladoNumericoListener, TimeoutAcao {

	/**
	 * Field type 500: on the PDV it leads to a supervisor login instead of a plain text read, and
	 * the self-checkout path in lerTexto tests the same value to choose the password pad.
	 */
	private static final int TIPO_CAMPO_SENHA_SUPERVISOR = 500;
	/**
	 * Field type 506: lerTexto allows this field, and only this one, to be answered with an empty
	 * entry on both paths.
	 */
	private static final int TIPO_CAMPO_DATA_PRE_DATADO = 506;

	/**
	 * Sale context used for installment limits, consumer data and the payment buffer; the
	 * recharge, banking and PIX withdrawal paths replace it with a newly started operation.
	 */
	private OperacaoContexto operacaoContexto = getPC().getOperacaoContexto();
	private final PainelEntradaSaida painelEntrada = getPC().getPainelEntradaSaida();

	/**
	 * Display area saved while a QR code panel is shown, so removerQrCode can put it back; null
	 * means no QR code is on screen.
	 */
	private JPanel painelBackup;

	/**
	 * One-element out-parameters (3 >> 1 is 1) that each library call fills with the command code
	 * and the field type being requested.
	 */
	private final int[] comando = new int[3 >> 1];
	private final int[] tipoCampo = new int[3 >> 1];
	/**
	 * Shared buffer sent to and read from the library; its contents are UTF-8 text ended by a zero
	 * byte, written by setBufferString and read by getBufferString.
	 */
	private byte[] buffer;
	private int tamBuffer;
	private String bufferString;
	/**
	 * One-element out-parameters (-(-1) is 1) with the minimum and maximum input length for the
	 * current field; the Enter handlers zero tamMinimo so that an empty Enter passes the length
	 * check.
	 */
	private final short[] tamMinimo = new short[-(-1)];
	private final short[] tamMaximo = new short[-(-1)];
	/**
	 * Value passed on the next library call: 0 to go on; 1 from the delete key, sent once and then
	 * reset to 0; -1 from cancel, which is never reset in this class.
	 */
	private int continua;
	private String cabecalhoMenu;
	/**
	 * Handshake flag between the threads: a handler sets it when its command needs input, and the
	 * worker spins until a UI callback clears it.
	 */
	private boolean aguardaDigitacao;
	private ComprovanteTef comprovanteTef;
	/**
	 * Barcode from the latest field 624, paired with the next field 601 value to form a banking
	 * document.
	 */
	private String ultimoCodigoBarras;
	/**
	 * Payment form given to the constructor; it only affects whether the pin pad image is shown on
	 * self-checkout.
	 */
	private final int formaPagamento;
	/**
	 * Codes behind the on-screen menu buttons, indexed by button number minus one; it is non-null
	 * only while a button menu is open.
	 */
	private String[] retornosMenu;
	/**
	 * True only when the configured value equals 1; it decides whether password fields ask for
	 * input or are answered empty.
	 */
	private final boolean habilitarSenha;

	private final TecladoNumericoInput inputDefault;
	private final TecladoNumericoInputPwd inputPwd;
	private final TecladoNumericoInputNumero inputMoeda;

	/**
	 * Exact-match replacements applied to library messages before they are displayed.
	 */
	private final Map<String, String> substituirMensagem = new HashMap<>();
	/**
	 * Set by interromperAcao so that a declined sale ended by a timeout does not also start
	 * FinalizaAcao.
	 */
	private boolean cancelamentoPorTimeout;

	/**
	 * Type set by the caller, separate from the TEF object's own type; the value 13 switches on
	 * the vale-gas handling of amounts, menus, receipts and the Enter prompt.
	 */
	private int tipoTransacao;

	/**
	 * Amount set by the caller; it is the fallback for the auto-sent amount, the PIX withdrawal
	 * value and part of the QR code total, and one reply to the two-option menu clears it in type
	 * 13.
	 */
	private BigDecimal valorTransacao;

	/**
	 * valorEnviado marks that lerMoeda answered the amount by itself, and esperandoEnter that a
	 * command 22 message waits for Enter; with both set in type 13, the next Enter becomes a
	 * cancel.
	 */
	private boolean valorEnviado;
	private boolean esperandoEnter;
	/**
	 * Formatted prompt of the auto-sent amount, appended to the later Enter message in type 13.
	 */
	private String msgValorPermitidoValeGas;
	private boolean capturandoProdutoValeGas;
	/**
	 * Limits and suggested amount read from fields 722, 729 and 738; lerMoeda clamps the auto-sent
	 * amount into them.
	 */
	private BigDecimal valorMinimo;
	private BigDecimal valorMaximo;
	private BigDecimal valorSugerido;



	/**
	 * Must be set before a QR code is shown, because exibirQrCode adds this value to the change
	 * amount.
	 */
	public void setValorTransacao(BigDecimal valorTransacao) {
		this.valorTransacao = valorTransacao;
	}

	public void setTipoTransacao(int tipoTransacao) {
		this.tipoTransacao = tipoTransacao;
	}


	/**
	 * Builds the message replacements, reads the password setting once and prepares the three
	 * self-checkout keypads; the currency pad is set to accept an empty entry.
	 */
	public SitefAcao(int forma) {
		formaPagamento = forma;

		substituirMensagem.put(PrinterreadyResponse.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
		substituirMensagem.put(PrinterreadyResponse.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));

		// (2 ^ 3) is 1 and (4 ^ 5) != 0 is true, so the flag is true only when the setting equals
		// 1.
		habilitarSenha = getPC().getConfiguracao().getInt(PrinterreadyResponse.IIiiIiiIIiIi("")) == (2 ^ 3) ? (4 ^ 5) != 0 : false;

		// The default text pad gets 250 (0x67fe & 0x18fb) as its numeric argument, and the
		// currency pad gets 20 (0x5c & 0x37) and 2 (5 >> 1).
		inputDefault = new TecladoNumericoInput("", 0x67fe & 0x18fb);
		inputMoeda = new TecladoNumericoInputNumero("", 0x5c & 0x37, 5 >> 1);
		inputPwd = new TecladoNumericoInputPwd("");

		inputMoeda.setAceitaVazio((3 & 5) != 0);
	}

	@Override
	public void executa() {
		// Resets the screen and menus, then hands control to the background worker; all later work
		// happens in its callbacks.
		getPC().getLog().escreve(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), getClass().getSimpleName());

		getPC().getPainelInfo().setaMensagem(PrinterreadyResponse.IIiiIiiIIiIi(""));

		painelEntrada.habilitaMensagem("");
		painelEntrada.desabilitaPainelInterno();
		// Registers this object so that keyboard Enter and cancel reach trataEntradaDados and
		// trataRequisicaoControle.
		painelEntrada.setTecladoListener(this);

		getPC().getPainelMenu().iniciaMenu();
		getPC().setaAreaAuxiliar1Default();
		getPC().mostraPainelProdutoVendido((3 ^ 3) != 0);

		getPC().getPainelMenu().habilitaESC(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaDEL(PrinterreadyResponse.IIiiIiiIIiIi(""));

		// A 20000-byte buffer (0x6fad & 0x5e72), continua 0 and a fresh receipt typed by the TEF's
		// current transaction all have to exist before the worker starts, because its first call
		// already uses them.
		tamBuffer = 0x6fad & 0x5e72;
		continua = 3 & 4;
		buffer = new byte[tamBuffer];
		comprovanteTef = new ComprovanteTef(getPC().getTef().getTipoTransacao());

		new TarefaCliSitef().execute();
	}

	/**
	 * Writes the answer, then clears aguardaDigitacao (3 >> 2 is 0) to release the worker's wait
	 * loop; the buffer is written first so the worker never reads a stale answer.
	 */
	private void enviaResposta(String resposta) {
		setBufferString(resposta);
		aguardaDigitacao = 3 >> 2 != 0;
	}

	/**
	 * Copies the UTF-8 bytes from index 0 and puts a zero byte right after them, so the byte
	 * length must stay below the buffer size; for example, a 3-byte answer fills indexes 0–2 and
	 * index 3 gets 0.
	 */
	private void setBufferString(String texto) {
		final byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
		final int i = 3 >> 2;
		System.arraycopy(bytes, i, buffer, i, bytes.length);
		buffer[bytes.length] = (byte) (2 & 5);
	}

	@Override
	public void trataEntradaDados(String dados) {
		String valor = dados;

		// Command 20 (0x55 & 0x3e) is the two-option menu: the typed option is turned into one of
		// two reply strings, and in type 13 one of them also drops the suggested and transaction
		// amounts so lerMoeda won't send one by itself.
		if (comando[3 ^ 3] == (0x55 & 0x3e)) {
			valor = valor.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")) ? PrinterreadyResponse.IIiiIiiIIiIi("")
					: ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
			if (tipoTransacao == (0xf & 0x7d) && PrinterreadyResponse.IIiiIiiIIiIi("").equals(valor)) {
				valorSugerido = null;
				valorTransacao = null;
			}
		}
		// Field 130 (0x149f & 0x6be2): the typed change amount is kept on the receipt and also
		// sent.
		if (tipoCampo[3 & 4] == (0x149f & 0x6be2)) {
			comprovanteTef.setTroco(Util.string2BigDecimal(valor));
		}

		// Command 30 with field 505 is the installment count. The configured maximum (if above 0)
		// applies only when the sale has no financing plans; otherwise the limit is the largest
		// plan count. For example, plans of 3 and 10 reject 12 and show 10.
		if (operacaoContexto != null && comando[3 >> 2] == (0x5f & 0x3e) && tipoCampo[3 & 4] == (0x67fd & 0x19fb)) {
			final int parcelas = Util.string2int(valor);

			final int i;
			if ((i = getPC().getConfiguracao().getInt(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) > 0 && parcelas > i && operacaoContexto.getFinanciamentos() == null) {
				painelEntrada.retomaLeituraComErro(PrinterreadyResponse.IIiiIiiIIiIi(""), (3 & 5) != 0);
				aguardaDigitacao = (2 ^ 3) != 0;
				return;
			} else if (!Util.collectionNullOrEmpty(operacaoContexto.getFinanciamentos())) {
				int i1 = 3 >> 2;
				for (final Financiamento financiamento : operacaoContexto.getFinanciamentos()) {
					if (financiamento.getParcelas() > i1) {
						i1 = financiamento.getParcelas();
					}
				}
				if (parcelas > i1) {
					painelEntrada.retomaLeituraComErro(ConfiguradorSelfCheckout.IIiiIiiIIiIi("") + i1, 5 >> 2 != 0);
					aguardaDigitacao = (2 ^ 3) != 0;
					return;
				}
			}
			// A one-character count gets a prefix before it is both stored on the receipt and sent
			// to the library.
			if (valor.length() == 3 >> 1) {
				valor = PrinterreadyResponse.IIiiIiiIIiIi("") + valor;
			}
			comprovanteTef.setNumeroParcelas(Util.string2int(valor));
		}

		// Command 30 with field 502 puts the typed document on the sale only when it passes the
		// CPF/CNPJ check; the value is sent either way.
		if (operacaoContexto != null && comando[3 & 4] == (0x5f & 0x3e) && tipoCampo[5 >> 3] == (0x17f7 & 0x69fe) && CPFCNPJ.isCPFCNPJValido(valor)) {
			operacaoContexto.getOperacao().setConsumidorCpfCnpj(valor);
		}
		// Command 30 with field 592 records the typed phone number on the sale.
		if (operacaoContexto != null && comando[2 & 5] == (0x5e & 0x3f) && tipoCampo[2 & 5] == (0x5f51 & 0x22fe)) {
			operacaoContexto.getOperacao().setConsumidorTelefone(valor);
		}

		// Command 34 (0x7e & 0x23), the currency read: the entry is parsed with 2 decimals and
		// reformatted before sending.
		if (comando[5 >> 3] == (0x7e & 0x23)) {
			valor = Util.formataNumero(Util.string2BigDecimal(valor, -(-2)), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 3 >> 2);
		}

		// An entry shorter than the required minimum is refused and the same prompt is shown
		// again; a minimum of 0 turns the check off.
		if (tamMinimo[3 ^ 3] > 0 && valor.length() < tamMinimo[5 >> 3]) {
			painelEntrada.retomaLeituraComErro(formataMensagem(bufferString), true);
			aguardaDigitacao = true;
			return;
		}

		// After lerMoeda sent the amount by itself and the library then waited for Enter, an Enter
		// in type 13 becomes the cancel code 27 instead of an answer.
		if (tipoTransacao == (0x5d & 0x2f) && valorEnviado && esperandoEnter) {
			valorEnviado = false;
			esperandoEnter = false;
			this.trataRequisicaoControle(0x1b & 0x7f);
			return;
		}

		enviaResposta(valor);
	}

	@Override
	public void trataRequisicaoFuncao(int i) {
		if (retornosMenu != null) {
			final String s = retornosMenu[i - -(-1)];
			getPC().getPainelMenu().iniciaMenu();
			getPC().getPainelMenu().habilitaESC(PrinterreadyResponse.IIiiIiiIIiIi(""));
			getPC().getPainelMenu().habilitaDEL(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
			retornosMenu = null;
			trataEntradaDados(s);
		}
	}

	@Override
	public void trataRequisicaoControle(int i) {
		if (i == getPC().getTeclaDelete()) {
			continua = 3 & 5;
			aguardaDigitacao = 5 >> 3 != 0;
		}
		if (i == (0x3b & 0x5f)) {
			continua = -4 >> 2;
			aguardaDigitacao = (3 & 4) != 0;
		}
		if (i == (0x69 & 0x3e)) {
			painelEntrada.rolaBaixo();
		}
		if (i == (0x3e & 0x67)) {
			painelEntrada.rolaCima();
		}
	}

	/**
	 * Splits library text at one separator and joins the pieces with another for display;
	 * String.split drops trailing empty pieces, and no joiner is added before the first non-empty
	 * piece.
	 */
	private String formataMensagem(String mensagem) {
		final StringBuilder sb = new StringBuilder();
		for (final String s : mensagem.split(PrinterreadyResponse.IIiiIiiIIiIi(""))) {
			if (sb.length() > 0) {
				sb.append(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * Worker that runs the library loop and the command handlers off the UI thread; done then
	 * settles the transaction by type once the loop ends.
	 */
	private class TarefaCliSitef extends SwingWorker<Object, Void> {

		@Override
		protected Object doInBackground() {
			exibirGifPinPad();
			// The loop runs while the library returns 10000 (0x6736 & 0x3fd9 starts it there);
			// each 10000 means a command must be handled before the next call.
			int i = 0x6736 & 0x3fd9;
			while (i == 10000) {
				getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				i = Sitef.getCliSitef().ContinuaFuncaoSiTefInterativo(comando, tipoCampo, tamMinimo, tamMaximo, buffer, tamBuffer, continua);
				getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + i);
				// A continua of 1 is sent only once and then reset to 0, while -1 stays set for
				// all later calls.
				if (continua == 3 >> 1) {
					continua = 2 & 5;
				}
				// 10000 (0x779f & 0x2f70) means another command is pending; continue goes back to
				// the loop condition.
				if (i == (0x779f & 0x2f70)) {
					processaComandoClisitef();
					continue;
				} else if (i == -4 >> 2) {
					// The return codes -1, -2, -3, -4, -24, -40, -50 and -100, and any value below
					// -100, each log or show a message and break. Any other value, 0 included,
					// reaches continue, which ends the loop because the value is not 10000.
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				} else if (i == (~0 & ~1)) {
					getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				} else if (i == (~0 & ~2)) {
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				} else if (i == (~0 & ~3)) {
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				} else if (i == (~7 & ~0x10)) {
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				} else if (i == (~3 & ~0x24)) {
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				} else if (i == (~0 & ~0x31)) {
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				} else if (i == (~0 & ~0x63)) {
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				} else if (i < (~0x62 & ~1)) {
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + i);
				} else {
					continue;
				}
				break;
			}
			// Detaches the keyboard listener so that keys pressed after the loop no longer reach
			// this object.
			painelEntrada.setTecladoListener(null);
			painelEntrada.setVisibleTeclado(3 >> 2 != 0);
			// Only a final return of 0 counts as approved.
			comprovanteTef.setAprovado(i == 0 ? 3 >> 1 != 0 : false);
			// Types 1, 2 and 3 share one branch through fall-through, and a reprint clears the
			// customer display.
			switch (getPC().getTef().getTipoTransacao()) {
			case 1:
			case 2:
			case 3:
				if (comprovanteTef.isReImpressao()) {
					getPC().limpaVisor();
				}
				if (comprovanteTef.isAprovado()) {
					getPC().getPainelInfo().setaMensagem(VendaManual.IIiiIiiIIiIi(""));
					break;
				}
			}
			// The pin pad image and any QR code are removed on every outcome, and the info message
			// is cleared last.
			removerGifPinpad();
			removerQrCode();
			getPC().getPainelInfo().setaMensagem("");
			return null;
		}

		@Override
		public void done() {
			try {
				get();
			} catch (ExecutionException | InterruptedException e) {
				throw new UnicoException(FinanciamentoPretendido.IIiiIiiIIiIi(""), e);
			}
			try {
				finalizaTransacaoClisitef();
			} catch (UnicoMensagemUsuarioException e) {
				getPC().exibeMensagem(e);
			}
		}

		/**
		 * Reads the current text, logs it (with command and field names only in debug mode) and
		 * dispatches on the command code, then blocks the worker until the UI answers. Handlers
		 * that need no input leave aguardaDigitacao false, so the loop calls the library again at
		 * once.
		 */
		private void processaComandoClisitef() {
			painelEntrada.setVisibleTeclado((3 & 4) != 0);
			painelEntrada.setVisibleImagem(3 >> 1 != 0);
			bufferString = getBufferString();

			if (UnicoSistema.isDebug()) {
				getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), new Object[] { CodigosSitef.getComandoSitef(comando[3 ^ 3]) });
				getPC().getLog().escreve(FinanciamentoPretendido.IIiiIiiIIiIi(""), CodigosSitef.getTipoCampoSitef(tipoCampo[3 & 4]));
				getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + bufferString);
				getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
			} else {
				getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), comando[2 & 5] + FinanciamentoPretendido.IIiiIiiIIiIi("") + tipoCampo[3 ^ 3]
						+ VendaManual.IIiiIiiIIiIi("") + bufferString);
			}

			getPC().getPainelInfo().setaMensagem("");
			aguardaDigitacao = 3 >> 2 != 0;
			// Command 0 stores a field, 1 to 4 show texts or keep a menu header, 11 to 14 clear
			// them, 20 to 22 build menus or wait for Enter, 30 to 35 read input, and 50 and 51
			// show or remove a QR code; any other command is a fatal error.
			switch (comando[2 & 5]) {
			case 0:
				armazena();
				break;
			case 1:
				exibirMensagemOperador();
				break;
			case 2:
				painelEntrada.habilitaMensagem(formataMensagem(substituirMensagem(bufferString)));
				break;
			case 3:
			// Commands 3 and 52 also keep the text on the receipt and echo it on the keyboard
			// display.
			case 52:
				comprovanteTef.setMensagem(bufferString);

				painelEntrada.habilitaMensagem(formataMensagem(substituirMensagem(bufferString)));
				getPC().getTeclado().escreve(5 >> 2, bufferString);
				break;
			case 4:
				// The header is only stored here; command 21 shows it above the next menu.
				cabecalhoMenu = formataMensagem(bufferString);
				break;
			case 11:
			case 12:
			case 13:
			case 14:
				painelEntrada.habilitaMensagem("");
				getPC().getTeclado().limpa();
				break;
			case 20:
				// The two-option menu uses fixed option texts, and trataEntradaDados maps the
				// choice back to a reply.
				montarMenu(bufferString, new String[] { FinanciamentoPretendido.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi("") });
				break;
			case 21:
				// In type 13, a header holding three given words marks a vale-gas product menu;
				// when the type differs or the header is blank, the flag keeps its earlier value.
				if (tipoTransacao == (0x3f & 0x4d) && !Util.stringNullOrEmptyOrOnlySpace(cabecalhoMenu)) {
					final String s = cabecalhoMenu.toLowerCase();
					capturandoProdutoValeGas = s.contains(FinanciamentoPretendido.IIiiIiiIIiIi(""))
							&& s.contains(VendaManual.IIiiIiiIIiIi(""))
							&& s.contains(FinanciamentoPretendido.IIiiIiiIIiIi(""))
							? (2 ^ 3) != 0
							: false;
				}
				// If the sale's vale-gas identifier matches one of the options, that option is
				// answered without showing the menu.
				if (capturandoProdutoValeGas) {
					final String opcao = getOpcaoMenuProdutoValeGas();
					if (!Util.stringNullOrEmpty(opcao)) {
						enviaResposta(opcao);
					} else {
						montarMenu(cabecalhoMenu, bufferString.split(VendaManual.IIiiIiiIIiIi("")));
					}
				} else {
					montarMenu(cabecalhoMenu, bufferString.split(FinanciamentoPretendido.IIiiIiiIIiIi("")));
				}
				break;
			case 22:
				comprovanteTef.setMensagem(bufferString);
				esperarTeclaUsuario();
				break;
			// Command 23 needs no action and no wait.
			case 23:
				break;
			case 30:
				lerTexto();
				break;
			case 31:
				// Cheque read: for TEF types other than 0 and 1 the operator must type; for 0 and
				// 1 the worker doesn't wait, and an empty keyboard buffer turns into -1 on the
				// next call.
				if (getPC().getTef().getTipoTransacao() != 0 && getPC().getTef().getTipoTransacao() != (2 ^ 3)) {
					painelEntrada.leituraCheque(formataMensagem(bufferString), true, false);
					aguardaDigitacao = true;
				} else {
					painelEntrada.leituraCheque(formataMensagem(bufferString), true, true);
					aguardaDigitacao = 5 >> 3 != 0;

					if (painelEntrada.getBufferTeclado().isEmpty()) {
						continua = -4 >> 2;
					}
				}
				break;
			case 34:
				lerMoeda();
				break;
			case 35:
				painelEntrada.leituraCodigoBarras(formataMensagem(bufferString));
				aguardaDigitacao = true;
				break;
			case 50:
				exibirQrCode(bufferString);
				break;
			case 51:
				removerQrCode();
				break;
			default:
				getPC().erroFatal(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				break;
			}

			// Spins in steps of 200 (0x24c9 & 0x5bfe) until a UI callback clears the flag.
			while (aguardaDigitacao) {
				Util.espera(0x24c9 & 0x5bfe);
			}
		}

		/**
		 * Answers the currency field. Type 13 with a known amount sends it by itself,
		 * self-checkout shows the currency keypad, and the PDV opens a numeric read with an
		 * optional default.
		 */
		private void lerMoeda() {
			// tratamento para o valor sugerido
			if (tipoTransacao == (0x5f & 0x2d)) {
				// usa o valor sugerido ou, na falta dele, o valor da transacao
				final BigDecimal valorLocal = !Util.bigDecimalNullOrZero(valorSugerido) ? valorSugerido : !Util.bigDecimalNullOrZero(valorTransacao) ? valorTransacao : null;

				// Clamps the amount into the library's limits; a zero or missing limit is ignored.
				// For example, suggested 5 with minimum 10 and maximum 100 sends 10, and suggested
				// 150 sends 100.
				if (valorLocal != null) {
					BigDecimal valorLocalSemNomalizar = valorLocal;

					// se passar um valor inferior ao minimo permitido vai passar o minimo
					if (!Util.bigDecimalNullOrZero(valorMinimo) && valorLocal.compareTo(valorMinimo) < 0) {
						valorLocalSemNomalizar = valorMinimo;
					}
					// se passar um valor acima do maximo permitido vai passar o maximo
					if (!Util.bigDecimalNullOrZero(valorMaximo) && valorLocalSemNomalizar.compareTo(valorMaximo) > 0) {
						valorLocalSemNomalizar = valorMaximo;
					}

					// Marks the automatic send so the next Enter in trataEntradaDados becomes a
					// cancel, and keeps the prompt for esperarTeclaEnter.
					valorEnviado = true;
					msgValorPermitidoValeGas = formataMensagem(bufferString);

					enviaResposta(Util.formataNumero(valorLocalSemNomalizar, VendaManual.IIiiIiiIIiIi(""), 3 & 4));
					return;
				}
			}

			// SELF CHECKOUT
			if (getPC().isSelfCheckout()) {
				exibirMensagemOperador();
				painelEntrada.setTecladoInput(inputMoeda);
				painelEntrada.setVisibleTeclado((3 & 5) != 0);
				painelEntrada.setVisibleImagem((2 & 5) != 0);
				aguardaDigitacao = -(-1) != 0;
				return;
			}

			// PDV
			painelEntrada.leituraNumerica(formataMensagem(bufferString), 0x5c & 0x2f, 5 >> 1, -(-1) != 0, (3 & 4) != 0);
			// A default is offered only when the prompt holds a positive number between the first
			// opening delimiter and a closing one after it; for example, with the opening
			// delimiter at index 5 and the closing one at 11, the text at 6–10 is used.
			final int indexOf = bufferString.indexOf(0x6e & 0x39);
			final int indexOf2;
			final String s;
			BigDecimal bigDecimal;
			if (indexOf > -4 >> 2 && (indexOf2 = bufferString.indexOf(0x6b & 0x3d)) > indexOf && (bigDecimal =
					Util.string2BigDecimal(s = bufferString.substring(indexOf + (2 ^ 3), indexOf2))) != null
					&& bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
				painelEntrada.setaDefault(s);
			}
			aguardaDigitacao = 3 >> 1 != 0;
		}

		/**
		 * On self-checkout, field 500 (0x23f5 & 0x5dfe) uses the password pad only when passwords
		 * are on and is otherwise answered empty. On the PDV, field 500 goes to senhaSupervisor,
		 * and other fields get an alphanumeric read capped at the library's maximum length.
		 */
		private void lerTexto() {
			if (getPC().isSelfCheckout()) {
				exibirMensagemOperador();
				if (tipoCampo[3 ^ 3] == (0x23f5 & 0x5dfe)) {
					if (habilitarSenha) {
						painelEntrada.setTecladoInput(inputPwd);
						painelEntrada.setVisibleTeclado(-(-1) != 0);
						painelEntrada.setVisibleImagem((2 & 5) != 0);
						aguardaDigitacao = -(-1) != 0;
					} else {
						enviaResposta("");
					}
				} else {
					// Only the field TIPO_CAMPO_DATA_PRE_DATADO (506) may be left empty.
					inputDefault.setAceitaVazio(tipoCampo[2 & 5] == (0x13fe & 0x6dfb) ? (4 ^ 5) != 0 : false);
					painelEntrada.setTecladoInput(inputDefault);
					painelEntrada.setVisibleTeclado(-(-1) != 0);
					painelEntrada.setVisibleImagem(3 >> 2 != 0);
					aguardaDigitacao = -(-1) != 0;
				}
			} else {
				if (tipoCampo[3 >> 2] == TIPO_CAMPO_SENHA_SUPERVISOR) {
					senhaSupervisor();
				} else {
					painelEntrada.leituraAlfanumerica(formataMensagem(bufferString), tamMaximo[3 & 4]);
					painelEntrada.setAceitaAlfanumericoVazio(tipoCampo[2 & 5] == (0x19fe & 0x67fb) ? -(-1) != 0 : false);
					aguardaDigitacao = -(-1) != 0;
				}
			}
		}

		/**
		 * A successful login sends an empty answer. A failed one sets continua to -1 without
		 * waiting, so the next library call cancels. With passwords off, the field is answered
		 * empty at once.
		 */
		private void senhaSupervisor() {
			if (habilitarSenha) {
				if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.TEF_ADM, 2 ^ 3, FinanciamentoPretendido.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""), 3 >> 2)
						!= null) {
					enviaResposta("");
				} else {
					continua = -4 >> 2;
				}
			} else {
				enviaResposta("");
			}
		}

		/**
		 * Copies a stored field (command 0) into the receipt or into this object's amount limits,
		 * chosen by field type; other field types are ignored.
		 */
		private void armazena() {
			switch (tipoCampo[3 ^ 3]) {
			case 100:
			case 608:
				comprovanteTef.setFormaPagamento(bufferString);
				break;
			case 106:
				comprovanteTef.setRede(bufferString);
				break;
			case 107:
				comprovanteTef.setCarteiraDigital(bufferString);
				comprovanteTef.setNomerede(bufferString);
				break;
			case 120:
				comprovanteTef.setAutorizacaoCheque(bufferString);
				break;
			case 121:
			case 122:
				// Field 121: TEF type 0 with the setting equal to 1 builds the reduced receipt,
				// anything else the full one, and type 13 adds a marker text. Field 122 is skipped
				// on self-checkout or when its setting is 0, and otherwise appends the operator
				// code to the text.
				if (tipoCampo[3 ^ 3] == 121) {
					if (getPC().getTef().getTipoTransacao() == 0
							&& getPC().getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi("")) == (3 & 5)) {
						String sign = "";
						if (tipoTransacao == (0x2d & 0x5f)) {
							sign = VendaManual.IIiiIiiIIiIi("");
						}
						comprovanteTef.setComprovanteReduzido(FinanciamentoPretendido.IIiiIiiIIiIi("")
								+ sign + VendaManual.IIiiIiiIIiIi("") + bufferString);
					} else {
						String sign = "";
						if (tipoTransacao == (0x2f & 0x5d)) {
							sign = FinanciamentoPretendido.IIiiIiiIIiIi("");
						}
						comprovanteTef.setComprovante(VendaManual.IIiiIiiIIiIi("") + sign + FinanciamentoPretendido.IIiiIiiIIiIi("") + bufferString);
					}
					// Se a rede estiver vazia tenta preencher com o nome extraido do comprovante
					if (Util.stringNullOrEmpty(comprovanteTef.getNomerede())) {
						final String nomeRede = getNomeRede(bufferString);

						if (!nomeRede.isEmpty()) {
							comprovanteTef.setNomerede(nomeRede);
						}
					}
				} else {
					if(getPC().isSelfCheckout() || getPC().getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi("")) == 0) {
						break;
					}
					if (!Util.collectionNullOrEmpty(comprovanteTef.getComprovante())) {
						comprovanteTef.setComprovante(FinanciamentoPretendido.IIiiIiiIIiIi(""));
					}
					bufferString = bufferString.concat(VendaManual.IIiiIiiIIiIi("") + getPC().getUsuario().getCodigo());
					String sign = "";
					if (tipoTransacao == (0x1d & 0x6f)) {
						sign = FinanciamentoPretendido.IIiiIiiIIiIi("");
					}
					comprovanteTef.setComprovante(VendaManual.IIiiIiiIIiIi("") + sign + FinanciamentoPretendido.IIiiIiiIIiIi("") + bufferString);
					// Se a rede estiver vazia tenta preencher com o nome extraido do comprovante
					if (Util.stringNullOrEmpty(comprovanteTef.getNomerede())) {
						final String nomeRede = getNomeRede(bufferString);

						if (!nomeRede.isEmpty()) {
							comprovanteTef.setNomerede(nomeRede);
						}
					}
				}
				break;
			case 130:
				comprovanteTef.setTroco(converteValorTef(bufferString));
				break;
			// Field 131 sets the network only when no wallet was read, so a wallet name from field
			// 107 is kept.
			case 131:
				if (Util.stringNullOrEmpty(comprovanteTef.getCarteiraDigital())) {
					comprovanteTef.setRede(bufferString);
					// Se a rede estiver vazia tenta preencher com o Nome da RedeSitef
					final String nomeRede = RedeSitefHelper.getInstance().getNomeRede(bufferString);

					if (!nomeRede.isEmpty()) {
						comprovanteTef.setNomerede(nomeRede);
					}
				}
				break;
			case 132:
				comprovanteTef.setCodigoBandeira(bufferString);
				break;
			case 611:
			case 133:
				comprovanteTef.setNsu(bufferString);
				break;
			case 134:
				comprovanteTef.setNsuHost(bufferString);
				break;
			case 135:
				comprovanteTef.setAutorizacao(bufferString);
				break;
			// Storing the BIN runs the promotion check, which may make the next library call
			// cancel.
			case 136:
				comprovanteTef.setCodigoBinCartao(bufferString);
				cancelarSeCartaoNaoPertencePromocao();
				break;
			case 138:
				comprovanteTef.setValorResgatado(Util.string2BigDecimal(bufferString));
				break;
			// All these field types carry the transaction amount, parsed with arguments 10 and 2.
			case 154:
			case 602:
			case 1028:
			case 591:
			case 719:
			case 609:
				getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + tipoCampo[3 >> 2]
						+ VendaManual.IIiiIiiIIiIi("") + bufferString);
				comprovanteTef.setValor(Util.string2BigDecimal(bufferString, 0x4f & 0x3a, 5 >> 1));
				break;
			case 701:
			case 1025:
				comprovanteTef.setIdentificadorTefValeGas(Util.trim(bufferString));
				break;
			case 702:
				comprovanteTef.setCodigoValeGas(Util.trim(bufferString));
				break;
			case 156:
				// Kept trimmed, upper-cased and cut to 20 characters (0x56 & 0x3d).
				comprovanteTef.setNomeBandeira(Util.left(bufferString.trim().toUpperCase(), 0x56 & 0x3d));
				break;
			case 700:
			case 158:
				// Applies only in type 13 without a wallet. If the helper finds no name, field 700
				// (0x73fd & 0xebe) uses the raw value as the name, while field 158 leaves the name
				// unset.
				if (tipoTransacao == (0x3f & 0x4d) && Util.stringNullOrEmpty(comprovanteTef.getCarteiraDigital())) {
					comprovanteTef.setRede(bufferString);
					// Se a rede estiver vazia tenta preencher com o Nome da RedeSitef
					final String nomeRede = RedeSitefHelper.getInstance().getNomeRede(bufferString);
					if (!nomeRede.isEmpty()) {
						comprovanteTef.setNomerede(nomeRede);
						break;
					}
					// Tenta preencher com o campo 700
					if (tipoCampo[3 >> 2] == (0x73fd & 0xebe)) {
						comprovanteTef.setNomerede(bufferString);
					}
				}
				break;
				
			case 624:
				// Field 624 must arrive before its 601, since each 601 amount is stored with
				// whatever barcode came last, or null if none did.
				ultimoCodigoBarras = bufferString;
				break;
			case 601:
				comprovanteTef.getListaDocumentoCorrespondenteBancario().add(new DocumentoCorrespondenteBancario(ultimoCodigoBarras, Util
						.string2BigDecimal(bufferString, 0x4a & 0x3f, -(-2))));
				break;
			case 613:
				comprovanteTef.setDadosCheque(bufferString);
				break;
			case 621:
				comprovanteTef.setNsuCancelamento(bufferString);
				break;
			case 722:
				// These limits are read by lerMoeda later in the same transaction.
				valorMinimo = Util.string2BigDecimal(bufferString);
				break;
			case 729:
				valorMaximo = Util.string2BigDecimal(bufferString);
				break;
			case 738:
				valorSugerido = Util.string2BigDecimal(bufferString);
				break;
			case 1190:
				comprovanteTef.setUltimosDigitosBin(bufferString);
				break;
			case 2141:
				comprovanteTef.setDotzResgatados(Util.string2BigDecimal(bufferString));
				break;
			case 2620:
				// TxID do SiTef
				comprovanteTef.setTxId(bufferString);
				break;
			case 4029:
				comprovanteTef.setDesconto(Util.string2BigDecimal(bufferString, 0x2b & 0x5e, 5 >> 1));
				break;
			case 4249:
				// preenche o end to end ID
				comprovanteTef.setEndToEndId(bufferString);
				break;
			default:
				break;
			}
		}

		/**
		 * Uses the later of the last two separator characters as the decimal point. The integer
		 * part loses two grouping strings, and a fixed separator and the fraction are appended.
		 * For example, with the last separator at index 5 in an 8-character value, indexes 0–4
		 * give the integer part and 6–7 the fraction. Without a separator the whole string is
		 * parsed with arguments 10 and 2, and null or empty gives zero.
		 */
		private BigDecimal converteValorTef(String valores) {
			if (Util.stringNullOrEmpty(valores)) {
				return BigDecimal.ZERO;
			}
			final int indice = Math.max(valores.lastIndexOf(0x7e & 0x2d), valores.lastIndexOf(0x7e & 0x2f));
			if (indice < 0) {
				return Util.string2BigDecimal(valores, 0x3a & 0x4f, 1 ^ 3);
			}
			final String parteInteira = valores.substring(3 >> 2, indice).replace(FinanciamentoPretendido.IIiiIiiIIiIi(""), "")
					.replace(VendaManual.IIiiIiiIIiIi(""), "");
			return Util.string2BigDecimalNoReplace(parteInteira + FinanciamentoPretendido.IIiiIiiIIiIi("") + valores.substring(indice + (2 ^ 3)));
		}

		/**
		 * Applies only to TEF type 0, and only when no TEF payment is on the sale yet, BIN
		 * promotions exist and a BIN was read. A BIN found in no promotion then shows a message
		 * and sets continua to -1, so the next library call cancels.
		 */
		private void cancelarSeCartaoNaoPertencePromocao() {
			if (comprovanteTef.getTipoTransacao() != 0) {
				return;
			}
			boolean bloquearPorFraude = (!operacaoContexto.getDetalhePagamentos().stream().anyMatch(detalhe -> detalhe.getFinalizador().isTef())
					&& !operacaoContexto.getPromocoesBinCartao().isEmpty()
					&& !Util.stringNullOrEmpty(comprovanteTef.getCodigoBinCartao())
					? 0 : 1) != 0;
			if (bloquearPorFraude) {
				return;
			}
			bloquearPorFraude = !operacaoContexto.getPromocoesBinCartao().stream()
					.anyMatch(promocao -> promocao.getBinCartoes().contains(comprovanteTef.getCodigoBinCartao()));
			if (bloquearPorFraude) {
				getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
				SitefAcao.this.continua = -4 >> 2;
			}
		}

		private void finalizaTransacaoClisitef() throws UnicoMensagemUsuarioException {
			// Settles the outcome by the TEF object's type; types with no case do nothing.
			switch (getPC().getTef().getTipoTransacao()) {
			case 1:
			case 14:
				// Types 1 and 14: an approved, non-empty receipt is printed. Unless it is a
				// reprint, NFC-e/SAT runs the print-confirm loop, while other printers confirm
				// when printing worked or the setting (default 1) equals 1. OutrasFuncoesAcao
				// follows in every case.
				if (comprovanteTef.isAprovado() && !comprovanteTef.isVazio()) {
					boolean impressoComprovanteCliente = getPC().getImpressoraFiscalUtil().imprimeComprovanteTef((2 & 5) != 0, null,
							comprovanteTef.getComprovante(), null);

					if (!comprovanteTef.isReImpressao()) {
						if (getPC().isNfceOuSat()) {
							finalizaTransacaoAdministrativa(comprovanteTef.getComprovante());
						} else {
							final boolean confirmado = impressoComprovanteCliente
									|| getPC().getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""), -(-1)) == 5 >> 2;
							getPC().getTef().finalizaTransacaoPendente(confirmado, 5 >> 3 != 0);
						}
					}
					getPC().getPainelInfo().setaMensagem("");
					getPC().executaAcao(new OutrasFuncoesAcao());
				} else {
					getPC().executaAcao(new OutrasFuncoesAcao());
				}
				break;
			case 0:
			case 11:
			case 12:
				// A cheque authorization with an empty receipt counts as approved.
				if (comprovanteTef.getNumeroLinhasComprovante() == 0 && !comprovanteTef.getAutorizacaoCheque().isEmpty()) {
					getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), comprovanteTef.getAutorizacaoCheque());
					comprovanteTef.setAprovado((2 ^ 3) != 0);
				}

				if (comprovanteTef.isAprovado()) {
					restaurarPainelSelfCheckOut();

					boolean ehRedeCorreta = true;

					final String rede;
					// When financing restricts the network and the card's network differs, the
					// pending transaction is undone, the sale goes back to FinalizaAcao with an
					// error, and no payment is recorded.
					if ((rede = operacaoContexto.getTotalizadores().getRedeRestringidaFinanciamento()) != null && !comprovanteTef.getRede().equals(rede)) {
						getPC().getTef().finalizaTransacaoPendente(5 >> 3 != 0, 5 >> 3 != 0);
						getPC().executaAcao(new FinalizaAcao());

						painelEntrada.habilitaMensagemErro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
						ehRedeCorreta = 3 >> 2 != 0;
					}

					if (ehRedeCorreta) {
						final BufferPagamento bufferPagamento = operacaoContexto.getBufferPagamento();
						bufferPagamento.setDocumento(comprovanteTef.getDocumento());
						bufferPagamento.setCarteiraDigital(comprovanteTef.getCarteiraDigital());
						bufferPagamento.setComprovanteTef(comprovanteTef);

						// Sobrescreve a forma de pagamento quando a transacao for de carteira digital
						if (!Util.stringNullOrEmpty(comprovanteTef.getCarteiraDigital())) {
							bufferPagamento.setIntegradorCarteiraDigital(IntegradorCarteiraDigital.SITEF);
							// Wallets whose name starts with a given prefix become form 5 with the
							// TEF's current account; other wallets become form 6 (0x5e & 0x27).
							if (comprovanteTef.getCarteiraDigital().toUpperCase().startsWith(VendaManual.IIiiIiiIIiIi(""))) {
								comprovanteTef.setFormaPagamento(-(-5));
								bufferPagamento.setIdContaCorrente(getPC().getTef().getIdContaCorrente());
							} else {
								comprovanteTef.setFormaPagamento(0x5e & 0x27);
							}
						}

						getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
					}

					final TipoFormaPagamentoTef formaPagamentoTef;
					// The due date is computed whenever the form maps to a TipoFormaPagamentoTef,
					// even after a wrong-network undo.
					if ((formaPagamentoTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, comprovanteTef.getFormaPagamento())) != null) {
						final LocalDate hoje = DataHoraFactory.getData();
						final int parcelas = comprovanteTef.getNumeroParcelas();
						final LocalDate vencimento = AdministradoraCartaoRN.getInstance().prazoVencimento(getPC().getSessao(), comprovanteTef.getRede(),
								comprovanteTef.getNomerede(), comprovanteTef.getCodigoBandeira(), comprovanteTef.getNomeBandeira(), hoje, formaPagamentoTef,
								parcelas);

						comprovanteTef.setDataPagamento(vencimento);
					}
				} else {
					// After a timeout the declined sale is left as it is; otherwise it goes back
					// to FinalizaAcao.
					if (!cancelamentoPorTimeout) {
						getPC().executaAcao(new FinalizaAcao());
					}
				}
				break;
			case 2:
				finalizaRecargaCorrespondenteEmRelatorioGerencial();
				break;
			case 3:
				// Type 3 uses the non-fiscal receipt only when the setting (default 0) equals 1.
				if (getPC().getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""), 3 >> 2) == 3 >> 1) {
					finalizaRecargaCelularEmCupomNaoFiscal();
				} else {
					finalizaRecargaCorrespondenteEmRelatorioGerencial();
				}
				break;
			case 13:
				finalizaValeGas();
				break;
			case 838:
				finalizaResgateDotz();
				break;
			case 15:
				finalizarPixSaque();
				break;
			}
		}

		private void finalizaResgateDotz() {
			// On approval, the payment buffer takes the host NSU and the points, and takes the
			// amount only if a positive value was redeemed. The receipt becomes the sale's
			// redemption receipt or is merged into the one already there.
			if (comprovanteTef.isAprovado()) {
				final BufferPagamento bufferPagamento = operacaoContexto.getBufferPagamento();
				bufferPagamento.setDocumento(comprovanteTef.getNsuHost());
				bufferPagamento.setDotzResgatados(comprovanteTef.getDotzResgatados());
				if (comprovanteTef.getValorResgatado().compareTo(BigDecimal.ZERO) > 0) {
					bufferPagamento.setValor(comprovanteTef.getValorResgatado());
				}

				final PagamentoFechamentoCupom pagamentoFechamentoCupom;
				if ((pagamentoFechamentoCupom = operacaoContexto.getPagamentoFechamentoCupom()).getComprovanteResgateDotz() == null) {
					pagamentoFechamentoCupom.setComprovanteResgateDotz(comprovanteTef);
				} else {
					pagamentoFechamentoCupom.getComprovanteResgateDotz().mesclaComprovante(comprovanteTef);
				}

				getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
			} else {
				getPC().executaAcao(new FinalizaAcao());
			}
		}

		private void finalizaTransacaoAdministrativa(List<String> comprovante) throws UnicoMensagemUsuarioException {
			// Prints again as long as the operator's answer is 2, then confirms the pending
			// transaction.
			while (getPC().confirmaImpressaoComprovanteTef((2 & 5) != 0) == 5 >> 1) {
				getPC().getImpressoraFiscalUtil().imprimeComprovanteTef(3 >> 2 != 0, null, comprovante, null);
			}

			getPC().getTef().finalizaTransacaoPendente(-(-1) != 0, 5 >> 3 != 0);
		}

		private void finalizaRecargaCorrespondenteEmRelatorioGerencial() throws UnicoMensagemUsuarioException {
			// The new operation's type comes from the TEF type (3 or 13) or else from whether a
			// cancellation NSU was read. The operation is recorded only if the receipt printed;
			// otherwise the pending transaction is closed with false and true.
			if (comprovanteTef.isAprovado()) {
				final boolean cancelamento = comprovanteTef.getNsuCancelamento() != null;

				operacaoContexto = new InicioOperacao().iniciaNovaOperacao(

						getPC().getTef().getTipoTransacao() == -(-3) ? TipoOperacao.RECARGA_CELULAR
								: getPC().getTef().getTipoTransacao() == (0x5d & 0x2f) ? TipoOperacao.VALE_GAS
										: cancelamento ? TipoOperacao.CANCELAMENTO_CORRESPONDENTE_BANCARIO
												: TipoOperacao.CORRESPONDENTE_BANCARIO);

				final boolean impresso = getPC().getImpressoraFiscalUtil().imprimeComprovanteTef((2 & 5) != 0, null, comprovanteTef.getComprovante(), null);
				getPC().getPainelInfo().setaMensagem("");

				if (impresso) {
					new InicioOperacao().marcaInicioOperacao();

					operacaoContexto.getOperacao().setDocumento(comprovanteTef.getNsuHost());
					operacaoContexto.getOperacao().setCodigoValeGas(comprovanteTef.getCodigoValeGas());
					operacaoContexto.getOperacao().setAutorizacaoValeGas(comprovanteTef.getAutorizacao());
					operacaoContexto.getOperacao().setIdentificadorTefValeGas(comprovanteTef.getIdentificadorTefValeGas());

					SubtotalizarOperacao.getInstance().subtotaliza(comprovanteTef.getValor(), "");

					if (!cancelamento) {
						final String documento;
						int finalizador = getPC().getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""), 3 & 5);

						// The payment form picks the finalizer setting and the document. Form 1
						// uses the cheque data; forms 2, 3, 4 and 9 use the host NSU, each with
						// its own default; any other form keeps the first finalizer with an empty
						// document.
						if (comprovanteTef.getFormaPagamento() == -(-1)) {
							finalizador = getPC().getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""), 5 >> 1);
							documento = comprovanteTef.getDadosCheque();
						} else if (comprovanteTef.getFormaPagamento() == 5 >> 1) {
							finalizador = getPC().getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""), -(-3));
							documento = comprovanteTef.getNsuHost();
						} else if (comprovanteTef.getFormaPagamento() == -(-3)) {
							finalizador = getPC().getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""), -(-3));
							documento = comprovanteTef.getNsuHost();
						} else if (comprovanteTef.getFormaPagamento() == -(-4)) {
							finalizador = getPC().getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""), 4 ^ 5);
							documento = comprovanteTef.getNsuHost();
						} else if (comprovanteTef.getFormaPagamento() == (0x4b & 0x3d)) {
							finalizador = getPC().getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""), -(-1));
							documento = comprovanteTef.getNsuHost();
						} else {
							documento = "";
						}

						operacaoContexto.getBufferPagamento().setDocumento(documento);

						final FinalizadorPdv finalizadorPDV = FinalizadorPdv.getFinalizador(getPC(), finalizador);

						final Pagamento pagamento = new Pagamento();
						pagamento.setValorTotal(comprovanteTef.getValor());
						pagamento.setDocumento(documento);
						pagamento.setDataVencimento(DataHoraFactory.getData());

						final DetalhePagamento detalhePagamento = new DetalhePagamento();
						detalhePagamento.setFinalizador(finalizadorPDV);
						detalhePagamento.setPagamento(pagamento);
						detalhePagamento.setComprovanteTef(comprovanteTef);

						SubtotalizarOperacao.getInstance().adicionaPagamento(detalhePagamento);
					}

					new GravarOperacao().gravar();
					new ProcessamentoOperacao().replicaOuProcessaOperacao(operacaoContexto.getOperacao(), null);

					// A true result from confirming shows a message; the drawer, the paper and the
					// parking voucher follow either way.
					if (getPC().getTef().finalizaTransacaoPendente(-(-1) != 0, (2 & 5) != 0)) {
						getPC().exibeMensagem(FinanciamentoPretendido.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""));
					}

					getPC().getImpressoraFiscal().abreGaveta();
					getPC().getImpressoraFiscal().posicionaPapel();

					ValeEstacionamento.imprimir(getPC());
				} else {
					getPC().getTef().finalizaTransacaoPendente((2 & 5) != 0, 5 >> 2 != 0);
				}

				// Form 1 (2 ^ 3) goes on to print the cheque, and every other form returns to
				// standby.
				if (comprovanteTef.getFormaPagamento() == (2 ^ 3)) {
					// Imprime o cheque
					getPC().executaAcao(new ImprimeChequeTefAcao(comprovanteTef));
				} else {
					getPC().executaAcao(new StandbyAcao());
				}
			} else {
				getPC().executaAcao(new StandbyAcao());
			}
		}

		private void finalizarPixSaque() {
			// Uses valorTransacao, not the receipt amount, for both the subtotal and the payment
			// of the new withdrawal operation; a declined one returns to standby.
			if(!comprovanteTef.isAprovado()) {
				getPC().executaAcao(new StandbyAcao());
				return;
			}

			comprovanteTef.setFormaPagamento(TipoFormaPagamentoTef.PIX.getId());

			operacaoContexto = new InicioOperacao().iniciaNovaOperacao(TipoOperacao.PIX_SAQUE);
			operacaoContexto.getOperacao().setDocumento(comprovanteTef.getNsuHost());

			operacaoContexto.getPagamentoFechamentoCupom().setComprovantePixSaque(comprovanteTef);

			SubtotalizarOperacao.getInstance().subtotaliza(valorTransacao, "");

		    final FinalizadorPdv finalizadorPdv = FinalizadorPdv.getFinalizadorPixSaque(getPC());

		    final BufferPagamento bufferPagamento = operacaoContexto.getBufferPagamento();
		    bufferPagamento.setValor(valorTransacao);
		    bufferPagamento.setComprovanteTef(comprovanteTef);
		    bufferPagamento.setDocumento(comprovanteTef.getNsuHost());
		    bufferPagamento.setCarteiraDigital(comprovanteTef.getCarteiraDigital());
		    bufferPagamento.setFinalizador(finalizadorPdv);
		    bufferPagamento.setIdContaCorrente(finalizadorPdv.getIdContaCorrente());

			getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
		}

		private void finalizaRecargaCelularEmCupomNaoFiscal() {
			if (!comprovanteTef.isAprovado()) {
				getPC().executaAcao(new StandbyAcao());
				return;
			}

			// Builds a new cell recharge operation from the receipt amount and opens the payment
			// panel before finishing.
			operacaoContexto = new InicioOperacao().iniciaNovaOperacao(TipoOperacao.RECARGA_CELULAR);
			operacaoContexto.getOperacao().setDocumento(comprovanteTef.getNsuHost());
			operacaoContexto.getPagamentoFechamentoCupom().setComprovanteRecargaCelular(comprovanteTef);

			SubtotalizarOperacao.getInstance().subtotaliza(comprovanteTef.getValor(), "");

			getPC().setPainelPagamento(new PainelPagamento(operacaoContexto));
			getPC().setaAreaDisplay(getPC().getPainelPagamento());
			getPC().executaAcao(new FinalizaAcao());
		}

		private void finalizaValeGas() {
			if (!comprovanteTef.isAprovado()) {
				getPC().executaAcao(new StandbyAcao());
				return;
			}

			// Unlike the recharge paths, vale gas fills the current operation instead of starting
			// a new one.
			operacaoContexto.getOperacao().setDocumento(comprovanteTef.getNsuHost());
			operacaoContexto.getOperacao().setCodigoValeGas(comprovanteTef.getCodigoValeGas());
			operacaoContexto.getOperacao().setAutorizacaoValeGas(comprovanteTef.getAutorizacao());
			operacaoContexto.getOperacao().setIdentificadorTefValeGas(comprovanteTef.getIdentificadorTefValeGas());
			operacaoContexto.getOperacao().setComprovanteValeGas(comprovanteTef.getComprovanteString());

			operacaoContexto.getPagamentoFechamentoCupom().setComprovanteValeGas(comprovanteTef);

			SubtotalizarOperacao.getInstance().subtotaliza(comprovanteTef.getValor(), "");

			getPC().setPainelPagamento(new PainelPagamento(operacaoContexto));
			getPC().setaAreaDisplay(getPC().getPainelPagamento());
			getPC().executaAcao(new FinalizaAcao());
		}

		private boolean isExibirGifPinPad() {
			// True only on self-checkout with payment form 2 or 3.
			if (getPC().isSelfCheckout()
					&& (formaPagamento == -(-3) || formaPagamento == -(-2))) {
				return true;
			}
			return false;
		}

		private void exibirGifPinPad() {
			if (isExibirGifPinPad()) {
				painelEntrada.exibirImagem(EvdeMexImagem.PINPAD.escalar(0x3f & 0x7c));
			}
		}

		private void removerGifPinpad() {
			if (isExibirGifPinPad()) {
				painelEntrada.exibirImagem(null);
			}
		}

		private void exibirQrCode(String qrCode) {
			// Saves the current display for removerQrCode; the shown total adds the receipt's
			// change to valorTransacao.
			painelBackup = getPC().getAreaDisplay();

			// Exibe o painel com o QR Code e o valor
			final BigDecimal valorTotal = valorTransacao.add(comprovanteTef.getTroco());
			getPC().setaAreaDisplay(new PanelQrCode(qrCode, valorTotal));
			painelEntrada.exibirImagem(EvdeMexImagem.CELULAR_QR_CODE.escalar(0x3d & 0x7e));
		}

		private void removerQrCode() {
			// Does nothing when no QR code is shown, so both command 51 and the end of the worker
			// can call it.
			if (painelBackup != null) {
				getPC().setaAreaDisplay(painelBackup);
				painelBackup = null;
				painelEntrada.exibirImagem(null);
			}
		}

		private void restaurarPainelSelfCheckOut() {
			if (getPC().isSelfCheckout()) {
				getPC().getPdv().esconderPainelEntrada();
				getPC().getPdv().mostrarPainelAuxiliar();
			}
		}

		private boolean respondeuAutomaticamente(String mensagem) {
			// On self-checkout, a message containing a given text gets a fixed reply and no menu
			// is built.
			if (getPC().isSelfCheckout() && mensagem.contains(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
				enviaResposta(VendaManual.IIiiIiiIIiIi(""));
				return (3 & 5) != 0;
			}
			return false;
		}

		private void esperarTeclaUsuario() {
			if (getPC().isSelfCheckout()) {
				responderTeclaSelfCheckout();
			} else {
				esperarTeclaEnter();
			}
		}

		private void exibirMensagemOperador() {
			// On self-checkout, a message containing a given text is not shown.
			if (getPC().isSelfCheckout() && bufferString.contains(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
				return;
			}

			painelEntrada.habilitaMensagemOperador(formataMensagem(substituirMensagem(bufferString)));
			getPC().getTeclado().escreve(5 >> 2, bufferString);
		}

		private void responderTeclaSelfCheckout() {
			// Self-checkout does not wait for a key. It zeroes the minimum length, counts down
			// from 5 in steps of 1000 (0x57f9 & 0x2bee), and leaves aguardaDigitacao false so the
			// worker moves on.
			tamMinimo[2 & 5] = (short) (2 & 5);
			for (int segundos = -(-5); segundos > 0; segundos--) {
				painelEntrada.habilitaMensagemErro(formataMensagem(bufferString) + VendaManual.IIiiIiiIIiIi("") + segundos
						+ FinanciamentoPretendido.IIiiIiiIIiIi(""));
				Util.espera(0x57f9 & 0x2bee);
			}
			painelEntrada.habilitaMensagemErro(formataMensagem(bufferString));
		}

		private String substituirMensagem(String mensagem) {
			final String trocaMensagem;
			if ((trocaMensagem = substituirMensagem.get(mensagem)) != null) {
				return trocaMensagem;
			}
			return mensagem;
		}

		private void esperarTeclaEnter() {
			// In type 13 the saved amount prompt is appended, and then a fixed suffix. Messages
			// under 150 characters (0x2e9e & 0x51f7) use the error-style display and longer ones
			// scroll. Zeroing the minimum lets an empty Enter through, and esperandoEnter lets
			// trataEntradaDados spot an Enter that follows an auto-sent amount.
			String mensagem = substituirMensagem(bufferString);
			if (tipoTransacao == (0x5f & 0x2d)
					&& !Util.stringNullOrEmptyOrOnlySpace(msgValorPermitidoValeGas)) {
				mensagem += VendaManual.IIiiIiiIIiIi("") + msgValorPermitidoValeGas;
			}
			mensagem += FinanciamentoPretendido.IIiiIiiIIiIi("");
			if (mensagem.length() < (0x2e9e & 0x51f7)) {
				painelEntrada.habilitaMensagemErro(formataMensagem(mensagem));
			} else {
				painelEntrada.habilitaMensagemScroll("", mensagem);
			}

			tamMinimo[3 & 4] = (short) (3 & 4);
			aguardaDigitacao = -(-1) != 0;
			esperandoEnter = (4 ^ 5) != 0;
			painelEntrada.esperarENTER();
		}

		private void montarMenu(String cabecalho, String[] menu) {
			if (getPC().isSelfCheckout()) {
				montarMenuBotao(cabecalho, menu);
			} else {
				montarMenuTeclado(cabecalho, menu);
			}
		}

		private void montarMenuBotao(String cabecalho, String[] menu) {
			// Each option is split at its first delimiter into the code kept in retornosMenu and
			// the label shown, so every option must contain the delimiter, and the menu array is
			// overwritten with the labels. Buttons count from 1 to match the i - 1 lookup in
			// trataRequisicaoFuncao, and one character in the labels is replaced by another.
			if (respondeuAutomaticamente(bufferString)) {
				return;
			}

			retornosMenu = new String[menu.length];
			for (int i = 3 >> 2; i < retornosMenu.length; i++) {
				final String s = menu[i];
				final int pos = s.indexOf(VendaManual.IIiiIiiIIiIi(""));
				retornosMenu[i] = s.substring(3 >> 2, pos);
				menu[i] = s.substring(pos + (5 >> 2));
			}

			getPC().getPainelMenu().iniciaMenu();
			getPC().getPainelMenu().habilitaESC(FinanciamentoPretendido.IIiiIiiIIiIi(""));

			int opcaoAtual = 3 >> 2;
			painelEntrada.habilitaMensagem(cabecalho);
			for (int i = opcaoAtual; i < menu.length; i++) {
				getPC().getPainelMenu().habilitaOpcao(++opcaoAtual, menu[i].replace((char) (0x7f & 0x2f), (char) (0x36 & 0x69)));
			}
			aguardaDigitacao = -(-1) != 0;
		}

		private void montarMenuTeclado(String cabecalho, String[] textoOpcoes) {
			// The answer width is 1 digit unless some option's code before the delimiter has 2
			// characters; for example, options 1 to 12 give 2.
			int digitos = -(-1);
			final StringBuilder sb = new StringBuilder();
			for (String opcao : textoOpcoes) {
				if (sb.length() > 0) {
					sb.append(VendaManual.IIiiIiiIIiIi(""));
				}
				sb.append(opcao);
				final String opcoes[] = opcao.split(FinanciamentoPretendido.IIiiIiiIIiIi(""));
				if (opcoes[3 ^ 3].length() == (1 ^ 3)) {
					digitos = 1 ^ 3;
				}
			}

			painelEntrada.leituraOpcaoMenu(cabecalho, formataMensagem(sb.toString()), 5 >> 2, digitos, 5 >> 2 != 0);
			aguardaDigitacao = -(-1) != 0;
		}

		private String getNomeRede(String mensagem) {
			// Takes the first non-blank piece of the receipt text, trimmed and cut to 20
			// characters (0x1e & 0x75), and returns empty if every piece is blank.
			final String partes[] = mensagem.split(VendaManual.IIiiIiiIIiIi(""));
			String nomeRede = "";

			for (int i = 3 >> 2; i < partes.length; i++) {
				nomeRede = partes[i].trim();
				if (!nomeRede.trim().isEmpty()) {
					break;
				}
			}
			getPC().getLog().escreve(FinanciamentoPretendido.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi("") + nomeRede);
			return Util.left(nomeRede, 0x1e & 0x75);
		}

		private String getBufferString() {
			// Decodes the bytes before the first zero, and returns an empty string if no zero byte
			// lies within tamBuffer.
			for (int i = 3 ^ 3; i < tamBuffer; i++) {
				if (buffer[i] == 0) {
					return new String(buffer, 3 ^ 3, i, StandardCharsets.UTF_8);
				}
			}
			return "";
		}
	}

	@Override
	public void tecladoCancelou() {
		// Keyboard cancel takes the same code 27 path as the control key handler.
		this.trataRequisicaoControle(0x3f & 0x5b);
	}

	@Override
	public void tecladoEnter(String texto) {
		this.trataEntradaDados(texto);
	}

	@Override
	public void interromperAcao() {
		// A timeout cancels through code 27 and sets the flag that makes finalization skip
		// FinalizaAcao for a declined sale.
		cancelamentoPorTimeout = (4 ^ 5) != 0;
		this.trataRequisicaoControle(0x5b & 0x3f);
	}

	private String getOpcaoMenuProdutoValeGas() {
		// Compares the sale's vale-gas identifier, lower-cased and trimmed, with menu lines made
		// of a code and a description split once at a delimiter. Returns the lower-cased code of
		// the first matching line, or null when no identifier is set or no line matches.
		if (Util.stringNullOrEmptyOrOnlySpace(getPC().getOperacaoContexto().getOperacao().getIdentificadorTefValeGas())) {
			return null;
		}

		final String identificador = Util.trim(getPC().getOperacaoContexto().getOperacao().getIdentificadorTefValeGas().toLowerCase());
		return Arrays.stream(bufferString.toLowerCase().split(PrinterreadyResponse.IIiiIiiIIiIi("")))
				.map(linha -> linha.split(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), -(-2)))
				.filter(partes -> partes.length == 5 >> 1 ? (3 & 5) != 0 : false)
				.filter(partes -> Util.trim(partes[3 & 5]).equals(identificador))
				.map(partes -> partes[2 & 5])
				.findFirst()
				.orElse(null);
	}

	/**
	 * Quando o inicio do codigo do vale gas tiver apenas zeros e espacos, mantem somente os ultimos 15 caracteres
	 */
	public static String ajustarCodigoValeGas(String codigoValeGas) {
		// Applies only to codes longer than 15 characters, checking each character before the last
		// 15. For example, a 20-character code whose first 5 characters are all zeros or spaces
		// gives its last 15; any other character among those 5 returns the code unchanged, as does
		// null.
		if (codigoValeGas != null && codigoValeGas.length() > (0x6f & 0x1f)) {
			final int ultimaPosicao = codigoValeGas.length() - (0xf & 0x7f);
			final String trecho = codigoValeGas.substring(3 >> 2, ultimaPosicao);

			for (int i = 3 & 4; i < trecho.length(); i++) {
				final char charInicial = trecho.charAt(i);
				if (charInicial != (0x74 & 0x3b) && charInicial != (0x7e & 0x21)) {
					return codigoValeGas;
				}
			}
			return codigoValeGas.substring(ultimaPosicao);
		}

		return codigoValeGas;
	}

}
