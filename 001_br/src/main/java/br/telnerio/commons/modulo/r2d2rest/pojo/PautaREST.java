/*
 * Builds a flat view of a price list from either of two PautaPreco types by copying id, code, name
 * and flags into fields with plain accessors. It also holds a list of branch links, filled later
 * through getFiliais or setFiliais.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.PautaPrecoFilial;

import java.util.ArrayList;
import java.util.List;

public class PautaREST {

    private Long idRepresentada;
    private String codigoRepresentada;
    private String nome;
    private boolean flex;
    private boolean inativo;
    private boolean enviaMobileVendas;
    
    @BDTransient
    private List<PautaPrecoFilial> filiais;

    /**
     * Copies every scalar from the domain price list, including its own code and the
     * enviaMobileVendas flag; filiais stays null until first read.
     */
    public PautaREST(PautaPreco preco) {
        this.idRepresentada = preco.getId();
        this.codigoRepresentada = preco.getCodigo();
        this.nome = preco.getNome();
        this.inativo = preco.isInativo();
        this.flex = preco.isFlex();
        this.enviaMobileVendas = preco.isEnviaMobileVendas();
    }
    
    /**
     * Here the code is the id's text, so the id must be non-null or toString throws; inativo is
     * forced false, flex follows isPodeSerFlex, and enviaMobileVendas keeps its default false.
     */
    public PautaREST(br.telnerio.commons.domain.regranegocio.PautaPreco preco) {
        this.idRepresentada = preco.getId();
        this.codigoRepresentada = preco.getId().toString();
        this.nome = preco.getNome();
        this.inativo = false;
        this.flex = preco.isPodeSerFlex();
    }    

    public Long getIdRepresentada() {
        return idRepresentada;
    }

    public void setIdRepresentada(Long idRepresentada) {
        this.idRepresentada = idRepresentada;
    }

    public String getCodigoRepresentada() {
        return codigoRepresentada;
    }

    public void setCodigoRepresentada(String codigoRepresentada) {
        this.codigoRepresentada = codigoRepresentada;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public boolean isFlex() {
        return flex;
    }

    public void setFlex(boolean flex) {
        this.flex = flex;
    }

    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public boolean isEnviaMobileVendas() {
        return enviaMobileVendas;
    }

    public void setEnviaMobileVendas(boolean enviaMobileVendas) {
        this.enviaMobileVendas = enviaMobileVendas;
    }

    /**
     * Stores a new empty ArrayList whenever the field is null, so this never returns null, even
     * after setFiliais(null), and what callers add lands in this object's list.
     */
    public List<PautaPrecoFilial> getFiliais() {
        if (this.filiais == null) {
            this.filiais = new ArrayList<>();
        }
        
        return filiais;
    }

    public void setFiliais(List<PautaPrecoFilial> filiais) {
        this.filiais = filiais;
    }
}
