/*
 * Adjusts a NotaFiscal in place so that its item taxes follow the user's answers to tax critiques
 * raised when importing an XML, and all the work runs inside the constructor. It loads the
 * operation parameters and the entity for the invoice, optionally rebinds each critique to the
 * invoice's own item, and applies the chosen action per critique. It then recalculates the
 * remaining taxes and finally rebuilds the item and invoice totals. Tax calculations mostly run on
 * a cloned item, and only the listed attribute names are copied back with BeanUtil, so other
 * fields of the real item stay as imported.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Classe para ajustar um objeto NotaFiscal onde os itens são tributados a partir de alguns valores que
 * foram forçados por base em um xml
 *
 */
public class GeradorXMLParaNotaFiscalImpostos extends AbstractRegraNegocioSimplificada {

    /**
     * Each critique carries the item it applies to (itemOriginal), the action the user chose and
     * any value the user typed; the actions write into itemOriginal.
     */
    private final List<ItemCriticaImportacaoImpostosXmlNfe> criticas;
    private final Filial filial;
    private final ParametrosNotaFiscalInterface parametrosNota;
    private final Entidade entidade;
    private final NotaFiscal notaFiscal;
    private final TipoImportacaoXML tipo;

    public GeradorXMLParaNotaFiscalImpostos(
            TipoImportacaoXML tipo,
            Filial filial,
            List<ItemCriticaImportacaoImpostosXmlNfe> criticas,
            NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        // Passes ajustado as true, so each critique's itemOriginal is used as given and is not
        // looked up again in the invoice.
        this(tipo, filial, criticas, notaFiscal, true);
    }

    public GeradorXMLParaNotaFiscalImpostos(
            TipoImportacaoXML tipo,
            Filial filial,
            List<ItemCriticaImportacaoImpostosXmlNfe> criticas,
            NotaFiscal notaFiscal, boolean ajustado) throws UnicoMensagemUsuarioException {
        super();
        this.tipo = tipo;
        this.criticas = criticas;
        this.notaFiscal = notaFiscal;
        this.filial = filial;
        // Looked up by the invoice CFOP id; every tax calculation in this class receives it.
        this.parametrosNota = NaturezaOperacaoRN.getInstance().buscarPorId(notaFiscal.getIdCfop());
        this.entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
        // Rebinding has to come before the actions: totals are later computed from
        // notaFiscal.getNotaFiscalItens(), so changes made to item objects that are not in that
        // list would not reach the invoice.
        if (!ajustado) {
            ajustarItemOriginal(criticas, notaFiscal);
        }
        // Order matters: actions first, so the clones made in calcularOutrosImpostos already carry
        // the user's CST choices; totals last, after every tax field is settled.
        aplicarAcoesCriticas();
        calcularOutrosImpostos();
        calcularTotaisNotaFiscal();
    }

    /**
     * Replaces each critique's item with the first invoice item whose contador equals it; with no
     * match itemOriginal becomes null.
     */
    private void ajustarItemOriginal(List<ItemCriticaImportacaoImpostosXmlNfe> criticas, NotaFiscal notaFiscal) {
        criticas.forEach(cr -> cr.setItemOriginal(notaFiscal.getNotaFiscalItens().stream()
                .filter(item -> item.getContador().equals(cr.getItemOriginal().getContador()))
                .findFirst()
                .orElse(null)));
    }

    /**
     * Groups critiques by type and applies the groups in a fixed order (IPI CST, ICMS, ICMS ST,
     * PIS/COFINS), whatever their order in the list; critiques of any other type are ignored.
     */
    private void aplicarAcoesCriticas() throws UnicoMensagemUsuarioException {
        List<ItemCriticaImportacaoImpostosXmlNfe> icmsNaoConfere = new ArrayList<>();
        List<ItemCriticaImportacaoImpostosXmlNfe> cstIpiNaoInformada = new ArrayList<>();
        List<ItemCriticaImportacaoImpostosXmlNfe> icmsStNaoConfere = new ArrayList<>();
        List<ItemCriticaImportacaoImpostosXmlNfe> cstPisCofinsNaoConfere = new ArrayList<>();

        for (ItemCriticaImportacaoImpostosXmlNfe critica : criticas) {
            if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.ICMS_NAO_CONFERE)) {
                icmsNaoConfere.add(critica);
            } else if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.CST_IPI_NAO_CONFIGURADA)) {
                cstIpiNaoInformada.add(critica);
            } else if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.ICMS_ST_NAO_CONFERE)) {
                icmsStNaoConfere.add(critica);
            } else if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.CST_PIS_COFINS_NAO_CONFERE)) {
                cstPisCofinsNaoConfere.add(critica);
            }
        }

        for (ItemCriticaImportacaoImpostosXmlNfe critica : cstIpiNaoInformada) {
            aplicarAcaoCstIpiNaoInformada(critica);
        }

        for (ItemCriticaImportacaoImpostosXmlNfe critica : icmsNaoConfere) {
            aplicarAcaoIcmsNaoConfere(critica);
        }

        for (ItemCriticaImportacaoImpostosXmlNfe critica : icmsStNaoConfere) {
            aplicarAcaoIcmsStNaoConfere(critica);
        }

        for (ItemCriticaImportacaoImpostosXmlNfe critica : cstPisCofinsNaoConfere) {
            aplicarAcaoCstPisCofins(critica);
        }
    }

    /**
     * Only TRIBUTACAO_SISTEMA changes the item: ICMS ST is computed on a clone and only the ICMS
     * ST attributes are copied back, so the rest of the original item is not touched by the
     * calculation.
     */
    private void aplicarAcaoIcmsStNaoConfere(ItemCriticaImportacaoImpostosXmlNfe critica)
            throws UnicoMensagemUsuarioException {
        if (critica.getAcaoEscolhida().equals(TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_SISTEMA)) {
            NotaFiscalItem itemCoringa = (NotaFiscalItem) critica.getItemOriginal().clonar();
            // Read from the clone before calcularImpostos changes it, so it holds the ICMS ST
            // value that came with the item.
            final boolean mvaIsNullOuZero = Util.bigDecimalNullOrZero(itemCoringa.getIcmsSubstituicao());
            new CalculoImposto().calcularImpostos(itemCoringa, entidade, getTipoCalculoImpostoIcms(itemCoringa), notaFiscal
                    .getTipoDocumento(), notaFiscal.getEmissao(), EntidadeRN.getInstance()
                            .resolverCodigoEstadoFiscal(notaFiscal, entidade, filial), notaFiscal
                                    .getTipoEmissao(), parametrosNota, filial,
                            11);
            for (String atributo : critica.getItemOriginal().getAtributosIcmsSubstituicao()) {
                Object atributoInst = BeanUtil.get(itemCoringa, atributo);
                BeanUtil.set(critica.getItemOriginal(), atributo, atributoInst);
            }
            // Example: value 0 before the calculation and 12.5 after it sets the flag, marking ST
            // that only the system calculation produced; an imported value of 5 never sets it.
            final boolean mvaNaoIsNullOuZero = !Util.bigDecimalNullOrZero(critica.getItemOriginal().getIcmsSubstituicao());
            if (mvaIsNullOuZero && mvaNaoIsNullOuZero) {
                critica.getItemOriginal().setNaoPossuiICMSSTNotaOrigem(true);
            }
        }
    }

    private TipoCalculoImposto getTipoCalculoImpostoIcms(NotaFiscalItem itemCoringa) {
        // Items whose CFOP is an import get the CST_PIS calculation type; all others get CST_ICMS.
        return isImportacao(itemCoringa) ? TipoCalculoImposto.CST_PIS : TipoCalculoImposto.CST_ICMS;
    }

    private boolean isImportacao(NotaFiscalItem item) {
        // An unknown CFOP (null lookup) counts as not an import.
        NaturezaOperacao cfopSugerido = NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdCfop());
        if (cfopSugerido != null && cfopSugerido.isImportacao()) {
            return true;
        }
        return false;
    }

    /**
     * INFORMAR_CST applies the user's IPI CST; any other action clears the IPI CST to null.
     */
    private void aplicarAcaoCstIpiNaoInformada(ItemCriticaImportacaoImpostosXmlNfe critica) {
        if (critica.getAcaoEscolhida().equals(TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST)) {
            critica.getItemOriginal().setSituacaoTributariaIPI(critica.getCstIpiInformadaUsuario());
        } else {
            critica.getItemOriginal().setSituacaoTributariaIPI(null);
        }
    }

    /**
     * Applied whatever the chosen action; the same code goes into both PIS and COFINS, and with no
     * user choice both become null.
     */
    private void aplicarAcaoCstPisCofins(ItemCriticaImportacaoImpostosXmlNfe critica) {
        String cstPisCofins = critica.getCstPisCofinsInformadaUsuario() != null ? critica.getCstPisCofinsInformadaUsuario
                ().getId() : null;
        critica.getItemOriginal().setCstPis(cstPisCofins);
        critica.getItemOriginal().setCstCofins(cstPisCofins);
    }

    /**
     * Takes the values already held in itemRecalculado instead of running a new calculation; any
     * other action keeps the ICMS values from the XML.
     */
    private void aplicarAcaoIcmsNaoConfere(ItemCriticaImportacaoImpostosXmlNfe critica) {
        if (critica.getAcaoEscolhida().equals(TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_SISTEMA)) {
            for (String atributo : critica.getItemOriginal().getAtributosIcms()) {
                Object atributoInst = BeanUtil.get(critica.getItemRecalculado(), atributo);
                BeanUtil.set(critica.getItemOriginal(), atributo, atributoInst);
            }
        }
    }

    /**
     * When the legacy tax scope is none, items keep what they have after the actions.
     */
    private void calcularOutrosImpostos() throws UnicoMensagemUsuarioException {
        EscopoTributosLegados escopoTributosLegados = NotaFiscalCommonRN.getInstance().getEscopoTributosLegados(notaFiscal);
        if (escopoTributosLegados.isNenhum()) {
            return;
        }

        // For XML_55_DI nothing is recalculated; only a credit type is suggested from each item's
        // PIS CST and PIS/COFINS rates, and only if PIS/COFINS is in scope.
        if (TipoImportacaoXML.XML_55_DI.equals(tipo)) {
            if (!escopoTributosLegados.isPermitePisCofins()) {
                return;
            }
            for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
                TipoCredito credito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(EnumUtils.getPorId(CstPisCofins
                        .class, item.getCstPis()), item.getAliquotaPis(), item.getAliquotaCofins());
                // With no suggestion, the item keeps its current credit type id.
                if (credito != null) {
                    item.setIdTipoCredito(credito.getId());
                }
            }
        } else {
            for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
                // The calculation always runs on the clone; each scope flag below decides
                // separately which attribute group is copied, so with neither flag set the item is
                // unchanged.
                NotaFiscalItem itemCoringa = (NotaFiscalItem) item.clonar();
                new CalculoImposto().calcularImpostos(itemCoringa, entidade, TipoCalculoImposto.CST_PIS, notaFiscal
                        .getTipoDocumento(), notaFiscal.getEmissao(), EntidadeRN.getInstance().resolverCodigoEstadoFiscal
                                (notaFiscal, entidade, filial), notaFiscal.getTipoEmissao(), parametrosNota, filial,
                                11);

                if (escopoTributosLegados.isPermitePisCofins()) {
                    for (String atributo : itemCoringa.getAtributosPisCofins()) {
                        Object atributoInst = BeanUtil.get(itemCoringa, atributo);
                        BeanUtil.set(item, atributo, atributoInst);
                    }
                }

                if (escopoTributosLegados.isPermiteIcmsIssII()) {
                    for (String atributo : itemCoringa.getAtributosDiferencialIcmsEntrada()) {
                        Object atributoInst = BeanUtil.get(itemCoringa, atributo);
                        BeanUtil.set(item, atributo, atributoInst);
                    }
                }
            }
        }
    }

    /**
     * Freight, insurance and other expenses on the invoice become the sums over its items, so each
     * item needs non-null values for them, since BigDecimal.add rejects null.
     */
    private void calcularTotaisNotaFiscal() throws UnicoMensagemUsuarioException {
        BigDecimal totalFrete = BigDecimal.ZERO;
        BigDecimal totalSeguro = BigDecimal.ZERO;
        BigDecimal totalOutrasDespesas = BigDecimal.ZERO;
        for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            // When the import type forces the total value, the item total from the XML is kept;
            // otherwise TOTAL_ITEM recalculates it directly on the real item, not on a clone.
            if (!tipo.isForcarValorTotal()) {
                new CalculoImposto().calcularImpostos(item, entidade, TipoCalculoImposto.TOTAL_ITEM,
                        notaFiscal.getTipoDocumento(), notaFiscal.getEmissao(),
                        EntidadeRN.getInstance().resolverCodigoEstadoFiscal(notaFiscal, entidade, filial),
                        notaFiscal.getTipoEmissao(), parametrosNota, filial,
                        11);
            }
            totalFrete = totalFrete.add(item.getFrete());
            totalSeguro = totalSeguro.add(item.getSeguro());
            totalOutrasDespesas = totalOutrasDespesas.add(item.getOutrasDespesas());
        }
        // These header values overwrite whatever the invoice had; for example items with freight
        // 10.00 and 5.50 set the invoice freight to 15.50.
        notaFiscal.setFrete(totalFrete);
        notaFiscal.setSeguro(totalSeguro);
        notaFiscal.setOutrasDespesas(totalOutrasDespesas);

        // Runs after the header sums are set, so the subtotal recalculation sees the new freight,
        // insurance and expense values.
        NotaFiscalRN.getInstance().recalculaValoresSubtotal(notaFiscal, notaFiscal.getNotaFiscalItens());
    }
}
