package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FamiliaProdutoPautaPreco;

import java.util.List;

public class FamiliaProdutoPautaPrecoDAO extends AbstractDAO<FamiliaProdutoPautaPreco> {

	/**
	 * Busca por id familia.
	 *
	 * @param idFamiliaProd the id familia prod
	 * @return the list
	 */
	public List<FamiliaProdutoPautaPreco> buscarListaPorIdFamilia(Long idFamiliaProd) {
		return buscarLista(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamiliaProd));
	}

	/**
	 * Buscar lista por id familia filial.
	 *
	 * @param idFamiliaProd the id familia prod
	 * @return the list
	 */
	public List<FamiliaProdutoPautaPreco> buscarListaPorIdFamiliaFilial(Long idFamiliaProd) {
        return buscarLista(new Condicao(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamiliaProd));
    }

	/**
	 * Buscar por id familia pauta.
	 *
	 * @param idFamiliaProd the id familia prod
	 * @param idFiliaProd   the id filia prod
	 * @return the familia produto pauta preco
	 */
	public FamiliaProdutoPautaPreco buscarPorIdFamiliaPauta(Long idFamiliaProd, Long idFiliaProd) {
		return buscarPor(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamiliaProd), new Condicao(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFiliaProd));
	}

	public void excluirPorIdFamilia(final Sessao sessao, final Long idFamiliaProduto) {
        excluirLista(sessao, new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamiliaProduto));
    }

	/**
	 * Is possui quantidade minima.
	 *
	 * @param idFamiliaProd the id familia prod
	 * @return true, if is possui quantidade minima
	 */
	public boolean isPossuiQuantidadeMinima(Long idFamiliaProd) {
        int qtd = 0;
        final USelect query = new USelect(getTabela());
        query.add(new ColunaSQL(Funcao.SUM, "", ""));
        query.add(new Referencia(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamiliaProd));

        final Sql rs = new Sql(query);
        rs.executaQuery();
        if (rs.next()) {
            qtd = Util.bigDecimalNullOrZero(rs.getBigDecimal("")) ? 0 : 1;
        }
        rs.close();

        return qtd != 0;
    }
}
