/*
 * Defines a registration table. The constructor uses the Tabela overload that takes an extra
 * boolean and a further text besides the name and description, then sets the primary key. The
 * columns mix short and long text, smallint codes (some bound to EnumSimNao, TipoCondicaoPagamento
 * or EscopoCondicaoPagamento), two domain-typed numbers and one bigint. Later hooks add a unique
 * key, a candidate key, and API publication with its description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

public class CondicaoPagamentoTB extends Tabela {

	public CondicaoPagamentoTB() {
		super(ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""), GeraLayoutDotz1To1.lerTexto(""), true,
				ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""), TipoTabela.CADASTROS);
		setChavePrimaria(GeraLayoutDotz1To1.lerTexto(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", ConsultaProdutoEcommerceHub2bEcommerce.lerTexto("")).notNull().notMostrarGrid();
		// A short code column capped at 10 characters, followed by two 512-character text columns.
		varChar("", GeraLayoutDotz1To1.lerTexto(""), 10);
		varChar(ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""), GeraLayoutDotz1To1.lerTexto(""), 512);
		varChar(ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""), GeraLayoutDotz1To1.lerTexto(""), 512);
		// Only this smallint is given a grid setting and marked not null in this table.
		smallInt(ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""), GeraLayoutDotz1To1.lerTexto("")).grid(ConsultaProdutoEcommerceHub2bEcommerce.lerTexto("")).notNull()
				.classeEnum(EnumSimNao.class);
		// The factor column uses the Dominio.FATOR_PAGAMENTO domain and is hidden from the grid.
		// The percentage column further down uses Dominio.PERCENTUAL and has no grid call.
		dominio(GeraLayoutDotz1To1.lerTexto(""), Dominio.FATOR_PAGAMENTO, ConsultaProdutoEcommerceHub2bEcommerce.lerTexto("")).notMostrarGrid();
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto("")).classeEnum(TipoCondicaoPagamento.class);
		dominio(GeraLayoutDotz1To1.lerTexto(""), Dominio.PERCENTUAL, ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto("")).classeEnum(EscopoCondicaoPagamento.class);
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto("")).classeEnum(EnumSimNao.class);
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
		smallInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto("")).classeEnum(EnumSimNao.class);
		bigInt(GeraLayoutDotz1To1.lerTexto(""), ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// The unique key and a separate candidate key are each declared in their own hook.
		addChaveUnica(GeraLayoutDotz1To1.lerTexto(""), "");
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(ConsultaProdutoEcommerceHub2bEcommerce.lerTexto(""), "");
	}

	@Override
	protected void adicionaPublicaApi() {
		// Unlike in ComplementoProdutoFilialTB, the API description is set here alongside enabling
		// publication, not in the constructor.
		setPublicaApi(true);
		setDescricaoTabelaApi(GeraLayoutDotz1To1.lerTexto(""));
	}
}
