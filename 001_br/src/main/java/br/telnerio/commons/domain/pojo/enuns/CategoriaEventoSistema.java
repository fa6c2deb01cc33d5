/*
 * Categories for system events, ranging from errors, backups and point-of-sale closing to tax
 * reports, security and database updates. Each has an Integer id and a label.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CategoriaEventoSistema implements AbstractEnum<Integer> {

    /**
     * Ids run from 0 to 26 and match declaration order, so a constant appended at the end takes
     * 27. The ids are literals, not the ordinal, so inserting a constant mid-list keeps that
     * pattern only if every later id is renumbered by hand.
     */
    C3PO(0, "C3po"),
    ERRO(1, "Erro"),
    INFORMACAO(2, "Informacao"),
    BACKUP(3, "Backup"),
    FECHAMENTO_PDV(4, "Fechamento pdv"),
    CADASTRO(5, "Cadastro"),
    EMAIL_PENDENCIA_NAO_ENVIADO(6, "Email pendencia nao enviado"),
    NFCE(7, "Nfce"),
    LIBERACAO_AUTOMATICA_PRECOS(8, "Liberacao automatica precos"),
    RECALCULO_IMPOSTO_OPERACAO(9, "Recalculo imposto operacao"),
    SCANNTECH(10, "Scanntech"),
    EMAIL_PENDENCIA_ENVIADO(11, "Email pendencia enviado"),
    ERRO_PROCESSAMENTO_OPERACAO(12, "Erro processamento operacao"),
    IMPORTACAO_ATO_COTEPE(13, "Importacao ato cotepe"),
    REINSTALACAO_LICENCAS(14, "Reinstalacao licencas"),
    REDUCAO_Z(15, "Reducao z"),
    ANALISE_BASE_SPED_PIS_COFINS(16, "Analise base sped pis cofins"),
    ATUALIZACAO_SPED_RATEIO(17, "Atualizacao sped rateio"),
    BLOCO_X(18, "Bloco x"),
    ESTOQUE_INCONSISTENTE(19, "Estoque inconsistente"),
    PENDENCIAS_PDV(20, "Pendencias pdv"),
    SEGURANCA(21, "Seguranca"),
    RECURSOS_EXTERNOS(22, "Recursos externos"),
    PEDIDOS_PENDENTES(23, "Pedidos pendentes"),
    PATCH_EXECUTADO(24, "Patch executado"),
    ATUALIZACAO_BASE_DADOS(25, "Atualizacao base dados"),
    MERCA_FACIL(26, "Merca facil");

    private final Integer id;
    private final String descricao;

    CategoriaEventoSistema(Integer id, String descricao) {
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
