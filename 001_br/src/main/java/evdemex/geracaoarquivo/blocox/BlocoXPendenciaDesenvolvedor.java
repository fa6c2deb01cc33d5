/*
 * One pendency row per registrant: state registration, company name, pendency and warning counts,
 * stock-transmission text, obligation start, CNPJ and reseller. Each field is tagged through
 * ColunaPendenciaBlocoX with a column name and width.
 */
package evdemex.geracaoarquivo.blocox;

import java.time.LocalDate;

/**
 * Extends BlocoX, whose only member is the static decodificar.
 */
public class BlocoXPendenciaDesenvolvedor extends BlocoX {
	
	@ColunaPendenciaBlocoX(nome = "Inscri\u00e7\u00e3o Estadual", largura = 150)
	private String inscricaoEstadual;

	@ColunaPendenciaBlocoX(nome = "Raz\u00e3o Social", largura = 500)
	private String nomeEmpresarial;

	@ColunaPendenciaBlocoX(nome = "Qtd Pend.", largura = 80)
	private Integer quantidadePendencias;

	@ColunaPendenciaBlocoX(nome = "Qtd Avisos.", largura = 80)
	private Integer quantidadeAvisos;

	@ColunaPendenciaBlocoX(nome = "Transm. Estoque", largura = 100)
	private String transmiteEstoque;

	/**
	 * Unlike every other column here, this one has an empty name.
	 */
	@ColunaPendenciaBlocoX(nome = "", largura = 100)
	private LocalDate inicioObrigacao;
	
	@ColunaPendenciaBlocoX(nome = "CNPJ", largura = 150)
	private String cnpj;
	
	@ColunaPendenciaBlocoX(nome = "Revenda", largura = 200)
	private String revenda;

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getNomeEmpresarial() {
		return nomeEmpresarial;
	}

	public void setNomeEmpresarial(String nomeEmpresarial) {
		this.nomeEmpresarial = nomeEmpresarial;
	}

	/**
	 * Returns int from the Integer field, so it raises NullPointerException if the count was never
	 * set; getQuantidadeAvisos returns the Integer and may give null.
	 */
	public int getQuantidadePendencias() {
		return quantidadePendencias;
	}

	public void setQuantidadePendencias(Integer quantidadePendencias) {
		this.quantidadePendencias = quantidadePendencias;
	}
	
	public Integer getQuantidadeAvisos() {
		return quantidadeAvisos;
	}

	public void setQuantidadeAvisos(Integer quantidadeAvisos) {
		this.quantidadeAvisos = quantidadeAvisos;
	}

	public String getTransmiteEstoque() {
		return transmiteEstoque;
	}

	public void setTransmiteEstoque(String transmiteEstoque) {
		this.transmiteEstoque = transmiteEstoque;
	}

	public LocalDate getInicioObrigacao() {
		return inicioObrigacao;
	}

	public void setInicioObrigacao(LocalDate inicioObrigacao) {
		this.inicioObrigacao = inicioObrigacao;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getRevenda() {
		return revenda;
	}

	public void setRevenda(String revenda) {
		this.revenda = revenda;
	}
}
