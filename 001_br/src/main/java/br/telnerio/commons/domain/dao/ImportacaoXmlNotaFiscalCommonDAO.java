/*
 * Loads ImportacaoXmlNotaFiscal records by user id, uuid or access key, and attaches to each
 * loaded note its criticas list from ImportacaoXmlItemNotaFiscalCommonRN. The single-record
 * lookups by user and by uuid skip notes whose status is NOTA_IMPORTADA, while buscarListaPorChave
 * adds no status filter.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;
import br.telnerio.commons.domain.regranegocio.ImportacaoXmlItemNotaFiscalCommonRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import java.util.List;

public class ImportacaoXmlNotaFiscalCommonDAO extends AbstractDAO<ImportacaoXmlNotaFiscal> {

	/**
	 * Runs the inherited load, then makes one extra lookup for the criticas keyed by the note id;
	 * a null from super is returned as is, without that lookup.
	 */
	@Override
	protected ImportacaoXmlNotaFiscal getObjeto(Sql sql) {
		ImportacaoXmlNotaFiscal nota = super.getObjeto(sql);
		
		if(nota!=null) {
			nota.setCriticas(ImportacaoXmlItemNotaFiscalCommonRN.getInstance().buscarListaPorIdImportacao(nota.getId()));
		}
		
		return nota;
	}
	
	public ImportacaoXmlNotaFiscal buscarPorIdUsuario(Long idProduto) {
		return buscarPor(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), 
						 new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusImportacaoXMLNotaFiscal.NOTA_IMPORTADA.getId().intValue()));
	}
	
	public ImportacaoXmlNotaFiscal buscarPorUuid(String uuid) {
		return buscarPor(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid), 
						 new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusImportacaoXMLNotaFiscal.NOTA_IMPORTADA.getId().intValue()));
	}

	/**
	 * Requires the key to match, then, inside parentheses joined by E, either a zero or a null
	 * value: a row holding 0 or null there matches, one holding 5 does not.
	 */
	public ImportacaoXmlNotaFiscal buscarPorChaveAcessoSemUsuario(String chave) {
		return buscarPor(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
						 new Condicao(OperadorLogico.E),
						 new Condicao(Separador.ABRE_PARENTESIS),
						 new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)),
						 new Condicao(OperadorLogico.OU),
						 new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
						 new Condicao(Separador.FECHA_PARENTESIS));
	}
	
	/**
	 * Returns every note with that key, already imported ones included, since no status condition
	 * is added.
	 */
	public List<ImportacaoXmlNotaFiscal> buscarListaPorChave(String chave) {
		return buscarLista(new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
	}
}
