/*
 * Root XML object of a service invoice: the invoice data, its signature and two XML attributes.
 * The InterfaceDocumentoFiscalFornecedor methods reach into infNFSe and its nested objects on each
 * call, so every one of them except getIE and getTipoOperacao throws NullPointerException if that
 * chain is incomplete.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InterfaceDocumentoFiscalFornecedor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@XStreamAlias("NFSe")
public class NFSe implements InterfaceDocumentoFiscalFornecedor {

	private InformacoesNFSe infNFSe;
	@XStreamAlias("Signature")
	private Signature signature;
	/**
	 * XStreamAsAttribute writes this as an attribute of the NFSe element rather than as a child
	 * element; it starts with a preset value, so serialized output carries it unless a caller
	 * changes the field.
	 */
	@XStreamAsAttribute
	private String xmlns = "http://www.sped.fazenda.gov.br/nfse";
	@XStreamAsAttribute
	private String versao;
	
	public InformacoesNFSe getInfNFSe() {
		return infNFSe;
	}

	public void setInfNFSe(InformacoesNFSe infNFSe) {
		this.infNFSe = infNFSe;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	/**
	 * Drops the first three characters of the Id: an Id of 53 characters yields a key of 50. An Id
	 * shorter than three characters throws StringIndexOutOfBoundsException.
	 */
	@Override
	public String getChaveAcesso() {
		return  getInfNFSe().getId().substring(3);
	}

	@Override
	public String getCNPJ() {
		return  getInfNFSe().getEmit().getCnpj();
	}

	@Override
	public String getCPF() {
		return  getInfNFSe().getEmit().getCpf();
	}

	@Override
	public String getRazaoSocial() {
		return  getInfNFSe().getEmit().getxNome();
	}

	/**
	 * Always returns an empty string, never null.
	 */
	@Override
	public String getIE() {
		return "";
	}

	/**
	 * Every instance reports ENTRADA, whatever its contents.
	 */
	@Override
	public TipoOperacao getTipoOperacao() {
		return TipoOperacao.ENTRADA;
	}

	/**
	 * Reads the same dhEmi value as getDataEmissao, so the two dates are always equal.
	 */
	@Override
	public LocalDateTime getDataAutorizacao() {
		 return  getInfNFSe().getDps().getInfDPS().getDhEmi();
	}

	@Override
	public LocalDateTime getDataEmissao() {
		return  getInfNFSe().getDps().getInfDPS().getDhEmi();
	}

	/**
	 * Returns null when Util.stringNullOrEmpty reports cStat as null or empty. Any other cStat
	 * value, whatever it holds, gives AUTORIZADA.
	 */
	@Override
	public SituacaoNfe getSituacaoNfe() {
		if(Util.stringNullOrEmpty( getInfNFSe().getcStat())){
			return null;
		}
		return SituacaoNfe.AUTORIZADA;
	}

	/**
	 * The value comes from vLiq in the invoice values, not from a sum of the items.
	 */
	@Override
	public BigDecimal getValor() {
		return  getInfNFSe().getValores().getvLiq();
	}
}
