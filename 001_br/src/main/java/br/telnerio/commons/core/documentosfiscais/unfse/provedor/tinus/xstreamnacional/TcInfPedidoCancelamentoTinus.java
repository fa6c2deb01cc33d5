/*
 * Maps the InfPedidoCancelamento element. It has an Id attribute, an IdentificacaoNfse block
 * reused from the abrasf 2.02 mapping, a CodigoCancelamento text child and three ADN-prefixed text
 * children. Any field whose element is absent stays null after reading, and a null field is left
 * out when writing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("InfPedidoCancelamento")
public class TcInfPedidoCancelamentoTinus {
	/**
	 * This field is written as the Id attribute of InfPedidoCancelamento, and the field name sets
	 * the attribute name, so it must stay capitalized.
	 */
	@XStreamAsAttribute
	private String Id;
	
	/**
	 * IdentificacaoNfse and CodigoCancelamento have no alias, so their capitalized field names are
	 * also their element names.
	 */
	private TcIdentificacaoNfse2 IdentificacaoNfse;
	
	private String CodigoCancelamento;
	
	/**
	 * These three aliases map the longer Java field names onto the ADNChave, ADNCodMotivo and
	 * ADNMotivo element names, so the fields can be renamed without changing the XML.
	 */
	@XStreamAlias("ADNChave")
	private String chaveAcessoADN;
	
	@XStreamAlias("ADNCodMotivo")
	private String codigoMotivoADN;
	
	@XStreamAlias("ADNMotivo")
	private String motivoADN;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public TcIdentificacaoNfse2 getIdentificacaoNfse() {
		return IdentificacaoNfse;
	}
	public void setIdentificacaoNfse(TcIdentificacaoNfse2 identificacaoNfse) {
		IdentificacaoNfse = identificacaoNfse;
	}
	public String getCodigoCancelamento() {
		return CodigoCancelamento;
	}
	public void setCodigoCancelamento(String codigoCancelamento) {
		CodigoCancelamento = codigoCancelamento;
	}
	public String getChaveAcessoADN() {
		return chaveAcessoADN;
	}
	public void setChaveAcessoADN(String chaveAcessoADN) {
		this.chaveAcessoADN = chaveAcessoADN;
	}
	public String getCodigoMotivoADN() {
		return codigoMotivoADN;
	}
	public void setCodigoMotivoADN(String codigoMotivoADN) {
		this.codigoMotivoADN = codigoMotivoADN;
	}
	public String getMotivoADN() {
		return motivoADN;
	}
	public void setMotivoADN(String motivoADN) {
		this.motivoADN = motivoADN;
	}
	
	
	
	

}
