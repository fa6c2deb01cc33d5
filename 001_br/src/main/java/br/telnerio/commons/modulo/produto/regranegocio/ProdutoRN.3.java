package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.produto.IbsCbsCustomizavel;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCusto;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoAquisicao;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoMedio;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoMedioInicial;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelDataUltimaCompra;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelICMSEntradaComporPrecoAntigo;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsCodigo;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsCst;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsNome;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPercentualLucro;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPercentualMarkup;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPontoEquilibrio;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPreco;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPrecoUltimaCompra;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ProdutoRN extends ProdutoCommonRN {

	/**
	 * Copies coalesce, formula and choice from the system column with the same
	 * name into each user column that lacks them.
	 */
	@Override
	public void verificaCondicoesColunas(List<ColunaSQL> colunasSistema, List<ColunaSQL> colunasUsuario) {
		colunasUsuario.forEach(c -> {
			Optional<ColunaSQL> colunaSistemaOptional = colunasSistema.stream().filter(cs -> cs.getNome().equals(c.getNome())).findFirst();

			if (colunaSistemaOptional.isPresent()) {
				ColunaSQL coluna = colunaSistemaOptional.get();

				if ((c.getCoalesce() == null) && (coluna.getCoalesce() != null)) {
					c.setCoalesce(coluna.getCoalesce());
				}

				if ((c.getFormula() == null) && (coluna.getFormula() != null)) {
					c.setFormula(coluna.getFormula());
				}

				if ((c.getEscolha() == null) && (coluna.getEscolha() != null)) {
					c.setEscolha(coluna.getEscolha());
				}
			}
		});
	}

	public GridControler<ProdutoRN> getGridProdutosMestre(Sessao sessao) {
		TipoRegistroProduto tipo = TipoRegistroProduto.PRODUTO;
		GridControler<ProdutoRN> grid = getGridProduto(sessao, tipo);

		int numero2 = TipoProdutoReclassificacao.MESTRE.getId();
		String aliasProduto = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");

		grid.setAliasTabela(aliasProduto);
		grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero2));
		grid.addColunaCustomizavel(new ColunaCustomizavelCusto(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPontoEquilibrio(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoAquisicao(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelDataUltimaCompra(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPrecoUltimaCompra(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedio(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedioInicial(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPercentualLucro(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPercentualMarkup(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelICMSEntradaComporPrecoAntigo(sessao));

		return grid;
	}
	public GridControler<ProdutoRN> getGridServico(Sessao sessao) {
		ProdutoRN obj = this;
		TipoRegistroProduto tipo = TipoRegistroProduto.SERVICO;
		List<ColunaSQL> colunas = new ArrayList<>();

		colunas.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
		colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 200, true));
		colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));

		GridControler<ProdutoRN> grid = new GridControler<>(sessao, obj, colunas, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + tipo.getId());

		grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
		grid.addOrdemDefault(new Ordem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
	
		grid.addReferencia(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
		grid.addCondicao(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		grid.addColunaCustomizavel(new ColunaCustomizavelCusto(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPontoEquilibrio(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoAquisicao(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelDataUltimaCompra(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPrecoUltimaCompra(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedio(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedioInicial(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPercentualLucro(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelPercentualMarkup(sessao));
		grid.addColunaCustomizavel(new ColunaCustomizavelICMSEntradaComporPrecoAntigo(sessao));

		if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
			grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsNome(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
			grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsCodigo(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
			grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsCst(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
		}
		return grid;
	}

}
