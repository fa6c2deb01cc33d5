/*
 * Lists document kinds for the bank's boleto with a code, label and bank value, and offers a
 * static lookup from a code to that bank value.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

public enum EspecieDocumentoBanrisulEnum implements AbstractEnum<String> {

    DUPLICATA_MERCANTIL("02", "Duplicata mercantil", "02"),
    DUPLICATA_SERVICO("04", "Duplicata de serviço", "04"),
    NOTA_PROMISSORIA("12", "Nota promissória", "12"),
    RECIBO("17", "Recibo", "17"),
    OUTROS("99", "Outros", "99");

    private final String id;
    private final String descricao;
    /**
     * For every constant valorBanrisul is identical to id.
     */
    private final String valorBanrisul;

    EspecieDocumentoBanrisulEnum(String id, String descricao, String valorBanrisul) {
        this.id = id;
        this.descricao = descricao;
        this.valorBanrisul = valorBanrisul;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public String getValorBanrisul() {
        return valorBanrisul;
    }

    /**
     * Delegates to EnumUtils.getPorId with OUTROS as the third argument; for example "12" resolves
     * to NOTA_PROMISSORIA and yields "12".
     */
    public static String getValorBanrisul(String codigoEspecie) {
        return EnumUtils.getPorId(EspecieDocumentoBanrisulEnum.class, codigoEspecie, OUTROS).getValorBanrisul();
    }
}
