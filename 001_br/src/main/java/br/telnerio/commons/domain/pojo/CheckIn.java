/*
 * One check-in: when (data), where (endereco, cidade, estado and a latitude/longitude pair), who
 * (idVendedor, idCliente), which route (idRoteiroVendedor) and a free-text observacao.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class CheckIn extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cidade;
	/**
	 * LocalDateTime has no zone, so the stored moment depends on the zone used by whoever sets it.
	 */
	private LocalDateTime data;
	private String endereco;
	private String estado;
	private Long idCliente;
	/**
	 * All three ids are nullable Longs with no link enforced between them here; a route id may be
	 * null independently of the seller id.
	 */
	private Long idRoteiroVendedor;
	private Long idVendedor;
	/**
	 * Coordinates are kept as strings, with no parsing or range check in this class, so any text
	 * is stored as given.
	 */
	private String latitude;
	private String longitude;
	private String observacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdRoteiroVendedor() {
		return idRoteiroVendedor;
	}

	public void setIdRoteiroVendedor(Long idRoteiroVendedor) {
		this.idRoteiroVendedor = idRoteiroVendedor;
	}

	public Long getIdVendedor() {
		return idVendedor;
	}

	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
