/*
 * Carries the QR code id to finalize, set through either constructor or the setter; it extends the
 * shared stateless request base.
 */
package br.telnerio.commons.core.carteiradigital.pinbank.model.request;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class FinalizarQrCodeRequest extends StatelessRequest {

	private Long qrCodeId;

	public FinalizarQrCodeRequest() {

	}

	public FinalizarQrCodeRequest(Long qrCodeId) {
		this.qrCodeId = qrCodeId;
	}

	public Long getQrCodeId() {
		return qrCodeId;
	}

	public void setQrCodeId(Long qrCodeId) {
		this.qrCodeId = qrCodeId;
	}
}
