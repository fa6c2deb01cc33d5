/*
 * JAXB bean for the versaoPafEcfAutorizada request, holding one pedido string under its own
 * namespace. Its decodificar XORs characters from the end with keys 71 and 90 in turn, and three
 * static methods only cast their argument to String.
 */
package Sistema.WS;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersaoPafEcfAutorizada", namespace = "VersaoPafEcfAutorizada", propOrder = {
    "pedido"
})
public class VersaoPafEcfAutorizada
{

    protected String pedido;
    
    public String getPedido()
    {
        return pedido;
    }

    public void setPedido(String value)
    {
        pedido = value;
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
            // Counting back from the end, steps 0, 2 and 4 use 71 and steps 1, 3 and 5 use 90; a
            // non-String argument fails at the cast.
            ch[k] = (char)(text.charAt(k) ^ 71);
            k--;
            if(k < 0)
            {
                break;
            }
            ch[k] = (char)(text.charAt(k) ^ 90);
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

    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
