package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Data holder for one item, with its tax bases, rates and amounts, discounts, commissions, kit
 * data and referenced-item data. It implements many shared item interfaces, so most accessors are
 * overrides whose names and signatures must stay as they are.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface, ItemReclassificacaoInterface, LeitorItemInterface, ItemCriticaFaturamentoInterface<NotaFiscalItemLote>, ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs {

    /**
     * Starts at 0, and getVariacao restores 0 after a null is set.
     */
    @BDTransient
    private Integer variacao = 0;
    private String produto;
    private Long idUnidadeMedida;
    private Long idMotivoDesconto;
    private BigDecimal percentualDesconto = BigDecimal.ZERO;
    private BigDecimal percentualReducaoIcms = BigDecimal.ZERO;
    /**
     * percentualIcmsVirtual and icmsVirtual have no initial value and no null fallback in their
     * getters, so both read as null until set.
     */
    private BigDecimal percentualIcmsVirtual;
    private BigDecimal icmsVirtual;
    private BigDecimal percentualIpi = BigDecimal.ZERO;
    private BigDecimal ipi = BigDecimal.ZERO;
    private BigDecimal total = BigDecimal.ZERO;
    private String observacao;
    private String classificacaofiscal;
    private String situacaotributaria;
    private BigDecimal percentualIss = BigDecimal.ZERO;
    private BigDecimal percentualReducaoIss = BigDecimal.ZERO;
    private BigDecimal baseIss = BigDecimal.ZERO;
    private BigDecimal iss = BigDecimal.ZERO;
    private Long idCfop;
    private String cfop;
    private Integer contador;

    /**
     * Of this group, baseIcms, baseIcmsSubstituicao, icmsSubstituicao, percentualIcmsSubstituicao
     * and descontoSubtotal have getters that turn null into ZERO. acrescimoSubtotal's getter does
     * not.
     */
    private BigDecimal baseIcms = BigDecimal.ZERO;
    private BigDecimal baseIcmsSubstituicao = BigDecimal.ZERO;
    private BigDecimal icmsSubstituicao = BigDecimal.ZERO;
    private boolean naoPossuiICMSSTNotaOrigem;
    private BigDecimal percentualIcmsSubstituicao = BigDecimal.ZERO;
    private BigDecimal descontoSubtotal = BigDecimal.ZERO;
    private BigDecimal acrescimoSubtotal = BigDecimal.ZERO;
    private String tributacao;
    private String tributacaoEspecial;
    private int origem;
    /**
     * New items start as TipoKit.SEM_KIT, held as its int id rather than the enum.
     */
    private int tipoKit = TipoKit.SEM_KIT.getId();
    private Long idProdutoKit;
    private BigDecimal comissao;
    private BigDecimal comissaoAVista;
    private BigDecimal comissaoAPrazo;
    private BigDecimal comissaoQuitacao;
    private BigDecimal comissaoPreco;
    private BigDecimal funrural;
    /**
     * No initial value, so getVariacoes returns null until a map is set. The map is stored and
     * returned as given, not copied.
     */
    @BDTransient
    private Map<Integer, Integer> variacoes;
    private Long idPromocao;
    private BigDecimal descontoPromocao;
    private String informacaoAdicional;
    /**
     * For PIS and COFINS, the deductions, rates and amounts read as ZERO when null. basePis,
     * baseCofins and the CST strings are returned as stored and may be null.
     */
    private BigDecimal deducaoIcmsBaseCofins;
    private BigDecimal deducaoIcmsBasePis;
    private BigDecimal basePis;
    private String cstPis;
    private BigDecimal aliquotaPis;
    private BigDecimal pis;
    private BigDecimal baseCofins;
    private String cstCofins;
    private BigDecimal aliquotaCofins;
    private BigDecimal cofins;
    private String codigoListaLC11603;
    private String chassi;
    private String cm3;
    private String cmkg;
    private Integer anoModeloFabricacao;
    private Integer anoFabricacao;
    private Integer condicaoVeiculo;
    private Integer codigoMarcaModelo;
    /**
     * baseIcmsPresumido, aliquotaIcmsPresumido and valorIcmsPresumido have no default and may read
     * as null. Among the ST presumido fields, base and value fall back to ZERO, but the rate does
     * not.
     */
    private BigDecimal baseIcmsPresumido;
    private BigDecimal aliquotaIcmsPresumido;
    private BigDecimal valorIcmsPresumido;
    private BigDecimal baseIcmsSTPresumido;
    private BigDecimal aliquotaIcmsSTPresumido;
    private BigDecimal valorIcmsSTPresumido;

    @Override
    public BigDecimal getPercentualIcmsVirtual() {
        return percentualIcmsVirtual;
    }

    @Override
    public void setPercentualIcmsVirtual(BigDecimal percentualIcmsVirtual) {
        this.percentualIcmsVirtual = percentualIcmsVirtual;
    }

    @Override
    public BigDecimal getIcmsVirtual() {
        return icmsVirtual;
    }

    @Override
    public void setIcmsVirtual(BigDecimal icmsVirtual) {
        this.icmsVirtual = icmsVirtual;
    }

    /**
     * Unlike getIpi, this passes null through. The field starts as ZERO, but
     * setPercentualIpi(null) makes this return null.
     */
    @Override
    public BigDecimal getPercentualIpi() {
        return percentualIpi;
    }

    @Override
    public void setPercentualIpi(BigDecimal percentualIpi) {
        this.percentualIpi = percentualIpi;
    }

    /**
     * Lazy default: a null field is replaced with ZERO and written back. After setIpi(null),
     * getIpi() returns ZERO and the field is no longer null, so even a read changes the object.
     */
    @Override
    public BigDecimal getIpi() {
        if (ipi == null) {
            ipi = BigDecimal.ZERO;
        }
        return ipi;
    }

    @Override
    public void setIpi(BigDecimal ipi) {
        this.ipi = ipi;
    }

    @Override
    public BigDecimal getTotal() {
        return total;
    }

    @Override
    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * Interface spelling with a capital T. It reads through getDescontoSubtotal, so both spellings
     * share one field and the same null-to-zero rule.
     */
    @Override
    public BigDecimal getDescontoSubTotal() {
        return this.getDescontoSubtotal();
    }

    /**
     * Writes through setDescontoSubtotal, so both spellings always hold the same value.
     */
    @Override
    public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
        this.setDescontoSubtotal(descontoSubTotal);
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getClassificacaofiscal() {
        return classificacaofiscal;
    }

    public void setClassificacaofiscal(String classificacaofiscal) {
        this.classificacaofiscal = classificacaofiscal;
    }

    /**
     * Never returns null. A null field becomes the empty string and is stored back.
     */
    @Override
    public String getSituacaotributaria() {
        if (situacaotributaria == null) {
            situacaotributaria = "";
        }
        return situacaotributaria;
    }

    @Override
    public void setSituacaotributaria(String situacaotributaria) {
        this.situacaotributaria = situacaotributaria;
    }

    /**
     * percentualIss, percentualReducaoIss and iss read as ZERO when null. baseIss, declared
     * alongside them, does not.
     */
    @Override
    public BigDecimal getPercentualIss() {
        if (percentualIss == null) {
            percentualIss = BigDecimal.ZERO;
        }
        return percentualIss;
    }

    @Override
    public void setPercentualIss(BigDecimal percentualIss) {
        this.percentualIss = percentualIss;
    }

    @Override
    public BigDecimal getIss() {
        if (iss == null) {
            iss = BigDecimal.ZERO;
        }
        return iss;
    }

    @Override
    public void setIss(BigDecimal iss) {
        this.iss = iss;
    }

    @Override
    public Long getIdCfop() {
        return idCfop;
    }

    @Override
    public void setIdCfop(Long idCfop) {
        this.idCfop = idCfop;
    }

    public Integer getContador() {
        return contador;
    }

    public void setContador(Integer contador) {
        this.contador = contador;
    }

    /**
     * Data about the item this one refers to. These fields start null, and no getter here supplies
     * a default.
     */
    private Long idNotaFiscalItemReferenciado;
    private Long idOperacaoItemReferenciado;
    private String chaveNfeReferenciada;
    private Integer numeroItemReferenciado;
    private byte[] detalheNfeReferenciado;

    public Long getIdNotaFiscalItemReferenciado() {
        return idNotaFiscalItemReferenciado;
    }

    public void setIdNotaFiscalItemReferenciado(Long idNotaFiscalItemReferenciado) {
        this.idNotaFiscalItemReferenciado = idNotaFiscalItemReferenciado;
    }

    public Long getIdOperacaoItemReferenciado() {
        return idOperacaoItemReferenciado;
    }

    public void setIdOperacaoItemReferenciado(Long idOperacaoItemReferenciado) {
        this.idOperacaoItemReferenciado = idOperacaoItemReferenciado;
    }

    public byte[] getDetalheNfeReferenciado() {
        // Returns a new copy on every call, so changing the returned array never changes the
        // stored bytes. Null stays null. Each call costs a full array copy.
        return detalheNfeReferenciado != null ? detalheNfeReferenciado.clone() : null;
    }

    public void setDetalheNfeReferenciado(byte[] detalheNfeReferenciado) {
        // Stores a copy, so later writes to the caller's array do not reach this item. Null is
        // stored as null.
        this.detalheNfeReferenciado = detalheNfeReferenciado != null ? detalheNfeReferenciado.clone() : null;
    }

    public String getChaveNfeReferenciada() {
        return chaveNfeReferenciada;
    }

    public void setChaveNfeReferenciada(String chaveNfeReferenciada) {
        this.chaveNfeReferenciada = chaveNfeReferenciada;
    }

    public Integer getNumeroItemReferenciado() {
        return numeroItemReferenciado;
    }

    public void setNumeroItemReferenciado(Integer numeroItemReferenciado) {
        this.numeroItemReferenciado = numeroItemReferenciado;
    }

    public String getProduto() {
        return produto;
    }

    @Override
    public void setProduto(String produto) {
        this.produto = produto;
    }

    @Override
    public BigDecimal getBaseIcms() {
        if (baseIcms == null) {
            baseIcms = BigDecimal.ZERO;
        }
        return baseIcms;
    }

    @Override
    public void setBaseIcms(BigDecimal baseIcms) {
        this.baseIcms = baseIcms;
    }

    @Override
    public BigDecimal getBaseIcmsPresumido() {
        return baseIcmsPresumido;
    }

    @Override
    public void setBaseIcmsPresumido(BigDecimal baseIcmsPresumido) {
        this.baseIcmsPresumido = baseIcmsPresumido;
    }

    @Override
    public BigDecimal getAliquotaIcmsPresumido() {
        return aliquotaIcmsPresumido;
    }

    @Override
    public void setAliquotaIcmsPresumido(BigDecimal aliquotaIcmsPresumido) {
        this.aliquotaIcmsPresumido = aliquotaIcmsPresumido;
    }

    @Override
    public BigDecimal getValorIcmsPresumido() {
        return valorIcmsPresumido;
    }

    @Override
    public void setValorIcmsPresumido(BigDecimal valorIcmsPresumido) {
        this.valorIcmsPresumido = valorIcmsPresumido;
    }

    @Override
    public BigDecimal getBaseIcmsSubstituicao() {
        if (baseIcmsSubstituicao == null) {
            baseIcmsSubstituicao = BigDecimal.ZERO;
        }
        return baseIcmsSubstituicao;
    }

    @Override
    public void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao) {
        this.baseIcmsSubstituicao = baseIcmsSubstituicao;
    }

    @Override
    public String getTributacao() {
        return tributacao;
    }

    @Override
    public void setTributacao(String tributacao) {
        this.tributacao = tributacao;
    }

    @Override
    public int getOrigem() {
        return origem;
    }

    @Override
    public void setOrigem(int origem) {
        this.origem = origem;
    }

    /**
     * Same null-to-ZERO write-back as getIpi, so a reduction that was never set reads as no
     * reduction.
     */
    @Override
    public BigDecimal getPercentualReducaoIcms() {
        if (percentualReducaoIcms == null) {
            percentualReducaoIcms = BigDecimal.ZERO;
        }
        return percentualReducaoIcms;
    }

    @Override
    public void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms) {
        this.percentualReducaoIcms = percentualReducaoIcms;
    }

    @Override
    public BigDecimal getPercentualIcmsSubstituicao() {
        if (percentualIcmsSubstituicao == null) {
            percentualIcmsSubstituicao = BigDecimal.ZERO;
        }
        return percentualIcmsSubstituicao;
    }

    @Override
    public void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao) {
        this.percentualIcmsSubstituicao = percentualIcmsSubstituicao;
    }

    @Override
    public BigDecimal getIcmsSubstituicao() {
        if (icmsSubstituicao == null) {
            icmsSubstituicao = BigDecimal.ZERO;
        }
        return icmsSubstituicao;
    }

    @Override
    public void setIcmsSubstituicao(BigDecimal icmsSubstituicao) {
        this.icmsSubstituicao = icmsSubstituicao;
    }

    /**
     * Null becomes ZERO here, while getAliquotaIcmsSTPresumido can still return null.
     */
    @Override
    public BigDecimal getBaseIcmsSTPresumido() {
        if (baseIcmsSTPresumido == null) {
            baseIcmsSTPresumido = BigDecimal.ZERO;
        }
        return baseIcmsSTPresumido;
    }

    @Override
    public void setBaseIcmsSTPresumido(BigDecimal baseIcmsSTPresumido) {
        this.baseIcmsSTPresumido = baseIcmsSTPresumido;
    }

    @Override
    public BigDecimal getAliquotaIcmsSTPresumido() {
        return aliquotaIcmsSTPresumido;
    }

    @Override
    public void setAliquotaIcmsSTPresumido(BigDecimal aliquotaIcmsSTPresumido) {
        this.aliquotaIcmsSTPresumido = aliquotaIcmsSTPresumido;
    }

    /**
     * Null becomes ZERO and is stored back, matching getBaseIcmsSTPresumido.
     */
    @Override
    public BigDecimal getValorIcmsSTPresumido() {
        if (valorIcmsSTPresumido == null) {
            valorIcmsSTPresumido = BigDecimal.ZERO;
        }
        return valorIcmsSTPresumido;
    }

    @Override
    public void setValorIcmsSTPresumido(BigDecimal valorIcmsSTPresumido) {
        this.valorIcmsSTPresumido = valorIcmsSTPresumido;
    }

    @Override
    public boolean isNaoPossuiICMSSTNotaOrigem() {
        return naoPossuiICMSSTNotaOrigem;
    }

    @Override
    public void setNaoPossuiICMSSTNotaOrigem(boolean naoPossuiICMSSTNotaOrigem) {
        this.naoPossuiICMSSTNotaOrigem = naoPossuiICMSSTNotaOrigem;
    }

    public String getCfop() {
        return cfop;
    }

    @Override
    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public Long getIdMotivoDesconto() {
        return idMotivoDesconto;
    }

    public void setIdMotivoDesconto(Long idMotivoDesconto) {
        this.idMotivoDesconto = idMotivoDesconto;
    }

    /**
     * Initialized to ZERO, but this getter does not repair a null set through the setter.
     */
    public BigDecimal getAcrescimoSubtotal() {
        return acrescimoSubtotal;
    }

    public void setAcrescimoSubtotal(BigDecimal acrescimoSubtotal) {
        this.acrescimoSubtotal = acrescimoSubtotal;
    }

    /**
     * Every descontoSubtotal read in this class goes through here, so it never returns null.
     */
    @Override
    public BigDecimal getDescontoSubtotal() {
        if (descontoSubtotal == null) {
            descontoSubtotal = BigDecimal.ZERO;
        }
        return descontoSubtotal;
    }

    public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
        this.descontoSubtotal = descontoSubtotal;
    }

    @Override
    public BigDecimal getPercentualReducaoIss() {
        if (percentualReducaoIss == null) {
            percentualReducaoIss = BigDecimal.ZERO;
        }
        return percentualReducaoIss;
    }

    @Override
    public void setPercentualReducaoIss(BigDecimal percentualReducaoIss) {
        this.percentualReducaoIss = percentualReducaoIss;
    }

    /**
     * Can return null after setBaseIss(null), unlike the other ISS getters.
     */
    @Override
    public BigDecimal getBaseIss() {
        return baseIss;
    }

    @Override
    public void setBaseIss(BigDecimal baseIss) {
        this.baseIss = baseIss;
    }

    /**
     * Never returns null. A null field is reset to 0 and kept.
     */
    public Integer getVariacao() {
        if (variacao == null) {
            variacao = 0;
        }
        return variacao;
    }

    public void setVariacao(Integer variacao) {
        this.variacao = variacao;
    }

    public Map<Integer, Integer> getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(Map<Integer, Integer> variacoes) {
        this.variacoes = variacoes;
    }

    @Override
    public int getTipoKit() {
        return tipoKit;
    }

    @Override
    public void setTipoKit(int tipoKit) {
        this.tipoKit = tipoKit;
    }

    public Long getIdProdutoKit() {
        return idProdutoKit;
    }

    public void setIdProdutoKit(Long idProdutoKit) {
        this.idProdutoKit = idProdutoKit;
    }

    public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public BigDecimal getComissaoAPrazo() {
        return comissaoAPrazo;
    }

    public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
        this.comissaoAPrazo = comissaoAPrazo;
    }

    public BigDecimal getComissaoAVista() {
        return comissaoAVista;
    }

    public void setComissaoAVista(BigDecimal comissaoAVista) {
        this.comissaoAVista = comissaoAVista;
    }

    public BigDecimal getComissaoQuitacao() {
        return comissaoQuitacao;
    }

    public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
        this.comissaoQuitacao = comissaoQuitacao;
    }

    public BigDecimal getComissaoPreco() {
        return comissaoPreco;
    }

    public void setComissaoPreco(BigDecimal comissaoPreco) {
        this.comissaoPreco = comissaoPreco;
    }

    @Override
    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    @Override
    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    @Override
    public BigDecimal getFunrural() {
        return funrural;
    }

    @Override
    public void setFunrural(BigDecimal funrural) {
        this.funrural = funrural;
    }

    public String getTributacaoEspecial() {
        return tributacaoEspecial;
    }

    public void setTributacaoEspecial(String tributacaoEspecial) {
        this.tributacaoEspecial = tributacaoEspecial;
    }

    /**
     * A promotion discount that was never set reads as ZERO, whether or not idPromocao is set.
     */
    @Override
    public BigDecimal getDescontoPromocao() {
        if (descontoPromocao == null) {
            descontoPromocao = BigDecimal.ZERO;
        }
        return descontoPromocao;
    }

    @Override
    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        this.descontoPromocao = descontoPromocao;
    }

    @Override
    public Long getIdPromocao() {
        return idPromocao;
    }

    @Override
    public void setIdPromocao(Long idPromocao) {
        this.idPromocao = idPromocao;
    }

    /**
     * Reads as ZERO when null, so a missing discount rate behaves as no discount.
     */
    public BigDecimal getPercentualDesconto() {
        if (percentualDesconto == null) {
            percentualDesconto = BigDecimal.ZERO;
        }
        return percentualDesconto;
    }

    @Override
    public void setPercentualDesconto(BigDecimal percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }

    public String getInformacaoAdicional() {
        return informacaoAdicional;
    }

    @Override
    public void setInformacaoAdicional(String informacaoAdicional) {
        this.informacaoAdicional = informacaoAdicional;
    }

    /**
     * aliquotaCofins, aliquotaPis, cofins and pis all follow this null-to-ZERO write-back.
     */
    @Override
    public BigDecimal getAliquotaCofins() {
        if (aliquotaCofins == null) {
            aliquotaCofins = BigDecimal.ZERO;
        }
        return aliquotaCofins;
    }

    @Override
    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    @Override
    public BigDecimal getAliquotaPis() {
        if (aliquotaPis == null) {
            aliquotaPis = BigDecimal.ZERO;
        }
        return aliquotaPis;
    }

    @Override
    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    @Override
    public BigDecimal getBaseCofins() {
        return baseCofins;
    }

    @Override
    public void setBaseCofins(BigDecimal baseCofins) {
        this.baseCofins = baseCofins;
    }

    /**
     * The ICMS deductions from the COFINS and PIS bases read as ZERO when unset, while the bases
     * themselves may be null.
     */
    @Override
    public BigDecimal getDeducaoIcmsBaseCofins() {
        if (deducaoIcmsBaseCofins == null) {
            deducaoIcmsBaseCofins = BigDecimal.ZERO;
        }
        return deducaoIcmsBaseCofins;
    }

    @Override
    public void setDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins) {
        this.deducaoIcmsBaseCofins = deducaoIcmsBaseCofins;
    }

    @Override
    public BigDecimal getDeducaoIcmsBasePis() {
        if (deducaoIcmsBasePis == null) {
            deducaoIcmsBasePis = BigDecimal.ZERO;
        }
        return deducaoIcmsBasePis;
    }

    @Override
    public void setDeducaoIcmsBasePis(BigDecimal deducaoIcmsBasePis) {
        this.deducaoIcmsBasePis = deducaoIcmsBasePis;
    }

    @Override
    public BigDecimal getBasePis() {
        return basePis;
    }

    @Override
    public void setBasePis(BigDecimal basePis) {
        this.basePis = basePis;
    }

    @Override
    public BigDecimal getCofins() {
        if (cofins == null) {
            cofins = BigDecimal.ZERO;
        }
        return cofins;
    }

    @Override
    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    @Override
    public String getCstCofins() {
        return cstCofins;
    }

    @Override
    public void setCstCofins(String cstCofins) {
        this.cstCofins = cstCofins;
    }

    @Override
    public BigDecimal getPis() {
        if (pis == null) {
            pis = BigDecimal.ZERO;
        }
        return pis;
    }

    @Override
    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    @Override
    public String getCstPis() {
        return cstPis;
    }

    @Override
    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
    }

    public String getCodigoListaLC11603() {
        return codigoListaLC11603;
    }

    public void setCodigoListaLC11603(String codigoListaLC11603) {
        this.codigoListaLC11603 = codigoListaLC11603;
    }

    public Integer getAnoFabricacao() {
        return anoFabricacao;
    }

    public void setAnoFabricacao(Integer anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public Integer getAnoModeloFabricacao() {
        return anoModeloFabricacao;
    }

    public void setAnoModeloFabricacao(Integer anoModeloFabricacao) {
        this.anoModeloFabricacao = anoModeloFabricacao;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getCm3() {
        return cm3;
    }

    public void setCm3(String cm3) {
        this.cm3 = cm3;
    }

    public String getCmkg() {
        return cmkg;
    }

    public void setCmkg(String cmkg) {
        this.cmkg = cmkg;
    }

    public Integer getCodigoMarcaModelo() {
        return codigoMarcaModelo;
    }

    public void setCodigoMarcaModelo(Integer codigoMarcaModelo) {
        this.codigoMarcaModelo = codigoMarcaModelo;
    }

    public Integer getCondicaoVeiculo() {
        return condicaoVeiculo;
    }

    public void setCondicaoVeiculo(Integer condicaoVeiculo) {
        this.condicaoVeiculo = condicaoVeiculo;
    }
}
