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

	/** The label model, with its fields when carregarCampos is set. */
	public ModeloEtiqueta buscarPorId(Long id, boolean carregarCampos) {
		ModeloEtiqueta modelo = buscarPorId(id);
		if (modelo != null && carregarCampos) {
			modelo.setCampos(ModeloEtiquetaCampoRN.getInstance().buscarCamposPorModeloEtiqueta(id));
		}
		return modelo;
	}

	public static ModeloEtiquetaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ModeloEtiquetaRN.class);
	}
}
