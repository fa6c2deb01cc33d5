/*
 * A button bar that lays out action buttons in a main panel and default buttons in a right-aligned
 * panel. When the action buttons don't fit, it hides the overflow and offers those buttons through
 * a drop-down button placed in a centre panel. On each resize or show, calculaEspacoBotoes decides
 * visibility from the measured widths, and then createBtnMenu rebuilds the drop-down from the
 * buttons that are now hidden. This order matters, because the menu is built from isVisible.
 * Buttons that were already invisible when added are recorded in btnsInvisiveis and are left out
 * of both steps. Every added component gets a lowercase, accent-free name derived from its text
 * unless it already has a name.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.util.FontesSistema;

import com.jidesoft.swing.JideSplitButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class UnicoPanelButton extends JPanel {

	public static final long serialVersionUID = 575195126895293041L;
	
	private final JPanel panelPricipal;
	private final JPanel panelEast;
	private final JPanel panelCenter;
	/**
	 * Created lazily by createBtnMenu when at least one button overflows, and set back to null
	 * when none do.
	 */
	private UnicoSplitButton btnMenu;
	
	/**
	 * Buttons that were invisible when added: calculaEspacoBotoes never shows them and
	 * createBtnMenu never copies them into the drop-down.
	 */
	private final List<AbstractButton> btnsInvisiveis;
	
	private Set<JButton> botoesAdicionados;
	private Set<JMenuItem> menusAdicionados;
	
	public UnicoPanelButton() {
		super();
		setLayout(new BorderLayout());

		btnsInvisiveis = new ArrayList<AbstractButton>();
		
		panelPricipal = new JPanel( new FlowLayout(FlowLayout.LEFT, 0, 2));
		add(panelPricipal, PainelDePrecoMain.IIiiIiiiiIIii(""));
		
		panelCenter = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2));
		add(panelCenter, GerenciadorTarefas.IIiiIiiiiIIii(""));
		// Widths only mean something once the bar is laid out, so both resize and show recompute;
		// visibility must be settled before the menu is rebuilt.
		this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				calculaEspacoBotoes();
				createBtnMenu();
			}

			public void componentShown(ComponentEvent e) {
				calculaEspacoBotoes();
				createBtnMenu();
			}
		});

		panelEast = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 2));
		add(panelEast, PainelDePrecoMain.IIiiIiiiiIIii(""));
	}
	
	/**
	 * Clears only the main panel; btnsInvisiveis and the tracking sets keep their entries.
	 */
	public void removeTodosBotoes(){
		panelPricipal.removeAll();
	}
	
	public void setBackgroundPersonalizado(Color color){
		if (panelPricipal != null) {
			panelPricipal.setBackground(color);
		}
		if (panelCenter != null) {
			panelCenter.setBackground(color);
		}
		if (panelEast != null) {
			panelEast.setBackground(color);
		}		
	}
	
	public void addBotaoDefault(JButton btn) {
		// Index 0 places each new default button before those added earlier.
		panelEast.add(btn, 0);
		setComponentName(btn.getText(), btn);
	}
	
	public void addBotaoAcao(JButton btn) {
		panelPricipal.add(btn);
		getBotoesAdicionados().add(btn);
		if (!btn.isVisible()) {
			btnsInvisiveis.add(btn);
		}
		setComponentName(btn.getText(), btn);
	}

	public void addBotaoAcao(UnicoSplitButton btn){
		addBotaoAcao(btn, -1);
	}
	
	/**
	 * An x of -1 appends; any other value is the insertion index. Popup items are recorded only as
	 * they are at this moment, so items added to the popup later are not tracked.
	 */
	public void addBotaoAcao(UnicoSplitButton btn, int x) {
		if (btn != null) {
			if (x == -1) {
				panelPricipal.add(btn);
			} else {
				panelPricipal.add(btn, x);
			}

			if (btn.getPopupMenu() != null) {
				Component componente[] = btn.getPopupMenu().getComponents();
				if (componente != null) {
					for (Component cp : componente) {
						if (cp instanceof JMenuItem) {
							getMenusAdicionados().add((JMenuItem) cp);
						}
					}
				}
			}

			if (!btn.isVisible() ) {
				btnsInvisiveis.add(btn);
			}
			setComponentName(btn.getText(), btn);
		}
	}
	
	public void addBotaoAcao(JButton btn, int x) {
		panelPricipal.add(btn, x);
		getBotoesAdicionados().add(btn);
		if (!btn.isVisible()) {
			btnsInvisiveis.add(btn);
		}
		setComponentName(btn.getText(), btn);
	}
	
	/**
	 * Reaches every component in the main panel, hidden ones included; default buttons and the
	 * drop-down are untouched.
	 */
	public void enableBotoesAcao(boolean enabled){
		for (int i = 0; i < panelPricipal.getComponentCount(); i++) {
			panelPricipal.getComponent(i).setEnabled(enabled);
		}
	}
	
	// Hides the action buttons that no longer fit in the available width
	void calculaEspacoBotoes() {
		// marginX sums each checked button's width plus 20, and a button stays visible only while
		// that running sum is below the panel width minus the default buttons and a fixed 200. For
		// example, with width 800 and default buttons of 150 the budget is 450; for buttons 100
		// wide the sums are 120, 240, 360 and 480, so the fourth button and every one after it are
		// hidden.
		int marginX = 0;
		
		int realWidth = this.getWidth();
		int widthDefault = getTamanhoBotoesAcao();
		int widthBotoesDefault = getTamanhoBotoesDefault();
		int espacoBotoesFuncao = 200;
		
		// A positive value means the action buttons, counting the centre panel and so any existing
		// drop-down, are wider than the bar.
		int larguraTotal = ( widthDefault  - realWidth );
		
		for (int i=0; i < panelPricipal.getComponentCount(); ++i) {
			Component component =  panelPricipal.getComponent(i);
			if (component instanceof JButton || component instanceof JideSplitButton) {

				if (!btnsInvisiveis.contains(component)) {
					if (larguraTotal <= 0) {
						component.setVisible(true);
						// When nothing overflows, every tracked button is shown and the running
						// sum is not accumulated.
						continue;
					} else {
						marginX = marginX + component.getWidth() + 20;
					}				
					
					if ((realWidth - widthBotoesDefault - espacoBotoesFuncao) > marginX) {
						component.setVisible(true);
					} else {
						// The budget is fixed and marginX only grows, so once one button is hidden
						// every later one is hidden too.
						component.setVisible(false);
					}
				}
			}
		}
		
	}
	
	private int getTamanhoBotoesDefault() {
		int size = 0;
		for (int i=0; i < panelEast.getComponentCount(); ++i) {
			Component button =  panelEast.getComponent(i);
			if (button instanceof JButton) {
				// getWidth is 0 before layout, so an unlaid bar counts only the 5-pixel gaps.
				size += button.getWidth() + 5;
			}
		}
		return size;
	}
	
	private int getTamanhoBotoesAcao() {
		int size = 0;
		
		for (int i = 0; i < panelCenter.getComponentCount(); ++i) {
			Component button = panelCenter.getComponent(i);
			if (button instanceof JButton || button instanceof JideSplitButton) {
				size += button.getWidth() + 5;
			}
		}
		
		for (int i = 0; i < panelPricipal.getComponentCount(); ++i) {
			Component button = panelPricipal.getComponent(i);
			if (button instanceof JButton || button instanceof JideSplitButton) {
				size += button.getWidth() + 5;
			}
		}
		
		size += 8;
		
		return size;
	}

	// Moves the hidden action buttons into a drop-down menu button
	void createBtnMenu() {
		boolean existeBotaoInvisivelNormal = false;

		// Items are cleared first so that repeated resizes don't duplicate entries.
		if (btnMenu != null) {
			btnMenu.removeAll();
		}

		for (int i = 0; i < panelPricipal.getComponentCount(); i++) {
			Component botao = panelPricipal.getComponent(i);
			// Only buttons hidden by overflow qualify, not those that were invisible when added.
			if (( ( botao instanceof JButton ) || ( botao instanceof JideSplitButton ) )
					&& ( !btnsInvisiveis.contains( botao ) && !botao.isVisible() ) ) {
				existeBotaoInvisivelNormal = true;
				if ( btnMenu == null ) {
					btnMenu = new UnicoSplitButton( GerenciadorTarefas.IIiiIiiiiIIii( "" ) );
					btnMenu.setAutoRemoverDeComponentPai( false );
					btnMenu.setToolTipText( PainelDePrecoMain.IIiiIiiiiIIii( "" ) );
					// The whole button opens the drop-down rather than firing its own action.
					btnMenu.setAlwaysDropdown( true );
					FontesSistema.aplicaFonte( btnMenu, 6 );
					panelCenter.add( btnMenu );
					setComponentName( btnMenu.getText(), btnMenu );
				}
				if ( botao instanceof JButton ) {
					UnicoMenuItem menuItemNovo = new UnicoMenuItem( ( (JButton) botao ).getText() );
					menuItemNovo.setIcon( ( (JButton) botao ).getIcon() );
					menuItemNovo.setEnabled( botao.isEnabled() );

					// A UnicoButton shares its listeners with the item and is told about its item.
					// Other JButtons are reached through doClick instead, so their listeners still
					// see the button as the source.
					if ( botao instanceof UnicoButton ) {
						menuItemNovo.setNomeAcao( ( (UnicoButton) botao ).getNomeAcao() );
						ActionListener[] listerner = ( (UnicoButton) botao ).getActionListeners();
						if ( listerner != null ) {
							for ( ActionListener act : listerner ) {
								menuItemNovo.addActionListener( act );
							}
						}
						( (UnicoButton) botao ).setItemMenu( menuItemNovo );
					} else {
						menuItemNovo.addActionListener( ( e ) -> ( (JButton) botao ).doClick() );
					}
					FontesSistema.aplicaFonte( menuItemNovo, 6 );
					btnMenu.add( menuItemNovo );
					setComponentName( menuItemNovo.getText(), menuItemNovo );
				} else if ( botao instanceof JideSplitButton ) {
					adicionarItensSplitButton( (JideSplitButton) botao, btnMenu );
				}
			}
		}

		// With no overflow the centre panel is emptied and the drop-down dropped; the next
		// overflow builds a fresh one.
		if ( !existeBotaoInvisivelNormal ) {
			panelCenter.removeAll();
			btnMenu = null;
		}
	}
   
	/**
	 * Compares nomeAcao case-insensitively against top-level drop-down items only; items inside
	 * nested split buttons are not searched.
	 */
	public  boolean isBotaoAdicionadoMaisOpcoes(String nomeAcao) {
		if (btnMenu != null) {
			for (Component componente : btnMenu.getMenuComponents()) {
				if (componente instanceof UnicoMenuItem
						&& nomeAcao.equalsIgnoreCase(((UnicoMenuItem) componente).getNomeAcao())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Copies rather than moves each item: listeners are shared, so the original and the copy both
	 * trigger them. Non-button entries are skipped, and nested UnicoSplitButtons are copied with
	 * their own children.
	 */
	private void adicionarItensSplitButton(JideSplitButton btnCopiado, JideSplitButton btnAdicionado) {
		for (Component cp : btnCopiado.getMenuComponents()) {

			AbstractButton b = null;
			if (cp instanceof UnicoSplitButton) {
				b = new UnicoSplitButton(((AbstractButton) cp).getText());
			} else if (cp instanceof AbstractButton) {
				b = new UnicoMenuItem(((AbstractButton) cp).getText());
			} else {
				continue;
			}

			b.setIcon(((AbstractButton) cp).getIcon());
			b.setEnabled((cp).isEnabled());
			b.setName(cp.getName());
			for (ActionListener ac : (cp).getListeners(ActionListener.class)) {
				b.addActionListener(ac);
			}
			FontesSistema.aplicaFonte(b, 6);
			setComponentName(b.getText(), b);

			btnAdicionado.add(b);

			if (cp instanceof UnicoSplitButton) {
				adicionarItensSplitButton((JideSplitButton) cp, (JideSplitButton) b);
			}

		}
	}

	/**
	 * A component that already has a name keeps it, and null text leaves it unnamed.
	 */
	private void setComponentName(String labelButton, Component componente) {
		if (labelButton != null) {
			if (componente.getName() == null) {

				String teste = labelButton.replace(GerenciadorTarefas.IIiiIiiiiIIii(""), "");
				teste = (teste.contains(PainelDePrecoMain.IIiiIiiiiIIii(""))	? teste.replace(teste.substring(teste.indexOf(GerenciadorTarefas.IIiiIiiiiIIii("")), teste.indexOf(PainelDePrecoMain.IIiiIiiiiIIii("")) + 1), ""): teste);
				componente.setName(Util.removerAcentos(teste).toLowerCase());
			}
		}
	}

	/**
	 * Created on first use; the returned set is the live one, so callers' changes affect it.
	 */
	public Set<JButton> getBotoesAdicionados() {
		if (botoesAdicionados == null) {
			botoesAdicionados = new HashSet<JButton>();
		}
		return botoesAdicionados;
	}
	
	private Set<JMenuItem> getMenusAdicionados() {
		if (menusAdicionados == null) {
			menusAdicionados = new HashSet<JMenuItem>();
		}
		return menusAdicionados;
	}

	public JPanel getPanelPricipal() {
		return panelPricipal;
	}

	public JPanel getPanelDefault() {
		return panelEast;
	}	
}
