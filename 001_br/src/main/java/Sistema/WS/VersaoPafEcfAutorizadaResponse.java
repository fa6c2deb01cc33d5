/*
 * JAXB bean for the versaoPafEcfAutorizada response, holding the returned string as an element
 * named return. Its decodificar differs from the sibling beans: besides fixed keys 81 and 61, it
 * XORs with characters of the calling method's name followed by its class name.
 */
package Sistema.WS;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "versaoPafEcfAutorizadaResponse", namespace = "versaoPafEcfAutorizadaResponse", propOrder = {
    "_return"
})
public class VersaoPafEcfAutorizadaResponse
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

    /**
     * XOR-decodes the text from its end, alternating two keys and mixing in
     * the calling method's name followed by its class name.
     */
    public static String decodificar(final Object valor)
    {
        // Index 1 of a fresh throwable's stack trace is the frame that called decodificar, so
        // moving a call into another method or class changes every output character.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String lin = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        int xf = lin.length() - 1;
        String text = (String)valor;
        int length = text.length();
        char ch[] = new char[length];
        int token = xf;
        int k = length - 1;
        while(k >= 0)
        {
            ch[k] = (char)(81 ^ (text.charAt(k) ^ lin.charAt(token)));
            k--;
            if(k < 0)
            {
                break;
            }
            // Both characters of a pair share one key character, then token steps back and wraps
            // to the end; with a 4-character input and a key string of length 10, indices 3 and 2
            // use key index 9, and indices 1 and 0 use key index 8.
            ch[k] = (char)(61 ^ (text.charAt(k) ^ lin.charAt(token)));
            k--;
            token--;
            if(token < 0)
            {
                token = xf;
            }
        }

        return new String(ch);
    }
}
