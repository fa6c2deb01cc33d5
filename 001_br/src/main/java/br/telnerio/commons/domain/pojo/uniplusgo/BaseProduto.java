/*
 * Shared base for entries tied to a Produto. It stores the product id and an override flag, plus a
 * loaded Produto and price values. Its convenience getters read name, description, code, unit,
 * weight, serving limit and dietary tags from that Produto. Item and Complemento consult
 * sobrescreverDadosProduto to pick between their own fields and these product-derived ones, so the
 * Produto and prices must be set before those values are meaningful. With no Produto, each derived
 * getter returns null, an empty list or NAO_SE_APLICA.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.RestricaoAlimentar;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Serve;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseProduto extends AbstractPojo{
    private Long idProduto;
    /**
     * When true, Item and Complemento return their own name, description and price instead of the
     * product's. It defaults to false.
     */
    private boolean sobrescreverDadosProduto;
    /**
     * Only setProduto fills this field. idProduto is not used to load it here, so the two can
     * disagree.
     */
    @BDTransient
    private Produto produto;
    @BDTransient
    private BigDecimal precoProduto;
    @BDTransient
    private BigDecimal precoOriginal;
    @BDTransient
    private BigDecimal descontoPromocao;

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public boolean isSobrescreverDadosProduto() {
        return sobrescreverDadosProduto;
    }

    public void setSobrescreverDadosProduto(boolean sobrescreverDadosProduto) {
        this.sobrescreverDadosProduto = sobrescreverDadosProduto;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public BigDecimal getPrecoProduto() {
        return precoProduto;
    }

    public void setPrecoProduto(BigDecimal precoProduto) {
        this.precoProduto = precoProduto;
    }

    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    /**
     * Reading is protected but writing is public: Item reads the value through
     * getDescontoPromocaoFinal, while outside code can only set it.
     */
    protected BigDecimal getDescontoPromocao() {
        return descontoPromocao;
    }

    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        this.descontoPromocao = descontoPromocao;
    }

    public String getNomeProduto() {
        if(produto != null){
            return produto.getNome();
        }
        return null;
    }

    public String getDescricaoProduto() {
        if(produto != null){
            // The description comes from the product's gourmet information field, not from a
            // general description.
            return produto.getInformacoesGourmet();
        }
        return null;
    }

    public String getCodigoProduto(){
        if(produto != null){
            return produto.getCodigo();
        }
        return null;
    }

    /**
     * Builds a new list on every call and adds tags in a fixed order. For a vegan product without
     * gluten that is also a cold drink, the result is [VEGANO, SEM_GLUTEN, BEBIDA_GELADA]. With no
     * Produto the list is empty, never null.
     */
    public List<RestricaoAlimentar> getRestricoes(){
        List<RestricaoAlimentar> ret = new ArrayList<>();

        if(this.produto != null){
            if(this.produto.isRestricaoVegano()){
                ret.add(RestricaoAlimentar.VEGANO);
            }
            if(this.produto.isRestricaoVegetariano()){
                ret.add(RestricaoAlimentar.VEGETARIANO);
            }
            if(this.produto.isRestricaoOrganico()){
                ret.add(RestricaoAlimentar.ORGANICO);
            }
            if(this.produto.isRestricaoSemAcucar()){
                ret.add(RestricaoAlimentar.SEM_ACUCAR);
            }
            if(this.produto.isRestricaoSemLactose()){
                ret.add(RestricaoAlimentar.SEM_LACTOSE);
            }
            if(this.produto.isRestricaoSemGluten()){
                ret.add(RestricaoAlimentar.SEM_GLUTEN);
            }
            if(this.produto.isRestricaoContemLactose()){
                ret.add(RestricaoAlimentar.CONTEM_LACTOSE);
            }
            if(this.produto.isRestricaoContemGluten()){
                ret.add(RestricaoAlimentar.CONTEM_GLUTEN);
            }
            if(this.produto.isBebidaAlcoolica()){
                ret.add(RestricaoAlimentar.BEBIDA_ALCOOLICA);
            }
            if(this.produto.isBebidaGelada()){
                ret.add(RestricaoAlimentar.BEBIDA_GELADA);
            }
            if(this.produto.isBebidaNatural()){
                ret.add(RestricaoAlimentar.NATURAL);
            }
        }

        return ret;
    }

    /**
     * Falls back to NAO_SE_APLICA both when no Produto is set and when the product has no value,
     * so the result is never null.
     */
    public Serve getServeAte(){
        Serve v = Serve.NAO_SE_APLICA;
        if(this.produto != null && this.produto.getServeAte() != null){
            v = this.produto.getServeAte();
        }
        return v;
    }

    public String getUnidade(){
        String v = null;
        if(this.produto != null){
            v = this.produto.getUnidadeMedida();
        }
        return v;
    }

    /**
     * Returns the product's net weight. It is null either when no Produto is loaded or when the
     * product itself has no weight.
     */
    public BigDecimal getPeso(){
        BigDecimal v = null;
        if(this.produto != null){
            v = this.produto.getPesoLiquido();
        }
        return v;
    }
    
}
