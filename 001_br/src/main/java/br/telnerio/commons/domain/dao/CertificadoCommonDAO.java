/*
 * Builds the selection-list query for Certificado rows and runs a filtered version of it for the
 * web. getComboWeb starts from getSelectComboPreferencia and adds a reference and a type condition
 * before executing.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

import java.util.List;

public class CertificadoCommonDAO extends AbstractDAO<Certificado> {

	public USelect getSelectComboPreferencia() {
		// A new USelect is built on each call, so getComboWeb can add to it without changing the
		// select any other caller receives.
		USelect select = new USelect(getTabela())
									.add(new ColunaSQL(""))
									.add(new ColunaSQL(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")))
									.add(new Ordem(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		return select;
	}
	
	public List<Certificado> getComboWeb() {
		USelect select = getSelectComboPreferencia();
		select.add(new Referencia(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")));
		// Only certificates of type A1 are kept, compared through the int value of that type's id.
		select.add(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoCertificado.A1.getId().intValue()));
		Sql sql = new Sql(select);
		// executaQuery with a row mapper turns each row into a Certificado holding only the id and
		// one text column.
		return sql.executaQuery(e-> new Certificado(e.getLong(""), e.getString(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""))));
	}
}
