/*
 * Holds the list of library entries for one database configuration entry, as serialized by
 * XStream. It also has static string helpers: one reverses an alternating two-key XOR over the
 * characters, and the others only cast their argument to String.
 */
package unico.importacao;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

public class BancoDadosClassPatch implements Serializable {

	public static final long serialVersionUID = 1L;
	
	/**
	 * Implicit collection: each string is written as its own repeated lib element directly inside
	 * the parent, with no wrapping list element.
	 */
	@XStreamImplicit(itemFieldName="lib")
	private List<String> lib;

	public BancoDadosClassPatch() {
		super();
	}

	public BancoDadosClassPatch(List<String> libs) {
		super();
		this.lib = libs;
	}

	public List<String> getLib() {
		return lib;
	}

	public void setLib(List<String> lib) {
		this.lib = lib;
	}

    // Decodifica o texto do fim para o inicio, alternando duas chaves XOR
    public static String decodificar(Object obj) {
        // Walks from the last character toward the first, XORing the last with j, the one before
        // with k, and so on alternately. An empty string gives an empty string, and a null
        // argument fails on length().
        String s = (String) obj;
        int k = ((3 ^ 5) << 4) ^ 1;
        int j = 1 << 3;
        char[] ac = new char[s.length()];
        int i1 = s.length() - 1;
        while (i1 >= 0) {
            ac[i1] = (char)(j ^ s.charAt(i1));
            i1--;
            if (i1 < 0) {
                break;
            }

            ac[i1] = (char)(k ^ s.charAt(i1));
            i1--;
        }

        return String.valueOf(ac);
    }

    /**
     * Returns the argument cast to String without changing it, so a non-String argument throws
     * ClassCastException; the next three helpers behave the same way.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }

    public static String decodificarTextoBanco(Object texto) {
        return (String) texto;
    }
}
