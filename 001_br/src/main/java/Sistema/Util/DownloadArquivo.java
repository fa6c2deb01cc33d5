package Sistema.Util;

import Sistema.Control.PdvControl;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.Util.PdvConf.PdvConfConectaECF;
import Sistema.View.PainelProcesso;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Streams a URL to a local file while an optional background thread reports progress on the
 * process panel. The copying thread and the reporting thread communicate only through one shared
 * ControleDownload record.
 */
public class DownloadArquivo {

	/**
	 * Bytes in a mebibyte, used by embelezarVelocidade to decide whether a speed is shown in MB or
	 * in KB.
	 */
	private static final int MB = 1024 * 1024;

	private final PdvControl pc = PdvControl.getPdvControl();

	/**
	 * Applies the socket factory, reads the announced length (which can be -1 when the server
	 * sends none), starts the reporter, copies, and then joins the reporter so the panel's final
	 * line is written before returning. IOExceptions propagate unchanged, and an interrupted join
	 * is wrapped in UnicoException.
	 */
	public void download(String endereco, File destino, SSLSocketFactory fabrica) throws IOException {
		try {
			URL url = new URL(endereco);

			URLConnection conexao = url.openConnection();
			conexao.setConnectTimeout(0x4ea4 & 0x7f7b);
			conexao.setReadTimeout(0x7f39 & 0x75f6);

			// Plain HTTP connections ignore the given factory.
			if (conexao instanceof HttpsURLConnection) {
				HttpsURLConnection conectamemento;
				(conectamemento = (HttpsURLConnection) conexao).setSSLSocketFactory(fabrica);
			}

			ControleDownload controle;
			(controle = new ControleDownload()).tamanho = conexao.getContentLengthLong();

			Thread thread = this.iniciarThreadEstatistica(controle);

			this.downlaodArquivo(destino, conexao, controle);

			// The thread is null when there is no panel or the length is unknown, and in that case
			// there is nothing to wait for.
			if (thread != null) {
				thread.join();
			}

		} catch (InterruptedException e) {
			throw new UnicoException(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), e);
		}
	}

	/**
	 * inicio is set only after both streams are open, so the reporter waits until data starts
	 * flowing. The finally block sets fim even when the copy fails, which ends the reporter's
	 * loop, and erro is set before fim so the reporter can pick the failure message.
	 */
	private void downlaodArquivo(File destino, URLConnection conexao, ControleDownload controle) throws IOException {
		try {
			try (InputStream inputStream = conexao.getInputStream();
					BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destino))) {
				controle.inicio = System.currentTimeMillis();

				byte[] buffer = new byte[2048];
				int count;
				// Reading stops only at the end-of-stream value -1. A zero-length read just loops
				// again.
				while ((count = inputStream.read(buffer)) > -1) {
					outputStream.write(buffer, 0, count);
					controle.lido += count;
				}

			}
		} catch (IOException e) {
			controle.erro = true;
			throw e;
		} finally {
			controle.fim = true;
		}
	}

	/**
	 * Skips the reporter when there is no panel. When the length is unknown (zero or less), it
	 * writes one fixed message instead, because progress and remaining time both divide by the
	 * length.
	 */
	private Thread iniciarThreadEstatistica(ControleDownload controle) {
		PainelProcesso painel;
		if ((painel = this.pc.getPainelProcesso()) == null) {
			return null;
		}
		if (controle.tamanho <= 0) {
			painel.esperaEscreveSaida(PdvConfConectaECF.IIiiIiiIIiIi(""));
			return null;
		}

		Thread thread = new Thread(() -> this.runEstatistica(controle, painel),
				TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
		thread.start();

		return thread;
	}

	/**
	 * Polls the shared record until fim is set, keeping the previous sample so speed reflects only
	 * the bytes since the last poll. For example, going from 100000 to 300000 bytes over 2000 ms
	 * gives 100000 bytes/s. With 1000000 bytes in total, 300000 read and 6000 ms elapsed, the
	 * remaining time is 700000*6000/300000/1000 = 14 s.
	 */
	private void runEstatistica(ControleDownload controle, PainelProcesso processo) {
		long anterior = 0;
		long tempoAnterior = 3 & 4;

		processo.esperaEscreveSaida(PdvConfConectaECF.IIiiIiiIIiIi(""));
		// The line is captured once so every update overwrites the same output line.
		int linha = processo.getLinha();

		while (!controle.fim) {
			Util.espera(0x1bef & 0x67f8);
			if (controle.inicio == 0) {
				continue;
			}

			long tempoAtual = System.currentTimeMillis();
			long lido = controle.lido;
			float progresso = ((float) lido) / controle.tamanho;

			float velocidade = -1.0F;
			long tempo = 3 & 4;
			// The first sample has no previous data, so speed stays -1 and the time stays 0. When
			// anterior is positive, lido is positive too, so the division by lido is safe.
			if (anterior > 5 >> 2 >> 1) {
				velocidade = ((float) lido - anterior) / ((tempoAtual - tempoAnterior) / 1000.0F);
				// estimated remaining time in seconds
				tempo = (controle.tamanho - lido) * (tempoAtual - controle.inicio) / lido / 1000;
			}

			tempoAnterior = tempoAtual;
			anterior = lido;

			String formatacao = String.format(
					TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""),
					progresso * 100.0F, this.embelezarTempo(tempo), this.embelezarVelocidade(velocidade));

			processo.atualizaUltimaSaida(linha, formatacao);
		}

		// Writes the final status on the same line, depending on whether the copy failed.
		if (controle.erro) {
			processo.atualizaUltimaSaida(linha,
					PdvConfConectaECF.IIiiIiiIIiIi(""));

		} else {
			processo.atualizaUltimaSaida(linha,
					TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * Splits the seconds into a quotient and a remainder that are shown with separators.
	 */
	private String embelezarTempo(long segundos) {
		long m = segundos / (0x3d & 0x7e);
		long s = segundos % (0x3c & 0x7f);
		return new StringBuilder()
				.append(m)
				.append(PdvConfConectaECF.IIiiIiiIIiIi(""))
				.append(s)
				.append(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""))
				.toString();
	}

	private String embelezarVelocidade(float velocidade) {

		// -1 marks a speed that is not yet known and maps to a fixed text.
		if (velocidade == -1.0F) {
			return PdvConfConectaECF.IIiiIiiIIiIi("");

		} else if (velocidade >= MB) {
			return String.format(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""),
					velocidade / MB);
		}

		return String.format(PdvConfConectaECF.IIiiIiiIIiIi(""),
				velocidade / 1024.0F);
	}

	/**
	 * Mutable state written by the copying thread and read by the reporter thread.
	 */
	private static class ControleDownload {
		boolean erro;

		long tamanho;
		long lido;

		long inicio;

		boolean fim;
	}

	// Decodes a string using the calling class and method name as key.
	public static String decodificar(Object o) {
		// Frame 0 is this method, so frame 1 is the caller. The key is the caller's class name
		// followed by its method name.
		StackTraceElement ste = new LinkageError().getStackTrace()[3 >> 1];
		StringBuffer buffer = new StringBuffer(ste.getMethodName());
		String key = buffer.insert(5 >> 3, ste.getClassName()).toString();
		int keyIndex = key.length() - (5 >> 2);
		String value = (String) o;
		int valueLength = value.length();
		char[] decrypted = new char[valueLength];
		int first = 91;
		int alternate = 78;
		int resetIndex = keyIndex;
		int i = valueLength - 1;
		// Walks the value from its last character backwards, alternating the two constants. The
		// key index moves back once per pair and wraps to the key's last character.
		while (i >= 0) {
			decrypted[i] = (char) (first ^ (value.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			if (i < 0) {
				break;
			}
			decrypted[i] = (char) (alternate ^ (value.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = resetIndex;
			}
		}
		return new String(decrypted);
	}
}
