/*
 * Maps the reply to an event submission (root retEnvEvento) through XStream annotations, with the
 * lot-level status on this bean and the per-event result in a nested RetornoEventoNFE. The signed
 * request can be kept beside the reply in envioEventoAssinado, which XStream never reads or
 * writes. Accessors only copy values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("retEnvEvento")
public class RetornoEnvioEventoNFE {
	
	@XStreamAsAttribute
	@XMLNS(xmlns="http://www.portalfiscal.inf.br/nfe")
	private String xmlns;

	@XStreamAsAttribute
	private String versao;
	
	@XStreamAlias("idLote")
	private String lote;
	
	@XStreamAlias("tpAmb")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoAmbienteNfe tipoAmbiente;
	
	@XStreamAlias("verAplic")
	private String versaoAplicativo;
	
	/**
	 * cOrgao is kept as text, so any leading zeros in the code are preserved.
	 */
	@XStreamAlias("cOrgao")
	private String orgao;
	
	@XStreamAlias("cStat")
	private Integer statusEvento;
	
	@XStreamAlias("xMotivo")
	private String motivo;
	
	/**
	 * Only one retEvento element is mapped; the field is a single object, not a list.
	 */
	@XStreamAlias("retEvento")
	private RetornoEventoNFE retornoEvento;
	
	/**
	 * XStreamOmitField leaves this out of both parsing and output, so it is null after parsing
	 * until a caller sets it.
	 */
	@XStreamOmitField
	private EnvioEventoNFE envioEventoAssinado;
	
	public RetornoEnvioEventoNFE() {
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}

	public TipoAmbienteNfe getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public void setVersaoAplicativo(String versaoAplicativo) {
		this.versaoAplicativo = versaoAplicativo;
	}

	public String getOrgao() {
		return orgao;
	}

	public void setOrgao(String orgao) {
		this.orgao = orgao;
	}

	public Integer getStatusEvento() {
		return statusEvento;
	}

	public void setStatusEvento(Integer statusEvento) {
		this.statusEvento = statusEvento;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public RetornoEventoNFE getRetornoEvento() {
		return retornoEvento;
	}

	public void setRetornoEvento(RetornoEventoNFE retornoEvento) {
		this.retornoEvento = retornoEvento;
	}

	public EnvioEventoNFE getEnvioEventoAssinado() {
		return envioEventoAssinado;
	}

	public void setEnvioEventoAssinado(EnvioEventoNFE envioEventoAssinado) {
		this.envioEventoAssinado = envioEventoAssinado;
	}

}
