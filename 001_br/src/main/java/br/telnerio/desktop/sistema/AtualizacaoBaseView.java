/*
 * Builds a standalone window that compares the build recorded for the database with the running
 * system version, and lets the user run the base update or quit. main sets up the global state
 * first: exception handler, system type, license check, look and feel, connection settings and
 * theme. It then creates the frame on the Swing event thread. The constructor runs
 * carregaParametros before asking AtualizacaoBase for its data, so the build labels and the status
 * colour depend on that order. Both buttons end in fechar, which disconnects the database and
 * terminates the JVM.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.dialog.JideOptionPane;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.flexdock.plaf.common.border.RoundedLineBorder;

import evdemex.view.ImplantarHashPafNfce;

public class AtualizacaoBaseView extends JFrame {

	public AtualizacaoBaseView() throws UnicoMensagemUsuarioException {
		super(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		// This must run before AtualizacaoBase is read: it installs the properties and the error
		// log, and with no connection it asks the user whether to quit or open the connection
		// setup.
		carregaParametros();

		// Closing through the window frame only disposes it; the process ends only when fechar is
		// called from the buttons.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(new TemaDefault().getIcone().getImage());

		AtualizacaoBase.getInstance().carregarDadosAtualizacaoBase();

        JLabel lblBuildAtual = new JLabel();
        // Inserting at offset 0 (3 & 4) into an empty builder acts like append, so the text is the
        // label prefix followed by the build stored for the base.
        lblBuildAtual.setText(new StringBuilder().insert(3 & 4, ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).append(AtualizacaoBase.getInstance().getBuildSistema()).toString());

        JLabel lblBuildNova = new JLabel();
        lblBuildNova.setText(new StringBuilder().insert(3 >> 2, ImplantarHashPafNfce.IIiiIiiiiIIii("")).append(UnicoSistema.getVersao()).toString());
        lblBuildNova.setHorizontalTextPosition(SwingConstants.RIGHT);

        // This flag enables the update button: it starts at 1 (5 >> 2) and is set to 0 (3 >> 2)
        // only in the branch where the running version is older than the base build.
        int size = 5 >> 2;
		String descricaoCompatibilidade;
		Color cor;

		// Versions are compared as the numbers returned by Util.converteVersao: a running version
		// newer than the base gives red, an older one gives yellow and blocks the update, and
		// equal versions give green.
		if ( Util.converteVersao(UnicoSistema.getVersao()) > Util.converteVersao(AtualizacaoBase.getInstance().getBuildSistema())) {
            descricaoCompatibilidade = ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
			cor = Color.RED;
		} else if ( Util.converteVersao(UnicoSistema.getVersao()) < Util.converteVersao(AtualizacaoBase.getInstance().getBuildSistema())) {
            descricaoCompatibilidade = ImplantarHashPafNfce.IIiiIiiiiIIii("");
			cor = Color.YELLOW;
			size = 3 >> 2;
		} else {
            descricaoCompatibilidade = ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
			cor = Color.GREEN;
		}
		
		JLabel lblValidadeAtualizacao = new JLabel(descricaoCompatibilidade, SwingConstants.CENTER);
		lblValidadeAtualizacao.setVerticalTextPosition(SwingConstants.CENTER);
		// The masks evaluate to 0x1f4 and 0x32, a fixed preferred size of 500 x 50.
		lblValidadeAtualizacao.setPreferredSize(new Dimension(0x63f5 & 0x1dfe, 0x3f & 0x72));

		JPanel jLabel = new JPanel();
		jLabel.add(lblValidadeAtualizacao);
		// The border takes the status colour chosen above, and setFilled receives true (-(-1) !=
		// 0).
		RoundedLineBorder roundedLineBorder = new RoundedLineBorder(cor, 0x77 & 0x3a);
		roundedLineBorder.setFilled(-(-1) != 0);
		jLabel.setBorder(roundedLineBorder);
        JPanel jPanelLabel = new JPanel(new BorderLayout());
		int a = -(-5);
		// Sets an empty margin of 5 pixels on each side around the status panel.
		jPanelLabel.setBorder(BorderFactory.createEmptyBorder(a, a, a, a));
        jPanelLabel.add(jLabel, ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		// FlowLayout alignment 0 (3 >> 2) is LEFT and the 1 ^ 3 used below is 2, RIGHT, so the
		// current build sits on the left and the new version on the right; the buttons use the
		// same split.
		JPanel pnlBuild = new JPanel(new FlowLayout(3 >> 2));
		pnlBuild.add(lblBuildAtual);

		JPanel jPanelBuild = new JPanel(new FlowLayout(1 ^ 3));
		jPanelBuild.add(lblBuildNova);

		JPanel pnlBuilds = new JPanel(new BorderLayout());
		pnlBuilds.setBorder(BorderFactory.createTitledBorder(""));
        pnlBuilds.add(pnlBuild, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        pnlBuilds.add(jPanelBuild, ImplantarHashPafNfce.IIiiIiiiiIIii(""));

        UnicoButton btnAtualizacao = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
        // Exceptions from the update or the exit path go to UnicoTratamentoExcecao instead of
        // escaping the listener.
        btnAtualizacao.addActionListener(e -> {
            try {
                atualizar();
            } catch (UnicoMensagemUsuarioException e1) {
                UnicoTratamentoExcecao.tratarErro(e1);
            }
        });
        // The button stays enabled in the red and green cases and is disabled only in the yellow
        // one.
        btnAtualizacao.setEnabled(size != 0);

        UnicoButton btnFechar = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.FECHAR);
        btnFechar.addActionListener(e -> {
            try {
                fechar();
            } catch (UnicoMensagemUsuarioException e1) {
                UnicoTratamentoExcecao.tratarErro(e1);
            }
        });

		JPanel jPanelBotoes = new JPanel(new BorderLayout());
		jPanelBotoes.setBorder(BorderFactory.createTitledBorder(""));

        JPanel btnAtualizacaoBuild = new JPanel(new FlowLayout(3 >> 2));
        btnAtualizacaoBuild.add(btnAtualizacao);

        JPanel btnFecharBuild = new JPanel(new FlowLayout(1 ^ 3));
        btnFecharBuild.add(btnFechar);

		jPanelBotoes.add(btnAtualizacaoBuild, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		jPanelBotoes.add(btnFecharBuild, ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		JPanel contentPanel = new JPanel(new BorderLayout());
		int m = 0x4f & 0x3a;
		// 0x4f & 0x3a is 10, giving a 10-pixel margin around the whole content.
		contentPanel.setBorder(BorderFactory.createEmptyBorder(m, m, m, m));

        contentPanel.add(pnlBuilds, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        contentPanel.add(jPanelLabel, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        contentPanel.add(jPanelBotoes, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

		this.setContentPane(contentPanel);

		// pack runs before setLocationRelativeTo, so the centring uses the final size.
		pack();

        // 3 >> 2 != 0 is false, so the window cannot be resized.
        boolean when = 3 >> 2 != 0;
		setResizable(when);
		setLocationRelativeTo(null);
	}

    private void atualizar() throws UnicoMensagemUsuarioException {

        // The SQL command runs before AtualizacaoBase.atualizar; if it throws, the update and the
        // success message are skipped and the window stays open.
        SqlNativo.executaComandoSql(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

        AtualizacaoBase.getInstance().atualizar();

        MensagemSistema.showMensagemInformacao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));

        // After a successful update the process exits.
        fechar();
    }

    @SuppressFBWarnings(value = "BAD_PRACTICE", justification ="Poder dar exit")
	private void fechar() throws UnicoMensagemUsuarioException {
		ConnectionSql.desconectaBancoDados();
		// 5 >> 3 is 0, so the JVM exits with status 0 once the connection is closed.
		System.exit(5 >> 3);
	}

	
	private void carregaParametros() throws UnicoMensagemUsuarioException {
		// A new UnicoProperties replaces the context properties before anything below reads them.
		Contexto.getInstance().setProperties(new UnicoProperties());

        LogSistema.iniciaLogErro("");

		// Without a connection, the dialog shows the two property values and offers two buttons.
		if (ConnectionSql.getConnectionSql() == null) {
            String primeiroParametro = Contexto.getInstance().getProperties().getProperty(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            String segundoParametro = Contexto.getInstance().getProperties().getProperty(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            String mensagem = new StringBuilder().append(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).append(primeiroParametro).append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).append(segundoParametro)
                    .append(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).append(segundoParametro).append(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
                    .toString();

            String codigoPadrao = ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
			// 3 ^ 3 is 0 and is used as both the option type and the message type.
			int modoPadrao = 3 ^ 3;
			String primeiroBotao = ImplantarHashPafNfce.IIiiIiiiiIIii("");
			String segundoBotao = ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
			int escolha = JideOptionPane.showOptionDialog(null, mensagem, codigoPadrao, modoPadrao, modoPadrao, null, new String[]{primeiroBotao, segundoBotao}, ImplantarHashPafNfce.IIiiIiiiiIIii(""));

			// Index 0 is the first button and calls shutDown with false; any other result,
			// including closing the dialog (-1), opens ConfiguraConexao.
			if (escolha == 0) {
				SairSistema.getInstance().shutDown((3 ^ 3) != 0);
			} else {
				new ConfiguraConexao().setVisible((3 & 5) != 0);
			}
		}
		// Licenses are loaded whether or not a connection already existed.
		LicencaManager.getInstance().carregarLicencas();

	}

	public static void main(final String[] args) {

		Thread.setDefaultUncaughtExceptionHandler(new SwingExceptionHandler());
		UnicoSistema.determinaTipoSistema(args);
		UtilDesktop.verificarLicenca();
		UtilDesktop.instalarLookAndFeelPadraoComExtensao();
		// The connection is configured before any frame exists, so carregaParametros can find it.
		ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusUser(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));

		// The theme becomes the shared instance before any component is built.
		AbstractTema tema = TemaFactory.getTema();
		AbstractTema.setInstance(tema);

        // The frame is built and shown on the event dispatch thread; 3 >> 1 is 1, so setVisible
        // receives true. If the constructor throws UnicoMensagemUsuarioException, the error is
        // reported and no window appears.
        SwingUtilities.invokeLater(() -> {
            try {
                AtualizacaoBaseView view = new AtualizacaoBaseView();
                boolean b = 3 >> 1 != 0;
                view.setVisible(b);
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });

	}

}
