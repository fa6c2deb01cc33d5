/*
 * Drives a Scope transaction after it has been started, turning the client's status codes into
 * prompts, messages, menus or QR codes on the view and sending the answers back. continuarFuncao
 * polls the client status; for each status inside the collection range, coletarDados fetches the
 * parameters into coleta and handles that kind of status. devolverValor then resumes the client
 * with dado and fluxo. The fields status, coleta, dado and fluxo are shared across each pass, and
 * fluxo 2 marks a cancel or a matching yes/no answer. When the loop ends, any QR code is removed,
 * and a zero status creates a pending-transaction control record while any other status throws.
 */
package br.telnerio.tef.infraestrutura.scope;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.TefQrCode;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefMascara;
import br.telnerio.tef.utils.TefUtil;

import com.itautec.scope.ScopePPFileInfo;
import com.itautec.scope.StColetaMsg;
import com.itautec.scope.StCupomEx;
import com.itautec.scope.StParamColeta;
import com.itautec.scope.stDados;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

abstract class ScopeFluxo {
	private static final String NOME_QR_CODE = "";

	private static final Logger log = LoggerFactory.getLogger(ScopeFluxo.class);

	protected final TefRequest request;
	protected final UniTefView view;
	protected final ScopeTef tef;
	protected final ScopeClient client;
	/**
	 * Sent to resumeParam: 0 normally and 2 after a cancel or the matching yes/no answer; reset to
	 * 0 after every resume.
	 */
	private int fluxo = 0;
	private final StParamColeta coleta = new StParamColeta();
	/**
	 * Work carries the value returned to the client; it is emptied in the constructor and after
	 * each resume, so an unanswered step sends an empty string.
	 */
	protected final stDados dado = new stDados();
	protected StCupomEx cupom;
	/**
	 * Set by continuarFuncao before coletarDados and devolverValor run; both branch on it.
	 */
	protected int status;

	/** Se true, o QR Code foi carregado no pinpad. */
	private boolean fluxoNoPinPad;

	protected abstract boolean isRespostaAutomatica();

	protected ScopeFluxo(TefRequest request, UniTefView view, ScopeTef tef) {
		this.request = request;
		this.view = view;
		this.tef = tef;
		this.client = tef.getClient();
		dado.Work = "";
	}

	/**
	 * Does nothing if the session is already open; on a nonzero result the open flag stays false
	 * and the exception carries the code.
	 */
	protected void abrirSessao() throws UniTefException {
		if (client.isSessaoAberta()) {
			return;
		}
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		int status = client.abrirSessao();
		if (status != 0) {
			throw ScopeErro.excecao(status, IIIiIiiiIi.iiIIIIIIii(""));
		}
		client.setSessaoAberta(true);
	}

	protected void continuarFuncao() throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		// Cancel starts disabled; habilitarCancela turns it back on per step according to the key
		// mask.
		view.habilitarCancelar(false);
		while (true) {
			status = transacaoEmAndamento();
			// Fora desta faixa o status não pede coleta de dados
			if (status < 64512 || status > 64767) {
				break;
			}
			// Each pass collects and then resumes. For example, with status 64647 a menu is shown
			// and the chosen option goes to the client before the next poll.
			coletarDados();
			devolverValor();
		}
		// This also runs when the final status is an error, so a QR code shown during collection
		// is cleared before the exception.
		removerQrCode();
		client.exibirMensagemPinpad(tef.getConfig().getMensagemPinpad());
		if (status != 0) {
			throw ScopeErro.excecao(status, "");
		}
		criarArquivoControle();
	}

	private void criarArquivoControle() throws UniTefException {
		ScopeTransacaoPendente transacaoPendente = new ScopeTransacaoPendente();
		transacaoPendente.setRequest(request);
		tef.getControle().criar(transacaoPendente);
	}

	/**
	 * Polls once a second while the client returns 65024 and returns the first other status; there
	 * is no timeout.
	 */
	private int transacaoEmAndamento() {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		int status;
		while ((status = client.getStatus()) == 65024) {
			// Aguarda
			TefUtil.esperar(1000);
		}
		return status;
	}

	private void coletarDados() throws UniTefException {
		// Fills coleta for the current status; the branches below read its messages and key mask.
		client.getParam(status, coleta);

		log.info(IIIiIiiiIi.iiIIIIIIii(""), coleta.FormatoDado, coleta.MsgOp1, coleta.MsgOp2);

		exibirMsg(coleta.MsgCl1, coleta.MsgCl2, false);
		habilitarCancela();
		if (status == 64767) {
			aguardarConfirmacao();
		} else if (status == 64766 || status == 64764 || status == 64539 || status == 64765) {
			exibirMsg(coleta.MsgOp1, coleta.MsgOp2, true);
		} else if (status == 64514) {
			capturarComprovantes();
		} else if (status == 64755) {
			exibirQrCode();
		} else if (status == 64647) {
			exibirMenu();
		} else {
			coletarDado();
		}

	}

	private void aguardarConfirmacao() throws UniTefException {
		// Bits 0 and 1 of HabTeclas; only when both are set, as in mask 3, is a two-option menu
		// shown, otherwise a message waiting for Enter.
		boolean enviaValor = ((coleta.HabTeclas & 1) == 1);
		boolean enviaValor2 = ((coleta.HabTeclas & 2) == 2);
		if (enviaValor2 && enviaValor) {
			perguntaSimNao();
		} else {
			exibirMsgComEnter(coleta.MsgOp1, coleta.MsgOp2);
		}
	}

	private void perguntaSimNao() throws UniTefException {
		view.habilitarCancelar(false);
		String[] menu = { IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("") };
		String[] retornos = menu;
		view.exibirMenu(getMsg(coleta.MsgOp1, coleta.MsgOp2), menu, retornos);
		String valor = getValorInterface();
		if (valor != null) {
			// A matching answer sets fluxo to 2 for the next resume; a cancel returns null here,
			// and devolverValor then sets fluxo from the cancel flag.
			if (valor.equals(IIIiIiiiIi.iiIIIIIIii(""))) {
				this.fluxo = 2;
			}
		}
	}

	private void capturarComprovantes() throws UniTefException {
		exibirMsg(coleta.MsgCl1, coleta.MsgCl2, false);
		exibirMsg(coleta.MsgOp1, coleta.MsgOp2, true);
		cupom = new StCupomEx();
		// The receipt is kept in the shared cupom field, which subclasses can read.
		client.getCupom(cupom);
	}

	private void exibirQrCode() throws UniTefException {
		exibirMsg(coleta.MsgCl1, coleta.MsgCl2, false);
		exibirMsg(coleta.MsgOp1, coleta.MsgOp2, true);
		int handler = client.obtemHandler(121 & 15); // 9
		String qrCode = client.getBit4(handler, 32, IIIiIiiiIi.iiIIIIIIii(""));
		if (tef.getConfig().isExibirQrCodeMonitor()) {
			// Exibe o QR Code no monitor
			view.exibirQrCode(qrCode, request.getValor());
		} else {
			// Exibe o QR Code no pinpad
			exibirQrCodePinpad(qrCode);
		}
	}

	private void removerQrCode() {
		if (tef.getConfig().isExibirQrCodeMonitor()) {
			view.removerQrCode();
		} else if (fluxoNoPinPad) {
			fluxoNoPinPad = false;
			int result = client.removerQrCode(NOME_QR_CODE);
			if (result != 0) {
				log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
			}
		}
	}

	private void exibirQrCodePinpad(String qrCode) throws UniTefException {
		// When the pinpad is in exclusive use, only a message is shown and no image is written or
		// loaded.
		if (client.isPinpadUsoExclusivo()) {
			view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""), true, false, true);
			return;
		}

		File imagem = new File(IIIiIiiiIi.iiIIIIIIii(""));
		// Writes the QR code as an image at size 300, then describes the file to the client by
		// name and directory so it can be loaded.
		TefQrCode.gravar(imagem, qrCode, 300);
		ScopePPFileInfo info = new ScopePPFileInfo();
		info.setVersion(1);
		info.setType('1');
		info.setFileNamePP(NOME_QR_CODE);
		info.setFileName(imagem.getName());
		info.setFilePath(imagem.getParent());

		int status = client.carregarQrCode(info);
		if (status != 0) {
			view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii("") + status, true, false, true);
			return;
		}
		// Set right after loading and before display, so the image is still removed later if
		// display fails.
		fluxoNoPinPad = true;
		status = client.exibirQrCode(NOME_QR_CODE);
		if (status != 0) {
			view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii("") + status, true, false, true);
		}
	}

	private void exibirMenu() throws UniTefException {
		String[] menu;
		String[] retorno;
		menu = getMenu(client.getMenu());
		retorno = getRetornosMenu(menu.length);
		view.exibirMenu(getMsg(coleta.MsgOp1, coleta.MsgOp2), menu, retorno);
		String valor = getValorInterface();
		if (valor != null) {
			// Options are shown as 1-based strings and sent back 0-based, so choosing "3" selects
			// index 2.
			client.selecionarMenu(Integer.parseInt(valor) - 1);
		}
	}

	private void coletarDado() throws UniTefException {
		// Automatic-response subclasses skip the prompt and leave dado.Work empty for the resume.
		if (isRespostaAutomatica()) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			return;
		}
		TefLeitura leitura = new TefLeitura();
		leitura.setMensagem(getMsg(coleta.MsgOp1, coleta.MsgOp2));
		// These statuses ask for a numeric value of length 12 with 2 decimals; all others get text
		// of up to 100 characters.
		if (status == 64557 //
				|| status == 64533 //
				|| status == 64640 //
				|| status == 64563 //
				|| status == 64635 //
		) {
			leitura.setTipo(TipoLeituraTef.NUMERICO);
			leitura.setTamanho(12);
			leitura.setDecimais(2);
		} else {
			leitura.setTipo(TipoLeituraTef.TEXTO);
			leitura.setTamanho(100);
		}
		view.leitura(leitura);
		String valor = getValorInterface();
		if (valor != null) {
			dado.Work = valor;
		}
	}

	private String getValorInterface() {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		String valor;
		// Checks every 100 ms until the view supplies a value or cancel is set; cancel wins even
		// if a value arrived, and then null is returned.
		while ((valor = view.getValor()) == null && !view.isCancelar()) {
			// Aguarda
			TefUtil.esperar(100);
		}
		if (!view.isCancelar()) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""), TefMascara.mascarar(valor));
			return valor;
		}
		return null;
	}

	private void habilitarCancela() {
		if (!view.isCancelar()) {
			view.habilitarCancelar((coleta.HabTeclas & 1) == 1);
		}
	}

	private void devolverValor() {
		// A cancel requested at any time during the step becomes fluxo 2 for this resume.
		if (view.isCancelar()) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			this.fluxo = 2;
			view.habilitarCancelar(false);
		}
		int status = client.resumeParam(this.status, dado, fluxo);
		if (this.fluxo != 2) {
			// After a normal resume, status 65296 fetches the client's last message and shows it,
			// waiting for Enter.
			if (status == 65296) {
				log.info(IIIiIiiiIi.iiIIIIIIii(""));
				StColetaMsg stColetaMsg = new StColetaMsg();
				client.getLastMessage(stColetaMsg);
				exibirMsg(stColetaMsg.Cl1, stColetaMsg.Cl2, false);
				exibirMsgComEnter(stColetaMsg.Op1, stColetaMsg.Op2);
			}
		}
		// Cleared for the next pass so a previous value is never sent again.
		dado.Work = "";
		this.fluxo = 0;
	}

	private String[] getMenu(byte[] menu) {
		// Byte 1 holds the option count, and options start at offset 3 and are 41 bytes apart; a
		// count of 2 reads offsets 3 and 44.
		byte qtd = menu[1];
		int p = 3;
		String[] opcoes = new String[qtd];
		for (int i = 0; i < qtd; p += 41, i++) {
			opcoes[i] = getString(menu, p);
		}
		return opcoes;
	}

	private String[] getRetornosMenu(int qtd) {
		String[] retornos = new String[qtd];
		for (int i = 0; i < qtd; i++) {
			retornos[i] = Integer.toString(i + 1);
		}
		return retornos;
	}

	private String getString(byte[] menu, int inicio) {
		int fim = inicio + 40;
		int i = inicio;
		// Stops at the first zero byte or after 40 bytes, then decodes as UTF-8.
		while (i < fim && menu[i] != 0) {
			i++;
		}
		return new String(menu, inicio, i - inicio, StandardCharsets.UTF_8);
	}

	private void exibirMsg(String l1, String l2, boolean aguardarTecla) {
		// Nothing is shown when both lines are empty; the two flags passed next are always
		// opposite each other.
		if (!(l1.isEmpty() && l2.isEmpty())) {
			view.exibirMensagem(getMsg(l1, l2), aguardarTecla, !aguardarTecla, false);
		}
	}

	private void exibirMsgComEnter(String l1, String l2) {
		view.exibirMensagem(getMsg(l1, l2), true, false, true);
	}

	private String getMsg(String l1, String l2) {
		// If either line is empty, only the first is returned, so an empty first line with a
		// filled second line gives an empty message.
		if (l1.isEmpty() || l2.isEmpty()) {
			return l1;
		}
		return String.join(IIIiIiiiIi.iiIIIIIIii(""), l1, l2);
	}

	protected LocalDateTime toDataTransacao(String data, String hora) {
		// data and hora carry no year, so the request's year is placed between them before
		// parsing.
		return TefDateUtil.parseDateTime(String.join("", data, Integer.toString(request.getDataHora().getYear()), hora), IIIiIiiiIi.iiIIIIIIii(""));
	}
}
