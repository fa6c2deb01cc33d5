/*
 * JAXB bean for the printerready request, carrying the me and history strings; propOrder fixes
 * them in that order inside the element, matching the two parameters of Log.printerready. A static
 * decodificar XORs a string from its end with keys 85 and 100 in turn, and one method only casts
 * its argument to String.
 */
package Sistema.WS;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "printerready", namespace = "teste2", propOrder = {
    "me",
    "history"
})
public class Printerready
{

    protected String me;
    protected String history;
    
    public String getMe()
    {
        return me;
    }

    public void setMe(String value)
    {
        me = value;
    }

    public String getHistory()
    {
        return history;
    }

    public void setHistory(String value)
    {
        history = value;
    }
    
    /** XOR-decodes the text from its end, alternating two keys. */
    public static String decodificar(final Object valor)
    {
        String text = (String)valor;
        int length = text.length();
        char ch[] = new char[length];
        int k = length - 1;
        while(k >= 0)
        {
            // The last character always takes 85, whatever the length.
            ch[k] = (char)(text.charAt(k) ^ 85);
            k--;
            if(k < 0)
            {
                break;
            }
            ch[k] = (char)(text.charAt(k) ^ 100);
            k--;
        }

        return new String(ch);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
