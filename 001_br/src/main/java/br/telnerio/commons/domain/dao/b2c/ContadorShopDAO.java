/*
 * Keeps a counter row per year and month, optionally scoped to a client, and increments it or
 * creates it on first use.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.ContadorShop;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoContador;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class ContadorShopDAO extends AbstractDAO<ContadorShop> {

	public void contar(Sessao sessao, TipoContador tipo, Long idCliente) {
		List<Condicao> condicoes = new ArrayList<>();
		// A null or zero client id adds no client filter, so the lookup matches any row for the
		// year and month.
		if (!Util.longNullOuZero(idCliente)) {
			condicoes.add(new Condicao(Customer.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));			
		}
		
		LocalDate data = DataHoraFactory.getData();
		int ano = data.getYear();
		int mes = data.getMonthValue();
		condicoes.add(new Condicao(ListaIDWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, ano));
		condicoes.add(new Condicao(Customer.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes));
		
		// A found row is incremented by 1 and saved; otherwise a new row starts at 1. Example: the
		// first call in a month inserts a count of 1, and the next call finds that row and stores
		// 2.
		ContadorShop contador = buscarPor(condicoes.toArray(new Condicao[0]));
		if (contador != null) {
			contador.setContador(contador.getContador() + 1);
			alterar(sessao, contador);
		} else {
			incluir(sessao, new ContadorShop(ano, mes, tipo, idCliente, 1));			
		}
	}
	
}
