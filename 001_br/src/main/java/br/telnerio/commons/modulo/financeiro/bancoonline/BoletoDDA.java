/*
 * Exposes a DDA slip's due date as raw text, through a getter only.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

public class BoletoDDA {
    private String dataVencimento;

    public String getDataVencimento() {
        return dataVencimento;
    }
}
