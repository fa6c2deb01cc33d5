/*
 * Handles ManifestoCondutorVeiculo rows. It lists or deletes the rows of one manifesto by an IGUAL
 * condition, and gives each loaded row the name of its driver, looked up as an Entidade.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCondutorVeiculo;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;

import java.util.List;

@SuppressWarnings("unchecked")
public class ManifestoCondutorVeiculoCommonDAO extends AbstractDAO<ManifestoCondutorVeiculo>{

    /**
     * Returns the rows whose manifesto column equals idManifesto.
     */
    public List<ManifestoCondutorVeiculo> buscarListaPorIdManifesto(Long idManifesto){
        return buscarLista(
                new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto)
        );
    }

    /**
     * Deletes the rows of the manifesto within the given Sessao.
     */
    public void excluirPorIdManifesto(Sessao sessao, Long idMainifesto){
        excluir(sessao,
                new Condicao(BuscaCepApi.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMainifesto)
        );
    }


    @Override
    protected ManifestoCondutorVeiculo getObjeto(Sql sql) {
        ManifestoCondutorVeiculo obj = super.getObjeto(sql);
        Entidade entidade = null;
        // The lookup runs only when the base class returned an object. The name stays unset when
        // no Entidade has that motorista id.
        if ((obj != null) && ((entidade = EntidadeCommonRN.getInstance().buscarPorId(obj.getIdMotorista())) != null )) {
            obj.setNomeMotorista(entidade.getNome());
        }
        return obj;
    }
}
