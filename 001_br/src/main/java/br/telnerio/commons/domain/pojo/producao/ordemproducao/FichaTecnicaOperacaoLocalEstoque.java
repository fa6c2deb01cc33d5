/*
 * A FilialLocalEstoque extended with idFichaTecnicaOperacao, the id of the operation whose
 * listaFilialLocalEstoque holds it.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.FilialLocalEstoque;

public class FichaTecnicaOperacaoLocalEstoque extends FilialLocalEstoque {

    private Long idFichaTecnicaOperacao;

    public Long getIdFichaTecnicaOperacao() {
        return idFichaTecnicaOperacao;
    }

    public void setIdFichaTecnicaOperacao(Long idFichaTecnicaOperacao) {
        this.idFichaTecnicaOperacao = idFichaTecnicaOperacao;
    }
}
