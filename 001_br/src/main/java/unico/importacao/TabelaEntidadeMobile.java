/*
 * Extends the entity layout with ten Integer flags, one for each registration type (client,
 * supplier, carrier and so on), each coded 0 or 1, plus a sobrescreverRegistro flag. The parent
 * puts all types in one comma-separated string. Here each type has its own annotated field. No
 * constructor is declared, so the implicit one calls TabelaEntidade() and keeps its "entidade"
 * registration.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

/**
 * Entidade enviada pelo aplicativo móvel: os campos da entidade mais os tipos do cadastro.
 */
public class TabelaEntidadeMobile extends TabelaEntidade {

	public static final long serialVersionUID = 1L;

	/**
	 * None of the ten flags is marked obrigatorio, so each may be left null. Code that reads them
	 * must treat null apart from 0.
	 */
	@AnotacaoImportacaoCampo(descricao = "Cliente", observacao = "0=Não 1=Sim")
	private Integer cliente;

	@AnotacaoImportacaoCampo(descricao = "Fornecedor", observacao = "0=Não 1=Sim")
	private Integer fornecedor;

	@AnotacaoImportacaoCampo(descricao = "Transportadora", observacao = "0=Não 1=Sim")
	private Integer transportadora;

	@AnotacaoImportacaoCampo(descricao = "Representante", observacao = "0=Não 1=Sim")
	private Integer representante;

	@AnotacaoImportacaoCampo(descricao = "Técnico", observacao = "0=Não 1=Sim")
	private Integer tecnico;

	@AnotacaoImportacaoCampo(descricao = "Fabricante", observacao = "0=Não 1=Sim")
	private Integer fabricante;

	@AnotacaoImportacaoCampo(descricao = "Comprador", observacao = "0=Não 1=Sim")
	private Integer comprador;

	@AnotacaoImportacaoCampo(descricao = "Motorista", observacao = "0=Não 1=Sim")
	private Integer motorista;

	@AnotacaoImportacaoCampo(descricao = "Portador", observacao = "0=Não 1=Sim")
	private Integer portador;

	@AnotacaoImportacaoCampo(descricao = "Entregador", observacao = "0=Não 1=Sim")
	private Integer entregador;

	/**
	 * Has no AnotacaoImportacaoCampo, unlike every other field here. It starts as FALSE, but the
	 * setter accepts null, so code that reads it should handle null.
	 */
	private Boolean sobrescreverRegistro = Boolean.FALSE;

	public Integer getCliente() {
		return cliente;
	}

	public void setCliente(Integer cliente) {
		this.cliente = cliente;
	}

	public Integer getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Integer fornecedor) {
		this.fornecedor = fornecedor;
	}

	public Integer getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Integer transportadora) {
		this.transportadora = transportadora;
	}

	public Integer getRepresentante() {
		return representante;
	}

	public void setRepresentante(Integer representante) {
		this.representante = representante;
	}

	public Integer getTecnico() {
		return tecnico;
	}

	public void setTecnico(Integer tecnico) {
		this.tecnico = tecnico;
	}

	public Integer getFabricante() {
		return fabricante;
	}

	public void setFabricante(Integer fabricante) {
		this.fabricante = fabricante;
	}

	public Integer getComprador() {
		return comprador;
	}

	public void setComprador(Integer comprador) {
		this.comprador = comprador;
	}

	public Integer getMotorista() {
		return motorista;
	}

	public void setMotorista(Integer motorista) {
		this.motorista = motorista;
	}

	public Integer getPortador() {
		return portador;
	}

	public void setPortador(Integer portador) {
		this.portador = portador;
	}

	public Integer getEntregador() {
		return entregador;
	}

	public void setEntregador(Integer entregador) {
		this.entregador = entregador;
	}

	public Boolean getSobrescreverRegistro() {
		return sobrescreverRegistro;
	}

	/**
	 * Stores null as given, replacing the FALSE default.
	 */
	public void setSobrescreverRegistro(Boolean sobrescreverRegistro) {
		this.sobrescreverRegistro = sobrescreverRegistro;
	}
}
