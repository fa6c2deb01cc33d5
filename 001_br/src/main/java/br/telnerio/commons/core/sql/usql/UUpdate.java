/*
 * Describes an UPDATE of one row, identified by id, in a table tied to a POJO class, as a list of
 * column changes. The constructor adds the caller's columns and then always appends one more
 * column whose value is the current time in milliseconds from DataHoraFactory.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UUpdate {
	private String tabelaBase;
	private Class<?> classPOJO;
	private Long id;

	private List<ColunaUPD> colunaUPDs;

	public UUpdate(String tabela, Class<?> pojo, Long id, ColunaUPD... colunaUPD) {
		// config sets id to null, so id must be assigned after this call.
		config(tabela);
		this.id = id;
		this.classPOJO = pojo;
		this.colunaUPDs.addAll(Arrays.asList(colunaUPD));
		setCurrentTimeMillis();
	}

	private void config(String tabela) {
		this.tabelaBase = tabela;
		this.id = null;
		this.colunaUPDs = new ArrayList<>();
	}

	public String getTabelaBase() {
		return tabelaBase;
	}

	public List<ColunaUPD> getColunaUPDs() {
		return colunaUPDs;
	}

	public Long getId() {
		return id;
	}

	public Class<?> getClassPOJO() {
		return classPOJO;
	}

	private void setCurrentTimeMillis() {
		this.colunaUPDs.add(new ColunaUPD(ShippingItem.IiIIiiiiiiIiiI(""), DataHoraFactory.getValorMillisParaSqlNativo(), true));
	}
}
