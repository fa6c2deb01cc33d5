/*
 * Builds the list window for transport documents (CT-e). It combines a grid of records with lazily
 * created buttons and an options menu that transmit, cancel, print, export, notify about or derive
 * new documents from the selected row. Most actions reload the selected record through
 * getConhecimentoSelecionado and check its StatusConhecimento before doing anything. The fields
 * tipoCte and conhecimentoOrigem are shared state: the inclusion, substitution, edit, view and
 * delete paths set them first, and criaTransacaoFilha reads them when it builds the child
 * transaction. The constructor wires components in a fixed order: rules object, window, action
 * buttons, renderer, selection listener, footer, shortcuts, header filter.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProcessoCTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTable;

public class ConhecimentoTransporteWW extends JanelaTrabalharCom<ConhecimentoTransporteRN> {

	/**
	 * Created on first call to getBotaoTransmitir, like every other button and menu item field
	 * here, so the getters can be called in any order and always return the same instance.
	 */
	private UnicoButton botaoTransmitir;

	private UnicoMenuItem botaoAtualizarStatus;
	private UnicoMenuItem botaoGravarXml;
	private UnicoMenuItem botaoPrevisualizarDacte;
	private UnicoMenuItem botaoInutilizarNumeracao;
	private UnicoMenuItem botaoEnviarEmail;
	private UnicoMenuItem botaoEnviarWhatsApp;
	private UnicoMenuItem botaoIncluirCteComplementar;
	private UnicoMenuItem botaoIncluirCteSubstituicao;
	private UnicoMenuItem botaoIncluirCteAnulacao;
	private UnicoMenuItem botaoIncluirComplementoViagem;
	private UnicoMenuItem botaoCartaCorrecao;

	private JLabel lbAmbienteCTe;
	
	private UnicoDateField editDataInicial;
	private UnicoDateField editDataFinal;
	private UnicoButton botaoFiltrar;
	private UnicoButton botaoLimparFiltro;

    private UnicoSplitButton botaoOutrasOpcoes;
	
	/**
	 * Kind of document the next child transaction will create or open. The inclusion handlers set
	 * it before calling incluir or duplicar, and alterar, visualizar and excluir copy it from the
	 * selected record. criaTransacaoFilha falls back to NORMAL if it is null.
	 */
	TipoCte tipoCte = TipoCte.NORMAL;
	
	/**
	 * Source document for a complementary, substitute or annulment CT-e. It is null for plain
	 * inclusions and for edit, view and delete, and criaTransacaoFilha passes it to the
	 * transaction.
	 */
	ConhecimentoTransporte conhecimentoOrigem;

	private UnicoButton botaoIncluirConhecimento;
	private UnicoButton botaoIncluirSimplificado;
	
	public ConhecimentoTransporteWW() throws UnicoMensagemUsuarioException {
		super(null, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		
		// F9 transmits, F2 includes a normal CT-e and F6 includes a simplified one. They are bound
		// further down to the same actions as the matching buttons.
		int teclaTransmitir = KeyEvent.VK_F9;
        int teclaIncluirConhecimento = KeyEvent.VK_F2;
        int teclaIncluirSimplificado = KeyEvent.VK_F6;


        // Runs before any component is built, so an exception raised by the licensing check leaves
        // the constructor before the window is assembled.
        ClassificacaoTributariaIbsCbsRN.getInstance().validarLicenciamento(Contexto.getInstance().getFilial());
		
		
		// The rules object has to be set before montaJanela and the later steps, which read
		// records through ConhecimentoTransporteRN.
		setRegraNegocio(ConhecimentoTransporteRN.getInstance());
		setColunaDescricao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		// The inherited include button is hidden. The two include buttons added at positions 0 and
		// 1 replace it so that each can preset tipoCte first.
		getBtnIncluir().setVisible(false);
		montaJanela();

		addButtonAcao(getBotaoIncluirConhecimento(), 0);
		addButtonAcao(getBotaoIncluirSimplificado(), 1);
		// The renderer and the selection listener are installed before the footer and the buttons.
		// Both only react to later grid events.
		pintarColunaGrid();
		atualizarComponentes();
		// The footer label starts hidden, and getAmbienteCTe fills and shows it only when there is
		// a current filial.
		addComponenteRodape(getLbAmbienteCTe());
		getAmbienteCTe();
		addButtonAcao(getBotaoTransmitir());
		addButtonAcao(getBotaoOutrasOpcoes());
		addImpressaoDacte();

		// Each shortcut reuses the action object of its button, so pressing the key behaves the
		// same as clicking the button.
		configuraTeclaAtalho(teclaTransmitir, getBotaoTransmitir().getActionPerformed());
		configuraTeclaAtalho(teclaIncluirConhecimento, getBotaoIncluirConhecimento().getActionPerformed());
		configuraTeclaAtalho(teclaIncluirSimplificado, getBotaoIncluirSimplificado().getActionPerformed());
		montarBarraFerramentas();
		getTablePanel().doUseTotalizador(true);
	}

	/**
	 * Registers the DACTE print as an additional printing option. The listener has no icon and
	 * delegates to imprimirDacte.
	 */
	private void addImpressaoDacte() {
		this.addImpressaoAdicional(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			@Override
			public String getDescricao() {
				return ConsultaPreco.IIiiIiiiiIIii("");
			}

			@Override
			public String getIcone() {
				return null;
			}

			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				imprimirDacte();
			}
		});
	}

	/**
	 * Generates the DACTE for the selected record with false as the second argument, while
	 * previsualizarDacte passes true. Nothing happens when no record is selected.
	 */
	private void imprimirDacte() throws UnicoMensagemUsuarioException {
		ConhecimentoTransporte conhecimentoTransporte = getConhecimentoSelecionado();

		if (conhecimentoTransporte != null) {
			CTeManagerView.getInstance().gerarDacte(conhecimentoTransporte, false);
		}
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Guard for a tipoCte left null, for example when alterar copied a null type from a
		// record.
		if(tipoCte == null) tipoCte = TipoCte.NORMAL;
		// The title is built from three strings, and the middle one is added only for simplified
		// types. The id, the type and the origin document are passed on to the child transaction.
		return new ConhecimentoTransporteTransacao(getId(), UnicoTratamentoExcecao.IIiiIiiiiIIii("") + (tipoCte.isSimplificado() ? TecladoVirtualUnicoManager.IIiiIiiiiIIii("") : "") + UnicoTratamentoExcecao.IIiiIiiiiIIii(""), tipoCte, conhecimentoOrigem);
	}
	
	/**
	 * Returns null when no grid row is selected. Otherwise it returns the id read from the
	 * selected row.
	 */
	public Long getIdConhecimentoSelecionado() {
		if (isLinhaSelecionada()) {
			return getValorFromLinhaSelecionadaLong("");
		}
		return null;
	}

	public ConhecimentoTransporte getConhecimentoSelecionado() {
		Long id = getIdConhecimentoSelecionado();
		// A null or zero id counts as no selection, so no lookup is made and callers receive null.
		if (!Util.longNullOuZero(id)) {
			return ConhecimentoTransporteRN.getInstance().buscarPorId(id);
		} else {
			return null;
		}
	}

	/**
	 * Menu item that runs a status query for the selected CT-e through JanelaProcessaCTe3.
	 */
	public UnicoMenuItem getBotaoAtualizarStatus() {
		if (botaoAtualizarStatus == null) {
			botaoAtualizarStatus = new UnicoMenuItem(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoAtualizarStatus.setNomeAcao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoAtualizarStatus.addActionListener(evt -> {
				atualizarStatusCte();
			});
		}
		return botaoAtualizarStatus;
	}
	
	private void atualizarStatusCte() {
		if (isLinhaSelecionada()) {
			ConhecimentoTransporte conhecimento = getConhecimentoSelecionado();
			// TipoProcessoCTe chooses what the processing window does. Transmission and
			// cancellation use the same window with other values.
			JanelaProcessaCTe3 processar = new JanelaProcessaCTe3(conhecimento, TipoProcessoCTe.ATUALIZANDO_STATUS);

			// The process is started before the window is shown, and the grid is refreshed
			// afterwards so the status column and the button states can pick up the new status.
			processar.doProcesso();

			processar.setVisible(true);

			atualizaTabela();
		}		
	}

	/**
	 * Este método inicializa o atributo botaoTransmitir.
	 * 
	 */
	public UnicoButton getBotaoTransmitir() {
		if (botaoTransmitir == null) {
			botaoTransmitir = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.NFE);
			botaoTransmitir.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			// Transmission only starts when the selected record has a status that allows it. The
			// same rule enables the button in atualizarComponentes, so the shortcut cannot bypass
			// it.
			botaoTransmitir.addActionListener(evt -> {
				ConhecimentoTransporte cte = getConhecimentoSelecionado();
				
				if (cte != null && cte.getStatus() != null && cte.getStatus().isTransmitir()) {
					try {
						transmitirCte();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}				
			});
		}
		return botaoTransmitir;
	}
	
	/**
	 * Transmits the selected CT-e. Validation comes first, so an exception from validaTransmissao
	 * stops the method before any processing.
	 */
	private void transmitirCte() throws UnicoMensagemUsuarioException {
		if (!Util.longNullOuZero(getIdConhecimentoSelecionado())) {
			ConhecimentoTransporte cte = getConhecimentoSelecionado();
			
			ConhecimentoTransporteRN.getInstance().validaTransmissao(Contexto.getInstance().getSessao(), cte);
			
			JanelaProcessaCTe3 processar = new JanelaProcessaCTe3(cte, TipoProcessoCTe.TRANSMISSAO);
			processar.doProcesso();
			processar.setVisible(true);

			atualizaTabela();
			
			// The record is loaded again by id after processing, so depoisTransmitir receives the
			// stored state rather than the instance loaded before transmission.
			cte = ConhecimentoTransporteRN.getInstance().buscarPorId(cte.getId());
			
			ConhecimentoTransporteRN.getInstance().depoisTransmitir(Contexto.getInstance().getSessao(), cte);
		}
	}

	private void atualizarComponentes() {
		// Runs on every change in the grid selection and syncs the buttons with the status of the
		// newly selected record. When the selection is cleared the lookup returns null and the
		// buttons keep their last state.
		getTable().getSelectionModel().addListSelectionListener(evt -> {
			ConhecimentoTransporte cteSelecionado = getConhecimentoSelecionado();
			if (cteSelecionado != null) {
				StatusConhecimento status = cteSelecionado.getStatus();
				// A record without status is treated as CANCELADA for these enabling rules.
				if (status == null) {
					status = StatusConhecimento.CANCELADA;
				}
				getBtnAlterar().setEnabled(status.isAlterar());
				// The delete button serves both deletion and cancellation. It is enabled when
				// either is allowed, and its text switches to the cancellation label when
				// isCancelar is true, matching the branches in excluir.
				getBtnExcluir().setEnabled(status.isExcluir() || status.isCancelar());
				getBtnExcluir().setText(status.isCancelar() ? UnicoTratamentoExcecao.IIiiIiiiiIIii("") : TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				getBotaoTransmitir().setEnabled(status.isTransmitir());
				getBtnImprimir().setEnabled(status.isImprimir());
			}
		});
	}

	/**
	 * The record's status decides whether editing is allowed whenever a status exists, and it
	 * replaces the result of super.podeAlterar. The inherited answer is kept only when no record
	 * is selected or its status is null.
	 */
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		boolean eAlterar = super.podeAlterar();
		ConhecimentoTransporte cte = getConhecimentoSelecionado();
		if (cte != null && cte.getStatus() != null) { 
			eAlterar = cte.getStatus().isAlterar();
		}
		return eAlterar;
	}
	
	/**
	 * Same override pattern as podeAlterar. A status that allows either deletion or cancellation
	 * permits the delete action, which excluir then routes to the matching branch.
	 */
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		boolean podeExcluir = super.podeExcluir();
		ConhecimentoTransporte cte = getConhecimentoSelecionado();
		if (cte != null && cte.getStatus() != null) { 
			podeExcluir = cte.getStatus().isExcluir() || cte.getStatus().isCancelar();
		}
		return podeExcluir;
	}

	public UnicoMenuItem getBotaoGravarXml() {
		if (botaoGravarXml == null) {
			botaoGravarXml = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoGravarXml.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoGravarXml.addActionListener(evt -> {
				ConhecimentoTransporte conhecimento = getConhecimentoSelecionado();
				// Only an authorized record with stored authorized XML, or a cancelled one with
				// stored cancellation XML, is saved. The file name is the file separator, the
				// access key and a suffix. Any other status does nothing and shows no message.
				if (conhecimento != null && conhecimento.getStatus().equals(StatusConhecimento.CTE_AUTORIZADA) && conhecimento.getArquivoXmlAutorizada() != null) {
					UtilDesktop.salvarInputStreamEmDisco(Util.fileSeparator + conhecimento.getChaveAcesso() + UnicoTratamentoExcecao.IIiiIiiiiIIii("")
							, new ByteArrayInputStream(conhecimento.getArquivoXmlAutorizada()), false, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				} else if (conhecimento != null && conhecimento.getStatus().equals(StatusConhecimento.CANCELADA) && conhecimento.getArquivoXmlCancelada() != null) {
					UtilDesktop.salvarInputStreamEmDisco(Util.fileSeparator + conhecimento.getChaveAcesso() + UnicoTratamentoExcecao.IIiiIiiiiIIii("")
							, new ByteArrayInputStream(conhecimento.getArquivoXmlCancelada()), false, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				}
			});
		}
		return botaoGravarXml;
	}

	public UnicoMenuItem getBotaoCartaCorrecao() {
		if (botaoCartaCorrecao == null) {
			botaoCartaCorrecao = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoCartaCorrecao.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoCartaCorrecao.addActionListener(evt -> {
				try {
					ConhecimentoTransporte conhecimento = getConhecimentoSelecionado();
					// The correction letter window opens only when
					// CartaCorrecaoConhecimentoTransporteRN permits it for this record. Otherwise
					// an error message is shown.
					if (conhecimento != null &&  CartaCorrecaoConhecimentoTransporteRN.getInstance().podeEnviarCartaCorrecao(conhecimento)) {
						TrabalharComFrame.addDocument(new CartaCorrecaoConhecimentoTransporteWW(conhecimento, conhecimento.getNumeroConhecimento()));
					} else {
						MensagemSistema.showMensagemErro(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
					}
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoCartaCorrecao;
	}


	/**
	 * Menu item for previewing the DACTE. Exceptions from generation are handed to
	 * UnicoTratamentoExcecao.
	 */
	public UnicoMenuItem getBotaoPrevisualizarDacte() {
		if (botaoPrevisualizarDacte == null) {
			botaoPrevisualizarDacte = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoPrevisualizarDacte.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoPrevisualizarDacte.addActionListener(evt -> {
				try {
					previsualizarDacte();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoPrevisualizarDacte;
	}


	public UnicoMenuItem getBotaoIncluirCteComplementar() {
		if (botaoIncluirCteComplementar == null) {
			botaoIncluirCteComplementar = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoIncluirCteComplementar.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoIncluirCteComplementar.addActionListener(evt -> {
				try {
					ConhecimentoTransporte cte = getConhecimentoSelecionado();
					// Rule validation runs before the checks below, and any
					// UnicoMensagemUsuarioException it throws is reported by the catch at the end.
					ConhecimentoTransporteRN.getInstance().validaCteComplementar(cte);
					
					// A complementary CT-e requires an authorized source of type NORMAL with fewer
					// than ten complementary documents already counted for its id. With nine
					// existing, a tenth may be created; with ten, a warning is shown instead.
					if (StatusConhecimento.CTE_AUTORIZADA.equals(cte.getStatus())) {
						if (cte.getTipoCte().equals(TipoCte.NORMAL)) {
						    if (ConhecimentoTransporteRN.getInstance().countConhecimentosComplementares(cte.getId()).intValue() < 10) {
	                            conhecimentoOrigem = cte;
	                            tipoCte = TipoCte.COMPLEMENTO_VALORES;
	                            // conhecimentoOrigem and tipoCte are set just before incluir so
	                            // that criaTransacaoFilha builds a COMPLEMENTO_VALORES transaction
	                            // tied to this source.
	                            incluir();
                            } else {
                            	MensagemSistema.showMensagemAtencao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                            }
                        } else {
                        	MensagemSistema.showMensagemAtencao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                        }
					} else {
						MensagemSistema.showMensagemErro(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
					}
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});

		}
		return botaoIncluirCteComplementar;
	}
	
	public UnicoMenuItem getBotaoIncluirCteSubstituicao() {
		if (botaoIncluirCteSubstituicao == null) {
			botaoIncluirCteSubstituicao = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoIncluirCteSubstituicao.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoIncluirCteSubstituicao.addActionListener(evt -> {
				ConhecimentoTransporte conhecimento = getConhecimentoSelecionado();
				// Substitution requires an authorized source. conhecimentoOrigem is set before
				// validation, so it keeps this record even when validaCteSubstituicao throws.
				if (conhecimento != null && StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())) {
					conhecimentoOrigem = conhecimento;
					try {
						ConhecimentoTransporteRN.getInstance().validaCteSubstituicao(Contexto.getInstance().getFilial(), conhecimento);
						
						// A simplified source produces SUBSTITUTO_SIMPLIFICADO and any other
						// produces SUBSTITUTO. duplicar is used here instead of incluir.
						tipoCte = conhecimento.getTipoCte().isSimplificado() ? TipoCte.SUBSTITUTO_SIMPLIFICADO : TipoCte.SUBSTITUTO;
						duplicar();
						
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				} else {
					MensagemSistema.showMensagemErro(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				}
			});
		}
		return botaoIncluirCteSubstituicao;
	}

	
	public UnicoMenuItem getBotaoIncluirCteAnulcao() {
		if (botaoIncluirCteAnulacao == null) {
			botaoIncluirCteAnulacao = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoIncluirCteAnulacao.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoIncluirCteAnulacao.addActionListener(evt -> {
				// The selected record is stored straight into conhecimentoOrigem, so the field
				// changes even when the checks below fail.
				conhecimentoOrigem = getConhecimentoSelecionado();
				if (conhecimentoOrigem != null && StatusConhecimento.CTE_AUTORIZADA.equals(conhecimentoOrigem.getStatus())) {
					// Annulment needs an authorized source of type NORMAL and must pass
					// validaCteAnulacao before anything opens.
					if (conhecimentoOrigem.getTipoCte().equals(TipoCte.NORMAL)) {
						try {
							ConhecimentoTransporteRN.getInstance().validaCteAnulacao(Contexto.getInstance().getFilial(), conhecimentoOrigem);
							
							tipoCte = TipoCte.ANULACAO_VALORES;
							// Unlike the other inclusion paths, this one builds the transaction
							// directly with a null id instead of going through criaTransacaoFilha.
							ConhecimentoTransporteTransacao transacaoFilha = new ConhecimentoTransporteTransacao(null,
									TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), tipoCte, conhecimentoOrigem);
							
							// Program, parent window and mode 7 are set before the display event
							// fires, and the binding id comes from the selected row before the
							// document is added to the frame.
							transacaoFilha.setIdPrograma(getIdPrograma());
							transacaoFilha.setIdJanelaPai(getId());
							transacaoFilha.setModo(7);
							transacaoFilha.eventoExibirTransacao();
							transacaoFilha.getFormPanel().eventoMostraFormPanel(getTransacaoFilha());
							transacaoFilha.setIdBinding(getTablePanel().getValorFromLinhaSelecionadaLong(""));
							TrabalharComFrame.addDocument(transacaoFilha);
							
							
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					} else {
						MensagemSistema.showMensagemAtencao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
					}
				} else {
					MensagemSistema.showMensagemErro(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				}
			});

		}
		return botaoIncluirCteAnulacao;
	}
	
	/**
	 * The e-mail and WhatsApp items share enviarNotificacao and differ only in the TipoNotificacao
	 * they pass.
	 */
	public UnicoMenuItem getBotaoEnviarEmail() {
		if (botaoEnviarEmail == null) {
			botaoEnviarEmail = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoEnviarEmail.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoEnviarEmail.addActionListener(evt -> {
				enviarNotificacao(TipoNotificacao.EMAIL);
			});
		}
		return botaoEnviarEmail;
	}
	
	public UnicoMenuItem getBotaoEnviarWhatsApp() {
		if (botaoEnviarWhatsApp == null) {
			botaoEnviarWhatsApp = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoEnviarWhatsApp.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoEnviarWhatsApp.addActionListener(evt -> {
				enviarNotificacao(TipoNotificacao.WHATSAPP);
			});
		}
		return botaoEnviarWhatsApp;
	}

	/**
	 * Opens the notification window for the selected record only if it is authorized. Any other
	 * status shows an error, and no selection does nothing.
	 */
	private void enviarNotificacao(TipoNotificacao tipoNotificacao) {
		ConhecimentoTransporte conhecimento = getConhecimentoSelecionado();
		
		if (conhecimento != null) {
			if (conhecimento.getStatus() != null && conhecimento.getStatus().equals(StatusConhecimento.CTE_AUTORIZADA)) {
				JanelaEnviarNotificacaoCte enviarEmail = new JanelaEnviarNotificacaoCte(tipoNotificacao);
				enviarEmail.setConhecimento(conhecimento);
				enviarEmail.setVisible(true);
			} else {
				MensagemSistema.showMensagemErro(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			}
		}
	}
	
	public UnicoMenuItem getBotaoIncluirComplementoViagem() {
		if (botaoIncluirComplementoViagem == null) {
			botaoIncluirComplementoViagem = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoIncluirComplementoViagem.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoIncluirComplementoViagem.addActionListener(evt -> {
				ConhecimentoTransporte conhecimento = getConhecimentoSelecionado();
				if (conhecimento != null) {
					// A non-authorized record gets a warning. An authorized one must pass
					// validaComplementoViagem before the window opens.
					if (!StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())) {
						MensagemSistema.showMensagemAtencao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
					} else {
						try {
							ConhecimentoTransporteRN.getInstance().validaComplementoViagem(conhecimento);
							// The window receives the record id, a title built from its number and
							// series, and a flag that is true unless the trip complement status is
							// FECHADO. A null trip complement status therefore also gives true.
							TrabalharComFrame.addDocument(new ConhecimentoComplementoViagemWW(conhecimento.getId(), TecladoVirtualUnicoManager.IIiiIiiiiIIii("") + conhecimento.getNumeroConhecimento() + UnicoTratamentoExcecao.IIiiIiiiiIIii("") + conhecimento.getSerie(), !StatusConhecimentoComplementoViagem.FECHADO.equals(conhecimento.getStatusComplementoViagem())));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}					
				}
			});
		}
		return botaoIncluirComplementoViagem;
	}
	
	/**
	 * Clears conhecimentoOrigem and copies the record's own type, so the transaction opened by
	 * super.alterar matches the document instead of whatever the last inclusion set.
	 */
	@Override
	protected void alterar() throws UnicoMensagemUsuarioException {
		conhecimentoOrigem = null;
		ConhecimentoTransporte cteSelecionado = getConhecimentoSelecionado();
		if (cteSelecionado != null) {
			tipoCte = cteSelecionado.getTipoCte();	
		}
		super.alterar();			
	}
	
	/**
	 * Same preparation as alterar, so viewing opens the transaction with the record's own type and
	 * no origin.
	 */
	@Override
	protected void visualizar() throws UnicoMensagemUsuarioException {
		conhecimentoOrigem = null;
		ConhecimentoTransporte cteSelecionado = getConhecimentoSelecionado();
		if (cteSelecionado != null) {
			tipoCte = cteSelecionado.getTipoCte();	
		}
		super.visualizar();
	}
	
	/**
	 * Deletes or cancels, depending on the status. A record without status, or a status that
	 * allows neither, makes the call do nothing.
	 */
	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		conhecimentoOrigem = null;
		ConhecimentoTransporte cteSelecionado = getConhecimentoSelecionado();
		
		if (cteSelecionado != null) {
			tipoCte = cteSelecionado.getTipoCte();	
		}
		
		if (cteSelecionado != null && cteSelecionado.getStatus() != null) {
			if (cteSelecionado.getStatus().isExcluir()) {
				super.excluir();
			} else if (cteSelecionado.getStatus().isCancelar()) {
				ConhecimentoTransporteRN.getInstance().validaCancelamentoCte(cteSelecionado);
				int resposta = MensagemSistema.showMensagemPerguntaYESNO(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				if (resposta == 0) {
					JanelaProcessaCTe3 processar = new JanelaProcessaCTe3(cteSelecionado,  TipoProcessoCTe.CANCELAMENTO);
					processar.doProcesso();
					processar.setVisible(true);
					atualizaTabela();
				}
			}	
		}
	}
	
	/**
	 * Passes true to gerarDacte, unlike imprimirDacte, and runs only when a row is selected.
	 */
	private void previsualizarDacte() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			ConhecimentoTransporte cte = getConhecimentoSelecionado();
			CTeManagerView.getInstance().gerarDacte(cte, true);
		}
	}
	
	public void pintarColunaGrid() {
		// Auto-resize is turned off before the renderer is installed.
		getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getTablePanel().setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
			// Only the status column is coloured. Each render of one of its cells looks up the
			// record by the row's id and uses the colour from its status palette.
			if (coluna == getTable().getIndexColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))) {
				Long id = (Long) getTable().getValorPorIdColuna("", linha);
				ConhecimentoTransporte cte = ConhecimentoTransporteRN.getInstance().buscarPorId(id);
				StatusConhecimento status = null;
				if (cte != null) {
					status = cte.getStatus();
				}
				// An unknown record or a null status falls back to white, like every other column.
				if (status != null) {
					Color color = status.getPaleta().getCor();
					componente.setBackground(color);
				} else {
					componente.setBackground(Color.WHITE);
				}
			} else {
				componente.setBackground(java.awt.Color.WHITE);
			}
		});
	}
	
	/**
	 * Footer label for the CT-e environment. It uses the current font family in bold size 12 and
	 * stays hidden until getAmbienteCTe sets its text.
	 */
	public JLabel getLbAmbienteCTe() {
		if (lbAmbienteCTe == null) {
			lbAmbienteCTe = new JLabel(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			Font f = lbAmbienteCTe.getFont();
			lbAmbienteCTe.setFont(new Font(f.getName(), Font.BOLD, 12));  
			lbAmbienteCTe.setVisible(false);
		}
		return lbAmbienteCTe;
	}
	
	private void getAmbienteCTe() {
		Filial filial = Contexto.getInstance().getFilial();
		if (filial != null) {
			// Production shows one suffix in black, and any other environment shows the other
			// suffix in red so it stands out.
			Boolean ambienteProducao = TipoAmbiente.PRODUCAO.equals(filial.getParametroCTE().getTipoAmbienteCte());
			getLbAmbienteCTe().setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii("") + (ambienteProducao ? UnicoTratamentoExcecao.IIiiIiiiiIIii("") : TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
			getLbAmbienteCTe().setForeground(ambienteProducao ? Color.BLACK : Color.RED);
			getLbAmbienteCTe().setVisible(true);
		}
	}
	
	public UnicoMenuItem getBotaoInutilizarNumeracao() {
		if (botaoInutilizarNumeracao == null) {
			botaoInutilizarNumeracao = new UnicoMenuItem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoInutilizarNumeracao.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			// Opens the number-voiding window. Unlike most actions here it needs no grid
			// selection.
			botaoInutilizarNumeracao.addActionListener(new AbstractAction() {
				public static final long serialVersionUID = 3341656806801127528L;

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						TrabalharComFrame.addDocument(new InutilizacaoCteWW());
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
		}
		return botaoInutilizarNumeracao;
	}
	
	/**
	 * Start date of the header filter, read by the filter button's action.
	 */
	public UnicoDateField getEditDataInicial() {
		if (editDataInicial == null) {
			editDataInicial = new UnicoDateField(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		}
		return editDataInicial;
	}

	public UnicoDateField getEditDataFinal() {
		if (editDataFinal == null) {
			editDataFinal = new UnicoDateField(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		}
		return editDataFinal;
	}
	
	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			botaoFiltrar.addActionListener(new AbstractAction() {
				
				public static final long serialVersionUID = -1565231995068105012L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Each press builds new condition and reference lists, so earlier filters are
					// replaced rather than added to. Both fields empty leaves both lists empty.
					List<Condicao> condicoes = new ArrayList<Condicao>();
					List<Referencia> referencias = new ArrayList<>();
					LocalDateTime dataInicio;
					LocalDateTime dataFim;

					if (getEditDataInicial().getLocalDate() != null) {
						// The start bound is 00:00:01 on the chosen day, compared with
						// MAIOR_IGUAL_QUE. A Referencia is added along with the condition.
						dataInicio = DataHoraFactory.of(getEditDataInicial().getLocalDate().getYear(), 
				    			getEditDataInicial().getLocalDate().getMonthValue(), getEditDataInicial().getLocalDate().getDayOfMonth(), 0, 0, 1);
					    
					    referencias.add(new Referencia(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
							CompatibilidadeMacOs.IIiiIiiiiIIii("")));
					    
					    condicoes.add(new Condicao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
					}

				    if (getEditDataFinal().getLocalDate() != null) {
				    	// The end bound is 23:59:59 on the chosen day, compared with
				    	// MENOR_IGUAL_QUE, so the whole end day is covered.
				    	dataFim = DataHoraFactory.of(getEditDataFinal().getLocalDate().getYear(), 
				    			getEditDataFinal().getLocalDate().getMonthValue(), getEditDataFinal().getLocalDate().getDayOfMonth(), 23, 59, 59);
					    
				    	referencias.add(new Referencia(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
								ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));
				    
					    condicoes.add(new Condicao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFim));
				    }

				    // Conditions and references are handed to the grid controller before the table
				    // is reloaded, so the reload uses the new filter.
				    getTablePanel().getGridControler().setCondicoes(condicoes);
				    getTablePanel().getGridControler().setReferencias(referencias);
					getTablePanel().atualizaTabela();
				}
			});
		}
		return botaoFiltrar;
	}
	
	public UnicoButton getBotaoLimparFiltro() {
		if (botaoLimparFiltro == null) {
			botaoLimparFiltro = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			botaoLimparFiltro.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoLimparFiltro.addActionListener(evt -> {
				// Only clears the two date fields. The grid's conditions stay as they are until
				// the filter button builds new lists.
				getEditDataInicial().setValor(null);
				getEditDataFinal().setValor(null);
			});
		}
		return botaoLimparFiltro;
	}
	
	/**
	 * Header layout in order: label, start date, label, end date, filter button, clear button.
	 */
	private void montarBarraFerramentas() {		
		addComponenteCabecalho(new UnicoLabel(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getEditDataInicial());
		addComponenteCabecalho(new UnicoLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getEditDataFinal());
		addComponenteCabecalho(getBotaoFiltrar());
		addComponenteCabecalho(getBotaoLimparFiltro());
	}
	
	public UnicoSplitButton getBotaoOutrasOpcoes() {
        if (botaoOutrasOpcoes == null) {
            botaoOutrasOpcoes = new UnicoSplitButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            botaoOutrasOpcoes.setToolTipText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            botaoOutrasOpcoes.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
			botaoOutrasOpcoes.add(getBotaoAtualizarStatus());
			botaoOutrasOpcoes.add(getBotaoEnviarEmail());
			botaoOutrasOpcoes.add(getBotaoEnviarWhatsApp());
			botaoOutrasOpcoes.add(getBotaoCartaCorrecao());
			botaoOutrasOpcoes.add(getBotaoIncluirComplementoViagem());
			botaoOutrasOpcoes.add(getBotaoIncluirCteComplementar());
			botaoOutrasOpcoes.add(getBotaoIncluirCteSubstituicao());
			// The version check runs once, when the menu is first built, so the annulment item
			// appears only for CT-e versions below 4.00 for the filial current at that moment.
			if(!isVersao4OuSuperior()) {
				botaoOutrasOpcoes.add(getBotaoIncluirCteAnulcao());
			}
			botaoOutrasOpcoes.add(getBotaoInutilizarNumeracao());
			botaoOutrasOpcoes.add(getBotaoGravarXml());
			botaoOutrasOpcoes.add(getBotaoPrevisualizarDacte());
        }
        return botaoOutrasOpcoes;
    }
	
	// Retorna true se a versão do CT-e da filial for 4.00 ou superior
	private boolean isVersao4OuSuperior() {
		return VersaoCte.isVersao4OuSuperior(Contexto.getInstance().getFilial().getParametroCTE().getVersao());
	}
	
	public UnicoButton getBotaoIncluirConhecimento() {
		if (botaoIncluirConhecimento == null) {
			botaoIncluirConhecimento = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirConhecimento.setNomeAcao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			botaoIncluirConhecimento.addActionListener(evt -> {
				// Resets the origin and type so that a previous complementary or substitution
				// choice does not carry over into a plain inclusion.
				conhecimentoOrigem = null;
				tipoCte = TipoCte.NORMAL;
				
				try {
					incluir();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e); 
				}
			});
		}
		return botaoIncluirConhecimento;
	}
	
	public UnicoButton getBotaoIncluirSimplificado() {
		if (botaoIncluirSimplificado == null) {
			botaoIncluirSimplificado = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirSimplificado.setNomeAcao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			botaoIncluirSimplificado.addActionListener(new AbstractAction() {
				public static final long serialVersionUID = -6158159018883525486L;

				@Override
				public void actionPerformed(ActionEvent e) {
					conhecimentoOrigem = null;
					// Same reset as the normal inclusion, but with SIMPLIFICADO, which also adds
					// the extra part to the title in criaTransacaoFilha.
					tipoCte = TipoCte.SIMPLIFICADO;
					
					try {
						incluir();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1); 
					}
				}
			});
		}
		return botaoIncluirSimplificado;
	}
	
}
