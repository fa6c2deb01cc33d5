/*
 * Collects the data for one Rps (numbering, dates, status, parties, service items, faturas,
 * construction site details and many tax amounts) in one mutable object. It is filled by chaining
 * the com... setters after novoRps, and each setter stores its argument and returns the same
 * instance. Most getters just return the field, with two exceptions: the two lists are created
 * empty on first read, and a group of BigDecimal totals (approximate taxes, financial value,
 * withholdings) read as zero when unset, while the other amounts stay null. addFatura and the
 * soma... methods add into those zero-defaulted totals through their getters, so they need no
 * prior setup. No method checks any total against another, so each value is whatever the caller
 * last set or added up.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoOperacaoGovernamentalBensImoveis;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Rps {

    /**
     * numero and serie are kept as strings, so any leading zeros or letters are stored exactly as
     * the caller passed them; no setter in this class checks format or emptiness.
     */
    private String numero;
    private String serie;
    private TipoRps tipoRps;
    /**
     * The only primitive field, so it reads false until comoConsumidorFinal sets it and can never
     * be null, unlike every other field here.
     */
    private boolean consumidorFinal;
    private String numeroNotaFiscal;
    /**
     * Boxed Long, so getIdNotaFiscal returns null until comIdNotaFiscal is called; callers that
     * unbox it must check first.
     */
    private Long idNotaFiscal;
    private String chaveAcesso;
    private String codigoVerificacao;
    private NaturezaOperacao naturezaOperacao;
    private StatusRps statusRps;
    /**
     * dataEmissao and dataHoraEmissao are separate fields; setting one never fills or adjusts the
     * other, so a caller needing both must set both.
     */
    private LocalDate dataEmissao;
    private LocalDateTime dataHoraEmissao;
    private LocalDate dataCompetencia;
    private LocalDate dataCancelamento;
    private String motivoCancelamento;
    /**
     * Stays null until getServicos creates it or setServicos supplies one; code inside and outside
     * the class should go through getServicos to avoid a null list.
     */
    private List<Servico> servicos;
    private Tomador tomador;
    private Transportadora transportadora;
    private String observacao;

    private String configuracaoAdicional1;
    private String configuracaoAdicional2;
    private String configuracaoAdicional3;
    private String descricaoConfiguracaoAdicional1;
    private String descricaoConfiguracaoAdicional2;
    private String descricaoConfiguracaoAdicional3;
    private String descricaoSituacaoTributariaNfse;
    /**
     * Created lazily like servicos; addFatura both appends here and adds to valorFinanceiro, while
     * comFaturas only swaps the list.
     */
    private List<Fatura> faturas;
    private String modelo;
    private String nomeMunicipioPrestacaoServico;
    private String codigoIBGEMunicipioPrestacaoServico;
    private String codigoTOMMunicipioPrestacaoServico;
    private String siglaUfPrestacaoServico;
    /**
     * valorBrutoServicos and valorDescontoTotal have no zero default, so their getters return null
     * when never set.
     */
    private BigDecimal valorBrutoServicos;
    private BigDecimal valorDescontoTotal;
    private String bairroObra;
    private String cepObra;
    private String codigoCidadeObra;
    private String codigoPaisObra;
    private String numeroArt;
    private String numeroCei;
    private String numeroMatricula;
    private String numeroProjeto;
    private String numeroObra;
    private String nomeCidadeObra;
    private String complementoLocalObra;
    private String logradouroObra;
    private String nomePaisObra;
    private String ufObra;
    private BigDecimal valorIbsUfDiferido;
    private BigDecimal valorIbsMunDiferido;
    private BigDecimal valorCbsDiferido;
    private LocalDate previsaoEntrega;
    private BigDecimal baseCalculoIbsCbs;
    private BigDecimal valorIbsUf;
    private BigDecimal valorIbsMun;
    private BigDecimal valorIbs;
    private BigDecimal valorCbs;
    private BigDecimal valorIbsMonofasicoRetido;
    private BigDecimal valorCbsMonofasicoRetido;
    private String tributacao;
    /**
     * For the approximate-tax groups, only the value fields get a zero default on read and can be
     * accumulated with soma...; the matching percentual fields stay null until set.
     */
    private BigDecimal valorAproximadoTributosFederal;
    private BigDecimal percentualAproximadoTributosFederal;
    private BigDecimal valorAproximadoTributosEstadual;
    private BigDecimal percentualAproximadoTributosEstadual;
    private BigDecimal valorAproximadoTributosMunicipal;
    private BigDecimal percentualAproximadoTributosMunicipal;
    private BigDecimal valorAproximadoTributos;
    private BigDecimal percentualAproximadoTributos;
    private BigDecimal valorBaseCalculoISS;
    @Deprecated
    private BigDecimal valorDesconto;
    /**
     * Running total fed by addFatura; it reads as zero when unset, which is what lets the first
     * addFatura add to it.
     */
    private BigDecimal valorFinanceiro;
    @Deprecated
    private BigDecimal totalNota;
    private BigDecimal totalServicos;
    private BigDecimal valorBaseCalculoISSST;
    private BigDecimal valorISS;
    private BigDecimal valorISSST;
    private BigDecimal valorLiquido;
    /**
     * The five federal withholding amounts below, plus valorISSRetido and valorOutrasRetencoes,
     * read as zero rather than null when unset.
     */
    private BigDecimal valorRetencaoCOFINS;
    private BigDecimal valorRetencaoCSLL;
    private BigDecimal valorRetencaoINSS;
    private BigDecimal valorRetencaoIR;
    private BigDecimal valorRetencaoPIS;
    private BigDecimal valorISSRetido;
    private BigDecimal valorOutrasRetencoes;
    /**
     * The IR rate has no default, unlike the IR withholding amount, so getAliquotaIR may return
     * null.
     */
    private BigDecimal aliquotaIR;
    @Deprecated
    private BigDecimal valorDescontoSubTotal;
    private TipoOperacaoGovernamentalBensImoveis tipoOperacaoGovernamental;
    private String codigoIndicadorOperacao;

    /**
     * Same as calling the implicit no-argument constructor: every reference field starts null and
     * consumidorFinal false, ready for a chain such as novoRps().comNumero("10").comSerie("A").
     */
    public static Rps novoRps() {
        return new Rps();
    }

    public String getModelo() {
        return this.modelo;
    }

    public Rps comModelo(final String modelo) {
        this.modelo = modelo;
        return this;
    }

    public String getNumero() {
        return this.numero;
    }

    /**
     * Stores the string unchanged, null included.
     */
    public Rps comNumero(final String numero) {
        this.numero = numero;
        return this;
    }

    public String getSerie() {
        return this.serie;
    }

    public Rps comSerie(final String serie) {
        this.serie = serie;
        return this;
    }

    public TipoRps getTipoRps() {
        return this.tipoRps;
    }

    public Rps comTipoRps(final TipoRps tipoRps) {
        this.tipoRps = tipoRps;
        return this;
    }

    public LocalDate getDataEmissao() {
        return this.dataEmissao;
    }

    public Rps comDataEmissao(final LocalDate data) {
        this.dataEmissao = data;
        return this;
    }

    public boolean isConsumidorFinal() {
        return this.consumidorFinal;
    }

    /**
     * Uses the prefix como instead of com but follows the same fluent contract, returning this for
     * chaining.
     */
    public Rps comoConsumidorFinal(final boolean consumidorFinal) {
        this.consumidorFinal = consumidorFinal;
        return this;
    }

    public LocalDateTime getDataHoraEmissao() {
        return this.dataHoraEmissao;
    }

    public Rps comDataHoraEmissao(final LocalDateTime dataHora) {
        this.dataHoraEmissao = dataHora;
        return this;
    }

    public LocalDate getDataCompetencia() {
        return this.dataCompetencia;
    }

    public Rps comDataCompetencia(final LocalDate data) {
        this.dataCompetencia = data;
        return this;
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return this.naturezaOperacao;
    }

    public Rps comNaturezaOperacao(final NaturezaOperacao naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
        return this;
    }

    public StatusRps getStatusRps() {
        return this.statusRps;
    }

    public Rps comStatusRps(final StatusRps statusRps) {
        this.statusRps = statusRps;
        return this;
    }

    public LocalDate getDataCancelamento() {
        return this.dataCancelamento;
    }

    public Rps comDataCancelamento(final LocalDate data) {
        this.dataCancelamento = data;
        return this;
    }

    public String getMotivoCancelamento() {
        return this.motivoCancelamento;
    }

    public Rps comMotivoCancelamento(final String motivo) {
        this.motivoCancelamento = motivo;
        return this;
    }

    /**
     * Creates and stores an empty ArrayList on the first call, then returns the same live list on
     * every call. Adding to or removing from the returned list changes this Rps directly, until
     * setServicos replaces the reference.
     */
    public List<Servico> getServicos() {
        if (this.servicos == null) {
            this.servicos = new ArrayList<>();
        }
        return this.servicos;
    }

    /**
     * Returns void, so unlike the com... setters it cannot be chained. It keeps the caller's list
     * reference, so later changes the caller makes to that list show up here. Passing null makes
     * the next getServicos start a fresh empty list.
     */
    public void setServicos(final List<Servico> servicos) {
        this.servicos = servicos;
    }

    /**
     * Goes through getServicos so it works on a brand-new Rps whose list is still null; the item
     * is appended at the end.
     */
    public Rps addServico(final Servico servico) {
        this.getServicos().add(servico);
        return this;
    }

    public Tomador getTomador() {
        return this.tomador;
    }

    public Rps comTomador(final Tomador tomador) {
        this.tomador = tomador;
        return this;
    }

    public String getObservacao() {
        return this.observacao;
    }

    public Rps comObservacao(final String observacao) {
        this.observacao = observacao;
        return this;
    }

    public String getNumeroNotaFiscal() {
        return this.numeroNotaFiscal;
    }

    public Rps comNumeroNotaFiscal(final String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
        return this;
    }

    /**
     * Sorts the stored list itself in place, by Fatura.getSequencia in natural order, and returns
     * that same list, so getFaturas afterwards also shows the sorted order. For example, faturas
     * added with sequencias 3, 1, 2 come back as 1, 2, 3. The sort runs only when
     * Util.listNullOrEmpty reports the list as not empty; otherwise the list is returned as is.
     */
    public List<Fatura> getFaturasOrdenadas() {
        final List<Fatura> lista = this.getFaturas();
        if (!Util.listNullOrEmpty(lista)) {
            lista.sort(Comparator.comparing(Fatura::getSequencia));
        }
        return lista;
    }

    /**
     * Lazily creates and stores an empty list, so this never returns null; the returned list is
     * the live one held by this Rps.
     */
    public List<Fatura> getFaturas() {
        if (this.faturas == null) {
            this.faturas = new ArrayList<>();
        }
        return this.faturas;
    }

    /**
     * Replaces the list reference without touching valorFinanceiro. Sums from earlier addFatura
     * calls remain, and the values of faturas in the new list are not added, so callers must keep
     * the two in step themselves.
     */
    public Rps comFaturas(final List<Fatura> faturas) {
        this.faturas = faturas;
        return this;
    }

    /**
     * Appends the fatura, then sets valorFinanceiro to its current value plus fatura.getValor();
     * both fatura and its valor must be non-null because both are dereferenced. The append happens
     * before the sum, so if the sum fails the fatura is already in the list. Example: on a new
     * Rps, adding faturas worth 100.00 and 50.00 gives 0 + 100.00 = 100.00, then 150.00.
     */
    public Rps addFatura(final Fatura fatura) {
        this.getFaturas().add(fatura);
        this.comValorFinanceiro(this.getValorFinanceiro().add(fatura.getValor()));
        return this;
    }

    /**
     * Plain getter that returns null when unset; no default applies.
     */
    @Deprecated
    public BigDecimal getTotalNota() {
        return this.totalNota;
    }

    public Rps comTotalNota(final BigDecimal valor) {
        this.totalNota = valor;
        return this;
    }

    public BigDecimal getTotalServicos() {
        return this.totalServicos;
    }

    public Rps comTotalServicos(final BigDecimal valor) {
        this.totalServicos = valor;
        return this;
    }

    public BigDecimal getPercentualAproximadoTributos() {
        return this.percentualAproximadoTributos;
    }

    public Rps comPercentualAproximadoTributos(final BigDecimal valor) {
        this.percentualAproximadoTributos = valor;
        return this;
    }

    /**
     * Reading this replaces a null field with BigDecimal.ZERO, so even a getter call changes the
     * stored state. From then on comValorAproximadoTributos is the only way back to null.
     */
    public BigDecimal getValorAproximadoTributos() {
        if (this.valorAproximadoTributos == null) {
            this.valorAproximadoTributos = BigDecimal.ZERO;
        }
        return this.valorAproximadoTributos;
    }

    /**
     * Overwrites any amount built up with somaValorAproximadoTributos; passing null makes the next
     * read return zero again.
     */
    public Rps comValorAproximadoTributos(final BigDecimal valor) {
        this.valorAproximadoTributos = valor;
        return this;
    }

    /**
     * Reads through the getter so an unset total starts from zero, and returns void, so it cannot
     * be chained. The argument must not be null because BigDecimal.add rejects it. Example: unset,
     * then soma 10.50 gives 10.50, then soma 2.25 gives 12.75.
     */
    public void somaValorAproximadoTributos(final BigDecimal valor) {
        this.valorAproximadoTributos = this.getValorAproximadoTributos().add(valor);
    }

    public BigDecimal getPercentualAproximadoTributosFederal() {
        return this.percentualAproximadoTributosFederal;
    }

    public Rps comPercentualAproximadoTributosFederal(final BigDecimal valor) {
        this.percentualAproximadoTributosFederal = valor;
        return this;
    }

    /**
     * Same lazy-zero rule as the general approximate total; the federal, state and municipal
     * totals are kept independently and never summed into valorAproximadoTributos by this class.
     */
    public BigDecimal getValorAproximadoTributosFederal() {
        if (this.valorAproximadoTributosFederal == null) {
            this.valorAproximadoTributosFederal = BigDecimal.ZERO;
        }
        return this.valorAproximadoTributosFederal;
    }

    public Rps comValorAproximadoTributosFederal(final BigDecimal valor) {
        this.valorAproximadoTributosFederal = valor;
        return this;
    }

    /**
     * Adds through the getter, so the first call on an unset field gives 0 + valor; e.g. 4.00 then
     * 1.60 leaves 5.60.
     */
    public void somaValorAproximadoTributosFederal(final BigDecimal valor) {
        this.valorAproximadoTributosFederal = this.getValorAproximadoTributosFederal().add(valor);
    }

    public BigDecimal getPercentualAproximadoTributosEstadual() {
        return this.percentualAproximadoTributosEstadual;
    }

    public Rps comPercentualAproximadoTributosEstadual(final BigDecimal valor) {
        this.percentualAproximadoTributosEstadual = valor;
        return this;
    }

    /**
     * State-level approximate total, defaulting to zero on first read like the federal one.
     */
    public BigDecimal getValorAproximadoTributosEstadual() {
        if (this.valorAproximadoTributosEstadual == null) {
            this.valorAproximadoTributosEstadual = BigDecimal.ZERO;
        }
        return this.valorAproximadoTributosEstadual;
    }

    public Rps comValorAproximadoTributosEstadual(final BigDecimal valor) {
        this.valorAproximadoTributosEstadual = valor;
        return this;
    }

    /**
     * Same accumulation rule as the federal variant; a null argument throws from BigDecimal.add.
     */
    public void somaValorAproximadoTributosEstadual(final BigDecimal valor) {
        this.valorAproximadoTributosEstadual = this.getValorAproximadoTributosEstadual().add(valor);
    }

    public BigDecimal getPercentualAproximadoTributosMunicipal() {
        return this.percentualAproximadoTributosMunicipal;
    }

    public Rps comPercentualAproximadoTributosMunicipal(final BigDecimal valor) {
        this.percentualAproximadoTributosMunicipal = valor;
        return this;
    }

    /**
     * Municipal approximate total with the same zero-on-read default.
     */
    public BigDecimal getValorAproximadoTributosMunicipal() {
        if (this.valorAproximadoTributosMunicipal == null) {
            this.valorAproximadoTributosMunicipal = BigDecimal.ZERO;
        }
        return this.valorAproximadoTributosMunicipal;
    }

    public Rps comValorAproximadoTributosMunicipal(final BigDecimal valor) {
        this.valorAproximadoTributosMunicipal = valor;
        return this;
    }

    /**
     * Same accumulation rule; repeated calls keep adding, with nothing to guard against double
     * counting.
     */
    public void somaValorAproximadoTributosMunicipal(final BigDecimal valor) {
        this.valorAproximadoTributosMunicipal = this.getValorAproximadoTributosMunicipal().add(valor);
    }

    /**
     * Plain getter; null when unset, unlike the withholding amounts.
     */
    public BigDecimal getValorBaseCalculoISS() {
        return this.valorBaseCalculoISS;
    }

    public Rps comValorBaseCalculoISS(final BigDecimal valor) {
        this.valorBaseCalculoISS = valor;
        return this;
    }

    public BigDecimal getValorBaseCalculoISSST() {
        return this.valorBaseCalculoISSST;
    }

    public Rps comValorBaseCalculoISSST(final BigDecimal valor) {
        this.valorBaseCalculoISSST = valor;
        return this;
    }

    @Deprecated
    public BigDecimal getValorDesconto() {
        return this.valorDesconto;
    }

    public Rps comValorDesconto(final BigDecimal valor) {
        this.valorDesconto = valor;
        return this;
    }

    /**
     * Lazy zero here is what lets addFatura add to the total without a null check on a new Rps.
     */
    public BigDecimal getValorFinanceiro() {
        if (this.valorFinanceiro == null) {
            this.valorFinanceiro = BigDecimal.ZERO;
        }
        return this.valorFinanceiro;
    }

    /**
     * Overwrites the value built up by addFatura; calling it after adding faturas discards their
     * sum, and passing null brings the next read back to zero.
     */
    public Rps comValorFinanceiro(final BigDecimal valor) {
        this.valorFinanceiro = valor;
        return this;
    }

    /**
     * ISS amounts and valorLiquido have no default and may return null; nothing derives
     * valorLiquido from the other amounts.
     */
    public BigDecimal getValorISS() {
        return this.valorISS;
    }

    public Rps comValorISS(final BigDecimal valor) {
        this.valorISS = valor;
        return this;
    }

    public BigDecimal getValorISSST() {
        return this.valorISSST;
    }

    public Rps comValorISSST(final BigDecimal valor) {
        this.valorISSST = valor;
        return this;
    }

    public BigDecimal getValorLiquido() {
        return this.valorLiquido;
    }

    public Rps comValorLiquido(final BigDecimal valor) {
        this.valorLiquido = valor;
        return this;
    }

    /**
     * Returns zero instead of null when unset and stores that zero, so it is safe to add without a
     * null check; CSLL, INSS, IR and PIS below follow the same rule.
     */
    public BigDecimal getValorRetencaoCOFINS() {
        if (this.valorRetencaoCOFINS == null) {
            this.valorRetencaoCOFINS = BigDecimal.ZERO;
        }
        return this.valorRetencaoCOFINS;
    }

    public Rps comValorRetencaoCOFINS(final BigDecimal valor) {
        this.valorRetencaoCOFINS = valor;
        return this;
    }

    public BigDecimal getValorRetencaoCSLL() {
        if (this.valorRetencaoCSLL == null) {
            this.valorRetencaoCSLL = BigDecimal.ZERO;
        }
        return this.valorRetencaoCSLL;
    }

    public Rps comValorRetencaoCSLL(final BigDecimal valor) {
        this.valorRetencaoCSLL = valor;
        return this;
    }

    public BigDecimal getValorRetencaoINSS() {
        if (this.valorRetencaoINSS == null) {
            this.valorRetencaoINSS = BigDecimal.ZERO;
        }
        return this.valorRetencaoINSS;
    }

    public Rps comValorRetencaoINSS(final BigDecimal valor) {
        this.valorRetencaoINSS = valor;
        return this;
    }

    public BigDecimal getValorRetencaoIR() {
        if (this.valorRetencaoIR == null) {
            this.valorRetencaoIR = BigDecimal.ZERO;
        }
        return this.valorRetencaoIR;
    }

    public Rps comValorRetencaoIR(final BigDecimal valor) {
        this.valorRetencaoIR = valor;
        return this;
    }

    public BigDecimal getValorRetencaoPIS() {
        if (this.valorRetencaoPIS == null) {
            this.valorRetencaoPIS = BigDecimal.ZERO;
        }
        return this.valorRetencaoPIS;
    }

    public Rps comValorRetencaoPIS(final BigDecimal valor) {
        this.valorRetencaoPIS = valor;
        return this;
    }

    public Transportadora getTransportadora() {
        return this.transportadora;
    }

    public Rps comTransportadora(final Transportadora transportadora) {
        this.transportadora = transportadora;
        return this;
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public Rps comIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
        return this;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public Rps comChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
        return this;
    }

    /**
     * Same zero default as the federal withholdings, stored on first read.
     */
    public BigDecimal getValorISSRetido() {
        if (this.valorISSRetido == null) {
            this.valorISSRetido = BigDecimal.ZERO;
        }
        return valorISSRetido;
    }

    public Rps comValorISSRetido(final BigDecimal valorISSRetido) {
        this.valorISSRetido = valorISSRetido;
        return this;
    }

    /**
     * Zero default on first read, like the other withholding amounts.
     */
    public BigDecimal getValorOutrasRetencoes() {
        if (this.valorOutrasRetencoes == null) {
            this.valorOutrasRetencoes = BigDecimal.ZERO;
        }
        return valorOutrasRetencoes;
    }

    public Rps comValorOutrasRetencoes(final BigDecimal valorOutrasRetencoes) {
        this.valorOutrasRetencoes = valorOutrasRetencoes;
        return this;
    }

    /**
     * May return null; this class does not derive it from valorRetencaoIR or the reverse.
     */
    public BigDecimal getAliquotaIR() {
        return aliquotaIR;
    }

    public Rps comAliquotaIR(final BigDecimal aliquotaIR) {
        this.aliquotaIR = aliquotaIR;
        return this;
    }

    /**
     * Deprecated getter; the setter below still writes the field.
     */
    @Deprecated
    public BigDecimal getValorDescontoSubTotal() {
        return valorDescontoSubTotal;
    }

    public Rps comValorDescontoSubTotal(final BigDecimal valorDescontoSubTotal) {
        this.valorDescontoSubTotal = valorDescontoSubTotal;
        return this;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    /**
     * The parameter is named codVerificacao but lands in codigoVerificacao, unchanged.
     */
    public Rps comCodigoVerificacao(final String codVerificacao) {
        this.codigoVerificacao = codVerificacao;
        return this;
    }

    public String getTributacao() {
        return tributacao;
    }

    public Rps comTributacao(final String tributacao) {
        this.tributacao = tributacao;
        return this;
    }

    /**
     * The three configuracaoAdicional strings and their three descricao companions are independent
     * fields; setting one never fills its pair.
     */
    public String getConfiguracaoAdicional1() {
        return configuracaoAdicional1;
    }

    public Rps comConfiguracaoAdicional1(final String configuracaoAdicional) {
        this.configuracaoAdicional1 = configuracaoAdicional;
        return this;
    }

    public String getConfiguracaoAdicional2() {
        return configuracaoAdicional2;
    }

    public Rps comConfiguracaoAdicional2(final String configuracaoAdicional) {
        this.configuracaoAdicional2 = configuracaoAdicional;
        return this;
    }

    public String getConfiguracaoAdicional3() {
        return configuracaoAdicional3;
    }

    public Rps comConfiguracaoAdicional3(final String configuracaoAdicional) {
        this.configuracaoAdicional3 = configuracaoAdicional;
        return this;
    }

    public String getDescricaoConfiguracaoAdicional1() {
        return descricaoConfiguracaoAdicional1;
    }

    public Rps comDescricaoConfiguracaoAdicional1(final String descricao) {
        this.descricaoConfiguracaoAdicional1 = descricao;
        return this;
    }

    public String getDescricaoConfiguracaoAdicional2() {
        return descricaoConfiguracaoAdicional2;
    }

    public Rps comDescricaoConfiguracaoAdicional2(final String descricao) {
        this.descricaoConfiguracaoAdicional2 = descricao;
        return this;
    }

    public String getDescricaoConfiguracaoAdicional3() {
        return descricaoConfiguracaoAdicional3;
    }

    public Rps comDescricaoConfiguracaoAdicional3(final String descricao) {
        this.descricaoConfiguracaoAdicional3 = descricao;
        return this;
    }

    public String getDescricaoSituacaoTributariaNfse() {
        return descricaoSituacaoTributariaNfse;
    }

    public Rps comDescricaoSituacaoTributariaNfse(final String descricao) {
        this.descricaoSituacaoTributariaNfse = descricao;
        return this;
    }

    public String getNomeMunicipioPrestacaoServico() {
        return nomeMunicipioPrestacaoServico;
    }

    public Rps comNomeMunicipioPrestacaoServico(final String nome) {
        this.nomeMunicipioPrestacaoServico = nome;
        return this;
    }

    /**
     * The IBGE and TOM municipality codes are stored separately, as given, with no check of one
     * against the other or against nomeMunicipioPrestacaoServico.
     */
    public String getCodigoIBGEMunicipioPrestacaoServico() {
        return codigoIBGEMunicipioPrestacaoServico;
    }

    public Rps comCodigoIBGEMunicipioPrestacaoServico(final String codigo) {
        this.codigoIBGEMunicipioPrestacaoServico = codigo;
        return this;
    }

    public String getCodigoTOMMunicipioPrestacaoServico() {
        return codigoTOMMunicipioPrestacaoServico;
    }

    public Rps comCodigoTOMMunicipioPrestacaoServico(final String codigo) {
        this.codigoTOMMunicipioPrestacaoServico = codigo;
        return this;
    }

    public String getSiglaUfPrestacaoServico() {
        return siglaUfPrestacaoServico;
    }

    public Rps comSiglaUfPrestacaoServico(final String siglaUf) {
        this.siglaUfPrestacaoServico = siglaUf;
        return this;
    }

    public BigDecimal getValorBrutoServicos() {
        return valorBrutoServicos;
    }

    public Rps comValorBrutoServicos(final BigDecimal valor) {
        this.valorBrutoServicos = valor;
        return this;
    }

    public BigDecimal getValorDescontoTotal() {
        return valorDescontoTotal;
    }

    public Rps comValorDescontoTotal(final BigDecimal valor) {
        this.valorDescontoTotal = valor;
        return this;
    }

    /**
     * The ...Obra fields hold the site address and registration numbers as free strings; none is
     * validated or required by this class.
     */
    public String getBairroObra() {
        return bairroObra;
    }

    public Rps comBairroObra(final String bairro) {
        this.bairroObra = bairro;
        return this;
    }

    public String getCepObra() {
        return cepObra;
    }

    public Rps comCepObra(final String cep) {
        this.cepObra = cep;
        return this;
    }

    public String getCodigoCidadeObra() {
        return codigoCidadeObra;
    }

    public Rps comCodigoCidadeObra(final String codigo) {
        this.codigoCidadeObra = codigo;
        return this;
    }

    public String getCodigoPaisObra() {
        return codigoPaisObra;
    }

    public Rps comCodigoPaisObra(final String codigo) {
        this.codigoPaisObra = codigo;
        return this;
    }

    public String getNumeroArt() {
        return numeroArt;
    }

    public Rps comNumeroArt(final String numero) {
        this.numeroArt = numero;
        return this;
    }

    public String getNumeroCei() {
        return numeroCei;
    }

    public Rps comNumeroCei(final String numero) {
        this.numeroCei = numero;
        return this;
    }

    public String getNumeroMatricula() {
        return numeroMatricula;
    }

    public Rps comNumeroMatricula(final String numero) {
        this.numeroMatricula = numero;
        return this;
    }

    public String getNumeroProjeto() {
        return numeroProjeto;
    }

    public Rps comNumeroProjeto(final String numero) {
        this.numeroProjeto = numero;
        return this;
    }

    public String getNumeroObra() {
        return numeroObra;
    }

    public Rps comNumeroObra(final String numero) {
        this.numeroObra = numero;
        return this;
    }

    public String getNomeCidadeObra() {
        return nomeCidadeObra;
    }

    public Rps comNomeCidadeObra(final String nome) {
        this.nomeCidadeObra = nome;
        return this;
    }

    public String getComplementoLocalObra() {
        return complementoLocalObra;
    }

    public Rps comComplementoLocalObra(final String complemento) {
        this.complementoLocalObra = complemento;
        return this;
    }

    public String getLogradouroObra() {
        return logradouroObra;
    }

    public Rps comLogradouroObra(final String logradouro) {
        this.logradouroObra = logradouro;
        return this;
    }

    public String getNomePaisObra() {
        return nomePaisObra;
    }

    public Rps comNomePaisObra(final String nome) {
        this.nomePaisObra = nome;
        return this;
    }

    public String getUfObra() {
        return ufObra;
    }

    public Rps comUfObra(final String uf) {
        this.ufObra = uf;
        return this;
    }

    /**
     * The IBS/CBS amounts below are plain values with no zero default; valorIbs is not computed
     * from valorIbsUf and valorIbsMun, so callers must set it themselves.
     */
    public BigDecimal getBaseCalculoIbsCbs() {
        return baseCalculoIbsCbs;
    }

    public Rps comBaseCalculoIbsCbs(final BigDecimal valor) {
        this.baseCalculoIbsCbs = valor;
        return this;
    }

    public BigDecimal getValorIbsUf() {
        return valorIbsUf;
    }

    public Rps comValorIbsUf(final BigDecimal valor) {
        this.valorIbsUf = valor;
        return this;
    }

    public BigDecimal getValorIbsMun() {
        return valorIbsMun;
    }

    public Rps comValorIbsMun(final BigDecimal valor) {
        this.valorIbsMun = valor;
        return this;
    }

    public BigDecimal getValorIbs() {
        return valorIbs;
    }

    public Rps comValorIbs(final BigDecimal valor) {
        this.valorIbs = valor;
        return this;
    }

    public BigDecimal getValorCbs() {
        return valorCbs;
    }

    public Rps comValorCbs(final BigDecimal valor) {
        this.valorCbs = valor;
        return this;
    }

    public LocalDate getPrevisaoEntrega() {
        return previsaoEntrega;
    }

    public Rps comPrevisaoEntrega(final LocalDate data) {
        this.previsaoEntrega = data;
        return this;
    }

    /**
     * Retained monophasic amounts, null until set; no other value here reads them.
     */
    public BigDecimal getValorIbsMonofasicoRetido() {
        return valorIbsMonofasicoRetido;
    }

    public Rps comValorIbsMonofasicoRetido(final BigDecimal valor) {
        this.valorIbsMonofasicoRetido = valor;
        return this;
    }

    public BigDecimal getValorCbsMonofasicoRetido() {
        return valorCbsMonofasicoRetido;
    }

    public Rps comValorCbsMonofasicoRetido(final BigDecimal valor) {
        this.valorCbsMonofasicoRetido = valor;
        return this;
    }

    /**
     * The deferred amounts are kept apart from valorIbsUf, valorIbsMun and valorCbs and are not
     * subtracted from them by this class.
     */
    public BigDecimal getValorIbsUfDiferido() {
        return valorIbsUfDiferido;
    }

    public Rps comValorIbsUfDiferido(final BigDecimal valor) {
        this.valorIbsUfDiferido = valor;
        return this;
    }

    public BigDecimal getValorIbsMunDiferido() {
        return valorIbsMunDiferido;
    }

    public Rps comValorIbsMunDiferido(final BigDecimal valor) {
        this.valorIbsMunDiferido = valor;
        return this;
    }

    public BigDecimal getValorCbsDiferido() {
        return valorCbsDiferido;
    }

    public Rps comValorCbsDiferido(final BigDecimal valor) {
        this.valorCbsDiferido = valor;
        return this;
    }

    /**
     * Stored as a string with no check against any list of codes.
     */
    public String getCodigoIndicadorOperacao() {
        return codigoIndicadorOperacao;
    }

    public Rps comCodigoIndicadorOperacao(final String codigo) {
        this.codigoIndicadorOperacao = codigo;
        return this;
    }

    public TipoOperacaoGovernamentalBensImoveis getTipoOperacaoGovernamental() {
        return tipoOperacaoGovernamental;
    }

    /**
     * Takes the enum from the nfsenacional package; null is stored as is and means not set.
     */
    public Rps comTipoOperacaoGovernamental(final TipoOperacaoGovernamentalBensImoveis tipoOperacao) {
        this.tipoOperacaoGovernamental = tipoOperacao;
        return this;
    }

}
