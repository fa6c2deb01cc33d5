/*
 * Reads field-configuration records, mapping each column by hand and parsing a stored JSON text
 * column into a map. Three lookups each return a single record through buscarPor: by branch, by
 * user, or by table name. The table lookup can also be narrowed by an id. Each query's column
 * names come from helper calls, not literals.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoCampos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfiguracaoCamposDAO extends AbstractDAO<ConfiguracaoCampos> {

	public ConfiguracaoCampos buscarPorIdFilial(Long idFilial) {
		return buscarPor(new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}

	public ConfiguracaoCampos buscarPorIdFilialTabela(Long id, String tabela) {
		// The conditions are gathered in a list so that the id filter can be left out. When
		// Util.longNullOuZero(id) is true, only the table condition is applied. For example, id 5
		// with a table name gives two conditions, while a null id gives just one.
		List<Condicao> condicoes = new ArrayList<>();
		if (!Util.longNullOuZero(id)) {
			condicoes.add(new Condicao(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
		}
		condicoes.add(new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
		// The array handed to buscarPor holds exactly the collected conditions, one or two.
		return buscarPor(condicoes.toArray(new Condicao[0]));
	}

	public ConfiguracaoCampos buscarPorIdUsuario(Long idUsuario) {
		return buscarPor(new Condicao(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
	}

	@Override
	protected ConfiguracaoCampos getObjeto(Sql sql) {
		// A fresh object is built here instead of calling super.getObjeto. Any ConfiguracaoCampos
		// property not set below keeps its default value.
		ConfiguracaoCampos objeto = new ConfiguracaoCampos();
		objeto.setId(sql.getLong(""));
		objeto.setNome(sql.getString(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")));
		objeto.setIdUsuario(sql.getLong(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
		objeto.setIdFilial(sql.getLong(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")));

		// The JSON text is parsed into a HashMap<String,Object> with a Jackson TypeReference. Its
		// anonymous subclass keeps the generic type available at runtime. The result is then
		// passed through JSONUtil.getJSONObject before it is stored.
		objeto.setCamposSerializados(JSONUtil.getJSONObject(JSONUtil.getObject(sql.getString(CancelarNfseResposta1.IiIIiiiiiiIiiI("")), new TypeReference<HashMap<String,Object>>() {
		})));
		return objeto;
	}

}
