/*
 * Carries the outcome of reading a card BIN. A success is built with the no-argument constructor
 * and filled through setters. A failure is built with a message and has only erro set. It also has
 * a static decoder keyed by the calling class and method names.
 */
package Sistema.Tef;

public class RetornoBinCartao {
    private String bin;
    private String ultimosDigitos;
    private String validade;
    /**
     * There is no setter, so only the error constructor assigns this field. Success results keep
     * it null, which is how getErro distinguishes the two cases.
     */
    private String erro;
    /**
     * Defaults to false until setCredito is called, so a failure result always reads as not
     * credit.
     */
    private boolean credito;

    /**
     * Retorno de erro de leitura de bin de cartao.
     */
    public RetornoBinCartao(String erro) {
        this.erro = erro;
    }

    /**
     * Retorno de sucesso de leitura de bin de cartao.
     */
    public RetornoBinCartao() {
    }
    
    
    
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getUltimosDigitos() {
        return ultimosDigitos;
    }

    public void setUltimosDigitos(String ultimosDigitos) {
        this.ultimosDigitos = ultimosDigitos;
    }

    public String getValidade() {
        return validade;
    }

    public void setValidade(String validade) {
        this.validade = validade;
    }

    public boolean isCredito() {
        return credito;
    }

    public void setCredito(boolean credito) {
        this.credito = credito;
    }

    public String getErro() {
        return erro;
    }

    /**
     * Decodifica um texto usando o nome da classe e do método chamador como chave.
     */
    public static String IIiiIiiIIiIi(Object obj) {
        // Index 1 is the caller of IIiiIiiIIiIi, so the key depends on the call site.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String k = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        String str = (String) obj;
        int strlen = str.length();
        char[] c = new char[strlen];
        int c1 = 5;
        int c2 = 14;
        int klen = k.length() - 1;
        int j = klen;
        int i = strlen - 1;
        // Same backward walk as in DocumentoCorrespondenteBancario, but with 14 for the later
        // character and 5 for the earlier one of each pair. The key index advances once per two
        // text characters and wraps after 0.
        while (i >= 0) {
            c[i] = (char) (c2 ^ (str.charAt(i) ^ k.charAt(j)));
            i--;

            if (i < 0) {
                break;
            }

            c[i] = (char) (c1 ^ (str.charAt(i) ^ k.charAt(j)));
            i--;
            j--;
            if (j < 0) {
                j = klen;
            }

        }
        return new String(c);
    }

}
