/*
 * Defines a CADASTROS table through Tabela and also publishes it to the API. The constructor calls
 * the five-argument super, which adds a true flag and an extra identifier, then sets the primary
 * key and the resettable flag. adicionaColunas declares ten columns, three of them bound to enum
 * classes. A one-identifier unique key, two foreign keys and the API publication come from their
 * own overrides.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class BandeiraCartaoTB extends Tabela {

	public BandeiraCartaoTB() {
		super(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				CabecalhoGinfes.IiIIiiiiiiIiiI(""), true,
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		// The serial column is required and hidden from the grid; none of the columns after it is
		// marked notNull.
		serial("", ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The varChar sizes are constant expressions: 0x7e&0x33 gives 50, and 0x7e&0x15 and
		// 0x74&0x1f both give 20 (binary 0010100). So the next two text columns have the same
		// length.
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 0x7e&0x33);
		varChar("", CabecalhoGinfes.IiIIiiiiiiIiiI(""), 0x7e&0x15);
		varChar(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), 0x74&0x1f);
		// This two-character column is bound to TipoBandeiraNFE through classeEnum.
		varChar(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoBandeiraNFE.class);
		// The smallInt is bound to EnumSimNao and gets a default value through valorDefault.
		smallInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
		bigInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
		bigInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
		bigInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
		// The last column is an integer bound to FormaPagamentoConciflex.
		integer(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")).classeEnum(FormaPagamentoConciflex.class);
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
	}
	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""),
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
	}
	@Override
	protected void adicionaPublicaApi() {
		// setPublicaApi(true) turns on publication, and the table's API description comes from an
		// IiIIiiiiiiIiiI call.
		setPublicaApi(true);
		setDescricaoTabelaApi(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
	}
	
}
