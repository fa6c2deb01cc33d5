/*
 * Machine row kept in FichaTecnicaOperacao's listaMaquina lists. It adds only the
 * idFichaTecnicaOperacao reference to AbstractProducaoMaquina.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

@SuppressWarnings("unused")
public class FichaTecnicaMaquina extends AbstractProducaoMaquina {

    private Long idFichaTecnicaOperacao;

    public Long getIdFichaTecnicaOperacao() {
        return idFichaTecnicaOperacao;
    }

    public void setIdFichaTecnicaOperacao(Long idFichaTecnicaOperacao) {
        this.idFichaTecnicaOperacao = idFichaTecnicaOperacao;
    }
}
