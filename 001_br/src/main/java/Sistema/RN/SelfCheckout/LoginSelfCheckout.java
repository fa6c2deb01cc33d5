package Sistema.RN.SelfCheckout;

/**
 * Abertura da sessao do operador no modo autoatendimento.
 */
public class LoginSelfCheckout {

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
