/*
 * Business rules for the card identifiers that belong to a card administrator. Single lookups go
 * straight to the DAO, while gravarLista replaces an administrator's whole identifier set. It
 * checks every incoming identifier first, then deletes the rows stored for that administrator, and
 * then inserts each list element stamped with the administrator id. The shared instance comes from
 * the rule-negotiation pool rather than a static field.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.AdmCartaoIdentificador;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.pdv.dao.AdmCartaoIdentificadorDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import java.util.Iterator;
import java.util.List;

public class AdmCartaoIdentificadorRN extends AbstractRegraNegocio<AdmCartaoIdentificador, AdmCartaoIdentificadorDAO> {

    public static AdmCartaoIdentificadorRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AdmCartaoIdentificadorRN.class);
    }

    public AdmCartaoIdentificadorRN() {
        super(new AdmCartaoIdentificadorDAO());
    }

    public List<AdmCartaoIdentificador> buscarPorAdministradora(Long idAdministradora) {
        return this.getDao().buscarPorAdministradora(idAdministradora);
    }

    public AdmCartaoIdentificador buscarPorIdentificador(String identificador) {
        return this.getDao().buscarPorIdentificador(identificador);
    }

    /**
     * Validation runs before the delete, so a list that fails any check leaves the stored
     * identifiers as they were. An empty list passes validation, removes every current identifier
     * of the administrator and inserts nothing. Elements keep whatever id they carry when handed
     * to incluir.
     */
    public void gravarLista(Long idAdministradora, List<AdmCartaoIdentificador> lista, Sessao sessao) throws UnicoMensagemUsuarioException {
        this.validacoes(idAdministradora, lista);
        List listaAtual = this.getDao().buscarPorAdministradora(idAdministradora);
        this.excluirLista(sessao, listaAtual);
        Iterator iterator = lista.iterator();

        while(iterator.hasNext()) {
            AdmCartaoIdentificador ci = (AdmCartaoIdentificador)iterator.next();
            ci.setIdAdministradora(idAdministradora);
            this.incluir(ci, sessao);
        }

    }

    /**
     * Each element is checked in list order and the first failure throws. A null or empty
     * identifier is rejected outright. An identifier already stored under a different record id is
     * also rejected, including when the element has no id yet.
     */
    private void validacoes(Long idAdministradora, List<AdmCartaoIdentificador> lista) throws UnicoMensagemUsuarioException {
        Iterator iterator = lista.iterator();

        while(iterator.hasNext()) {
            AdmCartaoIdentificador ci = (AdmCartaoIdentificador)iterator.next();
            if (Util.stringNullOrEmpty(ci.getIdentificador())) {
                throw new UnicoMensagemUsuarioException(GoWebPdvRequests.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""));
            }

            AdmCartaoIdentificador aux = this.buscarPorIdentificador(ci.getIdentificador());
            // For example, an element with id null and identifier "X", where "X" is stored with id
            // 7, counts as a duplicate. An element with id 7 and identifier "X" does not.
            if (aux != null && (ci.getId() == null || !ci.getId().equals(aux.getId()))) {
                AdministradoraCartao adm = AdministradoraCartaoRN.getInstance().buscarPorId(aux.getIdAdministradora());
                // A duplicate is only reported when its owning administrator can be loaded; if
                // that lookup returns null the duplicate is let through.
                if (adm != null) {
                    throw new UnicoMensagemUsuarioException(GoWebPdvRequests.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ResultadoSicoob.IiIIiiiiiiIiiI("")).append(ci.getIdentificador()).append(GoWebPdvRequests.IiIIiiiiiiIiiI("")).append(adm).toString());
                }
            }
        }

    }
}
