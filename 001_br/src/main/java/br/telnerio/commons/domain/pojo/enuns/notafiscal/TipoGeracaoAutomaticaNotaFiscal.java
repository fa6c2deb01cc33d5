/*
 * Describes the two kinds of automatically generated invoice and carries per-kind settings. These
 * are an origin code and three flags, each of which is true only for DEVOLUCAO_AUTOMATICA.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoGeracaoAutomaticaNotaFiscal implements AbstractEnum<Integer> {

    DEVOLUCAO_AUTOMATICA(0, "Devolucao automatica", 2),
    TRANSFERENCIA_AUTOMATICA(1, "Transferencia automatica", 12);

    private final Integer id;
    private final String descricao;
    /**
     * One origin code per constant feeds both getOrigem and getOrigemDadosProduto, so changing it
     * moves both results together.
     */
    private final int origem;

    TipoGeracaoAutomaticaNotaFiscal(Integer id, String descricao, int origem) {
        this.id = id;
        this.descricao = descricao;
        this.origem = origem;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** Origem usada pelo gerador de nota: 2 para nota fiscal, 12 para transferencia entre filiais. */
    public int getOrigem() {
        return origem;
    }

    /**
     * Returns the same origem field as getOrigem, e.g. 12 for TRANSFERENCIA_AUTOMATICA.
     */
    public int getOrigemDadosProduto() {
        return origem;
    }

    public boolean isCopiarImpostosXML() {
        return this == DEVOLUCAO_AUTOMATICA;
    }

    public boolean isAdicionarNotaFiscalReferenciada() {
        return this == DEVOLUCAO_AUTOMATICA;
    }

    public boolean isExigirMesmoFornecedor() {
        return this == DEVOLUCAO_AUTOMATICA;
    }
}
