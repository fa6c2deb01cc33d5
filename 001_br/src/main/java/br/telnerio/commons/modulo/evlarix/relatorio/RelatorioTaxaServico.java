/*
 * Builds a paginated report of billed customer-account items by querying them grouped and summed,
 * then filtering the rows in memory by shift and by an optional hour-of-day window. Rows are
 * folded into one Conta per account id, each holding its Item rows and a running subtotal. The
 * account's discount is then spread over its items, and each item becomes a Linha. Lines are
 * printed either grouped by waiter id with per-group and grand footers (detailed) or as one flat
 * list with an extra waiter-name column. UViewer must receive its calls in order: report start,
 * parameters, titles, rows, footers, report end.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.TurnoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;

/**
 * Stateless report builder; every value is passed to or produced inside getRelatorio, so one
 * instance can serve successive calls.
 */
public class RelatorioTaxaServico extends AbstractRelatorio
{
    /**
     * Validates the hour window, builds and runs the query, folds rows into accounts, then renders
     * through UViewer and returns its Remessa. filiais must hold at least one branch, because its
     * first element drives the shift filter. An invalid hour range stops the method with a
     * UnicoMensagemUsuarioException before any query runs.
     */
    public Remessa getRelatorio(SaidaRelatorio paraSaida, LocalDate dataInicial, LocalDate dataFinal, Entidade entidadeFiltro, boolean detalhado, int turnoInicial, int turnoFinal, List<Filial> filiais, boolean mostrarFalhas, TipoPedidoEvlarix paraTipoPedido, String horaInicial, String horaFinal) throws UnicoMensagemUsuarioException
    {
        // The shift filter is computed from the first branch only and is used twice: to choose the
        // SQL date conditions and to drop rows in the loop through isForaDoTurno.
        TurnoUtil.FiltroTurno filtroDoTurno = TurnoUtil.getFiltroDoTurno(turnoInicial, turnoFinal, dataInicial, dataFinal, filiais.get(0));
        String mensagemErro = null;
        // The hour strings are checked here only when both are given; a single bound is handled
        // later by defaulting the missing side inside the row loop.
        if (null != horaInicial && null != horaFinal)
        {
            // A null from montaLocalTimeHora is read as an unparsable hour, so each bound gets its
            // own message.
            if (null == montaLocalTimeHora(horaInicial))
            {
                mensagemErro = TcInfRpsGinfes.IiIIiiiiiiIiiI("");
            }
            else if (null == montaLocalTimeHora(horaFinal))
            {
                mensagemErro = PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");
            }
            else if (Util.string2int(horaInicial.replaceAll(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), "")) > Util.string2int(horaFinal.replaceAll(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "")))
            {
                mensagemErro = TcInfRpsGinfes.IiIIiiiiiiIiiI("");
            }
            // One message at most is set, so the first failing check decides the error shown.
            if (!Util.stringNullOrEmpty(mensagemErro))
                throw new UnicoMensagemUsuarioException(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), mensagemErro);
        }
        // The select is built on the ContaClienteItemRN table, with plain columns, three summed
        // columns and joined references.
        USelect select = new USelect(ContaClienteItemRN.getInstance().getTabela());
        select.add(new ColunaSQL("", TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        // The three SUM columns are aggregated per group defined by the two Agrupamento entries
        // below, so one result row may stand for several underlying item records.
        select.add(new ColunaSQL(Funcao.SUM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        if (null != paraTipoPedido)
            select.add(new Condicao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), Operador.IGUAL, paraTipoPedido.getId().intValue()));
        // A plain date condition is used only when the shift filter gives no matching bound;
        // otherwise the shift-based conditions that follow take its place, so the two never apply
        // to the same side.
        if (null != dataInicial && (null == filtroDoTurno || null == filtroDoTurno.dataPrimeiroTurno))
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        if (null != dataFinal && (null == filtroDoTurno || null == filtroDoTurno.dataUltimoTurno))
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        if (null != filtroDoTurno && null != filtroDoTurno.dataPrimeiroTurno)
            select.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, filtroDoTurno.dataPrimeiroTurno));
        if (null != filtroDoTurno && null != filtroDoTurno.dataUltimoTurno)
            select.add(new Condicao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, filtroDoTurno.dataUltimoTurno));
        // When failures are hidden, only rows whose filtered column is greater than zero are kept.
        if (!mostrarFalhas)
            select.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // Restricts the rows to the codes of every branch passed in, not just the first one used
        // for the shift filter.
        select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        // Only items whose account status is FATURADA are reported.
        select.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusContaCliente.FATURADA.getId().intValue()));
        if (null != entidadeFiltro)
            select.add(new Condicao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeFiltro.getId()));
        select.add(new Agrupamento(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        // A TreeMap keyed by account id makes the later iteration, and so the flat report, run in
        // ascending account-id order.
        SortedMap contas = new TreeMap();
        Sql sql = new Sql(select);
        // The Sql is closed in finally, so the connection is released even when a row read or a
        // conversion throws.
        try {
        sql.executaQuery();
        while (sql.next())
        {
            LocalDateTime dataHoraConta = sql.getDateTime(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
            // Rows outside the shift window are skipped here as well, because the SQL conditions
            // only bound the dates.
            if (TurnoUtil.isForaDoTurno(dataHoraConta, filtroDoTurno))
                continue;
            if (!Util.stringNullOrEmpty(horaInicial) || !Util.stringNullOrEmpty(horaFinal))
            {
                // If only one bound was given, the missing one is filled with a default hour
                // string; the assignment sticks for later rows, which then skip these branches.
                if (Util.stringNullOrEmpty(horaInicial))
                    horaInicial = PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");
                if (Util.stringNullOrEmpty(horaFinal))
                    horaFinal = TcInfRpsGinfes.IiIIiiiiiiIiiI("");
                // Seconds and nanos are dropped before comparing, and both ends are inclusive:
                // 14:30:59 becomes 14:30 and passes a range ending at 14:30.
                LocalTime localTimeHoraAbertura = dataHoraConta.toLocalTime().withSecond(0).withNano(0);
                if (!(localTimeHoraAbertura.compareTo(montaLocalTimeHora(horaInicial)) >= 0 && localTimeHoraAbertura.compareTo(montaLocalTimeHora(horaFinal)) <= 0))
                    continue;
            }
            Long idContaCliente = sql.getLong(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
            // Account-level fields are read only from the first row of each account; later rows of
            // the same account only add items.
            if (!contas.containsKey(idContaCliente))
            {
                BigDecimal numeroPessoas = sql.getBigDecimal(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
                LocalDateTime horaAbertura = sql.getDateTime(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
                TipoPedidoEvlarix tipoPedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, Integer.valueOf(sql.getInt(TcInfRpsGinfes.IiIIiiiiiiIiiI(""))));
                Long numeroMesa = sql.getLong(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
                BigDecimal desconto = sql.getBigDecimal(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
                Conta conta = new Conta();
                conta.setNumeroPessoas(numeroPessoas);
                conta.setHoraAbertura(horaAbertura);
                conta.setTipoPedido(tipoPedido);
                conta.setNumeroMesa(numeroMesa);
                conta.setDesconto(desconto);
                contas.put(idContaCliente, conta);
            }
            Long idGarcom = sql.getLong(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
            String nomeGarcom = sql.getString(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
            String codigoGarcom = sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
            BigDecimal valorTaxaServico = sql.getBigDecimal(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
            BigDecimal valorTotal = sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
            BigDecimal descontoPromocao = sql.getBigDecimal(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
            Item item = new Item();
            item.setIdGarcom(idGarcom);
            item.setNomeGarcom(nomeGarcom);
            item.setCodigoGarcom(codigoGarcom);
            item.setValorTaxaServico(valorTaxaServico);
            item.setValorTotal(valorTotal);
            item.setDescontoPromocao(descontoPromocao);
            // The account exists by this point, created either just above or on an earlier row.
            Conta conta = (Conta) contas.get(idContaCliente);
            conta.getItens().add(item);
            // The subtotal grows by each item's net value, valorTotal minus descontoPromocao; an
            // item of 50.00 with a 5.00 promotion adds 45.00. This sum is the denominator of the
            // rateio.
            conta.setSubtotal(conta.getSubtotal().add(item.getValorTotal().subtract(item.getDescontoPromocao())));
        }
        } finally {
            sql.close();
        }
        // A HashMap keyed by waiter id, so waiter groups in the detailed report print in no
        // defined order, while rows inside a group keep account order.
        Map linhasPorGarcom = new HashMap();
        List linhas = new ArrayList();
        BigDecimal totalValorTotal = BigDecimal.ZERO;
        BigDecimal totalValorTaxaServico = BigDecimal.ZERO;
        BigDecimal totalNumeroPessoas = BigDecimal.ZERO;
        for (Iterator iterator = contas.values().iterator(); iterator.hasNext();)
        {
            Conta conta = (Conta) iterator.next();
            // The discount must be apportioned before the inner loop, because descontoSubtotal is
            // read there; a zero subtotal makes the division in the rateio throw
            // ArithmeticException.
            ratearDescontoSubtotal(conta.getItens(), conta.getDesconto(), conta.getSubtotal());
            for (Iterator iterator1 = conta.getItens().iterator(); iterator1.hasNext();)
            {
                Item item = (Item) iterator1.next();
                if (!linhasPorGarcom.containsKey(item.getIdGarcom()))
                    linhasPorGarcom.put(item.getIdGarcom(), new ArrayList());
                Linha linha = new Linha();
                linha.tipo = conta.getTipoPedido();
                linha.conta = conta.getNumeroMesa();
                linha.dataHora = conta.getHoraAbertura();
                // Line value is net of both discounts: 100.00 total, 10.00 promotion and 3.34
                // apportioned give 86.66.
                linha.valorTotal = item.getValorTotal().subtract(item.getDescontoPromocao()).subtract(item.getDescontoSubtotal());
                linha.numeroPessoas = conta.getNumeroPessoas();
                linha.valorTaxaServico = item.getValorTaxaServico();
                linha.codigoGarcom = item.getCodigoGarcom();
                linha.nomeGarcom = item.getNomeGarcom();
                ((List) linhasPorGarcom.get(item.getIdGarcom())).add(linha);
                linhas.add(linha);
                totalValorTotal = totalValorTotal.add(linha.valorTotal);
                totalValorTaxaServico = totalValorTaxaServico.add(linha.valorTaxaServico);
                // The account's people count is added once for each of its items, so an account of
                // 4 people with 3 item rows adds 12 here.
                totalNumeroPessoas = totalNumeroPessoas.add(linha.numeroPessoas);
            }

        }

        UViewer uviewer;
        // Detailed mode uses six column weights and summary mode seven; the extra column holds the
        // waiter name that excreveDadosRelatorio prints only when not detailed.
        if (detalhado)
            uviewer = new UViewer(paraSaida, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new int[] {
                2, 1, 1, 1, 1, 1
            });
        else
            uviewer = new UViewer(paraSaida, TcInfRpsGinfes.IiIIiiiiiiIiiI(""), new int[] {
                2, 1, 1, 1, 1, 1, 1
            });
        // The lowagie Font is built with family code 1, size 6 points and style 0.
        uviewer.setFonte(new Font(1, 6F, 0));
        uviewer.inicioRelatorio();
        imprimirParametroFilias(uviewer, filiais);
        // The period parameter joins both dates, each formatted through Util.formataDataHora.
        uviewer.escreveParametro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), (new StringBuilder()).insert(0, Util.formataDataHora(dataInicial, "")).append(TcInfRpsGinfes.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinal, "")).toString());
        // The shift range is printed only when both shift numbers are positive.
        if (turnoInicial > 0 && turnoFinal > 0)
            uviewer.escreveParametro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), (new StringBuilder()).append(turnoInicial).append(TcInfRpsGinfes.IiIIiiiiiiIiiI("")).append(turnoFinal).toString());
        if (null != entidadeFiltro)
            uviewer.escreveParametro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), (new StringBuilder()).insert(0, entidadeFiltro.getCodigo()).append(TcInfRpsGinfes.IiIIiiiiiiIiiI("")).append(entidadeFiltro.getNome()).toString());
        if (null != paraTipoPedido)
            uviewer.escreveParametro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), paraTipoPedido.getDescricao());
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), true);
        // The conditional title keeps the header count equal to the seven widths of summary mode
        // and the six of detailed mode.
        if (!detalhado)
            uviewer.escreveTitulo(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), true);
        uviewer.fimTitulo();
        if (detalhado)
        {
            int quantidadeTotal = 0;
            Map.Entry entry;
            // The for-update adds each group's size after its body has run, so quantidadeTotal
            // ends as the number of lines over all waiters.
            for (Iterator iterator2 = linhasPorGarcom.entrySet().iterator(); iterator2.hasNext(); quantidadeTotal += ((List) entry.getValue()).size())
            {
                entry = (Map.Entry) iterator2.next();
                // The waiter is looked up through the system cache by id; if none is found, a
                // fixed fallback text is printed instead of the entity.
                Entidade entidadeGarcom = EntidadeRN.getInstance().buscarPorIdUsadoPeloCacheSistema((Long) entry.getKey());
                uviewer.escreveTexto((new StringBuilder()).insert(0, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).append(entidadeGarcom != null ? entidadeGarcom.toString() : TcInfRpsGinfes.IiIIiiiiiiIiiI("")).toString());
                List linhasGarcom = (List) entry.getValue();
                // Each waiter group gets its own rows and subtotal footer from the helper before
                // the grand footer below.
                excreveDadosRelatorio(uviewer, linhasGarcom, true);
            }

            uviewer.saltaLinha();
            uviewer.inicioRodape();
            uviewer.escreveRodape(1, "");
            // The grand footer reuses the totals summed while the lines were built, not the
            // per-group sums from the helper.
            uviewer.escreveRodape(3, quantidadeTotal);
            uviewer.escreveRodape(4, totalValorTotal, 2);
            uviewer.escreveRodape(5, totalValorTaxaServico, 2);
            uviewer.escreveRodape(6, totalNumeroPessoas, 0);
            uviewer.fimRodape();
            uviewer.saltaLinha();
        } else
        {
            // Summary mode prints every line in account order, with totals computed by the helper.
            excreveDadosRelatorio(uviewer, linhas, false);
        }
        uviewer.fimRelatorio();
        return uviewer.getRemessa();
    }

    /**
     * Writes one row per Linha and accumulates its own totals from the lines passed in, so it can
     * serve a single waiter's group or the whole list. It ends with a footer whose column
     * positions shift by one in summary mode, because of the waiter-name column.
     */
    private void excreveDadosRelatorio(UViewer uviewer, List<Linha> linhas, boolean detalhado)
    {
        BigDecimal totalValorTotal = BigDecimal.ZERO;
        BigDecimal totalValorTaxaServico = BigDecimal.ZERO;
        BigDecimal totalNumeroPessoas = BigDecimal.ZERO;
        for (Iterator iterator = linhas.iterator(); iterator.hasNext();)
        {
            Linha linha = (Linha) iterator.next();
            uviewer.inicioLinha();
            uviewer.escreveColuna(linha.dataHora);
            uviewer.escreveColuna(linha.tipo.getDescricao());
            // A null table number is printed as 0.
            uviewer.escreveColuna(linha.conta != null ? linha.conta.longValue() : 0L);
            if (!detalhado)
                uviewer.escreveColuna(linha.nomeGarcom);
            uviewer.escreveColuna(linha.valorTotal, 2);
            uviewer.escreveColuna(linha.valorTaxaServico, 2);
            uviewer.escreveColuna(linha.numeroPessoas);
            uviewer.fimLinha();
            uviewer.saltaLinha();
            totalValorTotal = totalValorTotal.add(linha.valorTotal);
            totalValorTaxaServico = totalValorTaxaServico.add(linha.valorTaxaServico);
            totalNumeroPessoas = totalNumeroPessoas.add(linha.numeroPessoas);
        }

        uviewer.saltaLinha();
        uviewer.inicioRodape();
        if (detalhado)
        {
            uviewer.escreveRodape(1, "");
            uviewer.escreveRodape(2, "");
            uviewer.escreveRodape(3, linhas.size());
            uviewer.escreveRodape(4, totalValorTotal, 2);
            uviewer.escreveRodape(5, totalValorTaxaServico, 2);
            uviewer.escreveRodape(6, totalNumeroPessoas, 0);
        } else
        {
            // Position 4 is left blank because in summary mode it sits under the waiter-name
            // column; the value totals move to positions 5 to 7.
            uviewer.escreveRodape(1, "");
            uviewer.escreveRodape(2, "");
            uviewer.escreveRodape(3, linhas.size());
            uviewer.escreveRodape(4, "");
            uviewer.escreveRodape(5, totalValorTotal, 2);
            uviewer.escreveRodape(6, totalValorTaxaServico, 2);
            uviewer.escreveRodape(7, totalNumeroPessoas, 0);
        }
        uviewer.fimRodape();
        uviewer.saltaLinha();
    }

    // Distribui o desconto da conta entre os itens na proporção do subtotal de cada um;
    // a diferença de arredondamento fica com o item de maior subtotal.
    private void ratearDescontoSubtotal(List<Item> itens, BigDecimal desconto, BigDecimal subtotal)
    {
        // The factor keeps 10 decimal places with rounding mode 6 (HALF_EVEN). Example: a discount
        // of 10.00 over three items of 10.00 each gives 0.3333333333, so each share rounds to
        // 3.33; the total is 9.99, and the 0.01 left over goes to the first item, since later
        // items of equal subtotal don't replace it.
        BigDecimal fator = desconto.divide(subtotal, 10, 6);
        BigDecimal totalDescontoSubItens = BigDecimal.ZERO;
        BigDecimal maiorSubtotal = BigDecimal.ZERO;
        Item itemMaiorSubtotal = null;
        int k = 0;
        do
        {
            // The loop walks the items in list order, which is the order their query rows arrived.
            if (k >= itens.size())
                break;
            Item item = (Item) itens.get(k++);
            BigDecimal itemSubTotal = item.getValorTotal().subtract(item.getDescontoPromocao());
            // Once the shares reach the discount, no further items get a share, so their
            // descontoSubtotal stays at zero from the Item constructor. A zero discount therefore
            // breaks on the first pass and assigns nothing.
            if (totalDescontoSubItens.compareTo(desconto) >= 0)
                break;
            BigDecimal descontoUnitario = itemSubTotal.multiply(fator).setScale(2, 6);
            totalDescontoSubItens = totalDescontoSubItens.add(descontoUnitario);
            item.setDescontoSubtotal(descontoUnitario);
            // The strict comparison keeps the earliest item among those with equal largest
            // subtotals.
            if (itemSubTotal.compareTo(maiorSubtotal) > 0)
            {
                maiorSubtotal = itemSubTotal;
                itemMaiorSubtotal = item;
            }
        } while (true);
        BigDecimal diferenca = desconto.subtract(totalDescontoSubItens);
        // The difference can be negative when rounding overshoots, in which case the largest
        // item's share is reduced. Without any item that received a share, nothing is adjusted.
        if (null != itemMaiorSubtotal && diferenca.compareTo(BigDecimal.ZERO) != 0)
            itemMaiorSubtotal.setDescontoSubtotal(itemMaiorSubtotal.getDescontoSubtotal().add(diferenca));
    }

    /**
     * Parses an hour string with a fixed pattern through DataHoraFactory. It is used both to
     * validate the input, where null means rejected, and to get the comparison bounds in the row
     * loop.
     */
    public LocalTime montaLocalTimeHora(String strHora)
    {
        return DataHoraFactory.string2LocalTime(strHora, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
    }

    /**
     * Per-account aggregate, built from the first row of each account and then grown by one Item
     * per row.
     */
    static class Conta
    {

        public BigDecimal getNumeroPessoas()
        {
            return numeroPessoas;
        }

        public void setNumeroPessoas(BigDecimal numeroPessoas)
        {
            this.numeroPessoas = numeroPessoas;
        }

        public LocalDateTime getHoraAbertura()
        {
            return horaAbertura;
        }

        public void setHoraAbertura(LocalDateTime horaAbertura)
        {
            this.horaAbertura = horaAbertura;
        }

        public TipoPedidoEvlarix getTipoPedido()
        {
            return tipoPedido;
        }

        public void setTipoPedido(TipoPedidoEvlarix tipoPedido)
        {
            this.tipoPedido = tipoPedido;
        }

        public Long getNumeroMesa()
        {
            return numeroMesa;
        }

        public void setNumeroMesa(Long numeroMesa)
        {
            this.numeroMesa = numeroMesa;
        }

        public BigDecimal getDesconto()
        {
            return desconto;
        }

        public void setDesconto(BigDecimal desconto)
        {
            this.desconto = desconto;
        }

        public List<Item> getItens()
        {
            return itens;
        }

        public void setItens(List<Item> itens)
        {
            this.itens = itens;
        }

        public BigDecimal getSubtotal()
        {
            return subtotal;
        }

        public void setSubtotal(BigDecimal subtotal)
        {
            this.subtotal = subtotal;
        }

        private BigDecimal numeroPessoas;
        private LocalDateTime horaAbertura;
        private TipoPedidoEvlarix tipoPedido;
        private Long numeroMesa;
        private BigDecimal desconto;
        /**
         * Sum of the items' valorTotal minus descontoPromocao, built in the row loop and used as
         * the rateio denominator.
         */
        private BigDecimal subtotal;
        private List<Item> itens;

        /**
         * The zero and empty-list defaults let the row loop add to subtotal and itens without null
         * checks.
         */
        public Conta()
        {
            numeroPessoas = BigDecimal.ZERO;
            desconto = BigDecimal.ZERO;
            subtotal = BigDecimal.ZERO;
            itens = new ArrayList();
        }
    }

    /**
     * One query row's waiter and summed values inside an account.
     */
    static class Item
    {

        public Long getIdGarcom()
        {
            return idGarcom;
        }

        public void setIdGarcom(Long idGarcom)
        {
            this.idGarcom = idGarcom;
        }

        public String getNomeGarcom()
        {
            return nomeGarcom;
        }

        public void setNomeGarcom(String nomeGarcom)
        {
            this.nomeGarcom = nomeGarcom;
        }

        public String getCodigoGarcom()
        {
            return codigoGarcom;
        }

        public void setCodigoGarcom(String codigoGarcom)
        {
            this.codigoGarcom = codigoGarcom;
        }

        public BigDecimal getValorTaxaServico()
        {
            return valorTaxaServico;
        }

        public void setValorTaxaServico(BigDecimal valorTaxaServico)
        {
            this.valorTaxaServico = valorTaxaServico;
        }

        public BigDecimal getValorTotal()
        {
            return valorTotal;
        }

        public void setValorTotal(BigDecimal valorTotal)
        {
            this.valorTotal = valorTotal;
        }

        public BigDecimal getDescontoPromocao()
        {
            return descontoPromocao;
        }

        public void setDescontoPromocao(BigDecimal descontoPromocao)
        {
            this.descontoPromocao = descontoPromocao;
        }

        public BigDecimal getDescontoSubtotal()
        {
            return descontoSubtotal;
        }

        public void setDescontoSubtotal(BigDecimal descontoSubtotal)
        {
            this.descontoSubtotal = descontoSubtotal;
        }

        private Long idGarcom;
        private String nomeGarcom;
        private String codigoGarcom;
        private BigDecimal valorTaxaServico;
        private BigDecimal valorTotal;
        private BigDecimal descontoPromocao;
        /**
         * Set only by ratearDescontoSubtotal, and zero for items the rateio skips.
         */
        private BigDecimal descontoSubtotal;

        /**
         * Zero defaults keep the subtractions in the subtotal and line value from failing when a
         * field was never set.
         */
        public Item()
        {
            valorTaxaServico = BigDecimal.ZERO;
            valorTotal = BigDecimal.ZERO;
            descontoPromocao = BigDecimal.ZERO;
            descontoSubtotal = BigDecimal.ZERO;
        }
    }

    /**
     * Flat printable row, one per Item, copying account fields and the item's net value for
     * rendering and totals.
     */
    static class Linha
    {

        TipoPedidoEvlarix tipo;
        Long conta;
        LocalDateTime dataHora;
        BigDecimal valorTotal;
        BigDecimal numeroPessoas;
        BigDecimal valorTaxaServico;
        String codigoGarcom;
        String nomeGarcom;

        Linha()
        {
        }
    }

}
