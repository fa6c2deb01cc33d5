/*
 * Plays PCM narration clips through JavaSound on a single worker thread, so submitted clips run in
 * submission order. A shared generation counter decides which queued clips still play: tocar bumps
 * it so earlier clips are dropped or faded out, tocarEmSeguida reuses it so the clip follows the
 * current one, and parar bumps it to silence everything. Each clip gets leading silence, is
 * written in blocks kept about 150 ms ahead of playback, and is waited on until its frames drain.
 * Between clips a keep-alive task feeds silence, and tocar replaces the executor and line when a
 * clip overruns its length by more than three seconds.
 */
package br.telnerio.commons.modulo.narracao;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Reproduz áudios PCM na saída padrão preservando entrega sequencial:
 *
 * <pre>{@code
 * mensagem 1 -> tocarEmSeguida
 * mensagem 2 -> tocarEmSeguida
 * }</pre>
 *
 * Todos os áudios entram na mesma fila de execução. A instância também detecta um
 * executor/linha JavaSound travados e os reinicia antes de tocar um novo áudio.
 */
public class ReprodutorNarracao {

    private static final int SILENCIO_INICIAL_MS = 200;
    private static final int TEMPO_ESPERA_FINAL_PERCA_MS = 1000;
    private static final int TEMPO_LIMITE_MARGEM_MS = 3000;
    private static final int ADIANTAMENTO_ESCRITA_MS = 150;
    private static final int BLOCO_ESCRITA_MS = 20;
    private static final int FADE_OUT_ENTRE_AUDIOS_MS = 20;
    private static final int SILENCIO_FILA_MS = 300;

    private final Consumer<Throwable> tratarErro;
    /**
     * Each task captures this value when it is submitted and stops as soon as the counter no
     * longer equals it.
     */
    private final AtomicInteger geracao = new AtomicInteger();
    private ThreadPoolExecutor executor;
    /**
     * The worker replaces this field in abrirLinha, and fechar or reiniciar clear it from caller
     * threads. Readers copy it into a local before using it.
     */
    private volatile SourceDataLine linha;
    private volatile long inicioAudioAtual;
    private volatile long duracaoAudioAtual;
    private volatile boolean somenteSilencioNaLinha;

    public ReprodutorNarracao(Consumer<Throwable> tratarErro) {
        this.tratarErro = tratarErro;
        this.executor = criarExecutor();
    }

    /**
     * Bumping the generation makes every clip already queued or playing obsolete, so the new clip
     * plays next rather than after them. A stalled worker is replaced first because its blocked
     * thread would never reach the new task.
     */
    public synchronized Future<?> tocar(AudioNarracao audio) {
        if (isTravado()) {
            reiniciar();
        }
        final int geracaoAtual = geracao.incrementAndGet();
        return executor.submit(() -> reproduzir(audio, geracaoAtual));
    }

    /**
     * Captures the generation without changing it, so the clip plays after those already queued
     * and is dropped along with them by the next tocar or parar.
     */
    public synchronized Future<?> tocarEmSeguida(AudioNarracao audio) {
        final int geracaoAtual = geracao.get();
        return executor.submit(() -> reproduzir(audio, geracaoAtual));
    }

    public synchronized void parar() {
        geracao.incrementAndGet();
    }

    public synchronized void fechar() {
        parar();
        encerrarExecutor();
        fecharLinha();
    }

    private void reproduzir(AudioNarracao audio, int geracaoEsperada) {

        try {

            // A task queued before a later tocar or parar exits here without touching the line.
            if (geracaoEsperada != geracao.get()) {
                return;
            }

            /* Mede desde o início efetivo da tarefa, não desde a submissão
               dela na fila. */
            inicioAudioAtual = System.currentTimeMillis();
            duracaoAudioAtual = audio.getDuracaoMs();

            abrirLinha(audio.getFormato());
            SourceDataLine linha = this.linha;

            /* Descarta o que restou na linha quando ela está parada ou só
               contém silêncio. */
            if (!linha.isRunning() || somenteSilencioNaLinha) {
                linha.flush();
            }

            somenteSilencioNaLinha = false;

            AudioFormat formato = audio.getFormato();
            byte[] pcmComSilencioInicial = comSilencioInicial(audio.getPcm(), formato);
            // The frame rate is truncated per millisecond before multiplying. At 44100 Hz with
            // 4-byte frames this gives 44 * 4 = 176, so the lead limit is 176 * 150 = 26400 bytes
            // and each block is 3520 bytes.
            int bytesPorMs = (int) (formato.getFrameRate() / 1000.0f) * formato.getFrameSize();
            int limiteAdiantamento = bytesPorMs * getAdiantamentoMs();
            int blocoEscrita = bytesPorMs * BLOCO_ESCRITA_MS;

            // Primes the line up to the lead limit before start so playback does not begin on an
            // empty buffer. A clip shorter than that is written whole here and the loop is
            // skipped.
            int escritos = Math.min(limiteAdiantamento, pcmComSilencioInicial.length);
            linha.write(pcmComSilencioInicial, 0, escritos);
            linha.start();
            int falhasConsecutivasSemBuffer = 0;

            while (escritos < pcmComSilencioInicial.length) {

                if (geracaoEsperada != geracao.get()) {
                    escreverFadeOut(linha, pcmComSilencioInicial, escritos, formato);
                    return;
                }

                /* Mantém na linha cerca de getAdiantamentoMs() de áudio à frente. */
                int bufferEmUso = linha.getBufferSize() - linha.available();
                // Counts every pass that found less than one frame queued, meaning the line ran
                // dry. The counter is never reset during the clip, and the total is reported after
                // the loop rather than aborting playback.
                if (bufferEmUso < formato.getFrameSize()) {
                    falhasConsecutivasSemBuffer++;
                }

                if (bufferEmUso < limiteAdiantamento) {
                    int bloco = Math.min(blocoEscrita, pcmComSilencioInicial.length - escritos);
                    linha.write(pcmComSilencioInicial, escritos, bloco);
                    escritos += bloco;
                    continue;
                }
                Thread.sleep(5L);
            }

            if (falhasConsecutivasSemBuffer > 0) {
                tratarErro.accept(new IllegalStateException(
                        ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("") + falhasConsecutivasSemBuffer
                                + IProvedorSMS.IiIIiiiiiiIiiI("") + getAdiantamentoMs()
                                + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            }

            /* Espera apenas o áudio restante no buffer. */
            long framesBuffered = (long) (linha.getBufferSize() - linha.available()) / audio.getFormato().getFrameSize();
            // The target is the current playback frame plus the frames still queued. The loop ends
            // on reaching it, on a generation change, or at a deadline of the clip length plus
            // 1000 ms.
            long longFramePositionFinal = linha.getLongFramePosition() + framesBuffered;
            long limite = System.currentTimeMillis() + audio.getDuracaoMs() + TEMPO_ESPERA_FINAL_PERCA_MS;
            while (geracaoEsperada == geracao.get()
                    && linha.getLongFramePosition() < longFramePositionFinal
                    && System.currentTimeMillis() < limite) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            tratarErro.accept(e);
        } finally {
            // Clearing the length keeps isTravado false between clips. The keep-alive task is
            // queued whether the clip succeeded or failed.
            duracaoAudioAtual = 0;
            manterLinhaAtivaSeOcioso();
        }
    }

    private void abrirLinha(AudioFormat formato) throws LineUnavailableException {

        if (linha != null && linha.isOpen() && linha.getFormat().matches(formato)) {
            return;
        }

        fecharLinha();

        SourceDataLine novaLinha = (SourceDataLine) AudioSystem.getLine(
                new DataLine.Info(SourceDataLine.class, formato));

        novaLinha.open(formato, getTamanhoBuffer(formato));
        linha = novaLinha;
    }

    private void fecharLinha() {
        SourceDataLine l = linha;
        linha = null;
        if (l != null) {
            try {
                l.close();
            } catch (Exception e) {
                tratarErro.accept(e);
            }
        }
    }

    private boolean isTravado() {
        // A clip counts as stalled once it runs past its length plus 3000 ms. For example, a 2000
        // ms clip started at t is stalled once the clock passes t + 5000.
        return duracaoAudioAtual > 0
                && System.currentTimeMillis() - inicioAudioAtual > duracaoAudioAtual + getTempoLimiteMargemMs();
    }

    private void reiniciar() {

        tratarErro.accept(new IllegalStateException(IProvedorSMS.IiIIiiiiiiIiiI("")));

        encerrarExecutor();
        fecharLinha();
        duracaoAudioAtual = 0;

        executor = criarExecutor();
    }

    private ThreadPoolExecutor criarExecutor() {

        // One core and one maximum thread with an unbounded queue give strict FIFO order. The
        // keep-alive task shares this same queue.
        return new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                runnable -> {
                    Thread thread = new Thread(runnable, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                    thread.setDaemon(true);
                    thread.setPriority(Thread.MAX_PRIORITY);
                    return thread;
                });
    }

    private void encerrarExecutor() {

        // shutdownNow interrupts the worker and returns the tasks that never started. Those
        // created by submit are FutureTasks, so cancel(false) makes their holders see cancellation
        // instead of waiting forever.
        executor.shutdownNow()
                .stream()
                .filter(Future.class::isInstance)
                .forEach(tarefa -> ((Future<?>) tarefa).cancel(false));
    }

    private byte[] comSilencioInicial(byte[] pcm, AudioFormat formato) {
        // At 44100 Hz, 200 ms gives 8820 frames, and times 4 bytes that is 35280 bytes. The new
        // array is zero-filled by Java, and the clip is copied in after that gap.
        int silencioBytes = (int) (formato.getFrameRate() * getSilencioInicialMs() / 1000.0f)
                * formato.getFrameSize();
        byte[] pcmComSilencio = new byte[silencioBytes + pcm.length];
        System.arraycopy(pcm, 0, pcmComSilencio, silencioBytes, pcm.length);
        return pcmComSilencio;
    }

    private int getSilencioInicialMs() {
        return SILENCIO_INICIAL_MS;
    }

    private int getTempoLimiteMargemMs() {
        return TEMPO_LIMITE_MARGEM_MS;
    }

    private int getAdiantamentoMs() {
        return ADIANTAMENTO_ESCRITA_MS;
    }

    private int getFadeOutMs() {
        return FADE_OUT_ENTRE_AUDIOS_MS;
    }

    private int getTamanhoBuffer(AudioFormat formato) {
        return (int) formato.getFrameRate() * formato.getFrameSize();
    }

    /**
     * Mantém a saída em execução, escrevendo silêncio, enquanto não houver
     * outro áudio na fila.
     */
    private void manterLinhaAtivaSeOcioso() {
        if (executor.isShutdown() || !executor.getQueue().isEmpty() || linha == null) {
            return;
        }

        /* A verificação da fila, o start e a escrita do silêncio ficam sob o
           monitor da instância, o mesmo usado por tocar e tocarEmSeguida. */

        executor.submit(() -> {
            // Runs on the worker itself and so occupies the queue. It ends as soon as another task
            // is queued, the line is replaced or closed, or the thread is interrupted.
            SourceDataLine saida = linha;
            if (saida == null) {
                return;
            }

            AudioFormat formato = saida.getFormat();
            int bytesPorMs = (int) (formato.getFrameRate() / 1000.0f) * formato.getFrameSize();
            // Writes a block of 150 ms of silence whenever less than 300 ms is queued, checking
            // every 20 ms. At 176 bytes per ms that is a 26400-byte block against a 52800-byte
            // floor.
            int blocoSilencio = bytesPorMs * getSilencioNaFilaMs() / 2;
            byte[] silencio = new byte[blocoSilencio];

            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // Inside the lambda, this is the ReprodutorNarracao instance, so this section
                    // excludes tocar, tocarEmSeguida and the other synchronized methods.
                    synchronized (this) {
                        if (!executor.getQueue().isEmpty() || linha != saida || !saida.isOpen()) {
                            return;
                        }

                        saida.start();
                        int quantidadeESilencioMinimo = bytesPorMs * getSilencioNaFilaMs();
                        if (saida.getBufferSize() - saida.available() < quantidadeESilencioMinimo) {
                            saida.write(silencio, 0, silencio.length);
                            somenteSilencioNaLinha = true;
                        }
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                tratarErro.accept(e);
            }
        });
    }

    private int getSilencioNaFilaMs() {
        return SILENCIO_FILA_MS;
    }

    /**
     * Suaviza apenas a interrupção entre mensagens.
     */
    private void escreverFadeOut(SourceDataLine saida, byte[] pcm, int inicio, AudioFormat formato) {
        // Only 16-bit signed little-endian PCM is faded; clips in any other format stop with
        // nothing more written.
        if (formato.getEncoding() != AudioFormat.Encoding.PCM_SIGNED
                || formato.getSampleSizeInBits() != 16
                || formato.isBigEndian()) {
            return;
        }

        int frameSize = formato.getFrameSize();
        int frames = Math.min((pcm.length - inicio) / frameSize,
                (int) (formato.getFrameRate() * getFadeOutMs() / 1000.0f));
        if (frames <= 0) {
            return;
        }

        byte[] fade = Arrays.copyOfRange(pcm, inicio, inicio + frames * frameSize);
        for (int frame = 0; frame < frames; frame++) {
            // The gain falls linearly to zero. With 882 frames (20 ms at 44100 Hz), the first
            // frame is scaled by 881/882 and the last by 0.
            double ganho = (double) (frames - frame - 1) / frames;
            for (int canal = 0; canal < formato.getChannels(); canal++) {
                int indice = frame * frameSize + canal * 2;
                // Rebuilds the little-endian sample from its masked low byte and sign-extended
                // high byte, then stores it back in the same byte order.
                short amostra = (short) ((fade[indice] & 0xFF) | (fade[indice + 1] << 8));
                amostra = (short) Math.round(amostra * ganho);
                fade[indice] = (byte) amostra;
                fade[indice + 1] = (byte) (amostra >> 8);
            }
        }
        saida.write(fade, 0, fade.length);
    }
}
