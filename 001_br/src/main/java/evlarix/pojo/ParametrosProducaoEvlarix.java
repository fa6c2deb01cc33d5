/*
 * Holds three id lists (order types, integration types and print types), each built from a
 * semicolon-separated string by the String setters. Those setters are the only way to fill the
 * lists, and each call replaces the whole list with a new one. Until a setter runs, the matching
 * getter returns null. After that it returns the live ArrayList, so changes made by callers show
 * up here. The class also has static helpers that cast an Object argument to String.
 */
package evlarix.pojo;

import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ParametrosProducaoEvlarix {

    private List<Integer> tiposPedido;
    private List<Integer> tiposIntegracao;
    private List<Long> tiposImpressao;

    public List<Integer> getTiposPedido() {
        return tiposPedido;
    }

    

    public List<Integer> getTiposIntegracao() {
        return tiposIntegracao;
    }

    

    public List<Long> getTiposImpressao() {
        return tiposImpressao;
    }

    
    

    /**
     * Replaces the list on every call; null or empty text leaves an empty list, not null.
     */
    public void setTiposPedidoString(String tiposPedido) {
        this.tiposPedido = explode(Integer.class, tiposPedido);
    }

    public void setTiposIntegracaoString(String tiposIntegracao) {
        this.tiposIntegracao = explode(Integer.class, tiposIntegracao);
    }

    public void setTiposImpressaoString(String tiposImpressao) {
        this.tiposImpressao = explode(Long.class, tiposImpressao);
    }

    /**
     * Splits on ';' and converts each piece to the requested type. Any class other than Integer or
     * Long adds nothing, so the list stays empty. String.split drops trailing empty pieces, so
     * "1;2;" yields [1, 2], the same as "1;2". An empty piece in the middle, as in "1;;2", is
     * still passed to the converter.
     */
    private static <T> List<T> explode(Class<T> clazz, String lista) {
        List<T> ids = new ArrayList<T>();
        if (!Util.stringNullOrEmpty(lista)) {
            String[] exp = lista.split(";");
            for (String id : exp) {
                if (clazz.equals(Integer.class))
                    ids.add((T) Util.string2Integer(id));
                else if (clazz.equals(Long.class))
                    ids.add((T) (Long) Util.string2Long(id));
            }
        }
        return ids;
    }

    /**
     * A non-String argument throws ClassCastException and null throws NullPointerException. The
     * output keeps the input's length. Pairs are taken from the end, so for length 3 index 2 uses
     * 27, index 1 uses 36 and index 0 uses 27 again.
     */
    public static String decodificarTexto(Object texto){
        String origem = (String) texto;
        char[] textoFinal = new char[origem.length()];
        int chave1 = 27;
        int chave2 = 36;
        // percorre do último ao primeiro caractere, alternando as duas chaves
        for (int cont = origem.length() - 1; cont >= 0; cont--) {
            textoFinal[cont] = (char) (origem.charAt(cont) ^ chave1);
            if (--cont < 0)
                break;
            textoFinal[cont] = (char) (origem.charAt(cont) ^ chave2);
        }
        return new String(textoFinal);
    }


    /**
     * Returns its argument cast to String unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast as the method above, with no change to the text.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
