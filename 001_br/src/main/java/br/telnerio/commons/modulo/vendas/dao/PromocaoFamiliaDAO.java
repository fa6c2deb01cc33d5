/*
 * Reads rows linking a promotion to a product family, either one row by the pair of ids or, for a
 * given family, the ids of rows in other promotions whose dates overlap a given promotion.
 * getObjeto extends the inherited row mapping: it looks up the family through FamiliaProdutoRN and
 * copies its name onto the object. The overlap query is assembled step by step in a USelect, run
 * through Sql and read back one Long per row.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PromocaoFamiliaCommonDAO;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;

import java.util.ArrayList;
import java.util.List;

import evlarix.unipluspos.ContainerExpContaPos;

public class PromocaoFamiliaDAO extends PromocaoFamiliaCommonDAO {

	/**
	 * Hands two equality conditions to the inherited buscarPor, one with idPromocao and one with
	 * idFamilia, and returns the single PromocaoFamilia it yields.
	 */
	public PromocaoFamilia buscaPorPromocaoFamilia(Long idPromocao, Long idFamilia) {
		return this.buscarPor(
				new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
				new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
	}
	
	@Override
	protected PromocaoFamilia getObjeto(Sql sql) {
		// The superclass maps the current row first; a null result is returned as is, with no
		// family lookup.
		final PromocaoFamilia promocaoFamilia = super.getObjeto(sql);
		if (promocaoFamilia != null) {
			// One extra lookup by family id on each call; when no family is found the name stays
			// as the superclass left it.
			final FamiliaProduto familaProduto = FamiliaProdutoRN.getInstance().buscarPorId(promocaoFamilia.getIdFamilia());
			if (familaProduto != null) {
				promocaoFamilia.setNomeFamilia(familaProduto.getNome());
			}
		}

		return promocaoFamilia;
	}

	/**
	 * Returns the first selected column of each matching row, in the order Sql yields them, and an
	 * empty list when nothing matches. promocao must be non-null, since its id, loyalty flag and
	 * both dates are read.
	 */
	public List<Long> buscaFamiliaEmOutrasPromocoesAtiva(Long idFamilia, Promocao promocao) {
		USelect usql = new USelect(this.getTabela());

		usql.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI("")));

		usql.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""),
				new String[] { DocumentoTransporteAnterior.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(ContainerExpContaPos.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
				new String[] { ContainerExpContaPos.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""),
				new String[] { DocumentoTransporteAnterior.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(ContainerExpContaPos.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
				new String[] { ContainerExpContaPos.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI("")));

		// With a null or zero id nothing is excluded; otherwise one more Referencia is added and
		// rows carrying that promotion id are filtered out with DIFERENTE, so the promotion itself
		// is left out of the result.
		if (!Util.longNullOuZero(promocao.getId())) {
			usql.add(new Referencia("", DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
					new String[] { ContainerExpContaPos.IiIIiiiiiiIiiI("") }));
			usql.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, promocao.getId()));
		}

		usql.add(new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
		// Compares against the numeric id of EnumSimNao.NAO, narrowed to int.
		usql.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// The loyalty flag becomes 1 or 0, so only rows with the same setting as the given
		// promotion are kept.
		usql.add(new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao.isClienteFidelidade() ? 1 : 0));

		// E ties the date group to the filters above. The group holds three parenthesized
		// alternatives joined by OU, each testing a pair of columns against the promotion's dates;
		// for a promotion from day 1 to day 10, a row whose pair is 3 and 8 passes because both
		// comparisons of the first alternative hold (3 >= 1, 8 <= 10).
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
		usql.add(new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
		usql.add(new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataFinal()));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataInicial()));
		usql.add(new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Closes the outer parenthesis opened right after E; every open here must stay paired with
		// a close, or the OU alternatives would no longer be grouped together under E.
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sql = new Sql(usql);
		sql.executaQuery();
		List<Long> idPromocaoFamilia = new ArrayList<Long>();

		while (sql.next()) {
			idPromocaoFamilia.add(sql.getLong(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		}
		// The query is closed only after every row has been copied into the list.
		sql.close();
		return idPromocaoFamilia;
	}

}
