/*
 * Checks the taxes of each item of an imported invoice against values the system recalculates, and
 * collects the mismatches as critiques listing the actions a user may choose. All the work runs in
 * the constructor: it loads the entity and the operation parameters, then walks every item,
 * recalculates two results of clonar through CalculoImposto, and compares them with the item for
 * each tax group the invoice's legacy tax scope allows. Some IPI cases write a CST into the item
 * in place instead of raising a critique. A critique is recorded only if its kind applies to the
 * import type, and callers read the critiques afterwards through getCriticas.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Classe que faz a validação dos impostos informados no XML e os recalculados pelo sistema para a importação.
 */
public class ValidadorXMLEntradaImpostos extends AbstractRegraNegocioSimplificada {

    /**
     * Filled lazily by getCriticas; it stays null while no critique has been added and getCriticas
     * has not been called.
     */
    private List<ItemCriticaImportacaoImpostosXmlNfe> criticas;
    private final NotaFiscal notaFiscal;
    private final Entidade entidade;
    private final TipoNotaFiscal tipoNotaFiscal;
    private final LocalDate dataEmissao;
    private final String codigoEstado;
    private final TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal;
    private final Filial filial;
    private final ParametrosNotaFiscalInterface parametrosNota;
    private final TipoImportacaoXML tipo;
    /**
     * Cache owned by this validator, used by validarIpi and isImportacao to look up the operation
     * nature of each item's CFOP.
     */
    private final CacheLocal cacheLocal = new CacheLocal();

    /**
     * Runs the whole validation before returning, so the critiques are ready as soon as the object
     * exists; the entity and operation parameters are fetched here once and shared by the
     * recalculation of every item.
     */
    public ValidadorXMLEntradaImpostos(TipoImportacaoXML tipoImportacao, NotaFiscal notaFiscal, Filial filialEmpresa) throws UnicoMensagemUsuarioException {
        this.notaFiscal = notaFiscal;
        this.entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
        this.tipoNotaFiscal = notaFiscal.getTipoDocumento();
        this.dataEmissao = notaFiscal.getEmissao();
        this.codigoEstado = notaFiscal.getEstado();
        this.tipoEmissaoNotaFiscal = notaFiscal.getTipoEmissao();
        this.filial = filialEmpresa;
        // Parameters come from the invoice's CFOP id, while the IPI and import checks look up each
        // item's own CFOP.
        this.parametrosNota = NaturezaOperacaoRN.getInstance().buscarPorId(notaFiscal.getIdCfop());
        this.tipo = tipoImportacao;
        // Must stay last, because validation reads every field assigned above.
        this.validarNotaFiscal();
    }

    private void validarNotaFiscal() throws UnicoMensagemUsuarioException {
        NotaFiscalCommonRN notaFiscalCommonRN = NotaFiscalCommonRN.getInstance();
        EscopoTributosLegados escopoTributosLegados = notaFiscalCommonRN.getEscopoTributosLegados(notaFiscal);
        // Out of the legacy tax scope no item is checked, and getCriticas then returns an empty
        // list.
        if (escopoTributosLegados.isNenhum()) {
            return;
        }
        for (NotaFiscalItem notaFiscalItem : this.notaFiscal.getNotaFiscalItens()) {
            validarNotaFiscalItem(notaFiscalItem, escopoTributosLegados);
        }
    }

    /**
     * Recalculates one item twice and runs only the checks the tax scope permits, in the order
     * ICMS, IPI, PIS/COFINS.
     */
    private void validarNotaFiscalItem(NotaFiscalItem notaFiscalItem, EscopoTributosLegados escopoTributosLegados) throws UnicoMensagemUsuarioException {
        // The recalculations run on results of clonar rather than on the item itself, so the item
        // keeps the values read from the XML for comparison, and the ICMS and IPI runs, which use
        // different calculation types, do not share outputs.
        NotaFiscalItem notaFiscalItemCalculoIcms = (NotaFiscalItem) notaFiscalItem.clonar();
        NotaFiscalItem notaFiscalItemCalculoIpi = (NotaFiscalItem) notaFiscalItem.clonar();
        // The calculation type here depends on the item's CFOP, as chosen by
        // getTipoCalculoImpostoIcms.
        new CalculoImposto().calcularImpostos(
                notaFiscalItemCalculoIcms,
                this.entidade,
                this.getTipoCalculoImpostoIcms(notaFiscalItemCalculoIcms),
                this.tipoNotaFiscal,
                this.dataEmissao,
                this.codigoEstado,
                this.tipoEmissaoNotaFiscal,
                this.parametrosNota,
                this.filial,
                11
        );
        new CalculoImposto().calcularImpostos(
                notaFiscalItemCalculoIpi,
                this.entidade,
                TipoCalculoImposto.CST_IPI,
                this.tipoNotaFiscal,
                this.dataEmissao,
                this.codigoEstado,
                this.tipoEmissaoNotaFiscal,
                this.parametrosNota,
                this.filial,
                11
        );
        if (escopoTributosLegados.isPermiteIcmsIssII()) {
            validarIcms(notaFiscalItem, notaFiscalItemCalculoIcms);
        }

        if (escopoTributosLegados.isPermiteIpi()) {
            validarIpi(notaFiscalItem, notaFiscalItemCalculoIpi);
        }
        // PIS/COFINS is checked with the ICMS clone, since no separate calculation is run for it.
        if (escopoTributosLegados.isPermitePisCofins()) {
            validarPisCofins(notaFiscalItem, notaFiscalItemCalculoIcms);
        }
    }

    /**
     * Decides the item's IPI CST, either copying the recalculated one into the XML item or raising
     * a critique when no CST can be recalculated.
     */
    private void validarIpi(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemCalculoIpi) {
        // With neither an IPI CST nor an IPI value no critique is ever raised; only an industrial
        // branch whose item CFOP considers IPI takes the recalculated CST, and only if that CST is
        // not an output one and the recalculated IPI is also null or zero.
        if (notaFiscalItemOriginal.getSituacaoTributariaIPI() == null && Util.bigDecimalNullOrZero(notaFiscalItemOriginal.getIpi())) {
            if (IndicadorAtividade.INDUSTRIAL.equals(this.filial.getIndicadorAtividadeSpedFiscal())) {
                NaturezaOperacao naturezaOperacao = this.cacheLocal.getNaturezaOperacao(notaFiscalItemOriginal.getIdCfop());
                if (naturezaOperacao != null && naturezaOperacao.isConsideraIPI()) {
                    if (notaFiscalItemCalculoIpi.getSituacaoTributariaIPI() != null && !notaFiscalItemCalculoIpi.getSituacaoTributariaIPI().isSaida() && Util.bigDecimalNullOrZero(notaFiscalItemCalculoIpi.getIpi())) {
                        notaFiscalItemOriginal.setSituacaoTributariaIPI(notaFiscalItemCalculoIpi.getSituacaoTributariaIPI());
                        // The base is copied only for a zero-rate CST; any other CST leaves the
                        // XML base unchanged.
                        if (notaFiscalItemCalculoIpi.getSituacaoTributariaIPI().isAliquotaZero()) {
                            notaFiscalItemOriginal.setBaseIpi(notaFiscalItemCalculoIpi.getBaseIpi());
                        }
                    }
                }
            }
            return;
        }

        // For DI imports, an entry CST already present in the XML is kept as it is.
        boolean ignorarIpiVenda = TipoImportacaoXML.XML_55_DI.equals(this.tipo) && notaFiscalItemOriginal.getSituacaoTributariaIPI() != null && !notaFiscalItemOriginal.getSituacaoTributariaIPI().isSaida();

        if (ignorarIpiVenda) {
            return;
        }

        CstIPI cstIPICalculado = notaFiscalItemCalculoIpi.getSituacaoTributariaIPI();
        // A recalculated CST always replaces the XML one, without a critique.
        if (cstIPICalculado != null) {
            notaFiscalItemOriginal.setSituacaoTributariaIPI(cstIPICalculado);
            return;
        }
        // Reached only when no CST was recalculated; a non-zero IPI then requires a CST, so
        // skipping it is not offered.
        if (!Util.bigDecimalNullOrZero(notaFiscalItemOriginal.getIpi())) {
            this.adicionaCritica(TipoCriticaImportacaoImpostosXmlNfe.CST_IPI_NAO_CONFIGURADA, notaFiscalItemOriginal, notaFiscalItemCalculoIpi,
                    TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO,
                    TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST);
            return;
        }
        // Here the IPI is null or zero and, given the first check, the XML CST is present, so not
        // informing a CST is offered as a third action.
        ItemCriticaImportacaoImpostosXmlNfe critica
                = this.adicionaCritica(TipoCriticaImportacaoImpostosXmlNfe.CST_IPI_NAO_CONFIGURADA, notaFiscalItemOriginal, notaFiscalItemCalculoIpi,
                TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO,
                TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST,
                TipoAcaoImportacaoImpostosXmlNfe.NAO_INFORMAR_CST);
        // Null when this critique kind does not apply to the current import type.
        if (critica != null) {
            // Non-industrial branches get NAO_INFORMAR_CST preselected; industrial ones must
            // choose.
            if (!IndicadorAtividade.INDUSTRIAL.equals(this.filial.getIndicadorAtividadeSpedFiscal())) {
                critica.setAcaoEscolhida(TipoAcaoImportacaoImpostosXmlNfe.NAO_INFORMAR_CST);
            }
        }
    }

    /**
     * Only the PIS CST id from the XML is looked up; an unknown id or a CST not valid for entry
     * raises the critique.
     */
    private void validarPisCofins(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemCalculoIcms) {
        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, notaFiscalItemOriginal.getCstPis());
        if (cstPisCofins == null || !cstPisCofins.getEntrada()) {
            this.adicionaCritica(TipoCriticaImportacaoImpostosXmlNfe.CST_PIS_COFINS_NAO_CONFERE, notaFiscalItemOriginal, notaFiscalItemCalculoIcms,
                    TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO, TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST);
        }
    }

    /**
     * Compares CST, base reduction rate, base, rate and value of ICMS, then ICMS ST, between the
     * XML item and the recalculated clone.
     */
    private void validarIcms(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemRecalculado) {

        if (!this.isProduto(notaFiscalItemOriginal)) {
            return;//regra fiscal de icms é apenas para produtos
        }
        // Each comparison is stored before being combined, so all five run even after one fails;
        // any mismatch yields a single ICMS critique.
        boolean valido = true;
        boolean cstIcmsValida = this.isSituacaoTributariaIcmsValida(notaFiscalItemOriginal, notaFiscalItemRecalculado);
        valido = valido && cstIcmsValida;
        boolean aliquotaDeducaoBaseValida = this.isAliquotaReducaoBaseIcmsValida(notaFiscalItemOriginal, notaFiscalItemRecalculado);
        valido = valido && aliquotaDeducaoBaseValida;
        boolean valorBaseValido = this.isBaseIcmsValida(notaFiscalItemOriginal, notaFiscalItemRecalculado);
        valido = valido && valorBaseValido;
        boolean aliquotaICMSValida = this.isAliquotaIcmsValida(notaFiscalItemOriginal, notaFiscalItemRecalculado);
        valido = valido && aliquotaICMSValida;
        boolean valorIcmsValido = this.isIcmsValido(notaFiscalItemOriginal, notaFiscalItemRecalculado);
        valido = valido && valorIcmsValido;
        // ST is judged apart and gives its own critique, which does not offer doing nothing.
        boolean valorICMSSTValido = this.isIcmsStValido(notaFiscalItemOriginal, notaFiscalItemRecalculado);
        if (!valido) {
            this.adicionaCritica(TipoCriticaImportacaoImpostosXmlNfe.ICMS_NAO_CONFERE, notaFiscalItemOriginal, notaFiscalItemRecalculado,
                    TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO, TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_SISTEMA, TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_XML);
        }

        if (!valorICMSSTValido) {
            this.adicionaCritica(TipoCriticaImportacaoImpostosXmlNfe.ICMS_ST_NAO_CONFERE, notaFiscalItemOriginal, notaFiscalItemRecalculado,
                    TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_SISTEMA, TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_XML);
        }
    }

    private boolean isProduto(NotaFiscalItem notaFiscalItemOriginal) {
        return TipoRegistroProduto.PRODUTO.getId().equals(notaFiscalItemOriginal.getTipo());
    }

    /**
     * BigDecimal.compareTo ignores scale, so 10.0 and 10.00 count as equal; the same holds for the
     * other value checks below.
     */
    private boolean isIcmsStValido(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemRecalculado) {
        if (notaFiscalItemOriginal.getIcmsSubstituicao().compareTo(notaFiscalItemRecalculado.getIcmsSubstituicao()) == 0) {
            return true;
        }
        return false;
    }

    private boolean isIcmsValido(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemRecalculado) {
        if (notaFiscalItemOriginal.getIcms().compareTo(notaFiscalItemRecalculado.getIcms()) == 0) {
            return true;
        }
        return false;
    }

    private boolean isAliquotaIcmsValida(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemRecalculado) {
        if (notaFiscalItemOriginal.getPercentualIcms().compareTo(notaFiscalItemRecalculado.getPercentualIcms()) == 0) {
            return true;
        }
        return false;
    }

    private boolean isBaseIcmsValida(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemRecalculado) {
        if (notaFiscalItemOriginal.getBaseIcms().compareTo(notaFiscalItemRecalculado.getBaseIcms()) == 0) {
            return true;
        }
        return false;
    }

    private boolean isAliquotaReducaoBaseIcmsValida(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemRecalculado) {
        if (notaFiscalItemOriginal.getPercentualReducaoIcms().compareTo(notaFiscalItemRecalculado.getPercentualReducaoIcms()) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Simples Nacional branches compare the SN CST, others the regular CST; an unknown original id
     * is invalid even when the recalculated id is unknown too.
     */
    private boolean isSituacaoTributariaIcmsValida(NotaFiscalItem notaFiscalItemOriginal, NotaFiscalItem notaFiscalItemRecalculado) {
        if (this.filial.isSimplesNacional()) {
            CstSNICMS cstICMSOriginal = EnumUtils.getPorId(CstSNICMS.class, notaFiscalItemOriginal.getSituacaotributariaSN());
            CstSNICMS cstICMSRecalculado = EnumUtils.getPorId(CstSNICMS.class, notaFiscalItemRecalculado.getSituacaotributariaSN());
            return cstICMSOriginal != null && cstICMSOriginal.equals(cstICMSRecalculado);
        }

        CstICMS cstICMSOriginal = EnumUtils.getPorId(CstICMS.class, notaFiscalItemOriginal.getSituacaotributaria());
        CstICMS cstICMSRecalculada = EnumUtils.getPorId(CstICMS.class, notaFiscalItemRecalculado.getSituacaotributaria());
        return cstICMSOriginal != null && cstICMSOriginal.equals(cstICMSRecalculada);
    }

    /**
     * Builds and stores a critique only when the critique kind lists the current import type;
     * otherwise nothing is added and null is returned. The varargs become the actions offered to
     * the user, in the order given.
     */
    private ItemCriticaImportacaoImpostosXmlNfe adicionaCritica(TipoCriticaImportacaoImpostosXmlNfe tipoCriticaImportacaoImpostosXmlNfe, NotaFiscalItem original, NotaFiscalItem calculado, TipoAcaoImportacaoImpostosXmlNfe... tipoAcaoImportacaoImpostos) {
        ItemCriticaImportacaoImpostosXmlNfe critica = null;
        if (tipoCriticaImportacaoImpostosXmlNfe.getTipos().contains(this.tipo)) {
            critica = new ItemCriticaImportacaoImpostosXmlNfe();
            critica.setAcoesDisponiveis(Arrays.asList(tipoAcaoImportacaoImpostos));
            critica.setTipoCritica(tipoCriticaImportacaoImpostosXmlNfe);
            critica.setItemOriginal(original);
            critica.setItemRecalculado(calculado);
            // An ICMS mismatch where the recalculation applied a fiscal rule starts with the
            // system's taxation already chosen.
            if (TipoCriticaImportacaoImpostosXmlNfe.ICMS_NAO_CONFERE.equals(tipoCriticaImportacaoImpostosXmlNfe) && calculado.isAplicouRegraFiscalIcms()) {
                critica.setAcaoEscolhida(TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_SISTEMA);
            }
            getCriticas().add(critica);
        }
        return critica;
    }

    /**
     * Items with an import CFOP are recalculated with the CST_PIS type; all others use CST_ICMS.
     */
    private TipoCalculoImposto getTipoCalculoImpostoIcms(NotaFiscalItem notaFiscalItem) {
        if (this.isImportacao(notaFiscalItem)) {
            return TipoCalculoImposto.CST_PIS;
        }
        return TipoCalculoImposto.CST_ICMS;
    }

    private boolean isImportacao(NotaFiscalItem notaFiscalItem) {
        // An unknown CFOP counts as not an import.
        NaturezaOperacao naturezaOperacao = this.cacheLocal.getNaturezaOperacao(notaFiscalItem.getIdCfop());
        if (naturezaOperacao != null && naturezaOperacao.isImportacao()) {
            return true;
        }
        return false;
    }

    /**
     * Creates the list on first use, so callers and adicionaCritica never receive null.
     */
    public List<ItemCriticaImportacaoImpostosXmlNfe> getCriticas() {
        if (this.criticas == null) {
            this.criticas = new ArrayList<>();
        }
        return this.criticas;
    }
}
