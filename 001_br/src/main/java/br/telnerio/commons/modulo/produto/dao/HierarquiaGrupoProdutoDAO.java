/*
 * Queries over product-group hierarchy rows whose codigo encodes the tree path, six positions per
 * level, so a code's length gives its depth. Each list method builds a USelect ordered by codigo,
 * reads id, codigo and a name column into new HierarquiaGrupoProduto objects, and closes the Sql
 * after the loop. Depth filters work by adding a LENGTH-of-codigo reference and comparing it
 * against multiples of six. maximoNivel and buscarDadosTreeWeb read single rows.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.HierarquiaGrupoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

import java.util.ArrayList;
import java.util.List;

public class HierarquiaGrupoProdutoDAO extends HierarquiaGrupoProdutoCommonDAO {

	public boolean isHierarquiaCadastrada(String grupo) {
		// Stays false unless the query returns at least one row whose codigo equals grupo exactly.
		boolean encontrou = false;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia("codigo","codigo"));
		select.add(new Condicao("codigo", Operador.IGUAL, grupo));
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			encontrou = true;
		}
		sql.close();
		return encontrou;
	}

	/**
	 * Buscar lista de nível mais alto, ou seja, pais
	 * 
	 * @return List<HierarquiaGrupoProduto>
	 */
	public List<HierarquiaGrupoProduto> buscarListaPais() {
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("codigo"));
		select.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
		select.add(new Ordem("codigo"));
		select.add(new Referencia(Funcao.LENGTH, "codigo", CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		// Six is the code length of level one under the six-positions-per-level rule, so only
		// roots come back.
		select.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, 6));

		List<HierarquiaGrupoProduto> lista = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			HierarquiaGrupoProduto objeto = new HierarquiaGrupoProduto();

			objeto.setId(sql.getLong(""));
			objeto.setCodigo(sql.getString("codigo"));
			objeto.setNome(sql.getString(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

			lista.add(objeto);
		}

		sql.close();
		return lista;
	}

	/**
	 * Without apenasPrimeiroNivel this returns every descendant, not only the first level;
	 * codigoPai must be non-null because its length is read.
	 */
	public List<HierarquiaGrupoProduto> buscarListaFilhosPrimeiroNivel(String codigoPai, boolean apenasPrimeiroNivel) {
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("codigo"));
		select.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
		select.add(new Ordem("codigo"));
			// The starts-with test keeps only rows under codigoPai in the tree.
			select.add(new Condicao("codigo", Operador.COMECE_COM, codigoPai));
		select.add(new Referencia(Funcao.LENGTH, "codigo", CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		// Requiring a length strictly greater than the parent's drops the parent row itself, which
		// also starts with codigoPai.
		select.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, codigoPai.length()));
		if(apenasPrimeiroNivel){
			// Capping at parent length plus six keeps direct children only: for a 6-character
			// parent, codes of 7 to 12 characters pass and 18-character grandchildren do not.
			select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, (codigoPai.length() + 6)));
		}
		
		List<HierarquiaGrupoProduto> lista = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			HierarquiaGrupoProduto objeto = new HierarquiaGrupoProduto();
			
			objeto.setId(sql.getLong(""));
			objeto.setCodigo(sql.getString("codigo"));
			objeto.setNome(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
			
			lista.add(objeto);
		}
		sql.close();
		return lista;
	}

	public List<HierarquiaGrupoProduto> buscarListaGruposPorNivel(int nivel) {
		// cada nível da hierarquia ocupa 6 posições do código
		int tamanhoCodigo = nivel * 6;
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("codigo"));
		select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Ordem("codigo"));
		select.add(new Referencia(Funcao.LENGTH, "codigo", WSUtils.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tamanhoCodigo));

		List<HierarquiaGrupoProduto> lista = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			HierarquiaGrupoProduto objeto = new HierarquiaGrupoProduto();

			objeto.setId(sql.getLong(""));
			objeto.setCodigo(sql.getString("codigo"));
			objeto.setNome(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));

			lista.add(objeto);
		}

		sql.close();
		return lista;
	}
	
	public HierarquiaGrupoProduto buscarPorPrefixo(String prefixo) {
		// Uses equality, not a starts-with test, so the value must be the full compared value; one
		// object comes back through the inherited buscarPor.
		return buscarPor(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, prefixo));
	}

	/**
	 * Returns null when no row has this id; only nome, aliquota ICMS interna and tributacao are
	 * set, while the id and codigo are left empty on the result.
	 */
	public HierarquiaGrupoProduto buscarDadosTreeWeb(Long id) {
		HierarquiaGrupoProduto objeto = null;
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, id));

		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			objeto = new HierarquiaGrupoProduto();

			objeto.setNome(sql.getString(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
			objeto.setAliquotaIcmsInterna(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
			objeto.setTributacao(sql.getString(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		return objeto;
	}

	public int maximoNivel() {
		int maximoNivel = 0;

		USelect select = new USelect(getTabela());
		// MAX_LENGTH yields the longest code in the table, aliased as codigo.
		select.add(new ColunaSQL(Funcao.MAX_LENGTH, "codigo", "codigo"));
		Sql sql = new Sql(select);

		sql.executaQuery();

		if (sql.next()) {
			// Integer division truncates: a longest code of 18 gives 3, and 20 would also give 3.
			// With no row read the result stays 0.
			maximoNivel = sql.getInt("codigo") / 6;
		}

		sql.close();
		return maximoNivel;

	}

}
