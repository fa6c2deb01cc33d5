/*
 * Defines the fiscal-document settings that note emission reads, mostly as abstract accessors,
 * plus default methods that normalize and check them. validarTipoNotaDebitoCredito is the entry
 * point. It reconciles the debit and credit note types with the finalidade and clears the
 * legacy-tax highlight flag when it cannot apply. It then calls validarIpiSemIcms, which reads
 * getEscopoTributosLegados and isDestacaIpi. These defaults write through the setters and read
 * back through the getters, so an implementation must back both with the same state for the
 * cleanup to take effect.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.nfse.CodigoNaturezaOperacaoG2ka;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.domain.pojo.gnre.GnreNaturezaOperacaoEstado;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

import java.time.LocalDate;
import java.util.List;

public interface ParametrosNotaFiscalInterface {

    Long getId();

    Long getIdplanocontas();

    FinalidadeEmissaoNfeCFOP getFinalidadeEmissaoNfe();

    TipoNotaDebito getTipoNotaDebito();

    void setTipoNotaDebito(TipoNotaDebito tipoNotaDebito);

    TipoNotaCredito getTipoNotaCredito();

    void setTipoNotaCredito(TipoNotaCredito tipoNotaCredito);

    /**
     * Indicador de destaque dos tributos legados na NF-e. Descartado (volta a false)
     * quando nenhuma opcao for aplicavel ao tipo da nota.
     */
    boolean isDestacarTributosLegados();

    void setDestacarTributosLegados(boolean destacarTributosLegados);

    /**
     * @return o escopo de tributos legados resolvido a partir da finalidade, do tipo
     *     de nota de debito/credito e do indicador de destaque.
     */
    default EscopoTributosLegados getEscopoTributosLegados(LocalDate data) {
        // The scope is derived from the finalidade, both note types and the highlight flag. It
        // therefore reflects whatever validarTipoNotaDebitoCredito last left in them, and the date
        // argument is passed through unchanged.
        return EscopoTributosLegados.resolver(getFinalidadeEmissaoNfe(),
                getTipoNotaDebito(), getTipoNotaCredito(), isDestacarTributosLegados(), data);
    }

    /**
     * @return se o IPI e destacado na nota fiscal; padrao (se nao for configurado) = false
     */
    default boolean isDestacaIpi() {
        // With this default the IPI check in validarIpiSemIcms can never throw; only
        // implementations that override it to return true can be blocked.
        return false;
    }

    default void validarTipoNotaDebitoCredito() throws UnicoMensagemUsuarioException {
        // tipo stays null both when no finalidade is set and when the finalidade carries no
        // FinalidadeEmissaoNfe, and both cases take the early return below.
        FinalidadeEmissaoNfe tipo = null;
        if (getFinalidadeEmissaoNfe() != null) {
            tipo = getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe();
        }

        if (tipo == null) {
            setTipoNotaDebito(null);
            setTipoNotaCredito(null);
            // destaque de tributos legados nao se aplica sem operacao: limpa o indicador
            setDestacarTributosLegados(false);
            // Returning here skips the applicability check and validarIpiSemIcms, since both note
            // types and the flag were all just cleared.
            return;
        }

        switch (tipo) {
            case DEBITO:
                // A debit note needs its debit type. The throw comes before any setter runs, so a
                // failed call leaves the settings as they were.
                if (getTipoNotaDebito() == null) {
                    throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                            LancamentoBB.IiIIiiiiiiIiiI(""));
                }
                // Only one of the two types may survive. For example, DEBITO with both types set
                // ends with only the debit type.
                setTipoNotaCredito(null);
                break;
            case CREDITO:
                if (getTipoNotaCredito() == null) {
                    throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                            LancamentoBB.IiIIiiiiiiIiiI(""));
                }
                setTipoNotaDebito(null);
                break;
            // Any other finalidade, e.g. COMPLEMENTAR or AJUSTE, uses neither type, so both are
            // cleared.
            default:
                setTipoNotaDebito(null);
                setTipoNotaCredito(null);
        }

        // se o indicador de tributos legados ficou ligado mas nenhuma das opcoes
        // e aplicavel ao tipo atual, desliga o indicador
        if (isDestacarTributosLegados()
                && !EscopoTributosLegados.isOpcaoDestacarAplicavel(getFinalidadeEmissaoNfe(),
                        getTipoNotaDebito(), getTipoNotaCredito())) {
            // The applicability check runs after the switch so it sees the normalized types.
            // Checking earlier could keep the flag on for a type that the switch then cleared.
            setDestacarTributosLegados(false);
        }

        // nao permite IPI destacado sem ICMS/ISSQN/II
        validarIpiSemIcms();
    }

    /**
     * Bloqueia a operacao quando o escopo de tributos legados permite IPI, mas nao
     * ICMS/ISSQN/II, e o IPI e destacado.
     */
    default void validarIpiSemIcms() throws UnicoMensagemUsuarioException {
        // Called last from validarTipoNotaDebitoCredito, so the scope is built from the types and
        // flag as already normalized there.
        EscopoTributosLegados escopo = getEscopoTributosLegados(null);
        if (escopo.isPermiteIpi() && !escopo.isPermiteIcmsIssII() && isDestacaIpi()) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    LancamentoBB.IiIIiiiiiiIiiI(""));
        }
    }

    boolean isConsiderarProduto();

    boolean isConsiderarServico();

    boolean isDigitarImpostosItemNotaSaida();

    boolean isInformarTotaisManualmente();

    TipoCfopConsignacao getConsignacao();

    TipoCfopConsignacaoEntrada getConsignacaoEntrada();

    boolean isConsideraDevolucaoVenda();

    default boolean isDevolucao() {
        // Calling equals on the constants means a null finalidade gives false instead of failing;
        // only the two return finalidades count.
        return FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(getFinalidadeEmissaoNfe()) || FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(getFinalidadeEmissaoNfe());
    }

    TipoIntegracaoFinanceiro getIntegracao();

    boolean isHabilitaBaseIpiItemNota();

    boolean isHabilitaBasePisCofinsItemNota();

    boolean isImportacao();

    boolean isExportacao();

    Long getIdCondicaoPagamento();

    Long getIdtipodocumentofinanceiro();

    String getDescricao();

    boolean isAdicionarPisCofinsInfComp();

    boolean isSomarPisOutrasDesp();

    boolean isSomarCofinsOutrasDesp();

    boolean isSomarSiscomexOutrasDesp();

    boolean isSomarDespAcesOutrasDesp();

    boolean isSomarIcmsOutrasDesp();

    boolean isConsideravenda();

    boolean isNaoConsideraTribEspecProduto();

    boolean isPermitirBaixarLoteVencido();

    boolean isConferenciaNotaFiscal();

    TipoValorPreco getTipoValorPreco();

    boolean isConsideraInscricaoEstadualSub();

    CodigoNaturezaOperacaoG2ka getCodigoCfopServicoG2ka();

    List<GnreNaturezaOperacaoEstado> getListaNaturezaOperacaoEstado();

    Long getIdObsLancFiscalCreditoIcms();

    Long getIdAjusteDocFiscalCreditoIcms();

    boolean isConsumidorFinal();

    PresencaConsumidorNFE getPresencaConsumidor();

    default PresencaConsumidorNFE getPresencaConsumidorDefault() {
        if (getFinalidadeEmissaoNfe() != null) {
            // COMPLEMENTAR or AJUSTE give NAO_SE_APLICA and every other finalidade gives
            // PRESENCIAL. With no finalidade configured the result is null, so callers must handle
            // null.
            if (getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.COMPLEMENTAR) ||
                    getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.AJUSTE)) {
                return PresencaConsumidorNFE.NAO_SE_APLICA;
            }

            return PresencaConsumidorNFE.PRESENCIAL;
        }
        return null;
    }

    boolean isExigirDocumentoReferenciado();
}
