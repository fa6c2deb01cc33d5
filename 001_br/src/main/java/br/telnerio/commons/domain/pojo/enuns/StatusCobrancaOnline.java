/*
 * Enumerates the six states of an online charge with ids 0 to 5, and offers two overlapping
 * subsets, one for the charge flow and one for the payment flow, each built as a fixed-size list.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;

public enum StatusCobrancaOnline implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    PAGAMENTO_AGENDADO(1, "Pagamento agendado"),
    ENVIADA(2, "Enviada"),
    AGENDAMENTO_CANCELADO(3, "Agendamento cancelado"),
    PAGAMENTO_EFETUADO(4, "Pagamento efetuado"),
    PAGAMENTO_REJEITADO(5, "Pagamento rejeitado");

    private final Integer id;
    private final String descricao;

    StatusCobrancaOnline(Integer id, String descricao) {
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
     * Returns PENDENTE, ENVIADA and PAGAMENTO_EFETUADO in that order; ENVIADA appears only in this
     * subset, not in the payment one.
     */
    public static List<StatusCobrancaOnline> getSituacoesCobranca() {
        return Arrays.asList(PENDENTE, ENVIADA, PAGAMENTO_EFETUADO);
    }

    /**
     * Returns five of the six constants, every one except ENVIADA, in the listed order rather than
     * by id, so AGENDAMENTO_CANCELADO with id 3 comes last.
     */
    public static List<StatusCobrancaOnline> getSituacoesPagamento() {
        return Arrays.asList(PENDENTE, PAGAMENTO_AGENDADO, PAGAMENTO_EFETUADO, PAGAMENTO_REJEITADO, AGENDAMENTO_CANCELADO);
    }
}
