/*
 * Holds message text, the id of a linked message kept apart from this record's own id, and a list
 * of MensagemUsuarioItem entries.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.util.List;

public class MensagemUsuario extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * idMensagem is separate from id, and nothing here ties it to the mensagem text.
	 */
	private Long idMensagem;
	@BDTransient
	private List<MensagemUsuarioItem> itens;
	private String mensagem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdMensagem() {
		return idMensagem;
	}

	public void setIdMensagem(Long idMensagem) {
		this.idMensagem = idMensagem;
	}

	public List<MensagemUsuarioItem> getItens() {
		return itens;
	}

	public void setItens(List<MensagemUsuarioItem> itens) {
		this.itens = itens;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
