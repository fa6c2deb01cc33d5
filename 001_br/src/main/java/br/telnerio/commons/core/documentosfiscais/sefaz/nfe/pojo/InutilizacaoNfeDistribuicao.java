/*
 * Wraps an inutilização request and its response under one ProcInutNFe root element, with versao
 * and xmlns written as attributes of that root. The request goes under inutNFe and the response
 * under retInutNFe, each mapped by its own class.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ProcInutNFe")
public class InutilizacaoNfeDistribuicao {

    /**
     * Instances made with new start at 3.10 unless setVersao replaces it.
     */
    @XStreamAsAttribute
    private String versao = "3.10";

    @XStreamAsAttribute
    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/nfe")
    private String xmlns;

    @XStreamAlias("inutNFe")
    private EnvioInutilizacaoNFE envioInutilizacaoNFE;
    
    @XStreamAlias("retInutNFe")
    private RetornoInutilizacaoNFE retornoInutilizacaoNFE;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public EnvioInutilizacaoNFE getEnvioInutilizacaoNFE() {
		return envioInutilizacaoNFE;
	}

	public void setEnvioInutilizacaoNFE(EnvioInutilizacaoNFE envioInutilizacaoNFE) {
		this.envioInutilizacaoNFE = envioInutilizacaoNFE;
	}

	public RetornoInutilizacaoNFE getRetornoInutilizacaoNFE() {
		return retornoInutilizacaoNFE;
	}

	public void setRetornoInutilizacaoNFE(RetornoInutilizacaoNFE retornoInutilizacaoNFE) {
		this.retornoInutilizacaoNFE = retornoInutilizacaoNFE;
	}
	
}
