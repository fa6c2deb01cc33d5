/*
 * Builds production technical-sheet reports for a set of products through UViewer, in one of three
 * layouts chosen by an int: an item listing (optionally one page per product with an image, PDF
 * output only), a fragmentation table with one column per registered quantity, or a recipe with
 * composition percentages and cost totals. getRelatorio first runs a filtered query in
 * buscaDadoProduto. That query fills a map from each matching product to its variation, stores
 * each product's quantity list on it, and returns the largest quantity count. Each layout then
 * walks the map, writes a header per product, loads its items through buscaItensFicha, and writes
 * rows and footers. A per-report unit-of-measure cache is shared by every writer, and the image
 * converter is held in a field between getRelatorio and the image step.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoSubItemRelatorioListagemFichaTecnica;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.QuantidadeFichaTecnica;
import br.telnerio.commons.domain.pojo.producao.TipoQuantidade;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.QuantidadeFichaTecnicaRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.lowagie.text.Font;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * getRelatorio is the entry point. The other public methods take the product-to-variation map it
 * builds, so calling them directly needs a map filled the same way, with quantity lists already
 * set on each product for the fragmentation layout.
 */
public class FichaTecnicaRelatorio extends AbstractRelatorio {

	// Variáveis auxiliares
	private ConversorImagem conversorImagem;

	/**
	 * A given product filters by its id; without one, only the other filters apply. An empty
	 * result raises a user-message exception before any output is started. tipo 0 selects the
	 * listing, 1 the fragmentation table, and any other value the recipe. Example: tipo 1 over
	 * products with 2 and 4 registered quantities gives maxQuantidades 4, so the table gets 4
	 * quantity columns.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, int tipo, Produto produto, Integer codigo,
		boolean imprimeSubItens, Long idHierarquiaProduto, TipoGeracaoProducao tipoGeracaoProducao, TipoQuantidadeProducao tipoQuantidade, TipoSubItemRelatorioListagemFichaTecnica subItens, boolean comImagem, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
		// Stored before the query so the image step of the listing layout can reach it later.
		this.conversorImagem = conversorImagem;
		HashMap<Produto, Variacao> variacoes = new HashMap<Produto, Variacao>();
		// Fills variacoes as a side effect. The returned count is used only by the fragmentation
		// layout to size its columns.
		int maxQuantidades = buscaDadoProduto(produto != null ? produto.getId() : null, codigo, variacoes, idHierarquiaProduto, tipoGeracaoProducao, tipoQuantidade, subItens);

		if (variacoes.isEmpty()) {
			throw new UnicoMensagemUsuarioException(SaidasESS.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
		}

		if (tipo == 0) {
			// Compares output codes, so the image layout is chosen only for PDF. Other outputs
			// with comImagem set fall through to the plain listing.
			if (comImagem && SaidaRelatorio.PDF.getSaida() == saida.getSaida()) {
				return this.imprimirListagemComImagem(sessao, saida, variacoes, imprimeSubItens);
			}
			return this.imprimirListagem(sessao, saida, variacoes, imprimeSubItens);
		} else if (tipo == 1) {
			return this.imprimirFragmentacao(sessao, saida, maxQuantidades, variacoes, imprimeSubItens);
		} else {
			return this.imprimirReceita(sessao, saida, variacoes, imprimeSubItens);
		}
	}

	/**
	 * Uses seven columns, widths 10,30,10,10,10,10,10, matching the seven titles and seven cells
	 * that escreveItensFicha writes per item. Each product gets a header, an item table closed by
	 * a totals footer, and a blank line. One unit cache serves all products, so shared units are
	 * fetched once.
	 */
	public Remessa imprimirListagem(Sessao sessao, SaidaRelatorio saida, HashMap<Produto, Variacao> variacoes, boolean imprimeSubItens) throws UnicoMensagemUsuarioException {
		UViewer viewer = new UViewer(saida, SaidasESS.IiIIiiiiiiIiiI(""), new int[] {10, 30, 10, 10, 10, 10, 10});
		viewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
		viewer.inicioRelatorio();
		viewer.separaBloco();
		HashMap<Long, Unidademedida> unidades = new HashMap<Long, Unidademedida>();

		Produto produto;

		Iterator<Produto> it = variacoes.keySet().iterator();
		while (it.hasNext()) {
			produto = it.next();
			this.escreveCabecalho(produto, unidades, viewer);
			this.escreveItensFicha(produto, viewer, this.buscaItensFicha(sessao, variacoes, produto, imprimeSubItens), imprimeSubItens);
			viewer.saltaLinha();
		}

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Each product gets its own page: a large bold heading, the header in the small font, the item
	 * table, then the product image placed at the top right. Example: with 3 products, page breaks
	 * follow the first and second only.
	 */
	public Remessa imprimirListagemComImagem(Sessao sessao, SaidaRelatorio saida, HashMap<Produto, Variacao> variacoes, boolean imprimeSubItens) throws UnicoMensagemUsuarioException {
		UViewer viewer = new UViewer(saida, ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), new int[] {10, 30, 10, 10, 10, 10, 10});
		viewer.inicioRelatorio();
		viewer.separaBloco();
		HashMap<Long, Unidademedida> unidades = new HashMap<Long, Unidademedida>();

		Produto produto;
		int i = 0;
		Iterator<Produto> it = variacoes.keySet().iterator();

		while (it.hasNext()) {
			produto = it.next();
			// The font is raised to 12pt bold for the heading alone and set back to 6pt before the
			// header and table are written.
			viewer.setFonte(new Font(Font.HELVETICA, 12.0F, Font.BOLD));
			viewer.saltaLinhas(10);
			viewer.escreveTextoSemFundo(SaidasESS.IiIIiiiiiiIiiI(""));
			viewer.saltaLinhas(2);
			viewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
			this.escreveCabecalhoImagem(produto, unidades, viewer);
			viewer.saltaLinhas(10);
			this.escreveItensFicha(produto, viewer, this.buscaItensFicha(sessao, variacoes, produto, imprimeSubItens), imprimeSubItens);
			viewer.saltaLinha();

			// Placed after the table and before the page break, so the image lands on the current
			// product's page.
			this.imprimeImagemProdutoPosicao(viewer, produto);

			if(i < variacoes.size() - 1){ // cada produto em sua página, sem quebra após o último
				viewer.saltaPagina();
			}

			i++;
		}

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Looks up the product's image of the technical-sheet type. With a converter, the stored path
	 * becomes a file whose bytes are read; without one, the bytes held in the record are used.
	 * Nothing is drawn when there is no image record, the converter returns no file, or the bytes
	 * are empty. A failure while placing the image is rethrown as a new user-message exception
	 * whose text includes the product code.
	 */
	private void imprimeImagemProdutoPosicao(UViewer viewer, Produto produto) throws UnicoMensagemUsuarioException
	{
		ProdutoImagem produtoImagem = null;
		byte[] imagem = null;

		if ((produtoImagem = ProdutoRN.getInstance().buscaImagemPorTipo(produto, TipoProdutoImagem.FICHA_TECNICA)) != null) {
			if (this.conversorImagem != null) {
				File arquivo;
				// The converter can return null for a path; in that case imagem stays null and no
				// image is drawn.
				if ((arquivo = this.conversorImagem.getImagem(produtoImagem.getCaminhoImagem())) != null) {
					imagem = Util.file2ByteArray(arquivo, false);
				}
			} else {
				imagem = produtoImagem.getImagem();
			}
		}

		// Zero-length arrays are skipped as well as null.
		if (imagem != null && imagem.length > 0) {
			try {
				viewer.adicionaImagemFixaSuperiorDireito(imagem);
			} catch (UnicoMensagemUsuarioException e) {
				throw new UnicoMensagemUsuarioException(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI("") + produto.getCodigo() + ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
			}
		}

	}

	/**
	 * Uses five fixed columns (15,35,15,10,10) followed by numColunas columns of width 10.
	 * numColunas is the largest quantity count over all products, so every product's table has the
	 * same width. Example: numColunas 3 gives widths 15,35,15,10,10,10,10,10.
	 */
	public Remessa imprimirFragmentacao(Sessao sessao, SaidaRelatorio saida, int numColunas, HashMap<Produto, Variacao> variacoes, boolean imprimeSubItens) throws UnicoMensagemUsuarioException {
		int[] ltotais = new int[numColunas + 5];
		ltotais[0] = 15;
		ltotais[1] = 35;
		ltotais[2] = 15;
		ltotais[3] = 10;
		ltotais[4] = 10;
		for (int i = 5; i < ltotais.length; i++) {
			ltotais[i] = 10;
		}

		UViewer viewer = new UViewer(saida, SaidasESS.IiIIiiiiiiIiiI(""), ltotais);
		viewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
		viewer.inicioRelatorio();
		viewer.separaBloco();

		HashMap<Long, Unidademedida> unidades = new HashMap<Long, Unidademedida>();

		for (Produto produto : variacoes.keySet()) {
			this.escreveCabecalho(produto, unidades, viewer);
			List<FichaTecnicaProduto> filhos = this.buscaItensFicha(sessao, variacoes, produto, imprimeSubItens);

			// Products without registered quantities get only their header and recipe text, with
			// no item table.
			if (produto.getQuantidadesFichaTecnica().size() > 0) {
				this.escreveItensFichaFragmentada(produto, viewer, filhos, numColunas, unidades);
			}

			viewer.saltaLinha();
			// When present, the free recipe text is printed after the table under a label.
			if (!Util.stringNullOrEmpty(produto.getReceitaFichaTecnica())) {
				viewer.escreveTexto(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
				viewer.escreveTextoSemFundo(produto.getReceitaFichaTecnica());
				viewer.saltaLinha();
			}
		}
		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * For each product, writes the header, the unit proportion, and an item table with composition
	 * percentage, quantity, unit cost and total cost. It then writes seven footer rows of totals
	 * and derived values, and finally the recipe text. The cost getters receive the product's own
	 * sub-item flag and the cost-management feature flag. The listing layout instead passes the
	 * caller's flag and false.
	 */
	public Remessa imprimirReceita(Sessao sessao, SaidaRelatorio saida, HashMap<Produto, Variacao> variacoes, boolean imprimeSubItens) throws UnicoMensagemUsuarioException {
		UViewer viewer = new UViewer(saida, SaidasESS.IiIIiiiiiiIiiI(""), new int[] {10, 30, 10, 10, 10, 10, 10});
		viewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
		viewer.inicioRelatorio();
		viewer.separaBloco();

		HashMap<Long, Unidademedida> unidades = new HashMap<Long, Unidademedida>();
		Unidademedida uMedida, uMedidaAlternativa;
		BigDecimal proporcao;
		List<FichaTecnicaProduto> filhos;
		BigDecimal custoUnitario;
		BigDecimal custoUnitarioAlternativo;
		BigDecimal quantidadeTotal;
		BigDecimal custoMateriais;
		BigDecimal custoEmbalagens;
		BigDecimal custoTotal;
		BigDecimal percentualExcesso;
		BigDecimal mestre;
		boolean usaCusto;
		// Read once per report; the same value applies to every product and item.
		usaCusto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);

		for (Produto produto : variacoes.keySet()) {

			// Taken from the product rather than from imprimeSubItens. Cost figures follow each
			// product's own setting, while imprimeSubItens only decides which items are loaded.
			boolean imprimirSubItensFicha = produto.isRegistraProducaoSubItens();

			uMedida = this.buscaUnidadeMedida(unidades, produto.getIdUnidadeMedida());
			uMedidaAlternativa = this.buscaUnidadeMedida(unidades, produto.getIdUnidadeMedidaAlternativa());
			// Standard quantity per alternative quantity, divided at 10 places and then rounded to
			// the quantity domain's decimals. Example: standard 10 and alternative 4 give 2.5.
			// BigDecimal division throws ArithmeticException when the alternative quantity is
			// zero.
			proporcao = produto.getQuantidadePadrao().divide(produto.getQuantidadeAlternativa(), 10, RoundingMode.HALF_EVEN).setScale(Dominio.QUANTIDADE.getDecimal(), RoundingMode.HALF_EVEN);

			this.escreveCabecalho(produto, unidades, viewer);
			viewer.escreveTexto(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + proporcao);
			// Writes seven titles, one per cell in the item rows below; the second title gets the
			// width argument 28.
			viewer.inicioTitulo();
			viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), false);
			viewer.escreveTitulo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), false, 28);
			viewer.escreveTitulo("", false);
			viewer.escreveTitulo("", true);
			viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), true);
			viewer.escreveTitulo("", true);
			viewer.fimTitulo();

			custoMateriais = BigDecimal.ZERO;
			quantidadeTotal = BigDecimal.ZERO;
			custoEmbalagens = BigDecimal.ZERO;
			custoTotal = BigDecimal.ZERO;

			filhos = this.buscaItensFicha(sessao, variacoes, produto, imprimeSubItens);

            // mestre is the quantity of the first item flagged as master. It is the base for
            // composition percentages when an item has none stored, and stays zero when no item is
            // flagged.
            mestre = null;

            for (FichaTecnicaProduto filho : filhos) {
                if (filho.isMestre()) {
                    mestre = filho.getQuantidade();
                    break;
                }
            }

            if (mestre == null) {
                mestre = BigDecimal.ZERO;
            }

			for (FichaTecnicaProduto fichaTecnicaProduto : filhos) {
				viewer.inicioLinha();
				viewer.escreveColuna(fichaTecnicaProduto.getCodigoProduto());
				viewer.escreveColuna(fichaTecnicaProduto.getDescricaoProduto());
				// Items whose parent id differs from this product's id get a label in the third
				// column; direct items leave it blank.
				if (fichaTecnicaProduto.getIdProdutoPai().equals(produto.getId())) {
					viewer.escreveColuna("");
				} else {
					viewer.escreveColuna(SaidasESS.IiIIiiiiiiIiiI(""));
				}
				// A stored percentage wins and is shown with 3 decimals. Otherwise the percentage
				// is derived as quantity / master, at 10 places, times Util.CEM, shown with 2
				// decimals. Example: item 0.5 and master 2 give 0.25 before scaling by Util.CEM.
				// With no positive master, the column shows 0 instead of dividing.
				if(Util.bigDecimalNullOrZero(fichaTecnicaProduto.getPercentualComposicao())){
                    if (mestre.compareTo(BigDecimal.ZERO) > 0) {
                        viewer.escreveColuna(fichaTecnicaProduto.getQuantidade().divide(mestre, 10,
                            RoundingMode.HALF_EVEN).multiply(Util.CEM), 2);
                    } else {
                        viewer.escreveColuna(BigDecimal.ZERO, 2);
                    }
				}else{
					viewer.escreveColuna(fichaTecnicaProduto.getPercentualComposicao(), 3);
				}

				viewer.escreveColuna(fichaTecnicaProduto.getQuantidade(), 3);

				viewer.escreveColuna(fichaTecnicaProduto.getCusto(imprimirSubItensFicha, usaCusto), 2);
				viewer.escreveColuna(fichaTecnicaProduto.getCustoTotal(imprimirSubItensFicha, usaCusto), 2);
				viewer.fimLinha();

				// Each item's total cost goes to either packaging or materials, and also to the
				// overall total, so materials plus packaging equals the total.
				if (fichaTecnicaProduto.isEmbalagem()) {
					custoEmbalagens = custoEmbalagens.add(fichaTecnicaProduto.getCustoTotal(imprimirSubItensFicha, usaCusto));
				} else {
					custoMateriais = custoMateriais.add(fichaTecnicaProduto.getCustoTotal(imprimirSubItensFicha, usaCusto));
				}
				// Quantities are summed as stored, across whatever units the items use, including
				// any appended sub-items. The sum feeds the excess percentage below.
				quantidadeTotal = quantidadeTotal.add(fichaTecnicaProduto.getQuantidade());
				custoTotal = custoTotal.add(fichaTecnicaProduto.getCustoTotal(imprimirSubItensFicha, usaCusto));
			}
			// Unit cost is total cost / standard quantity at 10 places; the alternative unit cost
			// multiplies that by proporcao. Example: total 50, standard 10 and proporcao 2.5 give
			// 5 and 12.5. A zero standard quantity makes this division throw.
			custoUnitario = custoTotal.divide(produto.getQuantidadePadrao(), 10, RoundingMode.HALF_EVEN);
			custoUnitarioAlternativo = custoUnitario.multiply(proporcao);

			percentualExcesso = BigDecimal.ZERO;
			// Excess is (item quantity sum − standard quantity) / sum, times Util.CEM, rounded to
			// 2 places. It stays 0 when the sum is not positive, which also avoids dividing by
			// zero. Example: sum 12 and standard 10 give 2/12 = 0.1666… before scaling.
			if (quantidadeTotal.compareTo(BigDecimal.ZERO) > 0) {
				percentualExcesso = quantidadeTotal.subtract(produto.getQuantidadePadrao()).divide(quantidadeTotal, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
			}
			viewer.saltaLinha();
			this.escreveRodape(viewer, ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), custoMateriais, "", 2);
			this.escreveRodape(viewer, SaidasESS.IiIIiiiiiiIiiI(""), custoEmbalagens, "", 2);
			this.escreveRodape(viewer, ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), custoTotal, "", 2);

			this.escreveRodape(viewer, SaidasESS.IiIIiiiiiiIiiI(""), quantidadeTotal, "", 2);
            // Both unit costs use the product's decimal places and show the unit name. A unit that
            // is not found leaves the name blank instead of failing.
            this.escreveRodape(viewer, ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), custoUnitario,
                (uMedida != null) ? uMedida.getNome() : "", produto.getCasasDecimais());
            this.escreveRodape(viewer, SaidasESS.IiIIiiiiiiIiiI(""), custoUnitarioAlternativo,
                (uMedidaAlternativa != null) ? uMedidaAlternativa.getNome() : "", produto.getCasasDecimais());
            this.escreveRodape(viewer, ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), percentualExcesso, "", 2);

			viewer.saltaLinha();

			if (!Util.stringNullOrEmpty(produto.getReceitaFichaTecnica())) {
				viewer.escreveTexto(SaidasESS.IiIIiiiiiiIiiI(""));
				viewer.escreveTextoSemFundo(produto.getReceitaFichaTecnica());
				viewer.saltaLinha();
			}
		}

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Writes one footer row across the seven columns: the label in column 2, the value with the
	 * given decimals in column 4, the unit name in column 5, and the rest blank.
	 */
	private void escreveRodape(UViewer viewer, String titulo, BigDecimal valor, String medida, int decimais) {
		viewer.inicioRodape();
		viewer.escreveRodape(1, "");
		viewer.escreveRodape(2, titulo);
		viewer.escreveRodape(3, "");
		viewer.escreveRodape(4, valor, decimais);
		viewer.escreveRodape(5, medida);
		viewer.escreveRodape(6, "");
		viewer.escreveRodape(7, "");
		viewer.fimRodape();
	}

	/**
	 * First writes up to two footer rows (standard unit, then alternative unit), then the titles,
	 * then one row per item. Each quantity cell converts between units or scales a value by q /
	 * base. The base is the standard or alternative quantity, chosen by the product's quantity
	 * type, which defaults to PADRAO when unset. Rows are padded with blank cells up to numColunas
	 * so every product fills the same columns.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private void escreveItensFichaFragmentada(Produto produto, UViewer viewer, List<FichaTecnicaProduto> filhos, int numColunas, HashMap<Long, Unidademedida> unidades) {
		// Imprime os itens da ficha com as quantidades de cada fração cadastrada.
		Unidademedida unidadePadrao;
		Unidademedida unidadeAlternativa;
		List<QuantidadeFichaTecnica> quantidades = produto.getQuantidadesFichaTecnica();
		// Blank cells each item row needs after its own quantity cells. Example: numColunas 4 with
		// 2 quantities leaves 2.
		int colunas = numColunas - quantidades.size();
		TipoQuantidade tipoQuantidade = produto.getTipoQuantidade();
		if (tipoQuantidade == null) {
			tipoQuantidade = TipoQuantidade.PADRAO;
		}

		// Written only when the standard unit is found. It shows the standard quantity, then each
		// registered quantity q in standard units. Under PADRAO, q is already standard and only
		// rounded. Otherwise it converts as standard × q / alternative. Example: standard 10,
		// alternative 4 and q 2 give 5.
		if ((unidadePadrao = this.buscaUnidadeMedida(unidades, produto.getIdUnidadeMedida())) != null) {
			viewer.inicioRodape();
			viewer.escreveRodape(1, "");
			viewer.escreveRodape(2, "");
			viewer.escreveRodape(3, "");
			viewer.escreveRodape(4, unidadePadrao.getNome());
			BigDecimal quantidadeLocal = produto.getQuantidadePadrao();
			int decimais = unidadePadrao.getCasasdecimais();
			viewer.escreveRodape(5, quantidadeLocal.setScale(decimais, RoundingMode.HALF_EVEN));
			int coluna = 6;
			for (QuantidadeFichaTecnica quantidadeFichaTecnica : quantidades) {
				if (tipoQuantidade.equals(TipoQuantidade.PADRAO)) {
					viewer.escreveRodape(coluna++, quantidadeFichaTecnica.getQuantidade().setScale(decimais, RoundingMode.HALF_EVEN));
				} else {
					viewer.escreveRodape(coluna++, quantidadeLocal.multiply(quantidadeFichaTecnica.getQuantidade()).divide(produto.getQuantidadeAlternativa(), 10, RoundingMode.HALF_EVEN).setScale(decimais, RoundingMode.HALF_EVEN));
				}
			}
			viewer.fimRodape();
		}

		// Mirror row for the alternative unit. Under PADRAO it converts as alternative × q /
		// standard, e.g. alternative 4, standard 10 and q 5 give 2. Otherwise q is shown as
		// stored, rounded to the unit's decimals.
		if ((unidadeAlternativa = this.buscaUnidadeMedida(unidades, produto.getIdUnidadeMedidaAlternativa())) != null) {
			viewer.inicioRodape();
			viewer.escreveRodape(1, "");
			viewer.escreveRodape(2, "");
			viewer.escreveRodape(3, "");
			viewer.escreveRodape(4, unidadeAlternativa.getNome());
			BigDecimal quantidadeLocal = produto.getQuantidadeAlternativa();
			int decimais = unidadeAlternativa.getCasasdecimais();
			viewer.escreveRodape(5, quantidadeLocal.setScale(decimais, RoundingMode.HALF_EVEN));
			int coluna = 6;
			for (QuantidadeFichaTecnica quantidadeFichaTecnica : quantidades) {
				if (tipoQuantidade.equals(TipoQuantidade.PADRAO)) {
					viewer.escreveRodape(coluna++, quantidadeLocal.multiply(quantidadeFichaTecnica.getQuantidade()).divide(produto.getQuantidadePadrao(), 10, RoundingMode.HALF_EVEN).setScale(decimais, RoundingMode.HALF_EVEN));
				} else {
					viewer.escreveRodape(coluna++, quantidadeFichaTecnica.getQuantidade().setScale(decimais, RoundingMode.HALF_EVEN));
				}
			}
			viewer.fimRodape();
		}

		viewer.inicioTitulo();
		viewer.escreveTitulo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), false, 48);
		viewer.escreveTitulo("", false);
		viewer.escreveTitulo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), true);
		int coluna;
		// Loops over numColunas, not this product's count. Cells within the product's quantities
		// are numbered from 1 and the rest are blank, so the title width matches the padded item
		// rows.
		for (coluna = 0; coluna < numColunas; coluna++) {
			if (coluna < quantidades.size()) {
				viewer.escreveTitulo("" + (coluna + 1), true);
			} else {
				viewer.escreveTitulo("", false);
			}
		}
		viewer.fimTitulo();

		if (filhos != null) {
			Unidademedida unidade;
			int decimais;
			for (FichaTecnicaProduto fichaTecnicaProduto : filhos) {
				// Reset per item; takes the item unit's decimals, or 0 when that unit is not
				// found.
				decimais = 0;
				if ((unidade = this.buscaUnidadeMedida(unidades, fichaTecnicaProduto.getIdUnidadeMedida())) != null) {
					decimais = unidade.getCasasdecimais();
				}
				viewer.inicioLinha();
				viewer.escreveColuna(fichaTecnicaProduto.getCodigoProduto());
				viewer.escreveColuna(fichaTecnicaProduto.getDescricaoProduto());

				if (fichaTecnicaProduto.getIdProdutoPai().equals(produto.getId())) {
					viewer.escreveColuna("");
				} else {
					viewer.escreveColuna(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
				}
				viewer.escreveColuna(fichaTecnicaProduto.getUnidadeMedida());
				viewer.escreveColuna(fichaTecnicaProduto.getQuantidade().setScale(decimais, RoundingMode.HALF_EVEN));
				BigDecimal quantidadeCalculada;
				for (QuantidadeFichaTecnica quantidadeFichaTecnica : quantidades) {
					// Scales the item quantity to each registered quantity as item × q / base, at
					// 10 places, then rounds to the unit's decimals. Example: item 3, q 5 and base
					// 10 give 1.5.
					quantidadeCalculada = fichaTecnicaProduto.getQuantidade().multiply(quantidadeFichaTecnica.getQuantidade());
					viewer.escreveColuna(quantidadeCalculada.divide((tipoQuantidade.equals(TipoQuantidade.PADRAO)) ? produto.getQuantidadePadrao() : produto.getQuantidadeAlternativa(), 10, RoundingMode.HALF_EVEN).setScale(decimais, RoundingMode.HALF_EVEN), decimais);
				}

				for (int i = 0; i < colunas; i++) {
					viewer.escreveColuna("");
				}
				viewer.fimLinha();
			}
		}
	}

	/**
	 * Totals row for the listing: a label in column 1, the summed quantity in column 5, and the
	 * summed total cost in column 7, each with the widest decimals seen among the items.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private void escreveRodapeListagem(UViewer viewer, BigDecimal quantidadeTotal, BigDecimal custoTotal, int casasDecimaisQuantidadeTotal, int casasDecimaisCustoTotal) {
		viewer.inicioRodape();
		viewer.escreveRodape(1, SaidasESS.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(2, "");
		viewer.escreveRodape(3, "");
		viewer.escreveRodape(4, "");
		viewer.escreveRodape(5, quantidadeTotal, casasDecimaisQuantidadeTotal);
		viewer.escreveRodape(6, "");
		viewer.escreveRodape(7, custoTotal, casasDecimaisCustoTotal);
		viewer.fimRodape();
	}

	/**
	 * Writes seven titles, then one row per item with code, description, sub-item marker, unit,
	 * quantity, unit cost and total cost. Totals accumulate as rows are written and close in the
	 * footer. A null list still produces the titles and a footer of zeros.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private void escreveItensFicha(Produto produto, UViewer viewer, List<FichaTecnicaProduto> filhos, boolean imprimeSubItens) {
		viewer.inicioTitulo();
		viewer.escreveTitulo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), false, 30);
		viewer.escreveTitulo("", false);
		viewer.escreveTitulo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), true);
		viewer.fimTitulo();

		BigDecimal quantidadeTotal = BigDecimal.ZERO;
		BigDecimal custoTotal = BigDecimal.ZERO;

		// Quantity decimals start at 0 and cost decimals at 2, and each item can only raise them.
		// Example: items with 3 and 1 quantity decimals give a quantity footer with 3.
		int decimaisQuantidade = 0;
		int decimaisCusto = 2;

		if (filhos != null) {
			for (FichaTecnicaProduto filho : filhos) {
				viewer.inicioLinha();
				viewer.escreveColuna(filho.getCodigoProduto());
				viewer.escreveColuna(filho.getDescricaoProduto());

				if (filho.getIdProdutoPai().equals(produto.getId())) {
					viewer.escreveColuna("");
				} else {
					viewer.escreveColuna(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
				}

				viewer.escreveColuna(filho.getUnidadeMedida());
				viewer.escreveColuna(filho.getQuantidade(), filho.getDecimaisUnidade());
				quantidadeTotal = quantidadeTotal.add(filho.getQuantidade());

				viewer.escreveColuna(filho.getCusto(imprimeSubItens, false), filho.getDecimaisCusto());
				viewer.escreveColuna(filho.getCustoTotal(imprimeSubItens, false), filho.getDecimaisCusto());
				custoTotal = custoTotal.add(filho.getCustoTotal(imprimeSubItens, false));
				viewer.fimLinha();

				decimaisQuantidade = Math.max(filho.getDecimaisUnidade(), decimaisQuantidade);
				decimaisCusto = Math.max(filho.getDecimaisCusto(), decimaisCusto);
			}
		}

		this.escreveRodapeListagem(viewer, quantidadeTotal, custoTotal, decimaisQuantidade, decimaisCusto);
	}

	private void escreveItensFichaAntigo(Produto produto, UViewer viewer, List<FichaTecnicaProduto> filhos, int quantidadeColunas) {
		viewer.inicioTitulo();
		viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), false, 30);
		viewer.escreveTitulo(SaidasESS.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo("", false);
		viewer.escreveTitulo(quantidadeColunas > 0
			? ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")
			: SaidasESS.IiIIiiiiiiIiiI(""), true);
		for (int i = 0; i < quantidadeColunas; i++) {
			viewer.escreveTitulo("", false);
		}
		viewer.fimTitulo();

		if (filhos != null) {
			for (FichaTecnicaProduto filho : filhos) {
				viewer.inicioLinha();
				viewer.escreveColuna(filho.getCodigoProduto());
				viewer.escreveColuna(filho.getDescricaoProduto());

				if (filho.getIdProdutoPai().equals(produto.getId())) {
					viewer.escreveColuna("");
				} else {
					viewer.escreveColuna(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
				}

				viewer.escreveColuna(filho.getUnidadeMedida());
				viewer.escreveColuna(filho.getQuantidade());
				viewer.escreveColuna(filho.getCusto());
				viewer.escreveColuna(filho.getCusto(true, true));
				for (int i = 0; i < quantidadeColunas; i++) {
					viewer.escreveColuna("");
				}
				viewer.fimLinha();
			}
		}
	}

	/**
	 * Writes a blank line, then the code and name on a 0.9 grey shade. When the RECEITA feature is
	 * active, it adds the standard and alternative quantities, each rounded to its unit's decimals
	 * and followed by the unit name; a line is skipped when its unit is not found. Grey is set
	 * back to 1.0 at the end so the shade does not carry into the item table.
	 */
	private void escreveCabecalho(Produto produto, HashMap<Long, Unidademedida> unidades, UViewer viewer) {
		Unidademedida uMedida;
		viewer.escreveTextoSemFundo("");
		viewer.saltaLinha();
        viewer.setGrauCinza((float) 0.9);
		viewer.escreveTextoSemFundo(SaidasESS.IiIIiiiiiiIiiI("") + produto.getCodigo() + ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + produto.getNome());
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECEITA)) {
			if ((uMedida = this.buscaUnidadeMedida(unidades, produto.getIdUnidadeMedida())) != null) {
				viewer.escreveTextoSemFundo(SaidasESS.IiIIiiiiiiIiiI("") + produto.getQuantidadePadrao().setScale(uMedida.getCasasdecimais(), RoundingMode.HALF_EVEN) + " " + uMedida.getNome());
			}
			if ((uMedida = this.buscaUnidadeMedida(unidades, produto.getIdUnidadeMedidaAlternativa())) != null) {
				viewer.escreveTextoSemFundo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + produto.getQuantidadeAlternativa().setScale(uMedida.getCasasdecimais(), RoundingMode.HALF_EVEN) + " " + uMedida.getNome());
			}
		}
        viewer.setGrauCinza((float) 1.0);
	}

	/**
	 * Writes the same code, name and quantity lines as escreveCabecalho, but without the leading
	 * blank line or grey shading. It is used by the one-page-per-product layout.
	 */
	private void escreveCabecalhoImagem(Produto produto, HashMap<Long, Unidademedida> unidades, UViewer viewer) {
		Unidademedida uMedida;
		viewer.escreveTextoSemFundo(SaidasESS.IiIIiiiiiiIiiI("") + produto.getCodigo() + ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + produto.getNome());
		viewer.saltaLinha();
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECEITA)) {
			if ((uMedida = this.buscaUnidadeMedida(unidades, produto.getIdUnidadeMedida())) != null) {
				viewer.escreveTextoSemFundo(SaidasESS.IiIIiiiiiiIiiI("") + produto.getQuantidadePadrao().setScale(uMedida.getCasasdecimais(), RoundingMode.HALF_EVEN) + " " + uMedida.getNome());
			}
			if ((uMedida = this.buscaUnidadeMedida(unidades, produto.getIdUnidadeMedidaAlternativa())) != null) {
				viewer.escreveTextoSemFundo(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + produto.getQuantidadeAlternativa().setScale(uMedida.getCasasdecimais(), RoundingMode.HALF_EVEN) + " " + uMedida.getNome());
			}
		}
	}

	/**
	 * Loads the product's sheet items, with children, for the variation order stored in the map.
	 * It optionally appends every descendant of those items after them, then computes costs over
	 * the whole list for the session's branch using the product's sub-item production flag.
	 */
	private List<FichaTecnicaProduto> buscaItensFicha(Sessao sessao, HashMap<Produto, Variacao> variacoes, Produto produto, boolean imprimeSubItens) throws UnicoMensagemUsuarioException {
		List<FichaTecnicaProduto> filhos;
		Variacao variacao;
		variacao = variacoes.get(produto);
		// A product mapped to no variation uses order 0.
		filhos = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProdutoComFilhos(sessao, produto.getId(), variacao != null ? variacao.getOrdem().intValue() : 0, true, false, 0, null);
		if (imprimeSubItens) {
			filhos.addAll(this.carregaSubItensFicha(filhos));
		}
		// Costs are calculated after the append, so appended sub-items receive costs too.
		FichaTecnicaProdutoRN.getInstance().calculaCustoFicha(sessao.getFilial(), null, filhos, produto.isRegistraProducaoSubItens());
		return filhos;

	}

	/**
	 * Builds a joined, grouped and ordered select, adding a condition only for each filter that is
	 * set. id and codigo are used when non-zero. The hierarchy is expanded to its child
	 * hierarchies. Generation type and quantity type are used when non-null. The sub-item choice
	 * adds a yes or no condition, and any other value adds none. For each row, the product is
	 * loaded by id, its quantity list is loaded and stored on it, and it is mapped to the
	 * variation for the row's order. Rows whose product is not found are skipped. Returns the
	 * largest quantity count, or 0 when nothing matches.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private int buscaDadoProduto(Long id, Integer codigo, HashMap<Produto, Variacao> variacoes, Long idHierarquiaProduto, TipoGeracaoProducao tipoGeracaoProducao, TipoQuantidadeProducao tipoQuantidade, TipoSubItemRelatorioListagemFichaTecnica subItens) {
		int maxQuantidades = 0;
		USelect query = new USelect(SaidasESS.IiIIiiiiiiIiiI(""));
		query.add(new ColunaSQL(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));
		query.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""), new String[] {ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")}));
		query.add(new Referencia(SaidasESS.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), new String[] {SaidasESS.IiIIiiiiiiIiiI("")}));
		query.add(new Referencia(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""), new String[] {ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")}));
		query.add(new Referencia(SaidasESS.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), new String[] {SaidasESS.IiIIiiiiiiIiiI("")}));

		if (!Util.longNullOuZero(id)) {
			query.add(new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
		}

		if (!Util.intNullOuZero(codigo)) {
			query.add(new Condicao(SaidasESS.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo.intValue()));
		}

		List<HierarquiaGrupoProduto> hierarquias;
		// The hierarchy condition uses the child hierarchies as a membership list. When that list
		// is null or empty, the hierarchy filter is dropped instead of matching nothing.
		if (!Util.longNullOuZero(idHierarquiaProduto) && !Util.listNullOrEmpty(hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquiaProduto))) {
			query.add(new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) hierarquias.toArray(new HierarquiaGrupoProduto[0])));
		}

		if (tipoGeracaoProducao != null) {
			query.add(new Condicao(SaidasESS.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoGeracaoProducao.getId().intValue()));
		}

		if (tipoQuantidade != null) {
			query.add(new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoQuantidade.getId().intValue()));
		}

        if (TipoSubItemRelatorioListagemFichaTecnica.REGISTRAR_SUBITENS.equals(subItens)) {
            query.add(new Condicao(SaidasESS.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        } else if (TipoSubItemRelatorioListagemFichaTecnica.NAO_REGISTRAR_SUBITENS.equals(subItens)) {
            query.add(new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

		query.add(new Agrupamento(SaidasESS.IiIIiiiiiiIiiI("")));
		query.add(new Agrupamento(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));
		query.add(new Ordem(SaidasESS.IiIIiiiiiiIiiI("")));
		query.add(new Ordem(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(query);

		sql.executaQuery();

		Produto produto;
		int quantidades;

		while (sql.next()) {
			if ((produto = ProdutoRN.getInstance().buscarPorId(sql.getLong(SaidasESS.IiIIiiiiiiIiiI("")))) != null) {
				if ((quantidades = this.buscaQuantidadesFichaTecnica(produto)) > maxQuantidades) {
					maxQuantidades = quantidades;
				}
				// If equal products come from several rows, put keeps only the variation from the
				// last such row.
				variacoes.put(produto, VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(produto.getId(), TipoVariacao.TIPO_VARIACAO.getId(), sql.getInt(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""))));
			}
		}

		sql.close();

		return maxQuantidades;
	}

	/**
	 * Loads the product's registered quantities for its standard unit and stores them on the
	 * product, where the fragmentation layout reads them. Returns their count.
	 */
	private int buscaQuantidadesFichaTecnica(Produto produto) {
		List<QuantidadeFichaTecnica> quantidades = QuantidadeFichaTecnicaRN.getInstance().buscaListaPorIdProduto(produto.getId(), produto.getIdUnidadeMedida());
		produto.setQuantidadesFichaTecnica(quantidades);
		return produto.getQuantidadesFichaTecnica().size();
	}

	/**
	 * Per-report cache lookup. On a miss, the unit is fetched and stored only when found, so an id
	 * with no unit is fetched again on every call. HashMap accepts a null id as a key.
	 */
	private Unidademedida buscaUnidadeMedida(HashMap<Long, Unidademedida> unidades, Long id) {
		Unidademedida unidade;
		if ((unidade = unidades.get(id)) == null) {
			if ((unidade = UnidademedidaRN.getInstance().buscarPorId(id)) != null) {
				unidades.put(id, unidade);
			}
		}

		return unidade;
	}

	// Carrega os subitens dos filhos que ja existem carregados.
	private List<FichaTecnicaProduto> carregaSubItensFicha(List<FichaTecnicaProduto> filhos) {
		// Collects every descendant of each given item through montaListaFilhos, in item order.
		// The items themselves are left out because the caller already holds them. Null or empty
		// input gives an empty list.
		List<FichaTecnicaProduto> subItens = new ArrayList<FichaTecnicaProduto>();
		if (!Util.listNullOrEmpty(filhos)) {
			List<FichaTecnicaProduto> filhosPorItensFilho = null;
			for (FichaTecnicaProduto filhoFicha : filhos) {
				if (!Util.listNullOrEmpty(filhosPorItensFilho = this.montaListaFilhos(filhoFicha))) {
					subItens.addAll(filhosPorItensFilho);
				}
			}
		}
		return subItens;
	}

	/**
	 * Depth-first, pre-order walk: each child is added before its own descendants. Example: an
	 * item with children B (which has child D) and C yields B, D, C.
	 */
	private List<FichaTecnicaProduto> montaListaFilhos(FichaTecnicaProduto filho) {
		List<FichaTecnicaProduto> subItens = new ArrayList<FichaTecnicaProduto>();

		if (!Util.listNullOrEmpty(filho.getFilhos())) {
			List<FichaTecnicaProduto> filhosPorItensFilho = null;
			for (FichaTecnicaProduto filhoFicha : filho.getFilhos()) {
				subItens.add(filhoFicha);

				if (!Util.listNullOrEmpty(filhosPorItensFilho = this.montaListaFilhos(filhoFicha))) {
					subItens.addAll(filhosPorItensFilho);

				}

			}
		}

		return subItens;
	}
}
