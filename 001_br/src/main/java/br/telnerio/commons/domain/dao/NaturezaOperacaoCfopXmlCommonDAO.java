/*
 * Looks up one NaturezaOperacaoCfopXml record that matches both the given CFOP code and the
 * nature-of-operation id, by passing two equality conditions to the inherited buscarPor.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoCfopXml;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

public class NaturezaOperacaoCfopXmlCommonDAO extends AbstractDAO<NaturezaOperacaoCfopXml>{

	public NaturezaOperacaoCfopXml buscarPorCodigoCfop(String codigoCfop, Long idNaturezaOperacao) {
		return this.buscarPor(new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCfop),
				new Condicao(PromocaoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao));
	}
	
}
