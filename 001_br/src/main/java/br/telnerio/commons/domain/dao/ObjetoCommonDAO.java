/*
 * Provides database access for Objeto records on top of AbstractDAO: it can create a default
 * "diversos" record if one is missing, fetch that record, list records by client or with no
 * client, and build the USelect used to fill a combo. getSelectCombo builds its query by appending
 * columns, orderings and conditions to one USelect in order. Because conditions are appended as a
 * flat sequence, each block that follows an earlier condition must add its own OperadorLogico.E
 * first.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import java.util.List;

/**
 * Classe que informa permite efetuar operações de acesso ao banco de dados da entidade Objeto.
 *
 * @see AbstractDAO<Objeto>
 *
 */

public class ObjetoCommonDAO extends AbstractDAO<Objeto> {

    /**
     * Create new objeto diversos Objeto.
     *
     * @param sessao the sessao {@link Sessao}
     */
    public void criarObjetoDiversos(Sessao sessao) {
        Objeto objetoDiversos;
        // The insert runs only when this lookup returns null, so repeated calls create at most one
        // record per matching value; the assignment inside the test keeps the found instance when
        // one exists.
        if ((objetoDiversos = this.buscarPor(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, ""))) == null) {
            objetoDiversos = new Objeto();
            objetoDiversos.setCodigo("");
            objetoDiversos.setDescricao("");
            // incluir returns the generated id, which is then bound as parameter 1 of the native
            // update so that the follow-up statement acts on the row just inserted.
            Long m_destin_id = this.incluir(sessao, objetoDiversos);
            SqlNativo sqlNativo = new SqlNativo(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
            sqlNativo.setLong(1, m_destin_id);
            sqlNativo.executaUpdate();
            sqlNativo.close();
        }
    }

    /**
     * Método para busca dos objetos de diversos.
     * @return Objeto.
     */
    public Objeto buscarObjetoDiversos() {
        // Both equality conditions go to buscarPor together; callers should be ready for null,
        // which criarObjetoDiversos treats as not found.
        return this.buscarPor(
                new Condicao("", Operador.IGUAL, ""),
                new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
    }

    public List<Objeto> buscarListaPorIdCliente(Long idCliente) {
        // idCliente is passed to the equality condition exactly as given, with no null or zero
        // check here.
        return this.buscarLista(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
    }

    /**
     * Monta um {@link USelect} para ser usado em um combo, gerando o SQL
     * necessario.
     * 
     * @param idObjeto o id do objeto
     * @param incluirIdNaDescricao true se quiser incluir o id na descricao
     * @param naoMontarPadrao true se nao quiser montar o item padrao
     * @return o USelect gerado
     */
    public USelect getSelectCombo(Long idObjeto, boolean incluirIdNaDescricao, boolean naoMontarPadrao) {
        // Every select starts with the same first column; the flags below decide the second
        // column, the ordering and which filter terms are added.
        USelect select = new USelect(this.getTabela());

        select.add(new ColunaSQL(""));

        // In this branch an IS_NOT_NULL condition is already in the WHERE list, which is why the
        // later blocks must prefix their terms with E.
        if (incluirIdNaDescricao) {
            select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Ordem(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        } else {
            select.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            select.add(new Ordem(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        }

        // A null or zero idObjeto skips the id filter entirely, so no restriction by object is
        // applied.
        if (!Util.longNullOuZero(idObjeto)) {
            if (incluirIdNaDescricao) {
                select.add(new Condicao(OperadorLogico.E));
            }
            // Adds the join reference, then the group (column IS NULL OR column = idObjeto), so
            // rows with no value in that column stay visible next to the requested object.
            select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, idObjeto));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // When naoMontarPadrao is true the select ends here. Example: idObjeto=7,
        // incluirIdNaDescricao=false, naoMontarPadrao=false gives the group (... IS NULL OR ... =
        // 7), then E, then the default group below.
        if (!naoMontarPadrao) {

            // ja incluiu condicao de idobjeto
            if (!Util.longNullOuZero(idObjeto) || incluirIdNaDescricao) {
                select.add(new Condicao(OperadorLogico.E));
            }

            select.add(new Referencia(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            // 5 - 4 evaluates to 1, so the group reads (column <> 1 OR other column IS NULL).
            select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 5 - 4));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

        }

        return select;
    }

	public List<Objeto> buscarObjetosSemCliente() {
		// Returns the rows whose client column IS NULL, the counterpart of
		// buscarListaPorIdCliente.
		return buscarLista(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
	}

}
