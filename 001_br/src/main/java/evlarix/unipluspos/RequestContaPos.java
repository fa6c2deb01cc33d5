/*
 * Request payload, extending RequestHead, that carries every parameter a conta operation might
 * need, from lookup and item lists to printing, payments, supervisor release and transfers between
 * contas. It has no behaviour beyond accessors: a caller sets only the fields its operation uses
 * and leaves the rest at null, 0 or false. Two spots differ from plain storage. getUuidItemList
 * creates its list on first read, and the session and PDV number accessors override those of
 * RequestHead, reading and writing the fields declared in this class.
 */
package evlarix.unipluspos;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestHead;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.EntidadeResumida;
import evlarix.pojo.ParametrosConsultaConta;

import evdemex.helper.transferenciaconta.ItemTransferencia;

public class RequestContaPos extends RequestHead {

    /**
     * Returned by the overriding getSessao, so callers reaching getSessao through a RequestHead
     * reference get this field.
     */
    private SessaoComanda sessao;
    private Long numeroConta;
    private TipoPedidoEvlarix tipoConta;
    private Long idProdutoKit;
    private Long idProduto;
    /**
     * hashConta and hashContaItem are UUIDs rather than numeric ids; both stay null unless set.
     */
    private UUID hashConta;
    private UUID hashContaItem;
    private String pesquisaCliente;
    private EntidadeResumida entidadeResumida;
    private ParametrosConsultaConta parametrosConsultaConta;
    private List<ContaClienteItem> itens;
    private TipoEstacaoEvlarix tipoEstacaoEvlarix;
    private ContaClienteTO contaClienteTO;
    private ModeloImpressoraNaoFiscal modeloImpressoraNaoFiscal;
    private String codigoPontoImpressao;
    /**
     * Left null until first read; see getUuidItemList.
     */
    private List<UUID> uuidItemList;
    /**
     * Primitive long, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private long idPautaPreco;
    private List<Pagamento> pagamentos;
    /**
     * Backing field for the overridden getNumeroPdv and setNumeroPdv; an int that stays 0 when
     * never set.
     */
    private int numeroPdv;
    private RequestLogin requestLogin;
    private TipoLiberacaoSupervisorGourmet tipoLiberacaoSupervisorGourmet;
    /**
     * These free-text strings get no length or format checks here, and any of them may be null.
     */
    private String detalheLiberacaoSupervisor;
    private String motivoCancelamentoOperacao;
    private String codigoSupervisorLiberacao;
    /**
     * imprimirTicket and reimprimirUltimoDocumento are independent booleans; nothing here stops
     * both from being true at once.
     */
    private boolean imprimirTicket;
    private String numeroDocumento;
    private String serieDocumento;
    private Long idOperacao;
    private boolean reimprimirUltimoDocumento;
    /**
     * The field name carries the is prefix, but its accessors are isContaAberta and
     * setContaAberta, so bean tools see a property named contaAberta.
     */
    private boolean isContaAberta;
    private boolean forcarBuscarMesaComanda;
    private String nsuConsulta;
    private List<Long> contasTransferencia;
    /**
     * An int, so 0 stands both for unset and for zero people.
     */
    private int numeroPessoas;
    private boolean emitirNfeDivisao;
    private TipoOperacaoTransferenciaConta tipoOperacaoTransferencia;
    /**
     * Held by reference like contasTransferencia; null unless setItensTransferencia is called.
     */
    private List<ItemTransferencia> itensTransferencia;
    private boolean juntarObservacaoContas;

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

    public UUID getHashContaItem() {
        return hashContaItem;
    }

    public void setHashContaItem(UUID hashContaItem) {
        this.hashContaItem = hashContaItem;
    }

    public String getPesquisaCliente() {
        return pesquisaCliente;
    }

    public void setPesquisaCliente(String pesquisaCliente) {
        this.pesquisaCliente = pesquisaCliente;
    }

    public EntidadeResumida getEntidadeResumida() {
        return entidadeResumida;
    }

    public void setEntidadeResumida(EntidadeResumida entidadeResumida) {
        this.entidadeResumida = entidadeResumida;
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
     * Overrides the RequestHead getter and returns the SessaoComanda stored in this class.
     */
    @Override
    public SessaoComanda getSessao() {
        return sessao;
    }

    public void setSessao(SessaoComanda sessao) {
        this.sessao = sessao;
    }

    public ContaClienteTO getContaClienteTO() {
        return contaClienteTO;
    }

    public void setContaClienteTO(ContaClienteTO contaClienteTO) {
        this.contaClienteTO = contaClienteTO;
    }

    public Long getIdProduto() {
        return idProduto;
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
     * Lazily creates an empty ArrayList on first read, so this getter never returns null and
     * callers can add to the result directly. For example, after setUuidItemList(null) the next
     * call stores and returns a fresh empty list. The other list getters here, such as getItens
     * and getPagamentos, do return null when unset.
     */
    public List<UUID> getUuidItemList() {
        if (uuidItemList == null) {
            uuidItemList = new ArrayList<>();
        }
        return uuidItemList;
    }

    /**
     * Stores the caller's list by reference; later additions made through getUuidItemList go into
     * that same list.
     */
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
     * Together with setNumeroPdv, overrides the RequestHead accessors so the number lives in this
     * class's own numeroPdv field.
     */
    @Override
    public int getNumeroPdv() {
        return numeroPdv;
    }

    @Override
    public void setNumeroPdv(int numeroPdv) {
        this.numeroPdv = numeroPdv;
    }

    public boolean isContaAberta() {
        return isContaAberta;
    }

    /**
     * Writes the isContaAberta field; the parameter name drops the is prefix.
     */
    public void setContaAberta(boolean contaAberta) {
        isContaAberta = contaAberta;
    }

    public RequestLogin getRequestLogin() {
        return requestLogin;
    }

    public void setRequestLogin(RequestLogin requestLogin) {
        this.requestLogin = requestLogin;
    }

    public TipoLiberacaoSupervisorGourmet getTipoLiberacaoSupervisorGourmet() {
        return tipoLiberacaoSupervisorGourmet;
    }

    public void setTipoLiberacaoSupervisorGourmet(TipoLiberacaoSupervisorGourmet tipoLiberacaoSupervisorGourmet) {
        this.tipoLiberacaoSupervisorGourmet = tipoLiberacaoSupervisorGourmet;
    }

    public String getDetalheLiberacaoSupervisor() {
        return detalheLiberacaoSupervisor;
    }

    public void setDetalheLiberacaoSupervisor(String detalheLiberacaoSupervisor) {
        this.detalheLiberacaoSupervisor = detalheLiberacaoSupervisor;
    }

    public String getMotivoCancelamentoOperacao() {
        return motivoCancelamentoOperacao;
    }

    public void setMotivoCancelamentoOperacao(String motivoCancelamentoOperacao) {
        this.motivoCancelamentoOperacao = motivoCancelamentoOperacao;
    }

    public String getCodigoSupervisorLiberacao() {
        return codigoSupervisorLiberacao;
    }

    public void setCodigoSupervisorLiberacao(String codigoSupervisorLiberacao) {
        this.codigoSupervisorLiberacao = codigoSupervisorLiberacao;
    }

    public boolean isForcarBuscarMesaComanda() {
        return forcarBuscarMesaComanda;
    }

    public void setForcarBuscarMesaComanda(boolean forcarBuscarMesaComanda) {
        this.forcarBuscarMesaComanda = forcarBuscarMesaComanda;
    }

    public boolean isImprimirTicket() {
        return imprimirTicket;
    }

    public void setImprimirTicket(boolean imprimirTicket) {
        this.imprimirTicket = imprimirTicket;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getSerieDocumento() {
        return serieDocumento;
    }

    public void setSerieDocumento(String serieDocumento) {
        this.serieDocumento = serieDocumento;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public boolean isReimprimirUltimoDocumento() {
        return reimprimirUltimoDocumento;
    }

    public void setReimprimirUltimoDocumento(boolean reimprimirUltimoDocumento) {
        this.reimprimirUltimoDocumento = reimprimirUltimoDocumento;
    }

    public String getNsuConsulta() {
        return nsuConsulta;
    }

    public void setNsuConsulta(String nsuConsulta) {
        this.nsuConsulta = nsuConsulta;
    }

    /**
     * Returns null unless set; the list is held by reference, not copied.
     */
    public List<Long> getContasTransferencia() {
        return contasTransferencia;
    }

    public void setContasTransferencia(List<Long> contasTransferencia) {
        this.contasTransferencia = contasTransferencia;
    }

    public int getNumeroPessoas() {
        return numeroPessoas;
    }

    public void setNumeroPessoas(int numeroPessoas) {
        this.numeroPessoas = numeroPessoas;
    }

    public TipoOperacaoTransferenciaConta getTipoOperacaoTransferencia() {
        return tipoOperacaoTransferencia;
    }

    public void setTipoOperacaoTransferencia(TipoOperacaoTransferenciaConta tipoOperacaoTransferencia) {
        this.tipoOperacaoTransferencia = tipoOperacaoTransferencia;
    }

    public List<ItemTransferencia> getItensTransferencia() {
        return itensTransferencia;
    }

    public void setItensTransferencia(List<ItemTransferencia> itensTransferencia) {
        this.itensTransferencia = itensTransferencia;
    }

    public boolean isEmitirNfeDivisao() {
        return emitirNfeDivisao;
    }

    public void setEmitirNfeDivisao(boolean emitirNfeDivisao) {
        this.emitirNfeDivisao = emitirNfeDivisao;
    }

    public boolean isJuntarObservacaoContas() {
        return juntarObservacaoContas;
    }

    public void setJuntarObservacaoContas(boolean juntarObservacaoContas) {
        this.juntarObservacaoContas = juntarObservacaoContas;
    }
}
