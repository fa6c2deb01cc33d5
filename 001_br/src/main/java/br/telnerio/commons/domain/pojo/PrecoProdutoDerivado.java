/*
 * Holds one derived price entry for a product: cost figures, packaging and pauta data, markup and
 * markdown limits, tax and expense rates with their amounts, margin results and the final price.
 * Most accessors override PrecoProdutoInterface. Values are set and read from outside, and the
 * class computes nothing except the packaging label. Most BigDecimal getters replace a null field
 * with BigDecimal.ZERO and store it, so after one read the field stays non-null until a setter
 * puts null back. getDescricaoEmbalagem is the one derived value: it joins the unit and the
 * conversion factor into text.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;

import java.math.BigDecimal;

/**
 * The audit annotation is given isGravarAuditoria = false for this type, and the type is passed
 * around as a PrecoProdutoInterface.
 */
@Audit(isGravarAuditoria = false)
public class PrecoProdutoDerivado extends AbstractPojo implements PrecoProdutoInterface {

    /**
     * Identity and links. Their getters have no zero default, so id, idProduto and idPrecoProduto
     * can come back null.
     */
    private Long id;
    private Long idProduto;
    /**
     * Every constructor starts all three decimal counts at 2. Only the third constructor takes
     * price and cost decimals from its arguments. Quantity decimals change only through the
     * setter. No method here applies these counts to any BigDecimal.
     */
    private int casasDecimaisPreco;
    private int casasDecimaisCusto;
    private int casasDecimaisQuantidade;
    private Long idPrecoProduto;
    /**
     * The last price and its change flag are stored side by side, but the class does not tie them
     * together. precoAlterado stays false until setPrecoAlterado is called, whatever ultimoPreco
     * or preco hold.
     */
    private BigDecimal ultimoPreco;
    private boolean precoAlterado;

    @BDTransient
    private boolean propriedadeAbaterIcmsPisCofinsHabilitada;

    /**
     * This flag has no interface override, unlike most members. It defaults to false.
     */
    private boolean precificado;

    /**
     * The cost values read as ZERO when unset. custoAlterado is set independently and is never
     * compared with custo or custoOriginal here.
     */
    private BigDecimal custo;
    private BigDecimal custoAquisicao;
    private BigDecimal custoOriginal;
    private boolean custoAlterado;
    /**
     * The calculation mode has no default. It is null until set.
     */
    private ModoCalculoPreco modoCalculo;

    /**
     * These packaging fields feed getDescricaoEmbalagem. The unit defaults to an empty string and
     * the factor to ZERO when read.
     */
    private Long idEmbalagem;
    private BigDecimal fatorConversao;
    private String unidadeMedida;

    /**
     * The pauta fields, EAN and minimum pauta quantity have no defaults, so their getters may
     * return null. Only the second constructor fills idPauta and nomePauta.
     */
    private Long idPauta;
    private String nomePauta;
    private BigDecimal quantidadeMinimaPauta;
    private String ean;

    /**
     * The base-price percentage has no interface override. It reads as ZERO when unset.
     */
    private BigDecimal percentualPrecoBase;

    /**
     * Markup is kept as a percentage and value pair, followed by minimum, maximum and current
     * pairs. No ordering between them is enforced when storing.
     */
    private BigDecimal percentualMarkup;
    private BigDecimal valorMarkup;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualMinimoMarkup;
    private BigDecimal valorMinimoMarkup;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualMaximoMarkup;
    private BigDecimal valorMaximoMarkup;

    private BigDecimal percentualAtualMarkup;
    private BigDecimal valorAtualMarkup;

    /**
     * The markdown fields mirror the markup layout: a plain pair, then minimum, maximum and
     * current pairs. Each reads as ZERO when unset.
     */
    private BigDecimal percentualMarkdown;
    private BigDecimal valorMarkdown;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualMinimoMarkdown;
    private BigDecimal valorMinimoMarkdown;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualMaximoMarkdown;
    private BigDecimal valorMaximoMarkdown;

    private BigDecimal percentualAtualMarkdown;
    private BigDecimal valorAtualMarkdown;

    /**
     * The ICMS/FCP reduction percentage has no matching amount field. Every other rate below is
     * paired with its amount.
     */
    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualReducaoIcmsFcpMargem;

    /**
     * Each tax or expense rate is stored next to an amount, such as percentualIcmsFcpMargem with
     * icmsFcpMargem. Nothing here derives one from the other, so callers must keep them
     * consistent.
     */
    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualIcmsFcpMargem;
    private BigDecimal icmsFcpMargem;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualCustoVariavelMargem;
    private BigDecimal custoVariavelMargem;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualPisCofinsMargem;
    private BigDecimal pisCofinsMargem;

    /**
     * COFINS has its own rate and amount fields besides the combined pisCofins pair. Both are
     * stored independently.
     */
    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualCofinsMargem;
    private BigDecimal cofinsMargem;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualOutrasDespesasMargem;
    private BigDecimal outrasDespesasMargem;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualOutrosImpostosMargem;
    private BigDecimal outrosImpostosMargem;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualComissaoMargem;
    private BigDecimal comissaoMargem;

    /**
     * The gross and net profit pairs carry no replication annotation, unlike the rate fields
     * around them.
     */
    private BigDecimal percentualLucroBrutoMargem;
    private BigDecimal lucroBrutoMargem;

    private BigDecimal percentualLucroMargem;
    private BigDecimal lucroMargem;

    /**
     * The break-even value has no percentage companion.
     */
    private BigDecimal pontoEquilibrioMargem;

    /**
     * Minimum and maximum margin percentages are annotated. The current margin pair is not.
     */
    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualMinimoMargem;
    private BigDecimal valorMinimoMargem;

    @AnotacaoAliquotaMargemReplicacao
    private BigDecimal percentualMaximoMargem;
    private BigDecimal valorMaximoMargem;

    private BigDecimal percentualAtualMargem;
    private BigDecimal valorAtualMargem;

    /**
     * The cost of goods sold reads as ZERO when unset, like the other amounts.
     */
    private BigDecimal custoMercadoriaVendida;
    
    /**
     * The final price reads as ZERO when unset. Setting it does not touch ultimoPreco or
     * precoAlterado.
     */
    private BigDecimal preco;

    /**
     * The price-calculation warning has no default, so null means no warning was stored.
     */
    private AvisoCalculoPreco avisoCalculoPreco;

    /**
     * Leaves every object field null and every flag false. Only the three decimal counts are set
     * to 2.
     */
    public PrecoProdutoDerivado() {
        super();
        this.casasDecimaisPreco = 2;
        this.casasDecimaisCusto = 2;
        this.casasDecimaisQuantidade = 2;
    }

    /**
     * Fills product, cost and pauta identity, and keeps the decimal counts at 2. The packaging
     * fields stay null, so getDescricaoEmbalagem will see an empty unit and a ZERO factor.
     */
    public PrecoProdutoDerivado(Long idProduto, BigDecimal custo, Long idPauta, String nomePauta) {
        super();
        this.casasDecimaisPreco = 2;
        this.casasDecimaisCusto = 2;
        this.casasDecimaisQuantidade = 2;

        this.idProduto = idProduto;
        this.custo = custo;
        this.idPauta = idPauta;
        this.nomePauta = nomePauta;
    }

    /**
     * Builds a packaging-based entry. The decimal counts are first reset to 2, and price and cost
     * decimals are then overwritten by the arguments. For example, passing 4 and 3 ends with preco
     * 4, custo 3 and quantidade 2.
     */
    public PrecoProdutoDerivado(Long idProduto
            , BigDecimal custo
            , Long idEmbalagem
            , BigDecimal fatorConversao
            , String unidadeMedida
            , int casasDecimaisPreco
            , int casasDecimaisCusto) {
        super();
        this.casasDecimaisPreco = 2;
        this.casasDecimaisCusto = 2;
        this.casasDecimaisQuantidade = 2;

        this.idProduto = idProduto;
        this.custo = custo;
        this.idEmbalagem = idEmbalagem;
        this.fatorConversao = fatorConversao;
        this.unidadeMedida = unidadeMedida;
        // These assignments must stay after the defaults above, or the argument values would be
        // replaced by 2.
        this.casasDecimaisPreco = casasDecimaisPreco;
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

    /**
     * Returns id as stored. Unlike the amount getters there is no default, so a new object returns
     * null.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getIdProduto() {
        return idProduto;
    }

    @Override
    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdPrecoProduto() {
        return idPrecoProduto;
    }

    public void setIdPrecoProduto(Long idPrecoProduto) {
        this.idPrecoProduto = idPrecoProduto;
    }

    /**
     * Lazy default. On a fresh object the first call stores ZERO and returns it. After
     * setUltimoPreco(null), the next call again stores and returns ZERO.
     */
    @Override
    public BigDecimal getUltimoPreco() {
        if (ultimoPreco == null) {
            ultimoPreco = BigDecimal.ZERO;
        }
        return ultimoPreco;
    }

    /**
     * Stores the reference as given, including null. No rounding to casasDecimaisPreco happens
     * here.
     */
    @Override
    public void setUltimoPreco(BigDecimal ultimoPreco) {
        this.ultimoPreco = ultimoPreco;
    }

    @Override
    public boolean isPrecoAlterado() {
        return precoAlterado;
    }

    @Override
    public void setPrecoAlterado(boolean precoAlterado) {
        this.precoAlterado = precoAlterado;
    }

    @Override
    public boolean isPropriedadeAbaterIcmsPisCofinsHabilitada() {
        return propriedadeAbaterIcmsPisCofinsHabilitada;
    }

    @Override
    public void setPropriedadeAbaterIcmsPisCofinsHabilitada(boolean propriedadeAbaterIcmsPisCofinsHabilitada) {
        this.propriedadeAbaterIcmsPisCofinsHabilitada = propriedadeAbaterIcmsPisCofinsHabilitada;
    }

    /**
     * These getters only report the stored counts. The caller decides where to apply them.
     */
    @Override
    public int getCasasDecimaisPreco() {
        return casasDecimaisPreco;
    }

    @Override
    public void setCasasDecimaisPreco(int casasDecimaisPreco) {
        this.casasDecimaisPreco = casasDecimaisPreco;
    }

    @Override
    public int getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    @Override
    public void setCasasDecimaisCusto(int casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

    /**
     * Quantity decimals have no interface override. The only way to change them from 2 is this
     * setter.
     */
    public int getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

    /**
     * A plain flag with no link to preco. An entry can hold a non-zero price while still reporting
     * false.
     */
    public boolean isPrecificado() {
        return precificado;
    }

    public void setPrecificado(boolean precificado) {
        this.precificado = precificado;
    }

    /**
     * A null cost, for example from a constructor argument, becomes ZERO here and stays ZERO in
     * the field.
     */
    @Override
    public BigDecimal getCusto() {
        if (custo == null) {
            custo = BigDecimal.ZERO;
        }
        return custo;
    }

    @Override
    public void setCusto(BigDecimal custo) {
        this.custo = custo;
    }

    /**
     * The acquisition cost uses the same read-time ZERO default as custo.
     */
    @Override
    public BigDecimal getCustoAquisicao() {
        if (custoAquisicao == null) {
            custoAquisicao = BigDecimal.ZERO;
        }
        return custoAquisicao;
    }

    @Override
    public void setCustoAquisicao(BigDecimal custoAquisicao) {
        this.custoAquisicao = custoAquisicao;
    }

    /**
     * The original cost defaults to ZERO on read. Nothing here copies custo into it, so it stays
     * ZERO unless set.
     */
    @Override
    public BigDecimal getCustoOriginal() {
        if (custoOriginal == null) {
            custoOriginal = BigDecimal.ZERO;
        }
        return custoOriginal;
    }

    @Override
    public void setCustoOriginal(BigDecimal custoOriginal) {
        this.custoOriginal = custoOriginal;
    }

    @Override
    public boolean isCustoAlterado() {
        return custoAlterado;
    }

    @Override
    public void setCustoAlterado(boolean custoAlterado) {
        this.custoAlterado = custoAlterado;
    }

    /**
     * May return null. Callers that branch on the mode must handle the unset case.
     */
    @Override
    public ModoCalculoPreco getModoCalculo() {
        return modoCalculo;
    }

    @Override
    public void setModoCalculo(ModoCalculoPreco modoCalculo) {
        this.modoCalculo = modoCalculo;
    }

    /**
     * The packaging id has no default and is null unless set by the third constructor or the
     * setter.
     */
    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    /**
     * Defaults to ZERO and stores it. getDescricaoEmbalagem relies on this so the formatter never
     * gets null.
     */
    public BigDecimal getFatorConversao() {
        if (this.fatorConversao == null) {
            this.fatorConversao = BigDecimal.ZERO;
        }
        return this.fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    /**
     * This is the only String getter with a default. It stores and returns "" when unset, so the
     * label always starts with a non-null unit.
     */
    public String getUnidadeMedida() {
        if (this.unidadeMedida == null) {
            this.unidadeMedida = "";
        }
        return this.unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    /**
     * The pauta id and name are returned as stored, with no default.
     */
    public Long getIdPauta() {
        return idPauta;
    }

    public void setIdPauta(Long idPauta) {
        this.idPauta = idPauta;
    }

    public String getNomePauta() {
        return nomePauta;
    }

    public void setNomePauta(String nomePauta) {
        this.nomePauta = nomePauta;
    }

    /**
     * The minimum pauta quantity has no ZERO default, unlike the other BigDecimal getters, so it
     * can be null.
     */
    public BigDecimal getQuantidadeMinimaPauta() {
        return quantidadeMinimaPauta;
    }

    public void setQuantidadeMinimaPauta(BigDecimal quantidadeMinimaPauta) {
        this.quantidadeMinimaPauta = quantidadeMinimaPauta;
    }

    /**
     * The EAN is returned as stored, which may be null.
     */
    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    /**
     * Base percentage with a ZERO default, outside the interface.
     */
    public BigDecimal getPercentualPrecoBase() {
        if (percentualPrecoBase == null) {
            percentualPrecoBase = BigDecimal.ZERO;
        }

        return percentualPrecoBase;
    }

    public void setPercentualPrecoBase(BigDecimal percentualPrecoBase) {
        this.percentualPrecoBase = percentualPrecoBase;
    }

    /**
     * The markup percentage and value pair. Both read as ZERO when unset and are not derived from
     * each other.
     */
    @Override
    public BigDecimal getPercentualMarkup() {
        if (percentualMarkup == null) {
            percentualMarkup = BigDecimal.ZERO;
        }
        return percentualMarkup;
    }

    @Override
    public void setPercentualMarkup(BigDecimal percentualMarkup) {
        this.percentualMarkup = percentualMarkup;
    }

    @Override
    public BigDecimal getValorMarkup() {
        if (valorMarkup == null) {
            valorMarkup = BigDecimal.ZERO;
        }
        return valorMarkup;
    }

    @Override
    public void setValorMarkup(BigDecimal valorMarkup) {
        this.valorMarkup = valorMarkup;
    }

    /**
     * The minimum markup percentage is one of the annotated fields. It is stored as given with no
     * range check against the maximum.
     */
    @Override
    public BigDecimal getPercentualMinimoMarkup() {
        if (percentualMinimoMarkup == null) {
            percentualMinimoMarkup = BigDecimal.ZERO;
        }
        return percentualMinimoMarkup;
    }

    @Override
    public void setPercentualMinimoMarkup(BigDecimal percentualMinimoMarkup) {
        this.percentualMinimoMarkup = percentualMinimoMarkup;
    }

    @Override
    public BigDecimal getValorMinimoMarkup() {
        if (valorMinimoMarkup == null) {
            valorMinimoMarkup = BigDecimal.ZERO;
        }
        return valorMinimoMarkup;
    }

    @Override
    public void setValorMinimoMarkup(BigDecimal valorMinimoMarkup) {
        this.valorMinimoMarkup = valorMinimoMarkup;
    }

    /**
     * Maximum markup bounds. Each reads as ZERO when unset, so an unset maximum equals an unset
     * minimum.
     */
    @Override
    public BigDecimal getPercentualMaximoMarkup() {
        if (percentualMaximoMarkup == null) {
            percentualMaximoMarkup = BigDecimal.ZERO;
        }
        return percentualMaximoMarkup;
    }

    @Override
    public void setPercentualMaximoMarkup(BigDecimal percentualMaximoMarkup) {
        this.percentualMaximoMarkup = percentualMaximoMarkup;
    }

    @Override
    public BigDecimal getValorMaximoMarkup() {
        if (valorMaximoMarkup == null) {
            valorMaximoMarkup = BigDecimal.ZERO;
        }
        return valorMaximoMarkup;
    }

    @Override
    public void setValorMaximoMarkup(BigDecimal valorMaximoMarkup) {
        this.valorMaximoMarkup = valorMaximoMarkup;
    }

    /**
     * The current markup pair is stored separately from the plain markup pair, and no method
     * copies between them.
     */
    @Override
    public BigDecimal getPercentualAtualMarkup() {
        if (percentualAtualMarkup == null) {
            percentualAtualMarkup = BigDecimal.ZERO;
        }
        return percentualAtualMarkup;
    }

    @Override
    public void setPercentualAtualMarkup(BigDecimal percentualAtualMarkup) {
        this.percentualAtualMarkup = percentualAtualMarkup;
    }

    @Override
    public BigDecimal getValorAtualMarkup() {
        if (valorAtualMarkup == null) {
            valorAtualMarkup = BigDecimal.ZERO;
        }
        return valorAtualMarkup;
    }

    @Override
    public void setValorAtualMarkup(BigDecimal valorAtualMarkup) {
        this.valorAtualMarkup = valorAtualMarkup;
    }

    /**
     * The markdown percentage and value, with ZERO defaults.
     */
    @Override
    public BigDecimal getPercentualMarkdown() {
        if (percentualMarkdown == null) {
            percentualMarkdown = BigDecimal.ZERO;
        }
        return percentualMarkdown;
    }

    @Override
    public void setPercentualMarkdown(BigDecimal percentualMarkdown) {
        this.percentualMarkdown = percentualMarkdown;
    }

    @Override
    public BigDecimal getValorMarkdown() {
        if (valorMarkdown == null) {
            valorMarkdown = BigDecimal.ZERO;
        }
        return valorMarkdown;
    }

    @Override
    public void setValorMarkdown(BigDecimal valorMarkdown) {
        this.valorMarkdown = valorMarkdown;
    }

    /**
     * Minimum and maximum markdown bounds. Both percentages carry the replication annotation.
     */
    @Override
    public BigDecimal getPercentualMinimoMarkdown() {
        if (percentualMinimoMarkdown == null) {
            percentualMinimoMarkdown = BigDecimal.ZERO;
        }
        return percentualMinimoMarkdown;
    }

    @Override
    public void setPercentualMinimoMarkdown(BigDecimal percentualMinimoMarkdown) {
        this.percentualMinimoMarkdown = percentualMinimoMarkdown;
    }

    @Override
    public BigDecimal getValorMinimoMarkdown() {
        if (valorMinimoMarkdown == null) {
            valorMinimoMarkdown = BigDecimal.ZERO;
        }
        return valorMinimoMarkdown;
    }

    @Override
    public void setValorMinimoMarkdown(BigDecimal valorMinimoMarkdown) {
        this.valorMinimoMarkdown = valorMinimoMarkdown;
    }

    @Override
    public BigDecimal getPercentualMaximoMarkdown() {
        if (percentualMaximoMarkdown == null) {
            percentualMaximoMarkdown = BigDecimal.ZERO;
        }
        return percentualMaximoMarkdown;
    }

    @Override
    public void setPercentualMaximoMarkdown(BigDecimal percentualMaximoMarkdown) {
        this.percentualMaximoMarkdown = percentualMaximoMarkdown;
    }

    @Override
    public BigDecimal getValorMaximoMarkdown() {
        if (valorMaximoMarkdown == null) {
            valorMaximoMarkdown = BigDecimal.ZERO;
        }
        return valorMaximoMarkdown;
    }

    @Override
    public void setValorMaximoMarkdown(BigDecimal valorMaximoMarkdown) {
        this.valorMaximoMarkdown = valorMaximoMarkdown;
    }

    /**
     * The current markdown pair reads as ZERO until set.
     */
    @Override
    public BigDecimal getPercentualAtualMarkdown() {
        if (percentualAtualMarkdown == null) {
            percentualAtualMarkdown = BigDecimal.ZERO;
        }
        return percentualAtualMarkdown;
    }

    @Override
    public void setPercentualAtualMarkdown(BigDecimal percentualAtualMarkdown) {
        this.percentualAtualMarkdown = percentualAtualMarkdown;
    }

    @Override
    public BigDecimal getValorAtualMarkdown() {
        if (valorAtualMarkdown == null) {
            valorAtualMarkdown = BigDecimal.ZERO;
        }
        return valorAtualMarkdown;
    }

    @Override
    public void setValorAtualMarkdown(BigDecimal valorAtualMarkdown) {
        this.valorAtualMarkdown = valorAtualMarkdown;
    }

    /**
     * The ICMS/FCP reduction rate is stored only as a percentage and reads as ZERO when unset.
     */
    @Override
    public BigDecimal getPercentualReducaoIcmsFcpMargem() {
        if (percentualReducaoIcmsFcpMargem == null) {
            percentualReducaoIcmsFcpMargem = BigDecimal.ZERO;
        }
        return percentualReducaoIcmsFcpMargem;
    }

    @Override
    public void setPercentualReducaoIcmsFcpMargem(BigDecimal percentualReducaoIcmsFcpMargem) {
        this.percentualReducaoIcmsFcpMargem = percentualReducaoIcmsFcpMargem;
    }

    /**
     * The ICMS/FCP rate and its amount. The amount is not computed from the rate here.
     */
    @Override
    public BigDecimal getPercentualIcmsFcpMargem() {
        if (percentualIcmsFcpMargem == null) {
            percentualIcmsFcpMargem = BigDecimal.ZERO;
        }
        return percentualIcmsFcpMargem;
    }

    @Override
    public void setPercentualIcmsFcpMargem(BigDecimal percentualIcmsFcpMargem) {
        this.percentualIcmsFcpMargem = percentualIcmsFcpMargem;
    }

    @Override
    public BigDecimal getIcmsFcpMargem() {
        if (icmsFcpMargem == null) {
            icmsFcpMargem = BigDecimal.ZERO;
        }
        return icmsFcpMargem;
    }

    @Override
    public void setIcmsFcpMargem(BigDecimal icmsFcpMargem) {
        this.icmsFcpMargem = icmsFcpMargem;
    }

    /**
     * The variable-cost rate and amount pair, with ZERO defaults.
     */
    @Override
    public BigDecimal getPercentualCustoVariavelMargem() {
        if (percentualCustoVariavelMargem == null) {
            percentualCustoVariavelMargem = BigDecimal.ZERO;
        }
        return percentualCustoVariavelMargem;
    }

    @Override
    public void setPercentualCustoVariavelMargem(BigDecimal percentualCustoVariavelMargem) {
        this.percentualCustoVariavelMargem = percentualCustoVariavelMargem;
    }

    @Override
    public BigDecimal getCustoVariavelMargem() {
        if (custoVariavelMargem == null) {
            custoVariavelMargem = BigDecimal.ZERO;
        }
        return custoVariavelMargem;
    }

    @Override
    public void setCustoVariavelMargem(BigDecimal custoVariavelMargem) {
        this.custoVariavelMargem = custoVariavelMargem;
    }

    /**
     * The combined PIS/COFINS rate and amount, independent of the separate COFINS fields below.
     */
    @Override
    public BigDecimal getPercentualPisCofinsMargem() {
        if (percentualPisCofinsMargem == null) {
            percentualPisCofinsMargem = BigDecimal.ZERO;
        }
        return percentualPisCofinsMargem;
    }

    @Override
    public void setPercentualPisCofinsMargem(BigDecimal percentualPisCofinsMargem) {
        this.percentualPisCofinsMargem = percentualPisCofinsMargem;
    }

    @Override
    public BigDecimal getPisCofinsMargem() {
        if (pisCofinsMargem == null) {
            pisCofinsMargem = BigDecimal.ZERO;
        }
        return pisCofinsMargem;
    }

    @Override
    public void setPisCofinsMargem(BigDecimal pisCofinsMargem) {
        this.pisCofinsMargem = pisCofinsMargem;
    }

    /**
     * The separate COFINS rate and amount. Setting these does not change pisCofinsMargem.
     */
    @Override
    public BigDecimal getPercentualCofinsMargem() {
        if (percentualCofinsMargem == null) {
            percentualCofinsMargem = BigDecimal.ZERO;
        }
        return percentualCofinsMargem;
    }

    @Override
    public void setPercentualCofinsMargem(BigDecimal percentualCofinsMargem) {
        this.percentualCofinsMargem = percentualCofinsMargem;
    }

    @Override
    public BigDecimal getCofinsMargem() {
        if (cofinsMargem == null) {
            cofinsMargem = BigDecimal.ZERO;
        }
        return cofinsMargem;
    }

    @Override
    public void setCofinsMargem(BigDecimal cofinsMargem) {
        this.cofinsMargem = cofinsMargem;
    }

    /**
     * The other-expenses rate and amount pair.
     */
    @Override
    public BigDecimal getPercentualOutrasDespesasMargem() {
        if (percentualOutrasDespesasMargem == null) {
            percentualOutrasDespesasMargem = BigDecimal.ZERO;
        }
        return percentualOutrasDespesasMargem;
    }

    @Override
    public void setPercentualOutrasDespesasMargem(BigDecimal percentualOutrasDespesasMargem) {
        this.percentualOutrasDespesasMargem = percentualOutrasDespesasMargem;
    }

    @Override
    public BigDecimal getOutrasDespesasMargem() {
        if (outrasDespesasMargem == null) {
            outrasDespesasMargem = BigDecimal.ZERO;
        }
        return outrasDespesasMargem;
    }

    @Override
    public void setOutrasDespesasMargem(BigDecimal outrasDespesasMargem) {
        this.outrasDespesasMargem = outrasDespesasMargem;
    }

    /**
     * The other-taxes rate and amount pair.
     */
    @Override
    public BigDecimal getPercentualOutrosImpostosMargem() {
        if (percentualOutrosImpostosMargem == null) {
            percentualOutrosImpostosMargem = BigDecimal.ZERO;
        }
        return percentualOutrosImpostosMargem;
    }

    @Override
    public void setPercentualOutrosImpostosMargem(BigDecimal percentualOutrosImpostosMargem) {
        this.percentualOutrosImpostosMargem = percentualOutrosImpostosMargem;
    }

    @Override
    public BigDecimal getOutrosImpostosMargem() {
        if (outrosImpostosMargem == null) {
            outrosImpostosMargem = BigDecimal.ZERO;
        }
        return outrosImpostosMargem;
    }

    @Override
    public void setOutrosImpostosMargem(BigDecimal outrosImpostosMargem) {
        this.outrosImpostosMargem = outrosImpostosMargem;
    }

    /**
     * The commission rate and amount pair. The rate is annotated and the amount is not.
     */
    @Override
    public BigDecimal getPercentualComissaoMargem() {
        if (percentualComissaoMargem == null) {
            percentualComissaoMargem = BigDecimal.ZERO;
        }
        return percentualComissaoMargem;
    }

    @Override
    public void setPercentualComissaoMargem(BigDecimal percentualComissaoMargem) {
        this.percentualComissaoMargem = percentualComissaoMargem;
    }

    @Override
    public BigDecimal getComissaoMargem() {
        if (comissaoMargem == null) {
            comissaoMargem = BigDecimal.ZERO;
        }
        return comissaoMargem;
    }

    @Override
    public void setComissaoMargem(BigDecimal comissaoMargem) {
        this.comissaoMargem = comissaoMargem;
    }

    /**
     * The gross profit percentage and amount. Both read as ZERO until set.
     */
    @Override
    public BigDecimal getPercentualLucroBrutoMargem() {
        if (percentualLucroBrutoMargem == null) {
            percentualLucroBrutoMargem = BigDecimal.ZERO;
        }
        return percentualLucroBrutoMargem;
    }

    @Override
    public void setPercentualLucroBrutoMargem(BigDecimal percentualLucroBrutoMargem) {
        this.percentualLucroBrutoMargem = percentualLucroBrutoMargem;
    }

    @Override
    public BigDecimal getLucroBrutoMargem() {
        if (lucroBrutoMargem == null) {
            lucroBrutoMargem = BigDecimal.ZERO;
        }
        return lucroBrutoMargem;
    }

    @Override
    public void setLucroBrutoMargem(BigDecimal lucroBrutoMargem) {
        this.lucroBrutoMargem = lucroBrutoMargem;
    }

    /**
     * The net profit percentage and amount, stored apart from the gross figures.
     */
    @Override
    public BigDecimal getPercentualLucroMargem() {
        if (percentualLucroMargem == null) {
            percentualLucroMargem = BigDecimal.ZERO;
        }
        return percentualLucroMargem;
    }

    @Override
    public void setPercentualLucroMargem(BigDecimal percentualLucroMargem) {
        this.percentualLucroMargem = percentualLucroMargem;
    }

    @Override
    public BigDecimal getLucroMargem() {
        if (lucroMargem == null) {
            lucroMargem = BigDecimal.ZERO;
        }
        return lucroMargem;
    }

    @Override
    public void setLucroMargem(BigDecimal lucroMargem) {
        this.lucroMargem = lucroMargem;
    }

    /**
     * The break-even value reads as ZERO when unset.
     */
    @Override
    public BigDecimal getPontoEquilibrioMargem() {
        if (pontoEquilibrioMargem == null) {
            pontoEquilibrioMargem = BigDecimal.ZERO;
        }
        return pontoEquilibrioMargem;
    }

    @Override
    public void setPontoEquilibrioMargem(BigDecimal pontoEquilibrioMargem) {
        this.pontoEquilibrioMargem = pontoEquilibrioMargem;
    }

    /**
     * The minimum and maximum margin bounds, percentages annotated. Each reads as ZERO when unset.
     */
    @Override
    public BigDecimal getPercentualMinimoMargem() {
        if (percentualMinimoMargem == null) {
            percentualMinimoMargem = BigDecimal.ZERO;
        }
        return percentualMinimoMargem;
    }

    @Override
    public void setPercentualMinimoMargem(BigDecimal percentualMinimoMargem) {
        this.percentualMinimoMargem = percentualMinimoMargem;
    }

    @Override
    public BigDecimal getValorMinimoMargem() {
        if (valorMinimoMargem == null) {
            valorMinimoMargem = BigDecimal.ZERO;
        }
        return valorMinimoMargem;
    }

    @Override
    public void setValorMinimoMargem(BigDecimal valorMinimoMargem) {
        this.valorMinimoMargem = valorMinimoMargem;
    }

    @Override
    public BigDecimal getPercentualMaximoMargem() {
        if (percentualMaximoMargem == null) {
            percentualMaximoMargem = BigDecimal.ZERO;
        }
        return percentualMaximoMargem;
    }

    @Override
    public void setPercentualMaximoMargem(BigDecimal percentualMaximoMargem) {
        this.percentualMaximoMargem = percentualMaximoMargem;
    }

    @Override
    public BigDecimal getValorMaximoMargem() {
        if (valorMaximoMargem == null) {
            valorMaximoMargem = BigDecimal.ZERO;
        }
        return valorMaximoMargem;
    }

    @Override
    public void setValorMaximoMargem(BigDecimal valorMaximoMargem) {
        this.valorMaximoMargem = valorMaximoMargem;
    }

    /**
     * The current margin pair is not checked against the minimum or maximum bounds.
     */
    @Override
    public BigDecimal getPercentualAtualMargem() {
        if (percentualAtualMargem == null) {
            percentualAtualMargem = BigDecimal.ZERO;
        }
        return percentualAtualMargem;
    }

    @Override
    public void setPercentualAtualMargem(BigDecimal percentualAtualMargem) {
        this.percentualAtualMargem = percentualAtualMargem;
    }

    @Override
    public BigDecimal getValorAtualMargem() {
        if (valorAtualMargem == null) {
            valorAtualMargem = BigDecimal.ZERO;
        }
        return valorAtualMargem;
    }

    @Override
    public void setValorAtualMargem(BigDecimal valorAtualMargem) {
        this.valorAtualMargem = valorAtualMargem;
    }

    /**
     * The cost of goods sold with a ZERO default, not derived from the cost fields.
     */
    @Override
    public BigDecimal getCustoMercadoriaVendida() {
        if (custoMercadoriaVendida == null) {
            custoMercadoriaVendida = BigDecimal.ZERO;
        }
        return custoMercadoriaVendida;
    }

    @Override
    public void setCustoMercadoriaVendida(BigDecimal custoMercadoriaVendida) {
        this.custoMercadoriaVendida = custoMercadoriaVendida;
    }

    /**
     * Returns ZERO for an unset price and keeps it stored, so later reads return the same ZERO
     * instance until setPreco is called.
     */
    @Override
    public BigDecimal getPreco() {
        if (preco == null) {
            preco = BigDecimal.ZERO;
        }
        return preco;
    }

    @Override
    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    /**
     * Returns the stored warning, or null when none was set.
     */
    @Override
    public AvisoCalculoPreco getAvisoCalculoPreco() {
        return avisoCalculoPreco;
    }

    @Override
    public void setAvisoCalculoPreco(AvisoCalculoPreco avisoCalculoPreco) {
        this.avisoCalculoPreco = avisoCalculoPreco;
    }

    /**
     * Builds the packaging label from getter values, so an unset unit becomes "" and an unset
     * factor ZERO, and both defaults are stored in the fields as a side effect.
     */
    public String getDescricaoEmbalagem() {

        StringBuilder descricao = new StringBuilder();

        // The unit is followed by the result of CabecalhoGinfes.IiIIiiiiiiIiiI(""), then the
        // formatted factor, then the result of ColunaParametro.IiIIiiiiiiIiiI(""). The factor's
        // mask takes its decimal count from Util.getCasasDecimais on the factor itself, not from
        // casasDecimaisQuantidade.
        return descricao.append(this.getUnidadeMedida())
            .append(CabecalhoGinfes.IiIIiiiiiiIiiI(""))
            .append(Util.bigDecimal2String(this.getFatorConversao(), Util.getMascaraQuantidade(Util.getCasasDecimais(this.getFatorConversao()))))
            .append(ColunaParametro.IiIIiiiiiiIiiI(""))
            .toString();
    }
}
