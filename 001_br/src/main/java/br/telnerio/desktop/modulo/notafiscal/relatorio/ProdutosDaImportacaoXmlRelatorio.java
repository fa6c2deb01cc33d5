/*
 * Builds a report that sets each imported XML item's product data beside the registered product it
 * was associated with or registered as, or beside blank cells when there is none, and returns the
 * viewer's output. getRelatorio fixes the column widths and the tax mode, writes parameters and
 * the two header bands, then sends each item to one of three row writers based on its chosen
 * action and the filter. The row writers share helpers for XML tax, registered tax and converted
 * quantity. Every row must emit exactly as many cells as the widths in colunas, so header, widths
 * and row writers must change together.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.notafiscal.enuns.TipoFiltroProdutoXml;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

public class ProdutosDaImportacaoXmlRelatorio extends AbstractRelatorio {

	/**
	 * Widths of the XML half, the registered-product half, and both joined; set on each
	 * getRelatorio call and read by escreveColunas.
	 */
	private int[] colunasXML;
	private int[] colunasCadastro;
	private int[] colunas;

	/**
	 * Taken from the session's branch; picks which tax-code field the headers and both tax helpers
	 * use.
	 */
	private boolean simplesNacional;

	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, TipoFiltroProdutoXml tipoFiltro, List<ItemImportadoXML> itens, String nomeTabela, String dataReferencia, LocalDate dataHoraImpressao) throws UnicoMensagemUsuarioException {

		// Seven widths for the seven XML cells each row writes: code, description, unit, quantity,
		// and the three cells from escreveTributacaoXML.
		colunasXML = new int[] { 8, 20, 4, 5, 4, 4, 4 };
		if (tipoFiltro.in(TipoFiltroProdutoXml.TODOS)) {
			// coluna extra com a acao escolhida
			colunasCadastro = new int[] { 8, 10, 20, 4, 5, 4, 4, 4, 8 };
		} else {
			colunasCadastro = new int[] { 8, 10, 20, 4, 5, 4, 4, 4 };
		}

		colunas = IntStream.concat(IntStream.of(colunasXML), IntStream.of(colunasCadastro)).toArray();
		simplesNacional = sessao.getFilial().isSimplesNacional();

		UViewer viewer = new UViewer(saida, tipoFiltro.getTituloRelatorio(), colunas);
		viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
		viewer.inicioRelatorio();
		escreveParametros(viewer, nomeTabela, dataReferencia, dataHoraImpressao);
		viewer.saltaLinha();
		escreveColunas(viewer, tipoFiltro);

		for (ItemImportadoXML item : itens) {
			// Only the first product detail counts; an item without one produces no row.
			DetalheImportacaoXML detalheProduto = item.getListaDetalhes().stream().filter(det -> det instanceof DetalheImportacaoXMLProduto).findFirst().orElse(null);
			if (detalheProduto == null) {
				continue;
			}
			if (detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ASSOCIAR)) {
				if (tipoFiltro.in(TipoFiltroProdutoXml.ASSOCIADOS, TipoFiltroProdutoXml.TODOS)) {
					// An OK association without an id points at another imported item. The row
					// then shows that item's product detail, and nothing is written if it has
					// none. With an id, the product is loaded from the database. A non-OK
					// association shows only the XML side.
					if (detalheProduto.getStatus().equals(StatusDetalheItemImportacaoXML.OK)) {
						if (detalheProduto.getIdAssociado() == null) {
							detalheProduto.getItemAssociado().getListaDetalhes().stream().filter(det -> det instanceof DetalheImportacaoXMLProduto).findFirst().ifPresent(detalheCadastro -> escreveProdutoCadastrado(viewer, detalheCadastro, item, tipoFiltro));
						} else {
							escreveProdutoAssociado(viewer, detalheProduto, item, tipoFiltro);
						}
					} else {
						escreveProduto(viewer, detalheProduto, item, tipoFiltro);
					}
				}
			} else if (detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR) || detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
				if (tipoFiltro.in(TipoFiltroProdutoXml.CADASTRADOS, TipoFiltroProdutoXml.TODOS)) {
					escreveProdutoCadastrado(viewer, detalheProduto, item, tipoFiltro);
				}
			} else if (detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.SEM_ACAO)) {
				// Actions not handled by any branch here produce no row under any filter.
				if (tipoFiltro.in(TipoFiltroProdutoXml.SEM_ACAO) || tipoFiltro.in(TipoFiltroProdutoXml.TODOS)) {
					escreveProduto(viewer, detalheProduto, item, tipoFiltro);
				}
			}
		}

		// Must follow all rows; the remessa is read only after the report is closed.
		viewer.fimRelatorio();
		return viewer.getRemessa();
	}

	private void escreveParametros(UViewer viewer, String nomeTabela, String dataReferencia, LocalDate dataHoraImpressao) {
		viewer.escreveParametro(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), nomeTabela);
		viewer.escreveParametro(LicencaView.IIiiIiiiiIIii(""), dataReferencia);
		viewer.escreveParametro(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Util.formataDataHora(dataHoraImpressao, ""));
	}

	private void escreveColunas(UViewer viewer, TipoFiltroProdutoXml tipoFiltro) {
		// Upper header band: one cell spanning all XML columns and one spanning all registered
		// columns, using the summed widths.
		viewer.inicioNivel(new int[] { Arrays.stream(colunasXML).sum(), Arrays.stream(colunasCadastro).sum() });
		viewer.setGrauCinza(0.8f);
		viewer.escreveColunaCentro(LicencaView.IIiiIiiiiIIii(""));

		viewer.setGrauCinza(0.9f);
		// The heading of the registered half depends on the filter; any filter other than
		// ASSOCIADOS and CADASTRADOS gets the last label.
		if (tipoFiltro.equals(TipoFiltroProdutoXml.ASSOCIADOS)) {
			viewer.escreveColunaCentro(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		} else if (tipoFiltro.equals(TipoFiltroProdutoXml.CADASTRADOS)) {
			viewer.escreveColunaCentro(LicencaView.IIiiIiiiiIIii(""));
		} else {
			viewer.escreveColunaCentro(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}

		// Shading goes back to level 1 after the band so the titles start unshaded.
		viewer.setGrauCinza(1);
		viewer.fimNivel();
		viewer.inicioTitulo();

		// Seven titles, one per XML column in colunasXML order.
		viewer.escreveTitulo("", false);
		viewer.escreveTitulo(LicencaView.IIiiIiiiiIIii(""), false);
		viewer.escreveTitulo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), false);
		viewer.escreveTitulo(LicencaView.IIiiIiiiiIIii(""), true);
		// Tax-code header follows the same regime choice as escreveTributacaoXML.
		if (simplesNacional) {
			viewer.escreveTitulo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), false);
		} else {
			viewer.escreveTitulo(LicencaView.IIiiIiiiiIIii(""), false);
		}
		viewer.escreveTitulo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), true);
		viewer.escreveTitulo(LicencaView.IIiiIiiiiIIii(""), true);

		viewer.setGrauCinza(0.9f);
		// Titles for the registered half, one per width in colunasCadastro.
		viewer.escreveTituloSemFundo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), false);
		viewer.escreveTituloSemFundo("", false);
		viewer.escreveTituloSemFundo(LicencaView.IIiiIiiiiIIii(""), false);
		viewer.escreveTituloSemFundo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), false);
		viewer.escreveTituloSemFundo(LicencaView.IIiiIiiiiIIii(""), true);
		if (simplesNacional) {
			viewer.escreveTituloSemFundo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), false);
		} else {
			viewer.escreveTituloSemFundo(LicencaView.IIiiIiiiiIIii(""), false);
		}
		viewer.escreveTituloSemFundo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), true);
		viewer.escreveTituloSemFundo(LicencaView.IIiiIiiiiIIii(""), true);
		if (tipoFiltro.equals(TipoFiltroProdutoXml.TODOS)) {
			viewer.escreveTituloSemFundo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), false);
		}
		viewer.setGrauCinza(1);

		viewer.fimTitulo();
	}

	/**
	 * The cast holds because callers only pass details filtered as DetalheImportacaoXMLProduto;
	 * the registered side shows the product created by the import.
	 */
	private void escreveProdutoCadastrado(UViewer viewer, DetalheImportacaoXML detalhe, ItemImportadoXML item, TipoFiltroProdutoXml tipoFiltro) {
		Produto produtoNovo = ((DetalheImportacaoXMLProduto) detalhe).getProdutoNovo();
		viewer.inicioLinha();

		// XML
		viewer.escreveColuna(item.getCodigoProduto());
		viewer.escreveColuna(item.getDescricaoProduto());
		viewer.escreveColuna(item.getUnidadeMedidaProduto());
		viewer.escreveColuna(item.getQuantidadeProduto());
		escreveTributacaoXML(viewer, item);

		// Cadastro
		viewer.escreveColuna(produtoNovo.getCodigo());
		viewer.escreveColuna(produtoNovo.getEan());
		viewer.escreveColuna(produtoNovo.getNome());
		// Writes two cells, matching the two quantity widths.
		escreveQuantidadeTotal(viewer, item);
		escreveTributacaoCadastroAssociado(viewer, produtoNovo);

		if (tipoFiltro.equals(TipoFiltroProdutoXml.TODOS)) {
			// SEM_ACAO shows a fixed label instead of the action's description.
			viewer.escreveColuna(detalhe.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.SEM_ACAO) ? LicencaView.IIiiIiiiiIIii("") : detalhe.getAcaoEscolhida().getDescricao());
		}
		viewer.fimLinha();
	}

	private void escreveProdutoAssociado(UViewer viewer, DetalheImportacaoXML detalheXML, ItemImportadoXML item, TipoFiltroProdutoXml tipoFiltro) {
		// Loads the associated product by id, one lookup per associated row.
		Produto produto = ProdutoRN.getInstance().buscarPorId(detalheXML.getIdAssociado());

		viewer.inicioLinha();

		// XML
		viewer.escreveColuna(item.getCodigoProduto());
		viewer.escreveColuna(item.getDescricaoProduto());
		viewer.escreveColuna(item.getUnidadeMedidaProduto());
		viewer.escreveColuna(item.getQuantidadeProduto());
		escreveTributacaoXML(viewer, item);

		// Cadastro
		viewer.escreveColuna(produto.getCodigo());
		viewer.escreveColuna(produto.getEan());
		viewer.escreveColuna(produto.getNome());
		escreveQuantidadeTotal(viewer, item);
		escreveTributacaoCadastroAssociado(viewer, produto);

		if (tipoFiltro.equals(TipoFiltroProdutoXml.TODOS)) {
			viewer.escreveColuna(detalheXML.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.SEM_ACAO) ? ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") : detalheXML.getAcaoEscolhida().getDescricao());
		}
		viewer.fimLinha();
	}

	/**
	 * Used when no registered product applies; the XML side is filled and the registered side is
	 * blank.
	 */
	private void escreveProduto(UViewer viewer, DetalheImportacaoXML detalhe, ItemImportadoXML item, TipoFiltroProdutoXml tipoFiltro) {
		viewer.inicioLinha();

		// XML
		viewer.escreveColuna(item.getCodigoProduto());
		viewer.escreveColuna(item.getDescricaoProduto());
		viewer.escreveColuna(item.getUnidadeMedidaProduto());
		viewer.escreveColuna(item.getQuantidadeProduto());
		escreveTributacaoXML(viewer, item);

		// Sem informacao no cadastro
		viewer.escreveColuna("");
		viewer.escreveColuna("");
		viewer.escreveColuna("");

		viewer.escreveColuna("");
		viewer.escreveColuna("");
		viewer.escreveColuna("");
		viewer.escreveColuna("");
		viewer.escreveColuna("");

		if (tipoFiltro.equals(TipoFiltroProdutoXml.TODOS)) {
			viewer.escreveColuna(detalhe.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.SEM_ACAO) ? LicencaView.IIiiIiiiiIIii("") : detalhe.getAcaoEscolhida().getDescricao());
		}
		viewer.fimLinha();
	}

	private void escreveQuantidadeTotal(UViewer viewer, ItemImportadoXML item) {
		// Only the first EAN/packaging detail is used.
		Optional<DetalheImportacaoXML> detalheEan = item.getListaDetalhes().stream().filter(det -> det instanceof DetalheImportacaoXMLEanEmbalagem).findFirst();
		// A missing or PENDENTE detail gives two blank cells, so the column count stays the same.
		if (detalheEan.isPresent() && !detalheEan.get().getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE)) {
			DetalheImportacaoXMLEanEmbalagem detalheEanEmbalagem = (DetalheImportacaoXMLEanEmbalagem) detalheEan.get();
			// Quantity times conversion factor, rounded to the chosen unit's decimal places with
			// HALF_EVEN. For example 3 × 12 with 0 places gives 36, and 2.5 × 0.5 = 1.25 with 1
			// place gives 1.2.
			BigDecimal quantidade = detalheEanEmbalagem.getQuantidade().multiply(detalheEanEmbalagem.getFatorConversao()).setScale(detalheEanEmbalagem.getUnidadeMedidaEscolhida().getCasasdecimais().intValue(), RoundingMode.HALF_EVEN);
			// The unit cell comes before the quantity, in the same order as the XML side.
			viewer.escreveColuna(detalheEanEmbalagem.getUnidadeMedidaEscolhida().getCodigo());
			viewer.escreveColuna(quantidade);
		} else {
			viewer.escreveColuna("");
			viewer.escreveColuna("");
		}
	}

	/**
	 * Three cells: tax code by regime (blank when absent), then ICMS rate and reduction rate at
	 * two decimals.
	 */
	private void escreveTributacaoCadastroAssociado(UViewer viewer, Produto produto) {
		if (simplesNacional) {
			viewer.escreveColuna(produto.getTributacaoSN() != null ? produto.getTributacaoSN().getId() : "");
		} else {
			viewer.escreveColuna(produto.getTributacaoEspecialNfceSat() != null ? produto.getTributacaoEspecialNfceSat().getId() : "");
		}
		viewer.escreveColuna(produto.getAliquotaIcmsInterna(), 2);
		viewer.escreveColuna(produto.getAliquotaReducaoIcmsNfceSat(), 2);
	}

	/**
	 * Three cells like the registered side, but from the XML item: regime-specific situation id
	 * (blank when absent), ICMS rate and reduction rate, each at two decimals.
	 */
	private void escreveTributacaoXML(UViewer viewer, ItemImportadoXML item) {
		if (simplesNacional) {
			viewer.escreveColuna(item.getSituacaoTributariaSN() != null ? item.getSituacaoTributariaSN().getId() : "");
		} else {
			viewer.escreveColuna(item.getSituacaoTributaria() != null ? item.getSituacaoTributaria().getId() : "");
		}
		viewer.escreveColuna(item.getAliquotaICMS(), 2);
		viewer.escreveColuna(item.getAliquotaReducaoICMS(), 2);
	}
}
