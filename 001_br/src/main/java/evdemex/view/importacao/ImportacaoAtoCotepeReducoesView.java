/*
 * Lays out the reductions import screen as a single form holding the source file field and its
 * chooser button, the encoding combo and the PDV field, all taken from getters inherited from
 * ImportacaoAtoCotepeView, then adds the form and packs it.
 */
package evdemex.view.importacao;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

@SuppressWarnings("serial")
public class ImportacaoAtoCotepeReducoesView extends ImportacaoAtoCotepeView {

	@Override
	protected void initComponentes() {
		UnicoForm form = new UnicoForm("");

		// The file field is narrower than on the operations screen (50 against 75); the constant
		// flags of the four calls evaluate to false, true, true, true.
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getTextArquivoTDM(),
				50, 3 >> 2 != 0);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getBotaoEscolheTDM(), 15, (-1) * (-1) != 0);

		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getComboEncode(),
				18, 5 >> 2 != 0);

		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getTextPdv(),
				10, 3 >> 1 != 0);

		add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), form, (3 & 5) != 0);

		packAllForms();

	}

}
