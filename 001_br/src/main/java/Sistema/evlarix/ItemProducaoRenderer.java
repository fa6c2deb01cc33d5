/*
 * Renders each order item of a production table as a tall stack of text labels. For every cell it
 * takes the ContaClienteItem from column 0 of the row, builds a new ItemPainel from it and paints
 * it with the table's normal or selection colours. ItemPainel lists an optional cancellation line,
 * quantity with unit, code with name, the com and sem optionals and the observations. It then
 * lists each combined part with its own lists, and finally the net value when the configuration
 * allows it. The helpers turn each list into ready text lines and return an empty list for null or
 * empty input, so nothing is added in that case.
 */
package Sistema.evlarix;

import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.PdvControl;
import Sistema.Model.KitComponente;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.View.JanelaConsultaGradePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.regranegocio.ContaClienteItemCombinacaoRN;

/**
 * Classe para formatar a exibicao dos itens a serem produzidos.
 */
public class ItemProducaoRenderer extends DefaultTableCellRenderer {

	/**
	 * Read once per renderer from the configuration with a default of 1; only a value of 1 shows
	 * the net value line.
	 */
	private final boolean exibirValores = PdvControl.getPdvControl().getConfiguracao().getInt(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 1) == 1;
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		ContaClienteItem item = (ContaClienteItem)table.getValueAt(row, 0);
		// A new panel is built on every call, so no labels or colours carry over from one row to
		// the next.
		ItemPainel itemPainel = new ItemPainel(item);

		// Background and foreground are set on the panel, but each label already took its colour
		// from the renderer's own foreground when it was created.
		if (isSelected) {
			itemPainel.setBackground(table.getSelectionBackground());
			itemPainel.setForeground(table.getSelectionForeground());
			return itemPainel;
		}

		itemPainel.setBackground(table.getBackground());
		itemPainel.setForeground(table.getForeground());
		return itemPainel;
	}

	private class ItemPainel extends JPanel {

		public ItemPainel(ContaClienteItem item) {

			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			String quantidade = Util.formataNumero(item.getQuantidade(), Util.getMascaraQuantidade(item.getDecimaisQuantidade()), 0);
			String unidadeMedida = item.getUnidadeMedida();
			String codigoProdDig = item.getCodigoProdutoDigitado();
			String nomeProduto = item.getNomeProduto();
			// The com and sem optionals are formatted separately, so all com lines appear before
			// all sem lines.
			List<String> linhaComuns = formatarOpcionaisEmLinhas(item.getOpcionaisTipoCom());
			List<String> linhaSem = formatarOpcionaisEmLinhas(item.getOpcionaisTipoSem());
			List<String> obs = formatarObsEmLinhas(item.getObservacoes());

			// The cancellation notice is added first, so it sits above the quantity line.
			if (item.isCancelado()) {
				add(new EvlarixLabel(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 24.0F, ItemProducaoRenderer.this.getForeground()));
			}
			add(new EvlarixLabel(quantidade + KitComponente.IIiiIiiIIiIi("") + unidadeMedida, 24.0F, ItemProducaoRenderer.this.getForeground()));
			add(new EvlarixLabel(codigoProdDig + JanelaConsultaGradePdv.IIiiIiiIIiIi("") + nomeProduto, 24.0F, ItemProducaoRenderer.this.getForeground()));
			add(linhaComuns, EvlarixLabel.Estilo.NEGRITO, 24.0F);
			add(linhaSem, EvlarixLabel.Estilo.NEGRITO, 24.0F);
			add(obs, EvlarixLabel.Estilo.NEGRITO, 24.0F);

			// The spacer and the combined parts appear only when the item has at least one
			// combination.
			if (!Util.listNullOrEmpty(item.getCombinados())) {
				add(Box.createVerticalStrut(10));
				for (ContaClienteItemCombinacao combinado : item.getCombinados()) {
					// The fraction text from ContaClienteItemCombinacaoRN is computed against the
					// whole combination list and placed directly before the part's name.
					final String ordem = ContaClienteItemCombinacaoRN.formatarFracao(combinado, item.getCombinados());
					final String nome = combinado.getNome();
					final List<String> linhaComunsCombinado = formatarOpcionaisComboEmLinha(combinado.getOpcionaisTipoCom());
					final List<String> linhaSemCombinado = formatarOpcionaisComboEmLinha(combinado.getOpcionaisTipoSem());
					final List<String> obsCombinado = formatarObsEmLinhas(combinado.getObservacoes());

					add(new EvlarixLabel(ordem + nome, 24.0F, ItemProducaoRenderer.this.getForeground()));
					// Each part's lines get a leading prefix, which the item's own lines, added
					// through the shorter overload, do not have.
					add(KitComponente.IIiiIiiIIiIi(""), linhaComunsCombinado, EvlarixLabel.Estilo.NEGRITO, 24.0F);
					add(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), linhaSemCombinado, EvlarixLabel.Estilo.NEGRITO, 24.0F);
					add(KitComponente.IIiiIiiIIiIi(""), obsCombinado, EvlarixLabel.Estilo.NEGRITO, 24.0F);
				}
			}

			if (exibirValores) {
				// The net value uses a 12-point bold label, half the 24-point size of the other
				// lines.
				add(Box.createVerticalStrut(10));
				BigDecimal valorLiquido = item.getValorLiquido();
				add(new EvlarixLabel(JanelaConsultaGradePdv.IIiiIiiIIiIi("") + Util.formataNumero(valorLiquido, KitComponente.IIiiIiiIIiIi(""), 0), EvlarixLabel.Estilo.NEGRITO, 12.0F, ItemProducaoRenderer.this.getForeground()));
			}

			setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		private void add(List<String> linhas, EvlarixLabel.Estilo estilo, float tamanhoFonte) {
			// Delegates with an empty prefix, so the lines are added unchanged.
			add("", linhas, estilo, tamanhoFonte);
		}

		private void add(String inicio, List<String> linhas, EvlarixLabel.Estilo estilo, float tamanhoFonte) {
			// A null or empty list adds no label; otherwise each line becomes one label with the
			// prefix in front.
			if (!Util.listNullOrEmpty(linhas)) {
				for (String linha : linhas) {
					add(new EvlarixLabel(inicio + linha, estilo, tamanhoFonte, ItemProducaoRenderer.this.getForeground()));
				}
			}
		}

		private List<String> formatarObsEmLinhas(List<ContaClienteItemObs> obs) {

			List<String> linhas = new ArrayList<>();

			if (Util.listNullOrEmpty(obs)) {
				return linhas;
			}

			// A heading line comes before the observations, so two observations give three lines.
			linhas.add(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			for (int i = 0;
					i < obs.size();
					i++) {
				linhas.add(obs.get(i).getObs());
			}

			return linhas;
		}

		/**
		 * Auxiliar para a formatarOpcionaisEmLinhas(List<ContaClienteItemCombinacaoOpcional> opcionais)
		 * precisa de um outro formatar para esses combos que sao outros pojos.
		 */
		private List<String> formatarOpcionaisComboEmLinha(List<ContaClienteItemCombinacaoOpcional> opcionais) {

			ArrayList<String> listaOpcionais = new ArrayList<>();

			if (Util.listNullOrEmpty(opcionais)) {
				return listaOpcionais;
			}

			for (int i = 0; i < opcionais.size(); i++) {
				ContaClienteItemCombinacaoOpcional opcional = opcionais.get(i);
				EnumComSem comOuSem = opcional.getComSem();
				// intValue drops any fraction, so a quantity of 1.5 is shown as 1.
				int qtOpcionais = opcional.getQuantidade().intValue();
				String nome = opcional.getNome();
				addOpcional(comOuSem, qtOpcionais, nome, opcionais.size(), listaOpcionais);
			}

			return listaOpcionais;
		}

		private List<String> formatarOpcionaisEmLinhas(List<ContaClienteItemOpcional> opcionais) {

			ArrayList<String> listaOpcionais = new ArrayList<>();

			if (Util.listNullOrEmpty(opcionais)) {
				return listaOpcionais;
			}

			// The start expression evaluates to 0, so every optional is listed, one line each in
			// list order.
			for (int i = 0x90 ^ 0xfa ^ 0x6a; i < opcionais.size(); i++) {
				ContaClienteItemOpcional opcional = opcionais.get(i);
				EnumComSem comOuSem = opcional.getComSem();
				int qtOpcionais = opcional.getQuantidade().intValue();
				String nome = opcional.getNome();
				addOpcional(comOuSem, qtOpcionais, nome, opcionais.size(), listaOpcionais);
			}

			return listaOpcionais;
		}

		private void addOpcional(EnumComSem comOuSem, int qtOpcionais, String nome, int qtdeOpcionaisAtual, List<String> listaRetono) {

			final StringBuilder sb = new StringBuilder();
			sb.append(KitComponente.IIiiIiiIIiIi(""));

			// Only SEM optionals get the extra marker after the common prefix; any other value,
			// null included, goes straight on to the quantity.
			if (comOuSem == EnumComSem.SEM) {
				sb.append(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			}

			// The line ends with the quantity, a separator and the name, and each call adds
			// exactly one line to the list it is given.
			sb.append(qtOpcionais).append(KitComponente.IIiiIiiIIiIi("")).append(nome);
			listaRetono.add(sb.toString());
		}
	}
}
