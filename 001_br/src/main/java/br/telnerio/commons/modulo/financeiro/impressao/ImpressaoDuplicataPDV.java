/*
 * Duplicate printing variant whose only change is the print types it offers: DEFAULT and GRAFICO,
 * in that order.
 */
package br.telnerio.commons.modulo.financeiro.impressao;

import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class ImpressaoDuplicataPDV extends ImpressaoDuplicata {

    public ImpressaoDuplicataPDV(Sessao sessao) {
        super(sessao);
    }

    @Override
    public List<TipoImpressao> getListTiposImpressao() {
        // 5 >> 1 is 2, so the array holds exactly the two types; Arrays.asList returns a
        // fixed-size list backed by it.
        TipoImpressao tipos[] = new TipoImpressao[5 >> 1];
        tipos[0] = TipoImpressao.DEFAULT;
        tipos[1] = TipoImpressao.GRAFICO;
        return Arrays.asList(tipos);
    }

}
