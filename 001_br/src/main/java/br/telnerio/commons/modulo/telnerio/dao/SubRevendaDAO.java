package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.SubRevenda;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidadeRevenda;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>
 * Esta classe representa o DAO do POJO SubRevenda.
 *</p>
 */
public class SubRevendaDAO extends AbstractDAO<SubRevenda> {

    /**
     * @param idSubRevenda Id da subrevenda.
     * @return List
     */
    public List<SubRevenda> buscarListaPorIdSubRevenda(final Long idSubRevenda) {
        return buscarLista(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubRevenda));
    }

    /**
     * Recupera, pelo ID, se a empresa é uma revenda.
     *
     * @param id ID da entidade em questão.
     * @return Revenda.
     */
    public boolean isRevenda(final Long id) {
        return !buscarLista(new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, id)).isEmpty();
    }

    /**
     * Grava a relacao de tipo de entidade para revenda de uma entidade.
     *
     * @param id ID da entidade.
     * @param tipoEntidadeRevenda Tipo de entidade de revenda
     * @throws UnicoMensagemUsuarioException Exceção de negócio.
     */
    public void gravarTipoEntidadeRevenda(final Long id, final TipoEntidadeRevenda tipoEntidadeRevenda) throws UnicoMensagemUsuarioException {
        SqlNativo.executaComandoSql(ClienteGfsis.IiIIiiiiiiIiiI("")
                        + (tipoEntidadeRevenda != null ? (Object) tipoEntidadeRevenda.getId() : (Object) EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""))
                        + ClienteGfsis.IiIIiiiiiiIiiI("") + id);
    }

    /**
     * Recupera um array com os ids das subrevendas de uma revenda.
     * 
     * @param idRevenda ID da revenda.
     * 
     * @return Array com os ids das subrevendas.
     */
    public Long[] getIdsSubrevendaPorIdRevenda(final Long idRevenda) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ClienteGfsis.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRevenda));

        List<Long> lista = new ArrayList<>();
        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            lista.add(sql.getLong(ClienteGfsis.IiIIiiiiiiIiiI("")));
        }

        sql.close();
        return lista.toArray(new Long[lista.size()]);
    }
}
