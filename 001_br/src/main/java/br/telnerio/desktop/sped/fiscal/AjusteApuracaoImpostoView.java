/*
 * Form for an AjusteApuracaoImposto record with code, type, description, suffix, IPI code and
 * state fields. The constructor calls initComponents, which fetches each field through its getter.
 * Every getter builds its component on the first call and returns that same instance afterwards,
 * so the form and later callers share one component per field. Code, type, description and state
 * are marked mandatory.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

public class AjusteApuracaoImpostoView extends UnicoFormPanel<AjusteApuracaoImposto> {
	private UnicoTextField editCodigo;
	private UnicoEnumComboBox<TipoAjusteApuracao> comboTipo;
	private UnicoTextField editDescricao;
	private UnicoTextField editSufixo;
	private UnicoTextField editCodigoIPI;
	private UnicoAutoCompletionComboBox comboEstado;

	public AjusteApuracaoImpostoView() {
		initComponents();
	}

	public void initComponents() {
		UnicoForm f = new UnicoForm(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));

		// The int arguments of the six rows work out to 10, 50, 50, 5, 5 and 10; for example, 0x3f
		// & 0x4a = 0b1010 = 10. The trailing boolean is true for the four mandatory fields and
		// false for suffix and IPI code, because 3^3 and 5 >> 3 both give 0.
		f.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getEditCodigo(), 0x3f & 0x4a, (2^3) != 0);
		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getComboTipo(), 0x3a & 0x77, (4^5) != 0);
		f.addFormComponente("", ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getEditDescricao(), 0x73 & 0x3e, 5 >> 2 != 0);

		f.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getEditSufixo(), -(-5), (3^3) != 0);
		f.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getEditCodigoIPI(), -(-5), 5 >> 3 != 0);
		f.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getComboEstado(), 0x3e & 0x4b, (3 & 5) != 0);

		add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), f, -(-1) != 0);

	}

	public UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField("");
			editCodigo.setObrigatorio((2^3) != 0);
			setComponenteSequenciador(editCodigo);
		}
		return editCodigo;
	}

	public UnicoEnumComboBox<TipoAjusteApuracao> getComboTipo() {
		if (comboTipo == null) {
			// The option list depends on the current branch's SPED fiscal flag
			// isPossuiSistematicaAtacadistaPE, read once when the combo is first built. The branch
			// and its SPED fiscal parameter are both dereferenced here, so both must exist. A
			// later change to the flag shows only in a newly created view.
			comboTipo = new UnicoEnumComboBox<TipoAjusteApuracao>(TipoAjusteApuracao.class, TipoAjusteApuracao.buscarLista(Contexto.getInstance().getFilial().getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE()), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			comboTipo.setObrigatorio(5 >> 2 != 0);
		}
		return comboTipo;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			editDescricao.setObrigatorio(-(-1) != 0);
		}
		return editDescricao;
	}

	public UnicoTextField getEditSufixo() {
		if (editSufixo == null) {
			editSufixo = new UnicoTextField(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return editSufixo;
	}

	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			// The int argument is 0x59 & 0x36 = 0b0001_0000 = 16. States are looked up through
			// EstadoCommonRN.
			comboEstado = new UnicoAutoCompletionComboBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 0x59 & 0x36);
			comboEstado.setObrigatorio(3 >> 1 != 0);
			comboEstado.setRegraNegocio(EstadoCommonRN.getInstance());
		}
		return comboEstado;
	}

	public UnicoTextField getEditCodigoIPI() {
		if (editCodigoIPI == null) {
			editCodigoIPI = new UnicoTextField(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return editCodigoIPI;
	}

}
