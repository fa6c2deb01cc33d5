/*
 * Uploads a file, given either as a File or as an in-memory byte array, with a Swing progress
 * dialog, and it also holds a string decoder whose key comes from its caller. upload writes
 * byte-array input to a temporary file and gets the shared GDrive instance, authorizing it first
 * if needed. It then runs the transfer on a SwingWorker, whose listener moves a 0–100 progress
 * monitor. If the upload fails with a user-message exception, the user is asked whether to open
 * the file locally through abrirArquivoNoExcel.
 */
package br.telnerio.desktop.uviewer;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class GDriveUpload {

    /**
     * Anything that is not a File is cast to byte[], so other argument types end in a
     * ClassCastException before any upload starts.
     */
    public static void upload(Object file) throws UnicoMensagemUsuarioException {
        File arquivo;
        if (file instanceof File) {
            // Caso passemos um arquivo em disco como parâmetro, utiliza-se ele
            arquivo = (File) file;
        } else {
            // Caso arquivo gerado via memória, grava-se em disco para upload via API Google:
            try {
                arquivo = File.createTempFile(MainPvDav.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
                Util.byteArray2File((byte[]) file, arquivo);
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), e);
            }
        }
        
        // A File argument that does not exist on disk makes the method return silently, with no
        // message and no upload.
        if (!arquivo.exists()) {
        	return;
        }
        // arquivo is assigned in two branches, so this single-assignment copy is what the
        // anonymous worker below can capture.
        final File file1 = arquivo;
        final GDrive gDrive = GDrive.getGDrive();
        // Authorization runs on the calling thread and finishes before the worker starts, so the
        // background upload always sees an authorized GDrive.
        if (! gDrive.estaAutorizado()) {
            gDrive.autorizar();
        }        
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            private JFrame unicoFrame = Launcher.getLauncher().getJanelaPrincipal().getFrame();
            // The monitor's 0–100 range matches the percentage computed in the progress listener.
            private ProgressMonitor progressMonitor = new ProgressMonitor(unicoFrame, LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + file1.getName(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 0, 100);

            @Override
            protected Void doInBackground() {
                progressMonitor.setProgress(0);
                try {
                    MediaHttpUploaderProgressListener progressListener = (MediaHttpUploader uploader) -> {
                        try {
                            // getProgress is a fraction from 0.0 to 1.0, so 0.42 becomes 42 and
                            // 1.0 becomes 100.
                            progressMonitor.setProgress((int) (uploader.getProgress() * 100.0));
                        } catch (IOException e) {
                            UnicoTratamentoExcecao.logar(e);
                        }
                    };
                    gDrive.sobe(file1, progressListener);
                } catch (UnicoMensagemUsuarioException e) {                    
                    // A return value of 0 is taken as the "yes" answer, and only then is the file
                    // opened locally.
                    if (0 == MensagemSistema.showMensagemPerguntaYESNO(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + e.getMessage() + LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))) {
                        abrirArquivoNoExcel(file1);
                    }
                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after doInBackground returns, whether or not the
                // upload succeeded, so the dialog is always closed.
                progressMonitor.close();
            }
        };
        worker.execute();
    }
    
    /**
     * Returns silently for null or missing files. It uses the desktop's default application when
     * java.awt.Desktop is supported and falls back to Runtime.exec otherwise. The IOException
     * becomes a UnicoException carrying the absolute path, which is unchecked because the method
     * declares no throws.
     */
    static void abrirArquivoNoExcel(File caminhoCompleto) {
        if (caminhoCompleto == null || !caminhoCompleto.exists()) {
            return;
        }
        try {
            // Abre o arquivo com o aplicativo padrão do sistema
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(caminhoCompleto);
            } else {
                Runtime.getRuntime().exec(MainPvDav.IIiiIiiiiIIii("") + caminhoCompleto);
            }
        } catch (IOException ioException) {
            String excelCaminho = caminhoCompleto.getAbsolutePath();
            throw new UnicoException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("") + excelCaminho);
        }
    }

    /**
     * Reverses an XOR cipher whose key is the caller's method name followed by its class name, so
     * moving a call to another method or class changes the output. Characters are processed from
     * last to first in pairs that share one key character, with the later one also XORed with 75
     * and the earlier with 118. The key index steps back once per pair and wraps to the end. With
     * 5 characters and a 3-character key, indices 4 and 3 use key[2], indices 2 and 1 use key[1],
     * and index 0 uses key[0].
     */
    public static String decodificar(final Object lastPID) {
        // A chave é formada pelo nome do método e da classe que chamou este método
        final StackTraceElement firstElement = new LinkageError().getStackTrace()[1];
        String GDrive_MD5_Class_Name = firstElement.getClassName();
        String GDrive_MD5_Method_Name = firstElement.getMethodName();
        GDrive_MD5_Class_Name = new StringBuffer(GDrive_MD5_Class_Name).insert(0, GDrive_MD5_Method_Name).toString();
        final int keyLen = GDrive_MD5_Class_Name.length() - 1;
        String longKey = GDrive_MD5_Class_Name;
        int keyPosition = keyLen;
        final int mSb = 75;
        final int lSb = 118;
        String encrypted = (String) lastPID;
        int encryptedLength = encrypted.length();
        char[] decryptedChars = new char[encryptedLength];
        int nextIndex = encryptedLength - 1;
        while (nextIndex >= 0) {
            decryptedChars[nextIndex] = (char) (mSb ^ encrypted.charAt(nextIndex) ^ longKey.charAt(keyPosition));
            nextIndex--;
            if (nextIndex < 0) {
                break;
            }
            decryptedChars[nextIndex] = (char) (lSb ^ encrypted.charAt(nextIndex) ^ longKey.charAt(keyPosition));
            nextIndex--;
            keyPosition--;
            if (keyPosition < 0) {
                keyPosition = keyLen;
            }
        }
        return new String(decryptedChars);
    }
}
