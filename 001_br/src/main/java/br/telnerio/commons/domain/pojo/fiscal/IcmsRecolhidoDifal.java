package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class IcmsRecolhidoDifal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataVencimento;
	private String descricaoComplementar;
	private Long idReceitaIcms;
	private String obrigacaoIcms;
	private String periodo;
	private BigDecimal valorObrigacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public Long getIdReceitaIcms() {
		return idReceitaIcms;
	}

	public void setIdReceitaIcms(Long idReceitaIcms) {
		this.idReceitaIcms = idReceitaIcms;
	}

	public String getObrigacaoIcms() {
		return obrigacaoIcms;
	}

	public void setObrigacaoIcms(String obrigacaoIcms) {
		this.obrigacaoIcms = obrigacaoIcms;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public BigDecimal getValorObrigacao() {
		return valorObrigacao;
	}

	public void setValorObrigacao(BigDecimal valorObrigacao) {
		this.valorObrigacao = valorObrigacao;
	}
}
