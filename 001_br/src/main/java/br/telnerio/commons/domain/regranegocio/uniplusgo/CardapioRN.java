/*
 * Business rule for Cardapio records backed by CardapioDAO, with instances taken from
 * PoolRegraNegocio. getGrid builds a three-column grid over this rule, using labels from
 * IiIIiiiiiiIiiI calls. getCombo wraps the DAO's combo select in a UnicoComboboxControler with
 * fixed column positions.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.uniplusgo.Cardapio;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.CardapioDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class CardapioRN extends AbstractRegraNegocio<Cardapio, CardapioDAO> {

	public CardapioRN() {
		super(new CardapioDAO());
	}

	public static CardapioRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CardapioRN.class);
	}

	@Override
	public GridControler<CardapioRN> getGrid(Sessao sessao) {

		// The grid controller receives this same instance as its rule.
		CardapioRN rn = this;
		// The columns are added in order, each with its own integer and boolean settings.
		// Reordering these calls changes the list handed to GridControler.
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", CancelaNfceDav.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""), 100, true));

		return new GridControler<CardapioRN>(sessao, rn, colunas);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {

		// Rows for the combo come only from the select that CardapioDAO builds.
		USelect combo = getDao().getSelectCombo();

		// Position 1 is passed as the controller's id index, so it must match the select's column
		// layout.
		final int IDX_ID = 1;

		// Positions 2 and 3 of the select go to the controller as its hidden-column array.
		Integer[] colunasOcultas = new Integer[2];
		colunasOcultas[0] = 2;
		colunasOcultas[1] = 3;

		return new UnicoComboboxControler(combo, IDX_ID, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), true, colunasOcultas);

	}

}
