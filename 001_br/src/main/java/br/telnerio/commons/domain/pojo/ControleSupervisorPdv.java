/*
 * Records one supervisor release on a point-of-sale terminal. It holds the operation, item or
 * finalizer it covered, the user and supervisor ids, when it happened, the terminal number and the
 * kind of release. It also carries the replication status, a UUID control value and free text.
 * Equality and the hash code add an id comparison on top of the superclass's own.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;

import java.time.LocalDateTime;
import java.util.Objects;
import java.util.UUID;

public class ControleSupervisorPdv extends AbstractPojo {

	private Long id;
	private Long idOperacao;
	private Long idItem;
	private Long idFinalizador;
	private Long idUsuarioSupervisor;
	private Long idUsuario;
	private LocalDateTime dataHora;
	/**
	 * Primitive int, so the terminal number defaults to 0 rather than null when it is never set.
	 */
	private int pdv;
	private TipoLiberacaoSupervisorPdv tipoLiberacao;
	/** Status referente ao processo de replicação do item */
	private StatusReplicacao replicacao;
	/**
	 * Held as a UUID object, so it may be null until assigned; nothing in this class generates it.
	 */
	private UUID hashControle;
	private String complemento;

	/**
	 * @return the id
	 */
	@Override
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	/**
	 *
	 * @return data em que a ação foi liberada
	 */
	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	public Long getIdUsuarioSupervisor() {
		return this.idUsuarioSupervisor;
	}

	public void setIdUsuarioSupervisor(Long idUsuarioSupervisor) {
		this.idUsuarioSupervisor = idUsuarioSupervisor;
	}

	/**
	 * Tipo de liberação que originou as informações salvas
	 */
	public TipoLiberacaoSupervisorPdv getTipoLiberacao() {
		return tipoLiberacao;
	}

	public void setTipoLiberacao(TipoLiberacaoSupervisorPdv tipoLiberacao) {
		this.tipoLiberacao = tipoLiberacao;
	}

	public StatusReplicacao getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(StatusReplicacao replicacao) {
		this.replicacao = replicacao;
	}

	public UUID getHashControle() {
		return hashControle;
	}

	public void setHashControle(UUID hashControle) {
		this.hashControle = hashControle;
	}

	public Long getIdFinalizador() {
		return idFinalizador;
	}

	public void setIdFinalizador(Long idFinalizador) {
		this.idFinalizador = idFinalizador;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the superclass hash and mixes in the id. With id 7, Objects.hash gives
		// 31+7=38, so the result is 31*super.hashCode()+38.
		int result = super.hashCode();
		result = prime * result + Objects.hash(id);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		// The superclass check runs first, so two instances with the same id still differ if the
		// superclass finds them unequal.
		if (!super.equals(obj)) {
			return false;
		}

		// This compares the exact class, so a subclass instance never equals a
		// ControleSupervisorPdv, even with the same id.
		if (getClass() != obj.getClass()) {
			return false;
		}

		final ControleSupervisorPdv other = (ControleSupervisorPdv) obj;
		return Objects.equals(id, other.id);
	}
}
