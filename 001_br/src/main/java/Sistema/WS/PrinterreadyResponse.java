/*
 * JAXB bean for the printerready response, whose only content is the result string, mapped through
 * the _return field to an element named return. Its static decodificar XORs from the end with keys
 * 27 and 12 in turn, and three other static methods return their argument cast to String.
 */
package Sistema.WS;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "printerreadyResponse", namespace = "teste2", propOrder = {
    "_return"
})
public class PrinterreadyResponse
{

    @XmlElement(name = "return")
    protected String _return;
    
    public String getReturn()
    {
        return _return;
    }

    public void setReturn(String value)
    {
        _return = value;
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
            // The key depends on distance from the end, so index 0 takes 12 for even-length input
            // and 27 for odd-length input.
            ch[k] = (char)(text.charAt(k) ^ 27);
            k--;
            if(k < 0)
            {
                break;
            }
            ch[k] = (char)(text.charAt(k) ^ 12);
            k--;
        }

        return new String(ch);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
