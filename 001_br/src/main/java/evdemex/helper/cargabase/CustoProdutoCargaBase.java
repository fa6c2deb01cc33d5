/*
 * Describes how product cost records are loaded into the local base. The load runs only when the
 * cost and price management feature is active in the license, and foreign keys are removed. The
 * table, the delete filter and the select filter come from helper calls.
 */
package evdemex.helper.cargabase;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.domain.pojo.CustoProduto;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;
import evdemex.helper.InfoCargaBase;

public class CustoProdutoCargaBase extends InfoCargaBase {

	public CustoProdutoCargaBase() {
		super();
		Class classe = CustoProduto.class;
		setTabelaLocal(Agrupamento.IiIIiiiiiiIiiI(""));
		setColunas("");
		setWhereDelete(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		setClasseReplicavel(classe);

	}

	@Override
	public boolean isNecessaria() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	@Override
	public boolean isRemoverChavesEstrangeiras() {
		// Always true, since 5 >> 2 is 1, which is not zero.
		return 5 >> 2 != 0;
	}

	@Override
	public String getWhereSelect() {
		return Agrupamento.IiIIiiiiiiIiiI("");
	}
}
