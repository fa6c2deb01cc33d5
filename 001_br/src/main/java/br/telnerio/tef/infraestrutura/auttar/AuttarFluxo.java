/*
 * Base class for one dialog with the Auttar client. continuarFuncao keeps asking the client to
 * continue. Between calls, coletarDados reads the client's command, field, buffer and auxiliary
 * text, and then stores data, shows messages, menus or input prompts on the view, or checks for
 * cancellation. Values the operator enters are written both into dados and back into the client
 * buffer. ultimaMsg carries the last message so later menus and prompts can use it as their title.
 * exibindoQrCode keeps a QR code from being shown twice until a menu or prompt removes it.
 * Subclasses decide which prompts are answered without the operator.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.TefQrCode;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMascara;
import br.telnerio.tef.utils.TefNumberUtil;
import br.telnerio.tef.utils.TefUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.Textos;

abstract class AuttarFluxo {

	private static final Logger log = LoggerFactory.getLogger(AuttarFluxo.class);

	protected final UniTefView view;
	protected final AuttarTef tef;
	protected final AuttarClient client;
	protected final TefRequest request;
	/**
	 * Fields gathered during the dialog, keyed by the client's field name. Approval checking and
	 * the QR code lookup later read from here.
	 */
	protected final EnchantedMap<String> dados = new EnchantedMap<String>(50);
	
	/**
	 * Last message text, used as the title of menus and prompts and shown again when the client
	 * asks for a redisplay.
	 */
	private String ultimaMsg; 
	private boolean exibindoQrCode;

	AuttarFluxo(TefRequest request, UniTefView view, AuttarTef tef) {
		this.request = request;
		this.view = view;
		this.tef = tef;
		this.client = tef.getClient();
	}
	
	/**
	 * Returning true makes lerCampo return at once, without prompting the operator and without
	 * writing any value to the client.
	 */
	protected abstract boolean isRespostaAutomatica(String mensagem);

	protected void continuarFuncao() throws UniTefException {
		
		view.habilitarCancelar(true);
		
		String string = "";
		// Each continue call either yields a result that ends the loop, or leaves a pending
		// command that coletarDados handles before the next call.
		while (string.equals("")) {
			
			string = client.continuarTransacao();
			if (!string.equals(""))
				continue;
			
			coletarDados();	
						
		}
		if (!string.equals(""))
			throw AuttarErroUtil.getExceptionFuncao(string,Textos.texto(""));
		
		validarTransacaoAprovada();
	}

	private void validarTransacaoAprovada() throws UniTefException {
				
		// The return code is read with a default. If it matches neither accepted value, the error
		// type and code are also read and passed into a flow exception.
		String retorno = dados.getString("", "");
		if (!retorno.equals("") && !retorno.equals("")) {
			String tipoErro = dados.getString("", "");
			String codErro = dados.getString("", "");
			log.info(Textos.texto(""), retorno, tipoErro);
			
			throw AuttarErroUtil.getExceptionFluxo(retorno, tipoErro, codErro);
		}

		log.info(Textos.texto(""));
	}
	
	private void coletarDados() throws UniTefException {
		
		// All four parts are read before branching, so every branch works from the same command
		// snapshot.
		String comando = client.getComando();
		String campo = client.getCampo();
		String buffer = client.getBuffer();
		String aux = client.getAux();
		
		// The buffer is masked in the log because it can hold values the operator typed.
		log.info(Textos.texto(""), comando, campo, aux, TefMascara.mascarar(buffer));
						
		if (comando.equals("")) {
			
			log.info(Textos.texto(""));
			dados.put(campo, buffer);
			client.resetar();
						
		} else if (comando.equals("")) {
						
			log.info(Textos.texto(""));
			
			// The message is cleaned with replaceAll before it is kept. Whether the aux text
			// appears in two fixed texts sets the two display flags.
			this.ultimaMsg = buffer.replaceAll(Textos.texto(""), Textos.texto(""));
			view.exibirMensagem(ultimaMsg, Textos.texto("").contains(aux), Textos.texto("").contains(aux), false);
			client.resetar();
			
		} else if (comando.equals("")) {
			
			log.info(Textos.texto(""));			
			// Shows the last message again with the final flag set, and leaves the client unreset.
			view.exibirMensagem(ultimaMsg, true, false, true);
			
		} else if (comando.equals("")) {
			
			log.info(Textos.texto(""));
			
			ultimaMsg = "";
			view.exibirMensagem("", true, true, false);
			client.resetar();
			
		} else if (comando.equals("")) {
			
			log.info(Textos.texto(""));
			// Keeps the buffer as the title for a later menu or prompt without showing it.
			this.ultimaMsg = buffer;
			
			client.resetar();
			
		} else if (comando.equals("")) {
			
			log.info(Textos.texto(""));						
			verificarSeCancelou();
			
		} else if (comando.equals("")) {
			
			log.info(Textos.texto(""));
			exibirMenu(ultimaMsg, Textos.texto(""));
			
		} else if (comando.equals("")) {
			
			log.info(Textos.texto(""));			
			exibirMenu(ultimaMsg, buffer);
			
		} else if (comando.equals("")) {
			
			log.info(Textos.texto(""));
			// For this command, campo serves as the prompt message and buffer as the length limit.
			lerCampo(campo, buffer);
			
		} else {
			
			log.info(Textos.texto(""));
			client.resetar();
			
		}		
		// Runs after every command, so a QR image path collected at any step is shown once its
		// file exists.
		exibirQrCode();
				
	}
	
	/**
	 * After a cancel, only the cancel control is switched off. Otherwise cancel stays enabled and
	 * the client command is overwritten.
	 */
	private void verificarSeCancelou() {
		if (view.isCancelar()) {
			log.info(Textos.texto(""));
			
			view.habilitarCancelar(false);			
			
		} else {
			
			view.habilitarCancelar(true);
			client.setComando("");
		}
	}

	private void lerCampo(String msg, String tipoLeitura) {
						
		if (isRespostaAutomatica(msg)) {
			log.info(Textos.texto(""));
			return;
		}
		
		removerQrCode();
		view.habilitarCancelar(true);
		
		// The buffer carries the maximum number of characters as text.
		int maxCaracter = TefNumberUtil.toInt(tipoLeitura); 
				
		TefLeitura leitura = new LeituraAuttar().getLeitura(ultimaMsg, msg, maxCaracter);		
		view.leitura(leitura);
		
		aguardarValor(leitura.getTipo());
		
	}

	protected void exibirMenu(String titulo, String menu) {
		
		removerQrCode();
		view.habilitarCancelar(true);
				
		// Each option is checked for a marker. When the marker sits past index 0, the text before
		// it becomes the hint and the text after it the label. For example, a marker at index 2
		// gives a hint from characters 0 to 1 and a label from index 3 on. Otherwise the whole
		// text serves as both.
		String[] opcoes = menu.split(Textos.texto(""));
		String[] dicas = new String[opcoes.length];
		
		for (int i = 0; i < opcoes.length; i++) {
			String opcao = opcoes[i];
			String dica = opcao;
			int idx = opcao.indexOf(Textos.texto(""));
			if (idx > 0) {
				opcoes[i] = opcao.substring(idx+1);
				dica = opcao.substring(0, idx);
			}
			dicas[i] = dica;
		}
		view.exibirMenu(titulo, opcoes, dicas);
					
		aguardarValor(null);
	}
		
	protected void aguardarValor(TipoLeituraTef tipo) {
		
		log.info(Textos.texto(""));
		
		String valor;
		// Polls the view every 100 ms and blocks this thread until a value arrives or the operator
		// cancels.
		while ((valor = view.getValor()) == null && !view.isCancelar()) {
			TefUtil.esperar(100);
		}
		
		// Cancellation is checked again even after a value arrives, so a cancel that lands during
		// the last poll wins over the value.
		if (view.isCancelar()) {
			
			view.habilitarCancelar(false);
			
			log.info(Textos.texto(""));
			client.setComando("");
			
			return;
		}
					
		if (tipo == TipoLeituraTef.NUMERICO) {
			
			// Numeric input has a fixed text removed before it reaches the client.
			valor = valor.replace(Textos.texto(""), "");
		}
		
		setValor(client.getCampo(), valor);
		
	}
	
	protected void setValor(String campo, String valor) {
		
		log.info(Textos.texto(""), TefMascara.mascarar(valor));
		
		// Writing to both places keeps the collected data and the client buffer in step.
		dados.put(campo, valor);
		client.setBuffer(valor);
	}
	
	protected void exibirQrCode() throws UniTefException {
		
		// A QR code is shown only if the config enables it, the operator has not cancelled, and
		// none is on screen yet.
		boolean exibir = tef.getConfig().isExibirQrCodeMonitor() && !view.isCancelar() && !exibindoQrCode;
		if (!exibir) {
			return;
		}
		
		String stringQrCode = dados.getString("", "");
		if (stringQrCode.isEmpty()) {
			return;
		}
		
		// The collected value is used as the path to an image file. Until that file exists nothing
		// is shown, and the next command tries again.
		Path caminho = Paths.get(stringQrCode);
		if (Files.exists(caminho)) {
			exibindoQrCode = true;
			String qrCode = TefQrCode.getStringQrCodeFromImage(caminho);
			view.exibirQrCode(qrCode, request.getValor());
		}
	}

	protected void removerQrCode() {
		if (exibindoQrCode) {
			exibindoQrCode = false;
			view.removerQrCode();
		}
	}
	
	protected void criarArquivoControle() throws UniTefException {
		
		// The counter is read before it is incremented, so the record keeps the value for this
		// transaction. For example, counter 4 is saved and the client moves on to 5. cancelar
		// later orders records by this counter.
		int contador = client.getTransacao();
		client.addTransacao();
		
        AuttarTransacaoPendente transacao = new AuttarTransacaoPendente();
        transacao.setRequest(request);
        transacao.setDataHoraFiscal(request.getDataHora());
        transacao.setContador(contador);

        tef.getControle().criar(transacao);		
	}
	
}
