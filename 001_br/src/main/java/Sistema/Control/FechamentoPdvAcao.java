/*
 * Returns FechamentoPdvNovoAcao when fechamentoPdvAtivo() is true, else FechamentoPdvAntigoAcao,
 * forwarding bloqueiaEsc.
 */
package Sistema.Control;

public class FechamentoPdvAcao extends AbstractAcao {

    public static Acao getAcao(boolean bloqueiaEsc) {
        return getPC().fechamentoPdvAtivo() ? new FechamentoPdvNovoAcao(bloqueiaEsc) : new FechamentoPdvAntigoAcao(bloqueiaEsc);
    }

}
