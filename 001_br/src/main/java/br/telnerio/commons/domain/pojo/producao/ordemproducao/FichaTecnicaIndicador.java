/*
 * Indicator row held in FichaTecnicaOperacao's listaIndicador lists. It has the
 * AbstractProducaoIndicador fields plus idFichaTecnicaOperacao, the owning operation's id.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FichaTecnicaIndicador extends AbstractProducaoIndicador {

    private Long idFichaTecnicaOperacao;

    public Long getIdFichaTecnicaOperacao() {
        return idFichaTecnicaOperacao;
    }

    public void setIdFichaTecnicaOperacao(Long idFichaTecnicaOperacao) {
        this.idFichaTecnicaOperacao = idFichaTecnicaOperacao;
    }
}
