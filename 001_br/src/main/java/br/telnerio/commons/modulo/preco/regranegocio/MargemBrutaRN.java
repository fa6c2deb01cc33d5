/*
 * Computes the gross margin of a list of document items, sets a per-item MargemBruta on each
 * counted item and returns one MargemBruta for the whole list. calcular first fixes the cost date
 * through defineDataBaseBuscaCusto, a base date and the costing type. It then skips cancelled,
 * gift and kit-parent items and any item whose product is not of product type. Each remaining item
 * gets a cost and a gross and net price. Its values feed montaMargemBruta, which rounds them and
 * derives the margin. The running totals go through montaMargemBruta once more at the end.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.MargemBruta;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoDataCustoMargemBruta;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class MargemBrutaRN extends AbstractRegraNegocioSimplificada {

    /**
     * Shared instance created on the first getInstance call and reused by every later call.
     */
    private static MargemBrutaRN instance;

    public static MargemBrutaRN getInstance() {
        if (instance == null) {
            instance = new MargemBrutaRN();
        }
        return instance;
    }

    /**
     * Returns an empty MargemBruta when itens is null; an empty list yields zero totals with
     * quantidadeItens 0. Each counted item has its margin field overwritten.
     */
    public <E extends AbstractDavItem<?>> MargemBruta calcular(Sessao sessao, List<E> itens,
                                                               TipoDataCustoMargemBruta tipoData) {
        MargemBruta margem = new MargemBruta();
        if (itens != null) {
            // The date comes from the first item in the whole list with a non-null iddav,
            // cancelled or filtered items included.
            LocalDate dataBuscaCusto = defineDataBaseBuscaCusto(itens.stream().map(AbstractDavItem::getIddav).filter(Objects::nonNull)
                    .findFirst().orElse(null), tipoData);
            // Base date fallback chain: the control record's import date, then filial property
            // 267, then 2000-01-01.
            LocalDate dataBase = ControleRN.getInstance().buscar().getDataImportacaoBase();
            if (dataBase == null) {
                dataBase = PropriedadeRN.getInstance().getPropriedadeDate(sessao.getFilial(), 267);
                if (dataBase == null) {
                    dataBase = DataHoraFactory.of(2000, 1, 1);
                }
            }
            Long idFilial = sessao.getFilial().getId();
            //Define o Tipo de custo que esta sendo utilizado para precificar
            TipoCustoGestao tipoCusto = CustoProdutoRN.getInstance().buscarTipoCustoPrecificacao(sessao.getFilial());
            BigDecimal custoTotal = BigDecimal.ZERO;
            BigDecimal precoBrutoTotal = BigDecimal.ZERO;
            BigDecimal precoLiquidoTotal = BigDecimal.ZERO;
            BigDecimal quantidadeTotal = BigDecimal.ZERO;
            BigDecimal acrescimoTotal = BigDecimal.ZERO;
            BigDecimal descontoTotal = BigDecimal.ZERO;
            // Decimal places are running maxima across items; cost and price start at 2 and can
            // only grow.
            int casasDecimaisQuantidade = 0;
            int casaDecimalCusto = 2;
            int casasDecimaisPreco = 2;
            int quantidadeItens = 0;
            //Considera somente produtos
            List<Long> idProdutos = ProdutoRN.getInstance().buscaNaListaSomenteTipoProduto(itens.stream().map(AbstractDavItem::getIdproduto).collect(Collectors.toList()));
            Map<String, Map<String, Object>> embalagens = EmbalagemRN.getInstance().buscarInformacoesMargemBrustaPorListaProduto(idProdutos);
            for (E item : itens.stream().filter(itemDavFilter -> !itemDavFilter.isCancelado()
                    && itemDavFilter.getBrinde() == EnumSimNao.NAO.getId().intValue()
                    && itemDavFilter.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()
                    &&idProdutos.contains(itemDavFilter.getIdproduto())).collect(Collectors.toList())) {
                // quantidadeCusto starts as the item quantity and is multiplied by the packaging
                // factor when packaging data exists.
                BigDecimal quantidadeCusto = item.getQuantidade();
                BigDecimal custo = BigDecimal.ZERO;
                BigDecimal precoVenda = item.getPreco();
                int casasQuantidade = item.getDecimaisQuantidade();
                boolean isPrecoBaseItem = true;
                // Packaging data is looked up by one string key built from the product id and the
                // packaging id; a miss leaves the item priced on its own quantity.
                Map<String, Object> informacoesEmbalagem = embalagens.get(item.getIdProduto() + VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") + item.getIdEmbalagem());
                if (informacoesEmbalagem != null) {
                    //Quantidade do custo sera multiplicado pela embalagem do item
                    quantidadeCusto = ((BigDecimal) informacoesEmbalagem.getOrDefault(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), BigDecimal.ONE)).multiply(item.getQuantidade());
                    Integer casasEmbalagem = (Integer) informacoesEmbalagem.getOrDefault(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 0);
                    // Packaging decimal places replace the item's only when they are non-null and
                    // non-zero.
                    casasQuantidade = !Util.intNullOuZero(casasEmbalagem) ? casasEmbalagem : casasQuantidade;
                    // Once packaging data exists, the gross price uses the item's own price and
                    // quantity instead of precoVenda times quantidadeCusto.
                    isPrecoBaseItem = false;
                }
                //Ajusta as casas decimais da quantidade
                casasDecimaisQuantidade = Math.max(casasQuantidade, casasDecimaisQuantidade);
                try {
                    BigDecimal custoUnitario;
                    // Current cost is used only when cost management is off and filial property
                    // 1017 is true; otherwise cost is taken at dataBuscaCusto against dataBase for
                    // tipoCusto.
                    if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                            && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 1017)) {
                        custoUnitario = CustoFactory.getCusto(item.getIdProduto(), sessao.getFilial()).getCusto();
                    } else {
                        custoUnitario = CustoFactory.getValorCustoData(item.getIdProduto(), sessao.getFilial(),
                                dataBuscaCusto, dataBase, tipoCusto);
                    }
                    // With cost management on, the unit cost is used as is, and a zero item price
                    // is replaced by the last price applied to the product in this filial.
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                        custo = custo.add(custoUnitario.multiply(quantidadeCusto));
                        if (precoVenda.compareTo(BigDecimal.ZERO) == 0) {
                            precoVenda = PrecoProdutoRN.getInstance().buscaUltimoPrecoAplicadoProduto(item.getIdProduto(), idFilial);
                        }
                    } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                        //Busca Preços de Formação
                        FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, item.getIdproduto());
                        casaDecimalCusto = Math.max(formacaoPreco.getCasasDecimaisCusto(), casaDecimalCusto);
                        casasDecimaisPreco = Math.max(formacaoPreco.getCasasDecimaisPreco(), casasDecimaisPreco);
                        custo = custo.add((!Util.bigDecimalNullOrZero(custoUnitario) ? custoUnitario : formacaoPreco.getCustoCompra()).multiply(quantidadeCusto));
                        if (precoVenda.compareTo(BigDecimal.ZERO) == 0) {
                            precoVenda = formacaoPreco.getPrecoVendaAjustado();
                        }
                    } else {
                        // Without either feature, decimals, fallback cost and fallback price come
                        // from product values read by id.
                        Map<String, Object> retornoProduto = ProdutoRN.getInstance().buscarValoresPorID(item.getIdProduto(),
                                VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
                                VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                        casaDecimalCusto = Math.max((Integer) retornoProduto.getOrDefault(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 0), casaDecimalCusto);
                        casasDecimaisPreco = Math.max((Integer) retornoProduto.getOrDefault(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 0), casasDecimaisPreco);
                        BigDecimal custoBuscar = !Util.bigDecimalNullOrZero(custoUnitario) ? custoUnitario : (BigDecimal) retornoProduto.get(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
                        // A missing fallback cost counts as zero, so the item adds nothing to the
                        // cost.
                        if (custoBuscar == null) {
                            custoBuscar = BigDecimal.ZERO;
                        }
                        custo = custo.add(custoBuscar.multiply(quantidadeCusto));
                        // The fallback price only affects the gross price when the item had no
                        // packaging data.
                        if (precoVenda.compareTo(BigDecimal.ZERO) == 0) {
                            precoVenda = (BigDecimal) retornoProduto.getOrDefault(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        }
                    }
                } catch (UnicoMensagemUsuarioException umue) {
                    // A user-message exception from any lookup aborts the whole calculation as a
                    // UnicoException; no totals are returned.
                    throw new UnicoException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                }
                // Example without packaging: a price of 5 and quantity 3 give a gross price of 15.
                BigDecimal precoBruto = isPrecoBaseItem ? precoVenda.multiply(quantidadeCusto) : item.getPreco().multiply(item.getQuantidade());
                BigDecimal acrescimo = item.getFrete().add(item.getOutrasDespesas());
                BigDecimal desconto = item.getDesconto().add(item.getDescontoSubTotal());
                // The net price is the gross price minus item and subtotal discounts plus freight
                // and other expenses.
                BigDecimal precoLiquido = precoBruto.subtract(desconto).add(acrescimo);
                // The document number comes from the first item's codigoDav, or 0 when it is null
                // or zero.
                Long idPedido = itens.isEmpty() ? 0L : (!Util.longNullOuZero(itens.get(0).getCodigoDav()) ? itens.get(0).getCodigoDav().longValue() : 0L);
                // Each item margin is built with an item count of 1.
                item.setMargemBruta(montaMargemBruta(custo, precoBruto, precoLiquido,
                        quantidadeCusto, casaDecimalCusto, casasDecimaisPreco,
                        casasDecimaisQuantidade, idPedido, 1, acrescimo, desconto));
                //Controla o total
                custoTotal = custoTotal.add(custo);
                precoBrutoTotal = precoBrutoTotal.add(precoBruto);
                precoLiquidoTotal = precoLiquidoTotal.add(precoLiquido);
                quantidadeTotal = quantidadeTotal.add(quantidadeCusto);
                acrescimoTotal = acrescimoTotal.add(acrescimo);
                quantidadeItens++;
                descontoTotal = descontoTotal.add(desconto);
            }
            // The totals pass through the same rounding and margin rules as each item.
            Long idPedido = itens.isEmpty() ? 0L : (!Util.longNullOuZero(itens.get(0).getCodigoDav()) ? itens.get(0).getCodigoDav().longValue() : 0L);
            margem = montaMargemBruta(custoTotal, precoBrutoTotal, precoLiquidoTotal,
                    quantidadeTotal, casaDecimalCusto, casasDecimaisPreco,
                    casasDecimaisQuantidade, idPedido, quantidadeItens, acrescimoTotal, descontoTotal);
        }
        return margem;
    }

    /**
     * All amounts are rounded HALF_EVEN: cost to casaDecimalCusto and prices, surcharge and
     * discount to casasDecimaisPreco.
     */
    private MargemBruta montaMargemBruta(BigDecimal custoTotal, BigDecimal precoBrutoTotal,
                                         BigDecimal precoLiquidoTotal, BigDecimal quantidadeTotal,
                                         Integer casaDecimalCusto, Integer casasDecimaisPreco,
                                         Integer casasDecimaisQuantidade, Long idPedido, Integer quantidadeItens,
                                         BigDecimal acrescimoTotal, BigDecimal descontoTotal) {
        MargemBruta margem = new MargemBruta();
        margem.setCusto(custoTotal.setScale(casaDecimalCusto, RoundingMode.HALF_EVEN));
        margem.setPrecoBruto(precoBrutoTotal.setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN));
        margem.setPrecoLiquido(precoLiquidoTotal.setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN));
        margem.setAcrescimo(acrescimoTotal.setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN));
        margem.setDesconto(descontoTotal.setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN));
        // The margin and its percentage are set only when cost is positive; otherwise they keep
        // whatever MargemBruta holds by default.
        if (custoTotal.compareTo(BigDecimal.ZERO) > 0) {
            margem.setMargemBruta(precoLiquidoTotal.subtract(custoTotal).setScale(casaDecimalCusto, RoundingMode.HALF_EVEN));
            if (!Util.bigDecimalNullOrZero(precoLiquidoTotal)) {
                // Percentage = (1 − cost/net) × 100, with the division at 20 places. For example
                // cost 60 and net 80 give 0.75, so 25.00.
                margem.setPercentualMargemBruta(BigDecimal.ONE.subtract(custoTotal.divide(precoLiquidoTotal, 20, RoundingMode.HALF_EVEN)).multiply(Util.CEM)
                        .setScale(2, RoundingMode.HALF_EVEN));
            } else {
                // A zero or null net price gives a percentage of zero, avoiding division by zero.
                margem.setPercentualMargemBruta(BigDecimal.ZERO);
            }
        }
        margem.setQuantidadeProdutos(quantidadeTotal.setScale(casasDecimaisQuantidade, RoundingMode.HALF_EVEN));
        margem.setQuantidadeItens(quantidadeItens);
        // These decimal places are read from the unrounded total, not from
        // casasDecimaisQuantidade.
        margem.setCasasDecimaisQuantidade(Util.getCasasDecimais(quantidadeTotal));
        margem.setCasasDecimaisCusto(casaDecimalCusto);
        margem.setCasasDecimaisPreco(casasDecimaisPreco);
        margem.setDocumento(idPedido);
        return margem;
    }

    /**
     * Defaults to today; the order's date is used only when the code is non-null and non-zero and
     * tipoData is DATA_DOCUMENTO.
     */
    private LocalDate defineDataBaseBuscaCusto(Long codigoDocumento, TipoDataCustoMargemBruta tipoData) {
        LocalDate dataBuscaCusto = DataHoraFactory.getData();
        if (!Util.longNullOuZero(codigoDocumento)) {
            if (TipoDataCustoMargemBruta.DATA_DOCUMENTO.equals(tipoData)) {
                Object dataPedido = PedidoRN.getInstance().buscarValorPorID(codigoDocumento, "");
                // A null lookup result keeps today's date; a non-null result is cast to LocalDate.
                dataBuscaCusto = dataPedido != null ? (LocalDate) dataPedido : dataBuscaCusto;
            }
        }
        return dataBuscaCusto;
    }
}
