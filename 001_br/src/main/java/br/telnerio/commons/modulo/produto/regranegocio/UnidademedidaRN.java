/*
 * Business rules for units of measure, built on the common rule class with its own DAO. Callers
 * share one instance through getInstance, which takes it from the rule pool once and caches it.
 * The other methods do four things: read a unit's decimal places with a native query, look a unit
 * up by description, register a new unit from a code, description and decimal count, and list
 * units from the DAO's combo select. A last check scans the full list for repeated codes.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.produto.dao.UnidademedidaDAO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnidademedidaRN extends UnidademedidaCommonRN {

	private static UnidademedidaRN instance;

	public UnidademedidaRN() {
		super(new UnidademedidaDAO());
	}

	@Override
	public UnidademedidaDAO getDao() {
		return (UnidademedidaDAO) super.getDao();
	}

	public int getCasasDecimais(String codigoUnidademedida) {
		// single quotes are doubled so the code cannot break out of the SQL literal
		String codigo = codigoUnidademedida == null ? null : codigoUnidademedida.replace("'", "''");
		// The escaped code goes between two fragments returned by helper calls, and the query's
		// value is read as an Integer; a null result becomes 0 decimal places.
		Integer c = (Integer) SqlNativo.executaQueryValor(PedidoShipayResponse.IiIIiiiiiiIiiI("")
						+ codigo + NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		if (c == null) {
			c = 0;
		}
		return c;
	}

	/**
	 * Fetched from the rule pool on the first call and reused on later calls.
	 */
	public static UnidademedidaRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(UnidademedidaRN.class);
		}
		return instance;
	}

	public Unidademedida buscarPorDescricao(String descricao) {
		return getDao().buscarPorDescricao(descricao);
	}

	public Long cadastrarUnidadeMedidaNaoEncontradaXmlNfe(Sessao sessao, String codigo, String descricao, int casasDecimais) throws UnicoMensagemUsuarioException {
		Unidademedida unidadeMedida = new Unidademedida();
		unidadeMedida.setCodigo(codigo);
		unidadeMedida.setNome(descricao);
		unidadeMedida.setCasasdecimais(casasDecimais);
		// Goes through the shared instance rather than this object and returns the Long that
		// incluir gives back for the new unit.
		return UnidademedidaRN.getInstance().incluir(unidadeMedida, sessao);
	}
	
	public List<Unidademedida> buscarListaWrapperImportacaoXmlWeb() {
		List<Unidademedida> lista = new ArrayList<>();

		USelect select = this.getDao().getSelectCombo();
		Sql sql = new Sql(select);
		// Only id and name are filled on each pojo, and the cursor is closed once the loop has
		// read every row.
		sql.executaQuery();

		while (sql.next()) {
			Unidademedida pojo = new Unidademedida();
			pojo.setId(sql.getLong(""));
			pojo.setNome(sql.getString(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
			lista.add(pojo);
		}
		sql.close();
		return lista;
	}

	public boolean existeRegistroComMesmoCodigo() {
		Set<String> codigos = new HashSet<>();
		for (Unidademedida unidade : buscarLista()) {
			// HashSet.add returns false when the code is already present, so the first repeat ends
			// the scan; codes KG, UN, KG return true at the third unit. Two null codes also count
			// as a repeat.
			if (!codigos.add(unidade.getCodigo())) {
				return true;
			}
		}
		return false;
	}
}
