/*
 * Carries one product line of an imported XML invoice, together with the values kept for it:
 * product identity, quantity and prices, packaging, decimal places, sale price, CST codes, the
 * ICMS ST mode and percentage, and the IPI and ICMS rates. Besides plain accessors, four getters
 * fill in a default on first read and store it: getListaDetalhes, getPrecoUnitarioEmbalagem,
 * getPrecoVenda and isCompoeTotalNota. Callers therefore never see null from them. addDetalhe
 * depends on that lazily created list.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ItemImportadoXML implements Serializable {

    /**
     * Fixed at 1, so serialized instances keep matching this class while the field layout stays
     * compatible. It is declared public rather than private.
     */
    public static final long serialVersionUID = 1L;

    private Long id;
    private String codigoProduto;
    private String eanProduto;
    private String descricaoProduto;      
    private String unidadeMedidaProduto;
    private BigDecimal quantidadeProduto;
    private BigDecimal precoUnitarioProduto;
    private BigDecimal valorBrutoProduto;
    
    private StatusItemImportacaoXML status;

    /**
     * Left null until getListaDetalhes is first called. A list handed in through setListaDetalhes
     * is stored as is, so it stays shared with the caller.
     */
    private List<DetalheImportacaoXML> listaDetalhes;

    private String embalagem;    
    private BigDecimal precoUnitarioEmbalagem;

    /**
     * These three counts are primitive ints that default to 0, so an item that was never given
     * decimal places reports zero rather than null.
     */
    private int casasDecimaisQuantidade;
    private int casasDecimaisPreco;
    private int casasDecimaisPrecoVenda;
    private BigDecimal precoVenda;
    private CstSNICMS situacaoTributariaSN;
    private ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsST;
    private BigDecimal valorPercentualIcmsST;
    private BigDecimal aliquotaIPIEntrada;
    private BigDecimal valorTotal;
    private BigDecimal aliquotaICMS;
    private BigDecimal aliquotaReducaoICMS;
    private CstICMS situacaoTributaria;
    /**
     * Starts as true. A null passed to setCompoeTotalNota is turned back into true by
     * isCompoeTotalNota.
     */
    private Boolean compoeTotalNota = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * On the first call while the field is null, creates an empty ArrayList and stores it.
     * Repeated calls then return the same list, and changes made to it stay on the item. After
     * setListaDetalhes(null), the next call starts a fresh empty list.
     */
    public List<DetalheImportacaoXML> getListaDetalhes() {

        if (listaDetalhes == null) {
            listaDetalhes = new ArrayList<>();
        }

        return listaDetalhes;
    }

    public void setListaDetalhes(List<DetalheImportacaoXML> listaDetalhes) {
        this.listaDetalhes = listaDetalhes;
    }

    /**
     * Appends through getListaDetalhes, so adding works even before any list was set. Duplicates
     * and nulls are kept as the underlying list allows.
     */
    public void addDetalhe(DetalheImportacaoXML detalhe) {
        getListaDetalhes().add(detalhe);
    }

    public StatusItemImportacaoXML getStatus() {
        return status;
    }

    public void setStatus(StatusItemImportacaoXML status) {
        this.status = status;
    }

    public String getEmbalagem() {
        return embalagem;
    }

    public void setEmbalagem(String embalagem) {
        this.embalagem = embalagem;
    }

    /**
     * When the field is null, writes BigDecimal.ZERO into it and returns it. An unset packaging
     * price therefore reads as 0 and stays 0 until a setter changes it.
     */
    public BigDecimal getPrecoUnitarioEmbalagem() {

        if (precoUnitarioEmbalagem == null) {
            precoUnitarioEmbalagem = BigDecimal.ZERO;
        }
        return precoUnitarioEmbalagem;
    }

    public void setPrecoUnitarioEmbalagem(BigDecimal precoUnitarioEmbalagem) {
        this.precoUnitarioEmbalagem = precoUnitarioEmbalagem;
    }

    public int getCasasDecimaisPreco() {
        return casasDecimaisPreco;
    }

    public void setCasasDecimaisPreco(int casasDecimaisPreco) {
        this.casasDecimaisPreco = casasDecimaisPreco;
    }

    public int getCasasDecimaisPrecoVenda() {
        return casasDecimaisPrecoVenda;
    }

    public void setCasasDecimaisPrecoVenda(int casasDecimaisPrecoVenda) {
        this.casasDecimaisPrecoVenda = casasDecimaisPrecoVenda;
    }

    public int getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getEanProduto() {
        return eanProduto;
    }

    public void setEanProduto(String eanProduto) {
        this.eanProduto = eanProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }
    
    public String getUnidadeMedidaProduto() {
        return unidadeMedidaProduto;
    }

    public void setUnidadeMedidaProduto(String unidadeMedidaProduto) {
        this.unidadeMedidaProduto = unidadeMedidaProduto;
    }

    /**
     * Unlike the packaging and sale prices, the quantity, unit price, gross value and total have
     * no default and can come back null.
     */
    public BigDecimal getQuantidadeProduto() {
        return quantidadeProduto;
    }

    public void setQuantidadeProduto(BigDecimal quantidadeProduto) {
        this.quantidadeProduto = quantidadeProduto;
    }

    public BigDecimal getPrecoUnitarioProduto() {
        return precoUnitarioProduto;
    }

    public void setPrecoUnitarioProduto(BigDecimal precoUnitarioProduto) {
        this.precoUnitarioProduto = precoUnitarioProduto;
    }

    public BigDecimal getValorBrutoProduto() {
        return valorBrutoProduto;
    }

    public void setValorBrutoProduto(BigDecimal valorBrutoProduto) {
        this.valorBrutoProduto = valorBrutoProduto;
    }

    public CstSNICMS getSituacaoTributariaSN() {
        return situacaoTributariaSN;
    }

    public void setSituacaoTributariaSN(CstSNICMS situacaoTributariaSN) {
        this.situacaoTributariaSN = situacaoTributariaSN;
    }

    public ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsST(){
        return modalidadeIcmsST;
    }
    
    public void setModalidadeIcmsST(ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsST){
        this.modalidadeIcmsST = modalidadeIcmsST;
    }
    
    public BigDecimal getValorPercentualIcmsST(){
        return valorPercentualIcmsST;       
    }
    
    public void setValorPercentualIcmsST(BigDecimal valorPercentualIcmsST){
         this.valorPercentualIcmsST = valorPercentualIcmsST;
    }
        
       public BigDecimal getAliquotaIPIEntrada() {
        return aliquotaIPIEntrada;
       }

    public void setAliquotaIPIEntrada(BigDecimal aliquotaIPIEntrada) {
        this.aliquotaIPIEntrada = aliquotaIPIEntrada;
    }
        
     /**
      * Uses the same lazy default as getPrecoUnitarioEmbalagem: a null sale price is replaced by
      * BigDecimal.ZERO and kept. For example, setPrecoVenda(null) followed by getPrecoVenda()
      * returns 0.
      */
     public BigDecimal getPrecoVenda() {

        if (this.precoVenda == null) {
            this.precoVenda = BigDecimal.ZERO;
        }
        return precoVenda;
    }

    public void setPrecoVenda(BigDecimal precoVenda) {
        this.precoVenda = precoVenda;
    }
    
     public BigDecimal getValorTotal() {
        return valorTotal;
    }
    
    public void setValorTotal(BigDecimal valorTotal){
        this.valorTotal = valorTotal;
    }    

    public BigDecimal getAliquotaICMS() {
        return aliquotaICMS;       
    }
    
    public void setAliquotaICMS(BigDecimal aliquotaICMS){
        this.aliquotaICMS = aliquotaICMS;
    }
    
    public BigDecimal getAliquotaReducaoICMS(){
        return aliquotaReducaoICMS;
    }
    
    public void setAliquotaReducaoICMS(BigDecimal aliquotaReducaoICMS){
        this.aliquotaReducaoICMS = aliquotaReducaoICMS;        
    }

    public CstICMS getSituacaoTributaria() {
        return situacaoTributaria;
    }    
    
    public void setSituacaoTributaria(CstICMS situacaoTributaria) {
        this.situacaoTributaria = situacaoTributaria;
    }

    /**
     * Returns a Boolean that is never null, because a null field is reset to true first. The
     * answer is false only after setCompoeTotalNota(false).
     */
    public Boolean isCompoeTotalNota() {
        if (compoeTotalNota == null) {
            compoeTotalNota = true;
        }
        return compoeTotalNota;
    }

    public void setCompoeTotalNota(Boolean compoeTotalNota) {
        this.compoeTotalNota = compoeTotalNota;
    }

}
