/*
 * Maps the procInutCTe document, which pairs a CT-e invalidation request with its response under
 * one root that carries the namespace and version attributes.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * procInutCTe is the root element name used when XStream reads or writes this class.
 */
@XStreamAlias("procInutCTe")
public class InutilizacaoCTeDistribuicao {
    /**
     * The xmlns attribute value is declared through the XMLNS annotation.
     */
    @XStreamAsAttribute
    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
    private String xmlns;

    @XStreamAsAttribute
    private String versao;

    /**
     * The nested InutilizacaoCTe keeps its own xmlns and versao attributes apart from this
     * wrapper's.
     */
    @XStreamAlias("")
    private InutilizacaoCTe inutilizacaoCTe;

    @XStreamAlias("")
    private RetornoInutilizacaoCTe retornoInutilizacaoCTe;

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

    public InutilizacaoCTe getInutilizacaoCTe() {
        return inutilizacaoCTe;
    }

    public void setInutilizacaoCTe(InutilizacaoCTe inutilizacaoCTe) {
        this.inutilizacaoCTe = inutilizacaoCTe;
    }

    public RetornoInutilizacaoCTe getRetornoInutilizacaoCTe() {
        return retornoInutilizacaoCTe;
    }

    public void setRetornoInutilizacaoCTe(RetornoInutilizacaoCTe retornoInutilizacaoCTe) {
        this.retornoInutilizacaoCTe = retornoInutilizacaoCTe;
    }
}
