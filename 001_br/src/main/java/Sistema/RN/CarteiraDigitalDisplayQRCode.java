/*
 * Shows a configured image file on the non-fiscal printer's display. displaySemIntegracao reads
 * the file on a SwingWorker background thread, and done() hands the bytes to display(byte[]),
 * which shows a message and then the image for displayQRCodeMs. display(BufferedImage, String)
 * lets callers encode an in-memory image instead. carregarArquivoNaMemoria and
 * validarTamanhoArquivo guard the read with existence, directory and size checks. Nothing is shown
 * when the path is empty, the file is absent or no printer is returned.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Periferico.InicializaBalanca;
import Sistema.Util.Log;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.util.Util;

import tellevia.jni.SWIGTYPE_p_short;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.swing.SwingWorker;

public class CarteiraDigitalDisplayQRCode {
    private final static PdvControl PC = PdvControl.getPdvControl();
    final static Log LOG = PC.getLog();
    /**
     * Holds the image file path, read from configuration when the instance is created; an empty
     * value turns displaySemIntegracao into a no-op.
     */
    final String arquivoQRCodeSemIntegracao = PC.getConfiguracao().getString(InicializaBalanca.IIiiIiiIIiIi(""));
    /**
     * Holds the display time in milliseconds: the configured count, with 30 passed to getInt as
     * the fallback, times 1000, so 30 becomes 30000.
     */
    private final int displayQRCodeMs = PC.getConfiguracao().getInt(ConsultaOptinDotz.IIiiIiiIIiIi(""), 30) *
            1000;

    /**
     * Tenter mostrar a {@link #arquivoQRCodeSemIntegracao} no display.
     * Execução assíncrona.
     *
     * @see ImpressoraNaoFiscal#displayMensagem(String, int)
     * @see ImpressoraNaoFiscal#displayImagem(byte[], int)
     */
    public void displaySemIntegracao() {
        if (Util.stringNullOrEmpty(arquivoQRCodeSemIntegracao))
            return;

        new SwingWorker<byte[], Void>() {
            @Override
            protected byte[] doInBackground() throws UnicoMensagemUsuarioException {
                return carregarArquivoNaMemoria(arquivoQRCodeSemIntegracao);
            }

            @Override
            protected void done() {
                try {
                    // get() runs on the event dispatch thread after the read finishes. It returns
                    // null for an absent file, which display ignores, and rethrows a size or read
                    // failure wrapped in ExecutionException, which is logged here.
                    byte[] jpg = get();
                    display(jpg);
                } catch (InterruptedException | ExecutionException e) {
                    LOG.escreveErro(SWIGTYPE_p_short.IIiiIiiIIiIi(""), e);
                }
            }
        }.execute(); // iniciar o worker
    }

    public void display(BufferedImage imagem, String formatoImagem){
        try {
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            // ImageIO.write returns false when no writer exists for formatoImagem; that case is
            // logged with the format name and nothing is displayed. The bytes are in that format,
            // not necessarily JPEG.
            if (ImageIO.write(imagem, formatoImagem, jpg))
                display(jpg.toByteArray());
            else
                LOG.escreve(InicializaBalanca.IIiiIiiIIiIi(""),
                        new StringBuilder(ConsultaOptinDotz.IIiiIiiIIiIi("")).append(formatoImagem).toString());
        } catch (IOException e) {
            LOG.escreveErro(InicializaBalanca.IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * @see ImpressoraNaoFiscal#displayMensagem(String, int)
     * @see ImpressoraNaoFiscal#displayImagem(byte[], int)
     */
    final void display(byte[] qrCodeJpg) {
        if (qrCodeJpg == null)
            return;

        final ImpressoraNaoFiscal impressoraNaoFiscal = PC.getImpressoraNaoFiscal();
        if (impressoraNaoFiscal == null)
            return;
        // The message and the image have separate try blocks, so a failed message still lets the
        // image be shown. The message is given 6000 where the image is given displayQRCodeMs.
        try {
            impressoraNaoFiscal.displayMensagem(ConsultaOptinDotz.IIiiIiiIIiIi(""), 6000);
        } catch (UnicoMensagemUsuarioException e) {
            LOG.escreveErro(InicializaBalanca.IIiiIiiIIiIi(""), e);
        }
        try {
            impressoraNaoFiscal.displayImagem(qrCodeJpg, displayQRCodeMs);
        } catch (UnicoMensagemUsuarioException e) {
            LOG.escreveErro(ConsultaOptinDotz.IIiiIiiIIiIi(""), e);
        }
    }

    static byte[] carregarArquivoNaMemoria(String path) throws UnicoMensagemUsuarioException {
        final File file = new File(path);
        // A missing path or a directory yields null rather than an error, and the size is checked
        // before the read, so an oversized file is never loaded.
        if (!file.exists() || file.isDirectory())
            return null;

        final Path arquivoPath = file.toPath();
        validarTamanhoArquivo(arquivoPath);
        try {
            return Files.readAllBytes(arquivoPath);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(InicializaBalanca.IIiiIiiIIiIi(""),
                    new StringBuilder(ConsultaOptinDotz.IIiiIiiIIiIi("")).append(arquivoPath.toString()).toString(), e);
        }
    }

    public static void validarTamanhoArquivo(Path path) throws UnicoMensagemUsuarioException {
        try {
            // In Java ^ is bitwise XOR, so this value is 4. The limit is therefore 4 × 1,048,576 =
            // 4,194,304 bytes, and the message reports 4.
            long tamanhoMb = 6 ^ 2;
            if (Files.size(path) > tamanhoMb * (1L << 20)) {
                throw new UnicoMensagemUsuarioException(InicializaBalanca.IIiiIiiIIiIi(""),
                        new StringBuilder(ConsultaOptinDotz.IIiiIiiIIiIi(""))
                                .append(tamanhoMb).append(InicializaBalanca.IIiiIiiIIiIi(""))
                                .append(path.toString()).toString());
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ConsultaOptinDotz.IIiiIiiIIiIi(""),
                    new StringBuilder(InicializaBalanca.IIiiIiiIIiIi("")).append(path.toString()).toString(), e);
        }
    }
}
