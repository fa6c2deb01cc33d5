/*
 * Models a product with codes, name, price, stock, IPI, NCM code, dimensions, colors, sizes,
 * currency, unit and a list of ProdutoGradeMercosEcommerce variations. Most fields can only be
 * written through this class, because their setters have no matching getter. The fields that can
 * be read back are the active and deleted flags, code, id, variation list, name, price and
 * last-change stamp. Every setter stores its argument as given and keeps the caller's reference
 * for arrays and the list.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoGradeMercosEcommerce;

import java.util.List;
import java.math.BigDecimal;
public class ProdutoMercosEcommerce {
    /**
     * Dimensions, weight, commission, IPI, stock and price use BigDecimal, so a value such as 0.1
     * keeps its exact decimal form instead of the rounding a double would introduce.
     */
    private BigDecimal alturaEcommerce;
    /**
     * The boolean flags are primitives, so each reads false until set, and an unset flag cannot be
     * told apart from an explicit false.
     */
    private boolean ativoEcommerce;
    private String codigoEcommerce;
    private String codigoNcmEcommerce;
    private BigDecimal comissaoEcommerce;
    private BigDecimal comprimentoEcommerce;
    /**
     * Colors and sizes are string arrays kept by reference; the setter does not copy them, so
     * later changes to the caller's array show here.
     */
    private String[] coresEcommerce;
    private BigDecimal estoqueProdutoEcommerce;
    private boolean excluidoEcommerce;
    private Long idCategoriaEcommerce;
    private String idProdutoEcommerce;
    private BigDecimal ipiEcommerce;
    private BigDecimal larguraEcommerce;
    /**
     * getListaVariacoes returns the same list object that was set, so edits through either
     * reference affect both.
     */
    private List<ProdutoGradeMercosEcommerce> listaVariacoes;
    private String moedaEcommerce;
    private String nomeEcommerce;
    private String observacaoEcommerce;
    private BigDecimal pesoBrutoEcommerce;
    private boolean pesoDimensoesUnitarioEcommerce;
    private BigDecimal precoEcommerce;
    private boolean precosEspecificos;
    private String[] tamanhosEcommerce;
    private String tipoIpiEcommerce;
    /**
     * Kept as a plain string; nothing here parses or validates its format.
     */
    private String ultimaAlteracao;
    private String unidadeMedidaEcommerce;

    public boolean isAtivoEcommerce() {
        return ativoEcommerce;
    }

    /**
     * Returns the code string exactly as set, or null if setCodigoEcommerce was never called.
     */
    public String getCodigoEcommerce() {
        return codigoEcommerce;
    }

    public boolean isExcluidoEcommerce() {
        return excluidoEcommerce;
    }

    public String getIdProdutoEcommerce() {
        return idProdutoEcommerce;
    }

    public List<ProdutoGradeMercosEcommerce> getListaVariacoes() {
        return listaVariacoes;
    }

    public String getNomeEcommerce() {
        return nomeEcommerce;
    }

    /**
     * Returns the stored BigDecimal, or null if it was never set, so callers doing arithmetic must
     * handle null before calling add or multiply.
     */
    public BigDecimal getPrecoEcommerce() {
        return precoEcommerce;
    }

    public String getUltimaAlteracao() {
        return ultimaAlteracao;
    }

    public void setAlturaEcommerce(BigDecimal alturaEcommerce) {
        this.alturaEcommerce = alturaEcommerce;
    }

    public void setAtivoEcommerce(boolean ativoEcommerce) {
        this.ativoEcommerce = ativoEcommerce;
    }

    public void setCodigoEcommerce(String codigoEcommerce) {
        this.codigoEcommerce = codigoEcommerce;
    }

    public void setCodigoNcmEcommerce(String codigoNcmEcommerce) {
        this.codigoNcmEcommerce = codigoNcmEcommerce;
    }

    public void setComissaoEcommerce(BigDecimal comissaoEcommerce) {
        this.comissaoEcommerce = comissaoEcommerce;
    }

    public void setComprimentoEcommerce(BigDecimal comprimentoEcommerce) {
        this.comprimentoEcommerce = comprimentoEcommerce;
    }

    public void setCoresEcommerce(String[] coresEcommerce) {
        this.coresEcommerce = coresEcommerce;
    }

    public void setEstoqueProdutoEcommerce(BigDecimal estoqueProdutoEcommerce) {
        this.estoqueProdutoEcommerce = estoqueProdutoEcommerce;
    }

    public void setIdCategoriaEcommerce(Long idCategoriaEcommerce) {
        this.idCategoriaEcommerce = idCategoriaEcommerce;
    }

    public void setIdProdutoEcommerce(String idProdutoEcommerce) {
        this.idProdutoEcommerce = idProdutoEcommerce;
    }

    public void setIpiEcommerce(BigDecimal ipiEcommerce) {
        this.ipiEcommerce = ipiEcommerce;
    }

    public void setLarguraEcommerce(BigDecimal larguraEcommerce) {
        this.larguraEcommerce = larguraEcommerce;
    }

    public void setListaVariacoes(List<ProdutoGradeMercosEcommerce> listaVariacoes) {
        this.listaVariacoes = listaVariacoes;
    }

    public void setMoedaEcommerce(String moedaEcommerce) {
        this.moedaEcommerce = moedaEcommerce;
    }

    public void setNomeEcommerce(String nomeEcommerce) {
        this.nomeEcommerce = nomeEcommerce;
    }

    public void setObservacaoEcommerce(String observacaoEcommerce) {
        this.observacaoEcommerce = observacaoEcommerce;
    }

    public void setPesoBrutoEcommerce(BigDecimal pesoBrutoEcommerce) {
        this.pesoBrutoEcommerce = pesoBrutoEcommerce;
    }

    public void setPesoDimensoesUnitarioEcommerce(boolean pesoDimensoesUnitarioEcommerce) {
        this.pesoDimensoesUnitarioEcommerce = pesoDimensoesUnitarioEcommerce;
    }

    public void setPrecoEcommerce(BigDecimal precoEcommerce) {
        this.precoEcommerce = precoEcommerce;
    }

    public void setPrecosEspecificos(boolean precosEspecificos) {
        this.precosEspecificos = precosEspecificos;
    }

    public void setTamanhosEcommerce(String[] tamanhosEcommerce) {
        this.tamanhosEcommerce = tamanhosEcommerce;
    }

    public void setTipoIpiEcommerce(String tipoIpiEcommerce) {
        this.tipoIpiEcommerce = tipoIpiEcommerce;
    }

    public void setUnidadeMedidaEcommerce(String unidadeMedidaEcommerce) {
        this.unidadeMedidaEcommerce = unidadeMedidaEcommerce;
    }
}
