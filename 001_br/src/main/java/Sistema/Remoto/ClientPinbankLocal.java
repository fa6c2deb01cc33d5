/*
 * Serves Pinbank QR-code and Pix refund operations in-process by calling the ClientPinbankManager
 * singleton directly. QR-code requests and refunds get the session of the PDV control object
 * attached, and finishing a QR code passes that session as an argument. The QR-code query passes
 * only the id.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankManager;
import br.telnerio.commons.core.carteiradigital.pinbank.model.request.DevolucaoPixRequest;
import br.telnerio.commons.core.carteiradigital.pinbank.model.request.SolicitarQrCodeRequest;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.ConsultarQrCodeResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DevolucaoPixResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.SolicitarQrCodeResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Implementa Cliente Local para servivo PinBank
 *
 */
public class ClientPinbankLocal implements ClientPinbank {

	/**
	 * The control object is captured once, when the instance is created. Its session is read again
	 * on every call, so each request carries the session current at that moment.
	 */
	private PdvControl pc = PdvControl.getPdvControl();

	@Override
	public SolicitarQrCodeResponse solicitarQrCode(double totalCupom) throws UnicoMensagemUsuarioException {
		SolicitarQrCodeRequest request = new SolicitarQrCodeRequest(totalCupom);
		request.setSessao(this.pc.getSessao());

		return ClientPinbankManager.getInstance().solicitarQrCode(request);
	}

	@Override
	public ConsultarQrCodeResponse consultarQrCode(Long qrcodeId) throws UnicoMensagemUsuarioException {
		return ClientPinbankManager.getInstance().consultarQrCode(qrcodeId);
	}

	@Override
	public void finalizarQrCode(Long qrcodeId) throws UnicoMensagemUsuarioException {
		ClientPinbankManager.getInstance().finalizarQrCode(qrcodeId, this.pc.getSessao());
	}

	@Override
	public DevolucaoPixResponse devolucaoPix(double valor, String idCupomFiscal) throws UnicoMensagemUsuarioException {
		// Unlike the Spring client, this client sets the session on the refund request before
		// handing it to the manager.
		DevolucaoPixRequest request = new DevolucaoPixRequest(valor, idCupomFiscal);
		request.setSessao(this.pc.getSessao());

		return ClientPinbankManager.getInstance().devolucaoPix(request);
	}

}
