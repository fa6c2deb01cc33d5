package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumPrecificado;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCustoBaseCalculoPreco;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PrecificacaoRN extends PrecificacaoCommonRN {

    /*
     * Builds the pricing record for an invoice item, updating cost and price when replication is enabled.
     * Returns null when the item is skipped.
     */
    private Precificacao montarPrecificacaoItensNota(Sessao sessao, Filial filial,
                                                     Map<Long, Produto> mapProdutos, Map<Long, NaturezaOperacao> mapNaturezaOperacao, Map<Long, NotaFiscal> mapNotaFiscal,
                                                     Long idNotaFiscalItem, Long idProduto, Long idNaturezaOperacao,
                                                     String modoCalculo, boolean calcularPrecoPorFilial, boolean recalcularPreco, boolean ignorarCusto, Integer precificado,
                                                     boolean ignorarJaPrecificados, boolean precoPendente, boolean dadosAdicionaisFiscalWeb, Long idNotaFiscal
    ) throws UnicoMensagemUsuarioException {
        Long idFilial = filial.getId();
        Precificacao precificacao = null;
        if (ignorarJaPrecificados && (precificado.equals(EnumPrecificado.SIM.getId()) || precificado.equals(EnumPrecificado.PENDENTE.getId())))
            return null;
        NaturezaOperacao naturezaOperacao = mapNaturezaOperacao.getOrDefault(idNaturezaOperacao, NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao));
        mapNaturezaOperacao.putIfAbsent(idNaturezaOperacao, naturezaOperacao);
        if (!naturezaOperacao.isConsideracustomedio())
            return null;
        NotaFiscalItem notaFiscalItem = NotaFiscalItemRN.getInstance().buscarPorId(idNotaFiscalItem);
        NotaFiscal notaFiscal = mapNotaFiscal.getOrDefault(notaFiscalItem.getIdnotafiscal(), NotaFiscalRN.getInstance().buscarPorId(notaFiscalItem.getIdnotafiscal()));
        mapNotaFiscal.putIfAbsent(notaFiscalItem.getIdnotafiscal(), notaFiscal);
        Produto produto = mapProdutos.getOrDefault(notaFiscalItem.getIdProduto(), ProdutoRN.getInstance().buscarPorId(notaFiscalItem.getIdProduto()));
        mapProdutos.putIfAbsent(notaFiscalItem.getIdProduto(), produto);
        FormacaoPreco formacaoPreco;
        List<Long> listaIdsFiliais = new ArrayList<>();
        List<Filial> listaFiliais = new ArrayList<>();
        if (calcularPrecoPorFilial && !Util.longNullOuZero(idFilial)) {
            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, idFilial, idProduto);
            listaIdsFiliais.add(filial.getId());
            listaFiliais.add(filial);
        } else {
            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, idProduto);
            listaIdsFiliais.add(sessao.getIdFilial());
            listaFiliais.add(sessao.getFilial());
        }

        if (formacaoPreco.getProduto() != null && formacaoPreco.getProduto().getId() != null) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacaoPreco.getProduto().getId(), idFilial);
                if (formacaoPrecoProduto != null) {
                    formacaoPreco.setPrecoVendaAtual(formacaoPrecoProduto.getPreco());
                }
            } else {
                formacaoPreco.setPrecoVendaAtual(formacaoPreco.getProduto().getPreco());
            }
        }

        if (UnicoSistema.isWeb()) {
            TipoCustoBaseCalculoPreco propriedadeEnum = (TipoCustoBaseCalculoPreco) PropriedadeRN.getInstance().getPropriedadeEnum(formacaoPreco.getIdFilial(), 1072);
            formacaoPreco.setTipoCustoBaseCalculoPreco(propriedadeEnum);
        }

        if (idNotaFiscal != null) {
            NotaFiscalItem entradaPosterior = NotaFiscalCommonRN.getInstance().buscarEntradaPosteriorNotaProduto(formacaoPreco.getIdFilial(), idNotaFiscal, idProduto);
            NotaFiscal ultimaEntrada = null;
            if (entradaPosterior != null) {
                ultimaEntrada = NotaFiscalCommonRN.getInstance().buscarPorId(entradaPosterior.getIdnotafiscal());
            }
            if (entradaPosterior != null && ultimaEntrada != null) {
                formacaoPreco.setCustoAtualProduto(entradaPosterior.getPrecoCusto());
                formacaoPreco.setDataUltimaCompra(ultimaEntrada.getEmissao());
            }
        }

        BigDecimal desconto = notaFiscalItem.getDesconto()
                .add(notaFiscalItem.getDescontoSubtotal())
                .add(notaFiscalItem.getValorIcmsIncentivado());

        if (!Util.bigDecimalNullOrZero(desconto)) {
            desconto = desconto.divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(),
                    RoundingMode.HALF_EVEN);
        }

        formacaoPreco.setDesconto(desconto);

        boolean manterPrecoAtual = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 816);
        formacaoPreco.setManterPrecoVendaRecalcularMargem(manterPrecoAtual);
        precificacao = new Precificacao();
        precificacao.setIdProduto(idProduto);
        precificacao.setIdNotaFiscal(idNotaFiscal);
        precificacao.setIdNotaFiscalItem(idNotaFiscalItem);
        precificacao.setDataHora(DataHoraFactory.getDataHora());
        precificacao.setIdFilial(idFilial);
        precificacao.setIdUsuario(sessao.getIdUsuario());
        precificacao.setCodigoFilial(filial.getCodigo());
        precificacao.setNomeFilial(filial.getRazaoSocialCompleta());
        precificacao.setDescricaoProduto(produto.getNome());
        precificacao.setCodigoProduto(produto.getCodigo());
        precificacao.setEan(produto.getEan());
        precificacao.setPrecificado(precificado);
        precificacao.setSaldoEstoque(buscaSaldoEstoqueProduto(sessao, idProduto, listaIdsFiliais, listaFiliais));
        precificacao.setQuantidadeItesNota(notaFiscalItem.getQuantidade());
        precificacao.setCustoAtual(formacaoPreco.getCustoCompra());
        precificacao.setRebaixa(formacaoPreco.getRebaixa());

        PercentuaisComposicaoPrecoProduto percentuais = localizarPercentuaisComposicaoPreco(formacaoPreco.getProduto().getId(), sessao.getFilial());

        precificacao.setLucroBrutoMinimo(percentuais.getLucroBrutoMinimo());
        precificacao.setLucroBrutoMaximo(percentuais.getLucroBrutoMaximo());
        precificacao.setPercentualMarkupMinimo(percentuais.getPercentualMarkupMinimo());
        precificacao.setPercentualMarkupMaximo(percentuais.getPercentualMarkupMaximo());
        precificacao.setCasasDecimaisPreco(formacaoPreco.getCasasDecimaisPreco());
        precificacao.setCasasDecimaisCusto(formacaoPreco.getCasasDecimaisCusto());
        precificacao.setProdutoNovo(produto.getDataUltimaComposicaoPreco() == null ? EnumSimNao.SIM : EnumSimNao.NAO);
        precificacao.setOrigem(9);

        if (this.isReplicaCusto(sessao, idFilial)) {
            precificacao.setOrigem(2);
            formacaoPreco = atualizaCusto(sessao, formacaoPreco, notaFiscalItem, notaFiscal, idFilial, produto, naturezaOperacao, desconto, ignorarCusto);
        }

        if (this.isReplicaPreco(sessao, idFilial)) {
            formacaoPreco = atualizaPreco(sessao, formacaoPreco, notaFiscalItem, recalcularPreco, ignorarCusto, modoCalculo);
        }

        precificacao.setPrecoCompra(formacaoPreco.getPrecoUltimaCompra());
        precificacao.setCustoNovo(formacaoPreco.getCustoCompra());
        precificacao.setPrecoNovo(formacaoPreco.getPrecoVendaAjustado());
        precificacao.setPrecoAtual(formacaoPreco.getPrecoVendaAjustado());
        precificacao.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
        precificacao.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
        precificacao.setStatusPrecoCompra(notaFiscalItem.getStatusPrecoItem());

        if (precoPendente && !notaFiscalItem.isPrecoPendente()) {
            return null;
        }

        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(modoCalculo)) {
            FormacaoPrecoRN.getInstance().calcularLucroAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
            precificacao.setLucroDesejado(formacaoPreco.getValorLucroCalculado());
            precificacao.setLucroObtido(formacaoPreco.getValorLucroAjustado());
            precificacao.setLucroDesejadoPercentual(formacaoPreco.getPercentualLucroCalculado());
            precificacao.setLucroObtidoPercentual(formacaoPreco.getPercentualLucroAjustado());
        } else if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo)) {
            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
            precificacao.setLucroDesejado(formacaoPreco.getValorMarkupCalculado());
            precificacao.setLucroObtido(formacaoPreco.getValorMarkupAjustado());
            precificacao.setLucroDesejadoPercentual(formacaoPreco.getPercentualMarkupCalculado());
            precificacao.setLucroObtidoPercentual(formacaoPreco.getPercentualMarkupAjustado());
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            precificacao.setPautasPreco(getPautasFormacaoPreco(formacaoPreco.getPautasPreco()));
        } else {
            precificacao.setPrecoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
            precificacao.setPrecoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
            precificacao.setPrecoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
            precificacao.setPrecoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
        }
        if (dadosAdicionaisFiscalWeb) {
            //Atualizando nota dos dados adicionais fiscal web
            MovimentoEstoque movimentoEstoque = MovimentoEstoqueRN.getInstance().buscaMovimentoNotaFiscalCustoMedioMaisRecente(notaFiscal.getIdFilial(), notaFiscal.getDataHoraEmissao(), idProduto);
            if (movimentoEstoque != null) {
                precificacao.setNotaMaisRecente(NotaFiscalRN.getInstance().buscarNumerosNotaFiscalPorListaId(Collections.singletonList(movimentoEstoque.getIdOriginal())));
            }
            formacaoPreco.setQuantidadeItemNf(notaFiscalItem.getQuantidade());
            formacaoPreco.setFatorConversaoNf(notaFiscalItem.getFatorConversao());
            formacaoPreco.setQuantidadeTotalItemNf(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getFatorConversao()));
            Map<String, Object> mapDadosEntradaItemNota = NotaFiscalCommonRN.getInstance().buscarEntradaPosteriorNotaProdutoWeb(idFilial, notaFiscal.getId(), idProduto);
            if (mapDadosEntradaItemNota != null) {
                formacaoPreco.setCustoAlteradoPor(FechamentoCancelamento.IiIIiiiiiiIiiI("") + mapDadosEntradaItemNota.get(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                BigDecimal divisor = (BigDecimal) mapDadosEntradaItemNota.get(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
                BigDecimal dividendo = (BigDecimal) mapDadosEntradaItemNota.get(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                if (Util.bigDecimalNullOrZero(divisor)) {
                    divisor = BigDecimal.ONE;
                }
                formacaoPreco.setPrecoUltimaCompraAtual(dividendo.divide(divisor, 10, BigDecimal.ROUND_HALF_EVEN));
                formacaoPreco.setDataUltimaCompra(notaFiscal.getEmissao());
            }
            precificacao.setUnidade(notaFiscalItem.getUnidade());
        }
        precificacao.setFormacaoPreco(formacaoPreco);
        return precificacao;
    }

}
