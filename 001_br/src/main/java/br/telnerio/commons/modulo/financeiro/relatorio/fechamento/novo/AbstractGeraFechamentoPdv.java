/*
 * Builds point-of-sale closing totals by running four queries and folding each result row into a
 * model that getModel returns for a user string. totalizar runs them in a fixed order: payments,
 * cancelled operations, cancelled items, then discounts and surcharges. Each step builds a USelect
 * with its getSql method, opens a Sql over it, walks the rows and then closes it. Payment rows are
 * first copied into the single shared origem object, which TotalizaFechamento then reads. Every
 * query shares the filters from getWhere, which select either one closing, or a period, PDV and
 * user, with the branch filter applied in both cases.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply getModel. The query builders are protected and non-final, so a subclass
 * may replace any of them, but the matching totalizar loop reads columns by name, so a replacement
 * must keep the names that loop reads.
 */
abstract class AbstractGeraFechamentoPdv {
    /**
     * Filter criteria for the queries; only getWhere reads it.
     */
    protected final FechamentoPdvParam param;
    /**
     * One mutable instance is reused for every payment row: atualizarOrigem overwrites all its
     * fields before each TotalizaFechamento call, so anything that keeps this reference sees it
     * change on the next row.
     */
    protected final FechamentoPdvOrigem origem;

    /**
     * param is stored as given without a null check; a null param only fails later, when getWhere
     * first reads it.
     */
    AbstractGeraFechamentoPdv(FechamentoPdvParam param) {
        this.origem = new FechamentoPdvOrigem();
        this.param = param;
    }

    /**
     * Called once per result row in all four loops. Totals only add up across rows if the same
     * instance comes back for the same user string, because the loops add onto the model's current
     * values rather than replacing them.
     */
    protected abstract FechamentoPdvModel getModel(String usuario);

    /**
     * Each step runs its own query and adds into the same models, so calling totalizar twice on
     * one instance counts every row twice.
     */
    protected void totalizar() {
        totalizarFechamento();
        totalizarOperacoesCanceladas();
        totalizarItensCancelados();
        totalizarDescontosAcrescimos();
    }

    /**
     * A new TotalizaFechamento is created per call, so nothing carries over between calls except
     * what was written into the models and origem.
     */
    private void totalizarFechamento() {
        TotalizaFechamento totalizaFechamento = new TotalizaFechamento();

        Sql sql = new Sql(getSqlPagamento());

        sql.executaQuery();

        while (sql.next()) {
            // This must run before getModel, because the model key is taken from
            // origem.getUsuario(), which this call fills from the current row.
            atualizarOrigem(sql);

            totalizaFechamento.totalizar(origem, getModel(origem.getUsuario()));

        }

        // By this point every row's totals have already been handed to the models, so closing ends
        // only the query.
        sql.close();
    }

    /**
     * Each row is passed raw to TotalizaCancelamentoFechamento, which reads its columns itself.
     * The row's user-string column picks the model.
     */
    private void totalizarOperacoesCanceladas() {
        TotalizaCancelamentoFechamento totalizaCancelamento = new TotalizaCancelamentoFechamento();

        Sql sql = new Sql(getSqlOperacoesCanceladas());

        sql.executaQuery();

        while (sql.next()) {
            // The model key is read from the row directly, not from origem, which this loop leaves
            // untouched.
            FechamentoPdvModel model = getModel(sql.getString(""));

            totalizaCancelamento.totalizar(sql, model);

        }

        sql.close();
    }

    /**
     * Rows here come from the grouped COUNT/SUM query in getSqlItensCancelados, so each row is one
     * aggregated group rather than one item.
     */
    private void totalizarItensCancelados() {
        TotalizaCancelamentoFechamento totalizaCancelamento = new TotalizaCancelamentoFechamento();

        Sql sql = new Sql(getSqlItensCancelados());

        sql.executaQuery();

        while (sql.next()) {
            FechamentoPdvModel model = getModel(sql.getString(""));

            totalizaCancelamento.totalizarItemCancelado(sql, model);

        }

        sql.close();
    }

    /**
     * Adds two summed columns onto each model's discount total and two more onto its surcharge
     * total. For example, a discount total of 5.00 and a row holding 2.00 and 1.50 gives 8.50.
     */
    private void totalizarDescontosAcrescimos() {
        Sql sql = new Sql(getSqlDescontosAcrescimos());

        sql.executaQuery();

        while (sql.next()) {
            FechamentoPdvModel model = getModel(sql.getString(""));

            // The two row values are added together first and the result is added to the existing
            // total. getTotalDescontos must already be non-null when the first row reaches a
            // model.
            BigDecimal totalDescontos = model.getTotalDescontos()
                    .add(sql.getBigDecimal(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""))
                    .add(sql.getBigDecimal(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))));

            BigDecimal totalAcrescimos = model.getTotalAcrescimos()
                    .add(sql.getBigDecimal(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""))
                    .add(sql.getBigDecimal(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))));

            // The sums are stored back with setters because BigDecimal is immutable and add
            // returns a new value.
            model.setTotalDescontos(totalDescontos);

            model.setTotalAcrescimos(totalAcrescimos);
        }

        sql.close();
    }

    /**
     * Copies one payment row into origem, field by field. The finalizer type and name are read
     * first because the derived flags at the end and the TEF form lookup need them.
     */
    protected void atualizarOrigem(Sql sql) {
        TipoDocumentoFinalizador tipoFinalizador = EnumUtils.getPorId(TipoDocumentoFinalizador.class,
                sql.getInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));

        String nomeFinalizador = sql.getString(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));

        origem.setTipoOperacao(EnumUtils.getPorId(TipoOperacao.class,
                sql.getInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""))));
        origem.setUsuario(sql.getString(""));
        origem.setValor(sql.getBigDecimal(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        origem.setTroco(sql.getBigDecimal(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        origem.setTipoTroco(EnumUtils.getPorId(TipoTroco.class,
                sql.getInt(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))));
        origem.setCodigoFinalizador(sql.getInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        origem.setTipoFinalizador(tipoFinalizador);
        origem.setNomeFinalizador(nomeFinalizador);

        origem.setTipoTef(getFormaPagamentoTef(sql, tipoFinalizador));
        // Any positive value marks the row as part of a cash closing; zero and negative values
        // give false.
        origem.setFechamentoCaixa(sql.getInt(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")) > 0);
        origem.setNumeroParcela(sql.getInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        origem.setNomeRede(sql.getString(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        origem.setNomeBandeira(sql.getString(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        origem.setCarteiraDigital(sql.getString(""));
        origem.setMotivo(sql.getString(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        origem.setHistorico(sql.getString(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        // True for the DINHEIRO finalizer type, or when the finalizer name matches a fixed text in
        // any letter case. nomeFinalizador must be non-null here, since equalsIgnoreCase is called
        // on it.
        origem.setDinheiro(tipoFinalizador == TipoDocumentoFinalizador.DINHEIRO
                || nomeFinalizador.equalsIgnoreCase(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        // Four finalizer types count as TEF, but getFormaPagamentoTef resolves a payment form only
        // for the plain TEF type.
        origem.setTef(tipoFinalizador == TipoDocumentoFinalizador.TEF
                || tipoFinalizador == TipoDocumentoFinalizador.TEF_CREDITO
                || tipoFinalizador == TipoDocumentoFinalizador.TEF_DEBITO
                || tipoFinalizador == TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX);
    }

    /**
     * Returns a payment form only when the finalizer type is plain TEF and the form's id is above
     * zero. For example, type TEF with id 2 returns that form; type TEF with id 0, or type
     * TEF_CREDITO, returns null. EnumUtils.getPorId must return a non-null value here, since getId
     * is called on it.
     */
    private TipoFormaPagamentoTef getFormaPagamentoTef(Sql sql, TipoDocumentoFinalizador docTef) {
        if (docTef == TipoDocumentoFinalizador.TEF) {
            TipoFormaPagamentoTef formaPagamentoTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class,
                    sql.getInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));

            if (formaPagamentoTef.getId().compareTo(0) > 0) {
                return formaPagamentoTef;
            }
        }

        return null;
    }

    /**
     * Payment query whose column names must match what atualizarOrigem reads. Columns that take a
     * String array come from joined sources.
     */
    protected USelect getSqlPagamento() {
        USelect select = new USelect(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                        TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "", new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        // Coalesce substitutes its second argument when the column is null, so rows without a
        // matching joined record still return a usable value.
        select.add(new Referencia(new Coalesce(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(new Coalesce(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), ""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));

        // getWhere builds a new list on every call, so conditions appended here do not reach the
        // other queries. Three more conditions are added: one column equal to zero, one zero or
        // above, and a status in the NFC-e statuses authorized for reports.
        List<Condicao> where = getWhere();

        where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        where.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 0));
        where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.getStatusAutorizadasRelatorio()));

        // The filters are added only after every column, matching the order used by the other
        // builders.
        select.addAll(where);

        return select;
    }

    /**
     * Cancelled-operation query. Its column names must match what
     * TotalizaCancelamentoFechamento.totalizar reads from each row.
     */
    protected USelect getSqlOperacoesCanceladas() {
        USelect select = new USelect(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));

        select.add(new Referencia(""));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(new Coalesce(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(new Coalesce(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), ""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        // The item-value subquery becomes one output column, computed for each outer row.
        select.add(new ColunaSQL(getSelectValorItens()));
        select.add(new Referencia(""));
        select.add(new Referencia(""));

        // Adds a flag equal to SIM, an operation type among sale, unfinished sale, RPS and
        // unfinished RPS, and an NFC-e status of 0 or CANCELADA. Then comes AND ( column IS NULL
        // OR column in {0, AGUARDANDO_RECUPERACAO} ). The explicit parentheses keep the OR inside
        // that group; without them the OR would stand against all the earlier conditions together.
        List<Condicao> where = getWhere();

        where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        where.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.VENDA.getId(),
                        TipoOperacao.RPS.getId(), TipoOperacao.RPS_NAO_CONCLUIDO.getId()}));
        where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{0, StatusNfce.CANCELADA.getId()}));
        where.add(new Condicao(OperadorLogico.E));
        where.add(new Condicao(Separador.ABRE_PARENTESIS));
        where.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        where.add(new Condicao(OperadorLogico.OU));
        where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{0, StatusAguardarVenda.AGUARDANDO_RECUPERACAO.getId()}));
        where.add(new Condicao(Separador.FECHA_PARENTESIS));

        // These filters, together with the shared ones from getWhere, go into the select in one
        // batch.
        select.addAll(where);

        return select;
    }

    /**
     * Correlated subquery: the IGUAL_REFERENCIA_EXTERNA condition ties it to the current row of
     * the outer query. It sums one item column, leaves out items whose kit type is KIT_PAI, and
     * keeps only rows whose other filtered column equals zero.
     */
    protected USelect getSelectValorItens() {
        USelect select = new USelect(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));

        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), new Object[0]));

        select.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        select.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                TipoKit.KIT_PAI.getId().intValue()));
        select.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        return select;
    }

    /**
     * Cancelled-item query returning a COUNT and a SUM per group alongside descriptive columns,
     * which totalizarItemCancelado reads by name.
     */
    protected USelect getSqlItensCancelados() {
        USelect select = new USelect(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));

        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ""));
        select.add(new Referencia("", "", new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(new Coalesce(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), ""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));

        select.add(new Referencia(new Coalesce(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), ""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(new Coalesce(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(Funcao.COUNT, "", TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL("", "", new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));

        // Grouping makes each result row one aggregate. Every non-aggregated column above must be
        // compatible with this grouping, or the database rejects the query.
        select.add(new Agrupamento(""));

        // Besides the shared filters, adds one column equal to zero, one flag equal to NAO,
        // another flag equal to SIM, and an NFC-e status among those authorized for reports.
        List<Condicao> where = getWhere();

        where.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));
        where.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.getStatusAutorizadasRelatorio()));

        select.addAll(where);

        return select;
    }

    /**
     * Four SUM columns feed totalizarDescontosAcrescimos: the first pair is added to discounts and
     * the second pair to surcharges, by name.
     */
    protected USelect getSqlDescontosAcrescimos() {
        USelect select = new USelect(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(Funcao.SUM, PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), new Object[0]));

        select.add(new ColunaSQL("", "", new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(new Coalesce(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), ""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "", new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "", new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                new String[]{TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                new String[]{PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")}));

        // Unlike the other builders, these three conditions are added straight to the select: two
        // flags equal to NAO and one value strictly above zero, so rows with zero are left out.
        select.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));

        // Grouping gives one summed row per key, which the loop then adds into the model for that
        // key.
        select.add(new Agrupamento(""));

        // The shared filters are appended after the grouping; they are still conditions of the
        // same select.
        select.addAll(getWhere());

        return select;
    }

    /**
     * Builds the shared filter list in one of two modes. With a closing id it filters by that id
     * and the local flag only. Without one, each of period start, period end, PDV and user is
     * added only when set. The branch filter is added in both modes.
     */
    private List<Condicao> getWhere() {

        List<Condicao> where = new ArrayList<>();

        // A non-null, non-zero closing id takes priority: the period, PDV and user parameters are
        // then ignored. btoInt turns the local flag into an integer for the comparison.
        if (!Util.longNullOuZero(param.getIdFechamento())) {
            where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    param.getIdFechamento()));
            where.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    Operador.btoInt(param.isLocal())));
        } else {
            // Each date bound applies on its own, so a start date with no end date filters from
            // that date onward.
            if (param.getPeriodoInicial() != null) {
                where.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, param.getPeriodoInicial()));
            }

            if (param.getPeriodoFinal() != null) {
                where.add(new Condicao("", Operador.MENOR_IGUAL_QUE, param.getPeriodoFinal()));
            }

            // A PDV of zero or below means every PDV. For example, with no closing id and a PDV of
            // 3, only that PDV's rows are kept.
            if (param.getPdv() > 0) {
                where.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        param.getPdv()));
            }

            // A null or empty user string adds no user filter.
            if (!Util.stringNullOrEmpty(param.getUsuario())) {
                where.add(new Condicao("", Operador.IGUAL, param.getUsuario()));
            }
        }

        if (!Util.stringNullOrEmpty(param.getFilial())) {
            where.add(new Condicao("", Operador.IGUAL, param.getFilial()));
        }

        // If nothing is set, the list is empty and this part puts no limit on the query.
        return where;
    }

}
