package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.grid.UnicoPromptTextFieldOpcionalLegado;
import br.telnerio.desktop.grid.UnicoPromptTextFieldProdutoOpcional;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.componentes.UnicoTableComboBoxCfop;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import evlarix.pojo.ModoOpcional;
import evlarix.regranegocio.ContaClienteRN;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

	private UnicoTextArea txtInformacoesGourmet;
	UnicoTextField txtDescricaoResumida;
	private UnicoEnumComboBox<EnumSimNao> chkImpressoEmTicket;
	private UnicoTableComboBox cmbNaturezaOperacaoVendaNfce;

	private UnicoNumberField txtQuantidadeMinima;
	private UnicoNumberField txtQuantidadeMaxima;
	private UnicoNumberField txtAliquotaFcp;

	private UnicoForm formEstoque;
	private UnicoTextField txtEndereco;

	private UnicoForm formOpcionais;

	private UnicoEnumComboBox<EnumSimNao> chkNaoCobrarTaxaServico;
	private UnicoEnumComboBox<EnumSimNao> chkOpcional;
	private UnicoNumberField txtPorcaoOpcional;
	private UnicoPromptTextField txtOpcional;
	private UnicoTreeCombobox comboGrupoEvlarix;
	private UnicoButton btnLimparGrupoEvlarix;
	private UnicoEnumComboBox<EnumSimNao> chkVenderNoEvlarix;
	private UnicoEnumComboBox<?> comboSemCom;
	private UnicoNumberField txtValorAdicional;
	private UnicoButton botaoGravarOpcional;

	private UnicoForm getFormEstoque() {
		if (formEstoque == null) {
			formEstoque = new UnicoForm("");
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getTxtEndereco(), 50, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getTxtQuantidadeMinima(), 20, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getTxtQuantidadeMaxima(), 20, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getChkAlertarEstoqueForaLimite(), 10, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getChkAlertarEstoqueZero(), 10, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getChkAlertarEstoqueNegativo(), 10, true);
		}
		return formEstoque;
	}

	private UnicoTextField getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new UnicoTextField(50, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtEndereco;
	}

	private UnicoNumberField getTxtQuantidadeMinima() {
		if (txtQuantidadeMinima == null) {
			txtQuantidadeMinima = new UnicoNumberField(15, 6, VendasDAO.IIiiIiiiiIIii(""));
		}
		return txtQuantidadeMinima;
	}

	private UnicoNumberField getTxtQuantidadeMaxima() {
		if (txtQuantidadeMaxima == null) {
			txtQuantidadeMaxima = new UnicoNumberField(15, 6, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtQuantidadeMaxima;
	}

	private UnicoNumberField getTxtAliquotaFcp() {
		if (txtAliquotaFcp == null) {
			
			txtAliquotaFcp = new UnicoNumberField("",
					VendasDAO.IIiiIiiiiIIii(""));

			txtAliquotaFcp.addValidador((component, texto) -> {
				validarPercentual(txtAliquotaFcp);
			});
		}
		return txtAliquotaFcp;
	}

	/**
	 * Validador Utilizado para Percentuais, pois são campos que não podem
	 * ultrapassar 99.99
	 * 
	 * @param txtPercentual
	 * @throws UnicoMensagemUsuarioException
	 */
	private void validarPercentual(final UnicoNumberField txtPercentual)
			throws UnicoMensagemUsuarioException {
		if (txtPercentual.getValor() != null
				&& txtPercentual.getValor().compareTo(Util.CEM) >= 0) {
			throw new UnicoMensagemUsuarioException(
					GoConfigCampo.IIiiIiiiiIIii(""),
					txtPercentual.getDica()
							+ VendasDAO.IIiiIiiiiIIii(""));
		}
	}

	private UnicoTableComboBox getCmbNaturezaOperacaoVendaNfce() {
		if (cmbNaturezaOperacaoVendaNfce == null) {
			cmbNaturezaOperacaoVendaNfce = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""), 18);
			cmbNaturezaOperacaoVendaNfce.setGridControler(
					NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(Contexto.getInstance().getSessao(),
							!!!!!false, TipoMovimento.SAIDA));
			configuraComboNaturezaOperacao(cmbNaturezaOperacaoVendaNfce);
		}
		return cmbNaturezaOperacaoVendaNfce;
	}

	private boolean isNfce() {
		return LicencaManager.getInstance()
				.isNfce(Contexto.getInstance().getFilial());
	}

	private UnicoTextField getTxtDescricaoResumida() {
		if (txtDescricaoResumida == null) {
			txtDescricaoResumida = new UnicoTextField(
					VendasDAO.IIiiIiiiiIIii(""));
			txtDescricaoResumida.setDocument(new PlainDocument() {
				@Override
				/**
				 * Validador para não deixar colocar caracter especial no campo.
				 */
				public void insertString(int offs, String str, AttributeSet a)
						throws BadLocationException {
					if (!Pattern.compile(
							GoConfigCampo.IIiiIiiiiIIii(""))
							.matcher(str).matches()) {
						str = str.replaceAll(
								VendasDAO.IIiiIiiiiIIii(""),
								GoConfigCampo.IIiiIiiiiIIii(""));
						super.insertString(offs, str, a);
					}
				}
			});
		}
		return txtDescricaoResumida;
	}

	private UnicoTextArea getTxtInformacoesGourmet() {
		if (txtInformacoesGourmet == null) {
			txtInformacoesGourmet = new UnicoTextArea(GoConfigCampo.IIiiIiiiiIIii(""));
			txtInformacoesGourmet.setTamanhoMaximo(4096);
		}
		return txtInformacoesGourmet;
	}

	private UnicoEnumComboBox<EnumSimNao> getChkNaoCobrarTaxaServico() {
		if (chkNaoCobrarTaxaServico == null) {
			chkNaoCobrarTaxaServico = new UnicoEnumComboBox<EnumSimNao>(
					EnumSimNao.class, !!!!!false, VendasDAO.IIiiIiiiiIIii(""));
			chkNaoCobrarTaxaServico.setSelectedIndex(0);
		}
		return chkNaoCobrarTaxaServico;
	}

	private UnicoEnumComboBox<EnumSimNao> getChkImpressoEmTicket() {
		if (chkImpressoEmTicket == null) {
			chkImpressoEmTicket = new UnicoEnumComboBox<EnumSimNao>(
					EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
			chkImpressoEmTicket.setSelectedIndex(0);
		}
		return chkImpressoEmTicket;
	}

	private UnicoEnumComboBox<EnumSimNao> getChkOpcional() {
		if (chkOpcional == null) {
			chkOpcional = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class,
					!!!!!false, VendasDAO.IIiiIiiiiIIii(""));
			chkOpcional.setSelectedIndex(0);
			chkOpcional.addItemListener((ItemEvent event) -> {
				getTxtPorcaoOpcional()
						.setEnabled(EnumSimNao.SIM.equals(chkOpcional.getValor()));
			});
		}
		return chkOpcional;
	}

	private UnicoNumberField getTxtPorcaoOpcional() {
		if (txtPorcaoOpcional == null) {
			txtPorcaoOpcional = new UnicoNumberField(15, 6,
					GoConfigCampo.IIiiIiiiiIIii(""));
			txtPorcaoOpcional.setEnabled(false);
		}
		return txtPorcaoOpcional;
	}

	private UnicoTreeCombobox getComboGrupoEvlarix() {
		if (comboGrupoEvlarix == null) {
			comboGrupoEvlarix = new UnicoTreeCombobox(
					VendasDAO.IIiiIiiiiIIii(""), 1000040,
					GrupoProdutoEvlarixRN.getInstance().getTreeComboBoxController(
							Contexto.getInstance().getSessao()));
			comboGrupoEvlarix.setObrigatorio(false);
			comboGrupoEvlarix.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
				}
			});
		}
		return comboGrupoEvlarix;
	}

	private UnicoButton getBtnLimparGrupoEvlarix() {
		if (btnLimparGrupoEvlarix == null) {
			btnLimparGrupoEvlarix = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.LIMPAR);
			btnLimparGrupoEvlarix.addActionListener((ActionEvent e) -> {
				getComboGrupoEvlarix().setValor(null);
			});
		}
		return btnLimparGrupoEvlarix;
	}

	final UnicoEnumComboBox<EnumSimNao> getChkVenderNoEvlarix() {
		if (chkVenderNoEvlarix == null) {
			chkVenderNoEvlarix = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class,
					true, GoConfigCampo.IIiiIiiiiIIii(""));
			chkVenderNoEvlarix.setSelectedIndex(0);
		}
		return chkVenderNoEvlarix;
	}

	private UnicoPromptTextField<?, ?> getTxtOpcional() {
		if (txtOpcional == null) {
			if (ContaClienteRN.getInstance().getModoOpcional() == ModoOpcional.LEGADO) {
				txtOpcional = new UnicoPromptTextFieldOpcionalLegado();
			} else {
				txtOpcional = new UnicoPromptTextFieldProdutoOpcional();
			}

			txtOpcional.setAcaoSelecaoPromptListener((p, v) -> {
				sugereValorAdicionalDoOpcional();
			});
		}
		return txtOpcional;
	}

	private UnicoEnumComboBox<?> getComboSemCom() {
		if (comboSemCom == null) {

			final List<EnumComSem> list = new ArrayList<EnumComSem>();
			list.add(EnumComSem.COM);

			if (!PropriedadeRN.getInstance().getPropriedadeBoolean(
					Contexto.getInstance().getFilial(), 451)) {
				list.add(EnumComSem.SEM);
			}

			comboSemCom = new UnicoEnumComboBox<>(EnumComSem.class, list, false,
					VendasDAO.IIiiIiiiiIIii(""));
			comboSemCom.setValorDefault(EnumComSem.COM);
			comboSemCom.addItemListener((evento) -> _lambda$getComboSemCom$0(evento));
		}
		return comboSemCom;
	}



	private void sugereValorAdicionalDoOpcional() {
		if (getComboSemCom().getSelectedItem() == EnumComSem.COM) {

			final AbstractPojo valor = getTxtOpcional().getValor();

			if (null != valor && valor instanceof Produto) {
				getTxtValorAdicional().setValor(((Produto) valor).getPreco());
			}
		} else {
			getTxtValorAdicional().setValor(BigDecimal.ZERO);
		}
	}

	private UnicoNumberField getTxtValorAdicional() {
		if (txtValorAdicional == null) {
			txtValorAdicional = new UnicoNumberField(
					"", GoConfigCampo.IIiiIiiiiIIii(""));
			txtValorAdicional.setCasasDecimais(2);
		}
		return txtValorAdicional;
	}

	private UnicoButton getBotaoGravarOpcional() {
		if (botaoGravarOpcional == null) {
			botaoGravarOpcional = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			botaoGravarOpcional.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
			botaoGravarOpcional.addActionListener((ActionEvent e) -> {
				gravarOpcional();
			});
		}
		return botaoGravarOpcional;
	}

	private UnicoForm getFormOpcionais() {
		if (formOpcionais == null) {
			formOpcionais = new UnicoForm("");

			formOpcionais.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""), getTxtOpcional(), 40, false,
					true);
			formOpcionais.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""), getComboSemCom(), 15, false, false);
			formOpcionais.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""), getTxtValorAdicional(), 10, false,
					false);
			formOpcionais.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null,
					getBotaoGravarOpcional(), 10, false, false);

		}
		return formOpcionais;
	}

}
