/*
 * Holds one Dav record (identificacao, ccf and the id of its fiscal operation) together with
 * @BDTransient fields that carry linked data beside it: item lists, removed and original items,
 * pre-order differences, service order and original Dav ids, a Consignacao and a RegistroD4PafEcf.
 * It extends AbstractDav and overrides getIdOperacaoFiscal and getNomeCampoConferencia. The item
 * lists differ in null handling. getItensExcluidos and addItem create an empty list on demand,
 * while getItens and the other list getters return whatever was last set, which may be null.
 */
package br.telnerio.commons.domain.pojo.pvdav;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * unchecked and rawtypes are suppressed for the raw new ArrayList() created in getItensExcluidos.
 */
@SuppressWarnings({ "serial", "unchecked", "rawtypes" })
public class Dav extends AbstractDav {

    private String            identificacao;
    private Integer           ccf;
    private Long              idOperacaoFiscal;
    @BDTransient
    private List<Long>        listaOrdemServico;
    @BDTransient
    private List<Long>        listaDavOriginal;
    /**
     * Relacionamento transient com a consignação.<BR>
     */
    @BDTransient
    private Consignacao       consignacao;
    /**
     * Indica se um Dav é duplicado ou não.<BR>
     * Tratamento transient.<BR>
     */
    @BDTransient
    private boolean           duplicada              = false;
    // As a primitive boolean this starts false, so the flag stays off unless
    // setNaoValidarEstoqueAoGravar(true) is called.
    @BDTransient
    private boolean           naoValidarEstoqueAoGravar;
    @BDTransient
    private RegistroD4PafEcf  registroD4;
    @BDTransient
    private List<DavItem>     itensOriginais;
    @BDTransient
    private List<DavItem>     itensPrePedidoDiferenca;
    @BDTransient
    private boolean           prePedido              = false;
    // Starts null. addItem creates the list on the first add, but getItens does not, so reading
    // before any add or set returns null.
    @BDTransient
    private List<DavItem>     itens;
    @BDTransient
    private List<DavItem>     itensExcluidos;
    // Stored only as given: nothing in this class recomputes it from itens, so it keeps its last
    // set value even after addItem changes the items.
    @BDTransient
    private BigDecimal        totalGeral;

    public br.telnerio.commons.domain.pojo.Consignacao getConsignacao() {

        return this.consignacao;
    }

    public void setConsignacao(br.telnerio.commons.domain.pojo.Consignacao consignacao) {

        this.consignacao = consignacao;
    }

    public boolean isDuplicada() {

        return this.duplicada;
    }

    public void setDuplicada(boolean duplicada) {

        this.duplicada = duplicada;
    }

    public String getIdentificacao() {

        return identificacao;
    }

    public void setIdentificacao(String identificacao) {

        this.identificacao = identificacao;
    }

    public List<Long> getListaOrdemServico() {

        return listaOrdemServico;
    }

    public void setListaOrdemServico(List<Long> listaOrdemServico) {

        this.listaOrdemServico = listaOrdemServico;
    }

    public List<DavItem> getItensOriginais() {

        return itensOriginais;
    }

    public void setItensOriginais(List<DavItem> itensOriginais) {

        this.itensOriginais = itensOriginais;
    }

    public boolean isPrePedido() {

        return prePedido;
    }

    public void setPrePedido(boolean prePedido) {

        this.prePedido = prePedido;
    }

    public RegistroD4PafEcf getRegistroD4() {

        return registroD4;
    }

    public void setRegistroD4(RegistroD4PafEcf registroD4) {

        this.registroD4 = registroD4;
    }

    public Integer getCcf() {

        return ccf;
    }

    public void setCcf(Integer ccf) {

        this.ccf = ccf;
    }

    @Override
    public Long getIdOperacaoFiscal() {

        return this.idOperacaoFiscal;
    }

    public void setIdOperacaoFiscal(Long operacaoFiscal) {

        this.idOperacaoFiscal = operacaoFiscal;
    }

    public List<DavItem> getItens() {

        return itens;
    }

    public void setItens(List<DavItem> itens) {

        this.itens = itens;
    }

    public List<DavItem> getItensExcluidos() {

        // Created lazily so callers can append to the returned list directly. The stored list
        // itself is returned, so those additions remain on this Dav.
        if (this.itensExcluidos == null) {
            this.itensExcluidos = new ArrayList();
        }

        return itensExcluidos;
    }

    public void setItensExcluidos(List<DavItem> itensExcluidos) {

        this.itensExcluidos = itensExcluidos;
    }

    public void addItem(DavItem item) {

        // Only creates a list when none is set. A list passed earlier to setItens is appended to
        // in place, so the caller holding that list sees the new item too.
        if (this.itens == null) {
            this.itens = new ArrayList<DavItem>();
        }
        this.getItens().add(item);
    }

    public List<DavItem> getItensPrePedidoDiferenca() {

        return itensPrePedidoDiferenca;
    }

    public void setItensPrePedidoDiferenca(List<DavItem> itensPrePedidoDiferenca) {

        this.itensPrePedidoDiferenca = itensPrePedidoDiferenca;
    }

    @Override
    public String getNomeCampoConferencia() {

        return InutilizarInfisc.IiIIiiiiiiIiiI("");
    }

    public List<Long> getListaDavOriginal() {

        return listaDavOriginal;
    }

    public void setListaDavOriginal(List<Long> listaDavOriginal) {

        this.listaDavOriginal = listaDavOriginal;
    }

    public boolean isNaoValidarEstoqueAoGravar() {

        return naoValidarEstoqueAoGravar;
    }

    public void setNaoValidarEstoqueAoGravar(boolean naoValidarEstoqueAoGravar) {

        this.naoValidarEstoqueAoGravar = naoValidarEstoqueAoGravar;
    }

    public BigDecimal getTotalGeral() {

        return totalGeral;
    }

    public void setTotalGeral(BigDecimal totalGeral) {

        this.totalGeral = totalGeral;
    }

}
