package br.telnerio.commons.modulo.etiqueta.regranegocio;

import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.etiqueta.dao.ModeloEtiquetaDAO;
import java.util.List;

public class ModeloEtiquetaRN extends AbstractRegraNegocio<ModeloEtiqueta, ModeloEtiquetaDAO> {

	public ModeloEtiquetaRN() {
		super(new ModeloEtiquetaDAO());
	}

	@Override
	protected ModeloEtiquetaDAO getDao() {
		return (ModeloEtiquetaDAO) super.getDao();
	}

	public List<ModeloEtiqueta> buscarListaLayout(LayoutEtiqueta layoutEtiqueta) {
		return getDao().buscarListaLayout(layoutEtiqueta);
	}

	public static ModeloEtiquetaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ModeloEtiquetaRN.class);
	}
}
