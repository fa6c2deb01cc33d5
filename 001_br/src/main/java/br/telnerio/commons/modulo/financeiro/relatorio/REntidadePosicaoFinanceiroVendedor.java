/*
 * Groups RDocumento entries under a seller code and name for the financial position report,
 * appending through addDocumento.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.util.ArrayList;
import java.util.List;

class REntidadePosicaoFinanceiroVendedor {
    String codigo;
    String nome;
    List<PosicaoFinanceiroRelatorio.RDocumento> documentos = new ArrayList<>();

    void addDocumento(PosicaoFinanceiroRelatorio.RDocumento documento) {
        documentos.add(documento);
    }
}
