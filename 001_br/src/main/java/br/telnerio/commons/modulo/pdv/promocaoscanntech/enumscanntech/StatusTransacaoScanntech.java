/*
 * Lists the Scanntech transaction states, one per constant, with ids 0 to 22 and no gaps, and
 * groups them for filters. Each of the three static helpers builds a new Integer array on every
 * call: the pending states, the error states, and a grid default that is exactly their union. A
 * caller can therefore change its array without affecting others.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusTransacaoScanntech implements AbstractEnum<Integer> {

    /**
     * The ids are what the helper arrays hold, so the ids, not the declaration order, decide what
     * those filters match.
     */
    PENDENTE(0, "Pendente"),
    ENVIADO(1, "Enviado"),
    PENDENTE_CANCELAMENTO(2, "Pendente cancelamento"),
    REENVIO(3, "Reenvio"),
    FECHAMENTO_SEM_MOVIMENTO(4, "Fechamento sem movimento"),
    ERRO(5, "Erro"),
    ERRO_REENVIO(6, "Erro reenvio"),
    ERRO_ENVIO_CANCELAMENTO(7, "Erro envio cancelamento"),
    NAO_APLICA(8, "Nao aplica"),
    TOKENIZACAO_CPF_PROCESSADO_COM_ERRO(9, "Tokenizacao cpf processado com erro"),
    TOKENIZACAO_CPF_AGUARDANDO_PROCESSAMENTO(10, "Tokenizacao cpf aguardando processamento"),
    TOKENIZACAO_CPF_PROCESSANDO(11, "Tokenizacao cpf processando"),
    TOKENIZACAO_CPF_ERRO_ENVIO(12, "Tokenizacao cpf erro envio"),
    TOKENIZACAO_CPF_REJEITADO(13, "Tokenizacao cpf rejeitado"),
    TOKENIZACAO_CPF_ERRO_PROCESSAMENTO(14, "Tokenizacao cpf erro processamento"),
    ENVIO_CPF_TOKEN_FALHA(15, "Envio cpf token falha"),
    PROMOCAO_PARCIAL(16, "Promocao parcial"),
    LOTE_NAO_PROCESSADO(17, "Lote nao processado"),
    LOTE_PROCESSADO(18, "Lote processado"),
    REJEITADO_LIMITE_DATA(19, "Rejeitado limite data"),
    REGISTRO_INVALIDO(20, "Registro invalido"),
    SINCRONIZACAO_GRUPO_CLIENTES_FALHA(21, "Sincronizacao grupo clientes falha"),
    SINCRONIZACAO_GRUPO_CLIENTES_FALHA_PARCIAL(22, "Sincronizacao grupo clientes falha parcial");

    private final Integer id;
    private final String descricao;

    StatusTransacaoScanntech(Integer id, String descricao) {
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
     * Returns seven ids: the three of getStatusPendentes (0, 2, 3) plus the four of getStatusErro
     * (5, 6, 7, 9).
     */
    public static Integer[] getStatusPadraoGrid() {
        return new Integer[] {PENDENTE.getId(), PENDENTE_CANCELAMENTO.getId(), REENVIO.getId(), ERRO.getId(), ERRO_REENVIO.getId(),
                ERRO_ENVIO_CANCELAMENTO.getId(), TOKENIZACAO_CPF_PROCESSADO_COM_ERRO.getId()};
    }

    public static Integer[] getStatusErro() {
        // Other failure states, such as TOKENIZACAO_CPF_ERRO_ENVIO (12) and ENVIO_CPF_TOKEN_FALHA
        // (15), are left out.
        return new Integer[] {ERRO.getId(), ERRO_REENVIO.getId(), ERRO_ENVIO_CANCELAMENTO.getId(), TOKENIZACAO_CPF_PROCESSADO_COM_ERRO.getId()};
    }

    public static Integer[] getStatusPendentes() {
        return new Integer[] {PENDENTE.getId(), PENDENTE_CANCELAMENTO.getId(), REENVIO.getId()};
    }
}
