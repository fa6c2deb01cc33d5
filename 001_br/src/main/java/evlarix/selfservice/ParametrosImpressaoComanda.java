/*
 * Holds the options gerarImpressaoComanda reads: the comanda, layout flags, extra text and column
 * width, all set through plain setters before the call. It also carries a static decodificarTexto,
 * which rebuilds a string by XOR against a key taken from the name of the method and class that
 * called it.
 */
package evlarix.selfservice;

import evlarix.pojo.dto.selfservice.Comanda;

public class ParametrosImpressaoComanda {

    private Comanda comanda;
    /**
     * When true, item lines print only the total instead of quantity and unit price.
     */
    private boolean pesoLivre;
    /**
     * Free text split on "\n" and printed after the items; null or empty prints nothing.
     */
    private String linhasAdicionais;
    private boolean imprimirEspacoPreenchimentoManual;
    private boolean primeiraLinhaAdicionalTitulo;
    /**
     * Width used for wrapping and filling extra lines; it must be positive when filling is on.
     */
    private int numColunas;

    public Comanda getComanda() {
        return comanda;
    }

    public void setComanda(Comanda comanda) {
        this.comanda = comanda;
    }

    public boolean isPesoLivre() {
        return pesoLivre;
    }

    public void setPesoLivre(boolean pesoLivre) {
        this.pesoLivre = pesoLivre;
    }

    public String getLinhasAdicionais() {
        return linhasAdicionais;
    }

    public void setLinhasAdicionais(String linhasAdicionais) {
        this.linhasAdicionais = linhasAdicionais;
    }

    public boolean isImprimirEspacoPreenchimentoManual() {
        return imprimirEspacoPreenchimentoManual;
    }

    public void setImprimirEspacoPreenchimentoManual(boolean imprimirEspacoPreenchimentoManual) {
        this.imprimirEspacoPreenchimentoManual = imprimirEspacoPreenchimentoManual;
    }

    public int getNumColunas() {
        return numColunas;
    }

    public void setNumColunas(int numColunas) {
        this.numColunas = numColunas;
    }

    public boolean isPrimeiraLinhaAdicionalTitulo() {
        return primeiraLinhaAdicionalTitulo;
    }

    public void setPrimeiraLinhaAdicionalTitulo(boolean primeiraLinhaAdicionalTitulo) {
        this.primeiraLinhaAdicionalTitulo = primeiraLinhaAdicionalTitulo;
    }
    
    /**
     * Takes the key from stack frame 1, so the result depends on which method and class make the
     * call; moving or renaming the caller changes the output. The argument is cast to String, so
     * any other type throws ClassCastException. Characters are processed from the end backwards in
     * pairs that share one key character: the later one is XORed with 118, the earlier with 46,
     * then the key index steps back and wraps to the last index after 0. For a 5-character input,
     * positions 4 and 3 use the last key character, 2 and 1 the one before it, and 0 the one
     * before that.
     */
    public static String decodificarTexto(Object string) {
        // the key is the calling method's name followed by its class name
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String valorString = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();

        // Holds the last valid index of the key, not its length, and is the value the index wraps
        // back to.
        int indextecla = valorString.length() - 1;
        int keylenght = indextecla;
        int keyrefresh = 46;
        int out = 118;
        String elemento = (String) string;
        int lengthtStr = elemento.length();
        char[] param = new char[lengthtStr];
        int t = lengthtStr - 1;
        while (t >= 0) {
            param[t] = ((char) (out ^ (elemento.charAt(t) ^ valorString.charAt(indextecla))));
            t--;
            if (t < 0) {
                break;
            }
            param[t] = ((char) (keyrefresh ^ (elemento.charAt(t) ^ valorString.charAt(indextecla))));
            t--;
            indextecla--;
            if (indextecla < 0) {
                indextecla = keylenght;
            }
        }
        return new String(param);
    }
}
