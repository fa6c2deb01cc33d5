/*
 * Persists account locks. Lookups and deletes pass equality conditions to the inherited buscarPor
 * and excluir. Insertion runs a native SQL statement and copies the row it returns back into the
 * caller's object, so the caller gets its id without a second query.
 */
package evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import lombok.SneakyThrows;

import evlarix.pojo.TravaConta;

public class TravaContaDAO extends AbstractDAO<TravaConta> {

    /**
     * metodo para filtrar uma trava de conta pela conta, tipo de pedido e estação de trabalho
     */
    public TravaConta buscarPorConta(final Long conta, final TipoPedidoEvlarix tipoPedidoEvlarix, final String idEstacao) {
        // All three conditions must match. tipoPedidoEvlarix must not be null, because its id is
        // read and converted to an int.
        return buscarPor(new Condicao(DadosImportadoXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, conta),
                new Condicao("", Operador.IGUAL, tipoPedidoEvlarix.getId().intValue()),
                new Condicao(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstacao)
        );
    }

    /**
     * metodo para excluir uma trava de conta pela conta, tipo de pedido e estação de trabalho
     */
    public void excluirPorConta(final Long conta, final TipoPedidoEvlarix tipoPedidoEvlarix, final String idEstacao, final Sessao sessao) {
        // Uses the same three conditions as buscarPorConta, so it deletes exactly what that lookup
        // would find. The delete runs inside the given session.
        excluir(
                sessao,
                new Condicao(DadosImportadoXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, conta),
                new Condicao("", Operador.IGUAL, tipoPedidoEvlarix.getId().intValue()),
                new Condicao(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstacao)
        );
    }

    /**
     * Método para excluir uma trava.
     */
    public void destravarContaEstacao(final Sessao sessao, final String idEstacao, final String usuario) {
        // Only two conditions are used here, so this delete can match more rows than
        // excluirPorConta.
        excluir(
                sessao,
                new Condicao(DadosImportadoXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstacao),
                new Condicao(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuario)
        );
    }

    /**
     * Método para incluir uma conta trava.
     * @param sessao sessão
     * @param objeto objeto de trava de conta
     * @return retorna o id da trava.
     */
    @Override
    @SneakyThrows
    public Long incluir(final Sessao sessao, final TravaConta objeto) {
        final String consulta = DadosImportadoXML.IiIIiiiiiiIiiI("");
        // The try-with-resources block closes the native statement even when binding or execution
        // throws.
        try (final SqlNativo sqlNativo = new SqlNativo(consulta)) {
            // Parameters are bound by position from 1 to 10, and this order must match the
            // placeholders in the query. The tipoEstacao, tipoConta and tipoTravaConta getters
            // must not return null, because their ids are read.
            sqlNativo.setLong(1, objeto.getConta());
            sqlNativo.setString(2, objeto.getEstacao());
            sqlNativo.setInteger(3, objeto.getTipoEstacao().getId());
            sqlNativo.setDateTime(4, objeto.getDataHora());
            sqlNativo.setLong(5, objeto.getCurrentTimeMillis());
            sqlNativo.setString(6, objeto.getNomeUsuario());
            sqlNativo.setString(7, objeto.getNomeGarcom());
            sqlNativo.setInt(8, objeto.getTipoConta().getId());
            sqlNativo.setString(9, objeto.getCodigoFilial());
            sqlNativo.setInt(10, objeto.getTipoTravaConta().getId());
            sqlNativo.executaQuery();
            // If the statement returns a row, getObjeto maps it and its values are copied into
            // objeto, which fills in the generated id.
            if (sqlNativo.next()) {
                final TravaConta obj = getObjeto(sqlNativo);
                BeanUtil.copiarValores(obj, objeto, true, true, null);
            }
        }
        // If no row came back, this returns whatever id objeto already held.
        return objeto.getId();
    }
}
