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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {

	private Remessa escreveRelatorioPorFamiliaMarcaSemProdutoOrdenadoQuantidade(SaidaRelatorio saidaRelatorio,
			List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim, Modelo modelo,
			List<CurvaABCProdutosAuxRel> lista, IPPT ippt, List<Long> centroCustos)
			throws UnicoMensagemUsuarioException {
		// viewer para gerar o pdf
		UViewer uViewer = new UViewer(saidaRelatorio, getTituloRelatorio(),
				new int[] { 10, 40, 10, 10, 10, 10, 10, 10, 7 });
		uViewer.inicioRelatorio();
		uViewer.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

		escreveParametros(filiais, dataInicio, dataFim, uViewer, ippt, centroCustos);

		String coluna5 = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		if (Modelo.FAMILIAS.equals(modelo))
			coluna5 = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
		else if (Modelo.MARCAS.equals(modelo))
			coluna5 = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");

		uViewer.inicioTitulo();
		uViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(coluna5, false);
		uViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		uViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
		uViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		uViewer.fimTitulo();

		BigDecimal valorTotal = BigDecimal.ZERO;
		BigDecimal quantidadeTotal = BigDecimal.ZERO;
		BigDecimal quantidadeDevolvido = BigDecimal.ZERO;
		BigDecimal quantidadeVendida = BigDecimal.ZERO;
		BigDecimal acumuladoQuantidadevendida = BigDecimal.ZERO;
		BigDecimal percentualAcumulado = BigDecimal.ZERO;
		BigDecimal quantidadeTotalCalculoPercentual = getQuantidadeTotalCalculoPercentual(lista);

		int idControle = 0;
		for (CurvaABCProdutosAuxRel produto : lista) {
			BigDecimal qntVendida = produto.getQuantidadeTotal().subtract(produto.getQuantidadeDevolucao());
			produto.setQuantidadeVendida(qntVendida);

			valorTotal = valorTotal.add(produto.getValorTotal());
			quantidadeTotal = quantidadeTotal.add(produto.getQuantidadeTotal());
			quantidadeDevolvido = quantidadeDevolvido.add(produto.getQuantidadeDevolucao());
			quantidadeVendida = quantidadeVendida.add(qntVendida);

			BigDecimal produtoPercentual = produto.getQuantidadeVendida().multiply(Util.CEM);
			if (quantidadeTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
				produtoPercentual = produtoPercentual.divide(quantidadeTotalCalculoPercentual, 6,
						RoundingMode.HALF_DOWN);
			}

			acumuladoQuantidadevendida = acumuladoQuantidadevendida.add(produto.getQuantidadeVendida());
			idControle++;
			percentualAcumulado = percentualAcumulado.add(produtoPercentual);

			uViewer.inicioLinha();
			uViewer.escreveColuna(idControle);
			uViewer.escreveColuna(produto.getNomeProduto());
			uViewer.escreveColuna(produto.getValorTotal(), 2);
			uViewer.escreveColuna(produto.getQuantidadeTotal());
			uViewer.escreveColuna(produto.getQuantidadeDevolucao());
			if (produto.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
				uViewer.escreveColuna(acumuladoQuantidadevendida);
				uViewer.escreveColuna(produtoPercentual.setScale(2, RoundingMode.HALF_DOWN));
				uViewer.escreveColuna(percentualAcumulado.setScale(2, RoundingMode.HALF_DOWN));
				uViewer.escreveColuna((produto.getClassificacaoABC()));
			} else {
				uViewer.escreveColuna(BigDecimal.ZERO, false);
				uViewer.escreveColuna(BigDecimal.ZERO, false);
				uViewer.escreveColuna(BigDecimal.ZERO, false);
				uViewer.escreveColuna("");
			}
			uViewer.fimLinha();
		}
		uViewer.inicioRodape();
		uViewer.escreveRodape(1, "");
		uViewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		uViewer.escreveRodape(3, valorTotal.setScale(2, RoundingMode.HALF_DOWN));
		uViewer.escreveRodape(4, quantidadeTotal);
		uViewer.escreveRodape(5, quantidadeDevolvido);
		uViewer.escreveRodape(6, quantidadeVendida);
		uViewer.fimRodape();
		uViewer.fimRelatorio();

		return uViewer.getRemessa();
	}

	// agrupado por grupo e subgrupo --> ordenado valor decrescente
	private Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> agrupaPorSubGrupoMaisGrupoDeProduto(
			List<CurvaABCProdutosAuxRel> lista) {
		// ordenando por grupo + valor decrescente
		lista.sort(new Comparator<CurvaABCProdutosAuxRel>() {
			final Comparable<?>[] objs1 = new Comparable[3];
			final Comparable<?>[] objs2 = new Comparable[3];

			public int compare(CurvaABCProdutosAuxRel curvaABCProdutosAuxRel,
					CurvaABCProdutosAuxRel curvaABCProdutosAuxRel2) {
				objs1[0] = curvaABCProdutosAuxRel.getGrupo();
				objs1[1] = curvaABCProdutosAuxRel.getSubGrupo();
				objs1[2] = curvaABCProdutosAuxRel2.getValorTotal();
				objs2[0] = curvaABCProdutosAuxRel2.getGrupo();
				objs2[1] = curvaABCProdutosAuxRel.getSubGrupo();
				objs2[2] = curvaABCProdutosAuxRel.getValorTotal();

				return Util.compararObjetos(objs1, objs2);
			}
		});

		Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapaGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			Map<String, List<CurvaABCProdutosAuxRel>> mapaSubgrupo = mapaGrupo.computeIfAbsent(produto.getGrupo(),
					key -> new HashMap<>());
			List<CurvaABCProdutosAuxRel> listaProduto = mapaSubgrupo.computeIfAbsent(produto.getSubGrupo(),
					key -> new ArrayList<>());
			listaProduto.add(produto);

			listaProduto.sort(new Comparator<CurvaABCProdutosAuxRel>() {
				final Comparable<?>[] objs1 = new Comparable[3];
				final Comparable<?>[] objs2 = new Comparable[3];

				public int compare(CurvaABCProdutosAuxRel curvaABCProdutosAuxRel,
						CurvaABCProdutosAuxRel curvaABCProdutosAuxRel2) {
					objs1[0] = curvaABCProdutosAuxRel.getGrupo();
					objs1[1] = curvaABCProdutosAuxRel.getSubGrupo();
					objs1[2] = curvaABCProdutosAuxRel2.getValorTotal();
					objs2[0] = curvaABCProdutosAuxRel2.getGrupo();
					objs2[1] = curvaABCProdutosAuxRel.getSubGrupo();
					objs2[2] = curvaABCProdutosAuxRel.getValorTotal();

					return Util.compararObjetos(objs1, objs2);
				}
			});
		}

		return mapaGrupo;
	}

	private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorGrupoDeProduto(List<CurvaABCProdutosAuxRel> lista) {
		lista.sort(new Comparator<CurvaABCProdutosAuxRel>() {
			final Comparable<?>[] objs1 = new Comparable[3];
			final Comparable<?>[] objs2 = new Comparable[3];

			public int compare(CurvaABCProdutosAuxRel curvaABCProdutosAuxRel,
					CurvaABCProdutosAuxRel curvaABCProdutosAuxRel2) {
				objs1[0] = curvaABCProdutosAuxRel.getGrupo();
				objs1[1] = curvaABCProdutosAuxRel2.getValorTotal();
				objs2[0] = curvaABCProdutosAuxRel2.getGrupo();
				objs2[1] = curvaABCProdutosAuxRel.getValorTotal();
				return Util.compararObjetos(objs1, objs2);
			}
		});

		Map<String, List<CurvaABCProdutosAuxRel>> mapaGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			List<CurvaABCProdutosAuxRel> listaProduto = mapaGrupo.computeIfAbsent(produto.getGrupo(),
					key -> new ArrayList<>());
			listaProduto.add(produto);
		}

		return mapaGrupo;
	}

	// agrupado por subgrupo --> ordenado valor decrescente
	private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorSubGrupoDeProduto(List<CurvaABCProdutosAuxRel> lista) {
		// ordenando por subgrupo + valor
		lista.sort(new Comparator<CurvaABCProdutosAuxRel>() {
			final Comparable<?>[] objs1 = new Comparable[3];
			final Comparable<?>[] objs2 = new Comparable[3];

			public int compare(CurvaABCProdutosAuxRel curvaABCProdutosAuxRel,
					CurvaABCProdutosAuxRel curvaABCProdutosAuxRel2) {
				objs1[0] = curvaABCProdutosAuxRel.getSubGrupo();
				objs1[1] = curvaABCProdutosAuxRel2.getValorTotal();
				objs2[0] = curvaABCProdutosAuxRel2.getSubGrupo();
				objs2[1] = curvaABCProdutosAuxRel.getValorTotal();

				return Util.compararObjetos(objs1, objs2);
			}
		});
		Map<String, List<CurvaABCProdutosAuxRel>> mapaGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			List<CurvaABCProdutosAuxRel> listaProduto = mapaGrupo.computeIfAbsent(produto.getSubGrupo(),
					key -> new ArrayList<>());
			listaProduto.add(produto);
		}
		return mapaGrupo;
	}

	// agrupado por grupo --> soma e ordena valor de forma decrescente
	private List<CurvaABCProdutosAuxRel> agrupaPorGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> lista) {
		Map<String, CurvaABCProdutosAuxRel> mapaGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			CurvaABCProdutosAuxRel somaGrupo = mapaGrupo.get(produto.getGrupo());

			if (somaGrupo == null) {
				produto.setCodigoProduto("");
				produto.setNomeProduto(produto.getGrupo());
				mapaGrupo.put(produto.getGrupo(), produto);
			} else {
				somaGrupo.setValorDevolucao(somaGrupo.getValorDevolucao().add(produto.getValorDevolucao()));
				somaGrupo.setValorTotal(somaGrupo.getValorTotal().add(produto.getValorTotal()));
				somaGrupo.setValorVendido(somaGrupo.getValorVendido().add(produto.getValorVendido()));
				somaGrupo.setQuantidadeDevolucao(somaGrupo.getQuantidadeDevolucao().add(produto.getQuantidadeDevolucao()));
				somaGrupo.setQuantidadeTotal(somaGrupo.getQuantidadeTotal().add(produto.getQuantidadeTotal()));
				somaGrupo.setQuantidadeVendida(somaGrupo.getQuantidadeVendida().add(produto.getQuantidadeVendida()));
			}
		}

		return new ArrayList<>(mapaGrupo.values()).stream()
				.sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
				.collect(Collectors.toList());
	}

	private List<CurvaABCProdutosAuxRel> agrupaPorSubGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> lista) {
		Map<String, CurvaABCProdutosAuxRel> mapaSubGrupo = new HashMap<>();

		for (CurvaABCProdutosAuxRel produto : lista) {
			CurvaABCProdutosAuxRel somaSubGrupo = mapaSubGrupo.get(produto.getSubGrupo());

			if (somaSubGrupo == null) {
				produto.setCodigoProduto("");
				produto.setNomeProduto(produto.getSubGrupo());
				mapaSubGrupo.put(produto.getSubGrupo(), produto);
			} else {
				somaSubGrupo.setValorDevolucao(somaSubGrupo.getValorDevolucao().add(produto.getValorDevolucao()));
				somaSubGrupo.setValorTotal(somaSubGrupo.getValorTotal().add(produto.getValorTotal()));
				somaSubGrupo.setValorVendido(somaSubGrupo.getValorVendido().add(produto.getValorVendido()));
				somaSubGrupo
						.setQuantidadeDevolucao(somaSubGrupo.getQuantidadeDevolucao().add(produto.getQuantidadeDevolucao()));
				somaSubGrupo.setQuantidadeTotal(somaSubGrupo.getQuantidadeTotal().add(produto.getQuantidadeTotal()));
				somaSubGrupo.setQuantidadeVendida(somaSubGrupo.getQuantidadeVendida().add(produto.getQuantidadeVendida()));
			}
		}

		return new ArrayList<>(mapaSubGrupo.values()).stream()
				.sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
				.collect(Collectors.toList());
	}
}
