/*
 * Builds the text lines of a credit (store-account) sale receipt. The constructor looks up the
 * payment method by the code in the parameters. getComprovante returns an empty list when that
 * method is set not to print. Otherwise it sorts the installments and hands them to the plain
 * layout when no template is configured, or to the template-driven layout when one is.
 */
package evdemex.pdv.comprovantes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import evdemex.pojo.Parcela;

public class ComprovanteCredito {

    private ComprovanteCreditoParam param;
    private Finalizador finalizador;

    public ComprovanteCredito(ComprovanteCreditoParam param) {
        this.param = param;
        this.finalizador = FinalizadorRN.getInstance().buscarPorCodigo(param.getFinalizador());
    }

    public List<String> getComprovante() {
        if (finalizador.getTipoImpressao() == TipoImpressaoCrediario.NAO_IMPRIMIR) {
            return Collections.emptyList();
        }
        // The sort changes the parameters' own list in place, so either builder walks installments
        // in ascending number order, e.g. 1, 2, 3.
        param.getParcelas().sort(Comparator.comparing(Parcela::getNumero));
        if (Util.stringNullOrEmpty(finalizador.getModeloComprovante())) {
            return new ComprovanteCreditoDefault(param, finalizador).getComprovante();
        }
        return new ComprovanteCreditoCustomizado(param, finalizador).getComprovante();
    }
}
