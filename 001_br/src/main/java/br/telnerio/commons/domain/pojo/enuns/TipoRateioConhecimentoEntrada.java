/*
 * Holds four apportionment bases with integer ids 0 to 3, whose constant names are turned into
 * camel-case property names.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRateioConhecimentoEntrada implements AbstractEnum<Integer> {

    TOTAL(0, "Total"),
    VALOR_TOTAL(1, "Valor total"),
    PESO_BRUTO(2, "Peso bruto"),
    QUANTIDADE(3, "Quantidade");

    private final Integer id;
    private final String descricao;

    TipoRateioConhecimentoEntrada(Integer id, String descricao) {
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

    /** Propriedade do item da nota usada como peso no rateio do conhecimento. */
    public String getCampoRateioItemNota() {
        // Lowercases the name, splits it on underscores and capitalizes each part after the first:
        // VALOR_TOTAL gives "valorTotal", PESO_BRUTO gives "pesoBruto" and TOTAL stays "total".
        // Renaming a constant therefore changes the property it names.
        StringBuilder campo = new StringBuilder();
        for (String parte : name().toLowerCase().split("_")) {
            campo.append(campo.length() == 0 ? parte : Character.toUpperCase(parte.charAt(0)) + parte.substring(1));
        }
        return campo.toString();
    }
}
