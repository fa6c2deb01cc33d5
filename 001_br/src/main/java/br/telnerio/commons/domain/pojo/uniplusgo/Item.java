/*
 * A menu item that can wrap a Produto. It carries its own name, description, price, availability
 * and combo pricing fields, plus the complement groups attached to it. Its final getters choose
 * between the item's own values and the product-derived ones from BaseProduto using
 * sobrescreverDadosProduto. Complemento calls getNomeFinal, getDescricaoFinal and getPrecoFinal
 * when it is a cross-sell. The combo fields are only stored, and no method here uses them in a
 * calculation.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoPrecoCombo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Item extends BaseProduto {
    private Long id;
    private Long idCategoria;
    /**
     * New items start as PADRAO and DISPONIVEL rather than null.
     */
    private ItemTipo tipo = ItemTipo.PADRAO;
    private String nome;
    private String descricao;
    private Status status = Status.DISPONIVEL;
    private Long codigoDisponibilidade;
    private BigDecimal preco;
    private BigDecimal precoCombo;
    private BigDecimal precoOriginalCombo;
    private BigDecimal percentualDescontoCombo;
    private TipoPrecoCombo tipoPrecoCombo;
    /**
     * Starts as an empty list so groups can be added directly. setGruposComplementos can replace
     * it with any list, including null.
     */
    @BDTransient
    private List<GrupoComplemento> gruposComplementos = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(Long idCategoria) {
        this.idCategoria = idCategoria;
    }

    public ItemTipo getTipo() {
        return tipo;
    }

    public void setTipo(ItemTipo tipo) {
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


    public List<GrupoComplemento> getGruposComplementos() {
        return gruposComplementos;
    }

    public void setGruposComplementos(List<GrupoComplemento> gruposComplementos) {
        this.gruposComplementos = gruposComplementos;
    }

    public Long getCodigoDisponibilidade() {
        return codigoDisponibilidade;
    }

    public void setCodigoDisponibilidade(Long codigoDisponibilidade) {
        this.codigoDisponibilidade = codigoDisponibilidade;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getPrecoCombo() {
        return precoCombo;
    }

    public void setPrecoCombo(BigDecimal precoCombo) {
        this.precoCombo = precoCombo;
    }

    public BigDecimal getPrecoOriginalCombo() {
        return precoOriginalCombo;
    }

    public void setPrecoOriginalCombo(BigDecimal precoOriginalCombo) {
        this.precoOriginalCombo = precoOriginalCombo;
    }

    public BigDecimal getPercentualDescontoCombo() {
        return percentualDescontoCombo;
    }

    public void setPercentualDescontoCombo(BigDecimal percentualDescontoCombo) {
        this.percentualDescontoCombo = percentualDescontoCombo;
    }

    public TipoPrecoCombo getTipoPrecoCombo() {
        return tipoPrecoCombo;
    }

    public void setTipoPrecoCombo(TipoPrecoCombo tipoPrecoCombo) {
        this.tipoPrecoCombo = tipoPrecoCombo;
    }

    /**
     * With the override flag set, returns nome even if it is null. Otherwise it returns the
     * product's name, which is null when no Produto is loaded.
     */
    public String getNomeFinal(){
        if(this.isSobrescreverDadosProduto()){
            return this.getNome();
        }else{
            return this.getNomeProduto();
        }
    }

    /**
     * Example: with the flag false and precoProduto 20.00, this returns 20.00 and ignores preco
     * entirely. With the flag true, it returns preco.
     */
    public BigDecimal getPrecoFinal(){
        if(this.isSobrescreverDadosProduto()){
            return this.getPreco();
        }else{
            return this.getPrecoProduto();
        }
    }

    /**
     * An overriding item reports a zero discount. Otherwise the stored promotion discount is
     * returned, which is null if it was never set.
     */
    public BigDecimal getDescontoPromocaoFinal(){
        if(this.isSobrescreverDadosProduto()){
            return BigDecimal.ZERO;
        }else{
            return this.getDescontoPromocao();
        }
    }

    public String getDescricaoFinal(){
        if(this.isSobrescreverDadosProduto()){
            return this.getDescricao();
        }else{
            return this.getDescricaoProduto();
        }
    }

    /**
     * Uses the final name, so the text follows the override flag and can be null.
     */
    @Override
    public String toString(){
        return this.getNomeFinal();
    }
}
