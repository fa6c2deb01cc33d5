/*
 * Builds and runs the server's main window: it checks the license, sets the look and feel, and
 * lays out a tabbed pane over a bottom bar that holds a close button. When sysTray is requested,
 * it creates a system-tray icon and window listeners, so that minimizing or closing the frame
 * hides it into the tray; the tray menu or a double click restores it. The close button and the
 * tray exit item both end in fechar, which is the only path here that stops the process.
 * criaSysTray is the shared flag that switches tray behavior off when the platform has no tray.
 */
package evdemex.view.servidor;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.plaf.LookAndFeelFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import evdemex.servidor.ParametrosNfceSatServidor;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public class ServidorPdvView extends JFrame {

	private final PdvLog LOG = PdvSrvLog.PDV_SRV;
	private UnicoButton botaoFechar;
	private JTabbedPane tabbedPane;
	TrayIcon trayIcon;
	/**
	 * Starts true because (3 & 5) = 1; criarTrayIcon sets it to false when the platform has no
	 * system tray, and then the window listeners leave iconify and close to their normal handling.
	 */
	boolean criaSysTray = ((3 & 5) != 0);
	private boolean secundario;

	public ServidorPdvView(boolean sysTray, boolean secundario) {
		super(br.telnerio.desktop.modulo.produto.ww.GradeManager.IIiiIiiiiIIii(""));
		
		// The license check runs before any UI is built, so a failing check stops the window from
		// appearing.
		UtilDesktop.verificarLicenca();

		this.secundario = secundario;

		try {
			// The look and feel is set before the menu bar and tabs are built, so those components
			// are created under it; any failure is wrapped in UnicoException and aborts
			// construction.
			UIManager.setLookAndFeel(br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			LookAndFeelFactory.installJideExtension(-(-4));
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
				| UnsupportedLookAndFeelException e) {
			throw new UnicoException(br.telnerio.desktop.modulo.produto.ww.GradeManager.IIiiIiiiiIIii(""), e);
		}

		// 0x02 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes it without
		// ending the JVM.
		setDefaultCloseOperation(0x02);
		setSize((0x57dd & 0x2ba6), (0x59f4 & 0x27ff));
		setJMenuBar(criarMenuBar());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getTabbedPane(), br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		getContentPane().add(getPanelBotoesView(), br.telnerio.desktop.modulo.produto.ww.GradeManager.IIiiIiiiiIIii(""));

		setLocationRelativeTo(null);
		setVisible((-(-1) != 0));
		setIconImage(AbstractTema.getInstance().getIcone().getImage());

		// Listeners are registered before setState(1) (Frame.ICONIFIED), so the window that was
		// just shown is iconified at once and windowIconified moves it into the tray when the tray
		// is supported.
		if (sysTray) {
			criarTrayIcon();
			adicionarListeners();
			setState(3 >> 1);
		}
	}

	/**
	 * Built lazily. The general tab is always present; the NFC-e and SAT tabs are added only when
	 * their server parameters are not empty.
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab(br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), new ServidorPdvViewGeral(secundario));
			if (!ParametrosNfceSatServidor.isParametroNfceVazio()) {
				tabbedPane.addTab(br.telnerio.desktop.modulo.produto.ww.GradeManager.IIiiIiiiiIIii(""), new ServidorPdvViewNfce());
			}
			if (!ParametrosNfceSatServidor.isParametroSatVazio()) {
				tabbedPane.addTab(br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), new ServidorPdvViewSat());
			}
		}
		return tabbedPane;
	}

	private JPanel getPanelBotoesView() {
		// FlowLayout(2) is FlowLayout.RIGHT, which places the close button at the right edge.
		JPanel panel = new JPanel(new FlowLayout(-(-2)));
		panel.add(getBotaoFechar());

		return panel;
	}

	private UnicoButton getBotaoFechar() {
		if (botaoFechar == null) {
			botaoFechar = new UnicoButton(br.telnerio.desktop.modulo.produto.ww.GradeManager.IIiiIiiiiIIii(""),
					br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.FECHAR);
			botaoFechar.addActionListener((ActionEvent e) -> {
				fechar();
			});
		}
		return botaoFechar;
	}

	private JMenuBar criarMenuBar() {
		//Cria o menu inicial
		JMenu menu = null;
		menu = new JMenu(GradeManager.IIiiIiiiiIIii(""));
		menu.add(getMenuCriarAtalho());

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		return menuBar;
	}

	private JMenuItem getMenuCriarAtalho() {
		JMenuItem menuImprimir = new JMenuItem(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		menuImprimir.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Only answer 0 (yes) goes on; any other answer cancels. Any Throwable from
					// creating the shortcut or from the dialogs is shown to the user with its
					// message rather than propagated.
					if (MensagemSistema.showMensagemPerguntaYESNO(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")) != 0) {
						return;
					}
					criarAtalho();
					MensagemSistema.showMensagemAtencao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
				} catch (Throwable e2) {
					MensagemSistema.showMensagemAtencao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), e2.getMessage());
				}
			}
		});

		return menuImprimir;
	}

	final void criarAtalho() throws UnicoMensagemUsuarioException, IOException {
		ShortCutUtil.criarAtalhoUsuario(GradeManager.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
	}

	/**
	 * Both iconify and close move the frame to the tray while criaSysTray holds. Otherwise iconify
	 * behaves normally and close falls back to DISPOSE_ON_CLOSE.
	 */
	private void adicionarListeners() {
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowIconified(WindowEvent e) {
				if (criaSysTray) {
					adicionarATray();
				}
			}

			@Override
			public void windowClosing(WindowEvent e) {
				if (criaSysTray) {
					adicionarATray();
				}
			}

		});
	}

	/**
	 * Verifica se o Sistema tem suporte a SysTray e cria o icone se existir.
	 */
	private void criarTrayIcon() {
		// With no tray, criaSysTray becomes false ((3 & 4) = 0) and trayIcon stays null, so the
		// listeners never call adicionarATray with a null icon.
		if (SystemTray.isSupported() == false) {
			criaSysTray = ((3 & 4) != 0);
			return;
		}
		final PopupMenu popup = new PopupMenu();

		MenuItem exibirItem = new MenuItem(br.telnerio.desktop.modulo.produto.ww.GradeManager.IIiiIiiiiIIii(""));
		exibirItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				// The icon is removed before the frame is shown, so the window and the tray icon
				// are not both present; setVisible(true) re-creates the frame that adicionarATray
				// disposed.
				SystemTray.getSystemTray().remove(trayIcon);
				setVisible(((4 ^ 5) != 0));
			}
		});
		MenuItem exitItem = new MenuItem(br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		exitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				// The process exits only when the confirmation returns 0 (yes).
				if (MensagemSistema.showMensagemPerguntaYESNO(br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo.IIiiIiiiiIIii(""),
						br.telnerio.desktop.modulo.documentacao.GeraHelpSet.IIiiIiiiiIIii("")) == 0) {
					fechar();
				}
			}
		});

		popup.add(exibirItem);
		popup.addSeparator();
		popup.add(exitItem);

		trayIcon = new TrayIcon(AbstractTema.getInstance().getIcone().getImage(), br.telnerio.desktop.modulo.produto.ww.GradeManager.IIiiIiiiiIIii(""), popup);
		trayIcon.setImageAutoSize((-(-1) != 0));
		trayIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// (1 ^ 3) = 2, so only a double click restores the window; single clicks are
				// ignored.
				if (e.getClickCount() == (1 ^ 3)) {
					SystemTray.getSystemTray().remove(trayIcon);
					setVisible(((4 ^ 5) != 0));
				}
			}
		});
	}

	/**
	 * Adiciona o icone do sistema na bandeja do sistema
	 */
	final void adicionarATray() {
		try {
			// dispose releases the frame's native resources but keeps the Java object, so
			// setVisible(true) from the tray can show it again. If adding the icon throws
			// AWTException, the error is logged and the frame stays disposed.
			this.dispose();
			SystemTray.getSystemTray().add(trayIcon);
			trayIcon.displayMessage(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),br.telnerio.desktop.modulo.produto.ww.GradeManager.IIiiIiiiiIIii(""),TrayIcon.MessageType.INFO);
		} catch (AWTException ex) {LOG.erro(ex);
		}

	}

	@SuppressFBWarnings(value = "BAD_PRACTICE", justification = "Poder dar exit")
	final void fechar() {
		// The connection pool is closed first, then the frame is disposed, then System.exit(0) ((2
		// & 5) = 0) ends the JVM, which also stops the endless refresh thread started by
		// ServidorPdvViewGeral.
		ConnectionSql.fecharConexaoC3po();
		this.dispose();
		System.exit((2 & 5));
	}

}
