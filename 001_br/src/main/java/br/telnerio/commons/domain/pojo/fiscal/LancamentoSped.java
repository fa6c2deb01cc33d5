/*
 * A generic SPED entry that keeps numbered slots (one date, four texts and four values) instead of
 * named fields, so this class does not fix what the slots mean. Each entry also carries ids for a
 * company, a branch and a state, a period, the Long id of a calculated social contribution, a
 * record type and a registroGlobal flag. Accessors only store and return values, and nothing here
 * checks which slots a given tipoRegistroSped uses.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class LancamentoSped extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * data1 is separate from periodo; setting one never fills the other.
	 */
	private LocalDate data1;
	private Long idContribuicaoSocialApurada;
	private Long idEmpresa;
	private Long idEstado;
	private Long idFilial;
	private LocalDate periodo;
	/**
	 * This primitive boolean starts false and is read through getRegistroGlobal, not
	 * isRegistroGlobal, so any lookup by accessor name must use the get form.
	 */
	private boolean registroGlobal;
	private String texto1;
	private String texto2;
	private String texto3;
	private String texto4;
	private TipoRegistroSped tipoRegistroSped;
	/**
	 * Unused slots stay null. A caller that sums valor1 to valor4 must skip nulls, since
	 * BigDecimal.add throws NullPointerException on a null argument.
	 */
	private BigDecimal valor1;
	private BigDecimal valor2;
	private BigDecimal valor3;
	private BigDecimal valor4;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getData1() {
		return data1;
	}

	public void setData1(LocalDate data1) {
		this.data1 = data1;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public LocalDate getPeriodo() {
		return periodo;
	}

	public void setPeriodo(LocalDate periodo) {
		this.periodo = periodo;
	}

	public boolean getRegistroGlobal() {
		return registroGlobal;
	}

	public void setRegistroGlobal(boolean registroGlobal) {
		this.registroGlobal = registroGlobal;
	}

	public String getTexto1() {
		return texto1;
	}

	public void setTexto1(String texto1) {
		this.texto1 = texto1;
	}

	public String getTexto2() {
		return texto2;
	}

	public void setTexto2(String texto2) {
		this.texto2 = texto2;
	}

	public String getTexto3() {
		return texto3;
	}

	public void setTexto3(String texto3) {
		this.texto3 = texto3;
	}

	public String getTexto4() {
		return texto4;
	}

	public void setTexto4(String texto4) {
		this.texto4 = texto4;
	}

	public TipoRegistroSped getTipoRegistroSped() {
		return tipoRegistroSped;
	}

	public void setTipoRegistroSped(TipoRegistroSped tipoRegistroSped) {
		this.tipoRegistroSped = tipoRegistroSped;
	}

	public BigDecimal getValor1() {
		return valor1;
	}

	public void setValor1(BigDecimal valor1) {
		this.valor1 = valor1;
	}

	public BigDecimal getValor2() {
		return valor2;
	}

	public void setValor2(BigDecimal valor2) {
		this.valor2 = valor2;
	}

	public BigDecimal getValor3() {
		return valor3;
	}

	public void setValor3(BigDecimal valor3) {
		this.valor3 = valor3;
	}

	public BigDecimal getValor4() {
		return valor4;
	}

	public void setValor4(BigDecimal valor4) {
		this.valor4 = valor4;
	}
}
