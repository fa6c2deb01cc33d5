/*
 * Holds the settings of a fiscal operation: a name, many boolean switches for tax and totals
 * handling, enum choices such as emission purpose, debit or credit note type, consignment,
 * financial integration, price type and service nature code, and ids of related records. It
 * implements ParametrosNotaFiscalInterface, so other code can read these settings through that
 * interface. Most accessors are plain. However, getFinalidadeEmissaoNfe, getPresencaConsumidor,
 * getIntegracao and getRegras fill in a value when one is missing and store it in the field, so
 * reading can change the object's state.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.nfse.CodigoNaturezaOperacaoG2ka;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.domain.pojo.gnre.GnreNaturezaOperacaoEstado;

import java.util.ArrayList;
import java.util.List;

public class OperacaoFiscal extends AbstractPojo implements ParametrosNotaFiscalInterface {

    /**
     * Identity value; the two-argument constructor also sets it, together with nome.
     */
    private Long id;
    private String nome;
    /**
     * No constructor or initializer sets the boolean switches below, so each one starts as false
     * until its setter is called.
     */
    private boolean digitarImpostosItemNotaSaida;
    private boolean informarTotaisManualmente;
    /**
     * This field may stay null; getFinalidadeEmissaoNfe is where null turns into NORMAL.
     */
    private FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe;
    private TipoNotaDebito tipoNotaDebito;
    private TipoNotaCredito tipoNotaCredito;
    private boolean destacarTributosLegados;
    /**
     * Null here means the interface default, which getPresencaConsumidor looks up on the next
     * read.
     */
    private PresencaConsumidorNFE presencaConsumidor;
    private boolean considerarProduto;
    private boolean considerarServico;
    /**
     * This field, idCondicaoPagamento, idtipodocumentofinanceiro and the two ICMS credit ids are
     * boxed Long values, so they can be null and their getters return null as is.
     */
    private Long idplanocontas;
    private TipoCfopConsignacao consignacao;
    private TipoCfopConsignacaoEntrada consignacaoEntrada;
    /**
     * When true, every read of getFinalidadeEmissaoNfe forces the emission purpose to
     * DEVOLUCAO_VENDA.
     */
    private boolean consideraDevolucaoVenda;
    /**
     * If null, getIntegracao turns it into NENHUM on the first read.
     */
    private TipoIntegracaoFinanceiro integracao;
    private boolean habilitaBaseIpiItemNota;
    private boolean habilitaBasePisCofinsItemNota;
    private boolean importacao;
    private boolean exportacao;
    private Long idCondicaoPagamento;
    private Long idtipodocumentofinanceiro;
    private boolean adicionarPisCofinsInfComp;
    private boolean somarPisOutrasDesp;
    private boolean somarCofinsOutrasDesp;
    private boolean somarSiscomexOutrasDesp;
    private boolean somarDespAcesOutrasDesp;
    private boolean somarIcmsOutrasDesp;
    private boolean consideravenda;
    private boolean naoConsideraTribEspecProduto;
    private boolean permitirBaixarLoteVencido;
    private boolean conferenciaNotaFiscal;
    private TipoValorPreco tipoValorPreco;
    private boolean consideraInscricaoEstadualSub;
    private CodigoNaturezaOperacaoG2ka codigoCfopServicoG2ka;
    private boolean regimeEspecial;
    private String fundamentacaoLegalEstado;
    private Long idObsLancFiscalCreditoIcms;
    private Long idAjusteDocFiscalCreditoIcms;
    private boolean consumidorFinal;
    private boolean exigirDocumentoReferenciado;

    @BDTransient
    private List<GnreNaturezaOperacaoEstado> listaNaturezaOperacaoEstado;

    @BDTransient
    private List<NaturezaOperacao> regras;

    /**
     * Leaves every field at its Java default: references are null and booleans are false.
     */
    public OperacaoFiscal() {
    }

    /**
     * Sets only id and nome. All switches stay false and all enums stay null until they are set or
     * filled in by a getter.
     */
    public OperacaoFiscal(Long id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    @Override
    public Long getIdplanocontas() {
        return idplanocontas;
    }

    public void setIdplanocontas(Long idplanocontas) {
        this.idplanocontas = idplanocontas;
    }


    @Override
    public FinalidadeEmissaoNfeCFOP getFinalidadeEmissaoNfe() {
        // Step one: a missing value becomes NORMAL and is written into the field.
        if (finalidadeEmissaoNfe == null) {
            finalidadeEmissaoNfe = FinalidadeEmissaoNfeCFOP.NORMAL;
        }

        // Step two runs after the default and overrides both it and any value set earlier. With
        // consideraDevolucaoVenda true, a stored NORMAL becomes DEVOLUCAO_VENDA. That value is
        // stored, so if the flag is later set to false, this getter keeps returning
        // DEVOLUCAO_VENDA until setFinalidadeEmissaoNfe assigns another value.
        if (isConsideraDevolucaoVenda()) {
            finalidadeEmissaoNfe = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA;
        }
        return finalidadeEmissaoNfe;
    }

    /**
     * Caso não tenha valor definido, usa o padrão da interface.
     */
    @Override
    public PresencaConsumidorNFE getPresencaConsumidor() {
        // Calls the interface's default method through ParametrosNotaFiscalInterface.super and
        // keeps the result in the field, so later reads skip the call. After
        // setPresencaConsumidor(null), the next read fetches the default again.
        if (presencaConsumidor == null) {
            presencaConsumidor = ParametrosNotaFiscalInterface.super.getPresencaConsumidorDefault();
        }
        return this.presencaConsumidor;
    }

    public void setPresencaConsumidor(PresencaConsumidorNFE presencaConsumidor) {
        this.presencaConsumidor = presencaConsumidor;
    }

    /**
     * Stores the value as given; the devolução override happens only when the getter is read.
     */
    public void setFinalidadeEmissaoNfe(FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe) {
        this.finalidadeEmissaoNfe = finalidadeEmissaoNfe;
    }

    @Override
    public TipoNotaDebito getTipoNotaDebito() {
        return tipoNotaDebito;
    }

    @Override
    public void setTipoNotaDebito(TipoNotaDebito tipoNotaDebito) {
        this.tipoNotaDebito = tipoNotaDebito;
    }

    @Override
    public TipoNotaCredito getTipoNotaCredito() {
        return tipoNotaCredito;
    }

    @Override
    public void setTipoNotaCredito(TipoNotaCredito tipoNotaCredito) {
        this.tipoNotaCredito = tipoNotaCredito;
    }

    @Override
    public boolean isDestacarTributosLegados() {
        return destacarTributosLegados;
    }

    @Override
    public void setDestacarTributosLegados(boolean destacarTributosLegados) {
        this.destacarTributosLegados = destacarTributosLegados;
    }

    @Override
    public boolean isConsiderarProduto() {
        return considerarProduto;
    }

    public void setConsiderarProduto(boolean considerarProduto) {
        this.considerarProduto = considerarProduto;
    }

    @Override
    public boolean isConsiderarServico() {
        return considerarServico;
    }

    public void setConsiderarServico(boolean considerarServico) {
        this.considerarServico = considerarServico;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public boolean isDigitarImpostosItemNotaSaida() {
        return digitarImpostosItemNotaSaida;
    }

    public void setDigitarImpostosItemNotaSaida(boolean digitarImpostosItemNotaSaida) {
        this.digitarImpostosItemNotaSaida = digitarImpostosItemNotaSaida;
    }

    @Override
    public boolean isInformarTotaisManualmente() {
        return informarTotaisManualmente;
    }

    public void setInformarTotaisManualmente(boolean informarTotaisManualmente) {
        this.informarTotaisManualmente = informarTotaisManualmente;
    }

    @Override
    public TipoCfopConsignacao getConsignacao() {
        return consignacao;
    }

    public void setConsignacao(TipoCfopConsignacao consignacao) {
        this.consignacao = consignacao;
    }

    @Override
    public TipoCfopConsignacaoEntrada getConsignacaoEntrada() {
        return consignacaoEntrada;
    }

    public void setConsignacaoEntrada(TipoCfopConsignacaoEntrada consignacaoEntrada) {
        this.consignacaoEntrada = consignacaoEntrada;
    }

    @Override
    public boolean isConsideraDevolucaoVenda() {
        return consideraDevolucaoVenda;
    }

    public void setConsideraDevolucaoVenda(boolean consideraDevolucaoVenda) {
        this.consideraDevolucaoVenda = consideraDevolucaoVenda;
    }

    @Override
    public TipoIntegracaoFinanceiro getIntegracao() {
        // Same pattern as above: a null value, whether never set or passed to setIntegracao(null),
        // reads back as NENHUM and is stored.
        if (integracao == null) {
            integracao = TipoIntegracaoFinanceiro.NENHUM;
        }
        return integracao;
    }

    public void setIntegracao(TipoIntegracaoFinanceiro integracao) {
        this.integracao = integracao;
    }

    @Override
    public boolean isHabilitaBaseIpiItemNota() {
        return habilitaBaseIpiItemNota;
    }

    public void setHabilitaBaseIpiItemNota(boolean habilitaBaseIpiItemNota) {
        this.habilitaBaseIpiItemNota = habilitaBaseIpiItemNota;
    }

    @Override
    public boolean isHabilitaBasePisCofinsItemNota() {
        return habilitaBasePisCofinsItemNota;
    }

    public void setHabilitaBasePisCofinsItemNota(boolean habilitaBasePisCofinsItemNota) {
        this.habilitaBasePisCofinsItemNota = habilitaBasePisCofinsItemNota;
    }

    @Override
    public boolean isImportacao() {
        return importacao;
    }

    public void setImportacao(boolean importacao) {
        this.importacao = importacao;
    }

    @Override
    public Long getIdCondicaoPagamento() {
        return idCondicaoPagamento;
    }

    public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
        this.idCondicaoPagamento = idCondicaoPagamento;
    }

    @Override
    public Long getIdtipodocumentofinanceiro() {
        return idtipodocumentofinanceiro;
    }

    public void setIdtipodocumentofinanceiro(Long idtipodocumentofinanceiro) {
        this.idtipodocumentofinanceiro = idtipodocumentofinanceiro;
    }

    /**
     * The interface's description is the operation's name, so setNome changes both, and a null
     * nome gives a null description.
     */
    @Override
    public String getDescricao() {
        return getNome();
    }

    @Override
    public boolean isAdicionarPisCofinsInfComp() {
        return adicionarPisCofinsInfComp;
    }

    public void setAdicionarPisCofinsInfComp(boolean adicionarPisCofinsInfComp) {
        this.adicionarPisCofinsInfComp = adicionarPisCofinsInfComp;
    }

    @Override
    public boolean isConsideravenda() {
        return consideravenda;
    }

    public void setConsideravenda(boolean consideravenda) {
        this.consideravenda = consideravenda;
    }

    @Override
    public boolean isNaoConsideraTribEspecProduto() {
        return naoConsideraTribEspecProduto;
    }

    public void setNaoConsideraTribEspecProduto(boolean naoConsideraTribEspecProduto) {
        this.naoConsideraTribEspecProduto = naoConsideraTribEspecProduto;
    }

    @Override
    public boolean isPermitirBaixarLoteVencido() {
        return permitirBaixarLoteVencido;
    }

    public void setPermitirBaixarLoteVencido(boolean permitirBaixarLoteVencido) {
        this.permitirBaixarLoteVencido = permitirBaixarLoteVencido;
    }

    /**
     * tipoValorPreco and codigoCfopServicoG2ka get no default, so these getters can return null.
     */
    @Override
    public TipoValorPreco getTipoValorPreco() {
        return tipoValorPreco;
    }

    public void setTipoValorPreco(TipoValorPreco tipoValorPreco) {
        this.tipoValorPreco = tipoValorPreco;
    }

    @Override
    public boolean isConsideraInscricaoEstadualSub() {
        return consideraInscricaoEstadualSub;
    }

    public void setConsideraInscricaoEstadualSub(boolean consideraInscricaoEstadualSub) {
        this.consideraInscricaoEstadualSub = consideraInscricaoEstadualSub;
    }

    @Override
    public CodigoNaturezaOperacaoG2ka getCodigoCfopServicoG2ka() {
        return codigoCfopServicoG2ka;
    }

    public void setCodigoCfopServicoG2ka(CodigoNaturezaOperacaoG2ka codigoCfopServicoG2ka) {
        this.codigoCfopServicoG2ka = codigoCfopServicoG2ka;
    }

    @Override
    public List<GnreNaturezaOperacaoEstado> getListaNaturezaOperacaoEstado() {
        return listaNaturezaOperacaoEstado;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setListaNaturezaOperacaoEstado(List<GnreNaturezaOperacaoEstado> listaNaturezaOperacaoEstado) {
        this.listaNaturezaOperacaoEstado = listaNaturezaOperacaoEstado;
    }

    /**
     * regimeEspecial and fundamentacaoLegalEstado are plain values with no default or derived
     * logic.
     */
    public boolean isRegimeEspecial() {
        return regimeEspecial;
    }

    public void setRegimeEspecial(boolean regimeEspecial) {
        this.regimeEspecial = regimeEspecial;
    }

    public String getFundamentacaoLegalEstado() {
        return fundamentacaoLegalEstado;
    }

    public void setFundamentacaoLegalEstado(String fundamentacaoLegalEstado) {
        this.fundamentacaoLegalEstado = fundamentacaoLegalEstado;
    }

    /**
     * The five somar...OutrasDesp switches are independent flags; this class only stores them, and
     * whatever reads them through the interface decides their effect.
     */
    @Override
    public boolean isSomarPisOutrasDesp() {
        return somarPisOutrasDesp;
    }

    public void setSomarPisOutrasDesp(boolean somarPisOutrasDesp) {
        this.somarPisOutrasDesp = somarPisOutrasDesp;
    }

    @Override
    public boolean isSomarCofinsOutrasDesp() {
        return somarCofinsOutrasDesp;
    }

    public void setSomarCofinsOutrasDesp(boolean somarCofinsOutrasDesp) {
        this.somarCofinsOutrasDesp = somarCofinsOutrasDesp;
    }

    @Override
    public boolean isSomarSiscomexOutrasDesp() {
        return somarSiscomexOutrasDesp;
    }

    public void setSomarSiscomexOutrasDesp(boolean somarSiscomexOutrasDesp) {
        this.somarSiscomexOutrasDesp = somarSiscomexOutrasDesp;
    }

    @Override
    public boolean isSomarDespAcesOutrasDesp() {
        return somarDespAcesOutrasDesp;
    }

    public void setSomarDespAcesOutrasDesp(boolean somarDespAcesOutrasDesp) {
        this.somarDespAcesOutrasDesp = somarDespAcesOutrasDesp;
    }

    @Override
    public boolean isSomarIcmsOutrasDesp() {
        return somarIcmsOutrasDesp;
    }

    public void setSomarIcmsOutrasDesp(boolean somarIcmsOutrasDesp) {
        this.somarIcmsOutrasDesp = somarIcmsOutrasDesp;
    }

    @Override
    public boolean isExportacao() {
        return exportacao;
    }

    public void setExportacao(boolean exportacao) {
        this.exportacao = exportacao;
    }

    @Override
    public Long getIdObsLancFiscalCreditoIcms() {
        return idObsLancFiscalCreditoIcms;
    }

    public void setIdObsLancFiscalCreditoIcms(Long idObsLancFiscalCreditoIcms) {
        this.idObsLancFiscalCreditoIcms = idObsLancFiscalCreditoIcms;
    }

    @Override
    public Long getIdAjusteDocFiscalCreditoIcms() {
        return idAjusteDocFiscalCreditoIcms;
    }

    public void setIdAjusteDocFiscalCreditoIcms(Long idAjusteDocFiscalCreditoIcms) {
        this.idAjusteDocFiscalCreditoIcms = idAjusteDocFiscalCreditoIcms;
    }

    @Override
    public boolean isConsumidorFinal() {
        return consumidorFinal;
    }

    public void setConsumidorFinal(boolean consumidorFinal) {
        this.consumidorFinal = consumidorFinal;
    }

    @Override
    public boolean isConferenciaNotaFiscal() {
        return conferenciaNotaFiscal;
    }

    public void setConferenciaNotaFiscal(boolean conferenciaNotaFiscal) {
        this.conferenciaNotaFiscal = conferenciaNotaFiscal;
    }

    @Override
    public boolean isExigirDocumentoReferenciado() {
        return exigirDocumentoReferenciado;
    }

    public void setExigirDocumentoReferenciado(boolean exigirDocumentoReferenciado) {
        this.exigirDocumentoReferenciado = exigirDocumentoReferenciado;
    }

    /**
     * Creates an empty ArrayList when none exists and keeps it, so this never returns null and
     * callers can add rules straight to the returned list. After setRegras(null), the next read
     * starts again with a new empty list.
     */
    public List<NaturezaOperacao> getRegras() {
        if (regras == null) {
            regras = new ArrayList<>();
        }
        return regras;
    }

    /**
     * Replaces the list reference, so rules added earlier through getRegras go away with the old
     * list.
     */
    public void setRegras(List<NaturezaOperacao> regras) {
        this.regras = regras;
    }
}
