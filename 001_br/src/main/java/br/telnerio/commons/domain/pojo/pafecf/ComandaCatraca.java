/*
 * Record of one comanda tied to a filial, an operation UUID and a PDV number, with origin and
 * status enums and two timestamps for when it was locked and released. Identity rests on id:
 * equals and hashCode combine AbstractPojo's own checks with the id field.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.OrigemComandaCatraca;
import br.telnerio.commons.domain.pojo.enuns.StatusComandaCatraca;

import java.time.LocalDateTime;
import java.util.Objects;
import java.util.UUID;

public class ComandaCatraca extends AbstractPojo {

	private Long id;
	private Long idFilial;
	private Long numeroComanda;
	private UUID uuidOperacao;
	/**
	 * Primitive, so 0 until set.
	 */
	private int numeroPdv;
	private OrigemComandaCatraca origem;
	private StatusComandaCatraca status;
	
	/**
	 * Locked and released times are set independently, and nothing here checks their order.
	 */
	private LocalDateTime dataHoraTravamento;
	private LocalDateTime dataHoraLiberacao;
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getNumeroComanda() {
		return numeroComanda;
	}

	public void setNumeroComanda(Long comanda) {
		this.numeroComanda = comanda;
	}

	public UUID getUuidOperacao() {
		return uuidOperacao;
	}

	public void setUuidOperacao(UUID uuidOperacao) {
		this.uuidOperacao = uuidOperacao;
	}

	public int getNumeroPdv() {
		return numeroPdv;
	}

	public void setNumeroPdv(int numeroPdv) {
		this.numeroPdv = numeroPdv;
	}

	public OrigemComandaCatraca getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemComandaCatraca origem) {
		this.origem = origem;
	}

	public StatusComandaCatraca getStatus() {
		return status;
	}

	public void setStatus(StatusComandaCatraca status) {
		this.status = status;
	}

	public LocalDateTime getDataHoraTravamento() {
		return dataHoraTravamento;
	}

	public void setDataHoraTravamento(LocalDateTime dataHoraTravamento) {
		this.dataHoraTravamento = dataHoraTravamento;
	}

	public LocalDateTime getDataHoraLiberacao() {
		return dataHoraLiberacao;
	}

	public void setDataHoraLiberacao(LocalDateTime dataHoraLiberacao) {
		this.dataHoraLiberacao = dataHoraLiberacao;
	}

	/**
	 * Kept in step with equals, since both use super plus id. A null id contributes
	 * Objects.hash(null), which is 31.
	 */
	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hash(id);
	}

	/**
	 * Order matters. The identity check short-circuits, super.equals must pass next, then the
	 * exact class match rules out subclasses, and last the ids are compared with Objects.equals,
	 * so two null ids match if super agrees.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) 
			return true;

		if (!super.equals(obj)) 
			return false;
		
		if (getClass() != obj.getClass()) 
			return false;
		
		ComandaCatraca other = (ComandaCatraca) obj;
		return Objects.equals(id, other.id);
	}
	
	
	
}
