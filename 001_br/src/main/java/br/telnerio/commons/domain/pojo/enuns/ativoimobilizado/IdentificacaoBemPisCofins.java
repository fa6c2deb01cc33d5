/*
 * Lists asset identification kinds for PIS/COFINS, each with an integer id and a description, and
 * formats the id as a two-digit SPED code.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IdentificacaoBemPisCofins implements AbstractEnum<Integer> {

    EDIFICACOES(1, "Edificacoes"),
    INSTALACOES(2, "Instalacoes"),
    MAQUINAS(3, "Maquinas"),
    EQUIPAMENTOS(4, "Equipamentos"),
    VEICULOS(5, "Veiculos"),
    OUTROS(99, "Outros");

    private final Integer id;
    private final String descricao;

    IdentificacaoBemPisCofins(Integer id, String descricao) {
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

    /**
     * Pads the id to two digits with leading zeros: EDIFICACOES with id 1 gives "01", and OUTROS
     * with id 99 gives "99".
     */
    public String getCodigoSped() {
        return String.format("%02d", id);
    }
}
