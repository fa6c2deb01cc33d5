/*
 * Holds one price row for a product, keyed by product, price-table ("pauta") and branch ids, with
 * a quantity, four commission values, two timestamps and an id for the last derived price applied.
 * It extends AbstractPojo and supplies the id through getId/setId. Fields in the AUX block carry
 * @BDTransient and hold display and formatting helpers kept beside the stored values: table name,
 * branch code, decimal places, base-price percentage and two flags. Only the two date fields carry
 * @LimparAoDuplicar.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.LimparAoDuplicar;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class ProdutoPautaPreco extends AbstractPojo {
    
    /**
     * Fixed serialization version, so serialized instances stay readable across builds while the
     * field layout stays compatible.
     */
    public static final long serialVersionUID = 1L;
    
    
    // BASE
    private Long id;
    /**
     * The three ids are nullable Long values; nothing here requires them to be set before use.
     */
    private Long idProduto;
    private Long idPauta;
    private Long idFilial;
    private BigDecimal preco;
    private BigDecimal quantidade;
    /**
     * The general commission and the cash, term and settlement commissions are independent values;
     * none is derived from another here.
     */
    private BigDecimal comissao;
    private BigDecimal comissaoAVista;
    private BigDecimal comissaoAPrazo;
    private BigDecimal comissaoQuitacao;
    
    @LimparAoDuplicar
    private LocalDateTime dataAlteracaoPreco;
    
    @LimparAoDuplicar
    private LocalDateTime dataImpEtiquetaPreco;
    
    private Long idUltimoPrecoDerivadoAplicado;
    
    // AUX
    @BDTransient
    private String nomePauta;
    @BDTransient
    private String codigoFilial;
    /**
     * The decimal counts are primitive ints, so they read 0 until set.
     */
    @BDTransient
    private int decimaisPreco;
    @BDTransient
    private int decimaisQuantidade;
    /**
     * Has no default, so it stays null until set; callers must check it before arithmetic.
     */
    @BDTransient
    private BigDecimal percentualPrecoBase;
    /**
     * Both flags are primitive booleans and read false until set.
     */
    @BDTransient
    private boolean inativo;
    @BDTransient
    private boolean quantidadeInformada;
    
    
    /**
     * Satisfies the id contract of AbstractPojo with the plain id field.
     */
    @Override
    public Long getId() {
        return id;
    }
    
    @Override
    public void setId(Long id) {
        this.id = id;
    }
    
    
    public Long getIdProduto() {
        return idProduto;
    }
    
    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }
    
    public Long getIdPauta() {
        return idPauta;
    }
    
    public void setIdPauta(Long idPauta) {
        this.idPauta = idPauta;
    }
    
    public Long getIdFilial() {
        return idFilial;
    }
    
    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }
    
    public BigDecimal getPreco() {
        return preco;
    }
    
    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }
    
    public BigDecimal getQuantidade() {
        // Replaces a null quantity with zero and stores it, so after any read the field is
        // non-null. As a result, setQuantidade(null) followed by getQuantidade() returns 0, not
        // null, and callers can add to the result without a null check.
        if (quantidade == null) {
            quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }
    
    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }
    
    public BigDecimal getComissao() {
        return comissao;
    }
    
    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public BigDecimal getComissaoAVista() {
        return comissaoAVista;
    }

    public void setComissaoAVista(BigDecimal comissaoAVista) {
        this.comissaoAVista = comissaoAVista;
    }

    public BigDecimal getComissaoAPrazo() {
        return comissaoAPrazo;
    }

    public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
        this.comissaoAPrazo = comissaoAPrazo;
    }

    public BigDecimal getComissaoQuitacao() {
        return comissaoQuitacao;
    }

    public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
        this.comissaoQuitacao = comissaoQuitacao;
    }

    public LocalDateTime getDataAlteracaoPreco() {
        return dataAlteracaoPreco;
    }
    
    public void setDataAlteracaoPreco(LocalDateTime dataAlteracaoPreco) {
        this.dataAlteracaoPreco = dataAlteracaoPreco;
    }

    public LocalDateTime getDataImpEtiquetaPreco() {
        return dataImpEtiquetaPreco;
    }
    
    public void setDataImpEtiquetaPreco(LocalDateTime dataImpEtiquetaPreco) {
        this.dataImpEtiquetaPreco = dataImpEtiquetaPreco;
    }
    
    public String getNomePauta() {
        return nomePauta;
    }
    
    public void setNomePauta(String nomePauta) {
        this.nomePauta = nomePauta;
    }
    
    public String getCodigoFilial() {
        return codigoFilial;
    }
    
    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public Long getIdUltimoPrecoDerivadoAplicado() {
        return idUltimoPrecoDerivadoAplicado;
    }

    public void setIdUltimoPrecoDerivadoAplicado(Long idUltimoPrecoDerivadoAplicado) {
        this.idUltimoPrecoDerivadoAplicado = idUltimoPrecoDerivadoAplicado;
    }

    public int getDecimaisPreco() {
        return decimaisPreco;
    }

    public void setDecimaisPreco(int decimaisPreco) {
        this.decimaisPreco = decimaisPreco;
    }

    public int getDecimaisQuantidade() {
        return decimaisQuantidade;
    }

    public void setDecimaisQuantidade(int decimaisQuantidade) {
        this.decimaisQuantidade = decimaisQuantidade;
    }

    public BigDecimal getPercentualPrecoBase() {
        return percentualPrecoBase;
    }

    public void setPercentualPrecoBase(BigDecimal percentualPrecoBase) {
        this.percentualPrecoBase = percentualPrecoBase;
    }

    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public boolean isQuantidadeInformada() {
        return quantidadeInformada;
    }

    public void setQuantidadeInformada(boolean quantidadeInformada) {
        this.quantidadeInformada = quantidadeInformada;
    }

}
