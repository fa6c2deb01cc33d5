/*
 * Loads the cotação groups linked to a vendor or a contact. One variant also fills each group's
 * display name from a map that HierarquiaGrupoProdutoRN returns in a single batch call. The other
 * variant returns the groups as loaded.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.entidade.EntidadeContatoCotacaoGrupo;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.util.List;
import java.util.Map;

public class EntidadeContatoCotacaoGrupoDAO extends AbstractDAO<EntidadeContatoCotacaoGrupo> {

    public List<EntidadeContatoCotacaoGrupo> buscarListaPorIdVendedorContatoCarregaNome(Long idVendedor) {
        List<EntidadeContatoCotacaoGrupo> listaGrupo = this.buscarLista(
                new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));

        // Skips the name lookup when the list is null or empty, so the CONTIDO_EM condition is
        // never built from an empty id array.
        if (!Util.listNullOrEmpty(listaGrupo)) {
            // All hierarchy ids go into one CONTIDO_EM condition, so names for the whole list come
            // from one call rather than one call per group.
            Map<?, ?> map = HierarquiaGrupoProdutoRN.getInstance().buscarMapaIdPojoCampo(
                    AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), null,
                    new Condicao("", Operador.CONTIDO_EM, listaGrupo.stream()
                            .map(EntidadeContatoCotacaoGrupo::getIdHierarquia)
                            .toArray(Long[]::new)));
            // String.valueOf turns a missing map entry into the text "null" rather than leaving
            // the name null. For example, a group whose idHierarquia has no map entry gets
            // nomeGrupo "null".
            listaGrupo.forEach(entidadeContatoCotacaoGrupo -> entidadeContatoCotacaoGrupo.setNomeGrupo(String.valueOf(map.get(entidadeContatoCotacaoGrupo.getIdHierarquia()))));
        }

        return listaGrupo;
    }

    /**
     * Returns the matching groups without resolving names, so nomeGrupo stays as buscarLista
     * loaded it.
     */
    public List<EntidadeContatoCotacaoGrupo> buscaListaPorEntidadeContato(Long idEntidadeContato) {
        return this.buscarLista(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidadeContato));
    }

}
