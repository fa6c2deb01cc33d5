/*
 * Builds a virtual, filterable column from a subquery that yields an ARRAY_TO_STRING result and is
 * tied to the outer row. When somenteAtivos is set, an extra reference is added along with a
 * parenthesised condition. That condition keeps rows where one field equals the EnumSimNao.NAO id
 * or another field is null. The incoming column is never used; each call returns a new ColunaSQL.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;

public class ColunaCustomizavelEan extends
		ColunaCustomizavelGrid {

	/**
	 * Fixed at construction; the one-argument constructor sets it to false.
	 */
	private final boolean somenteAtivos;

	public ColunaCustomizavelEan(Sessao sessao) {
		// Delegates with somenteAtivos = false, so the subquery gets no extra condition.
		this(sessao, false);
	}

	public ColunaCustomizavelEan(Sessao sessao, boolean somenteAtivos) {
		super(sessao, InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
		this.somenteAtivos = somenteAtivos;
	}

	@Override
	protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
		USelect select = new USelect(
				ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(ProdutoLicencaTelnerioDTO
				.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(
				InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
				ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(
				Funcao.ARRAY_TO_STRING,
				InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
				ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
				InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
				ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(
				InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		// The extra Referencia and the grouped condition are added together, only in this branch.
		if (somenteAtivos) {
			select.add(new Referencia(ProdutoLicencaTelnerioDTO
					.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE
					.IiIIiiiiiiIiiI("")));
			// The parentheses keep OU from binding to the correlation condition above: without
			// them A E B OU C would be read as (A E B) OU C, letting rows unrelated to the outer
			// row through.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			// A row passes if this field equals the NAO id or, from the next condition, the other
			// field is null; a row with that field null passes whatever this field holds.
			select.add(new Condicao(
					ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(
					InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
					Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// The result is built fresh, so settings on the argument never reach it.
		ColunaSQL c = new ColunaSQL(select);
		c.setVirtual(true);
		c.setPermitiFiltrarColunaCustomizavel(true);
		return c;
	}

}
