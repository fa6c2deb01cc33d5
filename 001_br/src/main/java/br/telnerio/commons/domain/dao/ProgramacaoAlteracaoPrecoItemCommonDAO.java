package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

/**
 * DAO para item de programação de alteração de preço
 */
public class ProgramacaoAlteracaoPrecoItemCommonDAO extends AbstractDAO<ProgramacaoAlteracaoPrecoItem>
{

    /**
     * Retorna lista de Programação de alteração de preço de produto
     * @param Long idProgramacao
     * @return List <ProgramacaoAlteracaoPrecoItem>
     */
    public List<ProgramacaoAlteracaoPrecoItem> buscarListaPorIdProgramacao(Long idProgramacao)
    {
        return this.buscarLista(
                new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),Operador.IGUAL,idProgramacao));
    }

    /**
     * Retorna se já existe programação de alteração de preço para o produto/filia/data
     * @param Long idProduto
     * @param Long idFilial
     * @param LocalDate data
     * @return boolean
     */
    public boolean produtoExisteProgramacao(Long idProduto, Long idFilial, LocalDate data)
    {
        Long idProgramacao = buscaIdProgramacaoporProdutoFilialData(idProduto, idFilial, data);
        
        return (!Util.longNullOuZero(idProgramacao));
    }

    /**
     * Retorna id da programação para o produto/filia/data
     * @param Long idProduto
     * @param Long idFilial
     * @param LocalDate data
     * @return Long
     */
    public Long buscaIdProgramacaoporProdutoFilialData(Long idProduto, Long idFilial, LocalDate data)
    {
        Long idProgramacao = null;
        
        USelect select = montaSelectProdutoNasProgramacoes(idProduto, idFilial, data);
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        if (sql.next()) {
        	idProgramacao = sql.getLong(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
        }
        
        sql.close();
        
        return idProgramacao;
    }

    /**
     * Monta select para buscar produto na programação de alteração de preço
     * @param Long idProduto
     * @param Long idFilial
     * @param LocalDate data
     * @return USelect
     */
	private USelect montaSelectProdutoNasProgramacoes(Long idProduto, Long idFilial, LocalDate data) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));
        
        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
        		GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 
        		RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        
        select.add(new ColunaSQL(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 
        		RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        
        select.add(new Referencia(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 
        		RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        
        select.add(new Referencia(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 
        		RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
        		GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")));
        
        //@filtros
        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        
        select.add(new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusProgramacaoAlteracaoPreco.AGENDADO.getId().intValue()));
        
        // Com preço por filial, filtra também pela filial
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
        	select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
        			GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
        			RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        	
            select.add(new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }
        
        if (data != null) {
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
        }
        
        select.setLimit(1);
		return select;
	}

	
    /**
     * Retorna objeto programação de alteração de preço para o produto/filia/data
     * @param Long idProduto
     * @param Long idFilial
     * @param LocalDate data
     * @return ProgramacaoAlteracaoPrecoItem
     */
	public ProgramacaoAlteracaoPrecoItem buscaProgramacaoPorProdutoFilialData(Long idProduto, Long idFilial, LocalDate data)
	{
        Long idProgramacao = null;
        
        USelect select = montaSelectProdutoNasProgramacoes(idProduto, idFilial, data);
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        if (sql.next()) {
        	idProgramacao = sql.getLong("");
        }
        
        sql.close();
        
        ProgramacaoAlteracaoPrecoItem programacao = null;
        
        if (idProgramacao != null) {
        	programacao = this.buscarPorId(idProgramacao);
        }
        
        return programacao;
	}
	
	
	
	

	@Override
	protected ProgramacaoAlteracaoPrecoItem getObjeto(Sql sql) {
		
		ProgramacaoAlteracaoPrecoItem obj = super.getObjeto(sql);
		
		// Completa com os dados do produto e ajusta os preços às casas decimais dele
        Produto produto;
        if ((produto = ProdutoCommonRN.getInstance().buscarPorId(obj.getIdProduto())) != null) {
            obj.setCodigoProduto(produto.getCodigo());
            obj.setDescricaoProduto(produto.getNome());            
            
            obj.setNovoPrecoProduto(obj.getNovoPrecoProduto().setScale(produto.getCasasDecimais().intValue(), RoundingMode.HALF_EVEN));
            obj.setPrecoAnterior(obj.getPrecoAnterior().setScale(produto.getCasasDecimais().intValue(), RoundingMode.HALF_EVEN));
        }
        
		return obj;
	}
	
  
}
