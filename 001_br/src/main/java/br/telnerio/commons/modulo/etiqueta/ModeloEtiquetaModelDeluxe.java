package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;

import java.util.HashMap;
import java.util.Map;

/**
 * Modelo de etiqueta de layout fixo (Deluxe): além da fonte de dados, gera a pré-visualização do layout.
 */
public abstract class ModeloEtiquetaModelDeluxe<E extends Etiqueta> extends ModeloEtiquetaModel<E> {

    protected ModeloEtiquetaModelDeluxe(LayoutEtiqueta layoutEtiqueta) {
        super(layoutEtiqueta);
    }

    /**
     * Modelo preenchido com dados de exemplo para a pré-visualização do layout.
     */
    public abstract ModeloEtiquetaModelDeluxe getPreview(ModeloEtiqueta modeloEtiqueta);

    /**
     * Junta os campos de texto livre do modelo aos dados da etiqueta, formatando cada dado conforme o campo configurado.
     */
    protected Map<String, Object> getMapDetalhe(Map<String, Object> mapDados) {
        final Map<String, Object> detalhe = new HashMap<>(getMapCamposTextoLivre());
        for (Map.Entry<String, Object> dado : mapDados.entrySet()) {
            addDado(detalhe, dado.getKey(), dado.getValue());
        }
        return detalhe;
    }
}
