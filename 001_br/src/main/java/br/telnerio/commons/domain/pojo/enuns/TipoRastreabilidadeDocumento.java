/*
 * Lists the document kinds a traceability record can point to, 27 constants with contiguous ids 0
 * to 26. A flag tells which kinds carry a transaction.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRastreabilidadeDocumento implements AbstractEnum<Integer> {

    NOTAFISCAL(0, "Notafiscal"),
    PDV(1, "Pdv"),
    NFC_E(2, "Nfc e"),
    PEDIDO_FATURAMENTO(3, "Pedido faturamento"),
    ORDEMSERVICO(4, "Ordemservico"),
    SAT(5, "Sat"),
    ENTRADA_PRODUCAO(6, "Entrada producao"),
    RECLASSIFICACAO(7, "Reclassificacao"),
    MESCLAGEM_DESTINO(8, "Mesclagem destino"),
    MESCLAGEM_ORIGEM(9, "Mesclagem origem"),
    PEDIDO_COMPRA(10, "Pedido compra"),
    DEVOLUCAO(11, "Devolucao"),
    CONHECIMENTO_COMPLEMENTO_VIAGEM(12, "Conhecimento complemento viagem"),
    PEDIDO(13, "Pedido"),
    ORCAMENTO(14, "Orcamento"),
    ORCAMENTO_FATURAMENTO(15, "Orcamento faturamento"),
    CARGA(16, "Carga"),
    DESMONTAGEM(17, "Desmontagem"),
    ORDEM_PRODUCAO(18, "Ordem producao"),
    DAV_OS_ORIGEM(19, "Dav os origem"),
    ORCAMENTO_FATURAMENTO_ORIGEM(20, "Orcamento faturamento origem"),
    REQUISICAO_COMPRA(21, "Requisicao compra"),
    COTACAO_COMPRA(22, "Cotacao compra"),
    CONHECIMENTO(23, "Conhecimento"),
    CTE(24, "Cte"),
    GNRE(25, "Gnre"),
    FECHAMENTO_PDV(26, "Fechamento pdv");

    /**
     * Ids equal ordinals, from NOTAFISCAL at 0 to FECHAMENTO_PDV at 26; MESCLAGEM_DESTINO (8) is
     * declared before MESCLAGEM_ORIGEM (9).
     */
    private final Integer id;
    private final String descricao;

    TipoRastreabilidadeDocumento(Integer id, String descricao) {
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
     * False for exactly four kinds: GNRE, CARGA, MESCLAGEM_ORIGEM and MESCLAGEM_DESTINO. The other
     * 23 return true, so a new constant reports a transaction unless it is added here.
     */
    public boolean isPossuiTransacao() {
        return this != GNRE && this != CARGA && this != MESCLAGEM_ORIGEM && this != MESCLAGEM_DESTINO;
    }
}
