/*
 * Models the root information block of a sale CF-e for XStream. It holds the key and version
 * values as attributes, then child groups for identification, issuer, recipient, delivery address,
 * items, totals, payment and additional information. The nesting of the referenced types mirrors
 * the nesting of the XML elements, and this class only stores and exposes them.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoCFE {
    /**
     * XStreamAsAttribute writes these fields as attributes of the element rather than as child
     * elements. The key is read from the attribute named Id.
     */
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String chave;

    /**
     * With no alias, the field name itself is the attribute name. Renaming versao, versaoDadosEnt
     * or versaoSB therefore changes which attribute is read.
     */
    @XStreamAsAttribute
    private String versao;

    @XStreamAsAttribute
    private String versaoDadosEnt;

    @XStreamAsAttribute
    private String versaoSB;

    /**
     * XStream writes fields in the order they are declared, so moving these declarations changes
     * the order of the child elements in the output.
     */
    @XStreamAlias("ide")
    private IdentificacaoCFE identificacaoCFE;

    @XStreamAlias("emit")
    private EmitenteCFE emitente;

    @XStreamAlias("dest")
    private DestinatarioCFE destinatario;

    /**
     * Reuses EnderecoCFE for the entrega element, so the delivery location has the same structure
     * as an address.
     */
    @XStreamAlias("entrega")
    private EnderecoCFE localEntrega;

    /**
     * Implicit list: each det element appears directly under the parent with no wrapper, and items
     * keep their document order in the list.
     */
    @XStreamImplicit(itemFieldName = "det")
    private List<DetalheCFE> itens;

    @XStreamAlias("total")
    private TotalCFE total;

    @XStreamAlias("pgto")
    private PagamentoCFE pagamento;

    @XStreamAlias("infAdic")
    private InformacaoAdicionalCFE informacoesAdicionais;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getVersaoDadosEnt() {
        return versaoDadosEnt;
    }

    public void setVersaoDadosEnt(String versaoDadosEnt) {
        this.versaoDadosEnt = versaoDadosEnt;
    }

    public String getVersaoSB() {
        return versaoSB;
    }

    public void setVersaoSB(String versaoSB) {
        this.versaoSB = versaoSB;
    }

    public IdentificacaoCFE getIdentificacaoCFE() {
        return identificacaoCFE;
    }

    public void setIdentificacaoCFE(IdentificacaoCFE identificacaoCFE) {
        this.identificacaoCFE = identificacaoCFE;
    }

    public EmitenteCFE getEmitente() {
        return emitente;
    }

    public void setEmitente(EmitenteCFE emitente) {
        this.emitente = emitente;
    }

    public DestinatarioCFE getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(DestinatarioCFE destinatario) {
        this.destinatario = destinatario;
    }

    public EnderecoCFE getLocalEntrega() {
        return localEntrega;
    }

    public void setLocalEntrega(EnderecoCFE localEntrega) {
        this.localEntrega = localEntrega;
    }

    public List<DetalheCFE> getItens() {
        return itens;
    }

    public void setItens(List<DetalheCFE> itens) {
        this.itens = itens;
    }

    public TotalCFE getTotal() {
        return total;
    }

    public void setTotal(TotalCFE total) {
        this.total = total;
    }

    public PagamentoCFE getPagamento() {
        return pagamento;
    }

    public void setPagamento(PagamentoCFE pagamento) {
        this.pagamento = pagamento;
    }

    public InformacaoAdicionalCFE getInformacoesAdicionais() {
        return informacoesAdicionais;
    }

    public void setInformacoesAdicionais(InformacaoAdicionalCFE informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais;
    }

}
