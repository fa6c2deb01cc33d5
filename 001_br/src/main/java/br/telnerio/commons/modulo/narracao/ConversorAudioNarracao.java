/*
 * Turns uploaded audio bytes into a mono, 16-bit signed little-endian WAV at 16000 Hz that is
 * trimmed, peak-normalised, faded out and padded with trailing silence, and can re-encode such a
 * WAV as 8-bit mu-law. tratarAudioEnviado decodes through javax.sound.sampled, mixes the channels
 * into doubles, resamples, cuts silence, normalises, then applies the finish and writes the WAV.
 * prepararAudioImportado passes audio already in the target format through unchanged after a
 * duration check, and sends anything else through tratarAudioEnviado. Every method is static and
 * no mutable state is shared.
 */
package br.telnerio.commons.modulo.narracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import evdemex.helper.ConsultaContaHelper;

public final class ConversorAudioNarracao {

	/**
	 * Target rate in Hz: reamostrar converts to it, and isFormatoNarracao accepts any rate within
	 * 1 Hz of it.
	 */
	private static final float FREQUENCIA = 16000F;

	/**
	 * At 16000 Hz this appends 4800 zero samples after the fade.
	 */
	private static final int SILENCIO_FINAL_MS = 300;

	/**
	 * At 16000 Hz this gives a 160-sample linear fade-out.
	 */
	private static final int FADE_OUT_MS = 10;

	private static final int DURACAO_MAXIMA_MS = 10000;

	/**
	 * At 16000 Hz, 800 samples are kept on each side of the detected sound.
	 */
	private static final int MARGEM_SILENCIO_MS = 50;

	/**
	 * Samples whose absolute value is at or below 2% of the clip's peak count as silence.
	 */
	private static final double LIMIAR_SILENCIO = 0.02;

	/**
	 * 0.89 of full scale becomes about 29163 once gerarWav scales by 32767.
	 */
	private static final double PICO_NORMALIZADO = 0.89;

	/**
	 * Kernel half-width in output samples; reamostrar divides it by the band ratio, so 48000 to
	 * 16000 Hz spans 48 input samples per side.
	 */
	private static final int LARGURA_FILTRO = 16;

	/**
	 * Samples are clamped to plus or minus this value before mu-law encoding.
	 */
	private static final int LIMITE_MU_LAW = 32635;

	private ConversorAudioNarracao() {}

	public static byte[] tratarAudioEnviado(byte[] audio) throws UnicoMensagemUsuarioException {
		float taxaOrigem;
		double[] amostras;
		try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(new ByteArrayInputStream(audio))) {
			AudioFormat formato = audioInputStream.getFormat();
			taxaOrigem = formato.getSampleRate();

			// The header length is checked early only when isDuracaoDeclaradaConfiavel finds it
			// plausible; the later check on decoded samples covers the other cases.
			if (isDuracaoDeclaradaConfiavel(audioInputStream, audio.length)) {
				validarDuracao(audioInputStream.getFrameLength() * 1000d / formato.getFrameRate(), DURACAO_MAXIMA_MS);
			}

			// Asks the codec for 16-bit signed little-endian at the source rate and channel count,
			// which is the layout juntarCanais reads.
			AudioFormat formatoSaida = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, formato.getSampleRate(), 16,
					formato.getChannels(), formato.getChannels() * (16 / 8), formato.getSampleRate(), false);

			try (AudioInputStream fluxoConvertido = AudioSystem.getAudioInputStream(formatoSaida, audioInputStream)) {
				amostras = juntarCanais(Util.inputStream2ByteArray(fluxoConvertido), formato.getChannels());
			}
		} catch (UnsupportedAudioFileException | IllegalArgumentException | IOException erro) {
			throw getErroLeitura(erro);
		}

		// amostras holds one value per frame, so 480000 frames at 48000 Hz are exactly 10000 ms
		// and pass, while one frame more fails.
		validarDuracao(amostras.length * 1000d / taxaOrigem, DURACAO_MAXIMA_MS);

		double[] reamostrado = reamostrar(amostras, taxaOrigem, FREQUENCIA);
		double[] cortado = cortarSilencio(reamostrado);
		// The result is empty for silent or all-zero input, and throwing here keeps normalizarPico
		// from dividing by a zero peak.
		if (cortado.length == 0) {
			throw new UnicoMensagemUsuarioException(FileUtilDesktop.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
		}
		normalizarPico(cortado);

		return gerarWav(aplicarAcabamento(cortado));
	}

	/**
	 * Only mono 16-bit signed little-endian input is accepted, and the fade and silence lengths
	 * come from the file's own sample rate rather than 16000 Hz.
	 */
	public static byte[] aplicarAcabamento(byte[] wav) throws UnsupportedAudioFileException, IOException {
		try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(new ByteArrayInputStream(wav))) {
			AudioFormat formato = audioInputStream.getFormat();
			if (formato.getEncoding() != AudioFormat.Encoding.PCM_SIGNED || formato.getSampleSizeInBits() != 16
					|| formato.getChannels() != 1 || formato.isBigEndian()) {
				throw new UnsupportedAudioFileException(FileUtilDesktop.IiIIiiiiiiIiiI("") + formato);
			}
			double[] amostras = juntarCanais(Util.inputStream2ByteArray(audioInputStream), 1);
			return gerarWav(aplicarAcabamento(amostras), formato.getSampleRate());
		}
	}

	private static double[] aplicarAcabamento(double[] amostras) {
		return aplicarAcabamento(amostras, FREQUENCIA);
	}

	/**
	 * The last n samples are scaled by (length-1-i)/n, so with n=160 the final sample becomes 0
	 * and the first faded one keeps 159/160; this changes the input array in place, and the whole
	 * clip fades if it is shorter than n.
	 */
	private static double[] aplicarAcabamento(double[] amostras, float frequencia) {
		int quantidadeFade = Math.min(amostras.length, (int) (frequencia * FADE_OUT_MS / 1000));
		for (int indice = amostras.length - quantidadeFade; indice < amostras.length; indice++) {
			amostras[indice] = amostras[indice] * ((double) (amostras.length - 1 - indice) / quantidadeFade);
		}

		// The new array is longer than the input, and its tail stays zero because Java zero-fills
		// new arrays.
		double[] acabado = new double[amostras.length + (int) (frequencia * SILENCIO_FINAL_MS / 1000)];
		System.arraycopy(amostras, 0, acabado, 0, amostras.length);
		return acabado;
	}

	/**
	 * Reads little-endian 16-bit samples, averages all channels of a frame and divides by 32768 to
	 * land in [-1, 1). A stereo frame of 1000 and -2000 gives -500/32768. Bytes left over after
	 * the last whole frame are ignored.
	 */
	private static double[] juntarCanais(byte[] bytes, int canais) {
		int numQuadros = bytes.length / (2 * canais);
		double[] amostras = new double[numQuadros];
		for (int quadro = 0; quadro < numQuadros; quadro++) {
			double soma = 0;
			for (int canal = 0; canal < canais; canal++) {
				int pos = (quadro * canais + canal) * 2;
				// The low byte is masked to stay unsigned, and the high byte's sign carries
				// through the shift and the short cast.
				short valor = (short) ((bytes[pos] & 0xff) | (bytes[pos + 1] << 8));
				soma += valor;
			}
			amostras[quadro] = soma / canais / 32768.0;
		}
		return amostras;
	}

	// Reamostragem por interpolação sinc com janela de Hann.
	private static double[] reamostrar(double[] entrada, float taxaOrigem, float taxaDestino) {
		// Rates within 1 Hz return the same array, not a copy.
		if (Math.abs(taxaOrigem - taxaDestino) < 1) {
			return entrada;
		}
		double razao = taxaOrigem / taxaDestino;
		// Below 1 only when downsampling, where it lowers the sinc cutoff to the destination
		// Nyquist frequency; upsampling keeps the full band.
		double larguraBanda = Math.min(1, taxaDestino / taxaOrigem);
		double raio = LARGURA_FILTRO / larguraBanda;
		// The length is truncated, so 44100 samples at 44100 Hz become 16000 samples.
		double[] saida = new double[(int) (entrada.length / razao)];

		for (int indice = 0; indice < saida.length; indice++) {
			double posicao = indice * razao;
			int inicio = (int) Math.ceil(posicao - raio);
			int fim = (int) Math.floor(posicao + raio);
			double soma = 0;

			for (int amostra = Math.max(0, inicio); amostra <= Math.min(entrada.length - 1, fim); amostra++) {
				double distancia = posicao - amostra;
				// Hann weight: 1 at the centre, falling to 0 at plus or minus raio.
				double janela = 0.5 + 0.5 * Math.cos(Math.PI * distancia / raio);
				// Scaling by larguraBanda keeps the gain at 1 for a constant signal.
				soma += entrada[amostra] * larguraBanda * sinc(larguraBanda * distancia) * janela;
			}

			saida[indice] = soma;
		}
		return saida;
	}

	private static double sinc(double x) {
		if (x == 0) {
			return 1;
		}
		return Math.sin(Math.PI * x) / (Math.PI * x);
	}

	/**
	 * Scans inward from both ends for the first sample above the threshold, then widens the kept
	 * range by the margin, clamped to the array bounds.
	 */
	private static double[] cortarSilencio(double[] amostras) {
		double limite = getPico(amostras) * LIMIAR_SILENCIO;
		int inicio = 0;
		while (inicio < amostras.length && Math.abs(amostras[inicio]) <= limite) {
			inicio++;
		}
		int fim = amostras.length - 1;
		while (fim > inicio && Math.abs(amostras[fim]) <= limite) {
			fim--;
		}
		if (inicio >= amostras.length || getPico(amostras) == 0) {
			return new double[0];
		}

		// Uses FREQUENCIA because it is called only after resampling.
		int margem = (int) (FREQUENCIA * MARGEM_SILENCIO_MS / 1000);
		inicio = Math.max(0, inicio - margem);
		fim = Math.min(amostras.length - 1, fim + margem);
		double[] cortado = new double[fim - inicio + 1];
		System.arraycopy(amostras, inicio, cortado, 0, cortado.length);
		return cortado;
	}

	private static void normalizarPico(double[] amostras) {
		// Called only on non-empty arrays with a non-zero peak, as tratarAudioEnviado guarantees.
		double fator = PICO_NORMALIZADO / getPico(amostras);
		for (int indice = 0; indice < amostras.length; indice++) {
			amostras[indice] = amostras[indice] * fator;
		}
	}

	private static double getPico(double[] amostras) {
		double pico = 0;
		for (double amostra : amostras) {
			pico = Math.max(pico, Math.abs(amostra));
		}
		return pico;
	}

	private static byte[] gerarWav(double[] amostras) throws UnicoMensagemUsuarioException {
		try {
			return gerarWav(amostras, FREQUENCIA);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Each sample is clamped to [-1, 1], scaled by 32767, rounded and stored low byte first; the
	 * stream's frame count equals the number of samples, since the output is mono.
	 */
	private static byte[] gerarWav(double[] amostras, float frequencia) throws IOException {
		byte[] pcm = new byte[amostras.length * 2];
		for (int indice = 0; indice < amostras.length; indice++) {
			int valor = (int) Math.round(Math.max(-1, Math.min(1, amostras[indice])) * 32767);
			pcm[indice * 2] = (byte) valor;
			pcm[indice * 2 + 1] = (byte) (valor >> 8);
		}

		AudioFormat formato = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, frequencia, 16, 1, 2, frequencia, false);
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), formato, amostras.length),
				AudioFileFormat.Type.WAVE, saida);
		return saida.toByteArray();
	}

	/**
	 * The message shows the duration rounded up to whole seconds, so 12300 ms reads as 13, beside
	 * the 10-second limit.
	 */
	private static void validarDuracao(double duracaoMs, int duracaoMaximaMs) throws UnicoMensagemUsuarioException {
		if (duracaoMs > duracaoMaximaMs) {
			throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
					FileUtilDesktop.IiIIiiiiiiIiiI("") + (long) Math.ceil(duracaoMs / 1000)
							+ ConsultaContaHelper.IiIIiiiiiiIiiI("") + (DURACAO_MAXIMA_MS / 1000) + FileUtilDesktop.IiIIiiiiiiIiiI("")
							+ Util.newLine() + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Decodes to 16-bit PCM at the source rate and channel count, clamps the samples, then lets
	 * AudioSystem encode 8-bit mu-law and writes it as WAV.
	 */
	public static byte[] reduzirParaMuLaw(byte[] wav) throws IOException, UnsupportedAudioFileException {
		try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(new ByteArrayInputStream(wav))) {
			AudioFormat formato = audioInputStream.getFormat();
			AudioFormat formatoSaida = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, formato.getSampleRate(), 16,
					formato.getChannels(), formato.getChannels() * 2, formato.getSampleRate(), false);

			byte[] pcm;
			try (AudioInputStream fluxoConvertido = AudioSystem.getAudioInputStream(formatoSaida, audioInputStream)) {
				pcm = Util.inputStream2ByteArray(fluxoConvertido);
			}

			// Limita as amostras ao intervalo suportado pela codificação mu-law.
			for (int indice = 0; indice + 1 < pcm.length; indice += 2) {
				int valor = (short) ((pcm[indice] & 0xff) | (pcm[indice + 1] << 8));
				valor = Math.max(-LIMITE_MU_LAW, Math.min(LIMITE_MU_LAW, valor));
				pcm[indice] = (byte) valor;
				pcm[indice + 1] = (byte) (valor >> 8);
			}

			AudioFormat formatoMuLaw = new AudioFormat(AudioFormat.Encoding.ULAW, formato.getSampleRate(), 8,
					formato.getChannels(), formato.getChannels(), formato.getSampleRate(), false);
			try (AudioInputStream fluxoMuLaw = AudioSystem.getAudioInputStream(formatoMuLaw,
					new AudioInputStream(new ByteArrayInputStream(pcm), formatoSaida, pcm.length / formatoSaida.getFrameSize()))) {
				ByteArrayOutputStream saida = new ByteArrayOutputStream();
				AudioSystem.write(fluxoMuLaw, AudioFileFormat.Type.WAVE, saida);
				return saida.toByteArray();
			}
		}
	}

	/**
	 * Reads only the file header; the samples are not decoded.
	 */
	public static boolean isMuLaw(byte[] wav) throws IOException, UnsupportedAudioFileException {
		return AudioFormat.Encoding.ULAW.equals(
				AudioSystem.getAudioFileFormat(new ByteArrayInputStream(wav)).getFormat().getEncoding());
	}

	public static byte[] prepararAudioImportado(byte[] audio) throws UnicoMensagemUsuarioException {
		AudioFileFormat arquivo;
		try {
			arquivo = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(audio));
		} catch (IOException | UnsupportedAudioFileException e) {
			throw getErroLeitura(e);
		}
		// Audio already in the target format with a known length is returned byte for byte after
		// the duration check, and any other audio goes through full processing.
		if (isFormatoNarracao(arquivo.getFormat()) && arquivo.getFrameLength() != AudioSystem.NOT_SPECIFIED) {
			validarDuracao(arquivo.getFrameLength() * 1000d / arquivo.getFormat().getFrameRate(), getDuracaoMaximaConvertidaMs());
			return audio;
		}
		return tratarAudioEnviado(audio);
	}

	/**
	 * Accepts mono audio within 1 Hz of 16000 Hz that is either 16-bit signed little-endian PCM or
	 * 8-bit mu-law.
	 */
	private static boolean isFormatoNarracao(AudioFormat formato) {
		boolean pcm = AudioFormat.Encoding.PCM_SIGNED.equals(formato.getEncoding())
				&& formato.getSampleSizeInBits() == 16 && !formato.isBigEndian();
		boolean muLaw = AudioFormat.Encoding.ULAW.equals(formato.getEncoding())
				&& formato.getSampleSizeInBits() == 8;
		return formato.getChannels() == 1 && Math.abs(formato.getSampleRate() - FREQUENCIA) < 1 && (pcm || muLaw);
	}

	private static int getDuracaoMaximaConvertidaMs() {
		return 10400;
	}

	private static UnicoMensagemUsuarioException getErroLeitura(Exception causa) {
		return new UnicoMensagemUsuarioException(FileUtilDesktop.IiIIiiiiiiIiiI(""),
				ConsultaContaHelper.IiIIiiiiiiIiiI("") + Util.newLine() + FileUtilDesktop.IiIIiiiiiiIiiI("") + Util.newLine()
						+ ConsultaContaHelper.IiIIiiiiiiIiiI("") + Util.newLine()
						+ FileUtilDesktop.IiIIiiiiiiIiiI(""),
				causa);
	}

	/**
	 * The header's frame count is trusted only if it is given, the frame size is positive, and the
	 * data it claims fits in the input: 1000 frames of 4 bytes need at least 4000 bytes.
	 */
	private static boolean isDuracaoDeclaradaConfiavel(AudioInputStream audioInputStream, int tamanhoOriginal) {
		long quadros = audioInputStream.getFrameLength();
		int tamanhoQuadro = audioInputStream.getFormat().getFrameSize();
		return quadros != AudioSystem.NOT_SPECIFIED && tamanhoQuadro > 0 && quadros * tamanhoQuadro <= tamanhoOriginal;
	}
}
