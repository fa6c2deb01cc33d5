/*
 * Holds a revenue detail's code and description in a mutable bean that XStream maps to the
 * detalhamentoReceita XML element, and joins both into one display string.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import unnamed.Textos;

@XStreamAlias("detalhamentoReceita")
public class DetalhamentoReceita {

    private String codigo;

    private String descricao;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String novoCodigo) {
        this.codigo = novoCodigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String novaDescricao) {
        this.descricao = novaDescricao;
    }

    @Override
    public String toString() {
        // A null code or description prints as "null" through string concatenation, not an empty
        // gap.
        return codigo + Textos.texto("") + descricao;
    }
}
