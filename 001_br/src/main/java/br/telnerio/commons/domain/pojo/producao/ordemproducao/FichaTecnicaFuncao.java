/*
 * Row held in FichaTecnicaOperacao's listaMaoObra lists. It has whatever AbstractProducaoFuncao
 * holds, plus idFichaTecnicaOperacao, the owning operation's id.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

@SuppressWarnings("unused")
public class FichaTecnicaFuncao extends AbstractProducaoFuncao {

    private Long idFichaTecnicaOperacao;

    public Long getIdFichaTecnicaOperacao() {
        return idFichaTecnicaOperacao;
    }

    public void setIdFichaTecnicaOperacao(Long idFichaTecnicaOperacao) {
        this.idFichaTecnicaOperacao = idFichaTecnicaOperacao;
    }
}
