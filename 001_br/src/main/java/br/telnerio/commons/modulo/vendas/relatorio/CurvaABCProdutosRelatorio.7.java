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

/**
 * Regra de negocio para gerar relatorio de vendas por curva ABC de produtos
 */
public class CurvaABCProdutosRelatorio extends AbstractRelatorio {
	/**
	 * Método para a curva ABC de produtos ordenado por quantidade
	 *
	 * @param saida
	 * @param filiais
	 * @param dataInicial
	 * @param dataFinal
	 * @param mapaSubProdutos
	 * @param ippt
	 * @param codigoCategorias
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Remessa escreveRelatorioPorSubGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Map<String, List<CurvaABCProdutosAuxRel>> mapaSubProdutos, IPPT ippt, List<Long> codigoCategorias) throws UnicoMensagemUsuarioException {
		String titulo = getTituloRelatorio();
		int[] mascara = new int[11];
		mascara[0] = 10;
		mascara[1] = 10;
		mascara[2] = 40;
		mascara[3] = 10;
		mascara[4] = 10;
		mascara[5] = 10;
		// --//
		mascara[6] = 10;
		mascara[7] = 10;
		mascara[8] = 10;
		mascara[9] = 10;
		mascara[10] = 7;
		UViewer uViewer = new UViewer(saida, titulo, mascara);
		uViewer.inicioRelatorio();
		uViewer.setFonte(new Font(1, 6f, 0));
		// -- escreve parametros do relatorio --//
		escreveParametros(filiais, dataInicial, dataFinal, uViewer, ippt, codigoCategorias);
		escreveTituloColunasQuantidade(uViewer);
		// --//
		List<String> keys = new ArrayList<>(mapaSubProdutos.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			uViewer.saltaLinha();
			uViewer.escreveTexto(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + key);
			// --//
			List<CurvaABCProdutosAuxRel> curvaABCProdutosAuxRels = mapaSubProdutos.get(key);
			// --//
			BigDecimal valorTotalProduto = BigDecimal.ZERO;
			BigDecimal totalQuantidadeProduto = BigDecimal.ZERO;
			BigDecimal totalQuantidadeDevolucaoProduto = BigDecimal.ZERO;
			BigDecimal totalQuantidadeVendidaProduto = BigDecimal.ZERO;
			// --//
			BigDecimal valorTotalPercentualCalculo = getQuantidadeTotalCalculoPercentual(curvaABCProdutosAuxRels);
			BigDecimal acumuladorQtdeVendida = BigDecimal.ZERO;
			BigDecimal percentualalpercentual = BigDecimal.ZERO;
			// --//
			int count = 0;
			for (CurvaABCProdutosAuxRel aux : curvaABCProdutosAuxRels) {
				aux.setQuantidadeVendida(aux.getQuantidadeTotal().subtract(aux.getQuantidadeDevolucao()));// quantidade
				// vendida
				// --//
				valorTotalProduto = valorTotalProduto.add(aux.getValorTotal());
				totalQuantidadeProduto = totalQuantidadeProduto.add(aux.getQuantidadeTotal());
				totalQuantidadeDevolucaoProduto = totalQuantidadeDevolucaoProduto.add(aux.getQuantidadeDevolucao());
				totalQuantidadeVendidaProduto = totalQuantidadeVendidaProduto.add(aux.getQuantidadeVendida());
				// --//
				BigDecimal percentual = aux.getQuantidadeVendida().multiply(Util.CEM);
				if (valorTotalPercentualCalculo.compareTo(BigDecimal.ZERO) > 0) {
					percentual = percentual.divide(valorTotalPercentualCalculo, 6, RoundingMode.HALF_DOWN);
				}
				acumuladorQtdeVendida = acumuladorQtdeVendida.add(aux.getQuantidadeVendida());
				count++;
				percentualalpercentual = percentualalpercentual.add(percentual);
				uViewer.inicioLinha();
				uViewer.escreveColuna(count);
				uViewer.escreveColuna(aux.getCodigoProduto());
				uViewer.escreveColuna(aux.getNomeProduto());
				uViewer.escreveColuna(aux.getUnidadeMedida());
				uViewer.escreveColuna(aux.getValorTotal(), 2);
				uViewer.escreveColuna(aux.getQuantidadeTotal());
				uViewer.escreveColuna(aux.getQuantidadeDevolucao());
				if (aux.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
					uViewer.escreveColuna(acumuladorQtdeVendida);
					uViewer.escreveColuna(percentual.setScale(2, RoundingMode.HALF_DOWN));
					uViewer.escreveColuna(percentualalpercentual.setScale(2, RoundingMode.HALF_DOWN));
					uViewer.escreveColuna(aux.getClassificacaoABC());
				} else {
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna("");
				}
				uViewer.fimLinha();
			}
			escreveRodapeQuantidade(uViewer, totalQuantidadeProduto, totalQuantidadeDevolucaoProduto, totalQuantidadeVendidaProduto, valorTotalProduto);
		}
		if (keys.isEmpty()) {
			escreveRodapeQuantidade(uViewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		}
		uViewer.fimRelatorio();
		// -- //
		return uViewer.getRemessa();
	}

	/**
	 * Método para a curva ABC de produtos ordenado por quantidade
	 *
	 * @param saida
	 * @param filiais
	 * @param dataInicial
	 * @param dataFinal
	 * @param mapaGrupoProdutos
	 * @param ippt
	 * @param codigoCategorias
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapaGrupoProdutos, IPPT ippt, List<Long> codigoCategorias) throws UnicoMensagemUsuarioException {
		String titulo = getTituloRelatorio();
		int[] mascara = new int[11];
		mascara[0] = 10;
		mascara[1] = 10;
		mascara[2] = 40;
		mascara[3] = 10;
		mascara[4] = 10;
		mascara[5] = 10;
		mascara[6] = 10;
		mascara[7] = 10;
		mascara[8] = 10;
		mascara[9] = 10;
		mascara[10] = 7;
		// --//
		UViewer uViewer = new UViewer(saida, titulo, mascara);
		uViewer.inicioRelatorio();
		uViewer.setFonte(new Font(1, 6f, 0));
		// -- escreve parametros do relatorio --//
		escreveParametros(filiais, dataInicial, dataFinal, uViewer, ippt, codigoCategorias);
		escreveTituloColunasQuantidade(uViewer);
		// --//
		List<String> keys = new ArrayList<>(mapaGrupoProdutos.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			uViewer.saltaLinha();
			uViewer.escreveTexto(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") + key);
			// --//
			Map<String, List<CurvaABCProdutosAuxRel>> map = mapaGrupoProdutos.get(key);
			// --//
			List<String> keysSub = new ArrayList<>(map.keySet());
			Collections.sort(keysSub);
			// --//
			for (String codigoSub : keysSub) {
				uViewer.saltaLinha();
				uViewer.escreveTexto(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoSub);
				// --//
				List<CurvaABCProdutosAuxRel> curvaABCProdutosAuxRels = map.get(codigoSub);
				// --//
				BigDecimal valorTotalProduto = BigDecimal.ZERO;
				BigDecimal totalQuantidadeProduto = BigDecimal.ZERO;
				BigDecimal totalQuantidadeDevolucaoProduto = BigDecimal.ZERO;
				BigDecimal totalQuantidadeVendidaProduto = BigDecimal.ZERO;
				// --//
				BigDecimal valorTotalPercentualCalculo = getQuantidadeTotalCalculoPercentual(curvaABCProdutosAuxRels);
				BigDecimal acumuladorQtdeVendida = BigDecimal.ZERO;
				BigDecimal percentualalpercentual = BigDecimal.ZERO;
				// --//
				int count = 0;
				for (CurvaABCProdutosAuxRel aux : curvaABCProdutosAuxRels) {
					aux.setQuantidadeVendida(aux.getQuantidadeTotal().subtract(aux.getQuantidadeDevolucao()));// quantidade
					// vendida
					// --//
					valorTotalProduto = valorTotalProduto.add(aux.getValorTotal());
					totalQuantidadeProduto = totalQuantidadeProduto.add(aux.getQuantidadeTotal());
					totalQuantidadeDevolucaoProduto = totalQuantidadeDevolucaoProduto.add(aux.getQuantidadeDevolucao());
					totalQuantidadeVendidaProduto = totalQuantidadeVendidaProduto.add(aux.getQuantidadeVendida());
					// --//
					BigDecimal percentual = aux.getQuantidadeVendida().multiply(Util.CEM);
					if (valorTotalPercentualCalculo.compareTo(BigDecimal.ZERO) > 0) {
						percentual = percentual.divide(valorTotalPercentualCalculo, 6, RoundingMode.HALF_DOWN);
					}
					acumuladorQtdeVendida = acumuladorQtdeVendida.add(aux.getQuantidadeVendida());
					count++;
					percentualalpercentual = percentualalpercentual.add(percentual);
					uViewer.inicioLinha();
					uViewer.escreveColuna(count);
					uViewer.escreveColuna(aux.getCodigoProduto());
					uViewer.escreveColuna(aux.getNomeProduto());
					uViewer.escreveColuna(aux.getUnidadeMedida());
					uViewer.escreveColuna(aux.getValorTotal(), 2);
					uViewer.escreveColuna(aux.getQuantidadeTotal());
					uViewer.escreveColuna(aux.getQuantidadeDevolucao());
					if (aux.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
						uViewer.escreveColuna(acumuladorQtdeVendida);
						uViewer.escreveColuna(percentual.setScale(2, RoundingMode.HALF_DOWN));
						uViewer.escreveColuna(percentualalpercentual.setScale(2, RoundingMode.HALF_DOWN));
						uViewer.escreveColuna(aux.getClassificacaoABC());
					} else {
						uViewer.escreveColuna(BigDecimal.ZERO, false);
						uViewer.escreveColuna(BigDecimal.ZERO, false);
						uViewer.escreveColuna(BigDecimal.ZERO, false);
						uViewer.escreveColuna("");
					}
					uViewer.fimLinha();
				}
				escreveRodapeQuantidade(uViewer, totalQuantidadeProduto, totalQuantidadeDevolucaoProduto, totalQuantidadeVendidaProduto, valorTotalProduto);
			}
		}
		if (keys.isEmpty()) {
			escreveRodapeQuantidade(uViewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		}
		uViewer.fimRelatorio();
		// -- //
		return uViewer.getRemessa();
	}

	/**
	 * Método para a curva ABC de produtos por família ou marca, ordenada por valor.
	 *
	 * @param saida
	 * @param filiais
	 * @param dataInicial
	 * @param dataFinal
	 * @param modelo
	 * @param familiaProduto
	 * @param ippt
	 * @param codigoCategorias
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Remessa escreveRelatorioPorFamiliaMarcaProdutoOrdenadoValor(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Modelo modelo, Map<String, List<CurvaABCProdutosAuxRel>> familiaProduto, IPPT ippt, List<Long> codigoCategorias) throws UnicoMensagemUsuarioException {
		String titulo = getTituloRelatorio();
		int[] mascara = new int[11];
		mascara[0] = 10;
		mascara[1] = 10;
		mascara[2] = 40;
		mascara[3] = 10;
		mascara[4] = 10;
		mascara[5] = 10;
		mascara[6] = 10;
		mascara[7] = 10;
		// --//
		mascara[8] = 10;
		mascara[9] = 10;
		mascara[10] = 7;
		UViewer uViewer = new UViewer(saida, titulo, mascara);
		uViewer.inicioRelatorio();
		uViewer.setFonte(new Font(1, 6f, 0));
		// -- escreve parametros do relatorio --//
		escreveParametros(filiais, dataInicial, dataFinal, uViewer, ippt, codigoCategorias);
		escreveTituloColunas(uViewer);
		BigDecimal somaValorTotal = BigDecimal.ZERO;
		BigDecimal somaValorDevolucao = BigDecimal.ZERO;
		BigDecimal somaValorVendido = BigDecimal.ZERO;
		BigDecimal somaQuantidadeTotal = BigDecimal.ZERO;
		String prefix = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		if (Modelo.FAMILIAS.equals(modelo)) {
			prefix = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
		} else if (Modelo.MARCAS.equals(modelo)) {
			prefix = RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("");
		}
		List<String> keys = new ArrayList<>(familiaProduto.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			uViewer.saltaLinha();
			uViewer.escreveTexto(prefix + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + key);
			// --//
			List<CurvaABCProdutosAuxRel> curvaABCProdutosAuxRels = familiaProduto.get(key);
			// --//
			BigDecimal valorTotalProduto = BigDecimal.ZERO;
			BigDecimal valorDevolucaoProduto = BigDecimal.ZERO;
			BigDecimal totalQuantidadeProduto = BigDecimal.ZERO;
			BigDecimal valorVendidoProduto = BigDecimal.ZERO;
			// --//
			BigDecimal valorTotalPercentualCalculo = getValorTotalCalculoPercentual(curvaABCProdutosAuxRels);
			BigDecimal acumuladorVlrVendido = BigDecimal.ZERO;
			BigDecimal percentualalpercentual = BigDecimal.ZERO;
			// --//
			int count = 0;
			for (CurvaABCProdutosAuxRel aux : curvaABCProdutosAuxRels) {
				aux.setValorVendido(aux.getValorTotal().subtract(aux.getValorDevolucao()));// valor
				// vendido
				// --//
				valorTotalProduto = valorTotalProduto.add(aux.getValorTotal());
				totalQuantidadeProduto = totalQuantidadeProduto.add(aux.getQuantidadeTotal());
				valorDevolucaoProduto = valorDevolucaoProduto.add(aux.getValorDevolucao());
				valorVendidoProduto = valorVendidoProduto.add(aux.getValorVendido());
				// --//
				BigDecimal percentual = aux.getValorVendido().multiply(Util.CEM);
				if (valorTotalPercentualCalculo.compareTo(BigDecimal.ZERO) > 0) {
					percentual = percentual.divide(valorTotalPercentualCalculo, 6, RoundingMode.HALF_DOWN);
				}
				acumuladorVlrVendido = acumuladorVlrVendido.add(aux.getValorVendido());
				count++;
				percentualalpercentual = percentualalpercentual.add(percentual);
				uViewer.inicioLinha();
				uViewer.escreveColuna(count);
				uViewer.escreveColuna(aux.getCodigoProduto());
				uViewer.escreveColuna(aux.getNomeProduto());
				uViewer.escreveColuna(aux.getValorTotal(), 2);
				uViewer.escreveColuna(aux.getQuantidadeTotal());
				uViewer.escreveColuna(aux.getValorDevolucao(), 2);
				uViewer.escreveColuna(aux.getValorVendido(), 2);
				if (aux.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
					uViewer.escreveColuna(acumuladorVlrVendido, 2);
					uViewer.escreveColuna(percentual.setScale(2, RoundingMode.HALF_DOWN));
					uViewer.escreveColuna(percentualalpercentual.setScale(2, RoundingMode.HALF_DOWN));
					uViewer.escreveColuna(aux.getClassificacaoABC());
				} else {
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna(BigDecimal.ZERO, false);
					uViewer.escreveColuna("");
				}
				uViewer.fimLinha();
			}
			escreveTotalRodape(uViewer, valorTotalProduto, valorDevolucaoProduto, valorVendidoProduto, totalQuantidadeProduto);
			somaValorTotal = somaValorTotal.add(valorTotalProduto);
			somaValorDevolucao = somaValorDevolucao.add(valorDevolucaoProduto);
			somaValorVendido = somaValorVendido.add(valorVendidoProduto);
			somaQuantidadeTotal = somaQuantidadeTotal.add(totalQuantidadeProduto);
		}
		if (keys.isEmpty()) {
			escreveTotalRodape(uViewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		}
		uViewer.saltaLinha();
		uViewer.inicioRodape();
		uViewer.escreveRodape(1, "");
		uViewer.escreveRodape(3, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
		uViewer.escreveRodape(4, somaValorTotal.setScale(2, RoundingMode.HALF_DOWN));
		uViewer.escreveRodape(5, somaQuantidadeTotal);
		uViewer.escreveRodape(6, somaValorDevolucao.setScale(2, RoundingMode.HALF_DOWN));
		uViewer.escreveRodape(7, somaValorVendido.setScale(2, RoundingMode.HALF_DOWN));
		uViewer.fimRodape();
		uViewer.fimRelatorio();
		// -- //
		return uViewer.getRemessa();
	}

}
