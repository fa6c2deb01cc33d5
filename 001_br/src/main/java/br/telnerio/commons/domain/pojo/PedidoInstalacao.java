/*
 * Holds a PedidoInstalacao record: a client id, the idUsuarioSiteCadastro/dataHoraCadastro and
 * idUsuarioSiteUtilizacao/dataHoraUtilizacao pairs, an optional contract id, three boolean flags
 * and its item lines. All accessors are plain reads and writes with no checks. The two user/time
 * pairs are independent fields, so nothing here stops a use timestamp from being set without a
 * user or earlier than the registration time.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.time.LocalDateTime;
import java.util.List;

@NoCache
public class PedidoInstalacao extends AbstractPojo {

    private Long id;
    private Long idCliente;
    private LocalDateTime dataHoraCadastro;
    /**
     * These two strings are separate from idCliente, and nothing keeps them consistent with it or
     * with each other.
     */
    private String cnpjClienteFinal;
    private String razaoSocialClienteFinal;
    private Long idUsuarioSiteCadastro;
    private Long idUsuarioSiteUtilizacao;
    private LocalDateTime dataHoraUtilizacao;
    private Long idContrato;
    /**
     * Primitive booleans, so these flags default to false and can never be null, unlike the Long
     * ids above.
     */
    private boolean degustacao;
    private boolean pedidoInstalacaoCombo;
    private boolean pedidoWeb;

    /**
     * Marked BDTransient, unlike every other field. It is not created on demand: getItens returns
     * null until setItens runs, so callers must check before iterating. The list passed in is kept
     * by reference, so later changes through either side are shared.
     */
    @BDTransient
    private List<PedidoInstalacaoItem> itens;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public LocalDateTime getDataHoraCadastro() {
        return dataHoraCadastro;
    }

    public void setDataHoraCadastro(LocalDateTime dataHoraCadastro) {
        this.dataHoraCadastro = dataHoraCadastro;
    }

    public String getCnpjClienteFinal() {
        return cnpjClienteFinal;
    }

    public void setCnpjClienteFinal(String cnpjClienteFinal) {
        this.cnpjClienteFinal = cnpjClienteFinal;
    }

    public String getRazaoSocialClienteFinal() {
        return razaoSocialClienteFinal;
    }

    public void setRazaoSocialClienteFinal(String razaoSocialClienteFinal) {
        this.razaoSocialClienteFinal = razaoSocialClienteFinal;
    }

    public Long getIdUsuarioSiteCadastro() {
        return idUsuarioSiteCadastro;
    }

    public void setIdUsuarioSiteCadastro(Long idUsuarioSiteCadastro) {
        this.idUsuarioSiteCadastro = idUsuarioSiteCadastro;
    }

    public Long getIdUsuarioSiteUtilizacao() {
        return idUsuarioSiteUtilizacao;
    }

    public void setIdUsuarioSiteUtilizacao(Long idUsuarioSiteUtilizacao) {
        this.idUsuarioSiteUtilizacao = idUsuarioSiteUtilizacao;
    }

    public LocalDateTime getDataHoraUtilizacao() {
        return dataHoraUtilizacao;
    }

    public void setDataHoraUtilizacao(LocalDateTime dataHoraUtilizacao) {
        this.dataHoraUtilizacao = dataHoraUtilizacao;
    }

    public Long getIdContrato() {
        return idContrato;
    }

    public void setIdContrato(Long idContrato) {
        this.idContrato = idContrato;
    }

    public List<PedidoInstalacaoItem> getItens() {
        return itens;
    }

    public void setItens(List<PedidoInstalacaoItem> itens) {
        this.itens = itens;
    }

    public boolean isDegustacao() {
        return degustacao;
    }

    public void setDegustacao(boolean degustacao) {
        this.degustacao = degustacao;
    }

    public boolean isPedidoInstalacaoCombo() {
        return pedidoInstalacaoCombo;
    }

    public void setPedidoInstalacaoCombo(boolean pedidoInstalacaoCombo) {
        this.pedidoInstalacaoCombo = pedidoInstalacaoCombo;
    }

    public boolean isPedidoWeb() {
        return pedidoWeb;
    }

    public void setPedidoWeb(boolean pedidoWeb) {
        this.pedidoWeb = pedidoWeb;
    }
}
