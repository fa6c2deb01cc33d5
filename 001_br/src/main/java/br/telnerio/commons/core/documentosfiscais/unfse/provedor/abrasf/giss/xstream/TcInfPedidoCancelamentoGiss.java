/*
 * Models the InfPedidoCancelamento block of a cancellation request: an Id attribute, the
 * identification of the NFS-e being cancelled, the cancellation code and an access key, each
 * element under the tipos prefix. TcPedidoCancelamentoGiss wraps it. Values pass through
 * unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias(value = "InfPedidoCancelamento")
public class TcInfPedidoCancelamentoGiss {
    
	/**
	 * The attribute is written under the field name Id. It is empty in the XML only if the caller
	 * sets it to an empty string. A null Id omits the attribute.
	 */
	@XStreamAsAttribute
	private String Id;
    
	@XStreamAlias(value = "tipos:IdentificacaoNfse")
	private TcIdentificacaoNfseGiss IdentificacaoNfse;
	
	/**
	 * The cancellation code is a plain string and is not checked against any list of allowed
	 * codes.
	 */
	@XStreamAlias(value = "tipos:CodigoCancelamento")
	private String CodigoCancelamento;
	
	/**
	 * Left null, the ChaveAcesso element is skipped in the XML rather than written empty.
	 */
	@XStreamAlias(value = "tipos:ChaveAcesso")
	private String ChaveAcesso;

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}

	/**
	 * @return the identificacaoNfse
	 */
	public TcIdentificacaoNfseGiss getIdentificacaoNfse() {
		return IdentificacaoNfse;
	}

	/**
	 * @param identificacaoNfse the identificacaoNfse to set
	 */
	public void setIdentificacaoNfse(TcIdentificacaoNfseGiss identificacaoNfse) {
		IdentificacaoNfse = identificacaoNfse;
	}

	/**
	 * @return the codigoCancelamento
	 */
	public String getCodigoCancelamento() {
		return CodigoCancelamento;
	}

	/**
	 * @param codigoCancelamento the codigoCancelamento to set
	 */
	public void setCodigoCancelamento(String codigoCancelamento) {
		CodigoCancelamento = codigoCancelamento;
	}

	/**
	 * @return the chaveAcesso
	 */
	public String getChaveAcesso() {
		return ChaveAcesso;
	}

	/**
	 * @param chaveAcesso the chaveAcesso to set
	 */
	public void setChaveAcesso(String chaveAcesso) {
		ChaveAcesso = chaveAcesso;
	}
	
	
}
