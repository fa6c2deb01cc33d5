/*
 * XStream fills this answer by setting fields directly, so the class has getters and no setters,
 * and callers only read it. The batch of documents is a nested LoteDistribuicaoDFE under
 * loteDistDFeInt.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Answer of the distribution of fiscal documents (retDistDFeInt): status, the last and the highest
 * NSU, and the batch of zipped documents.
 */
@XStreamAlias("retDistDFeInt")
public class RetornoConsultaDFE {

	/**
	 * With no alias, the attribute name comes from the field name, versao.
	 */
	@XStreamAsAttribute
	private String versao;

	@XStreamAlias("tpAmb")
	private String ambiente;

	@XStreamAlias("verAplic")
	private String versaoAplicativo;

	@XStreamAlias("cStat")
	private Integer status;

	@XStreamAlias("xMotivo")
	private String motivo;

	@XStreamAlias("dhResp")
	private String dataHoraResposta;

	/**
	 * NSUs are Strings kept exactly as sent, leading zeros included. Compare them as numbers,
	 * since as text "100" sorts before "99".
	 */
	@XStreamAlias("ultNSU")
	private String ultimoNSU;

	@XStreamAlias("maxNSU")
	private String maximoNSU;

	@XStreamAlias("loteDistDFeInt")
	private LoteDistribuicaoDFE lote;

	public String getVersao() {
		return versao;
	}

	public String getAmbiente() {
		return ambiente;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public Integer getStatus() {
		return status;
	}

	public String getMotivo() {
		return motivo;
	}

	public String getDataHoraResposta() {
		return dataHoraResposta;
	}

	public String getUltimoNSU() {
		return ultimoNSU;
	}

	public String getMaximoNSU() {
		return maximoNSU;
	}

	public LoteDistribuicaoDFE getLote() {
		return lote;
	}
}
