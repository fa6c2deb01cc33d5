/*
 * Stores, for one filial and one periodo, an estimated average rate next to a SPED average rate,
 * identified by its own id. It is a plain mutable holder: the setters store values as given, and
 * only the SPED rate getter replaces null with zero.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class CustoAliquotaCredPresumidoPE extends AbstractPojo {
	
	private Long id;
	
	private LocalDate periodo;
	
	private BigDecimal aliquotaMediaEstimada;
	
	private BigDecimal aliquotaMediaSPED;
	
	private Long idFilial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getPeriodo() {
		return periodo;
	}

	public void setPeriodo(LocalDate periodo) {
		this.periodo = periodo;
	}

	public BigDecimal getAliquotaMediaEstimada() {
		return aliquotaMediaEstimada;
	}

	public void setAliquotaMediaEstimada(BigDecimal aliquotaMediaEstimada) {
		this.aliquotaMediaEstimada = aliquotaMediaEstimada;
	}
	
	/**
	 * Lazy default: a null rate becomes BigDecimal.ZERO and is written back, so after the first
	 * read the field is no longer null.
	 */
	public BigDecimal getAliquotaMediaSPED() {
		if(aliquotaMediaSPED  == null) {
			aliquotaMediaSPED = BigDecimal.ZERO;
		}
		return aliquotaMediaSPED;
	}

	public void setAliquotaMediaSPED(BigDecimal aliquotaMediaSPED) {
		this.aliquotaMediaSPED = aliquotaMediaSPED;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	
}
