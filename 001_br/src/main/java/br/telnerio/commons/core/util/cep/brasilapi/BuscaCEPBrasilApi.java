/*
 * Looks up a CEP through another REST service and copies street, district, city, state and, when
 * present, coordinates into an EnderecoCEP. getEnderecoResponse puts the CEP's digits into the
 * decoded URL template and deserializes the reply directly into EnderecoCepBrasilApiResult, with
 * no status-code check. Failures surface as UnicoMensagemUsuarioException, which getEnderecoPorCep
 * logs before returning null.
 */
package br.telnerio.commons.core.util.cep.brasilapi;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.EnderecoCEP;
import br.telnerio.commons.core.util.cep.base.AbstractBuscaCep;
import br.telnerio.commons.core.util.cep.base.InterfaceBuscaCep;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class BuscaCEPBrasilApi extends AbstractBuscaCep implements InterfaceBuscaCep {

    @Override
    public EnderecoCEP getEnderecoPorCep(String cep) {
        EnderecoCEP enderecoCep = null;

        try {
            EnderecoCepBrasilApiResult response = getEnderecoResponse(cep);
            if (response != null) {
                enderecoCep = new EnderecoCEP();
                enderecoCep.setLogradouro(response.getLogradouro());
                enderecoCep.setBairro(response.getBairro());
                enderecoCep.setCidade(response.getCidade());
                enderecoCep.setUf(response.getUf());

                // Both the location and its coordinates must be present; otherwise latitude and
                // longitude are left unset.
                if (response.getLocalizacao() != null && response.getLocalizacao().getCoordenadas() != null) {
                    enderecoCep.setLatitude(normalizarCoordenada(response.getLocalizacao().getCoordenadas().getLatitude()));
                    enderecoCep.setLongitude(normalizarCoordenada(response.getLocalizacao().getCoordenadas().getLongitude()));
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreveErroFatal(e);
        }

        return enderecoCep;
    }

    @Override
    public String getURL() {
        return ChaveRPS.IiIIiiiiiiIiiI("");
    }

    private String normalizarCoordenada(String coordenada) {
        // A null or empty coordinate becomes null, which leaves that field of the address empty.
        if (Util.stringNullOrEmpty(coordenada)) {
            return null;
        }

        // After trimming, one decoded token is replaced by another before the decimal check below
        // looks for '.'.
        String valorNormalizado = coordenada.trim().replace(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                ChaveRPS.IiIIiiiiiiIiiI(""));
        int posicaoSeparadorDecimal = valorNormalizado.indexOf('.');

        // limita a seis casas decimais
        if (posicaoSeparadorDecimal >= 0 && valorNormalizado.length() - posicaoSeparadorDecimal - 1 > 6) {
            // This truncates rather than rounds. For "-23.5505199", '.' is at index 3 and is
            // followed by 7 decimals, so substring(0, 10) gives "-23.550519". Values without '.',
            // or with six or fewer decimals, pass through unchanged.
            valorNormalizado = valorNormalizado.substring(0, posicaoSeparadorDecimal + 7);
        }

        return valorNormalizado;
    }

    private EnderecoCepBrasilApiResult getEnderecoResponse(String cep) throws UnicoMensagemUsuarioException {
        String urlFinal = getURL().replace(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Util.apenasNumeros(cep));

        return new UniRest<>(EnderecoCepBrasilApiResult.class, urlFinal, getTransmissor()).get();
    }
}
