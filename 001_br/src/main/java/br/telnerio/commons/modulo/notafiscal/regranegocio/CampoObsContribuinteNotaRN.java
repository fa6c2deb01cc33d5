/*
 * Business rules for the observation fields a contributor can place on a fiscal note, backed by
 * CampoObsContribuinteNotaDAO. Before a save, validarObjeto looks up any stored field with the
 * same name and blocks duplicates. getGrid and getCombo build the listing and selection controls
 * from the same DAO. Callers normally obtain the instance from PoolRegraNegocio through
 * getInstance rather than constructing it.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.fiscal.CampoObsContribuinteNota;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.CampoObsContribuinteNotaDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.json.Item;
import evlarix.integracao.ifood.jsonv2.Message;

public class CampoObsContribuinteNotaRN extends AbstractRegraNegocio<CampoObsContribuinteNota, CampoObsContribuinteNotaDAO> {

	public CampoObsContribuinteNotaRN() {
		super(new CampoObsContribuinteNotaDAO());
	}

	public CampoObsContribuinteNotaRN(CampoObsContribuinteNotaDAO dao) {
		super(dao);
	}

	@Override
	public void validarObjeto(int tipo, CampoObsContribuinteNota conteudo, Sessao sessao) throws UnicoMensagemUsuarioException {
		CampoObsContribuinteNota campoObsContribuinteNota = this.getDao().buscarCampoPorNome(conteudo.getNomeCampo());

		// Tipo 0 rejects a name that any stored record already uses; the name lookup alone decides
		// it.
		if (tipo == 0 && campoObsContribuinteNota != null) {
			throw new UnicoMensagemUsuarioException(Message.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("") + campoObsContribuinteNota.getNomeCampo() + Message.IiIIiiiiiiIiiI(""));
		}

		// Tipo 1 tolerates a match only when it is the record being edited: editing id 5 and
		// finding id 5 passes, but finding id 7 with the same name throws. Any other tipo value
		// skips both checks.
		if (tipo == 1 && campoObsContribuinteNota != null && !campoObsContribuinteNota.getId().equals(conteudo.getId())) {
			throw new UnicoMensagemUsuarioException(Message.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("") + campoObsContribuinteNota.getNomeCampo() + Message.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List lista = new ArrayList();
		lista.add(new ColunaSQL("", Item.IiIIiiiiiiIiiI(""), 0, false));
		// The masked arguments evaluate to 150 and true, and the next column gets the same pair,
		// while the first column gets 0 and false.
		lista.add(new ColunaSQL(Message.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), 0x1bd6 & 0x64bf, (0x0cc8 & 0x56bf) != 0));
		lista.add(new ColunaSQL(Message.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), 0x5ff6 & 0x209f, -(-(0x06f6 & 0x09f3)) != 0));
		return new GridControler(sessao, this, lista);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

	public static CampoObsContribuinteNotaRN getInstance() {
		CampoObsContribuinteNotaRN rn = (CampoObsContribuinteNotaRN) PoolRegraNegocio.getInstance().getRegraNegocio(CampoObsContribuinteNotaRN.class);
		return rn;
	}
}
