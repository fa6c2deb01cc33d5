/*
 * Holds one product's entry within a fiscal alert: its own id, the alert and product ids it links,
 * four nested tax blocks and an optional entry-tax block, all mapped to XML elements through
 * XStream aliases. The blocks marked @Componente start as empty instances, so their getters return
 * non-null objects until a setter replaces them. The entrada block starts null and is the only
 * nested block marked @BDTransient. There is no logic beyond plain accessors.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Componente;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The XML element name is CategoriaProduto, not the class name, so marshalling and unmarshalling
 * depend on this alias.
 */
@XStreamAlias("CategoriaProduto")
public class ProdutoAlertaFiscal extends AbstractPojo {

    private Long id;
    private Long idAlertaFiscal;
    private Long idProduto;

    @Componente
    @XStreamAlias("RevisaoFiscal")
    private DadosProduto dadosProduto = new DadosProduto();

    @Componente
    @XStreamAlias("Detalhamento")
    private Detalhamento detalhamento = new Detalhamento();

    @Componente
    @XStreamAlias("Federal")
    private TributacaoFederal federal = new TributacaoFederal();

    @Componente
    @XStreamAlias("Saida")
    private TributacaoSaida saida = new TributacaoSaida();

    /**
     * Has no initializer, so getEntrada returns null until a setter or unmarshalling fills it.
     */
    @BDTransient
    @XStreamAlias("Entrada")
    private TributacaoEntradaAlertaFiscal entrada;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdAlertaFiscal() {
        return idAlertaFiscal;
    }

    public void setIdAlertaFiscal(Long idAlertaFiscal) {
        this.idAlertaFiscal = idAlertaFiscal;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public DadosProduto getDadosProduto() {
        return dadosProduto;
    }

    /**
     * Accepts null, which discards the eager default and makes getDadosProduto return null; the
     * other nested setters behave the same way.
     */
    public void setDadosProduto(DadosProduto dadosProduto) {
        this.dadosProduto = dadosProduto;
    }

    public Detalhamento getDetalhamento() {
        return detalhamento;
    }

    public void setDetalhamento(Detalhamento detalhamento) {
        this.detalhamento = detalhamento;
    }

    public TributacaoFederal getFederal() {
        return federal;
    }

    public void setFederal(TributacaoFederal federal) {
        this.federal = federal;
    }

    public TributacaoSaida getSaida() {
        return saida;
    }

    public void setSaida(TributacaoSaida saida) {
        this.saida = saida;
    }

    public TributacaoEntradaAlertaFiscal getEntrada() {
        return entrada;
    }

    public void setEntrada(TributacaoEntradaAlertaFiscal entrada) {
        this.entrada = entrada;
    }
}
