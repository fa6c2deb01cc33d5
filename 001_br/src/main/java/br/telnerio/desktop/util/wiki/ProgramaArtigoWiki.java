/*
 * Keeps in static fields the wiki help article for the program currently opened, and turns the
 * help button of the main window's command bar on or off to match. verificaArtigo looks up the
 * article by program code when the wiki feature is enabled. abrirAjuda then opens the stored link
 * and records the visit. Because the state is static and shared, abrirAjuda acts on whatever the
 * last successful verificaArtigo left.
 */
package br.telnerio.desktop.util.wiki;

import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoConsultaArtigoWiki;
import br.telnerio.commons.modulo.ferramentas.regranegocio.ArtigoWikiRN;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;

import java.awt.Component;

public class ProgramaArtigoWiki {

    /**
     * Holds the last article that has a link, or null when the last lookup found none.
     */
    private static ArtigoWiki artigoWiki;
    /**
     * Mirrors the button's current state so the command bar is only touched when the state
     * changes; it starts false.
     */
    private static boolean botaoHabilitado;

    public static void verificaArtigo(int codigo, String descricao) {
        // When the wiki is disabled, the previous article and button state are left as they were.
        if (ArtigoWikiRN.getInstance().isHabilitado()) {
            try {

                artigoWiki = ArtigoWikiRN.getInstance().getArtigo(TipoConsultaArtigoWiki.PROGRAMA, String.valueOf(codigo));

                if (artigoWiki != null && artigoWiki.getLink() != null) {
                    artigoWiki.setDescricao(descricao);
                    habilitaDesabilitaBotaoAjuda(true);
                } else {
                    // An article without a link is dropped so that abrirAjuda does nothing for it.
                    artigoWiki = null;
                    habilitaDesabilitaBotaoAjuda(false);
                }
            } catch (Throwable th) {
                // Any Throwable is only logged to the database, with the description, message and
                // stack trace, so a failing lookup leaves the button as it was.
                LogSistema.gravarLogNoBanco(System.currentTimeMillis(), Log.WIKI,
                                            new StringBuilder().insert(0, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")).append(descricao).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).append(th.getMessage()).append(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")).append(Util.array2String(th.getStackTrace(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))).toString());
            }
        }
    }

    public static void abrirAjuda() {
        if (artigoWiki != null && artigoWiki.getLink() != null) {
            UtilDesktop.abrirUrlBrowserPadrao(artigoWiki.getLink());
            // The history is recorded after the browser has been asked to open the link.
            ArtigoWikiRN.getInstance().gravarHistoricoArtigoWiki(artigoWiki);
        }
    }

    /**
     * Controla o estado do botão de ajuda
     */
    public static void habilitaDesabilitaBotaoAjuda(boolean habilitado) {
        // Returns early when the requested state equals the cached one, for example when
        // verificaArtigo finds articles for two programs in a row.
        if (botaoHabilitado != habilitado) {
            botaoHabilitado = habilitado;
            CommandBar cb = (CommandBar) Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().getDockableBar(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            Component[] components = cb.getComponents();
            for (int i = 0, componentsLength = components.length; i < componentsLength; i++) {
                Component comp = components[i];
                // Only components whose name matches, ignoring case, and that are JideButtons are
                // changed; all others in the bar are skipped.
                if (comp != null && ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("").equalsIgnoreCase(comp.getName())) {
                    if (comp instanceof JideButton) {
                        JideButton b = (JideButton) comp;
                        b.setEnabled(habilitado);
                        b.repaint();
                    }
                }
            }
        }
    }

    public static boolean isBotaoHabilitado() {
        return botaoHabilitado;
    }

    /**
     * Decifra as strings da classe; a chave é formada pelo método e pela classe que chamam este método.
     */
    public static String decodeStr(Object value) {
        // Frame 1 is the method that called decodeStr, and the key is its method name followed by
        // its class name, so the same text gives different results for different callers.
        final StackTraceElement caller = new LinkageError().getStackTrace()[1];
        final String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        final int lastKey = key.length() - 1;
        final String text = (String) value;
        final char[] m = new char[text.length()];
        int o = lastKey;
        // Two characters, taken from the end, share one key character, the later one XORed with
        // 123 and the earlier one with 118. For example, with a text of 5 characters and a key of
        // 2: indexes 4 and 3 use key[1], indexes 2 and 1 use key[0], and index 0 wraps back to
        // key[1].
        for (int p = m.length - 1; p >= 0; ) {
            m[p] = (char) (123 ^ (text.charAt(p) ^ key.charAt(o)));
            p--;
            if (p < 0) {
                break;
            }
            m[p] = (char) (118 ^ (text.charAt(p) ^ key.charAt(o)));
            p--;
            o--;
            if (o < 0) {
                o = lastKey;
            }
        }
        return new String(m);
    }

    /**
     * Returns the argument unchanged, cast to String.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
