/*
 * Records one block or unblock event for a client: the date, the responsible user, a
 * justification, a reason key and a flag. Two transient fields hold the user's name and the
 * reason's description. All accessors are plain, without checks.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDate;

public class HistoricoBloqueioCliente extends AbstractPojo {
	
	/**
	 * serialVersionUID is 1L, so any change to the fields is not signalled through it to older
	 * serialized forms.
	 */
	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idCliente;
	private String justificativa;
	/**
	 * A LocalDate keeps only the day, so two events on the same date cannot be ordered by this
	 * field.
	 */
	private LocalDate dataInclusao;
	private Long idUsuarioResponsavel;
	/**
	 * bloquear is an Integer, so it can be null when no caller has set it.
	 */
	private Integer bloquear;
	private Long idMotivoBloqueio;
	
	//Campos de Apoio
	@BDTransient
	private String usuarioResponsavel;
	
	@BDTransient
	private String descricaoMotivoBloqueio;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public LocalDate getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(LocalDate dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public Long getIdUsuarioResponsavel() {
		return idUsuarioResponsavel;
	}

	public void setIdUsuarioResponsavel(Long idUsuarioResponsavel) {
		this.idUsuarioResponsavel = idUsuarioResponsavel;
	}

	public String getUsuarioResponsavel() {
		return usuarioResponsavel;
	}

	public void setUsuarioResponsavel(String usuarioResponsavel) {
		this.usuarioResponsavel = usuarioResponsavel;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Integer getBloquear() {
		return bloquear;
	}

	public void setBloquear(Integer bloquear) {
		this.bloquear = bloquear;
	}

	public Long getIdMotivoBloqueio() {
		return idMotivoBloqueio;
	}

	public void setIdMotivoBloqueio(Long idMotivoBloqueio) {
		this.idMotivoBloqueio = idMotivoBloqueio;
	}

	public String getDescricaoMotivoBloqueio() {
		return descricaoMotivoBloqueio;
	}

	public void setDescricaoMotivoBloqueio(String descricaoMotivoBloqueio) {
		this.descricaoMotivoBloqueio = descricaoMotivoBloqueio;
	}

}
