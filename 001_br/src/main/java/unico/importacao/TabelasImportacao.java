/*
 * Builds, in its constructor, a fixed registry that pairs each import layout class with the class
 * of its processor, creates one instance of each layout, and indexes the pairs by that instance's
 * identificacao. Two layouts join only when their licensed feature is active when the registry is
 * built. The lookup methods all go through the same map and return null for an unregistered
 * identificacao. A processor instance is never created here: it exists only after
 * setProcessadorLayout stores one, and until then getProcessadorLayout returns null.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.importacao.TabelaScripts;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayout;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutCondicaoPagamento;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutDav;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutEmbalagem;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutEntidade;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutFinanceiro;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutItemDav;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutNcm;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutProduto;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutProdutoClassificacaoIbsCbs;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutProdutoEan;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutProdutoSimilar;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutSaldoEstoque;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutUsuario;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutVariacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TabelasImportacao {

	/**
	 * Holds one instance per registered layout, in the order they were added to listaConfig, and
	 * is returned as is, not copied.
	 */
	private List<LayoutTabela> listTabelas;

	/**
	 * A TreeMap sorts its keys by identificacao; if two layouts shared an identificacao, the later
	 * put would replace the earlier config while listTabelas kept both instances.
	 */
	private Map<String, ImportacaoConfig> mapLayoutsImportacao;

	public TabelasImportacao() {
		
		listTabelas = new ArrayList<LayoutTabela>();
		mapLayoutsImportacao = new TreeMap<String, TabelasImportacao.ImportacaoConfig>();
		
		// The order of these additions sets the order of getListTabelas.
		List<ImportacaoConfig> listaConfig = new ArrayList<ImportacaoConfig>();
		listaConfig.add(new ImportacaoConfig(TabelaEntidade.class, ProcessamentoLayoutEntidade.class));
		listaConfig.add(new ImportacaoConfig(TabelaProduto.class, ProcessamentoLayoutProduto.class));
		listaConfig.add(new ImportacaoConfig(TabelaProdutoEan.class, ProcessamentoLayoutProdutoEan.class));
		listaConfig.add(new ImportacaoConfig(TabelaCondicaoPagamento.class, ProcessamentoLayoutCondicaoPagamento.class));
		listaConfig.add(new ImportacaoConfig(TabelaFinanceiro.class, ProcessamentoLayoutFinanceiro.class));
		listaConfig.add(new ImportacaoConfig(TabelaDav.class, ProcessamentoLayoutDav.class));
		listaConfig.add(new ImportacaoConfig(TabelaDavItem.class, ProcessamentoLayoutItemDav.class));
		listaConfig.add(new ImportacaoConfig(TabelaSaldoEstoque.class, ProcessamentoLayoutSaldoEstoque.class));
		listaConfig.add(new ImportacaoConfig(TabelaUsuario.class, ProcessamentoLayoutUsuario.class));
		listaConfig.add(new ImportacaoConfig(TabelaVariacao.class, ProcessamentoLayoutVariacao.class));
		listaConfig.add(new ImportacaoConfig(TabelaProdutoClassificacaoTributariaIbsCbs.class, ProcessamentoLayoutProdutoClassificacaoIbsCbs.class));
		// TabelaScripts is registered with no processor class, so getClazzProcessadorLayout
		// returns null for it, just as it does for an unknown identificacao.
		listaConfig.add(new ImportacaoConfig(TabelaScripts.class, null));
		
		// The feature is checked only here, so a feature switched on after this registry is built
		// appears only in a new TabelasImportacao.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMBALAGEM)) {
			listaConfig.add(new ImportacaoConfig(TabelaEmbalagem.class, ProcessamentoLayoutEmbalagem.class));
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_SIMILAR)) {
			listaConfig.add(new ImportacaoConfig(TabelaProdutoSimilar.class, ProcessamentoLayoutProdutoSimilar.class));
		}

		// Added after the optional layouts, so TabelaNcm is always the last entry in listTabelas,
		// whichever features are active.
		listaConfig.add(new ImportacaoConfig(TabelaNcm.class, ProcessamentoLayoutNcm.class));

		for (ImportacaoConfig importacaoConfig : listaConfig) {
			LayoutTabela layout;
			try {
				// Needs an accessible no-argument constructor on every layout class; only the two
				// reflective exceptions below are caught, so anything the layout constructor
				// itself throws passes straight out.
				layout = importacaoConfig.getClazzLayout().newInstance();
				listTabelas.add(layout);
				// The key is read from a live instance, so it depends on what LayoutTabela sets up
				// when the layout is constructed.
				mapLayoutsImportacao.put(layout.getIdentificacao(), importacaoConfig);
			} catch (InstantiationException | IllegalAccessException e) {
				// A failure on any one layout aborts the whole constructor, so no partly filled
				// registry is ever returned.
				throw new UnicoException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), e);
			}
		}
	}
	
	/**
	 * Retorna as tabelas de layout disponíveis para importação.
	 *  
	 * @return A lista de layouts de tabela.
	 */
	public List<LayoutTabela> getListTabelas() {
		return listTabelas;
	}

	/**
	 * Retorna a classe de layout registrada para a identificação informada.
	 * 
	 * @param identificacao
	 * @return A classe de layout, ou null se não houver registro.
	 */
	public Class<? extends LayoutTabela> getClazzLayout(final String identificacao) {
		// TreeMap.get with natural ordering throws NullPointerException on a null key, so a null
		// identificacao fails here instead of returning null.
		ImportacaoConfig config = mapLayoutsImportacao.get(identificacao);
		if (config == null) {
			return null;
		}
		
		return config.getClazzLayout();
	}

	/**
	 * Retorna o processador de layout atribuído à identificação informada.
	 * 
	 * @param identificacao
	 */
	public ProcessamentoLayout getProcessadorLayout(final String identificacao) {
		// Returns only an instance stored earlier through setProcessadorLayout; a registered
		// identificacao with no stored processor also gives null.
		ImportacaoConfig config = mapLayoutsImportacao.get(identificacao);
		if (config == null) {
			return null;
		}
		
		return config.getProcessadorLayout();
	}

	/**
	 * Retorna a classe do processador de layout registrada para a identificação informada.
	 * 
	 * @param identificacao
	 */
	public Class<? extends ProcessamentoLayout> getClazzProcessadorLayout(final String identificacao) {
		ImportacaoConfig config = mapLayoutsImportacao.get(identificacao);
		if (config == null) {
			return null;
		}
		
		return config.getClazzProcessadorLayout();
	}

	/**
	 * Atribui o processador de layout à identificação informada, se ela estiver registrada.
	 * 
	 * @param identificacao
	 */
	public void setProcessadorLayout(final String identificacao, final ProcessamentoLayout processadorLayout) {
		// An unknown identificacao is ignored without any error; for a known one, the processor is
		// kept in the shared config object, so later calls to getProcessadorLayout see it.
		ImportacaoConfig config = mapLayoutsImportacao.get(identificacao);
		if (config == null) {
			return;
		}
		
		config.setProcessadorLayout(processadorLayout);
	}

	/**
	 * Classe para agrupar configurações da importação.
	 */
	@SuppressWarnings("unused")
	private class ImportacaoConfig {

		private Class<? extends LayoutTabela> clazzLayout;

		private Class<? extends ProcessamentoLayout> clazzProcessadorLayout;

		private ProcessamentoLayout processadorLayout;

		/**
		 * Construtor padrão de configurações de importação.
		 * 
		 * @param clazzLayout
		 * @param clazzProcessadorLayout
		 */
		@SuppressFBWarnings(value = "SIC_INNER_SHOULD_BE_STATIC", justification = "Mantido por compatibilidade")
		public ImportacaoConfig(final Class<? extends LayoutTabela> clazzLayout, final Class<? extends ProcessamentoLayout> clazzProcessadorLayout) {
			// processadorLayout stays null here; only setProcessadorLayout assigns it.
			this.clazzLayout = clazzLayout;
			this.clazzProcessadorLayout = clazzProcessadorLayout;
		}

		public Class<? extends LayoutTabela> getClazzLayout() {
			return clazzLayout;
		}

		public void setClazzLayout(Class<? extends LayoutTabela> clazzLayout) {
			this.clazzLayout = clazzLayout;
		}

		public Class<? extends ProcessamentoLayout> getClazzProcessadorLayout() {
			return clazzProcessadorLayout;
		}

		public void setClazzProcessadorLayout(Class<? extends ProcessamentoLayout> clazzProcessadorLayout) {
			this.clazzProcessadorLayout = clazzProcessadorLayout;
		}

		public ProcessamentoLayout getProcessadorLayout() {
			return processadorLayout;
		}

		public void setProcessadorLayout(ProcessamentoLayout processadorLayout) {
			this.processadorLayout = processadorLayout;
		}

	}

}
