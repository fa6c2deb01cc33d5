package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.pojo.enuns.FormaIntermedioImportacao;
import br.telnerio.commons.domain.pojo.enuns.TipoViaTransporteInternacional;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.sped.fiscal.ConsumoAgua;
import br.telnerio.commons.sped.fiscal.FinalidadeNFCom;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

	private UnicoForm formExportacao;
	private UnicoTextField txtLocalDespacho;
	private UnicoAutoCompletionComboBox comboEstadoSaidaPais;
	private UnicoTextField txtLocalSaidaPais;
	private UnicoFormPanel panelInformacoesSped;
	private UnicoForm formInformacoesSpedEsquerdo;
	private UnicoForm formInformacoesSpedDireito;
	private UnicoEnumComboBox<ConsumoAgua> comboConsumoAgua;
	private UnicoTextField editChaveNfeEntrada;
	private UnicoForm formChaveNfeSped;
	private UnicoForm formNFCom;
	private UnicoEnumComboBox<FinalidadeNFCom> comboFinalidadeNFCom;
	
	private UnicoTextField txtNumeroDrawback;
	private UnicoEnumComboBox<TipoDocumentoImportacao> comboTipoDocumentoImportacao;
	private UnicoDateField txtDataDI;
	private UnicoTextField txtLocalDesembaraco;
	private UnicoAutoCompletionComboBox comboEstadoDesembaraco;
	private UnicoDateField txtDataDesembaraco;
	private UnicoTextField txtCodigoExportador;
	private UnicoNumberField txtValorTaxaSiscomex;
	private UnicoEnumComboBox<TipoViaTransporteInternacional> comboTipoViaTransporteInternacional;
	private UnicoNumberField txtValorAFRMM;
	private UnicoEnumComboBox<FormaIntermedioImportacao> comboFormaIntermedioImportacao;

	public UnicoTextField getTxtNumeroDrawback() {
		if (txtNumeroDrawback == null) {
			txtNumeroDrawback = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtNumeroDrawback.addActionListener(new NotaFiscalViewInformacaoComplementar$3(this));
		}
		return txtNumeroDrawback;
	}

	public UnicoEnumComboBox<TipoDocumentoImportacao> getComboTipoDocumentoImportacao() {
		if (comboTipoDocumentoImportacao == null) {
			comboTipoDocumentoImportacao = new UnicoEnumComboBox<>(TipoDocumentoImportacao.class, "");
			comboTipoDocumentoImportacao.addItem(null);
			comboTipoDocumentoImportacao.setValor(null);
			comboTipoDocumentoImportacao.addItemListener(event -> {
				if (event.getStateChange() == -(-1)) {
					try {
						getNotaFiscalView().gerarObservacaoNotaFiscal();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return comboTipoDocumentoImportacao;
	}

	public UnicoEnumComboBox<TipoViaTransporteInternacional> getComboTipoViaTransporteInternacional() {
		if (comboTipoViaTransporteInternacional == null) {
			comboTipoViaTransporteInternacional = new UnicoEnumComboBox<>(TipoViaTransporteInternacional.class,
					UnicoStatusBar.IIiiIiiiiIIii(""));
			comboTipoViaTransporteInternacional.addItem(null);
			comboTipoViaTransporteInternacional.setValor(null);
		}
		return comboTipoViaTransporteInternacional;
	}

	public UnicoNumberField getTxtValorAFRMM() {
		if (txtValorAFRMM == null) {
			txtValorAFRMM = new UnicoNumberField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtValorAFRMM.addFocusListener(getNotaFiscalView().getPanelSubTotal().getFocusAdapterCalculaTotais());
			txtValorAFRMM.addActionListener(new NotaFiscalViewInformacaoComplementar$4(this));
		}
		return txtValorAFRMM;
	}

	public UnicoEnumComboBox<FormaIntermedioImportacao> getComboFormaIntermedioImportacao() {
		if (comboFormaIntermedioImportacao == null) {
			comboFormaIntermedioImportacao = new UnicoEnumComboBox<>(FormaIntermedioImportacao.class,UnicoStatusBar.IIiiIiiiiIIii(""));
		}
		return comboFormaIntermedioImportacao;
	}


	public UnicoDateField getTxtDataDI() {
		if (txtDataDI == null) {
			txtDataDI = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtDataDI.addActionListener(new NotaFiscalViewInformacaoComplementar$5(this));
		}
		return txtDataDI;
	}

	public UnicoTextField getTxtLocalDesembaraco() {
		if (txtLocalDesembaraco == null) {
			txtLocalDesembaraco = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
			txtLocalDesembaraco.addActionListener(new NotaFiscalViewInformacaoComplementar$6(this));
		}
		return txtLocalDesembaraco;
	}

	public UnicoAutoCompletionComboBox getComboEstadoDesembaraco() {
		if (comboEstadoDesembaraco == null) {
			comboEstadoDesembaraco = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 0x1d & 0x72);
			comboEstadoDesembaraco.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoDesembaraco.getEditor().getEditorComponent().addFocusListener(new NotaFiscalViewInformacaoComplementar$7(this));
		}
		return comboEstadoDesembaraco;
	}

	public UnicoDateField getTxtDataDesembaraco() {
		if (txtDataDesembaraco == null) {
			txtDataDesembaraco = new UnicoDateField(UnicoStatusBar.IIiiIiiiiIIii(""));
			txtDataDesembaraco.addActionListener(new NotaFiscalViewInformacaoComplementar$8(this));
		}
		return txtDataDesembaraco;
	}

	public UnicoTextField getTxtCodigoExportador() {
		if (txtCodigoExportador == null) {
			txtCodigoExportador = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
			txtCodigoExportador.addActionListener(new NotaFiscalViewInformacaoComplementar$9(this));
		}
		return txtCodigoExportador;
	}

	public UnicoNumberField getTxtValorTaxaSiscomex() {
		if (txtValorTaxaSiscomex == null) {
			txtValorTaxaSiscomex = new UnicoNumberField(UnicoStatusBar.IIiiIiiiiIIii(""));
			txtValorTaxaSiscomex.addFocusListener(getNotaFiscalView().getPanelSubTotal().getFocusAdapterCalculaTotais());
			txtValorTaxaSiscomex.addActionListener(new NotaFiscalViewInformacaoComplementar$10(this));
		}
		return txtValorTaxaSiscomex;
	}
	
	public UnicoForm getFormExportacao() {
		if (formExportacao == null) {
			formExportacao =  new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
	        formExportacao.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboEstadoSaidaPais(), 0x4f & 0x3f, -(-1) != 0);
	        formExportacao.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getTxtLocalSaidaPais(), 0x7e & 0x2f, -(-1) != 0);
	        formExportacao.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getTxtLocalDespacho(), 0x2f & 0x7e, 3 >> 1 != 0);
		}
		return formExportacao;
	}

	public UnicoTextField getTxtLocalSaidaPais() {
		if (txtLocalSaidaPais == null) {
			txtLocalSaidaPais = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
			txtLocalSaidaPais.setObrigatorio((2 ^ 3) != 0);
		}
		return txtLocalSaidaPais;
	}

	public UnicoTextField getTxtLocalDespacho() {
		if (txtLocalDespacho == null) {
			txtLocalDespacho  = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtLocalDespacho;
	}

	public UnicoAutoCompletionComboBox getComboEstadoSaidaPais() {
		if (comboEstadoSaidaPais == null) {
			comboEstadoSaidaPais = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), 0x72 & 0x1d);
			comboEstadoSaidaPais.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoSaidaPais.setObrigatorio(3 >> 1 != 0);
		}
		return comboEstadoSaidaPais;
	}

	public UnicoFormPanel getPanelInformacoesSped() {
		if (panelInformacoesSped == null) {
			panelInformacoesSped = new UnicoFormPanel();
			panelInformacoesSped.setTitulo(isNotaSef() ? PainelDePrecoMain.IIiiIiiiiIIii("") : UnicoStatusBar.IIiiIiiiiIIii(""));
			
			if (!isNotaSef()) {
				formInformacoesSpedEsquerdo = new UnicoForm();
				formInformacoesSpedEsquerdo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditSubserie(), -(-5), -(-1) != 0);
				formInformacoesSpedEsquerdo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboConsumoEnergia(), 0x7f & 0x19, 5 >> 2 != 0);
				formInformacoesSpedEsquerdo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoLigacao(), 0x1d & 0x7b, (3 & 5) != 0);
				formInformacoesSpedEsquerdo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoTensao(), 0x3b & 0x5d, -(-1) != 0);
				
				formInformacoesSpedDireito = new UnicoForm();
				formInformacoesSpedDireito.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, new UnicoLabel(UnicoStatusBar.IIiiIiiiiIIii("")), 0x1d & 0x7b, 5 >> 3 != 0, (2 ^ 3) != 0); 
				formInformacoesSpedDireito.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboConsumoAgua(), 0x3d & 0x5b, 3 >> 1 != 0);
				formInformacoesSpedDireito.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoAssinante(), 0x79 & 0x1f, -(-1) != 0); 
				
				panelInformacoesSped.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formInformacoesSpedEsquerdo, 3 >> 2 != 0);
				panelInformacoesSped.add(UnicoStatusBar.IIiiIiiiiIIii(""), formInformacoesSpedDireito, -(-1) != 0);
				
				formChaveNfeSped = new UnicoForm();
				formChaveNfeSped.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditChaveNfeEntrada(), 0x3f & 0x63, -(-1) != 0); 
				
				panelInformacoesSped.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formChaveNfeSped, 5 >> 2 != 0);
				
				formNFCom = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
				formNFCom.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboFaturamentoNFCom(), 0x3e & 0x5f, (3 & 5) != 0);
				formNFCom.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboFinalidadeNFCom(), 0x1e & 0x7f, (3 & 5) != 0); 
				panelInformacoesSped.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formNFCom, (3 & 5) != 0);
			}else{
				// SEF notes only show the entry NF-e key field
				UnicoForm form = new UnicoForm();
				form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditChaveNfeEntrada(), 0x7f & 0x23, 3 >> 1 != 0); 
				panelInformacoesSped.add(UnicoStatusBar.IIiiIiiiiIIii(""), form, 5 >> 3 != 0);
				
			}
		}
		return panelInformacoesSped;
	}
	
	public UnicoEnumComboBox<ConsumoAgua> getComboConsumoAgua() {
		if (comboConsumoAgua == null) {
			comboConsumoAgua = new UnicoEnumComboBox<>(ConsumoAgua.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboConsumoAgua.insertItemAt(null, 2 & 5);
		}
		return comboConsumoAgua;
	}

	public UnicoTextField getEditChaveNfeEntrada() {
		if (editChaveNfeEntrada == null) {
			editChaveNfeEntrada = new UnicoTextField(0x1394 & 0x6d6b, UnicoStatusBar.IIiiIiiiiIIii(""));
			editChaveNfeEntrada.addValidador(new ValidadorChaveDocumentoEletronico());
		}
		return editChaveNfeEntrada;
	}
	
	public UnicoEnumComboBox<FinalidadeNFCom> getComboFinalidadeNFCom() {
		if (comboFinalidadeNFCom == null) {
			comboFinalidadeNFCom = new UnicoEnumComboBox<>(FinalidadeNFCom.class, PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return comboFinalidadeNFCom;
	}
}
