/*
 * Groups RDocumento entries by document type description for the financial position report; the
 * description and the semTipo flag are fixed at construction.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.util.ArrayList;
import java.util.List;

class RTipoDocumentoPosicaoFinanceiro {
    final String descricao;
    /**
     * Set by the caller; it marks the group that collects documents without a type.
     */
    final boolean semTipo;
    List<PosicaoFinanceiroRelatorio.RDocumento> documentos = new ArrayList<>();

    RTipoDocumentoPosicaoFinanceiro(String descricao, boolean semTipo){
        this.descricao = descricao;
        this.semTipo = semTipo;
    }

    void addDocumento(PosicaoFinanceiroRelatorio.RDocumento documento) {
        documentos.add(documento);
    }
}
