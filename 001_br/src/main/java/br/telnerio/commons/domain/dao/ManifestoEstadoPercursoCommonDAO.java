/*
 * Data access for the states on a manifest's route. It lists or deletes rows by manifest id
 * through AbstractDAO, and fills in the state name on each row it builds. The list and delete
 * methods filter on column names taken from two different helper calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoEstadoPercurso;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

import java.util.List;

public class ManifestoEstadoPercursoCommonDAO extends AbstractDAO<ManifestoEstadoPercurso> {

    public List<ManifestoEstadoPercurso> buscarListaPorIdManifesto(Long idManifesto) {
        return this.buscarLista(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }

    public void excluirPorIdManifesto(Sessao sessao, Long idManifesto) {
        this.excluir(sessao, new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }

    /**
     * Runs for each row the base DAO maps, doing one EstadoCommonRN lookup per row. After super
     * builds the object, the state's name is copied in, and nomeEstado stays unset when the lookup
     * returns null.
     */
    @Override
    protected ManifestoEstadoPercurso getObjeto(Sql sql) {
        ManifestoEstadoPercurso objeto = super.getObjeto(sql);
        if (objeto != null) {
            Estado estado = EstadoCommonRN.getInstance().buscarPorId(objeto.getIdEstado());
            if (estado != null)
                objeto.setNomeEstado(estado.getNome());
        }
        return objeto;
    }
}
