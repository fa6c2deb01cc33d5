/*
 * Builds a virtual, filterable column only for the PEDIDO_FATURAMENTO and ORCAMENTO_FATURAMENTO
 * document types. Its value is a subquery that yields an ARRAY_TO_STRING result, is tied to the
 * outer row and is filtered by the type's traceability id. For any other type, including null, the
 * incoming column is returned unchanged. The type is fixed at construction, so one instance always
 * yields the same SQL shape.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;

import evlarix.integracao.abrahao.json.ItemResult;

public class ColunaCustomizavelDocumentoFiscalDAV extends
		ColunaCustomizavelGrid {

	/**
	 * Set once per instance; decides both whether the subquery is built and which traceability id
	 * it filters on.
	 */
	private final TipoDocumentoDAV tipoDocumento;

	public ColunaCustomizavelDocumentoFiscalDAV(Sessao sessao,
			TipoDocumentoDAV tipoDocumento) {
		super(sessao, ItemResult.IiIIiiiiiiIiiI(""));
		this.tipoDocumento = tipoDocumento;
	}

	@Override
	protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
		// equals is called on the constants, so a null tipoDocumento does not throw and simply
		// falls through to the return.
		if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipoDocumento)
				|| TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.equals(tipoDocumento)) {
			USelect select = new USelect(
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
					ItemResult.IiIIiiiiiiIiiI(""));
			select.add(new Referencia("", EventoCartaCorrecaoCTe
					.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(EventoCartaCorrecaoCTe
					.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""),
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
			// ARRAY_TO_STRING reduces an array to one delimited string, letting the subquery give
			// a single cell per outer row.
			select.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, ItemResult
					.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe
					.IiIIiiiiiiIiiI(""),
					ItemResult.IiIIiiiiiiIiiI(""),
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(ItemResult.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(""));

			select.add(new Condicao(
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
					Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			// For the two accepted types getTipoRastreabilidadeDocumento() and its id must be
			// non-null; intValue() unboxes the id and throws if it is null.
			select.add(new Condicao("", Operador.IGUAL, tipoDocumento
					.getTipoRastreabilidadeDocumento().getId().intValue()));

			coluna = new ColunaSQL(select);
			coluna.setVirtual(true);
			coluna.setPermitiFiltrarColunaCustomizavel(true);
		}
		// Holds either the new subquery column or, for other document types, the caller's column
		// as given.
		return coluna;
	}

}
