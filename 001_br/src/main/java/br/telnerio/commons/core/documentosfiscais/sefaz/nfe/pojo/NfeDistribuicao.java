/*
 * Maps an XStream nfeProc document by pairing the NFe body with its receipt protocol, and exposes
 * it through InterfaceDocumentoFiscalFornecedor. The interface getters walk the nested nfeXML and
 * protocol chains without null checks, so they need a fully parsed document. toString checks each
 * level and builds a pipe-separated summary line instead. Protocol status codes are grouped into
 * authorized, cancelled or denied both by the isStatus methods and by getSituacaoNfe, which repeat
 * the same code sets.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@XStreamAlias("nfeProc")
public class NfeDistribuicao implements InterfaceDocumentoFiscalFornecedor {

	/**
	 * Written as an attribute of the root element; the XMLNS annotation carries the NF-e namespace
	 * URI.
	 */
	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/nfe")	
	private String xmlns;	
	
	@XStreamAsAttribute
	private String versao;

	@XStreamAlias("NFe")
	private NfeXML nfeXML;

	@XStreamAlias("")
	private ProtocoloRecebimentoNFE protocoloRecebimentoNFE;

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public NfeXML getNfeXML() {
		return nfeXML;
	}

	public void setNfeXML(NfeXML nfeXML) {
		this.nfeXML = nfeXML;
	}

	public ProtocoloRecebimentoNFE getProtocoloRecebimentoNFE() {
		return protocoloRecebimentoNFE;
	}

	public void setProtocoloRecebimentoNFE(ProtocoloRecebimentoNFE protocoloRecebimentoNFE) {
		this.protocoloRecebimentoNFE = protocoloRecebimentoNFE;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
	
	/**
	 * Builds key|emitter document|name|IE|issue date|operation type|total|receipt date|situation
	 * id|protocol and skips any group whose parent is null. For example, a document with no
	 * protocol ends after the total and its pipe, and one with no nfeXML or no information block
	 * gives an empty string.
	 */
	@Override
	public String toString() {
		final NfeDistribuicao nfe = this;
		StringBuilder sb=new StringBuilder();
		if (nfe.nfeXML!=null && nfe.nfeXML.getInformacao()!=null) {
			sb.append(nfe.nfeXML.getInformacao().getChaveSemPrefixo()).append("|");
			if (nfe.nfeXML.getInformacao().getEmitente()!=null) {
				// CPF wins over CNPJ when both are set, so only one of them fills this slot.
				sb.append((nfe.nfeXML.getInformacao().getEmitente().getCpf()!=null?nfe.nfeXML.getInformacao().getEmitente().getCpf():nfe.nfeXML.getInformacao().getEmitente().getCnpj())).append("|")
					.append(nfe.nfeXML.getInformacao().getEmitente().getRazaoSocial()).append("|")
					.append(nfe.nfeXML.getInformacao().getEmitente().getInscricaoEstadual()).append("|");
			}
			if (nfe.nfeXML.getInformacao().getIdentificacaoNFE()!=null) {
				sb.append(Util.formataDataHora(nfe.nfeXML.getInformacao().getIdentificacaoNFE().getDataEmissao(),"yyyy-MM-dd")).append("|");
				sb.append(nfe.nfeXML.getInformacao().getIdentificacaoNFE().getTipoOperacao()).append("|");
			}
			if (nfe.nfeXML.getInformacao().getTotal()!=null && nfe.nfeXML.getInformacao().getTotal().getTotalIcms()!=null) {
				sb.append(nfe.nfeXML.getInformacao().getTotal().getTotalIcms().getTotal()).append("|");
			}
			if (nfe.protocoloRecebimentoNFE!=null && nfe.protocoloRecebimentoNFE.getInformacaoProtocoloNFE()!=null) {
				sb.append(Util.formataDataHora(nfe.protocoloRecebimentoNFE.getInformacaoProtocoloNFE().getDataRecebimento(),DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""))).append("|");
				Integer codigoStatus = nfe.protocoloRecebimentoNFE.getInformacaoProtocoloNFE().getCodigoStatus();
				// A null status, or one outside the three groups such as 204, appends no situation
				// id, so the protocol follows the receipt date directly.
				if (codigoStatus!=null) {
					if (isStatusAutorizado(codigoStatus)) {
						sb.append(SituacaoNfe.AUTORIZADA.getId()).append("|");
					} else if (isStatusCancelado(codigoStatus)) {
						sb.append(SituacaoNfe.CANCELADA.getId()).append("|");
					} else if (isStatusDenegado(codigoStatus)) {
						sb.append(SituacaoNfe.DENEGADA.getId()).append("|");
					}
				}
				// The protocol ends the line, with no trailing pipe.
				sb.append(nfe.protocoloRecebimentoNFE.getInformacaoProtocoloNFE().getProtocolo());	
			}			
		}
		return sb.toString();
	}
	
	/**
	 * Codes 100 and 150 count as authorized; codigoStatus must be non-null, or equals throws
	 * NullPointerException.
	 */
	public boolean isStatusAutorizado(Integer codigoStatus) {
		return codigoStatus.equals(100) || codigoStatus.equals(150);
	}
	
	/**
	 * Codes 101, 151 and 155 count as cancelled; the argument must be non-null.
	 */
	public boolean isStatusCancelado(Integer codigoStatus) {
		return codigoStatus.equals(101) || codigoStatus.equals(151) || codigoStatus.equals(155);
	}
	
	/**
	 * Codes 110, 301 and 302 count as denied; the argument must be non-null.
	 */
	public boolean isStatusDenegado(Integer codigoStatus) {
		return codigoStatus.equals(110) || codigoStatus.equals(301) || codigoStatus.equals(302);
	}

	/**
	 * Each interface getter dereferences its chain directly, so a missing NFe, information,
	 * emitter, identification, total or protocol group raises NullPointerException.
	 */
	@Override
	public String getChaveAcesso() {
		return getNfeXML().getInformacao().getChaveSemPrefixo();
	}

	@Override
	public String getCNPJ() {
		return getNfeXML().getInformacao().getEmitente().getCnpj();
	}

	@Override
	public String getCPF() {
		return getNfeXML().getInformacao().getEmitente().getCpf();
	}

	@Override
	public String getRazaoSocial() {
		return getNfeXML().getInformacao().getEmitente().getRazaoSocial();
	}

	@Override
	public String getIE() {
		return getNfeXML().getInformacao().getEmitente().getInscricaoEstadual();
	}

	@Override
	public TipoOperacao getTipoOperacao() {
		// Resolves the parsed operation type again through its id into a TipoOperacao with
		// EnumUtils.getPorId.
		return EnumUtils.getPorId(TipoOperacao.class, getNfeXML().getInformacao().getIdentificacaoNFE().getTipoOperacao().getId());
	}

	@Override
	public LocalDateTime getDataAutorizacao() {
		return getProtocoloRecebimentoNFE().getInformacaoProtocoloNFE().getDataRecebimento();
	}

	@Override
	public LocalDateTime getDataEmissao() {
		return getNfeXML().getInformacao().getIdentificacaoNFE().getDataHoraEmissao();
	}
	

	/**
	 * Returns null for a code in no group, such as 204, and throws NullPointerException on a null
	 * status. It uses the same code sets as the isStatus methods, so a change to one must be made
	 * in both.
	 */
	@Override
	public SituacaoNfe getSituacaoNfe() {
		final NfeDistribuicao nfe = this;
		SituacaoNfe situacaoNfe=null;
		Integer codigoStatus=nfe.getProtocoloRecebimentoNFE().getInformacaoProtocoloNFE().getCodigoStatus();
		if (codigoStatus.equals(100) || codigoStatus.equals(150)) {
			situacaoNfe = SituacaoNfe.AUTORIZADA;
		} else if (codigoStatus.equals(101) || codigoStatus.equals(151) || codigoStatus.equals(155)) {
			situacaoNfe = SituacaoNfe.CANCELADA;
		} else if (codigoStatus.equals(110) || codigoStatus.equals(301) || codigoStatus.equals(302)) {
			situacaoNfe = SituacaoNfe.DENEGADA;
		}
		return situacaoNfe;
	}

	@Override
	public BigDecimal getValor() {
		// Returns the total held in the ICMS total group.
		return getNfeXML().getInformacao().getTotal().getTotalIcms().getTotal();
	}
}
