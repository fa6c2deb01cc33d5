/*
 * Describes one cost center of a company, linked to its parent by idCentroCustoPai. It holds a
 * type, a description, two codes, an inactive flag, a level number, nine per-level number strings
 * and audit ids and dates. Three fields marked @BDTransient (children, a reduced-code group and a
 * formatted extended code) are set by callers and are not derived here from the other fields.
 * Apart from toString, which joins both codes and the description, each method reads or writes
 * exactly one field.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoCentroCusto;

import java.time.LocalDate;
import java.util.List;

public class CentroCusto extends AbstractPojo {

	private Long id;
	private Long idEmpresa;
	private Long idCentroCustoPai;
	private TipoCentroCusto tipoCentroCusto;
	private String descricao;
	private String codigoReduzido;
	private String codigoExtenso;
	/**
	 * Primitive, so a new instance reads as not inactive until setInativa(true) is called.
	 */
	private boolean inativa;
	/**
	 * Nothing here checks that nivelCentro agrees with how many numeroNivel fields are filled; the
	 * class keeps them independent.
	 */
	private Integer nivelCentro;
	/**
	 * There is one separate field per level, up to nine. Adding a deeper level means adding
	 * another field with its getter and setter.
	 */
	private String numeroNivel1;
	private String numeroNivel2;
	private String numeroNivel3;
	private String numeroNivel4;
	private String numeroNivel5;
	private String numeroNivel6;
	private String numeroNivel7;
	private String numeroNivel8;
	private String numeroNivel9;
	private Long idUsuarioCadastrou;
	private LocalDate dataCadastro;
	private Long idUltimoUsuarioAlteracao;
	private LocalDate dataUltimaAlteracao;
	
	/**
	 * Has no initializer, so filhos stays null until setFilhos is called, and code walking the
	 * tree must handle null as well as an empty list. This class does not keep it in step with
	 * idCentroCustoPai.
	 */
	@BDTransient
	private List<CentroCusto> filhos;
	
	@BDTransient
	private Integer grupoCodigoReduzido;
	
	@BDTransient
	private String codigoExtensoFormatado;

	public CentroCusto() {
	}

	/**
	 * Sets only id and descricao. Every other reference field stays null and inativa stays false,
	 * so toString on such an instance prints "null" for both codes.
	 */
	public CentroCusto(Long id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Implements the id accessors declared by AbstractPojo, backed by this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdCentroCustoPai() {
		return idCentroCustoPai;
	}

	public void setIdCentroCustoPai(Long idCentroCustoPai) {
		this.idCentroCustoPai = idCentroCustoPai;
	}

	public TipoCentroCusto getTipoCentroCusto() {
		return tipoCentroCusto;
	}

	public void setTipoCentroCusto(TipoCentroCusto tipoCentroCusto) {
		this.tipoCentroCusto = tipoCentroCusto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoReduzido() {
		return codigoReduzido;
	}

	public void setCodigoReduzido(String codigoReduzido) {
		this.codigoReduzido = codigoReduzido;
	}

	public String getCodigoExtenso() {
		return codigoExtenso;
	}

	public void setCodigoExtenso(String codigoExtenso) {
		this.codigoExtenso = codigoExtenso;
	}

	public boolean isInativa() {
		return inativa;
	}

	public void setInativa(boolean inativa) {
		this.inativa = inativa;
	}

	public Integer getNivelCentro() {
		return nivelCentro;
	}

	public void setNivelCentro(Integer nivelCentro) {
		this.nivelCentro = nivelCentro;
	}

	public String getNumeroNivel1() {
		return numeroNivel1;
	}

	public void setNumeroNivel1(String numeroNivel1) {
		this.numeroNivel1 = numeroNivel1;
	}

	public String getNumeroNivel2() {
		return numeroNivel2;
	}

	public void setNumeroNivel2(String numeroNivel2) {
		this.numeroNivel2 = numeroNivel2;
	}

	public String getNumeroNivel3() {
		return numeroNivel3;
	}

	public void setNumeroNivel3(String numeroNivel3) {
		this.numeroNivel3 = numeroNivel3;
	}

	public String getNumeroNivel4() {
		return numeroNivel4;
	}

	public void setNumeroNivel4(String numeroNivel4) {
		this.numeroNivel4 = numeroNivel4;
	}

	public String getNumeroNivel5() {
		return numeroNivel5;
	}

	public void setNumeroNivel5(String numeroNivel5) {
		this.numeroNivel5 = numeroNivel5;
	}

	public String getNumeroNivel6() {
		return numeroNivel6;
	}

	public void setNumeroNivel6(String numeroNivel6) {
		this.numeroNivel6 = numeroNivel6;
	}

	public String getNumeroNivel7() {
		return numeroNivel7;
	}

	public void setNumeroNivel7(String numeroNivel7) {
		this.numeroNivel7 = numeroNivel7;
	}

	public String getNumeroNivel8() {
		return numeroNivel8;
	}

	public void setNumeroNivel8(String numeroNivel8) {
		this.numeroNivel8 = numeroNivel8;
	}

	public String getNumeroNivel9() {
		return numeroNivel9;
	}

	public void setNumeroNivel9(String numeroNivel9) {
		this.numeroNivel9 = numeroNivel9;
	}

	public Long getIdUsuarioCadastrou() {
		return idUsuarioCadastrou;
	}

	public void setIdUsuarioCadastrou(Long idUsuarioCadastrou) {
		this.idUsuarioCadastrou = idUsuarioCadastrou;
	}

	public LocalDate getDataCadastro() {
		return dataCadastro;
	}

	public void setDataCadastro(LocalDate dataCadastro) {
		this.dataCadastro = dataCadastro;
	}

	public Long getIdUltimoUsuarioAlteracao() {
		return idUltimoUsuarioAlteracao;
	}

	public void setIdUltimoUsuarioAlteracao(Long idUltimoUsuarioAlteracao) {
		this.idUltimoUsuarioAlteracao = idUltimoUsuarioAlteracao;
	}

	public LocalDate getDataUltimaAlteracao() {
		return dataUltimaAlteracao;
	}

	public void setDataUltimaAlteracao(LocalDate dataUltimaAlteracao) {
		this.dataUltimaAlteracao = dataUltimaAlteracao;
	}

	public String getCodigoExtensoFormatado() {
		return codigoExtensoFormatado;
	}

	public void setCodigoExtensoFormatado(String codigoExtensoFormatado) {
		this.codigoExtensoFormatado = codigoExtensoFormatado;
	}

	public List<CentroCusto> getFilhos() {
		return filhos;
	}

	public void setFilhos(List<CentroCusto> filhos) {
		this.filhos = filhos;
	}

	public Integer getGrupoCodigoReduzido() {
		return grupoCodigoReduzido;
	}

	public void setGrupoCodigoReduzido(Integer grupoCodigoReduzido) {
		this.grupoCodigoReduzido = grupoCodigoReduzido;
	}

	@Override
	public String toString() {
		// Inserting at offset 0 of an empty builder acts as a first append. A null code is written
		// as the text "null", as are any null parts appended after it.
		return new StringBuilder().insert(0x3 & 0x4, getCodigoReduzido())
				.append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).append(getCodigoExtensoFormatado())
				.append(" ").append(getDescricao()).toString();
	}

}
