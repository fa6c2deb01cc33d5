package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaDiaria;

import java.time.LocalDate;

public class ResumoVendaDiariaCommonDAO extends AbstractDAO<ResumoVendaDiaria> {

	/**
	 * Vendas do dia a resumir; aqui, os resumos ja gravados na data (o modulo de vendas monta a consulta
	 * sobre as notas fiscais).
	 */
	public USelect getSelectVendasNotaFiscal(LocalDate data) {
		USelect select = new USelect(getTabela());
		select.add(new Condicao("data", Operador.IGUAL, data));
		return select;
	}
}
