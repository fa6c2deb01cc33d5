package br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusTransacaoScanntech implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    ENVIADO(1, "Enviado"),
    PENDENTE_CANCELAMENTO(2, "Pendente cancelamento"),
    REENVIO(3, "Reenvio"),
    FECHAMENTO_SEM_MOVIMENTO(4, "Fechamento sem movimento"),
    ERRO(5, "Erro"),
    ERRO_REENVIO(6, "Erro reenvio"),
    ERRO_ENVIO_CANCELAMENTO(7, "Erro envio cancelamento"),
    NAO_APLICA(8, "Nao aplica"),
    TOKENIZACAO_CPF_PROCESSADO_COM_ERRO(9, "Tokenizacao cpf processado com erro");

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

    public static Integer[] getStatusPadraoGrid() {
        return new Integer[] {PENDENTE.getId(), PENDENTE_CANCELAMENTO.getId(), REENVIO.getId(), ERRO.getId(), ERRO_REENVIO.getId(),
                ERRO_ENVIO_CANCELAMENTO.getId(), TOKENIZACAO_CPF_PROCESSADO_COM_ERRO.getId()};
    }

    public static Integer[] getStatusErro() {
        return new Integer[] {ERRO.getId(), ERRO_REENVIO.getId(), ERRO_ENVIO_CANCELAMENTO.getId(), TOKENIZACAO_CPF_PROCESSADO_COM_ERRO.getId()};
    }

    public static Integer[] getStatusPendentes() {
        return new Integer[] {PENDENTE.getId(), PENDENTE_CANCELAMENTO.getId(), REENVIO.getId()};
    }
}
