/*
 * Strips diacritics from imported text. NFD normalization splits accented letters into a base
 * letter plus combining marks, one compiled pattern deletes its matches, and a second pattern
 * replaces its matches with a space.
 */
package br.telnerio.commons.modulo.importacao.conversor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class CaracteresEspeciaisConversor implements InterfaceConversor<String, String> {

    @Override
    public String converterValor(String texto) throws UnicoMensagemUsuarioException {
        // A null or empty input is returned unchanged, so normalization never receives null.
        if (!Util.stringNullOrEmpty(texto)) {
            String nfdNormalizedString = Normalizer.normalize(texto, Normalizer.Form.NFD);
            // The pattern is compiled anew on every call.
            Pattern pattern = Pattern.compile(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            texto = pattern.matcher(nfdNormalizedString).replaceAll("").replaceAll(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), " ");
            return texto;
        } else {
            return texto;
        }
    }
}
