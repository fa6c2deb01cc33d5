package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

/**
 * Descrição: Classe que guarda representações o dados sobre a situação da consulta da nota<br>
 *
 */
public class SituacaoConsulta {

    /**
     * With no XStream annotations, the element names are the field names codigo and descricao,
     * both read as plain strings.
     */
    private String codigo;

    private String descricao;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
