/*
 * Enumerates four event kinds with ids 0 to 3 and derives a validation schema name from each
 * constant's name.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEventoMDFE implements AbstractEnum<Integer> {

    CANCELAMENTO(0, "Cancelamento"),
    ENCERRAMENTO(1, "Encerramento"),
    INCLUSAO_CONDUTOR(2, "Inclusao condutor"),
    PAGAMENTO_FRETE(3, "Pagamento frete");

    private final Integer id;
    private final String descricao;

    TipoEventoMDFE(Integer id, String descricao) {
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
     * Prefixes ev to the lowercased constant name, so INCLUSAO_CONDUTOR gives evinclusao_condutor,
     * and renaming a constant changes the schema name.
     */
    public String getSchemaValidacao() {
        return "ev" + name().toLowerCase();
    }
}
