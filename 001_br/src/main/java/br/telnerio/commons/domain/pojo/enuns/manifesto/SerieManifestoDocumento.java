/*
 * Describes a document series: its series string, fiscal model, owning branch id and the next
 * number to issue. The getter for that number never returns null or zero.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

public class SerieManifestoDocumento extends AbstractPojo {

	public static final long serialVersionUID = 5087195669959112019L;

	private Long id;

	private String serie;
	
	private ModeloNotaFiscal modelo;
	
	private Long proximoNumeroConhecimento;
	
	private Long idFilial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public void setProximoNumeroConhecimento(Long proximoNumeroConhecimento) {
		this.proximoNumeroConhecimento = proximoNumeroConhecimento;
	}
	
	/**
	 * A null or 0 counter is replaced by 1 and written back to the field, so this getter changes
	 * state. A fresh instance returns 1 and then holds 1, while a negative value is returned
	 * unchanged.
	 */
	public Long getProximoNumeroConhecimento() {
		if(proximoNumeroConhecimento == null || proximoNumeroConhecimento.equals(0L)) {
			proximoNumeroConhecimento = 1L;
		}
		return proximoNumeroConhecimento;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	
}
