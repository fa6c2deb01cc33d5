/*
 * Reads Observacao records with condition lists passed to the inherited buscarLista, and builds a
 * select for listing them. One query takes the gourmet type or rows whose type column is null,
 * sorted. Another filters by an exact TipoObservacao. A third method builds a two-column USelect
 * without running it, so the caller decides when to execute it. No state is shared between the
 * methods.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.domain.pojo.enuns.TipoObservacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.util.ArrayList;
import java.util.List;

public class ObservacaoDAO extends AbstractDAO<Observacao> {

	/**
	 * Rows with no type are included along with gourmet ones, so untyped observations show up here
	 * too.
	 */
	public List<Observacao> buscarListaObservacaoGourmet() {
		List<Condicao> condicoes = new ArrayList<Condicao>();

		// The parentheses keep the OR as one group, so any condition later added outside it still
		// applies to both branches.
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		// The enum's Long id is compared as an int.
		condicoes.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoObservacao.GOURMET.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		return this.buscarLista(new Ordem(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")), condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * A null tipoObservacao throws NullPointerException while the condition is built, before any
	 * query runs. Rows with a null type are not returned here.
	 */
	public List<Observacao> buscarListaObservacao(TipoObservacao tipoObservacao) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoObservacao.getId().intValue()));
		return this.buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Returns the select unexecuted, sorted by the same column as the gourmet list, with two
	 * declared columns.
	 */
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")), null, new ColunaSQL[] { new ColunaSQL("", ""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")) });
	}

}
