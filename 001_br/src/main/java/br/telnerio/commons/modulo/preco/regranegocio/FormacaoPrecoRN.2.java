package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CustoAdicionalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoTributacaoEstadoRN;

import java.math.BigDecimal;
import java.util.List;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    // Builds the price formation of a product for a branch, filling the cost, tax,
    // margin and price-list fields of a FormacaoPreco.
    public FormacaoPreco getFormacaoPrecoPorProduto(final Filial filial, final Produto produto) {
        final FormacaoPreco preco = new FormacaoPreco();

        // A null product yields an empty FormacaoPreco with no branch set. Every other path reads
        // filial, so it must not be null.
        if (produto == null) {
            return preco;
        }
        preco.setProduto(produto);

        final ModoCalculoPreco modoCalculoPreco;

        // The product's own calculation mode wins; the branch default is used only when the
        // product has none.
        if (produto.getModoCalculoPreco() == null) {
            modoCalculoPreco = this.getModoCalculoPreco(filial);
        } else {
            modoCalculoPreco = produto.getModoCalculoPreco();
        }

        preco.setCasasDecimaisCusto(produto.getCasasDecimaisPrecoCusto());
        preco.setAliquotaReducaoIcmsNfcESat(produto.getAliquotaReducaoIcmsNfceSat());
        preco.setIdFilial(filial.getId());
        preco.setOrigemCusto(produto.getOrigemCusto());
        preco.setCustoAlteradoPor(produto.getCustoAlteradoPor());

        // Kept ahead of every step that reads getValorCalculoCusto(): the freight percentage, the
        // IPI fallback and other taxes on cost all depend on that value.
        defineValorUltimaCompra(produto, filial, produto.getPrecoUltimaCompra(), produto.getPrecoCusto(), preco, produto.getOrigemCusto());

        preco.setModoCalculoPreco(modoCalculoPreco);
        preco.setTipoValorCalculoCusto((TipoValorCalculoCusto) EnumUtils.getPorId(
                        TipoValorCalculoCusto.class, Integer.valueOf(produto.getTipoValorCustoFormPrecoVenda())));
        preco.setCustoMedio(produto.getCustoMedio());
        preco.setDesconto(produto.getUltimoDescontoNotaEntrada());
        preco.setRebaixa(produto.getRebaixa());
        preco.setValorTotalRebaixa(produto.getValorTotalRebaixa());
        preco.setSaldoEstoqueRebaixa(produto.getSaldoEstoqueRebaixa());
        preco.setObservacaoRebaixa(produto.getObservacaoRebaixa());
        preco.setIdMotivoRebaixa(produto.getIdMotivoRebaixa());
        preco.setValorFreteOutrasDespesas(produto.getFreteOutrasDespesas());

        // An explicit freight percentage wins; otherwise it is derived from the freight value over
        // the calculation cost.
        if (!Util.bigDecimalNullOrZero(produto.getPercentualFreteOutrasDespesas())) {
            preco.setPercentualFreteOutrasDespesas(produto.getPercentualFreteOutrasDespesas());
        } else {
            preco.setPercentualFreteOutrasDespesas(calcularPercentual(produto.getFreteOutrasDespesas(), preco.getValorCalculoCusto()));
        }

        preco.setValorFreteConhecimento(produto.getFreteConhecimento());
        preco.setValorVendor(produto.getValorVendor());
        preco.setValorLancamentoSpedCusto(produto.getValorLancamentoSpedCusto());
        preco.setValorLancamentoSpedCustoDebito(produto.getValorLancamentoSpedCustoDebito());
        preco.setModoCalculoIPIEntrada(produto.getModoCalculoIPIEntrada());
        preco.setValorBaseIpi(produto.getBaseIpiUltimaNota());

        // With UNIDADE the last note's IPI is a value per unit; otherwise it is a percentage. The
        // value is then chosen in order: the note's IPI value, the percentage of the IPI base, or
        // the percentage of the calculation cost.
        if (ModoCalculoIPI.UNIDADE.equals(preco.getModoCalculoIPIEntrada())) {
            preco.setValorIpi(produto.getIpiUltimaNota());
        } else {
            preco.setPercentualIpi(produto.getIpiUltimaNota());

            if (Util.bigDecimalNullOrZero(produto.getValorIpiUltimaNota())) {
                if (!Util.bigDecimalNullOrZero(preco.getValorBaseIpi())) {
                    preco.setValorIpi(calcularValor(preco.getPercentualIpi(), preco.getValorBaseIpi(), preco.getCasasDecimaisCusto()));
                } else {
                    preco.setValorIpi(calcularValor(preco.getPercentualIpi(), preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
                }
            } else {
                preco.setValorIpi(produto.getValorIpiUltimaNota());
            }
        }

        boolean habilitaIcmsEntrada = true;

        // Simples Nacional branches never get entry ICMS; for the other branches, property 177
        // decides.
        if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            // property 177: enables ICMS on entry for branches outside the Simples Nacional
            habilitaIcmsEntrada = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 177);
        }

        if (habilitaIcmsEntrada && filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            preco.setPercentualFcpEntrada(produto.getPercentualFcpEntrada());
            // The entry rate includes FCP, e.g. ICMS 18 plus FCP 2 gives 20.
            preco.setPercentualIcmsEntrada(produto.getIcmsEntrada().add(produto.getPercentualFcpEntrada()));
            preco.setPercentualReducaoIcmsEntrada(produto.getReducaoIcmsEntrada());
            preco.setPercentualDiferidoIcmsEntrada(produto.getDiferidoIcmsEntrada());

            // The reduction percentage shrinks the entry tax base before the rate is applied.
            BigDecimal valorIcmsEntrada = calcularValor(preco.getPercentualIcmsEntrada(),
                    Util.valorComDesconto(getBaseImpostosEntrada(preco), preco.getPercentualReducaoIcmsEntrada(), preco.getCasasDecimaisCusto()),
                    preco.getCasasDecimaisCusto());

            // The deferred share is taken from the ICMS value already computed and is always
            // rounded to 2 decimals, whatever getCasasDecimaisCusto() holds.
            valorIcmsEntrada = valorIcmsEntrada.subtract(calcularValor(preco.getPercentualDiferidoIcmsEntrada(), valorIcmsEntrada, 2));
            preco.setValorIcmsEntrada(valorIcmsEntrada);
            preco.setIcmsConhecimento(produto.getIcmsConhecimento());
            preco.setPisConhecimento(produto.getPisConhecimento());
            preco.setCofinsConhecimento(produto.getCofinsConhecimento());
            // The freight-note ICMS, PIS and COFINS are kept both separately and as one sum.
            preco.setValorIcmsPisCofinsConhecimento(produto.getIcmsConhecimento().add(produto.getPisConhecimento())
                    .add(produto.getCofinsConhecimento()));
        }

        preco.setPercentualIcmsStEntrada(produto.getPercentualIcmsStEntrada());
        preco.setValorIcmsStEntrada(produto.getIcmsStEntrada());
        preco.setPercentualFcpStEntrada(produto.getPercentualFcpStEntrada());
        preco.setValorFcpStEntrada(produto.getFcpStEntrada());

        if (isPermiteOutrosImpostosCusto(filial)) {
            preco.setPercentualOutrosImpostosCusto(produto.getOutrosImpostosCusto());
            preco.setValorOutrosImpostosCusto(calcularValor(preco.getPercentualOutrosImpostosCusto(),
                                                            preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
        }

        if (isPermiteOutrosValoresCusto(filial)) {
            preco.setPercentualOutrosValoresCusto(produto.getPercentualOutrosValoresCusto());
            preco.setValorOutrosValoresCusto(produto.getOutrosValoresCusto());
        }

        preco.setValorIcmsDiferencialEntrada(produto.getValorIcmsDiferencialEntrada());
        preco.setAliquotaIcmsDiferencialEntrada(produto.getAliquotaIcmsDiferencialEntrada());

        if (isCustosAdicionais()) {
            preco.setValorCustoAdicional(CustoAdicionalCommonRN.getInstance().getTotalCustoAdicional(produto.getId()));
            calculaPercentualCustoAdicional(preco, preco.getValorCustoAdicional());
        }

        if (habilitaPisCofins(filial)) {

            preco.setBasePisCofinsEntrada(produto.getBasePisCofinsEntradaPreco());
            // The product's entry base is stored first because getValorBaseCalculoPisCofins
            // receives preco; the computed base then replaces it at the next set.
            BigDecimal valorBaseCalculoPisCofins = getValorBaseCalculoPisCofins(filial, preco, false);

            preco.setPercentualPisCofinsEntrada(produto.getAliquotaPisCofinsEntradaPreco());
            preco.setBasePisCofinsEntrada(valorBaseCalculoPisCofins);
            preco.setValorPisCofinsEntrada(calcularValor(preco.getPercentualPisCofinsEntrada(),
                                                         valorBaseCalculoPisCofins,
                                                         preco.getCasasDecimaisCusto()));
        }

        // The purchase cost is computed only after all entry taxes and extra costs above are set,
        // so new cost components belong before this call.
        calcularCustoCompra(preco, preco.getTipoValorCalculoCusto());

        preco.setCasasDecimaisPreco(produto.getCasasDecimais());

        BigDecimal percentualIcmsSaida = BigDecimal.ZERO;
        BigDecimal aliquotaReducaoSaida = BigDecimal.ZERO;

        // Only TRIBUTADO products get an output ICMS rate; all others keep zero for both the rate
        // and the reduction.
        if (produto.getTributacao().equals(TributacaoProduto.TRIBUTADO.getId())) {

            // Order of precedence: a rate the branch lets users edit, then the per-state taxation
            // record, then the product's internal rate when above zero, then the product's own
            // output rate. Only the first and last leave the field open for typing.
            if (podeEditarIcmsSaida(filial)) {
                percentualIcmsSaida = produto.getIcmsSaida();
                aliquotaReducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
                preco.setHabilitaIcmsSaidaParaDigitacao(true);
            } else {
                final ProdutoTributacaoEstado produtoTributacaoEstado = ProdutoTributacaoEstadoRN.getInstance()
                        .buscarPorProdutoFilialEstado(produto.getId(),
                                                      filial.getId(),
                                                      filial.getIdEstado());
                if (produtoTributacaoEstado != null) {
                    // The state rate includes FCP, e.g. 17 plus 2 gives 19.
                    percentualIcmsSaida = produtoTributacaoEstado.getAliquota().add(produtoTributacaoEstado.getAliquotaFcp());
                    aliquotaReducaoSaida = produtoTributacaoEstado.getAliquotaReducaoIcmsNfceSat();
                    preco.setHabilitaIcmsSaidaParaDigitacao(false);

                } else if (produto.getAliquotaIcmsInterna().compareTo(BigDecimal.ZERO) > 0) {
                    percentualIcmsSaida = produto.getAliquotaIcmsInterna().add(produto.getAliquotaFcp());
                    aliquotaReducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
                    preco.setHabilitaIcmsSaidaParaDigitacao(false);
                } else {
                    percentualIcmsSaida = produto.getIcmsSaida();
                    aliquotaReducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
                    preco.setHabilitaIcmsSaidaParaDigitacao(true);
                }
            }
        }

        preco.setPercentualIcmsSaida(percentualIcmsSaida);
        preco.setAliquotaReducaoIcmsNfcESat(aliquotaReducaoSaida);

        if (habilitaPisCofins(filial)) {
            preco.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance()
                    .getAliquotaPisCofinsSaida(produto));
            preco.setLiberaCampoPisCofinsSaida(false);
        }

        preco.setPercentualDespesasVariaveisVenda(produto.getPercentualIPISaida());
        preco.setPercentualCustoIndireto(produto.getCustoIndireto());

        // property 203: price calculation mode of the branch
        if (Util.bigDecimalNullOrZero(produto.getCustoIndireto())
                && ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(PropriedadeRN.getInstance().
                getPropriedadeInt(filial, 203))) {
            // Falls back to the hierarchy's indirect cost only when the product has none and
            // property 203 selects contribution margin. The property is checked here, not the mode
            // resolved above.
            preco.setPercentualCustoIndireto(ProdutoRN.getInstance().buscaPercentualCustoIndiretoHierarquiaFilial(
                    filial, produto.getIdHierarquia()));
        }
        preco.setPercentualOutrosImpostosPreco(produto.getOutrosImpostosPreco());
        preco.setPercentualComissao(produto.getComissao());
        preco.setPercentualLucroCalculado(produto.getLucroBruto());
        preco.setPercentualLucroAjustado(produto.getPercentualLucroAjustado());
        preco.setPercentualMarkupCalculado(produto.getPercentualMarkupAjustado());
        preco.setPercentualMarkupAjustado(produto.getPercentualMarkupAjustado());
        preco.setPrecoVendaAjustado(produto.getPreco());

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            List listaPautaFormacaoPrecoProduto;

            // Price lists already loaded on the product are used as they are; an empty or null map
            // makes them load by product id.
            if (!Util.mapNullOrEmpty(produto.getPautasPreco())) {
                listaPautaFormacaoPrecoProduto = getListaPautaFormacaoPrecoProduto(filial.getId(), produto.getPautasPreco());
            } else {
                listaPautaFormacaoPrecoProduto = FormacaoPrecoRN.getInstance()
                        .getListaPautaFormacaoPrecoProduto(
                                preco.getIdFilial(),
                                ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProduto(
                                        preco.getProduto().getId()));
            }
            preco.setPautasPreco(listaPautaFormacaoPrecoProduto);
        } else {
            preco.setPrecoVendaAjustadoPauta1(produto.getPrecoPauta1());
            preco.setPrecoVendaAjustadoPauta2(produto.getPrecoPauta2());
            preco.setPrecoVendaAjustadoPauta3(produto.getPrecoPauta3());
            preco.setPrecoVendaAjustadoPauta4(produto.getPrecoPauta4());
            preco.setQuantidadePauta1(produto.getQuantidadePauta1());
            preco.setQuantidadePauta2(produto.getQuantidadePauta2());
            preco.setQuantidadePauta3(produto.getQuantidadePauta3());
            preco.setQuantidadePauta4(produto.getQuantidadePauta4());
        }

        // calcularPreco needs the output taxes, commission, indirect cost and price-list data set
        // above; the cost base read next and the markup and profit steps come after it.
        calcularPreco(preco);
        preco.setPrecoOriginal(produto.getPrecoOriginal());

        final BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(preco);

        if (modoCalculoPreco == ModoCalculoPreco.MARKUP) {
            // The markup is recomputed from the adjusted price only when the adjusted percentage
            // is zero and the calculated one is not.
            if (preco.getPercentualMarkupAjustado().compareTo(BigDecimal.ZERO) == 0
                    && preco.getPercentualMarkupCalculado().compareTo(BigDecimal.ZERO) != 0) {
                calcularMarkupPorPrecoAjustado(preco, preco.getPrecoVendaAjustado());
                preco.setValorMarkupAjustado(calcularValor(custoBaseCalculoPreco,
                                                           preco.getPercentualMarkupAjustado(),
                                                           preco.getCasasDecimaisPreco(),
                                                           true));
            }

            preco.setPercentualMarkupMargemMaximo(produto.getPercentualMarkupMaximo());
            preco.setPercentualMarkupMargemMinimo(produto.getPercentualMarkupMinimo());
        } else {
            // A zero adjusted profit is derived from the adjusted price; otherwise its value is
            // taken from that percentage of the price.
            if (preco.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) == 0) {
                calcularLucroAjustado(preco, preco.getPrecoVendaAjustado());
            } else {
                preco.setValorLucroAjustado(calcularValor(preco.getPrecoVendaAjustado(),
                                                          preco.getPercentualLucroAjustado(),
                                                          preco.getCasasDecimaisPreco(),
                                                          true));
            }

            preco.setPercentualCalculadoPrecoMinimo(produto.getLucroBrutoMinimo());
            preco.setPercentualCalculadoPrecoMaximo(produto.getLucroBrutoMaximo());
        }

        // When both the percentage and the minimum price are zero, the percentage defaults to
        // Util.CEM.
        preco.setPercentualPrecoMinimoVenda(produto.getPercentualPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0
                && produto.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0 ? Util.CEM
                : produto.getPercentualPrecoMinimoVenda());
        preco.setPrecoMinimoVenda(produto.getPrecoMinimoVenda());

        // A stored minimum price is kept; it is derived from the adjusted price only when it is
        // zero.
        if (preco.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0) {
            preco.setPrecoMinimoVenda(calcularValorPrecoMinimoVenda(preco.getPercentualPrecoMinimoVenda(),
                    preco.getPrecoVendaAjustado(), preco.getCasasDecimaisPreco()));
        }
        preco.setPrecoUltimaCompraAtual(produto.getPrecoUltimaCompra());
        preco.setPercentualLucroAtual(produto.getLucroBruto());

        // The dates are copied only when present, so FormacaoPreco keeps its own defaults
        // otherwise.
        if (produto.getDataUltimaCompra() != null) {
            preco.setDataUltimaCompra(produto.getDataUltimaCompra());
        }

        if (produto.getDataUltimaComposicaoPreco() != null) {
            preco.setDataUltimaComposicaoPreco(produto.getDataUltimaComposicaoPreco());
        }

        // Per-list profit and markup run after calcularPreco, so they see the final adjusted
        // values. Without the feature, the four fixed tiers are handled by number.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            if (!Util.listNullOrEmpty(preco.getPautasPreco())) {
                preco.getPautasPreco().forEach(pautaFormacaoPreco ->
                        _lambda$getFormacaoPrecoPorProduto$0(preco, pautaFormacaoPreco));
            }
        } else {
            calcularLucroMarkupAjustado(preco, produto.getPrecoPauta1(), 1L);
            calcularLucroMarkupAjustado(preco, produto.getPrecoPauta2(), 2L);
            calcularLucroMarkupAjustado(preco, produto.getPrecoPauta3(), 3L);
            calcularLucroMarkupAjustado(preco, produto.getPrecoPauta4(), 4L);
        }
        return preco;
    }

}
