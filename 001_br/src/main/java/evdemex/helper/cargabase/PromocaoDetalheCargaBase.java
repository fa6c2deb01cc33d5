/*
 * Configures the load of a promotion detail table. The caller gives the table name and the
 * replicated class, and the load uses a fixed join and a filter built from today's date.
 */
package evdemex.helper.cargabase;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import evdemex.helper.InfoCargaBase;

public class PromocaoDetalheCargaBase extends InfoCargaBase {

	public PromocaoDetalheCargaBase(String tabelaLocal, Class classe) {
		super();
		setTabelaLocal(tabelaLocal);
		setColunas("");
		setWhereDelete("");
		setClasseReplicavel(classe);
	}

	@Override
	public String getLeftJoin() {
		return ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getWhereSelect() {
		// The date is read on every call, so the filter follows the current day. It is the only
		// argument passed to String.format.
		String hoje = Util.formataDataHora(DataHoraFactory.getData(), "");
		return String.format(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), hoje);
	}

}
