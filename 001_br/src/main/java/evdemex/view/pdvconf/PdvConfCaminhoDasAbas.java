/*
 * Copies to the clipboard a readable path to whatever component is under the mouse in a panel.
 * procurarCaminho finds the deepest component at the pointer, and getValorComponente turns it into
 * a label. getCaminhoAbas then climbs the parents up to the panel, putting the title of each
 * enclosing tab in front. An empty result leaves the clipboard untouched.
 */
package evdemex.view.pdvconf;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class PdvConfCaminhoDasAbas {
    private UnicoPanel panel;

    public PdvConfCaminhoDasAbas(final UnicoPanel panel) {
        this.panel = panel;
    }

    public void procurarCaminho() {
        // getMousePosition is null when the pointer is outside the panel, and nothing is copied
        // then.
        final Point posicao = panel.getMousePosition();

        if (posicao == null)
            return;

        final Component componente = panel.findComponentAt(posicao);

        if (componente == null)
            return;

        final Container container = componente.getParent();
        final String caminho = getCaminhoAbas(container, getValorComponente(componente, container));

        if (!caminho.isEmpty())
            UtilDesktop.setClipboard(caminho);
    }

    private String getCaminhoAbas(final Container child, final String descricao) {
        Container container = child;
        Container parent = null;
        String caminho = descricao;

        // parent remembers the container one level below, so indexOfComponent can tell which tab
        // holds the path. The first container is checked while parent is still null. For a label
        // under tab B inside tab A, the result is A, fixed text, B, fixed text, label.
        while (container != null && container != panel) {
            if (container instanceof JTabbedPane && parent != null) {
                final JTabbedPane pane = (JTabbedPane) container;
                final int index = pane.indexOfComponent(parent);

                // -4 >> 2 is -1, so only a component actually found in the tab pane adds a title.
                if (index > -4 >> 2) {
                    final String titulo = pane.getTitleAt(index);

                    // When the value so far is null or empty, the tab title alone starts the path,
                    // with no leading text.
                    caminho = caminho == null || caminho.isEmpty() ? titulo
                            : new StringBuilder().insert(3 >> 2, titulo)
                            .append(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).append(caminho)
                            .toString();
                }
            }
            parent = container;
            container = container.getParent();
        }

        return caminho;
    }

    private String getValorComponente(final Component componente, final Container container) {
        String valor = "";

        if (componente instanceof JLabel)
            return ((JLabel) componente).getText();
        else if (componente instanceof AbstractButton)
            return ((AbstractButton) componente).getText();
        else if (container instanceof UnicoForm) {
            // Scans the form's items for the one holding this component. Items with an empty title
            // are passed over, and with no match the empty string is returned.
            final Iterator<UnicoFormItem> itens = ((UnicoForm) container).getListaItens().values().iterator();

            while (itens.hasNext()) {
                final UnicoFormItem item = itens.next();

                if (item.getComponent() != componente)
                    continue;

                if (item.getTitulo() != null && !item.getTitulo().isEmpty()) {
                    valor = item.getTitulo();

                    // For combo boxes, fixed text and the current selection are appended after the
                    // title.
                    if (componente instanceof JComboBox) {
                        final JComboBox<?> combo = (JComboBox<?>) componente;

                        valor = new StringBuilder().insert(5 >> 3, valor)
                                .append(ProcessoManager.IIiiIiiiiIIii("")).append(combo.getSelectedItem())
                                .toString();
                    }
                    break;
                }
            }
        }
        return valor;
    }

    // Decodifica a string alternando duas chaves XOR, do fim para o início
    public static String IIiiIiiiiIIii(final Object criptografado) {
        final String entrada = (String) criptografado;
        final int tamanhoEntrada = entrada.length();
        final char[] saida = new char[tamanhoEntrada];
        final int xor1 = (-(-3) ^ -(-5)) << -(-4) ^ -(-2) << (5 >> 2);
        final int xor2 = (4 ^ 5) << -(-3) ^ -(-3);

        int indiceEntrada = tamanhoEntrada - 1;
        int indiceSaida = tamanhoEntrada - 1;

        // With input length 3, chars 2 and 0 use xor2 and char 1 uses xor1. The output keeps the
        // input's length, and an empty input gives an empty string.
        while (indiceEntrada >= 0) {
            saida[indiceSaida--] = (char) (entrada.charAt(indiceEntrada--) ^ xor2);

            if (indiceEntrada >= 0) {
                saida[indiceSaida--] = (char) (entrada.charAt(indiceEntrada--) ^ xor1);
            } else
                break;
        }
        return new String(saida);
    }

    /**
     * Returns its argument cast to String, unchanged. The three methods below do the same, so a
     * non-String argument throws ClassCastException and null comes back as null.
     */
    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterRotuloAba(Object texto) {
        return (String) texto;
    }

    public static String recuperarTexto(Object texto) {
        return (String) texto;
    }
}
