/*
 * Builds a loyalty card statement report through UViewer in one of two modes: a list of each
 * customer's balance as of today with a footer total, or a detailed listing over a required date
 * range. In the detailed mode, customers are first loaded into a map keyed by code. Operations are
 * then attached to each customer from ExtratoCartaoFidelidadeRN, and two SQL queries attach
 * finalizers and items to those operations by operation id. Later steps only look up what earlier
 * ones stored, so that order must hold, and rows whose customer or operation was not loaded are
 * dropped. The scoring generator type kept in a field decides both the item query filters and
 * whether an operation's detail lines come from items or from finalizers.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ExtratoCartaoFidelidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoFidelidadeConfiguracaoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.servidor.service.BlocoxServiceURL;

public class ExtratoCartaoFidelidadeRelatorio extends AbstractRelatorio {

    /**
     * Operation types accepted by the CONTIDO_EM condition of the finalizer query; the constructor
     * fills it with four types and nothing else changes it.
     */
    private final List<TipoOperacao> tiposOperacaoFiltro = new ArrayList<>();
    /**
     * Starts as MEIO_PAGAMENTO and is overwritten only when a configuration is found, so on a
     * reused instance a later call without configuration keeps the value set by an earlier call.
     */
    private TipoGeradorPontuacaoFidelidade tipoGeradorPontuacaoFidelidade = TipoGeradorPontuacaoFidelidade.MEIO_PAGAMENTO;

    public ExtratoCartaoFidelidadeRelatorio() {
        this.tiposOperacaoFiltro.add(TipoOperacao.VENDA);
        this.tiposOperacaoFiltro.add(TipoOperacao.RPS);
        this.tiposOperacaoFiltro.add(TipoOperacao.RESGATE_CARTAO_FIDELIDADE);
        this.tiposOperacaoFiltro.add(TipoOperacao.RECEBIMENTO);
    }

    /**
     * Reads the scoring generator from the configuration, loads either every matching customer or
     * only the given one, and dispatches on apenasSaldos; in balance-only mode the period in
     * filtros is never read.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, UnicoPeriodoModel filtros, Entidade pessoa,
                                boolean apenasSaldos) throws UnicoMensagemUsuarioException {
        CartaoFidelidadeConfiguracao cfc = CartaoFidelidadeConfiguracaoRN.getInstance().buscar();
        if (cfc != null) {
            this.tipoGeradorPontuacaoFidelidade = cfc.getTipoGeradorPontuacao();
        }

        // Keyed by customer code, so a code returned twice by the customer query keeps only the
        // last row's name.
        HashMap<String, RCliente> clientes = new HashMap<>();
        selecionarClientes(clientes, pessoa);

        if (apenasSaldos) {
            return apenasSaldo(saida, pessoa, clientes);
        }
        return extratoComMovimentacao(saida, filtros, pessoa, clientes);
    }

    private Remessa extratoComMovimentacao(SaidaRelatorio saida, UnicoPeriodoModel filtros, Entidade pessoa,
                                           Map<String, RCliente> clientes) throws UnicoMensagemUsuarioException {
        // Both dates are required here because the opening balance is taken at the day before the
        // start date; the balance-only path has no such check.
        if (filtros.getDataInicial() == null || filtros.getDataFinal() == null) {
            throw new UnicoMensagemUsuarioException(ResultadoSicoob.IiIIiiiiiiIiiI(""),
                    BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        }
        // Operations must be loaded before finalizers and items, because those two queries find
        // their target operation in each customer's operation map by id.
        selecionarOperacoes(clientes, filtros);
        this.selecionarFinalizadores(clientes, filtros, pessoa);
        this.selecionarItens(clientes, filtros, pessoa);

        // Eight widths for the eight titles below and for the eight columns that every operation
        // line in escreverOperacao writes: five operation columns, then description, points and
        // balance.
        UViewer viewer = new UViewer(
                saida,
                ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new int[]{15, 15, 10, 15, 10, 30, 10, 10}
        );
        viewer.inicioRelatorio();
        viewer.escreveParametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), getDataPeriodo(filtros));
        if (pessoa != null) {
            viewer.escreveParametro(ResultadoSicoob.IiIIiiiiiiIiiI(""),
                    pessoa.getCodigo() + BlocoxServiceURL.IiIIiiiiiiIiiI("") + pessoa.getNome());
        }

        viewer.inicioTitulo();
        viewer.escreveTitulo(ResultadoSicoob.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(BlocoxServiceURL.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ResultadoSicoob.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(BlocoxServiceURL.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ResultadoSicoob.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(BlocoxServiceURL.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ResultadoSicoob.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(BlocoxServiceURL.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        List<RCliente> clientesOrdenados = new ArrayList<>(clientes.values());
        // HashMap iteration order is unspecified, so customers are sorted by name to give the
        // report a stable order.
        clientesOrdenados.sort(Comparator.comparing(RCliente::getNome));
        // saldo acumulado até o dia anterior ao início do período
        LocalDate dataAnterior = filtros.getDataInicial().minusDays(1);
        // Each customer gets a blank line, a header line with code, name and opening balance, then
        // its operations newest first.
        for (RCliente cliente : clientesOrdenados) {
            viewer.saltaLinha();
            viewer.inicioLinha();
            // Queried once per customer at the day before the period, e.g. a start of the 10th
            // gives the balance as of the 9th.
            BigDecimal saldoAnterior = OperacaoRN.getInstance().getSaldoCartaoFidelidade(cliente.getCodigo(), dataAnterior);
            viewer.escreveTexto(ResultadoSicoob.IiIIiiiiiiIiiI("") + cliente.getCodigo() + "" + cliente.getNome() +
                    BlocoxServiceURL.IiIIiiiiiiIiiI("") + Util.formataNumero(saldoAnterior, "", 10));
            viewer.fimLinha();

            // An operation with no items or finalizers in the branch that loops over them writes
            // no line at all.
            for (ROperacao operacao : getListaOperacoes(cliente.getOperacoes())) {
                escreverOperacao(viewer, operacao);
            }
        }
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Lists every loaded customer with the balance as of the current date from DataHoraFactory, in
     * two columns sized 70 and 10, and ends with a footer holding the sum.
     */
    private Remessa apenasSaldo(SaidaRelatorio saida, Entidade pessoa, Map<String, RCliente> clientes) throws UnicoMensagemUsuarioException {
        UViewer viewer = new UViewer(
                saida,
                ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new int[]{70, 10}
        );
        viewer.inicioRelatorio();
        if (pessoa != null) {
            viewer.escreveParametro(BlocoxServiceURL.IiIIiiiiiiIiiI("") + pessoa.getCodigo()
                    + ResultadoSicoob.IiIIiiiiiiIiiI("") + pessoa.getNome(), "");
        }
        viewer.inicioTitulo();
        viewer.escreveTitulo(BlocoxServiceURL.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ResultadoSicoob.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        List<RCliente> clientesOrdenados = new ArrayList<>(clientes.values());
        clientesOrdenados.sort(Comparator.comparing(RCliente::getNome));

        LocalDate dataAtual = DataHoraFactory.getData();
        BigDecimal saldoTotal = BigDecimal.ZERO;
        for (RCliente cliente : clientesOrdenados) {
            viewer.inicioLinha();
            // Each balance is added to saldoTotal, e.g. balances of 12.50 and 7.50 give a footer
            // value of 20.00.
            BigDecimal saldo = OperacaoRN.getInstance().getSaldoCartaoFidelidade(cliente.getCodigo(), dataAtual);
            viewer.escreveColuna(cliente.getCodigo() + "" + cliente.getNome());
            viewer.escreveColuna(Util.formataNumero(saldo, "", 10), true);
            viewer.fimLinha();
            saldoTotal = saldoTotal.add(saldo);
        }

        viewer.inicioRodape();
        viewer.escreveRodape(1, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(2, saldoTotal, 2);
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Runs one query with two fixed equality conditions (1 and 0) and, when an entity is given, a
     * third one on its code, then creates one RCliente per row with only code and name set.
     */
    private void selecionarClientes(Map<String, RCliente> clientes, Entidade entidade) {
        USelect uSelect = new USelect(ResultadoSicoob.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        uSelect.add(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        if (entidade != null) {
            uSelect.add(new Condicao("", Operador.IGUAL, entidade.getCodigo()));
        }

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            String codigo = sql.getString("");
            RCliente rCliente = new RCliente();
            rCliente.setCodigo(codigo);
            rCliente.setNome(sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI("")));
            clientes.put(codigo, rCliente);
        }
        sql.close();
    }

    /**
     * For every loaded customer, asks ExtratoCartaoFidelidadeRN for its rows in the period and
     * copies each row into an ROperacao. The casts require each row value to have the matching
     * type; getOrDefault supplies 0, an empty document and false when a key is absent. Each
     * operation is added to the customer under the Long id from the row, which is the key the
     * finalizer and item queries use to find it.
     */
    private void selecionarOperacoes(Map<String, RCliente> clientes, UnicoPeriodoModel filtros) {
        ExtratoCartaoFidelidadeRN rn = new ExtratoCartaoFidelidadeRN();
        for (RCliente cliente : clientes.values()) {
            for (MapResultSet rs : rn.carregarDados(cliente.getCodigo(), filtros)) {
                ROperacao operacao = new ROperacao();
                operacao.setTipo((String) rs.get(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                operacao.setTipoOperacao((TipoOperacao) rs.get(ResultadoSicoob.IiIIiiiiiiIiiI("")));
                operacao.setPdv(rs.getOrDefault(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0));
                operacao.setData((LocalDate) rs.get(""));
                operacao.setValor((BigDecimal) rs.get(ResultadoSicoob.IiIIiiiiiiIiiI("")));
                operacao.setSaldo((BigDecimal) rs.get(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                operacao.setPontos((BigDecimal) rs.get(ResultadoSicoob.IiIIiiiiiiIiiI("")));
                operacao.setDataHora((LocalDateTime) rs.get(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                operacao.setDocumento(rs.getOrDefault(ResultadoSicoob.IiIIiiiiiiIiiI(""), ""));
                operacao.setResgate(rs.getOrDefault(BlocoxServiceURL.IiIIiiiiiiIiiI(""), false));
                operacao.setSaldoAnterior(rs.getOrDefault(ResultadoSicoob.IiIIiiiiiiIiiI(""), false));
                cliente.addOperacao((Long) rs.get(""), operacao);
            }
        }
    }

    /**
     * Loads finalizer rows for operations of the filtered types in the period. Each row is routed
     * to its customer and operation; the first row for a given finalizer id creates and names an
     * RFinalizador on that operation, and every row, including that first one, passes its points
     * to somarPontos on the same object.
     */
    private void selecionarFinalizadores(Map<String, RCliente> clientes, UnicoPeriodoModel filtros, Entidade pessoa) {
        USelect uSelect = new USelect(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{BlocoxServiceURL.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia("", "", new String[]{ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{BlocoxServiceURL.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{BlocoxServiceURL.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        uSelect.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposOperacaoFiltro));
        // The explicit AND and parentheses keep the OR limited to the two conditions inside them,
        // so it cannot bypass the conditions added before.
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Date bounds use MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE, so both ends of the period are
        // included.
        if (filtros.getDataInicial() != null) {
            uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtros.getDataInicial()));
        }
        if (filtros.getDataFinal() != null) {
            uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtros.getDataFinal()));
        }
        // With a person the rows are limited to that code; otherwise a different condition takes
        // its place.
        if (pessoa != null) {
            uSelect.add(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, pessoa.getCodigo()));
        } else {
            uSelect.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        }

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            // Rows for customers missing from the map, or for operations not loaded by
            // selecionarOperacoes, are skipped.
            RCliente cliente = clientes.get(sql.getString(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
            if (cliente != null) {
                Long idOperacao = sql.getLong(ResultadoSicoob.IiIIiiiiiiIiiI(""));
                ROperacao rOperacao = cliente.getOperacoes().get(idOperacao);
                if (rOperacao != null) {
                    int idFinalizador = sql.getInt(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
                    RFinalizador rFinalizador = rOperacao.getFinalizadores().get(idFinalizador);
                    if (rFinalizador == null) {
                        rFinalizador = new RFinalizador();
                        rFinalizador.setNome(sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI("")));
                        rOperacao.addFinalizador(idFinalizador, rFinalizador);
                    }
                    rFinalizador.somarPontos(sql.getBigDecimal(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                }
            }
        }
        sql.close();
    }

    /**
     * Loads product items per operation. Under the PRODUTO generator every operation the other
     * conditions allow gets items, since items then supply the earning lines. Under any other
     * generator the query is limited to redemption operations plus one extra nonzero condition,
     * since items are then used only for redemption lines.
     */
    private void selecionarItens(Map<String, RCliente> clientes, UnicoPeriodoModel filtros, Entidade pessoa) {
        boolean geradorProduto = TipoGeradorPontuacaoFidelidade.PRODUTO.equals(tipoGeradorPontuacaoFidelidade);

        USelect uSelect = new USelect(ResultadoSicoob.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{BlocoxServiceURL.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{BlocoxServiceURL.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia("", "", new String[]{BlocoxServiceURL.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{BlocoxServiceURL.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        uSelect.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // Both conditions below depend on the same flag and are both skipped under the PRODUTO
        // generator.
        if (!geradorProduto) {
            uSelect.add(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId().intValue()));
        }
        if (!geradorProduto) {
            uSelect.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
        }
        if (filtros.getDataInicial() != null) {
            uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtros.getDataInicial()));
        }
        if (filtros.getDataFinal() != null) {
            uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtros.getDataFinal()));
        }
        if (pessoa != null) {
            uSelect.add(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, pessoa.getCodigo()));
        } else {
            uSelect.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        }

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            RCliente cliente = clientes.get(sql.getString(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
            // Points are read with a scale argument of 2 for every row, before the customer check.
            BigDecimal qtd_pontos = sql.getBigDecimal(ResultadoSicoob.IiIIiiiiiiIiiI(""), 2);
            if (cliente != null) {
                Long idOperacao = sql.getLong(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
                ROperacao rOperacao = cliente.getOperacoes().get(idOperacao);
                if (rOperacao != null) {
                    // A new item is added per row without merging, so a product appearing in two
                    // rows of one operation produces two lines.
                    RItem iten = new RItem();
                    iten.setCodigoProduto(sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI("")));
                    iten.setNomeProduto(sql.getString(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
                    iten.setPontos(qtd_pontos);
                    rOperacao.addIten(iten);
                }
            }
        }
        sql.close();
    }

    /**
     * Chooses how an operation becomes lines. A redemption with positive pontos becomes one line
     * with that total; otherwise it becomes one line per item with the points negated, e.g. an
     * item of 30 shows -30. An opening balance entry is written as free text rather than columns.
     * An ACERTO adjustment becomes one line, and any other type becomes one line per item under
     * PRODUTO or one per finalizer otherwise.
     */
    private void escreverOperacao(UViewer viewer, final ROperacao operacao) {
        if (operacao.isResgate()) {
            if (operacao.getPontos().compareTo(BigDecimal.ZERO) > 0) {
                escreverOperacao(viewer, operacao, "", operacao.getPontos(), 1);
            } else {
                int i = 1;
                for (RItem item : operacao.getItens()) {
                    escreverOperacao(viewer, operacao, item.getCodigoProduto() + "" + item.getNomeProduto(), item.getPontos().negate(), i++);
                }
            }
        } else if (operacao.isSaldoAnterior()) {
            // This branch writes text only, without inicioLinha or fimLinha.
            viewer.escreveTexto(ResultadoSicoob.IiIIiiiiiiIiiI("") +
                    Util.formataDataHora(operacao.getDataHora(), BlocoxServiceURL.IiIIiiiiiiIiiI("")) +
                    ResultadoSicoob.IiIIiiiiiiIiiI("") + Util.formataNumero(operacao.getSaldo(), "", 10));
        } else {
            if (TipoOperacao.ACERTO_CARTAO_FIDELIDADE.equals(operacao.getTipoOperacao())) {
                escreverOperacao(viewer, operacao, "", operacao.getPontos(), 1);
            } else {
                int i = 1;
                if (TipoGeradorPontuacaoFidelidade.PRODUTO.equals(tipoGeradorPontuacaoFidelidade)) {
                    for (RItem item : operacao.getItens()) {
                        escreverOperacao(viewer, operacao, item.getCodigoProduto() + "" + item.getNomeProduto(), item.getPontos(), i++);
                    }
                } else {
                    for (RFinalizador finalizador : operacao.getFinalizadores().values()) {
                        escreverOperacao(viewer, operacao, finalizador.getNome(), finalizador.getPontos(), i++);
                    }
                }
            }
        }
    }

    private void escreverOperacao(UViewer viewer, final ROperacao operacao, final String descricao, BigDecimal pontos, int i) {
        viewer.inicioLinha();
        // os dados da operação só aparecem na primeira linha dela
        if (i == 1) {
            if (operacao.isResgate()) {
                // For a redemption the label depends on the sign: item lines arrive negated and
                // take the first label, while a positive total takes the second.
                if (pontos.compareTo(BigDecimal.ZERO) < 0) {
                    viewer.escreveColuna(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
                } else {
                    viewer.escreveColuna(ResultadoSicoob.IiIIiiiiiiIiiI(""));
                }
            } else {
                viewer.escreveColuna(operacao.getTipo());
            }
            viewer.escreveColuna(operacao.getDocumento());
            // A null or zero PDV and, below, a null or zero value are shown as empty cells instead
            // of 0.
            viewer.escreveColuna(Util.intNullOuZero(operacao.getPdv()) ? "" : String.valueOf(operacao.getPdv()), true);
            viewer.escreveColuna(operacao.getDataHora());
            viewer.escreveColuna(Util.bigDecimalNullOrZero(operacao.getValor()) ? "" : Util.formataNumero(operacao.getValor(), "", 0), true);
        } else {
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
        }
        viewer.escreveColuna(descricao);
        viewer.escreveColuna(pontos);

        if (i == 1) {
            viewer.escreveColuna(operacao.getSaldo());
        } else {
            viewer.escreveColuna(BigDecimal.ZERO);
        }
        viewer.fimLinha();
    }

    /**
     * Sorts by date-time and then document, and reversed() inverts the whole chain, so the newest
     * comes first and ties are broken by document descending: 10:00 doc B, 10:00 doc A, then
     * 09:00.
     */
    private List<ROperacao> getListaOperacoes(Map<Long, ROperacao> map) {
        List<ROperacao> operacoes = new ArrayList<>(map.values());
        operacoes.sort(Comparator.comparing(ROperacao::getDataHora)
                .thenComparing(ROperacao::getDocumento).reversed());
        return operacoes;
    }
}
