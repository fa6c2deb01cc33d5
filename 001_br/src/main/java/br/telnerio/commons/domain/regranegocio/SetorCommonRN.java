/*
 * Business rules for Setor that set up its list grid and a prompt built on that grid. getPrompt
 * calls getGrid, so a column change there also changes what the prompt shows. The shared instance
 * comes from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.dao.SetorCommonDAO;
import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

import java.util.ArrayList;
import java.util.List;

public class SetorCommonRN extends AbstractRegraNegocio<Setor, SetorCommonDAO> {

	public SetorCommonRN() {
		super(new SetorCommonDAO());
	}

	public SetorCommonRN(SetorCommonDAO dao) {
		super(dao);
	}


	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunaSQL = new ArrayList<ColunaSQL>();
		// The constant expressions give 0 and false here, since 3 & 4 is 0. The second column gets
		// 100 and true, because 0x76 & 0x6d is 100 and -(-1) is 1.
		listaColunaSQL.add(new ColunaSQL("", ExecutarBackup.IiIIiiiiiiIiiI(""), 3 & 4 , (3 & 4) != 0));
		listaColunaSQL.add(new ColunaSQL(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),ExecutarBackup.IiIIiiiiiiIiiI(""), 0x76 & 0x6d, (-(-1) != 0)));
		return new GridControler<>(sessao, this, listaColunaSQL);
	}
		
	public PromptControler<Setor, SetorCommonRN> getPrompt(Sessao sessao) {
		// The prompt reuses this class's grid and adds a key column and a single ordering column;
		// an override of getGrid in a subclass would change the prompt as well.
		GridControler gridControler = getGrid(sessao);
		ColunaSQL colunaChave = new ColunaSQL("");
		ColunaSQL[] colunaOrdenacao = { new ColunaSQL(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")) };
		return new PromptControler<Setor, SetorCommonRN>(gridControler,colunaChave, colunaOrdenacao);
	}


	public static SetorCommonRN getInstance(){
		return (SetorCommonRN)PoolRegraNegocio.getInstance().getRegraNegocio(SetorCommonRN.class);
	}

}
