package Sistema.RN.SelfCheckout;

/**
 * Configuracao do modo autoatendimento (self checkout) do PDV.
 */
public class ConfiguradorSelfCheckout {

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }

    public static String decodificaTexto(Object texto) {
        return (String) texto;
    }
}
