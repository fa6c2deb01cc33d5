package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.InutilizacaoCteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import java.time.LocalDate;
import java.util.List;

public class InutilizacaoCteCommonRN extends AbstractRegraNegocio<InutilizacaoCte, InutilizacaoCteCommonDAO> {

	public InutilizacaoCteCommonRN() {
		super(new InutilizacaoCteCommonDAO());
	}

	public InutilizacaoCteCommonRN(InutilizacaoCteCommonDAO dao) {
		super(dao);
	}

	public static InutilizacaoCteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InutilizacaoCteCommonRN.class);
	}

	public List<InutilizacaoCte> buscarNumeracoesInutilizadasPorPeriodo(LocalDate dtInicio, LocalDate dtFim, Long idFilial) {
		return getDao().buscarNumeracoesInutilizadasPorPeriodo(dtInicio, dtFim, idFilial);
	}

	public boolean isCTeInutilizado(String numero, Long idFilial, String serie) {
		return getDao().isCTeInutilizado(numero, idFilial, serie);
	}
}
