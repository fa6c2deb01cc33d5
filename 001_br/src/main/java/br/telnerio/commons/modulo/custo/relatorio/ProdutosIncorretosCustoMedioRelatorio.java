/*
 * Builds a PDF report of the days whose daily average cost was flagged as incorrect, for one
 * branch, year and month. getRelatorio loads the flagged records through
 * CustoMedioProdutoIncorretoCommonRN and stops if there are none. It then groups the records by
 * product id and drives a UViewer through its start, title, body, footer and end calls, in that
 * order, before returning the viewer's Remessa.
 */
package br.telnerio.commons.modulo.custo.relatorio;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioDiario;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioProdutoIncorreto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.CustoMedioProdutoIncorretoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProdutosIncorretosCustoMedioRelatorio extends AbstractRelatorio {

	/**
	 * Lists, grouped by product, the days whose average cost was flagged as incorrect.
	 */
	public Remessa getRelatorio(CustoMedioDiario customedioDiario) throws UnicoMensagemUsuarioException {
		// The query is keyed only by the branch, year and month of the given CustoMedioDiario, so
		// its other fields do not affect the result.
		List<CustoMedioProdutoIncorreto> lista = CustoMedioProdutoIncorretoCommonRN.getInstance()
				.buscaRegistros(customedioDiario.getIdFilial(), customedioDiario.getAno(), customedioDiario.getMes());

		// A null or empty result raises a user-message exception instead of producing a report
		// with no body.
		if (Util.listNullOrEmpty(lista)) {
			throw new UnicoMensagemUsuarioException(IdentificacaoCFE.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
		}

		// LinkedHashMap keeps products in the order their first record appears in the query
		// result, and each product's list keeps that same relative order.
		Map<Long, List<CustoMedioProdutoIncorreto>> incorretos = lista.stream().collect(Collectors
				.groupingBy(CustoMedioProdutoIncorreto::getIdProduto, LinkedHashMap::new, Collectors.toList()));

		// The three numbers are the widths of the three columns later filled by day, average cost
		// and justification.
		UViewer viewer = new UViewer(SaidaRelatorio.PDF, IdentificacaoCFE.IiIIiiiiiiIiiI(""), new int[] { 7, 20, 60 });
		viewer.inicioRelatorio();

		viewer.inicioTitulo();
		viewer.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(IdentificacaoCFE.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), false);
		viewer.fimTitulo();

		// Each product gets a heading line with the product looked up by id, followed by one
		// three-column line per flagged day.
		incorretos.forEach((idProduto, lstIncorretos) -> {

			viewer.saltaLinha();
			viewer.inicioLinha();
			viewer.escreveTexto(IdentificacaoCFE.IiIIiiiiiiIiiI("") + ProdutoRN.getInstance().buscarPorId(idProduto));

			lstIncorretos.forEach(incorreto -> {
				viewer.saltaLinha();
				viewer.inicioLinha();
				viewer.escreveColuna(incorreto.getDiaCalculado());
				viewer.escreveColuna(incorreto.getCustoMedio());
				viewer.escreveColuna(incorreto.getJustificativa());
				viewer.fimLinha();
			});

		});

		// The footer is opened and closed empty, but the report still needs both calls before
		// fimRelatorio.
		viewer.inicioRodape();
		viewer.fimRodape();
		viewer.fimRelatorio();

		return viewer.getRemessa();
	}
}
