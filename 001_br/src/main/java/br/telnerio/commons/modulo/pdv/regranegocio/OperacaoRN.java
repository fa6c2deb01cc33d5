/*
 * Business rules for point-of-sale operations such as sales, receipts, cash withdrawals and cash
 * deposits. Most lookups are passed straight to the operation DAO. The logic kept here classifies
 * each payment as cash or credit, which drives both the derived payment condition and the split of
 * a sale's value. It also builds loyalty-card statements with running balances and optional point
 * expiry, and computes the cash balance of a day or of a till closing as entries minus exits minus
 * change. Cancellations reverse the linked financial events and returns before the operation is
 * saved. Whole-operation saves write the header first and then every detail list stamped with the
 * operation's id.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import java.math.RoundingMode;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.OperacaoVasilhame;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import java.util.function.BiConsumer;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.XmlNfceOriginal;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.vendas.DocumentoVendaMobile;
import br.telnerio.commons.domain.regranegocio.CartaoFidelidadeConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleSupervisorPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.dao.OperacaoDAO;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import evlarix.unipluspos.RequestContaPos;

/**
 * Reached mostly through the shared instance from getInstance. The constructor is public, so
 * callers may also create their own instances, and each one builds its own OperacaoDAO.
 */
public class OperacaoRN extends OperacaoCommonRN {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final OperacaoRN instance = new OperacaoRN();

    public static OperacaoRN getInstance() {
        return instance;
    }

    /**
     * The DAO handed to the parent here is the object that getDao later casts back to OperacaoDAO.
     */
    public OperacaoRN() {
        super(new OperacaoDAO());
    }

    /**
     * This lookup and the next four do no work of their own and return whatever the DAO finds for
     * the given keys.
     */
    public Operacao getObjetoPorPdvCooFilial(Integer pdv, Integer coo, String filial) {
        return this.getDao().getObjetoPorPdvCooFilial(pdv, coo, filial);
    }

    public Operacao getObjetoPorNFCESerieFilial(String numeroSerie, String serie, String filial) {
        return this.getDao().getObjetoPorNFCESerieFilial(numeroSerie, serie, filial);
    }

    public Operacao getObjetoPorSATSerieFilial(String numeroSerie, String serie, String filial) {
        return this.getDao().getObjetoPorSATSerieFilial(numeroSerie, serie, filial);
    }

    public Operacao getObjetoPorPdvCooFilialNfce(Integer pdv, Integer coo, String chaveNfce, String chaveSat, String numeroSerie, String filial) {
        return this.getDao().getObjetoPorPdvCooFilialNfce(pdv, coo, chaveNfce, chaveSat, numeroSerie, filial);
    }

    public Operacao buscarPorNumeroSerieCoo(String numero, Integer coo) {
        return this.getDao().buscarPorNumeroSerieCoo(numero, coo);
    }

    /**
     * A payment counts as cash when it is paid by debit card, PIX or digital wallet, by credit
     * card in a single installment, or otherwise falls due on the day of the operation.
     */
    public boolean isPagamentoAVista(String filial, LocalDate dataOperacao, LocalDate vencimento, TipoFormaPagamentoTef tipoFormaPagamentoTef, Integer parcelas) {
        // Debit, PIX and digital wallet count as cash whatever the due date or the installment
        // count. Calling equals on the constant lets a null form fall through to the later checks.
        if (TipoFormaPagamentoTef.DEBITO.equals(tipoFormaPagamentoTef) || TipoFormaPagamentoTef.PIX.equals(tipoFormaPagamentoTef)
                || TipoFormaPagamentoTef.CARTEIRA_DIGITAL.equals(tipoFormaPagamentoTef)) {
            return true;
        }
        // Credit card depends only on installments. Null or 1 installment is cash, while 3
        // installments is not, even when the due date is the operation day.
        if (TipoFormaPagamentoTef.CREDITO.equals(tipoFormaPagamentoTef)) {
            return parcelas == null || parcelas <= 1;
        }
        // Any other form is cash when either date is missing or the due date is not after the
        // operation date. For an operation on day 10, a due date of day 10 gives true and a due
        // date of day 11 gives false.
        return vencimento == null || dataOperacao == null || !vencimento.isAfter(dataOperacao);
    }

    /**
     * Forwards to the String overload with a null filial, so the result depends only on the dates,
     * the payment form and the installment count.
     */
    public boolean isPagamentoAVista(Long idFilial, LocalDate dataOperacao, LocalDate vencimento, TipoFormaPagamentoTef tipoFormaPagamentoTef, Integer parcelas) {
        return isPagamentoAVista((String) null, dataOperacao, vencimento, tipoFormaPagamentoTef, parcelas);
    }

    /**
     * Builds a payment condition from the operation's payment rows. Cash rows are summed, and
     * every other row adds one or more due dates. The due dates are turned into a description of
     * day offsets and an integer average term.
     */
    public CondicaoPagamento getCondicaoPagamento(Long idOperacao) {
        CondicaoPagamento ret;
        Sql sql = this.getDao().getCondicaoPagamento(idOperacao);
        List<LocalDate> parcelas = new ArrayList<>();
        // Only the first row sets the operation date, and every later row measures against it.
        LocalDate dataOperacao = null;
        BigDecimal dinheiro = BigDecimal.ZERO;
        while (sql.next()) {
            if (dataOperacao == null) {
                dataOperacao = sql.getDate("");
            }
            String tef = sql.getString("");
            LocalDate vencimento = sql.getDate(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            int condicaoPagamento = sql.getInt(TpNFe.IiIIiiiiiiIiiI(""));
            // Cash rows only raise the cash total and add no due date to the list.
            if (isPagamentoAVista(tef, dataOperacao, vencimento, EnumUtils.getPorId(TipoFormaPagamentoTef.class, sql.getInt(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""))), condicaoPagamento)) {
                dinheiro = dinheiro.add(sql.getBigDecimal(TpNFe.IiIIiiiiiiIiiI("")));
                continue;
            }
            String numeroCondicao = sql.getString(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            // A row without a condition number adds its own due date as a single installment.
            if (numeroCondicao.isEmpty()) {
                parcelas.add(vencimento);
                continue;
            }
            // Com condição informada, as parcelas vencem a cada 30 dias a partir da data da operação
            LocalDate vencimentoCalculado = dataOperacao;
            // For example, a condition of 3 on day D adds D+30, D+60 and D+90. A condition of 0
            // adds nothing for the row.
            for (int i = 1; i <= condicaoPagamento; i++) {
                vencimentoCalculado = vencimentoCalculado.plusDays(30);
                parcelas.add(vencimentoCalculado);
            }
        }
        // The cursor is closed only after every row has been read. An exception inside the loop
        // skips this line.
        sql.close();

        int prazoMedio;
        StringBuilder descricao;
        // Without any due dates, which covers cash-only operations and operations with no rows,
        // the description stays empty and the average term is 1.
        if (parcelas.isEmpty()) {
            descricao = new StringBuilder("");
            prazoMedio = 1;
        } else {
            int somaDias = 0;
            int qtde = 0;
            // Any cash counts as one extra entry of 1 day in the average, and the description
            // starts with a fixed prefix.
            if (dinheiro.compareTo(BigDecimal.ZERO) > 0) {
                descricao = new StringBuilder(TpNFe.IiIIiiiiiiIiiI(""));
                qtde++;
                somaDias += 1;
            } else {
                descricao = new StringBuilder();
            }
            // Sorting lists the offsets in ascending order. Duplicate dates are kept, so each one
            // is counted in the average.
            Collections.sort(parcelas);
            for (LocalDate p : parcelas) {
                qtde++;
                // Day offset from the operation date. A due date 30 days after the operation gives
                // 30.
                int dias = (int) ChronoUnit.DAYS.between(dataOperacao, p);
                somaDias += dias;
                descricao.append(String.valueOf(dias)).append(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            }
            // Deletes the last character appended by the loop. The list is non-empty here, so the
            // loop appended at least once.
            descricao.delete(descricao.length() - 1, descricao.length());
            // Integer division truncates the average. For cash plus dues at 30 and 60 days, the
            // result is (1 + 30 + 60) / 3 = 30. qtde is at least 1 here because the list is
            // non-empty.
            prazoMedio = somaDias / qtde;
        }
        ret = new CondicaoPagamento();
        ret.setDescricao(descricao.toString());
        ret.setPrazoMedio(prazoMedio);
        return ret;
    }

    public String getMd5UltimaVenda(Sessao sessao) {
        return getDao().getMd5UltimaOperacaoVenda(sessao);
    }

    public BigDecimal buscaValorFaturadoPorCliente(Long id) {
        return getDao().buscaValorFaturadoPorCliente(id);
    }

    /**
     * The period has no start and ends at dataFinal. The value is read from the first row of the
     * statement, which after the descending sort in ordenarExtrato is the greatest by the sort
     * keys. An empty statement gives zero.
     */
    public BigDecimal getSaldoCartaoFidelidade(String cartao, LocalDate dataFinal) {
        List<MapResultSet> extrato = this.getExtratoCartaoFidelidade(cartao, new UnicoPeriodoModel(null, dataFinal));
        if (extrato.isEmpty()) {
            return BigDecimal.ZERO;
        }
        return (BigDecimal) extrato.get(0).get(TpNFe.IiIIiiiiiiIiiI(""));
    }

    public List<MapResultSet> getExtratoCartaoFidelidade(String cartao, UnicoPeriodoModel periodo) {
        // A missing configuration, or an expiry term of zero or less, selects the plain
        // running-balance statement.
        CartaoFidelidadeConfiguracao config = CartaoFidelidadeConfiguracaoCommonRN.getInstance().buscar();
        boolean naoVerificaExpiracao = config == null || config.getPrazoExpirarPontos() <= 0;
        if (naoVerificaExpiracao) {
            return getExtratoNormal(cartao, periodo);
        } else {
            int meses = config.getPrazoExpirarPontos();
            // The cut-off moves back the configured number of months from the current date. A term
            // of 6 gives the same day six months earlier.
            LocalDate dataCorte = DataHoraFactory.getData().minusMonths(meses);
            return getExtratoOperacoesExpiradas(cartao, periodo, dataCorte);
        }
    }

    /**
     * Computes running values only for operations after the cut-off and clamps them at zero. It
     * then adds an opening row for any carried amount, filters by the period, appends the
     * operations at or before the cut-off, and sorts the result.
     */
    public List<MapResultSet> getExtratoOperacoesExpiradas(String cartao, UnicoPeriodoModel periodo, LocalDate dataCorte) {
        // Starts the day after the cut-off and passes no end date, so this part runs from after
        // the cut-off with no upper bound.
        List<MapResultSet> ret = this.getDao().getOperacoesSaldoCartaoFidelidade(cartao, dataCorte.plusDays(1), null);
        BigDecimal movimento = BigDecimal.ZERO;
        for (int i = 0; i < ret.size(); i++) {
            MapResultSet op = ret.get(i);
            BigDecimal creditosBruto = (BigDecimal) op.get(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            int debitos = (int) op.get(TpNFe.IiIIiiiiiiIiiI(""));
            // Debits are read as an int. For example, starting from 0 with credits of 10 and
            // debits of 15, the value becomes -5 and is then clamped to 0.
            movimento = movimento.add(creditosBruto).subtract(new BigDecimal(debitos));
            if (movimento.compareTo(BigDecimal.ZERO) <= 0) {
                movimento = BigDecimal.ZERO;
            }
            op.put(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), movimento);
        }
        // Must run before filtering, because it reads the last row of the full, unfiltered list.
        inserirSaldoAnterior(ret);
        // Filtering happens after the running values are computed, so each value reflects every
        // operation since the cut-off, not only those in the period.
        ret = filtrarExtrato(ret, periodo);
        // The rows for older operations come back with a zeroed value and a true flag. They are
        // appended after filtering and are ordered only by the final sort.
        ret.addAll(getOperacoesExpiradas(cartao, periodo.getDataInicial(), dataCorte));
        return ordenarExtrato(ret);
    }

    /**
     * Compares a value read from the last row with the plain sum of credit minus debit over all
     * rows. A positive difference becomes an extra opening row, and the running values are then
     * rebuilt starting from that difference.
     */
    private void inserirSaldoAnterior(List<MapResultSet> ret) {
        if (ret.isEmpty()) {
            return;
        }
        BigDecimal movimento = BigDecimal.ZERO;

        for (MapResultSet op : ret) {
            BigDecimal creditos = (BigDecimal) op.get(TpNFe.IiIIiiiiiiIiiI(""));
            int debitos = (int) op.get(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            movimento = movimento.add(creditos).subtract(new BigDecimal(debitos));
        }
        BigDecimal saldo = (BigDecimal) ret.get(ret.size() - 1).get(TpNFe.IiIIiiiiiiIiiI(""));
        movimento = saldo.subtract(movimento);
        // A difference of zero or less adds no opening row and leaves the list unchanged.
        if (movimento.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        MapResultSet saldoAnterior = new MapResultSet();
        // The opening row is timestamped one day before the first row in DAO order. It is set to
        // 23:59:59, the last second of that earlier day.
        LocalDateTime data = ((LocalDateTime) ret.get(0).get(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""))).minusDays(1);
        data = data.withHour(23).withMinute(59).withSecond(59);
        saldoAnterior.put(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
        // The opening row also carries a -1 marker, its date, the difference and a true flag. Each
        // of these goes under a key of its own.
        saldoAnterior.put("", -1L);
        saldoAnterior.put(TpNFe.IiIIiiiiiiIiiI(""), data);
        saldoAnterior.put("", data.toLocalDate());
        saldoAnterior.put(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), movimento);
        saldoAnterior.put(TpNFe.IiIIiiiiiiIiiI(""), true);
        // Appended at the end of the list. Its position in the final statement comes only from
        // ordenarExtrato.
        ret.add(saldoAnterior);
        // Walks every row, including the one just added, and adds each row's credit minus debit to
        // the difference. It stops at the first row where the total drops to zero or below,
        // leaving that row and all later rows as they were.
        for (int i = 0; i < ret.size(); i++) {
            MapResultSet op = ret.get(i);
            BigDecimal creditos = (BigDecimal) op.get(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            int debitos = (int) op.get(TpNFe.IiIIiiiiiiIiiI(""));
            movimento = movimento.add(creditos).subtract(new BigDecimal(debitos));
            if (movimento.compareTo(BigDecimal.ZERO) <= 0) {
                return;
            }
            op.put(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), movimento);
        }
    }

    /**
     * Returns an immutable empty list when the period starts on or after the cut-off, because then
     * no part of the period falls at or before the cut-off.
     */
    private List<MapResultSet> getOperacoesExpiradas(String cartao, LocalDate dataInicio, LocalDate dataCorte) {
        if (dataInicio != null && dataInicio.compareTo(dataCorte) >= 0) {
            return Collections.emptyList();
        }
        List<MapResultSet> ret = this.getDao().getOperacoesSaldoCartaoFidelidade(cartao, dataInicio, dataCorte);
        for (MapResultSet op : ret) {
            // Each row gets a zero value and a true flag, so these rows never add to the balance
            // shown.
            op.put(TpNFe.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            op.put(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), true);
        }
        return ret;
    }

    /**
     * Running sum over every operation of the card, with no date limits, stored on each row. For
     * example, credit 50 with debit 20 followed by credit 10 gives 30 and then 40. Filtering
     * happens afterwards, so balances include operations outside the period.
     */
    public List<MapResultSet> getExtratoNormal(String cartao, UnicoPeriodoModel periodo) {
        BigDecimal movimento = BigDecimal.ZERO;
        List<MapResultSet> ret = this.getDao().getOperacoesSaldoCartaoFidelidade(cartao, null, null);
        for (MapResultSet op : ret) {
            BigDecimal creditos = (BigDecimal) op.get(TpNFe.IiIIiiiiiiIiiI(""));
            int debitos = (int) op.get(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            movimento = movimento.add(creditos).subtract(new BigDecimal(debitos));
            op.put(TpNFe.IiIIiiiiiiIiiI(""), movimento);
        }
        ret = filtrarExtrato(ret, periodo);
        return ordenarExtrato(ret);
    }

    /**
     * Sorts the given list in place and returns the same list. The order uses the first key, then
     * the second, and reversed() makes both descending.
     */
    private List<MapResultSet> ordenarExtrato(List<MapResultSet> itens) {
        itens.sort(((Comparator<MapResultSet>) (s1, s2) -> Util.compararObjetos(s1, s2, new String[]{TpNFe.IiIIiiiiiiIiiI("")}))
                .thenComparing((s1, s2) -> Util.compararObjetos(s1, s2, new String[]{""}))
                .reversed()
        );
        return itens;
    }

    /**
     * Returns a new list and leaves the input untouched.
     */
    private List<MapResultSet> filtrarExtrato(List<MapResultSet> ret, UnicoPeriodoModel periodo) {
        return ret.stream().filter(op -> filtraOperacao(op, periodo)).collect(Collectors.toList());
    }

    /**
     * Both bounds are inclusive and a null bound is open. For a period from day 1 to day 10, a row
     * dated day 10 passes and a row dated day 11 fails.
     */
    private boolean filtraOperacao(MapResultSet op, UnicoPeriodoModel periodo) {
        boolean passou = true;
        LocalDate data = (LocalDate) op.get("");
        if (periodo.getDataInicial() != null) {
            passou = data.compareTo(periodo.getDataInicial()) >= 0;
        }
        if (periodo.getDataFinal() != null) {
            passou = passou && data.compareTo(periodo.getDataFinal()) <= 0;
        }
        return passou;
    }

    /**
     * This overload goes straight to the DAO and applies none of the expiry or running-balance
     * logic above.
     */
    public List<MapResultSet> getExtratoCartaoFidelidade(Entidade entidade, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().getExtratoCartaoFidelidade(entidade, dataInicial, dataFinal);
    }

    public LocalDate getDataInicioContagemPontos() {
        return getDao().getDataInicioContagemPontos();
    }

    /**
     * This lookup and the following ones up to buscaListaSatAutorizado only forward their
     * arguments to the DAO.
     */
    public List<Long> buscarListaIdsCupons(Integer codigoPdvInicial, String codigoDocumentoFiscal, Integer cooInicial, Integer cooFinal, LocalDate dataInicial, LocalDate dataFinal, String filial, boolean nfce) throws UnicoMensagemUsuarioException {
        return getDao().buscarListaIdsCupons(codigoPdvInicial, codigoDocumentoFiscal, cooInicial, cooFinal, dataInicial, dataFinal, filial, nfce);
    }

    public List<Long> buscaListaIdsCupons(Integer idFechamento, Integer cooInicial, String filial) throws UnicoMensagemUsuarioException {
        return getDao().buscaListaIdsCupons(idFechamento, cooInicial, filial);
    }

    public String buscarCoosPorListaId(List<Long> ids) {
        return getDao().buscarCoosPorListaId(ids);
    }

    public String buscarNFcesPorListaId(List<Long> ids) {
        return getDao().buscarNFcesPorListaId(ids);
    }

    public String buscarChavesSatsPorListaId(List<Long> ids) {
        return getDao().buscarChavesSatsPorListaId(ids);
    }

    public Map<String, Object> buscarDadosCupomMovimentoEstoque(Long id) {
        return getDao().buscarDadosCupomMovimentoEstoque(id);
    }

    public Operacao buscaNFCEAutorizada(String filial, String condicaoInicial, String condicaoFinal, String campo) {
        return getDao().buscaNFCEAutorizada(filial, condicaoInicial, condicaoFinal, campo);
    }

    public Operacao buscaSatAutorizado(String campo, String valor, String filial, String campoBusca) {
        return getDao().buscaSatAutorizado(campo, valor, filial, campoBusca);
    }

    public List<Operacao> buscaListaSatAutorizado(String filial, String condicaoInicial, String condicaoFinal) {
        return getDao().buscaListaSatAutorizado(filial, condicaoInicial, condicaoFinal);
    }

    /** Sales of the branch in the period; coo filters one receipt when above zero, cancelled ones only on request. */
    public GridControler<OperacaoRN> getGrid(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, int coo, boolean mostrarCancelados) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("id", "Id", 0, false));
        colunas.add(new ColunaSQL("filial", "Filial", 50, true));
        colunas.add(new ColunaSQL("data", "Data", 90, true));
        colunas.add(new ColunaSQL("pdv", "PDV", 40, true));
        colunas.add(new ColunaSQL("coo", "COO", 70, true));
        colunas.add(new ColunaSQL("cliente", "Cliente", 100, true));
        colunas.add(new ColunaSQL("valorliquido", "Valor", 100, true));
        colunas.add(new ColunaSQL("cancelado", "Cancelado", 70, true));
        GridControler<OperacaoRN> grid = new GridControler<>(sessao, this, colunas);
        // Every grid is limited to the session's filial, whatever other filters are given.
        grid.addCodicaoDefault(new Condicao("filial", Operador.IGUAL, sessao.getCodigoFilial()));
        if (dataInicial != null) {
            grid.addCodicaoDefault(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            grid.addCodicaoDefault(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // A coo of zero or less adds no receipt filter.
        if (coo > 0) {
            grid.addCodicaoDefault(new Condicao("coo", Operador.IGUAL, coo));
        }
        // Unless cancelled rows are requested, only rows whose cancelled column equals 0 are
        // shown.
        if (!mostrarCancelados) {
            grid.addCodicaoDefault(new Condicao("cancelado", Operador.IGUAL, 0));
        }
        grid.setOrdemDefault(new Ordem("data"));
        return grid;
    }

    /** Columns of the sale that the user may add to the grid of the sales work window. */
    public List<br.telnerio.commons.core.sql.model.Coluna> getColunaGridCustomozavelOperacaoWW(Sessao sessao) {
        List<br.telnerio.commons.core.sql.model.Coluna> colunas = new ArrayList<>();
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("usuario", br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, 20, "Usuário"));
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("valorbruto", br.telnerio.commons.core.sql.model.TipoDadoBase.NUMERIC, 15, 2, "Valor bruto"));
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("descontosubtotal", br.telnerio.commons.core.sql.model.TipoDadoBase.NUMERIC, 15, 2, "Desconto"));
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("consumidorcpfcnpj", br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, 18, "CPF/CNPJ consumidor"));
        colunas.add(new br.telnerio.commons.core.sql.model.Coluna("documento", br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, 20, "Documento"));
        return colunas;
    }

    /**
     * Receipt grid for one PDV and coo in the session's filial. The joins are added as default
     * references, and the rows are filtered by document model.
     */
    public GridControler<OperacaoRN> getGridCupomFiscal(Sessao sessao, int pdv, int coo, boolean incluirNfce) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL("", TpNFe.IiIIiiiiiiIiiI(""), 20, true));
        colunas.add(new ColunaSQL(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), 100, true));
        GridControler<OperacaoRN> grid = new GridControler<>(sessao, this, colunas);
        grid.addReferenciaDefault(new Referencia(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia("", ""));
        grid.addReferenciaDefault(new Referencia(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv));
        grid.addCodicaoDefault(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, coo));
        grid.addCodicaoDefault(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));
        // With incluirNfce set, only rows of the MEI_PDV model are shown. Without it, every other
        // model is shown.
        grid.addCodicaoDefault(new Condicao(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), incluirNfce ? Operador.IGUAL : Operador.DIFERENTE, ModeloNotaFiscal.MEI_PDV.getId()));
        grid.setOrdemDefault(new Ordem(TpNFe.IiIIiiiiiiIiiI("")));
        return grid;
    }

    /**
     * Checkbox grid over chosen operation ids. A null or empty list adds neither the reference nor
     * the id filter, so the grid is not limited to any ids.
     */
    public GridControler<OperacaoRN> getGridCupomFiscal(Sessao sessao, List<Long> listaIds) {
        List<ColunaSQL> colunas = new ArrayList<>();

        colunas.add(new ColunaSQL("", CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL("", TpNFe.IiIIiiiiiiIiiI(""), 20, true));
        colunas.add(new ColunaSQL("", CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), 10, true, new String[]{CalculoTicketSelfParking.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), 30, true, new String[]{CalculoTicketSelfParking.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), 30, true, new String[]{CalculoTicketSelfParking.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), 100, false, new String[0]));

        GridControler<OperacaoRN> grid = new GridControler<>(sessao, this, colunas);
        // The reference is added only together with the id filter, so both are applied or neither.
        if (!Util.listNullOrEmpty(listaIds)) {
            grid.addReferenciaDefault(new Referencia(""));
            grid.addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, (Long[]) listaIds.toArray(new Long[listaIds.size()])));
        }
        grid.setOrdemDefault(new Ordem(CalculoTicketSelfParking.IiIIiiiiiiIiiI("")));
        grid.setUsarCheckbox(true);
        return grid;
    }

    /**
     * Checkbox grid whose column set depends on the nfce flag. This grid sets no default order,
     * unlike the others here.
     */
    public GridControler<OperacaoRN> getGridNfce(Sessao sessao, List<Long> ids, boolean nfce) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", "", TpNFe.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
        colunas.add(new ColunaSQL(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 20, true, new String[0]));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), 50, true, new String[0]));
        // One column differs between the NFC-e and non-NFC-e forms of the grid.
        if (nfce) {
            colunas.add(new ColunaSQL(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 30, true, new String[0]));
        } else {
            colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), 30, true, new String[0]));
        }
        colunas.add(new ColunaSQL("", "", CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 40, true, new String[0]));
        colunas.add(new ColunaSQL("", TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 0, false, new String[]{TpNFe.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 80, true, new String[]{TpNFe.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 50, true, new String[0]));
        colunas.add(new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), "", CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 40, true, new String[]{TpNFe.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 180, true, new String[0]));
        if (nfce) {
            colunas.add(geraColunaVerificacaoDevolucaoNfce());
            // Virtual column that shows one of two constants depending on whether a field is null.
            // The NFC-e grid adds it after the hidden subquery column.
            ColunaSQL colunaIdDevolucao = new ColunaSQL(new Escolha(new Caso(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Constante(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""))), new Constante(TpNFe.IiIIiiiiiiIiiI(""))), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            colunaIdDevolucao.setTamanho(60);
            colunaIdDevolucao.setVisivel(true);
            colunaIdDevolucao.setDescricao(TpNFe.IiIIiiiiiiIiiI(""));
            colunaIdDevolucao.setVirtual(true);
            colunas.add(colunaIdDevolucao);
        }
        GridControler<OperacaoRN> grid = new GridControler<>(sessao, this, colunas, false);
        // Same rule as the id list above: a null or empty list leaves the grid unfiltered.
        if (!Util.listNullOrEmpty(ids)) {
            grid.addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])));
        }
        grid.setUsarCheckbox(true);
        return grid;
    }

    /**
     * Hidden column filled by a correlated subquery. The subquery chooses between two constants by
     * a null check, matches a field against the outer row, and filters a field on the fixed value
     * 35. The limit of 1 gives at most one value per outer row.
     */
    public ColunaSQL geraColunaVerificacaoDevolucaoNfce() {
        USelect select = new USelect(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Constante(TpNFe.IiIIiiiiiiIiiI(""))), new Constante(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""))), TpNFe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", CalculoTicketSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        select.add(new Condicao("", Operador.IGUAL, 35));
        select.setLimit(1);

        ColunaSQL colunaIdTransmissao = new ColunaSQL(select, CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 100, true);
        colunaIdTransmissao.setVisivel(false);
        return colunaIdTransmissao;
    }

    public void atualizaCodigoEntidadeTabelas(String atual, String novo) {
        getDao().atualizaCodigoEntidadeTabelas(atual, novo);
    }

    public List<Operacao> buscarListaPorReplicacao(Integer pdv, Integer replicacao) {
        return this.getDao().buscarListaPorReplicacao(pdv, replicacao);
    }

    public List<Long> buscarIdsCuponsPorPeriodoVendedor(String nomeVendedor, LocalDate dataInicial, LocalDate dataFinal) {
        return this.getDao().buscarIdsCuponsPorPeriodoVendedor(nomeVendedor, dataInicial, dataFinal);
    }

    /**
     * Narrows the return type so callers can reach methods that exist only on OperacaoDAO. The
     * cast succeeds because the constructor supplied an OperacaoDAO.
     */
    @Override
    public OperacaoDAO getDao() {
        return (OperacaoDAO) super.getDao();
    }

    public boolean existeOperacaoNoServidor(String filial, LocalDate data, int pdv, String serie, int coo, int uid) {
        return this.getDao().existeOperacaoNoServidor(filial, data, pdv, serie, coo, uid);
    }

    public boolean isOperacaoCanceladaNoServidor(String filial, LocalDate data, int pdv, String serie, int coo, int uid) {
        return this.getDao().isOperacaoCanceladaNoServidor(filial, data, pdv, serie, coo, uid);
    }

    public boolean existeOperacaoPendenteEvlarix(UUID operacaoMobile) {
        return this.getDao().existeOperacaoPendenteEvlarix(operacaoMobile);
    }

    /**
     * Every returned row gets an extra flag set to false before the list is handed back.
     */
    public List<MapResultSet> buscarListaNfce(String chave, String numeroSerie, LocalDate dataInicial, LocalDate dataFinal, String filial, boolean nfce, Long secondsLastSynchronization) {
        List<MapResultSet> ret = getDao().buscarListaNfce(chave, numeroSerie, dataInicial, dataFinal, filial, nfce, secondsLastSynchronization);
        for (MapResultSet m : ret) {
            m.put(TpNFe.IiIIiiiiiiIiiI(""), false);
        }
        return ret;
    }

    /**
     * Same pattern as buscarListaNfce: each row gets a false flag.
     */
    public List<MapResultSet> buscarListaSat(String numeroSerie, String chave, LocalDate dataInicial, LocalDate dataFinal, String filial, boolean sat) {
        List<MapResultSet> ret = getDao().buscarListaSat(numeroSerie, chave, dataInicial, dataFinal, filial, sat);
        for (MapResultSet m : ret) {
            m.put(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), false);
        }
        return ret;
    }

    /**
     * The operation and its details are saved first. If that throws, the XML is not stored, and a
     * null XML only saves the operation.
     */
    public void gravaXml(Operacao op, XmlNfceOriginal xml, Sessao sessao) throws UnicoMensagemUsuarioException {
        this.alterarOperacaoCompleta(op, sessao);
        if (xml != null) {
            XmlNfceOriginalRN.getInstance().incluir(xml, sessao);
        }
    }

    /**
     * Given a closing record, the balance comes from that closing's id. Otherwise it is computed
     * from the filial, PDV and date filters.
     */
    public BigDecimal getSaldoDia(String filial, String pdv, String fechamento, LocalDate dataFechamento, Long summaryTimeStamp, FechamentoPdv ef) {
        return ef != null ? this.getSaldoFechamento(ef.getId(), ef.isLocal()) : this.getSaldoDia(filial, pdv, fechamento, dataFechamento, summaryTimeStamp);
    }

    /**
     * Entries minus exits minus change, where change is summed over the entry types. For example,
     * entries of 500, exits of 100 and change of 20 give 380.
     */
    public BigDecimal getSaldoDia(String filial, String pdv, String fechamento, LocalDate dataFechamento, Long summaryTimeStamp) {
        BigDecimal entrada = PagamentoRN.getInstance().getPagamentos(filial, pdv, fechamento, dataFechamento, this.tiposEntrada(), summaryTimeStamp);
        BigDecimal saida = PagamentoRN.getInstance().getPagamentos(filial, pdv, fechamento, dataFechamento, this.tiposSaida(), summaryTimeStamp);
        BigDecimal troco = PagamentoRN.getInstance().getTroco(filial, pdv, fechamento, dataFechamento, this.tiposEntrada(), summaryTimeStamp);
        return entrada.subtract(saida).subtract(troco);
    }

    /**
     * Same formula as getSaldoDia, but restricted to the payments of one closing, either local or
     * not.
     */
    public BigDecimal getSaldoFechamento(Long id, boolean local) {
        BigDecimal entrada = PagamentoRN.getInstance().getValorPagamentoFechamento(id, local, this.tiposEntrada());
        BigDecimal saida = PagamentoRN.getInstance().getValorPagamentoFechamento(id, local, this.tiposSaida());
        BigDecimal troco = PagamentoRN.getInstance().getTrocoFechamento(id, local, this.tiposEntrada());
        return entrada.subtract(saida).subtract(troco);
    }

    /**
     * Operation types whose payments add to the cash balance. A new array is built on each call,
     * so callers may change it freely.
     */
    private Integer[] tiposEntrada() {
        Integer[] args = new Integer[]{
                TipoOperacao.VENDA.getId(),
                TipoOperacao.RECEBIMENTO.getId(),
                TipoOperacao.SUPRIMENTO.getId(),
                TipoOperacao.SUPRIMENTO_AUTOMATICO.getId(),
                TipoOperacao.VALE_PRESENTE.getId(),
                TipoOperacao.CORRESPONDENTE_BANCARIO.getId(),
                TipoOperacao.RECARGA_CELULAR.getId(),
                TipoOperacao.VENDA_ENTREGA_FUTURA.getId(),
                TipoOperacao.DOACAO.getId(),
                TipoOperacao.VENDA_CONTRATO_FINANCIAMENTO.getId(),
                TipoOperacao.VENDA_ENTREGA_FUTURA_CONTRATO_FINANCIAMENTO.getId(),
                TipoOperacao.SOBRA_CAIXA.getId(),
                TipoOperacao.VENDA_ENTREGA_FUTURA_LISTA_PRESENTES.getId(),
                TipoOperacao.VENDA_GARANTIA_ESTENDIDA.getId(),
                TipoOperacao.PRE_PAGO.getId(),
                TipoOperacao.TROCO_REPIQUE.getId(),
                TipoOperacao.RPS.getId(),
                TipoOperacao.EMISSAO_NFE.getId(),
                TipoOperacao.VALE_GAS.getId(),
        };
        return args;
    }

    /**
     * Operation types whose payments subtract from the cash balance.
     */
    private Integer[] tiposSaida() {
        Integer[] args = new Integer[]{
                TipoOperacao.SANGRIA.getId(),
                TipoOperacao.SANGRIA_AUTOMATICA.getId(),
                TipoOperacao.FALTA_CAIXA.getId(),
                TipoOperacao.PIX_SAQUE.getId()
        };
        return args;
    }

    public Long getIdUltimoFechamentoCaixa(String filial, int pdv) {
        return this.getDao().getIdUltimoFechamentoCaixa(filial, pdv);
    }

    public Operacao getUltimoDocumento(String filial, int numeroPdv) {
        return this.getDao().getUltimoDocumento(filial, numeroPdv);
    }

    public String buscarVendedorPorCupomWeb(Long idOperacao) {
        return getDao().buscarVendedorPorCupomWeb(idOperacao);
    }

    /**
     * Does nothing for a null or unsaved operation. Otherwise it takes the first non-zero
     * supervisor id among the operation's release records and fills in that supervisor's id and
     * name. If there is none, the operation stays unchanged.
     */
    public void carregarSupervisorLiberacaoSangriaSuprimento(Operacao operacao) {
        if (operacao == null || Util.longNullOuZero(operacao.getId())) {
            return;
        }

        ControleSupervisorPdvCommonRN.getInstance().buscarListaLiberacaoSangriaSuprimento(operacao.getId())
                .stream()
                .map(ControleSupervisorPdv::getIdUsuarioSupervisor)
                .filter(idUsuario -> !Util.longNullOuZero(idUsuario))
                .findFirst()
                .ifPresent(idUsuarioSupervisor -> {
                    operacao.setIdUsuarioSupervisor(idUsuarioSupervisor);
                    operacao.setNomeUsuarioSupervisor((String) UsuarioCommonRN.getInstance()
                            .buscarValorPorID(idUsuarioSupervisor, CalculoTicketSelfParking.IiIIiiiiiiIiiI("")));
                });
    }

    public void gravarCancelamentoOperacao(Operacao operacao, String historico, Sessao sessao) throws UnicoMensagemUsuarioException {
        // setCancelado receives true only for these seven cash-movement types. For any other type,
        // sales included, it receives false, while the back-office cancellation fields below are
        // always filled.
        operacao.setCancelado(operacao.getTipo() == TipoOperacao.RECEBIMENTO
                || operacao.getTipo() == TipoOperacao.SUPRIMENTO
                || operacao.getTipo() == TipoOperacao.SUPRIMENTO_AUTOMATICO
                || operacao.getTipo() == TipoOperacao.SANGRIA
                || operacao.getTipo() == TipoOperacao.SANGRIA_AUTOMATICA
                || operacao.getTipo() == TipoOperacao.FALTA_CAIXA
                || operacao.getTipo() == TipoOperacao.SOBRA_CAIXA);
        operacao.setCanceladoRetaguarda(true);
        operacao.setCanceladoUsuario(sessao.getUsuario().getCodigo());
        operacao.setCanceladoData(DataHoraFactory.getDataHora());
        operacao.setHistorico(historico);

        // Events are undone newest first, by descending id. A registration event has its document
        // reversed, and any other event has its settlement reversed.
        List<EventoFinanceiro> eventos = EventoFinanceiroRN.getInstance().buscarListaEventos(operacao.getId(), 1);
        if (!Util.listNullOrEmpty(eventos)) {
            eventos.sort(Comparator.comparing(EventoFinanceiro::getId).reversed());
            for (EventoFinanceiro evento : eventos) {
                if (evento.getTipoevento().equals(TipoEventoFinanceiro.CADASTRO.getId())) {
                    // The first event that cannot be reversed throws. This stops the loop, and the
                    // operation is not saved below.
                    if (!EventoFinanceiroRN.getInstance().podeEstornarDocumento(evento)) {
                        throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
                    }
                    EventoFinanceiroRN.getInstance().estornaDocumento(evento, sessao);
                } else {
                    if (!EventoFinanceiroRN.getInstance().podeEstornarBaixa(evento)) {
                        throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
                    }
                    EventoFinanceiroRN.getInstance().estornaBaixa(evento, sessao);
                }
            }
        }
        // Estorna a devolução vinculada à operação
        DevolucaoRN.getInstance().estornarDevolucao(sessao, operacao);
        // Reached only after every event and the linked return have been reversed.
        this.alterar(operacao, sessao);
    }

    /**
     * Returns null when no item links the DAV to an operation.
     */
    public Operacao buscarOperacaoPorDav(Long idDav, TipoDocumentoDAV tipo) {
        Long idOp = ItemRN.getInstance().buscarOperacaoPorDav(idDav, tipo);
        if (idOp != null) {
            return this.buscarPorId(idOp);
        }
        return null;
    }

    public List<Operacao> buscaOperacoesExportacaoXmlContador(String filial, LocalDate dataInicio, LocalDate dataFinal, Entidade contador) {
        return this.getDao().buscaOperacoesExportacaoXmlContador(filial, dataInicio, dataFinal, contador);
    }

    /**
     * Reuses the receipt grid's query with incluirNfce false, so only models other than MEI_PDV
     * are returned.
     */
    public List<Operacao> getGridCupomFiscalWeb(Sessao sessao, int pdv, int coo) {
        USelect select = this.getGridCupomFiscal(sessao, pdv, coo, false).getSelect();
        return this.getDao().transformarListaMapResultParaListObjeto(this.getDao().transformarSqlParaListaMap(select));
    }

    public List<Operacao> getCupomFiscalWeb(List<Long> ids) {
        return this.getDao().getCupomFiscalWeb(ids);
    }

    /**
     * Returns null when the receipt has no RPS id.
     */
    public Operacao buscarRps(Operacao opCupom) {
        Operacao op = null;
        if (!Util.longNullOuZero(opCupom.getIdRps())) {
            op = buscarPorId(opCupom.getIdRps());
        }
        return op;
    }

    public Operacao buscarOperacaoRps(Long idOperacao) {
        return this.getDao().buscarOperacaoRps(idOperacao);
    }

    public int getProximaSequencia(Operacao op) {
        return this.getDao().getProximaSequencia(op);
    }

    /**
     * Holds one entry at most, typed NFC-e or SAT according to the operation. The list is empty
     * when the id finds no operation.
     */
    public List<RastreabilidadeDocumento> buscarListaRastreabilidadeDevolucaoNfcePDV(Long idOperacao) {
        List<RastreabilidadeDocumento> ret = new ArrayList<>();
        Operacao op = this.buscarPorId(idOperacao);
        if (op != null) {
            TipoRastreabilidadeDocumento tipoDocumento = op.isNfce() ?
                    TipoRastreabilidadeDocumento.NFC_E : TipoRastreabilidadeDocumento.SAT;
            ret.add(new RastreabilidadeDocumento(op, tipoDocumento));
        }
        return ret;
    }

    /**
     * Joins the payment-side entries, then the return entries, then this class's own traceability
     * entries, in that order.
     */
    public List<RastreabilidadeDocumento> buscarListaRastreabilidadeNfce(Long idOperacao) {
        List<RastreabilidadeDocumento> ret = new ArrayList<>();
        ret.addAll(PagamentoRN.getInstance().buscarListaRastrealidadeDevolucaoNFCe(idOperacao));
        ret.addAll(DevolucaoRN.getInstance().buscarListaRastreabilidadeNFCe(idOperacao));
        ret.addAll(this.buscarListaRastreabilidade(idOperacao));
        return ret;
    }

    @Override
    public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idCupom) {
        List<RastreabilidadeDocumento> ret = new ArrayList<>();

        Map<Integer, List<Long>> map = ItemRN.getInstance().buscarDavPorOperacao(idCupom);
        if (!Util.mapNullOrEmpty(map)) {
            Operacao op = buscarPorId(idCupom);
            Long idFilial = FilialRN.getInstance().buscarIdFilialPorCodigo(op.getFilial());
            for (Map.Entry<Integer, List<Long>> reg : map.entrySet()) {
                // DAV type ids with no matching enum value are skipped.
                TipoDocumentoDAV td = EnumUtils.getPorId(TipoDocumentoDAV.class, reg.getKey());
                if (td != null) {
                    for (Long id : reg.getValue()) {
                        Dav dav = DavRN.getInstance().buscarPorCodigo(td.getId(), id, idFilial);
                        if (dav != null) {
                            ret.add(new RastreabilidadeDocumento(dav, td.getTipoRastreabilidadeDocumento()));
                        }
                        // A service order is looked up for every id but added only when the DAV
                        // type maps to service-order traceability.
                        OrdemServico os = OrdemServicoRN.getInstance().buscarPorCodigo(id);
                        if (os != null) {
                            if (TipoRastreabilidadeDocumento.ORDEMSERVICO.equals(td.getTipoRastreabilidadeDocumento())) {
                                ret.add(new RastreabilidadeDocumento(os, TipoRastreabilidadeDocumento.ORDEMSERVICO));
                            }
                        }
                    }
                }
            }
        }

        // Null entries in the note list are skipped, as are notes whose id finds nothing.
        List<NotaFiscalOrigem> notas = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdOrigem(idCupom, 1);
        for (NotaFiscalOrigem notaFiscalOrigem : notas) {
            if (notaFiscalOrigem != null) {
                NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(notaFiscalOrigem.getIdNotaFiscal());
                if (nf != null) {
                    ret.add(new RastreabilidadeDocumento(nf, TipoRastreabilidadeDocumento.NOTAFISCAL));
                }
            }
        }

        RegistroProducao rp = RegistroProducaoRN.getInstance().buscarRegistroProducaoOriginadoOperacao(idCupom);
        if (rp != null) {
            ret.add(new RastreabilidadeDocumento(rp, TipoRastreabilidadeDocumento.ENTRADA_PRODUCAO));
        }
        return ret;
    }

    public List<Operacao> getListaPorPdvCooFilial(int pdv, int coo, String filial, boolean ordenarData) {
        return this.getDao().getListaPorPdvCooFilial(pdv, coo, filial, ordenarData);
    }

    public StatusNfce buscarStatusNFCe(Integer numeroPdv, String coo, String filial) {
        return getDao().buscarStatusNFCe(numeroPdv, coo, filial);
    }

    public StatusNfce buscarStatusNFCePendente(Integer numeroPdv, String coo, String filial) {
        return getDao().buscarStatusNFCePendente(numeroPdv, coo, filial);
    }

    /**
     * Card fees of the operation's card payments: each installment value times the administrator's
     * rate for its installments and debit/credit at the filial. aVista picks the single-installment
     * payments (true), the installment ones (false) or all of them (null).
     */
    public BigDecimal getValorTaxaVendaComCartao(Long idOperacao, Boolean aVista, Long idFilial) {
        // Both sums are always computed, and the flag then selects index 0, index 1 or their
        // total.
        BigDecimal[] taxas = getValoresTaxaVendaComCartaoAVistaAPrazo(idOperacao, idFilial);
        if (aVista == null) {
            return taxas[0].add(taxas[1]);
        }
        return aVista ? taxas[0] : taxas[1];
    }

    /** Card fees of the operation's single-installment (a vista, [0]) and installment (a prazo, [1]) card payments. */
    public BigDecimal[] getValoresTaxaVendaComCartaoAVistaAPrazo(Long idOperacao, Long idFilial) {
        BigDecimal aVista = BigDecimal.ZERO;
        BigDecimal aPrazo = BigDecimal.ZERO;
        for (Pagamento pagamento : PagamentoRN.getInstance().buscarListaPorOperacao(idOperacao)) {
            // Payments without a TEF payment form add no fee.
            if (pagamento.getTefFormaPagamento() == null) {
                continue;
            }
            // Uses the administrator already on the payment. Otherwise it looks one up by network
            // code and name, and skips the payment if none is found.
            AdministradoraCartao administradora = pagamento.getAdmCartao() != null ? pagamento.getAdmCartao()
                    : AdministradoraCartaoRN.getInstance().getAdministradoraCartao(pagamento.getRede(), pagamento.getNomeRede(), null, null);
            if (administradora == null) {
                continue;
            }
            // A null or zero installment count is treated as a single installment.
            int parcelas = pagamento.getTotalParcelas() != null && pagamento.getTotalParcelas() > 0 ? pagamento.getTotalParcelas() : 1;
            BigDecimal taxa = AdministradoraCartaoRN.getInstance().getTaxaAdministradora(administradora.getId(), idFilial, parcelas, pagamento.getTefFormaPagamento());
            BigDecimal valor = pagamento.getValorParcela() != null ? pagamento.getValorParcela() : BigDecimal.ZERO;
            // The rate is a percentage, and a null rate counts as zero. For example, an
            // installment of 100 at 2.5 gives 250 / 100 = 2.50, rounded half-even to 2 places.
            BigDecimal valorTaxa = valor.multiply(Util.seBigDecimalNullOrZeroEntao(taxa, BigDecimal.ZERO)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_EVEN);
            // One installment adds to the cash fee. Any higher count adds to the installment fee.
            if (parcelas == 1) {
                aVista = aVista.add(valorTaxa);
            } else {
                aPrazo = aPrazo.add(valorTaxa);
            }
        }
        return new BigDecimal[] {aVista, aPrazo};
    }

    /** The sale was paid entirely in cash terms (nothing left on credit). */
    public boolean isOperacaoVendaAVista(Long idOperacao) {
        BigDecimal[] valores = buscarValoresAVistaAPrazoOperacao(idOperacao);
        // True only when nothing of the sale was classified as credit.
        return valores[1].signum() == 0;
    }

    /** Value of the sale paid in cash terms (aVista) or on credit. */
    public BigDecimal buscaValorDaVendaPorTipoAVistaAPrazo(Long idOperacao, boolean aVista) {
        BigDecimal[] valores = buscarValoresAVistaAPrazoOperacao(idOperacao);
        return aVista ? valores[0] : valores[1];
    }

    /**
     * Splits the payment rows with the same rule as isPagamentoAVista. Index 0 is the cash total
     * and index 1 is the credit total. Unlike getCondicaoPagamento, each row supplies its own
     * operation date.
     */
    public BigDecimal[] buscarValoresAVistaAPrazoOperacao(Long idOperacao) {
        BigDecimal aVista = BigDecimal.ZERO;
        BigDecimal aPrazo = BigDecimal.ZERO;
        Sql sql = this.getDao().getPagamentosOperacao(idOperacao);
        while (sql.next()) {
            String tef = sql.getString("");
            LocalDate vencimento = sql.getDate(TpNFe.IiIIiiiiiiIiiI(""));
            LocalDate dataOperacao = sql.getDate(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
            int condicaoPagamento = sql.getInt(TpNFe.IiIIiiiiiiIiiI(""));
            if (isPagamentoAVista(tef, dataOperacao, vencimento,
                    EnumUtils.getPorId(TipoFormaPagamentoTef.class, sql.getInt(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""))),
                    condicaoPagamento)) {
                aVista = aVista.add(sql.getBigDecimal(TpNFe.IiIIiiiiiiIiiI("")));
            } else {
                aPrazo = aPrazo.add(sql.getBigDecimal(CalculoTicketSelfParking.IiIIiiiiiiIiiI("")));
            }
        }
        // Closed after the loop finishes, as in getCondicaoPagamento.
        sql.close();
        return new BigDecimal[]{aVista, aPrazo};
    }

    /**
     * Goes straight to the DAO with the session first. It is a separate path from
     * incluir(operacao, sessao), which incluirOperacaoCompleta uses.
     */
    public Long incluir(Sessao sessao, Operacao operacao) {
        return this.getDao().incluir(sessao, operacao);
    }

    public BigDecimal getSaldoInformadoFechamento(Long idFechamento) {
        return this.getDao().getSaldoInformadoFechamento(idFechamento);
    }

    public int getQtdOperacoesPorIdFechamento(Long idFechamento) {
        return this.getDao().getQtdOperacoesPorIdFechamento(idFechamento);
    }

    /**
     * Returns null for a null operation or a client code that Util treats as null or empty.
     */
    public Entidade buscarCliente(Operacao operacao) {
        if (operacao == null || Util.stringNullOrEmpty(operacao.getCliente())) {
            return null;
        }
        if ("".equals(operacao.getCliente())) {
            return EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(operacao.getConsumidorCpfCnpj(), new TipoEntidade[]{TipoEntidade.CLIENTE});
        }

        return EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente());
    }

    public void trocarCliente(Operacao operacao, Entidade entidade, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The operation is saved with the new client before the linked RPS is loaded.
        operacao.setCliente(entidade.getCodigo());
        OperacaoRN.getInstance().alterar(operacao, sessao);

        // When an RPS is linked, it is loaded with its details and given the same client, so both
        // documents stay in step.
        if (!Util.longNullOuZero(operacao.getIdRps())) {
            Operacao rps = this.buscarOperacaoCompletaPorId(operacao.getIdRps());
            rps.setCliente(operacao.getCliente());
            OperacaoRN.getInstance().alterar(rps, sessao);
        }
    }

    /**
     * A null or zero id gives an empty string without querying.
     */
    public String buscaInformacaoDaOrigem(Long id) {
        if (Util.longNullOuZero(id)) {
            return "";
        }

        return getDao().buscarOrigemDocumento(id);
    }

    public List<MapResultSet> buscarOperacaoConciliacao(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal) {
        return this.getDao().buscarOperacaoConciliacao(sessao, dataInicial, dataFinal);
    }

    public Long buscaIdOperacaoUniplusMobile(String fchLinhaNorm, String chReprDAV, String chReprTicket, String filial) {
        return getDao().buscaIdOperacaoUniplusMobile(fchLinhaNorm, chReprDAV, chReprTicket, filial);
    }

    public List<DocumentoVendaMobile> buscaOperacoesUniplusMobile(List<Long> listaId, LocalDate dataInicial, LocalDate dataFinal, int qtdSincronizado) {
        return getDao().buscaOperacoesUniplusMobile(listaId, dataInicial, dataFinal, qtdSincronizado);
    }

    public List<Operacao> buscarListaSuprimentosPorFechamento(Long idFechamento) {
        return getDao().buscarListaSuprimentosPorFechamento(idFechamento);
    }

    public List<String> buscarListaImpressaoTicketMobile(RequestContaPos conta) throws UnicoMensagemUsuarioException {
        return getDao().geraImpressaoTicketMobile(conta);
    }

    public Operacao buscarUltimoDocumentoTransmitidoUsuario(String usuario, String caixa) {
        return getDao().buscarUltimoDocumentoTransmitidoUsuario(usuario, caixa);
    }

    public boolean isDevolucaoSendoProcessada(String codigo_documento_mobile, Filial filial) {
        return getDao().isDevolucaoSendoProcessada(codigo_documento_mobile, filial);
    }

    public boolean isPrePagoSendoProcessado(String codigo_documento_mobile) {
        return getDao().isPrePagoSendoProcessado(codigo_documento_mobile);
    }

    /**
     * An operation is invalid when either of the two checks below matches.
     */
    public boolean isOperacaoInvalida(Operacao operacao) {
        return isOperacaoInvalidaBM382608(operacao) || isOperacaoInvalidaRM38383(operacao);
    }

    // Venda com dados de ECF preenchidos que não é NFC-e
    private boolean isOperacaoInvalidaBM382608(Operacao operacao) {
        // The filial is looked up by code on every call. The rule then requires a sale that is not
        // cancelled, dated after a fixed cut-off, in a filial whose state differs from a fixed
        // value, with any ECF field filled, and not an NFC-e.
        Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
        return operacao.getTipo() == TipoOperacao.VENDA &&
                !operacao.isCancelado() &&
                operacao.getData().isAfter(DataHoraFactory.of(2025, 8, 1)) &&
                !filial.getEstado().equalsIgnoreCase(TpNFe.IiIIiiiiiiIiiI("")) &&
                (!Util.stringNullOrEmpty(operacao.getEcfSerie()) ||
                        !Util.stringNullOrEmpty(operacao.getEcfModelo()) ||
                        !Util.stringNullOrEmpty(operacao.getEcfMarca())) &&
                !operacao.isNfce();
    }

    /**
     * Matches a sale that was not concluded, with document type 3, an ECF brand filled, and a
     * history whose lowercase form starts with a fixed prefix.
     */
    private boolean isOperacaoInvalidaRM38383(Operacao operacao) {
        return operacao.getTipo().equals(TipoOperacao.VENDA_NAO_CONCLUIDA) &&
                operacao.getTipoDocumento() == 3 &&
                !Util.stringNullOrEmpty(operacao.getEcfMarca()) &&
                !Util.stringNullOrEmpty(operacao.getHistorico()) &&
                operacao.getHistorico().toLowerCase().startsWith(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));
    }

    public Operacao buscarUltimaOperacaoNfePdv(String filial, int numeroPdv) {
        return this.getDao().buscarUltimaOperacaoNfePdv(filial, numeroPdv);
    }

    public Operacao buscarPorHashContaCliente(String hashQrCode) {
        return getDao().buscarPorHashContaCliente(hashQrCode);
    }

    public void cancelarOperacaoNotaFiscalPDV(List<Long> operacoes, String justificativa) {
        this.getDao().cancelarOperacaoNotaFiscalPDV(operacoes, justificativa);
    }

    public void corrigirDestinatarioNfce(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        final Long consumidorIdEstado = operacao.getConsumidorIdEstado();
        // The consumer counts as foreign only when a state id is set and that state's stored value
        // equals a fixed string.
        boolean isEstrangeiro =
                consumidorIdEstado != null &&
                TpNFe.IiIIiiiiiiIiiI("").equals(EstadoRN.getInstance().buscarValorPorID(consumidorIdEstado, ""));
        if (!isEstrangeiro) {
            String cpfCnpj = operacao.getConsumidorCpfCnpj();
            // For non-foreign consumers, a CPF/CNPJ that is filled in but invalid stops the method
            // before anything is saved.
            if (!Util.stringNullOrEmpty(cpfCnpj) && !CPFCNPJ.isCPFCNPJValido(cpfCnpj)) {
                throw new UnicoMensagemUsuarioException(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
            }
            // The mask is stripped and the clean value is stored back on the operation.
            cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
            operacao.setConsumidorCpfCnpj(cpfCnpj);
        }
        // Applies to foreign and domestic consumers alike, before the operation is saved.
        operacao.setOmitirClienteDocFiscal(false);

        this.alterar(operacao, sessao);
    }

	public Operacao buscarPorUUID(UUID idOperacao) {
		return getDao().buscarPorUUID(idOperacao);
	}

	public List<Operacao> buscarOperacoesDeCancelamentoPendentes(int limite) {
		return getDao().buscarOperacoesDeCancelamentoPendentes(limite);
	}

	public List<Operacao> buscarOperacoesParaReplicar(int limite) {
		return getDao().buscarOperacoesParaReplicar(limite);
	}

	public LocalDate getDataMovimentoAnterior(String codigoFilial, LocalDate dataMovimento, String codigoPDV) {
		return getDao().getDataMovimentoAnterior(codigoFilial, dataMovimento, codigoPDV);
	}

	/**
	 * Whether the movement recorded for the day matches its Z reduction: the sales totals of the
	 * day, summed over the taxations, equal the net sales of the Z reduction of that date.
	 */
	public boolean isMovimentoFechaComReducaoZ(String codigoFilial, LocalDate dataMovimento, String codigoPDV) {
		br.telnerio.commons.domain.pojo.pafecf.ReducaoZ reducaoZ = ReducaoZRN.getInstance().buscarReducaoZ(dataMovimento, codigoPDV);
		// A day without a Z reduction never counts as matching.
		if (reducaoZ == null) {
			return false;
		}
		// Sums every taxation total of the day, whatever its key. No totals gives zero.
		BigDecimal totalMovimento = getDao().getMovimentoPorTributacao(codigoFilial, dataMovimento, codigoPDV).values().stream()
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		// A null net sales value counts as zero, so a day with no movement still matches.
		// compareTo ignores scale, so 10.0 and 10.00 are equal.
		BigDecimal vendaLiquida = reducaoZ.getVendaLiquido() != null ? reducaoZ.getVendaLiquido() : BigDecimal.ZERO;
		return totalMovimento.compareTo(vendaLiquida) == 0;
	}

	public int getNumeroReplicacoesPendentes() {
		return getDao().getNumeroReplicacoesPendentes();
	}

	public void carregarOperacao(Operacao operacao) {
		// Does nothing for a null operation or one without an id, so it is safe to call right
		// after a lookup that found nothing.
		if (operacao == null || Util.longNullOuZero(operacao.getId())) {
			return;
		}
		Long idOperacao = operacao.getId();
		// Loads six detail lists onto the operation, each replaced by what is currently stored for
		// this id.
		operacao.setItens(ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao, true));
		operacao.setPagamentos(PagamentoRN.getInstance().buscarListaPorOperacao(idOperacao));
		operacao.setRecebimentos(RecebimentoRN.getInstance().buscarListaPorOperacao(idOperacao));
		operacao.setFinanciamentos(FinanciamentoOperacaoRN.getInstance().buscarListaPorOperacao(idOperacao));
		operacao.setTrocos(TrocoTefRN.getInstance().buscarListaPorOperacao(idOperacao));
		operacao.setVasilhames(OperacaoVasilhameRN.getInstance().buscarListaPorIdOperacao(idOperacao));
	}

	public Operacao buscarOperacaoCompletaPorId(Long idOperacao) {
		Operacao operacao = this.buscarPorId(idOperacao);
		this.carregarOperacao(operacao);
		return operacao;
	}

	public Long incluirOperacaoCompleta(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The header is written first. gravarDetalhes reads the id from the operation object
		// itself, not from the value returned here.
		Long idOperacao = this.incluir(operacao, sessao);
		this.gravarDetalhes(operacao, sessao);
		return idOperacao;
	}

	public void alterarOperacaoCompleta(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Details are written only after the header update succeeds.
		this.alterar(operacao, sessao);
		this.gravarDetalhes(operacao, sessao);
	}

	/**
	 * Only marks the operation cancelled and saves it. No financial events or returns are
	 * reversed, unlike gravarCancelamentoOperacao.
	 */
	public void gravarCancelamento(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		operacao.setCancelado(true);
		this.alterar(operacao, sessao);
	}

	/**
	 * Writes seven detail lists in a fixed order, each stamped with the operation's current id.
	 */
	private void gravarDetalhes(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		Long idOperacao = operacao.getId();
		gravarDetalhe(operacao.getItens(), idOperacao, Item::setIdOperacao, ItemRN.getInstance(), sessao);
		gravarDetalhe(operacao.getPagamentos(), idOperacao, Pagamento::setIdOperacao, PagamentoRN.getInstance(), sessao);
		gravarDetalhe(operacao.getRecebimentos(), idOperacao, Recebimento::setIdOperacao, RecebimentoRN.getInstance(), sessao);
		gravarDetalhe(operacao.getFinanciamentos(), idOperacao, FinanciamentoOperacao::setIdOperacao, FinanciamentoOperacaoRN.getInstance(), sessao);
		gravarDetalhe(operacao.getTrocos(), idOperacao, TrocoTef::setIdOperacao, TrocoTefRN.getInstance(), sessao);
		gravarDetalhe(operacao.getControleSupervisorPdvs(), idOperacao, ControleSupervisorPdv::setIdOperacao, ControleSupervisorPdvCommonRN.getInstance(), sessao);
		gravarDetalhe(operacao.getVasilhames(), idOperacao, OperacaoVasilhame::setIdOperacao, OperacaoVasilhameRN.getInstance(), sessao);
	}

	/**
	 * A null list is skipped. Each detail is linked to the operation before it is saved. A detail
	 * with a null or zero id is inserted and gets its new id stored back, and any other detail is
	 * updated. A failure stops the loop, so later details are not written.
	 */
	private <E extends AbstractPojo> void gravarDetalhe(List<E> lista, Long idOperacao, BiConsumer<E, Long> vincularOperacao,
			AbstractRegraNegocio<E, ?> regraNegocio, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (lista == null) {
			return;
		}
		for (E detalhe : lista) {
			vincularOperacao.accept(detalhe, idOperacao);
			if (Util.longNullOuZero(detalhe.getId())) {
				detalhe.setId(regraNegocio.incluir(detalhe, sessao));
			} else {
				regraNegocio.alterar(detalhe, sessao);
			}
		}
	}

	/**
	 * Looks up an operation by filial, movement date, PDV, type, sequence and sub-sequence.
	 */
	public Operacao buscarPor(String codigoFilial, LocalDate dataMovimento, String codigoPdv, int tipoOperacao, int sequencia, int subSequencia) {
		return getDao().buscarPor(codigoFilial, dataMovimento, codigoPdv, tipoOperacao, sequencia, subSequencia);
	}
}
