/*
 * Report window that prints mailing-list labels for a set of entities. Callers feed entities
 * through addEntidades, which wraps each in a label record, sorts the batch by name and appends it
 * to the view's table. imprimir checks that a model is chosen and that the table has rows. It then
 * loads the table rows and the chosen model into the shared model field and runs the Jasper label
 * report from the start row and column set in the view.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.modulo.etiqueta.EtiquetaMalaDireta;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaMalaDireta;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.ShortCutUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EmissaoEtiquetaMalaDireta extends JanelaRelatorio<EmissaoEtiquetaMalaDiretaView> {

	public static final long serialVersionUID = 1146312870831078919L;

	public static final String ID_JANELA = "";

	/**
	 * Reused for every print; each imprimir call overwrites both its label model and its label
	 * list.
	 */
	private final ModeloEtiquetaMalaDireta model = new ModeloEtiquetaMalaDireta();

	public EmissaoEtiquetaMalaDireta() {
		super(null, "", false);
		setFormPanel(new EmissaoEtiquetaMalaDiretaView());
	}

	@Override
	protected void imprimir() throws UnicoMensagemUsuarioException {
		final Long valor;
		if ((valor = (Long)getFormPanel().getComboModeloEtiqueta().getValor()) == null)
			throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii("\udf01\ude6d\udfcd\udc27\udf25\udfcb\udb32\uddca\udf8e\udc9d\udb73\udcb8\udacb\udd5b\ude0d\udac0\udee3\udaa4\udf91\uda4f\udee9\uda3b\udef9"), ShortCutUtil.IIiiIiiiiIIii("\uf926\udc00\uecc1\ude63\ue7c4\ude2c\uebeb\udf71\uf825\uddb3\uea5e\udc92\uebd7\uddf2\uf856\udf5b\uf70b\udcb0\uec3b\udd06\uf4d8\udecf\ueb32\udd40\uebde\udfd3\uf684\udea2\ueb51\udc3b\uebdd\ude43\uec4a\ude7e\uebe3\udeb6\ue472\uddfc\ueba5\udc45\uf03d\ude5d\uf509\ude92\uf5b4\udd96"));
		// Runs only after the model check passes, so with no model and an empty table the user
		// sees the model message.
		if (getFormPanel().getTableModel().getFonteDados().isEmpty())
			throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii("\udf01\ude6d\udfcd\udc27\udf18\ude42\udf0f\udf77\udb69\ude59\udb90\uddc0\udb5b\udf06\udf1b\uddf2\udfd3\udad6\ude2a\ude1d\udcdd"), ShortCutUtil.IIiiIiiiiIIii("\uf926\udc00\uecc1\ude63\ue7c4\ude2c\uebeb\udf71\uec38\ude56\ueb1c\ude68\uf8be\ude31\uf4c1\ude3d\ueeaa\ude47\uf5d0\ude02\uf791\ude72"));
		final ModeloEtiqueta etiqueta = ModeloEtiquetaRN.getInstance().buscarPorId(valor, true);
		model.setModeloEtiqueta(etiqueta);
		model.setEtiquetas(getFormPanel().getTableModel().getFonteDados());
		// Start row and column let printing begin partway through a label sheet; both fields must
		// hold a value, since intValue is called on them directly.
		final int linhaInicio = getFormPanel().getTxtLinhaInicio().getValor().intValue();
		final int colunaInicial = getFormPanel().getTxtColunaInicial().getValor().intValue();
		// 1 when the preview box is clear and 0 when it is ticked, so visualizar's first argument
		// is true only when the box is clear.
		final int visualizar = getFormPanel().getCheckPreVisualizar().isSelected() ? 0:-(-1);
		JanelaRelatorio.visualizar(visualizar != 0, new EtiquetaJasperRelatorio().getRelatorio(Contexto.getInstance().getSessao(), model, null, linhaInicio, colunaInicial), null);
	}

	/**
	 * Rows accumulate: addAll appends to the existing table, so adding the same entity twice lists
	 * it twice, and the sort orders only this batch, not the combined table.
	 */
	public void addEntidades(final Collection<Entidade> entidades) {
		final List list = new ArrayList(entidades.size());
		for (final Entidade entidade: entidades) {
			final EtiquetaMalaDireta malaDireta = new EtiquetaMalaDireta();
			malaDireta.setEntidade(entidade);
			list.add(malaDireta);
		}
		Collections.sort(list, new Comparator<EtiquetaMalaDireta>() {

			@Override
			public int compare(final EtiquetaMalaDireta primeira, final EtiquetaMalaDireta segunda) {
				// Orders the batch by entity name, so "Bruno" then "Ana" become "Ana", "Bruno".
				return Util.compararObjetos(primeira.getEntidade().getNome(), segunda.getEntidade().getNome());
			}
		});
		getFormPanel().getTableModel().addAll(list);
		// Tells the table its data changed so the view redraws with the appended rows.
		getFormPanel().getTableModel().fireTableDataChanged();
	}
}
