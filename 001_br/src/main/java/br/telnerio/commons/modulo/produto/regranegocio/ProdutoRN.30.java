package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.enuns.StatusSaldoEstoqueProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelProdutoEcommerce;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProdutoRN extends ProdutoCommonRN {

	public GridControler getGridComboVasilhame(Sessao sessao) {

		List<ColunaSQL> columnsGrid = new ArrayList<ColunaSQL>();
		columnsGrid.add(new ColunaSQL("", "", 0, false));
		columnsGrid.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
		columnsGrid.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0x5ec9 & 0x21fe, true));

		GridControler grid = new GridControler(sessao, this, columnsGrid, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProdutoEspecifico.VASILHAME.getId().intValue()));
		grid.addCodicaoDefault(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		return grid;
	}

	public HashMap<Long, String> getEanPorIdProduto(List<Long> ids) {

		return getDao().getEanPorIdProduto(ids);
	}

	public Produto buscaProdutoPorEanAdicional(String codigoEan) {
		Produto produto = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
			ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscarPorEan(codigoEan);
			if (produtoEan != null) {
				produto = ProdutoRN.getInstance().buscarPorId(produtoEan.getIdProduto());
				if (produto != null && produtoEan.getVariacao() > 0) {
					produto.setVariacaoCodigoBarras(VariacaoRN.getInstance().buscarVariacaoDistribuidaPorIdProdutoTipoOrdem(produto.getId(), produtoEan.getVariacao(), true));
					produto.setCodigoBarrasVariacao(produtoEan.getEan());
				}
			}
		}
		return produto;
	}

	public StatusSaldoEstoqueProduto getStatusSaldoEstoqueProduto(BigDecimal novoSaldo,BigDecimal minimo, BigDecimal maximo, Object saldoEstoque, Integer casaDecimal) {
		if(novoSaldo != null) {
			if(casaDecimal != null) {
				BigDecimal novoSaldoTruncado;
				novoSaldoTruncado = novoSaldo.setScale(casaDecimal,RoundingMode.HALF_EVEN);

				novoSaldo = novoSaldoTruncado;
			}

			if(novoSaldo.compareTo(BigDecimal.ZERO) < 0) {
				return StatusSaldoEstoqueProduto.MENOR_ZERO;
			}
			
			if(novoSaldo.compareTo(BigDecimal.ZERO) == 0) {
				return StatusSaldoEstoqueProduto.ZERO;
			}
			
			if((!Util.bigDecimalNullOrZero(minimo) && (minimo.compareTo(novoSaldo)) > 0) || (!Util.bigDecimalNullOrZero(maximo) && (maximo.compareTo(novoSaldo) < 0))) {
				return StatusSaldoEstoqueProduto.FORA_DO_LIMITE;
			}
			
			return StatusSaldoEstoqueProduto.MAIOR_ZERO;
		}else if(saldoEstoque != null) {
			return StatusSaldoEstoqueProduto.MENOR_ZERO;
		}
		
		return null;
	}

	public boolean possuiServico() {

		return getDao().possuiServico();
	}

	public Integer buscaPontosFidelidadePorUnidade(Long idUnidadeEmpresarial, String valorChave, boolean inicioProximoAno) {

		return getDao().buscaPontosFidelidadePorUnidade(idUnidadeEmpresarial, valorChave, inicioProximoAno);
	}

	public String gerarMenorCodigoDeProdutoDisponivel(List<String> lCodigosEmpresaDevPadrao) throws UnicoMensagemUsuarioException {
		String codigo = "";
		String where = "";
		if (!Util.listNullOrEmpty(lCodigosEmpresaDevPadrao)) {
			where = EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + lCodigosEmpresaDevPadrao.stream().map(s -> TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + s + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).collect(Collectors.joining(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")))
					+ EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("");
		}

		String sql = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + where + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + where + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");

		SqlNativo consulta = new SqlNativo(sql);
		consulta.executaQuery();

		while (consulta.next()) {

			codigo = consulta.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

		}
		consulta.close();

		if (Util.stringNullOrEmpty(codigo)) {
			return "";
		} else {
			return codigo;
		}
	}

	private void adicionaColunasCostumizavelProdutoEcommerce(List<Coluna> lColunas, String order, String title) {

		List<ConfiguracaoEcommerce> lConfiguracaoEcommerces = ConfiguracaoEcommerceCommonRN.getInstance().buscarLista();
		if (Util.listNullOrEmpty(lConfiguracaoEcommerces)) {
			return;
		}

		for (ConfiguracaoEcommerce conf : lConfiguracaoEcommerces) {
			String campoChave = conf.chaveConfiguracaoEcommerceGrid(order);
			Coluna coluna = new Coluna(campoChave, TipoDadoBase.CHARACTER_VARYING, title.trim() + " " + conf.getNome());
			lColunas.add(coluna);
		}
	}

	private void adicionaColunasCostumizavelProdutoEcommerce(Sessao sessao, GridControler<?> grid, String title) {

		List<ConfiguracaoEcommerce> lConfiguracaoEcommerces = ConfiguracaoEcommerceCommonRN.getInstance().buscarLista();
		if (Util.listNullOrEmpty(lConfiguracaoEcommerces)) {
			return;
		}

		for (ConfiguracaoEcommerce conf : lConfiguracaoEcommerces) {
			ColunaCustomizavelProdutoEcommerce colunaImpostoCustomizavelVenda = new ColunaCustomizavelProdutoEcommerce(sessao, conf, title);
			grid.addColunaCustomizavel(colunaImpostoCustomizavelVenda);
		}
	}

	public void alterarPrecoMobile(Sessao sessao, String codigoProduto, BigDecimal preco) throws UnicoMensagemUsuarioException {

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
			PrecoProdutoRN.getInstance().gerarPrecoMobile(sessao, getDao().buscarIdPorCodigo(codigoProduto), preco);
		} else {
			ProdutoCommonRN.getInstance().gerarPrecoMobile(sessao, getDao().buscarIdPorCodigo(codigoProduto), preco);
		}
	}

	public void alterarEnderecoProdutoMobile(Sessao sessao, String codigoProduto, String endereco) throws UnicoMensagemUsuarioException {

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {

			ComplementoProdutoFilialRN.getInstance().alteraConfiguracaoEstoqueProdutoFilialMobile(sessao, getDao().buscarIdPorCodigo(codigoProduto), endereco);
		} else {

			Produto produto = getDao().buscarPorCodigo(codigoProduto);
			produto.setEndereco(endereco);
			getDao().alterar(sessao, produto);
		}
	}

	public Map<Long, Map<String, Object>> buscaDadosAtuaisCarregarCotacao(List<Long> lIdsProdutos) {

		if (Util.listNullOrEmpty(lIdsProdutos)) {
			return new HashMap<Long, Map<String, Object>>();
		}
		return this.getDao().buscaDadosAtuaisCarregarCotacao(lIdsProdutos);
	}

	public String buscaProdutosFiltradosUniplusMobile(boolean loadAll) {

		return getDao().buscaProdutosFiltradosUniplusMobile(loadAll);
	}

	public BigDecimal arrendondarCasaDecimalParaNove(BigDecimal valor,int casas, boolean ultimoDigito) {
		if(casas == -(-2)) {
			BigDecimal result = valor.setScale(casas, RoundingMode.HALF_EVEN);
			if(ultimoDigito) {
				Integer inteiro = result.setScale(casas, RoundingMode.HALF_EVEN).intValue();
				final BigDecimal tmp = new BigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
				BigDecimal resT1 = new BigDecimal(inteiro);
				BigDecimal resT2 = resT1.add(tmp);
				result = resT2.setScale(casas, RoundingMode.HALF_EVEN);
			}else {
				final BigDecimal tmp = result.movePointRight(casas - -(-1));
				final BigDecimal sub = tmp.subtract(new BigDecimal(tmp.intValue()));
				// complement of the last decimal digit up to 9
				final Integer isEven = 9 - sub.setScale(casas, RoundingMode.HALF_EVEN).movePointRight((3 >> 1)).intValue();
				result = result.add(new BigDecimal(isEven).movePointLeft(casas));
			}
			return result;
		} else {
			return valor;
		}
	}
}
