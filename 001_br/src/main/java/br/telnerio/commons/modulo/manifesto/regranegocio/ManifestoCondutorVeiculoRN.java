/*
 * Business rules for the driver and vehicle records of a manifest. The constructor hands a new
 * ManifestoCondutorVeiculoDAO to the superclass, and the overridden getDao narrows it back to that
 * type. Both the lookup and the sequence methods read through that DAO, and callers obtain the
 * shared instance via getInstance.
 */
package br.telnerio.commons.modulo.manifesto.regranegocio;

import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCondutorVeiculo;
import br.telnerio.commons.domain.regranegocio.ManifestoCondutorVeiculoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.manifesto.dao.ManifestoCondutorVeiculoDAO;

public class ManifestoCondutorVeiculoRN extends ManifestoCondutorVeiculoCommonRN {

	public ManifestoCondutorVeiculoRN() {
		super(new ManifestoCondutorVeiculoDAO());
	}

	@Override
	protected ManifestoCondutorVeiculoDAO getDao() {
		return (ManifestoCondutorVeiculoDAO) super.getDao();
	}

	public ManifestoCondutorVeiculo buscarPorIdMotoristaIdManifesto(Long idMotorista, Long idManifesto) {
		return getDao().buscarPorIdMotoristaIdManifesto(idMotorista, idManifesto);
	}

	/** Sequence of the next driver-inclusion event of the MDF-e: one after the highest used (1 for the first). */
	public Integer buscarProximaSequenciaPorIdManifesto(Long idManifesto) {
		// Rows with a null sequence are skipped and gaps are not reused: sequences 1, null and 3
		// give 4, and a manifest with no rows gives 1.
		int maior = 0;
		for (ManifestoCondutorVeiculo condutor : getDao().buscarLista(new Condicao("idmanifesto", Operador.IGUAL, idManifesto))) {
			if (condutor.getSequenciaEvento() != null) {
				maior = Math.max(maior, condutor.getSequenciaEvento());
			}
		}
		return maior + 1;
	}

	public static ManifestoCondutorVeiculoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoCondutorVeiculoRN.class);
	}
}
