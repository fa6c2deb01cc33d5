/*
 * Adapts a purchase order item (PedidoCompraItem) to the ProdutoItem and ItemKit contracts, so
 * code written against those interfaces can use it. Calls that have a counterpart in the parent
 * are routed to it. Balance goes to getSaldo/setSaldo and expected balance to
 * getSaldoPrevisto/setSaldoPrevisto. setCfop and setUnidadeMedida go to setCodigoCfop and
 * setCodigoUnidadeMedida, variation text goes to setVariacoes and unit price to setPreco. The
 * promotion, discount, minimum-price, kit and SaldoFiscalBaixa overrides keep nothing: their
 * getters return null or false and their setters discard the argument. Callers must handle those
 * nulls and cannot expect a value set through one of them to be read back.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PedidoCompraItemWeb extends PedidoCompraItem implements ProdutoItem, ItemKit<PedidoCompraItemWeb> {

    @Override
    public Long getIdPromocao() {
        // Não utilizado para pedido de compra
        return null;
    }

    @Override
    public BigDecimal getDescontoPromocao() {
        // Não utilizado para pedido de compra
        return null;
    }

    /**
     * Reads the parent's saldo field, the same field setSaldoProduto below writes, so a balance
     * set through ProdutoItem reads back here.
     */
    @Override
    public BigDecimal getSaldoProduto() {
        return getSaldo();
    }

    @Override
    public BigDecimal getSaldoProdutoPrevisto() {
        return super.getSaldoPrevisto();
    }

    @Override
    public void setSaldoProdutoPrevisto(BigDecimal saldoProdutoPrevisto) {
        super.setSaldoPrevisto(saldoProdutoPrevisto);
    }

    @Override
    public BigDecimal getPrecoMinimoVenda() {
        // Não utilizado para Pedido de Compra
        return null;
    }

    /**
     * Returns null, and setPrecoProdutoOriginal ignores its argument, so any caller reading the
     * original price must handle null.
     */
    @Override
    public BigDecimal getPrecoProdutoOriginal() {
        return null;
    }

    @Override
    public Long getIdEntidadeDesconto() {
        return null;
    }

    @Override
    public EntidadeDesconto getEntidadeDesconto() {
        return null;
    }

    /**
     * No variation map is kept: this returns null and setMapVariacoes discards its input.
     * Variations survive only as the string passed to setVariacoesString.
     */
    @Override
    public Map<Integer, Integer> getMapVariacoes() {
        return null;
    }

    @Override
    public SaldoFiscalBaixa getSaldoFiscalBaixa() {
        return null;
    }

    @Override
    public void setSaldoProduto(BigDecimal saldoProduto) {
        this.setSaldo(saldoProduto);
    }


    /**
     * Always false, and the setter below ignores its argument, so any check made through
     * ProdutoItem sees discount as not allowed for this item.
     */
    @Override
    public boolean isItemPermiteDesconto() {
        return false;
    }

    @Override
    public void setItemPermiteDesconto(boolean itemPermiteDesconto) {

    }

    @Override
    public void setCfop(String cfop) {
        this.setCodigoCfop(cfop);
    }

    @Override
    public void setUnidadeMedida(String unidadeMedida) {
        this.setCodigoUnidadeMedida(unidadeMedida);
    }

    @Override
    public void setVariacoesString(String variacoes) {
        this.setVariacoes(variacoes);
    }

    @Override
    public void setMapVariacoes(Map<Integer, Integer> mapVariacoes) {

    }

    @Override
    public void setVariacaoJaConfigurada(boolean variacaoJaConfigurada) {

    }

    @Override
    public void setIdEntidadeDesconto(Long idEntidadeDesconto) {

    }

    @Override
    public void setEntidadeDesconto(EntidadeDesconto entidadeDesconto) {

    }

    @Override
    public void setIdUsuarioDesconto(Long idUsuario) {

    }

    @Override
    public void setNomeUsuarioDesconto(String nomeUsuarioDesconto) {

    }

    /**
     * Kit structure is not kept: setItemKitPai and setFilhosKit discard their arguments. Both kit
     * getters return null, not an empty list, so code walking kit children must check for null
     * before iterating.
     */
    @Override
    public void setItemKitPai(PedidoCompraItemWeb itemKitPai) {

    }

    @Override
    public PedidoCompraItemWeb getItemKitPai() {
        return null;
    }

    @Override
    public void setFilhosKit(List<PedidoCompraItemWeb> filhosKit) {

    }

    @Override
    public List<PedidoCompraItemWeb> getFilhosKit() {
        return null;
    }

    @Override
    public void setPercentualDesconto(BigDecimal percentualDesconto) {

    }

    @Override
    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {

    }

    @Override
    public void setPrecoProdutoOriginal(BigDecimal precoProdutoOriginal) {

    }

    @Override
    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        // Não utilizado para pedido de compra.
    }

    @Override
    public void setIdPromocao(Long idPromocao) {
        // Não utilizado para pedido de compra.
    }

    /**
     * Routes the ProdutoItem unit price into the parent's preco field.
     */
    @Override
    public void setPrecoUnitario(BigDecimal precoUnitario) {
        setPreco(precoUnitario);
    }

    @Override
    public BigDecimal getDescontoSubTotal() {
        return null;
    }

    @Override
    public void setDescontoSubTotal(BigDecimal descontoSubTotal) {

    }

    @Override
    public void setPrecoOriginal(BigDecimal precoOriginal) {

    }

    @Override
    public void setAcrescimoFinanciamento(BigDecimal acrescimoFinanciamento) {

    }

    @Override
    public void setDescontoFinanciamento(BigDecimal descontoFinanciamento) {

    }

    @Override
    public void setSaldoFiscalBaixa(SaldoFiscalBaixa saldoFiscalBaixa) {

    }

    /**
     * Delegates straight to the parent's total; the override adds no behaviour of its own.
     */
    @Override
    public BigDecimal getTotalBruto(){
        return super.getTotalBruto();
    }

    @Override
    public void setIdUnidadeMedidaTributavel(Long idUnidadeMedidaTributavel) {
        // DO NOTHING
    }

    @Override
    public void setIdEmbalagemTributavel(Long idEmbalagemTributavel) {
        // DO NOTHING
    }

    @Override
    public void setDescricaoPauta(String descricaoPauta) {
        // DO NOTHING
    }

}
