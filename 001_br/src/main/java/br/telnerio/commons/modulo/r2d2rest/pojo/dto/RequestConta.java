/*
 * Request body for operations on a customer account. It combines the inherited header fields with
 * the account number and type, product and kit ids, an account UUID, a customer search term, query
 * parameters, item lists, payments, printer settings and a price-table id. Each member is a plain
 * accessor except getUuidItemList, which creates its list on demand, and the getSessao and
 * numeroPdv accessors, which override inherited ones.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ParametrosConsultaConta;

public class RequestConta extends RequestHead {

    /**
     * Returned through the getSessao override below, so code that reads the session through the
     * inherited type gets this SessaoComanda.
     */
    private SessaoComanda sessao;
    private Long numeroConta;
    private TipoPedidoEvlarix tipoConta;
    private Long idProdutoKit;
    private Long idProduto;
    private UUID hashConta;
    private String pesquisaCliente;
    private ParametrosConsultaConta parametrosConsultaConta;
    /**
     * Unlike uuidItemList, this list is not created on demand, so getItens returns null until it
     * is set.
     */
    private List<ContaClienteItem> itens;
    private TipoEstacaoEvlarix tipoEstacaoEvlarix;
    private ContaClienteTO contaClienteRest;
    private ModeloImpressoraNaoFiscal modeloImpressoraNaoFiscal;
    private String codigoPontoImpressao;
    private List<UUID> uuidItemList;
    /**
     * Primitive long, so a request that omits it carries 0 rather than null.
     */
    private long idPautaPreco;
    /**
     * Not created on demand; getPagamentos returns null unless it is set.
     */
    private List<Pagamento> pagamentos;

    /**
     * Declares its own numeroPdv rather than using the private field in RequestHead. The
     * overridden accessors below read and write only this field, so the RequestHead copy keeps its
     * default 0 on RequestConta instances.
     */
    private int numeroPdv;

    public Long getNumeroConta() {
        return numeroConta;
    }

    public void setNumeroConta(Long numeroConta) {
        this.numeroConta = numeroConta;
    }

    public Long getIdProdutoKit() {
        return idProdutoKit;
    }

    public void setIdProdutoKit(Long idProdutoKit) {
        this.idProdutoKit = idProdutoKit;
    }

    public UUID getHashConta() {
        return hashConta;
    }

    public void setHashConta(UUID hashConta) {
        this.hashConta = hashConta;
    }

    public String getPesquisaCliente() {
        return pesquisaCliente;
    }

    public void setPesquisaCliente(String pesquisaCliente) {
        this.pesquisaCliente = pesquisaCliente;
    }

    public ParametrosConsultaConta getParametrosConsultaConta() {
        return parametrosConsultaConta;
    }

    public void setParametrosConsultaConta(ParametrosConsultaConta parametrosConsultaConta) {
        this.parametrosConsultaConta = parametrosConsultaConta;
    }

    public List<ContaClienteItem> getItens() {
        return itens;
    }

    public void setItens(List<ContaClienteItem> itens) {
        this.itens = itens;
    }

    public TipoEstacaoEvlarix getTipoEstacaoEvlarix() {
        return tipoEstacaoEvlarix;
    }

    public void setTipoEstacaoEvlarix(TipoEstacaoEvlarix tipoEstacaoEvlarix) {
        this.tipoEstacaoEvlarix = tipoEstacaoEvlarix;
    }

    /**
     * Overrides the accessor that RequestHead inherits from StatelessRequest, returning the
     * SessaoComanda held in this request.
     */
    @Override
    public SessaoComanda getSessao() {
        return sessao;
    }

    public void setSessao(SessaoComanda sessao) {
        this.sessao = sessao;
    }

    public ContaClienteTO getContaClienteRest() {
        return this.contaClienteRest;
    }

    public void setContaClienteRest(ContaClienteTO contaClienteRest) {
        this.contaClienteRest = contaClienteRest;
    }

    public Long getIdProduto() {
        return this.idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return modeloImpressoraNaoFiscal;
    }

    public void setModeloImpressoraNaoFiscal(ModeloImpressoraNaoFiscal modeloImpressoraNaoFiscal) {
        this.modeloImpressoraNaoFiscal = modeloImpressoraNaoFiscal;
    }

    public TipoPedidoEvlarix getTipoConta() {
        return tipoConta;
    }

    public void setTipoConta(TipoPedidoEvlarix tipoConta) {
        this.tipoConta = tipoConta;
    }

    public String getCodigoPontoImpressao() {
        return codigoPontoImpressao;
    }

    public void setCodigoPontoImpressao(String codigoPontoImpressao) {
        this.codigoPontoImpressao = codigoPontoImpressao;
    }

    /**
     * Creates an empty list on first read, so callers can append UUIDs without a null check. A
     * later setUuidItemList(null) only resets the list until the next read.
     */
    public List<UUID> getUuidItemList() {
        if (uuidItemList == null) {
            uuidItemList = new ArrayList<>();
        }
        return uuidItemList;
    }

    public void setUuidItemList(List<UUID> uuidItemList) {
        this.uuidItemList = uuidItemList;
    }

    public long getIdPautaPreco() {
        return idPautaPreco;
    }

    public void setIdPautaPreco(long idPautaPreco) {
        this.idPautaPreco = idPautaPreco;
    }

    public List<Pagamento> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<Pagamento> pagamentos) {
        this.pagamentos = pagamentos;
    }

    /**
     * Both overrides use this class's numeroPdv field. Code holding a RequestHead reference still
     * reaches this copy through dynamic dispatch.
     */
    @Override
    public int getNumeroPdv() {
        return this.numeroPdv;
    }

    @Override
    public void setNumeroPdv(int numeroPdv) {
        this.numeroPdv = numeroPdv;
    }
}
