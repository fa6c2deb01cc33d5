/*
 * Pairs an id with a tipo and prints them as one line, with a fixed string before the id and
 * another between id and tipo; LogCampo writes that text for each item. The class also carries a
 * static pair-wise XOR transform and two helpers that return their argument cast to String.
 */
package br.telnerio.desktop.logcampos;

import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class LogCampoItem
{
    private String id;
    private String tipo;

    public LogCampoItem(String id, String tipo)
    {
        this.id = id;
        this.tipo = tipo;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTipo()
    {
        return tipo;
    }

    public void setTipo(String tipo)
    {
        this.tipo = tipo;
    }

    @Override
    public String toString()
    {
        // Inserting at index 0 (3 ^ 3 is 0) of an empty builder puts the leading text first. A
        // null id or tipo is appended as the text null.
        return (new StringBuilder()).insert(3 ^ 3, TecladoVirtualUnicoManager.IIiiIiiiiIIii("")).append(id).append(MainPvDav.IIiiIiiiiIIii("")).append(tipo).toString();
    }
    
    // Decodifica o texto com XOR, alternando duas chaves fixas
    public static String IIiiIiiiiIIii(Object entrada)
    {
        Object entrada1 = entrada;
        int chave = -(-5) << -(-4) ^ (-(-3) ^ -(-5)) << (3 >> 1);
        String cadeia = (String) entrada1;
        int tamanhoCadeia = cadeia.length();
        char convertido[] = new char[tamanhoCadeia];
        int xorc = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-4);
        // Starts at the last index (3 & 5 is 1) and moves backward in pairs: the later character
        // is XORed with xord and the earlier with xorc. With an odd length, the first character
        // gets xord, for example indices 2, 1, 0 take xord, xorc, xord.
        int indice = tamanhoCadeia - (3 & 5);
        int xord = (1 ^ 3 ^ -(-5)) << -(-3) ^ -(-5);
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
     * Both helpers return the argument unchanged, cast to String; a non-String throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}
