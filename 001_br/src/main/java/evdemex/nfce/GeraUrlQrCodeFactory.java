/*
 * Chooses the QR code URL generator from the branch's NFC-e settings: VERSAO3 gets
 * GeraUrlQrCodeV3, and any other value, null included, gets GeraUrlQrCodeV2.
 */
package evdemex.nfce;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.nfe.VersaoQrCodeNfce;

public class GeraUrlQrCodeFactory {

    private GeraUrlQrCodeFactory() { }

    public static GeraUrlQrCode getIt(Filial filial) {
        if (filial.getParametroNfceSat().getVersaoQrCodeNfce() == VersaoQrCodeNfce.VERSAO3) {
            return new GeraUrlQrCodeV3();
        }
        return new GeraUrlQrCodeV2();
    }
}
