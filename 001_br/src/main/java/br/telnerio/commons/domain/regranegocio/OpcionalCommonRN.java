/*
 * Business rules for optionals that add a two-column grid and a prompt on top of the DAO-backed
 * base, plus an existence check passed to OpcionalCommonDAO; getPrompt builds a new grid through
 * getGrid on each call.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.OpcionalCommonDAO;
import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

import java.util.ArrayList;
import java.util.List;

public class OpcionalCommonRN extends AbstractRegraNegocio<Opcional, OpcionalCommonDAO> {

	public OpcionalCommonRN() {
		super(new OpcionalCommonDAO());
	}

	public OpcionalCommonRN(OpcionalCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler<OpcionalCommonRN> getGrid(Sessao sessao) {
		OpcionalCommonRN opcionalRN = this;

		List<ColunaSQL> colunas = new ArrayList<>();
		// The two columns differ only in their trailing arguments, 0 and false for the first and
		// 50 and true for the second.
		colunas.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(MensagemBanrisul.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 50, true));

		return new GridControler<OpcionalCommonRN>(sessao, opcionalRN, colunas);
	}

	public PromptControler<Opcional, OpcionalCommonRN> getPrompt(Sessao sessao) {
		// The prompt's key column comes from the same MensagemBanrisul call that names the second
		// grid column, and the empty array adds no further columns.
		return new PromptControler<Opcional, OpcionalCommonRN>(getGrid(sessao), new ColunaSQL(MensagemBanrisul.IiIIiiiiiiIiiI("")), new ColunaSQL[]{});
	}

	public boolean existeOpcional() {
		return getDao().existeOpcional();
	}

	public static OpcionalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OpcionalCommonRN.class);
	}

}
