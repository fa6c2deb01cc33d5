package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import unnamed.Textos;

/**
 * Descrição: Classe que guarda representações o dados sobre a situação de recepção do lote<br>
 *
 */
public class SituacaoRecepcao{

    private Integer codigo;
    private String descricao;
    private Integer guiaErro;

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

    public Integer getGuiaErro() {
        return guiaErro;
    }

    public void setGuiaErro(Integer guiaErro) {
        this.guiaErro = guiaErro;
    }

    @Override
    public String toString() {
        return codigo + Textos.decifrar("\u0007\u000bD") + descricao;
    }
}
