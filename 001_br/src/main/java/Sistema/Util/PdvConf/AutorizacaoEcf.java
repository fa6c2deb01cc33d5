/*
 * Standalone entry point for authorizing the ECF. It builds a PdvControl with a fresh Configuracao
 * and connects to the local base; on failure it shows a message and returns. Otherwise it deletes
 * a file if it exists, logging any failure to delete, opens the authorization window and then
 * exits the system with status 0. It has its own text decoder, keyed on the caller's class
 * followed by its method name.
 */
package Sistema.Util.PdvConf;

import Sistema.Control.LogoutAcao;
import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.Model.PromocaoItemKit;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.Sql.ConexaoEvdeMex;
import Sistema.View.JanelaAutorizarEcfWS;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.File;

public class AutorizacaoEcf {

	public static void main(final String[] args) {
		new AutorizacaoEcf().autoriza();
	}

	private void autoriza() {
		// Built outside the normal startup, with null and a fresh Configuracao, only to provide
		// messages and the log here.
		final PdvControl control = new PdvControl(null);
		control.setConfiguracao(new Configuracao());
		try {
			ConexaoEvdeMex.conectarBaseLocal();
		} catch (UnicoMensagemUsuarioException e) {
			control.exibeMensagem(PromocaoItemKit.IIiiIiiIIiIi(""), TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
			// Returns without calling saidaSistema.
			return;
		}
		File arquivo = new File(PromocaoItemKit.IIiiIiiIIiIi(""));
		if (arquivo.exists()) {
			// A failed delete is only logged; authorization continues anyway.
			if (!arquivo.delete())
				control.getLog().escreve(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), new StringBuilder().insert(0, PromocaoItemKit.IIiiIiiIIiIi(""))
						.append(arquivo.getPath()).toString());
		}
		new JanelaAutorizarEcfWS(control).setVisible(true);
		// Runs once setVisible returns.
		LogoutAcao.saidaSistema(0);
	}

	// Decodifica o texto usando como chave a classe e o metodo de quem chamou
	public static String IIiiIiiIIiIi(Object obj) {
		StackTraceElement[] stackTrace = new Throwable().getStackTrace();
		StackTraceElement frame = stackTrace[1];
		String chave = new StringBuffer(frame.getClassName()).append(frame.getMethodName()).toString();
		int tamanhoChave = chave.length();
		int indiceMaximoChave = tamanhoChave - 1;
		int indiceBit = 93;
		String textoEntrada = (String) obj;
		int tamanhoTexto = textoEntrada.length();
		char[] buffer = new char[tamanhoTexto];
		int maskImpar = 116;
		int maskPar = 61;
		int posicaoChaveAtual = indiceMaximoChave;
		int valorChaveAtual = indiceMaximoChave;
		int posicaoTexto = tamanhoTexto - 1;
		// Same pairing as the other decoders. Each pair's last character is XORed with the current
		// key character and 61, the preceding one with the same key character and 116, and the key
		// index steps back one per pair and wraps at its start.
		while (posicaoTexto >= 0) {
			int indiceParte1 = posicaoTexto;
			posicaoTexto--;
			buffer[indiceParte1] = (char) (textoEntrada.charAt(indiceParte1) ^ chave.charAt(posicaoChaveAtual)
					^ maskPar);
			if (posicaoTexto < 0)
				break;
			int indiceParte2 = posicaoTexto;
			int xorComChave = textoEntrada.charAt(indiceParte2) ^ chave.charAt(posicaoChaveAtual) ^ maskImpar;
			char valorTratado = (char) xorComChave;
			posicaoTexto--;
			posicaoChaveAtual--;
			buffer[indiceParte2] = valorTratado;
			if (posicaoChaveAtual < 0) {
				posicaoChaveAtual = valorChaveAtual;
			}
		}
		return new String(buffer);
	}
}
