package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import java.math.BigDecimal;

public class GrupoOpcional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private EnumComSem comSem;
	private String descricaoOpcional;
	private Long idGrupo;
	private Long idOpcional;
	private BigDecimal valorAdicional;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public EnumComSem getComSem() {
		return comSem;
	}

	public void setComSem(EnumComSem comSem) {
		this.comSem = comSem;
	}

	public String getDescricaoOpcional() {
		return descricaoOpcional;
	}

	public void setDescricaoOpcional(String descricaoOpcional) {
		this.descricaoOpcional = descricaoOpcional;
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
}
