/*
 * Builds a financial position report with documents grouped by chart-of-accounts entry, in a
 * detailed (analytic) or a summary (synthetic) layout chosen at construction. getRelatorio picks
 * the layout from the analitico flag. Both paths create a UViewer with a fixed column-width array,
 * start it, and let the shared PosicaoFinanceiroRelatorio write the filter parameters. They then
 * write column headings, rows and totals, close the viewer and return its Remessa. Rows come from
 * agrupaOrdenaDados, which groups documents by plan id and sorts the groups by code; grouping
 * empties the document list, so an instance holds its data for one report only.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.expedicao.Rota;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PosicaoFinanceiroAgrupadoPorPlanoContas implements PosicaoFinanceiroInterface {

	/**
	 * Supplies the report font, the parameter block, the due-date ordering of documents and all
	 * the footer writers used here.
	 */
	private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
	/**
	 * Stored as given, not copied; agrupaPorPlanoContas clears this list, which also empties the
	 * list the caller passed in.
	 */
	private final List<PosicaoFinanceiroRelatorio.RDocumento> documentos;
	/**
	 * True selects the 16-column detailed layout, false the 12-column summary layout.
	 */
	private final boolean analitico;

	/**
	 * Only keeps the references; no grouping or output happens until getRelatorio is called.
	 */
	public PosicaoFinanceiroAgrupadoPorPlanoContas(
		PosicaoFinanceiroRelatorio posicaoFinanceiro, List<PosicaoFinanceiroRelatorio.RDocumento> documentos, boolean analitico) {

		this.posicaoFinanceiro = posicaoFinanceiro;
		this.documentos = documentos;
		this.analitico = analitico;
	}

	/**
	 * contRegistros is forwarded only to the analytic layout, where it turns on the observation
	 * lines; the summary path never receives it.
	 */
	@Override
	public Remessa getRelatorio(String nomeFilial, SaidaRelatorio saidaRelatorio, String titulo, List<Filial> filiais,
		LocalDate dataInicial, LocalDate dataFinal, LocalDate emissaoInicial, LocalDate emissaoFinal,
		LocalDate vencimentoInicial, LocalDate vencimentoFinal, LocalDate pagamentoInicial,
		LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, String tipoTributo,
		Entidade entidadeInicial, Entidade entidadeFinal, Long idPlanoContas, Rota rota, boolean contRegistros,
		List<Long> idCarteiraDocumento, Long statusApuracao, Entidade operadoraCartao) throws UnicoMensagemUsuarioException {

		if (analitico)
			return getRelatorioAnalitico(nomeFilial, saidaRelatorio, titulo, filiais, dataInicial, dataFinal, emissaoInicial, emissaoFinal, vencimentoInicial, vencimentoFinal, pagamentoInicial, dataHoraInicial, dataHoraFinal, tipoTributo, entidadeInicial, entidadeFinal, idPlanoContas, rota, contRegistros, idCarteiraDocumento, statusApuracao, operadoraCartao);
		else return getRelatorioSintetico(nomeFilial, saidaRelatorio, titulo, filiais, dataInicial, dataFinal, emissaoInicial, emissaoFinal, vencimentoInicial, vencimentoFinal, pagamentoInicial, dataHoraInicial, dataHoraFinal, tipoTributo, entidadeInicial, entidadeFinal, idPlanoContas, rota, idCarteiraDocumento, statusApuracao, operadoraCartao);
	}

	private Remessa getRelatorioAnalitico(
		String nomeFilial, SaidaRelatorio saidaRelatorio, String titulo, List<Filial> filiais,
		LocalDate dataInicial, LocalDate dataFinal, LocalDate emissaoInicial, LocalDate emissaoFinal,
		LocalDate vencimentoInicial, LocalDate vencimentoFinal, LocalDate pagamentoInicial,
		LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, String tipoTributo,
		Entidade entidadeInicial, Entidade entidadeFinal, Long idPlanoContas, Rota rota, boolean contRegistros,
		List<Long> idCarteiraDocumento, Long statusApuracao, Entidade operadoraCartao) throws UnicoMensagemUsuarioException {

		// largura de cada uma das 16 colunas do relatório analítico
		int[] tamColunas = new int[]{15, 5, 10, 10, 28, 9, 9, 9, 9, 12, 10, 11, 9, 5, 7, 7};

		// The length of the width array fixes the column count, so the analytic heading and each
		// document row must emit exactly 16 cells per line.
		UViewer relatorio = new UViewer(saidaRelatorio, titulo, tamColunas);
		relatorio.setFonte(posicaoFinanceiro.getFonteRelatorio());
		// inicioRelatorio must precede any parameter, heading or row output, and fimRelatorio must
		// precede getRemessa, the same order both layouts follow.
		relatorio.inicioRelatorio();

		posicaoFinanceiro.escreveParametrosRelatorio(
			relatorio, filiais, dataInicial, dataFinal, emissaoInicial, emissaoFinal,
			vencimentoInicial, vencimentoFinal, pagamentoInicial, dataHoraInicial, dataHoraFinal,
			tipoTributo, entidadeInicial, entidadeFinal, idPlanoContas, nomeFilial, rota,
			idCarteiraDocumento, statusApuracao, operadoraCartao);

		escreveTitulo(relatorio, true);
		escreveLinhasERodapeAnalitico(relatorio, contRegistros);
		relatorio.fimRelatorio();
		return relatorio.getRemessa();
	}

	private Remessa getRelatorioSintetico(
		String nomeFilial, SaidaRelatorio saidaRelatorio, String titulo, List<Filial> filiais,
		LocalDate dataInicial, LocalDate dataFinal, LocalDate emissaoInicial, LocalDate emissaoFinal,
		LocalDate vencimentoInicial, LocalDate vencimentoFinal, LocalDate pagamentoInicial,
		LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, String tipoTributo,
		Entidade entidadeInicial, Entidade entidadeFinal, Long idPlanoContas, Rota rota,
		List<Long> idCarteiraDocumento, Long statusApuracao, Entidade operadoraCartao) throws UnicoMensagemUsuarioException {

		// largura de cada uma das 12 colunas do relatório sintético
		int[] tamColunas = new int[]{10, 20, 10, 10, 10, 10, 10, 10, 10, 10, 7, 7};

		// Same sequence as the analytic path but with 12 widths; the summary heading and each
		// group line write 12 cells to match.
		UViewer relatorio = new UViewer(saidaRelatorio, titulo, tamColunas);
		relatorio.setFonte(posicaoFinanceiro.getFonteRelatorio());
		relatorio.inicioRelatorio();

		posicaoFinanceiro.escreveParametrosRelatorio(
			relatorio, filiais, dataInicial, dataFinal, emissaoInicial, emissaoFinal,
			vencimentoInicial, vencimentoFinal, pagamentoInicial, dataHoraInicial, dataHoraFinal,
			tipoTributo, entidadeInicial, entidadeFinal, idPlanoContas, nomeFilial, rota,
			idCarteiraDocumento, statusApuracao, operadoraCartao);

		escreveTitulo(relatorio, false);
		escreveLinhasERodapeSintetico(relatorio);
		relatorio.fimRelatorio();

		return relatorio.getRemessa();
	}

	/**
	 * Returns one group per distinct plan id, sorted by plan code with String ordering, which is
	 * lexicographic: codes "10" and "9" come out as "10" then "9".
	 */
	private List<RFinanceiroPosicaoPlanoContas> agrupaOrdenaDados() {

		return Util.criarLista(agrupaPorPlanoContas().values()).stream()
			   .sorted(Comparator.comparing(i -> i.codigo))
			   .collect(Collectors.toList());
	}

	/**
	 * Groups documents in one pass, using a HashMap keyed by plan id. A null or zero id is mapped
	 * to 0, so all documents without a plan share one group. Code and name of a group come from
	 * the first document seen for that id; later documents with the same id but a different code
	 * or name do not change them.
	 */
	private Map<Long, RFinanceiroPosicaoPlanoContas> agrupaPorPlanoContas() {

		Map<Long, RFinanceiroPosicaoPlanoContas> agrupado = new HashMap<>();
		RFinanceiroPosicaoPlanoContas posicao;
		Long idPlanoContas;
		String codigo, nome;

		for (PosicaoFinanceiroRelatorio.RDocumento doc : documentos) {

			idPlanoContas = !Util.longNullOuZero(doc.idPlanoContas) ? doc.idPlanoContas : 0L;
			// Code is defaulted so it is never null, which keeps the String comparator in
			// agrupaOrdenaDados from receiving null.
			codigo = !Util.stringNullOrEmpty(doc.codigoPlanoContas) ? doc.codigoPlanoContas : "";
			nome = !Util.stringNullOrEmpty(doc.nomePlanoContas) ? doc.nomePlanoContas : TributacaoFederal.IiIIiiiiiiIiiI("");

			// The assignment inside the condition fetches the existing group, or on first sight of
			// this id creates and registers a new one.
			if ((posicao = agrupado.get(idPlanoContas)) == null) {
				posicao = new RFinanceiroPosicaoPlanoContas();
				posicao.codigo = codigo;
				posicao.nome = nome;
				agrupado.put(idPlanoContas, posicao);
			}

			posicao.addDocumento(doc);
		}

		// Once every document sits in a group, the source list is emptied; a second report from
		// this instance finds no documents and writes only zero grand totals.
		documentos.clear();

		return agrupado;
	}

	/**
	 * Writes one heading cell per column between inicioTitulo and fimTitulo: 16 in the analytic
	 * branch and 12 in the summary branch, matching tamColunas. The second argument is true for
	 * analytic cells 9 to 13 (valor through the received amount), while cells 15 and 16 get false.
	 * In the summary it is true for cells 3 to 12, all of its amount columns. The parameter
	 * shadows the field of the same name.
	 */
	private void escreveTitulo(UViewer relatorio, boolean analitico) {
		if (analitico) {
			relatorio.inicioTitulo();
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo("", false);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo("", true);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), false);
			relatorio.fimTitulo();
		}
		else {
			relatorio.inicioTitulo();
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), false);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo("", true);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(TributacaoFederal.IiIIiiiiiiIiiI(""), true);
			relatorio.escreveTitulo(RetTrib.IiIIiiiiiiIiiI(""), true);
			relatorio.fimTitulo();
		}
	}

	/**
	 * For each sorted group, writes a blank line, a group heading line, then one 16-cell row per
	 * document with an optional observation line. Group sums are reset at the start of each group
	 * and added to the grand totals after it.
	 */
	private void escreveLinhasERodapeAnalitico(UViewer relatorio, boolean contRegistros) {

		BigDecimal valor, encargos, descontos, saldo,
			valorPago, valorBaixa, valorSubstituido, valorDevolucao,
			juros, multa;
		BigDecimal
			totalValor = BigDecimal.ZERO, totalEnc = BigDecimal.ZERO, totalDesc = BigDecimal.ZERO,
			totalSaldo = BigDecimal.ZERO, totalValorPago = BigDecimal.ZERO,
			totalValorBaixa = BigDecimal.ZERO, totalValorSubstituido = BigDecimal.ZERO, totalValorDevolucao = BigDecimal.ZERO,
			totalJuros = BigDecimal.ZERO, totalMulta = BigDecimal.ZERO;

		for (RFinanceiroPosicaoPlanoContas pos : agrupaOrdenaDados()) {
			// The chained assignment resets all ten group accumulators; sharing one ZERO instance
			// has no side effect because BigDecimal.add returns a new object.
			valor = encargos = descontos = saldo = valorPago = valorBaixa = valorSubstituido = valorDevolucao = juros = multa = BigDecimal.ZERO;
			relatorio.saltaLinha();

			relatorio.inicioLinha();
			relatorio.escreveTexto(TributacaoFederal.IiIIiiiiiiIiiI("") + pos.codigo + "" + pos.nome);
			relatorio.fimLinha();

			// Sorting is done per group, so documents follow due-date order within a plan while
			// the groups keep their code order.
			posicaoFinanceiro.ordenaDocumentosPorVencimento(pos.documentos);

			for (PosicaoFinanceiroRelatorio.RDocumento doc : pos.documentos) {

				// tipoRecebido and valorRecebido merge the four settlement amounts into one
				// received value and its description. Only strictly positive amounts count, and
				// each amount must be non-null because compareTo is called on it. Example:
				// valorBaixa 100, valorPago 20, valorSubstituido 0, valorDevolucao 5 gives
				// valorRecebido 125, with nothing added for valorSubstituido.
				String tipoRecebido = "";

				BigDecimal valorRecebido = BigDecimal.ZERO;

				// Assigning instead of adding here gives the same result, because valorRecebido is
				// still zero at this point.
				if (doc.valorBaixa.compareTo(BigDecimal.ZERO) > 0) {
					tipoRecebido = "";
					valorRecebido = doc.valorBaixa;
				}
				if (doc.valorPago.compareTo(BigDecimal.ZERO) > 0) {
					if (!tipoRecebido.equals(""))
						tipoRecebido = tipoRecebido.concat(RetTrib.IiIIiiiiiiIiiI(""));
					tipoRecebido = tipoRecebido.concat("");
					valorRecebido = valorRecebido.add(doc.valorPago);
				}
				if (doc.valorSubstituido.compareTo(BigDecimal.ZERO) > 0) {
					if (!tipoRecebido.equals(""))
						tipoRecebido = tipoRecebido.concat(TributacaoFederal.IiIIiiiiiiIiiI(""));
					tipoRecebido = tipoRecebido.concat("");
					valorRecebido = valorRecebido.add(doc.valorSubstituido);
				}
				if (doc.valorDevolucao.compareTo(BigDecimal.ZERO) > 0) {
					if (!tipoRecebido.equals(""))
						tipoRecebido = tipoRecebido.concat(RetTrib.IiIIiiiiiiIiiI(""));
					tipoRecebido = tipoRecebido.concat("");
					valorRecebido = valorRecebido.add(doc.valorDevolucao);
				}

				// alinhamento das colunas numéricas
				int alinhamento = 2;

				relatorio.inicioLinha();
				relatorio.escreveColuna(doc.numeroDocumento);
				relatorio.escreveColuna(doc.codigoFilial);
				relatorio.escreveColuna(doc.tipoDocumento);
				relatorio.escreveColuna(doc.codigoEntidade);
				relatorio.escreveColuna(doc.nomeEntidade);
				relatorio.escreveColuna(doc.emissao);
				relatorio.escreveColuna(doc.vencimento);
				relatorio.escreveColuna(doc.pagamento);
				relatorio.escreveColuna(doc.valor, 2);
				relatorio.escreveColuna(doc.getEncargos(), 2);
				relatorio.escreveColuna(doc.descontos, 2);
				relatorio.escreveColuna(doc.saldo, 2);
				relatorio.escreveColuna(valorRecebido, alinhamento);
				relatorio.escreveColuna(tipoRecebido);
				relatorio.escreveColuna(doc.jurosDosLancamentos, 2);
				relatorio.escreveColuna(doc.multaDosLancamentos, 2);
				relatorio.fimLinha();

				// An observation line is written only when contRegistros is set and at least one
				// of observacao and obsLancamento is non-empty. When both are present they are
				// joined with obsLancamento last; when only obsLancamento exists, it is appended
				// to an empty start.
				if (contRegistros && (!Util.stringNullOrEmpty(doc.observacao) || !Util.stringNullOrEmpty(doc.obsLancamento))) {
					String texto = !Util.stringNullOrEmpty(doc.observacao) ? doc.observacao : "";
					if (!Util.stringNullOrEmpty(doc.obsLancamento))
						texto = texto.concat(TributacaoFederal.IiIIiiiiiiIiiI("")).concat(doc.obsLancamento);
					relatorio.escreveTextoSemFundo(RetTrib.IiIIiiiiiiIiiI("") + texto);
				}

				// Group sums include every document's settlement amounts, even zero or negative
				// ones, whereas valorRecebido above adds only positive ones. So the settled totals
				// in the footers need not equal the sum of the received column.
				valor = valor.add(doc.valor);
				encargos = encargos.add(doc.getEncargos());
				descontos = descontos.add(doc.descontos);
				saldo = saldo.add(doc.saldo);
				valorPago = valorPago.add(doc.valorPago);
				valorBaixa = valorBaixa.add(doc.valorBaixa);
				valorSubstituido = valorSubstituido.add(doc.valorSubstituido);
				valorDevolucao = valorDevolucao.add(doc.valorDevolucao);
				juros = juros.add(doc.jurosDosLancamentos);
				multa = multa.add(doc.multaDosLancamentos);
			}

			totalValor = totalValor.add(valor);
			totalEnc = totalEnc.add(encargos);
			totalDesc = totalDesc.add(descontos);
			totalSaldo = totalSaldo.add(saldo);
			totalValorPago = totalValorPago.add(valorPago);
			totalValorBaixa = totalValorBaixa.add(valorBaixa);
			totalValorSubstituido = totalValorSubstituido.add(valorSubstituido);
			totalValorDevolucao = totalValorDevolucao.add(valorDevolucao);
			totalJuros = totalJuros.add(juros);
			totalMulta = totalMulta.add(multa);

			// A group subtotal is written only when the group holds two or more documents; with a
			// single document its row already shows the same values.
			if (pos.documentos.size() > 1) {
				posicaoFinanceiro.escreveRodape(relatorio, 8, TributacaoFederal.IiIIiiiiiiIiiI(""), valor,
					encargos, descontos, saldo, juros, multa);
				posicaoFinanceiro.escreveTotalBaixadoPorTipo(relatorio, RetTrib.IiIIiiiiiiIiiI(""),
					valorPago, valorBaixa, valorSubstituido, valorDevolucao);
			}
		}

		// The grand total is written even when there are no groups at all, in which case every
		// amount is zero.
		relatorio.saltaLinha();
		posicaoFinanceiro.escreveRodape(relatorio, 8, TributacaoFederal.IiIIiiiiiiIiiI(""), totalValor, totalEnc,
			totalDesc, totalSaldo, totalJuros,
			totalMulta);
		posicaoFinanceiro.escreveTotalBaixadoPorTipo(relatorio, RetTrib.IiIIiiiiiiIiiI(""), totalValorPago,
			totalValorBaixa, totalValorSubstituido, totalValorDevolucao);
	}

	/**
	 * Writes one 12-cell line per group carrying its sums, with no document rows, followed by a
	 * single grand-total footer.
	 */
	private void escreveLinhasERodapeSintetico(UViewer relatorio) {

		BigDecimal valor, encargos, descontos, saldo,
			valorPago, valorBaixa, valorSubstituido, valorDevolucao,
			juros, multa;
		BigDecimal
			totalValor = BigDecimal.ZERO, totalEnc = BigDecimal.ZERO, totalDesc = BigDecimal.ZERO,
			totalSaldo = BigDecimal.ZERO, totalValorPago = BigDecimal.ZERO,
			totalValorBaixa = BigDecimal.ZERO, totalValorSubstituido = BigDecimal.ZERO, totalValorDevolucao = BigDecimal.ZERO,
			totalJuros = BigDecimal.ZERO, totalMulta = BigDecimal.ZERO;

		for (RFinanceiroPosicaoPlanoContas pos : agrupaOrdenaDados()) {

			// Resets the ten group accumulators before summing the documents of this group.
			valor = encargos = descontos = saldo = valorPago = valorBaixa = valorSubstituido = valorDevolucao = juros = multa = BigDecimal.ZERO;

			for (PosicaoFinanceiroRelatorio.RDocumento doc : pos.documentos) {
				valor = valor.add(doc.valor);
				encargos = encargos.add(doc.getEncargos());
				descontos = descontos.add(doc.descontos);
				saldo = saldo.add(doc.saldo);
				valorPago = valorPago.add(doc.valorPago);
				valorBaixa = valorBaixa.add(doc.valorBaixa);
				valorSubstituido = valorSubstituido.add(doc.valorSubstituido);
				valorDevolucao = valorDevolucao.add(doc.valorDevolucao);
				juros = juros.add(doc.jurosDosLancamentos);
				multa = multa.add(doc.multaDosLancamentos);
			}

			relatorio.inicioLinha();
			relatorio.escreveColuna(pos.codigo);
			relatorio.escreveColuna(pos.nome);
			relatorio.escreveColuna(valor, 2);
			relatorio.escreveColuna(encargos, 2);
			relatorio.escreveColuna(descontos, 2);
			relatorio.escreveColuna(saldo, 2);
			// Columns go valorPago, valorSubstituido, valorBaixa, valorDevolucao, which differs
			// from the accumulation order above; the footer call below receives its totals in this
			// same column order.
			relatorio.escreveColuna(valorPago, 2);
			relatorio.escreveColuna(valorSubstituido, 2);
			relatorio.escreveColuna(valorBaixa, 2);
			relatorio.escreveColuna(valorDevolucao, 2);
			relatorio.escreveColuna(juros, 2);
			relatorio.escreveColuna(multa, 2);
			relatorio.fimLinha();

			totalValor = totalValor.add(valor);
			totalEnc = totalEnc.add(encargos);
			totalDesc = totalDesc.add(descontos);
			totalSaldo = totalSaldo.add(saldo);
			totalValorPago = totalValorPago.add(valorPago);
			totalValorBaixa = totalValorBaixa.add(valorBaixa);
			totalValorSubstituido = totalValorSubstituido.add(valorSubstituido);
			totalValorDevolucao = totalValorDevolucao.add(valorDevolucao);
			totalJuros = totalJuros.add(juros);
			totalMulta = totalMulta.add(multa);
		}

		relatorio.saltaLinha();
		// Totals are passed in the column order of the group lines, with totalValorSubstituido
		// before totalValorBaixa; swapping these arguments would put each total under the wrong
		// heading.
		posicaoFinanceiro.escreveRodapeSintetico(
			relatorio, 3, 2, TributacaoFederal.IiIIiiiiiiIiiI(""), totalValor, totalEnc, totalDesc, totalSaldo,
			totalValorPago, totalValorSubstituido, totalValorBaixa, totalValorDevolucao, totalJuros, totalMulta);
	}
}
