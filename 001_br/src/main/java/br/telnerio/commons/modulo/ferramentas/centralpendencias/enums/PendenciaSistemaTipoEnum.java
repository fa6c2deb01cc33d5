/*
 * Broad groups of system pendencies with ids 0 to 13 and descriptions through AbstractEnum; a
 * checker passes one of these together with a specific PendenciaSistemaAcaoEnum when it raises or
 * resolves a pendency.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PendenciaSistemaTipoEnum implements AbstractEnum<Integer> {

    /**
     * The checkers shown use CADASTRO for the incomplete-branch action and CONFIGURACAO for both
     * hash actions, and each resolves with the same action and group pair it raises with.
     */
    CONFIGURACAO(0, "Configuracao"),
    CADASTRO(1, "Cadastro"),
    TRANSMISSAO(2, "Transmissao"),
    ESTOQUE(3, "Estoque"),
    BACKUP(4, "Backup"),
    CONTINGENCIA_NFCE(5, "Contingencia nfce"),
    INUTILIZACAO_NFCE(6, "Inutilizacao nfce"),
    AUTORIZACAO_NFCE(7, "Autorizacao nfce"),
    CANCELAMENTO_NFCE(8, "Cancelamento nfce"),
    PENDENCIA_PROCESSAMENTO(9, "Pendencia processamento"),
    SEGURANCA(10, "Seguranca"),
    RECURSOS_EXTERNOS(11, "Recursos externos"),
    PENDENTE_FATURAMENTO(12, "Pendente faturamento"),
    PROCESSAMENTO_SCANNTECH(13, "Processamento scanntech");

    private final Integer id;
    private final String descricao;

    PendenciaSistemaTipoEnum(Integer id, String descricao) {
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
