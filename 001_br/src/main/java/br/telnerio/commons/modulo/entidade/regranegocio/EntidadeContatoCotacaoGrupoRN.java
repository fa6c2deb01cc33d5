/*
 * Business rules for the quotation groups attached to an entity contact. Reads go through the DAO,
 * and writes go through the inherited incluir, alterar and excluir calls with the requesting
 * session. gravaAlteracaoGrupoContatos keeps the stored groups of a contact in step with a given
 * list: it first deletes stored groups that are not in the list, then inserts the new ones and
 * updates the rest. buscaGruposDeProdutosDaEntidadeContato only loads a contact's groups after
 * checking that the contact is among the entity's quotation contacts.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.entidade.EntidadeContatoCotacaoGrupo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;
import br.telnerio.commons.modulo.entidade.dao.EntidadeContatoCotacaoGrupoDAO;

import java.util.ArrayList;
import java.util.List;

public class EntidadeContatoCotacaoGrupoRN extends AbstractRegraNegocio<EntidadeContatoCotacaoGrupo, EntidadeContatoCotacaoGrupoDAO> {

    /**
     * Construtor básico
     */
    public EntidadeContatoCotacaoGrupoRN() {
        super(new EntidadeContatoCotacaoGrupoDAO());
    }

    /**
     * Retorna a instância compartilhada
     */
    public static EntidadeContatoCotacaoGrupoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeContatoCotacaoGrupoRN.class);
    }

    public List<EntidadeContatoCotacaoGrupo> buscarListaPorIdContatoCarregaNome(final Long idContato) {
        // The contact id is passed unchanged to the DAO method that also loads the group names.
        return getDao().buscarListaPorIdVendedorContatoCarregaNome(idContato);
    }

    public void incluirGruposContatos(final Sessao sessao, final Long id, final List<EntidadeContatoCotacaoGrupo> gruposEntidadeContato) throws UnicoMensagemUsuarioException {
        for (EntidadeContatoCotacaoGrupo o : gruposEntidadeContato) {
            // Each group is bound to the given contact id before it is inserted, so the caller
            // does not need to set it.
            o.setIdEntidadeContato(id);
            incluir(o, sessao);
        }
    }

    public void gravaAlteracaoGrupoContatos(final Sessao sessao, final Long id, final List<EntidadeContatoCotacaoGrupo> gruposEntidadeContato) throws UnicoMensagemUsuarioException {
        List<EntidadeContatoCotacaoGrupo> gruposBanco = getDao().buscaListaPorEntidadeContato(id);
        // Grupos gravados que não constam mais na lista informada
        List<EntidadeContatoCotacaoGrupo> excluidos = new ArrayList<>();
        for (EntidadeContatoCotacaoGrupo entidadeContatoCotacaoGrupo : gruposBanco) {
            // The match uses the equals method of EntidadeContatoCotacaoGrupo, so what counts as
            // still present depends on how that type compares records.
            if (!gruposEntidadeContato.contains(entidadeContatoCotacaoGrupo)) {
                excluidos.add(entidadeContatoCotacaoGrupo);
            }
        }
        for (EntidadeContatoCotacaoGrupo o : excluidos) {
            excluir(o, sessao);
        }
        // A group whose id Util.longNullOuZero reports as unset is bound to the contact and
        // inserted. Any other group is updated as it is, without its contact id being reset.
        for (EntidadeContatoCotacaoGrupo o : gruposEntidadeContato) {
            if (Util.longNullOuZero(o.getId())) {
                o.setIdEntidadeContato(id);
                incluir(o, sessao);
            } else {
                alterar(o, sessao);
            }
        }
    }

    public void excluirGruposDaEntidadeContato(final Sessao sessao, final Long id) {
        for (EntidadeContatoCotacaoGrupo entidadeContatoCotacaoGrupo : getDao().buscaListaPorEntidadeContato(id)) {
            // The deletes call the DAO directly instead of the inherited excluir used in
            // gravaAlteracaoGrupoContatos.
            getDao().excluir(sessao, entidadeContatoCotacaoGrupo);
        }
    }

    public List<EntidadeContatoCotacaoGrupo> buscaGruposDeProdutosDaEntidadeContato(final Long idContato, final Long idEntidade) {
        List<EntidadeContatoCotacaoGrupo> list = new ArrayList<>();
        // If the contact id is unset, an empty list is returned without any lookup.
        if (!Util.longNullOuZero(idContato)) {
            // The contact is looked up among the entity's quotation contacts, so a contact from
            // another entity yields null here and an empty result.
            final EntidadeContato entidadeContato = EntidadeContatoRN.getInstance().buscaListaEntidadesContatosCotacao(idEntidade).stream()
                        .filter(contato -> contato.getId().equals(idContato)).findFirst().orElse(null);
            if (entidadeContato != null) {
                list = EntidadeContatoCotacaoGrupoRN.getInstance().buscarListaPorIdContatoCarregaNome(entidadeContato.getId());
            }
        }
        return list;
    }

}
