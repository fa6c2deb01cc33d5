/*
 * Collects labelled values in the order they are added and prints them as a two-column report of
 * label and value. Each add overload stores an Item under an increasing index in a sorted map, so
 * iteration follows call order. imprime asks for the output settings in a confirmation dialog and
 * then writes one line per item, formatting the value by its runtime type. It then shows the
 * result and saves the chosen preferences. The class also has static string helpers: one decodes
 * characters by XOR, and the others return their argument cast to String.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.logcampos.LogCampoTab;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JOptionPane;

public class JanelaTransacaoImpressao {

    /**
     * Keys come from indice, so the map's sort order equals insertion order. indice is never
     * reset, and calling imprime again reprints every item added so far.
     */
    SortedMap<Integer, Item> mapa = new TreeMap<>();
    int indice = 0;

    public JanelaTransacaoImpressao() {
    }

    public void imprime(String titulo) throws UnicoMensagemUsuarioException {

        SaidaImpressaoPanel saidaImpressaoPanel = new SaidaImpressaoPanel(1);

        if (JOptionPane.showConfirmDialog(
                Launcher.getLauncher().getJanelaPrincipal(), saidaImpressaoPanel,
                ItemFiltro.decodificar(""),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {

            int saida = saidaImpressaoPanel.getSaida();
            String delimitador = saidaImpressaoPanel.getDelimitador();
            // Holds one entry per column written on each line below, the label and the value.
            int[] ajustes = new int[]{50, 50};

            UViewer uViewer = new UViewer(true, titulo, saida, delimitador, ajustes);

            uViewer.inicioRelatorio();

            // Lines are emitted in key order, so items appear exactly in the order the add calls
            // were made.
            for (Map.Entry<Integer, Item> sortedEntry : mapa.entrySet()) {
                Item item = sortedEntry.getValue();
                uViewer.inicioLinha();
                uViewer.escreveColuna(item.id);
                // A null value or an unsupported type matches no branch, so that line carries only
                // the label column.
                if (item.valor instanceof String) {
                    uViewer.escreveColuna((String) item.valor);
                } else if (item.valor instanceof BigDecimal) {
                    uViewer.escreveColuna((BigDecimal) item.valor);
                } else if (item.valor instanceof Integer) {
                    uViewer.escreveColuna(((Integer) item.valor).intValue());
                } else if (item.valor instanceof LocalDate) {
                    uViewer.escreveColuna((LocalDate) item.valor);
                } else if (item.valor instanceof LocalDateTime) {
                    uViewer.escreveColuna((LocalDateTime) item.valor);
                } else if (item.valor instanceof Boolean) {
                    // A Boolean is written as one of two text labels rather than as a raw true or
                    // false.
                    uViewer.escreveColuna((Boolean) item.valor ? LogCampoTab.decodificar("") : ItemFiltro.decodificar(""));
                }
                uViewer.fimLinha();
            }
            uViewer.fimRelatorio();
            JanelaRelatorio2.visualizar(uViewer.getRemessa());

            // Preferences are saved only when the user confirmed the dialog and the report was
            // built without an exception.
            saidaImpressaoPanel.gravarPreferencias();
        }
    }

    public void add(String id, String valor) {
        mapa.put(indice++, new Item(id, valor));
    }

    public void add(String id, BigDecimal valor) {
        mapa.put(indice++, new Item(id, valor));
    }

    public void add(String id, LocalDate valor) {
        mapa.put(indice++, new Item(id, valor));
    }

    public void add(String id, LocalDateTime valor) {
        mapa.put(indice++, new Item(id, valor));
    }

    public void add(String id, Integer valor) {
        mapa.put(indice++, new Item(id, valor));
    }

    public void add(String id, Boolean valor) {
        mapa.put(indice++, new Item(id, valor));
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect what imprime
     * prints.
     */
    public SortedMap<Integer, Item> getMapa() {
        return mapa;
    }

    public static class Item {
        public String id;
        public Object valor;

        public Item(String id, Object valor) {
            this.id = id;
            this.valor = valor;
        }
    }

    /**
     * Decodes a string by XOR-ing its characters from the end, alternating two keys.
     */
    public static String decodificar(Object o) {
        // A non-String argument fails at this cast, and a null one fails at length().
        String s = (String) o;
        int size = s.length();
        char[] chars = new char[size];
        int x = (5 << 4 ^ 5), y = size - 1;
        int key = (((3 ^ 5) << 4) ^ (3 & 5));
        while (y >= 0) {
            chars[y] = (char) (s.charAt(y) ^ key);
            y--;
            // Walks from the last character towards the first, alternating the two keys, and stops
            // after the first key step when the length is odd.
            if (y < 0) {
                break;
            }
            chars[y] = (char) (s.charAt(y) ^ x);
            y--;
        }
        return new String(chars);
    }

    /**
     * Returns the argument unchanged, cast to String.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
