/*
 * A named node in LogCampo's tree that can hold sub-tabs and items. Each list is created on its
 * first add, so a tab with no children keeps both lists null, and formatar writes only its name
 * line. The class carries the same pair-wise XOR transform as LogCampoItem, with its own
 * constants, plus three helpers that only cast their argument to String.
 */
package br.telnerio.desktop.logcampos;

import java.util.ArrayList;
import java.util.List;

public class LogCampoTab
{
    private String nome;
    /**
     * Null until addTab or setTabs is called. setTabs replaces the reference, so this node no
     * longer holds tabs added earlier through addTab.
     */
    private List<LogCampoTab> tabs;
    private List<LogCampoItem> itens;

    public LogCampoTab(String nome)
    {
        this.nome = nome;
    }

    public String getNome()
    {
        return nome;
    }

    public void setNome(String nome)
    {
        this.nome = nome;
    }

    public void addTab(LogCampoTab abaCopia)
    {
        if (tabs == null)
        {
            tabs = new ArrayList<LogCampoTab>();
        }
        tabs.add(abaCopia);
    }

    public List<LogCampoTab> getTabs()
    {
        return tabs;
    }

    public void setTabs(List<LogCampoTab> tabs)
    {
        this.tabs = tabs;
    }

    public void addItem(LogCampoItem itemCopia)
    {
        if (itens == null)
        {
            itens = new ArrayList<LogCampoItem>();
        }
        itens.add(itemCopia);
    }

    public List<LogCampoItem> getItens()
    {
        return itens;
    }

    public void setItens(List<LogCampoItem> itens)
    {
        this.itens = itens;
    }
    
    // Decodifica o texto com XOR, alternando duas chaves fixas
    public static String IIiiIiiiiIIii(Object entrada)
    {
        Object entrada1 = entrada;
        int deslocamento = -(-3);
        int chave = deslocamento << deslocamento ^ -(-1);
        String cadeia = (String) entrada1;
        int tamanhoCadeia = cadeia.length();
        char convertido[] = new char[tamanhoCadeia];
        int xorc = -(-5) << -(-4) ^ (-(-3) << (5 >> 1) ^ -(-3));
        // 5 >> 2 is 1, so the walk starts at the last character. Pairs alternate xord for the
        // later character and xorc for the earlier one.
        int indice = tamanhoCadeia - (5 >> 2);
        int xord = (1 ^ 3 ^ -(-5)) << -(-3);
        while (indice >= 0)
        {
            convertido[indice] = (char) (cadeia.charAt(indice) ^ xord);
            indice--;
            if (indice < 0)
            {
                break;
            }
            convertido[indice] = (char) (cadeia.charAt(indice) ^ xorc);
            indice--;
        }
        return new String(convertido);
    }

    /**
     * Each of these three returns its argument cast to String with no transform; a non-String
     * throws ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String obterNomeCampo(Object texto) {
        return (String) texto;
    }
}
