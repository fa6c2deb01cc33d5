/*
 * Queries Estado rows in three ways: all rows ordered by codigo, one row by an IBGE-based code, or
 * a combo-box USelect that callers execute themselves.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.EstadoCommonDAO;
import br.telnerio.commons.domain.pojo.Estado;

import java.util.List;

public class EstadoDAO extends EstadoCommonDAO {
	
	public List<Estado> buscarListaOrdemCodigo() {
		return buscarLista(new Ordem("codigo"));
	}

	public USelect getSelectComboComNome(boolean filtrarCodigo) {
		// Returns an unexecuted select of two columns, ordered by the second one. Callers may
		// still add to it before running it.
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(DotzOptinRequest.IiIIiiiiiiIiiI("")));

		// When filtrarCodigo is true, rows whose codigo equals the value supplied by the
		// ItemComboBox helper are excluded. When it is false, every state stays in the combo.
		if (filtrarCodigo) {
			uSelect.add(new Referencia("codigo"));
			uSelect.add(new Condicao("codigo", Operador.DIFERENTE, ItemComboBox.IiIIiiiiiiIiiI("")));
		}

		uSelect.add(new Ordem(DotzOptinRequest.IiIIiiiiiiIiiI("")));

		return uSelect;
	}
	
	/**
	 * Método para obter o estado através do código base estado do IBGE
	 */
	public Estado buscarPorCodigoIbge(Long codigoIbge) {
		return buscarPor(new Condicao(ItemComboBox.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoIbge));
	}
}
