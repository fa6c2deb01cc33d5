package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

	private TipoRelatorioRankingVendas tipoRelatorio;

	private TipoCalculoCusto tipoCusto;

	private ModoCalculoPreco modoCalculoPreco;

	private LocalDate periodoInicial;

	private LocalDate periodoFinal;

	private final String[] comoboPromocaoDesc;

	private Remessa imprimirRelatorioDetalhado(Sessao sessao, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> registros, Entidade filial, Entidade fornecedor, Produto produto,
											   Long grupoPrincipal, SaidaRelatorio tipo, Entidade transportador, Long vendedorID, String vendedorNome, boolean produtoRejeitadoImportacao, int comboStatusPromocaoIndex,
											   Promocao promocao, RankingVendasLucratividadeOrdem ordemBusca, Long idLocalEstoque, Entidade vendedor, Long idEntidade,
											   Long idMarca, Long idPauta, Long idListaProduto, Long idListaEntidade) throws UnicoMensagemUsuarioException {
		// Cria o relatório viewer
		final String titulo = Response.IiIIiiiiiiIiiI("");
		final int[] colFormat = new int[19];

		colFormat[0] = 10;
		colFormat[1] = 20;
		colFormat[2] = 5;
		colFormat[3] = 5;
		colFormat[4] = 8;
		colFormat[5] = 7;
		colFormat[6] = 8;
		colFormat[7] = 7;
		colFormat[8] = 6;
		colFormat[9] = 5;
		colFormat[10] = 7;
		colFormat[11] = 9;
		colFormat[12] = 9;
		colFormat[13] = 8;
		colFormat[14] = 9;
		colFormat[15] = 6;
		colFormat[16] = 8;
		colFormat[17] = 9;
		colFormat[18] = 8;

		final UViewer relatorio = new UViewer(tipo, titulo, colFormat);

		relatorio.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		relatorio.inicioRelatorio();
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), Util.formataDataHora(periodoInicial, "") + Response.IiIIiiiiiiIiiI("") + Util.formataDataHora(periodoFinal, ""));

		if (filial != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), filial.getCodigo() + Response.IiIIiiiiiiIiiI("") + filial.getNome());
		}
		if (fornecedor != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), fornecedor.getCodigo() + Response.IiIIiiiiiiIiiI("") + fornecedor.getNome());
		}
		if (transportador != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), transportador.getCodigo() + Response.IiIIiiiiiiIiiI("") + transportador.getNome());
		}
		imprimirParametroGrupoProduto(relatorio, grupoPrincipal);

		if (vendedorID != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), vendedorID + Response.IiIIiiiiiiIiiI("") + vendedorNome);
		}
		if (produto != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), (produto.getCodigo() + Response.IiIIiiiiiiIiiI("") + produto.getNome()));
		}
		if (!Util.longNullOuZero(idEntidade)) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), "" + EntidadeRN.getInstance().buscarValorPorID(idEntidade, Response.IiIIiiiiiiIiiI("")));
		}
		if (!Util.longNullOuZero(idMarca)) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), "" + MarcaRN.getInstance().buscarValorPorID(idMarca, Response.IiIIiiiiiiIiiI("")));
		}
		if (promocao != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), promocao.toString());
		}
		if (vendedor != null) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), vendedor.getNome());
		}
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), comoboPromocaoDesc[comboStatusPromocaoIndex]);
		if (produtoRejeitadoImportacao) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		}

		relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""),tipoRelatorio.getDescricao());
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),tipoCusto.getDescricaoVenda() );

		LocalEstoque localEstoque;
		if (!Util.longNullOuZero(idLocalEstoque) && (localEstoque = LocalEstoqueRN.getInstance().buscarPorId(idLocalEstoque)) != null) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), localEstoque.getDescricao());
		}

		if (idPauta != null) {
			String nomePauta;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				nomePauta = PautaPrecoRN.getInstance().getDescricaoPauta(idPauta);
			} else if (idPauta > -1) {
				nomePauta = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, idPauta);
			} else {
				nomePauta = ImpostoNFE.IiIIiiiiiiIiiI("");
			}
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), nomePauta);
		}

		ListaProduto listaProduto;
		if (!Util.longNullOuZero(idListaProduto) && (listaProduto = ListaProdutoRN.getInstance().buscarPorId(idListaProduto)) != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), listaProduto.getDescricao());
		}

		ListaEntidade listaEntidade;
		if (!Util.longNullOuZero(idListaEntidade) && (listaEntidade = ListaEntidadeRN.getInstance().buscarPorId(idListaEntidade)) != null) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), listaEntidade.getDescricao());
		}

		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), ordemBusca.getDescricao());

		// -----------------------------------------------------------------------------
		// Alinhamento da Coluna
		relatorio.inicioTitulo();
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), false, 20);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo("", true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.fimTitulo();
		relatorio.saltaLinha();
		// -----------------------------------------------------------------------------
		BigDecimal totalQtde = BigDecimal.ZERO;
		BigDecimal totalTotal = BigDecimal.ZERO;
		BigDecimal totalValorBase = BigDecimal.ZERO;
		BigDecimal totalIcms = BigDecimal.ZERO;
		BigDecimal totalIcmsST = BigDecimal.ZERO;
		BigDecimal totalIpi = BigDecimal.ZERO;
		BigDecimal totalCusto = BigDecimal.ZERO;
		BigDecimal totalCustoTotal = BigDecimal.ZERO;
		BigDecimal totalLucro = BigDecimal.ZERO;
		BigDecimal totalPis = BigDecimal.ZERO;
		BigDecimal totalCofins = BigDecimal.ZERO;
		BigDecimal totalCustoIndireto = BigDecimal.ZERO;
		BigDecimal totalOutrasDespesas = BigDecimal.ZERO;
		BigDecimal totalOutrosValores = BigDecimal.ZERO;
		BigDecimal totalOutrosImpostos = BigDecimal.ZERO;
		BigDecimal totalComissao = BigDecimal.ZERO;
		int casasDecimais = 2;
		int casasDecimaisCusto = 2;
		for (Map.Entry<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> filialID_ : registros.entrySet()) {
			Long filialID = filialID_.getKey();
			relatorio.saltaLinha();

			relatorio.setGrauCinza(0.9f);
			relatorio.escreveTextoSemFundo(Response.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(filialID).toString());
			relatorio.setGrauCinza(1.0f);
			for (Map.Entry<Long, RegistroMestreAuxRelRankingVendas> id_ : filialID_.getValue().entrySet()) {
				RegistroMestreAuxRelRankingVendas clienteFor = id_.getValue();
				relatorio.inicioLinha();

				if (this.tipoRelatorio.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE)) {
					String s = clienteFor.getNomeCliente();
					relatorio.escreveTexto(ImpostoNFE.IiIIiiiiiiIiiI("") + s);
				} else {
					String s = Util.longNullOuZero(clienteFor.getIdHierarquia()) ? clienteFor.getNomeHierarquia() : clienteFor.getIdHierarquia() + Response.IiIIiiiiiiIiiI("") + clienteFor.getNomeHierarquia();
					relatorio.escreveTexto(ImpostoNFE.IiIIiiiiiiIiiI("") + s);
				}
				relatorio.fimLinha();

				BigDecimal totalQtdeLocal = BigDecimal.ZERO;
				BigDecimal totalTotalLocal = BigDecimal.ZERO;
				BigDecimal totalICMSLocal = BigDecimal.ZERO;
				BigDecimal totalICMSSTLocal = BigDecimal.ZERO;
				BigDecimal totalIPILocal = BigDecimal.ZERO;
				BigDecimal totalPISLocal = BigDecimal.ZERO;
				BigDecimal totalCOFINSLocal = BigDecimal.ZERO;
				BigDecimal totalCustoLocal = BigDecimal.ZERO;
				BigDecimal totalCustoTotalLocal = BigDecimal.ZERO;
				BigDecimal totalLucroLocal = BigDecimal.ZERO;
				BigDecimal totalCustoIndiretoLocal = BigDecimal.ZERO;
				BigDecimal totalOutrasDespesasLocal = BigDecimal.ZERO;
				BigDecimal totalOutrosValoresLocal = BigDecimal.ZERO;
				BigDecimal totalOutrosImpostosLocal = BigDecimal.ZERO;
				BigDecimal totalComissaoLocal = BigDecimal.ZERO;
				int rodape = 0;
				for (RegistroDetalheAuxRelRankingVendas custo_ : clienteFor.getDetalhesOrdenadoPor(ordemBusca, modoCalculoPreco)) {
					// Casas decimais limitadas a no máximo 6
					if (custo_.getCasasDecimaisProduto().intValue() > casasDecimais) {
						casasDecimais = custo_.getCasasDecimaisProduto().intValue() > 6 ? 6 : custo_.getCasasDecimaisProduto().intValue();
					}

					if (custo_.getCasasDecimaisCustoProduto().intValue() > casasDecimaisCusto) {
						casasDecimaisCusto = custo_.getCasasDecimaisCustoProduto().intValue() > 6 ? 6 : custo_.getCasasDecimaisCustoProduto().intValue();
					}

					relatorio.inicioLinha();
					relatorio.escreveColuna(custo_.getCodigoProduto());
					relatorio.escreveColuna(custo_.getNomeProduto());
					relatorio.escreveColuna(custo_.getUnidadeMedida());
					relatorio.escreveColuna(custo_.getIppt());
					relatorio.escreveColuna(custo_.getQuantidade());
					relatorio.escreveColuna(custo_.getPrecoMedio(), casasDecimais);
					relatorio.escreveColuna(custo_.getValorTotal(), casasDecimais);
					relatorio.escreveColuna(custo_.getValorICMS(), 2);
					relatorio.escreveColuna(custo_.getValorICMSST(), 2);
					relatorio.escreveColuna(custo_.getValorIPI(), 2);
					relatorio.escreveColuna(custo_.getCustoIndireto());
					relatorio.escreveColuna(custo_.getValorPis().add(custo_.getValorCofins()), 2);
					relatorio.escreveColuna(custo_.getOutrasDespesas().add(custo_.getOutrosValores()));
					relatorio.escreveColuna(custo_.getOutrosImpostos());
					relatorio.escreveColuna(custo_.getComissao());
					BigDecimal custoLocal = buscaCustoDetalhe(custo_);
					relatorio.escreveColuna(custoLocal, casasDecimaisCusto);
					relatorio.escreveColuna(custo_.getCustoTotal(), casasDecimaisCusto);
					relatorio.escreveColuna(custo_.getLucro(), casasDecimais);
					relatorio.escreveColuna(custo_.getMargemLucro(modoCalculoPreco), casasDecimais);

					relatorio.fimLinha();
					totalQtdeLocal = totalQtdeLocal.add(custo_.getQuantidade());
					totalTotalLocal = totalTotalLocal.add(custo_.getValorTotal());
					totalICMSLocal = totalICMSLocal.add(custo_.getValorICMS());
					totalICMSSTLocal = totalICMSSTLocal.add(custo_.getValorICMSST());
					totalIPILocal = totalIPILocal.add(custo_.getValorIPI());
					totalPISLocal = totalPISLocal.add(custo_.getValorPis());
					totalCOFINSLocal = totalCOFINSLocal.add(custo_.getValorCofins());
					totalCustoLocal = totalCustoLocal.add(custoLocal);
					totalCustoTotalLocal = totalCustoTotalLocal.add(custo_.getCustoTotal());
					totalLucroLocal = totalLucroLocal.add(custo_.getLucro());
					totalCustoIndiretoLocal = totalCustoIndiretoLocal.add(custo_.getCustoIndireto());
					totalOutrasDespesasLocal = totalOutrasDespesasLocal.add(custo_.getOutrasDespesas());
					totalOutrosValoresLocal = totalOutrosValoresLocal.add(custo_.getOutrosValores());
					totalOutrosImpostosLocal = totalOutrosImpostosLocal.add(custo_.getOutrosImpostos());
					rodape++;
					totalComissaoLocal = totalComissaoLocal.add(custo_.getComissao());
				}
				BigDecimal valorBase = totalTotalLocal.subtract(totalICMSSTLocal).subtract(totalIPILocal).subtract(totalOutrosValoresLocal);

				if (rodape > 1) {
					if (tipoRelatorio.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE)) {
						escreverRodape(relatorio, Response.IiIIiiiiiiIiiI(""), totalQtdeLocal, totalTotalLocal, totalICMSLocal, totalICMSSTLocal, totalIPILocal, totalCustoLocal,
								totalCustoTotalLocal, totalLucroLocal, totalPISLocal, totalCOFINSLocal,
								totalCustoIndiretoLocal, totalOutrasDespesasLocal, totalOutrosImpostosLocal, totalComissaoLocal, valorBase, casasDecimais, casasDecimaisCusto, totalOutrosValoresLocal);
					} else {
						escreverRodape(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalQtdeLocal, totalTotalLocal, totalICMSLocal, totalICMSSTLocal, totalIPILocal, totalCustoLocal,
								totalCustoTotalLocal, totalLucroLocal, totalPISLocal, totalCOFINSLocal,
								totalCustoIndiretoLocal, totalOutrasDespesasLocal, totalOutrosImpostosLocal, totalComissaoLocal, valorBase, casasDecimais, casasDecimaisCusto, totalOutrosValoresLocal);
					}
				}

				relatorio.saltaLinha();
				totalQtde = totalQtde.add(totalQtdeLocal);
				totalTotal = totalTotal.add(totalTotalLocal);
				totalValorBase = totalValorBase.add(valorBase);
				totalIcms = totalIcms.add(totalICMSLocal);
				totalIcmsST = totalIcmsST.add(totalICMSSTLocal);
				totalIpi = totalIpi.add(totalIPILocal);
				totalPis = totalPis.add(totalPISLocal);
				totalCofins = totalCofins.add(totalCOFINSLocal);
				totalCusto = totalCusto.add(totalCustoLocal);
				totalCustoTotal = totalCustoTotal.add(totalCustoTotalLocal);
				totalLucro = totalLucro.add(totalLucroLocal);
				totalCustoIndireto = totalCustoIndireto.add(totalCustoIndiretoLocal);
				totalOutrasDespesas = totalOutrasDespesas.add(totalOutrasDespesasLocal);
				totalOutrosValores = totalOutrosValores.add(totalOutrosValoresLocal);
				totalOutrosImpostos = totalOutrosImpostos.add(totalOutrosImpostosLocal);
				totalComissao = totalComissao.add(totalComissaoLocal);
			}
		}
		relatorio.saltaLinha();
		escreverRodape(relatorio, Response.IiIIiiiiiiIiiI(""), totalQtde, totalTotal, totalIcms, totalIcmsST, totalIpi, totalCusto, totalCustoTotal, totalLucro, totalPis, totalCofins,
				totalCustoIndireto, totalOutrasDespesas, totalOutrosImpostos, totalComissao, totalValorBase, casasDecimais, casasDecimaisCusto, totalOutrosValores);
		relatorio.fimRelatorio();

		return relatorio.getRemessa();
	}

}
