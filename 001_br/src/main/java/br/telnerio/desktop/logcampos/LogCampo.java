/*
 * Holds a tree of named tabs and items and renders it as indented text. Tabs and items can be
 * added at the top level or under any tab. formatar walks the tree depth first, writing each tab's
 * line, then its sub-tabs, then its items, and each deeper level gets a longer indent. A static
 * helper transforms a string by XOR, using a key built from the calling class and method names.
 */
package br.telnerio.desktop.logcampos;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogCampo
{
    /**
     * Both lists stay null until the first add or a setter call, so the getters can return null;
     * formatar checks for that.
     */
    private List<LogCampoTab> tabs;
    private List<LogCampoItem> itens;

    public void addTab(LogCampoTab aba)
    {
        if (tabs == null)
        {
            tabs = new ArrayList<LogCampoTab>();
        }
        tabs.add(aba);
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
    
    public String formatar()
    {
        // The output starts with a fixed leading string, then has one line per tab and per item.
        StringBuilder stringBuilder = new StringBuilder(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        if (getTabs() != null)
        {
            // Top-level tabs are written before top-level items, and both start at level 0 (3 & 4
            // is 0), so they get no indent. These for loops do their work in the update clause and
            // have empty bodies.
            for (Iterator iterator = getTabs().iterator(); iterator.hasNext(); stringBuilder = formatarTab(stringBuilder, (LogCampoTab) iterator.next(), 3 & 4));
        }
        if (getItens() != null)
        {
            for (Iterator iterator1 = getItens().iterator(); iterator1.hasNext(); stringBuilder = formatarItem(stringBuilder, (LogCampoItem) iterator1.next(), 3 & 4));
        }
        return stringBuilder.toString();
    }

    /**
     * Appends a tab's name line, indented by Util.replicate with a count of nivel * 5. It then
     * recurses into sub-tabs and items at nivel + 1. For example, a tab under a top-level tab is
     * at level 1 with count 5, and its items are at level 2 with count 10.
     */
    private StringBuilder formatarTab(StringBuilder stringBuilder, LogCampoTab aba, int nivel)
    {
        StringBuilder stringBuilder1 = stringBuilder;
        stringBuilder1 = stringBuilder1.append(Util.replicate(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), nivel * -(-5)));
        // Inserting at index 0 of an empty builder puts the prefix string before the tab name.
        stringBuilder1 = stringBuilder1.append((new StringBuilder()).insert(3 & 4, CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).append(aba.getNome()).toString());
        stringBuilder1 = stringBuilder1.append(Util.newLine());
        if (aba.getTabs() != null)
        {
            for (Iterator iterator = aba.getTabs().iterator(); iterator.hasNext(); stringBuilder1 = formatarTab(stringBuilder1, (LogCampoTab) iterator.next(), nivel + (3 >> 1)));
        }
        if (aba.getItens() != null)
        {
            for (Iterator iterator1 = aba.getItens().iterator(); iterator1.hasNext(); stringBuilder1 = formatarItem(stringBuilder1, (LogCampoItem) iterator1.next(), nivel + -(-1)));
        }
        return stringBuilder1;
    }

    /**
     * Writes one item line from its toString, indented by the same nivel * 5 rule used for tabs.
     */
    private StringBuilder formatarItem(StringBuilder stringBuilder, LogCampoItem itemCopia, int nivel)
    {
        StringBuilder stringBuilder1 = stringBuilder;
        stringBuilder1 = stringBuilder1.append(Util.replicate(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), nivel * -(-5)));
        stringBuilder1 = stringBuilder1.append(itemCopia.toString());
        stringBuilder1 = stringBuilder1.append(Util.newLine());
        return stringBuilder1;
    }
    
    // Decodifica o texto com XOR, usando como chave o nome da classe e do metodo chamador
    public static String IIiiIiiiiIIii(Object entrada)
    {
        Object entrada1 = entrada;
        // Frame 1 of a new throwable's stack trace is the method that called this one. The output
        // therefore depends on the calling class and method, and moving or renaming a call site
        // changes the result.
        StackTraceElement ultimaExecucao = (new LinkageError()).getStackTrace()[-(-1)];
        // Inserting the class name at index 0 puts it before the method name in the key.
        String key = (new StringBuffer(ultimaExecucao.getMethodName())).insert(2 & 5, ultimaExecucao.getClassName()).toString();
        int ultimoIndiceChave = key.length() - -(-1);
        int deslocamento = 5 >> 2;
        int chave = -(-5) << -(-4) ^ deslocamento << deslocamento;
        // A non-String argument throws ClassCastException, and null throws NullPointerException on
        // length(). An empty string returns an empty string.
        String cadeia = (String) entrada1;
        int tamanhoCadeia = cadeia.length();
        char convertido[] = new char[tamanhoCadeia];
        int xord = (-(-3) ^ -(-5)) << -(-3) ^ (4 ^ 5);
        int xorc = (-(-3) ^ -(-5)) << -(-3);
        int posicaoChave = ultimoIndiceChave;
        // Walks the string from its last character to its first, two characters at a time. The
        // later character of each pair is XORed with xorc and the earlier one with xord, and both
        // are also XORed with the same key character.
        int indice = tamanhoCadeia - (3 & 5);
        while (indice >= 0)
        {
            convertido[indice] = (char) (xorc ^ (cadeia.charAt(indice) ^ key.charAt(posicaoChave)));
            indice--;
            if (indice < 0)
            {
                break;
            }
            convertido[indice] = (char) (xord ^ (cadeia.charAt(indice) ^ key.charAt(posicaoChave)));
            indice--;
            // The key index steps back once per pair and wraps to the key's last character after
            // 0. So with a key of length k, the key pattern repeats every 2k input characters.
            posicaoChave--;
            if (posicaoChave < 0)
            {
                posicaoChave = ultimoIndiceChave;
            }
        }
        return new String(convertido);
    }
}
