/*
 * Extends TabelaDav with extra data for a DAV sent over REST. It adds the item list, a mobile-side
 * code, totals split by payment form, signature bytes, payments, a seller route id, a stock
 * location id, an order type and other expenses. It overrides the inherited cash and term total
 * accessors so they read and write this class's own aVista and aPrazo fields. The signature array
 * is copied on both set and get. The payments list is created lazily, so getPagamentos never
 * returns null.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unico.importacao.TabelaDav;
import unico.importacao.TabelaDavItem;

public class DavREST extends TabelaDav {

    /**
     * Items use the parent's TabelaDavItem type. The list is stored and returned as given, not
     * copied.
     */
    private List<TabelaDavItem> itens;
    private String codigoInternoMobile;
    /**
     * Because getaVista, setaVista, getaPrazo and setaPrazo are overridden below, every call to
     * them on a DavREST uses these two fields, including calls made from TabelaDav's own code.
     */
    private BigDecimal aVista;
    private BigDecimal aPrazo;
    private BigDecimal avistaDinheiro;
    private BigDecimal avistaCheque;
    private BigDecimal avistaDevolucao;
    private BigDecimal avistaOutros;
    private BigDecimal avistaPix;
    private BigDecimal avistaCarteiraDigital;
    private BigDecimal avistaPosAVista;
    private BigDecimal avistaPosAPrazo;
    private BigDecimal avistaParcelamento;
    private byte[] assinatura;
    /**
     * Suppresses FindBugs' SE_BAD_FIELD warning, which flags a non-transient field whose declared
     * type may not be serializable. The field is left non-transient instead.
     */
    @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
    private List<PagamentoREST> pagamentos;
    private Long idRoteiroVendedor;
    private Long idLocalEstoque;
    private Long tipoPedido;
    private BigDecimal valorOutrasDespesas;

    public List<TabelaDavItem> getItens() {
        return itens;
    }

    public void setItens(List<TabelaDavItem> itens) {
        this.itens = itens;
    }

    public String getCodigoInternoMobile() {
        return codigoInternoMobile;
    }

    public void setCodigoInternoMobile(String codigoInternoMobile) {
        this.codigoInternoMobile = codigoInternoMobile;
    }

    public BigDecimal getAvistaDinheiro() {
        return avistaDinheiro;
    }

    public void setAvistaDinheiro(BigDecimal avistaDinheiro) {
        this.avistaDinheiro = avistaDinheiro;
    }

    public BigDecimal getAvistaDevolucao() {
        return avistaDevolucao;
    }

    public void setAvistaDevolucao(BigDecimal avistaDevolucao) {
        this.avistaDevolucao = avistaDevolucao;
    }

    public BigDecimal getAvistaOutros() {
        return avistaOutros;
    }

    public void setAvistaOutros(BigDecimal avistaOutros) {
        this.avistaOutros = avistaOutros;
    }

    public BigDecimal getAvistaPix() {
        return avistaPix;
    }

    public void setAvistaPix(BigDecimal avistaPix) {
        this.avistaPix = avistaPix;
    }

    public BigDecimal getAvistaCarteiraDigital() {
        return avistaCarteiraDigital;
    }

    public void setAvistaCarteiraDigital(BigDecimal avistaCarteiraDigital) {
        this.avistaCarteiraDigital = avistaCarteiraDigital;
    }

    public BigDecimal getAvistaPosAVista() {
        return avistaPosAVista;
    }

    public void setAvistaPosAVista(BigDecimal avistaPosAVista) {
        this.avistaPosAVista = avistaPosAVista;
    }

    public BigDecimal getAvistaPosAPrazo() {
        return avistaPosAPrazo;
    }

    public void setAvistaPosAPrazo(BigDecimal avistaPosAPrazo) {
        this.avistaPosAPrazo = avistaPosAPrazo;
    }

    public BigDecimal getAvistaParcelamento() {
        return avistaParcelamento;
    }

    public void setAvistaParcelamento(BigDecimal avistaParcelamento) {
        this.avistaParcelamento = avistaParcelamento;
    }

    @Override
    public BigDecimal getaVista() {
        // Reads this class's field, not any value kept by the parent, so setting the total through
        // a parent-only path would not show up here.
        return aVista;
    }

    @Override
    public void setaVista(BigDecimal aVista) {
        this.aVista = aVista;
    }

    @Override
    public BigDecimal getaPrazo() {
        return aPrazo;
    }

    @Override
    public void setaPrazo(BigDecimal aPrazo) {
        this.aPrazo = aPrazo;
    }

    public BigDecimal getAvistaCheque() {
        return avistaCheque;
    }

    public void setAvistaCheque(BigDecimal avistaCheque) {
        this.avistaCheque = avistaCheque;
    }

    /**
     * Returns a copy, so changes to the returned array do not reach the stored signature. Returns
     * null when no signature was set.
     */
    public byte[] getAssinatura() {
        if (assinatura != null) {
            return assinatura.clone();
        }
        return null;
    }

    public void setAssinatura(byte[] assinatura) {
        // Keeps a copy of the caller's array, so later edits to that array do not change this
        // object. Passing null clears the signature.
        this.assinatura = assinatura != null ? assinatura.clone() : null;
    }

    public List<PagamentoREST> getPagamentos() {
        // Creates an empty list on first read, and again after setPagamentos(null). Items added to
        // the returned list stay in this object because the same list is returned each time.
        if (pagamentos == null) {
            pagamentos = new ArrayList<>();
        }
        return pagamentos;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    public void setPagamentos(List<PagamentoREST> pagamentos) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to it
        // show up here.
        this.pagamentos = pagamentos;
    }

    public Long getIdRoteiroVendedor() {
        return idRoteiroVendedor;
    }

    public void setIdRoteiroVendedor(Long idRoteiroVendedor) {
        this.idRoteiroVendedor = idRoteiroVendedor;
    }

    public Long getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(Long tipoPedido) {
        this.tipoPedido = tipoPedido;
    }

	public BigDecimal getValorOutrasDespesas() {
		return valorOutrasDespesas;
	}

	public void setValorOutrasDespesas(BigDecimal valorOutrasDespesas) {
		this.valorOutrasDespesas = valorOutrasDespesas;
	}
    
    
}
