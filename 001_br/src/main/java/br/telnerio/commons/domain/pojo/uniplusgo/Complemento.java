/*
 * A complement in a complement group, backed either by a Produto through BaseProduto or, for the
 * CROSS_SELL type, by a whole Item. The final getters decide where each shown value comes from.
 * Cross-sell complements defer to the linked Item, while others choose between their own fields
 * and the product's according to sobrescreverDadosProduto. A CROSS_SELL complement therefore needs
 * setItem called before its final values are read.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.NivelTree;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;

import java.math.BigDecimal;
import java.util.List;

public class Complemento extends BaseProduto implements NivelTree {
    private Long id;
    private GrupoComplementoTipo tipo;
    private Long idGrupoComplemento;
    private String nome;
    private String descricao;
    private BigDecimal preco;
    /**
     * Integer division makes 3/2 equal 1, so both counts default to 1.
     */
    private int qtdPedacos = 3/2;
    private int qtdSabores = 3/2;
    private Status status = Status.DISPONIVEL;
    private Long idItem;
    /**
     * Only getPrecoFinal consults this flag, and only for CROSS_SELL complements. Name and
     * description always come from the Item.
     */
    private boolean sobrescreverDadosItem;
    /**
     * Filled only through setItem; idItem is not used to load it here.
     */
    @BDTransient
    private Item item;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public GrupoComplementoTipo getTipo() {
        return tipo;
    }

    public void setTipo(GrupoComplementoTipo tipo){
        this.tipo = tipo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Long getIdGrupoComplemento() {
        return idGrupoComplemento;
    }

    public void setIdGrupoComplemento(Long idGrupoComplemento) {
        this.idGrupoComplemento = idGrupoComplemento;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    /**
     * Returns null rather than an empty list, and setFilhos discards its argument, so this node
     * never reports children.
     */
    @Override
    public List getFilhos() {
        return null;
    }

    @Override
    public void setFilhos(List filhos) {

    }

    public int getQtdPedacos() {
        return qtdPedacos;
    }

    public void setQtdPedacos(int qtdPedacos) {
        this.qtdPedacos = qtdPedacos;
    }

    public int getQtdSabores() {
        return qtdSabores;
    }

    public void setQtdSabores(int qtdSabores) {
        this.qtdSabores = qtdSabores;
    }

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public boolean isSobrescreverDadosItem() {
        return sobrescreverDadosItem;
    }

    public void setSobrescreverDadosItem(boolean sobrescreverDadosItem) {
        this.sobrescreverDadosItem = sobrescreverDadosItem;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * For CROSS_SELL the Item decides, so the Item's own override flag applies, and getItem() must
     * be non-null or this throws NullPointerException. Otherwise the complement's own name is used
     * only when sobrescreverDadosProduto is true.
     */
    public String getNomeFinal(){
        if(this.getTipo() == GrupoComplementoTipo.CROSS_SELL){
            return this.getItem().getNomeFinal();
        }

        if(this.isSobrescreverDadosProduto()){
            return this.getNome();
        }else{
            return this.getNomeProduto();
        }
    }

    /**
     * Same order of checks as getNomeFinal, with the same need for a linked Item when the type is
     * CROSS_SELL.
     */
    public String getDescricaoFinal(){
        if(this.getTipo() == GrupoComplementoTipo.CROSS_SELL){
            return this.getItem().getDescricaoFinal();
        }

        if(this.isSobrescreverDadosProduto()){
            return this.getDescricao();
        }else{
            return this.getDescricaoProduto();
        }
    }

    /**
     * Cross-sell prices have a second override: with sobrescreverDadosItem true the complement's
     * own preco wins, otherwise the Item's final price is used. Example: a CROSS_SELL complement
     * with the flag false, whose Item overrides with preco 12.50, returns 12.50. Setting the flag
     * with preco 9.00 returns 9.00.
     */
    public BigDecimal getPrecoFinal(){
        if(this.getTipo() == GrupoComplementoTipo.CROSS_SELL){
            if(this.isSobrescreverDadosItem()){
                return this.getPreco();
            }else{
                return this.getItem().getPrecoFinal();
            }
        }
        
        if(this.isSobrescreverDadosProduto()){
            return this.getPreco();
        }else{
            return this.getPrecoProduto();
        }
    }

    /**
     * Delegates to getNomeFinal, so it carries the same CROSS_SELL precondition.
     */
    public String getNomeExibicao(){
        return this.getNomeFinal();
    }

    /**
     * Always returns null.
     */
    public GrupoComplementoTipo getTipoExibicao(){
        return null;
    }
}
