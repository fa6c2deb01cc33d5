/*
 * Finds the accounting period for one system module, year and month by passing three equality
 * conditions to the inherited buscarPor. The module is matched by its numeric id, while year and
 * month are compared as the strings given.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.contabil.PeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;

import evlarix.helper.RateioItens;

public class PeriodoContabilCommonDAO
	extends AbstractDAO<PeriodoContabil>
{
	public PeriodoContabil buscaPorSistemaAnoMes(ModuloSistemaPeriodoContabil sistema, String ano, String mes)
	{
		return buscarPor(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, sistema.getId().intValue()),
						new Condicao(RateioItens.IiIIiiiiiiIiiI(""), Operador.IGUAL, ano),
						new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, mes));
	}
}
