/*
 * Pinbank PIX QR code client. It requests a code for a coupon total, and checks and finalizes a
 * code by its id. It also refunds an amount against a fiscal coupon id, and amounts travel as
 * double.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.ConsultarQrCodeResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DevolucaoPixResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.SolicitarQrCodeResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Servicos do PIX Pinbank usados pelo PDV, atendidos localmente ou pelo servidor.
 */
public interface ClientPinbank {

    SolicitarQrCodeResponse solicitarQrCode(double totalCupom) throws UnicoMensagemUsuarioException;

    ConsultarQrCodeResponse consultarQrCode(Long qrcodeId) throws UnicoMensagemUsuarioException;

    void finalizarQrCode(Long qrcodeId) throws UnicoMensagemUsuarioException;

    DevolucaoPixResponse devolucaoPix(double valor, String idCupomFiscal) throws UnicoMensagemUsuarioException;
}
