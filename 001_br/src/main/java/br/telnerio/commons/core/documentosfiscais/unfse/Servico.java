package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.ExigibilidadeIss;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

import java.math.BigDecimal;

/**
 * There is no explicit constructor, so novoServico() and new Servico() give the same instance with
 * every reference field null and every boolean false. Nothing here checks that a field is set
 * before it is read, or that related fields agree with each other.
 */
public class Servico {
    /**
     * The String codes and texts in this block are stored exactly as passed, including null or
     * empty values, with no format, length or trim applied by this class.
     */
    private String codigoMunicipalServico;
    private String codigoItemListaServico;
    private String descricaoItemListaServico;
    private String codigoCNAE;
    private String codigoTributacaoMunicipio;
    private String codigoCfps;
    private String descricao;
    private String codigoPais;
    private String codigoMunicipio;
    private String municipio;
    private String codigoSituacaoTributaria;
    /**
     * A primitive boolean, so it reads as false until comIncentivoFiscal(true) is called and it
     * can never be null.
     */
    private boolean incentivoFiscal;

    /**
     * Kept as a plain String rather than an enum, so any value is accepted and stored unchanged.
     */
    private String tributacao;

    /**
     * These four are independent: valorTotal is not computed from the others. With quantidade 2,
     * precoUnitario 50 and valorDesconto 10, valorTotal stays whatever comValorTotal set, or reads
     * as zero if it was never set. The first three getters return null when unset, while
     * getValorTotal zero-fills.
     */
    private BigDecimal quantidade;
    private BigDecimal precoUnitario;
    private BigDecimal valorDesconto;
    private BigDecimal valorTotal;

    private String unidadeMedida;

    /**
     * Each percentage and each value of the approximate taxes is stored on its own; setting
     * percentualAproximadoTributosFederal to 10 leaves valorAproximadoTributosFederal untouched.
     * None of the eight getters for these fields replaces null.
     */
    private BigDecimal percentualAproximadoTributos;
    private BigDecimal percentualAproximadoTributosFederal;
    private BigDecimal percentualAproximadoTributosEstadual;
    private BigDecimal percentualAproximadoTributosMunicipal;
    private BigDecimal valorAproximadoTributos;
    private BigDecimal valorAproximadoTributosFederal;
    private BigDecimal valorAproximadoTributosEstadual;
    private BigDecimal valorAproximadoTributosMunicipal;

    /**
     * Bases, rates and withheld amounts are separate stored values: with valorBaseCalculoPIS 1000
     * and aliquotaRetencaoPIS 0.65, valorRetencaoPIS is not set to 6.50 here and stays whatever
     * comValorRetencaoPIS stored, or zero from its getter.
     */
    private BigDecimal valorBaseCalculoPIS;
    private BigDecimal valorBaseCalculoCOFINS;
    private BigDecimal valorBaseCalculoCSLL;
    private BigDecimal valorBaseCalculoINSS;
    private BigDecimal valorBaseCalculoISS;
    private BigDecimal valorBaseCalculoRetencaoIR;
    /**
     * Unlike the five aliquotaRetencao* rates below, whose getters return null when unset,
     * getAliquotaISS zero-fills this field on first read.
     */
    private BigDecimal aliquotaISS;
    private BigDecimal aliquotaRetencaoPIS;
    private BigDecimal aliquotaRetencaoCOFINS;
    private BigDecimal aliquotaRetencaoCSLL;
    private BigDecimal aliquotaRetencaoINSS;
    private BigDecimal aliquotaRetencaoIR;
    /**
     * Stored as a separate amount; it is not subtracted from valorBaseCalculoISS by this class.
     */
    private BigDecimal valorReducaoBaseCalculoISS;
    private BigDecimal valorRetencaoPIS;
    private BigDecimal valorRetencaoCOFINS;
    private BigDecimal valorRetencaoCSLL;
    private BigDecimal valorRetencaoINSS;
    private BigDecimal valorRetencaoIR;
    private BigDecimal valorBaseCalculoPisCofinsProprio;

    /**
     * All four of these values have zero-filling getters, as does valorBaseCalculoPisCofinsProprio
     * just above.
     */
    private BigDecimal aliquotaPisProprio;
    private BigDecimal aliquotaCofinsProprio;
    private BigDecimal valorPisProprio;
    private BigDecimal valorCofinsProprio;

    // Deprecated
    private BigDecimal valorServicos;

    /**
     * The issRetido flag and valorIssRetido are not kept in step: comIssRetido(true) leaves
     * valorIssRetido as it was, and setting an amount leaves the flag false.
     */
    private BigDecimal valorIss;
    private boolean issRetido;
    private BigDecimal valorOutrasRetencoes;

    /**
     * getValorBruto returns null when unset, whereas getValorLiquido reads as zero. Neither is
     * derived from the other or from the withheld amounts.
     */
    private BigDecimal valorBruto;

    private BigDecimal valorLiquido;
    private BigDecimal valorIssRetido;
    private BigDecimal valorDescontoCondicionado;
    private BigDecimal valorDescontoIncondicionado;

    /**
     * Read through isTributaMunicipioPrestador but written through
     * comTributacaoMunicipioPrestador; the two method names differ.
     */
    private boolean tributaMunicipioPrestador;
    /**
     * Null until set; its getter does not substitute a default.
     */
    private ExigibilidadeIss exigibilidadeIss;

    private String codigoServicoNacional;

    /* NBS */
    private String codigoNbs;

    /* Campos para IBS e CBS */
    private String cstPisCofins;
    /**
     * The IBS/CBS values are null until set, as are the Reg, diferido and MonoRet groups further
     * down and tipoImunidade. None of their getters substitutes zero, so callers need a null check
     * before arithmetic on them.
     */
    private CSTIbsCbs cstIbsCbs;
    private String codigoClassificacaoTributaria;
    private BigDecimal baseCalculoIbsCbs;
    private BigDecimal aliquotaIbsUf;
    private BigDecimal reducaoAliquotaIbsUf;
    /**
     * Stored as given; it is not derived from aliquotaIbsUf and reducaoAliquotaIbsUf, and the same
     * holds for the Mun and CBS effective rates.
     */
    private BigDecimal aliquotaEfetivaIbsUf;
    private BigDecimal valorIbsUf;
    private BigDecimal aliquotaIbsMun;
    private BigDecimal reducaoAliquotaIbsMun;
    private BigDecimal aliquotaEfetivaIbsMun;
    private BigDecimal valorIbsMun;
    /**
     * Not a sum: with valorIbsUf 10 and valorIbsMun 5 set, getValorIbs still returns null unless
     * comValorIbs was called.
     */
    private BigDecimal valorIbs;
    private BigDecimal aliquotaCbs;
    private BigDecimal reducaoAliquotaCbs;
    private BigDecimal aliquotaEfetivaCbs;
    private BigDecimal valorCbs;

    /* Campos para IBS e CBS da Tributação Regular */
    private CSTIbsCbs cstIbsCbsReg;
    /**
     * The Reg group has the same shape as the group above but is stored independently; setting one
     * group never fills the other.
     */
    private String codigoClassificacaoTribReg;
    private BigDecimal baseCalculoIbsCbsReg;
    private BigDecimal aliquotaIbsUfReg;
    private BigDecimal redAliquotaIbsUfReg;
    private BigDecimal aliquotaEfetIbsUfReg;
    private BigDecimal valorIbsUfReg;
    private BigDecimal aliquotaIbsMunReg;
    private BigDecimal redAliquotaIbsMunReg;
    private BigDecimal aliquotaEfetIbsMunReg;
    private BigDecimal valorIbsMunReg;
    private BigDecimal valorIbsReg;
    private BigDecimal aliquotaCbsReg;
    private BigDecimal reducaoAliquotaCbsReg;
    private BigDecimal aliquotaEfetivaCbsReg;
    private BigDecimal valorCbsReg;

    /* Campos para IBS e CBS diferidos */
    private BigDecimal valorIbsUfDiferido;
    /**
     * Each deferred percentage and value is stored separately; a percentage of 20 does not produce
     * a deferred value.
     */
    private BigDecimal percentualIbsUfDiferido;
    private BigDecimal valorIbsMunDiferido;
    private BigDecimal percentualIbsMunDiferido;
    private BigDecimal valorCbsDiferido;
    private BigDecimal percentualCbsDiferido;

    /* Campos para IBS e CBS Monofásico/Retenção */
    private BigDecimal quantidadeMonoRetIbsCbs;
    /**
     * Quantity, rate and value are not linked: quantity 3 with rate 2 does not yield 6 in
     * valorMonoRetIbs.
     */
    private BigDecimal aliquotaMonoRetIbs;
    private BigDecimal valorMonoRetIbs;
    private BigDecimal aliquotaMonoRetCbs;
    private BigDecimal valorMonoRetCbs;
    /**
     * Tipo de imunidade do IBS e CBS.
     */
    private String tipoImunidade;
    /**
     * Percentual total aproximado de tributos municipais para o
     * serviço prestado, conforme o preço do serviço
     */
    private BigDecimal percImpostoAproximadoMunicipal;
    /**
     * Percentual total aproximado de tributos estaduais para o
     * serviço prestado, conforme o preço do serviço
     */
    private BigDecimal percImpostoAproximadoEstadual;
    /**
     * Percentual total aproximado de tributos federais para o serviço
     * prestado, conforme o preço do serviço
     */
    private BigDecimal percImpostoAproximadoFederal;

    /**
     * Each call creates a new object, so com* calls chained on one result do not affect another.
     */
    public static Servico novoServico() {
        return new Servico();
    }

    public String getCodigoMunicipalServico() {
        return codigoMunicipalServico;
    }

    /**
     * Stores the argument as given and returns this, which allows chains such as
     * novoServico().comCodigoMunicipalServico(a).comDescricao(b). Calling the same com* method
     * again overwrites the earlier value, and every setter in the class behaves this way.
     */
    public Servico comCodigoMunicipalServico(String codigoMunicipalServico) {
        this.codigoMunicipalServico = codigoMunicipalServico;
        return this;
    }

    public String getCodigoItemListaServico() {
        return codigoItemListaServico;
    }

    public Servico comCodigoItemListaServico(String codigoItemListaServico) {
        this.codigoItemListaServico = codigoItemListaServico;
        return this;
    }

    public String getDescricaoItemListaServico() {
        return descricaoItemListaServico;
    }

    public Servico comDescricaoItemListaServico(String descricaoItemListaServico) {
        this.descricaoItemListaServico = descricaoItemListaServico;
        return this;
    }

    public String getCodigoCNAE() {
        return codigoCNAE;
    }

    public Servico comCodigoCNAE(String codigoCNAE) {
        this.codigoCNAE = codigoCNAE;
        return this;
    }

    public String getCodigoTributacaoMunicipio() {
        return codigoTributacaoMunicipio;
    }

    public Servico comCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
        this.codigoTributacaoMunicipio = codigoTributacaoMunicipio;
        return this;
    }

    public String getCodigoCfps() {
        return codigoCfps;
    }

    public Servico comCodigoCfps(String codigoCfps) {
        this.codigoCfps = codigoCfps;
        return this;
    }

    public String getDescricao() {
        return descricao;
    }

    public Servico comDescricao(String descricao) {
        this.descricao = descricao;
        return this;
    }

    public String getCodigoPais() {
        return codigoPais;
    }

    public Servico comCodigoPais(String codigoPais) {
        this.codigoPais = codigoPais;
        return this;
    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public Servico comCodigoMunicipio(String codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
        return this;
    }

    public String getMunicipio() {
        return municipio;
    }

    public Servico comMunicipio(String municipio) {
        this.municipio = municipio;
        return this;
    }

    public String getCodigoSituacaoTributaria() {
        return codigoSituacaoTributaria;
    }

    public Servico comCodigoSituacaoTributaria(String codigoSituacaoTributaria) {
        this.codigoSituacaoTributaria = codigoSituacaoTributaria;
        return this;
    }

    public String getTributacao() {
        return tributacao;
    }

    public Servico comTributacao(String tributacao) {
        this.tributacao = tributacao;
        return this;
    }

    @Deprecated
    public BigDecimal getValorServicos() {
        // The first read of an unset field stores BigDecimal.ZERO, so the field is no longer null
        // afterwards. A later comValorServicos(null) puts null back, and the next read zero-fills
        // again.
        if (valorServicos == null) {
            valorServicos = BigDecimal.ZERO;
        }
        return valorServicos;
    }

    @Deprecated
    public Servico comValorServicos(BigDecimal valorServicos) {
        this.valorServicos = valorServicos;
        return this;
    }

    /**
     * For a new instance, novoServico().getValorIss() returns 0 rather than null and leaves 0
     * stored in the field.
     */
    public BigDecimal getValorIss() {
        if (valorIss == null) {
            valorIss = BigDecimal.ZERO;
        }
        return valorIss;
    }

    public Servico comValorIss(BigDecimal valorIss) {
        this.valorIss = valorIss;
        return this;
    }

    /**
     * Defaults to false; it is independent of getValorIssRetido.
     */
    public boolean isIssRetido() {
        return issRetido;
    }

    public Servico comIssRetido(boolean issRetido) {
        this.issRetido = issRetido;
        return this;
    }

    /**
     * Zero-fills on first read; the stored value is not added to or checked against the other
     * withheld amounts.
     */
    public BigDecimal getValorOutrasRetencoes() {
        if (valorOutrasRetencoes == null) {
            valorOutrasRetencoes = BigDecimal.ZERO;
        }
        return valorOutrasRetencoes;
    }

    public Servico comValorOutrasRetencoes(BigDecimal valorOutrasRetencoes) {
        this.valorOutrasRetencoes = valorOutrasRetencoes;
        return this;
    }

    /**
     * Zero-fills on first read, so a missing rate cannot be told apart from an explicit zero once
     * this getter has run.
     */
    public BigDecimal getAliquotaISS() {
        if (aliquotaISS == null) {
            aliquotaISS = BigDecimal.ZERO;
        }
        return aliquotaISS;
    }

    public Servico comAliquotaISS(BigDecimal aliquotaISS) {
        this.aliquotaISS = aliquotaISS;
        return this;
    }

    /**
     * Reads as zero when unset; no formula from valorBruto or the withheld amounts is applied.
     */
    public BigDecimal getValorLiquido() {
        if (valorLiquido == null) {
            valorLiquido = BigDecimal.ZERO;
        }
        return valorLiquido;
    }

    public Servico comValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
        return this;
    }

    /**
     * Zero-fills on first read; it is stored independently of valorIss and of the issRetido flag.
     */
    public BigDecimal getValorIssRetido() {
        if (valorIssRetido == null) {
            valorIssRetido = BigDecimal.ZERO;
        }
        return valorIssRetido;
    }

    public Servico comValorIssRetido(BigDecimal valorIssRetido) {
        this.valorIssRetido = valorIssRetido;
        return this;
    }

    /**
     * Zero-fills, unlike getValorDesconto, which returns null when unset.
     */
    public BigDecimal getValorDescontoCondicionado() {
        if (valorDescontoCondicionado == null) {
            valorDescontoCondicionado = BigDecimal.ZERO;
        }
        return valorDescontoCondicionado;
    }

    public Servico comValorDescontoCondicionado(BigDecimal valorDescontoCondicionado) {
        this.valorDescontoCondicionado = valorDescontoCondicionado;
        return this;
    }

    /**
     * Zero-fills on first read, in the same way as getValorDescontoCondicionado.
     */
    public BigDecimal getValorDescontoIncondicionado() {
        if (valorDescontoIncondicionado == null) {
            valorDescontoIncondicionado = BigDecimal.ZERO;
        }
        return valorDescontoIncondicionado;
    }

    public Servico comValorDescontoIncondicionado(BigDecimal valorDescontoIncondicionado) {
        this.valorDescontoIncondicionado = valorDescontoIncondicionado;
        return this;
    }

    public boolean isTributaMunicipioPrestador() {
        return tributaMunicipioPrestador;
    }

    /**
     * The parameter goes to tributaMunicipioPrestador, the field read by
     * isTributaMunicipioPrestador.
     */
    public Servico comTributacaoMunicipioPrestador(boolean tributaMunicipioPrestador) {
        this.tributaMunicipioPrestador = tributaMunicipioPrestador;
        return this;
    }

    /**
     * Returns null when unset; none of the five aliquotaRetencao* getters zero-fills.
     */
    public BigDecimal getAliquotaRetencaoCOFINS() {
        return aliquotaRetencaoCOFINS;
    }

    public Servico comAliquotaRetencaoCOFINS(BigDecimal aliquotaRetencaoCOFINS) {
        this.aliquotaRetencaoCOFINS = aliquotaRetencaoCOFINS;
        return this;
    }

    public BigDecimal getAliquotaRetencaoCSLL() {
        return aliquotaRetencaoCSLL;
    }

    public Servico comAliquotaRetencaoCSLL(BigDecimal aliquotaRetencaoCSLL) {
        this.aliquotaRetencaoCSLL = aliquotaRetencaoCSLL;
        return this;
    }

    public BigDecimal getAliquotaRetencaoINSS() {
        return aliquotaRetencaoINSS;
    }

    public Servico comAliquotaRetencaoINSS(BigDecimal aliquotaRetencaoINSS) {
        this.aliquotaRetencaoINSS = aliquotaRetencaoINSS;
        return this;
    }

    public BigDecimal getAliquotaRetencaoIR() {
        return aliquotaRetencaoIR;
    }

    public Servico comAliquotaRetencaoIR(BigDecimal aliquotaRetencaoIR) {
        this.aliquotaRetencaoIR = aliquotaRetencaoIR;
        return this;
    }

    public BigDecimal getAliquotaRetencaoPIS() {
        return aliquotaRetencaoPIS;
    }

    public Servico comAliquotaRetencaoPIS(BigDecimal aliquotaRetencaoPIS) {
        this.aliquotaRetencaoPIS = aliquotaRetencaoPIS;
        return this;
    }

    /**
     * May return null, while both conditional and unconditional discount getters return zero in
     * that case.
     */
    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public Servico comValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
        return this;
    }

    /**
     * Returns null when unset and is not derived from valorTotal and quantidade.
     */
    public BigDecimal getPrecoUnitario() {
        return precoUnitario;
    }

    public Servico comPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
        return this;
    }

    /**
     * Returns null when unset; a BigDecimal quantity allows fractional values.
     */
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public Servico comQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
        return this;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public Servico comUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
        return this;
    }

    /**
     * This and the following base getters zero-fill on first read and write BigDecimal.ZERO into
     * the field.
     */
    public BigDecimal getValorBaseCalculoCOFINS() {
        if (valorBaseCalculoCOFINS == null) {
            valorBaseCalculoCOFINS = BigDecimal.ZERO;
        }
        return valorBaseCalculoCOFINS;
    }

    public Servico comValorBaseCalculoCOFINS(BigDecimal valorBaseCalculoCOFINS) {
        this.valorBaseCalculoCOFINS = valorBaseCalculoCOFINS;
        return this;
    }

    public BigDecimal getValorBaseCalculoCSLL() {
        if (valorBaseCalculoCSLL == null) {
            valorBaseCalculoCSLL = BigDecimal.ZERO;
        }
        return valorBaseCalculoCSLL;
    }

    public Servico comValorBaseCalculoCSLL(BigDecimal valorBaseCalculoCSLL) {
        this.valorBaseCalculoCSLL = valorBaseCalculoCSLL;
        return this;
    }

    public BigDecimal getValorBaseCalculoINSS() {
        if (valorBaseCalculoINSS == null) {
            valorBaseCalculoINSS = BigDecimal.ZERO;
        }
        return valorBaseCalculoINSS;
    }

    public Servico comValorBaseCalculoINSS(BigDecimal valorBaseCalculoINSS) {
        this.valorBaseCalculoINSS = valorBaseCalculoINSS;
        return this;
    }

    public BigDecimal getValorBaseCalculoISS() {
        if (valorBaseCalculoISS == null) {
            valorBaseCalculoISS = BigDecimal.ZERO;
        }
        return valorBaseCalculoISS;
    }

    public Servico comValorBaseCalculoISS(BigDecimal valorBaseCalculoISS) {
        this.valorBaseCalculoISS = valorBaseCalculoISS;
        return this;
    }

    public BigDecimal getValorBaseCalculoPIS() {
        if (valorBaseCalculoPIS == null) {
            valorBaseCalculoPIS = BigDecimal.ZERO;
        }
        return valorBaseCalculoPIS;
    }

    public Servico comValorBaseCalculoPIS(BigDecimal valorBaseCalculoPIS) {
        this.valorBaseCalculoPIS = valorBaseCalculoPIS;
        return this;
    }

    /**
     * Zero-fills on first read; it is not computed from the PIS or COFINS bases.
     */
    public BigDecimal getValorBaseCalculoPisCofinsProprio() {
        if (valorBaseCalculoPisCofinsProprio == null) {
            valorBaseCalculoPisCofinsProprio = BigDecimal.ZERO;
        }
        return valorBaseCalculoPisCofinsProprio;
    }

    public Servico comValorBaseCalculoPisCofinsProprio(BigDecimal valorBaseCalculoPisCofinsProprio) {
        this.valorBaseCalculoPisCofinsProprio = valorBaseCalculoPisCofinsProprio;
        return this;
    }

    /**
     * Zero-fills, unlike the aliquotaRetencaoPIS getter, which returns null when unset.
     */
    public BigDecimal getAliquotaPisProprio() {
        if (aliquotaPisProprio == null) {
            aliquotaPisProprio = BigDecimal.ZERO;
        }
        return aliquotaPisProprio;
    }

    public Servico comAliquotaPisProprio(BigDecimal aliquotaPisProprio) {
        this.aliquotaPisProprio = aliquotaPisProprio;
        return this;
    }

    public BigDecimal getAliquotaCofinsProprio() {
        if (aliquotaCofinsProprio == null) {
            aliquotaCofinsProprio = BigDecimal.ZERO;
        }
        return aliquotaCofinsProprio;
    }

    public Servico comAliquotaCofinsProprio(BigDecimal aliquotaCofinsProprio) {
        this.aliquotaCofinsProprio = aliquotaCofinsProprio;
        return this;
    }

    public BigDecimal getValorPisProprio() {
        if (valorPisProprio == null) {
            valorPisProprio = BigDecimal.ZERO;
        }
        return valorPisProprio;
    }

    public Servico comValorPisProprio(BigDecimal valorPisProprio) {
        this.valorPisProprio = valorPisProprio;
        return this;
    }

    public BigDecimal getValorCofinsProprio() {
        if (valorCofinsProprio == null) {
            valorCofinsProprio = BigDecimal.ZERO;
        }
        return valorCofinsProprio;
    }

    public Servico comValorCofinsProprio(BigDecimal valorCofinsProprio) {
        this.valorCofinsProprio = valorCofinsProprio;
        return this;
    }

    /**
     * Zero-fills on first read; it is separate from aliquotaRetencaoIR and valorRetencaoIR.
     */
    public BigDecimal getValorBaseCalculoRetencaoIR() {
        if (valorBaseCalculoRetencaoIR == null) {
            valorBaseCalculoRetencaoIR = BigDecimal.ZERO;
        }
        return valorBaseCalculoRetencaoIR;
    }

    public Servico comValorBaseCalculoRetencaoIR(BigDecimal valorBaseCalculoRetencaoIR) {
        this.valorBaseCalculoRetencaoIR = valorBaseCalculoRetencaoIR;
        return this;
    }

    /**
     * Zero-fills on first read; valorBaseCalculoISS does not change when this value is set.
     */
    public BigDecimal getValorReducaoBaseCalculoISS() {
        if (valorReducaoBaseCalculoISS == null) {
            valorReducaoBaseCalculoISS = BigDecimal.ZERO;
        }
        return valorReducaoBaseCalculoISS;
    }

    public Servico comValorReducaoBaseCalculoISS(BigDecimal valorReducaoBaseCalculoISS) {
        this.valorReducaoBaseCalculoISS = valorReducaoBaseCalculoISS;
        return this;
    }

    /**
     * This and the other valorRetencao* getters zero-fill and store the zero.
     */
    public BigDecimal getValorRetencaoCOFINS() {
        if (valorRetencaoCOFINS == null) {
            valorRetencaoCOFINS = BigDecimal.ZERO;
        }
        return valorRetencaoCOFINS;
    }

    public Servico comValorRetencaoCOFINS(BigDecimal valorRetencaoCOFINS) {
        this.valorRetencaoCOFINS = valorRetencaoCOFINS;
        return this;
    }

    public BigDecimal getValorRetencaoCSLL() {
        if (valorRetencaoCSLL == null) {
            valorRetencaoCSLL = BigDecimal.ZERO;
        }
        return valorRetencaoCSLL;
    }

    public Servico comValorRetencaoCSLL(BigDecimal valorRetencaoCSLL) {
        this.valorRetencaoCSLL = valorRetencaoCSLL;
        return this;
    }

    public BigDecimal getValorRetencaoINSS() {
        if (valorRetencaoINSS == null) {
            valorRetencaoINSS = BigDecimal.ZERO;
        }
        return valorRetencaoINSS;
    }

    public Servico comValorRetencaoINSS(BigDecimal valorRetencaoINSS) {
        this.valorRetencaoINSS = valorRetencaoINSS;
        return this;
    }

    public BigDecimal getValorRetencaoIR() {
        if (valorRetencaoIR == null) {
            valorRetencaoIR = BigDecimal.ZERO;
        }
        return valorRetencaoIR;
    }

    public Servico comValorRetencaoIR(BigDecimal valorRetencaoIR) {
        this.valorRetencaoIR = valorRetencaoIR;
        return this;
    }

    /**
     * Withheld PIS of the service (the PIS value the RPS layouts carry).
     */
    public BigDecimal getValorPis() {
        // There is no separate field behind this: it delegates to getValorRetencaoPIS, so calling
        // it on a new instance also writes BigDecimal.ZERO into valorRetencaoPIS.
        return getValorRetencaoPIS();
    }

    /**
     * Withheld COFINS of the service.
     */
    public BigDecimal getValorCofins() {
        // Delegates to getValorRetencaoCOFINS, with the same zero-fill side effect on that field.
        return getValorRetencaoCOFINS();
    }

    /**
     * Withheld CSLL of the service.
     */
    public BigDecimal getValorCsll() {
        // Delegates to getValorRetencaoCSLL and so never returns null.
        return getValorRetencaoCSLL();
    }

    /**
     * Withheld INSS of the service.
     */
    public BigDecimal getValorInss() {
        // Delegates to getValorRetencaoINSS and so never returns null.
        return getValorRetencaoINSS();
    }

    /**
     * Withheld IR of the service.
     */
    public BigDecimal getValorIr() {
        // Delegates to getValorRetencaoIR; none of these five aliases has a setter, so values are
        // written through comValorRetencao*.
        return getValorRetencaoIR();
    }

    /**
     * Shared with getValorPis; reading either one zero-fills this field.
     */
    public BigDecimal getValorRetencaoPIS() {
        if (valorRetencaoPIS == null) {
            valorRetencaoPIS = BigDecimal.ZERO;
        }
        return valorRetencaoPIS;
    }

    public Servico comValorRetencaoPIS(BigDecimal valorRetencaoPIS) {
        this.valorRetencaoPIS = valorRetencaoPIS;
        return this;
    }

    @Deprecated
    public BigDecimal getValorTotal() {
        if (valorTotal == null) {
            valorTotal = BigDecimal.ZERO;
        }
        return valorTotal;
    }

    @Deprecated
    public Servico comValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
        return this;
    }

    /**
     * Returns null when unset; it is not the sum of the federal, state and municipal percentages.
     */
    public BigDecimal getPercentualAproximadoTributos() {
        return percentualAproximadoTributos;
    }

    public Servico comPercentualAproximadoTributos(BigDecimal percentualAproximadoTributos) {
        this.percentualAproximadoTributos = percentualAproximadoTributos;
        return this;
    }

    /**
     * Returns null when unset; it is not derived from the percentage times a price.
     */
    public BigDecimal getValorAproximadoTributos() {
        return valorAproximadoTributos;
    }

    public Servico comValorAproximadoTributos(BigDecimal valorAproximadoTributos) {
        this.valorAproximadoTributos = valorAproximadoTributos;
        return this;
    }

    public BigDecimal getPercentualAproximadoTributosFederal() {
        return percentualAproximadoTributosFederal;
    }

    public Servico comPercentualAproximadoTributosFederal(BigDecimal percentualAproximadoTributosFederal) {
        this.percentualAproximadoTributosFederal = percentualAproximadoTributosFederal;
        return this;
    }

    public BigDecimal getValorAproximadoTributosFederal() {
        return valorAproximadoTributosFederal;
    }

    public Servico comValorAproximadoTributosFederal(BigDecimal valorAproximadoTributosFederal) {
        this.valorAproximadoTributosFederal = valorAproximadoTributosFederal;
        return this;
    }

    public BigDecimal getPercentualAproximadoTributosEstadual() {
        return percentualAproximadoTributosEstadual;
    }

    public Servico comPercentualAproximadoTributosEstadual(BigDecimal percentualAproximadoTributosEstadual) {
        this.percentualAproximadoTributosEstadual = percentualAproximadoTributosEstadual;
        return this;
    }

    public BigDecimal getValorAproximadoTributosEstadual() {
        return valorAproximadoTributosEstadual;
    }

    public Servico comValorAproximadoTributosEstadual(BigDecimal valorAproximadoTributosEstadual) {
        this.valorAproximadoTributosEstadual = valorAproximadoTributosEstadual;
        return this;
    }

    public BigDecimal getPercentualAproximadoTributosMunicipal() {
        return percentualAproximadoTributosMunicipal;
    }

    public Servico comPercentualAproximadoTributosMunicipal(BigDecimal percentualAproximadoTributosMunicipal) {
        this.percentualAproximadoTributosMunicipal = percentualAproximadoTributosMunicipal;
        return this;
    }

    public BigDecimal getValorAproximadoTributosMunicipal() {
        return valorAproximadoTributosMunicipal;
    }

    public Servico comValorAproximadoTributosMunicipal(BigDecimal valorAproximadoTributosMunicipal) {
        this.valorAproximadoTributosMunicipal = valorAproximadoTributosMunicipal;
        return this;
    }

    /**
     * Defaults to false; it is a primitive and cannot hold null.
     */
    public boolean isIncentivoFiscal() {
        return incentivoFiscal;
    }

    public Servico comIncentivoFiscal(boolean incentivoFiscal) {
        this.incentivoFiscal = incentivoFiscal;
        return this;
    }

    /**
     * May return null; this class gives no default for it.
     */
    public ExigibilidadeIss getExigibilidadeIss() {
        return exigibilidadeIss;
    }

    public Servico comExigibilidadeIss(ExigibilidadeIss exigibilidadeIss) {
        this.exigibilidadeIss = exigibilidadeIss;
        return this;
    }

    /**
     * Returns null when unset, so code that adds to it must check first.
     */
    public BigDecimal getValorBruto() {
        return valorBruto;
    }

    public Servico comValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
        return this;
    }

    public String getCodigoServicoNacional() {
        return codigoServicoNacional;
    }

    /**
     * Stores the argument, named servicoNacional here, into codigoServicoNacional.
     */
    public Servico comCodigoServicoNacional(String servicoNacional) {
        this.codigoServicoNacional = servicoNacional;
        return this;
    }

    public String getCodigoNbs() {
        return codigoNbs;
    }

    public Servico comCodigoNbs(String codigoNbs) {
        this.codigoNbs = codigoNbs;
        return this;
    }

    /**
     * May return null; this is an enum, while cstPisCofins is a plain String.
     */
    public CSTIbsCbs getCstIbsCbs() {
        return cstIbsCbs;
    }

    public Servico comCstIbsCbs(CSTIbsCbs cstIbsCbs) {
        this.cstIbsCbs = cstIbsCbs;
        return this;
    }

    public String getCodigoClassificacaoTributaria() {
        return codigoClassificacaoTributaria;
    }

    public Servico comCodigoClassificacaoTributaria(String codigoClassificacaoTributaria) {
        this.codigoClassificacaoTributaria = codigoClassificacaoTributaria;
        return this;
    }

    /**
     * Returns null when unset; it is separate from the PIS, COFINS and ISS bases.
     */
    public BigDecimal getBaseCalculoIbsCbs() {
        return baseCalculoIbsCbs;
    }

    public Servico comBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs) {
        this.baseCalculoIbsCbs = baseCalculoIbsCbs;
        return this;
    }

    public BigDecimal getAliquotaIbsUf() {
        return aliquotaIbsUf;
    }

    public Servico comAliquotaIbsUf(BigDecimal aliquotaIbsUf) {
        this.aliquotaIbsUf = aliquotaIbsUf;
        return this;
    }

    public BigDecimal getReducaoAliquotaIbsUf() {
        return reducaoAliquotaIbsUf;
    }

    public Servico comReducaoAliquotaIbsUf(BigDecimal reducaoAliquotaIbsUf) {
        this.reducaoAliquotaIbsUf = reducaoAliquotaIbsUf;
        return this;
    }

    public BigDecimal getAliquotaEfetivaIbsUf() {
        return aliquotaEfetivaIbsUf;
    }

    public Servico comAliquotaEfetivaIbsUf(BigDecimal aliquotaEfetivaIbsUf) {
        this.aliquotaEfetivaIbsUf = aliquotaEfetivaIbsUf;
        return this;
    }

    public BigDecimal getValorIbsUf() {
        return valorIbsUf;
    }

    public Servico comValorIbsUf(BigDecimal valorIbsUf) {
        this.valorIbsUf = valorIbsUf;
        return this;
    }

    public BigDecimal getAliquotaIbsMun() {
        return aliquotaIbsMun;
    }

    public Servico comAliquotaIbsMun(BigDecimal aliquotaIbsMun) {
        this.aliquotaIbsMun = aliquotaIbsMun;
        return this;
    }

    public BigDecimal getReducaoAliquotaIbsMun() {
        return reducaoAliquotaIbsMun;
    }

    public Servico comReducaoAliquotaIbsMun(BigDecimal reducaoAliquotaIbsMun) {
        this.reducaoAliquotaIbsMun = reducaoAliquotaIbsMun;
        return this;
    }

    public BigDecimal getAliquotaEfetivaIbsMun() {
        return aliquotaEfetivaIbsMun;
    }

    public Servico comAliquotaEfetivaIbsMun(BigDecimal aliquotaEfetivaIbsMun) {
        this.aliquotaEfetivaIbsMun = aliquotaEfetivaIbsMun;
        return this;
    }

    public BigDecimal getValorIbsMun() {
        return valorIbsMun;
    }

    public Servico comValorIbsMun(BigDecimal valorIbsMun) {
        this.valorIbsMun = valorIbsMun;
        return this;
    }

    /**
     * Returns null when unset, even if valorIbsUf and valorIbsMun are both set.
     */
    public BigDecimal getValorIbs() {
        return valorIbs;
    }

    public Servico comValorIbs(BigDecimal valorIbs) {
        this.valorIbs = valorIbs;
        return this;
    }

    public BigDecimal getAliquotaCbs() {
        return aliquotaCbs;
    }

    public Servico comAliquotaCbs(BigDecimal aliquotaCbs) {
        this.aliquotaCbs = aliquotaCbs;
        return this;
    }

    public BigDecimal getReducaoAliquotaCbs() {
        return reducaoAliquotaCbs;
    }

    public Servico comReducaoAliquotaCbs(BigDecimal reducaoAliquotaCbs) {
        this.reducaoAliquotaCbs = reducaoAliquotaCbs;
        return this;
    }

    public BigDecimal getAliquotaEfetivaCbs() {
        return aliquotaEfetivaCbs;
    }

    public Servico comAliquotaEfetivaCbs(BigDecimal aliquotaEfetivaCbs) {
        this.aliquotaEfetivaCbs = aliquotaEfetivaCbs;
        return this;
    }

    /**
     * Returns null when unset; it is not computed from aliquotaEfetivaCbs and baseCalculoIbsCbs.
     */
    public BigDecimal getValorCbs() {
        return valorCbs;
    }

    public Servico comValorCbs(BigDecimal valorCbs) {
        this.valorCbs = valorCbs;
        return this;
    }

    /**
     * The Reg status is independent of cstIbsCbs; either may be null while the other is set.
     */
    public CSTIbsCbs getCstIbsCbsReg() {
        return cstIbsCbsReg;
    }

    public Servico comCstIbsCbsReg(CSTIbsCbs cstIbsCbsReg) {
        this.cstIbsCbsReg = cstIbsCbsReg;
        return this;
    }

    public String getCodigoClassificacaoTribReg() {
        return codigoClassificacaoTribReg;
    }

    public Servico comCodigoClassificacaoTribReg(String codigoClassificacaoTribReg) {
        this.codigoClassificacaoTribReg = codigoClassificacaoTribReg;
        return this;
    }

    public BigDecimal getBaseCalculoIbsCbsReg() {
        return baseCalculoIbsCbsReg;
    }

    public Servico comBaseCalculoIbsCbsReg(BigDecimal baseCalculoIbsCbsReg) {
        this.baseCalculoIbsCbsReg = baseCalculoIbsCbsReg;
        return this;
    }

    public BigDecimal getAliquotaIbsUfReg() {
        return aliquotaIbsUfReg;
    }

    public Servico comAliquotaIbsUfReg(BigDecimal aliquotaIbsUfReg) {
        this.aliquotaIbsUfReg = aliquotaIbsUfReg;
        return this;
    }

    /**
     * Uses the shortened name redAliquota, while the matching CBS Reg reduction below uses
     * reducaoAliquota.
     */
    public BigDecimal getRedAliquotaIbsUfReg() {
        return redAliquotaIbsUfReg;
    }

    public Servico comRedAliquotaIbsUfReg(BigDecimal redAliquotaIbsUfReg) {
        this.redAliquotaIbsUfReg = redAliquotaIbsUfReg;
        return this;
    }

    public BigDecimal getAliquotaEfetIbsUfReg() {
        return aliquotaEfetIbsUfReg;
    }

    public Servico comAliquotaEfetIbsUfReg(BigDecimal aliquotaEfetIbsUfReg) {
        this.aliquotaEfetIbsUfReg = aliquotaEfetIbsUfReg;
        return this;
    }

    public BigDecimal getValorIbsUfReg() {
        return valorIbsUfReg;
    }

    public Servico comValorIbsUfReg(BigDecimal valorIbsUfReg) {
        this.valorIbsUfReg = valorIbsUfReg;
        return this;
    }

    public BigDecimal getAliquotaIbsMunReg() {
        return aliquotaIbsMunReg;
    }

    public Servico comAliquotaIbsMunReg(BigDecimal aliquotaIbsMunReg) {
        this.aliquotaIbsMunReg = aliquotaIbsMunReg;
        return this;
    }

    public BigDecimal getRedAliquotaIbsMunReg() {
        return redAliquotaIbsMunReg;
    }

    public Servico comRedAliquotaIbsMunReg(BigDecimal redAliquotaIbsMunReg) {
        this.redAliquotaIbsMunReg = redAliquotaIbsMunReg;
        return this;
    }

    public BigDecimal getAliquotaEfetIbsMunReg() {
        return aliquotaEfetIbsMunReg;
    }

    public Servico comAliquotaEfetIbsMunReg(BigDecimal aliquotaEfetIbsMunReg) {
        this.aliquotaEfetIbsMunReg = aliquotaEfetIbsMunReg;
        return this;
    }

    public BigDecimal getValorIbsMunReg() {
        return valorIbsMunReg;
    }

    public Servico comValorIbsMunReg(BigDecimal valorIbsMunReg) {
        this.valorIbsMunReg = valorIbsMunReg;
        return this;
    }

    /**
     * Returns null when unset and is not derived from valorIbsUfReg and valorIbsMunReg.
     */
    public BigDecimal getValorIbsReg() {
        return valorIbsReg;
    }

    public Servico comValorIbsReg(BigDecimal valorIbsReg) {
        this.valorIbsReg = valorIbsReg;
        return this;
    }

    public BigDecimal getAliquotaCbsReg() {
        return aliquotaCbsReg;
    }

    public Servico comAliquotaCbsReg(BigDecimal aliquotaCbsReg) {
        this.aliquotaCbsReg = aliquotaCbsReg;
        return this;
    }

    public BigDecimal getReducaoAliquotaCbsReg() {
        return reducaoAliquotaCbsReg;
    }

    public Servico comReducaoAliquotaCbsReg(BigDecimal reducaoAliquotaCbsReg) {
        this.reducaoAliquotaCbsReg = reducaoAliquotaCbsReg;
        return this;
    }

    public BigDecimal getAliquotaEfetivaCbsReg() {
        return aliquotaEfetivaCbsReg;
    }

    public Servico comAliquotaEfetivaCbsReg(BigDecimal aliquotaEfetivaCbsReg) {
        this.aliquotaEfetivaCbsReg = aliquotaEfetivaCbsReg;
        return this;
    }

    public BigDecimal getValorCbsReg() {
        return valorCbsReg;
    }

    public Servico comValorCbsReg(BigDecimal valorCbsReg) {
        this.valorCbsReg = valorCbsReg;
        return this;
    }

    /**
     * Returns null when unset; it is not derived from percentualIbsUfDiferido and valorIbsUf.
     */
    public BigDecimal getValorIbsUfDiferido() {
        return valorIbsUfDiferido;
    }

    public Servico comValorIbsUfDiferido(BigDecimal valorIbsUfDiferido) {
        this.valorIbsUfDiferido = valorIbsUfDiferido;
        return this;
    }

    public BigDecimal getPercentualIbsUfDiferido() {
        return percentualIbsUfDiferido;
    }

    public Servico comPercentualIbsUfDiferido(BigDecimal percentualIbsUfDiferido) {
        this.percentualIbsUfDiferido = percentualIbsUfDiferido;
        return this;
    }

    public BigDecimal getValorIbsMunDiferido() {
        return valorIbsMunDiferido;
    }

    public Servico comValorIbsMunDiferido(BigDecimal valorIbsMunDiferido) {
        this.valorIbsMunDiferido = valorIbsMunDiferido;
        return this;
    }

    public BigDecimal getPercentualIbsMunDiferido() {
        return percentualIbsMunDiferido;
    }

    public Servico comPercentualIbsMunDiferido(BigDecimal percentualIbsMunDiferido) {
        this.percentualIbsMunDiferido = percentualIbsMunDiferido;
        return this;
    }

    /**
     * Returns null when unset; it is independent of valorCbs and percentualCbsDiferido.
     */
    public BigDecimal getValorCbsDiferido() {
        return valorCbsDiferido;
    }

    public Servico comValorCbsDiferido(BigDecimal valorCbsDiferido) {
        this.valorCbsDiferido = valorCbsDiferido;
        return this;
    }

    public BigDecimal getPercentualCbsDiferido() {
        return percentualCbsDiferido;
    }

    public Servico comPercentualCbsDiferido(BigDecimal percentualCbsDiferido) {
        this.percentualCbsDiferido = percentualCbsDiferido;
        return this;
    }

    /**
     * Returns null when unset; this quantity is separate from the quantidade field of the service.
     */
    public BigDecimal getQuantidadeMonoRetIbsCbs() {
        return quantidadeMonoRetIbsCbs;
    }

    public Servico comQuantidadeMonoRetIbsCbs(BigDecimal quantidadeMonoRetIbsCbs) {
        this.quantidadeMonoRetIbsCbs = quantidadeMonoRetIbsCbs;
        return this;
    }

    public BigDecimal getAliquotaMonoRetIbs() {
        return aliquotaMonoRetIbs;
    }

    public Servico comAliquotaMonoRetIbs(BigDecimal aliquotaMonoRetIbs) {
        this.aliquotaMonoRetIbs = aliquotaMonoRetIbs;
        return this;
    }

    /**
     * Returns null when unset; it is not computed from aliquotaMonoRetIbs and
     * quantidadeMonoRetIbsCbs.
     */
    public BigDecimal getValorMonoRetIbs() {
        return valorMonoRetIbs;
    }

    public Servico comValorMonoRetIbs(BigDecimal valorMonoRetIbs) {
        this.valorMonoRetIbs = valorMonoRetIbs;
        return this;
    }

    public BigDecimal getAliquotaMonoRetCbs() {
        return aliquotaMonoRetCbs;
    }

    public Servico comAliquotaMonoRetCbs(BigDecimal aliquotaMonoRetCbs) {
        this.aliquotaMonoRetCbs = aliquotaMonoRetCbs;
        return this;
    }

    public BigDecimal getValorMonoRetCbs() {
        return valorMonoRetCbs;
    }

    public Servico comValorMonoRetCbs(BigDecimal valorMonoRetCbs) {
        this.valorMonoRetCbs = valorMonoRetCbs;
        return this;
    }

    /**
     * A String code, unlike the enum cstIbsCbs, so no set of valid values is enforced here.
     */
    public String getCstPisCofins() {
        return cstPisCofins;
    }

    public Servico comCstPisCofins(String cstPisCofins) {
        this.cstPisCofins = cstPisCofins;
        return this;
    }

    /**
     * Returns null when unset; any String is accepted.
     */
    public String getTipoImunidade() {
        return tipoImunidade;
    }

    public Servico comTipoImunidade(String tipoImunidade) {
        this.tipoImunidade = tipoImunidade;
        return this;
    }

    /**
     * This is a separate field from percentualAproximadoTributosMunicipal, and setting one leaves
     * the other unchanged.
     */
    public BigDecimal getPercImpostoAproximadoMunicipal() {
        return percImpostoAproximadoMunicipal;
    }

    public Servico comPercImpostoAproximadoMunicipal(BigDecimal percImpostoAproximadoMunicipal) {
        this.percImpostoAproximadoMunicipal = percImpostoAproximadoMunicipal;
        return this;
    }

    /**
     * Stored apart from percentualAproximadoTributosEstadual; returns null when unset.
     */
    public BigDecimal getPercImpostoAproximadoEstadual() {
        return percImpostoAproximadoEstadual;
    }

    public Servico comPercImpostoAproximadoEstadual(BigDecimal percImpostoAproximadoEstadual) {
        this.percImpostoAproximadoEstadual = percImpostoAproximadoEstadual;
        return this;
    }

    /**
     * Stored apart from percentualAproximadoTributosFederal; returns null when unset.
     */
    public BigDecimal getPercImpostoAproximadoFederal() {
        return percImpostoAproximadoFederal;
    }

    public Servico comPercImpostoAproximadoFederal(BigDecimal percImpostoAproximadoFederal) {
        this.percImpostoAproximadoFederal = percImpostoAproximadoFederal;
        return this;
    }
}
