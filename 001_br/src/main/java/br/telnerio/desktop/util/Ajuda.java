/*
 * Builds a help window by loading a JavaHelp help set through the Launcher class loader and
 * opening a JHelp viewer at the requested or a fallback topic. The viewer is placed in a panel
 * that goes into the inherited Janela work area, and load failures are shown as a warning.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Locale;

import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.JHelp;
import javax.swing.JPanel;

import unnamed.IIiIiiiiiIIII;

/**
 * Tela de ajuda
 *
 */
public class Ajuda extends Janela {

	public static final long serialVersionUID = 4440382250951094367L; 

	/**
	 * Construtor padrao
	 * 
	 * @param helpWindowID identificador do topico de ajuda a ser exibido; se vazio
	 * exibe o topico padrao
	 */
	public Ajuda(final String helpWindowID) {
		super(null, IIiIiiiiiIIII.IiiIIiiiiiiii("")); 

		try {
			// This changes the JVM-wide default locale, not just this window's; it comes before
			// the help set loads so JavaHelp resolves resources with it.
			Locale.setDefault(new Locale(IIiIiiiiiIIII.IiiIIiiiiiiii("")));

			final ClassLoader classLoader = Launcher.class.getClassLoader();

			final URL helpSetURL = HelpSet.findHelpSet(classLoader, IIiIiiiiiIIII.IiiIIiiiiiiii("")); 

			final HelpSet helpSet = new HelpSet(classLoader, helpSetURL);

			final JHelp jhelp = new JHelp(helpSet);

			/*
			 * Muda para o topico selecionado
			 */
			if (!helpWindowID.isEmpty()) {
				jhelp.setCurrentID(helpWindowID); 
			} else {
				jhelp.setCurrentID(IIiIiiiiiIIII.IiiIIiiiiiiii("")); 
			}

			final JPanel painel = new JPanel(new BorderLayout());

			// With no constraint, BorderLayout places the viewer in CENTER, so it fills the panel.
			painel.add(jhelp);

			this.addPainelTrabalho(painel);

		} catch (final IllegalArgumentException | HelpSetException e) {
			// On failure the window is still constructed, but with no work panel added.
			MensagemSistema.showMensagemAtencao(IIiIiiiiiIIII.IiiIIiiiiiiii(""), IIiIiiiiiIIII.IiiIIiiiiiiii("")); 
		}
	}
	
}
