/*
 * Builds the JIDE menu bar and the shortcut button bar of the desktop window from the flat item
 * lists kept by UnicoMenu, and runs whatever is bound to an item when it is clicked. criarMenu
 * picks the visible top-level entries, and createMenu recursively collects each entry's children
 * by matching parent ids. criarBarraBotoes turns the shortcut list into buttons through
 * createButton. Items are filtered by Contexto permissions and by isItemMenuLiberado for the
 * session. Every menu item and button gets a listener from setAcaoBotao that calls
 * executaItemMenu, which opens a scheduled report, or else the action or window that
 * ProgramaDesktop maps to the item id.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.regranegocio.AcessoMenuUsuarioCommonRN;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.geradorrelatorio.RelatorioProgramado;
import br.telnerio.desktop.util.FontesSistema;
import br.telnerio.desktop.util.MenuScroller;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.wiki.ProgramaArtigoWiki;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandBarFactory;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.text.View;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class UnicoCommandBar extends CommandBarFactory
{
	/**
	 * Shared instance, created lazily on the first getInstance call unless setInstance stored one
	 * earlier.
	 */
	private static UnicoCommandBar instance;
	
	public ProgramaDesktop getPrograma()
	{
		return ProgramaDesktop.getInstance();
	}
	
	/**
	 * Replaces the object that later getInstance calls return, so a subclass such as
	 * UnicoPvDavCommandbar can serve in its place.
	 */
	public static void setInstance(UnicoCommandBar novaInstancia)
	{
		instance = novaInstancia;
	}
	
	public static UnicoCommandBar getInstance()
	{
		if (instance == null)
		{
			instance = new UnicoCommandBar();
		}
		return instance;
	}
	
	public CommandBar criarMenu(Sessao sessao)
	{
		CommandBar barraMenus = new CommandMenuBar(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		// Init index 0 here and 1 in criarBarraBotoes place the menu bar ahead of the button bar
		// on the top side.
		barraMenus.setInitSide(SwingConstants.TOP);
		barraMenus.setInitIndex(0);
		barraMenus.setPaintBackground(false);
		barraMenus.setStretch(true);
		barraMenus.setFloatable(true);
		barraMenus.setHidable(false);
		barraMenus.setKey(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		// Each top-level entry triggers a full rescan of the list inside createMenu, so the cost
		// grows with the number of menus times the list size.
		for (int i = 0; i < UnicoMenu.getInstance().getListaMenu().size(); i++)
		{
			ItemMenu menu = UnicoMenu.getInstance().getListaMenu().get(i);
			// tipo 0: menu de primeiro nível
			if (!menu.isInvisivel() && menu.getTipo() == 0 && Contexto.getInstance().getPermissao(menu.getId()) != TipoPermissao.ACESSO_NEGADO && menu.isItemMenuLiberado(sessao))
			{
				barraMenus.add(createMenu(sessao, menu));
			}
		}
		return barraMenus;
	}
	
	/**
	 * Método recursivo usado para montar todos os sub-menus.
	 *
	 * @param itemMenu o item de menu raiz
	 * @return o objeto JMenu com todos os filhos encontrados
	 */
	@SuppressWarnings("deprecation")
	private JMenu createMenu(Sessao sessao, ItemMenu itemMenu)
	{
		int i;
		ItemMenu menu;
		// Despite its name, this flag is true right after a separator was added and is reset by
		// every real item or sub-menu, so consecutive separators collapse into one.
		boolean teveFilho = false;
		JMenu item = new JideMenu(itemMenu.getNome());
		// Caps the number of visible entries at a count derived from the screen size, so long
		// menus scroll instead of overflowing.
		MenuScroller.setScrollerFor(item, MenuScroller.getNumeroItensPorTamanhoTela());	
		FontesSistema.aplicaFonte(item, 0);
		// Children keep the order of the global list, and type-1 children recurse, so nesting
		// depth follows the parent-id chain.
		for (i = 0; i < UnicoMenu.getInstance().getListaMenu().size(); i++)
		{
			menu = UnicoMenu.getInstance().getListaMenu().get(i);
			if (!menu.isInvisivel() && menu.getIdPai() == itemMenu.getId())
			{
				// Entries with an id of zero or below, or whose access is denied, skip this block
				// and only reach the separator test below.
				if (menu.getId() > 0 && Contexto.getInstance().getPermissao(menu.getId()) != TipoPermissao.ACESSO_NEGADO)
				{
					// tipo 2: item executável; tipo 1: sub-menu
					if (menu.getTipo() == 2)
					{
						if (menu.isItemMenuLiberado(sessao))
						{
							JMenuItem m = new JMenuItem(menu.getNome(), IconesFactory.getImageIcon(menu.getIcone()));
							FontesSistema.aplicaFonte(m, 0);
							m.setAccelerator(menu.getAtalho());
							setAcaoBotao(menu, m);
							item.add(m);
							teveFilho = false;
						}
					}
					else if (menu.getTipo() == 1)
					{
						if (menu.isItemMenuLiberado(sessao))
						{
							item.add(createMenu(sessao, menu)); // recursivo
							teveFilho = false;
						}
					}
				}
				// tipo 3: separador, sem repetir separadores seguidos
				else if (menu.getTipo() == 3 && teveFilho == false)
				{
					item.addSeparator();
					teveFilho = true;
				}
			}
		}
		return item;
	}
	
	public CommandBar criarBarraBotoes(Sessao sessao)
	{
		CommandBar barraBotoes = new CommandBar(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		barraBotoes.setInitSide(SwingConstants.TOP);
		barraBotoes.setAllowedDockSides(3);
		barraBotoes.setInitIndex(1);
		barraBotoes.setInitSubindex(0);
		barraBotoes.setKey(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		boolean teveFilho = false;
		// Separators follow the same collapse rule as in createMenu, with teveFilho marking that
		// the last thing added was a separator.
		for (int i = 0; i < UnicoMenu.getInstance().getListaAtalhos().size(); i++)
		{
			ItemMenu item = UnicoMenu.getInstance().getListaAtalhos().get(i);
			// os atalhos 1000049 e 5006 são sempre exibidos, sem checagem de permissão
			if (item.getId() != 1000049 && item.getId() != 5006)
			{
				if (item.getTipo() == 2 && Contexto.getInstance().getPermissao(item.getId()) != TipoPermissao.ACESSO_NEGADO)
				{
					if (item.isItemMenuLiberado(sessao))
					{
						barraBotoes.add(createButton(item));
						teveFilho = false;
					}
				}
				else if (item.getTipo() == 3 && teveFilho == false)
				{
					barraBotoes.addSeparator();
					teveFilho = true;
				}
			}
			else
			{
				JideButton b = createButton(item);
				if(item.getId()==5006)
				{
					// The wiki button is always placed but is enabled only when ProgramaArtigoWiki
					// allows it.
					b.setEnabled(ProgramaArtigoWiki.isBotaoHabilitado());
				}
				barraBotoes.add(b);
				teveFilho = false;
			}
			
		}
		return barraBotoes;
	}
	
	protected JideButton createButton(ItemMenu itemMenu)
	{
		JideButton button = new JideButton(IconesFactory.getImageIcon(itemMenu.getIcone()));
		button.setOpaque(false);
		button.setFocusable(false);
		button.setName(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("") + itemMenu.getAlias().replace(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ""));
		button.setText(this.quebraTextoBotao(itemMenu.getAlias()));
		button.setToolTipText(itemMenu.getAlias());
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		int alterarTamanho = 0;
		// Font size is read before and after aplicaFonte so the button can grow with a larger
		// font.
		int tamanhoFonteBotao = button.getFont().getSize();
		FontesSistema.aplicaFonte(button, 6);
		int tamanhoFonteAlterado = button.getFont().getSize();
		if(tamanhoFonteBotao < tamanhoFonteAlterado)
		{
			// Example: default size 12 raised to 14 gives (14-12)*5 = 10, so the base size becomes
			// 80x58; a smaller or equal font keeps 70x48.
			alterarTamanho = (tamanhoFonteAlterado - tamanhoFonteBotao) * 5; //pego a diferença entre o font default para o novo font, multiplico por 5
		}
		Dimension dimensao = new Dimension(70 + alterarTamanho, 48 + alterarTamanho);
		// The base size is only a starting point and can still be widened or heightened to fit the
		// text.
		dimensao = ajustarTamanhoAoTexto(button, dimensao);
		button.setPreferredSize(dimensao);
		setAcaoBotao(itemMenu, button);
		return button;
	}
	
	private void setAcaoBotao(final ItemMenu itemMenu, AbstractButton m)
	{
		m.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					executaItemMenu(itemMenu);
				}
				catch (UnicoMensagemUsuarioException e1)
				{
					// executaItemMenu restores the default cursor only when it returns normally,
					// so it is reset here before the error is reported.
					Launcher.getLauncher().getJanelaPrincipal().setCursor(Cursor.getDefaultCursor());
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	public void executaItemMenu(ItemMenu itemMenu) throws UnicoMensagemUsuarioException
	{
		// Shows the wait cursor while the target is opened.
		Launcher.getLauncher().getJanelaPrincipal().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (itemMenu.getRelatorio() != null)
		{
            // A linked report takes priority, and any program bound to the same id is not looked
            // up.
            TrabalharComFrame.addDocument(new RelatorioProgramado(itemMenu.getRelatorio()));
		}
		else
		{
			final ChamadaMenu chamadaMenu = getPrograma().get(itemMenu.getId());
			if (chamadaMenu != null)
			{
				if (chamadaMenu.getAction() != null)
				{
					// An action takes precedence over a window and is invoked with a null event.
					chamadaMenu.getAction().actionPerformed(null);
				}
				else if (chamadaMenu.getJanela() != null)
				{
					// Usage ranking is recorded only when a window is opened, not when an action
					// runs.
					AcessoMenuUsuarioCommonRN.getInstance().rankearPrograma(Contexto.getInstance().getSessao(), itemMenu.getId());
					TrabalharComFrame.addDocument(chamadaMenu.getJanela());
				}
			}
		}
		Launcher.getLauncher().getJanelaPrincipal().setCursor(Cursor.getDefaultCursor());
	}
	
	/**
	 * Ajusta o tamanho do botão para caber o texto do item.
	 * 
	 * @param botao
	 * @param dimensao
	 */
	private Dimension ajustarTamanhoAoTexto(JideButton botao, Dimension dimensao)
	{
		Insets insets;
		View view;
		int w;
		int w1;
		int h;
		
		/* get the text lines */
		view = (View) botao.getClientProperty(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		if (view == null)
		{
			return dimensao;
		}
		
		/* leave room for borders etc. */
		insets = botao.getInsets();
		// Example: width 70 with insets of 3 on each side gives 70-3-3-6 = 58; a text minimum span
		// of 40 keeps w at 58, and a span of 65 raises it to 65.
		w = Math.max(dimensao.width - insets.left - insets.right - 6, (int) Math.ceil(view.getMinimumSpan(View.X_AXIS)));
		
		/* find the real height of the rendered text */
		view.setSize(w, 0.0F);
		// Example: text height 30 with top and bottom insets of 3 gives 38; a 24-pixel icon with a
		// gap of 4 raises it to 66, which beats the base height of 48.
		w1 = (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS)) + insets.top + insets.bottom + 2;
		// Se o botão possuir uma imagem, somar a altura dessa imagem
		if (botao.getIcon() != null)
		{
			w1 = w1 + (botao.getIcon().getIconHeight() + botao.getIconTextGap());
		}
		// retorna a dimensao original em caso de botão com uma linha somente
		h = Math.max(dimensao.height, w1);
		// The horizontal insets and the 6-pixel margin taken off above are added back, so an
		// unchanged w returns the original width.
		return new Dimension(w + insets.left + insets.right + 6, h);
	}
	
	/**
	 * Formata o texto exibido no botão, encurtando textos longos.
	 * 
	 * @param textoNormal texto original do botão
	 * @return texto do botão modificado.
	 */
	private String quebraTextoBotao(String textoNormal)
	{
		// Example: a 30-character alias keeps its first 18 characters plus a suffix, while a
		// 24-character alias is kept whole.
		if (textoNormal.length() >= 25)
		{
			textoNormal = new StringBuilder().insert(0, textoNormal.substring(0, 18)).append(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).toString();
		}
		return new StringBuilder().insert(0, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")).append(textoNormal).append(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).toString();
	}
}
