/*
 * Splits a barcode into product code, row, column and sequence parts by reading a mask laid out
 * like the barcode. It also offers a static routine that transforms a string with a key taken from
 * its caller.
 */
package br.telnerio.commons.core.util;

public class MascaraCodigoBarras {
    public static final String PRODUTO = "";
    public static final String LINHA = "";
    public static final String COLUNA = "";
    public static final String SEQUENCIA = "";

    private String codigoProduto;
    private String linha;
    private String coluna;
    private String sequencia;

    public MascaraCodigoBarras(String mascara, String codigoBarras) {
        super();
        String item = null;
        String processar;
        // The mask character at position i decides which field receives the barcode character at
        // the same position. The loop stops at the shorter of the two strings, so a 10-character
        // mask over an 8-character barcode reads only 8 positions.
        for(int i = 0; i < mascara.length(); i++) {
            if ( (i + 1) > codigoBarras.length()) {
                break;
            }
            processar = mascara.substring(i, i + 1);
            if (processar.equals(PRODUTO)) {
            	setCodigoProduto(getCodigoProduto().concat( codigoBarras.substring(i, i + 1) ) );
            }
            else if (processar.equals(LINHA)) {
            	setLinha( getLinha().concat(codigoBarras.substring(i, i + 1)) );
            }
            else if (processar.equals(COLUNA)) {
            	setColuna( getColuna().concat(codigoBarras.substring(i, i + 1)) );
            }
            else if (processar.equals(SEQUENCIA)) {
            	setSequencia(getSequencia().concat(codigoBarras.substring(i, i + 1)));
            }
        }

    }

    public String getCodigoProduto() {
        // Null becomes "" on the first read, which lets the constructor concat onto fields that
        // were never set.
        if (codigoProduto == null) {
            codigoProduto = "";
        }
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getLinha() {
        if (linha == null) {
            linha = "";
        }
        return linha;
    }

    public void setLinha(String linha) {
        this.linha = linha;
    }

    public String getColuna() {
        if (coluna == null) {
            coluna = "";
        }
        return coluna;
    }

    public void setColuna(String coluna) {
        this.coluna = coluna;
    }

    public String getSequencia() {
        if (sequencia == null) {
            sequencia = "";
        }
        return sequencia;
    }

    public void setSequencia(String sequencia) {
        this.sequencia = sequencia;
    }

    // A chave e formada pelo nome da classe e do metodo que chamou este metodo
    @SuppressWarnings("all")
    public static String decodificar(Object obj) {
        // Index 1 of a stack trace made here is the caller's frame. The key is therefore the
        // caller's class name followed by its method name, and the result depends on where the
        // method is called from.
        StackTraceElement aStackTraceElement = new LinkageError().getStackTrace()[1];
        String className = aStackTraceElement.getClassName();
        String methodName = aStackTraceElement.getMethodName();
        StringBuffer sb = new StringBuffer(className);
        sb.append(methodName);

        String chave = sb.toString();
        int mp=chave.length()-1;
        String retorno = "";
        // obj must be a String, and any other type throws ClassCastException.
        String valor = (String) obj;
        int tam=valor.length();
        char[] arr = new char[tam];
        int p1;
        int i=tam-1;
        p1 = mp;

        // Walks the value from its end, two characters per key character: the higher one is XORed
        // with 70 and the lower with 44, each also with the key character. The key is read from
        // its end and wraps back to its last character. For a value of length 5, indices 4 and 3
        // use key[mp], indices 2 and 1 use key[mp-1], and index 0 uses key[mp-2].
        while(i>=0){
            arr[i]=(char)(70 ^ (valor.charAt(i) ^ chave.charAt(p1)));
            if(--i < 0)
                break;
            arr[i]=(char)(44 ^ (valor.charAt(i) ^ chave.charAt(p1)));
            --i;
            --p1;
            if(p1<0)
                p1 = mp;
        }
        retorno = new String(arr);
        return retorno;
    }
}
