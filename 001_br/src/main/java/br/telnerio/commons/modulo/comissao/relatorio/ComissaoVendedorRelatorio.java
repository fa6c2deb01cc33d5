/*
 * Builds a commission report per seller for a date range and returns the Remessa produced by a
 * UViewer. getRelatorio fetches the commission records through ComissaoVendedorRN and sorts them
 * by seller, movement type and date. It then lays them out in one of two ways. With tipoRel 0 it
 * prints one detail line per record, with subtotals each time the seller changes and an optional
 * global total. With tipoRel 1 it prints one summary line per seller, with base amounts split by
 * commission type. Per-seller sums accumulate in a RegistroTotalizadorComissaoVendedor, which
 * populaTotalizador folds into a global one; escreveTotal and escreveLinhaRodape render them as
 * footer rows.
 */
package br.telnerio.commons.modulo.comissao.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * imprimirParametroFilias and getDataPeriodo are not declared here and are called unqualified, so
 * they are inherited.
 */
public class ComissaoVendedorRelatorio extends AbstractRelatorio {
	/**
	 * The commission records are selected by situacaoPagamento, bFatorConversaoSaida, the period,
	 * idsVendedores and the optional single seller. totalCommisionedBase and
	 * totalCommisionedAbatments are printed through toString, so both must be non-null. An empty
	 * or null result throws UnicoMensagemUsuarioException. A tipoRel other than 0 or 1 falls
	 * through and returns null.
	 */
	public Remessa getRelatorio(
			TipoEntidade tipoEntidade,
			Entidade entidadeVendedor,
			LocalDate dataInicial,
			LocalDate dataFinal,
			int situacaoPagamento,
			boolean bFatorConversaoSaida,
			int tipoRel,
			List<Filial> filiais,
			List<Long> idsVendedores,
			Object totalCommisionedBase,
			Object totalCommisionedAbatments,
			SaidaRelatorio saida
	) throws UnicoMensagemUsuarioException {
		ComissaoVendedorRN rn = ComissaoVendedorRN.getInstance();

		// When entidadeVendedor is null, the single-seller id passed down is null too, and
		// selection rests on the other arguments.
		List<ComissaoVendedor> comissoes = rn.buscaComissoesPorVendedor(tipoEntidade, situacaoPagamento,
				entidadeVendedor == null ? null : entidadeVendedor.getId(), dataInicial, dataFinal, idsVendedores,
				bFatorConversaoSaida);

		// Both a null list and an empty list take the else branch and raise the user-message
		// exception instead of printing an empty report.
		if (comissoes != null && comissoes.size() > 0) {

			// The tipoRel 0 loop detects a new seller by comparing each record with the previous
			// seller id, so this sort is what keeps each seller in a single block.
			// Comparator.comparing with natural order throws NullPointerException if any record
			// has a null seller id, movement type or movement date.
			comissoes = comissoes.stream()
					.sorted(
							Comparator.comparing(ComissaoVendedor::getIdVendedor)
									.thenComparing(ComissaoVendedor::getTipoMovimento)
									.thenComparing(ComissaoVendedor::getDataMovimento)
					).collect(Collectors.toList());

			if (tipoRel == 0) {
				// The first sorted record supplies the starting seller, which is why that seller's
				// header is written before the loop.
				Long idVendedorReferencia = comissoes.get(0).getIdVendedor();

				// There are eleven widths, and they line up with the eleven titles below, the
				// eleven cells written per detail line and footer positions 1 to 11 in
				// escreveLinhaRodape.
				UViewer viewer = new UViewer(saida, TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
						new int[] { 13, 10, 15, 30, 20, 10, 13, 13, 10, 10, 10 });

				viewer.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

				viewer.inicioRelatorio();
				imprimirParametroFilias(viewer, filiais);
				viewer.escreveParametro(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
						getDataPeriodo(dataInicial, dataFinal));
				viewer.escreveParametro(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), totalCommisionedBase.toString());
				viewer.escreveParametro(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
						totalCommisionedAbatments.toString());
				// The 0.7 gray applies to the title row; detail lines reset it to 1 before
				// writing.
				viewer.setGrauCinza(0.7f);

				viewer.inicioTitulo();
				viewer.escreveTituloSemFundo(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), false);
				viewer.escreveTituloSemFundo(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), false);
				viewer.escreveTituloSemFundo(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), false);
				viewer.escreveTituloSemFundo(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), false);
				viewer.escreveTituloSemFundo(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), false);
				// From the sixth title onward the flag is true, which matches the columns that
				// receive numeric values in each detail line.
				viewer.escreveTituloSemFundo(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), true);
				viewer.escreveTituloSemFundo(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), true);
				viewer.escreveTituloSemFundo(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), true);
				viewer.escreveTituloSemFundo("", true);
				viewer.escreveTituloSemFundo("", true);
				viewer.escreveTituloSemFundo(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), true);
				viewer.fimTitulo();

				escreveVendedor(viewer, idVendedorReferencia, tipoEntidade);

				// This counts how many times the seller changes inside the loop. It is checked
				// after the loop to decide whether a global total is printed.
				int quantidadeTrocaVendedor = 0;
				// totalizadorVendedor is replaced on every seller change, while totalizadorGlobal
				// lives for the whole report and only receives folded per-seller sums.
				RegistroTotalizadorComissaoVendedor totalizadorVendedor = new RegistroTotalizadorComissaoVendedor();
				RegistroTotalizadorComissaoVendedor totalizadorGlobal = new RegistroTotalizadorComissaoVendedor();

				// This prefix depends on the entity type and is concatenated by escreveTotal with
				// a per-row label for every subtotal line.
				String rotuloTotais = GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")
						.concat(tipoEntidade.equals(TipoEntidade.COMISSIONADO)
								? TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")
								: GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
				// This single BigDecimal fills the numeric cells that have no amount in a given
				// row, such as the rate when the base is zero or the debit cell of a credit row.
				BigDecimal totalZerado = new BigDecimal(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));

				// For each record: resolve the document text and client, close the previous
				// seller's block if the seller changed, write the detail line, and add the amounts
				// to the current seller's totalizer. Each record triggers its own lookups by id.
				for (ComissaoVendedor comissao : comissoes) {
					String documento = null;
					Entidade cliente = null;

					// Preenche Documento
					Long idFinanceiro = comissao.getIdFinanceiro();
					// The financial record is the first source. It sets the client from its
					// entity, if any, and builds the document from a prefix plus the financial
					// document.
					if (idFinanceiro != null) {
						FinanceiroDado dados = FinanceiroDadoRN.getInstance().buscarPorId(idFinanceiro);
						if (dados != null) {
							Long idEntidade = dados.getIdEntidade();
							if (idEntidade != null) {
								cliente = EntidadeRN.getInstance().buscarPorId(idEntidade);
							}

							documento = GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("") + dados.getDocumento();
						}
					}

					Long idNota= comissao.getIdNotaFiscal();
					// The invoice is consulted only while no client has been found. In that case
					// it replaces both client and document, so a financial record without an
					// entity still yields to the invoice's number.
					if (idNota != null) {
						NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNota);
						if (nota != null) {
							if (cliente == null) {
								Long idEntidade = nota.getIdEntidade();
								if (idEntidade != null) {
									cliente = EntidadeRN.getInstance().buscarPorId(idEntidade);
								}
								documento = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + nota.getNumeroNotaFiscal();
							}
						}
					}

					Long idCupom = comissao.getIdCupomFiscal();
					// The coupon operation follows the same rule: it is used only if the client is
					// still null, and the client is looked up by code rather than id. The document
					// uses the NFC-e number when present; otherwise it uses the COO followed
					// directly by the PDV, so COO 123 and PDV 4 print as the prefix plus "1234".
					if (idCupom != null) {
						Operacao operacao = OperacaoRN.getInstance().buscarPorId(idCupom);
						if (operacao != null) {
							if (cliente == null) {
								String codigoEntidade = operacao.getCliente();
								if (!Util.stringNullOrEmpty(codigoEntidade)) {
									cliente = EntidadeRN.getInstance().buscarPorCodigo(codigoEntidade);
								}
								
								if(!Util.stringNullOrEmpty(operacao.getNumeroNfce()))
									documento = GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")
											+ operacao.getNumeroNfce();
								else
									documento = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + operacao.getCoo() + ""
											+ operacao.getPdv();
							}
						}
					}

					Long idNotaFiscalDevolucao = comissao.getIdNotaFiscalDevolucao();
					// A return invoice overrides the document unconditionally, whatever the
					// earlier sources set, but leaves the client unchanged.
					if (idNotaFiscalDevolucao != null) {
						NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscalDevolucao);
						if (nota != null) {
							documento = GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")
									+ nota.getNumeroNotaFiscal();
						}
					}

					// On a seller change, the order matters. The old subtotal is printed, the new
					// header is written, and the old totalizer is folded into the global one
					// before being replaced; swapping the last two steps would lose that seller's
					// sums.
					if (!comissao.getIdVendedor().equals(idVendedorReferencia)) {
						quantidadeTrocaVendedor++;
						escreveTotal(viewer, rotuloTotais, totalizadorVendedor, false);
						viewer.saltaLinha();
						escreveVendedor(viewer, comissao.getIdVendedor(), tipoEntidade);
						idVendedorReferencia = comissao.getIdVendedor();
						populaTotalizador(totalizadorVendedor, totalizadorGlobal);
						totalizadorVendedor = new RegistroTotalizadorComissaoVendedor();
					}

					// Footers and the title row change the gray level, so each detail line resets
					// it to 1 before writing.
					viewer.setGrauCinza(1f);
					viewer.inicioLinha();
					viewer.escreveColuna(comissao.getTipoComissao().getDescricao());
					viewer.escreveColuna(comissao.getDataMovimento());
					viewer.escreveColuna(documento);
					viewer.escreveColuna(cliente != null ? cliente.getNome() : "");
					viewer.escreveColuna(comissao.getObservacao());

					// Base and abatements are shown with two decimals in every row, credit or
					// debit.
					viewer.escreveColuna(comissao.getValorBaseCalculo(), 2);
					viewer.escreveColuna(comissao.getValorAbatimentos(), 2);

					// Only CREDITO takes this branch; every other movement type is printed and
					// totalled as a debit.
					if (comissao.getTipoMovimento().equals(TipoMovimentoComissao.CREDITO)) {

						// The rate is the commission over the base, kept to six places with
						// HALF_DOWN, then times 100 and cut to two places. Commission 15 on base
						// 300 gives 0.050000, then 5.000000, then 5.00. The zero check avoids the
						// ArithmeticException that BigDecimal.divide raises on a zero divisor.
						if (comissao.getValorBaseCalculo().compareTo(BigDecimal.ZERO) != 0) {
							viewer.escreveColuna(comissao.getValorComissao()
									.divide(comissao.getValorBaseCalculo(), 6, RoundingMode.HALF_DOWN)
									.multiply(new BigDecimal(100))
									.setScale(2, RoundingMode.HALF_DOWN));

						} else {
							viewer.escreveColuna(totalZerado);
						}

						// In a credit row, the credit cell and the signed net cell both show the
						// commission, and the debit cell gets the filler between them.
						viewer.escreveColuna(comissao.getValorComissao().setScale(2, RoundingMode.HALF_EVEN));
						viewer.escreveColuna(totalZerado);
						viewer.escreveColuna(comissao.getValorComissao().setScale(2, RoundingMode.HALF_EVEN));

						// The credit commission is added at its own scale, while base and
						// abatements are rounded to two places HALF_EVEN before adding. Commission
						// types other than the three cases are printed but not totalled.
						switch (comissao.getTipoComissao()) {
							case FATURAMENTO -> {
								totalizadorVendedor.setCreditoFaturamento(totalizadorVendedor.getCreditoFaturamento()
										.add(comissao.getValorComissao()));
								totalizadorVendedor.setBaseCalculoFaturamentoCredito(
										totalizadorVendedor.getBaseCalculoFaturamentoCredito()
												.add(comissao.getValorBaseCalculo().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setAbatimentosFaturamentoCredito(
										totalizadorVendedor.getAbatimentosFaturamentoCredito()
												.add(comissao.getValorAbatimentos().setScale(2, RoundingMode.HALF_EVEN)));
							}

							case MANUAL -> {
								totalizadorVendedor.setCreditoManual(totalizadorVendedor.getCreditoManual()
										.add(comissao.getValorComissao()));
								totalizadorVendedor.setBaseCalculoManualCredito(
										totalizadorVendedor.getBaseCalculoManualCredito()
												.add(comissao.getValorBaseCalculo().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setAbatimentosManualCredito(
										totalizadorVendedor.getAbatimentosManualCredito()
												.add(comissao.getValorAbatimentos().setScale(2, RoundingMode.HALF_EVEN)));
							}
							case QUITACAO -> {
								totalizadorVendedor.setCreditoQuitacao(totalizadorVendedor.getCreditoQuitacao()
										.add(comissao.getValorComissao()));
								totalizadorVendedor.setBaseCalculoQuitacaoCredito(
										totalizadorVendedor.getBaseCalculoQuitacaoCredito()
												.add(comissao.getValorBaseCalculo().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setAbatimentosQuitacaoCredito(
										totalizadorVendedor.getAbatimentosQuitacaoCredito()
												.add(comissao.getValorAbatimentos().setScale(2, RoundingMode.HALF_EVEN)));
							}
							default -> {
								// Não faz nada.
							}
						}

					} else {
						// In a debit row, the rate and credit cells get the filler, the debit cell
						// shows the commission, and the net cell shows it negated, so a debit of
						// 12.50 prints -12.50.
						viewer.escreveColuna(totalZerado);
						viewer.escreveColuna(totalZerado);

						viewer.escreveColuna(comissao.getValorComissao(), 2);

						viewer.escreveColuna(comissao.getValorComissao().multiply(new BigDecimal(-1)), 2);

						// Debit commissions are rounded to two places HALF_EVEN before being
						// added, like the base and abatements.
						switch (comissao.getTipoComissao()) {
							case FATURAMENTO -> {
								totalizadorVendedor.setDebitoFaturamento(totalizadorVendedor.getDebitoFaturamento()
										.add(comissao.getValorComissao().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setBaseCalculoFaturamentoDebito(
										totalizadorVendedor.getBaseCalculoFaturamentoDebito().add(
												comissao.getValorBaseCalculo().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setAbatimentosFaturamentoDebito(
										totalizadorVendedor.getAbatimentosFaturamentoDebito().add(
												comissao.getValorAbatimentos().setScale(2, RoundingMode.HALF_EVEN)));
							}
							case MANUAL -> {
								totalizadorVendedor.setDebitoManual(totalizadorVendedor.getDebitoManual()
										.add(comissao.getValorComissao().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setBaseCalculoManualDebito(
										totalizadorVendedor.getBaseCalculoManualDebito().add(
												comissao.getValorBaseCalculo().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setAbatimentosManualDebito(
										totalizadorVendedor.getAbatimentosManualDebito()
												.add(comissao.getValorAbatimentos().setScale(2, RoundingMode.HALF_EVEN)));
							}
							case QUITACAO -> {
								totalizadorVendedor.setDebitoQuitacao(totalizadorVendedor.getDebitoQuitacao()
										.add(comissao.getValorComissao().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setBaseCalculoQuitacaoDebito(
										totalizadorVendedor.getBaseCalculoQuitacaoDebito().add(
												comissao.getValorBaseCalculo().setScale(2, RoundingMode.HALF_EVEN)));
								totalizadorVendedor.setAbatimentosQuitacaoDebito(
										totalizadorVendedor.getAbatimentosQuitacaoDebito().add(
												comissao.getValorAbatimentos().setScale(2, RoundingMode.HALF_EVEN)));
							}
							default -> {
								// Não faz nada.
							}
						}
					}
					viewer.fimLinha();
				}

				// Inside the loop, subtotals are printed only when the seller changes, so the last
				// seller's block is closed here.
				escreveTotal(viewer, rotuloTotais, totalizadorVendedor, false);

				// The global total appears only when no single seller was requested and at least
				// two sellers appeared. The last seller's totalizer is folded in here because the
				// loop folds only at changes: with sellers A then B, A was folded at the change
				// and B is folded now.
				if (entidadeVendedor == null && quantidadeTrocaVendedor >= 1) {
					populaTotalizador(totalizadorVendedor, totalizadorGlobal);
					escreveTotal(viewer, TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), totalizadorGlobal, true);
				}

				viewer.fimRelatorio();
				return viewer.getRemessa();

			} else if (tipoRel == 1) {
				// groupingBy loses the sorted order. Listing order instead comes from the query's
				// ordering clause, and the map is used only for lookups by seller id.
				Map<Long, List<ComissaoVendedor>> comissaoAgrupadas = comissoes.stream()
						.collect(Collectors.groupingBy(ComissaoVendedor::getIdVendedor));

				Map<String, BigDecimal> totais = new HashMap<>();

				// This layout is created with an empty width array, unlike the detailed one, and
				// has six titled columns.
				UViewer viewer = new UViewer(saida, GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
						new int[] {});
				viewer.setFonte(new Font(Font.BOLD, 6f, Font.NORMAL));

				viewer.inicioRelatorio();
				imprimirParametroFilias(viewer, filiais);
				viewer.escreveParametro(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
				viewer.escreveParametro(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
						totalCommisionedBase.toString());
				viewer.escreveParametro(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), totalCommisionedAbatments.toString());

				viewer.inicioTitulo();
				viewer.escreveTitulo(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), false);
				viewer.escreveTitulo(tipoEntidade.equals(TipoEntidade.COMISSIONADO)
						? TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") : "", false);
				viewer.escreveTitulo(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), true);
				viewer.escreveTitulo(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), true);
				viewer.escreveTitulo(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), true);
				viewer.escreveTitulo(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), true);
				viewer.fimTitulo();

				List<Entidade> entidades = new ArrayList<>();
				// The query fetches an id and a name for exactly the seller ids that have
				// commissions, using CONTIDO_EM over the grouped keys, ordered by the given
				// column.
				USelect usql = new USelect(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
				usql.add(new ColunaSQL("", ""));
				usql.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
						GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")));
				usql.add(new Condicao("", Operador.CONTIDO_EM,
						comissaoAgrupadas.keySet().toArray(new Long[] {})));
				usql.add(new Ordem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));

				// The rows become lightweight Entidade objects holding only id and name. The full
				// entity is loaded per seller in the next loop.
				Sql sql = new Sql(usql);
				sql.executaQuery();
				while (sql.next()) {

					Entidade entidade = new Entidade();
					entidade.setId(sql.getLong(""));
					entidade.setNome(sql.getString(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")));
					entidades.add(entidade);
				}
				sql.close();

				for (Entidade entidade : entidades) {
					// The seller's commissions are taken by id before the variable is replaced
					// with the full entity. If that lookup returns null, the seller is skipped and
					// its amounts stay out of the footer.
					List<ComissaoVendedor> comissoesPorEntidade = comissaoAgrupadas.get(entidade.getId());
					entidade = EntidadeRN.getInstance().buscarPorId(entidade.getId());
					if (entidade == null) {
						continue;
					}

					// The total column is the net commission (credit commissions minus debit
					// commissions) over every type. The per-type columns below use base amounts
					// instead, because they pass true.
					BigDecimal totalComissao = buscaValor(comissoesPorEntidade, false);

					BigDecimal manual = BigDecimal.ZERO;
					BigDecimal faturamento = BigDecimal.ZERO;
					BigDecimal quitacao = BigDecimal.ZERO;

					// Types with no records keep the zero they started with. Types outside the
					// three cases are counted in the total but in no per-type column.
					Map<TipoComissao, List<ComissaoVendedor>> comissaoAgrupadasPorVendedores = comissoesPorEntidade
							.stream()
							.collect(Collectors.groupingBy(ComissaoVendedor::getTipoComissao));

					for (Map.Entry<TipoComissao, List<ComissaoVendedor>> entry : comissaoAgrupadasPorVendedores
							.entrySet()) {
						switch (entry.getKey()) {
							case FATURAMENTO -> faturamento = buscaValor(entry.getValue(), true);
							case MANUAL -> manual = buscaValor(entry.getValue(), true);
							case QUITACAO -> quitacao = buscaValor(entry.getValue(), true);
							default -> {
								// Não faz nada.
							}
						}
					}

					// Columns are code, name, billing, settlement, manual and total, in the same
					// order as the six titles.
					viewer.inicioLinha();
					viewer.escreveColuna(entidade.getCodigo());
					viewer.escreveColuna(entidade.getNome());
					viewer.escreveColuna(faturamento, 2);
					viewer.escreveColuna(quitacao, 2);
					viewer.escreveColuna(manual, 2);
					viewer.escreveColuna(totalComissao, 2);
					viewer.fimLinha();

					// Each put folds this seller's amounts into totais, which the footer reads
					// after the loop.
					totais.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
							totais.getOrDefault(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)
									.add(faturamento));
					totais.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
							totais.getOrDefault(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)
									.add(quitacao));
					totais.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
							totais.getOrDefault(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)
									.add(manual));
					totais.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
							totais.getOrDefault(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)
									.add(totalComissao));
				}

				viewer.saltaLinha();
				// Positions 1 to 6 line up with the six summary columns: position 2 carries the
				// label and 3 to 6 the totals, with two decimals.
				viewer.inicioRodape();
				viewer.escreveRodape(1, "");
				viewer.escreveRodape(2, TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
				viewer.escreveRodape(3,
						totais.getOrDefault(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), 2);
				viewer.escreveRodape(4,
						totais.getOrDefault(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), 2);
				viewer.escreveRodape(5,
						totais.getOrDefault(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), 2);
				viewer.escreveRodape(6,
						totais.getOrDefault(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), 2);
				viewer.fimRodape();
				viewer.saltaLinha();

				viewer.fimRelatorio();

				return viewer.getRemessa();
			}
		}else {
			throw new UnicoMensagemUsuarioException(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
					GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
		}

		// Reached only when tipoRel is neither 0 nor 1 and records exist; the caller then receives
		// null.
		return null;
	}

	/**
	 * Adds each of the eighteen per-seller sums (six abatement, six base, three credit, three
	 * debit) into the matching general field of the global totalizer. It leaves the per-seller
	 * fields of the global object and the general fields of the per-seller object untouched. It
	 * must run once per seller block; calling it twice for the same totalizer doubles that seller
	 * in the global total.
	 */
	public void populaTotalizador(RegistroTotalizadorComissaoVendedor totalizadorVendedor,
			RegistroTotalizadorComissaoVendedor totalizadorGlobal) {
		totalizadorGlobal.setAbatimentosManualGeralCredito(totalizadorGlobal.getAbatimentosManualGeralCredito()
				.add(totalizadorVendedor.getAbatimentosManualCredito()));
		totalizadorGlobal.setAbatimentosFaturamentoGeralCredito(totalizadorGlobal.getAbatimentosFaturamentoGeralCredito()
				.add(totalizadorVendedor.getAbatimentosFaturamentoCredito()));
		totalizadorGlobal.setAbatimentosQuitacaoGeralCredito(totalizadorGlobal.getAbatimentosQuitacaoGeralCredito()
				.add(totalizadorVendedor.getAbatimentosQuitacaoCredito()));

		totalizadorGlobal.setAbatimentosManualGeralDebito(totalizadorGlobal.getAbatimentosManualGeralDebito()
				.add(totalizadorVendedor.getAbatimentosManualDebito()));
		totalizadorGlobal.setAbatimentosFaturamentoGeralDebito(totalizadorGlobal.getAbatimentosFaturamentoGeralDebito()
				.add(totalizadorVendedor.getAbatimentosFaturamentoDebito()));
		totalizadorGlobal.setAbatimentosQuitacaoGeralDebito(totalizadorGlobal.getAbatimentosQuitacaoGeralDebito()
				.add(totalizadorVendedor.getAbatimentosQuitacaoDebito()));

		totalizadorGlobal.setBaseCalculoManualGeralCredito(totalizadorGlobal.getBaseCalculoManualGeralCredito()
				.add(totalizadorVendedor.getBaseCalculoManualCredito()));
		totalizadorGlobal.setBaseCalculoFaturamentoGeralCredito(totalizadorGlobal
				.getBaseCalculoFaturamentoGeralCredito().add(totalizadorVendedor.getBaseCalculoFaturamentoCredito()));
		totalizadorGlobal.setBaseCalculoQuitacaoGeralCredito(totalizadorGlobal.getBaseCalculoQuitacaoGeralCredito()
				.add(totalizadorVendedor.getBaseCalculoQuitacaoCredito()));

		totalizadorGlobal.setBaseCalculoManualGeralDebito(totalizadorGlobal.getBaseCalculoManualGeralDebito()
				.add(totalizadorVendedor.getBaseCalculoManualDebito()));
		totalizadorGlobal.setBaseCalculoFaturamentoGeralDebito(totalizadorGlobal.getBaseCalculoFaturamentoGeralDebito()
				.add(totalizadorVendedor.getBaseCalculoFaturamentoDebito()));
		totalizadorGlobal.setBaseCalculoQuitacaoGeralDebito(totalizadorGlobal.getBaseCalculoQuitacaoGeralDebito()
				.add(totalizadorVendedor.getBaseCalculoQuitacaoDebito()));

		totalizadorGlobal.setCreditoManualGeral(totalizadorGlobal.getCreditoManualGeral()
				.add(totalizadorVendedor.getCreditoManual()));
		totalizadorGlobal.setCreditoFaturamentoGeral(totalizadorGlobal.getCreditoFaturamentoGeral()
				.add(totalizadorVendedor.getCreditoFaturamento()));
		totalizadorGlobal.setCreditoQuitacaoGeral(totalizadorGlobal.getCreditoQuitacaoGeral()
				.add(totalizadorVendedor.getCreditoQuitacao()));

		totalizadorGlobal.setDebitoManualGeral(totalizadorGlobal.getDebitoManualGeral()
				.add(totalizadorVendedor.getDebitoManual()));
		totalizadorGlobal.setDebitoFaturamentoGeral(totalizadorGlobal.getDebitoFaturamentoGeral()
				.add(totalizadorVendedor.getDebitoFaturamento()));
		totalizadorGlobal.setDebitoQuitacaoGeral(totalizadorGlobal.getDebitoQuitacaoGeral()
				.add(totalizadorVendedor.getDebitoQuitacao()));
	}

	// Métodos auxiliares
	private BigDecimal buscaValor(List<ComissaoVendedor> comissoes, boolean usarBaseCalculo) {

		// Returns the credit sum minus the debit sum of either base amounts or commission values,
		// depending on the flag. Records with any other movement type are ignored, and an empty
		// list yields zero. Credits with base 100 and 50 against a debit with base 30 give 120.
		BigDecimal credito;
		BigDecimal debito;

		if (usarBaseCalculo) {

			credito = comissoes.stream()
					.filter(comissao -> TipoMovimentoComissao.CREDITO.equals(comissao.getTipoMovimento()))
					.map(ComissaoVendedor::getValorBaseCalculo).reduce(BigDecimal.ZERO, BigDecimal::add);

			debito = comissoes.stream()
					.filter(comissao -> TipoMovimentoComissao.DEBITO.equals(comissao.getTipoMovimento()))
					.map(ComissaoVendedor::getValorBaseCalculo).reduce(BigDecimal.ZERO, BigDecimal::add);
		} else {
			credito = comissoes.stream()
					.filter(comissao -> TipoMovimentoComissao.CREDITO.equals(comissao.getTipoMovimento()))
					.map(ComissaoVendedor::getValorComissao)
					.reduce(BigDecimal.ZERO, BigDecimal::add);

			debito = comissoes.stream()
					.filter(comissao -> TipoMovimentoComissao.DEBITO.equals(comissao.getTipoMovimento()))
					.map(ComissaoVendedor::getValorComissao)
					.reduce(BigDecimal.ZERO, BigDecimal::add);
		}

		return credito.subtract(debito);
	}

	/**
	 * Writes the seller header as an entity-type prefix plus the name. If the seller is not found,
	 * nothing is written, and that seller's lines print under the previous header.
	 */
	private void escreveVendedor(UViewer viewer, Long idVendedorReferencia, TipoEntidade tipoEntidade) {
		Entidade vendedor = EntidadeRN.getInstance().buscarPorId(idVendedorReferencia);
		if (vendedor != null) {
			viewer.escreveTexto((tipoEntidade.equals(TipoEntidade.COMISSIONADO)
					? GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")
					: TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")) + vendedor.getNome());
		}
	}

	/**
	 * Prints six rows (manual, billing and settlement for credits, then the same three for debits)
	 * followed by one shaded net row. isGeral selects the general fields of the global totalizer
	 * instead of the per-seller ones, and only the per-seller form adds a blank line afterwards.
	 */
	private void escreveTotal(UViewer viewer, String rotulo, RegistroTotalizadorComissaoVendedor totalizador,
			boolean isGeral) {

		if (isGeral) {
			escreveLinhaRodape(viewer, rotulo + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoManualGeralCredito(),
					totalizador.getAbatimentosManualGeralCredito(),
					totalizador.getCreditoManualGeral(), false);

			escreveLinhaRodape(viewer, rotulo + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoFaturamentoGeralCredito(),
					totalizador.getAbatimentosFaturamentoGeralCredito(),
					totalizador.getCreditoFaturamentoGeral(), false);

			escreveLinhaRodape(viewer, rotulo + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoQuitacaoGeralCredito(),
					totalizador.getAbatimentosQuitacaoGeralCredito(),
					totalizador.getCreditoQuitacaoGeral(), false);

			escreveLinhaRodape(viewer, rotulo + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoManualGeralDebito(),
					totalizador.getAbatimentosManualGeralDebito(),
					totalizador.getDebitoManualGeral(), false);

			escreveLinhaRodape(viewer, rotulo + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoFaturamentoGeralDebito(),
					totalizador.getAbatimentosFaturamentoGeralDebito(),
					totalizador.getDebitoFaturamentoGeral(), false);

			escreveLinhaRodape(viewer, rotulo + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoQuitacaoGeralDebito(),
					totalizador.getAbatimentosQuitacaoGeralDebito(),
					totalizador.getDebitoQuitacaoGeral(), false);

			// The net row subtracts debit sums from credit sums for both base and commission, and
			// fixes the abatement at zero. Credits of 50 against debits of 20 show 30.
			BigDecimal totalCalculoBaseCredito = totalizador.getBaseCalculoManualGeralCredito()
					.add(totalizador.getBaseCalculoFaturamentoGeralCredito())
					.add(totalizador.getBaseCalculoQuitacaoGeralCredito());
			BigDecimal totalBaseCalculoDebito = totalizador.getBaseCalculoManualGeralDebito()
					.add(totalizador.getBaseCalculoFaturamentoGeralDebito())
					.add(totalizador.getBaseCalculoQuitacaoGeralDebito());
			BigDecimal creditoTotal = totalizador.getCreditoManualGeral()
					.add(totalizador.getCreditoFaturamentoGeral())
					.add(totalizador.getCreditoQuitacaoGeral());
			BigDecimal debitoTotal = totalizador.getDebitoManualGeral()
					.add(totalizador.getDebitoFaturamentoGeral())
					.add(totalizador.getDebitoQuitacaoGeral());

			escreveLinhaRodape(viewer, rotulo + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
					totalCalculoBaseCredito.subtract(totalBaseCalculoDebito), BigDecimal.ZERO,
					creditoTotal.subtract(debitoTotal), true);

		} else {
			escreveLinhaRodape(viewer, rotulo + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoManualCredito(),
					totalizador.getAbatimentosManualCredito(),
					totalizador.getCreditoManual(), false);

			escreveLinhaRodape(viewer, rotulo + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoFaturamentoCredito(),
					totalizador.getAbatimentosFaturamentoCredito(),
					totalizador.getCreditoFaturamento(), false);

			escreveLinhaRodape(viewer, rotulo + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoQuitacaoCredito(),
					totalizador.getAbatimentosQuitacaoCredito(),
					totalizador.getCreditoQuitacao(), false);

			escreveLinhaRodape(viewer, rotulo + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoManualDebito(),
					totalizador.getAbatimentosManualDebito(),
					totalizador.getDebitoManual(), false);

			escreveLinhaRodape(viewer, rotulo + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoFaturamentoDebito(),
					totalizador.getAbatimentosFaturamentoDebito(),
					totalizador.getDebitoFaturamento(), false);

			escreveLinhaRodape(viewer, rotulo + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""),
					totalizador.getBaseCalculoQuitacaoDebito(),
					totalizador.getAbatimentosQuitacaoDebito(),
					totalizador.getDebitoQuitacao(), false);

			// This is the same computation as the general branch, over the per-seller fields: base
			// 400 credit and 100 debit give a net base of 300.
			BigDecimal totalCalculoBaseCredito = totalizador.getBaseCalculoManualCredito()
					.add(totalizador.getBaseCalculoFaturamentoCredito())
					.add(totalizador.getBaseCalculoQuitacaoCredito());
			BigDecimal totalBaseCalculoDebito = totalizador.getBaseCalculoManualDebito()
					.add(totalizador.getBaseCalculoFaturamentoDebito())
					.add(totalizador.getBaseCalculoQuitacaoDebito());
			BigDecimal creditoTotal = totalizador.getCreditoManual()
					.add(totalizador.getCreditoFaturamento())
					.add(totalizador.getCreditoQuitacao());
			BigDecimal debitoTotal = totalizador.getDebitoManual()
					.add(totalizador.getDebitoFaturamento())
					.add(totalizador.getDebitoQuitacao());

			escreveLinhaRodape(viewer, rotulo + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
					totalCalculoBaseCredito.subtract(totalBaseCalculoDebito),
					BigDecimal.ZERO,
					creditoTotal.subtract(debitoTotal),
					true);

			viewer.saltaLinha();
		}
	}

	/**
	 * Footer rows use a 0.9 gray and a 5-point bold font, and the detail settings of 1.0 gray and
	 * 6-point normal are restored at the end. A shaded row (fundo true) puts the label at position
	 * 4, the base at 6 and the total at 11, the net column, and does not print the abatement. A
	 * plain row puts the base at 6, the abatement at 7 and the total at 9.
	 */
	private void escreveLinhaRodape(
			UViewer viewer,
			String rotulo,
			BigDecimal baseCalculo,
			BigDecimal abatimento,
			BigDecimal total,
			boolean fundo) {

		viewer.setGrauCinza(0.9f);
		viewer.setFonte(new Font(Font.HELVETICA, 5f, Font.BOLD));

		viewer.inicioRodape();

		if (fundo) {
			viewer.escreveRodape(1, "");
			viewer.escreveRodape(2, "");
			viewer.escreveRodape(3, "");
			viewer.escreveRodape(4, rotulo);
			viewer.escreveRodape(5, "");
			viewer.escreveRodape(6, baseCalculo, 2);
			viewer.escreveRodape(7, "");
			viewer.escreveRodape(8, "");
			viewer.escreveRodape(9, "");
			viewer.escreveRodape(10, "");
			viewer.escreveRodape(11, total, 2);
		} else {
			viewer.escreveRodapeSemFundo(1, "");
			viewer.escreveRodapeSemFundo(2, "");
			viewer.escreveRodapeSemFundo(3, "");
			viewer.escreveRodapeSemFundo(4, rotulo);
			viewer.escreveRodapeSemFundo(5, "");
			viewer.escreveRodapeSemFundo(6, baseCalculo, 2);
			viewer.escreveRodapeSemFundo(7, abatimento, 2);
			viewer.escreveRodapeSemFundo(8, "");
			viewer.escreveRodapeSemFundo(9, total, 2);
			viewer.escreveRodapeSemFundo(10, "");
			viewer.escreveRodapeSemFundo(11, "");
		}

		viewer.fimRodape();
		// Restoring the gray level and font matters because detail lines can follow a subtotal
		// when the seller changes, and they expect the font set at the start of the report.
		viewer.setGrauCinza(1.0f);
		viewer.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));
	}
}
