/*
 * A code-and-description pair for combo boxes. toString returns the description, so a JComboBox
 * displays it, while equals and hashCode use only the code. Two options with the same code
 * therefore match, and setDescricao changes the label without changing identity.
 */
package Sistema.Util.PdvConf;

public class OpcaoComboBox {
	
	int codigo;
	
	String descricao;

	public OpcaoComboBox(int cod, String desc) {
		this.codigo = cod;
		this.descricao = desc;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String desc) {
		this.descricao = desc;
	}
	
	@Override
	public String toString() {
		return descricao;
	}
	
	@Override
    public int hashCode() {
        return Integer.hashCode(codigo);
    }

	@Override
    public boolean equals(Object object) {
        // (2 & 5) and 5 >> 3 are both 0, so null, another class or another code gives false.
        if (object == null)
            return ((2 & 5) != 0);
        if (getClass() != object.getClass())
            return 5 >> 3 != 0;
        OpcaoComboBox other = (OpcaoComboBox)object;
        if (codigo != other.codigo)
            return 5 >> 3 != 0;
        return true;
	}

	// Decodes the text using the caller's method name followed by its class name as the key
	public static String decodificar(Object object) {
        // Frame -(-1), that is 1, is the method that called decodificar. The key is that method's
        // name followed by its fully qualified class name.
        StackTraceElement ste[] = new LinkageError().getStackTrace();
        StackTraceElement stackTraceelement = ste[-(-1)];
        String s = 
             new StringBuffer(stackTraceelement.getMethodName()).append(stackTraceelement.getClassName()).toString();
    	String s1 = (String)object;
    	// The input is walked from its end with two XOR constants in turn. The key index starts at
    	// its last position, steps back once every two characters and wraps around. For a
    	// 5-character input and a 10-character key, positions 4 and 3 use key index 9, positions 2
    	// and 1 use 8, and position 0 uses 7.
    	int ultimoIndiceChave = s.length() - (5 >> 2);
    	int length = ultimoIndiceChave;
    	int length2 = s1.length() - 1;
    	char ac[] = new char[s1.length()];
    	for (; length2 >= 0; ) {
    			ac[length2] = (char)(113 ^ (s1.charAt(length2) ^ 
    				 s.charAt(length)));
    			length2--;
    			if (length2 < 0) {
    				break;
    			}
    			ac[length2] = (char)(92 ^ (s1.charAt(length2) ^ 
    				 s.charAt(length)));
    			length2--;
    			length--;
    			if (length < 0) {
    				length = ultimoIndiceChave;
    			}
    		}
        return new String(ac);
	}


    /**
     * Returns its argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
