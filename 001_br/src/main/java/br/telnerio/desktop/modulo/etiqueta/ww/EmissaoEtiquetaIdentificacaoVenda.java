/*
 * Dialog that prints one identification label for a single sales invoice. The constructor loads
 * the invoice by id and sets the two option checkboxes from the current branch's properties 698
 * and 699. criarContentPanel arranges the label-model combo and three checkboxes, each built
 * lazily by its getter. gravarObjeto runs imprimirEtiquetas, which gathers the invoice, its items,
 * customer, carrier and branch into one label and hands the Jasper report to JanelaRelatorio. Only
 * after that returns does it write the two checkbox states back under the same property keys.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.etiqueta.EtiquetaIdentificacaoVenda;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaIdentificacaoVenda;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public final class EmissaoEtiquetaIdentificacaoVenda extends UnicoDialog {

	public static final long serialVersionUID = 5255244978171454244L;

	public static final String IMPRIMIR_POR_VARIACAO = "";

	public static final String NAO_AGRUPAR = "";

	/**
	 * Loaded once in the constructor and reused by every print; imprimirEtiquetas replaces its
	 * item list each time it runs.
	 */
	private NotaFiscal notaFiscal;

	private UnicoCheckBox checkPreVisualizar;

	private UnicoCheckBox checkImprimirPorVariacao;

	private UnicoCheckBox checkNaoAgrupar;

	private UnicoAutoCompletionComboBox comboModeloEtiqueta;

	/**
	 * The checkboxes are created here through their lazy getters, so their starting states come
	 * from properties 698 and 699 of the branch in the context, the same keys gravarObjeto writes.
	 */
	public EmissaoEtiquetaIdentificacaoVenda(final Long idNotaFiscal) {
		super(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("\uda41\udd41\udbe1\udcdb\udd69\ude17\udf68\uddb2\udd62\udc92\udf37\udbfc\udfc3\uda13\udf16"));
		notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
		getCheckNaoAgrupar().setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 698));
		getCheckImprimirPorVariacao().setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 699));
	}

	@Override
	protected JPanel criarContentPanel() {
		// The combo is given width 50 and each checkbox 25, with the preview checkbox added last.
		final UnicoForm form = new UnicoForm("");
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("\uda48\udf86\udbb0\udcce\udb5c\udedd"), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("\uda41\udd41\udbe1\udcdb\udb52\udfe9\udf51\udfd1\udfc4\uddb7\udd11"),
				getComboModeloEtiqueta(), 50, false, true);
		form.addFormComponente("", "", getCheckNaoAgrupar(), 25, false, false);
		form.addFormComponente("", "", getCheckImprimirPorVariacao(), 25, false, true);
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("\uda48\udf86\udbb0\udcce\udb5e\uddde\udbf1\udfcb\udcbd\udd1d\udf1b"), "", getCheckPreVisualizar(), 25, false, false);
		final UnicoFormPanel panel = new UnicoFormPanel<>();
		panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("\udb41\udeb7\udb70\udec5\ude3a\udfc0\udc25\udddb\udf28\udd9e\udcc9"), form, true);
		return panel;
	}

	/**
	 * Lazy getter: the checkbox is built on the first call and the same instance is returned
	 * afterwards, so the constructor, the form and gravarObjeto all read and write one component.
	 */
	public UnicoCheckBox getCheckNaoAgrupar() {
		if (checkNaoAgrupar == null) {
			checkNaoAgrupar = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("\udb5f\udfbb\udae0\udcdc\udb36\udfb1\udb10\udde6\udceb\udda1\udf7e\udcd4\udf7d\ud9fc\udfb7\udbae\udd65\udbed\udf70\ud883\udf91\udb44\udd3e\udaf1\uddf2\ud9a3\udef6"));
			checkNaoAgrupar.setText(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("\udb41\udf60\udb6a\udefd\udac1\udce3\uddfc\udec6\ud89c\udc68\udb49\udf78\udf1a\udb2c\udc91\uda58\udf8d\udb9d\udf5d\udbe1\uddf6\udaef\udd30\udb01\udd89\uda0a\udd00\udfcf\udbf3\udef1\udba9\udc5d\uddce"));
		}
		return checkNaoAgrupar;
	}

	/**
	 * Same lazy pattern as getCheckNaoAgrupar; its state feeds both the report options map and
	 * property 699.
	 */
	public UnicoCheckBox getCheckImprimirPorVariacao() {
		if (checkImprimirPorVariacao == null) {
			checkImprimirPorVariacao = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("\ud9bc\ud975\ud859\udd25\udafb\udd7c\udbfc\uded9\udb06\ude07\ud93d\udd16\uda4b\uddbe\udb25\udcb6\ud8a5\ude3e\udb85\udc4c\ud853\udcbe\uda8c\ud99d\ud951\udccf\uda47"));
			checkImprimirPorVariacao.setText(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("\udb41\udfe2\udb70\udfab\uda5d\udf67\udb48\udddc\ud934\udcf1\udafd\udfdc\udb67\udebe\udb02\uddb9\ud9e3\udc6d\uda5d\ude19\udb17\udd8e\ud81e\udf40\ud83e\udca8\ud989\udc1a\udb97\udf4e\udab7\udc63\ud91f\ude8d"));
		}
		return checkImprimirPorVariacao;
	}

	/**
	 * Lazy getter; this checkbox is read only when printing and is never saved to a property.
	 */
	public UnicoCheckBox getCheckPreVisualizar() {
		if (checkPreVisualizar == null) {
			checkPreVisualizar = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("\ud960\udd48\ud842\udc01\ud87d\udcf7\ud9c1\udd33\ud916\udf6a\udb28\ude1a\udac7\udf02\ud8ca\udc31\udbcb\udcd6\ud91f\ude14\uda21\udd2c\udad9\udc71\ud8d4\uddda"));
			checkPreVisualizar.setText(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("\udb41\udea3\udb70\udee0\ude22\udc0b\uda11\udca7\uda7d\udd17\uda77\udeb6\udaba\udee3\uda73\udd12\udb5d\udeac\uda13\udd8b\uda44\udc4c\ud8ab\udccd\udb9c\udf15\udb0d\udde3\ud8d2\udef1"));
		}
		return checkPreVisualizar;
	}

	/**
	 * Lazy getter for the model selector, whose value is read as a Long id in imprimirEtiquetas.
	 */
	public UnicoAutoCompletionComboBox getComboModeloEtiqueta() {
		if (comboModeloEtiqueta == null) {
			comboModeloEtiqueta = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("\ud95a\udf60\ud806\udd31\ud848\ude70\ud9a6\udcc3\uda40\udd91\uda86\ude40\uda99\udcb5\udb69\ude37\udb02\udc0d\ud8c2\udc00\ud9d7\udf4c\ud9f6\udc89\ud802\udf83\uda50\ude8f\uda9c\udf49\uda29\udddb\uda07\udc46\uda05\ude07\uda9e\udc60"), null);
			comboModeloEtiqueta.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					// Restricts the list to label models of the IDENTIFICACAO_VENDA layout, so the
					// other layouts cannot be chosen here.
					return ModeloEtiquetaRN.getInstance().getCombo(LayoutEtiqueta.IDENTIFICACAO_VENDA);
				}
			});
			comboModeloEtiqueta.setLoadDataOnFocus(false);
		}
		return comboModeloEtiqueta;
	}

	/**
	 * With no model selected it throws a user message before any lookup runs. Otherwise it loads
	 * the model, builds a single label from the invoice and its related records, and sends the
	 * generated report to the report window.
	 */
	private void imprimirEtiquetas() throws UnicoMensagemUsuarioException {
		final Long valor;
		if ((valor = (Long)getComboModeloEtiqueta().getValor()) == null)
			throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("\uda41\udd41\udbe1\udcdb\udb6c\udf42\uded1\udfc5\ude17\udd37\udef2"), ActionGeraFinanceiroDevolucao
					.IIiiIiiiiIIii("\udb5f\udd51\udb78\udf6b\udba4\udcb6\uddde\ude95\ud920\ude36\udb5d\udea9\uda6c\udfab\ude26\udd0e\uda16\udfcc\udbfe\udca6\ud9ca\udc16\udb82\udc7c"));
		final ModeloEtiqueta etiqueta = ModeloEtiquetaRN.getInstance().buscarPorId(valor, true);
		// Customer, carrier and branch are looked up by the ids stored on the invoice, not taken
		// from the context.
		final Entidade entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
		final Entidade entidadeTransportadora = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdTransportadora());
		final Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		final EtiquetaIdentificacaoVenda etiquetaVenda = new EtiquetaIdentificacaoVenda();
		// Items are queried fresh and set on the invoice before it is attached, so each print uses
		// the current items even if the dialog prints more than once.
		notaFiscal.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId()));
		etiquetaVenda.setNotaFiscal(notaFiscal);
		etiquetaVenda.setFilial(filial);
		etiquetaVenda.setCliente(entidade);
		etiquetaVenda.setTransportadora(entidadeTransportadora);
		final ModeloEtiquetaIdentificacaoVenda modeloEtiquetaVenda = new ModeloEtiquetaIdentificacaoVenda();
		modeloEtiquetaVenda.setModeloEtiqueta(etiqueta);
		// A one-element array: this dialog always produces exactly one label record, for this
		// invoice.
		modeloEtiquetaVenda.setEtiquetas(new EtiquetaIdentificacaoVenda[] { etiquetaVenda });
		// Report options taken from the two checkboxes at the moment of printing.
		final Map parametros = new HashMap();
		parametros.put("", getCheckImprimirPorVariacao().isSelected());
		parametros.put("", getCheckNaoAgrupar().isSelected());
		// -(-1) evaluates to 1, so visualizar is 0 when the preview box is ticked and 1 when it is
		// clear; the first argument to JanelaRelatorio.visualizar is therefore true only when the
		// box is clear.
		final int visualizar = getCheckPreVisualizar().isSelected() ? 0:-(-1);
		final EtiquetaJasperRelatorio relatorio = new EtiquetaJasperRelatorio();
		// The trailing 1, 1 are the start row and column, the same positions
		// EmissaoEtiquetaMalaDireta takes from its form, so this label starts in the first cell of
		// the sheet.
		JanelaRelatorio.visualizar(visualizar != 0, relatorio.getRelatorio(Contexto.getInstance().getSessao(), modeloEtiquetaVenda, parametros, 1, 1), null);
	}

	/**
	 * Prints first; if imprimirEtiquetas throws, the exception leaves before either property is
	 * written, so option choices are stored only after a print succeeds.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		imprimirEtiquetas();
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 698, getCheckNaoAgrupar().isSelected());
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 699, getCheckImprimirPorVariacao().isSelected());
	}
}
