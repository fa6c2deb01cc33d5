package br.telnerio.commons.modulo.financeiro.relatorio;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups RDocumento entries under a branch code, name and CNPJ for the financial position report.
 */
class RFilialPosicaoFinanceiro {
    String codigo;
    String nome;
    String cnpj;
    List<PosicaoFinanceiroRelatorio.RDocumento> documentos = new ArrayList<>();

    void addDocumento(PosicaoFinanceiroRelatorio.RDocumento documento) {
        documentos.add(documento);
    }
}
