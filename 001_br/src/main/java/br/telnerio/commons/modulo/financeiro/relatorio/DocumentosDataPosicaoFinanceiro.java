/*
 * Package-private holder that collects PosicaoFinanceiroRelatorio.RDocumento entries in insertion
 * order, accepting duplicates and nulls.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.util.ArrayList;
import java.util.List;

class DocumentosDataPosicaoFinanceiro {

    List<PosicaoFinanceiroRelatorio.RDocumento> documentos = new ArrayList<>();

    void add(PosicaoFinanceiroRelatorio.RDocumento rDocumento) {
        this.documentos.add(rDocumento);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up here.
     */
    List<PosicaoFinanceiroRelatorio.RDocumento> getLista() {
        return this.documentos;
    }
}
