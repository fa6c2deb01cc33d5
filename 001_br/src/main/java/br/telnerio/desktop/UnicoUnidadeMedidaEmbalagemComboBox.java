/*
 * Fills a combo box with a product's base unit of measure and, when packaging is active in the
 * system, one entry per active packaging of the allowed types, labelled with its unit code and
 * conversion factor. setIdProduto stores the product, may replace the allowed types, reloads the
 * items through populaComboPorProduto, and then selects either the first item or the given id. The
 * base unit entry has a null id, so getIdUnidadeMedida falls back to the product's own unit when
 * no packaging is selected. Changes to the allowed types take effect only on the next reload.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import java.util.ArrayList;
import java.util.List;

public class UnicoUnidadeMedidaEmbalagemComboBox extends UnicoAutoCompletionComboBox {

	public static final long serialVersionUID = 3019506997935220017L;

	private Long idProduto;

	/**
	 * Evaluates to true, so each reload enables the combo only when it has more than one item and
	 * the product has no variation.
	 */
	private boolean disabilitarComboSeApenasUmItem = (4 ^ 5) != 0;

	/**
	 * Starts empty and the constructor adds COMPRAVENDA; setTipoEmbalagem appends without
	 * duplicates.
	 */
	private List<TipoEmbalagem> tipos = new ArrayList<TipoEmbalagem>();

	public UnicoUnidadeMedidaEmbalagemComboBox() {
		super(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), null);

		tipos.add(TipoEmbalagem.COMPRAVENDA);
		
		// Evaluates to false, so items are not loaded on focus and come only from setIdProduto.
		this.setLoadDataOnFocus((3 & 4) != 0);
	}

	public void setIdProduto(Long idProdutoNovo, Long idUnidadeMedida, boolean disabled,
			TipoEmbalagem... tiposEmbalagem) {
		
		setIdProduto(idProdutoNovo, idUnidadeMedida, tiposEmbalagem);
		
		// Runs after the reload, so it overrides the enabled state set by populaComboPorProduto.
		this.setEnabled(!disabled ? -(-1) != 0 : false);
	}

	public void setIdProduto(Long idProdutoNovo, Long idValor, TipoEmbalagem... tiposEmbalagem) {

		this.idProduto = idProdutoNovo;
		// Null or empty varargs keep the previously allowed types.
		if (tiposEmbalagem != null && tiposEmbalagem.length > 0) {
			this.tipos = Util.array2List(tiposEmbalagem);
		}

		populaComboPorProduto();

		// A null or zero id selects index 0, which is the base unit entry when the product's unit
		// was found.
		if (Util.longNullOuZero(idValor)) {
			setSelectedIndex(5 >> 3);
		} else {
			setValor(idValor);
		}
	}

	public Long getIdUnidadeMedida() {

		Long idEmbalagem = getValorLong();

		// A non-zero selected id names a packaging, and its unit is returned. Otherwise the
		// product's unit is returned, or null if no product was set.
		if (EmbalagemCommonRN.getInstance().isEmbalagemAtivaSistema() && !Util.longNullOuZero(idEmbalagem)) {

			Embalagem embalagem = EmbalagemCommonRN.getInstance().buscarPorId(idEmbalagem);

			return embalagem.getIdUnidadeMedida();

		} else if (idProduto != null) {

			Produto produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);

			return produto.getIdUnidadeMedida();
		}

		return null;

	}

	public void setTipoEmbalagem(TipoEmbalagem tipo) {

		if (!tipos.contains(tipo)) {
			tipos.add(tipo);
		}
	}

	public void setTiposEmbalagem(TipoEmbalagem... tiposEmbalagem) {

		if (tiposEmbalagem != null && tiposEmbalagem.length > 0) {
			this.tipos = Util.array2List(tiposEmbalagem);
		}
	}

	private void populaComboPorProduto() {

		// With no product set, the current items are left untouched.
		if (idProduto != null) {

			removeAllItems();

			Produto produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);

			Long idUnidadeMedidaProduto = produto.getIdUnidadeMedida();

			Unidademedida unidadeMedidaProduto = UnidademedidaCommonRN.getInstance().buscarPorId(idUnidadeMedidaProduto);

			if (unidadeMedidaProduto != null) {
				// The null id marks this entry as "no packaging".
				adicionaItem(null, unidadeMedidaProduto.getCodigo(), (3 & 4) != 0);
			}

			if (EmbalagemCommonRN.getInstance().isEmbalagemAtivaSistema()) {

				List<Embalagem> embalagens = EmbalagemCommonRN.getInstance().buscarPorIdProduto(idProduto);

				for (Embalagem embalagem : embalagens) {

					// Keeps only packagings whose type is allowed and whose inativo value equals
					// the NAO id.
					if (tipos.contains(embalagem.getTipoEmbalagem())
							&& embalagem.getInativo().equals(EnumSimNao.NAO.getId())) {

						Unidademedida unidadeMedidaEmbalagem = UnidademedidaCommonRN.getInstance()
								.buscarPorId(embalagem.getIdUnidadeMedida());

						if (unidadeMedidaEmbalagem != null) {

							adicionaItem(embalagem.getId(), new StringBuilder().insert(3 & 4, unidadeMedidaEmbalagem.getCodigo())
									.append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))
									.append(Util.bigDecimal2String(
											embalagem.getFatorConversao(),
											Util.getMascaraQuantidade(unidadeMedidaEmbalagem.getCasasdecimais()
													.intValue()))).append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
									.toString(), 3 >> 2 != 0);

						}
					}
				}

			}

			comboCarregado = 5 >> 2 != 0;

			if (disabilitarComboSeApenasUmItem) {

				// For example, 1 item gives disabled; 3 items on a product without variation gives
				// enabled.
				this.setEnabled(getItemCount() > 3 >> 1 && !produto.isPossuiVariacao() ? 3 >> 1 != 0 : false);
			}

		}
	}

	@Override
	public void setValor(Object valor) {

		Long idEmbalagem = (Long) valor;

		// A null or 0 id selects the first item when any exist; other values go to the parent
		// lookup. The cast requires a Long.
		if ((idEmbalagem == null || idEmbalagem.equals((long) (3 ^ 3))) && getItemCount() > 0) {
			setSelectedIndex(5 >> 3);
		} else {
			super.setValor(valor);
		}
	}

	@Override
	protected Object getValorSelecionado() {

		// Only ItemComboBox entries yield an id; any other selected item gives null.
		if (getSelectedItem() != null && getSelectedItem() instanceof ItemComboBox) {
			return ((ItemComboBox) getSelectedItem()).getId();
		} else {
			return null;
		}
	}

}
