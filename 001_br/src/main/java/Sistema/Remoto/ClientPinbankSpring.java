/*
 * Sends the same four Pinbank operations as ClientPinbankLocal to a remote server through the
 * ClientSpring helpers, wrapping each argument in its own request type. Every call uses the value
 * from CancelaCouponMercafacil.IIiiIiiIIiIi, both in the constructor and as the first helper
 * argument. Unlike the local client, none of these methods sets a session on its request.
 */
package Sistema.Remoto;

import Sistema.RN.Mercafacil.CancelaCouponMercafacil;

import br.telnerio.commons.core.carteiradigital.pinbank.model.request.ConsultarQrCodeRequest;
import br.telnerio.commons.core.carteiradigital.pinbank.model.request.DevolucaoPixRequest;
import br.telnerio.commons.core.carteiradigital.pinbank.model.request.FinalizarQrCodeRequest;
import br.telnerio.commons.core.carteiradigital.pinbank.model.request.SolicitarQrCodeRequest;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.ConsultarQrCodeResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DevolucaoPixResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.SolicitarQrCodeResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Implementa Cliente Remoto para Pinbank acessado via Spring
 *
 */
public class ClientPinbankSpring extends ClientSpring implements ClientPinbank {

	public ClientPinbankSpring() {
		super(CancelaCouponMercafacil.IIiiIiiIIiIi(""));
	}

	@Override
	public SolicitarQrCodeResponse solicitarQrCode(double totalCupom) throws UnicoMensagemUsuarioException {
		SolicitarQrCodeRequest request = new SolicitarQrCodeRequest(totalCupom);
		// The response object comes from the helper typed as SolicitarQrCodeResponse, and
		// UnicoMensagemUsuarioException from getObjetoEx propagates to the caller.
		return super.getObjetoEx(CancelaCouponMercafacil.IIiiIiiIIiIi(""), request, SolicitarQrCodeResponse.class);
	}

	@Override
	public ConsultarQrCodeResponse consultarQrCode(Long qrcodeId) throws UnicoMensagemUsuarioException {
		ConsultarQrCodeRequest request = new ConsultarQrCodeRequest(qrcodeId);
		return super.getObjetoEx(CancelaCouponMercafacil.IIiiIiiIIiIi(""), request, ConsultarQrCodeResponse.class);
	}

	@Override
	public void finalizarQrCode(Long qrcodeId) throws UnicoMensagemUsuarioException {
		FinalizarQrCodeRequest request = new FinalizarQrCodeRequest(qrcodeId);
		// Finishing a QR code returns nothing to the caller; any value returned by consumirEx is
		// discarded.
		super.consumirEx(CancelaCouponMercafacil.IIiiIiiIIiIi(""), request);
	}

	@Override
	public DevolucaoPixResponse devolucaoPix(double valor, String idCupomFiscal) throws UnicoMensagemUsuarioException {
		DevolucaoPixRequest request = new DevolucaoPixRequest(valor, idCupomFiscal);
		// The refund amount and fiscal coupon id are passed through unchanged, and the helper's
		// result is returned typed as DevolucaoPixResponse.
		return super.getObjetoEx(CancelaCouponMercafacil.IIiiIiiIIiIi(""), request, DevolucaoPixResponse.class);
	}

}
