package Sistema.RN.Periferico;

/**
 * Captura do peso da balanca na consulta de preco.
 */
public class CapturaPesoBalancaConsulta {

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
