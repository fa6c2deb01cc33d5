package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConhecimentoTransporteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class ConhecimentoTransporteCommonRN extends AbstractRegraNegocio<ConhecimentoTransporte, ConhecimentoTransporteCommonDAO> {

	public ConhecimentoTransporteCommonRN() {
		super(new ConhecimentoTransporteCommonDAO());
	}

	public ConhecimentoTransporteCommonRN(ConhecimentoTransporteCommonDAO dao) {
		super(dao);
	}

	public static ConhecimentoTransporteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteCommonRN.class);
	}

	public List<ConhecimentoTransporte> buscarConhecimentoPorPeriodo(LocalDate inicio, LocalDate fim, Long idEmpresa, Long idTomador, List<String> serie, StatusConhecimento... status) {
		return getDao().buscarConhecimentoPorPeriodo(inicio, fim, idEmpresa, idTomador, serie, status);
	}

	public List<Map<String, Object>> buscarListaAutorizadosComCbsPorFiliais(Long[] idsFilial, LocalDate inicio, LocalDate fim) {
		return getDao().buscarListaAutorizadosComCbsPorFiliais(idsFilial, inicio, fim);
	}

	public List<Map<String, Object>> buscarListaPorChaves(java.util.Collection<String> chaves) {
		return buscarListaPorChaves(chaves.toArray(new String[0]));
	}

	public List<Map<String, Object>> buscarListaPorChaves(String[] chaves) {
		return getDao().buscarListaPorChaves(chaves);
	}
}
