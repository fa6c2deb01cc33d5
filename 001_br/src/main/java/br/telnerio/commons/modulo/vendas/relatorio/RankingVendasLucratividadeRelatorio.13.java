package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.OperacaoValores;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio{

    private TipoRelatorioRankingVendas tipoRelatorio;

    private final Map<LocalDate, LocalDate> mapDatas;
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;

    private boolean isCst06Ou07(Sql sql) {
        String cstPisVenda = sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""));
        String cstPisAqq = sql.getString(Response.IiIIiiiiiiIiiI(""));
        if(!Util.stringNullOrEmpty(cstPisVenda)){
            if(EnumUtils.getPorId(CstPisCofins.class, cstPisVenda).equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO) || EnumUtils.getPorId(CstPisCofins.class, cstPisVenda).equals(CstPisCofins.ISENTA_CONTRIBUICAO)){
                return true;
            }
        }else if(!Util.stringNullOrEmpty(cstPisAqq)) {
            if (EnumUtils.getPorId(CstPisCofins.class, cstPisAqq).equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO) || EnumUtils.getPorId(CstPisCofins.class, cstPisAqq).equals(CstPisCofins.ISENTA_CONTRIBUICAO)) {
                return true;
            }
        }
        return false;
    }

    private void getDadosSQLAnaliticoDev(Sessao sessao, Sql sqlDevolucoes, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapaMestres, boolean aplicaComissao, Long idVendedor) throws UnicoMensagemUsuarioException {
        LocalDate dataInicioLei = DataHoraFactory.of(2026, 4, 1);
        LocalDate dataFimLei = DataHoraFactory.of(2026, 12, 31);
        OperacaoValores operacaoValores = new OperacaoValores();
        OperacaoValores valoresAprazoAvista = OperacaoCommonRN.getInstance().buscaValorDaVendaPorTipoAVistaAPrazoPeriodo(periodoInicial, periodoFinal);
        OperacaoValores valorTaxaVendaComCartaoPorPeriodo = OperacaoCommonRN.getInstance().getValorTaxaVendaComCartaoPorPeriodo(periodoInicial, periodoFinal);

        operacaoValores.setValoresAprazo(valoresAprazoAvista.getValoresAprazo());
        operacaoValores.setValoresAvista(valoresAprazoAvista.getValoresAvista());
        operacaoValores.setValoresTaxaAprazo(valorTaxaVendaComCartaoPorPeriodo.getValoresTaxaAprazo());
        operacaoValores.setValoresTaxaAvista(valorTaxaVendaComCartaoPorPeriodo.getValoresTaxaAvista());

        sqlDevolucoes.executaQuery();
        while (sqlDevolucoes.next()) {
            Long idFilial          = sqlDevolucoes.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            Long idVendaInterno    = sqlDevolucoes.getLong(Response.IiIIiiiiiiIiiI(""));
            Long idTerminal        = sqlDevolucoes.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            Long idNotaFiscalItem  = sqlDevolucoes.getLong(Response.IiIIiiiiiiIiiI(""));
            Long idItemVenda       = sqlDevolucoes.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            Long idOperacaoVenda   = sqlDevolucoes.getLong(Response.IiIIiiiiiiIiiI(""));
            String codigoProduto   = sqlDevolucoes.getString(ImpostoNFE.IiIIiiiiiiIiiI(""));

            BigDecimal embalagemVenda = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""));
            if (Util.bigDecimalNullOrZero(embalagemVenda)) {
                embalagemVenda = BigDecimal.ONE;
            }

            if (!Util.longNullOuZero(idVendedor)) {
                Long idvendedor = sqlDevolucoes.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
                if (!Util.longNullOuZero(idvendedor)) {
                    if (!Util.longNullOuZero(idvendedor) && !idvendedor.equals(idVendedor)) {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            BigDecimal quantidade = sqlDevolucoes.getBigDecimal("", 3).multiply(embalagemVenda).setScale(3, RoundingMode.HALF_EVEN);
            BigDecimal valorTotal = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 2);
            BigDecimal valorDesconto = sqlDevolucoes.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 2);
            LocalDate datavenda = sqlDevolucoes.getDate("");

            RegistroMestreAuxRelRankingVendas registroMestre = getMestreDevolucao(sqlDevolucoes, mapaMestres.computeIfAbsent(idFilial, k -> new HashMap<>()), idVendaInterno, idOperacaoVenda);

            String codigoChaveSecundaria = codigoProduto;
            if(TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(tipoRelatorio)) {
                codigoChaveSecundaria += datavenda.toString();
                mapDatas.put(datavenda, datavenda);
            }

            RegistroDetalheAuxRelRankingVendas registroDetalhe = registroMestre.getDetalhe(codigoChaveSecundaria);
            if (registroDetalhe == null) {
                registroDetalhe = criarDetalheSomenteDevolucao(sqlDevolucoes, registroMestre, codigoChaveSecundaria, datavenda, idTerminal, idFilial);
            }

            if(ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                AbstractPojo abstractPojoPai = null;
                AbstractPojo itemVenda = null;
                BigDecimal qtdItemVenda = null;

                if (!Util.longNullOuZero(idNotaFiscalItem)) {
                    itemVenda = NotaFiscalItemRN.getInstance().buscarPorId(idNotaFiscalItem);
                    if (itemVenda != null) {
                        abstractPojoPai = NotaFiscalRN.getInstance().buscarPorId(((NotaFiscalItem) itemVenda).getIdnotafiscal());
                        qtdItemVenda = ((NotaFiscalItem) itemVenda).getQuantidade();
                    }
                } else if (!Util.longNullOuZero(idItemVenda)) {
                    itemVenda = ItemRN.getInstance().buscarPorId(idItemVenda);
                    if (itemVenda != null) {
                        abstractPojoPai = OperacaoRN.getInstance().buscarPorId(((Item) itemVenda).getIdOperacao());
                        qtdItemVenda = ((Item) itemVenda).getQuantidade();
                    }
                }

                if (abstractPojoPai != null && !Util.bigDecimalNullOrZero(qtdItemVenda)) {
                    ComissaoVendedor comissaoVendedor = ComissaoVendedorRN.getInstance().buscaComissaoVenda(sessao, abstractPojoPai, itemVenda, aplicaComissao, getCache(), operacaoValores);
                    if (comissaoVendedor != null) {
                        BigDecimal comissaoDevolvido = quantidade.multiply(comissaoVendedor.getValorComissao()).divide(qtdItemVenda, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                        registroDetalhe.somaComissaoDevolvido(comissaoDevolvido);
                    }
                }
            }

            buscarPercentuaisMargemContribuicaoFilialDevolucao(sqlDevolucoes, registroDetalhe, idFilial, idTerminal);

            if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && !Util.bigDecimalNullOrZero(registroDetalhe.getPercentualComissaoDevolvido())) {
                BigDecimal comissaoDevolvido = valorTotal.multiply(registroDetalhe.getPercentualComissaoDevolvido()).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                registroDetalhe.somaComissaoDevolvido(comissaoDevolvido);
            }

            // Se a venda for uma nota fiscal
            BigDecimal valorICMSDevolvido = BigDecimal.ZERO;
            BigDecimal valorICMSSTDevolvido = BigDecimal.ZERO;
            BigDecimal valorIPIDevolvido = BigDecimal.ZERO;
            BigDecimal valorPISDevolvido = BigDecimal.ZERO;
            BigDecimal valorCOFINSDevolvido = BigDecimal.ZERO;

            if (!Util.longNullOuZero(idNotaFiscalItem)) {

                NotaFiscalItem notaFiscalItem = NotaFiscalItemCommonRN.getInstance().buscarPorId(idNotaFiscalItem);
                if (notaFiscalItem != null) {
                    BigDecimal valorICMS = notaFiscalItem.getIcms();
                    BigDecimal valorIPI = notaFiscalItem.getIpi();
                    BigDecimal valorICMSSubst = notaFiscalItem.getIcmsSubstituicao();
                    BigDecimal valorPIS = notaFiscalItem.getPis();
                    BigDecimal valorCOFINS = notaFiscalItem.getCofins();

                    // Valor devolvido - % do valor do pis/ cofins do item de venda de acordo com a quantidade/embalagem devolvida em relacao a quantidade vendida do item
                    valorICMSDevolvido = valorICMS.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorICMSSTDevolvido = valorICMSSubst.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorIPIDevolvido = valorIPI.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorPISDevolvido = valorPIS.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorCOFINSDevolvido = valorCOFINS.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                }

            } else if (!Util.longNullOuZero(idItemVenda)) {

                Item itemSelecionado = ItemCommonRN.getInstance().buscarPorId(idItemVenda);
                if (itemSelecionado != null) {
                    BigDecimal valorICMS = itemSelecionado.getIcms();
                    BigDecimal valorPis = itemSelecionado.getPis();
                    BigDecimal valorCofins = itemSelecionado.getCofins();

                    // Valor devolvido - % do valor do pis/ cofins do item de venda de acordo com a quantidade devolvida em relacao a quantidade vendida do item
                    valorICMSDevolvido = valorICMS.multiply(quantidade).divide(itemSelecionado.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorPISDevolvido = valorPis.multiply(quantidade).divide(itemSelecionado.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorCOFINSDevolvido = valorCofins.multiply(quantidade).divide(itemSelecionado.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                }
            }

            if (isCst06Ou07(sqlDevolucoes) && Util.bigDecimalNullOrZero(valorPISDevolvido) && Util.bigDecimalNullOrZero(valorCOFINSDevolvido) && (datavenda.isAfter(dataInicioLei) || datavenda.isEqual(dataInicioLei)) && (datavenda.isBefore(dataFimLei) || datavenda.isEqual(dataFimLei))){
                BigDecimal valorProduto = valorTotal;
                BigDecimal valorICMS = valorICMSDevolvido;
                BigDecimal aliquotaPis = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 4);
                BigDecimal aliquotaCofins = sqlDevolucoes.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 4);
                BigDecimal aliquotaPisAqq = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 4);
                BigDecimal aliquotaCofinsAqq = sqlDevolucoes.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 4);
                ReducaoBeneficioLC_224_2025 reducaoBeneficioLC_224_2025 = new ReducaoBeneficioLC_224_2025(valorProduto, valorICMS, aliquotaPis, aliquotaCofins, aliquotaPisAqq, aliquotaCofinsAqq);
                valorPISDevolvido = reducaoBeneficioLC_224_2025.getValorPis();
                valorCOFINSDevolvido = reducaoBeneficioLC_224_2025.getValorCofins();
            }

            //custos Indiretos
            BigDecimal percentualCustosIndiretos = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 2);
            BigDecimal custoIndireto = valorTotal.multiply(percentualCustosIndiretos).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

            // deduzir as devolucoes do total da venda
            registroDetalhe.setAbarterDevolucao(true);
            registroDetalhe.somaQuantidadeDevolvida(quantidade);

            registroDetalhe.somaValorTotalDevolvido(valorTotal);
            registroDetalhe.somaValorICMSDevolvido(valorICMSDevolvido);
            registroDetalhe.somaValorICMSSTDevolvido(valorICMSSTDevolvido);
            registroDetalhe.somaValorIPIDevolvido(valorIPIDevolvido);
            registroDetalhe.somaValorPISDevolvido(valorPISDevolvido);
            registroDetalhe.somaValorCOFINSDevolvido(valorCOFINSDevolvido);
            registroDetalhe.somaValorDescontoDevolvido(valorDesconto);
            registroDetalhe.somaValorTotalBrutoDevolvido(valorTotal.add(valorDesconto));

            registroDetalhe.somaCustoIndiretoDevolvido(custoIndireto);
        }
    }

}
