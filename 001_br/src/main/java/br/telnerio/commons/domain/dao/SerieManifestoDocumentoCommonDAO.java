/*
 * Data access for document manifest series, on top of AbstractDAO. getSelectCombo builds an
 * ordered query limited to the session's branch. getComboWeb adds three columns to that query,
 * runs it, and maps each row it receives into a SerieManifestoDocumento with id, code, branch,
 * series and next number. buscarSerie finds one record by series, code and branch.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.manifesto.SerieManifestoDocumento;

import java.util.List;

public class SerieManifestoDocumentoCommonDAO extends AbstractDAO<SerieManifestoDocumento>
{
	
	public USelect getSelectCombo(Sessao sessao)
	{
		return new USelect(getTabela(), new Ordem(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")), 
				new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()), 
						new ColunaSQL("", ""), new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI("")), 
				new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI("")));
	}

	public SerieManifestoDocumento buscarSerie(String codigo, Integer serie, Long idFilial) 
	{
		// serie is unboxed with intValue, so a null serie throws NullPointerException here, while
		// a null codigo or idFilial is passed to Condicao unchanged.
		return buscarPor(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie.intValue()), 
				new Condicao("", Operador.IGUAL, codigo), 
				new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	public List<SerieManifestoDocumento> getComboWeb(Sessao sessao) 
	{
		// Values are fetched by column name in the mapper below, so the columns read there must
		// match those selected here and in getSelectCombo.
		USelect uSelect = getSelectCombo(sessao);
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ItensGNRE.IiIIiiiiiiIiiI("")));
		
		Sql sql = new Sql(uSelect);
		return sql.executaQuery((Sql s) -> {
			SerieManifestoDocumento obj = new SerieManifestoDocumento();
			
			obj.setId(s.getLong(""));
			obj.setCodigo(s.getString(""));
			obj.setIdFilial(s.getLong(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
			// serie is read with getInt to match its Integer type, unlike the Long columns around
			// it.
			obj.setSerie(s.getInt(ItensGNRE.IiIIiiiiiiIiiI("")));
			obj.setProximoNumero(s.getLong(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
			return obj;
		});
	}

}
