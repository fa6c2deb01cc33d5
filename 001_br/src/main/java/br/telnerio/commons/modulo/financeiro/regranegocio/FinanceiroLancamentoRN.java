/*
 * Business rules for the financial entries (lançamentos) of a financeiro record. Most methods pass
 * straight through to the FinanceiroLancamentoDAO given to the superclass. The three latest-date
 * lookups share one path: load the record's entries with buscarPorIdFinanceiro, keep only those
 * that isLancamentoDePagamento accepts, map each to a date and take the greatest. getGridBaixas
 * builds a GridControler from a fixed column list, excludes reversed (ESTORNADO) entries and
 * filters by record only when an id is given.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.financeiro.ColunaValorFinanceiroLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.FinanceiroLancamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.dao.FinanceiroLancamentoDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public class FinanceiroLancamentoRN extends FinanceiroLancamentoCommonRN {

    /**
     * The DAO created here is the object that getDao later casts back to FinanceiroLancamentoDAO.
     */
    public FinanceiroLancamentoRN() {
        super(new FinanceiroLancamentoDAO());
    }

    public List<FinanceiroLancamento> buscarBaixasDocumentos(Long financeiro, LocalDate inicial, LocalDate lastDayOfMonth) {

        return getDao().buscarBaixasDocumentos(financeiro, inicial, lastDayOfMonth);
    }

    /**
     * Calls the inherited two-argument overload with Boolean.FALSE as its flag, so every lookup
     * here loads entries the same way.
     */
    public List<FinanceiroLancamento> buscarPorIdFinanceiro(Long idFinanceiro) {

        return buscarPorIdFinanceiro(idFinanceiro, Boolean.FALSE);
    }

    public LocalDate getUltimaPagamentoPorIdFinanceiro(Long idFinanceiro) {

        return getMaiorDataLancamentosDePagamento(idFinanceiro, FinanceiroLancamento::getPagamento);
    }

    public LocalDate getUltimaBaixaPorIdFinanceiro(Long idFinanceiro) {

        // getBaixa returns a value with a time part, so only its date is kept; the null check
        // comes first so an entry without a baixa maps to null and the helper drops it instead of
        // failing.
        return getMaiorDataLancamentosDePagamento(idFinanceiro, lancamento -> (lancamento.getBaixa() != null) ? lancamento.getBaixa().toLocalDate() : null);
    }

    public LocalDate getUltimaBaixa2PorIdFinanceiro(Long idFinanceiro) {

        return getMaiorDataLancamentosDePagamento(idFinanceiro, FinanceiroLancamento::getBaixa2);
    }

    /**
     * Example: if the payment entries map to day A, null and a later day B, the null is filtered
     * out and B is returned. If there are no payment entries, or all of them map to null, the
     * result is null.
     */
    private LocalDate getMaiorDataLancamentosDePagamento(Long idFinanceiro, Function<FinanceiroLancamento, LocalDate> mapeamento) {

        return buscarPorIdFinanceiro(idFinanceiro).stream()
                .filter(this::isLancamentoDePagamento)
                .map(mapeamento)
                .filter(Objects::nonNull)
                .max(Comparator.naturalOrder())
                .orElse(null);
    }

    /**
     * Returns false only when all five amounts are null or zero. Example: valor zero, valorBaixa
     * null and desconto 5 gives true, because one amount is non-zero. Entries that fail this check
     * are left out of all three latest-date lookups.
     */
    public boolean isLancamentoDePagamento(FinanceiroLancamento lancamento) {

        return !(Util.bigDecimalNullOrZero(lancamento.getValor())
                && Util.bigDecimalNullOrZero(lancamento.getValorBaixa())
                && Util.bigDecimalNullOrZero(lancamento.getValorSubstituido())
                && Util.bigDecimalNullOrZero(lancamento.getValorDevolucao())
                && Util.bigDecimalNullOrZero(lancamento.getDesconto())
        );
    }

    public static FinanceiroLancamentoRN getInstance() {

        // Takes the instance from PoolRegraNegocio, keyed by this class, instead of constructing a
        // new one.
        return PoolRegraNegocio.getInstance().getRegraNegocio(FinanceiroLancamentoRN.class);
    }

    public BigDecimal buscarValorPorEntidade(Long idFinanceiro, TipoFinanceiro tipoFinanceiro) {
        return getDao().buscarValorPorEntidade(idFinanceiro, tipoFinanceiro);
    }

    public GridControler<FinanceiroLancamentoRN> getGridBaixas(Sessao sessao, Long idFinanceiro) {
        // Colunas de valores, todas totalizadas no rodapé do grid
        ColunaSQL colunaSQL1 = new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                25, Boolean.TRUE);
        colunaSQL1.setTotalizar(Boolean.TRUE);
        ColunaSQL colunaSQL2 = new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                25, Boolean.TRUE);
        colunaSQL2.setTotalizar(Boolean.TRUE);
        ColunaSQL colunaSQL4 = new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "", 35, Boolean.TRUE);
        colunaSQL4.setTotalizar(Boolean.TRUE);
        ColunaSQL colunaSQL5 = new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "", 35, Boolean.TRUE);
        colunaSQL5.setTotalizar(Boolean.TRUE);
        ColunaSQL colunaSQL6 = new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 35, Boolean.TRUE, new String[0]);
        colunaSQL6.setTotalizar(Boolean.TRUE);
        ColunaSQL colunaSQL7 = new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                25, Boolean.TRUE, new String[0]);
        colunaSQL7.setTotalizar(Boolean.TRUE);
        ColunaSQL colunaSQL8 = new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 25, Boolean.TRUE, new String[0]);
        colunaSQL8.setTotalizar(Boolean.TRUE);
        ColunaSQL colunaSQL9 = new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 40, Boolean.TRUE, new String[0]);
        colunaSQL9.setTotalizar(true);
        ColunaSQL colunaSQL10 = new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                25, Boolean.TRUE);
        colunaSQL10.setTotalizar(Boolean.TRUE);

        // The order of additions is the column order passed to the grid. Four leading columns come
        // first, then the nine totalized columns built above, then three trailing columns.
        List<ColunaSQL> colunas = new ArrayList<>();
        // This column and the last one in the list are built with 0 and Boolean.FALSE, unlike the
        // other columns, which use a positive number and Boolean.TRUE.
        colunas.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 0, Boolean.FALSE));
        colunas.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 40, Boolean.TRUE));
        colunas.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 30, Boolean.TRUE));
        colunas.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                30, Boolean.TRUE, new String[0]));
        colunas.add(colunaSQL1);
        colunas.add(colunaSQL2);
        colunas.add(colunaSQL4);
        colunas.add(colunaSQL5);
        colunas.add(colunaSQL6);
        colunas.add(colunaSQL7);
        colunas.add(colunaSQL8);
        colunas.add(colunaSQL9);
        colunas.add(colunaSQL10);
        colunas.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                50, Boolean.TRUE));
        colunas.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                45, Boolean.TRUE));
        colunas.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 0, Boolean.FALSE));

        // The grid is bound to this business-rule object, so it runs its queries through this
        // class and its DAO.
        GridControler<FinanceiroLancamentoRN> grid = new GridControler<>(sessao, this, colunas, Boolean.FALSE);
        grid.addReferenciaDefault(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
        // This default condition keeps only rows whose status is not the ESTORNADO id, so reversed
        // entries never appear, whether or not a record id is given.
        grid.addCodicaoDefault(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusEvento.ESTORNADO.getId()));

        // With a null id no record filter is added, and the grid lists entries from all records,
        // still excluding reversed ones.
        if (idFinanceiro != null) {
            grid.addCondicao(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
        }

        return grid;
    }

    /**
     * idDocumento reaches the DAO as an array; a call with no ids passes an empty array, not null.
     */
    public BigDecimal buscarValorPorDocumentoEColunaValor(ColunaValorFinanceiroLancamento valorFinanceiroLancamento, Long... idDocumento) {
        return getDao().buscarValorPorDocumentoEColunaValor(valorFinanceiroLancamento, idDocumento);
    }

    public List<FinanceiroLancamento> buscarLancamentosPorPeriodo(Long idEntidade, List<Long> eventos, LocalDate dataInicio,
                                                                   LocalDate dataFim, boolean considerarBaixa, boolean isData) {

        // The two flags are passed unchanged, and the DAO alone decides how considerarBaixa and
        // isData shape the query.
        return getDao().buscarLancamentosPorPeriodo(idEntidade, eventos, dataInicio, dataFim, considerarBaixa, isData);
    }

    public List<FinanceiroLancamento> buscarLancamentoDescontoTaxaCartao(Long idFinanceiro) {
        return getDao().buscarLancamentoDescontoTaxaCartao(idFinanceiro);
    }

    public List<Long> buscarListaEventosFinanceiro(Long idTipoEvento) {
        return getDao().buscarListaEventosFinanceiros(idTipoEvento);
    }

    /**
     * Narrows the inherited getter so callers can reach DAO methods that exist only on
     * FinanceiroLancamentoDAO. The cast holds because the constructor always supplies that type.
     */
    @Override
    public FinanceiroLancamentoDAO getDao() {
        return (FinanceiroLancamentoDAO) super.getDao();
    }
}
