package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

public class ApuracaoCbsPagamentoComp {

	private String idPagamento;
	private String sequencial;
	private String periodo;
	private String vencimento;
	private String niContribuinte;
	private String chaveDfe;
	private String principal;
	private String multa;
	private String juros;
	private String total;
	private String idNotaFiscal;
	private String idOperacao;

	public String getIdPagamento() {
		return idPagamento;
	}

	public void setIdPagamento(String idPagamento) {
		this.idPagamento = idPagamento;
	}

	public String getSequencial() {
		return sequencial;
	}

	public void setSequencial(String sequencial) {
		this.sequencial = sequencial;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public String getVencimento() {
		return vencimento;
	}

	public void setVencimento(String vencimento) {
		this.vencimento = vencimento;
	}

	public String getNiContribuinte() {
		return niContribuinte;
	}

	public void setNiContribuinte(String niContribuinte) {
		this.niContribuinte = niContribuinte;
	}

	public String getChaveDfe() {
		return chaveDfe;
	}

	public void setChaveDfe(String chaveDfe) {
		this.chaveDfe = chaveDfe;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getMulta() {
		return multa;
	}

	public void setMulta(String multa) {
		this.multa = multa;
	}

	public String getJuros() {
		return juros;
	}

	public void setJuros(String juros) {
		this.juros = juros;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(String idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(String idOperacao) {
		this.idOperacao = idOperacao;
	}
}
