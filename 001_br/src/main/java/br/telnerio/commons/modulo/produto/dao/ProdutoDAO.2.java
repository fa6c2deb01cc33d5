package br.telnerio.commons.modulo.produto.dao;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorDatas;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas = { "produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado",
		"produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre",
		"produtoatributocategoriaml" }, campos = { "idproduto", "idproduto", "idproduto", "idproduto", "idproduto",
				"idproduto", "idproduto", "idproduto", "idproduto" })
public class ProdutoDAO extends ProdutoCommonDAO {

	
	public Produto buscarPorCodigoReferenciaEan(String codigo) {
		// Tenta cada coluna em sequência até encontrar o produto
		Produto produto = this.buscarPor(new Condicao[] { new Condicao("", Operador.IGUAL, codigo) });

		if (produto == null) {
			produto = this.buscarPor(new Condicao[] {
					new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo) });
		}

		if (produto == null) {
			produto = this.buscarPor(new Condicao[] {
					new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo) });
		}

		return produto;
	}

	public Produto buscarPorReferencia(String value) {

		return this.buscarPor(new Condicao[] {
				new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, value) });
	}

	public int getCountPorReferencia(String referencia) {
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(Funcao.COUNT, "", Delivery.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));

		Sql sql = new Sql(select);
		sql.executaQuery();

		int contador = 0;
		if (sql.next()) {
			contador = sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return contador;
	}
	
	public List<Produto> buscarProdutosComAlteracaoPreco(Sessao sessao, Long idPauta, LocalDateTime dataInicial, LocalDateTime dataFinal) {

		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto() && Util.longNullOuZero(idPauta)) {
			USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			select.add( new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")) );
			select.add( new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) );
			select.add( new Referencia(Delivery.IiIIiiiiiiIiiI("")) );
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
			if( dataInicial == null && dataFinal == null ) {
				select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), OperadorDatas.MAIOR_QUE, Delivery.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
				select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
			else {
				if( dataInicial != null ) {
					select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
				}
				if( dataFinal != null ) {
					select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
				}
			}
			
			condicoes.add(new Condicao("", Operador.CONTIDO_EM, select));
		}
		else if (!Util.longNullOuZero(idPauta)
				&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {

			USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			select.add( new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")) );
			select.add( new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) );
			select.add( new Referencia(Delivery.IiIIiiiiiiIiiI("")) );
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
			if( dataInicial != null ) {
				select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
			}
			if( dataFinal != null ) {
				select.add( new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
			}
			condicoes.add( new Condicao("", Operador.CONTIDO_EM, select));
		}
		else {
			if (idPauta != null && idPauta <= 4L) {
				// Colunas da pauta: acrescenta o número da pauta ao nome quando maior que zero
				StringBuilder coluna1 = new StringBuilder();
				coluna1.append(Delivery.IiIIiiiiiiIiiI(""));
				coluna1.append( idPauta > 0L ? ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + idPauta : "");
				StringBuilder coluna2 = new StringBuilder();
				coluna2.append(Delivery.IiIIiiiiiiIiiI(""));
				coluna2.append( idPauta > 0L ? ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + idPauta : "");
				
				if( dataInicial == null && dataFinal == null ) {
					condicoes.add(new Condicao(OperadorLogico.E));
					condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
					condicoes.add(new Condicao(coluna1.toString(), OperadorDatas.MAIOR_QUE, coluna2.toString()));
					condicoes.add(new Condicao(OperadorLogico.OU));
					condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
					condicoes.add(new Condicao(coluna1.toString(), Operador.IS_NOT_NULL));
					condicoes.add(new Condicao(coluna2.toString(), Operador.IS_NULL));
					condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
					condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
				}
				else {
					if( dataInicial != null ) {
						condicoes.add(new Condicao(coluna1.toString(), Operador.MAIOR_IGUAL_QUE, dataInicial));
					}
					if( dataFinal != null ) {
						condicoes.add(new Condicao(coluna1.toString(), Operador.MENOR_IGUAL_QUE, dataFinal));
					}
				}
			}
		}

		return this.buscarLista((Condicao[]) condicoes.toArray(new Condicao[] {}));

	}



}
