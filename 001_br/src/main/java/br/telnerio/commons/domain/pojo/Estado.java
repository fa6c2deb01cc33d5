/*
 * Represents a state, keyed by its code, with its name, IBGE code, country id, two requirement
 * flags, a linked entity id and an agreement text. Two lists, PAF versions and GNRE revenues,
 * carry BDTransient and are held by reference as given. isExterior tests the code against a fixed
 * value, and toString renders the code and name together.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;

import java.util.List;

public class Estado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private String codigo;
	private String nome;
	private Integer codigoIbge;
	private Long idPais;
	/**
	 * Primitive flags read false until they are set, unlike the wrapper-typed fields, which start
	 * null.
	 */
	private boolean exigeUfFavorecida;
	private boolean exigeReceita;
	private Long idEntidade;
	private String convenio;
	
	/*
	 * Versões PAF do estado
	 */
	@BDTransient
	private List<VersaoPafEstado> versoesPafEstado;
	/*
	 * Gnres correspondentes ao estado
	 */
	@BDTransient
	private List<GnreReceita> gnreReceitas;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public Integer getCodigoIbge() {
		return codigoIbge;
	}
	public void setCodigoIbge(Integer codigoIbge) {
		this.codigoIbge = codigoIbge;
	}
	public Long getIdPais() {
		return idPais;
	}
	public void setIdPais(Long idPais) {
		this.idPais = idPais;
	}
	public boolean isExigeUfFavorecida() {
		return exigeUfFavorecida;
	}
	public void setExigeUfFavorecida(boolean exigeUfFavorecida) {
		this.exigeUfFavorecida = exigeUfFavorecida;
	}
	public boolean isExigeReceita() {
		return exigeReceita;
	}
	public void setExigeReceita(boolean exigeReceita) {
		this.exigeReceita = exigeReceita;
	}
	public Long getIdEntidade() {
		return idEntidade;
	}
	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}
	public String getConvenio() {
		return convenio;
	}
	public void setConvenio(String convenio) {
		this.convenio = convenio;
	}
	public boolean isExterior() {
		// The call's result is the receiver of equals, so a null codigo is passed as the argument
		// and gives false instead of being dereferenced.
		return InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("").equals(getCodigo());
	}
	@Override
	public String toString() {
		// For codigo SP and nome São Paulo this gives SP-São Paulo. An unset part prints as null.
		return codigo + "-" + nome;
	}
	/**
	 * Returns the stored list itself, which is null until set. Changes made through it reach this
	 * object.
	 */
	public List<VersaoPafEstado> getVersoesPafEstado() {
		return versoesPafEstado;
	}
	public void setVersoesPafEstado(List<VersaoPafEstado> versoesPafEstado) {
		this.versoesPafEstado = versoesPafEstado;
	}
	public List<GnreReceita> getGnreReceitas() {
		return gnreReceitas;
	}
	public void setGnreReceitas(List<GnreReceita> gnreReceitas) {
		this.gnreReceitas = gnreReceitas;
	}
}
