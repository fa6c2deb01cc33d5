/*
 * Handles ManifestoConhecimento rows. It lists or deletes the rows of one manifesto, and fills
 * each loaded row with data from its linked ConhecimentoTransporte (access key, number, series)
 * and with the name of its unloading city. Each enrichment is skipped when its id is null or zero
 * or when the lookup finds nothing.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoConhecimento;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import java.util.List;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

@SuppressWarnings("unchecked")
public class ManifestoConhecimentoCommonDAO extends AbstractDAO<ManifestoConhecimento>{

    /**
     * Returns the rows whose manifesto column equals idManifesto.
     */
    public List<ManifestoConhecimento> buscarListaPorIdManifesto(Long idManifesto){
        return buscarLista(
                new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto)
        );
    }

    /**
     * Deletes the manifesto's rows within the caller's Sessao.
     */
    public void excluirPorIdManifesto(Sessao sessao, Long idManifesto){
        excluir(sessao,
                new Condicao(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto)
        );
    }

    @Override
    protected ManifestoConhecimento getObjeto(Sql sql) {
        ManifestoConhecimento obj = super.getObjeto(sql);

        if (obj != null){
            ConhecimentoTransporte conhecimento = null;
            // Util.longNullOuZero skips the lookup for a null or zero id. Such rows keep chave,
            // numero and serie as the base class left them.
            if (!Util.longNullOuZero(obj.getIdConhecimento())
                    && ((conhecimento = ConhecimentoTransporteCommonRN.getInstance().buscarPorId(obj.getIdConhecimento())) != null)){
                obj.setChave(conhecimento.getChaveAcesso());
                obj.setNumero(conhecimento.getNumeroConhecimento());
                obj.setSerie(conhecimento.getSerie());
            }

            Cidade cidade = null;
            // The same guard applies to the unloading city. The name is set only when a nonzero id
            // resolves to a Cidade.
            if (!Util.longNullOuZero(obj.getIdCidadeDescarga())
                    && ((cidade = CidadeCommonRN.getInstance().buscarPorId(obj.getIdCidadeDescarga())) != null)){
                obj.setNomeCidadeDescarga(cidade.getNome());
            }

        }
        return obj;
    }
}
