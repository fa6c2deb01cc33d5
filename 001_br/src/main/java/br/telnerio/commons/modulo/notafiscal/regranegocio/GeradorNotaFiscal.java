/*
 * Builds one NotaFiscal in memory from an entity, origin codes and caller-supplied data, then
 * completes it with item grouping, cargo totals, header CFOP choice, freight apportioning, taxes,
 * subtotals, installments and generated observations. The constructor fills the header, takes the
 * series number, copies the entity's or filial's location and resolves the natureza de operação or
 * operação fiscal that becomes parametrosNotaFiscal. Setters and add methods then record
 * transport, payment, referenced documents and items. Each added item gets a GeradorNotaFiscalItem
 * that shares the same nota, item list, entity and this builder, and the builder keeps it for
 * later tax forcing. getNotaFiscal(boolean, boolean) runs the finishing steps in a fixed order
 * over the items as they stand at that call.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.domain.regranegocio.AbstractDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.AgruparProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import evdemex.helper.OperacaoHelper;

/**
 * Single-use builder: every method writes into the one notaFiscal instance created in the
 * constructor. Filial, CacheLocal and the service CFOP are loaded on first use and reused for the
 * builder's lifetime.
 */
public class GeradorNotaFiscal extends AbstractRegraNegocioSimplificada {

    /**
     * The nota under construction. getNotaFiscal returns this same instance, so changes made
     * afterwards through the builder still reach the caller's object.
     */
    private final NotaFiscal notaFiscal;
    /**
     * Loaded by setTransacaoFinanceira. While it is non-null and not marked financeiro próprio,
     * gerarFinanceiro generates nothing, and getNotaFiscal never copies presença do consumidor
     * from the parameters.
     */
    private TransacaoFinanceira transacaoFinanceira;
    /**
     * Passed to the CFOP default lookups. The value 18 switches the header to the preferred sales
     * CFOP when none is set and changes how origin 1 is handled.
     */
    private final int origemBuscaCFOP;
    /**
     * Forwarded to every GeradorNotaFiscalItem this builder creates.
     */
    private final int origemBuscaDadosProduto;
    private final TipoContrato tipoContrato;
    private final Entidade entidade;
    /**
     * Either a NaturezaOperacao or an operação fiscal from CacheSistema. It is set at the end of
     * the constructor and may be replaced by atualizarCfopCabecalhoPorMaisUsadaNosItens. Null
     * makes gerarFinanceiro skip and leaves presença do consumidor unset.
     */
    private ParametrosNotaFiscalInterface parametrosNotaFiscal = null;
    /**
     * Item list shared by reference with each GeradorNotaFiscalItem. getNotaFiscal may replace it
     * with the grouped list returned by AgruparProdutoRN.
     */
    private List<NotaFiscalItem> listaItens;
    /**
     * One entry per adicionarItem call, in call order. It is used by forcarValoresImpostos and
     * copiarIbsCbsDaOrigem.
     */
    private final List<GeradorNotaFiscalItem> geradorItens;
    /**
     * Recomputed on every getNotaFiscal call. Once true, forcarValoresImpostos throws instead of
     * forcing taxes.
     */
    private boolean itensAgrupados;
    /**
     * Cache for getFilial, loaded from the nota's idFilial on first access.
     */
    private Filial filial;
    /**
     * Set to true by setDadosTransporte when the freight is non-zero. No shown code sets it back
     * to false, and it makes getNotaFiscal apportion the header freight over the items.
     */
    private boolean ratearValorFrete;
    /**
     * Filled by getIdCfopPadraoServico on its first non-null lookup.
     */
    private Long idCfopPadraoServico;
    /**
     * Set from outside through setPossuiItemServico. When true, the header CFOP is always
     * recomputed from the items.
     */
    private boolean possuiItemServico;
    /**
     * Total passed to setDadosFinanceiroDetalhado. gerarFinanceiro compares it with the total it
     * recomputes from the items.
     */
    private BigDecimal valorFinanceiroImportadoParaConferencia;
    /**
     * Becomes true through setDadosFinanceiroDetalhado or adicionarDocumentoFinanceiro. It makes
     * gerarFinanceiro check the imported financial data before generating installments.
     */
    private boolean financeiroDetalhado;
    /**
     * Defaults to true, so getNotaFiscal recalculates weight and quantity unless a caller turns
     * this off with setRecalcularCarga(false).
     */
    private boolean recalcularCarga = true;
    private CacheLocal cacheLocal;
    /**
     * Set when setTransacaoFinanceira finds the transaction. It forces the header CFOP to be
     * recomputed from the items.
     */
    private boolean ecommerce;

    /**
     * Looks the entity up by its code and delegates to the full constructor with no series, user,
     * contract type, CFOP, due date, document type or price list. It passes 0 as
     * diaFaturamentoContrato, so that field is explicitly set to 0.
     */
    public GeradorNotaFiscal(String codigoEntidade, Long idCondicaoPagto, Long idRepresentante, Long idRepresentante2,
            String infoCompPersonalizada, TipoNotaFiscal tipoDocumento, Long idNaturezaOperacao, int origemPrincipal,
            int origemBuscaCFOP, int origemBuscaDadosProduto, TipoEmissaoNotaFiscal tipoEmissao, Long idFilial,
            Map<Integer, List<Long>> mapOrigens)
            throws UnicoMensagemUsuarioException {
        this(EntidadeRN.getInstance().buscarPorCodigo(codigoEntidade), idCondicaoPagto, idRepresentante, idRepresentante2,
                infoCompPersonalizada, tipoDocumento, idNaturezaOperacao, origemPrincipal, origemBuscaCFOP,
                origemBuscaDadosProduto, tipoEmissao, idFilial, null, null, 0, null, null, null, null, null, mapOrigens);
    }

    /**
     * Same as the code-based constructor, but it takes the entity by id from CacheSistema.
     */
    public GeradorNotaFiscal(Long idEntidade, Long idCondicaoPagto, Long idRepresentante, Long idRepresentante2,
            String infoCompPersonalizada, TipoNotaFiscal tipoDocumento, Long idNaturezaOperacao, int origemPrincipal,
            int origemBuscaCFOP, int origemBuscaDadosProduto, TipoEmissaoNotaFiscal tipoEmissao, Long idFilial,
            Map<Integer, List<Long>> mapOrigens)
            throws UnicoMensagemUsuarioException {
        this(CacheSistema.getInstance().getEntidade(idEntidade), idCondicaoPagto, idRepresentante, idRepresentante2,
                infoCompPersonalizada, tipoDocumento, idNaturezaOperacao, origemPrincipal, origemBuscaCFOP,
                origemBuscaDadosProduto, tipoEmissao, idFilial, null, null, 0, null, null, null, null, null, mapOrigens);
    }

    /**
     * Fills the header fields in a fixed order: plain values first, then the origin-specific
     * flags, the timestamps and the series. After that it copies the entity's or filial's location
     * and finally resolves the header CFOP or operação fiscal. Each later step reads fields set by
     * the earlier ones.
     */
    public GeradorNotaFiscal(Entidade entidade, Long idCondicaoPagto, Long idRepresentante, Long idRepresentante2,
            String infoCompPersonalizada, TipoNotaFiscal tipoDocumento, Long idNaturezaOperacao, int origemPrincipal,
            int origemBuscaCFOP, int origemBuscaDadosProduto, TipoEmissaoNotaFiscal tipoEmissao, Long idFilial,
            Serie serie, Long idUsuarioInclusao, Integer diaFaturamentoContrato, TipoContrato tipoContrato, Long idCfop,
            LocalDate dataVencimentoContrato, Long idTipoDocumento, Long pautaPreco, Map<Integer, ?> mapOrigens)
            throws UnicoMensagemUsuarioException {
        this.parametrosNotaFiscal = null;
        this.origemBuscaCFOP = origemBuscaCFOP;
        this.entidade = entidade;
        this.listaItens = new ArrayList<>();
        this.geradorItens = new ArrayList<>();
        this.origemBuscaDadosProduto = origemBuscaDadosProduto;
        this.tipoContrato = tipoContrato;

        // Defaults set below: status NORMAL and tipo de frete SEMFRETE. setDadosTransporte may
        // replace the frete type later.
        this.notaFiscal = new NotaFiscal();
        this.notaFiscal.setMapOrigens((Map) mapOrigens);
        this.notaFiscal.setTipoDocumento(tipoDocumento);
        this.notaFiscal.setIdCondicaoPagto(idCondicaoPagto);
        this.notaFiscal.setIdRepresentante(idRepresentante);
        this.notaFiscal.setIdRepresentante2(idRepresentante2);
        this.notaFiscal.setTipoEmissao(tipoEmissao);
        this.notaFiscal.setInfoCompPersonalizada(infoCompPersonalizada);
        // idFilial must be set before setSerie and the location steps, because getFilial loads the
        // filial from this id.
        this.notaFiscal.setIdFilial(idFilial);
        this.notaFiscal.setOrigemPrincipal(origemPrincipal);
        this.notaFiscal.setStatus(StatusNotaFiscal.NORMAL);
        this.notaFiscal.setIdUsuarioInclusao(idUsuarioInclusao);
        this.notaFiscal.setTipoFrete(TipoFrete.SEMFRETE);
        this.notaFiscal.setIdCfop(idCfop);
        this.notaFiscal.setIdTipoDocumento(idTipoDocumento);
        this.notaFiscal.setPautaPreco(pautaPreco);
        this.notaFiscal.setDataVencimentoContrato(dataVencimentoContrato);

        // Only a non-null day overwrites the nota's default. The shorter constructors pass 0, so
        // their notas always carry 0.
        if (diaFaturamentoContrato != null) {
            this.notaFiscal.setDiaFaturamentoContrato(diaFaturamentoContrato);
        }

        // A single clock reading is taken, so emission, entry/exit and inclusion hold the exact
        // same timestamp.
        LocalDate hoje = DataHoraFactory.getData();
        LocalDateTime agora = DataHoraFactory.getDataHora();

        // Origem 20 (contrato) usa a data atual como mes de referencia
        if (origemPrincipal == 20) {
            this.notaFiscal.setMesAnoReferenciaContrato(hoje);
        } else if (origemPrincipal == 36) {
            this.notaFiscal.setNotaDesagregacaoInsumos(true);
        } else if (origemPrincipal == 21
                || origemPrincipal == 38) {
            this.notaFiscal.setTransferencia(true);
        }

        this.notaFiscal.setDataHoraEmissao(agora);
        this.notaFiscal.setDataHoraEntradaSaida(agora);
        this.notaFiscal.setDataInclusao(agora);

        // Runs before the entity data is copied. For a service series it sets the place of service
        // to the filial's state and city, and it fills the number from the series' next number.
        this.setSerie(serie);

        if (entidade != null) {
            // Na origem 20 o endereco de entrega da entidade nao e copiado
            this.setDadosEntidade(entidade, origemPrincipal != 20);
        } else {
            // Without an entity, the nota takes the filial's state and city. The CFOP prefix and
            // default lookups in the next step then still have a destination state.
            Filial filialNota = this.getFilial();

            if (filialNota != null) {
                notaFiscal.setEstado(filialNota.getEstado());
                notaFiscal.setIdEstado(filialNota.getIdEstado());
                notaFiscal.setIdCidade(filialNota.getIdCidade());
            }
        }

        // Must stay last: it reads the origin, tipoDocumento, estado and idCfop set above, and it
        // sets parametrosNotaFiscal for the items added later.
        this.setNaturezaOperacaoOperacaoFiscalCabecalho(idNaturezaOperacao);
    }

    /**
     * A null series leaves numbering and place of service untouched. Calling this again overwrites
     * the previous number and series.
     */
    public void setSerie(Serie serie) throws UnicoMensagemUsuarioException {
        if (serie != null && serie.isNotaFiscalServico()) {
            this.notaFiscal.setIdEstadoPrestacaoServico(this.getFilial().getIdEstado());
            this.notaFiscal.setIdCidadePrestacaoServico(this.getFilial().getIdCidade());
        }

        if (serie != null) {
            // The next number comes from SerieRN for this series and the filial, formatted by
            // Util.formataNumero to width 6. The series id, model and code are stored alongside
            // it.
            this.setNumeracaoNotaFiscal(serie.getId(), Util.formataNumero(SerieRN.getInstance().getProximoNumeroNotaFiscal(serie.getId(), this.getFilial().getId()), OperacaoHelper.IiIIiiiiiiIiiI(""), 6), serie.getModelo(), serie.getCodigo());
        }
    }

    /**
     * Sets number, series and model directly, without asking SerieRN for a number.
     */
    public void setNumeracaoNotaFiscal(Long idSerie, String numeroNotaFiscal, String modelo, String serie) {
        this.notaFiscal.setIdSerie(idSerie);
        this.notaFiscal.setNumeroNotaFiscal(numeroNotaFiscal);
        this.notaFiscal.setSerie(serie);
        this.notaFiscal.setModelo(modelo);
    }

    /**
     * These values are kept only when setRecalcularCarga(false) has been called, or when
     * getNotaFiscal finds the nota's quantity and both weights still null or zero.
     */
    public void setInformacoesCarga(BigDecimal pesoBruto, BigDecimal pesoLiquido, BigDecimal quantidade) {
        this.notaFiscal.setPesoBruto(pesoBruto);
        this.notaFiscal.setPesoLiquido(pesoLiquido);
        this.notaFiscal.setQuantidade(quantidade);
    }

    public void setIdMotivoDesconto(Long idMotivoDesconto) {
        this.notaFiscal.setIdMotivoDesconto(idMotivoDesconto);
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.notaFiscal.setChaveNfe(chaveAcesso);
    }

    /**
     * The nota keeps the id even when no transaction is found. In that case nothing else changes
     * and this.transacaoFinanceira stays null.
     */
    public void setTransacaoFinanceira(Long idTransacao) {
        this.notaFiscal.setIdTransacaoFinanceira(idTransacao);

        this.transacaoFinanceira = TransacaoFinanceiraRN.getInstance().buscarPorId(this.notaFiscal.getIdTransacaoFinanceira());

        if (this.transacaoFinanceira != null) {
            // From here on the nota counts as an internet sale: the marketplace intermediary is
            // copied and presença is set to NAO_PRESENCIAL_INTERNET.
            this.ecommerce = true;

            this.notaFiscal.setIdIntermediadorMarketplace(this.transacaoFinanceira.getIdIntermediadorMarketplace());
            this.notaFiscal.setPresencaConsumidor(PresencaConsumidorNFE.NAO_PRESENCIAL_INTERNET);

            // Only transactions whose financial side is not their own are turned into payment data
            // here. Own-financial transactions leave payment generation to gerarFinanceiro.
            if (!this.transacaoFinanceira.isFinanceiroProprio()) {
                // Own boleto: the whole value becomes a prazo, and a single financial document
                // mirrors the due date and value of the first event destination that carries a
                // lançamento.
                if (TransacaoFinanceiraEntidade.PROPRIO.equals(this.transacaoFinanceira.getEntidade())
                        && TransacaoFinanceiraMeioPagamento.BOLETO.equals(this.transacaoFinanceira.getMeioPagamento())) {
                    this.notaFiscal.setAPrazo(this.transacaoFinanceira.getValor());

                    EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(this.transacaoFinanceira.getIdEventoFinanceiroCadastro());
                    if (evento != null) {
                        FinanceiroDado destinoFinanceiro = null;

                        // Destinations whose idFinanceiroLancamento is null or zero are dropped
                        // before the first one is taken.
                        List<EventoFinanceiroDestino> lista = EventoFinanceiroDestinoRN.getInstance()
                                .buscarPorIdEventoFinanceiro(evento.getId())
                                .stream()
                                .filter(destino -> !Util.longNullOuZero(destino.getIdFinanceiroLancamento()))
                                .collect(Collectors.toList());

                        // Utiliza apenas o primeiro destino com lancamento financeiro
                        if (!lista.isEmpty()) {
                            destinoFinanceiro = FinanceiroDadoRN.getInstance().buscarPorId(lista.get(0).getIdFinanceiroLancamento());
                        }

                        // With no event, no qualifying destination, or no FinanceiroDado found,
                        // the document list is left as it was.
                        if (destinoFinanceiro != null) {
                            NotaFiscalDocumentoFinanceiro documento = new NotaFiscalDocumentoFinanceiro();
                            documento.setVencimento(destinoFinanceiro.getVencimento());
                            documento.setValor(destinoFinanceiro.getValor());

                            this.notaFiscal.setListaDocumentoFinanceiro(Collections.singletonList(documento));
                        }
                    }
                } else if (this.transacaoFinanceira.getEntidade().isCarteiraDigital()) {
                    this.notaFiscal.setAVista(this.transacaoFinanceira.getValor());
                } else if (TransacaoFinanceiraMeioPagamento.DEFAULT.equals(this.transacaoFinanceira.getMeioPagamento())) {
                    this.notaFiscal.setIdTransacaoFinanceira(null);
                    this.transacaoFinanceira = null;
                }
            }
        }
    }

    public void setLocalRetirada(Long idLocalRetirada) {
        this.notaFiscal.setIdLocalRetirada(idLocalRetirada);
    }

    public void setDadosComissaoNotaFiscal(BigDecimal percentualComissaoFaturamento, BigDecimal percentualComissaoQuitacao) {
        this.notaFiscal.setPercentualComissaoFaturamento(percentualComissaoFaturamento);
        this.notaFiscal.setPercentualComissaoQuitacao(percentualComissaoQuitacao);
    }

    /**
     * Replaces the delivery data, including any values copied from the entity's delivery address
     * by the constructor.
     */
    public void setDadosEntregaManualmente(Long idEstadoEntrega, Long idCidadeEntrega, String enderecoEntrega, String numeroEnderecoEntrega,
            String complementoEntrega, String bairroEntrega, String cepEntrega, String telefoneEntrega, String celularEntrega,
            String razaoSocialNomeEntrega, String emailEntrega, TipoPessoa tipoDocEntrega, String cnpjCpfEntrega) {
        this.notaFiscal.setIdEstadoEntrega(idEstadoEntrega);
        this.notaFiscal.setIdCidadeEntrega(idCidadeEntrega);
        this.notaFiscal.setEnderecoEntrega(enderecoEntrega);
        this.notaFiscal.setNumeroEnderecoEntrega(numeroEnderecoEntrega);
        this.notaFiscal.setComplementoEntrega(complementoEntrega);
        this.notaFiscal.setBairroEntrega(bairroEntrega);
        this.notaFiscal.setCepEntrega(cepEntrega);
        this.notaFiscal.setTelefoneEntrega(telefoneEntrega);
        this.notaFiscal.setCelularEntrega(celularEntrega);
        this.notaFiscal.setRazaoSocialNomeEntrega(razaoSocialNomeEntrega);
        this.notaFiscal.setEmailEntrega(emailEntrega);
        this.notaFiscal.setTipoDocEntrega(tipoDocEntrega);
        this.notaFiscal.setCnpjCpfEntrega(cnpjCpfEntrega);
    }

    /**
     * Reads document, address, IE and vehicle data from the transportadora's registration and
     * passes zero quantity and weights with empty espécie, marca and número. When the id is null
     * or the entity is not found, nothing changes at all, including the frete type and value.
     */
    public void setDadosTransporte(TipoFrete tipoFrete, BigDecimal frete, Long idTransportadora) {
        if (idTransportadora != null) {
            Entidade e = EntidadeRN.getInstance().buscarPorId(idTransportadora);
            if (e != null) {
                this.setDadosTransporte(tipoFrete, frete, idTransportadora, e.getCnpjCpf(), e.getEndereco().getIdEstado(), e.getEndereco().getIdCidade(),
                        e.getEndereco().getEndereco(), e.getInscricaoEstadual(), e.getEndereco().getNumero(), e.getPlacaVeiculo(), e.getIdEstadoVeiculo(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                        "", "", "");
            }
        }
    }

    /**
     * Overwrites all transport and cargo fields at once, including quantity and both weights.
     * getNotaFiscal recalculates these unless recalcularCarga is false.
     */
    public void setDadosTransporte(TipoFrete tipoFrete, BigDecimal frete, Long idTransportadora, String cnpjCpfTransportadora,
            Long idEstadoTransportadora, Long idCidadeTransportadora, String enderecoTransportadora, String ieTransportadora,
            String numeroEnderecoTransportadora, String placaVeiculo, Long idEstadoVeiculo, BigDecimal quantidade,
            BigDecimal pesoBruto, BigDecimal pesoLiquido, String especie, String marca, String numero) {
        this.notaFiscal.setTipoFrete(tipoFrete);
        this.notaFiscal.setIdTransportadora(idTransportadora);
        this.notaFiscal.setFrete(frete);
        // Non-zero freight turns on apportioning in getNotaFiscal. Zero or null freight leaves the
        // flag as it was.
        if (!Util.bigDecimalNullOrZero(frete)) {
            this.ratearValorFrete = true;
        }
        this.notaFiscal.setCnpjCpfTransportadora(cnpjCpfTransportadora);
        this.notaFiscal.setIdEstadoTransportadora(idEstadoTransportadora);
        this.notaFiscal.setIdCidadeTransportadora(idCidadeTransportadora);
        this.notaFiscal.setEnderecoTransportadora(enderecoTransportadora);
        this.notaFiscal.setIeTransportadora(ieTransportadora);
        this.notaFiscal.setNumeroEnderecoTransportadora(numeroEnderecoTransportadora);
        this.notaFiscal.setPlacaVeiculo(placaVeiculo);
        this.notaFiscal.setIdEstadoVeiculo(idEstadoVeiculo);
        this.notaFiscal.setQuantidade(quantidade);
        this.notaFiscal.setPesoBruto(pesoBruto);
        this.notaFiscal.setPesoLiquido(pesoLiquido);
        this.notaFiscal.setEspecie(especie);
        this.notaFiscal.setMarca(marca);
        this.notaFiscal.setNumero(numero);
    }

    public void setLocalEstoque(Long idLocalEstoque) {
        this.notaFiscal.setIdLocalEstoque(idLocalEstoque);
    }

    /**
     * Overwrites every payment total, nulls included. somaDadosFinanceiro adds to them instead.
     */
    public void setDadosFinanceiro(BigDecimal aVista, BigDecimal aPrazo, BigDecimal dinheiro, BigDecimal cheque, BigDecimal devolucao, BigDecimal outros,
            BigDecimal pix, BigDecimal carteiraDigital, BigDecimal posAVista, BigDecimal posAPrazo) {
        this.notaFiscal.setAVista(aVista);
        this.notaFiscal.setAPrazo(aPrazo);
        this.notaFiscal.setDinheiro(dinheiro);
        this.notaFiscal.setCheque(cheque);
        this.notaFiscal.setDevolucao(devolucao);
        this.notaFiscal.setOutros(outros);
        this.notaFiscal.setPix(pix);
        this.notaFiscal.setCarteiraDigital(carteiraDigital);
        this.notaFiscal.setPosAVista(posAVista);
        this.notaFiscal.setPosAPrazo(posAPrazo);
    }

    public void setAvisoFinanceiroOrigem(String aviso) {
        this.notaFiscal.setAvisoFinanceiroOrigem(aviso);
    }

    /**
     * Adds each value to the matching payment total through the nota's soma methods. It is used to
     * accumulate several sources into one nota.
     */
    public void somaDadosFinanceiro(BigDecimal aVista, BigDecimal aPrazo, BigDecimal dinheiro, BigDecimal cheque, BigDecimal devolucao, BigDecimal outros,
            BigDecimal pix, BigDecimal carteiraDigital, BigDecimal posAVista, BigDecimal posAPrazo) {
        this.notaFiscal.somaAVista(aVista);
        this.notaFiscal.somaAPrazo(aPrazo);
        this.notaFiscal.somaDinheiro(dinheiro);
        this.notaFiscal.somaCheque(cheque);
        this.notaFiscal.somaDevolucao(devolucao);
        this.notaFiscal.somaOutros(outros);
        this.notaFiscal.somaPix(pix);
        this.notaFiscal.somaCarteiraDigital(carteiraDigital);
        this.notaFiscal.somaPosAVista(posAVista);
        this.notaFiscal.somaPosAPrazo(posAPrazo);
    }

    /**
     * Stores payment totals plus cheque, deposit, PIX and wallet details. It marks the data as
     * imported, so gerarFinanceiro checks totalFinanceiro against the item-based total before
     * keeping it.
     */
    public void setDadosFinanceiroDetalhado(BigDecimal aVista, BigDecimal aPrazo, BigDecimal dinheiro, BigDecimal cheque, BigDecimal devolucao,
            BigDecimal outros, BigDecimal posAVista, BigDecimal posAPrazo, BigDecimal totalFinanceiro,
            String numeroCheque, LocalDate vencimentoCheque, Long idBancoCheque, String agenciaBancoCheque, String numeroContaCorrenteBancoCheque,
            String cpfCnpjEmitenteCheque, String nomeEmitenteCheque, BigDecimal deposito, Long idContaCorrenteDeposito, BigDecimal pix,
            Long idContaCorrentePix, BigDecimal carteiraDigital, Long idAdmCarteiraDigital, String codigoAutorizacaoPix) {
        this.notaFiscal.setAVista(aVista);
        this.notaFiscal.setAPrazo(aPrazo);
        this.notaFiscal.setDinheiro(dinheiro);
        this.notaFiscal.setCheque(cheque);
        this.notaFiscal.setDevolucao(devolucao);
        this.notaFiscal.setOutros(outros);
        this.notaFiscal.setPosAVista(posAVista);
        this.notaFiscal.setPosAPrazo(posAPrazo);
        this.notaFiscal.setNumeroCheque(numeroCheque);
        this.notaFiscal.setVencimentoCheque(vencimentoCheque);
        this.notaFiscal.setIdBancoCheque(idBancoCheque);
        this.notaFiscal.setAgenciaBancoCheque(agenciaBancoCheque);
        this.notaFiscal.setNumeroContaCorrenteBancoCheque(numeroContaCorrenteBancoCheque);
        this.notaFiscal.setCpfCnpjEmitenteCheque(cpfCnpjEmitenteCheque);
        this.notaFiscal.setNomeEmitenteCheque(nomeEmitenteCheque);
        this.notaFiscal.setDeposito(deposito);
        this.notaFiscal.setIdContaCorrenteDeposito(idContaCorrenteDeposito);
        this.notaFiscal.setPix(pix);
        this.notaFiscal.setIdContaCorrentePix(idContaCorrentePix);
        this.notaFiscal.setCarteiraDigital(carteiraDigital);
        this.notaFiscal.setIdAdmCarteiraDigital(idAdmCarteiraDigital);
        this.notaFiscal.setCodigoAutorizacaoPix(codigoAutorizacaoPix);
        this.notaFiscal.setTotalFinanceiroItens(totalFinanceiro);

        // Kept apart from the nota so gerarFinanceiro can compare it. For example, 100.00 imported
        // against 100.01 computed counts as a mismatch, while 100.0 against 100.00 matches,
        // because BigDecimal.compareTo ignores scale.
        this.valorFinanceiroImportadoParaConferencia = totalFinanceiro;
        this.financeiroDetalhado = true;
    }

    /**
     * Appends one installment or payment document built from the given values to the nota's
     * existing list. It marks the financial data as detailed, so gerarFinanceiro checks these
     * documents instead of generating new ones outright.
     */
    public void adicionarDocumentoFinanceiro(
            LocalDate vencimento
            , BigDecimal valor
            , String codigoBanco
            , Long idBanco
            , String agencia
            , String numeroContaCorrente
            , String numeroCheque
            , String cpfCnpjEmitente
            , String nomeEmitente
            , Long idAdministradoraPOS
            , Long idBandeiraPOS
            , String autorizacaoPOS
            , Integer parcelasPOS
            , TipoPOS tipoPOS
            , TipoPagamentoPOS tipoPagamentoPOS
            , String nomeAdministradoraPOS
            , String nomeBandeiraPOS) {
        NotaFiscalDocumentoFinanceiro notaFiscalDocumentoFinanceiro = new NotaFiscalDocumentoFinanceiro();
        notaFiscalDocumentoFinanceiro.setVencimento(vencimento);
        notaFiscalDocumentoFinanceiro.setValor(valor);
        notaFiscalDocumentoFinanceiro.setCodigoBanco(codigoBanco);
        notaFiscalDocumentoFinanceiro.setIdBanco(idBanco);
        notaFiscalDocumentoFinanceiro.setAgencia(agencia);
        notaFiscalDocumentoFinanceiro.setNumeroContaCorrente(numeroContaCorrente);
        notaFiscalDocumentoFinanceiro.setNumeroCheque(numeroCheque);
        notaFiscalDocumentoFinanceiro.setCpfCnpjEmitente(cpfCnpjEmitente);
        notaFiscalDocumentoFinanceiro.setNomeEmitente(nomeEmitente);
        notaFiscalDocumentoFinanceiro.setIdAdministradoraPOS(idAdministradoraPOS);
        notaFiscalDocumentoFinanceiro.setIdBandeiraPOS(idBandeiraPOS);
        notaFiscalDocumentoFinanceiro.setAutorizacaoPOS(autorizacaoPOS);
        notaFiscalDocumentoFinanceiro.setParcelasPOS(parcelasPOS);
        notaFiscalDocumentoFinanceiro.setTipoPOS(tipoPOS);
        notaFiscalDocumentoFinanceiro.setTipoPagamentoPOS(tipoPagamentoPOS);
        notaFiscalDocumentoFinanceiro.setNomeAdministradoraPOS(nomeAdministradoraPOS);
        notaFiscalDocumentoFinanceiro.setNomeBandeiraPOS(nomeBandeiraPOS);
        this.financeiroDetalhado = true;
        this.notaFiscal.getListaDocumentoFinanceiro().add(notaFiscalDocumentoFinanceiro);
    }

    /**
     * Looks up each id in turn; ids with no nota found are skipped by the overload below.
     */
    public void adicionaNotasReferenciadas(List<Long> idsReferenciados) {
        for (Long idNota : idsReferenciados) {
            adicionaNotaReferenciada(idNota);
        }
    }

    public void adicionaNotaReferenciada(Long idNota) {
        adicionaNotaReferenciada(NotaFiscalRN.getInstance().buscarPorId(idNota));
    }

    /**
     * A null nota is ignored; otherwise the nota's own adicionaNotaFiscalReferenciada records the
     * reference.
     */
    public void adicionaNotaReferenciada(NotaFiscal notaFiscal) {
        if (notaFiscal != null) {
            this.notaFiscal.adicionaNotaFiscalReferenciada(notaFiscal);
        }
    }

    public void setDataPreparacao(LocalDate data) {
        this.notaFiscal.setDataPreparacao(data);
    }

    public void setDocumentoFiscalReferenciadoManual(ModeloNotaFiscal modelo, String numero, String serie, String chave, Integer coo, Integer pdv, LocalDate data,
            String ecfSerie) {
        this.notaFiscal.setModeloDocumentoReferenciado(modelo);
        this.notaFiscal.setNumeroDocumentoReferenciado(numero);
        this.notaFiscal.setSerieDocumentoReferenciado(serie);
        this.notaFiscal.setChaveDocumentoReferenciado(chave);
        this.notaFiscal.setCooDocumentoReferenciado(coo);
        this.notaFiscal.setPdvDocumentoReferenciado(pdv);
        this.notaFiscal.setDataDocumentoReferenciado(data);
        this.notaFiscal.setEcfSerieDocumentoReferenciado(ecfSerie);
    }

    public void adicionarIdCupomFiscalReferenciado(Long idOperacao) {
        this.adicionarCupomFiscalReferenciado(OperacaoRN.getInstance().buscarPorId(idOperacao));
    }

    /**
     * Records a cupom fiscal reference with origin marker 1. The list is created on first use, and
     * the same operation may be added twice.
     */
    public void adicionarCupomFiscalReferenciado(Operacao operacao) {
        if (operacao != null) {
            NotaFiscalDocumentoReferenciado item = new NotaFiscalDocumentoReferenciado();
            item.setNumeroDocumentoOperacao(operacao);
            item.setIdDocumentoReferenciado(operacao.getId());
            item.setOrigem(1);

            if (this.notaFiscal.getDocumentosReferenciadosOperacao() == null) {
                this.notaFiscal.setDocumentosReferenciadosOperacao(new ArrayList<>());
            }

            this.notaFiscal.getDocumentosReferenciadosOperacao().add(item);

            // A propriedade 644 da filial habilita a copia da mensagem adicional do cupom
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(this.getFilial(), 644)
                    && !Util.stringNullOrEmpty(operacao.getMsgAdicional())) {
                // Appends the cupom message to any existing personalized text on a new line, and
                // uses it alone when the text is empty. Adding several cupons therefore builds one
                // message per line.
                if (Util.stringNullOrEmpty(this.notaFiscal.getInfoCompPersonalizada())) {
                    this.notaFiscal.setInfoCompPersonalizada(operacao.getMsgAdicional());
                } else {
                    this.notaFiscal.setInfoCompPersonalizada(this.notaFiscal.getInfoCompPersonalizada()
                            + Util.newLine() + operacao.getMsgAdicional());
                }
            }
        }
    }

    public void adicionarIdNfceReferenciada(Long idOperacao) {
        this.adicionarNfceReferenciada(OperacaoRN.getInstance().buscarPorId(idOperacao));
    }

    /**
     * Same as the cupom reference, but with origin marker 35, stored in the NFC-e reference list,
     * and without copying the message.
     */
    public void adicionarNfceReferenciada(Operacao operacao) {
        if (operacao != null) {
            NotaFiscalDocumentoReferenciado item = new NotaFiscalDocumentoReferenciado();
            item.setNumeroDocumentoOperacao(operacao);
            item.setIdDocumentoReferenciado(operacao.getId());
            item.setOrigem(35);

            if (this.notaFiscal.getDocumentosReferenciadosNfce() == null) {
                this.notaFiscal.setDocumentosReferenciadosNfce(new ArrayList<>());
            }

            this.notaFiscal.getDocumentosReferenciadosNfce().add(item);
        }
    }

    /**
     * Same pattern with origin marker 42, stored in the SAT reference list.
     */
    public void adicionarSatReferenciado(Operacao operacao) {
        if (operacao != null) {
            NotaFiscalDocumentoReferenciado item = new NotaFiscalDocumentoReferenciado();
            item.setNumeroDocumentoOperacao(operacao);
            item.setIdDocumentoReferenciado(operacao.getId());
            item.setOrigem(42);

            if (this.notaFiscal.getDocumentosReferenciadosSat() == null) {
                this.notaFiscal.setDocumentosReferenciadosSat(new ArrayList<>());
            }

            this.notaFiscal.getDocumentosReferenciadosSat().add(item);
        }
    }

    /**
     * Replaces the personalized text wholesale, including any lines appended by the cupom or
     * payment methods.
     */
    public void setInfoCompPersonalizada(String infoComp) {
        this.notaFiscal.setInfoCompPersonalizada(infoComp);
    }

    /**
     * Shortcut with no origin item id.
     */
    public GeradorNotaFiscalItem adicicionarItem(Produto produto, BigDecimal qtdVendida, BigDecimal precoUnitario, BigDecimal valorSubTotalItem)
            throws UnicoMensagemUsuarioException {
        return this.adicicionarItem(produto, qtdVendida, precoUnitario, valorSubTotalItem, null);
    }

    /**
     * Fills every optional argument with zero, null or false: no kit, no lot, no promotion, and 0L
     * and 0 for the item CFOP id and item origin. This leaves those choices to the item generator.
     */
    public GeradorNotaFiscalItem adicicionarItem(Produto produto, BigDecimal qtdVendida, BigDecimal precoUnitario, BigDecimal valorSubTotalItem, Long idItemOrigem)
            throws UnicoMensagemUsuarioException {
        BigDecimal acrescimo = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal frete = BigDecimal.ZERO;
        BigDecimal seguro = BigDecimal.ZERO;
        BigDecimal outrasDespesas = BigDecimal.ZERO;
        int tipoKit = TipoKit.SEM_KIT.getId();
        BigDecimal valorSubtotalLote = BigDecimal.ZERO;
        Long idCfopItem = 0L;
        int origemItem = 0;

        return this.adicionarItem(produto, qtdVendida, precoUnitario, acrescimo, null, null, null, desconto, frete, seguro, outrasDespesas,
                valorSubTotalItem, tipoKit, null, null, valorSubtotalLote, null, null, false, idCfopItem, origemItem, null, false,
                null, null, null, idItemOrigem, null);
    }

    /**
     * Each call creates a new GeradorNotaFiscalItem, lets it fill its item from the arguments, and
     * returns it so the caller can adjust it further.
     */
    public GeradorNotaFiscalItem adicionarItem(Produto produto
            , BigDecimal qtdVendida
            , BigDecimal precoUnitario
            , BigDecimal acrescimo
            , Long idPromocao
            , Long idTabela
            , Long idCampanha
            , BigDecimal desconto
            , BigDecimal frete
            , BigDecimal seguro
            , BigDecimal outrasDespesas
            , BigDecimal valorSubTotalItem
            , int tipoKit
            , Long idKit
            , List<? extends AbstractItemLote> itensLote
            , BigDecimal valorSubTotalLote
            , String identificacaoLote
            , String descricaoLote
            , boolean consideraDescontoNaBaseOrigemST
            , Long idCfopItem
            , Integer origemItem
            , String valorItemUtilizadoNaBase
            , boolean geraReducao
            , AbstractPojo exConfig
            , List<String> itensSerie
            , Long idOperacaoItem
            , Long idItemOrigemNota
            , Integer posicaoItem) throws UnicoMensagemUsuarioException {
        // The generator receives the current parametrosNotaFiscal reference. A later replacement
        // of that field in this builder does not change what an already created generator holds.
        GeradorNotaFiscalItem geradorNotaFiscalItem = new GeradorNotaFiscalItem(this.notaFiscal, this.listaItens, this.entidade, this.origemBuscaDadosProduto, this.parametrosNotaFiscal, this);
        geradorNotaFiscalItem.setDadosItem(produto, qtdVendida, precoUnitario, acrescimo, idPromocao, idTabela, idCampanha, desconto, frete, seguro, outrasDespesas,
                valorSubTotalItem, tipoKit, idKit, itensLote, valorSubTotalLote, identificacaoLote, descricaoLote, consideraDescontoNaBaseOrigemST, idCfopItem, origemItem,
                valorItemUtilizadoNaBase, geraReducao, exConfig, itensSerie, idOperacaoItem, idItemOrigemNota, posicaoItem);
        geradorItens.add(geradorNotaFiscalItem);

        return geradorNotaFiscalItem;
    }

    /**
     * Builds the nota without generating installments, but with tax calculation.
     */
    public NotaFiscal getNotaFiscal() throws UnicoMensagemUsuarioException {
        return this.getNotaFiscal(false, true);
    }

    /**
     * Finishing steps in order: grouping, cargo totals, header CFOP, CFOP description, freight
     * split, cost pricing, taxes, subtotals, installments, observations, presença. Taxes need the
     * final CFOP and apportioned freight; installments need the subtotals.
     */
    public NotaFiscal getNotaFiscal(boolean gerarFinanceiro, boolean calcularImpostos) throws UnicoMensagemUsuarioException {
        // Verifica se os itens da nota serao agrupados por produto conforme a origem
        this.itensAgrupados = (this.notaFiscal.getOrigemPrincipal() == 3
                && !ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) // Nao agrupar para comissao
                || this.notaFiscal.getOrigemPrincipal() == 5
                || this.notaFiscal.getOrigemPrincipal() == 20
                || this.notaFiscal.getOrigemPrincipal() == 8
                || this.notaFiscal.getOrigemPrincipal() == 36
                || this.notaFiscal.getOrigemPrincipal() == 37
                || this.notaFiscal.getOrigemPrincipal() == 1;

        if (this.itensAgrupados) {
            // Grouping replaces listaItens and is recorded in itensAgrupados. The origin-1 flag
            // lets AgruparProdutoRN treat that origin differently.
            this.listaItens = AgruparProdutoRN.getInstance().agrupaProdutosNotaFiscalItem(this.listaItens, (this.notaFiscal.getOrigemPrincipal() == 1));
        }
        this.notaFiscal.setNotaFiscalItens(this.listaItens);

        // Weight and quantity are recomputed from the items unless the caller disabled it and at
        // least one of the three header values is already filled.
        if (this.recalcularCarga
                || (Util.bigDecimalNullOrZero(this.notaFiscal.getQuantidade())
                && Util.bigDecimalNullOrZero(this.notaFiscal.getPesoBruto())
                && Util.bigDecimalNullOrZero(this.notaFiscal.getPesoLiquido()))) {
            NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(this.notaFiscal, this.listaItens);
        }

        // calcularImpostos is passed as atualizarPedido, so for origin 18 the pedido CFOP check
        // runs only when taxes will be calculated.
        this.atualizarCfopCabecalhoPorMaisUsadaNosItens(false, calcularImpostos);

        // Forçar descrição da operação no cabeçalho
        NaturezaOperacao naturezaOperacao = CacheSistema.getInstance().getNaturezaOperacao(notaFiscal.getIdCfop());
        if (naturezaOperacao != null) {
            notaFiscal.setDescricaoCfop(naturezaOperacao.getDescricao());
        }

        // Spreads the header freight over the items through calculaRateioValor before taxes are
        // computed, so each item's tax base includes its share.
        if (this.ratearValorFrete) {
            NotaFiscalItemCommonRN.getInstance().calculaRateioValor(this.listaItens, ObservacaoFisco.IiIIiiiiiiIiiI(""), this.notaFiscal.getFrete(), false, false);
        }

        this.atualizarPrecoItens();

        if (calcularImpostos) {
            NotaFiscalRN.getInstance().calcularImpostosNotaFiscal(this.notaFiscal);
        }

        // Subtotals are recomputed after taxes and any cost pricing, so header totals reflect the
        // final item values.
        NotaFiscalRN.getInstance().recalculaValoresSubtotal(this.notaFiscal, this.listaItens);

        if (gerarFinanceiro) {
            this.gerarFinanceiro();
        }

        // Gera as observacoes da nota com base no processamento
        this.notaFiscal.setInfoCompGerada(NotaFiscalRN.getInstance().gerarObservacaoNotaFiscal(this.notaFiscal, this.notaFiscal.getMapOrigens()));
        this.notaFiscal.setInfoFiscoGerada(NotaFiscalRN.getInstance().gerarObservacaoFiscoNotaFiscal(this.notaFiscal));

        // Presença is copied from the parameters only when there is no transaction and none was
        // set before. The internet value from setTransacaoFinanceira is therefore never
        // overwritten.
        if (this.transacaoFinanceira == null && this.getParametrosNotaFiscal() != null && this.notaFiscal.getPresencaConsumidor() == null) {
            this.notaFiscal.setPresencaConsumidor(this.getParametrosNotaFiscal().getPresencaConsumidor());
        }

        return this.notaFiscal;
    }

    /**
     * Applies only to origin 38 with a cost-based TipoValorPreco. It clears all item and header
     * discounts, freight, insurance and other expenses, then prices each item at the chosen cost
     * times its packaging.
     */
    private void atualizarPrecoItens() throws UnicoMensagemUsuarioException {
        ParametrosNotaFiscalInterface parametros = this.getParametrosNotaFiscal();
        if (this.notaFiscal.getOrigemPrincipal() == 38
                && parametros != null
                && parametros.getTipoValorPreco() != null
                && parametros.getTipoValorPreco().isCusto()) {

            for (NotaFiscalItem item : this.notaFiscal.getNotaFiscalItens()) {
                item.setDescontoSubtotal(BigDecimal.ZERO);
                item.setDescontoPromocao(BigDecimal.ZERO);
                item.setDesconto(BigDecimal.ZERO);
                item.setDescontoFinanciamento(BigDecimal.ZERO);
                item.setFrete(BigDecimal.ZERO);
                item.setSeguro(BigDecimal.ZERO);
                item.setOutrasDespesas(BigDecimal.ZERO);
                item.setIdPromocao(null);

                // Chooses among cost, average cost and acquisition cost. A cost-type value outside
                // these three leaves the price at zero, which throws below.
                CustoInterface custo = CustoFactory.getCusto(item.getIdProduto(), getFilial());
                BigDecimal precoUnitarioFiscal = BigDecimal.ZERO;
                if (parametros.getTipoValorPreco().equals(TipoValorPreco.CUSTO)) {
                    precoUnitarioFiscal = custo.getCusto();
                } else if (parametros.getTipoValorPreco().equals(TipoValorPreco.CUSTO_MEDIO)) {
                    precoUnitarioFiscal = custo.getCustoMedio();
                } else if (parametros.getTipoValorPreco().equals(TipoValorPreco.CUSTO_AQUISICAO)) {
                    precoUnitarioFiscal = custo.getCustoAquisicao();
                }
                // Example: a cost of 3.3333 times a packaging of 6 gives 19.9998, which becomes
                // 20.00 at the default 2 decimals with HALF_EVEN.
                precoUnitarioFiscal = precoUnitarioFiscal.multiply(item.getEmbalagem());

                // The product's price/cost decimals are used when the product is in CacheLocal;
                // otherwise the price keeps 2 decimals.
                int decimaisPreco = 2;
                Produto produto = getCacheLocal().getProduto(item.getIdProduto());
                if (produto != null) {
                    decimaisPreco = produto.getCasasDecimaisPrecoCusto();
                }

                item.setPrecoUnitario(precoUnitarioFiscal.setScale(decimaisPreco, RoundingMode.HALF_EVEN));
                item.setDecimaisPreco(decimaisPreco);

                // The zero check runs on the unrounded cost. Items priced before a failing item
                // keep their new prices and cleared discounts when the exception is thrown.
                if (Util.bigDecimalNullOrZero(precoUnitarioFiscal)) {
                    throw new UnicoMensagemUsuarioException(OperacaoHelper.IiIIiiiiiiIiiI(""),
                            ObservacaoFisco.IiIIiiiiiiIiiI("") + item.getProduto() + OperacaoHelper.IiIIiiiiiiIiiI(""));
                }
            }

            this.notaFiscal.setDescontoProduto(BigDecimal.ZERO);
            this.notaFiscal.setDescontoServicos(BigDecimal.ZERO);
            this.notaFiscal.setDescontoSubtotal(BigDecimal.ZERO);
            this.notaFiscal.setFrete(BigDecimal.ZERO);
            this.notaFiscal.setSeguro(BigDecimal.ZERO);
            this.notaFiscal.setOutrasDespesas(BigDecimal.ZERO);
        }
    }

    /**
     * Runs only with parameters whose integration is not NENHUM and with no transaction or an
     * own-financial one. It fills a default document type when none is set, checks imported
     * detailed data, and then generates installments unless the import is kept.
     */
    private void gerarFinanceiro() throws UnicoMensagemUsuarioException {
        boolean gerarLancamento = true;
        boolean reconciliar = false;
        BigDecimal totalCalculado = null;
        boolean substituir = false;
        if (this.getParametrosNotaFiscal() != null
                && this.getParametrosNotaFiscal().getIntegracao() != null
                && !this.getParametrosNotaFiscal().getIntegracao().equals(TipoIntegracaoFinanceiro.NENHUM)
                && (this.transacaoFinanceira == null || this.transacaoFinanceira.isFinanceiroProprio())) {

            // Se nao informaram um tipo de documento seleciona um padrao
            if (Util.longNullOuZero(this.notaFiscal.getIdTipoDocumento())) {
                this.notaFiscal.setIdTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarTipoDocumentoFinanceiroVendaDefault(
                        this.getParametrosNotaFiscal(), this.notaFiscal.getIdEntidade(), TipoNotaFiscal.SAIDA.equals(this.notaFiscal.getTipoDocumento())));
            }

            // Three outcomes for imported data. A total mismatch wipes it and regenerates the à
            // prazo part from the full total. A total match with installments that do not match à
            // prazo plus POS a prazo regenerates only those installments. A full match keeps
            // everything and generates nothing.
            if (this.financeiroDetalhado) {
                BigDecimal totalItens = NotaFiscalDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(this.listaItens, this.getFilial(), this.notaFiscal.getValorVendor());

                if (totalItens.compareTo(this.valorFinanceiroImportadoParaConferencia) != 0) {
                    // Nao importou o financeiro corretamente, limpar todos os dados e gerar o financeiro
                    this.setDadosFinanceiroDetalhado(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                    this.notaFiscal.setListaDocumentoFinanceiro(null);
                    this.notaFiscal.setAvisoFinanceiroOrigem(null);
                    reconciliar = true;
                } else if (!AbstractDocumentoFinanceiroCommonRN.isParcelasConferem(this.notaFiscal.getListaDocumentoFinanceiro(), this.notaFiscal.getAPrazo(), this.notaFiscal.getPosAPrazo())) {
                    gerarLancamento = true;
                    substituir = true;
                    totalCalculado = AbstractDocumentoFinanceiroCommonRN.calcularValorParaParcelar(this.notaFiscal.getAPrazo(), this.notaFiscal.getPosAPrazo());
                } else {
                    gerarLancamento = false;
                }
            }

            // Without a document type, even after the default lookup, no installments are
            // generated.
            if (gerarLancamento && !Util.longNullOuZero(this.notaFiscal.getIdTipoDocumento())) {
                BigDecimal valorTotal = totalCalculado != null ? totalCalculado : NotaFiscalDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(this.listaItens, this.getFilial(), this.notaFiscal.getValorVendor());

                // Origin 20 builds its installments from billing days instead of a payment
                // condition.
                if (this.notaFiscal.getOrigemPrincipal() == 20) {
                    this.gerarFinanceiroContrato(valorTotal);
                } else {
                    BigDecimal valorParcelar;

                    // After a mismatch the whole recomputed total moves into a prazo, and that
                    // amount is split into installments.
                    if (reconciliar) {
                        this.reconciliarCabecalhoFinanceiro(valorTotal);
                        valorParcelar = this.notaFiscal.getAPrazo();
                    } else {
                        valorParcelar = valorTotal;
                    }

                    List<NotaFiscalDocumentoFinanceiro> listaDocFin = NotaFiscalDocumentoFinanceiroRN.getInstance()
                            .gerarParcelas(this.notaFiscal.getIdCondicaoPagto(), valorParcelar, TipoNotaFiscal.SAIDA.equals(this.notaFiscal.getTipoDocumento()), this.notaFiscal.getIdEntidade(),
                                    this.notaFiscal.getIdTipoDocumento(), this.notaFiscal.getDataPedido(), this.notaFiscal.getEmissao(),
                                    this.notaFiscal.getDiaFaturamentoContrato(), this.notaFiscal.getDataVencimentoContrato(), this.getFilial(), this.notaFiscal.getIcmsSubstituicao());

                    // When replacing, card documents from the import are kept and the new
                    // installments are appended. Otherwise the new list replaces whatever the nota
                    // held.
                    if (substituir) {
                        this.substituirParcelasDaOrigem(listaDocFin, valorParcelar);
                    } else {
                        this.notaFiscal.setListaDocumentoFinanceiro(listaDocFin);
                    }
                }
            }
        }
    }

    /**
     * Keeps the card documents from the imported list and appends the new installments, when there
     * are any or when the original value is zero or negative. When existeCartao is true, a notice
     * from a fixed text is appended, chosen by whether new installments exist.
     */
    private void substituirParcelasDaOrigem(List<NotaFiscalDocumentoFinanceiro> listaNovasParcelas, BigDecimal valorFinanceiroOriginal) {
        // Evaluated before the list is replaced, so it reflects the imported documents.
        boolean existeCartao = notaFiscal.getListaDocumentoFinanceiro().stream().anyMatch(i -> !i.isCartaoDebitoCredito());

        if (!Util.listNullOrEmpty(listaNovasParcelas) || valorFinanceiroOriginal.compareTo(BigDecimal.ZERO) <= 0) {
            // Mantem os documentos de cartao e acrescenta as novas parcelas
            List<NotaFiscalDocumentoFinanceiro> listaFinal = notaFiscal.getListaDocumentoFinanceiro()
                    .stream()
                    .filter(NotaFiscalDocumentoFinanceiro::isCartaoDebitoCredito)
                    .collect(Collectors.toList());

            listaFinal.addAll(listaNovasParcelas);
            notaFiscal.setListaDocumentoFinanceiro(listaFinal);

            if (existeCartao) {
                if (Util.listNullOrEmpty(listaNovasParcelas)) {
                    adicionarAvisoFinanceiroOrigem(OperacaoHelper.IiIIiiiiiiIiiI(""));
                } else {
                    adicionarAvisoFinanceiroOrigem(ObservacaoFisco.IiIIiiiiiiIiiI(""));
                }
            }
        } else {
            // With no new installments and a positive value, the document list is left unchanged
            // and only a notice may be added.
            if (existeCartao) {
                adicionarAvisoFinanceiroOrigem(ObservacaoFisco.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Util.joinSemVazios skips empty parts, so the first notice has no leading line break and
     * later notices each start on a new line.
     */
    private void adicionarAvisoFinanceiroOrigem(String novoAviso) {
        notaFiscal.setAvisoFinanceiroOrigem(Util.joinSemVazios(Util.newLine(), new String[] {notaFiscal.getAvisoFinanceiroOrigem(), novoAviso}));
    }

    /**
     * Puts the whole value in a prazo and in the items' financial total, so the header matches the
     * installments generated from it.
     */
    private void reconciliarCabecalhoFinanceiro(BigDecimal valor) {
        this.notaFiscal.setAPrazo(valor);
        this.notaFiscal.setTotalFinanceiroItens(valor);
    }

    /**
     * Splits the total evenly over the billing days in the entity's extra16 text, falling due in
     * the current calendar month. This happens only when the checks on the filial CNPJ and the
     * text pattern both pass. Otherwise one installment carries the full total.
     */
    private void gerarFinanceiroContrato(BigDecimal valorTotal) {
        List<NotaFiscalDocumentoFinanceiro> listaDocumentos = new ArrayList<>();

        String texto = this.entidade.getExtra16();
        String conjuntoDia = OperacaoHelper.IiIIiiiiiiIiiI("");

        if (CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.getFilial().getCnpj()).equals("")
                && Pattern.compile(conjuntoDia).matcher(texto).matches()) {

            // Uses the current month from YearMonth.now(), not the nota's reference month.
            YearMonth anoMes = YearMonth.now();
            int ultimoDiaMes = anoMes.lengthOfMonth();

            String[] dias = texto.split(ObservacaoFisco.IiIIiiiiiiIiiI(""));

            // Example: 100.00 over 3 days gives 33.333... at scale 10, which rounds to 33.33 per
            // installment. The last one gets 33.33 + (100.00 - 99.99) = 33.34.
            BigDecimal valorParcela = valorTotal
                    .divide(new BigDecimal(dias.length), 10, RoundingMode.HALF_EVEN)
                    .setScale(2, RoundingMode.HALF_EVEN);

            BigDecimal valorTotalGeral = BigDecimal.ZERO;

            for (int i = 0; i < dias.length; i++) {
                valorTotalGeral = valorTotalGeral.add(valorParcela);

                NotaFiscalDocumentoFinanceiro doc = new NotaFiscalDocumentoFinanceiro();
                // A day beyond the month's length falls on the last day. For example, day 31 in a
                // 30-day month becomes the 30th.
                doc.setVencimento(DataHoraFactory.of(
                        anoMes.getYear(),
                        anoMes.getMonth(),
                        Math.min(Integer.parseInt(dias[i]), ultimoDiaMes)));

                listaDocumentos.add(doc);
                // A ultima parcela recebe a diferenca de arredondamento
                if (i == (dias.length - 1)) {
                    doc.setValor(valorParcela.add(valorTotal.subtract(valorTotalGeral)));
                } else {
                    doc.setValor(valorParcela);
                }
            }
        }

        // Single-installment fallback. The contract due date wins; otherwise Util.getDataValida
        // builds a date from the reference month and the billing day.
        if (listaDocumentos.isEmpty()) {
            LocalDate mesAno = this.notaFiscal.getMesAnoReferenciaContrato();
            NotaFiscalDocumentoFinanceiro doc = new NotaFiscalDocumentoFinanceiro();
            doc.setVencimento(this.notaFiscal.getDataVencimentoContrato()
                    != null ? this.notaFiscal.getDataVencimentoContrato()
                    : Util.getDataValida(mesAno.getYear(), mesAno.getMonthValue(), this.notaFiscal.getDiaFaturamentoContrato()));

            doc.setValor(valorTotal);
            listaDocumentos.add(doc);
        }

        this.notaFiscal.setListaDocumentoFinanceiro(listaDocumentos);
    }

    /**
     * Forces the ICMS, IPI or PIS/COFINS values on each item through its generator, then
     * recomputes subtotals and optionally installments. It refuses to run after grouping, because
     * the generators were built against the ungrouped list.
     */
    public void forcarValoresImpostos(boolean forcarICMS, boolean forcarIPI, boolean forcarPISCofins, boolean gerarFinanceiro) throws UnicoMensagemUsuarioException {
        if (this.itensAgrupados) {
            throw new UnicoException(OperacaoHelper.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        }

        for (GeradorNotaFiscalItem itemProcessador : this.geradorItens) {
            itemProcessador.forcarValoresImpostos(forcarICMS, forcarIPI, forcarPISCofins);
        }

        // Recalcula o subtotal da nota
        NotaFiscalRN.getInstance().recalculaValoresSubtotal(this.notaFiscal, this.listaItens);

        if (gerarFinanceiro) {
            this.gerarFinanceiro();
        }
    }

    /**
     * Delegates to every item generator in the order the items were added.
     */
    public void copiarIbsCbsDaOrigem() {
        this.geradorItens.forEach(GeradorNotaFiscalItem::copiarIbsCbsDaOrigem);
    }

    /**
     * Replaces the header CFOP with the one used by most items, but only outside operação fiscal
     * mode and when processar is true. processar holds for origins 41, 38, 39, 12, 6, 21, 43, 7
     * and 3, and for any one of these: a service item, forcar, an e-commerce nota, a pedido
     * needing update, or origin 1 with origemBuscaCFOP 18.
     */
    public void atualizarCfopCabecalhoPorMaisUsadaNosItens(boolean forcar, boolean atualizarPedido) throws UnicoMensagemUsuarioException {
        boolean processar = !(this.notaFiscal.getOrigemPrincipal() != 41
                && this.notaFiscal.getOrigemPrincipal() != 38
                && this.notaFiscal.getOrigemPrincipal() != 39
                && this.notaFiscal.getOrigemPrincipal() != 12
                && this.notaFiscal.getOrigemPrincipal() != 6
                && this.notaFiscal.getOrigemPrincipal() != 21
                && this.notaFiscal.getOrigemPrincipal() != 43
                && this.notaFiscal.getOrigemPrincipal() != 7
                && this.notaFiscal.getOrigemPrincipal() != 3
                && !this.isPossuiItemServico()
                && !forcar
                && !this.ecommerce
                && !this.atualizarCfopPedido(atualizarPedido)
                && (this.notaFiscal.getOrigemPrincipal() != 1
                || this.origemBuscaCFOP != 18));

        if (!this.utilizaOperacaoFiscal()
                && processar) {
            // Origin 21 to a destination sharing the filial's CNPJ root requires every item CFOP
            // to start with one of the transfer CFOPs from UtilNotaFiscal. The first item that
            // fails, including one with no CFOP, raises a user message naming its product and, if
            // present, its CFOP.
            if (this.notaFiscal.getOrigemPrincipal() == 21
                    && CPFCNPJ.mesmoCnpjRaiz(this.filial.getCnpj(), this.notaFiscal.getCnpjCpf())) {

                // Bloqueia itens sem CFOP de transferencia quando o destinatario tem o mesmo CNPJ raiz
                Optional<NotaFiscalItem> itemOptional = this.listaItens.stream().filter(itemCfop -> UtilNotaFiscal.getListaCFOPTransferencia().stream().noneMatch(cfopTransf -> {
                    NotaFiscalItem item = itemCfop;
                    String cfopTransferencia = cfopTransf;

                    return item.getCfop() != null && item.getCfop().startsWith(cfopTransferencia);
                })).findFirst();

                if (itemOptional.isPresent()) {
                    NotaFiscalItem item = itemOptional.get();

                    String codigoProduto;
                    if (Util.stringNullOrEmpty(item.getCfop())) {
                        codigoProduto = OperacaoHelper.IiIIiiiiiiIiiI("") + item.getProduto() + ObservacaoFisco.IiIIiiiiiiIiiI("");
                    } else {
                        codigoProduto = OperacaoHelper.IiIIiiiiiiIiiI("") + item.getProduto() + ObservacaoFisco.IiIIiiiiiiIiiI("")
                                + item.getCfop() + OperacaoHelper.IiIIiiiiiiIiiI("");
                    }

                    throw new UnicoMensagemUsuarioException(ObservacaoFisco.IiIIiiiiiiIiiI(""), codigoProduto);
                }
            }

            // Item CFOP ids are gathered as they are, duplicates included. A null id is counted
            // like any other value.
            List<Long> cfops = this.listaItens.stream().map(NotaFiscalItem::getIdCfop).collect(Collectors.toList());
            // When at least one item CFOP is linked to finance, only those take part in the count;
            // when none is, all item CFOPs count.
            List<Long> filtro = NaturezaOperacaoRN.getInstance().buscarIdsComIntegracaoComFinanceiro(cfops);

            if (!Util.listNullOrEmpty(filtro)) {
                cfops = cfops.stream().filter(filtro::contains).collect(Collectors.toList());
            }

            // Conta as ocorrencias de cada CFOP e escolhe a mais usada
            Map<Long, Integer> map = new HashMap<>();
            cfops.forEach(idCfop -> map.compute(idCfop, (k, v) -> v == null ? 1 : v + 1));

            // The reversed comparator turns min into the highest count. For example, ids [5, 5, 7]
            // count as {5=2, 7=1} and 5 wins. Ties fall to HashMap iteration order. With no items
            // the map is empty and get() throws NoSuchElementException.
            Map.Entry<Long, Integer> maisUsada = map.entrySet().stream().min((entry1, entry2) -> Util.compararObjetos(entry2.getValue(), entry1.getValue())).get();

            // The parameters follow the chosen CFOP, so gerarFinanceiro and presença use the
            // natureza of the most-used CFOP.
            this.parametrosNotaFiscal = CacheSistema.getInstance().getNaturezaOperacao(maisUsada.getKey());
            this.notaFiscal.setIdCfop(maisUsada.getKey());

            // A transfer (origin 21) cannot continue without a natureza for the chosen CFOP.
            if (this.parametrosNotaFiscal == null && this.notaFiscal.getOrigemPrincipal() == 21) {
                throw new UnicoMensagemUsuarioException(OperacaoHelper.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * True only for origin 18 outside operação fiscal mode, when asked to, and with a
     * NaturezaOperacao as parameters, and only if no item CFOP starts with that natureza's
     * operação fiscal CFOP code. Example: with code "5102" and item CFOPs "5102" and "6102", one
     * matches, so the result is false. A null code always yields true.
     */
    private boolean atualizarCfopPedido(boolean atualizarPedido) {
        boolean atualizar = !this.utilizaOperacaoFiscal()
                && atualizarPedido
                && this.notaFiscal.getOrigemPrincipal() == 18
                && this.parametrosNotaFiscal instanceof NaturezaOperacao;

        if (atualizar) {
            String cfopTabelaOperacao = ((NaturezaOperacao) this.parametrosNotaFiscal).getCodigoCfopOperacaoFiscal();

            atualizar =
                    this.listaItens.stream()
                            .noneMatch(item ->
                                    cfopTabelaOperacao != null
                                            && item.getCfop() != null
                                            && item.getCfop().startsWith(cfopTabelaOperacao));
        }
        return atualizar;
    }

    /**
     * The answer depends on whether emission is PROPRIA and on the filial. It decides between
     * resolving a CFOP and requiring an operação fiscal id.
     */
    private boolean utilizaOperacaoFiscal() {
        return NotaFiscalRN.getInstance().utilizaOperacaoFiscal(TipoEmissaoNotaFiscal.PROPRIA.equals(this.notaFiscal.getTipoEmissao()), this.notaFiscal.getIdFilial());
    }

    /**
     * In CFOP mode it adjusts or chooses the header CFOP through origin-specific rules, then the
     * preferred and default lookups, and loads its natureza as parameters. In operação fiscal mode
     * it requires the given id and loads that operação fiscal. Both modes end with the origin-3
     * validation.
     */
    private void setNaturezaOperacaoOperacaoFiscalCabecalho(Long idOperacaoFiscal) throws UnicoMensagemUsuarioException {
        if (!utilizaOperacaoFiscal()) {
            String ufFilial = this.getEstadoFilial();
            // For these origins a CFOP already on the header is kept, but its first digit may be
            // replaced to fit the movement type and states.
            boolean alterarTipoCFOP = this.notaFiscal.getOrigemPrincipal() == 36
                    || this.notaFiscal.getOrigemPrincipal() == 37
                    || this.notaFiscal.getOrigemPrincipal() == 5
                    || this.notaFiscal.getOrigemPrincipal() == 18
                    || this.notaFiscal.getOrigemPrincipal() == 40
                    || this.notaFiscal.getOrigemPrincipal() == 41
                    || this.notaFiscal.getOrigemPrincipal() == 2;

            if (alterarTipoCFOP && this.notaFiscal.getIdCfop() != null) {
                // Ajusta o CFOP ao prefixo correspondente ao movimento e aos estados envolvidos
                NaturezaOperacao naturezaFiscal = CacheSistema.getInstance().getNaturezaOperacao(this.notaFiscal.getIdCfop());
                String prefixo = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(this.notaFiscal.getTipoDocumento().getTipoMovimento(), ufFilial, this.notaFiscal.getEstado());
                // Example: code "5102" with prefix "6" looks for "6102" first in the cache and
                // then by initial digits. When neither is found, the header CFOP becomes null and
                // the default lookups below fill it.
                if (naturezaFiscal != null && !naturezaFiscal.getCodigo().startsWith(prefixo)) {
                    NaturezaOperacao naturezaFiscalCorreta = CacheSistema.getInstance().getNaturezaOperacaoPorCodigo(prefixo + naturezaFiscal.getCodigo().substring(1));
                    if (naturezaFiscalCorreta == null) {
                        naturezaFiscalCorreta = NaturezaOperacaoRN.getInstance().buscarPorDigitosIniciais(prefixo + naturezaFiscal.getCodigo().substring(1));
                    }

                    this.notaFiscal.setIdCfop(naturezaFiscalCorreta != null ? naturezaFiscalCorreta.getId() : null);
                }
            } else if (this.notaFiscal.getOrigemPrincipal() == 20) {
                this.setNaturezaOperacaoContratoCabecalho();
            } else if (this.notaFiscal.getOrigemPrincipal() == 1 && this.origemBuscaCFOP != 18) {
                this.setNaturezaOperacaoCupomFiscalCabecalho();
            }

            // With origemBuscaCFOP 18, an empty header CFOP gets the preferred sales CFOP for the
            // nota's and filial's states and the entity's contributor type.
            if (Util.longNullOuZero(this.notaFiscal.getIdCfop()) && this.origemBuscaCFOP == 18) {
                this.notaFiscal.setIdCfop(
                        NaturezaOperacaoRN.getInstance().buscarCFOPPreferencialVenda(
                                this.notaFiscal.getEstado(), this.getEstadoFilial(), true, (this.entidade != null ? this.entidade.getTipoContribuinte() : null), this.getFilial()));
            }

            // Last fallback: the default CFOP for origemBuscaCFOP, using the nota's state when set
            // and the filial's state otherwise.
            if (Util.longNullOuZero(this.notaFiscal.getIdCfop())) {
                if (!Util.stringNullOrEmpty(this.notaFiscal.getEstado())) {
                    this.notaFiscal.setIdCfop(
                            NaturezaOperacaoRN.getInstance().getCFOPDefault(
                                    this.origemBuscaCFOP, this.notaFiscal.getEstado(), this.notaFiscal.getTipoDocumento().getTipoMovimento(), this.getFilial()));
                } else {
                    this.notaFiscal.setIdCfop(
                            NaturezaOperacaoRN.getInstance().getCFOPDefault(this.origemBuscaCFOP, ufFilial, this.notaFiscal.getTipoDocumento().getTipoMovimento(), this.getFilial()));
                }
            }

            // Parameters may end up null when the final id has no natureza in the cache. The
            // origin-3 check below rejects that case for origin 3.
            this.parametrosNotaFiscal = CacheSistema.getInstance().getNaturezaOperacao(this.notaFiscal.getIdCfop());
        } else {
            // Operação fiscal mode cannot proceed without an operação fiscal id, so a null or zero
            // id stops construction with a user message.
            if (Util.longNullOuZero(idOperacaoFiscal)) {
                throw new UnicoMensagemUsuarioException(OperacaoHelper.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
            }

            this.notaFiscal.setIdOperacaoFiscal(idOperacaoFiscal);
            this.parametrosNotaFiscal = CacheSistema.getInstance().getOperacaoFiscal(idOperacaoFiscal);
        }

        this.validarNaturezaOperacaOperacaoFiscalCabecalho();
    }

    /**
     * The header CFOP given to the constructor wins. Without one, the contract type supplies its
     * in-state or out-of-state CFOP depending on whether the filial's and nota's states match.
     * Without either, the default CFOP object for origin 20 and SAIDA is used.
     */
    private void setNaturezaOperacaoContratoCabecalho() throws UnicoMensagemUsuarioException {
        Long idCfop = this.notaFiscal.getIdCfop();
        Long idPadrao;

        if (Util.longNullOuZero(idCfop) && this.tipoContrato != null) {
            if (this.getEstadoFilial().equals(this.notaFiscal.getEstado())) {
                idPadrao = this.tipoContrato.getIdCfopDentroEstado();
            } else {
                idPadrao = this.tipoContrato.getIdCfopForaEstado();
            }
        } else {
            idPadrao = idCfop;
        }

        NaturezaOperacao c = null;
        if (!Util.longNullOuZero(idPadrao)) {
            c = CacheSistema.getInstance().getNaturezaOperacao(idPadrao);
        } else {
            c = NaturezaOperacaoRN.getInstance().getObjetoCFOPDefault(20, this.notaFiscal.getEstado(), TipoMovimento.SAIDA, this.getFilial());
        }

        // A natureza that is found also sets the description and the default sale document type
        // for this entity.
        if (c != null) {
            this.notaFiscal.setIdCfop(c.getId());
            this.notaFiscal.setDescricaoCfop(c.getDescricao());
            this.notaFiscal.setIdTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarTipoDocumentoFinanceiroVendaDefault(c, this.notaFiscal.getIdEntidade(), true));
        }

        // When no document type was found, the first type with action RECEBER is used, if one
        // exists.
        if (Util.longNullOuZero(this.notaFiscal.getIdTipoDocumento())) {
            TipoDocumentoFinanceiro t = TipoDocumentoFinanceiroRN.getInstance().getTipoDocumentoPorAcao(TipoAcaoFinanceiro.RECEBER);
            if (t != null) {
                this.notaFiscal.setIdTipoDocumento(t.getId());
            }
        }
    }

    /**
     * Chooses the origin-1 header CFOP. With the cupom-fiscal CFOP functionality it must find one
     * by prefix or throws. Otherwise it tries, in order, the prefix plus the ECF sale CFOP without
     * its first digit, the default object, and the default id, and throws when all three fail.
     */
    private void setNaturezaOperacaoCupomFiscalCabecalho() throws UnicoMensagemUsuarioException {
        String prefixo = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(TipoMovimento.SAIDA, this.notaFiscal.getEstado(), this.getEstadoFilial());
        NaturezaOperacao naturezaOperacao;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINALIDADE_CFOP_CUPOM_FISCAL)) {
            naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCFOPCupomFiscal(prefixo);
            if (naturezaOperacao == null) {
                throw new UnicoMensagemUsuarioException(OperacaoHelper.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
            }

            this.notaFiscal.setIdCfop(naturezaOperacao.getId());
            this.notaFiscal.setDescricaoCfop(naturezaOperacao.getDescricao());
        } else {
            naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorDigitosIniciais(prefixo + NotaFiscalCommonRN.getInstance().getCFOPVendaECF().substring(1));
            if (naturezaOperacao == null) {
                naturezaOperacao = NaturezaOperacaoRN.getInstance().getObjetoCFOPDefault(1, this.notaFiscal.getEstado(), TipoMovimento.SAIDA, this.getFilial());
            }

            if (naturezaOperacao != null) {
                this.notaFiscal.setIdCfop(naturezaOperacao.getId());
                this.notaFiscal.setDescricaoCfop(naturezaOperacao.getDescricao());
                // Returns early because the natureza already supplied the id and description.
                return;
            }

            Long idCfop = NaturezaOperacaoRN.getInstance().getCFOPDefault(1, this.notaFiscal.getEstado(), TipoMovimento.SAIDA, this.getFilial());
            this.notaFiscal.setIdCfop(idCfop);

            if (idCfop == null) {
                String ufFilial = this.getEstadoFilial();

                // The error text differs for a same-state nota, a nota to one fixed state code,
                // and any other state.
                String interestadual = null;
                if (this.notaFiscal.getEstado().equalsIgnoreCase(ufFilial)) {
                    interestadual = OperacaoHelper.IiIIiiiiiiIiiI("");
                } else {
                    if (this.notaFiscal.getEstado().equalsIgnoreCase(ObservacaoFisco.IiIIiiiiiiIiiI(""))) {
                        interestadual = OperacaoHelper.IiIIiiiiiiIiiI("");
                    } else {
                        interestadual = ObservacaoFisco.IiIIiiiiiiIiiI("");
                    }
                }

                throw new UnicoMensagemUsuarioException(OperacaoHelper.IiIIiiiiiiIiiI(""),
                        ObservacaoFisco.IiIIiiiiiiIiiI("") + interestadual + OperacaoHelper.IiIIiiiiiiIiiI(""));
            }

            // Reached only with a non-null id, whose natureza is read from the cache for the
            // description.
            this.notaFiscal.setDescricaoCfop(CacheSistema.getInstance().getNaturezaOperacao(idCfop).getDescricao());
        }
    }

    /**
     * Only origin 3 is checked. Parameters are required, and the message includes the default
     * entrada CFOP when one exists. With the SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO functionality,
     * the parameters must carry a payment condition, which is copied to the nota.
     */
    private void validarNaturezaOperacaOperacaoFiscalCabecalho() throws UnicoMensagemUsuarioException {
        if (this.notaFiscal.getOrigemPrincipal() == 3) {
            if (this.parametrosNotaFiscal == null) {
                String codigo = NaturezaOperacaoRN.getInstance().getCFOP(3, this.notaFiscal.getEstado(), TipoMovimento.ENTRADA, this.getFilial());
                String naturezaDevolucao = ObservacaoFisco.IiIIiiiiiiIiiI("");
                if (codigo != null) {
                    naturezaDevolucao = ObservacaoFisco.IiIIiiiiiiIiiI("") + codigo + OperacaoHelper.IiIIiiiiiiIiiI("");
                }
                throw new UnicoMensagemUsuarioException(OperacaoHelper.IiIIiiiiiiIiiI(""), naturezaDevolucao);
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) {
                if (Util.longNullOuZero(this.parametrosNotaFiscal.getIdCondicaoPagamento())) {
                    // The message shows the CFOP code for a NaturezaOperacao and the description
                    // for an operação fiscal.
                    String descricaoCfop = this.parametrosNotaFiscal instanceof NaturezaOperacao
                            ? ObservacaoFisco.IiIIiiiiiiIiiI("") + ((NaturezaOperacao) this.parametrosNotaFiscal).getCodigo() + OperacaoHelper.IiIIiiiiiiIiiI("")
                            : ObservacaoFisco.IiIIiiiiiiIiiI("") + this.parametrosNotaFiscal.getDescricao() + OperacaoHelper.IiIIiiiiiiIiiI("");

                    throw new UnicoMensagemUsuarioException(ObservacaoFisco.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")
                            + descricaoCfop);
                } else {
                    this.notaFiscal.setIdCondicaoPagto(this.parametrosNotaFiscal.getIdCondicaoPagamento());
                }
            }
        }
    }

    /**
     * An empty list takes the grouped path, which finds no payments and adds no finalizador lines.
     */
    public void buscarFormaPagamentoCuponsFiscais(List<Long> listaIdsOperacao) {
        if (listaIdsOperacao.size() == 1) {
            // Apenas um cupom referenciado: detalha as formas de pagamento dele
            for (Long idOperacao : listaIdsOperacao) {
                buscarFormaPagamentoCupomFiscal(idOperacao);
            }
        } else {
            this.buscarFinalizadoresListaCupomFiscal(listaIdsOperacao);
        }
    }

    /**
     * Sums payment values per finalizador name over all operations and appends one line per name
     * to the personalized text. Payments whose finalizador code is not found are skipped. Line
     * order follows HashMap iteration.
     */
    private void buscarFinalizadoresListaCupomFiscal(List<Long> listaIdsOperacao) {
        HashMap<String, BigDecimal> map = new HashMap<>();

        for (Long idOperacao : listaIdsOperacao) {
            List<Pagamento> listaPagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(idOperacao);

            if (Util.listNullOrEmpty(listaPagamentos)) {
                continue;
            }

            for (Pagamento pagamento : listaPagamentos) {
                Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());

                if (finalizador != null) {
                    this.agruparFinalizador(map, finalizador.getNome(), pagamento.getValorParcela());
                }
            }
        }

        StringBuilder infoComp = new StringBuilder();
        for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
            infoComp.append(entry.getKey()).append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(entry.getValue(), OperacaoHelper.IiIIiiiiiiIiiI("")));
            infoComp.append(Util.newLine());
        }

        if (Util.stringNullOrEmpty(this.notaFiscal.getInfoCompPersonalizada())) {
            this.notaFiscal.setInfoCompPersonalizada(infoComp.toString());
        } else {
            this.notaFiscal.setInfoCompPersonalizada(this.notaFiscal.getInfoCompPersonalizada() + Util.newLine() + infoComp);
        }
    }

    /**
     * Example: Dinheiro 10.00 and then Dinheiro 5.50 leaves a single entry of 15.50.
     */
    private void agruparFinalizador(HashMap<String, BigDecimal> map, String nomeFinalizador, BigDecimal valorFinalizador) {
        BigDecimal valor = map.get(nomeFinalizador);
        if (valor == null) {
            valor = BigDecimal.ZERO;
        }

        map.put(nomeFinalizador, valor.add(valorFinalizador));
    }

    /**
     * Writes one header line and then one line per payment. The header uses the NFC-e number and
     * series for an NFC-e of the consumer-electronic model, and the PDV otherwise, followed by the
     * COO. Payment lines are skipped when their finalizador is not found.
     */
    private void buscarFormaPagamentoCupomFiscal(Long idOperacao) {
        Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
        if (operacao != null) {
            List<Pagamento> listaPagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(idOperacao);

            if (!Util.listNullOrEmpty(listaPagamentos)) {
                StringBuilder infoComp = new StringBuilder();

                if (operacao.isNfce() && ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId().equals(operacao.getModeloNfce())) {
                    infoComp.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(operacao.getNumeroNfce()).append("").append(operacao.getSerieNfce());
                } else {
                    infoComp.append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(operacao.getPdv()).append(ObservacaoFisco.IiIIiiiiiiIiiI(""));
                }

                infoComp.append(operacao.getCoo()).append(OperacaoHelper.IiIIiiiiiiIiiI(""));
                infoComp.append(Util.newLine());

                for (Pagamento pagamento : listaPagamentos) {
                    Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
                    if (finalizador != null) {
                        boolean naoGerarFinanceiro = finalizador.getTipoRetaguarda().equals(TipoRetaguarda.NAO_GERAR_FINANCEIRO);

                        infoComp.append(finalizador.getNome()).append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(pagamento.getValorParcela(), OperacaoHelper.IiIIiiiiiiIiiI("")));
                        // The due date is printed only for finalizadores that generate finance.
                        if (!naoGerarFinanceiro) {
                            infoComp.append(ObservacaoFisco.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(pagamento.getDataVencimento(), ""));
                        }
                        infoComp.append(Util.newLine());
                    }
                }

                if (Util.stringNullOrEmpty(this.notaFiscal.getInfoCompPersonalizada())) {
                    this.notaFiscal.setInfoCompPersonalizada(infoComp.toString());
                } else {
                    this.notaFiscal.setInfoCompPersonalizada(this.notaFiscal.getInfoCompPersonalizada()
                            + Util.newLine() + infoComp);
                }
            }
        }
    }

    /**
     * Copies name, address, phone, documents and contributor data from the entity into the header.
     * The state must resolve, or construction stops with a user message that depends on entrada or
     * saída. When asked, and when the delivery-address functionality is on, the delivery block is
     * copied as well.
     */
    private void setDadosEntidade(Entidade entidade, boolean copiarEntrega) throws UnicoMensagemUsuarioException {
        Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());

        this.notaFiscal.setIdEntidade(entidade.getId());
        // Legal entities with a non-empty razão social use it; everyone else uses the name.
        this.notaFiscal.setRazaoSocial(TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) && !Util.stringNullOrEmpty(entidade.getRazaoSocial()) ? entidade.getRazaoSocial() : entidade.getNome());
        this.notaFiscal.setCep(entidade.getEndereco().getCep());
        this.notaFiscal.setEndereco(entidade.getEndereco().getEndereco());
        this.notaFiscal.setNumeroEndereco(entidade.getEndereco().getNumero());
        this.notaFiscal.setComplemento(entidade.getEndereco().getComplemento());
        this.notaFiscal.setBairro(entidade.getEndereco().getBairro());
        this.notaFiscal.setIdCidade(entidade.getEndereco().getIdCidade());
        this.notaFiscal.setIdEstado(entidade.getEndereco().getIdEstado());
        // An explicit country on the address wins; otherwise the state's country is used, if the
        // state exists.
        if (!Util.longNullOuZero(entidade.getEndereco().getIdPais())) {
            this.notaFiscal.setIdPais(entidade.getEndereco().getIdPais());
        } else if (estado != null) {
            this.notaFiscal.setIdPais(estado.getIdPais());
        }

        TipoTelefone tipoTelefone = TipoTelefone.TELEFONE;
        String telefone = Util.apenasNumeros(entidade.getTelefone());
        // When the phone has no digits but the cell phone does, the cell digits are used and the
        // type becomes CELULAR. When both are empty, the phone stays empty with type TELEFONE.
        if (Util.stringNullOrEmpty(telefone) && !Util.stringNullOrEmpty(telefone = Util.apenasNumeros(entidade.getCelular()))) {
            tipoTelefone = TipoTelefone.CELULAR;
        }
        this.notaFiscal.setTipoTelefone(tipoTelefone);
        this.notaFiscal.setTelefone(telefone);

        this.notaFiscal.setCnpjCpf(entidade.getCnpjCpf());
        this.notaFiscal.setTipoContribuinte(entidade.getTipoContribuinte());

        // The IE is copied only when the contributor type says this person type has one. Otherwise
        // the header IE stays unset.
        if (entidade.getTipoContribuinte() != null && entidade.getTipoContribuinte().isPossuiIE(entidade.getTipoPessoa())) {
            this.notaFiscal.setInscricaoEstadual(entidade.getInscricaoEstadual());
        }

        // The entity's price list fills the header only when the constructor received none.
        if (Util.longNullOuZero(this.notaFiscal.getPautaPreco()) && !Util.longNullOuZero(entidade.getPautaPreco())) {
            this.notaFiscal.setPautaPreco(entidade.getPautaPreco());
        }

        Cidade cidade = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());
        if (cidade != null) {
            this.notaFiscal.setCidade(cidade.getNome());
        }

        if (estado != null) {
            this.notaFiscal.setEstado(estado.getCodigo());
        }

        // The state check runs after the lookups, so it fails only when the address state id does
        // not resolve to a state with a code.
        if (Util.stringNullOrEmpty(this.notaFiscal.getEstado())) {
            String tipoCadastro = TipoNotaFiscal.ENTRADA.equals(this.notaFiscal.getTipoDocumento()) ? OperacaoHelper.IiIIiiiiiiIiiI("") : ObservacaoFisco.IiIIiiiiiiIiiI("");
            throw new UnicoMensagemUsuarioException(OperacaoHelper.IiIIiiiiiiIiiI(""),
                    ObservacaoFisco.IiIIiiiiiiIiiI("") + tipoCadastro + OperacaoHelper.IiIIiiiiiiIiiI(""));
        }

        if (copiarEntrega && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENDERECO_ENTREGA) && EntidadeRN.getInstance().possuiEnderecoEntrega(entidade)) {
            this.notaFiscal.setIdEstadoEntrega(entidade.getEnderecoEntrega().getIdEstado());
            this.notaFiscal.setIdCidadeEntrega(entidade.getEnderecoEntrega().getIdCidade());
            this.notaFiscal.setEnderecoEntrega(entidade.getEnderecoEntrega().getEndereco());
            this.notaFiscal.setNumeroEnderecoEntrega(entidade.getEnderecoEntrega().getNumero());
            this.notaFiscal.setComplementoEntrega(entidade.getEnderecoEntrega().getComplemento());
            this.notaFiscal.setBairroEntrega(entidade.getEnderecoEntrega().getBairro());
            this.notaFiscal.setCepEntrega(entidade.getEnderecoEntrega().getCep());
            this.notaFiscal.setTelefoneEntrega(entidade.getContatoEntrega().getTelefone());
            this.notaFiscal.setCelularEntrega(entidade.getContatoEntrega().getCelular());
            this.notaFiscal.setRazaoSocialNomeEntrega(entidade.getContatoEntrega().getNome());
            this.notaFiscal.setEmailEntrega(trataEmailCliente(entidade.getContatoEntrega().getEmail()));
        }
    }

    /**
     * A null e-mail yields an empty string. Otherwise it takes the first separator the address
     * contains, and when that separator is non-empty it keeps only the part before it, dropping
     * even that part when it exceeds 60 characters.
     */
    private String trataEmailCliente(String email) {
        String emailSeparado = "";
        if (email != null) {
            emailSeparado = email;
            String divisores[] = {"", ObservacaoFisco.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")};
            String divisor = Stream.of(divisores).filter(email::contains).findFirst().orElse("");

            if (!Util.stringNullOrEmpty(divisor)) {
                // Mantem apenas o primeiro e-mail, se tiver ate 60 caracteres
                String arrayString[] = email.split(divisor);
                emailSeparado = (arrayString[0].length() <= 60) ? arrayString[0] : "";
            }
        }
        return emailSeparado;
    }

    // -------------------------------------------------------------------------------
    // Getters
    // -------------------------------------------------------------------------------
    public ParametrosNotaFiscalInterface getParametrosNotaFiscal() {
        return parametrosNotaFiscal;
    }

    /**
     * The filial is loaded once from the nota's idFilial. Later lookups reuse it even if the
     * nota's filial id changes.
     */
    public Filial getFilial() {
        if (this.filial == null) {
            this.filial = FilialCommonRN.getInstance().buscarPorId(this.notaFiscal.getIdFilial());
        }
        return this.filial;
    }

    /**
     * Returns the filial's state code through CacheLocal, or an empty string when the state is not
     * found.
     */
    public String getEstadoFilial() {
        Estado estado = getCacheLocal().getEstado(this.getFilial().getIdEstado());
        String estadoFilial = "";
        if (estado != null) {
            estadoFilial = estado.getCodigo();
        }

        return estadoFilial;
    }

    /**
     * Uses the default CFOP of origin 20 for the nota's state, or the filial's when empty, and the
     * document's movement type. Only a non-null result is kept, so a null lookup is repeated on
     * the next call.
     */
    public Long getIdCfopPadraoServico() throws UnicoMensagemUsuarioException {
        if (this.idCfopPadraoServico == null) {
            String estado;
            if (!Util.stringNullOrEmpty(this.notaFiscal.getEstado())) {
                estado = this.notaFiscal.getEstado();
            } else {
                estado = this.getEstadoFilial();
            }

            this.idCfopPadraoServico = NaturezaOperacaoRN.getInstance().getCFOPDefault(20, estado, this.notaFiscal.getTipoDocumento().getTipoMovimento(), this.getFilial());
        }

        return this.idCfopPadraoServico;
    }

    public boolean isPossuiItemServico() {
        return possuiItemServico;
    }

    public void setPossuiItemServico(boolean possuiItemServico) {
        this.possuiItemServico = possuiItemServico;
    }

    /**
     * Passing false keeps the weight and quantity already set, unless all three are still null or
     * zero when getNotaFiscal runs.
     */
    public void setRecalcularCarga(boolean recalcularCarga) {
        this.recalcularCarga = recalcularCarga;
    }

    public int getOrigemBuscaCFOP() {
        return origemBuscaCFOP;
    }

    /**
     * Created on first use and shared by the product and state lookups of this builder.
     */
    public CacheLocal getCacheLocal() {
        if (this.cacheLocal == null) {
            this.cacheLocal = new CacheLocal();
        }
        return this.cacheLocal;
    }

}
