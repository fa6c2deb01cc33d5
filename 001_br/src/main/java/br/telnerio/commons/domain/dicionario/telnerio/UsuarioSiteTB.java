/*
 * Defines a table in category OUTRAS with a serial key, several text and date-time columns, a big
 * integer, and eight small-integer flag columns tied to EnumSimNao. Two columns get listeners that
 * run native SQL after an action on them. One unique key and one foreign key complete the table.
 * The constructor fixes the table identity and primary key, and each overridden hook adds one kind
 * of structure.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaAdapter;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public class UsuarioSiteTB extends Tabela {

	public UsuarioSiteTB() {
		super(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaColunas() {
		// Generated key, required and hidden from grids like the other tables' keys.
		serial("", PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 255);
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 255);
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 255);
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 255);
		// This first date-time column must be filled, while the second one below may stay empty.
		dateTime(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull();
		dateTime(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// Text widths differ here: 10 and 60 characters, where the other text columns allow 255.
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 10);
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 60);
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 255);
		
		// Eight flag columns, each a small integer linked to EnumSimNao through classeEnum.
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}

	@Override
	protected void adicionaColunaListener() {
		// The listener ignores both the column and the action code, so the same SQL statement runs
		// after every action reported for this column. A UnicoMensagemUsuarioException from the
		// SQL call passes up to whoever fired the listener.
		getColuna(CabecalhoGinfes.IiIIiiiiiiIiiI("")).setListener(new ColunaAdapter() {

			@Override
			public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
				SqlNativo.executaComandoSql(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
			}

		});
		
		// The second listener has the same shape but runs a different statement. getColuna's
		// result is used without a null check, so the looked-up name must match a declared column.
		getColuna(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).setListener(new ColunaAdapter() {

			@Override
			public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
				SqlNativo.executaComandoSql(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
			}

		});
	}
	
	@Override
	public void adicionaChavesUnicas() {
		// Declares a single unique key from the two values passed.
		addChaveUnica(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Single foreign key, declared the same way as in the other tables here.
		addChaveEstrangeira(CabecalhoGinfes.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
	}
	
}
