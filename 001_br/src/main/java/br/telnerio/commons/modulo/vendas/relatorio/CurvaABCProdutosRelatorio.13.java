package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.TipoFiltroProdutoServico;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Relatorio CurvaABCProdutos.
 */
public class CurvaABCProdutosRelatorio extends AbstractRelatorio { 
	
	private TipoFiltroProdutoServico tipoFiltroProdutoServico;
	
	private HierarquiaGrupoProduto grupoProduto;
	private HierarquiaGrupoServico grupoServico;
	
	private TipoPedidoEvlarix tipoPedidoEvlarix;
	
	private Long idHierarquiaProduto;
	private Long idHierarquiaGrupoServico;
	
	private Long idListaProdutos;

	private void getDadosSQLVendas(Map<String, CurvaABCProdutosAuxRel> map, List<Filial> filiais,
			LocalDate dataInicial, LocalDate dataFinal, Long idFiltro4, Long idGrupoServico,
			Long idFiltro6, IPPT tipoPpt, List<Long> idsFiltro)  {
		CurvaABCProdutosRelatorio v = this;
		
		USelect select = new USelect(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ""));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		
		select.add(new ColunaSQL(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""))); 
		select.add(new Referencia("", ""));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		select.add(new Referencia("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[] { ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") }));		
		select.add(new Referencia("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		if(v.tipoPedidoEvlarix != null) {
			select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
					new String[] { RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, v.tipoPedidoEvlarix.getId().intValue()));
		}
		
		if(!TipoFiltroProdutoServico.AMBOS.equals(v.tipoFiltroProdutoServico)) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, v.tipoFiltroProdutoServico.getTipoRegistroProduto().getId()));
		}

		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));

		if (dataInicial != null) {
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}

		if (dataFinal != null) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		
		if(idFiltro4 != null) {
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFiltro4));
		}
		
		if(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(tipoPpt)) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));			
		} else if(IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.equals(tipoPpt)) {			
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
		} 
		
		if(!Util.listNullOrEmpty(idsFiltro)) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiltro.toArray(new Long[0])));
		}
		
		if (v.idHierarquiaProduto != null) {
			if (v.grupoProduto != null) {
				select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, v.grupoProduto.getCodigo()));
			} else {
				select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, v.idHierarquiaProduto));
			}
		}
		
		if (v.idHierarquiaGrupoServico != null) {
			if (v.grupoServico != null) {
				select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, v.grupoServico.getCodigo()));
			} else {
				select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, v.idHierarquiaGrupoServico));
			}
		}
		
		if(idGrupoServico != null) {
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoServico));
		}
		
		if(!Util.longNullOuZero(idFiltro6)) {
			select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFiltro6));
		}

		if(!Util.longNullOuZero(v.idListaProdutos)) {
			select.add(new Referencia("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(v.idListaProdutos).toArray(new Long[0])));
		}
		
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
			
		v.getDadosSQL(select, map);
	}

}
