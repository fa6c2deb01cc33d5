/*
 * Stores one history entry for the record named by idEcfAutorizada: a date, the gt and cro values
 * and a free-text observacao. The class is annotated @NoCache.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;

import java.math.BigDecimal;
import java.time.LocalDate;

@NoCache
public class EcfAutorizadaHistorico extends AbstractPojo {
	private Long id;
	private Long idEcfAutorizada;
	/**
	 * The type is LocalDate, so despite the name no time of day is kept.
	 */
	private LocalDate dataHora;
	private BigDecimal gt;
	/**
	 * A primitive int, so it defaults to 0 and cannot be null, unlike the other numeric fields.
	 */
	private int cro;
	private String observacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEcfAutorizada() {
		return idEcfAutorizada;
	}

	public void setIdEcfAutorizada(Long idEcfAutorizada) {
		this.idEcfAutorizada = idEcfAutorizada;
	}

	public LocalDate getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDate dataHora) {
		this.dataHora = dataHora;
	}

	public BigDecimal getGt() {
		return gt;
	}

	public void setGt(BigDecimal gt) {
		this.gt = gt;
	}

	public int getCro() {
		return cro;
	}

	public void setCro(int cro) {
		this.cro = cro;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

}
