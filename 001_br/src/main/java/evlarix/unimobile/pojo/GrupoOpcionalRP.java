/*
 * Plain mutable holder for a group id, an opcional id, an additional BigDecimal value, an
 * EnumComSem choice, a description and a code. Each accessor reads or writes its field directly,
 * with no validation and no defaults.
 */
package evlarix.unimobile.pojo;

import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.math.BigDecimal;

public class GrupoOpcionalRP {

	private Long id;
	private Long idGrupo;
	private Long idOpcional;
	/**
	 * BigDecimal keeps the amount exact. It stays null until set, so any arithmetic on it must
	 * handle null.
	 */
	private BigDecimal valorAdicional;
	/**
	 * Null until set; no default EnumComSem is applied anywhere in this class.
	 */
	private EnumComSem comSem;

	private String descricaoOpcional;
	private String codigo;

	public String getDescricaoOpcional() {
		return descricaoOpcional;
	}
	public void setDescricaoOpcional(String descricaoOpcional) {
		this.descricaoOpcional = descricaoOpcional;
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdGrupo() {
		return idGrupo;
	}
	public void setIdGrupo(Long idGrupo) {
		this.idGrupo = idGrupo;
	}
	public Long getIdOpcional() {
		return idOpcional;
	}
	public void setIdOpcional(Long idOpcional) {
		this.idOpcional = idOpcional;
	}
	public BigDecimal getValorAdicional() {
		return valorAdicional;
	}
	public void setValorAdicional(BigDecimal valorAdicional) {
		this.valorAdicional = valorAdicional;
	}
	public EnumComSem getComSem() {
		return comSem;
	}
	public void setComSem(EnumComSem comSem) {
		this.comSem = comSem;
	}
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

}
