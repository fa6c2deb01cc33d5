/*
 * Links a judicial action, by the Long idAcaoJudicial, to a process number and a process
 * indicator, both kept as Strings. The accessors store values as given, so this class does not
 * limit the indicator to a fixed set of codes.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProcessoReferenciado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idAcaoJudicial;
	private String indicadorProcesso;
	private String numeroProcesso;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdAcaoJudicial() {
		return idAcaoJudicial;
	}

	public void setIdAcaoJudicial(Long idAcaoJudicial) {
		this.idAcaoJudicial = idAcaoJudicial;
	}

	public String getIndicadorProcesso() {
		return indicadorProcesso;
	}

	public void setIndicadorProcesso(String indicadorProcesso) {
		this.indicadorProcesso = indicadorProcesso;
	}

	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
	}
}
