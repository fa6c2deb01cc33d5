package Requisitos.RN;

import Sistema.Control.PdvControl;

/**
 * Consultas sobre a autorizacao do PAF-ECF para o ECF em uso.
 */
public final class PafEcfUtil {

    private PafEcfUtil() {
    }

    /**
     * Indica se a versao do PAF-ECF esta autorizada para o ECF conectado.
     */
    public static boolean isAutorizada() {
        PdvControl pc = PdvControl.getPdvControl();
        return pc != null && pc.isImpressoraFiscalAutorizada();
    }

    /**
     * Quando a versao nao esta autorizada avisa o operador e devolve true.
     */
    public static boolean isNotAutorizadaExibeMensagem() {
        if (isAutorizada()) {
            return false;
        }
        PdvControl pc = PdvControl.getPdvControl();
        if (pc != null) {
            pc.exibeMensagem(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""));
        }
        return true;
    }
}
