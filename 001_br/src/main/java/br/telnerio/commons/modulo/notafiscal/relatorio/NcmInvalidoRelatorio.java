/*
 * Builds a two-column report of codes and names from two queries: one over product records and one
 * over group records, both filtered on a column being null or equal to the SIM id. getRelatorio
 * opens a UViewer and writes the titles. It then runs buscarProdutos and buscarGrupos, splits each
 * result by its inativo flag into an inactive section and an active section, and passes each
 * section to escreverLinhas. Sections with no items are left out, and fimRelatorio runs before the
 * Remessa is read from the viewer.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.helper.FinanceiroHelper;
import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class NcmInvalidoRelatorio extends AbstractRelatorio {

	/**
	 * Products are printed before groups, and within each, the inactive section comes before the
	 * active one.
	 */
	public Remessa getRelatorio() throws UnicoMensagemUsuarioException {

		SaidaRelatorio saidaR = new SaidaRelatorio(1, null);

		// column widths: codigo, nome
		int[] larguras = new int[2];
		larguras[0] = 10;
		larguras[1] = 50;

		// escreverLinhas writes two columns per line, one for each entry of larguras.
		UViewer viewer = new UViewer(saidaR, FinanceiroHelper.IiIIiiiiiiIiiI(""), larguras);
		viewer.inicioRelatorio();
		viewer.inicioTitulo();
		viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),false);
		viewer.escreveTitulo(FinanceiroHelper.IiIIiiiiiiIiiI(""),false);
		viewer.fimTitulo();
		viewer.saltaLinha();

		List<ObjNcmInvalidoRelatorio> produtos = buscarProdutos();
		List<ObjNcmInvalidoRelatorio> produtosInativo;
		List<ObjNcmInvalidoRelatorio> produtosAtivo;

		// The two predicates negate each other, so every item lands in exactly one list and keeps
		// its query order. For example, an item read with flag 1 goes only to produtosInativo.
		produtosInativo = produtos.stream().filter(item-> item.inativo==true).collect(Collectors.toList());
		produtosAtivo = produtos.stream().filter(item-> item.inativo==true?false:true).collect(Collectors.toList());

		// An empty list skips both the section heading and its rows, so no heading is printed
		// without lines under it.
		if(!Util.listNullOrEmpty(produtosInativo)){
			viewer.escreveTexto(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
			escreverLinhas(viewer,produtosInativo);
		}

		if(!Util.listNullOrEmpty(produtosAtivo)){
			viewer.escreveTexto(FinanceiroHelper.IiIIiiiiiiIiiI(""));
			escreverLinhas(viewer,produtosAtivo);
		}

		List<ObjNcmInvalidoRelatorio> grupos = buscarGrupos();
		List<ObjNcmInvalidoRelatorio> gruposInativo;
		List<ObjNcmInvalidoRelatorio> gruposAtivo;

		gruposInativo = grupos.stream().filter(item-> item.inativo==true).collect(Collectors.toList());
		gruposAtivo = grupos.stream().filter(item-> item.inativo==true?false:true).collect(Collectors.toList());

		if(!Util.listNullOrEmpty(gruposInativo)){
			viewer.escreveTexto(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
			escreverLinhas(viewer,gruposInativo);
		}

		if(!Util.listNullOrEmpty(gruposAtivo)){
			viewer.escreveTexto(FinanceiroHelper.IiIIiiiiiiIiiI(""));
			escreverLinhas(viewer,gruposAtivo);
		}

		viewer.fimRelatorio();
		return viewer.getRemessa();
	}

	/**
	 * Writes one line per item in list order, codigo first and then nome. The same method serves
	 * both products and groups, and an empty list writes nothing.
	 */
	private void escreverLinhas(UViewer viewer, List<ObjNcmInvalidoRelatorio> produtos){
		for(ObjNcmInvalidoRelatorio item : produtos){
			viewer.inicioLinha();
			viewer.escreveColuna(item.codigo);
			viewer.escreveColuna(item.nome);
			viewer.fimLinha();
		}
	}

	/**
	 * The only filter here is the null-or-SIM test, so the OU needs no parentheses. codigo is
	 * never set on these items, so group lines print whatever ObjNcmInvalidoRelatorio holds by
	 * default for it.
	 */
	private List<ObjNcmInvalidoRelatorio> buscarGrupos(){

		USelect select = new USelect(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(FinanceiroHelper.IiIIiiiiiiIiiI(""),StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FinanceiroHelper.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),new String[]{FinanceiroHelper.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("",StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),new String[]{FinanceiroHelper.IiIIiiiiiiIiiI("")}));
		select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(FinanceiroHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,EnumSimNao.SIM.getId().intValue()));
		select.add(new Ordem(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();

		List<ObjNcmInvalidoRelatorio> dados = new ArrayList<>();
		while (sql.next()){
			ObjNcmInvalidoRelatorio item = new ObjNcmInvalidoRelatorio();
			item.nome = sql.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""));
			// A stored value of 1 marks the item inactive, while 0 or any other value reads as
			// active.
			item.inativo = sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))==1?true:false;
			dados.add(item);
		}

		// Closed only after every row has been copied into dados, because the items are built from
		// the open result.
		sql.close();

		return dados;

	}

	/**
	 * Selects records whose type equals TipoRegistroProduto.PRODUTO and that pass the null-or-SIM
	 * test, ordered by one column.
	 */
	private List<ObjNcmInvalidoRelatorio> buscarProdutos(){

		USelect select = new USelect(FinanceiroHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FinanceiroHelper.IiIIiiiiiiIiiI(""),StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FinanceiroHelper.IiIIiiiiiiIiiI(""),StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FinanceiroHelper.IiIIiiiiiiIiiI(""),StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),new String[]{FinanceiroHelper.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("",StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),new String[]{FinanceiroHelper.IiIIiiiiiiIiiI("")}));
		select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL,TipoRegistroProduto.PRODUTO.getId()));

		select.add(new Condicao(OperadorLogico.E));
		// The parentheses make the IS_NULL/OU pair one term under the E. Without them AND would
		// bind tighter, giving (type AND null) OR SIM and letting non-product rows marked SIM
		// through.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(FinanceiroHelper.IiIIiiiiiiIiiI(""),Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL,EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Ordem(FinanceiroHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();

		List<ObjNcmInvalidoRelatorio> dados = new ArrayList<>();
		while (sql.next()){
			ObjNcmInvalidoRelatorio item = new ObjNcmInvalidoRelatorio();
			item.codigo = sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
			item.nome = sql.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""));
			item.inativo = sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))==1?true:false;
			dados.add(item);
		}

		sql.close();

		return dados;

	}
}
