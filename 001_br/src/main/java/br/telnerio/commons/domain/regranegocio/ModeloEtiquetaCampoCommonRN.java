/*
 * Validates label-model fields before they are saved and looks up the fields of a label model
 * through the DAO. validarObjeto acts only for operation codes 0 and 1: it requires a label id,
 * then checks the mask with isMascaraValida, and only when both pass does it default a missing
 * rotation to Rotacao.NORMAL. isMascaraValida picks its rule from the field type, so the mask
 * format a field accepts depends on that type.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.Rotacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ModeloEtiquetaCampoCommonDAO;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

import java.util.List;

public class ModeloEtiquetaCampoCommonRN extends AbstractRegraNegocio<ModeloEtiquetaCampo, ModeloEtiquetaCampoCommonDAO> {

    public ModeloEtiquetaCampoCommonRN() {
        super(new ModeloEtiquetaCampoCommonDAO());
    }

    public ModeloEtiquetaCampoCommonRN(ModeloEtiquetaCampoCommonDAO dao) {
        super(dao);
    }

    /**
     * Obtains the instance from PoolRegraNegocio by class rather than constructing a new one.
     */
    public static ModeloEtiquetaCampoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ModeloEtiquetaCampoCommonRN.class);
    }

    public List<ModeloEtiquetaCampo> buscarCamposPorModeloEtiqueta(Long idModeloEtiqueta) {
        return getDao().buscarCamposPorModeloEtiqueta(idModeloEtiqueta);
    }

    @Override
    public void validarObjeto(int operacao, ModeloEtiquetaCampo obj, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Other operation codes skip every check, so the rotation default below is applied only
        // for codes 0 and 1.
        if (operacao == 0 || operacao == 1) {
            if (Util.longNullOuZero(obj.getIdEtiqueta())) {
                throw new UnicoException(Collector.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
            } else if (!isMascaraValida(obj)) {
                // The field description is placed inside the error text so the user can tell which
                // field holds the rejected mask.
                throw new UnicoMensagemUsuarioException(Collector.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("") + obj.getDescricaoCampo() + Collector.IiIIiiiiiiIiiI(""));
            } else {
                // Mutates the object passed in: a field that passes validation with no rotation
                // leaves here with NORMAL.
                if (obj.getRotacao() == null) {
                    obj.setRotacao(Rotacao.NORMAL);
                }

            }
        }
    }

    /**
     * Returns false unless the mask fits the rule for the field type, while any type other than 0,
     * 1 or 2 is always valid. A null or empty mask is replaced by a default before any rule runs.
     */
    public boolean isMascaraValida(ModeloEtiquetaCampo obj) {
        boolean valida = false;
        String mascara = obj.getMascara();
        if (mascara == null || mascara.isEmpty()) {
            mascara = X509Data.IiIIiiiiiiIiiI("");
        }

        if (obj.getTipoCampo() == 0 || obj.getTipoCampo() == 1) {
            // Mask starting with 'C': two numeric parts, both must be positive
            if (mascara.charAt(0) == 'C' && mascara.length() > 1) {
                // Width starts at 1 so a mask with no separator passes on its height alone: for
                // C12, alt is 12 and lar stays 1, so the mask is valid.
                int lar = 1;
                int alt;
                int pos;
                // With the separator at pos, the text between the C and the separator becomes alt
                // and the text after it becomes lar. If those parse to 12 and 3 the mask is valid,
                // while a zero or negative part makes it invalid.
                if ((pos = mascara.indexOf(Collector.IiIIiiiiiiIiiI(""))) > -1) {
                    lar = Util.string2Integer(mascara.substring(pos + 1));
                    alt = Util.string2Integer(mascara.substring(1, pos));
                } else {
                    alt = Util.string2Integer(mascara.substring(1));
                }

                if (alt > 0 && lar > 0) {
                    valida = true;
                }
            }
        } else if (obj.getTipoCampo() == 2) {
            // Type 2 needs at least one '#' or ','. For example, #,##0 has four such characters
            // and passes, while a mask with none fails.
            int quantidade = 0;
            char[] caracteres = mascara.toCharArray();
            int tamanho = caracteres.length;

            for (int indice = 0; indice < tamanho; ++indice) {
                char c;
                if ((c = caracteres[indice]) == '#' || c == ',') {
                    ++quantidade;
                }
            }

            valida = quantidade > 0;
        } else {
            valida = true;
        }

        return valida;
    }

}
