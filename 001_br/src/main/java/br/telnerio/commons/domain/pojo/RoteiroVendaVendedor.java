/*
 * Mutable record for one client visit on a seller's route. It holds the client's id, code, name
 * and address, the seller, the route item it comes from, a planned day, the moment the visit was
 * attended, a check-in id, an observation, an ordem and an inativo flag. There are only getters
 * and setters, and nothing is computed.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class RoteiroVendaVendedor extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoCliente;
	/**
	 * dataAtendido is a LocalDateTime and dataAtendimento is a LocalDate; they are separate fields
	 * and neither is filled from the other.
	 */
	private LocalDateTime dataAtendido;
	private LocalDate dataAtendimento;
	private String enderecoCliente;
	/**
	 * enderecoVisitado is held apart from enderecoCliente, so the two can differ; this class does
	 * not compare them.
	 */
	private String enderecoVisitado;
	/**
	 * Boxed Long, null until set.
	 */
	private Long idCheckin;
	private Long idCliente;
	private Long idRoteiroVendaItem;
	private Long idVendedor;
	/**
	 * Primitive boolean, so every new record starts with inativo false.
	 */
	private boolean inativo;
	private String nomeCliente;
	private String observacao;
	/**
	 * Primitive int, so ordem is 0 when never set and cannot be null; an unset ordem cannot be
	 * told apart from an ordem of 0.
	 */
	private int ordem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public LocalDateTime getDataAtendido() {
		return dataAtendido;
	}

	public void setDataAtendido(LocalDateTime dataAtendido) {
		this.dataAtendido = dataAtendido;
	}

	public LocalDate getDataAtendimento() {
		return dataAtendimento;
	}

	public void setDataAtendimento(LocalDate dataAtendimento) {
		this.dataAtendimento = dataAtendimento;
	}

	public String getEnderecoCliente() {
		return enderecoCliente;
	}

	public void setEnderecoCliente(String enderecoCliente) {
		this.enderecoCliente = enderecoCliente;
	}

	public String getEnderecoVisitado() {
		return enderecoVisitado;
	}

	public void setEnderecoVisitado(String enderecoVisitado) {
		this.enderecoVisitado = enderecoVisitado;
	}

	public Long getIdCheckin() {
		return idCheckin;
	}

	public void setIdCheckin(Long idCheckin) {
		this.idCheckin = idCheckin;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdRoteiroVendaItem() {
		return idRoteiroVendaItem;
	}

	public void setIdRoteiroVendaItem(Long idRoteiroVendaItem) {
		this.idRoteiroVendaItem = idRoteiroVendaItem;
	}

	public Long getIdVendedor() {
		return idVendedor;
	}

	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}
}
