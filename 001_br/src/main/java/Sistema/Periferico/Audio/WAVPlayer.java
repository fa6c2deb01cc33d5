/*
 * Plays a WAV file on one background thread, reading it from the classpath or from disk and
 * streaming it through Java Sound to a SourceDataLine in 256 KiB chunks. The synchronized tocar
 * keeps the Future of the last job it submitted. A new request is dropped while that job is
 * unfinished, so at most one job is queued or playing and requests are never backlogged. Failures
 * inside the job are logged and never reach the caller.
 */
package Sistema.Periferico.Audio;

import Sistema.Control.PdvControl;
import Sistema.RN.EnviaValePresenteEmail;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.Util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

public class WAVPlayer {

	/**
	 * Tamanho do buffer de tocagem do audio em bytes.
	 */
	private static int BUFFER_SIZE_BYTES = 256 * 1024;
	private static Log log = PdvControl.getPdvControl().getLog();
	/**
	 * A single worker runs the playback jobs, so jobs never overlap.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Null until the first call; read and written only inside the class-level lock of tocar.
	 */
	private static Future<?> statusUltimoTrabalho = null;

	/**
	 * Toca um arquivo WAV assincronamente. A chamada e ignorada enquanto o
	 * audio anterior ainda estiver tocando.
	 *
	 * @param arquivo
	 *            caminho do arquivo WAV, no CLASSPATH ou no sistema de arquivos
	 * @param recursoDoJar
	 *            true para buscar o arquivo como recurso do CLASSPATH
	 */
	public static synchronized void tocar(final String arquivo, final boolean recursoDoJar) {

		// isDone is also true after the job threw or was cancelled, so a failed playback does not
		// block later calls.
		if (statusUltimoTrabalho != null && !statusUltimoTrabalho.isDone())
			return;

		Runnable tocador = new Runnable() {
			/**
			 * Toca o arquivo WAV sincronamente.
			 */
			public void run() {

				// Acessa o fluxo do arquivo e o toca.

				InputStream fluxo = null;
				SourceDataLine linha = null;
				AudioInputStream audioInputStream = null;

				try {

					// In both branches the stream is wrapped in BufferedInputStream because
					// AudioSystem.getAudioInputStream(InputStream) needs mark/reset support to
					// detect the file format.
					if (recursoDoJar) {

						fluxo = new BufferedInputStream(WAVPlayer.class.getResourceAsStream(arquivo));

					} else {

						File gravacao = new File(arquivo);

						if (!gravacao.exists()) {

							log.escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""),
									new StringBuilder().insert(0,
											CancelaOperacaoAberta.IIiiIiiIIiIi("")).append(arquivo)
											.append(EnviaValePresenteEmail.IIiiIiiIIiIi("")).toString());

							// Returning here still runs the finally block, which finds every
							// resource null and closes nothing.
							return;

						}

						fluxo = new BufferedInputStream(new FileInputStream(gravacao));
					}

					audioInputStream = AudioSystem.getAudioInputStream(fluxo);
					AudioFormat formato = audioInputStream.getFormat();
					DataLine.Info informacao = new DataLine.Info(SourceDataLine.class, formato);
					linha = (SourceDataLine) AudioSystem.getLine(informacao);
					linha.open(formato);
					linha.start();

					int lidos = 0;
					byte[] buffer = new byte[BUFFER_SIZE_BYTES];

					// read returns -1 at end of stream, so the write guard never passes -1 to the
					// line and the loop stops after the last chunk.
					while (lidos != -1) {
						lidos = audioInputStream.read(buffer, 0,
								buffer.length);

						if (lidos >= 0)
							linha.write(buffer, 0, lidos);
					}
				} catch (Throwable t) {
					// Catching Throwable lets the Future complete normally, so the next tocar call
					// can proceed.
					log.escreveErro(CancelaOperacaoAberta.IIiiIiiIIiIi(""), t);
				} finally {
					if (linha != null) {
						// drain blocks until the queued audio has played, so the end of the sound
						// is not cut off; it also keeps the job unfinished until the sound ends,
						// which is what makes tocar ignore calls during playback.
						linha.drain();
						linha.close();
					}

					if (audioInputStream != null) {
						try {
							audioInputStream.close();
						} catch (IOException e) {
							log.escreveErro(CancelaOperacaoAberta.IIiiIiiIIiIi(""), e);
						}
					}

					if (fluxo != null) {
						try {
							fluxo.close();
						} catch (IOException e) {
							log.escreveErro(EnviaValePresenteEmail.IIiiIiiIIiIi(""), e);
						}
					}
				}
			}
		};
		statusUltimoTrabalho = executor.submit(tocador);
	}
}
