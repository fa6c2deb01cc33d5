/*
 * Carries a base price and an optional promotional price, and decides which one applies.
 * isUsarPrecoPromocao makes the choice, and getPrecoOuPromocao returns the chosen value. Both
 * constructors start from zero prices, promotion always applied and 2 decimal places. The second
 * constructor then overrides the price and the decimal count.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoPreco {
    
    private BigDecimal preco;
    private BigDecimal precoPromocao;
    /**
     * quotaPromocao, idPromocao and codigoPromocao have no default and stay null until set.
     */
    private BigDecimal quotaPromocao;
    private Long idPromocao;
    private String codigoPromocao;
    private boolean promocaoAplicarSempre; //obs.: indica se a promocao deve ser aplicada mesmo que o preco base seja menor
    private int casasDecimais;
    private BigDecimal precoMinimoVenda;
    
    private BigDecimal precoProdutoOriginal;
    
    public ProdutoPreco() {
        preco = BigDecimal.ZERO;
        precoPromocao = BigDecimal.ZERO;
        // The default of true means any positive promotional price wins, even when it is higher
        // than the base price.
        promocaoAplicarSempre = true;
        casasDecimais = 2;
        precoMinimoVenda = BigDecimal.ZERO;
        precoProdutoOriginal = BigDecimal.ZERO;
    } 
    
    public ProdutoPreco(BigDecimal preco, int casasDecimais) {
        // Repeats the defaults of the no-argument constructor first, so the fields that are not
        // passed in match it.
        this.preco = BigDecimal.ZERO;
        this.precoPromocao = BigDecimal.ZERO;
        this.promocaoAplicarSempre = true;
        this.casasDecimais = 2;
        this.precoMinimoVenda = BigDecimal.ZERO;
        this.precoProdutoOriginal = BigDecimal.ZERO;
        
        // The given price is stored as is, so a null argument leaves preco null.
        this.preco = preco;
        this.casasDecimais = casasDecimais;
    }

    public BigDecimal getPreco() {
        return preco;
    }
    
    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }
    
    public BigDecimal getPrecoPromocao() {
        return precoPromocao;
    }
    
    public void setPrecoPromocao(BigDecimal precoPromocao) {
        this.precoPromocao = precoPromocao;
    }

    public Long getIdPromocao() {
        return idPromocao;
    }

    public void setIdPromocao(Long idPromocao) {
        this.idPromocao = idPromocao;
    }

    public String getCodigoPromocao() {
        return codigoPromocao;
    }

    public void setCodigoPromocao(String codigoPromocao) {
        this.codigoPromocao = codigoPromocao;
    }

    public BigDecimal getQuotaPromocao() {
        return quotaPromocao;
    }

    public void setQuotaPromocao(BigDecimal quotaPromocao) {
        this.quotaPromocao = quotaPromocao;
    }

    public int getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(int casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    public BigDecimal getPrecoMinimoVenda() {
        return precoMinimoVenda;
    }

    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
        this.precoMinimoVenda = precoMinimoVenda;
    }

    public BigDecimal getPrecoProdutoOriginal() {
        return precoProdutoOriginal;
    }

    public void setPrecoProdutoOriginal(BigDecimal precoProdutoOriginal) {
        this.precoProdutoOriginal = precoProdutoOriginal;
    }

    public boolean isPromocaoAplicarSempre() {
        return promocaoAplicarSempre;
    }

    public void setPromocaoAplicarSempre(boolean promocaoAplicarSempre) {
        this.promocaoAplicarSempre = promocaoAplicarSempre;
    }
    
    
    
    /**
     * Rules: a null or non-positive promotional price always loses. Otherwise the promotion wins
     * when promocaoAplicarSempre is true, when the base price is null, or when the promotion is
     * strictly lower. Example: preco 10 and precoPromocao 12 give true with the flag set. With the
     * flag cleared, 12 < 10 fails, so the result is false.
     */
    public boolean isUsarPrecoPromocao(){
        //tem promocao
        if (this.precoPromocao == null || this.precoPromocao.compareTo(BigDecimal.ZERO) <= 0){
            return false;
        }else{
            //promocao é melhor que o preco base
            if (promocaoAplicarSempre || preco == null || precoPromocao.compareTo(preco) < 0 ){
                return true;
            }else{
                return false;
            }
        }
    }
    
    //retorna o preco da promocao quando ela deve ser usada, senao o preco base
    public BigDecimal getPrecoOuPromocao(){
        // Can return null when the promotion is not used and preco is null.
        if (isUsarPrecoPromocao()){
            return precoPromocao;
        }else{
            return preco;
        }        
    }
    
    
}
