package Sistema.Control.DocEletronico;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.RN.LicencaEvdeMex;

/**
 * Escolhe a reimpressao do documento eletronico do PDV: com MEI, o menu que oferece o comprovante MEI ou o
 * documento fiscal; senao o DANFE da NFC-e ou o extrato do CF-e.
 */
public final class ReimprimeDocumentoEletronicoAcao {

    private ReimprimeDocumentoEletronicoAcao() {
    }

    public static Acao getAcao() {
        PdvControl pc = PdvControl.getPdvControl();
        if (LicencaEvdeMex.getInstance().isMEI()) {
            return new ReimprimeMeiMenuAcao();
        }
        if (pc.isNfce()) {
            return new ReimprimeNfceAcao();
        }
        return new ReimprimeCfeAcao(pc.getSatExtratoUtil());
    }
}
