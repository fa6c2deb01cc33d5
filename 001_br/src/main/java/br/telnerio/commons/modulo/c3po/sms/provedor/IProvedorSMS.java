/*
 * Base for SMS providers: subclasses implement the list form of enviar, and the single-number form
 * wraps its number in a one-item list and delegates to it. formatarNumero cleans a number before
 * sending. logarRequisicao records a provider's HTTP response as C3PO system events when the
 * branch property enables it. Two static string helpers are also provided.
 */
package br.telnerio.commons.modulo.c3po.sms.provedor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;

import evlarix.integracao.food99.json.OtherFee;

import evdemex.PafEcfConfig;

public abstract class IProvedorSMS {
	
	/**
	 * Read once per instance from branch property 601 while the subclass is being constructed. A
	 * later change to the property only affects providers created afterwards.
	 */
	private boolean logarRequisicoes = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 601);
	
	public IProvedorSMS() {
		// nada a fazer
	}
	
	public abstract boolean enviar(final String mensagem, final List<String> numeros);
	
	public final boolean enviar(final String mensagem, final String numero) {
		List<String> numeros = new ArrayList<>(1);
		numeros.add(numero);
		return enviar(mensagem, numeros);
	}
	
	protected static final String formatarNumero(final String numero) {
		// Non-digits are removed first, then leading zeros, so "(011) 9876" becomes "0119876" and
		// then "119876".
		String numeroTratado = Util.apenasNumeros(numero);
		numeroTratado = Util.tiraZerosDaFrente(numeroTratado);
		if (!numeroTratado.startsWith("")) {
			numeroTratado = "" + numeroTratado;
		}
		return numeroTratado;
	}

	protected final void logarRequisicao(final Connection.Response resposta) throws UnicoMensagemUsuarioException {
		// Logging is skipped when the property is off or there is no response. When it is on, two
		// events are written: first the URL, then the status code, status message and parsed body.
		if (logarRequisicoes == true) {
			if (resposta != null) {
				try {
					EventoSistemaRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), false, CategoriaEventoSistema.C3PO, PafEcfConfig.IiIIiiiiiiIiiI("") + resposta.url());
					EventoSistemaRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), false, CategoriaEventoSistema.C3PO, OtherFee.IiIIiiiiiiIiiI("") + resposta.statusCode() + PafEcfConfig.IiIIiiiiiiIiiI("") + resposta.statusMessage() + OtherFee.IiIIiiiiiiIiiI("") + resposta.parse());
				} catch (IOException e) {
					// A body that cannot be parsed becomes a user-message exception, so callers
					// must handle it even though only the logging failed.
					throw new UnicoMensagemUsuarioException(PafEcfConfig.IiIIiiiiiiIiiI(""), e);
				}
			}
		}
	}
	
	// decodifica o texto do fim para o início, alternando duas chaves XOR
	public static String decodificar(final Object entrada) {
		// The cast throws ClassCastException for a non-String argument.
		String s = (String)entrada;
		char[] c = new char[s.length()];
		int x = 66;
		int y = 118;
		// Characters are taken in pairs from the end: the later one is XORed with y and the
		// earlier one with x. With an odd length, the first character is XORed with y, as a length
		// of 3 shows: y, x, y.
		for (int i = s.length() - 1; i >= 0; i--) {
			c[i] = (char)(s.charAt(i) ^ y);
			if (--i < 0) {
				break;
			}
			c[i] = (char)(s.charAt(i) ^ x);
		}
		return new String(c);
	}

	/**
	 * Returns its argument cast to String, unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
