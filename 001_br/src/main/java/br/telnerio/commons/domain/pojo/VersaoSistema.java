/*
 * Stores one row per station: its IP, name and type, a build string, and two timestamps, one for
 * the last update and one for the last check. All values are set and read through plain accessors,
 * with no derived logic. The class is marked @NoCache and uses the id contract it inherits from
 * AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;

import java.time.LocalDateTime;

@NoCache
public class VersaoSistema extends AbstractPojo
{
	public static final long serialVersionUID = 1L;
	
	private Long id;

	private String ip;
	
	private String nomeEstacao;
	
	private TipoEstacao tipoEstacao;
	
	private String build;
	
	/**
	 * LocalDateTime carries no zone or offset, so this value only makes sense in whatever zone the
	 * writer used; the same applies to dataHoraUltimaVerificacao.
	 */
	private LocalDateTime dataHoraAtualizacao;
	
	private LocalDateTime dataHoraUltimaVerificacao;

	/**
	 * Overrides the id accessor of AbstractPojo.
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public String getIp() {
		return this.ip;
	}
	
	public void setIp(final String ip) {
		this.ip = ip;
	}
	
	public String getNomeEstacao() {
		return this.nomeEstacao;
	}
	
	public void setNomeEstacao(final String nomeEstacao) {
		this.nomeEstacao = nomeEstacao;
	}
	
	public TipoEstacao getTipoEstacao() {
		return this.tipoEstacao;
	}
	
	public void setTipoEstacao(final TipoEstacao tipoEstacao) {
		this.tipoEstacao = tipoEstacao;
	}
	
	public String getBuild() {
		return this.build;
	}
	
	public void setBuild(final String build) {
		this.build = build;
	}
	
	public LocalDateTime getDataHoraAtualizacao() {
		return this.dataHoraAtualizacao;
	}
	
	public void setDataHoraAtualizacao(final LocalDateTime dataHoraAtualizacao) {
		this.dataHoraAtualizacao = dataHoraAtualizacao;
	}

	public LocalDateTime getDataHoraUltimaVerificacao() {
		return this.dataHoraUltimaVerificacao;
	}

	public void setDataHoraUltimaVerificacao(final LocalDateTime dataHoraUltimaVerificacao) {
		this.dataHoraUltimaVerificacao = dataHoraUltimaVerificacao;
	}
}
