/*
 * Lists cargo measure types with numeric ids and resolves one from CT-e XML text by its name or
 * its description.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.stream.Stream;

public enum TipoMedidaCarga implements AbstractEnum<Integer> {

    PESO_BRUTO(0, "Peso bruto"),
    PESO_BASE_DE_CALCULO(1, "Peso base de calculo"),
    PESO_AFERIDO(2, "Peso aferido");

    private final Integer id;
    private final String descricao;

    TipoMedidaCarga(Integer id, String descricao) {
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
     * Returns null for null input or when nothing matches; otherwise it returns the first match in
     * declaration order.
     */
    public static TipoMedidaCarga buscarPorDescricaoXMLCTe(String descricao) {
        if (descricao == null) {
            return null;
        }
        // Normalizing lets " peso bruto " match the name PESO_BRUTO, and the case-insensitive
        // description check also accepts "Peso Bruto".
        String normalizada = descricao.trim().toUpperCase().replace(' ', '_');
        return Stream.of(values()).filter(tipo -> tipo.name().equals(normalizada) || tipo.getDescricao().equalsIgnoreCase(descricao.trim()))
                .findFirst().orElse(null);
    }
}
