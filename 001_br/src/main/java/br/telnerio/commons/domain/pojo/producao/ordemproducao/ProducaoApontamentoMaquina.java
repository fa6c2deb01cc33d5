/*
 * Pairs a machine code and description with two BigDecimal values, tempo and tempoSetup. It refers
 * to related records through plain Long ids rather than object references, so loading them is left
 * to callers. Every accessor just reads or writes its field with no checks, so every reference
 * field starts null and may stay null.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ProducaoApontamentoMaquina extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Declared as Object, so any value is accepted and readers must cast it. Nothing ties it to
	 * idProducaoMaquina or descricaoMaquina, and no unit or scale is imposed on the tempo values
	 * below either.
	 */
	private Object codigoMaquina;
	private String descricaoMaquina;
	private Long idProducaoApontamento;
	private Long idProducaoMaquina;
	private BigDecimal tempo;
	private BigDecimal tempoSetup;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Object getCodigoMaquina() {
		return codigoMaquina;
	}

	public void setCodigoMaquina(Object codigoMaquina) {
		this.codigoMaquina = codigoMaquina;
	}

	public String getDescricaoMaquina() {
		return descricaoMaquina;
	}

	public void setDescricaoMaquina(String descricaoMaquina) {
		this.descricaoMaquina = descricaoMaquina;
	}

	public Long getIdProducaoMaquina() {
		return idProducaoMaquina;
	}

	public void setIdProducaoMaquina(Long idProducaoMaquina) {
		this.idProducaoMaquina = idProducaoMaquina;
	}

	public BigDecimal getTempo() {
		return tempo;
	}

	public void setTempo(BigDecimal tempo) {
		this.tempo = tempo;
	}

	public BigDecimal getTempoSetup() {
		return tempoSetup;
	}

	public void setTempoSetup(BigDecimal tempoSetup) {
		this.tempoSetup = tempoSetup;
	}

	public Long getIdProducaoApontamento() {
		return idProducaoApontamento;
	}

	public void setIdProducaoApontamento(Long idProducaoApontamento) {
		this.idProducaoApontamento = idProducaoApontamento;
	}
}
