/*
 * Runs a standalone backup and ends the JVM with an exit code. main checks the licence, sets the
 * look and feel and decides the gnio flag from the file name of Launcher's code source. It then
 * configures and opens the connection, loads the filial and the properties, and queues a Backup
 * construction on the AWT event thread. The constructor runs a BackupTransacao with no end message
 * and calls System.exit.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.Launcher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.SneakyThrows;

@SuppressWarnings("ClassWithoutLogger")
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class Backup {

    /**
     * Exit code 0 means grava returned and 1 means it threw UnicoMensagemUsuarioException.
     * Unchecked exceptions are not caught here, so neither exit call runs for them.
     */
    @SuppressFBWarnings(value = "DM_EXIT", justification = "Não existe problema em sair do sistema")
    public Backup() {
        try {
            BackupTransacao backupTransacao = new BackupTransacao();
            backupTransacao.setMostraMensagemFinalizacao(false);
            backupTransacao.grava(null);
            System.exit(0);
        } catch (UnicoMensagemUsuarioException ex) {
            System.exit(1);
        }
    }

    /**
     * @param args argumentos
     */
    @SneakyThrows
    public static void main(String[] args) {
        UtilDesktop.verificarLicenca();
        UtilDesktop.instalarLookAndFeelPadraoComExtensao();
        boolean gnio = false;
        try {
            // The location is the jar or class directory holding Launcher. gnio is true only when
            // its file name equals a fixed name, ignoring case.
            File file = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            gnio = file.getName().equalsIgnoreCase(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        } catch (URISyntaxException ex) {
            throw new UnicoException(NfeManagerView.IIiiIiiiiIIii(""), ex);
        }

        UnicoSistema.setGnio(gnio);
        // The connection parameters are set before getConnectionSql, so the first connection
        // attempt uses them.
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));
        // When no connection is obtained, a line is appended to a file (append mode true) and
        // execution still continues. Only an IOException while writing exits here, with code 1.
        if (ConnectionSql.getConnectionSql() == null) {
            try (FileWriter fileWriter = new FileWriter(new File(NfeManagerView.IIiiIiiiiIIii("")), true)) {
                fileWriter.write(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
                fileWriter.flush();
            } catch (IOException ex) {
                Logger.getLogger(Backup.class.getName()).log(Level.SEVERE, null, ex);
                System.exit(1);
            }
        }

        Filial filial;
        try {
            // If buscarFilial throws, setting the filial and loading the properties are skipped.
            // The error goes to UnicoTratamentoExcecao and the backup is still scheduled.
            filial = FilialCommonRN.getInstance().buscarFilial();
            Launcher.getLauncher().getJanelaPrincipal().setFilial(filial);

            Contexto.getInstance().setProperties(new UnicoProperties());
            PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());
        } catch (UnicoMensagemUsuarioException che) {
            UnicoTratamentoExcecao.tratarErro(che);
        }
        // The constructor, and with it the backup and System.exit, runs later on the event
        // dispatch thread, after main has returned.
        EventQueue.invokeLater(Backup::new);
    }

    /**
     * This uses the same pair-wise backward XOR as AtualizarBaseAtualizador.IIiiIiiiiIIii, but the
     * key order and mascaraPrimeiro differ, so the same input gives a different result.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        // a chave vem dos nomes do método e da classe chamadora
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // The key is the method name followed by the class name. For example, method main and
        // class x.Y give the key mainx.Y.
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] decifrado = new char[tamanho];
        int mascaraSegundo = 85;
        int mascaraPrimeiro = 101;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        while (indice >= 0) {
            decifrado[indice] = (char) (mascaraPrimeiro ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            decifrado[indice] = (char) (mascaraSegundo ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decifrado);
    }

    /**
     * The argument is only cast: a null argument returns null, and a non-String argument throws
     * ClassCastException.
     */
    public static String obterString(Object texto) {
        return (String) texto;
    }
}
