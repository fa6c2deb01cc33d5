package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

	FormacaoPreco formacaoPreco;
	
	private KeyListener keyListenerCalculaValores;

	/*LABELS*/
	private UnicoLabel labelIcmsSaida;
	private UnicoLabel labelCustoIndireto;
	private UnicoLabel labelCustoIndiretoInformativo;
	private UnicoLabel labelOutrosImpostos;
	private UnicoLabel labelPontoEquilibrio;
	private UnicoLabel labelCMV;
	private UnicoLabel labelOutrosImpostosInformativo;
	private UnicoLabel labelComissao;
	private UnicoLabel labelComissaoInformativo;
	private UnicoLabel labelPontoEquilibrioInformativo;
	private UnicoLabel labelCMVInformativo;
	private UnicoLabel labelLucroCalculado;
	private UnicoLabel labelMarkupCalculado;
	private UnicoLabel labelInfMarkupAjustado;
	private UnicoLabel labelLucroCaluladoInformativo;
	private UnicoLabel labelLucroAjustadoInformativo;
	private UnicoLabel labelFreteOutrasDespesas;
	private UnicoLabel labelFreteOutrasDespesasInformativo;
	private UnicoLabel labelPisCofins;
	private UnicoLabel labelPisCofinsInformativo;
	private UnicoLabel labelIPISaida;
	private UnicoLabel labelDespesasVariaveisVendaInformativo;
	
	private UnicoCheckBox chkRecalcularPrecoEmbalagem;
	
	/**
	 * Link que levará este formulário de preço para a tela de
	 * valor de rebaixa.
	 */
	private UnicoLabel labelLinkInformarRebaixa;

	/*NUMBER FIELDS*/
	private UnicoNumberField txtPercentualComissao;
	private UnicoNumberField txtPercentualCustoIndireto;
	private UnicoNumberField txtPercentualICMSSaida;
	private UnicoNumberField txtPercentualLucroCalculado;
	private UnicoNumberField txtPercentualLucroAjustado;
	private UnicoNumberField txtPercentualMarkupCalculado;
	private UnicoNumberField txtPercentualMarkupAjustado;
	private UnicoNumberField txtPercentualOutrosImpostosCusto;
	private UnicoNumberField txtPercentualOutrosImpostosPreco;
	private UnicoNumberField txtPrecoVendaAjustado;
	
	private UnicoTextField txtNome;
	private UnicoTextField txtFamilia;
	private UnicoNumberField txtQuantidadeItemNota;

	public void validarDados() throws UnicoMensagemUsuarioException {

		Filial filialAtual = FilialRN.getInstance().buscarPorId(formacaoPreco.getIdFilial());
		
		Object valorPropriedade = PropriedadeRN.getInstance().getPropriedade(
				filialAtual, 665);
		boolean permiteCustoZero = Boolean.parseBoolean(valorPropriedade.toString());
		
		if (getTxtValorUltimaCompra().getValor().compareTo(BigDecimal.ZERO) == 0 && !permiteCustoZero) {
			if(formacaoPreco.getTipoValorCalculoCusto() == TipoValorCalculoCusto.CUSTO_MEDIO) {
				throw new UnicoMensagemUsuarioException(
						MainPvDav.IIiiIiiiiIIii(""),
						GerenciadorBackup.IIiiIiiiiIIii(""));
			} else {
				throw new UnicoMensagemUsuarioException(
						MainPvDav.IIiiIiiiiIIii(""),
						GerenciadorBackup.IIiiIiiiiIIii(""));
			}
			
		}
		
		if (formacaoPreco.getCustoCompra().compareTo(BigDecimal.ZERO) == 0 && !permiteCustoZero) {
			throw new UnicoMensagemUsuarioException(
					MainPvDav.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));
		}

		if(isMargemContribuicao() &&
				formacaoPreco.getSomaPercentuaisPreco(
						isConsideraAbatimentoIcmsPisCofins(),
						formacaoPreco.getCasasDecimaisPreco()).
							compareTo(Util.CEM) > 0)
		{
			throw new UnicoMensagemUsuarioException(
					MainPvDav.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));

		}
		
		boolean permitePrecoZero = PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 1027);

		if(!permitePrecoZero && getPrecoVendaAjustado().compareTo(BigDecimal.ZERO) == 0) {
			throw new UnicoMensagemUsuarioException(
					MainPvDav.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		
	}

	public Boolean isConsideraAbatimentoIcmsPisCofins()
	{
		return PropriedadeRN.getInstance().getPropriedadeBoolean(
				this.formacaoPreco.getIdFilial(), 877);
	}
	
	public KeyListener getKeyListenerCalculaValores() {

		if(keyListenerCalculaValores == null) {
			keyListenerCalculaValores = new KeyListener() {				
				public void keyReleased(KeyEvent e) {
				}

				public void keyTyped(KeyEvent e) {
				}

				public void keyPressed(KeyEvent e) {
				}
			};
		}
		return keyListenerCalculaValores;
	}

	public boolean isManterPrecoCalcularMargem() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 816);
	}
	
	public void dispararEventoEdicaoPreco() {
		getKeyListenerCalculaValores().keyReleased(new KeyEvent(getTxtPrecoVendaAjustado(),
				0, 0, 0, 0, '\n'));
	}

    /**
	 * Retorna o label
	 */
	private UnicoLabel getLabelIcmsSaida() {
		if(labelIcmsSaida == null) {
			labelIcmsSaida = new UnicoLabel();
			labelIcmsSaida.setText(MainPvDav.IIiiIiiiiIIii(""));
			labelIcmsSaida.setUtilizarSufixoLabel(false);
		}
		return labelIcmsSaida;
	}

	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelComissao() {
		if(labelComissao == null) {
			labelComissao = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelComissao;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de comissao
	 */
	private UnicoLabel getLabelComissaoInformativo() {
		if(labelComissaoInformativo == null) {
			labelComissaoInformativo = criaLabelInformativo(true,false);
		}
		return labelComissaoInformativo;
	}

	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de ponto de equilibrio
	 */
	private UnicoLabel getLabelPontoEquilibrioInformativo() {
		if(labelPontoEquilibrioInformativo == null) {
			labelPontoEquilibrioInformativo = criaLabelInformativo(true,true);
		}
		return labelPontoEquilibrioInformativo;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente ao
	 * cmv
	 */
	private UnicoLabel getLabelCMVInformativo() {
		if(labelCMVInformativo == null) {
			labelCMVInformativo = criaLabelInformativo(true,true);
		}
		return labelCMVInformativo;
	}

	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelCustoIndireto() {
		if(labelCustoIndireto == null) {
			labelCustoIndireto = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
		}
		return labelCustoIndireto;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de custo indireto
	 */
	private UnicoLabel getLabelCustoIndiretoInformativo() {
		if(labelCustoIndiretoInformativo == null) {
			labelCustoIndiretoInformativo = criaLabelInformativo(true,false);
		}
		return labelCustoIndiretoInformativo;
	}
	
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelLucroCalculado() {
		if(labelLucroCalculado == null) {
			labelLucroCalculado = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelLucroCalculado;
	}

	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelMarkupCalculado() {
		if(labelMarkupCalculado == null) {
			labelMarkupCalculado = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
		}
		return labelMarkupCalculado;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de markup ajustado
	 */
	private UnicoLabel getLabelInformativoMarkupAjustado() {
		if(labelInfMarkupAjustado == null) {
			labelInfMarkupAjustado = criaLabelInformativo(true,true);
		}
		return labelInfMarkupAjustado;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de lucro calculado
	 */
	private UnicoLabel getLabelLucroCalculadoInformativo() {
		if(labelLucroCaluladoInformativo == null) {
			labelLucroCaluladoInformativo = criaLabelInformativo(true,true);
		}
		return labelLucroCaluladoInformativo;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de lucro ajustado
	 */
	private UnicoLabel getLabelLucroAjustadoInformativo() {
		if(labelLucroAjustadoInformativo == null) {
			labelLucroAjustadoInformativo = criaLabelInformativo(true,true);
		}
		return labelLucroAjustadoInformativo;
	}
	
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelOutrosImpostos() {
		if(labelOutrosImpostos == null) {
			labelOutrosImpostos = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelOutrosImpostos;
	}

	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelPontoEquilibrio() {
		if(labelPontoEquilibrio == null) {
			labelPontoEquilibrio = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
		}
		return labelPontoEquilibrio;
	}
	
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelCMV() {
		if(labelCMV == null) {
			labelCMV = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelCMV;
	}

	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de outros impostos no preco de venda
	 */
	private UnicoLabel getLabelOutrosImpostosInformativo() {
		if(labelOutrosImpostosInformativo == null) {
			labelOutrosImpostosInformativo = criaLabelInformativo(true,false);
		}
		return labelOutrosImpostosInformativo;
	}

	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelPisCofins() {
		if(labelPisCofins == null) {
			labelPisCofins = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
		}
		return labelPisCofins;
	}

    /**
	 * Retorna o label
	 */
	private UnicoLabel getLabelDespesasVariaveisVenda() {
		if(labelIPISaida == null) {
			labelIPISaida = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelIPISaida;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de pis/cofins
	 */
	private UnicoLabel getLabelPisCofinsInformativo() {
		if(labelPisCofinsInformativo == null) {
			labelPisCofinsInformativo = criaLabelInformativo(true, false);
		}
		return labelPisCofinsInformativo;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de despesas variaveis de venda
	 */
	private UnicoLabel getLabelDespesasVariaveisVendaInformativo() {
		if(labelDespesasVariaveisVendaInformativo == null) {
			labelDespesasVariaveisVendaInformativo = criaLabelInformativo(true, false);
		}
		return labelDespesasVariaveisVendaInformativo;
	}

	private UnicoCheckBox getChkRecalcularPrecoEmbalagem() {
		if(chkRecalcularPrecoEmbalagem == null) {
			chkRecalcularPrecoEmbalagem = new UnicoCheckBox("");
			chkRecalcularPrecoEmbalagem.addActionListener(event -> {
                recalcularPrecosEmbalagens();
            });
		}
		return chkRecalcularPrecoEmbalagem;
	}

	private UnicoLabel getLabelInformarRebaixa() {
		if (labelLinkInformarRebaixa == null) {
			labelLinkInformarRebaixa = new UnicoLabel();
			labelLinkInformarRebaixa.setLinkText(true);
			labelLinkInformarRebaixa.setText(MainPvDav.IIiiIiiiiIIii(""));
			labelLinkInformarRebaixa.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					informarRebaixa();
				}
			});
		}
		labelLinkInformarRebaixa.setForeground(Color.BLUE);
		return labelLinkInformarRebaixa;
	}

	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelFreteOutrasDespesas() {
		if(labelFreteOutrasDespesas == null) {
			labelFreteOutrasDespesas = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelFreteOutrasDespesas;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de frete e outras despesas
	 */
	private UnicoLabel getLabelFreteOutrasDespesasInformativo() {
		if(labelFreteOutrasDespesasInformativo == null) {
			labelFreteOutrasDespesasInformativo = criaLabelInformativo(true,false);
		}
		return labelFreteOutrasDespesasInformativo;
	}
	
	/**
	 * Retorna o field
	 */
	private UnicoTextField getTxtNome() {
		if(txtNome == null) {	                                    
			txtNome = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho() + Dominio.NOME_PRODUTO.getTamanho(), MainPvDav.IIiiIiiiiIIii(""));
			txtNome.setEnabled(false);
		}
		return txtNome;
	}
	
	/**
	 * Retorna o field
	 */
	private UnicoTextField getTxtFamilia() {
		if(txtFamilia == null) {                                       
			txtFamilia = new UnicoTextField(80, GerenciadorBackup.IIiiIiiiiIIii(""));
			txtFamilia.setEnabled(false);
		}
		return txtFamilia;
	}

	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualICMSSaida() {
		if(txtPercentualICMSSaida == null) {
			txtPercentualICMSSaida = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualICMSSaida);
		}
		return txtPercentualICMSSaida;
	}

	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualCustoIndireto() {
		if(txtPercentualCustoIndireto == null) {
			txtPercentualCustoIndireto = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualCustoIndireto);
		}
		return txtPercentualCustoIndireto;
	}

	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualOutrosImpostosPreco() {
		if(txtPercentualOutrosImpostosPreco == null) {
			txtPercentualOutrosImpostosPreco = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualOutrosImpostosPreco);
		}
		return txtPercentualOutrosImpostosPreco;
	}

	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualComissao() {
		if(txtPercentualComissao == null) {
			txtPercentualComissao = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii("")) {
				@Override
				public void decrement(){
					if(super.getValor().compareTo(BigDecimal.ZERO)==0){
						super.setValor(BigDecimal.ZERO);
						getKeyListenerCalculaValores().keyReleased(new KeyEvent(this, 0, 0, KeyEvent.VK_SCROLL_LOCK, KeyEvent.VK_SCROLL_LOCK));

					} else{
						super.decrement();
					}
				}
			};
			configurarCampoDigitavel(txtPercentualComissao);
		}
		return txtPercentualComissao;
	}

	/**
	 * Retorna o field
	 */
	final UnicoNumberField getTxtPercentualLucroCalculado() {
		if(txtPercentualLucroCalculado == null) {
			txtPercentualLucroCalculado = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			txtPercentualLucroCalculado.setComportamentoAtual(0);
			configurarCampoDigitavel(txtPercentualLucroCalculado);
		}
		return txtPercentualLucroCalculado;
	}

	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualLucroAjustado() {
		if(txtPercentualLucroAjustado == null) {
			txtPercentualLucroAjustado = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			txtPercentualLucroAjustado.setValor(BigDecimal.ZERO);
			txtPercentualLucroAjustado.setEnabled(false);
			configurarCampoDigitavel(txtPercentualLucroAjustado);
		}
		return txtPercentualLucroAjustado;
	}

	/**
	 * Retorna o field
	 */
	final UnicoNumberField getTxtPercentualMarkupCalculado() {
		if(txtPercentualMarkupCalculado == null) {
			txtPercentualMarkupCalculado = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			txtPercentualMarkupCalculado.setComportamentoAtual(0);
			configurarCampoDigitavel(txtPercentualMarkupCalculado);
		}
		return txtPercentualMarkupCalculado;
	}

	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualMarkupAjustado() {
		if(txtPercentualMarkupAjustado == null) {
			txtPercentualMarkupAjustado = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii("")) {
				@Override
				public void decrement(){
					if(super.getValor().compareTo(BigDecimal.ZERO)==0){
						super.setValor(BigDecimal.ZERO);
						getKeyListenerCalculaValores().keyReleased(new KeyEvent(this, 0, 0, KeyEvent.VK_SCROLL_LOCK, KeyEvent.VK_SCROLL_LOCK));

					} else{
						super.decrement();
					}
				}
			};
			txtPercentualMarkupAjustado.setEnabled(false);
			configurarCampoDigitavel(txtPercentualMarkupAjustado);
		}
		return txtPercentualMarkupAjustado;
	}

	/**
	 * Retorna o field
	 */
	final UnicoNumberField getTxtPrecoVendaAjustado() {
		if(txtPrecoVendaAjustado == null) {
			txtPrecoVendaAjustado = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPrecoVendaAjustado);
			txtPrecoVendaAjustado.setCasasDecimais(6);
		}
		return txtPrecoVendaAjustado;
	}

	/**
	 * Retorna o field
	 */
	final UnicoNumberField getTxtPercentualOutrosImpostosCusto() {
		if(txtPercentualOutrosImpostosCusto == null) {
			txtPercentualOutrosImpostosCusto = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualOutrosImpostosCusto);
		}
		return txtPercentualOutrosImpostosCusto;
	}

	/**
	 * Retorna o field
	 */
	protected UnicoNumberField getTxtQuantidadeItemNota() {
		if(txtQuantidadeItemNota == null) {
			txtQuantidadeItemNota = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));	
			txtQuantidadeItemNota.setTamanho(12);
			txtQuantidadeItemNota.setCasasDecimais(6);		
			txtQuantidadeItemNota.setEnabled(false);
			txtQuantidadeItemNota.setValor( 0 );
		}
		return txtQuantidadeItemNota;
	}
}
