/*
 * Response for the return-file listing: the shared response fields plus a list of per-file date
 * and record-count entries.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.movimento;

import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.geral.AilosResponse;

import java.util.List;

public class ListarArquivosRetornoAilosResponse extends AilosResponse {
    List<InfoArquivosRetornoAilos> arquivosRetorno;

    public List<InfoArquivosRetornoAilos> getArquivosRetorno() {
        return arquivosRetorno;
    }

    public void setArquivosRetorno(List<InfoArquivosRetornoAilos> arquivosRetorno) {
        this.arquivosRetorno = arquivosRetorno;
    }
}
