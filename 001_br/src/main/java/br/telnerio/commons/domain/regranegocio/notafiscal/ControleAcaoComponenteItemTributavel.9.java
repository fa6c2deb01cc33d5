package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

/**
 * Each method registers, for one item tax component, the visible, editable and mandatory flags, in
 * that order, through adicionarAcaoComponenteItemTributavelProduto.
 */
public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

    private void adicionarValorIcmsDesonerado(TipoNotaFiscal tipoNota, String cstIcmsId) {
        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        // getFilial() must not return null here, or getTipoEnquadramento() fails.
        boolean isEmpresaSimplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(getFilial().getTipoEnquadramento());
        CstICMS cstICMS = cstIcmsId != null ? EnumUtils.getPorId(CstICMS.class, cstIcmsId) : null;
        // The field is shown only on entrada notes, for a filial not in SIMPLESNACIONAL, with a
        // CST whose isCalculaIcmsDesoneradoSemDesconto() is true. A null CST ID hides it.
        boolean componenteVisivelCst = isNotaEntrada && !isEmpresaSimplesNacional &&
                cstICMS != null && cstICMS.isCalculaIcmsDesoneradoSemDesconto();
        // Mandatory follows visibility, but editing also needs isTransacaoEditavel(). A visible
        // field can therefore be required yet read-only.
        boolean componenteEditavelCst = componenteVisivelCst && isTransacaoEditavel();
        boolean componenteObrigatorio = componenteVisivelCst;
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ICMS_DESONERADO,
                componenteVisivelCst,
                componenteEditavelCst,
                componenteObrigatorio);
    }

    private void adicionarMotivoIcmsDesonerado(TipoNotaFiscal tipoNota, String cstIcmsId) {
        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isEmpresaSimplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(getFilial().getTipoEnquadramento());
        CstICMS cstICMS = cstIcmsId != null ? EnumUtils.getPorId(CstICMS.class, cstIcmsId) : null;
        // Same visibility rule as the desonerated ICMS value, so the value and its motive are
        // always shown and required together.
        boolean componenteVisivelCst = isNotaEntrada && !isEmpresaSimplesNacional &&
                cstICMS != null && cstICMS.isCalculaIcmsDesoneradoSemDesconto();
        boolean componenteEditavelCst = componenteVisivelCst && isTransacaoEditavel();
        boolean componenteObrigatorio = componenteVisivelCst;
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.MOTIVO_ICMS_DESONERADO,
                componenteVisivelCst,
                componenteEditavelCst,
                componenteObrigatorio);
    }

    /**
     * An ICMS credit or credit-transfer operation always hides the monofasico fields.
     */
    private void adicionarIcmMonofasicoRetidoAnteriormente(String cstIcmsId, TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface pnfi) {
        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        boolean digitaImpostoItemNota = pnfi != null && pnfi.isDigitarImpostosItemNotaSaida();


        // Only the literal ICMS CST "61" shows these fields. A null or empty ID hides them before
        // equals is reached. On a saida note they also need pnfi to allow typing item taxes.
        boolean componenteVisivelCst = !Util.stringNullOrEmpty(cstIcmsId)
                && cstIcmsId.equals("61")
                && !isOperacaoCreditoOuTransferenciaCreditoICMS
                && (isNotaEntrada
                || (isNotaSaida && digitaImpostoItemNota));

        boolean componenteObrigatorio = componenteVisivelCst;

        // Base and aliquota follow this flag. The ICMS value call below passes false for editable
        // and mandatory, so that field is only ever shown.
        boolean componenteEditavel = componenteVisivelCst && isTransacaoEditavel();

        //Valor da base
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_ICMS_MONO_ANT,
                componenteVisivelCst,
                componenteEditavel,
                componenteObrigatorio);

        //Aliquota
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_ICMS_MONO_ANT,
                componenteVisivelCst,
                componenteEditavel,
                componenteObrigatorio);

        //Valor ICMS
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ICMS_MONO_ANT,
                componenteVisivelCst,
                false,
                false);


    }

    private void adicionarAproveitamentoSimplesNacional(Filial filial, TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface pnfiItem) {

        boolean isTipoNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        boolean isDocumentoComplementar = isDocumentoComplementar(pnfiItem);

        boolean empresaSimplesNacional = filial.isSimplesNacional();

        // getCstSNIcms() is called twice, and the null check guards the second call.
        boolean isCstSnCreditoHabilitado = getCstSNIcms() != null && getCstSNIcms().isAproveitaCredito();

        //percentual e valor
        boolean regraComplexa =
                empresaSimplesNacional
                        && isTipoNotaSaida
                        && isDocumentoComplementar
                        && isCstSnCreditoHabilitado;


        // Both aproveitamento fields need all four conditions together. They are visible and
        // editable under the same rule and are never mandatory. The filial argument must not be
        // null.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PERCENTUAl_APROVEITAMENTO_SN,
                regraComplexa,
                regraComplexa,
                false);

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_APROVEITAMENTO_SN,
                regraComplexa,
                regraComplexa,
                false);
    }

    private void adicionarBasePis(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface pnfi, String cstPisCofinsId) {
        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        // A null pnfi counts as "not manual", but the rule below still needs pnfi to be non-null.
        boolean informarTotaisManualmente = pnfi != null && pnfi.isInformarTotaisManualmente();

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();


        // The CST is checked only after these conditions pass. A credit or credit-transfer
        // operation, or totals typed by hand, hides the base regardless of CST.
        boolean isHabilitado =
                pnfi != null
                        && pnfi.isHabilitaBasePisCofinsItemNota()
                        && isNotaEntrada
                        && !informarTotaisManualmente
                        && !isOperacaoCreditoOuTransferenciaCreditoICMS;


        if (isHabilitado) {

            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

            // The base field is enabled only when a CST is found and its getTributado() is TRUE or
            // null. FALSE, or an ID with no matching CST, disables it even if every flag above was
            // true.
            boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
            boolean flagCstDefinidoNaoTributado = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado().booleanValue())
                    || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

            if (flagCstDefinidoNaoTributado) {
                isHabilitado = true;
            } else {
                isHabilitado = false;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_PIS_PRODUTO,
                isHabilitado,
                isHabilitado,
                isHabilitado);
    }

    private void adicionarBaseCofins(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface pnfi, String cstPisCofinsId) {
        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean informarTotaisManualmente = pnfi != null && pnfi.isInformarTotaisManualmente();

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();


        boolean isHabilitado =
                pnfi != null
                        && pnfi.isHabilitaBasePisCofinsItemNota()
                        && isNotaEntrada
                        && !informarTotaisManualmente
                        && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        if (isHabilitado) {

            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

            boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
            // Same CST rule as the PIS base: getTributado() TRUE or null enables the COFINS base,
            // and FALSE or an unknown CST disables it.
            boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

            if (flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
                isHabilitado = true;
            } else {
                isHabilitado = false;
            }


        }
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_COFINS_PRODUTO,
                isHabilitado,
                isHabilitado,
                isHabilitado);
    }

    private void adicionarCstPisCofinsProduto(TipoNotaFiscal tipoNota) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        // A credit or credit-transfer operation shows the CST and makes it editable on any note
        // type. Without it, the CST is shown in SPED Contribuicoes but editable only on entrada
        // notes.
        boolean habilitado = pastaSped || isOperacaoCreditoOuTransferenciaCreditoICMS;

        boolean podeEditar = (pastaSped && isNotaEntrada) || isOperacaoCreditoOuTransferenciaCreditoICMS;

        // Mandatory is always true, even when the field is hidden.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CST_PIS_COFINS_PRODUTO, habilitado, podeEditar, true);
    }

    private void adicionarAliquotaPisProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        // A credit or credit-transfer operation hides the aliquota, the reverse of the CST field
        // above.
        boolean habilitado = pastaSped && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        boolean podeEditar = pastaSped && isNotaEntrada && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        // The CST lookup runs only when editing is still possible. A CST with getTributado()
        // FALSE, or none found, leaves the aliquota visible but read-only.
        if (podeEditar) {
            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

            boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
            boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

            if (flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
                podeEditar = true;
            } else {
                podeEditar = false;
            }

        }


        // Mandatory is passed as true even when the field is hidden or read-only.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_PIS_PRODUTO,
                habilitado,
                podeEditar,
                true);

    }

    private void adicionarAliquotaCofinsProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        boolean habilitado = pastaSped && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        boolean podeEditar = pastaSped && isNotaEntrada && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        // Same editing rule as the PIS aliquota.
        if (podeEditar) {
            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

            boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
            boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

            if (flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
                podeEditar = true;
            } else {
                podeEditar = false;
            }

        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_COFINS_PRODUTO,
                habilitado,
                podeEditar,
                true);
    }

    private void adicionarTipoCreditoProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        boolean isTipoPisCofinsTributadoVlrzerado = false;
        boolean isTipoPisCofinsTributadoAliquotaZero = false;

        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

        // The null test is already part of the next flag, so the condition below reduces to: CST
        // found and getTributado() not FALSE. The two flags it sets are always equal.
        boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
        boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

        if (flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes
                || flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
            isTipoPisCofinsTributadoVlrzerado = true;
            isTipoPisCofinsTributadoAliquotaZero = true;
        }


        // Visibility and editability are identical here. Both need the SPED Contribuicoes option,
        // an entrada note, a CST whose getTributado() is not FALSE, and no ICMS credit or
        // credit-transfer operation.
        boolean habilitado = pastaSped && isNotaEntrada && (isTipoPisCofinsTributadoVlrzerado || isTipoPisCofinsTributadoAliquotaZero) && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        boolean podeEditar = pastaSped && isNotaEntrada && (isTipoPisCofinsTributadoVlrzerado || isTipoPisCofinsTributadoAliquotaZero) && !isOperacaoCreditoOuTransferenciaCreditoICMS;


        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TIPO_CREDITO_PRODUTO,
                habilitado,
                podeEditar,
                true);

    }

    private void adicionarContribuicaoSocialApuradaPisProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();
        // Both social-contribution fields need SPED Contribuicoes and
        // isContribuicaoSocialApuradaHabilitada(), and apply only to saida notes.
        boolean ehContribuicaoSocialApuradaHabilitada = pastaSped && isContribuicaoSocialApuradaHabilitada();

        boolean isNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        boolean isTipoPisCofinsTributadoVlrzerado = false;
        boolean isTipoPisCofinsTributadoAliquotaZero = false;

        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

        boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
        boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

        if (flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes
                || flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
            isTipoPisCofinsTributadoVlrzerado = true;
            isTipoPisCofinsTributadoAliquotaZero = true;
        }

        boolean habilitado = ehContribuicaoSocialApuradaHabilitada
                && isNotaSaida
                && (isTipoPisCofinsTributadoVlrzerado
                || isTipoPisCofinsTributadoAliquotaZero);


        boolean podeEditar = ehContribuicaoSocialApuradaHabilitada
                && isNotaSaida
                && (isTipoPisCofinsTributadoVlrzerado
                || isTipoPisCofinsTributadoAliquotaZero);

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_PIS_PRODUTO,
                habilitado,
                podeEditar,
                true);

    }

    private void adicionarContribuicaoSocialApuradaCofinsProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();
        boolean ehContribuicaoSocialApuradaHabilitada = pastaSped && isContribuicaoSocialApuradaHabilitada();

        boolean isNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        // propriedade 253: apuracao da contribuicao social de COFINS
        boolean apuraCofinsSpedContribuicoes = PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 253);

        boolean isTipoPisCofinsTributadoVlrzerado = false;
        boolean isTipoPisCofinsTributadoAliquotaZero = false;

        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

        boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
        boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

        if (flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes
                || flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
            isTipoPisCofinsTributadoVlrzerado = true;
            isTipoPisCofinsTributadoAliquotaZero = true;
        }

        // COFINS also needs property 253. With it off, only the PIS field can appear.
        boolean habilitado = ehContribuicaoSocialApuradaHabilitada
                && isNotaSaida
                && apuraCofinsSpedContribuicoes
                && (isTipoPisCofinsTributadoVlrzerado
                || isTipoPisCofinsTributadoAliquotaZero);


        boolean podeEditar = ehContribuicaoSocialApuradaHabilitada
                && isNotaSaida
                && apuraCofinsSpedContribuicoes
                && (isTipoPisCofinsTributadoVlrzerado
                || isTipoPisCofinsTributadoAliquotaZero);

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_COFINS_PRODUTO,
                habilitado,
                podeEditar,
                true);
    }

    private void adicionarReceitaSemContribuicaoProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        boolean isTipoPisCofinsTributadoVlrzerado = false;
        boolean isTipoPisCofinsTributadoAliquotaZero = false;

        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

        // The two flags are always equal and are true when a CST is found and getTributado() is
        // not FALSE.
        boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
        boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

        if (flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes
                || flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
            isTipoPisCofinsTributadoVlrzerado = true;
            isTipoPisCofinsTributadoAliquotaZero = true;
        }

        // This is the complement of the credit and social-contribution fields: enabled only when a
        // CST is found and getTributado() is FALSE. The explicit null check keeps an unknown CST
        // from enabling it.
        boolean habilitado =
                pastaSped
                        && cstPisCofins != null
                        && isNotaSaida
                        && !(isTipoPisCofinsTributadoVlrzerado
                        || isTipoPisCofinsTributadoAliquotaZero);

        boolean podeEditar =
                pastaSped
                        && cstPisCofins != null
                        && isNotaSaida
                        && !(isTipoPisCofinsTributadoVlrzerado
                        || isTipoPisCofinsTributadoAliquotaZero);

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.RECEITA_SEM_CONTRIBUICAO_PRODUTO,
                habilitado,
                podeEditar,
                true);
    }

    private void adicionarNumeroPedidoCompraProduto(ParametrosNotaFiscalInterface pnfi) {
        // A null pnfi counts as neither venda nor devolucao, so the field stays hidden.
        boolean consideravenda = pnfi != null && pnfi.isConsideravenda();
        boolean devolucao = pnfi != null && pnfi.isDevolucao();

        boolean vendaOuDevolucao = consideravenda || devolucao;

        // propriedade 173: uso do pedido de compra no SPED Contribuicoes
        boolean usaPedCompraSpedContribuicoes = PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 173);

        // Visible and editable share one rule: venda or devolucao, with property 173 on.
        boolean numeroPedidoCompraHabilitado = vendaOuDevolucao
                && usaPedCompraSpedContribuicoes;

        boolean numeroPedidoCompraEditavel = vendaOuDevolucao
                && usaPedCompraSpedContribuicoes;

        // This overload takes a fifth flag, passed as false. The third argument reuses the
        // visibility flag.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.NUMERO_PEDIDO_COMPRA,
                numeroPedidoCompraHabilitado,
                numeroPedidoCompraEditavel,
                numeroPedidoCompraHabilitado,
                false);
    }


}
