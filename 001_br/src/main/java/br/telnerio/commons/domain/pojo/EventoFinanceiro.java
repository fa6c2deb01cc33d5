package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Representa um lançamento (Evento) contábil de movimentação de recebimentos e
 * pagamentos. Esse evento irá conter informações extras, como o histórico do
 * lançamento contábil e os documentos referenciados por esse evento.
 *
 * <p>
 * Esse lançamento também possui uma origem, identificada pelo tipo e pelo id
 * de origem. </p>
 */
public class EventoFinanceiro extends AbstractPojo implements PeriodoContabilInterface {

    public static final long serialVersionUID = -8428107411967958667L;

    private Long id;

    private LocalDate dataEvento;

    /**
     * Data e hora do recebimento/pagamento.
     */
    private LocalDateTime lancamento;

    /**
     * Texto contendo o histórico do lançamento contábil.
     */
    private String historico;

    /**
     * Identificação da origem do lançamento contábil.
     */
    private Integer tipoOrigem;

    /**
     * Valor do recebimento/pagamento.
     */
    private BigDecimal valor;

    /**
     * Identificação de quem pagou ou recebeu.
     */
    private Long idEntidade;

    /**
     * Usuario que lançou o evento contábil.
     */
    private Long idUsuario;

    /**
     * Usuário supervisor que autorizou o lançamento do evento contábil.
     */
    private Long idUsuarioSupervisor;

    /**
     * Indica o status do evento.
     */
    private String status;

    /**
     * Identificação da origem em um sistema externo.
     */
    private Long idOrigem;

    /**
     * Filial do evento financeiro.
     */
    private Long idFilial;

    /**
     * Observaçãos inseridas no processo de impressão do recibo.
     */
    private String observacaoRecibo;

    @BDTransient
    private boolean impressaoRecido;

    @BDTransient
    private boolean trocaEndosso;

    @BDTransient
    private Long idNovoPortador;

    @BDTransient
    private Long idNovoTipoCobranca;

    /**
     * Indica o tipo do evento.
     */
    private String tipo;

    /**
     * Id do tipo de evento.
     */
    private Integer tipoevento;

    /**
     * Lista de documentos que lançados ou baixados.
     */
    @BDTransient
    private List<FinanceiroDado> listaDocumentos = new ArrayList<>();

    /**
     * Lista de eventos lançados numa baixa de documento.
     */
    @BDTransient
    private List<FinanceiroDado> listaDestinos = new ArrayList<>();

    @BDTransient
    private boolean naoBaixarDocumentos;

    @BDTransient
    private boolean lancamentoAutomatico;

    @BDTransient
    private boolean lancamentoManualDesconto;

    @BDTransient
    private boolean efetivacaoDescontoTitulo;

    @BDTransient
    private Long idPlanoContasJuros;

    @BDTransient
    private Long idPlanoContasMulta;

    @BDTransient
    private Long idPlanoContasDesconto;

    @BDTransient
    private Long idPlanoContasAcrescimo;

    @BDTransient
    private TipoRateioCentroCusto tipoRateioJuros;

    @BDTransient
    private TipoRateioCentroCusto tipoRateioMulta;

    @BDTransient
    private TipoRateioCentroCusto tipoRateioDesconto;

    @BDTransient
    private TipoRateioCentroCusto tipoRateioAcrescimo;

    @BDTransient
    private TipoRateioCentroCusto tipoRateioNotaFiscal;

    @BDTransient
    private TipoRateioCentroCusto tipoRateioConhecimento;

    @BDTransient
    private List<CentroCustoRateio> rateiosJuros;

    @BDTransient
    private List<CentroCustoRateio> rateiosMulta;

    @BDTransient
    private List<CentroCustoRateio> rateiosDesconto;

    @BDTransient
    private List<CentroCustoRateio> rateiosAcrescimo;

    @BDTransient
    private List<CentroCustoRateio> rateiosNotaFiscal;

    @BDTransient
    private List<CentroCustoRateio> rateiosConhecimento;

    @BDTransient
    private boolean gerarRegistroAuditoriaLancamentos = true;

    /**
     * Construtor padrão.
     */
    public EventoFinanceiro() {
        super();
    }

    /**
     * Construtor para inicialização.
     *
     * @param lancamento Data e Hora do evento.
     * @param dataEvento Data do evento.
     * @param historico Histórico contábil do evento.
     * @param tipoOrigem Id do subsistema que originou o evento.
     * @param valor Valor do lançamento.
     * @param idEntidade Identificação da entidade que pagou/recebeu.
     * @param status Status do Evento.
     * @param idOrigem Identificação da origem.
     * @param idUsuario Identificação do usuário que originou o evento.
     * @param tipo Tipo do evento.
     * @param tipoevento Id do tipo de evento.
     */
    public EventoFinanceiro(LocalDateTime lancamento, LocalDate dataEvento, String historico, Integer tipoOrigem,
            BigDecimal valor, Long idEntidade, String status, Long idOrigem, Long idUsuario,
            String tipo, Integer tipoevento) {
        super();
        this.lancamento = lancamento;
        this.dataEvento = dataEvento;
        this.historico = historico;
        this.tipoOrigem = tipoOrigem;
        this.valor = valor;
        this.idEntidade = idEntidade;
        this.status = status;
        this.idOrigem = idOrigem;
        this.idUsuario = idUsuario;
        this.tipo = tipo;
        this.tipoevento = tipoevento;
    }

    /**
     * @return the tipoevento
     */
    public Integer getTipoevento() {
        return tipoevento;
    }

    /**
     * @param tipoevento the tipoevento to set
     */
    public void setTipoevento(Integer tipoevento) {
        this.tipoevento = tipoevento;
    }

    public LocalDateTime getLancamento() {
        return lancamento;
    }

    /**
     * @return the dataEvento
     */
    public LocalDate getDataEvento() {
        if (this.dataEvento == null) {
            this.dataEvento = LocalDate.from(getLancamento());
        }
        return dataEvento;
    }

    /**
     * @param dataEvento the dataEvento to set
     */
    public void setDataEvento(LocalDate dataEvento) {
        this.dataEvento = dataEvento;
    }

    /**
     * Recupera o histórico do evento.
     *
     * @return Histórico.
     */
    public String getHistorico() {
        return historico;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    /**
     * Recupera a identificação do agente (Entidade) envolvido no evento. Ex:
     * Pagador, Recebedor.
     *
     * @return Identificação da Entidade.
     */
    public Long getIdEntidade() {
        return idEntidade;
    }

    /**
     * Indica o status do evento.
     *
     * @return Status do evento.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Recupera o id da origem do evento.
     *
     * @return Identificação da origem.
     */
    public Integer getTipoOrigem() {
        return tipoOrigem;
    }

    /**
     * Recupera o valor do evento.
     *
     * @return Valor.
     */
    public BigDecimal getValor() {
        return valor;
    }

    /**
     * Adiciona um documento à lista de documentos que originaram ou foram
     * baixados neste evento.
     *
     * @param dado Documento a ser adicionado.
     */
    public void addDocumento(FinanceiroDado dado) {
        listaDocumentos.add(dado);
    }

    /**
     * Tamanho da lista de documentos que participaram desse evento.
     *
     * @return Quantidade de documentos.
     */
    public int sizeListaDocumento() {
        return listaDocumentos.size();
    }

    /**
     * Adiciona uma lançamento de destino à lista de lançamentos.
     *
     * @param dado Evento a ser lançado de destino.
     */
    public void addListaDestinos(FinanceiroDado dado) {
        this.listaDestinos.add(dado);
    }

    /**
     * Recupera o destino da lista de destinos.
     *
     * @param indice posição na lista de destinos.
     * @return Lançamento de destino original.
     */
    public FinanceiroDado getListaDestinos(int indice) {
        return this.listaDestinos.get(indice);
    }

    /**
     * Tamanho da lista de destinos que participaram desse evento.
     *
     * @return Quantidade de destinos.
     */
    public int sizeListaDestinos() {
        return this.listaDestinos.size();
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Altera a Data e Hora do evento contábil.
     *
     * @param lancamento Data e hora do evento.
     */
    public void setLancamento(LocalDateTime lancamento) {
        this.lancamento = lancamento;
    }

    public void setHistorico(String historico) {
        this.historico = historico;
    }

    public void setTipoOrigem(Integer tipoOrigem) {
        this.tipoOrigem = tipoOrigem;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setListaDocumentos(List<FinanceiroDado> listaDocumentos) {
        this.listaDocumentos = listaDocumentos;
    }

    public void setListaDestinos(List<FinanceiroDado> listaDestinos) {
        this.listaDestinos = listaDestinos;
    }

    /**
     * Recupera o id da origem do evento.
     *
     * @return idOrigem
     */
    public Long getIdOrigem() {
        return idOrigem;
    }

    /**
     * Altera o id da origem do evento.
     *
     * @param idOrigem
     */
    public void setIdOrigem(Long idOrigem) {
        this.idOrigem = idOrigem;
    }

    /**
     * Id do usuário que originou o lançamento.
     *
     * @return idUsuario id do usuário.
     */
    public Long getIdUsuario() {
        return idUsuario;
    }

    /**
     * Id do usuário que originou o lançamento.
     *
     * @param idUsuario id do usuário.
     */
    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    /**
     * Id do usuário supervisor que autorizou o lançamento.
     *
     * @return idUsuarioSupervisor id do usuário.
     */
    public Long getIdUsuarioSupervisor() {
        return idUsuarioSupervisor;
    }

    /**
     * Id do usuário supervisor que autorizou o lançamento.
     *
     * @param idUsuarioSupervisor id do usuário.
     */
    public void setIdUsuarioSupervisor(Long idUsuarioSupervisor) {
        this.idUsuarioSupervisor = idUsuarioSupervisor;
    }

    /**
     * Indica se foi ou não realizado ou não o processo de impressão do recibo.
     *
     * @return impressao - indica se foi ou não feita a impressão do recibo.
     */
    public boolean isImpressaoRecido() {
        return impressaoRecido;
    }

    public void setImpressaoRecido(boolean impressaoRecido) {
        this.impressaoRecido = impressaoRecido;
    }

    /**
     * Registra possíveis observações inseridas no momento da
     * impressão do recido.
     *
     * @param observacaoRecibo
     */
    public void setObservacaoRecibo(String observacaoRecibo) {
        this.observacaoRecibo = observacaoRecibo;
    }

    /**
     * Recupera as possíveis observações inseridas no processo de impressão
     * do recibo.
     */
    public String getObservacaoRecibo() {
        return observacaoRecibo;
    }

    /**
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the listaDocumentos
     */
    public List<FinanceiroDado> getListaDocumentos() {
        if (this.listaDocumentos == null) {
            this.listaDocumentos = new ArrayList<>();
        }
        return listaDocumentos;
    }

    /**
     * @return the listaDestinos
     */
    public List<FinanceiroDado> getListaDestinos() {
        return listaDestinos;
    }

    @Override
    public LocalDate getDataPeriodoContabil() {
        return this.lancamento.toLocalDate();
    }

    @Override
    public ModuloSistemaPeriodoContabil getSistema() {
        if (this.tipo.equals("")) {
            return ModuloSistemaPeriodoContabil.CONTAS_A_PAGAR;
        } else {
            return ModuloSistemaPeriodoContabil.CONTAS_A_RECEBER;
        }
    }

    @Override
    public int getOrigem() {
        if (this.tipoOrigem == null) {
            return 0;
        } else {
            return this.tipoOrigem;
        }
    }

    @Override
    public boolean isValidaPeriodo() {
        return true;
    }

    public Long getIdPlanoContasJuros() {
        return this.idPlanoContasJuros;
    }

    public void setIdPlanoContasJuros(Long idPlanoContasJuros) {
        this.idPlanoContasJuros = idPlanoContasJuros;
    }

    public Long getIdPlanoContasMulta() {
        return this.idPlanoContasMulta;
    }

    public void setIdPlanoContasMulta(Long idPlanoContasMulta) {
        this.idPlanoContasMulta = idPlanoContasMulta;
    }

    public Long getIdPlanoContasDesconto() {
        return this.idPlanoContasDesconto;
    }

    public void setIdPlanoContasDesconto(Long idPlanoContasDesconto) {
        this.idPlanoContasDesconto = idPlanoContasDesconto;
    }

    public Long getIdPlanoContasAcrescimo() {
        return this.idPlanoContasAcrescimo;
    }

    public void setIdPlanoContasAcrescimo(Long idPlanoContasAcrescimo) {
        this.idPlanoContasAcrescimo = idPlanoContasAcrescimo;
    }

    public TipoRateioCentroCusto getTipoRateioJuros() {
        return this.tipoRateioJuros;
    }

    public void setTipoRateioJuros(TipoRateioCentroCusto tipoRateioJuros) {
        this.tipoRateioJuros = tipoRateioJuros;
    }

    public TipoRateioCentroCusto getTipoRateioMulta() {
        return this.tipoRateioMulta;
    }

    public void setTipoRateioMulta(TipoRateioCentroCusto tipoRateioMulta) {
        this.tipoRateioMulta = tipoRateioMulta;
    }

    public TipoRateioCentroCusto getTipoRateioDesconto() {
        return this.tipoRateioDesconto;
    }

    public void setTipoRateioDesconto(TipoRateioCentroCusto tipoRateioDesconto) {
        this.tipoRateioDesconto = tipoRateioDesconto;
    }

    public TipoRateioCentroCusto getTipoRateioAcrescimo() {
        return this.tipoRateioAcrescimo;
    }

    public void setTipoRateioAcrescimo(TipoRateioCentroCusto tipoRateioAcrescimo) {
        this.tipoRateioAcrescimo = tipoRateioAcrescimo;
    }

    public List<CentroCustoRateio> getRateiosJuros() {
        return this.rateiosJuros;
    }

    public void setRateiosJuros(List<CentroCustoRateio> rateiosJuros) {
        this.rateiosJuros = rateiosJuros;
    }

    public List<CentroCustoRateio> getRateiosMulta() {
        return this.rateiosMulta;
    }

    public void setRateiosMulta(List<CentroCustoRateio> rateiosMulta) {
        this.rateiosMulta = rateiosMulta;
    }

    public List<CentroCustoRateio> getRateiosDesconto() {
        return this.rateiosDesconto;
    }

    public void setRateiosDesconto(List<CentroCustoRateio> rateiosDesconto) {
        this.rateiosDesconto = rateiosDesconto;
    }

    public List<CentroCustoRateio> getRateiosAcrescimo() {
        return this.rateiosAcrescimo;
    }

    public void setRateiosAcrescimo(List<CentroCustoRateio> rateiosAcrescimo) {
        this.rateiosAcrescimo = rateiosAcrescimo;
    }

    public Long getIdNovoPortador() {
        return idNovoPortador;
    }

    public void setIdNovoPortador(Long idNovoPortador) {
        this.idNovoPortador = idNovoPortador;
    }

    public Long getIdNovoTipoCobranca() {
        return idNovoTipoCobranca;
    }

    public void setIdNovoTipoCobranca(Long idNovoTipoCobranca) {
        this.idNovoTipoCobranca = idNovoTipoCobranca;
    }

    /**
     * @return the idFilial
     */
    public Long getIdFilial() {
        return idFilial;
    }

    /**
     * @param idFilial the idFilial to set
     */
    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    /**
     * @return the naoBaixarDocumentos
     */
    public boolean isNaoBaixarDocumentos() {
        return naoBaixarDocumentos;
    }

    /**
     * @param naoBaixarDocumentos the naoBaixarDocumentos to set
     */
    public void setNaoBaixarDocumentos(boolean naoBaixarDocumentos) {
        this.naoBaixarDocumentos = naoBaixarDocumentos;
    }

    /**
     * Indica se o evento está trocando o endosso do documento.
     *
     * @return the trocaEndosso
     */
    public boolean isTrocaEndosso() {
        return trocaEndosso;
    }

    /**
     * Indica que evento está gerando troca de endosso no documento.
     *
     * @param trocaEndosso the trocaEndosso to set
     */
    public void setTrocaEndosso(boolean trocaEndosso) {
        this.trocaEndosso = trocaEndosso;
    }

    public TipoRateioCentroCusto getTipoRateioNotaFiscal() {
        return this.tipoRateioNotaFiscal;
    }

    public void setTipoRateioNotaFiscal(TipoRateioCentroCusto tipoRateioNotaFiscal) {
        this.tipoRateioNotaFiscal = tipoRateioNotaFiscal;
    }

    public List<CentroCustoRateio> getRateiosNotaFiscal() {
        return this.rateiosNotaFiscal;
    }

    public void setRateiosNotaFiscal(List<CentroCustoRateio> rateiosNotaFiscal) {
        this.rateiosNotaFiscal = rateiosNotaFiscal;
    }

    public boolean isLancamentoAutomatico() {
        return lancamentoAutomatico;
    }

    public void setLancamentoAutomatico(boolean lancamentoAutomatico) {
        this.lancamentoAutomatico = lancamentoAutomatico;
    }

    /**
     * Indica se algum documento do evento possui tipo diferente do tipo do evento.
     */
    public boolean isEventoGravadoTrocaEndosso() {
        return this.getListaDocumentos().stream().allMatch(documento -> documento.getTipo().equals(this.getTipo())) ? false : true;
    }

    /**
     * Indica se a geração do registro do auditoria de lancamentos será gerado ou não.
     *
     * @return gerarRegistroAuditoriaLancamentos variavel que indica se será gerado o registro.
     */
    public boolean isGerarRegistroAuditoriaLancamentos() {
        return gerarRegistroAuditoriaLancamentos;
    }

    /**
     * Set para indicar se será gerado o registro de auditoria para os lancamentos.
     *
     * @param gerarRegistroAuditoriaLancamentos indica se a geração do registro será feita
     */
    public void setGerarRegistroAuditoriaLancamentos(boolean gerarRegistroAuditoriaLancamentos) {
        this.gerarRegistroAuditoriaLancamentos = gerarRegistroAuditoriaLancamentos;
    }

    /**
     * Verifica se o lancamento está efetivando o desconto comercial do titulo.
     */
    public boolean isEfetivacaoDescontoTitulo() {
        return this.efetivacaoDescontoTitulo;
    }

    public void setEfetivacaodescontotitulo(boolean efetivacaoDescontoTitulo) {
        this.efetivacaoDescontoTitulo = efetivacaoDescontoTitulo;
    }

    public void setLancamentoManualDesconto(boolean lancamentoManualDesconto) {
        this.lancamentoManualDesconto = lancamentoManualDesconto;
    }

    public boolean isLancamentoManualDesconto() {
        return lancamentoManualDesconto;
    }

    public List<CentroCustoRateio> getRateiosConhecimento() {
        return rateiosConhecimento;
    }

    public void setRateiosConhecimento(List<CentroCustoRateio> rateiosConhecimento) {
        this.rateiosConhecimento = rateiosConhecimento;
    }

    public TipoRateioCentroCusto getTipoRateioConhecimento() {
        return tipoRateioConhecimento;
    }

    public void setTipoRateioConhecimento(TipoRateioCentroCusto tipoRateioConhecimento) {
        this.tipoRateioConhecimento = tipoRateioConhecimento;
    }

}
