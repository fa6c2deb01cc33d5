/*
 * Business rules for label models of a given LayoutEtiqueta. Lists and combos go through
 * ModeloEtiquetaDAO, and a model can be loaded with or without its fields, which come from
 * ModeloEtiquetaCampoRN. Three grid builders share getGridModelos and differ only in the
 * TipoEtiqueta they filter on and whether a type column is shown.
 */
package br.telnerio.commons.modulo.etiqueta.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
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
		// The cast matches the DAO type handed to super in the constructor.
		return (ModeloEtiquetaDAO) super.getDao();
	}

	public List<ModeloEtiqueta> buscarListaLayout(LayoutEtiqueta layoutEtiqueta) {
		return getDao().buscarListaLayout(layoutEtiqueta);
	}

	/** Combo dos modelos de etiqueta do layout. */
	public UnicoComboboxControler getCombo(LayoutEtiqueta layoutEtiqueta) {
		return new UnicoComboboxControler(getDao().getSelectCombo(layoutEtiqueta));
	}

	/** The label model, with its fields when carregarCampos is set. */
	public ModeloEtiqueta buscarPorId(Long id, boolean carregarCampos) {
		// Fields are fetched only when the model exists and carregarCampos is true, so a missing
		// id returns null without a second query.
		ModeloEtiqueta modelo = buscarPorId(id);
		if (modelo != null && carregarCampos) {
			modelo.setCampos(ModeloEtiquetaCampoRN.getInstance().buscarCamposPorModeloEtiqueta(id));
		}
		return modelo;
	}

	public static ModeloEtiquetaRN getInstance() {
		// Obtained from PoolRegraNegocio by class rather than built with the constructor.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ModeloEtiquetaRN.class);
	}

	/** Grid of the graphic label models of the layout. */
	public br.telnerio.commons.core.GridControler<ModeloEtiquetaRN> getGridModeloEtiqueta(br.telnerio.commons.core.sistema.Sessao sessao, LayoutEtiqueta layoutEtiqueta) {
		return getGridModelos(sessao, layoutEtiqueta, br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta.GRAFICO, false);
	}

	/** Grid of the script label models of the layout. */
	public br.telnerio.commons.core.GridControler<ModeloEtiquetaRN> getGridModeloEtiquetaScript(br.telnerio.commons.core.sistema.Sessao sessao, LayoutEtiqueta layoutEtiqueta) {
		return getGridModelos(sessao, layoutEtiqueta, br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta.SCRIPT, false);
	}

	/** Grid of all label models of the layout, graphic and script, with their kind. */
	public br.telnerio.commons.core.GridControler<ModeloEtiquetaRN> getGridDeluxe(br.telnerio.commons.core.sistema.Sessao sessao, LayoutEtiqueta layoutEtiqueta) {
		// A null type skips the type condition, so graphic and script models are both listed, and
		// the extra column tells them apart.
		return getGridModelos(sessao, layoutEtiqueta, null, true);
	}

	/**
	 * Builds the id and descricao columns and an optional tipo column, adds a default condition on
	 * the layout and, when tipo is given, one on the type, and sorts by descricao.
	 */
	private br.telnerio.commons.core.GridControler<ModeloEtiquetaRN> getGridModelos(br.telnerio.commons.core.sistema.Sessao sessao, LayoutEtiqueta layoutEtiqueta,
			br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta tipo, boolean mostrarTipo) {
		List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 300, true));
		if (mostrarTipo) {
			colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("tipo", "Tipo", 80, true, br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta.class));
		}
		br.telnerio.commons.core.GridControler<ModeloEtiquetaRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		// Ids are compared as int, so layoutEtiqueta and its id must be non-null or this throws
		// NullPointerException.
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("tipolayout", br.telnerio.commons.core.sql.usql.Operador.IGUAL, layoutEtiqueta.getId().intValue()));
		if (tipo != null) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("tipo", br.telnerio.commons.core.sql.usql.Operador.IGUAL, tipo.getId().intValue()));
		}
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("descricao"));
		return grid;
	}
}
