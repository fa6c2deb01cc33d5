/*
 * Print-job states with fixed integer ids and display texts for AbstractEnum.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PrintJobStatus implements AbstractEnum<Integer> {

    PRINTING(0, "Printing"),
    DONE(1, "Done"),
    FAILED(2, "Failed"),
    PENDING(3, "Pending");

    /**
     * The ids currently equal the ordinals (PRINTING 0 to PENDING 3), but getId returns the stored
     * value, so reordering the constants changes only ordinal().
     */
    private final Integer id;
    private final String descricao;

    PrintJobStatus(Integer id, String descricao) {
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
}
