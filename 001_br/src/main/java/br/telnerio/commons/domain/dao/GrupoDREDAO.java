/*
 * Queries the GrupoDRE table through USelect: a filtered combo list, single lookups by order or
 * origin, and order arithmetic for placing groups. buscarOrdemAnteriorPosterior finds a
 * neighbouring order value and buscarProximaOrdem the next free one. Both read one integer through
 * Sql.executaValorQuery with 0 as the fallback.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.OrigemInformacaoGrupoDRE;

public class GrupoDREDAO extends AbstractDAO<GrupoDRE> {

	@Override
	public USelect getSelectCombo(Sessao sessao) {
		// Combo rows are limited to those whose compared column holds the PLANO_CONTAS id, which
		// is the same column buscarPorOrigem filters on.
		USelect uSelect = new USelect(getTabela());

		uSelect.add(new Referencia(ClientPinbankURL.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ClientPinbankURL.IiIIiiiiiiIiiI("")));

		uSelect.add(new Referencia(""));
		uSelect.add(new Condicao("", Operador.IGUAL, OrigemInformacaoGrupoDRE.PLANO_CONTAS.getId().intValue()));

		return uSelect;
	}

	// Returns the nearest order before or after the given one, or 0 when there is none.
	public int buscarOrdemAnteriorPosterior(final int ordem, final boolean anterior) {
		// The one flag both picks less-than or greater-than and is passed to the Ordem, so the row
		// read first is the closest on the chosen side; for example, ordem 5 among 2, 4 and 7
		// gives 4 when anterior is true and 7 when it is false.
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), anterior ? Operador.MENOR_QUE : Operador.MAIOR_QUE, ordem));
		uSelect.add(new Ordem(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), anterior));

		Sql sql = new Sql (uSelect);
		return (int) sql.executaValorQuery(0, rs -> rs.getInt(ClientPinbankURL.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Exact match on the same order column that the neighbour and next-order queries compare
	 * against.
	 */
	public GrupoDRE buscarPorOrdem(final int ordem) {
		return buscarPor(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, ordem));
	}

	public GrupoDRE buscarPorOrigem(final OrigemInformacaoGrupoDRE origemInformacao) {
		return buscarPor(new Condicao("", Operador.IGUAL, origemInformacao.getId().intValue()));
	}

	public int buscarProximaOrdem() {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(Funcao.MAX, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uSelect);
		// Returns MAX plus one, so a highest order of 7 gives 8; on an empty table MAX is NULL,
		// which getInt reads as 0, so the first group gets 1.
		return (int) sql.executaValorQuery(0, rs -> rs.getInt(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""))) +1;
	}
}
