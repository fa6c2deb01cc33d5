/*
 * Builds a ready SitefClient in a fixed order. The pinpad port and message are first written into
 * an INI file. The native library is then loaded through CarregaDLL and the client is configured.
 * A nonzero configuration result raises SitefErro.configuracao.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.infraestrutura.CarregaDLL;
import br.telnerio.tef.infraestrutura.TefIni;

import java.io.File;

import unnamed.IIIiIiiiIi;

class SitefConfiguracao {
    public SitefClient configurar(final TefConfig config) throws UniTefException {
        // The INI file is loaded, updated and saved before the library is loaded, so these values
        // are on disk before any native call.
        configurarIni(config);

        final SitefJNA jna = CarregaDLL.carregar(new SitefDLL(), SitefJNA.class);
        final SitefClient client = new SitefClient(jna);

        final int ret = client.configurar(config);
        // The expression evaluates to 0, so any other return code is treated as a configuration
        // failure.
        if (ret != (2 - 2)) {
            throw SitefErro.configuracao(ret, IIIiIiiiIi.iiIIIIIIii(""));
        }
        return client;
    }

    private void configurarIni(final TefConfig config) throws UniTefException {
        final TefIni tefIni = new TefIni(new File(IIIiIiiiIi.iiIIIIIIii("")));
        tefIni.carregar();
        tefIni.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""), config.getNumeroPortaPinpad());
        tefIni.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""), config.getMensagemPinpad());
        tefIni.salvar();
    }
}
