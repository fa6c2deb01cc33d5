/*
 * Import converter for six flag columns: montarSql adds every column to the select, and getValue
 * returns the 1-based positions of the columns holding 1, joined by a separator. montarSql must
 * have shaped the query before getValue reads the row, because both use the same names from
 * CAMPOS.
 */
package unico.importacao.conversor;

import br.telnerio.commons.core.importacao.InterfaceCampoConverter;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class TipoEntidadeConverter implements InterfaceCampoConverter<String> {

	/**
	 * List order fixes the numbers emitted; since indexOf returns the first match, equal entries
	 * would all report the position of the first.
	 */
	private static final List<String> CAMPOS = Arrays.asList(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""),
			ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""),
			FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

	@Override
	public String getValue(Sql sql) {
		Sql sqlAtual = sql;
		TipoEntidadeConverter converter = this;
		
		// Each flagged field (value 1) contributes its 1-based position
		return CAMPOS.stream().map(s -> {
			                   		String campo = s;
			                   		// Example: if only the second and fifth columns hold 1, the
			                   		// mapped values are "", "2", "", "", "5", ""; after filtering
			                   		// they become 2 and 5 joined by the separator. With no flags
			                   		// set the result is an empty string.
			                   		if (sqlAtual.getInt(campo) == 1) {
			                   			return String.valueOf(CAMPOS.indexOf(campo) + 1);
			                   		}
			                   		return "";
			                   	})
							   .filter(v -> !Util.stringNullOrEmpty(v))
							   .collect(Collectors.joining(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
	}

	@Override
	public void montarSql(USelect select) {
		USelect selectAtual = select;
		TipoEntidadeConverter converter = this;
		
		CAMPOS.forEach(s -> {
			String campo = s;
			// Each column is aliased to its own name so getValue can read it with the same key.
			selectAtual.add(new ColunaSQL(campo, campo));
		});
	}
}
