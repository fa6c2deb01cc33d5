/*
 * Extends the common stock DAO with queries built through USelect and run through Sql. It deletes
 * rows matching a set of optional filters, reads a map of integer pairs for one stock, product and
 * filial, and checks whether the table holds any row. It also builds per-key lists of messages,
 * either for rows caught by a bracketed bounds test or for grouped sums that round to zero or
 * below zero. Both message methods follow the same steps: assemble columns, references and
 * conditions, let the ESTOQUE_PRODUTO_FILIAL feature choose longer column paths, scale each
 * quantity by the row's decimal places with HALF_EVEN, and group the formatted messages under a
 * string key. Each method that opens an Sql reads all of its rows and closes it before returning.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.OperadorNumeros;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.SaldoLocalEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getTabela and excluirLista come from SaldoLocalEstoqueCommonDAO, and every query built here
 * starts from getTabela().
 */
public class SaldoLocalEstoqueDAO extends SaldoLocalEstoqueCommonDAO {
	/**
	 * Builds a delete filter only from the arguments that carry a value. Null or empty lists add
	 * no condition, so passing all three empty sends an empty condition array to excluirLista.
	 */
	public void apagarSaldoLocalEstoque(Sessao sessao, List<Filial> filiais, List<Long> idEstoquesSaldoGlobal, Long idProduto) {
        List<Condicao> condicoesExcluir = new ArrayList<>();
        
        if(!Util.listNullOrEmpty(filiais)) {
            // The filiais go in as one AbstractPojo array under CONTIDO_EM, so a list of two
            // filiais yields one membership condition, not two.
            condicoesExcluir.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
        }
        
        if(!Util.listNullOrEmpty(idEstoquesSaldoGlobal)) {
            // The ids are copied into a Long array sized to the list, and one CONTIDO_EM condition
            // covers all of them.
            condicoesExcluir.add(new Condicao(
					AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idEstoquesSaldoGlobal.toArray(new Long[idEstoquesSaldoGlobal.size()])));
        }
        
        // Skipped when Util.longNullOuZero reports the id as absent, which makes the product
        // filter optional like the other two.
        if(!Util.longNullOuZero(idProduto)) {
            condicoesExcluir.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }
        
        // Conditions are passed in the order they were built: filiais, then ids, then product.
        this.excluirLista(sessao, condicoesExcluir.toArray(new Condicao[condicoesExcluir.size()]));
    }


	/**
	 * Reads column 1 of each row as the key and column 2 as the value. A repeated key keeps the
	 * value from the last row read, and no matching row gives an empty map. Null ids are not
	 * checked here and go straight into their IGUAL conditions.
	 */
	public Map<Integer, Integer> getEstoqueVariacoes(Long idEstoque, Long idProduto, Long idFilial) {
        Map<Integer, Integer> estoquesVariacoesFilhos = new HashMap<>();

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        // Besides the three equality filters, one column must differ from 0, so rows holding 0
        // there never reach the map.
        select.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
        select.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstoque));
        select.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        
        Sql sql = new Sql(select);
        // executaQuery runs once as the loop initializer, and next() both advances to the
        // following row and ends the loop when rows run out.
        for(sql.executaQuery(); sql.next();) {
            Integer idSubProduto = sql.getInt(1);
            estoquesVariacoesFilhos.put(idSubProduto, sql.getInt(2));
        }
        // Closed only after every row is read, so the map is complete before the Sql is released.
        sql.close();
        
        return estoquesVariacoesFilhos;
    }
	
	/**
	 * Selects one column with limit 1, so at most one row is fetched, and existe turns true on the
	 * first successful next().
	 */
	public boolean isExisteRegistro() {
    	boolean existe = false;

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.setLimit(1);
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        if(sql.next()) {
        	existe = true;        
        }
        sql.close();
        
        return existe;
    }
	
	/**
	 * Returns, per key, the messages for rows that pass the bracketed bounds test. When idFilial
	 * is neither null nor zero, it narrows the rows to that filial.
	 */
	public Map<String, List<String>> buscaProdutosForaLimites(Long idFilial) {

		USelect select = new USelect(getTabela());
		// These three defaults use one-element paths and are kept only when the
		// ESTOQUE_PRODUTO_FILIAL feature is off.
		ColunaSQL colunaCodigoProduto = new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") });
		ColunaSQL colunaDescricaoProduto = new ColunaSQL(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") });
		Referencia referenciaFilial = new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") });

		// With the feature on, a filial filter is added here as well as further down, and the
		// code, description and filial reference switch to two-element paths.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			
			if(!Util.longNullOuZero(idFilial)) {
				select.add(new Referencia(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
						new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
								AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") }));
				select.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						Operador.IGUAL, idFilial));				
			}

			
			colunaCodigoProduto = new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
							ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") });
			colunaDescricaoProduto = new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
							ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") });
			referenciaFilial = new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
							ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") });
		}
		
		// Column order here does not drive reading, because the loop reads every field by name
		// rather than by position.
		select.add(new ColunaSQL("", AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(colunaCodigoProduto);
		select.add(colunaDescricaoProduto);
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("", ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		// Each of these references is followed by a condition comparing a flag to EnumSimNao: the
		// first needs NAO, and the next two need SIM.
		select.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));
		select.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		// referenciaFilial is whichever version the feature flag chose above, so its path length
		// follows the flag.
		select.add(referenciaFilial);
		select.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		// Separators and logical operators are added as Condicao items in sequence, and their
		// order forms the expression E ((..) OU (..)); moving any of these add calls changes the
		// grouping.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		// The first alternative needs a column above BigDecimal.ZERO together with a less-than
		// OperadorNumeros comparison.
		select.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao("", OperadorNumeros.MENOR_QUE, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		// The second alternative repeats the above-zero test but with a greater-than comparison,
		// so a row passes when either side holds.
		select.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao("", OperadorNumeros.MAIOR_QUE, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Second filial restriction, added whenever idFilial is set, whatever the feature flag
		// says.
		if (!Util.longNullOuZero(idFilial)) {
			select.add(new Referencia(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}

		// The two sort keys fix the order in which rows arrive, and so the order of messages
		// inside each list.
		select.add(new Ordem(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

		Sql cons = new Sql(select);
		cons.executaQuery();

		// HashMap gives no order among keys; only the order of messages inside each list follows
		// the query's ordering.
		Map<String, List<String>> mapaRetorna = new HashMap<String, List<String>>();

		// Worked case for one row: with 2 decimal places, 2.345 becomes 2.34 under HALF_EVEN.
		// Against a lower bound of 5.00 that value is below, so the message carries the lower
		// bound; a value equal to or above it takes the upper bound instead. Scaling happens
		// before the comparison, so values that are equal only after rounding count as equal.
		while (cons.next()) {

			// Chave do MAP
			String key = ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
					+ cons.getString(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
					+ ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
					+ cons.getString(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

			// Casas decimais do produto
			int qtCasasDecimais = cons.getInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));

			// Quantidade atual de um produto no estoque
			BigDecimal qtAtualEstoque = cons.getBigDecimal("")
					.setScale(qtCasasDecimais, RoundingMode.HALF_EVEN);

			// Quantidade mínima para alertar ou não
			BigDecimal qtMinimaEstoque = cons.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
					.setScale(qtCasasDecimais, RoundingMode.HALF_EVEN);

			// Quantidade máxima para alertar ou não
			BigDecimal qtMaximaEstoque = cons.getBigDecimal(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
					.setScale(qtCasasDecimais, RoundingMode.HALF_EVEN);

			// Usado para identificar o que vai ser mostrado para o usuário
			boolean mostrarQuantidadeMinima = qtAtualEstoque.compareTo(qtMinimaEstoque) < 0;

			// Cria a uma máscara padrão de acordo com a quantidade de casas decimais
			String mascara = Util.getMascaraQuantidade(qtCasasDecimais);
			// A new DecimalFormat is built for every row, because the mask depends on that row's
			// own decimal places.
			Format format = new DecimalFormat(mascara);

			// Trecho da mensagem com a quantidade mínima ou máxima
			String linhaMin = mostrarQuantidadeMinima
					? AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") + format.format(qtMinimaEstoque)
					: ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + format.format(qtMaximaEstoque);

			// Formata a mensagem
			String msg = AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")
					+ cons.getString(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
					+ AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")
					+ cons.getString(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
					+ AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")
					+ format.format(qtAtualEstoque)
					+ ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
					+ linhaMin + AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("");

			// Caso o MAP ja contenha a chave, atualiza apenas. Caso contrário cria a chave
			// e atualiza.
			List<String> listaMsgs = mapaRetorna.computeIfAbsent(key, v -> new ArrayList<String>());

			// computeIfAbsent creates the list on the first row with a given key, and later rows
			// with the same key append to it.
			listaMsgs.add(msg);
		}

		// Closed after the last row; the map is returned only after that.
		cons.close();

		return mapaRetorna;

	}

		    /**
		     * Returns messages for groups whose summed quantity, after rounding, is exactly zero
		     * (somenteZero true) or below zero (somenteZero false). The sign test runs in Java on
		     * every grouped row, not in the query.
		     */
		    public Map<String, List<String>> buscaProdutosSaldoZeroOuNegativo(Long idFilial, boolean somenteZero) {

		        USelect select = new USelect(this.getTabela());
		        select.add(new ColunaSQL("", ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
		                new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") }));
		        select.add(new ColunaSQL(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
		                new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") }));
		        select.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
		                new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") }));
		        // Because SUM is an aggregate, the plain columns must appear among the five
		        // Agrupamento entries below. Adding a plain column here means adding its grouping
		        // too.
		        select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		        select.add(new ColunaSQL("", AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
		                new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") }));
		        select.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
		                new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") }));
		        select.add(new Referencia(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
		                new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") }));
		        // As in the bounds query, two references each carry a flag test: NAO on the first
		        // and SIM on the second.
		        select.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		        select.add(new Referencia(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
		                new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") }));
		        select.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

		        // Optional filial restriction, skipped when idFilial is null or zero.
		        if(!Util.longNullOuZero(idFilial)) {
		            select.add(new Referencia(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		            select.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		        }
		        
		        // Defaults with one-element paths, replaced by two-element paths when
		        // ESTOQUE_PRODUTO_FILIAL is active.
		        Referencia gerenciarEstoque = new Referencia(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
		                new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") });
		        Referencia filialId = new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
		                new String[] { AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") });
		        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
		            gerenciarEstoque = new Referencia(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
		                    new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") });
		            filialId = new Referencia(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
		                    new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") });
		        }
		        
		        // Only one of the two references is ever added. somenteZero picks gerenciarEstoque
		        // with its SIM condition; otherwise filialId gets its SIM condition, and the other
		        // reference stays unused.
		        if(somenteZero) {
		            select.add(gerenciarEstoque);
		            select.add(new Condicao(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		        }else {
		            select.add(filialId);
		            select.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		        }

		        // Grouping by five columns yields one summed row per distinct combination of their
		        // values.
		        select.add(new Agrupamento(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		        select.add(new Agrupamento(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		        select.add(new Agrupamento(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		        select.add(new Agrupamento(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		        select.add(new Agrupamento(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		        // The three sort keys order the grouped rows, and so the messages inside each
		        // list.
		        select.add(new Ordem(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		        select.add(new Ordem(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		        select.add(new Ordem(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

		        Sql cons = new Sql(select);
		        cons.executaQuery();
		        Map<String, List<String>> mapaRetorna = new HashMap<>();
		        while(cons.next()) {
		            int qtCasasDecimais = cons.getInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		            // Trace of the filter: with 0 decimal places, a sum of -0.4 rounds to 0, so it
		            // is reported when somenteZero is true and skipped when it is false. A sum of
		            // -1 passes only when somenteZero is false, because with it true the first
		            // clause needs exactly zero.
		            BigDecimal qtAtual = cons.getBigDecimal("").setScale(qtCasasDecimais, RoundingMode.HALF_EVEN);
		            // Somente zero: saldo igual a zero; caso contrário: saldo negativo
		            if((!somenteZero || qtAtual.compareTo(BigDecimal.ZERO) == 0) && (somenteZero || qtAtual.compareTo(BigDecimal.ZERO) < 0)) {
		                // The key joins two result columns with fixed separators, so rows sharing
		                // both values land in the same list.
		                String key = new StringBuilder().append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(cons.getString(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))).append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(cons.getString(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))).toString();
		                StringBuilder msg = new StringBuilder();
		                msg.append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(cons.getString(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))).append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(cons.getString(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))).append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		                // The formatted quantity, built with the row's own mask, is appended only
		                // in the negative case; zero-case messages carry no number.
		                if(!somenteZero) {
		                    String mascara = Util.getMascaraQuantidade(qtCasasDecimais);
		                    Format format = new DecimalFormat(mascara);
		                    msg.append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(format.format(qtAtual)).append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		                }

		                // The first message for a key creates its list, and later ones append in
		                // query order.
		                List<String> listaMsgs = mapaRetorna.computeIfAbsent(key, v -> new ArrayList<String>());
		                listaMsgs.add(msg.toString());
		            }
		        }

		        // Closed once every grouped row has been read, and only then is the map returned.
		        cons.close();
		        return mapaRetorna;
	 }
}
