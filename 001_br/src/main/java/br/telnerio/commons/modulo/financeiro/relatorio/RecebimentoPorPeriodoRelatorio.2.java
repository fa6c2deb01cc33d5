package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

	// Builds the analytic receipts report: fetches and sorts the documents, writes the titles,
	// the detail lines (optionally grouped by origin with subtotals) and the general totals.
	private Remessa getRelatorioAnalitico(Sessao sessao, SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade,
			Long id, String modeloDoc, String nomeEntidade, List<Filial> filiais, List<Filial> filiaisExcetos, boolean analitico, boolean consideraDataPgto, Long contaId, int situacao,
			 List<Long> documentosStatusId, boolean relatorioDetalhado, String planoDeContas,
			String nomePlanoContas, boolean agruparPorMeioPagamento, TipoOperacaoRecebimentoPeriodo tipoOperacao) throws UnicoMensagemUsuarioException {

		List<RecebimentoAuxRelatorio> lDocs = buscarDocumentos(sessao, dataInicial, dataFinal, entidade, filiais, filiaisExcetos, id, consideraDataPgto, contaId,
				situacao, documentosStatusId, planoDeContas, nomePlanoContas, modeloDoc, tipoOperacao);

		//Totalizadores Gerais
		BigDecimal tGJuros = BigDecimal.ZERO;
		BigDecimal tGDesconto = BigDecimal.ZERO;
		BigDecimal tGValor = BigDecimal.ZERO;
		BigDecimal tGSaldo = BigDecimal.ZERO;
		BigDecimal tGValorTotal = BigDecimal.ZERO;

		if(!consideraDataPgto){
			lDocs = lDocs.stream()
					.sorted(Comparator.comparing(RecebimentoAuxRelatorio::getDocumento)
							.thenComparing(RecebimentoAuxRelatorio::getDataPagamento)
							.thenComparing(RecebimentoAuxRelatorio::getNomeEntidade)
							.thenComparing(RecebimentoAuxRelatorio::getVencimento))
					.collect(Collectors.toList());
		}else{
			lDocs = lDocs.stream()
					.sorted(Comparator.comparing(RecebimentoAuxRelatorio::getDataPagamento)
							.thenComparing(RecebimentoAuxRelatorio::getNomeEntidade)
							.thenComparing(RecebimentoAuxRelatorio::getVencimento))
					.collect(Collectors.toList());
		}

		if (!Util.stringNullOrEmpty(modeloDoc)) {
			Iterator<RecebimentoAuxRelatorio> iterator = lDocs.iterator();

			while (iterator.hasNext()) {
				RecebimentoAuxRelatorio recebimentoAux = iterator.next();

				if (recebimentoAux.getModeloDocumentoFiscal() != null) {
					if (!recebimentoAux.getModeloDocumentoFiscal().equalsIgnoreCase(modeloDoc)) {
						iterator.remove();
					}
				}
			}
		}

		int[] largura;
		if (relatorioDetalhado) {
			largura = new int[]{11, 5, 10, 9, 15, 15, 8, 8, 10, 11, 8, 9, 9, 11, 12, 10};
			if (agruparPorMeioPagamento) {
				largura = Arrays.copyOf(largura, largura.length - 1);
			}
		} else {
			largura = new int[]{12, 5, 10, 9, 23, 15, 8, 8, 9, 11, 8, 9, 9, 11, 12};
			if (agruparPorMeioPagamento) {
				largura = Arrays.copyOf(largura, largura.length - 1);
			}
		}

		UViewer v = new UViewer(saida, ConferenciaItemDTO.IiIIiiiiiiIiiI(""), largura);
		v.inicioRelatorio();
		v.setFonte(new Font(1, 5, Font.NORMAL));
		String descricaoTipoOperacao = tipoOperacao != null ? tipoOperacao.getDescricao() : InformacaoSeguro.IiIIiiiiiiIiiI("");

		escreveParametros(v, nomeEntidade, dataInicial, dataFinal, entidade, filiais, filiaisExcetos, id, modeloDoc, contaId, situacao,
			 documentosStatusId, descricaoTipoOperacao);

		v.inicioTitulo();
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo("", false);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
		v.escreveTitulo("", true);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
		if (!agruparPorMeioPagamento) {
			v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		}
		if (relatorioDetalhado) {
			v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		}
		v.fimTitulo();
		v.saltaLinha();

		String idDocAnterior = null;

		if (analitico) {
			List<RecebimentoAuxRelatorio> ecf = new ArrayList<>();
			List<RecebimentoAuxRelatorio> nfSaida = new ArrayList<>();
			List<RecebimentoAuxRelatorio> nfEntrada = new ArrayList<>();
			List<RecebimentoAuxRelatorio> outros = new ArrayList<>();

			BigDecimal totalOrigemJuros = BigDecimal.ZERO;
			BigDecimal totalOrigemDesconto = BigDecimal.ZERO;
			BigDecimal totalOrigemValor = BigDecimal.ZERO;
			BigDecimal totalOrigemSaldo = BigDecimal.ZERO;
			BigDecimal totalOrigemValorTotal = BigDecimal.ZERO;

			for (RecebimentoAuxRelatorio recebAux : lDocs) {
				switch (recebAux.getTipoOrigem()) {
					case 0:
						ecf.add(recebAux);
						break;
					case 1:
						nfEntrada.add(recebAux);
						break;
					case 2:
						nfSaida.add(recebAux);
						break;
					default:
						outros.add(recebAux);
						break;
				}
			}

			if (!Util.collectionNullOrEmpty(nfSaida)) {
				v.inicioLinha();
				v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				v.saltaLinha();
				v.fimLinha();
				for (RecebimentoAuxRelatorio r : nfSaida) {
					String idDocumento = getKeyDocumento(r);
					boolean imprimeTotalizadorDocumento = idDocAnterior == null || !idDocAnterior.equals(idDocumento);

					if (imprimeTotalizadorDocumento) {
						idDocAnterior = idDocumento;
					}

					if (agruparPorMeioPagamento) {
						escreveLinhaMeioPagamento(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado);
						escrevePagamento(v, r.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
					} else {
						escreveLinha(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado, false);
					}
					if (imprimeTotalizadorDocumento) {
						totalOrigemValor = totalOrigemValor.add(r.getValor());
						totalOrigemSaldo = totalOrigemSaldo.add(r.getSaldo());
					}

					totalOrigemJuros = totalOrigemJuros.add(r.getJurosMulta());
					totalOrigemDesconto = totalOrigemDesconto.add(r.getDesconto());
					totalOrigemValorTotal = totalOrigemValorTotal.add(r.getValorTotal());
				}

				escreveRodape(v, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalOrigemValor, totalOrigemJuros, totalOrigemDesconto, totalOrigemSaldo, totalOrigemValorTotal, relatorioDetalhado, agruparPorMeioPagamento);

				v.saltaLinha();

				tGValor = tGValor.add(totalOrigemValor);
				tGJuros = tGJuros.add(totalOrigemJuros);
				tGDesconto = tGDesconto.add(totalOrigemDesconto);
				tGSaldo = tGSaldo.add(totalOrigemSaldo);
				tGValorTotal = tGValorTotal.add(totalOrigemValorTotal);

				totalOrigemValor = BigDecimal.ZERO;
				totalOrigemJuros = BigDecimal.ZERO;
				totalOrigemDesconto = BigDecimal.ZERO;
				totalOrigemSaldo = BigDecimal.ZERO;
				totalOrigemValorTotal = BigDecimal.ZERO;
			}

			if (!Util.collectionNullOrEmpty(nfEntrada)) {
				v.inicioLinha();
				v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				v.saltaLinha();
				v.fimLinha();
				for (RecebimentoAuxRelatorio r : nfEntrada) {
					String idDocumento = getKeyDocumento(r);
					boolean imprimeTotalizadorDocumento = idDocAnterior == null || !idDocAnterior.equals(idDocumento);

					if (imprimeTotalizadorDocumento) {
						idDocAnterior = idDocumento;
					}
					if (agruparPorMeioPagamento) {
						escreveLinhaMeioPagamento(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado);
						escrevePagamento(v, r.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
					} else {
						escreveLinha(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado, false);
					}

					if (imprimeTotalizadorDocumento) {
						totalOrigemValor = totalOrigemValor.add(r.getValor());
						totalOrigemSaldo = totalOrigemSaldo.add(r.getSaldo());
					}

					totalOrigemJuros = totalOrigemJuros.add(r.getJurosMulta());
					totalOrigemDesconto = totalOrigemDesconto.add(r.getDesconto());
					totalOrigemValorTotal = totalOrigemValorTotal.add(r.getValorTotal());
				}

				escreveRodape(v, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalOrigemValor, totalOrigemJuros, totalOrigemDesconto, totalOrigemSaldo, totalOrigemValorTotal, relatorioDetalhado, agruparPorMeioPagamento);

				tGValor = tGValor.add(totalOrigemValor);
				tGJuros = tGJuros.add(totalOrigemJuros);
				tGDesconto = tGDesconto.add(totalOrigemDesconto);
				tGSaldo = tGSaldo.add(totalOrigemSaldo);
				tGValorTotal = tGValorTotal.add(totalOrigemValorTotal);

				totalOrigemValor = BigDecimal.ZERO;
				totalOrigemJuros = BigDecimal.ZERO;
				totalOrigemDesconto = BigDecimal.ZERO;
				totalOrigemSaldo = BigDecimal.ZERO;
				totalOrigemValorTotal = BigDecimal.ZERO;
			}

			if (!Util.collectionNullOrEmpty(ecf)) {
				v.inicioLinha();
				v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				v.saltaLinha();
				v.fimLinha();
				for (RecebimentoAuxRelatorio r : ecf) {
					String idDocumento = getKeyDocumento(r);
					boolean imprimeTotalizadorDocumento = idDocAnterior == null || !idDocAnterior.equals(idDocumento);

					if (imprimeTotalizadorDocumento) {
						idDocAnterior = idDocumento;
					}
					if (agruparPorMeioPagamento) {
						escreveLinhaMeioPagamento(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado);
						escrevePagamento(v, r.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
					} else {
						escreveLinha(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado, false);
					}

					if (imprimeTotalizadorDocumento) {
						totalOrigemValor = totalOrigemValor.add(r.getValor());
						totalOrigemSaldo = totalOrigemSaldo.add(r.getSaldo());
					}
					totalOrigemJuros = totalOrigemJuros.add(r.getJurosMulta());
					totalOrigemDesconto = totalOrigemDesconto.add(r.getDesconto());
					totalOrigemValorTotal = totalOrigemValorTotal.add(r.getValorTotal());
				}
				escreveRodape(v, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalOrigemValor, totalOrigemJuros, totalOrigemDesconto, totalOrigemSaldo, totalOrigemValorTotal, relatorioDetalhado, agruparPorMeioPagamento);

				tGValor = tGValor.add(totalOrigemValor);
				tGJuros = tGJuros.add(totalOrigemJuros);
				tGDesconto = tGDesconto.add(totalOrigemDesconto);
				tGSaldo = tGSaldo.add(totalOrigemSaldo);
				tGValorTotal = tGValorTotal.add(totalOrigemValorTotal);


				totalOrigemValor = BigDecimal.ZERO;
				totalOrigemJuros = BigDecimal.ZERO;
				totalOrigemDesconto = BigDecimal.ZERO;
				totalOrigemSaldo = BigDecimal.ZERO;
				totalOrigemValorTotal = BigDecimal.ZERO;
			}

			if (!Util.collectionNullOrEmpty(outros)) {
				v.inicioLinha();
				v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				v.saltaLinha();
				v.fimLinha();
				for (RecebimentoAuxRelatorio r : outros) {
					String idDocumento = getKeyDocumento(r);
					boolean imprimeTotalizadorDocumento = idDocAnterior == null || !idDocAnterior.equals(idDocumento);

					if (imprimeTotalizadorDocumento) {
						idDocAnterior = idDocumento;
					}
					if (agruparPorMeioPagamento) {
						escreveLinhaMeioPagamento(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado);
						escrevePagamento(v, r.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
					} else {
						escreveLinha(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado, false);
					}
					if (imprimeTotalizadorDocumento) {
						totalOrigemValor = totalOrigemValor.add(r.getValor());
						totalOrigemSaldo = totalOrigemSaldo.add(r.getSaldo());
					}
					totalOrigemJuros = totalOrigemJuros.add(r.getJurosMulta());
					totalOrigemDesconto = totalOrigemDesconto.add(r.getDesconto());
					totalOrigemValorTotal = totalOrigemValorTotal.add(r.getValorTotal());
				}
				escreveRodape(v, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalOrigemValor, totalOrigemJuros, totalOrigemDesconto, totalOrigemSaldo, totalOrigemValorTotal, relatorioDetalhado, agruparPorMeioPagamento);

				tGValor = tGValor.add(totalOrigemValor);
				tGJuros = tGJuros.add(totalOrigemJuros);
				tGDesconto = tGDesconto.add(totalOrigemDesconto);
				tGSaldo = tGSaldo.add(totalOrigemSaldo);
				tGValorTotal = tGValorTotal.add(totalOrigemValorTotal);
			}

		} else {
			for (RecebimentoAuxRelatorio recebAux : lDocs) {
				String idDocumento = getKeyDocumento(recebAux);

				boolean imprimeTotalizador = idDocAnterior == null || !idDocAnterior.equals(idDocumento);
				idDocAnterior = idDocumento;
				if (agruparPorMeioPagamento) {
					escreveLinhaMeioPagamento(v, recebAux, imprimeTotalizador, true, relatorioDetalhado);
					escrevePagamento(v, recebAux.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
				} else {
					escreveLinha(v, recebAux, imprimeTotalizador, true, relatorioDetalhado, false);
				}

				if (imprimeTotalizador) {
					tGValor = tGValor.add(recebAux.getValor());
					tGSaldo = tGSaldo.add(recebAux.getSaldo());
				}

				tGJuros = tGJuros.add(recebAux.getJurosMulta());
				tGDesconto = tGDesconto.add(recebAux.getDesconto());
				tGValorTotal = tGValorTotal.add(recebAux.getValorTotal());
			}
		}


		v.saltaLinha();
		v.inicioRodape();
		v.escreveRodape(1, "");
		v.escreveRodape(8, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		v.escreveRodape(9, tGValor);
		v.escreveRodape(10, tGSaldo);
		v.escreveRodape(12, tGJuros);
		v.escreveRodape(13, tGDesconto);
		v.escreveRodape(14, tGValorTotal);
		if (!agruparPorMeioPagamento) {
			v.escreveRodape(15, "");
		}
		if (relatorioDetalhado) {
			v.escreveRodape(agruparPorMeioPagamento ? 15 : 16, "");
		}
		v.fimRodape();

		escreveResumoPorMeioPagamento(v, lDocs);
		v.fimRelatorio();
		return v.getRemessa();
	}

}
