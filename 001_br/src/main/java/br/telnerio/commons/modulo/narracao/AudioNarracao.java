/*
 * Decodes a complete audio file held in memory into raw PCM bytes plus their format, and derives
 * the playback length from them. ler is the only way to create an instance. When the input is not
 * signed PCM, ler first converts it to 16-bit little-endian signed PCM with the same sample rate
 * and channel count, then reads every sample into memory. getPcm is package-private.
 */
package br.telnerio.commons.modulo.narracao;

import br.telnerio.commons.core.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioNarracao {

    private final AudioFormat formato;
    private final byte[] pcm;

    private AudioNarracao(AudioFormat formato, byte[] pcm) {
        this.formato = formato;
        this.pcm = pcm;
    }

    public static AudioNarracao ler(byte[] audioBruto) throws IOException, UnsupportedAudioFileException {
        try (AudioInputStream entrada = AudioSystem.getAudioInputStream(
                new ByteArrayInputStream(audioBruto))) {
            AudioInputStream origem = entrada;
            AudioFormat fmtOrigem = origem.getFormat();
            // Other encodings are converted so that the stored bytes are always signed PCM and
            // their meaning can be interpreted from the format alone.
            if (!AudioFormat.Encoding.PCM_SIGNED.equals(fmtOrigem.getEncoding())) {
                // Frame size is channels × 2 bytes because each sample is 16 bits, so stereo gives
                // 4 bytes per frame. Frame rate equals sample rate, and false selects
                // little-endian.
                AudioFormat fmtDestino = new AudioFormat(
                        AudioFormat.Encoding.PCM_SIGNED,
                        fmtOrigem.getSampleRate(),
                        16,
                        fmtOrigem.getChannels(),
                        fmtOrigem.getChannels() * 2,
                        fmtOrigem.getSampleRate(),
                        false);
                origem = AudioSystem.getAudioInputStream(fmtDestino, origem);
            }
            // The format is taken from the converted stream, so it describes the bytes actually
            // stored. Closing entrada when the try block ends releases the source that origem
            // reads from.
            return new AudioNarracao(origem.getFormat(), Util.inputStream2ByteArray(origem));
        }
    }

    public AudioFormat getFormato() {
        return formato;
    }

    byte[] getPcm() {
        return pcm;
    }

    public long getDuracaoMs() {
        // For example, 176400 bytes of 44100 Hz stereo audio gives 1000 × 176400 / (4 × 44100) =
        // 1000 ms. The divisor is a float, and the cast to long truncates any fractional
        // millisecond.
        return (long) (1000L * pcm.length / (formato.getFrameSize() * formato.getFrameRate()));
    }
}
