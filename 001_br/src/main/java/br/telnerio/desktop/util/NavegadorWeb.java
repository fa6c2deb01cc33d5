/*
 * Shows a web page inside a desktop window. Opening the window calls navegar, which puts a
 * UnicoFXPanelWebView for getUrl() into a BorderLayout panel and installs that panel as the work
 * area. The offline error text reaches the view only when the window opens, so setTextoErroOffline
 * must be called before that. Any failure while the view is built is logged at INFO, and the
 * window then opens without the page.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class NavegadorWeb extends Janela {

    private String url;
    private String textoErroOffline;

    public NavegadorWeb(final String tituloJanela) {
        // Without a URL, getUrl returns null unless a subclass overrides it.
        this(tituloJanela, null);
    }

    public NavegadorWeb(final String tituloJanela, final String url) {
        super(null, tituloJanela);
        this.url = url;
    }

    @Override
    protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
        super.eventoAoAbrirJanela();
        navegar();
    }

    private void navegar() {
        try {
            final JPanel panel = new JPanel(new BorderLayout());
            final UnicoFXPanelWebView navegador = new UnicoFXPanelWebView(getUrl());
            navegador.setTextoErroOffline(this.textoErroOffline);
            panel.add(navegador, GradeManager.IIiiIiiiiIIii(""));
            addPainelTrabalho(panel);
        } catch (final Throwable e) {
            // Catching Throwable keeps errors from the embedded view, including linkage errors,
            // from reaching the window-opening code.
            LogSistema.escreve(Log.INFO, ItemFiltro.IIiiIiiiiIIii("") + e.getMessage(), false, true);
        }
    }

    protected String getUrl() {
        return this.url;
    }

    public void setTextoErroOffline(final String textoErroOffline) {
        this.textoErroOffline = textoErroOffline;
    }
}
