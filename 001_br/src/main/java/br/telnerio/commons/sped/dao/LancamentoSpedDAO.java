/*
 * Looks up LancamentoSped rows through the inherited buscarPor and buscarLista. Each lookup
 * filters on the record type id, a date, and either a code or a record id. The SPED lookups move
 * the date to the first day of its month, so any day of a month finds the same row. The Filial
 * overload can also narrow the search by company, following the licence rule.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.VariacaoHelper;

public class LancamentoSpedDAO extends AbstractDAO<LancamentoSped> {

	public LancamentoSped buscarLancamento(TipoRegistroSped tipoRegistro, LocalDate data, Long codigo) {
		// Unlike the SPED lookups, the date is matched exactly as given and is not moved to the
		// month start. The type is compared by its id as an int, so tipoRegistro and its id must
		// not be null or intValue throws.
		return buscarPor(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo), new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, data),
				new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId().intValue()));
	}

	public LancamentoSped buscarLancamentoParaSped(TipoRegistroSped tipoRegistro, LocalDate data, Filial filial, Long idRegistro) {
		// Company filter only applies to enterprise licences and never to company 0
		Long idEmpresa = null;
		if (LicencaManager.getInstance().isEnterprise()) {
			idEmpresa = filial.getIdEmpresa();
			if (idEmpresa != null && idEmpresa.equals(0L)) {
				idEmpresa = null;
			}
		}

		// Every day of a month maps to day 1: day 17 of March becomes day 1 of March, the same key
		// that the other overload builds.
		LocalDate dataInicioMes = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 1);

		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataInicioMes));
		condicoes.add(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId().intValue()));
		condicoes.add(new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistro));

		// When idEmpresa is still null, no company condition is added, so rows of any company
		// match.
		if (idEmpresa != null) {
			condicoes.add(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		}
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Applies the same month-start, type and record filters as the Filial overload, with no
	 * company filter, and returns every match as a list instead of one row.
	 */
	public List<LancamentoSped> buscarLancamentoParaSped(TipoRegistroSped tipoRegistro, LocalDate data, Long idRegistro) {
		return buscarLista(new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				DataHoraFactory.of(data.getYear(), data.getMonthValue(), 1)),
				new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId().intValue()),
				new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistro));
	}

}
