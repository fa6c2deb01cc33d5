package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Classe para tratar exception em SwingWorker.
 */
public class TrataExceptionSwingWorker {

	/**
	 * Coloca a mensagem no PdvControl para ser exibida quando a causa é uma
	 * UnicoMensagemUsuarioException; nos demais casos lança uma UnicoException.
	 */
	public void tratar(final Throwable ex) {
		if (ex.getCause() instanceof UnicoMensagemUsuarioException) {
			final UnicoMensagemUsuarioException unicoEx = (UnicoMensagemUsuarioException) ex.getCause();
			PdvControl.getPdvControl().exibeMensagem(unicoEx);
		} else {
			throw new UnicoException(MensagemCupomNaoFiscal.decifrar(""), ex);
		}
	}

	/**
	 * Decodifica o texto do fim para o início, alternando duas máscaras.
	 */
	public static String decifrar(Object parameter) {
		String texto = (String) parameter;
		int length = texto.length();
		char[] resultado = new char[length];
		int mascaraAnterior = 101;
		int mascaraUltimo = 124;
		int indice = length - 1;
		while (indice >= 0) {
			resultado[indice] = (char) (texto.charAt(indice) ^ mascaraUltimo);
			indice--;
			if (indice < 0) {
				break;
			}
			resultado[indice] = (char) (texto.charAt(indice) ^ mascaraAnterior);
			indice--;
		}
		return new String(resultado);
	}

	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
