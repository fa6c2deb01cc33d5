/*
 * Represents one accounting account as plain state: identifiers, type and natureza, the reduced,
 * extended and referential codes, and status flags. It also holds a level number with nine
 * per-level code strings, audit users and dates, a parent link by idContaPai and children through
 * filhos. Getters and setters only store and return values, with no validation or derivation, so
 * keeping related fields consistent is left to callers. The only logic is toString, which yields
 * the description or an empty string.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import java.time.LocalDate;
import java.util.List;

public class ContaContabil extends AbstractPojo {

	public static final long serialVersionUID = -3942482883692910393L;

	private Long id;
	private Long idExercicioContabil;
	private TipoContaContabil tipoContaContabil;
	private String descricao;
	private String codigoContaReferencial;
	private String codigoReduzido;
	private String codigoExtenso;
	/**
	 * Primitive booleans default to false, so a new account is active, not aglutinadora, and has
	 * both grupo flags off until they are set.
	 */
	private boolean inativa;
	private boolean grupoTemCentroCusto;
	private boolean grupoEncerraExercicio;
	/**
	 * Boxed Integer, null until set. This class does not tie it to which numeroNivel fields are
	 * filled.
	 */
	private Integer nivelConta;
	/**
	 * Nine separate String slots, one per level, with no array behind them. Code that walks the
	 * levels must call each getter by name, and nothing here limits their lengths or requires the
	 * lower levels to be filled first.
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
	/**
	 * Audit values are plain fields that only callers set. LocalDate keeps the day without the
	 * time, so two changes made on the same day cannot be ordered from dataUltimaAlteracao.
	 */
	private Long idUsuarioCadastrou;
	private LocalDate dataCadastro;
	private Long idUltimoUsuarioAlteracao;
	private LocalDate dataUltimaAlteracao;
	/**
	 * The parent link is an id only, while filhos holds object references. The hierarchy can thus
	 * be kept two ways, and this class does not keep them in step.
	 */
	private Long idContaPai;
	private NaturezaContaContabil natureza;
	
	/**
	 * Stored separately from codigoExtenso and never derived from it here. setCodigoExtenso leaves
	 * it unchanged, so it can go stale after the raw code changes.
	 */
	@BDTransient
	private String codigoExtensoFormatado;
	/**
	 * idContaReferencial and codigoContaReferencial are independent fields; setting one does not
	 * update the other.
	 */
	private Long idContaReferencial;
	private boolean contaAglutinadora;
	private Long idEmpresa;

	/**
	 * Holds a parent's codigoExtenso as text, alongside idContaPai. Nothing here resolves one into
	 * the other.
	 */
	@BDTransient
	private String codigoExtensoContaPaiImportacao;
	
	/**
	 * Starts null and getFilhos returns it as is, unlike LoteContabilizado.getLancamentos, which
	 * creates a list on demand. Callers must null-check before iterating.
	 */
	@BDTransient
	private List<ContaContabil> filhos;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdExercicioContabil() {
		return idExercicioContabil;
	}

	public void setIdExercicioContabil(Long idExercicioContabil) {
		this.idExercicioContabil = idExercicioContabil;
	}

	public TipoContaContabil getTipoContaContabil() {
		return tipoContaContabil;
	}

	public void setTipoContaContabil(TipoContaContabil tipoContaContabil) {
		this.tipoContaContabil = tipoContaContabil;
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

	public boolean isGrupoTemCentroCusto() {
		return grupoTemCentroCusto;
	}

	public void setGrupoTemCentroCusto(boolean grupoTemCentroCusto) {
		this.grupoTemCentroCusto = grupoTemCentroCusto;
	}

	public boolean isGrupoEncerraExercicio() {
		return grupoEncerraExercicio;
	}

	public void setGrupoEncerraExercicio(boolean grupoEncerraExercicio) {
		this.grupoEncerraExercicio = grupoEncerraExercicio;
	}

	public Integer getNivelConta() {
		return nivelConta;
	}

	public void setNivelConta(Integer nivelConta) {
		this.nivelConta = nivelConta;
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

	public Long getIdContaPai() {
		return idContaPai;
	}

	public void setIdContaPai(Long idContaPai) {
		this.idContaPai = idContaPai;
	}

	public String getCodigoExtensoFormatado() {
		return codigoExtensoFormatado;
	}

	public void setCodigoExtensoFormatado(String codigoExtensoFormatado) {
		this.codigoExtensoFormatado = codigoExtensoFormatado;
	}

	public String toString() {
		if (getDescricao() != null) {
			return getDescricao();
		}
		return "";
	}

	public NaturezaContaContabil getNatureza() {
		return natureza;
	}

	public void setNatureza(NaturezaContaContabil natureza) {
		this.natureza = natureza;
	}

	public Long getIdContaReferencial() {
		return idContaReferencial;
	}

	public void setIdContaReferencial(Long idContaReferencial) {
		this.idContaReferencial = idContaReferencial;
	}

	public boolean isContaAglutinadora() {
		return contaAglutinadora;
	}

	public void setContaAglutinadora(boolean contaAglutinadora) {
		this.contaAglutinadora = contaAglutinadora;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public String getCodigoExtensoContaPaiImportacao() {
		return codigoExtensoContaPaiImportacao;
	}

	public void setCodigoExtensoContaPaiImportacao(String codigoExtensoContaPaiImportacao) {
		this.codigoExtensoContaPaiImportacao = codigoExtensoContaPaiImportacao;
	}

	public String getCodigoContaReferencial() {
		return codigoContaReferencial;
	}

	public void setCodigoContaReferencial(String codigoContaReferencial) {
		this.codigoContaReferencial = codigoContaReferencial;
	}

	public List<ContaContabil> getFilhos() {
		return filhos;
	}

	public void setFilhos(List<ContaContabil> filhos) {
		this.filhos = filhos;
	}
}
