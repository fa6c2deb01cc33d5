package br.telnerio.commons.sped.contribuicoes.blocod;

public class RegistroD501 {

	private String codigoBaseCalculoCredito;
	private RegistroD500 notaFiscal;
	private String valorAliquota;
	private String codigoConta;
	private String cst;

	public String getCodigoBaseCalculoCredito() {
		return codigoBaseCalculoCredito;
	}

	public void setCodigoBaseCalculoCredito(String codigoBaseCalculoCredito) {
		this.codigoBaseCalculoCredito = codigoBaseCalculoCredito;
	}

	public RegistroD500 getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(RegistroD500 notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

	public String getValorAliquota() {
		return valorAliquota;
	}

	public void setValorAliquota(String valorAliquota) {
		this.valorAliquota = valorAliquota;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}
}
