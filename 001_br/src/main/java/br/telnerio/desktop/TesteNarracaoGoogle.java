/*
 * Turns every narration message into a WAV file per configured voice, calling a remote
 * text-to-speech service over HTTP and post-processing the returned audio. main resolves an API
 * key from the environment and a target folder, then gerarAudiosPadrao walks voices and messages,
 * skipping files already on disk. Each request goes through gerarAudio, which maps the voice name
 * to a voice code, posts a JSON body via sintetizar and requisitar, decodes the Base64 audio and
 * passes it to aplicarAcabamento for a short fade-out and trailing silence. A second routine lists
 * the service's voices and saves one raw sample per matching voice.
 */
package br.telnerio.desktop;

import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gera áudios WAV dos textos de narração, em uma subpasta por voz.
 *
 * <p>Também preserva a rotina para comparar vozes.</p>
 */
public class TesteNarracaoGoogle {

    private static final String TEXTO = "";

    private static final String FILTRO_VOZ = "";

    private static final boolean COMPARAR_VOZES = false;

    /**
     * Sample rate in hertz requested from the service; aplicarAcabamento does not use it and reads
     * the rate from the decoded header instead.
     */
    private static final int FREQUENCIA = 16000;

    /**
     * Both durations are turned into frame counts from the decoded frame rate, so at 16000 frames
     * per second this gives 4800 silent frames and a 160-frame fade.
     */
    private static final int SILENCIO_FINAL_MS = 300;
    private static final int FADE_OUT_MS = 10;

    private static final String URL_API = "";

    /**
     * Each row pairs the voice name, used as the subfolder and as the lookup key in
     * gerarAudioOriginal, with the voice code sent to the service.
     */
    private static final String[][] VOZES = {
        { CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii("") },
        { CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii("") }
    };

    private static final boolean TOCAR = false;

    public static void main(final String[] argumentos) throws Exception {
        final String chaveApi = getChaveApi();

        if (chaveApi == null || chaveApi.trim().isEmpty()) {
            System.err.println(Fontes.IIiiIiiiiIIii(""));
            return;
        }

        // The first argument overrides the folder search; the folder must already exist, since
        // only the per-voice subfolders are created later.
        final File pastaDestino = argumentos.length > 0
                ? new File(argumentos[0])
                : localizarPastaNarracao();

        if (pastaDestino == null || !pastaDestino.isDirectory()) {
            System.err.println(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            return;
        }

        gerarAudiosPadrao(chaveApi, pastaDestino);
    }

    private static void gerarAudiosPadrao(final String chaveApi, final File pastaDestino) throws Exception {
        // Keyed by output file name, so two messages with the same file name keep the first one's
        // position but the later one's text.
        final Map<String, String> textos = new LinkedHashMap<String, String>();
        for (final MensagemNarracao narracao : MensagemNarracao.values()) {
            textos.put(narracao.getArquivoAudio(), narracao.getTextoNarrado());
        }

        System.out.println(textos.size() + Fontes.IIiiIiiiiIIii(""));
        int gerados = 0;
        int existentes = 0;
        int erros = 0;
        int caracteres = 0;

        // Voices form the outer loop, so every message is generated for one voice before moving to
        // the next.
        for (final String[] voz : VOZES) {
            final File pastaVoz = new File(pastaDestino, voz[0]);
            pastaVoz.mkdirs();
            for (final Map.Entry<String, String> entrada : textos.entrySet()) {
                final File destino = new File(pastaVoz, entrada.getKey());
                // Existing files are never regenerated, which lets a rerun fill in only what is
                // missing or failed before; delete a file to force it to be redone.
                if (destino.isFile()) {
                    existentes++;
                    continue;
                }
                try {
                    final byte[] audio = gerarAudio(chaveApi, voz[0], entrada.getValue());
                    Files.write(destino.toPath(), audio);
                    gerados++;
                    // Only newly generated texts add to the character total, so skipped files do
                    // not count.
                    caracteres += entrada.getValue().length();
                    System.out.printf(
                            CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                            voz[0], entrada.getKey(), getDuracaoSegundos(audio), entrada.getValue());
                } catch (final Exception erro) {
                    // A failure, including a write into a subfolder that mkdirs could not create,
                    // is counted and reported, and the loop goes on with the next message.
                    erros++;
                    System.out.println(Fontes.IIiiIiiiiIIii("") + voz[0]
                            + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + entrada.getKey()
                            + Fontes.IIiiIiiiiIIii("") + erro.getMessage());
                }
            }
        }

        System.out.println(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + gerados + Fontes.IIiiIiiiiIIii("")
                + existentes + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + erros + Fontes.IIiiIiiiiIIii("")
                + caracteres);
        System.out.println(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + pastaDestino.getAbsolutePath());
    }

    /**
     * Decodes the WAV through Java Sound, fades the last FADE_OUT_MS linearly to zero in place,
     * then re-encodes it with SILENCIO_FINAL_MS of zeroed frames appended.
     */
    static byte[] aplicarAcabamento(final byte[] audio) throws Exception {
        final AudioFormat formato;
        final byte[] pcm;
        try (AudioInputStream entrada = AudioSystem.getAudioInputStream(
                new ByteArrayInputStream(audio))) {
            formato = entrada.getFormat();
            pcm = lerBytes(entrada);
        }

        // The byte arithmetic below reads two bytes per sample, low byte first, so any other
        // encoding is rejected instead of being corrupted.
        if (formato.getEncoding() != AudioFormat.Encoding.PCM_SIGNED
                || formato.getSampleSizeInBits() != 16
                || formato.isBigEndian()) {
            throw new IllegalArgumentException(Fontes.IIiiIiiiiIIii("") + formato);
        }

        // Fade-out linear nos últimos quadros (amostras de 16 bits little-endian)
        final int frames = pcm.length / formato.getFrameSize();
        // Capped at the total frame count so a clip shorter than the fade is faded from its first
        // frame; if the rate is under 100 frames per second this is zero and the loop is skipped,
        // so there is no division by zero.
        final int fadeFrames = Math.min(frames,
                (int) (formato.getFrameRate() * FADE_OUT_MS / 1000.0F));
        for (int indice = frames - fadeFrames; indice < frames; indice++) {
            // Goes from (fadeFrames-1)/fadeFrames down to exactly 0 on the last frame; with 160
            // fade frames the first faded frame keeps 159/160 of its amplitude.
            final double fator = (frames - 1 - indice)
                    / (double) fadeFrames;
            for (int canal = 0; canal < formato.getChannels(); canal++) {
                final int deslocamento = indice * formato.getFrameSize()
                        + canal * 2;
                // The low byte is masked to stay unsigned while the high byte keeps its sign,
                // rebuilding the signed 16-bit value; for example bytes 0x00 and 0xFF give -256.
                final short amostra = (short) ((pcm[deslocamento] & 255)
                        | (pcm[deslocamento + 1] << 8));
                // Because the factor is at most 1, the scaled value always fits back into 16 bits.
                final int atenuada = (int) Math.round(amostra * fator);
                pcm[deslocamento] = (byte) atenuada;
                pcm[deslocamento + 1] = (byte) (atenuada >> 8);
            }
        }

        // Acrescenta silêncio ao final
        final int silencioFrames = (int) (formato.getFrameRate() * SILENCIO_FINAL_MS / 1000.0F);
        // A new array is zero-filled, so every byte past the copied audio is already silence.
        final byte[] resultado = new byte[(frames + silencioFrames) * formato.getFrameSize()];
        System.arraycopy(pcm, 0, resultado, 0, frames * formato.getFrameSize());

        final ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // The length is given in frames, not bytes, and must match the enlarged buffer or the
        // written WAV would be cut short.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(resultado), formato,
                frames + silencioFrames), AudioFileFormat.Type.WAVE, saida);
        return saida.toByteArray();
    }

    static String getChaveApi() {
        // Returns null when the variable is not set, which main treats like an empty key.
        return System.getenv(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
    }

    static byte[] gerarAudio(final String chaveApi, final String codigoVoz, final String texto) throws Exception {
        return gerarAudioOriginal(chaveApi, codigoVoz, texto);
    }

    /**
     * Climbs from the location of the running code, a jar or classes folder, through each parent
     * and returns the first of two candidate subfolders found, nearest ancestor first.
     */
    static File localizarPastaNarracao() {
        try {
            File atual = new File(TesteNarracaoGoogle.class.getProtectionDomain()
                    .getCodeSource().getLocation().toURI());
            while (atual != null) {
                for (final String nome : new String[] { Fontes.IIiiIiiiiIIii(""),
                        CockpitStatusEnvioWidget.IIiiIiiiiIIii("") }) {
                    final File candidato = new File(atual, nome);
                    if (candidato.isDirectory()) {
                        return candidato;
                    }
                }
                atual = atual.getParentFile();
            }
        } catch (final Exception erro) {
            // Any failure, such as a location that cannot be turned into a file URI, is printed
            // and ends in null, which main reports as a missing folder.
            System.err.println(Fontes.IIiiIiiiiIIii("") + erro.getMessage());
        }
        return null;
    }

    /**
     * Lists all voices, prints a summary line for each, then for each voice whose code contains
     * FILTRO_VOZ synthesizes TEXTO, times the request and writes the audio without
     * aplicarAcabamento to a file named from the code, a voice field and the rate.
     */
    private static void compararVozes(String chaveApi, File pastaDestino) throws Exception {
        final List<JSONObject> vozes = listarVozes(chaveApi);
        System.out.println(vozes.size() + CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));

        for (final JSONObject voz : vozes) {
            System.out.println(Fontes.IIiiIiiiiIIii("") + voz.getString(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) + Fontes.IIiiIiiiiIIii("") + voz.optString(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) + Fontes.IIiiIiiiiIIii("") + voz.optInt(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) + Fontes.IIiiIiiiiIIii(""));
        }

        for (final JSONObject voz : vozes) {
            final String codigo = voz.getString(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            if (!codigo.contains(FILTRO_VOZ)) {
                continue;
            }

            try {
                final long inicio = System.currentTimeMillis();
                final byte[] audio = sintetizar(chaveApi, codigo, TEXTO, FREQUENCIA);
                final long tempo = System.currentTimeMillis() - inicio;
                final File arquivo = new File(pastaDestino, codigo + Fontes.IIiiIiiiiIIii("") + voz.optString(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) + Fontes.IIiiIiiiiIIii("") + FREQUENCIA + CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
                Files.write(arquivo.toPath(), audio);
                System.out.println(Fontes.IIiiIiiiiIIii("") + codigo + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + tempo + Fontes.IIiiIiiiiIIii("") + (audio.length / 1024) + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + arquivo.getAbsolutePath());
            } catch (Exception erro) {
                // A failing voice is reported and skipped, so one bad voice does not stop the
                // comparison.
                System.out.println(Fontes.IIiiIiiiiIIii("") + codigo + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + erro.getMessage());
            }
        }
    }

    /**
     * Frame count over frame rate, so 32000 frames at 16000 per second give 2.0 seconds, the
     * appended silence included.
     */
    private static double getDuracaoSegundos(byte[] audio) throws Exception {
        try (AudioInputStream entrada = AudioSystem.getAudioInputStream(new ByteArrayInputStream(audio))) {
            return entrada.getFrameLength() / entrada.getFormat().getFrameRate();
        }
    }

    /**
     * Sends a request without a body carrying the URL-encoded key and copies the response's voice
     * array into a list in the order the service returned it.
     */
    private static List<JSONObject> listarVozes(String chaveApi) throws Exception {
        final String resposta = requisitar(Fontes.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + URLEncoder.encode(chaveApi, Fontes.IIiiIiiiiIIii("")), null);
        final JSONArray voices = new JSONObject(resposta).getJSONArray(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        final List<JSONObject> resultado = new ArrayList<JSONObject>();
        for (int indice = 0; indice < voices.length(); indice++) {
            resultado.add(voices.getJSONObject(indice));
        }
        return resultado;
    }

    private static byte[] sintetizar(String chaveApi, String codigoVoz, String texto, int frequencia) throws Exception {
        final JSONObject input;
        // The input field name is chosen by a prefix test on the trimmed text, so the same method
        // serves both kinds of input.
        if (texto.trim().startsWith(Fontes.IIiiIiiiiIIii(""))) {
            input = new JSONObject().put(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), texto);
        } else {
            input = new JSONObject().put(Fontes.IIiiIiiiiIIii(""), texto);
        }

        final JSONObject voice = new JSONObject();
        voice.put(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
        voice.put(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), codigoVoz);

        final JSONObject audioConfig = new JSONObject();
        audioConfig.put(Fontes.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        audioConfig.put(Fontes.IIiiIiiiiIIii(""), frequencia);

        final JSONObject corpo = new JSONObject();
        corpo.put(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), input);
        corpo.put(Fontes.IIiiIiiiiIIii(""), voice);
        corpo.put(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), audioConfig);

        final String resposta = requisitar(Fontes.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + URLEncoder.encode(chaveApi, Fontes.IIiiIiiiiIIii("")), corpo.toString());
        // The audio comes back as a Base64 string inside the JSON response; a missing field makes
        // getString throw.
        return Base64.getDecoder().decode(new JSONObject(resposta).getString(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
    }

    /**
     * Status codes of 400 and above read the error stream and become an IOException carrying the
     * code and the body; otherwise the response body is returned as UTF-8 text.
     */
    private static String requisitar(String metodo, String url, String corpo) throws IOException {
        final HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        conexao.setRequestMethod(metodo);
        conexao.setConnectTimeout(10000);
        conexao.setReadTimeout(30000);
        // The output stream and its header are set up only when there is a body, so a null body
        // gives a plain request.
        if (corpo != null) {
            conexao.setDoOutput(true);
            conexao.setRequestProperty(Fontes.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            try (OutputStream saida = conexao.getOutputStream()) {
                saida.write(corpo.getBytes(StandardCharsets.UTF_8));
            }
        }
        final int codigo = conexao.getResponseCode();
        final String resposta = ler(codigo < 400 ? conexao.getInputStream() : conexao.getErrorStream());
        if (codigo >= 400) {
            throw new IOException(Fontes.IIiiIiiiiIIii("") + codigo + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + resposta);
        }
        return resposta;
    }

    private static String ler(InputStream entrada) throws IOException {
        // getErrorStream can return null when there is no error body, which is read here as an
        // empty string.
        if (entrada == null) return "";
        try (InputStream fluxo = entrada) {
            return new String(lerBytes(fluxo), StandardCharsets.UTF_8);
        }
    }

    /**
     * Reads in 8 KB chunks until end of stream and leaves closing to the caller.
     */
    private static byte[] lerBytes(InputStream entrada) throws IOException {
        final ByteArrayOutputStream saida = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int tamanho;
        while ((tamanho = entrada.read(buffer)) != -1) {
            saida.write(buffer, 0, tamanho);
        }
        return saida.toByteArray();
    }

    private static void tocar(byte[] audio) throws Exception {
        try (AudioInputStream entrada = AudioSystem.getAudioInputStream(new ByteArrayInputStream(audio))) {
            final Clip clip = AudioSystem.getClip();
            clip.open(entrada);
            clip.start();
            // Clip.start returns at once, so the thread waits for the clip's length plus 300 ms
            // before closing it, or playback would be cut off.
            Thread.sleep((clip.getMicrosecondLength() / 1000) + 300);
            clip.close();
        }
    }

    /**
     * Looks up the voice code by name in VOZES and rejects unknown names with an
     * IllegalArgumentException before any request is made.
     */
    static byte[] gerarAudioOriginal(final String chaveApi, final String nomeVoz, final String texto) throws Exception {
        final String codigoVoz = Arrays.stream(VOZES)
                .filter(voz -> voz[0].equals(nomeVoz))
                .map(voz -> voz[1])
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(Fontes.IIiiIiiiiIIii("") + nomeVoz));

        return aplicarAcabamento(sintetizar(chaveApi, codigoVoz, texto, FREQUENCIA));
    }
}
