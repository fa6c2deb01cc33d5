/*
 * Sends transaction, print, online and availability requests to an integrated POS terminal by
 * building a new PosIntegradoHttpClient for each call from the terminal's HTTP URL and the
 * connection parameters held here. Transaction and print calls first stamp the request with the
 * terminal's UUID and the terminal itself, because the client encrypts the payload with that UUID.
 * The parameters field is shared across calls: getRetornoTransacao fills it from the terminal when
 * it is still null, and later print and status calls on the same instance then reuse those values.
 * A static helper reverses a character-wise XOR encoding keyed by the calling class and method.
 */
package br.telnerio.commons.modulo.pdv.posintegrado;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoTransacaoRequest;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoTransacaoResponse;

/**
 * Na classe Conexao temos os metodos que serao chamados para realizar as requisicoes ao POS integrado.
 */
public class PosIntegradoConexao {

	/**
	 * Null after the no-argument constructor, and the client then applies its own defaults, unless
	 * getRetornoTransacao has already copied the terminal's parameters in.
	 */
	private PosIntegradoConexaoParametros parametros;

	public PosIntegradoConexao() {
	}

	public PosIntegradoConexao(PosIntegradoConexaoParametros parametros) {
		this.parametros = parametros;
	}

	public PosIntegradoTransacaoResponse getRetornoTransacao(PosIntegradoTransacaoRequest object, PosIntegrado posIntegrado)
			throws UnicoMensagemUsuarioException {
		object.setUuidPos(posIntegrado.getUuidPos());
		object.setPosIntegrado(posIntegrado);

		// Only the transaction path adopts the terminal's parameters, and once set they stay for
		// this instance, so imprimir, isOnline and isDisponivel use them too.
		if (parametros == null) {
			parametros = posIntegrado.getParametros();
		}

		PosIntegradoHttpClient client = new PosIntegradoHttpClient(posIntegrado.getHttpUrl(), object, parametros);
		return client.getRetornoTransacao();
	}

	public PosIntegradoTransacaoResponse imprimir(PosIntegradoTransacaoRequest object, PosIntegrado posIntegrado) throws UnicoMensagemUsuarioException {
		object.setUuidPos(posIntegrado.getUuidPos());
		object.setPosIntegrado(posIntegrado);
		PosIntegradoHttpClient client = new PosIntegradoHttpClient(posIntegrado.getHttpUrl(), object, parametros);

		return client.imprimir();
	}

	public boolean isOnline(PosIntegrado posIntegrado) {
		// A null terminal is reported offline without any network call.
		if (posIntegrado == null) {
			return false;
		} else {
			PosIntegradoTransacaoRequest object = new PosIntegradoTransacaoRequest();
			object.setPosIntegrado(posIntegrado);

			PosIntegradoHttpClient client = new PosIntegradoHttpClient(posIntegrado.getHttpUrl(), object, parametros);

			return client.isOnline();
		}
	}

	public boolean isDisponivel(PosIntegrado posIntegrado) {
		// Passes null as the request because the availability probe uses the single-argument get
		// and sends no payload.
		PosIntegradoHttpClient client = new PosIntegradoHttpClient(posIntegrado.getHttpUrl(), null, parametros);

		return client.isDisponivel();
	}

	// Decodifica texto ofuscado; a chave e formada pela classe e pelo metodo de quem chama
	public static String decodificar(Object texto) {
		// Index 1 of the stack trace is the caller, so the key is the caller's class name followed
		// by its method name, and the same text decodes differently from another call site.
		StackTraceElement stack = new LinkageError().getStackTrace()[1];
		StringBuffer sb = new StringBuffer(stack.getMethodName()).insert(0, stack.getClassName());
		String toCharArray = sb.toString();
		int len = toCharArray.length() - 1;

		String message = (String) texto;
		int msgLen = message.length();

		char[] ret = new char[msgLen];
		char mask3 = 62;
		char mask4 = 61;

		int start = len;
		// Walks backwards in pairs: the later character is XORed with the key character and mask4,
		// the earlier one with the same key character and mask3, and then the key index steps
		// back, wrapping to the end. For example, a 5-char message with a 3-char key uses key
		// indices 2,2,1,1,0.
		for (int i = msgLen - 1; i >= 0;) {
			ret[i] = (char) (message.charAt(i) ^ toCharArray.charAt(start) ^ mask4);
			if (--i < 0)
				break;
			ret[i] = (char) (message.charAt(i) ^ toCharArray.charAt(start) ^ mask3);
			--i;
			--start;
			if (start < 0)
				start = len;
		}

		return new String(ret);
	}
}
