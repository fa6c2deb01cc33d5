/*
 * Business rules for ICMS revenue codes kept per state. It defines the listing grid and validates
 * records by rejecting any whose state, code and id lead the DAO to return an existing record. It
 * also supplies combo data and lists filtered by state id.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.fiscal.ReceitaIcms;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.dao.ReceitaIcmsDAO;

import java.util.ArrayList;
import java.util.List;

public class ReceitaIcmsRN extends AbstractRegraNegocio<ReceitaIcms, ReceitaIcmsDAO> {

	public ReceitaIcmsRN() {
		super(new ReceitaIcmsDAO());
	}

	public static ReceitaIcmsRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ReceitaIcmsRN.class);
	}

	@Override
	public GridControler<ReceitaIcmsRN> getGrid(Sessao sessao) {

		ReceitaIcmsRN rn = this;
		// Three columns in display order. The last argument is false for the first column (1110 &
		// 0001 is 0) and true for the second (1111 & 0011 is 0011) and third (1101 & 0011 is
		// 0001).
		List<ColunaSQL> colunas = new ArrayList<>();

		colunas.add(
				new ColunaSQL("", ServicoSmarapd.IiIIiiiiiiIiiI(""), (byte) 0b000, (0b1110 & 0b0001) != 0));
		colunas.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), (byte) 0b0110010,
				(0b1111 & 0b0011) != 0));
		colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""), (byte) 0b1100100, (0b1101 & 0b0011) != 0));

		return new GridControler<ReceitaIcmsRN>(sessao, rn, colunas);
	}

	/**
	 * Passes the state id, code and id unchanged to the DAO. The result is whatever record the DAO
	 * finds for them, or null.
	 */
	public ReceitaIcms buscarReceitaIcms(Long estado, String codigo, Long id) {
		return getDao().buscarReceitaIcms(estado, codigo, id);
	}

	@Override
	public void validarObjeto(int action, ReceitaIcms obj, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		ReceitaIcms objeto = obj;

		// The record's own state, code and id are the search key, so the outcome depends only on
		// what the DAO matches for that key.
		ReceitaIcms receitaIcms = this.buscarReceitaIcms(objeto.getIdEstado(), objeto.getCodigo(), objeto.getId());

		// Any match throws a user-message exception, which stops the validation of this record.
		if (receitaIcms != null)
			throw new UnicoMensagemUsuarioException(ServicoSmarapd.IiIIiiiiiiIiiI(""),
					ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
	}
	
	public UnicoComboboxControler getComboPorEstado(Long estado) {
		// The combo contents come from the DAO's select for the given state id.
		return new UnicoComboboxControler(getDao().getSelectPorIDEstado(estado));
	}

	/**
	 * Metodo que busca uma lista de Receita já cadastradas para o estado passado
	 * por parametro.
	 */
	public List<ReceitaIcms> buscarListPorEstadoWeb(Long idEstado) {
		// Returns the DAO's list for the state id as it is.
		return this.getDao().buscarListPorEstadoWeb(idEstado);
	}
}
