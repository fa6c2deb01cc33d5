package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Cria\u00e7\u00e3o das listas para C100 e D100, a altera\u00e7\u00e3o necess\u00e1ria poderia gerar muitos bugs. A forma que est\u00e1 implementado n\u00e3o causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {
	/**
	 * Builds and runs the query for the items of the given invoice. When a limit is
	 * given, the number of returned rows is restricted to it.
	 */
	private Sql getItensNotaFiscal(Long idNotaFiscal, Integer limite) {
		USelect select = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		{
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }));
			
			USelect subSelect1 = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
			subSelect1.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			subSelect1.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
			subSelect1.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			subSelect1.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, OperatorMercafacil.IiIIiiiiiiIiiI("")));
			subSelect1.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, OperatorMercafacil.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(subSelect1));
			
			USelect subSelect2 = new USelect(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
			subSelect2.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(subSelect2));
		}
		
		{
			//Join
			select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			
			//Where
			select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
			select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[])new Integer[] { TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId() }));
			
			//Order by
			select.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));
			
			if(limite != null)
				select.setLimit(limite);
		}
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		return sql;
	}
	
}
