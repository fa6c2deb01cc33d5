/*
 * Reads MVA settings for a state taxation record from columns whose names are a fixed prefix
 * followed by a caller-supplied suffix. Each getter runs a one-column select filtered by
 * idEstadoTributacao with a join reference, reads only the first row, and closes the cursor.
 * getModalidadeMVA maps the stored integer to a ModalidadeDeterminacaoBcIcmsSt constant. The two
 * percentage getters return BigDecimal values.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.TabelaMVA;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

import java.math.BigDecimal;

import evlarix.microterminal.ListagemItemConta;

public class TabelaMVACommonDAO extends AbstractDAO<TabelaMVA> {
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(ListagemItemConta.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""),
				new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Returns null when no row matches idEstadoTributacao.
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeMVA(Long idEstadoTributacao, String sufixo) {
		// Inserting at 0 and then appending yields prefix plus sufixo. With a prefix P and sufixo
		// "2", the selected column, which is also its alias, is "P2".
		String nomeColuna = new StringBuilder().insert(0, OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(sufixo).toString();		
		USelect select = new USelect(getTabela(), null, new Condicao("", Operador.IGUAL, idEstadoTributacao), new ColunaSQL(nomeColuna, nomeColuna),
				new Referencia("", ""));
		Integer modalidadeDeterminacaoBcMva = null;
		Sql dao = new Sql(select);
		dao.executaQuery();
		// Only the first row is read, through index 1, the single selected column.
		if (dao.next()) {
			modalidadeDeterminacaoBcMva = dao.getInt(1);
        }
        dao.close();
		if (modalidadeDeterminacaoBcMva != null) {
			// EnumUtils.getPorId resolves the stored integer to the matching enum constant.
			return EnumUtils.getPorId(ModalidadeDeterminacaoBcIcmsSt.class, modalidadeDeterminacaoBcMva);
		}
		return null;
	}
	
	public BigDecimal getPercentualMVA(Long idEstadoTributacao, String sufixo) {
		String nomeColuna = new StringBuilder().insert(0, ListagemItemConta.IiIIiiiiiiIiiI("")).append(sufixo).toString();		
		USelect select = new USelect(getTabela(), null, new Condicao("", Operador.IGUAL, idEstadoTributacao), new ColunaSQL(nomeColuna, nomeColuna),
				new Referencia("", ""));
		// Starts at zero, so a missing row gives 0 rather than null, unlike getModalidadeMVA.
		BigDecimal percentualMVA = BigDecimal.ZERO;
		Sql dao = new Sql(select);
		dao.executaQuery();
		if (dao.next()) {
			percentualMVA = dao.getBigDecimal(1, 2);
        }
        dao.close();
		return percentualMVA;
	}

	/**
	 * Uses the same select and first-row read as getPercentualMVA, and returns zero when
	 * idEstadoTributacao matches no row.
	 */
	public BigDecimal getPercentualReducaoMVA(Long idEstadoTributacao, String sufixo) {
		String nomeColuna = new StringBuilder().insert(0, OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(sufixo).toString();
		USelect select = new USelect(getTabela(), null, new Condicao("", Operador.IGUAL, idEstadoTributacao), new ColunaSQL(nomeColuna, nomeColuna),
				new Referencia("", ""));
		BigDecimal percentualReducaoMVA = BigDecimal.ZERO;
		Sql dao = new Sql(select);
		dao.executaQuery();
		if (dao.next()) {
			percentualReducaoMVA = dao.getBigDecimal(1, 2);
        }
        dao.close();
		return percentualReducaoMVA;
	}
}
