/*
 * Records one TipoOperacaoSPC operation on an entity: the entity id, when it happened, and the id
 * of the user who made it. Only a no-argument constructor exists, so every field starts null and
 * is filled through setters.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacaoSPC;

import java.time.LocalDateTime;

public class EntidadeSPCHistorico extends AbstractPojo {

	public static final long serialVersionUID = -180179443079653885L;

	private Long id;

	private Long idEntidade;

	/**
	 * LocalDateTime keeps the time of day as well as the date.
	 */
	private LocalDateTime dataOperacao;

	private TipoOperacaoSPC tipoOperacaoSPC;

	private Long idusuarioalteracao;

	@BDTransient
	private String usuarioalteracao;

	public EntidadeSPCHistorico() {

	}

	@Override
	public Long getId() {
		return id;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public LocalDateTime getDataOperacao() {
		return dataOperacao;
	}

	public TipoOperacaoSPC getTipoOperacaoSPC() {
		return tipoOperacaoSPC;
	}

	public Long getIdusuarioalteracao() {
		return idusuarioalteracao;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public void setDataOperacao(LocalDateTime dataOperacao) {
		this.dataOperacao = dataOperacao;
	}

	public void setTipoOperacaoSPC(TipoOperacaoSPC tipoOperacaoSPC) {
		this.tipoOperacaoSPC = tipoOperacaoSPC;
	}

	public void setIdusuarioalteracao(Long idusuarioalteracao) {
		this.idusuarioalteracao = idusuarioalteracao;
	}

	public String getUsuarioalteracao() {
		return usuarioalteracao;
	}

	public void setUsuarioalteracao(String usuarioalteracao) {
		this.usuarioalteracao = usuarioalteracao;
	}

}
