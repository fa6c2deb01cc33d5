/*
 * Holds one line of a PedidoDesinstalacao, linked through idPedidoDesinstalacao, with a product
 * id, an activation key, a site user id and a timestamp. It overrides AbstractPojo's getId/setId
 * so the id lives in this class's own field. Every accessor is a plain read or write with no
 * validation. Every field starts null, the timestamp included, and nothing here fills it
 * automatically.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;

import java.time.LocalDateTime;

@NoCache
public class PedidoDesinstalacaoItem extends AbstractPojo {
    private Long id;
    private Long idPedidoDesinstalacao;
    private Long idProduto;
    private String chaveAtivacao;
    private Long idUsuarioSite;
    private LocalDateTime dataHora;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdPedidoDesinstalacao() {
        return idPedidoDesinstalacao;
    }

    public void setIdPedidoDesinstalacao(Long idPedidoDesinstalacao) {
        this.idPedidoDesinstalacao = idPedidoDesinstalacao;
    }


    public String getChaveAtivacao() {
        return chaveAtivacao;
    }

    public void setChaveAtivacao(String chaveAtivacao) {
        this.chaveAtivacao = chaveAtivacao;
    }

    public Long getIdUsuarioSite() {
        return idUsuarioSite;
    }

    public void setIdUsuarioSite(Long idUsuarioSite) {
        this.idUsuarioSite = idUsuarioSite;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }
}
