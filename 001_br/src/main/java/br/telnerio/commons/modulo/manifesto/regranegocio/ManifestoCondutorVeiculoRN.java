package br.telnerio.commons.modulo.manifesto.regranegocio;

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

	public static ManifestoCondutorVeiculoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoCondutorVeiculoRN.class);
	}
}
