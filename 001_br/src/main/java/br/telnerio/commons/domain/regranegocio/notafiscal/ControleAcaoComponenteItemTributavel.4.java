package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoComportamentoCampoNumerico;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;

// Helpers that add the tax-item component actions
// (quantities, discounts, totals, credit and IPI fields) for a fiscal item.
public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

    private void adicionarQuantidadeProduto(int codigoItem, int codigoNota, Long idProduto, Long idUnidadeMedida, SaldoFiscalBaixa saldoFiscal, TipoNotaFiscal tipoNota, int idTipoKit, ItemTributavelInterface item, boolean isReceita) {

        Produto produto = getCacheLocal().getProduto(idProduto);
        int casasDecimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idUnidadeMedida);
        // An entry note is treated as a sales return here.
        boolean isDevolucaoVenda = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isPesavel = produto != null ? produto.isPesavel() : false;
        boolean isNumeroSerie = produto != null ? produto.isNumeroSerie() && (item instanceof NotaFiscalItem || item instanceof PedidoItem) : false;
        // Automatic lot is never considered on an entry note, so returned items always go through
        // manual lot handling.
        boolean isLoteAutomatico = LoteCommonRN.getInstance().isLoteAutomatico(getFilial(), produto) && !isDevolucaoVenda;
        // Lot control applies only when the system controls lots, the product has lots and the lot
        // is not automatic (or the item is revenue), and only for NotaFiscalItem or PedidoItem.
        boolean isPossuiLote = produto != null ? LoteRN.getInstance().isSistemaControlaLote() && produto.isPossuiLote() && (!isLoteAutomatico || isReceita) && (item instanceof NotaFiscalItem || item instanceof PedidoItem) : false;
        boolean isVariacao = isProdutoPossuiVariacao(produto, item);
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();
        boolean readOnlyDevolucao = isHabilitarCampoDevolucao(codigoNota, codigoItem);
        boolean isCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(codigoNota, codigoItem);
        boolean isSaldoFiscal = saldoFiscal != null;
        // Kit components are locked only on entry notes.
        boolean isKitComponente = isDevolucaoVenda && idTipoKit == TipoKit.KIT_COMPONENTE.getId().intValue();

        // Editing needs every condition at once. readOnlyDevolucao and isCupomFiscal are true when
        // the field may be enabled, so they are not negated.
        boolean habilitar = !isComplemento && readOnlyDevolucao && isCupomFiscal && !isNumeroSerie && !isVariacao && !isSaldoFiscal && !isKitComponente;
        // Products with lot control always get the quantity disabled, whatever the other flags
        // say.
        if (isPossuiLote) {
            habilitar = false;
        }
        boolean somenteLeitura = false;
        boolean mostrar = true;
        // On ICMS credit or credit transfer, the quantity is hidden and read-only.
        if (isComplemento) {
            mostrar = false;
            somenteLeitura = true;
        }
        // Zero quantity is accepted and negatives are rejected.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.QUANTIDADE_PRODUTO, mostrar, habilitar, true, casasDecimais, isPesavel, TipoComportamentoCampoNumerico.COMPORTAMENTO_PERMITE_ZERO_E_NAO_PERMITE_NEGATIVO, somenteLeitura);
    }

    private void adicionarQuantidadeProdutoTributavel(Produto produto, ItemTributavelInterface itemTributavel, ParametrosNotaFiscalInterface parametros, Long idNatureza) {

        boolean mostrar = UtilNotaFiscal.isCfopExigeUnidadeMedidaTributavel(parametros, buscarNaturezaOperacaoPorId(idNatureza), produto);
        // Falls back to 4 decimals when the field is hidden, the item is null, or the item has no
        // taxable unit.
        int decimais = 4;

        if (mostrar && itemTributavel != null) {
            if (!Util.longNullOuZero(itemTributavel.getIdUnidadeMedidaTributavel())) {
                decimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(itemTributavel.getIdUnidadeMedidaTributavel());
            }
        }

        boolean habilitar = false;

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.QUANTIDADE_PRODUTO_TRIBUTAVEL, mostrar, habilitar, true, decimais, habilitar, null, false);

    }

    private void adicionarTipoDesconto(int codigoItem, int codigoNota) {

        boolean readOnlyDevolucao = isHabilitarCampoDevolucao(codigoNota, codigoItem);
        boolean isCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(codigoNota, codigoItem);
        boolean somenteLeitura = readOnlyDevolucao && isCupomFiscal;
        boolean oculto = false;
        boolean somenteLeituraPorCredito = isCreditoOuTransferenciaCreditoICMS();

        if (somenteLeituraPorCredito) {
            oculto = true;
        }
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TIPO_DESCONTO, !oculto, somenteLeitura, true);

    }

    private void adicionarDescontoProduto(ParametrosNotaFiscalInterface parametros, int codigoItem, int codigoNota, SaldoFiscalBaixa saldoFiscal, int idTipoKit, TipoNotaFiscal tipoNota, Long idPromocaoPrincipal, Long idPromocaoSecundaria) {
        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();
        boolean readOnlyDevolucao = isHabilitarCampoDevolucao(codigoNota, codigoItem);
        boolean isCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(codigoNota, codigoItem);
        boolean isSaldoFiscal = saldoFiscal != null;
        boolean isKitComponente = TipoNotaFiscal.ENTRADA.equals(tipoNota) && idTipoKit == TipoKit.KIT_COMPONENTE.getId().intValue();

        // A discount is blocked when branch property 194 is false and either promotion id is
        // non-null and non-zero.
        boolean isTratamentoDesconto = !PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 194)
                && (!Util.longNullOuZero(idPromocaoPrincipal) || !Util.longNullOuZero(idPromocaoSecundaria));

        // the main promotion may forbid the discount, depending on a branch property
        Promocao promocao = idPromocaoPrincipal != null ? PromocaoCommonRN.getInstance().buscarPorId(idPromocaoPrincipal, false) : null;
        // With property 398 on, the main promotion's own flag replaces the previous result instead
        // of combining with it. This can re-enable a discount that property 194 would block.
        if (promocao != null && PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 398)) {
            isTratamentoDesconto = promocao.isNaoPermitirDesconto();
        }

        // Every condition must hold for the discount to be editable.
        boolean habilitar = !isDocumentoComplementar && !isComplemento && readOnlyDevolucao && isCupomFiscal && !isSaldoFiscal && !isKitComponente && !isTratamentoDesconto;
        boolean somenteLeituraPorCredito = isComplemento;

        boolean oculto = false;

        if (somenteLeituraPorCredito) {
            oculto = true;
        }
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.DESCONTO_PRODUTO, !oculto, habilitar, true);
    }

    private void adicionarTotalProduto(ParametrosNotaFiscalInterface parametros, Long idNatureza, ItemTributavelInterface itemTributavel) {
        boolean mostrar = false;

        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);

        // The total is shown only for NotaFiscalItem when the operation nature asks for the item
        // total to be typed manually.
        if (naturezaOperacao != null && naturezaOperacao.isDigitarTotalItemManualmente()) {
            if (itemTributavel instanceof NotaFiscalItem) {
                mostrar = true;
            }
        }

        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();

        boolean readOnly = false;
        // The flag sent here is true when the total is shown this way or the document is
        // complementary.
        if (mostrar || isDocumentoComplementar) {
            readOnly = true;
        }

        // Normally the total must be positive. Complementary documents also accept zero.
        TipoComportamentoCampoNumerico tipoComportamentoCampoNumerico = TipoComportamentoCampoNumerico.COMPORTAMENTO_NAO_PERMITE_ZERO_E_NEGATIVO;

        if (isDocumentoComplementar) {
            tipoComportamentoCampoNumerico = TipoComportamentoCampoNumerico.COMPORTAMENTO_PERMITE_ZERO_E_NAO_PERMITE_NEGATIVO;
        }

        // The total always uses 2 decimals and is hidden only on ICMS credit or credit transfer.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TOTAL_PRODUTO, !isComplemento, readOnly, true, 2, false, tipoComportamentoCampoNumerico, false);
    }

    private void adicionarCreditoIcms() {

        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();

        boolean readOnly = false;
        if (isComplemento) {
            readOnly = true;
        }

        // The ICMS credit field appears only on ICMS credit or credit transfer.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CREDITO_ICMS_PRODUTO, isComplemento, readOnly, true, false);
    }

    private void adicionarBaseIpi(ParametrosNotaFiscalInterface parametros, int codigoItem, int codigoNota, Long idNatureza, TipoNotaFiscal tipoNota) {
        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);

        boolean isDevolucao = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean readOnlyDevolucao = isHabilitarCampoDevolucao(codigoNota, codigoItem);
        boolean importadoManualmente = parametros != null && parametros.isInformarTotaisManualmente() && isDevolucao;
        boolean considerarIpi = naturezaOperacao != null ? naturezaOperacao.isConsideraIPI() : false;
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();
        boolean readOnly = false;
        boolean oculto = true;

        // Base IPI is shown only with parameters present, outside ICMS credit, on a nature that
        // considers IPI, and when the item flag is on or the finality is complementary or
        // adjustment.
        if (parametros != null && !isComplemento && considerarIpi && (parametros.isHabilitaBaseIpiItemNota() || parametros.getFinalidadeEmissaoNfe() == FinalidadeEmissaoNfeCFOP.COMPLEMENTAR || parametros.getFinalidadeEmissaoNfe() == FinalidadeEmissaoNfeCFOP.AJUSTE)) {
            oculto = false;
            readOnly = false;
            // Entry notes with manually typed totals keep the field editable despite the return
            // rule.
            if (readOnlyDevolucao && !importadoManualmente) {
                readOnly = true;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_IPI, !oculto, readOnly, !oculto);
    }

    private void adicionarCstIpi(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, Long idNatureza) {

        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);
        boolean isDevolucao = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean digitarImpostos = TipoNotaFiscal.SAIDA.equals(tipoNota) && (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean considerarIpi = naturezaOperacao != null ? naturezaOperacao.isConsideraIPI() : false;
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();

        boolean readOnly = true;
        boolean somenteLeitura = true;

        // The CST is editable on entry notes, on exit notes that allow typing taxes, and on
        // complementary documents. It is shown and required only when the nature also considers
        // IPI.
        if ((isDevolucao || digitarImpostos || isDocumentoComplementar) && !isComplemento) {
            readOnly = false;

            if (considerarIpi) {
                somenteLeitura = false;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CST_IPI, !somenteLeitura, !readOnly, !somenteLeitura);
    }

    private void adicionarEnquadramentoIpi(TipoNotaFiscal tipoNota, TipoEmissaoNotaFiscal tipoEmissao, Long idNatureza, ParametrosNotaFiscalInterface parametros) {

        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);
        boolean isPropria = TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao);
        boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);
        boolean isDevolucao = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean digitarImpostos = isSaida && (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean considerarIpi = naturezaOperacao != null ? naturezaOperacao.isConsideraIPI() : false;
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();

        boolean readOnly = true;
        boolean somenteLeitura = true;

        // The framing code also requires the note to be of own issuance.
        if ((isDevolucao || digitarImpostos || isDocumentoComplementar) && !isComplemento && isPropria) {
            readOnly = false;

            if (considerarIpi) {
                somenteLeitura = false;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ENQUADRAMENTO_IPI, !somenteLeitura, !readOnly, !somenteLeitura);
    }

    private void adicionarTipoValorIpi(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, Long idNatureza, String codigoCstIpi) {

        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);
        boolean isDevolucao = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean digitarImpostos = TipoNotaFiscal.SAIDA.equals(tipoNota) && (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
        boolean importadoManualmente = parametros != null && parametros.isInformarTotaisManualmente() && isDevolucao;
        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean considerarIpi = naturezaOperacao != null ? naturezaOperacao.isConsideraIPI() : false;
        CstIPI cstIpi = EnumUtils.getPorId(CstIPI.class, codigoCstIpi);
        // An unknown code gives null and blocks editing. An exit code must be taxed, and other
        // codes pass.
        boolean isCstIpiSaidaValido = cstIpi != null && (!cstIpi.isSaida() || cstIpi.isTributado());
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();
        boolean readOnly = true;
        boolean somenteLeitura = true;

        // Besides ICMS credit, manual totals on an entry note or an invalid CST keep the value
        // type locked.
        if ((isDevolucao || digitarImpostos || isDocumentoComplementar) && !(isComplemento || importadoManualmente || !isCstIpiSaidaValido)) {
            readOnly = false;

            if (considerarIpi) {
                somenteLeitura = false;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TIPO_VALOR_IPI, !somenteLeitura, !readOnly, !somenteLeitura);
    }

}
