/*
 * Collects a financial position report entity's identity, address and phone data, together with
 * three lists of RDocumento entries that start empty.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.util.ArrayList;
import java.util.List;

class REntidadePosicaoFinanceiro {
    Long id;
    String codigo;
    String nome;
    String endereco;
    String numero;
    String complemento;
    String bairro;
    String cidade;
    String estado;
    String telefone;
    String celular;
    String whatsapp;
    List<PosicaoFinanceiroRelatorio.RDocumento> documentos = new ArrayList<>();
    List<PosicaoFinanceiroRelatorio.RDocumento> documentosProximos = new ArrayList<>();
    List<PosicaoFinanceiroRelatorio.RDocumento> documentosAnteriores = new ArrayList<>();

    /**
     * Only documentos is filled here; the other two lists are changed only through direct field
     * access.
     */
    void addDocumento(PosicaoFinanceiroRelatorio.RDocumento documento) {
        documentos.add(documento);
    }
}
