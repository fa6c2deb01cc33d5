package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PagamentoPorPeriodoRelatorio extends AbstractRelatorio {

	private Remessa getRelatorioAnaliticoPorFornecedor(
			SaidaRelatorio saida,
			LocalDate dataInicio, LocalDate dataFim,
			Entidade entidade, Long idConta, String tipoData,
			List<Filial> filiais, List<Filial> filiaisAdicionais,
			boolean apenasQuitados, Long idCategoria,
			boolean exibirColunaExtra, List<Long> idsMeiosPagamento, boolean detalharMeiosPagamento)
			throws UnicoMensagemUsuarioException {

		List<RecebimentoAuxRelatorio> pagamentos = this.buscarDocumentos(dataInicio, dataFim, entidade, filiais, filiaisAdicionais, idConta, apenasQuitados, idCategoria, idsMeiosPagamento)
			.stream()
			.sorted(Comparator.comparing(RecebimentoAuxRelatorio::getNomeEntidade)
							.thenComparing(RecebimentoAuxRelatorio::getDocumento)
							.thenComparing(RecebimentoAuxRelatorio::getDataPagamento)
							.thenComparing(RecebimentoAuxRelatorio::getVencimento))
			.collect(Collectors.toList());

		int[] width;
		if (exibirColunaExtra)
			width = new int[]{ 20, 5, 11, 9, 9, 9, 11, 9, 11, 9, 11, 11, 10 };
		else
			width = new int[]{ 20, 5, 11, 9, 9, 9, 11, 9, 11, 9, 11, 11 };
			
		if (detalharMeiosPagamento)
			width = Arrays.copyOf(width, width.length - 1);

		UViewer viewer = new UViewer(saida, TcItemServico.IiIIiiiiiiIiiI(""), width);

		viewer.inicioRelatorio();
		viewer.setFonte(new Font(Font.HELVETICA, 5f, Font.NORMAL));

		this.escreveParametros(viewer, tipoData, dataInicio, dataFim, entidade, filiais, filiaisAdicionais, idConta, idCategoria);

		viewer.inicioTitulo();
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo("", false);
		viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo("", true);
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		if (!detalharMeiosPagamento)
			viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
		if (exibirColunaExtra)
			viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);

		viewer.fimTitulo();

		Map<String, MeioPagtoAuxRelatorio> totalMeios = new HashMap<>();

		BigDecimal totalJuros = BigDecimal.ZERO;
		BigDecimal totalDesconto = BigDecimal.ZERO;
		BigDecimal totalSaldo = BigDecimal.ZERO;
		BigDecimal totalValorTotal = BigDecimal.ZERO;
		BigDecimal totalValor = BigDecimal.ZERO;

		BigDecimal geralJuros = BigDecimal.ZERO;
		BigDecimal geralDesconto = BigDecimal.ZERO;
		BigDecimal geralSaldo = BigDecimal.ZERO;
		BigDecimal geralValorTotal = BigDecimal.ZERO;
		BigDecimal geralValor = BigDecimal.ZERO;

		String key = null;
		String fornecedor = null;

		if (!Util.listNullOrEmpty(pagamentos)) {
			for (RecebimentoAuxRelatorio recebimento : pagamentos) {
				if (fornecedor == null || !fornecedor.equals(recebimento.getCodigoEntidade())) {
					if (fornecedor != null) {
						this.escreveRodapeFornecedor(viewer, totalValor, totalSaldo, totalJuros, totalDesconto,
								totalValorTotal, exibirColunaExtra, detalharMeiosPagamento);
					}
					viewer.saltaLinha();
					viewer.escreveTexto(new StringBuilder(TcItemServico.IiIIiiiiiiIiiI(""))
							.append(recebimento.getCodigoEntidade())
							.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
							.append(recebimento.getNomeEntidade())
							.append(TcItemServico.IiIIiiiiiiIiiI(""))
							.append(recebimento.getCnpjCpf()).toString());
					fornecedor = recebimento.getCodigoEntidade();
					totalJuros = BigDecimal.ZERO;
					totalDesconto = BigDecimal.ZERO;
					totalSaldo = BigDecimal.ZERO;
					totalValorTotal = BigDecimal.ZERO;
					totalValor = BigDecimal.ZERO;
				}

				String auxKey = this.getKeyDocumento(recebimento);

				// Several payments of the same document: value and balance are counted only once
				boolean existe = (key != null && key.equals(auxKey));

				key = auxKey;

				this.escreveLinha(viewer, recebimento, !existe, false, exibirColunaExtra, detalharMeiosPagamento);

				if (detalharMeiosPagamento){
					this.escrevePagamento(viewer, recebimento.getRegistrosMeiosPagamento(), exibirColunaExtra, true);
					this.carregaMeiosPagamento(recebimento.getRegistrosMeiosPagamento(), totalMeios);
				}

				if (!existe) {
					totalValor  = totalValor.add(recebimento.getValor());
					totalSaldo  = totalSaldo.add(recebimento.getSaldo());

					geralValor = geralValor.add(recebimento.getValor());
					geralSaldo = geralSaldo.add(recebimento.getSaldo());
				}

				totalJuros  = totalJuros.add(recebimento.getJurosMulta());
				totalDesconto  = totalDesconto.add(recebimento.getDesconto());
				totalValorTotal  = totalValorTotal.add(recebimento.getValorTotal());

				geralJuros     = geralJuros.add(recebimento.getJurosMulta());
				geralDesconto  = geralDesconto.add(recebimento.getDesconto());
				geralValorTotal  = geralValorTotal.add(recebimento.getValorTotal());
			}

			this.escreveRodapeFornecedor(viewer, totalValor, totalSaldo, totalJuros, totalDesconto, totalValorTotal, exibirColunaExtra, detalharMeiosPagamento);
		}

		viewer.saltaLinha();

		viewer.inicioRodape();

		viewer.escreveRodape(1, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(6, geralValor);
		viewer.escreveRodape(7, geralSaldo);
		viewer.escreveRodape(9, geralJuros);
		viewer.escreveRodape(10, geralDesconto);
		viewer.escreveRodape(11, geralValorTotal);
		if (!detalharMeiosPagamento)
			viewer.escreveRodape(12, "");
		if (exibirColunaExtra)
			viewer.escreveRodape(12 + (!detalharMeiosPagamento ? 1 : 0), "");

		viewer.fimRodape();

		this.imprimirTotalizadorMeiosPagamentos(viewer, totalMeios);

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	private void escreveRodapeFornecedor(UViewer viewer, BigDecimal valor, BigDecimal saldo, BigDecimal juros, BigDecimal desconto, BigDecimal totalValor, boolean exibirColunaExtra, boolean detalharMeiosPagamento) {

		viewer.inicioRodape();

		viewer.escreveRodape(1, TcItemServico.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(6, valor);
		viewer.escreveRodape(7, saldo);
		viewer.escreveRodape(9, juros);
		viewer.escreveRodape(10, desconto);
		viewer.escreveRodape(11, totalValor);

		if (!detalharMeiosPagamento)
			viewer.escreveRodape(12, "");

		if (exibirColunaExtra)
			viewer.escreveRodape(12 + (!detalharMeiosPagamento ? 1 : 0), "");

		viewer.fimRodape();
	}

}
