/*
 * Builds and shows the application's main window: a docking panel whose workspace holds a tabbed
 * document area, placed in a JFrame that also carries a status bar. The constructor runs the whole
 * startup in order: it shows a splash, adds the menu and button bars, applies the user's profile
 * rules to those bars, wires the close handler and keyboard shortcuts, then sizes and shows the
 * frame and disposes the splash on the event queue. setUsuario and setFilial store the session
 * user and branch in the shared Contexto singleton and mirror them on the status bar, which
 * atualizarLocalEstoqueTrabalhoInativado reuses when it swaps an inactive work stock location.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.AcessoMenuUsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.LocalEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.PerfilCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.arquivomorto.ww.ArquivoMortoWW;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.ferramentas.ww.TarefaWW;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.tools.PatchWW;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.FontesSistema;
import br.telnerio.desktop.util.JanelaBuscarPrograma;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBarDockableHolderPanel;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.action.DockableBarPopupMenuCustomizer;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.Workspace;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.IDocumentPane;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StringConverter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class JanelaPrincipal extends DockableBarDockableHolderPanel
{
	/**
	 * Built once by createDocumentTabs; the tab close action and
	 * getHeightDocumentPane/getWidthDocumentPane both cast it back to DocumentPane, which holds
	 * because that method always returns one.
	 */
	private IDocumentPane documentPane;
	private JFrame frame;
	private UnicoCommandBar commandBar;
	/**
	 * Read on every workspace repaint rather than copied at creation, so setImagemLogo takes
	 * effect on the next repaint and a null value just leaves the plain workspace.
	 */
	Image imagemLogo;
	
	public JanelaPrincipal(UnicoCommandBar commandBar, Image image)
	{
		// The docking manager comes from the createDockingManager override below; its workspace
		// only reads imagemLogo when painting, so assigning the field after this call is enough.
		super(null);
		
		// Shown before the database lookups and bar building below so the user sees it during
		// startup; it is closed at the end of the constructor.
		TelaSplash splash = new TelaSplash();
		splash.setVisible(true);
		
		this.commandBar = commandBar;
		this.imagemLogo = image;
		
		this.getDockingManager().setAllowedDockSides(12);
		// add a document pane
		documentPane = createDocumentTabs();
		
		this.getDockingManager().getWorkspace().setLayout(new BorderLayout());
		
		// BorderLayout is set first so the document pane is placed with the layout constraint
		// given by this text.
		this.getDockingManager().getWorkspace().add((Component) documentPane, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		
		// With no command bar, neither menu nor button bar is added and the profile rules for the
		// bars are skipped; the rest of the window is still built.
		if (this.commandBar != null)
		{
			this.getDockableBarManager().addDockableBar(this.commandBar.criarMenu(Contexto.getInstance().getSessao()));
			this.getDockableBarManager().addDockableBar(this.commandBar.criarBarraBotoes(Contexto.getInstance().getSessao()));
			// Only with the smart menu on does the button bar get the two extra popup entries that
			// rebuild it.
			if(AcessoMenuUsuarioCommonRN.getInstance().isUtilizarMenuInteligente(Contexto.getInstance().getSessao()))
			{
				getDockableBarManager().setDockableBarPopupMenuCustomizer(new DockableBarPopupMenuCustomizer()
				{
					// When menuMaisUsado is true the user's usage ranking is reset first; if that
					// fails the error is shown but the menus are still rebuilt. The bar is then
					// swapped by removing it by key and adding a fresh button bar built from the
					// current session, reached through the Launcher's main window.
					private void atualizarMenu(CommandBar commandBar, boolean menuMaisUsado)
					{
						if(menuMaisUsado)
						{
							try
							{
								AcessoMenuUsuarioCommonRN.getInstance().resetarRankingPorUsuario(Contexto.getInstance().getSessao());
							}
							catch (UnicoMensagemUsuarioException e)
							{
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}
						UnicoMenu.getInstance().recriarMenus();
						Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().removeDockableBar(commandBar.getKey());
						Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().addDockableBar(Launcher.getLauncher().getJanelaPrincipal().getCommandBar().criarBarraBotoes(Contexto.getInstance().getSessao()));
					}

					@Override
					public void customizePopupMenu(JPopupMenu popup, DockableBarManager manager, Component invoker)
					{
						if(invoker instanceof CommandBar)
						{
							final CommandBar commandBar = (CommandBar) invoker;
							// Only the bar whose key matches this text gets the entries: the first
							// rebuilds the bar as is, the second resets the ranking before
							// rebuilding.
							if(commandBar.getKey().equals(LogCampoItem.IIiiIiiiiIIii("")))
							{
								final JMenuItem primeiroItem = new JMenuItem(ParametrosLF.IIiiIiiiiIIii(""));
								primeiroItem.addActionListener(e -> atualizarMenu(commandBar, false));
								popup.add(primeiroItem);
								
								final JMenuItem segundoItem = new JMenuItem(LogCampoItem.IIiiIiiiiIIii(""));
								segundoItem.addActionListener(e -> atualizarMenu(commandBar, true));
								popup.add(segundoItem);
							}
						}
					}
				});
			}
			
			// If no profile matches the user's profile id, the bar manager keeps its default
			// rearrange, hide and float settings.
			Perfil perfil = PerfilCommonRN.getInstance().buscarPorId(Contexto.getInstance().getUsuario().getIdPerfil());
			if(perfil != null)
			{
				this.getDockableBarManager().setRearrangable(perfil.isMenuReorganizavel());
				this.getDockableBarManager().setHidable(perfil.isMenuOcultavel());
				this.getDockableBarManager().setFloatable(perfil.isMenuFlutuavel());
			}
		}
		
		this.getDockingManager().setUndoLimit(10);
		this.getDockingManager().setAutohideShowingContentHidden(false);
		this.getDockingManager().setInitSplitPriority(1);
		this.getDockingManager().setShowGripper(true);
		// Applied after all bars are added, so the starting layout is the default one rather than
		// a saved arrangement.
		this.getLayoutPersistence().resetToDefault();

		frame = new JFrame(UnicoSistema.getTituloSistema());

		// Closing the window never disposes it directly; it only leaves through
		// SairSistema.shutDown, and when that throws the error is shown and the window stays open.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.setIconImage(AbstractTema.getInstance().getIcone().getImage());

		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				super.windowClosing(e);
				try
				{
					SairSistema.getInstance().shutDown(true);
				}
				catch (UnicoMensagemUsuarioException e1)
				{
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			}
		});

		// The status bar exists from here on, before setUsuario, setFilial and setHost write the
		// user, branch and host onto it.
		frame.getContentPane().add(UnicoStatusBar.createStatusBar(), SwingExceptionHandler.IIiiIiiiiIIii(""));
		
		setUsuario(Contexto.getInstance().getUsuario());
		setFilial(Contexto.getInstance().getFilial());
		// Host and port are joined as returned with nothing added between them, so host "db" and
		// port "5432" give "db5432".
		UnicoStatusBar.setHost(ConnectionSql.getConfiguraConexao().getHost() + ConnectionSql.getConfiguraConexao().getPorta());
		frame.getContentPane().add(this, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));

		// Must run after the frame is created, since the shortcuts are registered on the frame's
		// root pane.
		setarTeclasAtalho();
		//Verifica se a versao do SO tem suporte ao estado maximo da aplicacao
		if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH))
		{
			// Packing before maximizing gives the frame a realized size; where maximizing is
			// unsupported the frame is set to the full screen size instead.
			frame.pack();
			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		else
		{
			frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		}

		// Queued on the event thread, so the splash is disposed after the frame is shown on the
		// next line.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				splash.dispose();
			}
		});

		frame.setVisible(true);
		
        DicaDoDia.mostra();
        // The scheduled-task label is only added when that licensed feature is active.
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TAREFAS_AGENDADAS))
        {
        	exibeTarefasAgendadas(); 
        }
	}
	
	/**
	 * The workspace draws imagemLogo stretched over its full width and height with bilinear
	 * interpolation, so aspect ratio is not kept: a 400x200 image in a 1200x800 workspace is drawn
	 * at 1200x800.
	 */
	@Override
	protected DefaultDockingManager createDockingManager(RootPaneContainer rootPaneContainer, Container container)
	{
		return new DefaultDockingManager(rootPaneContainer, container)
		{
			@Override
			public Workspace createWorkspace()
			{
				return new Workspace()
				{
					@Override
					protected void paintComponent(Graphics g)
					{
						super.paintComponent(g);
						if(imagemLogo != null)
						{
							((Graphics2D) g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
							((Graphics2D) g).drawImage(imagemLogo, 0, 0, getWidth(), getHeight(), this);
						}
					}
				};
			}
		};
	}

	/**
	 * Tabs sit on top with a bold active tab and a close button on each tab; the close action is
	 * replaced so clicking close does not remove the tab itself but looks up the Janela of the
	 * active document and passes it to verificaSeTransacaoPrecisaSerSalva.
	 */
	private DocumentPane createDocumentTabs()
	{
		DocumentPane documentPane = new DocumentPane();
		documentPane.setTabPlacement(JideTabbedPane.TOP);
		
		documentPane.setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer()
		{
			public void customize(JideTabbedPane tabbedPane)
			{
				tabbedPane.setBoldActiveTab(true);
				tabbedPane.setShowCloseButtonOnTab(true);
				tabbedPane.setTabShape(10);
				FontesSistema.aplicaFonte(tabbedPane, Font.ITALIC);
				// Only actionPerformed does work; the other Action methods store nothing and
				// isEnabled always returns true, so the close button can never be disabled.
				tabbedPane.setCloseAction(new Action()
				{
					@Override
					public Object getValue(String key)
					{
						return null;
					}

					@Override
					public void putValue(String key, Object value)
					{
					}

					@Override
					public void setEnabled(boolean b)
					{

					}

					@Override
					public boolean isEnabled()
					{
						return true;
					}

					@Override
					public void addPropertyChangeListener(PropertyChangeListener listener)
					{

					}

					@Override
					public void removePropertyChangeListener(PropertyChangeListener listener)
					{

					}

					public void actionPerformed(ActionEvent e)
					{
						try
						{
							Janela janela = TrabalharComFrame.getJanela(JanelaPrincipal.this.getDocumentPane().getActiveDocumentName());
							TrabalharComFrame.verificaSeTransacaoPrecisaSerSalva(janela);
						}
						catch (UnicoMensagemUsuarioException e1)
						{
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				});
			}
		});
		// Titles are shown exactly as given, with no shortening.
		documentPane.setTitleConverter(new StringConverter()
		{
			public String convert(String s)
			{
				return s;
			}
		});

		return documentPane;
	}
	
	/**
	 * Registered with WHEN_IN_FOCUSED_WINDOW so each fires from any focused component inside the
	 * frame: Ctrl+Shift+Alt+G opens PatchWW as a document, Ctrl+Shift+Alt+A opens ArquivoMortoWW,
	 * and Ctrl+F11 opens the JanelaBuscarPrograma window.
	 */
	private void setarTeclasAtalho()
	{
		AbstractAction patch = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					TrabalharComFrame.addDocument(new PatchWW());
				}
				catch (UnicoMensagemUsuarioException e1)
				{
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			}
		};
		frame.getRootPane().registerKeyboardAction(patch, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		AbstractAction arquivoMorto = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					TrabalharComFrame.addDocument(new ArquivoMortoWW());
				}
				catch (UnicoMensagemUsuarioException e1)
				{
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			}
		};
		frame.getRootPane().registerKeyboardAction(arquivoMorto, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		AbstractAction buscarPrograma = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				(new JanelaBuscarPrograma()).setVisible(true);
			}
		};
		frame.getRootPane().registerKeyboardAction(buscarPrograma, KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	
	/**
	 * filial must be non-null; the status bar text is its code, full company name and CNPJ joined
	 * by separator texts, and the title is refreshed after the branch is stored in Contexto.
	 */
	public void setFilial(Filial filial)
	{
		Contexto.getInstance().setFilial(filial);
		UnicoStatusBar.setLocalTrabalho(filial.getCodigo() + SwingExceptionHandler.IIiiIiiiiIIii("") + filial.getRazaoSocialCompleta() + ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + filial.getCnpj());
		frame.setTitle(UnicoSistema.getTituloSistema());
	}

	public void setImagemLogo(Image imagemLogo)
	{
		this.imagemLogo = imagemLogo;
	}
	
	public JFrame getFrame()
	{
		return frame;
	}
	
	/**
	 * usuario must be non-null; the stock location label is only rewritten when the user's work
	 * location id is found, otherwise the previous label stays.
	 */
	public void setUsuario(Usuario usuario)
	{
		Contexto.getInstance().setUsuario(usuario);
		UnicoStatusBar.setUsuario(usuario.getNome());
		LocalEstoque local;
		if((local = LocalEstoqueCommonRN.getInstance().buscarPorId(usuario.getIdLocalEstoqueTrabalho())) != null)
		{
			UnicoStatusBar.setLocalEstoque(local.getCodigo() + SwingExceptionHandler.IIiiIiiiiIIii("") + local.getDescricao());
		}
	}
	
	/**
	 * Acts only for a logged-in user with a nonzero work location id and the stock location
	 * feature active. If that location is inactive in the database, the user's saved location is
	 * read from the database and adopted only when it is set, different and active; both the
	 * context user and the session's user get the new id, the status bar is refreshed and a
	 * message names the old and new locations. Example: memory holds 5, inactive; database holds
	 * 8, active; user moves to 8. If the database also holds 5, nothing changes and no message
	 * appears.
	 */
	public void atualizarLocalEstoqueTrabalhoInativado()
	{
		Usuario usuario = Contexto.getInstance().getUsuario();
		if(usuario != null && !Util.longNullOuZero(usuario.getIdLocalEstoqueTrabalho()) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE))
		{
			Long idLocalEstoqueTrabalho = usuario.getIdLocalEstoqueTrabalho();
			
			if(LocalEstoqueCommonRN.getInstance().isInativoNoBanco(idLocalEstoqueTrabalho))
			{
				Long idLocalEstoqueTrabalhoNoBanco = UsuarioCommonRN.getInstance().buscarIdLocalEstoqueTrabalhoNoBanco(usuario.getId());
				if(!Util.longNullOuZero(idLocalEstoqueTrabalhoNoBanco) && !idLocalEstoqueTrabalhoNoBanco.equals(idLocalEstoqueTrabalho) && !LocalEstoqueCommonRN.getInstance().isInativoNoBanco(idLocalEstoqueTrabalhoNoBanco))
				{
					usuario.setIdLocalEstoqueTrabalho(idLocalEstoqueTrabalhoNoBanco);
					
					Contexto.getInstance().getSessao().getUsuario().setIdLocalEstoqueTrabalho(idLocalEstoqueTrabalhoNoBanco);
					this.setUsuario(usuario);
					
					LocalEstoque localInativo = LocalEstoqueCommonRN.getInstance().buscarPorId(idLocalEstoqueTrabalho);
					LocalEstoque novoLocal = LocalEstoqueCommonRN.getInstance().buscarPorId(idLocalEstoqueTrabalhoNoBanco);
					
					MensagemSistema.showMensagemInformacao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii("")
							+ localInativo + ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + Util.newLine() + SwingExceptionHandler.IIiiIiiiiIIii("") + novoLocal + ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
				}
			}
		}
	}

	public UnicoCommandBar getCommandBar()
	{
		return this.commandBar;
	}

	public IDocumentPane getDocumentPane()
	{
		return documentPane;
	}

	//TAREFAS AGENDADAS
	private static void exibeTarefasAgendadas()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				MouseAdapter click = new MouseAdapter(){
					public void mouseClicked(MouseEvent e)
					{
						try
						{
							TrabalharComFrame.addDocument(new TarefaWW(false));
							
						} 
						catch (UnicoMensagemUsuarioException e1) 
						{
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				};
				
				UnicoStatusBar.addLabel(10, IconesFactory.Botoes.AGENDAR_TAREFA, GerenciadorTarefas.IIiiIiiiiIIii(""), click);
			}
		}).start();
	}
	
	/**
	 * Returns the pane height less 27 pixels, so a pane 700 pixels high reports 673; the width
	 * below is returned unchanged.
	 */
	public int getHeightDocumentPane()
	{
		return ((DocumentPane)getDocumentPane()).getHeight() - 27 ;
	}
	public int getWidthDocumentPane()
	{
	  return	((DocumentPane)getDocumentPane()).getWidth() ;
	}
}
