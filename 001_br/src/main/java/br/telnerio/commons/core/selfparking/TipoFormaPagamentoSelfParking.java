package br.telnerio.commons.core.selfparking;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;

/**
 * Kind of a payment method of the parking service (the type of its payment forms), matched to the kind of document
 * of the PDV finalizer.
 */
public enum TipoFormaPagamentoSelfParking implements AbstractEnum<String> {

	DINHEIRO("cash", "Dinheiro"),
	CREDITO("credit", "Cartão de crédito"),
	DEBITO("debit", "Cartão de débito"),
	PIX("pix", "PIX");

	private final String id;
	private final String descricao;

	private TipoFormaPagamentoSelfParking(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * The kind for the finalizer's document type; null when it has no counterpart in the parking service.
	 */
	public static TipoFormaPagamentoSelfParking porTipoDocumento(TipoDocumentoFinalizador tipoDocumento) {
		if (tipoDocumento == null) {
			return null;
		}
		if (tipoDocumento == TipoDocumentoFinalizador.DINHEIRO) {
			return DINHEIRO;
		}
		if (tipoDocumento == TipoDocumentoFinalizador.POS_CREDITO || tipoDocumento == TipoDocumentoFinalizador.TEF_CREDITO) {
			return CREDITO;
		}
		if (tipoDocumento == TipoDocumentoFinalizador.POS_DEBITO || tipoDocumento == TipoDocumentoFinalizador.TEF_DEBITO) {
			return DEBITO;
		}
		if (tipoDocumento == TipoDocumentoFinalizador.PIX || tipoDocumento == TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX
				|| tipoDocumento == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO
				|| tipoDocumento == TipoDocumentoFinalizador.CARTEIRA_DIGITAL) {
			return PIX;
		}
		return null;
	}
}
