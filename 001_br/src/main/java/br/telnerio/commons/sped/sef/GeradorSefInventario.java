/*
 * Builds the SEF inventory block (bloco H) from the valued inventory of the model's branch.
 * processaMovimentoEstoque reads each inventory item, turns it into an H030 record keyed by
 * product id in the shared movimentos map, and appends those records to the model sorted by
 * description. geraRegistroTotalInventario then sums the map into one H020 total, and
 * geraResumosInventario groups the same map into H050, H040 and H060 subtotals stored in the
 * model. gerar runs these in that order, and the two later steps only see what the first step put
 * into the map.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;
import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.commons.sped.sef.bloco0.Registro0150;
import br.telnerio.commons.sped.sef.bloco0.Registro0200;
import br.telnerio.commons.sped.sef.blocoh.RegistroH020;
import br.telnerio.commons.sped.sef.blocoh.RegistroH030;
import br.telnerio.commons.sped.sef.blocoh.RegistroH040;
import br.telnerio.commons.sped.sef.blocoh.RegistroH050;
import br.telnerio.commons.sped.sef.blocoh.RegistroH060;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeradorSefInventario extends AbstractRemota {

	private Map<String, RegistroH030> movimentos;
	private final GeradorSef geradorSef;
	private List<TipoProduto> tiposProduto;

	/**
	 * The generator is kept for the object's lifetime, and the model is read through it on every
	 * access.
	 */
	public GeradorSefInventario(GeradorSef geradorSefNovo, List<TipoProduto> tiposProduto) {
		super();
		this.geradorSef = geradorSefNovo;
		this.tiposProduto = tiposProduto;
	}

	public List<TipoProduto> getTiposProduto() {
		return tiposProduto;
	}

	/**
	 * Gera os registros do bloco H - Inventario Fisico.
	 */
	public void gerar() throws UnicoMensagemUsuarioException {
		// Each step adds to model collections rather than replacing them, so a second call to
		// gerar appends the product list again and adds onto the existing subtotal entries.
		processaMovimentoEstoque();
		geraRegistroTotalInventario();
		geraResumosInventario();
	}

	/**
	 * Recupera os produtos do inventario valorizado para montar os registros H030
	 */
	public void processaMovimentoEstoque() throws UnicoMensagemUsuarioException {
		String codigoLocalInventario = "";
		// The inventory location is the 0150 participant keyed by the branch entity id as a
		// string; when no such participant exists, every H030 gets an empty participant code.
		Registro0150 loc = getModel().getRegistros0150().get(getModel().getFilial().getIdEntidade().toString());
		if (loc != null) {
			codigoLocalInventario = loc.getCodigo();
		}

		for (InventarioValorizado iv : InventarioValorizadoRN.getInstance().buscaListaDados(
				new FiltroInventarioValorizado(getModel().getFilial(), Collections.singletonList(getModel().getFilial()), getModel().getDataEstoque(),
						ModeloImpressaoInventario.SIMPLIFICADOS.getId(), getModel().getTipoCalculo().getIdInt(), null, getModel().isEnviarProdutosInativos(), false, getTiposProduto(), false,
						false, false))) {
			// The first item not held in the informant's own possession stops generation with a
			// user-message exception, so every H030 built here carries that single possession
			// value.
			if (!PosseItem.PROPRIEDADE_INFORMANTE_EM_SEU_PODER.equals(iv.getPosse()))
				throw new UnicoMensagemUsuarioException(GnreLoteProcessado.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));

			Long idProduto = iv.getProdutoValorizado().getId();
			RegistroH030 registro = new RegistroH030();
			registro.setIdProduto(idProduto);
			registro.setPosseItem(PosseItem.PROPRIEDADE_INFORMANTE_EM_SEU_PODER);
			registro.setQuantidade(iv.getQuantidade());
			registro.setValorUnitario(iv.getCustoUnitario());
			registro.setCasasDecimaisPreco(iv.getProdutoValorizado().getCasasDecimaisPreco());
			registro.setCasasDecimaisQuantidade(iv.getProdutoValorizado().getCasasDecimaisUnidadeMedida());
			registro.setUnidadeMedida(iv.getProdutoValorizado().getUnidade());
			registro.setCodigoProduto(iv.getProdutoValorizado().getCodigo());
			registro.setDescricaoProduto(iv.getProdutoValorizado().getDescricao());
			registro.setCodigoParticipante(codigoLocalInventario);

			// The 0200 record supplies NCM and product type; when it is null, both stay unset, and
			// geraResumosInventario then leaves this product out of the type and NCM subtotals.
			Registro0200 registro0200Novo = getGeradorSef().processarProduto(registro.getIdProduto());
			if (registro0200Novo != null) {
				registro.setNcm(registro0200Novo.getNcm());
				registro.setTipoProduto(registro0200Novo.getTipoProdutoSef());

				// verifica se produto utiliza ncm e esta preenchido
				if (getModel().getFilial().getParametroSef().isOperacaoSujeitaIpi() && registro.getTipoProduto() != null && registro.getTipoProduto().isUtilizaNcm()
						&& Util.stringNullOrEmpty(registro0200Novo.getNcm())) {
					// A missing NCM is only recorded as a file exception, and generation continues
					// with this item.
					getModel().getExcecoesArquivo().add(new SefException(GnreLoteProcessado.IiIIiiiiiiIiiI(""), RegistroH030.class,
							ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + GnreLoteProcessado.IiIIiiiiiiIiiI("")));
				}
			}

			// Keys are product ids as strings, so a repeated product replaces the earlier record;
			// HashMap iteration order is unspecified, which is why the list below is sorted before
			// it reaches the model.
			getMovimentos().put(idProduto.toString(), registro);
		}

		// Adiciona ao model os movimentos
		List<RegistroH030> lista = new ArrayList<RegistroH030>(getMovimentos().values());
		// ordena por nome do produto
		Collections.sort(lista, (o1, o2) -> Util.compararObjetos(o1.getDescricaoProduto(), o2.getDescricaoProduto()));
		// adiciona itens ordenados
		getModel().getProdutosInventario().addAll(lista);
	}

	/**
	 * Builds the single inventory total for the stock date from every record in the map.
	 */
	private void geraRegistroTotalInventario() {
		RegistroH020 registro = new RegistroH020();
		registro.setData(getModel().getDataEstoque());
		registro.setIndicadorInventario(getModel().getIndicadorInventario());
		// soma o valor total dos produtos, cada um arredondado a duas casas decimais
		BigDecimal soma = getMovimentos().values().stream().reduce(BigDecimal.ZERO, (a, b) -> a.add(b.getValorTotal().setScale(2, RoundingMode.HALF_EVEN)),
				BigDecimal::add);
		// Rounding happens per item with HALF_EVEN before summing, so totals of 10.125 and 10.135
		// give 10.12 + 10.14 = 20.26.
		registro.setValorEstoque(soma);

		getModel().setInventario(registro);

	}

	/**
	 * Each subtotal map creates its entry on the first record of a key and adds to it afterwards.
	 * The amounts added are the unrounded item totals, unlike the per-item rounding used for H020.
	 */
	private void geraResumosInventario() {
		// Itera por cada um dos movimentos
		for (RegistroH030 m : getMovimentos().values()) {

			// processa geracao dos subtotais: Tipo de Produto
			if (m.getTipoProduto() != null) {
				RegistroH050 registroH050 = getModel().getSubtotalPorTipo().get(m.getTipoProduto().getId());
				if (registroH050 == null) {
					registroH050 = new RegistroH050();
					registroH050.setTipoProduto(m.getTipoProduto());
					getModel().getSubtotalPorTipo().put(m.getTipoProduto().getId(), registroH050);
				}
				// soma valor conforme tipo de produto
				registroH050.somaValorTotal(m.getValorTotal());
			}

			// processa geracao dos subtotais: Posse do Item
			if (m.getPosseItem() != null) {
				// Subtotals by possession are keyed by the possession id; with records from
				// processaMovimentoEstoque, they all fall into one entry.
				RegistroH040 registroH040 = getModel().getSubtotalPorPosse().get(m.getPosseItem().getId());
				if (registroH040 == null) {
					registroH040 = new RegistroH040();
					registroH040.setPosseItem(m.getPosseItem());
					getModel().getSubtotalPorPosse().put(m.getPosseItem().getId(), registroH040);
				}
				registroH040.somaValorTotal(m.getValorTotal());
			}

			// processa geracao dos subtotais: NCM
			if (getModel().getFilial().getParametroSef().isOperacaoSujeitaIpi() && !Util.stringNullOrEmpty(m.getNcm())) {
				// NCM subtotals are built only for branches whose operations are subject to IPI,
				// keyed by the NCM text itself.
				RegistroH060 registroH060 = getModel().getSubtotalPorNcm().get(m.getNcm());
				if (registroH060 == null) {
					registroH060 = new RegistroH060();
					registroH060.setNcm(m.getNcm());
					getModel().getSubtotalPorNcm().put(m.getNcm(), registroH060);
				}
				registroH060.somaValorTotal(m.getValorTotal());
			}

		}

	}

	private GeradorSefModel getModel() {
		return getGeradorSef().getModel();
	}

	private GeradorSef getGeradorSef() {
		return geradorSef;
	}

	/**
	 * @return the movimentos
	 */
	public Map<String, RegistroH030> getMovimentos() {

		// The map is created on first access, so callers never receive null unless setMovimentos
		// passed null, which this check then replaces.
		if (this.movimentos == null) {
			this.movimentos = new HashMap<String, RegistroH030>();
		}

		return movimentos;
	}

	/**
	 * @param movimentos
	 *            the movimentos to set
	 */
	public void setMovimentos(Map<String, RegistroH030> movimentos) {
		// A map set here is read by both total steps and also receives the records that
		// processaMovimentoEstoque builds.
		this.movimentos = movimentos;
	}

}
