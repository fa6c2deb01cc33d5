/*
 * Models one fiscal alert in two ways: flat fields (branch and user ids, timestamps, status) and
 * an XStream mapping under the root Tributacoes. The mapping carries product categories, state
 * exceptions, imported-goods taxation, a total, a request date and an internal control key. The
 * nested objects are marked @BDTransient, which sets them apart from the flat fields. Status
 * starts as PENDENTE on construction. Accessors neither validate nor copy, so the product list is
 * stored and returned as the same instance.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Componente;
import br.telnerio.commons.domain.pojo.enuns.StatusAlertaFiscal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.time.LocalDateTime;
import java.util.List;

@XStreamAlias("Tributacoes")

public class AlertaFiscal extends AbstractPojo {

    private Long id;
    private Long idFilial;
    private Long idUsuario;
    private LocalDateTime dataHora;
    private LocalDateTime dataHoraAtualizacao;
    private Long idUsuarioAtualizacao;
    /**
     * Every new instance begins PENDENTE; setStatus can replace it with any value, including null.
     */
    private StatusAlertaFiscal status = StatusAlertaFiscal.PENDENTE;

    /**
     * Implicit collection: each item is written as its own CategoriaProduto element directly under
     * the root, with no wrapper element.
     */
    @BDTransient
    @XStreamAlias("CategoriaProduto")
    @XStreamImplicit(itemFieldName = "CategoriaProduto")
    private List<ProdutoAlertaFiscal> produtos;

    @BDTransient
    @XStreamAlias("ExcecoesFiscais")
    private ExcecaoFiscal excecaoFiscal;

    @BDTransient
    @Componente
    @XStreamAlias("Importados")
    private TributacaoImportados importados;

    /**
     * Set on its own; nothing here ties it to the size of produtos.
     */
    @XStreamAlias("TotalCategoriasProduto")
    private int total;

    /**
     * Date text goes through XStreamLocalDateTimeConverter, which XStream constructs with the int
     * given in ints.
     */
    @XStreamAlias("DataSolicitacao")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = { 5 })
    private LocalDateTime dataSolicitacao;

    @XStreamAlias("ChaveControleInterno")
    private String chave;

    /**
     * With no alias, XStream uses the field name, as it does for id and the other unannotated
     * fields.
     */
    private String uf;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public List<ProdutoAlertaFiscal> getProdutos() {
        return produtos;
    }

    public void setProdutos(final List<ProdutoAlertaFiscal> produtos) {
        this.produtos = produtos;
    }

    public ExcecaoFiscal getExcecaoFiscal() {
        return excecaoFiscal;
    }

    public void setExcecaoFiscal(final ExcecaoFiscal excecaoFiscal) {
        this.excecaoFiscal = excecaoFiscal;
    }

    public TributacaoImportados getImportados() {
        return importados;
    }

    public void setImportados(final TributacaoImportados importados) {
        this.importados = importados;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public LocalDateTime getDataSolicitacao() {
        return dataSolicitacao;
    }

    public void setDataSolicitacao(final LocalDateTime dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(final String chave) {
        this.chave = chave;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(final Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(final LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(final String uf) {
        this.uf = uf;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(final Long idFilial) {
        this.idFilial = idFilial;
    }

    public LocalDateTime getDataHoraAtualizacao() {
        return dataHoraAtualizacao;
    }

    public Long getIdUsuarioAtualizacao() {
        return idUsuarioAtualizacao;
    }

    public StatusAlertaFiscal getStatus() {
        return status;
    }

    public void setDataHoraAtualizacao(final LocalDateTime dataHoraAtualizacao) {
        this.dataHoraAtualizacao = dataHoraAtualizacao;
    }

    public void setIdUsuarioAtualizacao(final Long idUsuarioAtualizacao) {
        this.idUsuarioAtualizacao = idUsuarioAtualizacao;
    }

    public void setStatus(final StatusAlertaFiscal status) {
        this.status = status;
    }

}
