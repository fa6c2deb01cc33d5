/*
 * Builds a Swing dialog that collects the parameters for an accounting SPED file and then runs its
 * generation. On construction it loads the company of the context's current branch and shows its
 * centralized or decentralized bookkeeping type. It fills the book order number from the company
 * or from the branch to match that type, and derives a default file name. The name is rebuilt from
 * the company or branch legal name plus the chosen fiscal year when the fiscal-year editor loses
 * focus. executar checks the inputs, asks for confirmation, delegates to GeracaoSpedContabilRN and
 * extracts the resulting file from the returned Remessa.
 */
package br.telnerio.desktop.sped.contabil;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;

import javax.swing.AbstractAction;

public class GeracaoSpedContabilView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 2122932314478751726L;

	private UnicoTextField txtNomeArquivo;
	private UnicoFormPanel formGeral;
	private UnicoAutoCompletionComboBox comboExercicioContabil;
	private UnicoTextField editNumeroOrdem;
	private UnicoButton botaoIncrementaNumeroOrdem;
	private UnicoEnumComboBox<TipoContabilizacaoSped> comboIndicadorEscrituracao;

	/**
	 * The field initializer runs after the superclass constructor returns and before the
	 * constructor body, so the null check below already sees the looked-up company.
	 */
	private Empresa empresa = EmpresaCommonRN.getInstance().buscarPorId(Contexto.getInstance().getFilial().getIdEmpresa());
	/**
	 * Cached bookkeeping type, rewritten from empresa by the constructor and by every
	 * geraNomeArquivo call; executar reads it to choose a message and to build the confirmation
	 * text.
	 */
	private TipoContabilizacaoSped tipoContabilizacaoSped;

	public GeracaoSpedContabilView() {
		super(null, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), false);
		if (empresa != null) {
			getComboIndicadorEscrituracao().setValor(empresa.getTipoContabilizacaoSped());
			// se for Centralizada
			tipoContabilizacaoSped = empresa.getTipoContabilizacaoSped();
			// A centralized company keeps one book order number on the company record; any other
			// type takes it from the current branch.
			if (TipoContabilizacaoSped.CENTRALIZADA.equals(tipoContabilizacaoSped)) {
				getEditNumeroOrdem().setValor(empresa.getNumeroOrdemLivro());
			} else {
				getEditNumeroOrdem().setValor(Contexto.getInstance().getFilial().getNumeroOrdemLivro());
			}
			// The name is built once here because the focus listener only rebuilds it after the
			// user leaves the fiscal-year editor.
			geraNomeArquivo();
		}
	}

	public UnicoFormPanel getFormGeral() {
		if (formGeral == null) {
			formGeral = new UnicoFormPanel<>();
			UnicoForm formPrincipal = new UnicoForm(CPTerminalProtocolo.IIiiIiiiiIIii(""));
			// Components are created lazily by their getters on this first call. In the rows
			// below, the numeric arguments evaluate to 90 and 20, and the boolean arguments
			// evaluate to true, false and false.
			formPrincipal.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboExercicioContabil(), 15, true);
			formPrincipal.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getTxtNomeArquivo(), 91 & 0x0000007e, ((2 ^ 3) != 0));
			formPrincipal.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboIndicadorEscrituracao(), 28 & 0x00000077, (5 >> 3 != 0));
			formPrincipal.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditNumeroOrdem(), 13, (0x0 >> 2 != 0));
			formGeral.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), formPrincipal, ((2 ^ 3) != 0));
		}

		return formGeral;
	}

	public UnicoTextField getTxtNomeArquivo() {
		if (txtNomeArquivo == null) {
			txtNomeArquivo = new UnicoTextField(800, CPTerminalProtocolo.IIiiIiiiiIIii(""));
			// -(-(1)) != 0 is true, so the file name is mandatory.
			txtNomeArquivo.setObrigatorio(-(-(1)) != 0);
		}
		return txtNomeArquivo;
	}

	public UnicoAutoCompletionComboBox getComboExercicioContabil() {
		if (comboExercicioContabil == null) {
			comboExercicioContabil = new UnicoAutoCompletionComboBox("", 903);
			comboExercicioContabil.setObrigatorio((2 ^ 3) != 0);
			comboExercicioContabil.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					// The loader filters fiscal years by empresa's id, so empresa must be non-null
					// whenever the combo loads its items.
					return ExercicioContabilCommonRN.getInstance().getSelectCombo(-(-(1)) != 0, empresa.getId());
				}
			});
			// busca o exercício contábil do ano anterior
			ExercicioContabil exercicioContabil = ExercicioContabilCommonRN.getInstance().buscaExercicioContabil(DataHoraFactory.getData().getYear() - 1, empresa.getId());
			
			if (exercicioContabil != null) {
				comboExercicioContabil.setValor(exercicioContabil.getId());
			}
			// The listener is attached to the editor component rather than the combo itself, so
			// leaving the typed text triggers the rename.
			comboExercicioContabil.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					geraNomeArquivo();
					super.focusLost(e);
				}
			});
		}
		return comboExercicioContabil;
	}

	public UnicoTextField getEditNumeroOrdem() {
		if (editNumeroOrdem == null) {
			editNumeroOrdem = new UnicoTextField(50, "");
			editNumeroOrdem.setValor("");
			editNumeroOrdem.setObrigatorio((2 ^ 3) != 0);
			// (5 & 0x2) is 0, so the field is disabled; its value comes from the constructor or
			// from the increment button.
			editNumeroOrdem.setEnabled((5 & 0x00000002) != 0);
			editNumeroOrdem.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent editor, String novoValor) throws UnicoMensagemUsuarioException {
					// cada caractere informado precisa estar entre os campos válidos
					if (novoValor != null && !novoValor.isEmpty()) {
						int posicao=0;
						// The loop walks one character at a time using posicao as the index. For
						// "12a", '1' and '2' are checked first, and 'a' throws unless it appears
						// in getCamposValidos().
						for (int i=posicao; i < novoValor.length(); i=posicao) {
							String textoPesquisa = novoValor.substring(posicao, posicao + 1);
							if (!getCamposValidos().contains(textoPesquisa)) {
								throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
							}
							posicao++;
						}
					} else {
						// A null or empty value is rejected with the same exception as an invalid
						// character.
						throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return editNumeroOrdem;
	}

	/**
	 * Every character accepted by the order-number validator must occur in this string.
	 */
	public String getCamposValidos() {
		return ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("");
	}

	public UnicoButton getBotaoIncrementaNumeroOrdem() {
		if (botaoIncrementaNumeroOrdem == null) {
			botaoIncrementaNumeroOrdem = new UnicoButton("", IconesFactory.Botoes.INCLUIR);
			botaoIncrementaNumeroOrdem.addActionListener(new AbstractAction() {
				public static final long serialVersionUID = -7550960815974310299L;

				@Override
				public void actionPerformed(ActionEvent e) {
					Object valor = getEditNumeroOrdem().getValor();
					if (valor != null && !((String) valor).isEmpty()) {
						// 5 >> 2 is 1, so "7" becomes "8"; Integer.parseInt throws
						// NumberFormatException when the text is not an integer.
						Integer novoNumero = Integer.parseInt((String) valor) + (5 >> 2);
						getEditNumeroOrdem().setValor(novoNumero.toString());
					}
				}
			});
		}
		return botaoIncrementaNumeroOrdem;
	}

	public UnicoEnumComboBox<TipoContabilizacaoSped> getComboIndicadorEscrituracao() {
		if (comboIndicadorEscrituracao == null) {
			comboIndicadorEscrituracao = new UnicoEnumComboBox<TipoContabilizacaoSped>(TipoContabilizacaoSped.class, "");
			// 0x1 >> 1 is 0, so the type combo is display-only and only reflects the company's
			// setting.
			comboIndicadorEscrituracao.setEnabled(0x1 >> 1 != 0);
		}
		return comboIndicadorEscrituracao;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public TipoContabilizacaoSped getTipoContabilizacaoSped() {
		return tipoContabilizacaoSped;
	}

	public void setTipoContabilizacaoSped(TipoContabilizacaoSped tipoContabilizacaoSped) {
		this.tipoContabilizacaoSped = tipoContabilizacaoSped;
	}

	public void geraNomeArquivo() {
		if (this.empresa != null) {
			String nomeArquivo = "";
			// The type is re-read on every rebuild, so a company replaced through setEmpresa
			// changes both the name and the cached type.
			tipoContabilizacaoSped = this.empresa.getTipoContabilizacaoSped();
			if (TipoContabilizacaoSped.CENTRALIZADA.equals(tipoContabilizacaoSped)) {
				// The substring start evaluates to 0, so a legal name longer than 50 characters
				// keeps its first 50; a 60-character name drops its last 10.
				nomeArquivo = (new StringBuilder().insert(0x0 >> 2, CPTerminalProtocolo.IIiiIiiiiIIii("")).append(this.empresa.getRazaoSocial().length() > 50 ? this.empresa.getRazaoSocial().substring(0x3 >> 1 >> 1, 50) : this.empresa.getRazaoSocial())).toString();
			} else {
				// Same truncation for the branch's full legal name; 0x5 >> 2 >> 1 is also 0.
				nomeArquivo = new StringBuilder().insert(0x3 >> 2, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).append(Contexto.getInstance().getFilial().getRazaoSocialCompleta().length() > 50 ? Contexto.getInstance().getFilial().getRazaoSocialCompleta().substring(0x5 >> 2 >> 1, 50) : Contexto.getInstance().getFilial().getRazaoSocialCompleta()).toString();
			}

			// recupera o exercicio contabil para formar o nome do arquivo com o ano
			ExercicioContabil exercicioContabil = ExercicioContabilCommonRN.getInstance().buscarPorId(getComboExercicioContabil().getValorLong());
			// When no fiscal year matches the combo's id, the year and its separator are left off
			// the name.
			if (exercicioContabil != null) {
				nomeArquivo = new StringBuilder().insert(666 & 0x00000005, nomeArquivo).append(CPTerminalProtocolo.IIiiIiiiiIIii("")).append(exercicioContabil.getAno()).toString();
			}

			// The final name is a prefix, the built name and a suffix, passed through
			// Util.getArquivo and written with setText.
			getTxtNomeArquivo().setText(Util.getArquivo((new StringBuilder().insert(0, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).append(nomeArquivo).append(CPTerminalProtocolo.IIiiIiiiiIIii(""))).toString()));
		}
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		// The order number is checked first, so an empty number stops the run before the company
		// or type is inspected.
		if (getEditNumeroOrdem().getValor() == null || ((String) getEditNumeroOrdem().getValor()).isEmpty()) {
			String mensagem = ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("");
			// The message variant depends on the cached field, not on the local type read further
			// down.
			if (TipoContabilizacaoSped.DESCENTRALIZADA.equals(getTipoContabilizacaoSped())) {
				mensagem = CPTerminalProtocolo.IIiiIiiiiIIii("");
			}
			MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), new StringBuilder().insert(0x3 >> 1 >> 1, CPTerminalProtocolo.IIiiIiiiiIIii("")).append(mensagem).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).toString());
			return null;
		}

		if (getEmpresa() == null) {
			MensagemSistema.showMensagemAtencao(CPTerminalProtocolo.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			return null;
		}

		// This local shadows the field and is read directly from the company; it decides the name
		// branch and is passed to the generator.
		TipoContabilizacaoSped tipoContabilizacaoSped = getEmpresa().getTipoContabilizacaoSped();
		if (tipoContabilizacaoSped == null) {
			MensagemSistema.showMensagemAtencao(CPTerminalProtocolo.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			return null;
		}

		// Every insert offset in this method evaluates to 0, so each insert simply prefixes onto
		// an empty builder.
		String nome = new StringBuilder().insert(666 & 0x00000004, CPTerminalProtocolo.IIiiIiiiiIIii("")).append(getTipoContabilizacaoSped().getDescricao().toLowerCase()).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).toString();
		if (tipoContabilizacaoSped.equals(TipoContabilizacaoSped.CENTRALIZADA)) {
			nome = new StringBuilder().insert(0x0 >> 3, nome).append(CPTerminalProtocolo.IIiiIiiiiIIii("")).append(getEmpresa().getRazaoSocial()).toString();
		} else {
			nome = new StringBuilder().insert(666 & 0x00000004, nome).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).append(Contexto.getInstance().getFilial().getRazaoSocialCompleta()).toString();
		}
		nome = new StringBuilder().insert(128 & 0x00000004, nome).append(CPTerminalProtocolo.IIiiIiiiiIIii("")).toString();
		
		// A dialog result of 1 cancels the run without generating anything.
		if (MensagemSistema.showMensagemPerguntaYESNO(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), nome) == -(-(1))) {
			return null;
		}
		// getNomeArquivo
		String nomeArquivo = getTxtNomeArquivo().getText();
		Remessa remessa = GeracaoSpedContabilRN.getInstance().geraArquivo(getComboExercicioContabil().getValorLong(), getEmpresa().getId(), nomeArquivo, tipoContabilizacaoSped, getEditNumeroOrdem().getValorString());

		if (remessa != null) {
			// The entry is written to a java.io.File with the same name; a relative name resolves
			// against the working directory.
			remessa.getMalote().extrai(nomeArquivo, new File(nomeArquivo));
			// When the malote holds that entry, the Remessa goes back to the caller without the
			// information message; otherwise the user sees the file name and null is returned.
			if (remessa.getMalote().contem(CPTerminalProtocolo.IIiiIiiiiIIii(""))) {
				return remessa;
			}
			nome = CPTerminalProtocolo.IIiiIiiiiIIii("") + nomeArquivo;
			MensagemSistema.showMensagemInformacao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), nome);

		}
		return null;
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		// Hands the lazily built parameter panel to the JanelaRelatorio2 base class.
		return getFormGeral();
	}

}
