/*
 * Business rules for the chart-of-accounts hierarchy, built on HierarquiaRN with a
 * HierarquiaPlanoContasDAO given in the constructor. Lookups delegate to that DAO, and
 * expandirGrupos uses the child lookup to widen a selection of accounts to include their
 * descendants. Instances come from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.HierarquiaPlanoContasDAO;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;

import java.util.ArrayList;
import java.util.List;

public class HierarquiaPlanoContasRN extends HierarquiaRN<HierarquiaPlanoContas, HierarquiaPlanoContasDAO> {

	public HierarquiaPlanoContasRN() {
		super(new HierarquiaPlanoContasDAO());
	}

	/**
	 * Narrows the superclass DAO to the type handed over in the constructor, so DAO-specific
	 * queries such as buscarHierarquiasFilhas need no cast.
	 */
	@Override
	protected HierarquiaPlanoContasDAO getDao() {
		return (HierarquiaPlanoContasDAO) super.getDao();
	}

	public List<HierarquiaPlanoContas> buscarHierarquiasFilhas(Long id) {
		return getDao().buscarHierarquiasFilhas(id);
	}

	public List<HierarquiaPlanoContas> buscarTodos() {
		return getDao().buscarTodos();
	}

	/** Colunas que o usuario pode acrescentar a arvore do plano de contas. */
	public List<Coluna> getColunaGridCustomizavelHierarquiaPlanoContas() {
		// A new list is built on each call, so callers may change it without affecting later
		// calls; each entry gives a column name, its TipoDadoBase type and the label shown.
		List<Coluna> colunas = new ArrayList<>();
		colunas.add(new Coluna("tipomovimento", TipoDadoBase.CHARACTER_VARYING, "Movimento"));
		colunas.add(new Coluna("tipoconta", TipoDadoBase.SMALLINT, "Tipo"));
		colunas.add(new Coluna("inativo", TipoDadoBase.SMALLINT, "Inativa"));
		colunas.add(new Coluna("centrocustoobrigatorio", TipoDadoBase.SMALLINT, "Centro de custo obrigatório"));
		colunas.add(new Coluna("exportaparacontabilidade", TipoDadoBase.SMALLINT, "Exporta para a contabilidade"));
		return colunas;
	}

	public static HierarquiaPlanoContasRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HierarquiaPlanoContasRN.class);
	}

	/** The accounts chosen together with every account below them (by code); an empty choice stays empty. */
	public List<HierarquiaPlanoContas> expandirGrupos(List<HierarquiaPlanoContas> planos) {
		// Keyed by id in insertion order, so repeats collapse, children never displace an existing
		// entry, and a chosen account already added as a child replaces that entry but keeps its
		// place. Example: choosing A (id 1), then its child B (id 2), yields A, B, then B's own
		// children.
		java.util.Map<Long, HierarquiaPlanoContas> expandidos = new java.util.LinkedHashMap<>();
		if (planos != null) {
			for (HierarquiaPlanoContas plano : planos) {
				expandidos.put(plano.getId(), plano);
				// An account without a code adds only itself.
				if (plano.getCodigo() != null) {
					for (HierarquiaPlanoContas filha : buscarHierarquiasFilhas(plano.getCodigo())) {
						expandidos.putIfAbsent(filha.getId(), filha);
					}
				}
			}
		}
		return new java.util.ArrayList<>(expandidos.values());
	}
}
