/*
 * Read-only view of a queried boleto: a state code, three dates and a title number, each exposed
 * by a getter with no setter, so values arrive only by reflective field filling and stay null when
 * absent.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.consultaBoleto;

import java.time.LocalDate;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

public class ConsultaBoletoBBResponse extends BBResponse {
    private String codigoEstadoTituloCobranca;
    /**
     * The three dates are LocalDate here, while TokenBBResponse holds fields of the same names as
     * plain Strings.
     */
    private LocalDate dataEmissaoTituloCobranca;
    private LocalDate dataLimiteRecebimentoTitulo;
    private LocalDate dataVencimentoTituloCobranca;
    private String numeroTituloCedenteCobranca;

    public String getCodigoEstadoTituloCobranca() {
        return codigoEstadoTituloCobranca;
    }

    public LocalDate getDataEmissaoTituloCobranca() {
        return dataEmissaoTituloCobranca;
    }

    public LocalDate getDataLimiteRecebimentoTitulo() {
        return dataLimiteRecebimentoTitulo;
    }

    public LocalDate getDataVencimentoTituloCobranca() {
        return dataVencimentoTituloCobranca;
    }

    public String getNumeroTituloCedenteCobranca() {
        return numeroTituloCedenteCobranca;
    }

}
