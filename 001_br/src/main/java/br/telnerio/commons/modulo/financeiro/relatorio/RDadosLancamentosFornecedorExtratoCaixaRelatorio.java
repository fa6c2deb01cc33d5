/*
 * Holds per-supplier entry and exit totals for the cash statement report, together with a display
 * label built from the supplier's code and name.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.sql.model.Chave;

import java.math.BigDecimal;

class RDadosLancamentosFornecedorExtratoCaixaRelatorio {
    String codigoFornecedor;
    String codigoNomeFornecedor;
    BigDecimal totalEntrada;
    BigDecimal totalSaida;
    public RDadosLancamentosFornecedorExtratoCaixaRelatorio(String codigoFornecedor, String nomeFornecedor, BigDecimal totalEntrada, BigDecimal totalSaida) {
        this.codigoFornecedor = codigoFornecedor;
        // The code and name are joined with a separator from Chave; string concatenation turns a
        // null code or name into the text "null".
        this.codigoNomeFornecedor = codigoFornecedor + Chave.IiIIiiiiiiIiiI("") + nomeFornecedor;
        this.totalEntrada = totalEntrada;
        this.totalSaida = totalSaida;
    }
}
