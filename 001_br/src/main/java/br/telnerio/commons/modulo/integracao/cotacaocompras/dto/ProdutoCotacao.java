package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

/**
 * Product of an order item as the quotation platform sends it: the buyer's own code and the barcode.
 */
public class ProdutoCotacao implements ProdutoCotacaoImportavel {

	private String codigoInterno;

	private String ean;

	@Override
	public String getCodigoInterno() {
		return codigoInterno;
	}

	public void setCodigoInterno(String codigoInterno) {
		this.codigoInterno = codigoInterno;
	}

	@Override
	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}
}
