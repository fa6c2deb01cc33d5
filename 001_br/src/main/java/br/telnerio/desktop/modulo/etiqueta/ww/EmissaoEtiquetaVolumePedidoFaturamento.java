/*
 * Shows a dialog that prints volume labels for a billing order. The constructor loads the order by
 * id, fills the volume quantity, start and end fields, and presets the two grouping checkboxes
 * from branch properties. Picking a label model in the combo runs atualizaCampos, which scans the
 * model's fields and sets the checkImprimirItens flag; that flag enables, or disables and clears,
 * the no-grouping and per-variation boxes. On confirm, gravarObjeto calls imprimirEtiquetas, which
 * validates the range, wraps one EtiquetaVolumePedidoFaturamento in a
 * ModeloEtiquetaVolumePedidoFaturamento and passes it, with the checkbox flags, to the Jasper
 * label report. Components are created lazily by their getters, so the constructor,
 * criarContentPanel and the listeners all share the same instances.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.etiqueta.EtiquetaVolumePedidoFaturamento;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaVolumePedidoFaturamento;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * WW para emissão de etiquetas de volume para pedidos de faturamento.
 */
public final class EmissaoEtiquetaVolumePedidoFaturamento extends UnicoDialog {
	
	/**
	 * Chave do parâmetro de emissão de etiquetas por variação.
	 */
	public static final String IMPRIMIR_POR_VARIACAO = "";
	/**
	 * Chave do parâmetro de emissão de etiquetas sem agrupamento.
	 */
	public static final String NAO_AGRUPAR = "";
	/**
	 * Chave do parâmetro de emissão de etiquetas por item.
	 */
	public static final String POR_ITEM = "";
	
	public static final long serialVersionUID = 1L;
	
	/** Pedido. */
	private Pedido pedido;
	
	/** Check para controle do preview. **/
	private UnicoCheckBox checkPreVisualizar;
	
	/** Check para emissão das etiquetas por variação. */
	private UnicoCheckBox checkImprimirPorVariacao;
	
	/** Verifica se deverá imprimir itens. */
	private boolean checkImprimirItens = false;
	
	/** Check para não agrupar. */
	private UnicoCheckBox checkNaoAgrupar; 
	
	/** ComboBox com modelos de etiqueta. */
	private UnicoAutoCompletionComboBox comboModeloEtiqueta;
	
	/** Quantidade volume. */
	private UnicoNumberField txtQuantidadeVolume;
	
	/** Volume final. */
	private UnicoNumberField txtVolumeFinal;
	
	/** Volume inicial. */
	private UnicoNumberField txtVolumeInicial;
	
	/**
	 * Construtor padrão da classe.
	 */
	public EmissaoEtiquetaVolumePedidoFaturamento(Long idPedido) {
		
		super(WhatsAppEnvio.IIiiIiiiiIIii(""));
		
		// The lookup can return null; in that case the three volume fields are left unfilled.
		pedido = PedidoCommonRN.getInstance().buscarPorId(idPedido);
		
		if (pedido != null) {
			// With an order found, the range defaults to every volume: for 3 transport volumes
			// this gives quantity 3, start 1 and end 3.
			getTxtQuantidadeVolume().setValor(pedido.getQuantidadeTransportadora());
			getTxtVolumeInicial().setValor(BigDecimal.ONE);
			getTxtVolumeFinal().setValor(pedido.getQuantidadeTransportadora());
		}
		
		// Both boxes start from properties 698 and 699 of the current branch even though they are
		// created disabled; atualizaCampos later unchecks them when the selected model has no
		// matching field.
		getCheckNaoAgrupar().setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(
				Contexto.getInstance().getFilial(), 698));
		getCheckImprimirPorVariacao().setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(
				Contexto.getInstance().getFilial(), 699)); 
		
	}
	
	@Override
	protected JPanel criarContentPanel() {
		// Builds the form in the order model, quantity, start, end, preview, no-grouping and
		// per-variation, then wraps it in a single panel.
		UnicoForm form = new UnicoForm("");
		
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				getComboModeloEtiqueta(), 
				50, 
				false, 
				true);
		
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
				WhatsAppEnvio.IIiiIiiiiIIii(""), 
				getTxtQuantidadeVolume(), 
				15, 
				false, 
				true);
		
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
				WhatsAppEnvio.IIiiIiiiiIIii(""), 
				getTxtVolumeInicial(), 
				15, 
				false, 
				false);
		
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
				WhatsAppEnvio.IIiiIiiiiIIii(""), 
				getTxtVolumeFinal(), 
				15, 
				false, 
				true);
		
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
				"", 
				getCheckPreVisualizar(), 
				25, 
				false, 
				true);
		
		form.addFormComponente("", 
				"", 
				getCheckNaoAgrupar(), 
				25, 
				false, 
				false);
		
		form.addFormComponente("", 
				"", 
				getCheckImprimirPorVariacao(), 
				25, 
				false, 
				false);

		UnicoFormPanel panel = new UnicoFormPanel();
		// The third argument evaluates to true.
		panel.add(WhatsAppEnvio.IIiiIiiiiIIii(""), form, (true || false || true || false));

		return panel;
	}
	
	/**
	 * Retorna checkbox para definição se deve ou não agrupar as etiquetas.
	 *
	 * @return {@link UnicoCheckBox}
	 */
	public UnicoCheckBox getCheckNaoAgrupar() {
		if (checkNaoAgrupar == null) {
			checkNaoAgrupar = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			checkNaoAgrupar.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
			// Starts disabled; only atualizaCampos enables it, once the selected model has a
			// matching field.
			checkNaoAgrupar.setEnabled(false);
		}
		return checkNaoAgrupar;
	}
	
	/**
	 * Retorna checkbox para emissão de etiquetas por variação de produtos.
	 *
	 * @return {@link UnicoCheckBox}
	 */
	public UnicoCheckBox getCheckImprimirPorVariacao() {
		if (checkImprimirPorVariacao == null) {
			checkImprimirPorVariacao = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			checkImprimirPorVariacao.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
			// The expression evaluates to false, so this box also starts disabled, like
			// checkNaoAgrupar.
			checkImprimirPorVariacao.setEnabled(!(true || true && false || !true && !false));
		}
		return checkImprimirPorVariacao;
	}
	

	/**
	 * Retorno pré-visualização da etiqueta.
	 *
	 * @return {@link UnicoCheckBox}.
	 */
	public UnicoCheckBox getCheckPreVisualizar() {
		if (checkPreVisualizar == null) {
			checkPreVisualizar = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			checkPreVisualizar.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return checkPreVisualizar;
	}
		
	/**
	 * Retorna o combo box.
	 * 
	 * @return {@link UnicoAutoCompletionComboBox}
	 */
	public UnicoAutoCompletionComboBox getComboModeloEtiqueta() {
		if (comboModeloEtiqueta == null) {
			comboModeloEtiqueta = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null);
			
			// Options come from the label models registered for the VOLUME_PEDIDO_FATURAMENTO
			// layout.
			comboModeloEtiqueta.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					return ModeloEtiquetaRN.getInstance().getCombo(
							LayoutEtiqueta.VOLUME_PEDIDO_FATURAMENTO);
				}
			});
			
			// Each selection change re-evaluates which grouping options apply to the newly chosen
			// model.
			comboModeloEtiqueta.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					atualizaCampos();
				}
			});
			
			comboModeloEtiqueta.setLoadDataOnFocus(false);
			
		}		
		return comboModeloEtiqueta;
	}
	
	/**
	 * Método que verifica se existe os campos para imprimir por ítem e
	 * habilita/desabilita os mesmos.
	 */
	public void atualizaCampos() {
		// The expression evaluates to false, so the flag is reset first; with no selection or no
		// matching field it stays off.
		setCheckImprimirItens(!(true && true || !false && false));
		Long valor;
		if ((valor = (Long) getComboModeloEtiqueta().getValor()) != null) {
			// Loads the model with the second argument true, as imprimirEtiquetas does, so that
			// its field list can be read here.
			ModeloEtiqueta etiqueta = ModeloEtiquetaRN.getInstance().buscarPorId(valor,
				(false || false || true || false));
			if (!etiqueta.getCampos().isEmpty()) {
				for (ModeloEtiquetaCampo campo : etiqueta.getCampos()) {
					// A field counts only when its name, lowercased, contains the configured text
					// and it sits at a row or column above zero; a field at row 0 and column 0 is
					// ignored.
					if ((campo.getNomeCampo() != null)
							&& campo.getNomeCampo().toLowerCase().contains(WhatsAppEnvio.IIiiIiiiiIIii(""))
							&& (campo.getLinha().intValue() > 0 
					        || campo.getColuna().intValue() > 0)) {
						// The expression is true; one matching field is enough, so the loop stops
						// at the first match.
						setCheckImprimirItens((true && true || !false && false));
						break;
					}
				}
			}
		}
		// With item printing on, both boxes are enabled (both expressions evaluate to true) and
		// keep their current selection; otherwise both are disabled and unchecked, so false values
		// reach the report.
		if (isCheckImprimirItens()) {
			getCheckNaoAgrupar().setEnabled((true || true && false || !true && !false));
			getCheckImprimirPorVariacao().setEnabled(!(false || false && true || false && true));
		} else {
			getCheckNaoAgrupar().setEnabled((false && true && true || false && true));
			getCheckNaoAgrupar().setSelected((false && true && true || false && true));
			getCheckImprimirPorVariacao().setEnabled((false && true && true || false && true));
			getCheckImprimirPorVariacao().setSelected((false && true && true || false && true));
		}
		
	}

	/**
	 * Returns the last result of atualizaCampos, which is also passed to the report under
	 * POR_ITEM.
	 */
	public boolean isCheckImprimirItens() {
		return checkImprimirItens;
	}

	/**
	 * Define se imprime itens.
	 * 
	 * @param checkImprimirItens
	 *            O valor verificado para imprimir itens.
	 */
	public void setCheckImprimirItens(boolean checkImprimirItens) {
		this.checkImprimirItens = checkImprimirItens;
	}
	
	/**
	 * Retorna o textbox quantidade volume.
	 * 
	 * @return {@link UnicoNumberField}
	 */
	public UnicoNumberField getTxtQuantidadeVolume() {
		if (txtQuantidadeVolume == null) {
			txtQuantidadeVolume = new UnicoNumberField("",
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			// Whenever quantity loses focus, the end volume follows it and the start volume is
			// left unchanged.
			txtQuantidadeVolume.addFocusListener(new FocusAdapter() {
				
				@Override
				public void focusLost(FocusEvent e) {
					BigDecimal valor;
					// A zero quantity sets the end to 1 instead: quantity 4 gives end 4, while
					// quantity 0 gives end 1.
					if ((valor = getTxtQuantidadeVolume().getValor()).compareTo(BigDecimal.ZERO) == 0) {
						valor = BigDecimal.ONE;
					}
					getTxtVolumeFinal().setValor(valor);
				}
			});
		}
		return txtQuantidadeVolume;
	}

	/**
	 * Retorna o textbox volume final.
	 * 
	 * @return {@link UnicoNumberField}
	 */
	public UnicoNumberField getTxtVolumeFinal() {
		if (txtVolumeFinal == null) {
			txtVolumeFinal = new UnicoNumberField("",
					WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return txtVolumeFinal;
	}

	/**
	 * Retorna o textbox volume inicial.
	 * 
	 * @return {@link UnicoNumberField}
	 */
	public UnicoNumberField getTxtVolumeInicial() {
		if (txtVolumeInicial == null) {
			txtVolumeInicial = new UnicoNumberField("",
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		return txtVolumeInicial;
	}
	
	/**
	 * Imprimir etiquetas.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 *             Erro ocorrido pelo usuário.
	 */
	private void imprimirEtiquetas() throws UnicoMensagemUsuarioException {
		//
		// Obtem a quantidade, volume inicial, final.
		int quantidade = getTxtQuantidadeVolume().getValor().intValue();
		// intValue truncates the field values, so a typed 2.7 counts as volume 2.
		int volumeInicial = getTxtVolumeInicial().getValor().intValue();
		int volumeFinal = getTxtVolumeFinal().getValor().intValue();

		//
		// Realiza as validações.
		if (quantidade <= 0) {
			// Rejects a zero or negative quantity before the range checks, so those checks can
			// rely on quantidade being at least 1.
			throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""), 
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		// The start volume must lie within 1 to quantidade.
		if ((volumeInicial < 1 || volumeInicial > quantidade)) {
			throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""), 
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		// The end volume must lie between the start and quantidade: with quantity 5 and start 2,
		// end 4 passes, while end 6 or end 1 throws.
		if (volumeFinal > quantidade || volumeFinal < volumeInicial) {
			throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""), 
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		
		Long valor;
		// A label model must be selected; without one nothing is loaded or printed.
		if ((valor = (Long) getComboModeloEtiqueta().getValor()) == null) {
			throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""), 
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		
		ModeloEtiqueta etiqueta = ModeloEtiquetaRN.getInstance().buscarPorId(valor,
				true);
		
		//
		// Obtem cliente, transportadora e filial.
		Entidade entidade = EntidadeRN.getInstance().buscarPorId(pedido.getIdCliente());
		// Client and carrier are both loaded as Entidade records, from the order's client and
		// carrier ids.
		Entidade entidade1 = EntidadeRN.getInstance().buscarPorId(
				pedido.getIdTransportadora());
		Filial filial = FilialRN.getInstance().buscarPorId(pedido.getIdFilial());

		//
		// Popula a etiqueta de volume.
		EtiquetaVolumePedidoFaturamento etiquetaVolume = new EtiquetaVolumePedidoFaturamento();
		etiquetaVolume.setPedido(pedido);
		etiquetaVolume.setFilial(filial);
		etiquetaVolume.setCliente(entidade);
		etiquetaVolume.setTransportadora(entidade1);
		etiquetaVolume.setQuantidadeVolume(quantidade);
		etiquetaVolume.setVolumeInicial(volumeInicial);
		etiquetaVolume.setVolumeFinal(volumeFinal);

		//
		// Popula modelo etiqueta volume.
		ModeloEtiquetaVolumePedidoFaturamento modeloEtiquetaVolume = new ModeloEtiquetaVolumePedidoFaturamento();
		modeloEtiquetaVolume.setModeloEtiqueta(etiqueta);
		// The report takes an array of labels; only one entry is built here, and it carries the
		// whole volume range.
		EtiquetaVolumePedidoFaturamento array[] = new EtiquetaVolumePedidoFaturamento[1];
		array[0] = etiquetaVolume;
		modeloEtiquetaVolume.setEtiquetas(array);

		// Parameters carry the two checkbox states and the item flag last computed by
		// atualizaCampos.
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put(IMPRIMIR_POR_VARIACAO, getCheckImprimirPorVariacao().isSelected());
		parametros.put(NAO_AGRUPAR, getCheckNaoAgrupar().isSelected());
		parametros.put(POR_ITEM, isCheckImprimirItens());

		// mostrar is true only when the preview box is unchecked.
		boolean mostrar = !getCheckPreVisualizar().isSelected() ? ((false || false || true || false)) : false;
		
		EtiquetaJasperRelatorio relatorio = new EtiquetaJasperRelatorio();
		Sessao sessao = Contexto.getInstance().getSessao();
		// The report is built from the session, the model wrapper and the parameters, with 1
		// passed for both trailing arguments.
		JanelaRelatorio.visualizar(mostrar, relatorio.getRelatorio(sessao, modeloEtiquetaVolume, parametros, 1, 1), null);

	}
		
	/**
	 * Confirming the dialog prints rather than saves; any validation exception from
	 * imprimirEtiquetas propagates to the caller unchanged.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		imprimirEtiquetas();
	}
	
} // :~
