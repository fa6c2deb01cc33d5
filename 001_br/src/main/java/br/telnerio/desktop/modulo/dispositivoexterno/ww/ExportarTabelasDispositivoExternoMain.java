/*
 * Runs the device-table export with no user input. main prepares the licence, the look and feel,
 * the system type and the database connection. It then fills the shared Contexto with the
 * head-office branch, a blank user, the loaded properties and fresh UnicoProperties. Last, on the
 * event thread, it builds an instance whose constructor runs the export and ends the process. The
 * static string helpers below are independent of that flow.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

@SuppressFBWarnings(value = "DM_EXIT", justification = "Usado apenas no desktop")
public class ExportarTabelasDispositivoExternoMain {

    public ExportarTabelasDispositivoExternoMain() {
        Contexto contexto = Contexto.getInstance();
        // Reads the directory stored by the export window's grava. 0x5ed & 0x7af7 evaluates to
        // 229, the same key grava writes.
        final String diretorio = PropriedadeRN.getInstance()
                                            .getPropriedadeString(contexto.getFilial(), 0x5ed & 0x7af7);

        final ExportarTabelasDispositivoExternoTransacao exportarTabelasDispositivoExternoTransacao =
                new ExportarTabelasDispositivoExternoTransacao(null, null);
        // Passing true for todasTabelas forces every table, and false for mostrarMensagem
        // suppresses the dialogs. The device type and the period are still read from the new,
        // unfilled view.
        exportarTabelasDispositivoExternoTransacao
                .gerarArquivos(diretorio, true, false);

        // 5 >> 3 evaluates to 0, so the process exits with status zero as soon as gerarArquivos
        // returns.
        System.exit(5 >> 3);
    }

    public static void main(String[] args) {
        UtilDesktop.verificarLicenca();
        UtilDesktop.instalarLookAndFeelPadraoComExtensao();
        UnicoSistema.determinaTipoSistema(args);
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao()
                .getUniplusTask(ContasPagarReceberDAO.IIiiIiiiiIIii("")));

        // A missing connection only raises a warning, and execution continues into the Contexto
        // setup.
        if (ConnectionSql.getConnectionSql() == null) {
            JOptionPane.showMessageDialog(
                    null,
                    AtualizacaoBase.IIiiIiiiiIIii(""),
                    null,
                    JOptionPane.WARNING_MESSAGE);
        }

        try {
            // This must finish before the constructor runs, because the constructor reads the
            // branch and the properties set here. A user exception is reported and then ends the
            // process with status zero.
            Contexto.getInstance().setFilial(FilialRN.getInstance().buscaMatriz());
            Contexto.getInstance().setUsuario(new Usuario());
            PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());
            Contexto.getInstance().setProperties(new UnicoProperties());
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
            System.exit(5 >> 3);
        }

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new ExportarTabelasDispositivoExternoMain();
            }
        });
    }

    // Decodifica o texto do fim para o início, alternando as chaves c1 e c2
    public static String decodificarTexto(Object s) {
        // A non-String argument fails this cast, null fails at length(), and an empty string gives
        // an empty result.
        final String sDecode = (String)s;
        int t = sDecode.length();
        char[] decodedChar = new char[t];

        int i;
        int c2;
        int c1;

        c1 = 69;
        c2 = 75;

        // Starting at the last index, c1 and c2 take turns. For length 3, index 2 uses c1, index 1
        // uses c2 and index 0 uses c1 again.
        i = t - 1;
        while (i >= 0) {
            decodedChar[i] = (char) (sDecode.charAt(i) ^ c1);
            i--;

            if (i >= 0) {
                decodedChar[i] = (char) (sDecode.charAt(i) ^ c2);
                i--;
            } else {
                break;
            }
        }

        return new String(decodedChar);
    }

    /**
     * Casts its argument to String, so null passes through and any other type throws
     * ClassCastException. decodificar and decodeString below behave the same way.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
