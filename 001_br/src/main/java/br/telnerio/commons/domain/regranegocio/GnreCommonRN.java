/*
 * Business rules for GNRE guides. Besides the base operations, buscarLista picks the guides of one
 * branch by calculation month, status and revenue types, and groups them by the code of the
 * guide's state.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.GnreCommonDAO;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.gnre.Gnre;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GnreCommonRN extends AbstractRegraNegocio<Gnre, GnreCommonDAO> {

	public GnreCommonRN() {
		super(new GnreCommonDAO());
	}

	public GnreCommonRN(GnreCommonDAO dao) {
		super(dao);
	}

	public static GnreCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreCommonRN.class);
	}

	/**
	 * Guides of the filial with the given status and revenue types whose calculation period is the
	 * month of the date, grouped by the UF of the guide's state.
	 */
	public Map<String, List<Gnre>> buscarLista(LocalDate periodo, Long idFilial, StatusGnre status, TipoReceita... receitas) {
		Map<String, List<Gnre>> porUf = new HashMap<>();
		List<TipoReceita> tiposReceita = Arrays.asList(receitas);
		// All guides are loaded and then filtered in memory, so the cost grows with the whole
		// table, not with the month.
		for (Gnre gnre : buscarLista()) {
			LocalDate apuracao = gnre.getPeriodoApuracao();
			// Only year and month are compared, so any day of a month selects every guide
			// calculated in that month. A null branch, or no revenue types given, makes every
			// guide fail and returns an empty map.
			if (apuracao == null || apuracao.getYear() != periodo.getYear() || apuracao.getMonthValue() != periodo.getMonthValue()
					|| idFilial == null || !idFilial.equals(gnre.getIdFilial()) || gnre.getStatus() != status
					|| !tiposReceita.contains(gnre.getReceita())) {
				continue;
			}
			Estado estado = gnre.getIdEstado() != null ? EstadoCommonRN.getInstance().buscarPorId(gnre.getIdEstado()) : null;
			// Guides without a state, or whose state is not found, are grouped under the
			// empty-string key.
			String uf = estado != null ? estado.getCodigo() : "";
			// Each UF gets its list on first use. The map is a HashMap, so the order of the UFs is
			// not defined.
			porUf.computeIfAbsent(uf, chave -> new ArrayList<>()).add(gnre);
		}
		return porUf;
	}
}
