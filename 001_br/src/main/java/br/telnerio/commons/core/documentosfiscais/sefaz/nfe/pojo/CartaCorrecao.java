package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class CartaCorrecao {
	
	@XStreamAsAttribute
	@XStreamAlias("NSU")
	private String nsu;
	
	@XStreamAlias("")
	private String chaveAcesso;
	
	@XStreamAlias("dhEvento")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataHora;
	
	@XStreamAlias("tpEvento")
	private Integer tipoEvento;
	
	@XStreamAlias("nSeqEvento")
	private int sequencia;
	
	@XStreamAlias("descEvento")
	private String descricaoEvento;
	
	@XStreamAlias("xCorrecao")
	private String correcao;
	
	@XStreamAlias("tpNF")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoOperacao tipoOperacao;
	
	@XStreamAlias("dhRecbto")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataAutorizacao;
	
	@Override
	public String toString() {
		return chaveAcesso + ("") + 
				Util.localDateTime2String(dataHora, Alerta.IiIIiiiiiiIiiI("")) + ("") + sequencia + 
				("") + correcao + ("") + ((tipoOperacao != null) ? (Object) tipoOperacao.getId() : " ")
						+ ("") + Util.localDateTime2String(dataAutorizacao, FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
	}

	/**
	 * @return the chaveAcesso
	 */
	public String getChaveAcesso() {
		return chaveAcesso;
	}

	/**
	 * @param chaveAcesso the chaveAcesso to set
	 */
	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	/**
	 * @return the dataHora
	 */
	public LocalDateTime getDataHora() {
		return dataHora;
	}

	/**
	 * @param dataHora the dataHora to set
	 */
	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	/**
	 * @return the sequencia
	 */
	public int getSequencia() {
		return sequencia;
	}

	/**
	 * @param sequencia the sequencia to set
	 */
	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	/**
	 * @return the correcao
	 */
	public String getCorrecao() {
		return correcao;
	}

	/**
	 * @param correcao the correcao to set
	 */
	public void setCorrecao(String correcao) {
		this.correcao = correcao;
	}

	/**
	 * @return the nsu
	 */
	public String getNsu() {
		return nsu;
	}

	/**
	 * @param nsu the nsu to set
	 */
	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	/**
	 * @return the tipoEvento
	 */
	public Integer getTipoEvento() {
		return tipoEvento;
	}

	/**
	 * @param tipoEvento the tipoEvento to set
	 */
	public void setTipoEvento(Integer tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	/**
	 * @return the descricaoEvento
	 */
	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	/**
	 * @param descricaoEvento the descricaoEvento to set
	 */
	public void setDescricaoEvento(String descricaoEvento) {
		this.descricaoEvento = descricaoEvento;
	}

	/**
	 * @return the tipoOperacao
	 */
	public TipoOperacao getTipoOperacao() {
		return tipoOperacao;
	}

	/**
	 * @param tipoOperacao the tipoOperacao to set
	 */
	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	/**
	 * @return the dataAutorizacao
	 */
	public LocalDateTime getDataAutorizacao() {
		return dataAutorizacao;
	}

	/**
	 * @param dataAutorizacao the dataAutorizacao to set
	 */
	public void setDataAutorizacao(LocalDateTime dataAutorizacao) {
		this.dataAutorizacao = dataAutorizacao;
	}
}
