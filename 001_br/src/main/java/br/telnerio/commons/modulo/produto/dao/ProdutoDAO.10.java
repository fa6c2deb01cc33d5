package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoWidget;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@ExcluirFilhos(
        tabelas = {
                "produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado",
                "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"
        },
        campos = {
                "idproduto", "idproduto", "idproduto", "idproduto", "idproduto",
                "idproduto", "idproduto", "idproduto", "idproduto"
        }
)
public class ProdutoDAO extends ProdutoCommonDAO {

    /**
     * Busca os dados dos produtos para exportação, filtrando opcionalmente por tipo de produto,
     * produtos a excluir, data inicial e tipo de integração fiscal.
     *
     * @return Lista de produtos
     */
	public List<Produto> buscaDadosProdutoExportacao(Long idEmpresa, TipoProduto tipoProduto, List<Long> idsProduto, TipoIntegracaoFiscal tipoIntegracaoFiscal, Operador operadorTipoIntegracaoFiscal, LocalDate dataInicial) {
	    USelect sql = new USelect(ProdutoRN.getInstance().getTabela());
	    sql.add(new ColunaSQL(""));
	    sql.add(new ColunaSQL(""));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		this.addSubQueryCustoMedio(sql, idEmpresa, evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(""));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new Referencia(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
	    sql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
	
	    sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new Condicao(OperadorLogico.E));
	    sql.add(new Condicao(Separador.ABRE_PARENTESIS));
	    sql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
	    sql.add(new Condicao(OperadorLogico.OU));
	    sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
	    sql.add(new Condicao(Separador.FECHA_PARENTESIS));
	
	    if (tipoProduto != null) {
	        sql.add(new Referencia(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoProduto.getId()));
	    }
	
	    if (!Util.listNullOrEmpty(idsProduto)) {
	        sql.add(new Referencia(""));
	        sql.add(new Condicao("", Operador.NAO_CONTIDO_EM, (Long[]) idsProduto.toArray(new Long[0])));
	    }
	
	    if (dataInicial != null) {
	        sql.add(new Referencia(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial.atStartOfDay()));
	    }
	
	    if (tipoIntegracaoFiscal != null) {
	        sql.add(new Referencia(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	
	        if (Operador.IGUAL.equals(operadorTipoIntegracaoFiscal)) {
	            sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoIntegracaoFiscal.getId().intValue()));
            } else {
	            sql.add(new Condicao(OperadorLogico.E));
	            sql.add(new Condicao(Separador.ABRE_PARENTESIS));
	            sql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
	            sql.add(new Condicao(OperadorLogico.OU));
	            sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, tipoIntegracaoFiscal.getId().intValue()));
	            sql.add(new Condicao(Separador.FECHA_PARENTESIS));
	        }
	    }
	
	    List<Produto> listaProdutos = transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(sql));
	
	    return listaProdutos;
    }
    
    /**
     * Busca de produtos inconsistentes para o Bloco X
     * 
     * 	- Alíquota de ICMS maior, ou igual, a 100; e
     * 	- Alíquota de ICMS zerada, ou NULL, para produtos COM tributação, ICMS igual a SUBSTITUIÇÃO TRIBUTÁRIA ou COM TRIBUTAÇÃO SEM SUBSTITUIÇÃO TRIBUTÁRIA
     * 
     * @return Lista de produtos
     */    
	public List<Produto> buscaProdutosInconsistentesBlocoX() {
		List<Produto> lista = new ArrayList<>();
		
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.TRIBUTADO.getId()));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, Util.CEM));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId()));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId()));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Ordem(""));
		
		Sql qr = new Sql(usql);
		
		qr.executaQuery();
		
		while (qr.next()) {
			Produto produto = new Produto();
			produto.setCodigo(qr.getString(""));
			produto.setNome(qr.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			produto.setIdNcm(qr.getLong(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
			produto.setIdCest(qr.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			produto.setTributacao(qr.getString(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
			produto.setAliquotaIcmsInterna(qr.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			produto.setInativo(qr.getInt(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")) != 0);
			lista.add(produto);
		}
		
		qr.close();
		
		return lista;
	}
	
	/**
     * Busca de produtos que deve fazer o envio para o IFOOD
     * 
     * @return Lista de produtos
     */
    public List<Produto> buscarListaEnvioIfood() {
	    USelect usql = new USelect(getTabela(), new Condicao[] {
	            new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
	            new Condicao("", Operador.DIFERENTE, 0),
	            new Condicao("", Operador.DIFERENTE, "")
	    });
	    usql.add(new Ordem(""));
	    return buscarLista(usql);
    }

    /**
     * Função usada para validar se a Mercadoria Manufaturada Pelo Contribuinte está definida, quando o Produto possui Controle de Mercadoria Manufaturada
     *
     * @param idProduto Id do produto
     */
    public void validarMercadoriaManufaturadaContribuinte(Long idProduto) throws UnicoMensagemUsuarioException {
        IPPT ippt = null;

        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.IGUAL, idProduto));

        Sql qr = new Sql(usql);
        qr.executaQuery();

        if (qr.next()) {
            ippt = EnumUtils.getPorId(IPPT.class, qr.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }
        qr.close();

        if (ippt != null && !ippt.equals(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE)) {
            throw new UnicoMensagemUsuarioException(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Conta os produtos e serviços ativos para o widget web.
     *
     * @return ProdutoWidget
     */
    public ProdutoWidget getNumeroProdutosServicosAtivosWidgetWeb() {
        ProdutoWidget entity = new ProdutoWidget();

        Sql query = new SqlNativo(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""));
        query.executaQuery();

        while (query.next()) {
            String tipoRegistroProduto = query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));

            if (TipoRegistroProduto.PRODUTO.getId().equalsIgnoreCase(tipoRegistroProduto)) {
                entity.setQuantidadeProdutos(query.getInt(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
            } else if (TipoRegistroProduto.SERVICO.getId().equalsIgnoreCase(tipoRegistroProduto)) {
                entity.setQuantidadeServicos(query.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            }
        }
        query.close();

        return entity;
    }
}
