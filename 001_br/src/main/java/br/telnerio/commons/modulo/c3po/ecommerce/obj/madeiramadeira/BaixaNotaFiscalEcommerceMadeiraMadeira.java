package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

/**
 * Pairs an invoice status from StatusNFEcommerceMadeiraMadeira (REQUESTED, READY, PENDING or DONE)
 * with the invoice details in NotaFiscalEcommerceMadeiraMadeira. Both fields start null and are
 * filled only through their setters.
 */
public class BaixaNotaFiscalEcommerceMadeiraMadeira {

	private StatusNFEcommerceMadeiraMadeira statusNFEcommerce;
	private NotaFiscalEcommerceMadeiraMadeira notaFiscalEcommerce;

	public StatusNFEcommerceMadeiraMadeira getStatusNFEcommerce() {
		return statusNFEcommerce;
	}

	public void setStatusNFEcommerce(StatusNFEcommerceMadeiraMadeira statusNFEcommerce) {
		this.statusNFEcommerce = statusNFEcommerce;
	}

	public NotaFiscalEcommerceMadeiraMadeira getNotaFiscalEcommerce() {
		return notaFiscalEcommerce;
	}

	public void setNotaFiscalEcommerce(NotaFiscalEcommerceMadeiraMadeira notaFiscalEcommerce) {
		this.notaFiscalEcommerce = notaFiscalEcommerce;
	}
}
