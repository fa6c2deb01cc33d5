/*
 * Eighteen constants, each with an integer id and a label, plus an order that follows declaration
 * position rather than the id.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCriticaDetalheImportacaoXML implements AbstractEnum<Integer> {

    FORNECEDOR(0, "Fornecedor"),
    TRANSPORTADOR(1, "Transportador"),
    /**
     * Declared third but given id 17, so ids no longer match ordinal() from here on.
     * OPERACAO_FISCAL has id 2 but ordinal 3.
     */
    ESTADO_TRANSPORTADOR(17, "Estado transportador"),
    OPERACAO_FISCAL(2, "Operacao fiscal"),
    CFOP(3, "Cfop"),
    PRODUTO(4, "Produto"),
    PRODUTO_INATIVO(5, "Produto inativo"),
    SERVICO(6, "Servico"),
    VARIACAO(7, "Variacao"),
    EMBALAGEM(8, "Embalagem"),
    NUMERO_SERIE(9, "Numero serie"),
    NCM(10, "Ncm"),
    CEST(11, "Cest"),
    EAN(12, "Ean"),
    EAN_TRIBUTAVEL(13, "Ean tributavel"),
    ESCALA(14, "Escala"),
    ORIGEM(15, "Origem"),
    CNPJ_FABRICANTE(16, "Cnpj fabricante");

    private final Integer id;
    private final String descricao;

    TipoCriticaDetalheImportacaoXML(Integer id, String descricao) {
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
     * Uses ordinal(), so ESTADO_TRANSPORTADOR sorts at 2, right after TRANSPORTADOR, even though
     * its id is 17. Reordering the constants changes this value.
     */
    public int getOrdem() {
        return ordinal();
    }
}
