/*
 * Holds one document's totals for the sales report, keyed by branch code and document number. Each
 * somar method replaces its running BigDecimal with that value plus the given amount. The net
 * sales value is worked out from gross sales minus return credit only on its first read, then
 * kept.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

class RDocumentoRelatorio {

    String codigoFilial;
    String numeroDocumento;
    String complementoNumero = "";
    LocalDate emissao;
    BigDecimal valorAVista = BigDecimal.ZERO;
    BigDecimal valorAPrazo = BigDecimal.ZERO;
    BigDecimal valorVendaBruta = BigDecimal.ZERO;
    BigDecimal creditoDevolucao = BigDecimal.ZERO;
    BigDecimal valorTroca = BigDecimal.ZERO;
    /**
     * Stays null until getValorVendaLiquida first runs, and then caches the result.
     */
    BigDecimal valorVendaLiquida;

    BigDecimal getValorVendaLiquida() {
        // With gross 100 and credit 30 the cache becomes 70. A later somarValorVendaBruta(10)
        // still leaves the getter returning 70, so all additions should come before the first
        // read.
        if (valorVendaLiquida == null) {
            valorVendaLiquida = valorVendaBruta.subtract(creditoDevolucao);
        }
        return valorVendaLiquida;
    }

    void somarValorAVista(BigDecimal valorParcela) {
        valorAVista = valorAVista.add(valorParcela);
    }

    void somarValorAPrazo(BigDecimal valorParcela) {
        valorAPrazo = valorAPrazo.add(valorParcela);
    }

    void somarValorVendaBruta(BigDecimal valorParcela) {
        valorVendaBruta = valorVendaBruta.add(valorParcela);
    }

    void somarCreditoDevolucao(BigDecimal valorParcela) {
        creditoDevolucao = creditoDevolucao.add(valorParcela);
    }

    void somarValorTroca(BigDecimal valorParcela) {
        valorTroca = valorTroca.add(valorParcela);
    }

}
