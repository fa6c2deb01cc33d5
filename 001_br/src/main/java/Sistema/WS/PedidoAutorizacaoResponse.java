/*
 * JAXB bean for the string returned by the pedidoAutorizacaoEcf operation, mapped to an element
 * named return; the field is called _return because return is a Java keyword. ObjectFactory uses
 * it for the pedidoAutorizacaoEcfResponse element. Its static decodificar XORs a string from its
 * end with alternating keys 122 and 4, and four other static methods only cast their argument to
 * String.
 */
package Sistema.WS;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pedidoAutorizacaoResponse", namespace = "pedidoAutorizacaoResponse", propOrder = {
    "_return"
})
public class PedidoAutorizacaoResponse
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
        // A null argument throws NullPointerException at length(); for a three-character input the
        // keys by index are 122, 4, 122.
        String text = (String)valor;
        int length = text.length();
        char ch[] = new char[length];
        int k = length - 1;
        while(k >= 0)
        {
            ch[k] = (char)(text.charAt(k) ^ 122);
            k--;
            if(k < 0)
            {
                break;
            }
            ch[k] = (char)(text.charAt(k) ^ 4);
            k--;
        }

        return new String(ch);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }

    public static String decodificaTexto(Object texto) {
        return (String) texto;
    }
}
