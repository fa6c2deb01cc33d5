/*
 * Serializable holder of an ad type with a Long id, a code, a name and a site identifier, all
 * plain mutable fields. It also has three static helpers, each taking an Object and returning a
 * String.
 */
package br.telnerio.commons.domain.pojo;

import java.io.Serializable;

public class TipoAnuncioMercadoLivreWeb
    implements Serializable
{
    private Long id;
    private String codigo;
    private String nome;
    private String siteID;


    public Long getId()
    {
        return id;
    }
    public void setId(Long id)
    {
        this.id = id;
    }
    public String getSiteID()
    {
        return siteID;
    }
    public void setSiteID(String siteID)
    {
        this.siteID = siteID;
    }
    public String getNome()
    {
        return nome;
    }
    public void setNome(String nome)
    {
        this.nome = nome;
    }
    public String getCodigo()
    {
        return codigo;
    }
    public void setCodigo(String codigo)
    {
        this.codigo = codigo;
    }

    // Characters are XORed from the end, alternating between two keys
    public static String decodeString(Object encoded)
    {
        // The cast throws ClassCastException for an argument that is not a String, and a null
        // argument fails at length().
        String string = (String) encoded;
        int length = string.length();
        char[] chars = new char[length];
        // Work runs from the last index back: the last character of each pair uses evenKey and the
        // one before uses oddKey. For a length of 3, index 2 uses evenKey, index 1 uses oddKey and
        // index 0 uses evenKey again.
        int evenKey = 84;
        int oddKey = 23;

        for (int i = length - 1; i >= 0; )
        {
            chars[i] = (char) (string.charAt(i) ^ evenKey);
            i--;
            if (i < 0)
            {
                break;
            }
            chars[i] = (char) (string.charAt(i) ^ oddKey);
            i--;
        }
        return new String(chars);
    }

    /**
     * Returns its argument cast to String without changing it, so null comes back as null and any
     * other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Like the helper above, this is only a cast with no change to the text.
     */
    public static String descriptografar(Object texto) {
        return (String) texto;
    }
}
