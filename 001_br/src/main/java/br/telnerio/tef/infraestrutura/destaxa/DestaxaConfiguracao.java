/*
 * Loads the native Destaxa library, starts its client with parameters from TefConfig and returns
 * the ready DestaxaClient. One specific start code is not treated as an error but marks the client
 * as having an unfinished transaction. Any code other than that one and the accepted one raises a
 * UniTefException built by DestaxaErro.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.infraestrutura.CarregaDLL;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

class DestaxaConfiguracao {
    public DestaxaClient configurar(final TefConfig config) throws UniTefException {
        final DestaxaJNA jna = CarregaDLL.carregar(new DestaxaDLL(), DestaxaJNA.class);

        final DestaxaClient client = new DestaxaClient(jna);
        final DestaxaResult result = client.iniciarClient(getParametrosConfiguracao(config));
        if (result.getCode().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
            client.setTransacaoNaoConcluida(true);
        } else if (!result.getCode().equals("")) {
            throw DestaxaErro.excecao(result,"");
        }

        return client;
    }

    /**
     * Combines fixed values with the application name, version, pinpad message and log directory.
     * One entry embeds today's date between two fixed pieces, so that value changes from day to
     * day.
     */
    private Map<String, String> getParametrosConfiguracao(final TefConfig config) {
        final Map<String, String> map = new HashMap<>();
        map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        map.put(IIIiIiiiIi.iiIIIIIIii(""), config.getNomeAplicacao());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), config.getVersaoAplicacao());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), config.getMensagemPinpad());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), config.getDiretorioLog());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), String.join("", IIIiIiiiIi.iiIIIIIIii(""), LocalDate.now().toString(), IIIiIiiiIi.iiIIIIIIii("")));
        map.put(IIIiIiiiIi.iiIIIIIIii(""), "");
        map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        return map;
    }
}
