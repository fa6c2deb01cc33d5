/*
 * Provides the business rules for LicencaClienteFinal records with its own LicencaClienteFinalDAO,
 * and builds the grid of licences for one contract. getGridPorIdContrato assembles the column list
 * and binds it to this rule object. It then adds a default reference and a default equality
 * condition on idContrato, so only that contract's rows are selected, and finally adds an
 * ordering. The shared instance comes from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.LicencaClienteFinal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.telnerio.dao.LicencaClienteFinalDAO;

import java.util.ArrayList;
import java.util.List;

public class LicencaClienteFinalRN extends AbstractRegraNegocio<LicencaClienteFinal, LicencaClienteFinalDAO>{

	public LicencaClienteFinalRN() {
		super(new LicencaClienteFinalDAO());
	}

	public static LicencaClienteFinalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LicencaClienteFinalRN.class);
	}

	/**
	 * idContrato is passed unchanged into the default condition; there is no null check here.
	 */
	public GridControler getGridPorIdContrato(Sessao sessao, Long idContrato) {
		final LicencaClienteFinalRN rn = this;
		final List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", FechamentoFaturamentoFormaPagamento.decodificar(""), 0, false));
		colunas.add(new ColunaSQL(ExecutarBackup.decodificar(""), FechamentoFaturamentoFormaPagamento.decodificar(""), 0x67f8 & 0x18cf, true));
		colunas.add(new ColunaSQL(ExecutarBackup.decodificar(""), FechamentoFaturamentoFormaPagamento.decodificar(""), 0x7fbc & 0x003f, true));
		colunas.add(new ColunaSQL(ExecutarBackup.decodificar(""), FechamentoFaturamentoFormaPagamento.decodificar(""), 150, true));
		colunas.add(new ColunaSQL(ExecutarBackup.decodificar(""), FechamentoFaturamentoFormaPagamento.decodificar(""), 90, true));
		// This column and the next swap which helper supplies the first and second arguments. This
		// one also has an empty first argument like the opening column, yet keeps the true flag.
		colunas.add(new ColunaSQL("", ExecutarBackup.decodificar(""), 90, true));
		colunas.add(new ColunaSQL(FechamentoFaturamentoFormaPagamento.decodificar(""), ExecutarBackup.decodificar(""), 90, true));
		final GridControler grid = new GridControler(sessao, rn, colunas);
		grid.addReferenciaDefault(new Referencia(FechamentoFaturamentoFormaPagamento.decodificar("")));
		grid.addCodicaoDefault(new Condicao(ExecutarBackup.decodificar(""), Operador.IGUAL, idContrato));
		// Ordering is added with addOrdem and a one-argument Ordem, whereas InformativoRN and
		// InformativoUsuarioSiteRN use setOrdemDefault with a second argument.
		grid.addOrdem(new Ordem(FechamentoFaturamentoFormaPagamento.decodificar("")));
		return grid;
	}
}
