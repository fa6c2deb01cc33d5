/*
 * Business rules for CPF tokens: lookups by CPF, by token and of CPFs not yet tokenized go to the
 * CpfTokenDAO built in the constructor. The batch status of customers is written directly with
 * native SQL to table entidade, one update per id.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.CpfToken;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.CpfTokenDAO;
import java.util.Map;

public class CpfTokenRN extends AbstractRegraNegocio<CpfToken, CpfTokenDAO> {

	public CpfTokenRN() {
		super(new CpfTokenDAO());
	}

	@Override
	protected CpfTokenDAO getDao() {
		return (CpfTokenDAO) super.getDao();
	}

	public Map<Long, String> buscarCpfsNaoTokenizados(int offset) {
		return getDao().buscarCpfsNaoTokenizados(offset);
	}

	public CpfToken buscarPorCpf(String cpf) {
		return getDao().buscarPorCpf(cpf);
	}

	public CpfToken buscarPorToken(String token) {
		return getDao().buscarPorToken(token);
	}

	public static CpfTokenRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CpfTokenRN.class);
	}

	/** Tokenization status (and batch) of the customers (entity ids) sent in a batch. */
	public void atualizaStatusTokenizacaoEntidade(br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfEntidade status, String idLote, java.util.List<Long> idsEntidades) {
		// A null list does nothing; an empty one also runs no statement.
		if (idsEntidades == null) {
			return;
		}
		for (Long idEntidade : idsEntidades) {
			// Each id gets its own statement, executed and closed before the next; if one throws,
			// the loop stops and the remaining ids are not updated.
			br.telnerio.commons.core.sql.SqlNativo sql = new br.telnerio.commons.core.sql.SqlNativo(
					"update entidade set statustokenizacaocpf = ?, idlotetokenizacaocpf = ? where id = ?");
			// status must not be null, since its id is read here for every row.
			sql.setInt(1, status.getId());
			sql.setString(2, idLote);
			sql.setLong(3, idEntidade);
			sql.executaUpdate();
			sql.close();
		}
	}
}
