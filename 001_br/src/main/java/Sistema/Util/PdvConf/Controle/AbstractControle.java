/*
 * Base for a control bound to one Aba. inicializa runs inicializaPropriedades before
 * inicializaComponentes. Subclasses override these hooks, gravaPropriedades and validar, whose
 * defaults do nothing or return null. Static helpers are also provided for turning an Object into
 * a String.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Util.PdvConf.Aba.Aba;

public abstract class AbstractControle<T extends Aba> {

    private final T aba;

    public AbstractControle(T aba) {
        super();
        this.aba = aba;
    }

    public T getAba() {
        return aba;
    }

    public void inicializa() {
        inicializaPropriedades();
        inicializaComponentes();
    }

    public void gravaPropriedades() {
    }

    protected void inicializaComponentes() {
    }

    protected void inicializaPropriedades() {
    }

    protected ValidacaoControle validar() {
        return null;
    }

    /**
     * Decodifica uma string aplicando XOR alternado com duas chaves fixas, do fim para o inicio.
     */
    public static String decodificar(Object s) {
        String cripto = (String) s;
        char[] decriptado = new char[cripto.length()];
        int posCripto = decriptado.length - 1;
        // From the end backward, characters alternate between XOR with 96 and XOR with 44,
        // independent of the caller. For length 4, positions 3 and 1 use 96 and positions 2 and 0
        // use 44. A null argument throws NullPointerException.
        while (posCripto >= 0) {
            decriptado[posCripto] = (char) (cripto.charAt(posCripto) ^ 96);
            posCripto--;
            if (posCripto < 0) {
                break;
            }
            decriptado[posCripto] = (char) (cripto.charAt(posCripto) ^ 44);
            posCripto--;
        }
        return new String(decriptado);
    }

    /**
     * Plain cast; the text is returned unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
