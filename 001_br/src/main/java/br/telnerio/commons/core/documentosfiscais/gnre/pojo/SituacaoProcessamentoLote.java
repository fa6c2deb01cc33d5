package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import unnamed.Textos;

/**
 * Descrição: Classe que guarda representações o dados sobre a situação de processamento do lote <br>
 *
 */
public class SituacaoProcessamentoLote {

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
