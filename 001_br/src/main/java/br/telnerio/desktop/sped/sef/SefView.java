/*
 * Builds a report window that gathers the inputs for generating a file through SefRN: a period, an
 * output path, the content, document indicator and file purpose, plus product types, cost
 * calculation, inventory reason and an inactive-items flag that apply to control content. Each
 * input component is created lazily by its getter and cached in a field, so getFormPanelParametros
 * and executar work on the same instances. The content combo drives the others by enabling the
 * control-only components and presetting the document indicator. executar checks average cost for
 * control content, calls gerarSef, reports failures in message dialogs and extracts the result
 * from the returned batch to the chosen path.
 */
package br.telnerio.desktop.sped.sef;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.sef.IndicadorConteudo;
import br.telnerio.commons.sped.sef.IndicadorDocumento;
import br.telnerio.commons.sped.sef.IndicadorInventario;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.SefRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;

public class SefView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 6512465973668012383l;

	/**
	 * Package-private, like cbxConteudo, so classes in this package can reach it directly, while
	 * getEditPeriodo still owns its creation and setup.
	 */
	UnicoPeriodoComponente editPeriodo;

	private UnicoTextField editNomeArquivo;

	private UnicoEnumComboBox<FinalidadeArquivo> cbxFinalidadeArquivo;

	/**
	 * executar reads this field directly instead of calling getCbxConteudo, so the getter must
	 * already have run, as getFormPanelParametros does, before executar is called.
	 */
	UnicoEnumComboBox<IndicadorConteudo> cbxConteudo;

	private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;

	private UnicoEnumComboBox<IndicadorInventario> comboMotivoInventario;

	private UnicoEnumComboBox<IndicadorDocumento> comboIndicadorDocumento;

	private UnicoCheckBox checkEnviarInativos;

	private UnicoButton botaoEscolherCaminho;

	private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;

	public SefView() {
		super(null, FilaSMSUtil.IIiiIiiiiIIii(""), false);
	}

	@Override
	protected void setPermiteGravarVisaoTela(boolean b, int idPrograma) {
		super.setPermiteGravarVisaoTela(true, this.getIdPrograma());
	}

	public UnicoCheckBox getCheckEnviarInativos() {
		if (checkEnviarInativos == null) {
			checkEnviarInativos = new UnicoCheckBox(ConsultaPreco.IIiiIiiiiIIii(""), "");
			// Starts disabled; the content combo's listener enables it only while CONTROLES is
			// selected.
			checkEnviarInativos.setEnabled(false);
		}

		return checkEnviarInativos;
	}

	public UnicoEnumComboBox<IndicadorInventario> getComboMotivoInventario() {
		if (comboMotivoInventario == null) {
			comboMotivoInventario = new UnicoEnumComboBox<IndicadorInventario>(IndicadorInventario.class, "");
			// Disabled until CONTROLES is chosen in the content combo, like the other control-only
			// inputs.
			comboMotivoInventario.setEnabled(false);
		}
		return comboMotivoInventario;
	}

	public UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {
		if (comboCalculoCusto == null) {
			comboCalculoCusto = new UnicoEnumComboBox<TipoCalculoCusto>(TipoCalculoCusto.class, "");
			// Disabled until CONTROLES is chosen; executar still passes its value to gerarSef
			// whatever the content.
			comboCalculoCusto.setEnabled(false);
		}
		return comboCalculoCusto;
	}

	public UnicoTextField getEditNomeArquivo() {
		if (editNomeArquivo == null) {
			// The text typed here is the path used both for generation and for extraction in
			// executar; selecionaArquivos can overwrite it.
			editNomeArquivo = new UnicoTextField(50, FilaSMSUtil.IIiiIiiiiIIii(""));
			editNomeArquivo.setText(Util.getArquivo(ConsultaPreco.IIiiIiiiiIIii("")));
		}
		return editNomeArquivo;
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// Defaults to the first and last day of the current month, which already satisfies the
			// same-month rule in validarData.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			editPeriodo.setObrigatorio(true);
			// The validator hangs only on the final-date field, so it runs when that field is
			// validated, and then it rechecks both ends of the period.
			editPeriodo.getTxtDataFinal().addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
					validarData(editPeriodo.getTxtDataInicio().getLocalDate(), editPeriodo.getTxtDataFinal().getLocalDate());
				}
			});
		}
		return editPeriodo;
	}

	/**
	 * Rejects a period whose ends fall in different months or different years: day 31 of one month
	 * to day 1 of the next throws, and the same month in two consecutive years throws because the
	 * year differs. When either date is null nothing is checked here, leaving emptiness to the
	 * mandatory flag.
	 */
	final void validarData(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		if (dataInicial != null && dataFinal != null) {
			if ((dataInicial.getMonthValue() != dataFinal.getMonthValue()) 
					|| (dataInicial.getYear() != dataFinal.getYear())) {
				throw new UnicoMensagemUsuarioException(FilaSMSUtil.IIiiIiiiiIIii(""),
						ConsultaPreco.IIiiIiiiiIIii(""));
			}
		}
	}

	public UnicoEnumComboBox<FinalidadeArquivo> getCbxFinalidadeArquivo() {
		if (cbxFinalidadeArquivo == null) {
			cbxFinalidadeArquivo = new UnicoEnumComboBox<FinalidadeArquivo>(FinalidadeArquivo.class,
					FilaSMSUtil.IIiiIiiiiIIii(""));
			cbxFinalidadeArquivo.setObrigatorio(true);
		}
		return cbxFinalidadeArquivo;
	}

	public UnicoEnumComboBox<IndicadorConteudo> getCbxConteudo() {
		if (cbxConteudo == null) {
			cbxConteudo = new UnicoEnumComboBox<IndicadorConteudo>(IndicadorConteudo.class, "");
			cbxConteudo.setObrigatorio(true);
			// Item events fire for both deselection and selection; each run recomputes everything
			// from the current selection, so repeated events leave the same state.
			cbxConteudo.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					getCheckListTipoProduto().setEnabled(IndicadorConteudo.CONTROLES.equals(cbxConteudo.getSelectedItem()));
					getComboCalculoCusto().setEnabled(IndicadorConteudo.CONTROLES.equals(cbxConteudo.getSelectedItem()));
					getComboMotivoInventario().setEnabled(IndicadorConteudo.CONTROLES.equals(cbxConteudo.getSelectedItem()));
					getCheckEnviarInativos().setEnabled(IndicadorConteudo.CONTROLES.equals(cbxConteudo.getSelectedItem()));

					// Maps CONTROLES to MAPAS, LANCAMENTOS to RESULTADO and EXTRATO to EXTRATO;
					// any other selection leaves the document indicator as it was.
					if (IndicadorConteudo.CONTROLES.equals(cbxConteudo.getSelectedItem())) {
						getComboIndicadorDocumento().setValor(IndicadorDocumento.MAPAS);
					} else if (IndicadorConteudo.LANCAMENTOS.equals(cbxConteudo.getSelectedItem())) {
						getComboIndicadorDocumento().setValor(IndicadorDocumento.RESULTADO);
					} else if (IndicadorConteudo.EXTRATO.equals(cbxConteudo.getSelectedItem())) {
						getComboIndicadorDocumento().setValor(IndicadorDocumento.EXTRATO);
					}
				}
			});
		}
		return cbxConteudo;
	}

	public UnicoEnumComboBox<IndicadorDocumento> getComboIndicadorDocumento() {
		if (comboIndicadorDocumento == null) {
			comboIndicadorDocumento = new UnicoEnumComboBox<IndicadorDocumento>(IndicadorDocumento.class, "");
			comboIndicadorDocumento.setObrigatorio(true);
			// RESULTADO is the preset, the same value the listener picks for LANCAMENTOS.
			comboIndicadorDocumento.setValor(IndicadorDocumento.RESULTADO);
		}
		return comboIndicadorDocumento;
	}

	public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
		if (checkListTipoProduto == null) {
			checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<TipoProduto>(TipoProduto.class, ConsultaPreco.IIiiIiiiiIIii(""));
			// Preselected from the branch properties only once, when the component is first
			// created; later property changes are not reflected in this cached instance.
			checkListTipoProduto.setValor(this.getListaTiposProduto());
			checkListTipoProduto.setEnabled(false);
		}
		return checkListTipoProduto;
	}

	private List<TipoProduto> getListaTiposProduto() {
		// Always a new list, empty when none of the twelve properties is set, ordered as the
		// checks below run.
		List<TipoProduto> lista = new ArrayList<>();
		Filial filial = Contexto.getInstance().getFilial();

		// cada propriedade da filial habilita um tipo de produto
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 282)) {
			lista.add(TipoProduto.MERCADORIA_PARA_REVENDA);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 283)) {
			lista.add(TipoProduto.MATERIA_PRIMA);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 284)) {
			lista.add(TipoProduto.EMBALAGEM);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 285)) {
			lista.add(TipoProduto.PRODUTO_EM_PROCESSO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 286)) {
			lista.add(TipoProduto.PRODUTO_ACABADO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 287)) {
			lista.add(TipoProduto.SUBPRODUTOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 288)) {
			lista.add(TipoProduto.PRODUTO_INTERMEDIARIO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 289)) {
			lista.add(TipoProduto.MATERIAL_USO_CONSUMO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 290)) {
			lista.add(TipoProduto.ATIVO_IMOBILIZADO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 291)) {
			lista.add(TipoProduto.SERVICOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 292)) {
			lista.add(TipoProduto.OUTROS_INSUMOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 293)) {
			lista.add(TipoProduto.OUTROS);
		}

		return lista;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		String nomeArquivo = getEditNomeArquivo().getText();
		Remessa remessa = null;
		// The generation works only on the session's branch; wrapping it in an ArrayList gives a
		// mutable list.
		List<Filial> listFiliais = new ArrayList<Filial>(Arrays.asList(Contexto.getInstance().getSessao().getFilial()));

		// This cost check runs before the try block, so its UnicoMensagemUsuarioException leaves
		// executar uncaught and gerarSef is never called.
		if (IndicadorConteudo.CONTROLES.equals(cbxConteudo.getSelectedItem())) {
			CustoMedioDiarioRN.getInstance().validarCustoMedio((TipoCalculoCusto) getComboCalculoCusto().getValor(), 
					getEditPeriodo().getDataFinal(), getEditPeriodo().getDataFinal(), listFiliais);
		}

		try {
			remessa = SefRN.getInstance().gerarSef(getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), nomeArquivo, (FinalidadeArquivo) getCbxFinalidadeArquivo().getValor(),
					(TipoCalculoCusto) getComboCalculoCusto().getValor(), (IndicadorConteudo) getCbxConteudo().getSelectedItem(),
					(IndicadorInventario) getComboMotivoInventario().getValor(), (IndicadorDocumento) getComboIndicadorDocumento().getValor(), 
					getCheckEnviarInativos().isSelected(), Contexto.getInstance().getSessao(), getCheckListTipoProduto().getValor());
		} catch (SefException e) {
			// When the failing class carries RegistroSefAnotacao, the message puts the record code
			// and description before the exception text; otherwise the exception text is shown
			// alone.
			String mensagem = null;
			if (e.getClasse().isAnnotationPresent(RegistroSefAnotacao.class)) {
				RegistroSefAnotacao anotation = e.getClasse().getAnnotation(RegistroSefAnotacao.class);
				mensagem = new StringBuilder().insert(0, FilaSMSUtil.IIiiIiiiiIIii("")).append(
						anotation.registro()).append(ConsultaPreco.IIiiIiiiiIIii("")).append(anotation.descricao()).append(FilaSMSUtil.IIiiIiiiiIIii("")).append(
								e.getMessage()).toString();
			} else {
				mensagem = e.getMessage();
			}

			MensagemSistema.showMensagemErro(ConsultaPreco.IIiiIiiiiIIii(""), mensagem);

		} catch (UnicoMensagemUsuarioException e) {
			// After either handler remessa stays null, so the method ends by returning null.
			UnicoTratamentoExcecao.tratarErro(e);
		}
		if (remessa != null) {
			// The typed path is passed to extrai twice, once as the name and once as the target
			// File.
			remessa.getMalote().extrai(nomeArquivo, new File(nomeArquivo));
			// The batch is returned to the window only when it contains the fixed entry checked
			// here; otherwise the user gets an information message that includes the path, and
			// null is returned.
			if (remessa.getMalote().contem(FilaSMSUtil.IIiiIiiiiIIii(""))) {
				return remessa;
			} else {
				MensagemSistema.showMensagemInformacao(ConsultaPreco.IIiiIiiiiIIii(""), new StringBuilder().insert(
						0, FilaSMSUtil.IIiiIiiiiIIii("")).append(nomeArquivo).toString());
				return null;
			}
		}
		return null;
	}

	public UnicoButton getBotaoEscolherCaminho() {
		if (botaoEscolherCaminho == null) {
			botaoEscolherCaminho = new UnicoButton(null, ConsultaPreco.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
			botaoEscolherCaminho.setFocusable(false);
			// A click opens the directory chooser in selecionaArquivos.
			botaoEscolherCaminho.addActionListener(a -> selecionaArquivos());
		}
		return botaoEscolherCaminho;
	}

	private void selecionaArquivos() {
		// The chooser starts in the application directory and accepts only directories, so the
		// user picks a folder rather than a file.
		JFileChooser escolha = new JFileChooser(Util.getDiretorioAplicacao());
		escolha.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int retorno = escolha.showSaveDialog(null);
		// On cancel or error the text field keeps its current path.
		if (retorno == JFileChooser.APPROVE_OPTION) {
			// The new path is the chosen folder's absolute path followed by a fixed suffix,
			// replacing whatever was typed before.
			String lista = new StringBuilder().insert(0, escolha.getSelectedFile().getAbsolutePath()).append(FilaSMSUtil.IIiiIiiiiIIii("")).toString();
			getEditNomeArquivo().setText(lista);
		}
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoForm uniPanel;
		UnicoFormPanel unicoPanel = new UnicoFormPanel();

		unicoPanel.setTitulo("");

		// The first section holds the general inputs: period, path with its chooser button,
		// content, document indicator and file purpose.
		UnicoForm unico = new UnicoForm();
		unico.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
		unico.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getEditNomeArquivo(), 50, false);
		unico.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), getBotaoEscolherCaminho(), 3, true);
		unico.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), getCbxConteudo(), 50, true);
		unico.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), getComboIndicadorDocumento(), 50, true);
		unico.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), getCbxFinalidadeArquivo(), 35, true);
		unicoPanel.add(FilaSMSUtil.IIiiIiiiiIIii(""), unico, true);

		// The second section holds the control-only inputs, which stay disabled until CONTROLES is
		// selected.
		uniPanel = new UnicoForm(ConsultaPreco.IIiiIiiiiIIii(""));
		uniPanel.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), getCheckListTipoProduto(), 50, true);
		uniPanel.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), getComboCalculoCusto(), 36, false, true);
		uniPanel.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), getComboMotivoInventario(), 40, true);
		uniPanel.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), "", getCheckEnviarInativos(), 40, true);
		unicoPanel.add(ConsultaPreco.IIiiIiiiiIIii(""), uniPanel, true);

		return unicoPanel;
	}
}
