/*
 * Builds daily sales summaries for a recent window of days and stores them in one transaction.
 * gerarResumoVendas reads the window length from property 1019 and runs the query text from
 * getSqlVendas. For each row it finds or creates the summary keyed by product, branch, date and
 * variation key through getResumoVendaDiariaGestao, then adds the amounts with somaValores. Every
 * summary is held in a local list until the whole result set has been read, and only then is it
 * written.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaDiariaGestao;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class ResumoVendaDiariaGestaoRN extends AbstractRegraNegocio<ResumoVendaDiariaGestao, ResumoVendaDiariaGestaoDAO>{

    public ResumoVendaDiariaGestaoRN() {
	super(new ResumoVendaDiariaGestaoDAO());
    }

    public ResumoVendaDiariaGestaoRN(ResumoVendaDiariaGestaoDAO dao) {
	super(dao);
    }

    public void gerarResumoVendas(Sessao sessao, Logger logger) throws UnicoMensagemUsuarioException {

	// propriedade 1019: quantidade de dias considerados no resumo de vendas
	int diasResumoVendas = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 1019);
	// A window of 0 turns generation off: the method returns before any logging, query or database
	// write.
	if (diasResumoVendas == 0) {
	    return;
	}

	if (logger != null) logger.info(DataHoraFactory.getDataHora() + ConversorRecebimento.IiIIiiiiiiIiiI(""));

	List<ResumoVendaDiariaGestao> listaResumo = new ArrayList<>();

	// The query covers the period from today minus diasResumoVendas up to today.
	SqlNativo sql = new SqlNativo(getSqlVendas(diasResumoVendas));
	sql.executaQuery();
	while (sql.next()) {
	    Long idProduto = sql.getLong(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
	    Long idFilial = sql.getLong(ConversorRecebimento.IiIIiiiiiiIiiI(""));
	    Long idPromocao = sql.getLong(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
	    String variacao = sql.getString(ConversorRecebimento.IiIIiiiiiiIiiI(""));
	    LocalDate data = sql.getDate(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
	    BigDecimal quantidade = sql.getBigDecimal("");
	    BigDecimal valor = sql.getBigDecimal(ConversorRecebimento.IiIIiiiiiiIiiI(""), 2);

	    if (!Util.stringNullOrEmpty(variacao)) {
		// o valor é rateado entre as variações conforme a quantidade vendida de cada uma
		for (Map.Entry<Integer, Integer> entry : VariacaoRN.getInstance().stringToMap(variacao).entrySet()) {
		    int chaveVariacao = entry.getKey();
		    BigDecimal qtdVariacao = new BigDecimal(entry.getValue());
		    // Each variation's share of the value is its quantity divided by the row quantity, to
		    // 10 decimal places, times the value. For example, value 30.00, quantity 3 and
		    // variation quantity 1 gives 0.3333333333, then 9.999999999, rounded to 10.00. Shares
		    // are rounded one by one, so their sum can differ from the row value by cents. A row
		    // quantity of zero makes the division throw ArithmeticException.
		    BigDecimal valorVariacao = valor.multiply(qtdVariacao.divide(quantidade, 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
		    ResumoVendaDiariaGestao resumo = getResumoVendaDiariaGestao(listaResumo, idProduto, idFilial, data, chaveVariacao);
		    somaValores(resumo, idPromocao, qtdVariacao, valorVariacao);
		}
	    } else {
		// Rows without variations go under variation key 0.
		ResumoVendaDiariaGestao resumo = getResumoVendaDiariaGestao(listaResumo, idProduto, idFilial, data, 0);
		somaValores(resumo, idPromocao, quantidade, valor);
	    }
	}
	sql.close();

	if (logger != null) logger.info(DataHoraFactory.getDataHora() + RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));

	// If the query returned nothing, no transaction is opened and the stored data is left as it
	// was.
	if (!Util.listNullOrEmpty(listaResumo)) {

	    // The fixed statement and all inserts run in a single transaction, so they are committed
	    // together.
	    ConnectionSql.inicioTransacao();

	    SqlNativo.executaComandoSql(ConversorRecebimento.IiIIiiiiiiIiiI(""));

	    for (ResumoVendaDiariaGestao resumo : listaResumo) {
		this.incluir(resumo, sessao);
	    }

	    ConnectionSql.commit();
	}

	if (logger != null) logger.info(DataHoraFactory.getDataHora() + RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
    }

    /**
     * Does a linear search of the list for a summary with the same date, branch, product and
     * variation key. If none matches, it creates one, appends it and returns it, so the list never
     * holds two entries with the same key. The cost grows with the list size for each row.
     */
    private ResumoVendaDiariaGestao getResumoVendaDiariaGestao(List<ResumoVendaDiariaGestao> listaResumo, Long idProduto, Long idFilial, LocalDate data, int chaveVariacao) {
	return listaResumo.stream().filter(obj -> {
	    return obj.getData().compareTo(data) == 0 && obj.getIdFilial().equals(idFilial) && obj.getIdProduto().equals(idProduto) && obj.getVariacao() == chaveVariacao;
	}).findFirst().orElseGet(() -> {
	    ResumoVendaDiariaGestao resumo = new ResumoVendaDiariaGestao();
	    resumo.setIdProduto(idProduto);
	    resumo.setData(data);
	    resumo.setIdFilial(idFilial);
	    resumo.setVariacao(chaveVariacao);
	    listaResumo.add(resumo);
	    return resumo;
	});
    }

    /**
     * General totals always take the amounts. Promotion totals take the same amounts as well when
     * the row carries a promotion id that passes the check, so promotional sales are counted in
     * both.
     */
    private void somaValores(ResumoVendaDiariaGestao resumo, Long idPromocao, BigDecimal quantidade, BigDecimal valor) {
	resumo.somaQuantidadeVendida(quantidade);
	resumo.somaValorVendido(valor);
	if (!Util.longNullOuZero(idPromocao)) {
	    resumo.somaQuantidadeVendidaPromocao(quantidade);
	    resumo.somaValorVendidoPromocao(valor);
	}
    }

    /**
     * Builds the query text by joining fixed fragments with the two formatted dates. For example,
     * with a window of 7 on day 10, the period runs from day 3 to day 10.
     */
    private String getSqlVendas(int diasResumoVendas) {
	LocalDate periodoInicial = DataHoraFactory.getData().minusDays(diasResumoVendas);
	LocalDate periodoFinal = DataHoraFactory.getData();
	StringBuilder str = new StringBuilder()
		.insert(0, ConversorRecebimento.IiIIiiiiiiIiiI(""))
		.append(Util.formataDataHora(periodoInicial, ""))
		.append(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""))
		.append(Util.formataDataHora(periodoFinal, ""))
		.append(ConversorRecebimento.IiIIiiiiiiIiiI(""));
	return str.toString();
    }

    /**
     * Delegates to the DAO for the given list of branches.
     */
    public LocalDate getPrimeiroDiaComResumo(List<Long> filiais) {
	return getDao().getPrimeiroDiaComResumo(filiais);
    }

    public LocalDate getUltimoDiaComResumo(List<Long> filiais) {
	return getDao().getUltimoDiaComResumo(filiais);
    }


    /**
     * Returns the shared instance kept by the business-rule pool.
     */
    public static ResumoVendaDiariaGestaoRN getInstance() {
	return PoolRegraNegocio.getInstance().getRegraNegocio(ResumoVendaDiariaGestaoRN.class);
    }
}
