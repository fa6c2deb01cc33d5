/*
 * Holds one cash statement entry used by the report classes of this package: document, date,
 * amount, history, chart of accounts entry, and the supplier's name and code, set once by the
 * constructor.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

class RDadosLancamentosExtratoCaixaRelatorio {
    String documento;
    /**
     * Declared as LocalDate, so it carries a date with no time of day despite its name.
     */
    LocalDate dataHora;
    BigDecimal valor;
    String historico;
    String planoContas;
    String nomeFornecedor;
    String codigoFornecedor;

    public RDadosLancamentosExtratoCaixaRelatorio(String documento, LocalDate dataHora, BigDecimal valor, String historico, String planoContas, String nomeFornecedor, String codigoFornecedor) {
        this.documento = documento;
        this.dataHora = dataHora;
        this.valor = valor;
        this.historico = historico;
        this.planoContas = planoContas;
        this.nomeFornecedor = nomeFornecedor;
        this.codigoFornecedor = codigoFornecedor;
    }
}
