/*
 * Builds, without running them, the two USelect queries behind a daily sales summary: one filtered
 * by TipoNotaFiscal and StatusNotaFiscal values, the other by TipoOperacao and StatusNfce values,
 * both limited to rows on or after a given date. Each method creates a fresh USelect and appends,
 * in order, selected columns, references, filter conditions and sort keys, then returns it for the
 * caller to execute. Conditions are appended as a flat sequence in which logical operators and
 * parenthesis separators are entries of their own, so the position of each add call decides how
 * the filters group. Neither method keeps state between calls or shares it with the other.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.ResumoVendaDiariaCommonDAO;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

import java.time.LocalDate;

/**
 * Supplies concrete query builders to ResumoVendaDiariaCommonDAO; because
 * getSelectVendasNotaFiscal overrides the superclass method, code calling it through the common
 * DAO type runs this version.
 */
public class ResumoVendaDiariaDAO extends ResumoVendaDiariaCommonDAO {

	/**
	 * Returns a new, unexecuted USelect on every call, so callers may run or extend their copy
	 * without affecting other callers.
	 */
	@Override
	public USelect getSelectVendasNotaFiscal(LocalDate data) {

		USelect select = new USelect(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
		// Columns are handed to USelect in the order of these add calls; code that reads results
		// by position depends on that order, so inserting or moving a column shifts every later
		// one.
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""),
				AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""),
				AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
				ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
				ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
				ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""),
				AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		// Referencia entries come after all columns and before any condition, grouping the sources
		// of the query apart from the filters.
		select.add(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""),
				AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
				ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
				ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
				ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""),
				AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
				ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		// Only rows matching the id of TipoNotaFiscal.SAIDA pass this first filter.
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		// data is used only as a lower bound (greater than or equal), so a row dated on day D and
		// one dated on day D+1 both satisfy this condition when data is D.
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
		// The explicit E comes before the opening separator, so the whole parenthesised group is
		// joined to the earlier filters; inside it the two SIM tests are joined by OU, so a row
		// passes when either of the two columns holds SIM.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Keeps rows whose status is NORMAL, NFE_AUTORIZADA or NFE_EMITIDA_CONTINGENCIA; a row
		// with any status outside this array is dropped.
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA.getId() }));
		// The next three filters keep PRODUTO records of type MERCADORIA_PARA_REVENDA whose kit
		// value differs from KIT_PAI, so a kit parent row is excluded while rows with any other
		// kit value remain.
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProduto.MERCADORIA_PARA_REVENDA.getId()));
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		// Sort keys apply in add order, the first being the primary key and the later ones
		// breaking ties.
		select.add(new Ordem(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ProdutoGestor.IiIIiiiiiiIiiI("")));

		return select;
	}

	/**
	 * Builds the second summary query on the same pattern but with a nested OU between two
	 * alternative branches; it returns a new USelect each time and runs nothing.
	 */
	public USelect getSelectVendasCupomFiscal(LocalDate data) {
		
		// A fresh instance per call keeps the column, reference and condition lists of separate
		// calls apart.
		USelect select = new USelect(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("")); 
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		select.add(new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))); 
		// References follow the full column list, as in getSelectVendasNotaFiscal, so every source
		// is declared before the filters that use it.
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		
		// Applies the same product filters as getSelectVendasNotaFiscal (PRODUTO,
		// MERCADORIA_PARA_REVENDA, not KIT_PAI), here placed before the date and flag filters.
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProduto.MERCADORIA_PARA_REVENDA.getId()));
		
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

		// As in the other query, data is only a lower bound, so rows dated after it also pass.
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, data));
		// Both of these columns must hold NAO; a row with SIM in either is dropped before the
		// grouped alternatives are checked.
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// Opens the outer group, which reads as E ( ( operation in VENDA or VENDA_MANUAL E (
		// column = NAO OU other column IS NULL ) ) OU ( column = SIM with status AUTORIZADA or
		// AUTORIZADA_COM_PENDENCIA ) ).
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		// First branch: the operation must be VENDA or VENDA_MANUAL; for example a VENDA_MANUAL
		// row passes this branch as long as the inner NAO-or-null test below also holds.
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId() }));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue())); 
		select.add(new Condicao(OperadorLogico.OU));
		// IS_NULL takes no value, so a null in this column satisfies the inner test just as NAO
		// does in the previous column.
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Closes the first branch; the four opening separators in this method each have a matching
		// close, so adding or removing one unbalances the generated expression.
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); 
		// OU lets a row that fails the first branch still qualify through the second.
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Second branch: a row with SIM here and status AUTORIZADA passes through this branch,
		// while SIM with any status outside the two listed does not.
		select.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNfce.AUTORIZADA.getId(), StatusNfce.AUTORIZADA_COM_PENDENCIA.getId() }));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Closes the outer group opened after the explicit E.
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		// Three sort keys follow, applied in add order with the first as the primary key.
		select.add(new Ordem(""));
		select.add(new Ordem(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ProdutoGestor.IiIIiiiiiiIiiI("")));
		
		return select;
	}

}
