package Sistema.RN.SelfCheckout;

/**
 * Encerramento da sessao do operador no modo autoatendimento.
 */
public class LogoutSelfCheckout {

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}
