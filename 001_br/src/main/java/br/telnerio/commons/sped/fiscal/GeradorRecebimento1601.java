/*
 * Loads receipt records for a set of ids, a date range and a set of financial action types, then
 * attaches destination details to each receipt. A first native query yields one DadosRecebimento
 * per row, and its result is closed before the second query opens. The distinct, non-zero event
 * ids from those receipts drive a second query. Each row of that second query becomes a detail on
 * every receipt sharing its event id, with the row's value prorated by that receipt's percentage.
 * Both query texts are built by joining fixed fragments with the formatted arguments.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GeradorRecebimento1601
extends AbstractRegraNegocioSimplificada {
    /**
     * Receipts come back in the first query's row order. When no receipt carries a usable event
     * id, the second query is skipped and the receipts are returned without details. The same
     * action types filter both queries.
     */
    public List<DadosRecebimento> buscaDadosRecebimento(List<Long> ids, LocalDate dataInicio, LocalDate dataFim, TipoAcaoFinanceiro ... financeiros) {
        ArrayList<DadosRecebimento> recebimentos = new ArrayList<DadosRecebimento>();
        // The query text depends on all four arguments; see getSqlRecebimentos.
        SqlNativo sqlRecebimentos = new SqlNativo(this.getSqlRecebimentos(ids, dataInicio, dataFim, financeiros));
        sqlRecebimentos.executaQuery();
        // Each result row yields one new receipt, with every field read by its column label.
        while (sqlRecebimentos.next()) {
            DadosRecebimento recebimento = new DadosRecebimento();
            recebimento.setIdFilial(sqlRecebimentos.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            recebimento.setIdEventoFinanceiro(sqlRecebimentos.getLong(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
            recebimento.setIdFinanceiroLancamento(sqlRecebimentos.getLong(""));
            recebimento.setIdFinanceiro(sqlRecebimentos.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            recebimento.setDocumento(sqlRecebimentos.getString(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
            recebimento.setOrigem(sqlRecebimentos.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            recebimento.setIdOrigem(sqlRecebimentos.getLong(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
            recebimento.setDataRecebimento(sqlRecebimentos.getDate(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            recebimento.setValorRecebido(sqlRecebimentos.getBigDecimal(""));
            recebimento.setValorEvento(sqlRecebimentos.getBigDecimal(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
            recebimentos.add(recebimento);
        }
        sqlRecebimentos.close();
        // Null and zero ids are dropped and duplicates removed, so each event is sent once. For
        // example, events 5, null, 5, 0 and 7 give the list [5, 7].
        List<Long> idsEvento = recebimentos.stream().map(DadosRecebimento::getIdEventoFinanceiro).filter(idEvento -> !Util.longNullOuZero(idEvento)).distinct().collect(Collectors.toList());
        // Skipping here keeps the second query from being built with an empty id list.
        if (!Util.listNullOrEmpty(idsEvento)) {
            SqlNativo sqlDestinos = new SqlNativo(this.getSqlDestinos(idsEvento, financeiros));
            sqlDestinos.executaQuery();
            while (sqlDestinos.next()) {
                Long idEvento2 = sqlDestinos.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                // A destination row whose event matches several receipts produces one separate
                // detail per receipt, each prorated with that receipt's own percentage.
                List<DadosRecebimento> recebItems = recebimentos.stream().filter(r -> r.getIdEventoFinanceiro() != null && r.getIdEventoFinanceiro().equals(idEvento2)).collect(Collectors.toList());
                for (DadosRecebimento dadosRecebimento : recebItems) {
                    DadosRecebimentoDetalhe recebimentoDetalhe = new DadosRecebimentoDetalhe();
                    recebimentoDetalhe.setIdTipoDocumentoFinanceiro(sqlDestinos.getLong(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
                    recebimentoDetalhe.setTipoAcaoFinanceiro((TipoAcaoFinanceiro)EnumUtils.getPorId(TipoAcaoFinanceiro.class, Integer.valueOf(sqlDestinos.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")))));
                    // A non-zero id in this column sends the lookup through FinanceiroDadoRN to
                    // fill the entity id. Otherwise the row is resolved through
                    // ContaCorrenteLancamentoRN to fill the current-account id.
                    if (!Util.longNullOuZero(sqlDestinos.getLong(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")))) {
                        recebimentoDetalhe.setIdEntidade((Long)FinanceiroDadoRN.getInstance().buscarValoresPorID(sqlDestinos.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")), new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), ""}).get(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                    } else {
                        // The lookup returns a map of the requested field names to their values
                        // for that id.
                        Map<?, ?> valores = ContaCorrenteLancamentoRN.getInstance().buscarValoresPorID(sqlDestinos.getLong(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "", ErroRetornoEcommerce.IiIIiiiiiiIiiI("")});
                        // no detail is added when the looked-up value is empty
                        if (valores.get(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).equals("")) continue;
                        recebimentoDetalhe.setIdContaCorrente((Long)valores.get(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
                    }
                    // The scale is 5 >> 1, which is 2, with banker's rounding. For example, 100.00
                    // × 0.33333 gives 33.333000, which becomes 33.33, and 10.125 rounds to 10.12.
                    recebimentoDetalhe.setValor(sqlDestinos.getBigDecimal("").multiply(dadosRecebimento.getPercentualDocumentoEvento()).setScale(5 >> 1, RoundingMode.HALF_EVEN));
                    // Details accumulate on the receipt in destination-row order.
                    dadosRecebimento.addDetalhe(recebimentoDetalhe);
                }
            }
            sqlDestinos.close();
        }
        return recebimentos;
    }

    /**
     * The opening fragment is inserted at index 3 ^ 3, which is 0. The start date, end date, id
     * list and action-type ids are then appended twice in the same order, so both halves of the
     * query share one period, one id set and one type set.
     */
    private String getSqlRecebimentos(List<Long> ids, LocalDate inicio, LocalDate fim, TipoAcaoFinanceiro ... financeiros) {
        // Action types enter the text as their getId values, not their enum names.
        return new StringBuilder().insert(3 ^ 3, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(inicio, "")).append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(fim, "")).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(Util.list2String(ids, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(Util.list2String(Arrays.stream(financeiros).map(TipoAcaoFinanceiro::getId).collect(Collectors.toList()), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(inicio, "")).append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(fim, "")).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(Util.list2String(ids, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(Util.list2String(Arrays.stream(financeiros).map(TipoAcaoFinanceiro::getId).collect(Collectors.toList()), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).toString();
    }

    /**
     * Follows the same pattern as getSqlRecebimentos: a fixed opening, the event ids, then the
     * action-type ids, each joined between fixed fragments.
     */
    private String getSqlDestinos(List<Long> ids, TipoAcaoFinanceiro ... financeiros) {
        return new StringBuilder().insert(3 ^ 3, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(Util.list2String(ids, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))).append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(Util.list2String(Arrays.stream(financeiros).map(TipoAcaoFinanceiro::getId).collect(Collectors.toList()), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))).append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).toString();
    }
}
