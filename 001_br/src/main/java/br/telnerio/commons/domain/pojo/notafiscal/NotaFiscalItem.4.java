package br.telnerio.commons.domain.pojo.notafiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;

import java.math.BigDecimal;

/**
 * An item of a fiscal note, carrying price, tax and vehicle data for the interfaces it implements.
 * Null handling differs from getter to getter. Some return null, some write zero or an empty
 * string back on first read, and getEmbalagem substitutes one without storing it.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface,
        ItemReclassificacaoInterface, LeitorItemInterface, ItemCriticaFaturamentoInterface<NotaFiscalItemLote>,
        ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs {

    /**
     * Starts at zero so getTotalBruto falls back to the computed total until a real gross price is
     * set.
     */
    private BigDecimal precoBruto = BigDecimal.ZERO;
    private String situacaotributariaSN;
    /**
     * These three start at zero, but their setters accept null and their getters return it as it
     * is.
     */
    private BigDecimal percentualIcmsAproveitamento = BigDecimal.ZERO;
    private BigDecimal valorIcmsAproveitamento = BigDecimal.ZERO;
    private BigDecimal percReducaoIcmsSubstituicao = BigDecimal.ZERO;
    /**
     * Has no default and no null check in its getter, so it can be read as null.
     */
    private BigDecimal percentualFunrural;
    private Integer produtoEspecifico;
    private Integer tipoOperacao;
    private String cor;
    private String descricaoCor;
    private String potenciaMotor;
    private String cilindrada;
    private String pesoLiquidoVeiculo;
    private String pesoBrutoVeiculo;
    private String serial;
    private String tipoCombustivel;
    private String numeroMotor;
    private String distanciaEixos;
    private String renavam;
    private String tipoPintura;
    private Integer tipoVeiculo;
    private Integer especieVeiculo;
    private String vim;
    private String corDenatran;
    private Integer lotacao;
    private Integer tipoRestricao;
    private boolean veiculoNovo;
    private String cnpjConcessionaria;
    private Long idEstadoConcessionaria;
    private ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSt;
    private BigDecimal margemValorAdicionado;
    private BigDecimal percentualReducaoMVA;
    private BigDecimal percentualRetencaoISS;
    private BigDecimal retencaoISS;
    private BigDecimal frete;
    private BigDecimal seguro;
    private BigDecimal outrasDespesas;
    private BigDecimal descontoFinanciamento;
    private BigDecimal acrescimoFinanciamento;
    private CstIPI situacaoTributariaIPI;
    private ModoCalculoIPI modoCalculoIPI;
    private boolean descontoClienteProdutoAplicado;

    private int tipoValorDesconto;
    private int tipoValorIPI;
    private BigDecimal embalagem;

    private boolean naoConsiderarValorTotalNota;
    private boolean icmsStInformadoManualmente;
    private Long idUsuarioDesconto;
    private BigDecimal outrosImpostosCusto;
    private BigDecimal valorOutrosImpostosCusto;
    private BigDecimal valorICMSSTEntrada;
    private BigDecimal outrosImpostosPreco;
    private BigDecimal custoOperacional;

    private BigDecimal lucroBruto;
    private BigDecimal precoVendaAjustado;
    private BigDecimal precoVendaAjustadoPauta1;
    private BigDecimal precoVendaAjustadoPauta2;
    private BigDecimal precoVendaAjustadoPauta3;
    private BigDecimal precoVendaAjustadoPauta4;
    private BigDecimal freteOutrasDespesas;
    private BigDecimal valorICMSSaida;

    @BDTransient
    private boolean variacaoJaConfigurada;

    @BDTransient
    private int tipoValorCustoFormacaoPrecoVenda;

    @BDTransient
    private BigDecimal ultimoDescontoNotaEntrada;

    private Long idDavItem;
    private Long idPedidoCompraItem;

    @BDTransient
    private SaldoFiscalBaixa saldoFiscalBaixa;

    private BigDecimal percentualReducaoIcmsDiferido;
    private BigDecimal baseIcmsDiferido;
    private BigDecimal percentualIcmsDiferido;
    private BigDecimal icmsDiferido;

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getDescricaoCor() {
        return descricaoCor;
    }

    public void setDescricaoCor(String descricaoCor) {
        this.descricaoCor = descricaoCor;
    }

    public String getDistanciaEixos() {
        return distanciaEixos;
    }

    public void setDistanciaEixos(String distanciaEixos) {
        this.distanciaEixos = distanciaEixos;
    }

    public Integer getEspecieVeiculo() {
        return especieVeiculo;
    }

    public void setEspecieVeiculo(Integer especieVeiculo) {
        this.especieVeiculo = especieVeiculo;
    }

    public String getNumeroMotor() {
        return numeroMotor;
    }

    public void setNumeroMotor(String numeroMotor) {
        this.numeroMotor = numeroMotor;
    }

    public String getPesoBrutoVeiculo() {
        return pesoBrutoVeiculo;
    }

    public void setPesoBrutoVeiculo(String pesoBrutoVeiculo) {
        this.pesoBrutoVeiculo = pesoBrutoVeiculo;
    }

    public String getPesoLiquidoVeiculo() {
        return pesoLiquidoVeiculo;
    }

    public void setPesoLiquidoVeiculo(String pesoLiquidoVeiculo) {
        this.pesoLiquidoVeiculo = pesoLiquidoVeiculo;
    }

    public String getPotenciaMotor() {
        return potenciaMotor;
    }

    public void setPotenciaMotor(String potenciaMotor) {
        this.potenciaMotor = potenciaMotor;
    }

    public Integer getProdutoEspecifico() {
        return produtoEspecifico;
    }

    public void setProdutoEspecifico(Integer produtoEspecifico) {
        this.produtoEspecifico = produtoEspecifico;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getTipoCombustivel() {
        return tipoCombustivel;
    }

    public void setTipoCombustivel(String tipoCombustivel) {
        this.tipoCombustivel = tipoCombustivel;
    }

    public Integer getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(Integer tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public String getTipoPintura() {
        return tipoPintura;
    }

    public void setTipoPintura(String tipoPintura) {
        this.tipoPintura = tipoPintura;
    }

    public Integer getTipoVeiculo() {
        return tipoVeiculo;
    }

    public void setTipoVeiculo(Integer tipoVeiculo) {
        this.tipoVeiculo = tipoVeiculo;
    }

    public String getVim() {
        return vim;
    }

    public void setVim(String vim) {
        this.vim = vim;
    }

    public BigDecimal getCustoOperacional() {
        return custoOperacional;
    }

    public void setCustoOperacional(BigDecimal custoOperacional) {
        this.custoOperacional = custoOperacional;
    }

    public BigDecimal getLucroBruto() {
        return lucroBruto;
    }

    public void setLucroBruto(BigDecimal lucroBruto) {
        this.lucroBruto = lucroBruto;
    }

    public BigDecimal getValorOutrosImpostosCusto() {
        return valorOutrosImpostosCusto;
    }

    public void setValorOutrosImpostosCusto(BigDecimal valorOutrosImpostosCusto) {
        this.valorOutrosImpostosCusto = valorOutrosImpostosCusto;
    }

    public BigDecimal getOutrosImpostosCusto() {
        return outrosImpostosCusto;
    }

    public void setOutrosImpostosCusto(BigDecimal outrosImpostosCusto) {
        this.outrosImpostosCusto = outrosImpostosCusto;
    }

    public BigDecimal getOutrosImpostosPreco() {
        return outrosImpostosPreco;
    }

    public void setOutrosImpostosPreco(BigDecimal outrosImpostosPreco) {
        this.outrosImpostosPreco = outrosImpostosPreco;
    }

    public BigDecimal getPrecoVendaAjustado() {
        return precoVendaAjustado;
    }

    public void setPrecoVendaAjustado(BigDecimal precoVendaAjustado) {
        this.precoVendaAjustado = precoVendaAjustado;
    }

    public BigDecimal getPrecoVendaAjustadoPauta1() {
        return precoVendaAjustadoPauta1;
    }

    public void setPrecoVendaAjustadoPauta1(BigDecimal precoVendaAjustadoPauta1) {
        this.precoVendaAjustadoPauta1 = precoVendaAjustadoPauta1;
    }

    public BigDecimal getPrecoVendaAjustadoPauta2() {
        return precoVendaAjustadoPauta2;
    }

    public void setPrecoVendaAjustadoPauta2(BigDecimal precoVendaAjustadoPauta2) {
        this.precoVendaAjustadoPauta2 = precoVendaAjustadoPauta2;
    }

    public BigDecimal getPrecoVendaAjustadoPauta3() {
        return precoVendaAjustadoPauta3;
    }

    public void setPrecoVendaAjustadoPauta3(BigDecimal precoVendaAjustadoPauta3) {
        this.precoVendaAjustadoPauta3 = precoVendaAjustadoPauta3;
    }

    public BigDecimal getPrecoVendaAjustadoPauta4() {
        return precoVendaAjustadoPauta4;
    }

    public void setPrecoVendaAjustadoPauta4(BigDecimal precoVendaAjustadoPauta4) {
        this.precoVendaAjustadoPauta4 = precoVendaAjustadoPauta4;
    }

    public BigDecimal getFreteOutrasDespesas() {
        return freteOutrasDespesas;
    }

    public void setFreteOutrasDespesas(BigDecimal freteOutrasDespesas) {
        this.freteOutrasDespesas = freteOutrasDespesas;
    }

    @Override
    public ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsSt() {
        return modalidadeIcmsSt;
    }

    @Override
    public void setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSt) {
        this.modalidadeIcmsSt = modalidadeIcmsSt;
    }

    @Override
    public BigDecimal getMargemValorAdicionado() {
        return margemValorAdicionado;
    }

    @Override
    public void setMargemValorAdicionado(BigDecimal margemValorAdicionado) {
        this.margemValorAdicionado = margemValorAdicionado;
    }

    @Override
    public BigDecimal getPercentualRetencaoISS() {
        // Reading replaces a null rate with zero and stores it, so a getter call changes the
        // object's state. The field is only null again after a setter passes null.
        if (percentualRetencaoISS == null) {
            percentualRetencaoISS = BigDecimal.ZERO;
        }
        return percentualRetencaoISS;
    }

    @Override
    public void setPercentualRetencaoISS(BigDecimal percentualRetencaoISS) {
        this.percentualRetencaoISS = percentualRetencaoISS;
    }

    @Override
    public BigDecimal getRetencaoISS() {
        return retencaoISS;
    }

    @Override
    public void setRetencaoISS(BigDecimal retencaoISS) {
        this.retencaoISS = retencaoISS;
    }

    @Override
    public ModoCalculoIPI getModoCalculoIPI() {
        return modoCalculoIPI;
    }

    @Override
    public void setModoCalculoIPI(ModoCalculoIPI modoCalculoIPI) {
        this.modoCalculoIPI = modoCalculoIPI;
    }

    @Override
    public CstIPI getSituacaoTributariaIPI() {
        return situacaoTributariaIPI;
    }

    /**
     * Returns an empty string, never null, when no IPI situation is set; otherwise returns the
     * code from CstIPI.getId.
     */
    public String getCodigoSituacaoTributariaIPI() {
        if (situacaoTributariaIPI != null) {
            return situacaoTributariaIPI.getId();
        } else {
            return "";
        }
    }

    @Override
    public void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI) {
        this.situacaoTributariaIPI = situacaoTributariaIPI;
    }

    @Override
    public BigDecimal getFrete() {
        // Same lazy default as the ISS rate: null becomes a stored zero, so freight can be summed
        // without a null check.
        if (frete == null) {
            frete = BigDecimal.ZERO;
        }
        return frete;
    }

    public void setFrete(BigDecimal frete) {
        this.frete = frete;
    }

    @Override
    public BigDecimal getOutrasDespesas() {
        // Null other expenses become a stored zero on first read.
        if (outrasDespesas == null) {
            outrasDespesas = BigDecimal.ZERO;
        }
        return outrasDespesas;
    }

    public void setOutrasDespesas(BigDecimal outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    @Override
    public BigDecimal getSeguro() {
        // Null insurance becomes a stored zero on first read.
        if (seguro == null) {
            seguro = BigDecimal.ZERO;
        }
        return seguro;
    }

    public void setSeguro(BigDecimal seguro) {
        this.seguro = seguro;
    }

    /**
     * No default here: a null surcharge is returned as null, unlike freight, insurance and other
     * expenses.
     */
    public BigDecimal getAcrescimoFinanciamento() {
        return acrescimoFinanciamento;
    }

    @Override
    public void setAcrescimoFinanciamento(BigDecimal acrescimoFinanciamento) {
        this.acrescimoFinanciamento = acrescimoFinanciamento;
    }

    /**
     * No default here either: a null discount is returned as null.
     */
    public BigDecimal getDescontoFinanciamento() {
        return descontoFinanciamento;
    }

    @Override
    public void setDescontoFinanciamento(BigDecimal descontoFinanciamento) {
        this.descontoFinanciamento = descontoFinanciamento;
    }

    /**
     * May return null, because there is no zero default.
     */
    @Override
    public BigDecimal getPercentualReducaoMVA() {
        return percentualReducaoMVA;
    }

    @Override
    public void setPercentualReducaoMVA(BigDecimal percentualReducaoMVA) {
        this.percentualReducaoMVA = percentualReducaoMVA;
    }

    public boolean isDescontoClienteProdutoAplicado() {
        return descontoClienteProdutoAplicado;
    }

    public void setDescontoClienteProdutoAplicado(boolean descontoClienteProdutoAplicado) {
        this.descontoClienteProdutoAplicado = descontoClienteProdutoAplicado;
    }

    @Override
    public BigDecimal getTotalBruto() {
        // A non-zero gross price takes precedence over the total the ProdutoItem default would
        // compute. Zero counts as not set, and the field starts at zero. A negative price is not
        // zero, so it is returned as the total unchanged.
        if (!Util.bigDecimalNullOrZero(getPrecoBruto())) {
            return precoBruto;
        }
        return ProdutoItem.super.getTotalBruto();
    }

    @Override
    public boolean isVeiculoNovo() {
        return veiculoNovo;
    }

    public void setVeiculoNovo(boolean veiculoNovo) {
        this.veiculoNovo = veiculoNovo;
    }

    public String getCnpjConcessionaria() {
        return cnpjConcessionaria;
    }

    public void setCnpjConcessionaria(String cnpjConcessionaria) {
        this.cnpjConcessionaria = cnpjConcessionaria;
    }

    public Long getIdEstadoConcessionaria() {
        return idEstadoConcessionaria;
    }

    public void setIdEstadoConcessionaria(Long idEstadoConcessionaria) {
        this.idEstadoConcessionaria = idEstadoConcessionaria;
    }

    public boolean isVariacaoJaConfigurada() {
        return variacaoJaConfigurada;
    }

    @Override
    public void setVariacaoJaConfigurada(boolean variacaoJaConfigurada) {
        this.variacaoJaConfigurada = variacaoJaConfigurada;
    }

    public BigDecimal getValorICMSSTEntrada() {
        return valorICMSSTEntrada;
    }

    public void setValorICMSSTEntrada(BigDecimal valorICMSSTEntrada) {
        this.valorICMSSTEntrada = valorICMSSTEntrada;
    }

    @Override
    public BigDecimal getPercentualIcmsAproveitamento() {
        return percentualIcmsAproveitamento;
    }

    @Override
    public void setPercentualIcmsAproveitamento(BigDecimal percentualIcmsAproveitamento) {
        this.percentualIcmsAproveitamento = percentualIcmsAproveitamento;
    }

    @Override
    public String getSituacaotributariaSN() {
        // A null code becomes a stored empty string, so callers can compare it without a null
        // check.
        if (situacaotributariaSN == null) {
            situacaotributariaSN = "";
        }
        return situacaotributariaSN;
    }

    @Override
    public void setSituacaotributariaSN(String situacaotributariaSN) {
        this.situacaotributariaSN = situacaotributariaSN;
    }

    @Override
    public BigDecimal getValorIcmsAproveitamento() {
        return valorIcmsAproveitamento;
    }

    @Override
    public void setValorIcmsAproveitamento(BigDecimal valorIcmsAproveitamento) {
        this.valorIcmsAproveitamento = valorIcmsAproveitamento;
    }

    @Override
    public BigDecimal getPercReducaoIcmsSubstituicao() {
        return percReducaoIcmsSubstituicao;
    }

    @Override
    public void setPercReducaoIcmsSubstituicao(BigDecimal percReducaoIcmsSubstituicao) {
        this.percReducaoIcmsSubstituicao = percReducaoIcmsSubstituicao;
    }

    public String getCilindrada() {
        return cilindrada;
    }

    public void setCilindrada(String cilindrada) {
        this.cilindrada = cilindrada;
    }

    public String getCorDenatran() {
        return corDenatran;
    }

    public void setCorDenatran(String corDenatran) {
        this.corDenatran = corDenatran;
    }

    public Integer getLotacao() {
        return lotacao;
    }

    public void setLotacao(Integer lotacao) {
        this.lotacao = lotacao;
    }

    public Integer getTipoRestricao() {
        return tipoRestricao;
    }

    public void setTipoRestricao(Integer tipoRestricao) {
        this.tipoRestricao = tipoRestricao;
    }

    @Override
    public BigDecimal getPercentualFunrural() {
        return percentualFunrural;
    }

    @Override
    public void setPercentualFunrural(BigDecimal percentualFunrural) {
        this.percentualFunrural = percentualFunrural;
    }

    @Override
    public SaldoFiscalBaixa getSaldoFiscalBaixa() {
        return saldoFiscalBaixa;
    }

    @Override
    public void setSaldoFiscalBaixa(SaldoFiscalBaixa saldoFiscalBaixa) {
        this.saldoFiscalBaixa = saldoFiscalBaixa;
    }

    public Long getIdDavItem() {
        return idDavItem;
    }

    public void setIdDavItem(Long idDavItem) {
        this.idDavItem = idDavItem;
    }

    public Long getIdPedidoCompraItem() {
        return idPedidoCompraItem;
    }

    public void setIdPedidoCompraItem(Long idPedidoCompraItem) {
        this.idPedidoCompraItem = idPedidoCompraItem;
    }

    @Override
    public BigDecimal getEmbalagem() {
        // A missing, zero or negative package quantity reads as one, so callers can multiply or
        // divide by it without a zero check. For example, null, 0 or -3 give 1, while 12 gives 12.
        // The raw value stays in the field; only the read is normalized, unlike the getters that
        // write zero back.
        if (embalagem != null && embalagem.compareTo(BigDecimal.ZERO) > 0) {
            return embalagem;
        }
        return BigDecimal.ONE;
    }

    public void setEmbalagem(BigDecimal embalagem) {
        this.embalagem = embalagem;
    }

    public int getTipoValorDesconto() {
        return tipoValorDesconto;
    }

    public void setTipoValorDesconto(int tipoValorDesconto) {
        this.tipoValorDesconto = tipoValorDesconto;
    }

    @Override
    public int getTipoValorIPI() {
        return tipoValorIPI;
    }

    public void setTipoValorIPI(int tipoValorIPI) {
        this.tipoValorIPI = tipoValorIPI;
    }

    public int getTipoValorCustoFormacaoPrecoVenda() {
        return tipoValorCustoFormacaoPrecoVenda;
    }

    public void setTipoValorCustoFormacaoPrecoVenda(int tipoValorCustoFormacaoPrecoVenda) {
        this.tipoValorCustoFormacaoPrecoVenda = tipoValorCustoFormacaoPrecoVenda;
    }

    public BigDecimal getUltimoDescontoNotaEntrada() {
        return ultimoDescontoNotaEntrada;
    }

    public void setUltimoDescontoNotaEntrada(BigDecimal ultimoDescontoNotaEntrada) {
        this.ultimoDescontoNotaEntrada = ultimoDescontoNotaEntrada;
    }

    @Override
    public boolean isNaoConsiderarValorTotalNota() {
        return naoConsiderarValorTotalNota;
    }

    public void setNaoConsiderarValorTotalNota(boolean naoConsiderarValorTotalNota) {
        this.naoConsiderarValorTotalNota = naoConsiderarValorTotalNota;
    }

    public BigDecimal getPrecoBruto() {
        return precoBruto;
    }

    public void setPrecoBruto(final BigDecimal precoBruto) {
        this.precoBruto = precoBruto;
    }

    public boolean isIcmsStInformadoManualmente() {
        return icmsStInformadoManualmente;
    }

    public void setIcmsStInformadoManualmente(boolean icmsStInformadoManualmente) {
        this.icmsStInformadoManualmente = icmsStInformadoManualmente;
    }

    public Long getIdUsuarioDesconto() {
        return idUsuarioDesconto;
    }

    @Override
    public void setIdUsuarioDesconto(final Long idUsuarioDesconto) {
        this.idUsuarioDesconto = idUsuarioDesconto;
    }

    @Override
    @Deprecated
    public BigDecimal getPercentualReducaoIcmsDiferido() {
        return percentualReducaoIcmsDiferido;
    }

    @Override
    @Deprecated
    public void setPercentualReducaoIcmsDiferido(final BigDecimal percentualReducaoIcmsDiferido) {
        this.percentualReducaoIcmsDiferido = percentualReducaoIcmsDiferido;
    }

    @Override
    @Deprecated
    public BigDecimal getBaseIcmsDiferido() {
        // Null base becomes a stored zero on first read.
        if (baseIcmsDiferido == null) {
            baseIcmsDiferido = BigDecimal.ZERO;
        }
        return baseIcmsDiferido;
    }

    @Override
    @Deprecated
    public void setBaseIcmsDiferido(final BigDecimal baseIcmsDiferido) {
        this.baseIcmsDiferido = baseIcmsDiferido;
    }

    /**
     * Unlike the deferred ICMS value, the deferred rate has no default and can be returned as
     * null.
     */
    @Override
    public BigDecimal getPercentualIcmsDiferido() {
        return this.percentualIcmsDiferido;
    }

    @Override
    public void setPercentualIcmsDiferido(final BigDecimal percentualIcmsDiferido) {
        this.percentualIcmsDiferido = percentualIcmsDiferido;
    }

    @Override
    public BigDecimal getIcmsDiferido() {
        // Null deferred ICMS becomes a stored zero on first read, which getValorIcmsComDiferido
        // relies on.
        if (this.icmsDiferido == null) {
            this.icmsDiferido = BigDecimal.ZERO;
        }

        return this.icmsDiferido;
    }

    /**
     * Adds deferred ICMS to regular ICMS, e.g. 12.00 deferred plus 30.00 regular gives 42.00. The
     * deferred part is never null here, but BigDecimal.add throws NullPointerException if getIcms
     * returns null.
     */
    public BigDecimal getValorIcmsComDiferido() {
        return this.getIcmsDiferido().add(this.getIcms());
    }

    @Override
    public void setIcmsDiferido(final BigDecimal icmsDiferido) {
        this.icmsDiferido = icmsDiferido;
    }

    public BigDecimal getValorICMSSaida() {
        return valorICMSSaida;
    }

}
