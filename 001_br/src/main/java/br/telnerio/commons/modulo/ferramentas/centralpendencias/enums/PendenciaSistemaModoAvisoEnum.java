/*
 * Three warning modes, ALERTA, NAO_VERIFICAR_NA_INICIALIZACAO and ABRIR_TELA, with ids 0 to 2 and
 * descriptions through AbstractEnum; nothing in this enum acts on the mode.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PendenciaSistemaModoAvisoEnum implements AbstractEnum<Integer> {

    ALERTA(0, "Alerta"),
    NAO_VERIFICAR_NA_INICIALIZACAO(1, "Nao verificar na inicializacao"),
    ABRIR_TELA(2, "Abrir tela");

    private final Integer id;
    private final String descricao;

    PendenciaSistemaModoAvisoEnum(Integer id, String descricao) {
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
}
