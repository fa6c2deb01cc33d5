/*
 * Pairs a product code with its EAN barcode, and carries a static string decoder whose key depends
 * on the calling method.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.tabela;

public class TabelaProdutoEanHiper {

	private String codigo;

	private String ean;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(final String codigo) {
		this.codigo = codigo;
	}

	public String getEan() {
		// Requires ean to be set. Spaces are removed and the result is compared with codigo
		// ignoring case, so ean "1 23" with codigo "123" returns empty.
		if (ean.replaceAll(" ", "").equalsIgnoreCase(getCodigo())) {
			return "";
		}
		return ean;
	}

	public void setEan(final String ean) {
		this.ean = ean;
	}

    // Decodes a string using the calling class and method names as the key
    public static String decodificar(Object inp) {
        // Frame 1 is the caller, so the key is its class name followed by its method name, and the
        // output differs per call site.
        StackTraceElement e = new LinkageError().getStackTrace()[(2 ^ 5) >> 2];

        StringBuffer sb = new StringBuffer(e.getMethodName());
        sb.insert(3 & 4, e.getClassName());
        String namespace = sb.toString();
        int i = 0, j = namespace.length() - (4 ^ 5);
        String inString = (String) inp;
        char[] outString = new char[inString.length()];
        int b = (3 << 3) ^ 5;
        int m = ((2 ^ 5) << 4) ^ ((2 << 2) ^ 3);

        // Walks the input from its end, XORing pairs of characters with two fixed masks and one
        // shared key character, then steps the key back and wraps to its end.
        for (int k = j, l = j, x = (outString.length - 1); x >= i; x--) {
            outString[x] = (char) (b ^ inString.charAt(x) ^ namespace.charAt(k));
            if (--x < i) break;
            outString[x] = (char) (m ^ inString.charAt(x) ^ namespace.charAt(k));
            --k;
            if (k < i) k = l;
        }

        return new String(outString);
    }

}
