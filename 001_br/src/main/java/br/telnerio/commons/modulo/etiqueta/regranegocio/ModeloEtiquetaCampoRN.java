/*
 * Holds business rules for label model fields. It matches imported fields to stored ones and reads
 * line and character counts out of a field's mask according to the field type. Instances come from
 * PoolRegraNegocio, and database work goes through the ModeloEtiquetaCampoDAO given to the parent.
 */
package br.telnerio.commons.modulo.etiqueta.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.regranegocio.ModeloEtiquetaCampoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.etiqueta.dao.ModeloEtiquetaCampoDAO;

import java.util.List;

import evdemex.helper.ConsultaContaHelper;

public class ModeloEtiquetaCampoRN extends ModeloEtiquetaCampoCommonRN {

    public ModeloEtiquetaCampoRN() {
        super(new ModeloEtiquetaCampoDAO());
    }

    @Override
    public ModeloEtiquetaCampoDAO getDao() {
        // The cast holds because the constructor hands the parent a ModeloEtiquetaCampoDAO.
        return (ModeloEtiquetaCampoDAO) super.getDao();
    }


    public static ModeloEtiquetaCampoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ModeloEtiquetaCampoRN.class);
    }

	public List<ModeloEtiquetaCampo> atualizaCamposImportados(Long idModelo, List<ModeloEtiquetaCampo> modeloEtiquetaCampos) {

        // Mutates the given list in place and returns that same list.
        List<ModeloEtiquetaCampo> camposCadastrados = buscarCamposPorModeloEtiqueta(idModelo);

        for (final ModeloEtiquetaCampo campo: modeloEtiquetaCampos) {
            // Compares names case-insensitively and takes the first stored match, so duplicate
            // stored names resolve to the earlier one. A stored field with a null name causes a
            // NullPointerException.
            ModeloEtiquetaCampo aux =  camposCadastrados.stream().filter(x -> x.getNomeCampo().equalsIgnoreCase(campo.getNomeCampo())).findFirst().orElse(null);
            // A null id marks an imported field that has no stored counterpart in this model.
            campo.setId(aux == null ? null : aux.getId());
            campo.setIdEtiqueta(idModelo);
        }

	    return modeloEtiquetaCampos;
    }

    public int getQtdLinha(ModeloEtiquetaCampo campoImportado) {
        int indice = 1;
        // Only types 0 and 1 read a count from the mask, and every other type yields 1. A null
        // mask throws for these types.
        if (campoImportado.getTipoCampo() == 0 || campoImportado.getTipoCampo() == 1) {
            final int indexOf = campoImportado.getMascara().indexOf(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            if (indexOf > -1) {
                // Parses the text after the one-character separator, so a count of 3 written there
                // gives 3.
                indice = Util.string2Integer(campoImportado.getMascara().substring(indexOf + 1));
                // A parsed count of 0 or below falls back to 1, so the result is never below 1.
                if (indice <= 0) {
                    indice = 1;
                }
            }

        }
        return indice;
    }

    public int getQtdCaracterMascara(ModeloEtiquetaCampo campoImportado) {
        int retorno = 0;
        // Types 0 and 1 parse the mask while skipping its first character. Type 2 counts '#'
        // characters, type 3 is fixed at 10, and any other type gives 0.
        if (campoImportado.getTipoCampo() == 0 || campoImportado.getTipoCampo() == 1) {
            final int indexOf = campoImportado.getMascara().indexOf(FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
            if (indexOf > -1) {
                // Parses only the text between the first character and the separator.
                retorno = Util.string2Integer(campoImportado.getMascara().substring(1, indexOf));
            } else {
                retorno = Util.string2Integer(campoImportado.getMascara().substring(1));
            }
        } else if (campoImportado.getTipoCampo() == 2) {
            int cont = 0;
            final char[] cArray;
            final int length = (cArray = campoImportado.getMascara().toCharArray()).length;
            // Counts each '#' character, so the mask ##.## gives 4.
            for (int i = 0; i < length; ++i) {
                if (cArray[i] == '#') {
                    ++cont;
                }
            }
            retorno = cont;
        } else if (campoImportado.getTipoCampo() == 3) {
            retorno = 10;
        }
        return retorno;
    }

    public List<ModeloEtiquetaCampo> buscaCampos(Long idEtiqueta, String[] nomesCampos) {
        // Delegates to the DAO with the same model id and name set.
        return getDao().buscaCampos(idEtiqueta, nomesCampos);
    }
}
