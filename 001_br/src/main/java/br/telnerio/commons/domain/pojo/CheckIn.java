package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.time.LocalDate;

public class CheckIn extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private Cidade cidade;
	private LocalDate data;
	@BDTransient
	private Endereco endereco;
	@BDTransient
	private Estado estado;
	private Long idCliente;
	private Long idRoteiroVendedor;
	private Long idVendedor;
	private String latitude;
	private String longitude;
	@BDTransient
	private Observacao observacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	public Estado getEstado() {
		return estado;
	}

	public void setEstado(Estado estado) {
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

	public Observacao getObservacao() {
		return observacao;
	}

	public void setObservacao(Observacao observacao) {
		this.observacao = observacao;
	}
}
