/*
 * Catalogue of the specific system pendencies the pending-issues centre can raise, each with an id
 * and a description through AbstractEnum. A checker pairs one of these actions with a broader
 * PendenciaSistemaTipoEnum group when it raises or resolves a pendency; the branch checker uses
 * FILIAL_CADASTRO_INCOMPLETO with CADASTRO, and the two hash checkers use the IMPLANTACAO_HASH
 * constants with CONFIGURACAO.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PendenciaSistemaAcaoEnum implements AbstractEnum<Integer> {

    /**
     * Ids run from 0 to 31 in declaration order with no gaps, so a new constant would take 32 to
     * keep every id unique.
     */
    FECHAMENTO_PDV_NAO_CONFIGURADO(0, "Fechamento pdv nao configurado"),
    BLOCO_X_PRODUTOS_INCONSISTENTES(1, "Bloco x produtos inconsistentes"),
    BLOCO_X_REDUCAOZ(2, "Bloco x reducaoz"),
    BLOCO_X_ESTOQUE(3, "Bloco x estoque"),
    CERTIFICADO_NAO_CADASTRADO(4, "Certificado nao cadastrado"),
    BLOCO_X_CERTIFICADO_PREFERENCIAS(5, "Bloco x certificado preferencias"),
    CERTIFICADO_CADASTRADO_COM_PROBLEMA(6, "Certificado cadastrado com problema"),
    ECOMMERCE_DUPLICADO(7, "Ecommerce duplicado"),
    ESTOQUE_FORA_LIMITES(8, "Estoque fora limites"),
    ESTOQUE_ZERADO(9, "Estoque zerado"),
    ESTOQUE_NEGATIVO(10, "Estoque negativo"),
    BACKUP_NAO_AGENDADO(11, "Backup nao agendado"),
    BACKUP_AGENDADO_COM_PROBLEMA(12, "Backup agendado com problema"),
    /**
     * These two constants differ only by their numeric suffix, so their ids 13 and 14 are what
     * tell them apart.
     */
    BACKUP_EXECUTADO_COM_PROBLEMA_1(13, "Backup executado com problema 1"),
    BACKUP_EXECUTADO_COM_PROBLEMA_2(14, "Backup executado com problema 2"),
    CAIXA_EMAIL_TOKEN_EXPIRADO(15, "Caixa email token expirado"),
    PENDENCIA_NFCE_CONTINGENCIA(16, "Pendencia nfce contingencia"),
    PENDENCIA_NFCE_INUTILIZACAO(17, "Pendencia nfce inutilizacao"),
    PENDENCIA_NFCE_AUTORIZACAO(18, "Pendencia nfce autorizacao"),
    PENDENCIA_NFCE_CANCELAMENTO(19, "Pendencia nfce cancelamento"),
    PENDENCIA_NFCE_CERTIFICADO(20, "Pendencia nfce certificado"),
    PENDENCIA_PROCESSAMENTO_OPERACAO(21, "Pendencia processamento operacao"),
    SENHA_BANCO_DE_DADOS(22, "Senha banco de dados"),
    RECURSOS_EXTERNOS(23, "Recursos externos"),
    DAFS_PENDENTES(24, "Dafs pendentes"),
    DAVS_PENDENTES(25, "Davs pendentes"),
    MOTORISTA_CNH_VENCIDA(26, "Motorista cnh vencida"),
    PROCESSAMENTO_SCANNTECH_ERRO(27, "Processamento scanntech erro"),
    PROCESSAMENTO_SCANNTECH_PENDENTE(28, "Processamento scanntech pendente"),
    FILIAL_CADASTRO_INCOMPLETO(29, "Filial cadastro incompleto"),
    IMPLANTACAO_HASH_PAF_ECF(30, "Implantacao hash paf ecf"),
    IMPLANTACAO_HASH_PAF_NFCE(31, "Implantacao hash paf nfce");

    private final Integer id;
    private final String descricao;

    PendenciaSistemaAcaoEnum(Integer id, String descricao) {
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
     * Returns the same text as getDescricao because no separate solution text is stored; for
     * ESTOQUE_ZERADO both calls give "Estoque zerado".
     */
    public String getSolucao() {
        return descricao;
    }
}
