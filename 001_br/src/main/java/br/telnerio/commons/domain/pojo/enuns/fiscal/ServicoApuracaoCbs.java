/*
 * Names the four assessment services and builds a path segment for each from its constant name.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ServicoApuracaoCbs implements AbstractEnum<Integer> {

    DEBITOS(0, "Debitos"),
    CREDITOS(1, "Creditos"),
    RECOLHIMENTOS(2, "Recolhimentos"),
    PAGAMENTOS(3, "Pagamentos");

    private final Integer id;
    private final String descricao;

    ServicoApuracaoCbs(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public String getCaminho() {
        // Lowercases the constant name and wraps it in slashes, e.g. RECOLHIMENTOS gives
        // "/recolhimentos/", so renaming a constant changes its path.
        return "/" + name().toLowerCase() + "/";
    }
}
