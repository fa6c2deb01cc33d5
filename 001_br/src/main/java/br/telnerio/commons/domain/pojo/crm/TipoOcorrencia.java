/*
 * Bean for an occurrence type: an id, a description, an AcaoTipoOcorrencia value and two flags.
 * The flags are primitive booleans, so a new instance reads false for both until set, while the
 * action stays null.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class TipoOcorrencia extends AbstractPojo{

	/**
	 * Serialization version; changing it breaks reading instances stored under the old value.
	 */
	public static final long serialVersionUID = 1826892207919278457L;
	
	private Long id;	
	private String descricao;
	private AcaoTipoOcorrencia acao;
	private boolean enviarEmail;
	private boolean reaberturaPadrao;
	
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public AcaoTipoOcorrencia getAcao() {
		return acao;
	}
	public void setAcao(AcaoTipoOcorrencia acao) {
		this.acao = acao;
	}
	public boolean isEnviarEmail() {
		return enviarEmail;
	}
	public void setEnviarEmail(boolean enviarEmail) {
		this.enviarEmail = enviarEmail;
	}
	public boolean isReaberturaPadrao() {
		return reaberturaPadrao;
	}
	public void setReaberturaPadrao(boolean reaberturaPadrao) {
		this.reaberturaPadrao = reaberturaPadrao;
	}
}
