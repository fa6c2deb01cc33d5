/*
 * Edits NaturezaOperacao records in a JanelaTransacao window whose form is a NaturezaOperacaoView
 * and whose business rules come from NaturezaOperacaoRN. buscarObjeto loads a record and attaches
 * its fiscal incentives. setIdBinding lets the superclass bind the id first, then either fills in
 * defaults (mode 0) or reloads the stored record to fill further form controls. getObjeto reads
 * those same controls back into the pojo, so the two methods mirror each other: PIS/COFINS CST
 * combos, NFS-e extra configuration fields, service CST and the IBS/CBS classification list go out
 * in one and come back in the other. An extra action button opens a CfopPadraoWW window.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.UtilSituacaoTributariaNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.nfse.SituacaoTributarioServicoIPM;
import br.telnerio.commons.modulo.fiscal.regranegocio.NaturezaOperacaoClassificacaoTributariaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CfopIncentivoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import evdemex.view.ImplantarHashPafNfce;

public class NaturezaOperacaoTransacao extends JanelaTransacao<NaturezaOperacaoView> {

	/**
	 * Created lazily by getBtnCfopImportadas, which the constructor calls, so it exists once the
	 * window is built.
	 */
	private UnicoButton btnCfopImportadas;

	/**
	 * The readOnly flag only reaches the view; the transaction itself is marked printable and
	 * bound to the NaturezaOperacaoRN singleton.
	 */
	NaturezaOperacaoTransacao(String key, String subtitle, boolean readOnly) {
		super(key, subtitle);
		setTransacaoImprimivel(true);
		setFormPanel(new NaturezaOperacaoView(readOnly));
		setRegraNegocio(NaturezaOperacaoRN.getInstance());
		// Calling the getter here forces the lazy creation, so the button's listener and its F11
		// shortcut are registered when the window is constructed.
		this.addButtonAcao(getBtnCfopImportadas());
	}

	@Override
	protected AbstractPojo buscarObjeto(Object object) {
		// The superclass lookup can return null; incentives are loaded only for a record that was
		// found, and null is returned as is.
		NaturezaOperacao objeto = (NaturezaOperacao) super.buscarObjeto(object);
		if (objeto != null) {
			objeto.setIncentivosFiscais(CfopIncentivoFiscalRN.getInstance()
					.buscarPorIdNaturezaOperacao(objeto.getId()));
		}
		return objeto;
	}

	public UnicoButton getBtnCfopImportadas() {
		// Built only on the first call, so the listener and the F11 shortcut are attached once
		// however often the getter is called.
		if (null == btnCfopImportadas) {
			// The two text arguments come from the shown calls; the PESQUISAR_F11 icon matches the
			// F11 shortcut configured below.
			btnCfopImportadas = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
					ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.PESQUISAR_F11);
			btnCfopImportadas.addActionListener((ActionEvent evt) -> {
				try {
					CfopPadraoWW cfopPadraoWW = new CfopPadraoWW();
					// The program id is set on the new window before it is handed to
					// TrabalharComFrame.addDocument.
					cfopPadraoWW.setIdPrograma(18);
					TrabalharComFrame.addDocument(cfopPadraoWW);
				} catch (UnicoMensagemUsuarioException e) {
					// Failures while opening the window are shown through UnicoTratamentoExcecao
					// instead of escaping from the listener.
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
			// configura a tecla de atalho
			configuraTeclaAtalho(KeyEvent.VK_F11, btnCfopImportadas.getActionPerformed());
		}
		return btnCfopImportadas;
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		// When the superclass returns null, nothing below runs and null is returned.
		NaturezaOperacao obj = (NaturezaOperacao) super.getObjeto();
		if (obj != null) {
			obj.setCodigoAntecipacao(getFormPanel().getCodigoAntecipacao());
			// A branch id of null or zero is stored as null; for example 0L becomes null.
			if (Util.longNullOuZero(obj.getIdFilial())) {
				obj.setIdFilial(null);
			}

			// The output combo feeds both the PIS and the COFINS output CST, and the input combo
			// feeds both input fields, so each pair always holds the same value.
			obj.setCstpis((CstPisCofins) getFormPanel().getComboCstPisCofinsSaida().getValor());
			obj.setCstcofins((CstPisCofins) getFormPanel().getComboCstPisCofinsSaida().getValor());
			obj.setCstPisEntrada((CstPisCofins) getFormPanel().getComboCstPisCofinsEntrada().getValor());
			obj.setCstCofinsEntrada((CstPisCofins) getFormPanel().getComboCstPisCofinsEntrada().getValor());

			// With an NFS-e instance, values come from the dynamic configuration components;
			// without one, the service CST comes from the IPM combo instead.
			if (getFormPanel().getInstanciaUNfse() != null) {
				// Each of the three extra slots is read only when the instance gives it a
				// non-empty name. A combo yields the selected enum's id as a String, or null when
				// nothing is selected; any other component is read as a UnicoTextField.
				if (!Util.stringNullOrEmpty(getFormPanel().getInstanciaUNfse().getNomeConfiguracaoAdicional1())) {
					if (getFormPanel().getComponentConfiguracaoAdicionalNfse1() instanceof UnicoEnumComboBox) {
						UnicoEnumComboBox comboBox = (UnicoEnumComboBox) getFormPanel()
								.getComponentConfiguracaoAdicionalNfse1();
						AbstractEnumNFSe enumSelecionado = (AbstractEnumNFSe) comboBox.getSelectedItem();
						obj.setConfiguracaoAdicionalNfse1(
								enumSelecionado != null ? (String) enumSelecionado.getId() : null);
					} else {
						obj.setConfiguracaoAdicionalNfse1((String) ((UnicoTextField) getFormPanel()
								.getComponentConfiguracaoAdicionalNfse1()).getValor());
					}
				}
				if (!Util.stringNullOrEmpty(getFormPanel().getInstanciaUNfse().getNomeConfiguracaoAdicional2())) {
					if (getFormPanel().getComponentConfiguracaoAdicionalNfse2() instanceof UnicoEnumComboBox) {
						UnicoEnumComboBox comboBox = (UnicoEnumComboBox) getFormPanel()
								.getComponentConfiguracaoAdicionalNfse2();
						AbstractEnumNFSe enumSelecionado = (AbstractEnumNFSe) comboBox.getSelectedItem();
						obj.setConfiguracaoAdicionalNfse2(
								enumSelecionado != null ? (String) enumSelecionado.getId() : null);
					} else {
						obj.setConfiguracaoAdicionalNfse2((String) ((UnicoTextField) getFormPanel()
								.getComponentConfiguracaoAdicionalNfse2()).getValor());
					}
				}
				if (!Util.stringNullOrEmpty(getFormPanel().getInstanciaUNfse().getNomeConfiguracaoAdicional3())) {
					if (getFormPanel().getComponentConfiguracaoAdicionalNfse3() instanceof UnicoEnumComboBox) {
						UnicoEnumComboBox comboBox = (UnicoEnumComboBox) getFormPanel()
								.getComponentConfiguracaoAdicionalNfse3();
						AbstractEnumNFSe enumSelecionado = (AbstractEnumNFSe) comboBox.getSelectedItem();
						obj.setConfiguracaoAdicionalNfse3(
								enumSelecionado != null ? (String) enumSelecionado.getId() : null);
					} else {
						obj.setConfiguracaoAdicionalNfse3((String) ((UnicoTextField) getFormPanel()
								.getComponentConfiguracaoAdicionalNfse3()).getValor());
					}
				}

				// The service CST is written only when the instance defines a situation enum
				// class; otherwise this method leaves it untouched.
				if (getFormPanel().getInstanciaUNfse().getClasseEnumSituacaoTributariaNFSe() != null) {
					obj.setCstServico(getFormPanel().getComboSituacaoTributariaNFSe().getValor() != null
							? (String) ((AbstractEnumSituacaoTributariaNFSe) getFormPanel().getComboSituacaoTributariaNFSe()
									.getValor()).getId()
							: null);
				}

			} else {
				obj.setCstServico(getFormPanel().getComboCstServico().getValor() != null
						? ((SituacaoTributarioServicoIPM) getFormPanel().getComboCstServico().getValor()).getId()
						: null);
			}

			// In mode 1 the return-of-sale flag survives only with the DEVOLUCAO_VENDA purpose.
			// For example, a flag of true with any other purpose is saved as false.
			if (getModo() == 1) {
				if (obj.isConsideraDevolucaoVenda()) {
					if (!obj.getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA)) {
						obj.setConsideraDevolucaoVenda(false);
					}
				}
			}
			// adicionando valor na lista de classificação tributaria
			obj.setListaClassificacaoTributariaIbsCbs(getFormPanel().getPanelIbsCbs().getListaClassificacaoTributaria());
			
		}
		return obj;
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		// The base binding runs first, so every adjustment below works on a form the superclass
		// has already filled.
		super.setIdBinding(id);
		getFormPanel().verificarCampoFunrural();
		// Mode 0 sets defaults: IPI credit and consider-product checked, advance code 0, and the
		// tax-incentive tab disabled.
		if (getModo() == 0) {
			getFormPanel().habilitaAbaImpostoIncentivados(false);
			getFormPanel().getChkGerarCreditoIPI().setSelected(true);
			getFormPanel().setCodigoAntecipado(0);
			getFormPanel().getChkConsideraProduto().setSelected(true);
			// CST values whose getSaida or getEntrada returns false are removed from that combo; a
			// null value leaves the item in the list.
			for (CstPisCofins item : CstPisCofins.values()) {
				if (null != item.getSaida() && !item.getSaida()) {
					getFormPanel().getComboCstPisCofinsSaida().removeItem(item);
				}
				if (null != item.getEntrada() && !item.getEntrada()) {
					getFormPanel().getComboCstPisCofinsEntrada().removeItem(item);
				}

			}
			getFormPanel().atualizarCSTEntradaIPI(false);
			
			// atualizando componentes legado
			getFormPanel().atualizarComponentesTributosLegados(null);

		} else {
			// The record is read again by id, so the id is expected to be a Long.
			NaturezaOperacao natOper = NaturezaOperacaoRN.getInstance().buscarPorId((Long) id);
			if (natOper != null) {
				// When the stored flag is set but the purpose differs, the form shows
				// DEVOLUCAO_VENDA, so the flag and the purpose agree on screen.
				if (natOper.isConsideraDevolucaoVenda()) {
					if (!natOper.getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA)) {
						getFormPanel().getComboFinalidadeEmissao()
								.setValor(FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA);
					}
				}
				getFormPanel().atualizarCSTEntradaIPI(natOper.isGerarCreditoIPI());
				// The combos are set before disallowed items are pruned, so the stored values are
				// selected while still present.
				getFormPanel().getComboCstPisCofinsEntrada().setValor(natOper.getCstPisEntrada());
				getFormPanel().getComboCstPisCofinsSaida().setValor(natOper.getCstpis());
				getFormPanel().setCodigoAntecipado(natOper.getCodigoAntecipacao());
				// Disallowed CST values are removed except the one the record already uses. For
				// example, a stored output CST whose getSaida is false stays in the list while
				// every other disallowed one is removed; with no stored CST, all disallowed ones
				// go.
				for (CstPisCofins item : CstPisCofins.values()) {
					if (item.getSaida() != null && !item.getSaida()) {
						if (natOper.getCstpis() == null) {
							getFormPanel().getComboCstPisCofinsSaida().removeItem(item);
						} else if (!item.equals(natOper.getCstpis())) {
							getFormPanel().getComboCstPisCofinsSaida().removeItem(item);
						}
					}
					if (item.getEntrada() != null && !item.getEntrada()) {
						if (natOper.getCstPisEntrada() == null) {
							getFormPanel().getComboCstPisCofinsEntrada().removeItem(item);
						} else if (!item.equals(natOper.getCstPisEntrada())) {
							getFormPanel().getComboCstPisCofinsEntrada().removeItem(item);
						}
					}
				}

				// The legal-basis fields are refreshed from the special-regime flag in every mode
				// except 2.
				if (getModo() != 2)
					getFormPanel().atualizaFundamentacaoLegal(natOper.isRegimeEspecial());
				if (getFormPanel().getInstanciaUNfse() != null) {
					if (!Util.stringNullOrEmpty(getFormPanel().getInstanciaUNfse().getNomeConfiguracaoAdicional1())) {
						// For slot 1 the enum class is looked up with the provider's municipality;
						// slots 2 and 3 use a lookup without arguments. The stored id is turned
						// back into an enum value, the reverse of getObjeto.
						if (getFormPanel().getComponentConfiguracaoAdicionalNfse1() instanceof UnicoEnumComboBox) {
							((UnicoEnumComboBox) getFormPanel().getComponentConfiguracaoAdicionalNfse1())
									.setValor(getFormPanel().getInstanciaUNfse()
											.getValorEnumPorIdConfiguracaoAdicional(
													getFormPanel().getInstanciaUNfse()
															.getClasseEnumConfiguracaoAdicional1(
																	getFormPanel().getMunicipioPrestador()),
													natOper.getConfiguracaoAdicionalNfse1()));
						} else {
							((UnicoTextField) getFormPanel().getComponentConfiguracaoAdicionalNfse1())
									.setValor(natOper.getConfiguracaoAdicionalNfse1());
						}
					}
					if (!Util.stringNullOrEmpty(getFormPanel().getInstanciaUNfse().getNomeConfiguracaoAdicional2())) {
						if (getFormPanel().getComponentConfiguracaoAdicionalNfse2() instanceof UnicoEnumComboBox) {
							((UnicoEnumComboBox) getFormPanel().getComponentConfiguracaoAdicionalNfse2())
									.setValor(getFormPanel().getInstanciaUNfse()
											.getValorEnumPorIdConfiguracaoAdicional(getFormPanel()
													.getInstanciaUNfse().getClasseEnumConfiguracaoAdicional2(),
													natOper.getConfiguracaoAdicionalNfse2()));
						} else {
							((UnicoTextField) getFormPanel().getComponentConfiguracaoAdicionalNfse2())
									.setValor(natOper.getConfiguracaoAdicionalNfse2());
						}
					}
					if (!Util.stringNullOrEmpty(getFormPanel().getInstanciaUNfse().getNomeConfiguracaoAdicional3())) {
						if (getFormPanel().getComponentConfiguracaoAdicionalNfse3() instanceof UnicoEnumComboBox) {
							((UnicoEnumComboBox) getFormPanel().getComponentConfiguracaoAdicionalNfse3())
									.setValor(getFormPanel().getInstanciaUNfse()
											.getValorEnumPorIdConfiguracaoAdicional(getFormPanel()
													.getInstanciaUNfse().getClasseEnumConfiguracaoAdicional3(),
													natOper.getConfiguracaoAdicionalNfse3()));
						} else {
							((UnicoTextField) getFormPanel().getComponentConfiguracaoAdicionalNfse3())
									.setValor(natOper.getConfiguracaoAdicionalNfse3());
						}
					}

					if (getFormPanel().getInstanciaUNfse().getClasseEnumSituacaoTributariaNFSe() != null) {
						// Setting the NFS-e situation combo is deferred with invokeLater until
						// pending Swing events have run; natOper is captured by the lambda.
						SwingUtilities.invokeLater(() ->
								getFormPanel().getComboSituacaoTributariaNFSe().setValor(UtilSituacaoTributariaNFSe
										.getPorId(getFormPanel().getInstanciaUNfse()
												.getClasseEnumSituacaoTributariaNFSe(), natOper.getCstServico()))
						);
					}
				} else {
					// Without an NFS-e instance, the stored service CST id is mapped back to a
					// SituacaoTributarioServicoIPM constant.
					getFormPanel().getComboCstServico().setValor(
							EnumUtils.getPorId(SituacaoTributarioServicoIPM.class, natOper.getCstServico()));
				}
				// In mode 7 the code field is made both editable and enabled.
				if (getModo() == 7) {
					getFormPanel().getTxtCodigo().setEditavel(true);
					getFormPanel().getTxtCodigo().setEnabled(true);
				}
				
				// obtendo classificacao tribtutária
				getFormPanel().getPanelIbsCbs().setListaClassificacaoTributaria(
						NaturezaOperacaoClassificacaoTributariaRN.getInstance().buscarPorIdNaturezaOperacao(
								natOper.getId()));
				
				//carregando tributos legados
				getFormPanel().atualizarComponentesTributosLegados(natOper);
			}

		}
	}

}
