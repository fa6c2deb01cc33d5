/*
 * Finds a currency's most recent rate dated no later than the current date-time and normalizes it.
 * The query yields only an id, and the full CotacaoMoeda is reloaded through buscarPorId. A
 * missing conversion factor defaults to division with at least two decimals, and the value is then
 * rescaled. getValorUltimaCotacao returns zero when no rate exists, and the int overload only
 * widens the id to Long.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;

import java.math.BigDecimal;

public class CotacaoMoedaCommonDAO extends AbstractDAO<CotacaoMoeda> {
	public CotacaoMoeda getUltimaCotacao(int idMoeda){
		return getUltimaCotacao(Long.valueOf(idMoeda));
	}

	public CotacaoMoeda getUltimaCotacao(Long idMoeda){
		CotacaoMoeda obj = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Ordem(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0));
		select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMoeda));
		select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, DataHoraFactory.getDataHora()));
		select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		// 5 >> 2 is 1, so only the first row in the given order is read.
		select.setLimit(5 >> 2);
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			obj = buscarPorId(sql.getLong(""));
			if (obj != null){
				// Cotação sem fator de conversão: assume divisão e ao menos 2 casas decimais
				if (obj.getTipoFatorConversao() == null){
					obj.setTipoFatorConversao(TipoFatorConversao.DIVISAO);
					int casasDecimais = Util.getCasasDecimais(obj.getValor());
					// The minimum 1 ^ 3 is 2. A value read with one decimal, such as 5.1, is
					// raised to 2 places, while one with 4 decimals keeps 4.
					if (casasDecimais < (1 ^ 3)){
						casasDecimais = 1 ^ 3;
					}
					obj.setCasasDecimaisValor(casasDecimais);
				}
				// 0x56 & 0x2f is 6, ROUND_HALF_EVEN. Rescaling 5.1 to 2 places gives 5.10, and
				// 5.125 becomes 5.12.
				obj.setValor(obj.getValor().setScale(obj.getCasasDecimaisValor(), 0x56 & 0x2f));
			}
		}
		sql.close();
		return obj;
	}
	public BigDecimal getValorUltimaCotacao(int idMoeda){
		CotacaoMoeda obj = getUltimaCotacao(idMoeda);
		return obj == null ? BigDecimal.ZERO : obj.getValor();
	}
}
