/*
 * Lists document kinds for bank slips, each with a two-digit string code, a label and the integer
 * kind sent to the bank. In every constant the integer is the code read as a number, so "02"
 * carries 2.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

public enum EspecieDocumentoCresolEnum implements AbstractEnum<String> {

    DUPLICATA_MERCANTIL("02", "Duplicata mercantil", 2),
    DUPLICATA_SERVICO("04", "Duplicata de serviço", 4),
    NOTA_PROMISSORIA("12", "Nota promissória", 12),
    RECIBO("17", "Recibo", 17),
    OUTROS("99", "Outros", 99);

    private final String id;
    private final String descricao;
    /**
     * Integer form of the code, without the leading zero that the string id keeps.
     */
    private final Integer idEspecieCresol;

    EspecieDocumentoCresolEnum(String id, String descricao, Integer idEspecieCresol) {
        this.id = id;
        this.descricao = descricao;
        this.idEspecieCresol = idEspecieCresol;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public Integer getIdEspecieCresol() {
        return idEspecieCresol;
    }

    /**
     * Resolves a string code through EnumUtils.getPorId, with DUPLICATA_MERCANTIL as its third
     * argument, and returns that constant's integer; for example "04" yields 4.
     */
    public static Integer getIdEspecieCresol(String codigoEspecie) {
        return EnumUtils.getPorId(EspecieDocumentoCresolEnum.class, codigoEspecie, DUPLICATA_MERCANTIL).getIdEspecieCresol();
    }
}
