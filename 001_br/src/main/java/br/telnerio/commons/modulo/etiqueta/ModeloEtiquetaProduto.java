/*
 * Builds the field catalogue and price data for product labels. The constructor registers fields
 * in a fixed order through the inherited addCampo and addCampoPadrao, and passes a license,
 * micro-feature or lot-control flag to some of them. Helpers add grouped fields, including
 * per-price-list groups taken either from the branch's registered pautas or from four
 * property-driven slots. After registration, the inherited script maps are edited. getFonteDados
 * hands row generation to GeraDadoEtiquetaProduto. The carregaPrecoProduto overloads fill an
 * EtiquetaProduto with base, list, term and installment prices, using
 * calcularPrecoPorCondicaoPagamento for the payment condition's factor.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import evlarix.integracao.ifood.jsonv2.Message;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

/**
 * Extends ModeloEtiquetaModel with EtiquetaProduto as the row type and passes
 * LayoutEtiqueta.PRODUTO to the superclass, so this model is tied to the product layout.
 */
public class ModeloEtiquetaProduto extends ModeloEtiquetaModel<EtiquetaProduto> {

	/**
	 * These public constants name the price-related fields. getCamposConfigPreco returns five of
	 * them, so callers compare configured fields against these values rather than against
	 * literals.
	 */
	public static final String PRODUTO_PRECO = "";
	public static final String PRODUTO_PRECO_PRAZO = "";
	public static final String PRODUTO_VALOR_PARCELA = "";
	public static final String PRODUTO_PRECO_CADASTRO_PARCELADO = "";
	public static final String PRODUTO_PRECO_BASE = "";
	public static final String PRODUTO_PAUTA_PRECO_PRECO = "";
	public static final String PRODUTO_PAUTA_PRECO_TOTALIZADOR = "";
	public static final String PRODUTO_PAUTA_PRECO_QTD = "";
	public static final String PRODUTO_PAUTA_UN_REFERENCIAL = "";
	public static final String PRODUTO_PAUTA_PRECO_REFERENCIAL = "";
	public static final String PAUTA_PRECO_REFERENCIAL = "";
	public static final String PAUTA_UN_REFERENCIAL = "";

	/**
	 * Registration order here is the order the fields reach the inherited model. The
	 * addCampoPadrao calls and the helper calls sit between plain addCampo runs, so moving a line
	 * changes the position of that field relative to its neighbours.
	 */
	public ModeloEtiquetaProduto() {
		super(LayoutEtiqueta.PRODUTO);

		// The five-argument form of addCampo receives a flag from ModuloManager,
		// FuncionalidadeManager or LoteRN. The four-argument form used on most lines passes no
		// flag.
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 5, ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LOGO_IMPRESSAO_ETIQUETA));
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0, ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.NUMERO_NOTA_ETIQUETA_PRODUTO));
		
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		
		addCampoPadrao(new ModeloEtiquetaCampo("", Message.IiIIiiiiiiIiiI("")));
		
		// The flag is read once and shared by the two fields below, so both receive the same
		// DATA_IMPRESSAO_ETIQUETA state.
		boolean ativoInfoTituloPag = ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.DATA_IMPRESSAO_ETIQUETA);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 3, ativoInfoTituloPag);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 3, ativoInfoTituloPag);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);

		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
	
		addCampo("", Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo("", Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), "", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), "", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "", 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), "", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), "", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), "", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		// This field alone in this run receives the PROMOCAO_QUOTA feature flag. Its neighbours
		// use the four-argument form.
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_QUOTA));

		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 4);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 4);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 4);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 4);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 4);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 4);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 4);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 5);

		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO));
		// Lot control is queried once and the same value goes to the six fields that follow, so
		// they are registered with the same lot state.
		boolean usaLote = LoteRN.getInstance().isSistemaControlaLote();
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0, usaLote);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0, usaLote);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 3, usaLote);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 3, usaLote);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 3, usaLote);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 3, usaLote);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_COMBINACAO));

		// The pauta fields and the per-product extra fields come right after the fixed fields.
		// Both helpers read data at construction time, from PautaPrecoRN, PropriedadeRN or
		// ExtrasRN, for the current branch.
		addCamposPauta();
		addCamposAdicionaisDoProduto();
		
		// Scale-related extra fields and nutrition fields follow, each group opened by its own
		// addCampoPadrao entry.
		addCamposExtraBalanca();
		addInfoNutricional();
		
		// Another addCampoPadrao entry opens the short run of fixed fields that ends before
		// addCamposLei13175.
		addCampoPadrao(new ModeloEtiquetaCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0);		
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "", 4);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		
		// addCamposLei13175 adds its own addCampoPadrao entry, two fixed fields and, when
		// PAUTA_PRECO is active, another set of per-price-list fields with different codes from
		// addCamposPauta.
		addCamposLei13175();
		
		addCampoPadrao(new ModeloEtiquetaCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1);
		
		// The script map edits run only after every field has been registered, so they act on the
		// maps as the whole constructor left them. Entries are removed first and the legacy
		// mappings are added second.
		removerCamposNaoSuportdosScript();
		addCamposScriptsAntigos();

	}
	
	/**
	 * Removes a fixed set of keys from the map returned by getMapCamposScript. Map.remove returns
	 * null and changes nothing when a key is absent, so a key that was never put there causes no
	 * error.
	 */
	private void removerCamposNaoSuportdosScript() {
		Map<String, ?> mapCamposScript = getMapCamposScript();

		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScript.remove(Message.IiIIiiiiiiIiiI(""));

	}
	
	/**
	 * Puts fixed key-to-value pairs into the map returned by getMapCamposScriptAntigos. With
	 * Map.put, a later put on a key already present replaces its earlier value, so if two keys
	 * here are equal, the last one listed wins.
	 */
	private void addCamposScriptsAntigos() {
		Map<String, String> mapCamposScriptAntigos = getMapCamposScriptAntigos();
	
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put("", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), "");
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "");
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), "");
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "");
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), "");
		
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "");
		mapCamposScriptAntigos.put(Message.IiIIiiiiiiIiiI(""), "");
		
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		mapCamposScriptAntigos.put(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		
	}
	
	/**
	 * Nothing is added unless PAUTA_PRECO is active. PAUTA_PRECO_CADASTRO then chooses between the
	 * branch's registered pautas and the four property-driven slots, never both.
	 */
	private void addCamposPauta() {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO)) {
			addCampoPadrao(new ModeloEtiquetaCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));

			// With PAUTA_PRECO_CADASTRO active, the field list follows whatever pautas exist for
			// the branch at construction time.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				addPautasCadastro();
			} else {
				// Each slot call passes an enabling property id, the next id for the slot's name,
				// and a slot index from 1 to 4. For example, the second call checks property 9,
				// reads its name from property 10, and uses 2 as its index.
				addPautaProduto(6, 7, 1);
				addPautaProduto(9, 10, 2);
				addPautaProduto(12, 13, 3);
				addPautaProduto(15, 16, 4);
			}
		}
	}
	
	/**
	 * Pautas are fetched by the id of Contexto's current branch. Their order comes from
	 * buscarListaPorFilial, and the fields are added in that order.
	 */
	private void addPautasCadastro() {
		List<PautaPreco> pautas = PautaPrecoRN.getInstance().buscarListaPorFilial(Contexto.getInstance().getFilial().getId());
		// The ATACAREJO flag is read once before the loop and applies to every pauta in it.
		boolean isAtacado = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO);
		for (PautaPreco pauta : pautas) {
			// Inactive pautas add no fields. A pauta whose code equals the compared literal is
			// skipped as well.
			if (!pauta.isInativo()) {
				if(pauta.getCodigo().equals(""))
					continue;
				// The second argument is built by inserting a prefix at index 0 of an empty
				// StringBuilder (2 & 5 is 0) and then appending the pauta id. The last argument, 5
				// >> 1, evaluates to 2.
				addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + pauta.getNome(), new StringBuilder().insert(2 & 5, "").append(pauta.getId()).toString(),Message.IiIIiiiiiiIiiI(""),5 >> 1);
				// With ATACAREJO active, each pauta gets two further fields, each with last
				// argument 1 ^ 3, which is 2. Every one of the three fields for a pauta carries
				// that pauta's id in its second argument.
				if(isAtacado) {
					addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + pauta.getNome(), new StringBuilder().insert(2 & 5, "").append(pauta.getId()).toString(),Message.IiIIiiiiiiIiiI(""),1 ^ 3);
					addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + pauta.getNome(), new StringBuilder().insert(2 & 5, "").append(pauta.getId()).toString(),Message.IiIIiiiiiiIiiI(""),1 ^ 3);
				}
			}
		}
	}
	
	/**
	 * Adds the fields for one property-driven price slot, or nothing when the slot is disabled.
	 */
	private void addPautaProduto(int tipoImpressao, int tipoImpressaoNome, int tipoImpressaoString) {
		 // The enabling flag is read for the session's branch, while the name on the next step is
		 // read for Contexto's branch.
		 if (! PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), tipoImpressao))
			return;
		
		String nome = (String)PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), tipoImpressaoNome);
		// When the slot's name property is null or empty, the name becomes a prefix followed by
		// the slot index. For slot 3, that is the prefix plus "3".
		if (Util.stringNullOrEmpty(nome))
			nome = ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + tipoImpressaoString;
		
		// The base code is a prefix plus the slot index formatted by Util.zeroEsquerda with width
		// argument 2 (5 >> 1). The two codes below extend this base with different suffixes, so
		// all three codes of one slot share it.
		String codigoSubstituicao = Message.IiIIiiiiiiIiiI("") +  Util.zeroEsquerda(tipoImpressaoString, 5 >> 1);
		String codigoSubsPreco = codigoSubstituicao +  ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("");
		String codigoPrecoTotalizador = codigoSubstituicao +  Message.IiIIiiiiiiIiiI("");
		// The first field uses the base code and last argument 1 ^ 3, which is 2.
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + nome, codigoSubstituicao, Message.IiIIiiiiiiIiiI(""), 1 ^ 3);
		// ATACAREJO is re-read here on every slot call, unlike addPautasCadastro, which reads it
		// once. Both extra fields use last argument 2 (5 >> 1 and -(-2)).
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
			addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + nome, codigoSubsPreco, Message.IiIIiiiiiiIiiI(""), 5 >> 1);
			addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + nome, codigoPrecoTotalizador, Message.IiIIiiiiiiIiiI(""),-(-2));
		}
	}
	
	 /**
	  * Mirrors addCamposPauta with its own addCampoPadrao entry and two fixed fields, whose last
	  * arguments evaluate to 0 (3 & 4) and 2 (1 ^ 3).
	  */
	 private void addCamposLei13175(){
		 addCampoPadrao(new ModeloEtiquetaCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));
		 addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "", Message.IiIIiiiiiiIiiI(""),3 & 4);
		 addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "", Message.IiIIiiiiiiIiiI(""), 1 ^ 3);

		 // The same feature checks as addCamposPauta choose between the registered pautas and the
		 // four slots, so both groups follow one source.
		 if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO)) {
			 if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO))
				 addPautaCadastroLei13175();
			 else {
				 addPautaProdutoLei13175(6, 7, 1);
				 addPautaProdutoLei13175(9, 10, 2);
				 addPautaProdutoLei13175(12, 13, 3);
				 addPautaProdutoLei13175(15, 16, 4);
			 }
		 }
	 }
	 
	 /**
	  * Like addPautasCadastro, but the second argument is the pauta id concatenated after a
	  * literal, and every active pauta gets two fields regardless of ATACAREJO.
	  */
	 private void addPautaCadastroLei13175() {
		 List<PautaPreco> pautas = PautaPrecoRN.getInstance().buscarListaPorFilial(Contexto.getInstance().getFilial().getId());

		 for (PautaPreco pauta : pautas) {
			 if (!pauta.isInativo()) {
				 if(pauta.getCodigo().equals(""))
					 continue;

				 // The last arguments evaluate to 0 (3 >> 2) on this line and 2 (5 >> 1) on the
				 // next.
				 addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + pauta.getNome(), "" + pauta.getId(), Message.IiIIiiiiiiIiiI(""), 3 >> 2);
				 addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + pauta.getNome(), "" + pauta.getId(), Message.IiIIiiiiiiIiiI(""), 5 >> 1);
			 }
		 }
	 }
	 
	 /**
	  * Same enabling check and name fallback as addPautaProduto, but fewer fields.
	  */
	 private void addPautaProdutoLei13175(int tipoImpressao, int tipoImpressaoNome, int tipoImpressaoString) {
		 if (! PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), tipoImpressao))
			 return;

		 String nome = (String)PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), tipoImpressaoNome);
		 if (Util.stringNullOrEmpty(nome))
			 nome = ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + tipoImpressaoString;

		 // Unlike addPautaProduto, the code is only the zeroEsquerda result with no prefix, so for
		 // slot 4 it holds just the formatted index.
		 String codigoSubstituicao = Util.zeroEsquerda(tipoImpressaoString, 5 >> 1);

		 // Both fields share the name and code. Their last arguments are 0 (3 ^ 3) and 2 (-(-2)).
		 addCampo(Message.IiIIiiiiiiIiiI("") + nome, codigoSubstituicao, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 3 ^ 3);
		 addCampo(Message.IiIIiiiiiiIiiI("") + nome, codigoSubstituicao, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), -(-2));
	 }

	/**
	 * Adds one field per extra product column, labelled from the Extras record found by table
	 * name.
	 */
	private void addCamposAdicionaisDoProduto(){
		addCampoPadrao(new ModeloEtiquetaCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));

		// extras may be null, in which case every label below falls back to the numbered default.
		Extras extras = ExtrasRN.getInstance().buscarPorNomeTabela(Message.IiIIiiiiiiIiiI(""));

		// Runs from 1 to QuantidadeCampoExtra.PRODUTO's quantity inclusive, so a quantity of 0
		// adds no fields and a quantity of 3 adds fields numbered 1, 2 and 3.
		for (int i = 1; i <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); i++){
			String nomeCampo = ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + i;

			String labelCampo = null;
			if (extras != null) {
				// BeanUtil.get reads the Extras property named nomeCampo, a prefix plus the loop
				// number, and casts the result to String.
				labelCampo = (String) BeanUtil.get(extras, nomeCampo, new Object[0]);
			}
			// A null or empty label is replaced by a literal plus the column number, so every
			// column gets a label even without configuration.
			if (Util.stringNullOrEmpty(labelCampo)){
				labelCampo = Message.IiIIiiiiiiIiiI("") + i;
			}

			// The second argument is a prefix plus nomeCampo, which ties the field to its numbered
			// extra column. 2 & 5 evaluates to 0.
			addCampo(labelCampo, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + nomeCampo, Message.IiIIiiiiiiIiiI(""), 2 & 5);
		}
	}
	
	/**
	 * After its addCampoPadrao entry, this adds one field, then twelve numbered fields, then a
	 * final field.
	 */
	private void addCamposExtraBalanca(){
		addCampoPadrao(new ModeloEtiquetaCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", 3);

		// The loop runs from 1 to 12 inclusive. Field i gets a label and a code, each a literal
		// followed by i, and last argument 0 (3 ^ 3).
		for (int i=1; i <= 12; i++){
			addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + i, Message.IiIIiiiiiiIiiI("") + i, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 3 ^ 3);
		}
		// 3 & 4 evaluates to 0.
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 3 & 4);

	}

	/**
	 * Registers a fixed nutrition group after its addCampoPadrao entry. The bit expressions in the
	 * last arguments evaluate to 2 (-(-2), 1 ^ 3, 5 >> 1), 0 (3 ^ 3, 3 >> 2, 5 >> 3) or 5 (-(-5)).
	 */
	private void addInfoNutricional(){
		addCampoPadrao(new ModeloEtiquetaCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")));
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), -(-2));
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 3 ^ 3);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 3 ^ 3);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 3 >> 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 5 >> 3);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "", -(-5));
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1 ^ 3);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1 ^ 3);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1 ^ 3);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1 ^ 3);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), -(-2));
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), -(-2));
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 1 ^ 3);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1 ^ 3);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 5 >> 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), -(-2));
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 5 >> 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 5 >> 1);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 5 >> 1);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 1 ^ 3);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
		addCampo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 2);
		addCampo(Message.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 2);
	}

	/**
	 * Passes the session, the filters and this model to a new GeraDadoEtiquetaProduto and returns
	 * the list its gerar produces. UnicoMensagemUsuarioException from it propagates to the caller.
	 */
	@Override
	public List<Map<String, Object>> getFonteDados(Sessao sessao, Map<String, Object> filtros) throws UnicoMensagemUsuarioException {
		return new GeraDadoEtiquetaProduto(sessao, filtros, this).gerar();
	}

	/**
	 * Applies the payment condition's factor to precoBase. A factor above 1 multiplies, a factor
	 * below 1 subtracts a share, and a factor of exactly 1 changes nothing.
	 */
	public BigDecimal calcularPrecoPorCondicaoPagamento(CondicaoPagamento condicaoPagamento, BigDecimal precoBase, int casasDecimais) {
		// With no condition, or a factor of zero or less, the base price is returned as given.
		if (condicaoPagamento == null || condicaoPagamento.getFator().compareTo(BigDecimal.ZERO) <= 0) {
			return precoBase;
		}

		// compareTo ignores scale, so a factor of 1.00 counts as equal to ONE and skips both
		// branches. For factor 1.05, base 10.00 and 2 decimals, 10.5000 truncates to 10.50. For
		// factor 0.10, base 19.99 and 2 decimals, the share 1.999 truncates to 1.99 and the result
		// is 18.00.
		if (condicaoPagamento.getFator().compareTo(BigDecimal.ONE) > 0) {
			//Deve calcular sobretaxa.
			return condicaoPagamento.getFator().multiply(precoBase).setScale(casasDecimais, RoundingMode.DOWN);
		} else if (condicaoPagamento.getFator().compareTo(BigDecimal.ONE) < 0) {
			// precoPrazo = preco - (condpag.fator * preco)
			return precoBase.subtract(condicaoPagamento.getFator().multiply(precoBase).setScale(casasDecimais, RoundingMode.DOWN)
			);
		}

		// Reached only when the factor equals 1.
		return precoBase;
	}

	/**
	 * Returns a new array on each call, so a caller can change it without affecting others. The
	 * order is PRECO, PRAZO, VALOR_PARCELA, BASE, CADASTRO_PARCELADO, which differs from the
	 * declaration order of the constants.
	 */
	public String[] getCamposConfigPreco() {
		return new String[]{
				PRODUTO_PRECO,
				PRODUTO_PRECO_PRAZO,
				PRODUTO_VALOR_PARCELA,
				PRODUTO_PRECO_BASE,
				PRODUTO_PRECO_CADASTRO_PARCELADO
		};
	}

	/**
	 * Returns the name of the first configured field placed at a nonzero line and a nonzero
	 * column. The list's order decides which one wins, and nothing checks that the field is one of
	 * getCamposConfigPreco.
	 */
	public String getCampoPreco(List<ModeloEtiquetaCampo> camposConfigurados) {
		Optional<ModeloEtiquetaCampo> opCampo = camposConfigurados.stream()
				.filter(c -> c.getLinha() != 0 && c.getColuna() != 0)
				.findFirst();
		// When no field passes the filter, the literal fallback is returned instead of null.
		return opCampo.map(ModeloEtiquetaCampo::getNomeCampo).orElse("");
	}

	/**
	 * Fills ep with prices for the product using the list idLista and the optional payment
	 * condition idCondPag.
	 */
	public void carregaPrecoProduto(Produto produto, EtiquetaProduto ep, String prTabela, Long idCondPag, Long idLista) {
		// The base price comes from the product record through ProdutoRN and is stored unchanged,
		// whatever the list or the condition.
		BigDecimal precoBaseUnico = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(Contexto.getInstance().getSessao(), produto);

		BigDecimal preco = BigDecimal.ZERO;
		BigDecimal quotaPromocao = BigDecimal.ZERO;
		// Busca o preco
		ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(Contexto.getInstance().getFilial(), produto.getId(), idLista, ep.getVariacoes()));
		// A positive promotion price takes precedence over the regular price. Without a
		// ProdutoPreco, preco and quotaPromocao stay zero.
		if (produtoPreco != null) {
			if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
				preco = produtoPreco.getPrecoPromocao();
			} else {
				preco = produtoPreco.getPreco();
			}
			quotaPromocao = produtoPreco.getQuotaPromocao();
		}

		// Every derived price starts as preco, so without a condition, term, installment and
		// registered-installment prices all equal preco and the installment count is 1.
		BigDecimal precoACalcular = preco;
		BigDecimal precoPrazo = preco;
		BigDecimal precoCadastroParcelado = preco;
		BigDecimal precoParc = preco;
		int qtdeParcelas = 1;

		// Calcula os preços de acordo com a condição de pagamento
		if (!Util.longNullOuZero(idCondPag)) {
			CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(idCondPag);

			if (condicaoPagamento != null) {
				// The chained assignment sets both the term price and the amount to be divided
				// into installments.
				precoACalcular = precoPrazo = calcularPrecoPorCondicaoPagamento(condicaoPagamento, preco, produto.getCasasDecimais());

				qtdeParcelas = condicaoPagamento.getQuantidadeParcelas();
				// Division only happens for more than one installment, so a count of 0 or 1 never
				// divides. The count is stored as returned, and the installment value keeps preco
				// rather than the term price.
				if (qtdeParcelas > 1) {
					BigDecimal qtndeParcelasBigDecimal = new BigDecimal(qtdeParcelas);
					// The installment value divides the term price. For preco 100, factor 1.10, 2
					// decimals and 3 installments: the term price is 110.00 and 110/3 rounds
					// HALF_DOWN to 36.67.
					precoParc = precoACalcular.divide(qtndeParcelasBigDecimal, 2, RoundingMode.HALF_DOWN);
					// This divides the undiscounted preco instead, with scale 2 (5 >> 1). In the
					// same example, 100/3 gives 33.33.
					precoCadastroParcelado = preco.divide(qtndeParcelasBigDecimal, 5>>1, RoundingMode.HALF_DOWN);
				}
			}
		}

		// Every computed value is copied into ep, along with the product's decimal places, which
		// are also the scale used by calcularPrecoPorCondicaoPagamento.
		ep.setPreco(preco);
		ep.setPrecoBase(precoBaseUnico);
		ep.setPrecoCadastroParcelado(precoCadastroParcelado);
		ep.setPrecoPrazo(precoPrazo);
		ep.setValorParcela(precoParc);
		ep.setNumeroParcelas(qtdeParcelas);
		ep.setCasasDecimais(produto.getCasasDecimais());
		ep.setQuotaPromocao(quotaPromocao);
	}

	/**
	 * Forwards with a null dataVigencia, so the consultation carries no validity date.
	 */
	public void carregaPrecoProduto(Produto produto, EtiquetaProduto ep, String prTabela, Long idCondPag, Long idLista, BigDecimal preco) {
		carregaPrecoProduto(produto, ep, prTabela, idCondPag, idLista, preco, null);
	}

	/**
	 * Like the five-argument version, but it accepts a caller-supplied price, a validity date and
	 * the product's packaging, and it also sets the conversion factor on ep.
	 */
	public void carregaPrecoProduto(Produto produto, EtiquetaProduto ep, String prTabela, Long idCondPag, Long idLista, BigDecimal preco, LocalDate dataVigencia) {
		BigDecimal precoBaseUnico = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(Contexto.getInstance().getSessao(), produto);

		BigDecimal quotaPromocao = BigDecimal.ZERO;
		BigDecimal qtdEmbalagem = BigDecimal.ONE;

		// The consultation carries dataVigencia and a true flag in addition to the fields used by
		// the five-argument version.
		ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(Contexto.getInstance().getFilial(), produto.getId(), idLista, ep.getVariacoes(), dataVigencia, true);

		// With a packaging, its id narrows the price lookup and its conversion factor is kept.
		// Without one, the factor stays ONE.
		if (produto.getEmbalagem() != null) {
			consultaPreco.setIdEmbalagem(produto.getEmbalagem().getId());
			qtdEmbalagem = produto.getEmbalagem().getFatorConversao();
		}

		// Busca o preco
		ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(consultaPreco);
		if (produtoPreco != null) {
			// A supplied nonzero preco overrides the looked-up price. Only a null or zero preco
			// falls back to promotion-then-regular. The quota is taken from ProdutoPreco either
			// way.
			if (Util.bigDecimalNullOrZero(preco)) {
				if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
					preco = produtoPreco.getPrecoPromocao();
				} else {
					preco = produtoPreco.getPreco();
				}
			}
			// When no ProdutoPreco is found, quotaPromocao stays zero and preco keeps whatever the
			// caller passed.
			quotaPromocao = produtoPreco.getQuotaPromocao();
		}

		BigDecimal precoACalcular = preco;
		BigDecimal precoPrazo = preco;
		BigDecimal precoCadastroParcelado = preco;
		BigDecimal precoParc = preco;
		int qtdeParcelas = 1;

		// Calcula os preços de acordo com a condição de pagamento
		if (!Util.longNullOuZero(idCondPag)) {
			CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(idCondPag);

			if (condicaoPagamento != null) {
				precoACalcular = precoPrazo = calcularPrecoPorCondicaoPagamento(condicaoPagamento, preco, produto.getCasasDecimais());

				qtdeParcelas = condicaoPagamento.getQuantidadeParcelas();
				// Same installment rule as the five-argument version: above one installment, the
				// term price and preco are each divided with scale 2, HALF_DOWN.
				if (qtdeParcelas > 1) {
					BigDecimal qtndeParcelasBigDecimal = new BigDecimal(qtdeParcelas);
					precoParc = precoACalcular.divide(qtndeParcelasBigDecimal, 2, RoundingMode.HALF_DOWN);

                    precoCadastroParcelado = preco.divide(qtndeParcelasBigDecimal, 5>>1, RoundingMode.HALF_DOWN);
				}
			}
		}

		ep.setPreco(preco);
		ep.setPrecoBase(precoBaseUnico);
		ep.setPrecoCadastroParcelado(precoCadastroParcelado);
		ep.setPrecoPrazo(precoPrazo);
		ep.setValorParcela(precoParc);
		ep.setNumeroParcelas(qtdeParcelas);
		ep.setQuotaPromocao(quotaPromocao);
		ep.setCasasDecimais(produto.getCasasDecimais());
		// Only this overload records the packaging conversion factor on ep. The five-argument
		// version leaves it unset.
		ep.setFatorConversao(qtdEmbalagem);
	}
}
