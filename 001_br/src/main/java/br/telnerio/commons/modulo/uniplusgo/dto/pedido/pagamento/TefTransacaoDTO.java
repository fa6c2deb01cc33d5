/*
 * Mutable holder for the details of one electronic payment transaction, filled field by field
 * through setters and read back through getters, with no checks and no derived values. A payment
 * record reaches it through its transaction field. Every reference field starts null, and only the
 * instalment count has a non-null default.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento;

public class TefTransacaoDTO {

    private String uuid;

    private TefProvedor provedor;

    private String codAutorizacao;

    private String nsu;

    private String nsuHost;

    /**
     * Primitive int, so an unset count reads as 0 and cannot be told apart from an explicit 0,
     * unlike the boxed formaPagamento field below.
     */
    private int parcelas;

    private String bandeira;

    private String redeAut;

    private String viaCliente;

    private String viaEstabelecimento;

    private String nomeBandeira;

    private String binCartao;

    private String nomeRede;

    private String txIdPix;

    private String codTrans;

    /**
     * Boxed Integer, so null means the value was never given while 0 is a real value; unboxing it
     * without a null check throws NullPointerException.
     */
    private Integer formaPagamento;

    private String tipoParc;

    private String embossoCartao;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public TefProvedor getProvedor() {
        return provedor;
    }

    /**
     * Stores the provider value as given; null is accepted and returned unchanged by getProvedor.
     */
    public void setProvedor(TefProvedor provedor) {
        this.provedor = provedor;
    }

    public String getCodAutorizacao() {
        return codAutorizacao;
    }

    public void setCodAutorizacao(String codAutorizacao) {
        this.codAutorizacao = codAutorizacao;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getNsuHost() {
        return nsuHost;
    }

    public void setNsuHost(String nsuHost) {
        this.nsuHost = nsuHost;
    }

    public int getParcelas() {
        return parcelas;
    }

    /**
     * Accepts any int, including zero or negative counts, since no range is enforced here.
     */
    public void setParcelas(int parcelas) {
        this.parcelas = parcelas;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getRedeAut() {
        return redeAut;
    }

    public void setRedeAut(String redeAut) {
        this.redeAut = redeAut;
    }

    public String getViaCliente() {
        return viaCliente;
    }

    /**
     * Stores the text exactly as received, with no length or format rule; the same holds for the
     * other String setters in this class.
     */
    public void setViaCliente(String viaCliente) {
        this.viaCliente = viaCliente;
    }

    public String getViaEstabelecimento() {
        return viaEstabelecimento;
    }

    public void setViaEstabelecimento(String viaEstabelecimento) {
        this.viaEstabelecimento = viaEstabelecimento;
    }

    public String getNomeBandeira() {
        return nomeBandeira;
    }

    public void setNomeBandeira(String nomeBandeira) {
        this.nomeBandeira = nomeBandeira;
    }

    public String getBinCartao() {
        return binCartao;
    }

    public void setBinCartao(String binCartao) {
        this.binCartao = binCartao;
    }

    public String getNomeRede() {
        return nomeRede;
    }

    public void setNomeRede(String nomeRede) {
        this.nomeRede = nomeRede;
    }

    public String getTxIdPix() {
        return txIdPix;
    }

    public void setTxIdPix(String txIdPix) {
        this.txIdPix = txIdPix;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public void setCodTrans(String codTrans) {
        this.codTrans = codTrans;
    }

    public Integer getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(Integer formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public String getTipoParc() {
        return tipoParc;
    }

    public void setTipoParc(String tipoParc) {
        this.tipoParc = tipoParc;
    }

    public String getEmbossoCartao() {
        return embossoCartao;
    }

    public void setEmbossoCartao(String embossoCartao) {
        this.embossoCartao = embossoCartao;
    }
}
