package br.telnerio.commons.modulo.produto.dao;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(
	tabelas = {"produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado", "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"},
	campos  = {"idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto"}
)
public class ProdutoDAO extends ProdutoCommonDAO {
	
	public byte[] getImagem(Long idProduto) 
	{
		byte[] bs = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idProduto));
		Sql s = new Sql(select);
    	s.executaQuery();
    	if(s.next())
    	{
    		bs = s.getBytes(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
    	}
    	s.close();
		return bs;
	}
	
	public List<Produto> buscarListaComercializavelComEstoquePorCodigoNaoContidos(Filial filial, Integer limite, Integer offset, String[] codigosNaoContidos)
	{
		USelect select = new USelect(getTabela(), new Ordem(""));
		
		if(PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157))
		{
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.valuesIDS()));
		}
		else
		{
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[] {TipoProduto.PRODUTO_ACABADO.getId(), TipoProduto.MERCADORIA_PARA_REVENDA.getId()}));
		}
		select.add(new Condicao("", Operador.NAO_CONTIDO_EM, codigosNaoContidos));
		select.setLimit(limite);
		select.setOffset(offset);
		return buscarLista(select);
	}
	
	public USelect getSelectProdutoResumoReposicao(Sessao sessao, Long[] ids)
	{
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] {ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] {ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		
		ProdutoRN.getInstance().addSubQueryCusto(select, sessao.getIdFilial(), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
		ProdutoRN.getInstance().addSubQueryPrecoUltimaCompra(select, sessao.getIdFilial(), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
		
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] {ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
		select.add(new Condicao("", Operador.CONTIDO_EM, ids));
		
		return select;
	}
	
	public List<Map<String, Object>> buscarListPorTabelaPreco(Long idTabelaPreco)
	{
		List<String> colunas = new ArrayList<>();
		colunas.add("");
		colunas.add("");
		colunas.add(Delivery.IiIIiiiiiiIiiI(""));
		colunas.add(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
		colunas.add(Delivery.IiIIiiiiiiIiiI(""));
		
		Ordem ordem = new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
		
		return buscarListaValores(colunas, ordem, new Condicao[] {new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTabelaPreco)});
	}
	
	public Collection<Produto> buscarProdutosOpcionais()
	{
		USelect select = new USelect(getTabela(), new Ordem(""));
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		return buscarLista(select);
	}
	
	public List<Produto> buscaDadosProdutoExportacaoAlertaFiscal() {
		USelect select = new USelect(ProdutoRN.getInstance().getTabela());
		
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		
		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
	}

	public List<Map<String, Object>> buscarIDsProdutosIntegracaoAccera(List<Long> ids) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		
		return new Sql(select).executaQuery(sql -> {
			Map<String, Object> map = new HashMap<>();
			
			map.put("", sql.getLong(""));
			map.put(Delivery.IiIIiiiiiiIiiI(""), sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			
			return map;
		});
	}
}
