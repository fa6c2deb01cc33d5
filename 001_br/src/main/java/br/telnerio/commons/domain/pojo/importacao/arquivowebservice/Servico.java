package br.telnerio.commons.domain.pojo.importacao.arquivowebservice;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class Servico extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String link;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	private String servico;

	public Servico() {
	}

	/**
	 * Web service entry: its service key (also the id when the key is numeric) and its address.
	 */
	public Servico(String servico, String link) {
		this.servico = servico;
		this.link = link;
		if (servico != null && servico.trim().matches("\\d+")) {
			this.id = Long.valueOf(servico.trim());
		}
	}

	public String getServico() {
		return servico;
	}
}
