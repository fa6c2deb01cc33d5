/*
 * Loads one price table, or the child tables of its hierarchy when it has any, and caches each
 * table's products and images by table id. Callers then take one table at a time from getTabela,
 * which rotates through the list, and can refresh the cached product prices with recalcularPrecos.
 * Every database read goes through executarConsultaSQL. That method makes sure the current thread
 * has a working connection, reconnects once if a test query fails, and returns null instead of
 * throwing. carregarTabelas must run before recalcularPrecos or getTabela, since those read the
 * list and caches it creates.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConectaBanco;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoPainelPreco;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainel;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainelImagem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoPainelImagemRN;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoPainelRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CatalogoTabelaPrecos {

	/**
	 * Static, so a thread's connection is shared by every instance used on that thread; it is set
	 * only by conectarBaseDados and cleared when the test query in garantirConexaoBD fails.
	 */
	private static ThreadLocal<Connection> conexaoPorThread = new ThreadLocal<>();
	private List<TabelaPrecoPainel> tabelas;
	private Sessao sessao;
	private ParametroConexao parametroConexao;
	private Long idTabelaPreco;
	/**
	 * Position of the table getTabela builds next; it wraps back to 0 after the last table.
	 */
	private int indiceTabelaAtual;
	private TabelaProdutos tabelaProdutos;
	/**
	 * Keyed by table id; a table whose query returned null gets no entry, so getTabela passes null
	 * and TabelaProdutos turns it into an empty list.
	 */
	private Map<Long, List<ProdutoPainelPreco>> cacheProdutos;
	private Map<Long, List<TabelaPrecoPainelImagem>> cacheImagens;

	public CatalogoTabelaPrecos(final Sessao sessao,
			final ParametroConexao parametroConexao, final Long idTabelaPreco) {
		this.sessao = sessao;
		this.parametroConexao = parametroConexao;
		this.idTabelaPreco = idTabelaPreco;
	}

	/**
	 * Rebuilds the list and both caches from scratch; if the id is not found the list and caches
	 * end up empty. A child whose id equals the root id is skipped, so the root is never shown
	 * among its children.
	 */
	public void carregarTabelas() {
		this.tabelas = new ArrayList<>();

		TabelaPrecoPainel tabelaPrecoPainel = TabelaPrecoPainelRN.getInstance()
				.buscarPorId(this.idTabelaPreco);

		if (tabelaPrecoPainel == null) {
			PainelDePrecoLogger.erro(ControleFactory.IIiiIiiiiIIii(""));
		} else {
			if (TabelaPrecoPainelRN.getInstance().isHierarquiaPossuiFilhos(tabelaPrecoPainel.getCodigo())) {
				List<TabelaPrecoPainel> childrenTabelas = 
						TabelaPrecoPainelRN.getInstance()
						.buscarHierarquiasFilhas(this.idTabelaPreco);
				for (TabelaPrecoPainel filha : childrenTabelas) {
					if (!filha.getId().equals(this.idTabelaPreco))
						this.tabelas.add(filha);
				}
			} else {
				this.tabelas.add(tabelaPrecoPainel);
			}
		}

		this.cacheProdutos = new HashMap<>();
		this.cacheImagens = new HashMap<>();
		for (TabelaPrecoPainel tabela : this.tabelas) {
			// One products query and one images query per table; a failed query leaves that table
			// out of the matching cache.
			List<ProdutoPainelPreco> produtos = this.buscarProdutos(tabela
					.getId(), this.sessao.getFilial());
			if (produtos != null) {
				this.cacheProdutos.put(tabela.getId(), produtos);
			}
			List<TabelaPrecoPainelImagem> imagens = this.buscarImagens(tabela.getId());
			if (imagens != null) {
				this.cacheImagens.put(tabela.getId(), imagens);
			}
		}
	}

	/**
	 * Runs one price query per cached product and edits the cached objects in place. A promotional
	 * price above zero wins: price 10.00 with promotion 8.50 gives 8.50 and promocao true, while
	 * promotion 0 gives 10.00 and false. A null result leaves the product unchanged.
	 */
	public void recalcularPrecos() {
		for (List<ProdutoPainelPreco> listaProdutos : this.cacheProdutos.values()) {
			for (ProdutoPainelPreco produtoPreco : listaProdutos) {
				ProdutoPreco preco = this.getProdutoPreco(produtoPreco.getId());
				if (preco != null) {
					if (preco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
						produtoPreco.setPreco(preco.getPrecoPromocao());
						produtoPreco.setPromocao(true);
					} else {
						produtoPreco.setPreco(preco.getPreco());
						produtoPreco.setPromocao(false);
					}
				}
			}
		}
	}

	/**
	 * With false it returns the snapshot already built, building one from the current index
	 * without advancing only when none exists. With true it builds a snapshot from the current
	 * index and then advances. With 3 tables at index 2, table 2 is served and the index wraps to
	 * 0. With no tables, an empty snapshot with a null id is returned.
	 */
	public synchronized TabelaProdutos getTabela(boolean proximaTabela) {
		if (proximaTabela || (this.tabelaProdutos == null)) {
			this.tabelaProdutos = new TabelaProdutos();
			if (this.indiceTabelaAtual < this.tabelas.size()) {
				TabelaPrecoPainel tabela = this.tabelas.get(this.indiceTabelaAtual);
				this.tabelaProdutos.setIdTabela(tabela.getId());
				this.tabelaProdutos.setNomeTabela(tabela.getNome());
				this.tabelaProdutos.setProdutos(this.cacheProdutos
						.get(tabela.getId()));
				this.tabelaProdutos.setImagens(this.cacheImagens
						.get(tabela.getId()));
				if (proximaTabela) {
					if ((this.indiceTabelaAtual + 1) < this.tabelas.size()) {
						this.indiceTabelaAtual++;
					} else {
						this.indiceTabelaAtual = 0;
					}
				}
			}
		}
		return this.tabelaProdutos;
	}

	public void carregarImagem(final TabelaPrecoPainelImagem imagem) {
		// Runs on this thread's checked connection; any error is only logged and the image keeps
		// whatever attributes it had.
		this.executarConsultaSQL(new Callable<Void>() {
			@Override
			public Void call() {
				TabelaPrecoPainelImagemRN.getInstance()
						.carregarAtributosLazy(imagem);
				return null;
			}
		});
	}

	private List<TabelaPrecoPainelImagem> buscarImagens(final Long idTabela) {
		return this.executarConsultaSQL(new Callable<List<TabelaPrecoPainelImagem>>() {
			@Override
			public List<TabelaPrecoPainelImagem> call() {
				return TabelaPrecoPainelImagemRN.getInstance()
						.buscarListaPorIds(new Long[] { idTabelaPreco, idTabela });
			}
		});
	}

	private List<ProdutoPainelPreco> buscarProdutos(final Long idTabela,
			final Filial filial) {
		return this.executarConsultaSQL(new Callable<List<ProdutoPainelPreco>>() {
			@Override
			public List<ProdutoPainelPreco> call() {
				return ProdutoRN.getInstance().buscarListaPorTabelaPreco(
						idTabela, filial);
			}
		});
	}

	private ProdutoPreco getProdutoPreco(final Long idProduto) {
		return this.executarConsultaSQL(new Callable<ProdutoPreco>() {
			@Override
			public ProdutoPreco call() {
				return ProdutoRN.getInstance().getPreco(
						new ConsultaPrecoProduto(sessao.getFilial(), idProduto,
								0L));
			}
		});
	}

	/**
	 * An error reported by getException is logged, not thrown, and the connection is returned as
	 * it is.
	 */
	private Connection conectar(ParametroConexao parametroConexao)
			throws UnicoMensagemUsuarioException {
		ConectaBanco conectaBanco = new ConectaBanco(parametroConexao);
		PainelDePrecoLogger.info(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		PainelDePrecoLogger.info(ControleFactory.IIiiIiiiiIIii(""), conectaBanco.getUrl());
		PainelDePrecoLogger.info(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), parametroConexao.getUsuario());
		Connection connection = conectaBanco.conectar();
		if (conectaBanco.getException() != null)
			PainelDePrecoLogger.erro(conectaBanco.getException());

		return connection;
	}

	private void conectarBaseDados() throws UnicoMensagemUsuarioException {
		// Connects only when this thread has no stored connection, and registers it with
		// ConnectionSql before storing it.
		if (conexaoPorThread.get() == null) {
			Connection connection = this.conectar(this.parametroConexao);
			ConnectionSql.addThread(connection);
			conexaoPorThread.set(connection);
		}
	}

	private void garantirConexaoBD() throws UnicoMensagemUsuarioException {
		this.conectarBaseDados();

		// Test query; on any failure the stored connection is dropped and closed, then a single
		// reconnect is tried, and an exception from that reconnect propagates to
		// executarConsultaSQL.
		try (SqlNativo sql = new SqlNativo(ControleFactory.IIiiIiiiiIIii(""))) {
			sql.executaQuery();
		} catch (Throwable excessao) {
			PainelDePrecoLogger.erro(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			PainelDePrecoLogger.erro(excessao);
			conexaoPorThread.set(null);
			ConnectionSql.closeConnection();
			this.conectarBaseDados();
		}
	}

	/**
	 * Any Throwable, from the connection check or the query, is logged and turned into null, so
	 * callers must treat null as failure.
	 */
	private <T> T executarConsultaSQL(Callable<T> callable) {
		try {
			this.garantirConexaoBD();
			return callable.call();
		} catch (Throwable excessao) {
			PainelDePrecoLogger.erro(ControleFactory.IIiiIiiiiIIii(""));
			PainelDePrecoLogger.erro(excessao);
		}

		return null;
	}

	/**
	 * Snapshot of one table handed to the display; it points at the cached lists rather than
	 * copies.
	 */
	public static final class TabelaProdutos {
		private Long idTabela;
		private String nomeTabela;
		private List<ProdutoPainelPreco> produtos;
		private List<TabelaPrecoPainelImagem> imagens;

		public Long getIdTabela() {
			return idTabela;
		}

		public void setIdTabela(Long idTabela) {
			this.idTabela = idTabela;
		}

		public String getNomeTabela() {
			return nomeTabela;
		}

		public void setNomeTabela(String nomeTabela) {
			this.nomeTabela = nomeTabela;
		}

		/**
		 * Never returns null: a missing list is replaced by an empty one that is kept for later
		 * calls.
		 */
		public List<ProdutoPainelPreco> getProdutos() {
			if (this.produtos == null) {
				this.produtos = new ArrayList<>();
			}
			return produtos;
		}

		public void setProdutos(List<ProdutoPainelPreco> produtos) {
			this.produtos = produtos;
		}

		public List<TabelaPrecoPainelImagem> getImagens() {
			if (this.imagens == null) {
				this.imagens = new ArrayList<>();
			}
			return imagens;
		}

		public void setImagens(List<TabelaPrecoPainelImagem> imagens) {
			this.imagens = imagens;
		}
	}

}
