/*
 * Enumerates price release states with ids 0 to 3. It offers the two choices a user may pick, a
 * released check and a colour for each state.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import java.util.Arrays;
import java.util.List;

public enum StatusLiberacaoPreco implements AbstractEnum<Integer> {

    LIBERADO(0, "Liberado"),
    PENDENTE(1, "Pendente"),
    IMEDIATO(2, "Imediato"),
    PROGRAMADO(3, "Programado");

    private final Integer id;
    private final String descricao;

    StatusLiberacaoPreco(Integer id, String descricao) {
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
     * Returns IMEDIATO and PROGRAMADO as a fixed-size list; LIBERADO and PENDENTE are left out of
     * the choices.
     */
    public static List<StatusLiberacaoPreco> buscarListaEscolhaUsuario() {
        return Arrays.asList(IMEDIATO, PROGRAMADO);
    }

    /**
     * IMEDIATO counts as released along with LIBERADO, while PROGRAMADO does not, even though both
     * are user choices.
     */
    public boolean isPrecoLiberado() {
        return this == LIBERADO || this == IMEDIATO;
    }

    /**
     * Each constant has its own case, so the white default only applies to a constant added
     * without one; the green pair matches exactly the states isPrecoLiberado accepts.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case LIBERADO:
            case IMEDIATO:
                return UnicoPaletaCor.GREEN;
            case PENDENTE:
                return UnicoPaletaCor.YELLOW;
            case PROGRAMADO:
                return UnicoPaletaCor.BLUE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
