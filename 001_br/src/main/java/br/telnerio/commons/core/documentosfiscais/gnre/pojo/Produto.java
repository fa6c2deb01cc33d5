package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import unnamed.Textos;

/**
 * Descrição: Classe que guarda representações o dados sobre o produto <br>
 */
@XStreamAlias("produto")
public class Produto {

    private Integer codigo;
    private String descricao;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        return codigo + Textos.decifrar("\u0007\u000bD") + descricao;
    }
}
