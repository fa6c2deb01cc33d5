/*
 * Business rules for Cep records on top of CepCommonRN, mostly thin pass-throughs to a CepDAO,
 * plus a bulk update and a lookup that checks its input. The shared instance comes from
 * PoolRegraNegocio, and getDao narrows the inherited DAO so the CEP-specific queries can be
 * reached. buscarPorCep cleans and checks the text before calling the inherited lookup, while the
 * last method sends the text straight to the DAO's buscarPorCep.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.CepAlteracaoEmMassa;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.CepDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CepRN extends CepCommonRN {

    public CepRN() {
        super(new CepDAO());
    }

    public static CepRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CepRN.class);
    }

    @Override
    public CepDAO getDao() {
        return (CepDAO) super.getDao();
    }

    public List<Cep> buscarCepsComEntregaEvlarix(String cep, boolean escondido) {
        return getDao().buscarCepsComEntregaEvlarix(cep, escondido);
    }

    public Long getCodigoTaxaEntrega(String cep) {
        return getDao().getCodigoTaxaEntrega(cep);
    }

    public List<String> gravarAlteracaoEmMassa(Sessao session, CepAlteracaoEmMassa alteracao) throws UnicoMensagemUsuarioException {
        List<String> erros = new ArrayList<>();
        // Each id is loaded, given the same delivery flag and delivery-fee code from the request,
        // and saved separately; an exception from gravar propagates and ends the loop, so later
        // ids are not processed.
        for (Long id : alteracao.getListaIdsCeps()) {
            Cep cep = buscarPorId(id);
            cep.setRealizaEntrega(alteracao.isRealizaEntrega());
            cep.setCodigoTaxaEntrega(alteracao.getCodigoTaxaEntrega());
            gravar(1, cep, session);
        }
        return erros;
    }

    public List<Cep> buscarListaMobile(Integer limit, Integer offset, Long idFilial) {
        return this.getDao().buscarListaMobile(limit, offset, idFilial);
    }

    public List<Cep> consulaCepMobile(String busca) {
        // Returns an immutable one-element list for a match, or an immutable empty list when the
        // DAO returns null, so callers always get a non-null list they cannot modify.
        Cep cep = this.getDao().buscarPorCepMobile(busca);
        if (cep != null) {
            return Collections.singletonList(cep);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Looks the CEP up by its digits; a CEP that is not 8 digits long is refused.
     */
    public Cep buscarPorCep(Sessao sessao, String cep) throws UnicoMensagemUsuarioException {
        // Strips every non-digit, so "01310-100" becomes "01310100" (8 digits, looked up), while
        // "123-45" becomes "12345" and is refused with code CEP0001; null input or input with no
        // digits returns null without an exception.
        String digitos = cep == null ? "" : cep.replaceAll("\\D", "");
        if (digitos.isEmpty()) {
            return null;
        }
        if (digitos.length() != 8) {
            // The message quotes the text as the caller passed it, not the stripped digits.
            throw new UnicoMensagemUsuarioException("CEP0001", "CEP " + cep + " inválido.");
        }
        return buscarPorCep(digitos);
    }

    /**
     * Passes the text to the DAO exactly as given, with no digit stripping or length check and
     * without the inherited buscarPorCep.
     */
    public Cep buscarSemVerificarCorreios(String cep) {
        return getDao().buscarPorCep(cep);
    }
}
