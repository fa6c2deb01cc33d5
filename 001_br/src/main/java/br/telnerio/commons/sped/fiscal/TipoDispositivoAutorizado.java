/*
 * Enumerates six authorized document devices with two-digit string ids. FORMULARIO_SEGURANCA_NFE
 * holds "02" but is declared last, so declaration order and ordinal() do not follow the id order
 * from "00" to "05".
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDispositivoAutorizado implements AbstractEnum<String> {

    FORMULARIO_SEGURANCA("00", "Formulário de segurança"),
    FS_DA("01", "FS-DA"),
    FORMULARIO_CONTINUO("03", "Formulário contínuo"),
    BLOCO("04", "Blocos"),
    JOGOS_SOLTOS("05", "Jogos soltos"),
    FORMULARIO_SEGURANCA_NFE("02", "Formulário de segurança - NF-e");

    private final String id;
    private final String descricao;

    TipoDispositivoAutorizado(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
