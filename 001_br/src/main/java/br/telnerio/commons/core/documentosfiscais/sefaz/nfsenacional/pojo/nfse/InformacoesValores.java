/*
 * Bundles a service's values: the service amount, discounts, deductions or reductions, and the tax
 * block. It can be built empty and filled through setters, or filled all at once through the
 * four-argument constructor.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class InformacoesValores {
	private ValorServicoPrestado vServPrest;
	private InformacoesDesconto vDescCondIncond;
	private InformacoesDeducaoReducao vDedRed;
	private InformacoesTributacao trib;

	/**
	 * Leaves all four fields null until the setters assign them.
	 */
	public InformacoesValores() {
	}

	/**
	 * Arguments are stored in the same order as the fields; each is a distinct type, so a swapped
	 * argument fails to compile.
	 */
	public InformacoesValores(ValorServicoPrestado vServPrest,
			InformacoesDesconto vDescCondIncond, InformacoesDeducaoReducao vDedRed,
			InformacoesTributacao trib) {
		super();
		this.vServPrest = vServPrest;
		this.vDescCondIncond = vDescCondIncond;
		this.vDedRed = vDedRed;
		this.trib = trib;
	}

	public ValorServicoPrestado getvServPrest() {
		return vServPrest;
	}

	public void setvServPrest(ValorServicoPrestado vServPrest) {
		this.vServPrest = vServPrest;
	}

	public InformacoesDesconto getvDescCondIncond() {
		return vDescCondIncond;
	}

	public void setvDescCondIncond(InformacoesDesconto vDescCondIncond) {
		this.vDescCondIncond = vDescCondIncond;
	}

	public InformacoesDeducaoReducao getvDedRed() {
		return vDedRed;
	}

	public void setvDedRed(InformacoesDeducaoReducao vDedRed) {
		this.vDedRed = vDedRed;
	}

	public InformacoesTributacao getTrib() {
		return trib;
	}

	public void setTrib(InformacoesTributacao trib) {
		this.trib = trib;
	}

	/**
	 * Casts its argument to String: null comes back as null, and any object that is not a String
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
