/*
 * Maps slip status codes from the bank to a label and to the program's StatusDocumentoFinanceiro.
 * REJEITADO has no financial status, so its getter returns null, while code 1 maps to ABERTO.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;

public enum StatusTituloCresolEnum implements AbstractEnum<Integer> {

    REJEITADO(0, "Rejeitado", null),
    AGUARDANDO_GERACAO_QRCODE(1, "Aguardando geracao qrcode", StatusDocumentoFinanceiro.ABERTO);

    private final Integer id;
    private final String descricao;

    StatusTituloCresolEnum(Integer id, String descricao, StatusDocumentoFinanceiro statusDocumentoFinanceiro) {
        this.id = id;
        this.descricao = descricao;
        this.statusDocumentoFinanceiro = statusDocumentoFinanceiro;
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
     * Matches on text rather than type, so getPorCodigo(1) and getPorCodigo("1") both return
     * AGUARDANDO_GERACAO_QRCODE. Any code without a constant, null included, returns null.
     */
    public static StatusTituloCresolEnum getPorCodigo(Object codigo) {
        for (StatusTituloCresolEnum item : values()) {
            if (item.getId().toString().equals(String.valueOf(codigo))) {
                return item;
            }
        }
        return null;
    }
    private StatusDocumentoFinanceiro statusDocumentoFinanceiro;

    public StatusDocumentoFinanceiro getStatusDocumentoFinanceiro() {
        return statusDocumentoFinanceiro;
    }
}
