/*
 * Provides database access for Ocorrencia records. Its getObjeto override adds display data to
 * each mapped row: the registering user's name, the text built by OcorrenciaCommonRN from the new
 * user, sector and forecast date, and the description of the occurrence type. Each of these comes
 * from a separate RN singleton lookup. The other two methods list or delete the occurrences tied
 * to a given id through inherited conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.domain.regranegocio.OcorrenciaCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoOcorrenciaCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.util.List;

/**
 * Classe que informa permite efetuar operações de acesso ao banco de dados da entidade Ocorrencia.
 *
 * @see AbstractDAO<Ocorrencia>
 * @see TipoOcorrencia
 *
 */

public class OcorrenciaCommonDAO extends AbstractDAO<Ocorrencia> {

    @Override
    protected Ocorrencia getObjeto(Sql sql) {
        Ocorrencia ocorrencia = super.getObjeto(sql);

        // Only null is checked here, so an id of zero still triggers a lookup; usuarioCadastro
        // stays unset when no user is found.
        if (ocorrencia.getIdUsuario() != null) {
            Usuario usuario = UsuarioCommonRN.getInstance()
                    .buscarPorId(ocorrencia.getIdUsuario());

            if (usuario != null) {
                ocorrencia.setUsuarioCadastro(usuario.getNome());
            }
        }

        // This runs for every row, whatever its values, and passes the three fields on exactly as
        // read, nulls included.
        ocorrencia.setNovaInformacao(OcorrenciaCommonRN.getInstance().getNovaInformacao(ocorrencia.getIdNovoUsuario(),
                ocorrencia.getIdNovoSetor(), ocorrencia.getDataHoraPrevisaoNova()));

        // When no type is found, descricaoTipoOcorrencia keeps the value the base mapping gave it.
        TipoOcorrencia tipoOcorrencia = TipoOcorrenciaCommonRN.getInstance()
                .buscarPorId(ocorrencia.getIdTipoOcorrencia());

        if (tipoOcorrencia != null) {
            ocorrencia.setDescricaoTipoOcorrencia(tipoOcorrencia.getDescricao());
        }

        return ocorrencia;
    }

    public List<Ocorrencia> buscarPorIdCaso(Long idCaso) {
        // Returns the case's occurrences in the order set by the Ordem column.
        return this.buscarLista(new Ordem(ProtestoItau.IiIIiiiiiiIiiI("")),
                new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCaso));
    }

    public void excluirPorIdCaso(Sessao sessao, Long idAtendimento) {
        // Deletes, within the given session, every row that matches the equality condition.
        this.excluir(sessao, new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAtendimento));
    }
}
