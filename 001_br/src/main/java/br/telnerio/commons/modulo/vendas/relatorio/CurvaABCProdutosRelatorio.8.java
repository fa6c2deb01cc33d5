package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.Modelo;
import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {

	private Remessa escreveRelatorioPorFamiliaMarcaProdutoOrdenadoQuantidade(final SaidaRelatorio saidaRelatorio, final List<Filial> filiais,
			final LocalDate dataInicial, final LocalDate dataFinal, final Modelo modelo, final Map<String, List<CurvaABCProdutosAuxRel>> produtosPorFamiliaMarca,
			final IPPT ippt, final List<Long> codigosFilialPermissao) throws UnicoMensagemUsuarioException {

		// Larguras das colunas do relatorio
		// @formatter:off
		UViewer viewer = new UViewer(saidaRelatorio, getTituloRelatorio(), new int[] {
				10, 
				10, 
				40, 
				10, 
				10, 
				10, 
				10, 
				10, 
				10, 
				10, 
				7 });
		// @formatter:on

		viewer.inicioRelatorio();
		viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		escreveParametros(filiais, dataInicial, dataFinal, viewer, ippt, codigosFilialPermissao);

		escreveTituloColunasQuantidade(viewer);

		String rotuloFamiliaMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");

		if (Modelo.FAMILIAS.equals(modelo)) {
			rotuloFamiliaMarca = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		} else if (Modelo.MARCAS.equals(modelo)) {
			rotuloFamiliaMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
		}

		final List<String> familiasMarcas = new ArrayList<>(produtosPorFamiliaMarca.keySet());

		Collections.sort(familiasMarcas);

		for (final String familiaMarca : familiasMarcas) {

			viewer.saltaLinha();
			viewer.escreveTexto(rotuloFamiliaMarca + RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") + familiaMarca);

			final List<CurvaABCProdutosAuxRel> produtos = produtosPorFamiliaMarca.get(familiaMarca);

			int x = 0;

			BigDecimal valorTotal = BigDecimal.ZERO;
			BigDecimal quantidadeTotal = BigDecimal.ZERO;
			BigDecimal quantidadeDevolucao = BigDecimal.ZERO;
			BigDecimal quantidadeVendida = BigDecimal.ZERO;

			final BigDecimal quantidadeTotalCalculoPercentual = getQuantidadeTotalCalculoPercentual(produtos);

			BigDecimal quantidadeAcumuladoFamilia = BigDecimal.ZERO;
			BigDecimal percentualFamilia = BigDecimal.ZERO;

			for (final CurvaABCProdutosAuxRel teste : produtos) {

				final BigDecimal quantidadeVendidaProduto = teste.getQuantidadeTotal().subtract(teste.getQuantidadeDevolucao());
				teste.setQuantidadeVendida(quantidadeVendidaProduto);

				valorTotal = valorTotal.add(teste.getValorTotal());
				quantidadeTotal = quantidadeTotal.add(teste.getQuantidadeTotal());
				quantidadeDevolucao = quantidadeDevolucao.add(teste.getQuantidadeDevolucao());
				quantidadeVendida = quantidadeVendida.add(quantidadeVendidaProduto);

				BigDecimal percentualProduto = teste.getQuantidadeVendida().multiply(Util.CEM);

				if (quantidadeTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
					percentualProduto = percentualProduto.divide(quantidadeTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
				}

				quantidadeAcumuladoFamilia = quantidadeAcumuladoFamilia.add(teste.getQuantidadeVendida());

				x++;

				percentualFamilia = percentualFamilia.add(percentualProduto);

				viewer.inicioLinha();

				viewer.escreveColuna(x);

				viewer.escreveColuna(teste.getCodigoProduto());
				viewer.escreveColuna(teste.getNomeProduto());
				viewer.escreveColuna(teste.getUnidadeMedida());
				viewer.escreveColuna(teste.getValorTotal(), 2);
				viewer.escreveColuna(teste.getQuantidadeTotal());
				viewer.escreveColuna(teste.getQuantidadeDevolucao());

				if (teste.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

					viewer.escreveColuna(quantidadeAcumuladoFamilia);
					viewer.escreveColuna(percentualProduto.setScale(2, RoundingMode.HALF_DOWN));
					viewer.escreveColuna(percentualFamilia.setScale(2, RoundingMode.HALF_DOWN));
					viewer.escreveColuna(teste.getClassificacaoABC());

				} else {

					viewer.escreveColuna(BigDecimal.ZERO, false);
					viewer.escreveColuna(BigDecimal.ZERO, false);
					viewer.escreveColuna(BigDecimal.ZERO, false);
					viewer.escreveColuna("");

				}

				viewer.fimLinha();
			}

			escreveRodapeQuantidade(viewer, quantidadeTotal, quantidadeDevolucao, quantidadeVendida, valorTotal);

		}
		// Quando nao existe registros para se projetar sera exibido uma linha
		// zerada no relatorio
		if (familiasMarcas.isEmpty()) {
			escreveRodapeQuantidade(viewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		}
		viewer.fimRelatorio();

		return viewer.getRemessa();

	}

	private Remessa escreveRelatorioPorFamiliaMarcaSemProdutoOrdenadoValor(final SaidaRelatorio saidaRelatorio, final List<Filial> filiais,
			final LocalDate dataInicial, final LocalDate dataFinal, final Modelo modelo, final List<CurvaABCProdutosAuxRel> produtosOrdenadoValor, final IPPT ippt,
			final List<Long> codigosFilialPermissao) throws UnicoMensagemUsuarioException {

		// Larguras das colunas do relatorio
		UViewer viewer = new UViewer(saidaRelatorio, getTituloRelatorio(), new int[] { 10, 40, 10, 10, 10, 10, 10, 10, 10, 7 });

		viewer.inicioRelatorio();
		viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		escreveParametros(filiais, dataInicial, dataFinal, viewer, ippt, codigosFilialPermissao);

		String rotuloFamiliaMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");

		if (Modelo.FAMILIAS.equals(modelo)) {
			rotuloFamiliaMarca = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		} else if (Modelo.MARCAS.equals(modelo)) {
			rotuloFamiliaMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
		}

		viewer.inicioTitulo();
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(rotuloFamiliaMarca, false);
		viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		viewer.fimTitulo();

		int x = 0;

		BigDecimal valorTotalSemDev = BigDecimal.ZERO;
		BigDecimal quantidadeTotalSemDev = BigDecimal.ZERO;
		BigDecimal valorTotalComDev = BigDecimal.ZERO;
		BigDecimal valorTotalVendidoComDev = BigDecimal.ZERO;
		BigDecimal valorTotalVendidoComDevCalculo = BigDecimal.ZERO;
		BigDecimal calculoPercentual2 = BigDecimal.ZERO;
		BigDecimal valorTotalCalculoPercentual = getValorTotalCalculoPercentual(produtosOrdenadoValor);

		for (final CurvaABCProdutosAuxRel p : produtosOrdenadoValor) {

			final BigDecimal valorVendidoProduto = p.getValorTotal().subtract(p.getValorDevolucao());
			p.setValorVendido(valorVendidoProduto);

			valorTotalSemDev = valorTotalSemDev.add(p.getValorTotal());
			quantidadeTotalSemDev = quantidadeTotalSemDev.add(p.getQuantidadeTotal());

			valorTotalComDev = valorTotalComDev.add(p.getValorDevolucao());
			valorTotalVendidoComDev = valorTotalVendidoComDev.add(valorVendidoProduto);

			BigDecimal calculoPercentual = p.getValorVendido().multiply(Util.CEM);

			if (valorTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
				calculoPercentual = calculoPercentual.divide(valorTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
			}

			valorTotalVendidoComDevCalculo = valorTotalVendidoComDevCalculo.add(p.getValorVendido());
			x++;

			calculoPercentual2 = calculoPercentual2.add(calculoPercentual);

			viewer.inicioLinha();

			viewer.escreveColuna(x);
			viewer.escreveColuna(p.getNomeProduto());
			viewer.escreveColuna(p.getValorTotal(), 2);
			viewer.escreveColuna(p.getQuantidadeTotal());
			viewer.escreveColuna(p.getValorDevolucao(), 2);
			viewer.escreveColuna(p.getValorVendido(), 2);

			if (p.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

				viewer.escreveColuna(valorTotalVendidoComDevCalculo, 2);
				viewer.escreveColuna(calculoPercentual.setScale(2, RoundingMode.HALF_DOWN));
				viewer.escreveColuna(calculoPercentual2.setScale(2, RoundingMode.HALF_DOWN));
				viewer.escreveColuna(p.getClassificacaoABC());

			} else {

				viewer.escreveColuna(BigDecimal.ZERO, false);
				viewer.escreveColuna(BigDecimal.ZERO, false);
				viewer.escreveColuna(BigDecimal.ZERO, false);
				viewer.escreveColuna("");

			}

			viewer.fimLinha();
		}

		viewer.inicioRodape();

		viewer.escreveRodape(1, "");
		viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(3, valorTotalSemDev.setScale(2, RoundingMode.HALF_DOWN));
		viewer.escreveRodape(4, quantidadeTotalSemDev);
		viewer.escreveRodape(5, valorTotalComDev.setScale(2, RoundingMode.HALF_DOWN));
		viewer.escreveRodape(6, valorTotalVendidoComDev.setScale(2, RoundingMode.HALF_DOWN));

		viewer.fimRodape();
		viewer.fimRelatorio();

		return viewer.getRemessa();

	}

}
