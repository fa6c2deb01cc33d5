/*
 * Attachment row kept in FichaTecnicaOperacao's listaArquivo lists. It has AbstractProducaoAnexo's
 * data plus idFichaTecnicaOperacao, the owning operation's id.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FichaTecnicaOperacaoAnexos extends AbstractProducaoAnexo {

    private Long idFichaTecnicaOperacao;

    public Long getIdFichaTecnicaOperacao() {
        return idFichaTecnicaOperacao;
    }

    public void setIdFichaTecnicaOperacao(Long idFichaTecnicaOperacao) {
        this.idFichaTecnicaOperacao = idFichaTecnicaOperacao;
    }
}
