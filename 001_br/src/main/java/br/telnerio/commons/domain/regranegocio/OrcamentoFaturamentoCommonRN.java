package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OrcamentoFaturamentoCommonDAO;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import java.util.List;
import java.util.StringJoiner;

public class OrcamentoFaturamentoCommonRN extends AbstractFaturamentoRN<OrcamentoFaturamento, OrcamentoFaturamentoCommonDAO, OrcamentoFaturamentoItemCommonRN> {

	public OrcamentoFaturamentoCommonRN() {
		super(new OrcamentoFaturamentoCommonDAO());
	}

	public OrcamentoFaturamentoCommonRN(OrcamentoFaturamentoCommonDAO dao) {
		super(dao);
	}

	public static OrcamentoFaturamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrcamentoFaturamentoCommonRN.class);
	}

	/** Codes of the given quotations joined by ", " (ids not found are skipped). */
	public String buscarCodigosPorListaId(List<Long> ids) {
		StringJoiner codigos = new StringJoiner(", ");
		if (ids != null) {
			for (Long id : ids) {
				OrcamentoFaturamento orcamento = buscarPorId(id);
				if (orcamento != null && orcamento.getCodigo() != null) {
					codigos.add(orcamento.getCodigo().toString());
				}
			}
		}
		return codigos.toString();
	}
}
