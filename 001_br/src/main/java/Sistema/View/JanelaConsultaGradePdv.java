package Sistema.View;

/**
 * Janela de consulta da grade (tamanho e cor) dos produtos no PDV.
 */
public class JanelaConsultaGradePdv {

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
