package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {

	private void atualizaRegistrosMovimentoEstoque(Long idProduto, Long idLocalEstoque, BigDecimal custo,
			BigDecimal custoMedio, BigDecimal custoMedioTotal, LocalDateTime dataInicial, LocalDateTime dataFinal) {
		// the first value is written into the command twice
		SqlNativo.executaComandoSql(new StringBuilder().
				insert(0, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				append(custo).append(OperacaoHelper.IiIIiiiiiiIiiI("")).
				append(custo).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				append(custoMedio).append(OperacaoHelper.IiIIiiiiiiIiiI("")).
				append(custoMedioTotal).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				append(idProduto).append(OperacaoHelper.IiIIiiiiiiIiiI("")).
				append(idLocalEstoque).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				append(dataInicial).append(OperacaoHelper.IiIIiiiiiiIiiI("")).
				append(dataFinal).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				toString(), false);
	}
	
	public void atualizaMovimentosLocalEstoque(Long idEstoque, Long idLocal) {
		StringBuilder sql = new StringBuilder(OperacaoHelper.IiIIiiiiiiIiiI("")).append(getTabela());
		sql.append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(idEstoque);
		sql.append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(idLocal);
		SqlNativo.executaComandoSql(sql.toString());
	}
	
	public void atualizaMovimentosVariacaoPorIdProduto(Long idProduto, int variacao) {
		StringBuilder sql = new StringBuilder(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(getTabela());
		sql.append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(variacao).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		sql.append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(idProduto);
		sql.append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(sql.toString());
	}

	public boolean existeMovimentoImportacaoCustoMedio() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -15));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, BigDecimal.ZERO));
		Sql sql = new Sql(select);
		sql.executaQuery();

		boolean existe = sql.next();
		sql.close();
		return existe;
	}

	public void atualizaCustoCustoTotalMovimentos(BigDecimal custoMedio,
			BigDecimal custoMedioTotal, BigDecimal preco_venda, BigDecimal saldoQuantidade, long idMovimento) {
		if ((!Util.bigDecimalNullOrZero(custoMedio) || !Util.bigDecimalNullOrZero(custoMedioTotal))) {
			SqlNativo.executaComandoSql(new StringBuilder().
					insert(0, OperacaoHelper.IiIIiiiiiiIiiI("")).
					append(custoMedio).
					append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(custoMedioTotal).
					append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(preco_venda).
					append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(saldoQuantidade).
					append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(idMovimento).toString());
		}
	}

	public void atualizaCustoAqusicaoPontoEquilibrioMovimentos(BigDecimal custoAquisicao,
			BigDecimal custoAquisicaoComEquilibrio, long idMovimento) {
		if ((!Util.bigDecimalNullOrZero(custoAquisicao) || !Util.bigDecimalNullOrZero(custoAquisicaoComEquilibrio))) {
			SqlNativo.executaComandoSql(new StringBuilder().
					insert(0, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
					append(custoAquisicao).
					append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(custoAquisicaoComEquilibrio).
					append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(idMovimento).toString());
		}
	}

	public Map<Long, HashMap<Long, LocalDateTime>> buscaMaiorMovimentoEstoqueRecalculoCusto() {
		Map<Long, HashMap<Long, LocalDateTime>> retorno = new HashMap<>();

		USelect select = new USelect(OperacaoHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.MAX, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""),
				PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""),
				PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while(sql.next()){
			HashMap<Long, LocalDateTime> movimentosLocais = retorno.getOrDefault(
					sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), new HashMap<>());

			movimentosLocais.put(sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI("")),
					sql.getDateTime(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			retorno.put(sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI("")), movimentosLocais);
		}
		sql.close();

		return retorno;
	}
	
	public HashMap<String, Object> buscarUltimoRegistroDeCustoAte(Long idProduto, LocalDateTime dataLimite) {
        HashMap<String, Object> retorno = new HashMap<>();
        USelect select = this.getSelectUltimoCusto(idProduto, dataLimite);
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataLimite));
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            LocalDateTime dataRegistro = sql.getDateTime(OperacaoHelper.IiIIiiiiiiIiiI(""));
            LocalDateTime dataGerada = dataLimite;

            if (dataRegistro.compareTo(dataGerada) > 0) {
                this.setCustoZero(retorno);
            } else {
                this.setUltimoCusto(sql, retorno);
            }
        }
        sql.close();
        return retorno;
    }

}
