/*
 * Describes a transport vehicle. It holds the plate, chassis, registration number, color, model,
 * capacity in kilograms and cubic metres, tare and axle count, several enum classifications, and
 * ids for the carrier, licensing state and plating city. Apart from its two constructors it only
 * stores and returns values, and the four-argument constructor fills just four fields. The marca
 * reference is the only field marked @BDTransient, and getCodigo, like the id accessors, overrides
 * a method from AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.enuns.TipoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoVeiculo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCarroceria;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProprietario;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoRodado;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoRodagem;

public class MeioTransporte extends AbstractPojo {

	/**
	 * Matters only when instances go through Java serialization; changing it makes data written
	 * under the old value fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Capacities, tare and axle count are Integer wrappers, so each can be null when unknown,
	 * unlike the primitive numbers in other classes of this package.
	 */
	private Integer capacidadeKG;
	private Integer capacidadeM3;
	private String chassi;
	private String cor;
	private String descricao;
	/**
	 * The related carrier, state and city are held as nullable Long ids, not objects, so fetching
	 * them is left to callers.
	 */
	private Long idCidadeEmplacamento;
	private Long idEstadoLicenciamento;
	private Long idTransportadora;
	@BDTransient
	private Marca marca;
	private String modelo;
	private Integer numeroEixos;
	private String placaVeiculo;
	private String renavan;
	private Integer taraKG;
	private TipoCarroceria tipoCarroceria;
	private TipoProprietario tipoProprietario;
	private TipoRodado tipoRodado;
	private TipoRodagem tipoRodagem;
	private TipoTransporte tipoTransporte;
	private TipoVeiculo tipoVeiculo;

	/**
	 * Declared explicitly because declaring the four-argument constructor removes Java's implicit
	 * no-argument one; it leaves every field null.
	 */
	public MeioTransporte() {
	}

	/** Combo entry: id, plate, description and model of the vehicle. */
	public MeioTransporte(Long id, String placaVeiculo, String descricao, String modelo) {
		// Every field not passed in stays null, including codigo and all the enum types, so
		// objects built this way carry only these four values.
		this.id = id;
		this.placaVeiculo = placaVeiculo;
		this.descricao = descricao;
		this.modelo = modelo;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCapacidadeKG() {
		return capacidadeKG;
	}

	public void setCapacidadeKG(Integer capacidadeKG) {
		this.capacidadeKG = capacidadeKG;
	}

	public Integer getCapacidadeM3() {
		return capacidadeM3;
	}

	public void setCapacidadeM3(Integer capacidadeM3) {
		this.capacidadeM3 = capacidadeM3;
	}

	public String getChassi() {
		return chassi;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdCidadeEmplacamento() {
		return idCidadeEmplacamento;
	}

	public void setIdCidadeEmplacamento(Long idCidadeEmplacamento) {
		this.idCidadeEmplacamento = idCidadeEmplacamento;
	}

	public Long getIdEstadoLicenciamento() {
		return idEstadoLicenciamento;
	}

	public void setIdEstadoLicenciamento(Long idEstadoLicenciamento) {
		this.idEstadoLicenciamento = idEstadoLicenciamento;
	}

	public Long getIdTransportadora() {
		return idTransportadora;
	}

	public void setIdTransportadora(Long idTransportadora) {
		this.idTransportadora = idTransportadora;
	}

	public Marca getMarca() {
		return marca;
	}

	public void setMarca(Marca marca) {
		this.marca = marca;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public Integer getNumeroEixos() {
		return numeroEixos;
	}

	public void setNumeroEixos(Integer numeroEixos) {
		this.numeroEixos = numeroEixos;
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public void setPlacaVeiculo(String placaVeiculo) {
		this.placaVeiculo = placaVeiculo;
	}

	public String getRenavan() {
		return renavan;
	}

	public void setRenavan(String renavan) {
		this.renavan = renavan;
	}

	public Integer getTaraKG() {
		return taraKG;
	}

	public void setTaraKG(Integer taraKG) {
		this.taraKG = taraKG;
	}

	public TipoCarroceria getTipoCarroceria() {
		return tipoCarroceria;
	}

	public void setTipoCarroceria(TipoCarroceria tipoCarroceria) {
		this.tipoCarroceria = tipoCarroceria;
	}

	public TipoProprietario getTipoProprietario() {
		return tipoProprietario;
	}

	public void setTipoProprietario(TipoProprietario tipoProprietario) {
		this.tipoProprietario = tipoProprietario;
	}

	public TipoRodado getTipoRodado() {
		return tipoRodado;
	}

	public void setTipoRodado(TipoRodado tipoRodado) {
		this.tipoRodado = tipoRodado;
	}

	public TipoRodagem getTipoRodagem() {
		return tipoRodagem;
	}

	public void setTipoRodagem(TipoRodagem tipoRodagem) {
		this.tipoRodagem = tipoRodagem;
	}

	public TipoTransporte getTipoTransporte() {
		return tipoTransporte;
	}

	public void setTipoTransporte(TipoTransporte tipoTransporte) {
		this.tipoTransporte = tipoTransporte;
	}

	public TipoVeiculo getTipoVeiculo() {
		return tipoVeiculo;
	}

	public void setTipoVeiculo(TipoVeiculo tipoVeiculo) {
		this.tipoVeiculo = tipoVeiculo;
	}

	/**
	 * codigo is declared after the accessors but is an ordinary field; both constructors leave it
	 * null until setCodigo is called.
	 */
	private String codigo;

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
