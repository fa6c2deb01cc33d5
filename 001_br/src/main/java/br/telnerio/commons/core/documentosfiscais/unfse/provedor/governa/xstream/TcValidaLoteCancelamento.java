package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUnicoBooleanVFConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/** Equivalente ao elemento tcValidaLoteCancelamento <br/>
 * :class: `tcValidaLoteCancelamento` <br/>
 * Tipo para conferência de lote de cancelamento de NFS-e;
 * 
 *
 */
@XStreamAlias("tcValidaLoteCancelamento")
public class TcValidaLoteCancelamento {
	
	/**
	 * Goes through XStreamUnicoBooleanVFConverter, not the default boolean handling. As a
	 * primitive it cannot be null and is false when tsFlgEtt is missing.
	 */
	@XStreamAlias("tsFlgEtt")
    @XStreamConverter(XStreamUnicoBooleanVFConverter.class)
	private boolean validado;
	
	/**
	 * Null when no tsDesOco element was present, so check before use.
	 */
	@XStreamAlias("tsDesOco")
	private String descricaoOcorrencia;
	
	/** 
	 * Verifica se o arquivo é válido para prosseguir o
	 * processamento do arquivo retornado pelo GovernaISS
	 * @return Verdadeiro ou Falso para dados provenientes da validação
	 */
	public boolean isValidado() {
		return validado;
	}
	/**
	 * Permite definir se o retorno é ou não válido
	 * @param validado Verdadeiro ou Falso para dados provenientes da validação
	 */
	public void setValidado(boolean validado) {
		this.validado = validado;
	}
	/**
	 * Caso haja mais detalhes do erro.
	 * 
	 * @return Descrição da ocorrência dada pelo GovernaISS
	 */
	public String getDescricaoOcorrencia() {
		return descricaoOcorrencia;
	}
	/**
	 * Permite definir a descrição da ocorrência
	 * @param descricaoOcorrencia Caso haja mais detalhes do erro.  
	 */
	public void setDescricaoOcorrencia(String descricaoOcorrencia) {
		this.descricaoOcorrencia = descricaoOcorrencia;
	}

}
