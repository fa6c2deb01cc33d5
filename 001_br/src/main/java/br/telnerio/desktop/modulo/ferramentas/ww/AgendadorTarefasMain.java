/*
 * Runs the task scheduler's startup steps in a fixed order: it sets the UnicoSistema Gnio flag
 * from the name of the jar holding Launcher, warns when no SQL connection exists, gives the main
 * window its branch, then loads session properties into the shared Contexto. A user-message error
 * ends startup early.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.net.URISyntaxException;

import javax.swing.JOptionPane;

public class AgendadorTarefasMain {

    /**
     * Classe utilizada para iniciar o agendador de tarefas.
     *
     * @param args Argumentos passados para a classe do agendador.
     */
    public static void main(String[] args) {

        try {
            // Resolves the jar or directory Launcher was loaded from; toURI can throw
            // URISyntaxException, which is rethrown as UnicoException.
            File arquivoJar = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // The flag is true only when the file name equals the returned value, ignoring case.
            UnicoSistema.setGnio(arquivoJar.getName().equalsIgnoreCase(ConfiguracaoVendas.IIiiIiiiiIIii("")));
        } catch (URISyntaxException e) {
            throw new UnicoException(LicencaView.IIiiIiiiiIIii(""), e);
        }

        if (ConnectionSql.getConnectionSql() == null) {
            // This only warns, so startup carries on without a connection.
            JOptionPane.showMessageDialog(null, ConfiguracaoVendas.IIiiIiiiiIIii(""), null, JOptionPane.WARNING_MESSAGE);
        }

        try {
            Launcher.getLauncher().getJanelaPrincipal().setFilial(FilialRN.getInstance().buscarFilial());
        } catch (UnicoMensagemUsuarioException ume) {
            UnicoTratamentoExcecao.tratarErro(ume);
            // Returning here also skips the property loading below.
            return;
        }

        try {
            // Property values are loaded for the current session before a new UnicoProperties is
            // set on the context.
            PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());
            Contexto.getInstance().setProperties(new UnicoProperties());
        } catch (UnicoMensagemUsuarioException ume) {
            UnicoTratamentoExcecao.tratarErro(ume);
            return;
        }

    }

}
