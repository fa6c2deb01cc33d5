/*
 * Resolves the critiques raised while importing an operations file. For each item, it either loads
 * an existing product or unit of measure, or builds a new product, unit or purchase packaging. The
 * result is stored under the item's key in one of three maps, which the getters expose. The
 * content panel shows the critique view with a payment-method table as an extra tab, or only the
 * table when there are no critiques. acaoOk is the gate: it fails if any item has no action or any
 * payment row lacks element 1, and it fills the maps as it runs.
 */
package evdemex.view.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.notafiscal.ww.ImportarXmlNfeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class CriticasOperacaoAtoCotepe extends UnicoDialog {
	
	/**
	 * Items to resolve; each item's getChave becomes the map key for what acaoOk creates or loads,
	 * so two items with the same key leave only the later entry.
	 */
	private List<ItemCriticaImportacaoXmlNfe> listaCritica;
	private Map<String, Produto> mapProdutos = new HashMap<String, Produto>();
	private Map<String, Unidademedida> mapUnidadeMedida = new HashMap<String, Unidademedida>();
	private Map<String, Embalagem> mapEmbalagem = new HashMap<String, Embalagem>();
	/**
	 * Payment rows shown in the table; acaoOk requires element 1 of every row to be non-null.
	 */
	private List<Object[]> meiosPagamento;
	/**
	 * When true, new products start with an empty code instead of the item key.
	 */
	private boolean gerarCodigo;
	private TablePanelMeioPagamentoAtoCotepe tableMeioPagamento;
	
	CriticasOperacaoAtoCotepe(List<ItemCriticaImportacaoXmlNfe> listaCritica, List<Object[]> meiosPgto, boolean gerar) {
		this.listaCritica = listaCritica;
		this.meiosPagamento = meiosPgto;
		this.gerarCodigo = gerar;
		this.setTitle(WrapLayout.IIiiIiiiiIIii(""));
		montaComponentesNaTela(this.getFramePai());
	}
	
	/**
	 * Both branches reuse the single table from getTableMeioPagamento; with critiques it is added
	 * to the critique view's main form, without them it is the whole content.
	 */
	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		if (!Util.listNullOrEmpty(listaCritica)) {
			ImportarXmlNfeView importarCriticas = new ImportarXmlNfeView(null, listaCritica, null);
			importarCriticas.getFormPrincipal().addNovaTab(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
			importarCriticas.getFormPrincipal().add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getTableMeioPagamento(), true);
			formPanel.add(WrapLayout.IIiiIiiiiIIii(""), importarCriticas, true);
		} else {
			formPanel.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getTableMeioPagamento(), true);
		}
		formPanel.repackAllForms();
		return formPanel;
	}
	
	/**
	 * Created on the first call and reused afterwards, so every caller gets one table built over
	 * the meiosPagamento list given to the constructor.
	 */
	TablePanelMeioPagamentoAtoCotepe getTableMeioPagamento() {
		if (tableMeioPagamento == null) {
			tableMeioPagamento = new TablePanelMeioPagamentoAtoCotepe(meiosPagamento);
		}
		return tableMeioPagamento;
	}
	
	/**
	 * Items are handled in list order and the maps fill as it goes, so a SEM_ACAO item partway
	 * through throws after earlier items were already stored; the maps are never cleared, and a
	 * retry overwrites those entries by key. super.acaoOk runs only after every item and payment
	 * row passed.
	 */
	@Override
	protected void acaoOk() throws UnicoMensagemUsuarioException {
		for (ItemCriticaImportacaoXmlNfe itemCritica: listaCritica) {
			switch (itemCritica.getAcaoEscolhida()) {
			case ASSOCIAR:
				associar(itemCritica);
				break;
			case CADASTRAR:
				cadastrar(itemCritica);
				break;
			case SEM_ACAO:
				throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			}
		}
		// Checked after the items, so a missing payment value is reported only when no item lacks
		// an action.
		for (Object[] meioPgto : meiosPagamento) {
			if (meioPgto[1] == null) {
				throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				
			}
		}
		super.acaoOk();
	}
	public Map<String, Produto> getMapProdutos() {
		return mapProdutos;
	}
	
	Map<String, Unidademedida> getMapUnidadeMedida() {
		return mapUnidadeMedida;
	}
	
	Map<String, Embalagem> getMapEmbalagem() {
		return mapEmbalagem;
	}
	
	/**
	 * Loads the chosen existing record by getIdAssociado; critique types other than the two
	 * handled here store nothing.
	 */
	private void associar(ItemCriticaImportacaoXmlNfe itemCritica) {
		Produto produto = null;
		Unidademedida unidadeMedida = null;
		switch (itemCritica.getTipoCriticaImportacaoXmlNfe()) {
		case PRODUTO_NAO_CADASTRADO:
			ProdutoRN produtoRN = ProdutoRN.getInstance();
			produto = produtoRN.buscarPorId(itemCritica.getIdAssociado());
			getMapProdutos().put(itemCritica.getChave(), produto);
			break;
		case UNIDADEMEDIDA_NAO_CADASTRADA:
			UnidademedidaRN unidadeMedidaRN = UnidademedidaRN.getInstance();
			unidadeMedida = unidadeMedidaRN.buscarPorId(itemCritica
					.getIdAssociado());
			getMapUnidadeMedida()
					.put(itemCritica.getChave(), unidadeMedida);
			break;
		}
	}
	
	/**
	 * Builds new records in memory and puts them in the maps; nothing in this method persists
	 * them.
	 */
	private void cadastrar(ItemCriticaImportacaoXmlNfe itemCritica) {
		Produto produto = null;
		Unidademedida unidadeMedida = null;
		switch (itemCritica.getTipoCriticaImportacaoXmlNfe()) {
		case PRODUTO_NAO_CADASTRADO:
			produto = new Produto();
			if (gerarCodigo) {
				produto.setCodigo("");
			} else {
				produto.setCodigo(itemCritica.getChave());
			}
			
			// With gerarCodigo false, key "ABC12" gives code and referencia "ABC12"; an all-digit
			// key that passes the barcode check becomes the EAN and leaves the code empty even
			// then; an all-digit key that fails it becomes referencia.
			if(Util.isApenasNumeros(itemCritica.getChave())){
				if(Util.getCodigoBarrasValido(itemCritica.getChave())){
					produto.setEan(itemCritica.getChave());
					produto.setCodigo("");
				}else{
					produto.setReferencia(itemCritica.getChave());
				}
			}else{
				produto.setReferencia(itemCritica.getChave());
			}
			// The group found by the item's group id supplies NCM, CEST and the PIS, COFINS, IPI
			// and ICMS settings copied below; the item itself supplies name, price, decimals,
			// unit, tributacao and internal ICMS rate.
			HierarquiaGrupoProduto hierarquia = new HierarquiaGrupoProdutoCommonRN().buscarPorId(itemCritica.getIdGrupo());
			produto.setNome(itemCritica.getDescricaoProdutoAlterada());
			// Price is copied only when cost-and-price management is not active.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				produto.setPreco(itemCritica.getPrecoAlterado());
			}
			produto.setCasasDecimais(itemCritica.getCasasDecimaisPreco());
			produto.setIdHierarquia(itemCritica.getIdGrupo());
			produto.setUnidadeMedida(itemCritica.getDescricaoUnidadeMedida());
			produto.setTributacao(itemCritica.getTributacao());
			produto.setRegistroImportado(true);
			
			produto.setIdNcm(hierarquia.getIdNcm());
			produto.setIdCest(hierarquia.getIdCest());
			
			produto.setSituacaoTributaria(hierarquia.getCstICMS());
			produto.setSituacaoTributariaEntrada(hierarquia.getSituacaoTributariaEntrada());
			produto.setSituacaoTributariaSN(hierarquia.getCstSNICMS());
			produto.setSituacaoTributariaSNEntrada(hierarquia.getSituacaoTributariaSNEntrada());
			produto.setSituacaoTributariaIPI(hierarquia.getSituacaoTributariaIPI());
			produto.setModoCalculoIPI(hierarquia.getModoCalculoIPI());
			produto.setPercentualIPISaida(hierarquia.getIpi());
			produto.setSituacaoTributariaIPIEntrada(hierarquia.getSituacaoTributariaIPIEntrada());
			produto.setModoCalculoIPIEntrada(hierarquia.getModoCalculoIPIEntrada());
			produto.setIpiEntrada(hierarquia.getIpiEntrada());
			
			produto.setCstPis(hierarquia.getCstPis());
			produto.setCstCofins(hierarquia.getCstCofins());
			produto.setAliquotaPis(hierarquia.getAliquotaPis());
			produto.setAliquotaCofins(hierarquia.getAliquotaCofins());
			
			produto.setCstPisEntrada(hierarquia.getCstPisEntrada());
			produto.setCstCofinsEntrada(hierarquia.getCstCofinsEntrada());
			produto.setAliquotaPisEntrada(hierarquia.getAliquotaPisEntrada());
			produto.setAliquotaCofinsEntrada(hierarquia.getAliquotaCofinsEntrada());
			
			produto.setAliquotaIcmsInterna(itemCritica.getAliquota());
			
			// Type is set only when tributacao has text; otherwise it keeps whatever a new Produto
			// holds.
			if (!Util.stringNullOrEmpty(itemCritica.getTributacao())) {
				if (itemCritica.getTributacao().contains(WrapLayout.IIiiIiiiiIIii(""))) {
					produto.setTipo(TipoRegistroProduto.SERVICO);
				} else {
					produto.setTipo(TipoRegistroProduto.PRODUTO);
				}
			}
			getMapProdutos().put(itemCritica.getChave(), produto);
			break;
		case UNIDADEMEDIDA_NAO_CADASTRADA:
			unidadeMedida = new Unidademedida();
			unidadeMedida.setCodigo(itemCritica.getDescricaoUnidadeMedida());
			unidadeMedida.setNome(itemCritica.getDescricaoUnidadeMedida());
			unidadeMedida.setCasasdecimais(itemCritica.getCasasDecimaisUnidadeMedida());
			getMapUnidadeMedida().put(itemCritica.getChave(),
					unidadeMedida);
			break;
		// Adds a purchase packaging with an empty barcode for a product that already exists.
		case UNIDADE_MEDIDA_DIFERENTE:
			// Uses the original id unless it is null or zero: idOriginal 0 with idAssociado 42
			// gives product 42.
			Long idProduto = !Util.longNullOuZero(itemCritica.getIdOriginal()) ? itemCritica.getIdOriginal() : itemCritica.getIdAssociado(); 
			Produto p = ProdutoRN.getInstance().buscarPorId(idProduto);
			Embalagem embalagem = new Embalagem();
			embalagem.setIdProduto(idProduto);
			embalagem.setCodigoProduto(p.getCodigo());
			embalagem.setCodigoBarras("");
			embalagem.setFatorConversao(itemCritica.getFatorConversaoUnidadeMedida());
			embalagem.setIdUnidadeMedida(itemCritica.getUnidadeMedidaAlterada().getId());
			embalagem.setTipoEmbalagem(TipoEmbalagem.COMPRA);
			getMapEmbalagem().put(itemCritica.getChave(), embalagem);
			break;
		}
	}
}
