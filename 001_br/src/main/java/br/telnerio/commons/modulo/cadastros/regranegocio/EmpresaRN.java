/*
 * Looks up every empresa and keeps only those that have at least one filial with Mercafácil
 * integration switched on, each paired with those filiais. The DAO for empresas is fixed in the
 * constructor, and getDao narrows it back to that type. Filiais come from FilialRN, so this class
 * depends on FilialRN's per-empresa lookup.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.EmpresaDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressWarnings("serial")
public class EmpresaRN extends EmpresaCommonRN {

	public EmpresaRN() {
		super(new EmpresaDAO());
	}

	@Override
	public EmpresaDAO getDao() {
		return (EmpresaDAO) super.getDao();
	}

	/**
	 * Returns whatever PoolRegraNegocio supplies for this class, rather than building a new object
	 * each call.
	 */
	public static EmpresaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EmpresaRN.class);
	}

	public Map<Empresa, List<Filial>> buscarFiliaisMercafacil() {

		// Keys are Empresa objects, so lookups in the result depend on Empresa's equals and
		// hashCode.
		Map<Empresa, List<Filial>> mapFiliais = new HashMap<Empresa, List<Filial>>();

		// CONSULTA TODAS EMPRESAS
		List<Empresa> empresas = buscarLista();

		// Costs one filial query per empresa, because the Mercafácil filter runs in memory on each
		// empresa's list.
		for (Empresa e : empresas) {
			// FILTRA FILIAIS COM INTEGRAÇÃO MERCAFÁCIL ATIVA
			List<Filial> filiais = FilialRN.getInstance().getFiliaisPorEmpresa(e.getId()).stream().filter(Filial::isPossuiIntegracaoMercafacil).collect(Collectors.toList());
			// VALIDA SE EXSTE FILIAL MERCAFÁCIL
			if (!Util.listNullOrEmpty(filiais)) {
				// Empresas with no matching filial are left out, so an empty map means no filial
				// anywhere has the integration active.
				mapFiliais.put(e, filiais);
			}
		}
		return mapFiliais;
	}

}
