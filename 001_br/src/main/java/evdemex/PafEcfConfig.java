/*
 * A lazily created singleton that answers whether a state code counts as PAF-ECF. The answer comes
 * from a fixed table of 28 rows, each pairing a code from an external helper with a Boolean flag.
 * The constructor indexes every code to its row position in a HashMap, so a lookup does not scan
 * the table. A caller either passes a code to isEstadoPafEcf(String) or passes a Sessao, whose
 * branch supplies the code.
 */
package evdemex;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.HashMap;
import java.util.Map;

public class PafEcfConfig {
    /**
     * Column positions within each row of estados: the code, then the flag.
     */
    private final static int ESTADO = 0;
    private final static int PAFECF = 1;

    /**
     * Built on the first getInstance call and reused for every later call.
     */
    private static PafEcfConfig instance;

    /**
     * Each row is {String code, Boolean flag}; the flag literals are autoboxed to Boolean, which
     * isEstadoPafEcf casts back.
     */
    private final Object[][] estados;
    private final Map<String, Integer> indice;

    private PafEcfConfig() {
        this.estados = new Object[][]{
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), false},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), false},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), false},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), false},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), false},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), true},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
            {ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), false},
            {RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true},
        };

        // If two rows yield the same code, put keeps the later row's index, so that row's flag is
        // the one returned.
        this.indice = new HashMap<String, Integer>();
        for (int i = 0; i < this.estados.length; i++) {
            this.indice.put((String) this.estados[i][ESTADO], i);
        }
    }

    public static PafEcfConfig getInstance() {
        if (instance == null) {
            instance = new PafEcfConfig();
        }
        return instance;
    }

    public boolean isEstadoPafEcf(String estado) {
        // Unknown states are treated as PAF-ECF
        boolean pafEcf = true;
        // A null code finds no entry unless a row's code is null, so it also yields true.
        Integer indice = this.indice.get(estado);
        if (indice != null) {
            // For example, a code indexed to row 0 returns that row's false flag.
            pafEcf = (Boolean) this.estados[indice][PAFECF];
        }
        return pafEcf;
    }

    /**
     * Unlike an unknown code, which yields true, a null session or a session without a branch
     * yields false.
     */
    public boolean isEstadoPafEcf(Sessao sessao) {
        boolean pafEcf = false;
        if (sessao != null && sessao.getFilial() != null) {
            pafEcf = isEstadoPafEcf(sessao.getFilial().getEstado());
        }
        return pafEcf;
    }
    
    // Decodes a scrambled string: from the end, characters alternate between the two XOR keys.
    public static String unscramble(Object value) {
        final int key = 54;
        final int flag = 89;
        String scrambled = (String) value;
        final int len = scrambled.length();
        char[] unscrambled = new char[len];
        // Same alternating XOR as OAuth2Client.unscramble but with these keys. The last index
        // always uses key, and index 0 uses key only when the length is odd.
        for (int i = len - 1; i >= 0; --i) {
            unscrambled[i] = (char) (scrambled.charAt(i) ^ key);
            if (--i < 0) {
                break;
            }
            unscrambled[i] = (char) (scrambled.charAt(i) ^ flag);
        }
        return new String(unscrambled);
    }

    /**
     * Each helper only casts, so null passes through and non-String input throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
