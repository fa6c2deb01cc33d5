/*
 * Holds one series of a document model for a filial, together with the next number to use in it.
 * The next number is normalised whenever it is read. serieView is an Integer kept beside the
 * String serie and is the only field marked @BDTransient.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

public class SerieConhecimentoTransporte extends AbstractPojo {
	public static final long serialVersionUID = 5087195669959112019L;

	private Long id;
	private String serie;
	private ModeloNotaFiscal modelo;
	private Long proximoNumeroConhecimento;
	private Long idFilial;
	@BDTransient	
	private Integer serieView;
	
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
	
	/**
	 * @return the modelo
	 */
	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	/**
	 * @param modelo the modelo to set
	 */
	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public void setProximoNumeroConhecimento(Long proximoNumeroConhecimento) {
		this.proximoNumeroConhecimento = proximoNumeroConhecimento;
	}

	public Long getProximoNumeroConhecimento() {
		// A null or 0 stored value becomes 1 and is written back, so this never returns null or 0;
		// a negative value passes through unchanged. Example: a freshly built object returns 1,
		// and its field then holds 1.
		if ((this.proximoNumeroConhecimento == null) ||(this.proximoNumeroConhecimento.equals(0L))){
			this.proximoNumeroConhecimento = 1L;
		}
		return this.proximoNumeroConhecimento;
	}
	
	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	public Integer getSerieView() {
		return serieView;
	}

	public void setSerieView(Integer serieView) {
		this.serieView = serieView;
	}
}
