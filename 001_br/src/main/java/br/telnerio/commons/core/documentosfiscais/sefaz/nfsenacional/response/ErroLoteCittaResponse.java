/*
 * Holds one error entry with a code, a description and a complement, exposed through public fields
 * and plain accessors, and joins them into a single display message in getDescricaoUsuario.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import br.telnerio.commons.core.util.Util;

import unnamed.Textos;

public class ErroLoteCittaResponse {

    public String codigo;

    public String descricao;

    public String complemento;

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

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getDescricaoUsuario() {
        String descricao = "";
        descricao += this.getDescricao() != null ? this.getDescricao() : "";
        // The complement goes on a new line only when a description already precedes it, so a lone
        // complement starts the text directly; null parts add nothing.
        descricao += this.getComplemento() != null ? (!Util.stringNullOrEmpty(descricao) ? Util.lineSeparator : "") + this.getComplemento() : "";
        // A non-empty code comes first, followed by the text from Textos.texto, then the joined
        // description; a null or empty code adds no prefix.
        return (!Util.stringNullOrEmpty(this.getCodigo()) ? this.getCodigo() + Textos.texto("") : "") + descricao;
    }
}
