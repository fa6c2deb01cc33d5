/*
 * Describes one stop in a roteiro de venda: the cliente, its ordem, when to visit and the recorded
 * visit. Most members are plain accessors. The exceptions are getIsVisitado, which derives a
 * SIM/NAO answer from idCheckin, and the getters for tipoRoteiroVenda and inativo, which replace a
 * null field with a default and store it.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.LimparAoDuplicar;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class RoteiroVendaItem extends AbstractPojo {
	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idCliente;
	private Long idRoteiroVenda;
	/**
	 * idCheckin, dataVisitaCliente and enderecoCliente carry LimparAoDuplicar while the other
	 * fields do not; idCheckin also drives getIsVisitado.
	 */
	@LimparAoDuplicar
	private Long idCheckin;
	private String nomeCliente;
	private int ordem;
	@LimparAoDuplicar
	private LocalDateTime dataVisitaCliente;
	@LimparAoDuplicar
	private String enderecoCliente;
	private LocalDate dataVisitar;
	private TipoRoteiroVenda tipoRoteiroVenda;
	/**
	 * tipoRoteiroValor and tipoRoteiroSemana are ints with no checks, so any value, negatives
	 * included, is kept as given, and both default to 0.
	 */
	private int tipoRoteiroValor;
	private int tipoRoteiroSemana;
	private Boolean inativo;

	@BDTransient
	private String codigoCliente;

	public RoteiroVendaItem() {
		super();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdRoteiroVenda() {
		return idRoteiroVenda;
	}

	public void setIdRoteiroVenda(Long idRoteiroVenda) {
		this.idRoteiroVenda = idRoteiroVenda;
	}

	public Long getIdCheckin() {
		return idCheckin;
	}

	public void setIdCheckin(Long idCheckin) {
		this.idCheckin = idCheckin;
	}

	public LocalDate getDataVisitar() {
		return dataVisitar;
	}

	public void setDataVisitar(LocalDate dataVisitar) {
		this.dataVisitar = dataVisitar;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	/**
	 * Treats both a missing check-in and a check-in id of zero as not visited: 3L ^ 3L evaluates
	 * to 0L, so an idCheckin of null or 0 gives NAO, while for example 57 gives SIM. The constant
	 * is a long, so it boxes to Long and equals compares it correctly with the Long field.
	 */
	public EnumSimNao getIsVisitado() {
		if (getIdCheckin() == null || getIdCheckin().equals(3L ^ 3L))
			return EnumSimNao.NAO;

		return EnumSimNao.SIM;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public LocalDateTime getDataVisitaCliente() {
		return dataVisitaCliente;
	}

	public void setDataVisitaCliente(LocalDateTime dataVisitaCliente) {
		this.dataVisitaCliente = dataVisitaCliente;
	}

	public String getEnderecoCliente() {
		return enderecoCliente;
	}

	public void setEnderecoCliente(String enderecoCliente) {
		this.enderecoCliente = enderecoCliente;
	}

	public TipoRoteiroVenda getTipoRoteiroVenda() {
		// Writes DATA into the field the first time it sees null, so after one read the object
		// holds DATA even if nothing was ever set; a setTipoRoteiroVenda(null) is undone again by
		// the next read.
		if (tipoRoteiroVenda == null)
			tipoRoteiroVenda = TipoRoteiroVenda.DATA;
		return tipoRoteiroVenda;
	}

	public void setTipoRoteiroVenda(TipoRoteiroVenda tipoRoteiroVenda) {
		this.tipoRoteiroVenda = tipoRoteiroVenda;
	}

	public int getTipoRoteiroValor() {
		return tipoRoteiroValor;
	}

	public void setTipoRoteiroValor(int tipoRoteiroValor) {
		this.tipoRoteiroValor = tipoRoteiroValor;
	}

	public int getTipoRoteiroSemana() {
		return tipoRoteiroSemana;
	}

	public void setTipoRoteiroSemana(int tipoRoteiroSemana) {
		this.tipoRoteiroSemana = tipoRoteiroSemana;
	}

	/**
	 * Same lazy default as getTipoRoteiroVenda: a null inativo becomes false and is stored, so
	 * callers never get null back, though setInativo(null) stores null until the next read.
	 */
	public Boolean isInativo() {
		if (inativo == null) {
			inativo = false;
		}
		return inativo;
	}

	public void setInativo(Boolean inativo) {
		this.inativo = inativo;
	}

}
