/*
 * Business rules for InformacaoAdicionalApuracao records. Most of the file builds the listing
 * grid: four columns, one of them with an options array, plus a default order, a default reference
 * and a default condition. The condition ties the grid to the session's filial, so it shows only
 * that branch's rows. buscarInformacoesSped passes a branch id and a competence date to the DAO
 * and returns raw result rows.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.InformacaoAdicionalApuracaoCommonDAO;
import br.telnerio.commons.domain.pojo.InformacaoAdicionalApuracao;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class InformacaoAdicionalApuracaoCommonRN extends AbstractRegraNegocio<InformacaoAdicionalApuracao, InformacaoAdicionalApuracaoCommonDAO> {

	public InformacaoAdicionalApuracaoCommonRN() {
		super(new InformacaoAdicionalApuracaoCommonDAO());
	}

	public InformacaoAdicionalApuracaoCommonRN(InformacaoAdicionalApuracaoCommonDAO value) {
		super(value);

	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaCampos = new ArrayList<>();

		// The first column has an empty first argument, the numeric argument 0 and the flag false.
		// The next columns use 50, 90 and 50 with the flag true.
		listaCampos.add(new ColunaSQL("", ImportacaoBase.IiIIiiiiiiIiiI(""), 0, false));

		listaCampos.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), 50, true));

		String gridSqlType = TicketRequestSelfParking.IiIIiiiiiiIiiI("");
		String description = ImportacaoBase.IiIIiiiiiiIiiI("");
		String gridFieldId = TicketRequestSelfParking.IiIIiiiiiiIiiI("");
		String[] gridOpcoes = { ImportacaoBase.IiIIiiiiiiIiiI("") };
		// This is the only column built with the six-argument constructor, taking a separate field
		// id and a one-entry options array.
		ColunaSQL colunaSQL = new ColunaSQL(gridSqlType, description, gridFieldId, 90, true, gridOpcoes);
		listaCampos.add(colunaSQL);

		listaCampos.add(new ColunaSQL("", TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 50, true));

		GridControler grid = new GridControler(sessao, this, listaCampos);

		// The true flag is passed to the default order.
		grid.addOrdemDefault(new Ordem(ImportacaoBase.IiIIiiiiiiIiiI(""), true));

		grid.addReferenciaDefault(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("")));

		// getFilial() is dereferenced here, so building the grid needs a session with a branch
		// set, and the grid is limited to that branch's id.
		grid.addCodicaoDefault(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

		return grid;

	}

	public static InformacaoAdicionalApuracaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InformacaoAdicionalApuracaoCommonRN.class);
	}

	public List<MapResultSet> buscarInformacoesSped(Long idFilial, LocalDate competencia) {
		// Returns raw MapResultSet rows from the DAO for the given branch and competence date.
		return getDao().buscarInformacoesSped(idFilial, competencia);
	}
}
