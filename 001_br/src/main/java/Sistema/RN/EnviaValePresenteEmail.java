/*
 * Sends an operation's gift voucher by e-mail. When the operation has an address, it posts a
 * message on the PDV info panel, renders the voucher HTML with GeraHtmlValePresente and passes it
 * to Email.enviar with the PDV session. The static helpers beside it turn a given Object into a
 * String.
 */
package Sistema.RN;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.PdvControl;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

public class EnviaValePresenteEmail {

	private Operacao operacao;

	private PdvControl pc = PdvControl.getPdvControl();

	public EnviaValePresenteEmail(Operacao operacao) {
		this.operacao = operacao;
	}

	public void enviar() throws UnicoMensagemUsuarioException {
		// With no address there is nothing to send, so no panel message or HTML is produced.
		if (Util.stringNullOrEmpty(operacao.getEmail())) {
			return;
		}

		pc.getPainelInfo().setaMensagem(CargaBaseLocal.decodificar(""));

	    GeraHtmlValePresente geraHtml = new GeraHtmlValePresente(operacao, false);
		String html = geraHtml.getHtml();

		Email.enviar(pc.getSessao(), operacao.getEmail(), "", BalcaoCommonAcao.decodificar(""), html, null, null, true);
	}

	// Decodifica um texto ofuscado, alternando duas chaves de XOR a partir do fim
	public static String decodificar(Object codificado) {
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] saida = new char[tamanho];
		int pos = tamanho - 1;
		// Scans from the last character backwards, XORing alternately with 33 and 25; for a
		// three-character text, indexes 2 and 0 use 33 and index 1 uses 25.
		while (pos >= 0) {
			saida[pos] = (char) (texto.charAt(pos) ^ 33);
			pos--;
			if (pos < 0) {
				break;
			}
			saida[pos] = (char) (texto.charAt(pos) ^ 25);
			pos--;
		}
		return new String(saida);
	}

	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decodifica(Object texto) {
		return (String) texto;
	}
}
