/*
 * Reads product tax-rate records held per state or per branch. The two single-condition lookups
 * pass one equality filter to the inherited buscarPor and buscarLista, which return one record or
 * a list. buscarResumoAliquotasParaCusto builds its own USelect with a fixed column list and
 * filters it by the given product ids and by the branches or their states. It runs the query
 * through Sql and turns each row into a ProdutoTributacaoEstado with the enum column mapped to
 * CstICMS.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ProdutoTributacaoEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.util.List;

import evlarix.pojo.ContainerContaRest;

/**
 * Classe para acesso a dados do produto tributacao estado.
 */
public class ProdutoTributacaoEstadoDAO extends ProdutoTributacaoEstadoCommonDAO {

	/**
	 * Buscar por id estado.
	 *
	 * @param id
	 *            the id
	 * @return the produto tributacao estado
	 */
	public ProdutoTributacaoEstado buscaPorIdEstado(Long id) {
		// Matches a single column against the id and returns one record, not a list.
		return buscarPor(
				new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}

	/**
	 * Buscar lista por produto.
	 *
	 * @param id
	 *            the id
	 * @return the list
	 */
	public List<ProdutoTributacaoEstado> buscarListaPorProduto(Long id) {
		return buscarLista(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}

	/**
	 * Busca o resumo das aliquotas dos produtos para as filiais ou seus estados.
	 *
	 * @param ids
	 *            the ids
	 * @param filiais
	 *            the filiais
	 * @return the list
	 */
	public List<ProdutoTributacaoEstado> buscarResumoAliquotasParaCusto(List<Long> ids, List<Filial> filiais) {
		USelect usql = new USelect(ContainerContaRest.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(Atualizacao.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
		// The product ids are copied into an array for the CONTIDO_EM condition, so a null list
		// throws NullPointerException before any query runs.
		usql.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
        usql.add(new Condicao(OperadorLogico.E));
        // The parentheses group the two branch and state tests so that the E joins the product
        // filter with both of them. Without the parentheses, standard SQL precedence would turn
        // the filter into (product AND branch) OR state, and that would return rows for other
        // products.
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Each Filial gives its own id here and its state id below. A product can therefore come
        // back with both a branch row and a state row.
        usql.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.stream()
                .map(Filial::getId).toArray(Long[]::new)));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(Atualizacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.stream()
                .map(Filial::getIdEstado).toArray(Long[]::new)));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		Sql sql = new Sql(usql);
		// The lambda builds one item per row and reads the columns through the sql object, not
		// through rs.
		return sql.executaQuery(
				rs -> {
				    ProdutoTributacaoEstado item = new ProdutoTributacaoEstado();
				    item.setIdEstado(sql.getLong(""));
                    item.setIdProduto(sql.getLong(ContainerContaRest.IiIIiiiiiiIiiI("")));
                    item.setIdFilial(sql.getLong(Atualizacao.IiIIiiiiiiIiiI("")));
                    item.setIdEstado(sql.getLong(ContainerContaRest.IiIIiiiiiiIiiI("")));
                    item.setAliquota(sql.getBigDecimal(Atualizacao.IiIIiiiiiiIiiI("")));
                    item.setAliquotaFcp(sql.getBigDecimal(ContainerContaRest.IiIIiiiiiiIiiI("")));
                    item.setAliquotaReducaoIcmsNfceSat(sql.getBigDecimal(Atualizacao.IiIIiiiiiiIiiI("")));
                    item.setTributacao(sql.getString(ContainerContaRest.IiIIiiiiiiIiiI("")));
                    // The string column is turned into a CstICMS by its id, and the cast narrows
                    // the value that EnumUtils.getPorId returns.
                    item.setTributacaoEspecialNfceSat((CstICMS) EnumUtils.getPorId(CstICMS.class,
                        sql.getString(Atualizacao.IiIIiiiiiiIiiI(""))));
					return item;
				});
	}
}
