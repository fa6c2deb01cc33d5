/*
 * Plain data holder for one product row in a quote-approval summary: product identity and name,
 * requested and supplier quantities, unit, tax percentages and amounts, acquisition cost, prices,
 * total and decimal-place counts. It has no logic of its own. Every getter returns the field as
 * stored, and every setter overwrites it with no validation, rounding or recalculation. Any
 * agreement between the price, net price and total therefore depends on whoever fills the object.
 * The BigDecimal fields start as null, while the three int decimal counts start at 0.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class AprovacaoCotacaoResumoProdutos extends AbstractPojoSimplificado {

    private Long idProduto;

    private String codigoProduto;

    private String nomeProduto;

    /**
     * The requested quantity and the supplier quantity below are stored independently; nothing
     * here compares or reconciles them.
     */
    private BigDecimal quantidadeSolicitada;

    private BigDecimal quantidadeFornecedor;

    private String unidadeMedida;

    private BigDecimal percentualICMS;

    private BigDecimal valorICMSST;

    private BigDecimal percentualIPI;

    /**
     * The cost, price and net price fields are not derived from one another or from the ICMS and
     * IPI fields, so changing one leaves the others untouched.
     */
    private BigDecimal custoAquisicao;

    private BigDecimal preco;

    private BigDecimal precoLiquido;

    /**
     * Stored as given rather than computed from a quantity times a price, so it keeps its old
     * value if a price is later changed through its setter.
     */
    private BigDecimal valorTotal;

    private BigDecimal precoVenda;

    /**
     * Primitive int, so an instance whose count was never set reports 0 decimal places instead of
     * null; nothing in this class applies it to the quantity fields.
     */
    private int decimaisQtd;

    /**
     * Like the quantity count it defaults to 0, and it is not used to scale custoAquisicao here;
     * any rounding to it happens outside this class.
     */
    private int decimaisCusto;

    /**
     * Defaults to 0 and is only carried along with the price fields; no setter here rounds a price
     * to this many places.
     */
    private int decimaisPreco;

    public Long getIdProduto() {
        return this.idProduto;
    }

    public void setIdProduto(Long pIdProduto) {
        this.idProduto = pIdProduto;
    }

    public String getCodigoProduto() {
        return this.codigoProduto;
    }

    public void setCodigoProduto(String pCodProduto) {
        this.codigoProduto = pCodProduto;
    }

    public String getNomeProduto() {
        return this.nomeProduto;
    }

    public void setNomeProduto(String pNomeProduto) {
        this.nomeProduto = pNomeProduto;
    }

    public BigDecimal getQuantidadeSolicitada() {
        return this.quantidadeSolicitada;
    }

    public void setQuantidadeSolicitada(BigDecimal pQtdSolicitada) {
        this.quantidadeSolicitada = pQtdSolicitada;
    }

    public BigDecimal getQuantidadeFornecedor() {
        return this.quantidadeFornecedor;
    }

    public void setQuantidadeFornecedor(BigDecimal pQtdFornecedor) {
        this.quantidadeFornecedor = pQtdFornecedor;
    }

    public String getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public void setUnidadeMedida(String pUnidadeMedida) {
        this.unidadeMedida = pUnidadeMedida;
    }

    public BigDecimal getPercentualICMS() {
        return this.percentualICMS;
    }

    public void setPercentualICMS(BigDecimal pPerIcms) {
        this.percentualICMS = pPerIcms;
    }

    public BigDecimal getValorICMSST() {
        return this.valorICMSST;
    }

    public void setValorICMSST(BigDecimal pValorIcmsSt) {
        this.valorICMSST = pValorIcmsSt;
    }

    public BigDecimal getPercentualIPI() {
        return this.percentualIPI;
    }

    public void setPercentualIPI(BigDecimal pPerIpi) {
        this.percentualIPI = pPerIpi;
    }

    public BigDecimal getCustoAquisicao() {
        return this.custoAquisicao;
    }

    public void setCustoAquisicao(BigDecimal pCustoAquisicao) {
        this.custoAquisicao = pCustoAquisicao;
    }

    public BigDecimal getPreco() {
        return this.preco;
    }

    public void setPreco(BigDecimal pPreco) {
        this.preco = pPreco;
    }

    public BigDecimal getPrecoLiquido() {
        return this.precoLiquido;
    }

    public void setPrecoLiquido(BigDecimal pPrecoLiquido) {
        this.precoLiquido = pPrecoLiquido;
    }

    public BigDecimal getValorTotal() {
        return this.valorTotal;
    }

    public void setValorTotal(BigDecimal pValorTotal) {
        this.valorTotal = pValorTotal;
    }

    public BigDecimal getPrecoVenda() {
        return this.precoVenda;
    }

    public void setPrecoVenda(BigDecimal pPrecoVenda) {
        this.precoVenda = pPrecoVenda;
    }

    public int getDecimaisQtd() {
        return this.decimaisQtd;
    }

    public void setDecimaisQtd(int decimaisQtd) {
        this.decimaisQtd = decimaisQtd;
    }

    public int getDecimaisCusto() {
        return this.decimaisCusto;
    }

    public void setDecimaisCusto(int decimaisCusto) {
        this.decimaisCusto = decimaisCusto;
    }

    public int getDecimaisPreco() {
        return this.decimaisPreco;
    }

    public void setDecimaisPreco(int decimaisPreco) {
        this.decimaisPreco = decimaisPreco;
    }
}
