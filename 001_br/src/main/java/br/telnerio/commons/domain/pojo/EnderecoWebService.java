/*
 * Describes one web service entry: its link, the TipoAmbiente it applies to, a
 * TipoServicoWebService type, a numeric servico code and a text list of estados. Fields are set
 * and read directly, with no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;

public class EnderecoWebService extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private TipoAmbiente ambiente;
	/**
	 * The states for this entry are held as one String; this class never splits it into individual
	 * states.
	 */
	private String estados;
	private String link;
	private Long servico;
	private TipoServicoWebService tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TipoAmbiente getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(TipoAmbiente ambiente) {
		this.ambiente = ambiente;
	}

	public String getEstados() {
		return estados;
	}

	public void setEstados(String estados) {
		this.estados = estados;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Long getServico() {
		return servico;
	}

	public void setServico(Long servico) {
		this.servico = servico;
	}

	public TipoServicoWebService getTipo() {
		return tipo;
	}

	public void setTipo(TipoServicoWebService tipo) {
		this.tipo = tipo;
	}
}
