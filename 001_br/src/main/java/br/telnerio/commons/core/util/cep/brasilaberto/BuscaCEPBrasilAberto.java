/*
 * Looks up a Brazilian postal code (CEP) through a REST service and maps the answer into an
 * EnderecoCEP. getEnderecoPorCep calls getEnderecoResponse, which builds the request URL from
 * getURL and registers three status codes on a UniRest client. trataRetornor then reads the
 * response and returns the address only when the response code equals SUCESSO's id; any other
 * outcome raises UnicoMensagemUsuarioException, which getEnderecoPorCep logs and turns into a null
 * result.
 */
package br.telnerio.commons.core.util.cep.brasilaberto;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.EnderecoCEP;
import br.telnerio.commons.core.util.cep.base.AbstractBuscaCep;
import br.telnerio.commons.core.util.cep.base.InterfaceBuscaCep;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

public class BuscaCEPBrasilAberto extends AbstractBuscaCep implements InterfaceBuscaCep {

    @Override
    public EnderecoCEP getEnderecoPorCep(String cep) {
        EnderecoCEP enderecoCep = null;

        try {
            EnderecoCepBrasilAberto enderecoCepBrasilAberto = new BuscaCEPBrasilAberto().getEnderecoResponse(cep);
            // The service can answer successfully without an address, so callers receive null both
            // in that case and when the lookup fails.
            if (enderecoCepBrasilAberto != null) {
                enderecoCep = new EnderecoCEP();
                enderecoCep.setUf(enderecoCepBrasilAberto.getUf());
                enderecoCep.setBairro(enderecoCepBrasilAberto.getBairro());
                enderecoCep.setCidade(enderecoCepBrasilAberto.getCidade());
                enderecoCep.setCodigoIBGE(enderecoCep.getCodigoIBGE());
                enderecoCep.setLogradouro(enderecoCepBrasilAberto.getEndereco());
            }
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreveErroFatal(e);
        }

        return enderecoCep;
    }

    @Override
    public String getURL() {
        // The URL template is decoded at runtime; getEnderecoResponse replaces a decoded token in
        // it with the CEP's digits.
        return ErroRetornoEcommerce.IiIIiiiiiiIiiI("");
    }

    private EnderecoCepBrasilAberto getEnderecoResponse(String cep) throws UnicoMensagemUsuarioException {
        // The CEP passes through Util.apenasNumeros before it is put into the template; if the
        // template lacks the token, String.replace leaves the URL unchanged.
        String urlFinal = getURL().replace(Link.IiIIiiiiiiIiiI(""), Util.apenasNumeros(cep));

        UniRest<EnderecoCepResult> rest = new UniRest<>(EnderecoCepResult.class, urlFinal, getTransmissor());
        // The ids and descriptions of SUCESSO, CEP_INEXISTENTE and ERRO_API_EXTERNA are added to
        // the client here, before trataRetornor makes the request with rest.get().
        carregaResponseCode(rest);
        return trataRetornor(rest);
    }

    private void carregaResponseCode(UniRest<EnderecoCepResult> rest) {
        rest.addResponseCode(StatusRetornoBrasilAberto.SUCESSO.getId(),
                StatusRetornoBrasilAberto.SUCESSO.getDescricao());
        rest.addResponseCode(StatusRetornoBrasilAberto.CEP_INEXISTENTE.getId(),
                StatusRetornoBrasilAberto.CEP_INEXISTENTE.getDescricao());
        rest.addResponseCode(StatusRetornoBrasilAberto.ERRO_API_EXTERNA.getId(),
                StatusRetornoBrasilAberto.ERRO_API_EXTERNA.getDescricao());
    }

    private EnderecoCepBrasilAberto trataRetornor(UniRest<EnderecoCepResult> rest) throws UnicoMensagemUsuarioException {
        EnderecoCepResult enderecoCepResult = rest.get();
        // Success needs a non-null result whose response code equals SUCESSO's id; the address
        // inside that result may still be null.
        if (enderecoCepResult != null
                && StatusRetornoBrasilAberto.SUCESSO.getId().equals(enderecoCepResult.getResponseCode().getCode())) {
            return enderecoCepResult.getEnderecoCep();
        }

        // The description stays empty when there is no result or no response code, so the
        // exception message then holds only the decoded prefix.
        String descricaoErroApi = "";
        if (enderecoCepResult != null && enderecoCepResult.getResponseCode() != null) {
            descricaoErroApi = enderecoCepResult.getResponseCode().getDescricao();
        }

        throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                Link.IiIIiiiiiiIiiI("") + descricaoErroApi);
    }
}
