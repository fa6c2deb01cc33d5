/*
 * Collects the filters for the DocumentosEndossadosRelatorio report and runs it when executar is
 * called. Each input widget is created lazily by its getter and kept in a field.
 * getFormPanelParametros builds a new layout on every call, but it and executar read the same
 * widget instances, so what the user typed is kept. executar passes the selected branches, the
 * document type as both an id and its caption, the client, and the start and end of three
 * UnicoPeriodoComponente ranges to the report, together with the chosen output. It returns the
 * report's Remessa.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.relatorio.DocumentosEndossadosRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * Report window whose widgets are only reached through the lazy getters below, so each is created
 * on first use by either the layout or the report run.
 */
public class DocumentosEndossadosView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -1578106867606566384L;

	private UnicoPeriodoComponente editPeriodoEmissao;

	private UnicoPeriodoComponente editPeriodoVencimento;

	private UnicoPeriodoComponente editPeriodoPagamento;

	private UnicoEscolhaEmpresaFilial comboEmpresaFilial;

	private UnicoPromptTextFieldEntidade editCliente;

	private UnicoAutoCompletionComboBox comboTipoDocumento;

	public DocumentosEndossadosView() {
		super(null, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), true);
	}

	private UnicoEscolhaEmpresaFilial getComboEmpresaFilial() {
		if (comboEmpresaFilial == null) {
			comboEmpresaFilial = new UnicoEscolhaEmpresaFilial();
		}
		return comboEmpresaFilial;
	}

	private UnicoPromptTextFieldEntidade getEditCliente() {
		if (editCliente == null) {
			// The lookup only accepts entities of type TipoEntidade.CLIENTE.
			editCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });
		}
		return editCliente;
	}

	private UnicoPeriodoComponente getEditPeriodoEmissao() {
		if (editPeriodoEmissao == null) {
			editPeriodoEmissao = new UnicoPeriodoComponente();
		}
		return editPeriodoEmissao;
	}

	private UnicoPeriodoComponente getEditPeriodoVencimento() {
		if (editPeriodoVencimento == null) {
			editPeriodoVencimento = new UnicoPeriodoComponente();
		}
		return editPeriodoVencimento;
	}

	private UnicoPeriodoComponente getEditPeriodoPagamento() {
		if (editPeriodoPagamento == null) {
			editPeriodoPagamento = new UnicoPeriodoComponente();
		}
		return editPeriodoPagamento;
	}

	private UnicoAutoCompletionComboBox getComboTipoDocumento() {
		if (comboTipoDocumento == null) {
			comboTipoDocumento = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), null);
			// The items are not fixed here. Each load asks
			// TipoDocumentoFinanceiroRN.getComboTipoDocumentoReceber for them, using the session
			// held by Contexto at load time.
			comboTipoDocumento.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceber(Contexto.getInstance().getSessao());
				}
			});
		}
		return this.comboTipoDocumento;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// No filter is checked here, so empty dates or an empty client go to
		// DocumentosEndossadosRelatorio as the components return them. The document type is sent
		// twice: as a long id from getValorLong and as the shown text from getTextoSelecionado.
		return new DocumentosEndossadosRelatorio().getRelatorio(this.getSaidaRelatorio(), this.getComboEmpresaFilial().getFiliais(),
				this.getComboTipoDocumento().getValorLong(), this.getComboTipoDocumento().getTextoSelecionado(),
				this.getEditCliente().getValor(), this.getEditPeriodoEmissao().getDataInicial(), this.getEditPeriodoEmissao().getDataFinal(),
				this.getEditPeriodoVencimento().getDataInicial(), this.getEditPeriodoVencimento().getDataFinal(),
				this.getEditPeriodoPagamento().getDataInicial(), this.getEditPeriodoPagamento().getDataFinal());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		// A new panel and form are built on every call, but the widgets come from the cached
		// fields, so their values survive a rebuild.
		UnicoFormPanel form;
		form = new UnicoFormPanel();
		UnicoForm formComponentes;
		formComponentes = new UnicoForm(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

		// The int argument here is 0 (5 >> 3). The first flag is false (5 >> 3 != 0) and the
		// second is true (3 >> 1 is 1).
		formComponentes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, this.getComboEmpresaFilial(), 5 >> 3, 5 >> 3 != 0, 3 >> 1 != 0);
		// 86 & 61 is 20, and both flags are false because 5 >> 3 is 0.
		formComponentes.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), "", this.getEditCliente(), 86 & 61, 5 >> 3 != 0,
				5 >> 3 != 0);
		// The client's text display is placed as its own component next to the lookup field. The
		// int is 50 (127 & 50), and the flags are false, then true.
		formComponentes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), "", this.getEditCliente().getTextDisplay(), 127 & 50, 5 >> 3 != 0,
				3 >> 1 != 0);
		// This and the next three entries each pass an int of 50 (62 & 115, 58 & 119, 59 & 118,
		// 115 & 62). Each has a false first flag and a true last flag.
		formComponentes.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				this.getComboTipoDocumento(), 62 & 115, 5 >> 3 != 0, true);
		formComponentes.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				this.getEditPeriodoEmissao(), 58 & 119, 5 >> 3 != 0, true);
		formComponentes.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				this.getEditPeriodoVencimento(), 59 & 118, 5 >> 3 != 0, 3 >> 1 != 0);
		formComponentes.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				this.getEditPeriodoPagamento(), 115 & 62, 5 >> 3 != 0, 3 >> 1 != 0);

		// The single grouped form goes into the outer panel with a flag of true.
		form.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), formComponentes, true);

		return form;
	}

}
