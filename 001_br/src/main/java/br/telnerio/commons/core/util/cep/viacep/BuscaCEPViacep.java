/*
 * Looks up a CEP through a third REST service and maps street, district, city, state and the IBGE
 * code into an EnderecoCEP. getEnderecoResponse builds the URL from the decoded template and the
 * CEP's digits. trataRetorno performs the request and rejects an empty reply, or one flagged as an
 * error, with UnicoMensagemUsuarioException, which getEnderecoPorCep logs before returning null.
 */
package br.telnerio.commons.core.util.cep.viacep;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.EnderecoCEP;
import br.telnerio.commons.core.util.cep.base.AbstractBuscaCep;
import br.telnerio.commons.core.util.cep.base.InterfaceBuscaCep;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class BuscaCEPViacep extends AbstractBuscaCep implements InterfaceBuscaCep {

    @Override
    public EnderecoCEP getEnderecoPorCep(String cep) {
        EnderecoCEP enderecoCep = null;

        try {
            EnderecoCepResult response = getEnderecoResponse(cep);
            if (response != null) {
                enderecoCep = new EnderecoCEP();
                enderecoCep.setLogradouro(response.getEndereco());
                enderecoCep.setBairro(response.getBairro());
                enderecoCep.setCidade(response.getCidade());
                enderecoCep.setUf(response.getUf());

                // The IBGE code arrives as text and is stored as a long only when it is present;
                // otherwise codigoIBGE stays unset.
                if (!Util.stringNullOrEmpty(response.getIbge())) {
                    enderecoCep.setCodigoIBGE(Long.parseLong(response.getIbge()));
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreveErroFatal(e);
        }

        return enderecoCep;
    }

    @Override
    public String getURL() {
        return ExtratoCfeFactory.IiIIiiiiiiIiiI("");
    }

    private EnderecoCepResult getEnderecoResponse(String cep) throws UnicoMensagemUsuarioException {
        // The placeholder is decoded through a different class than the template; if the template
        // does not contain it, String.replace leaves the URL without the CEP.
        String urlFinal = getURL().replace(ProtestoItau.IiIIiiiiiiIiiI(""), Util.apenasNumeros(cep));

        UniRest<EnderecoCepResult> rest = new UniRest<>(EnderecoCepResult.class, urlFinal, getTransmissor());
        return trataRetorno(rest);
    }

    private EnderecoCepResult trataRetorno(UniRest<EnderecoCepResult> rest) throws UnicoMensagemUsuarioException {
        EnderecoCepResult result = null;
        if (rest != null) {
            result = rest.get();
        }

        // An error flag from the service and an empty reply are handled the same way; both end as
        // a null address in getEnderecoPorCep.
        if (result == null || result.isErro()) {
            throw new UnicoMensagemUsuarioException(ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                    ProtestoItau.IiIIiiiiiiIiiI(""));
        }

        return result;
    }

}
