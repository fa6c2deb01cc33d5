package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.expedicao.componentes.ComponenteConferencia;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN> {

	private UnicoDateField txtDataDe, txtDataAte;

	final TipoNotaFiscal tipoDocumento;

	private UnicoEnumComboBox<EnumSimNao> comboPrecoPendente;

	private UnicoEnumComboBox<StatusNotaFiscalConsignacaoEntrada> comboConsignacao;

	private UnicoEnumComboBox<PendenciaRps> comboPendenciaRps;

	private UnicoAutoCompletionComboBox comboRota;

	private UnicoAutoCompletionComboBox comboCidade;

	private UnicoAutoCompletionComboBox comboEstado;

	private UnicoEnumComboBox<StatusConferencia> comboConferencia;

	private void adicionarImpressaoEtiquetaProduto() {
		if (ModuloManager.getInstance().isAtivo(Modulo.ETIQUETA) && isNotaEntrada()) {
			addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new Acao() {

				@Override
				public void executar() throws Exception {
					gerarEtiquetas(false);
				}
			});
		}
	}

	private void adicionarImpressaoPadraoNota() {
		addImpressaoAdicional(NotaFiscalTransmissao.IIiiIiiiiIIii(""), new Acao() {

			@Override
			public void executar() throws Exception {
				gerarEspelhoDanfe(false);
			}
		});
	}

	private void adicionarImpressaoEspelhoNota() {
		if (isNotaEntrada()) {
			addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new Acao() {

				@Override
				public void executar() throws Exception {
					gerarEspelhoPersonalizado();
				}
			});
		}
	}

	private ComponenteConferencia botaoMenuConferencia;

	public UnicoSplitButton getBotaoMenuConferencia() {
		if (this.botaoMenuConferencia == null) {
			this.botaoMenuConferencia = new ComponenteConferencia(getId(), TipoNotaFiscal.ENTRADA.equals(tipoDocumento));
		}
		return this.botaoMenuConferencia;
	}

	public UnicoEnumComboBox<StatusConferencia> getComboConferencia() {
		if (this.comboConferencia == null) {
			if (isNotaSaida() || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				comboConferencia = new UnicoEnumComboBox<>(StatusConferencia.class,
						Arrays.asList(StatusConferencia.PENDENTE, StatusConferencia.CONFERIDO, StatusConferencia.CONFERIDO_COM_DIVERGENCIA), true, "");
			} else {
				comboConferencia = new UnicoEnumComboBox<>(StatusConferencia.class, true, "");
			}
		}

		return this.comboConferencia;
	}

	public UnicoAutoCompletionComboBox getComboRota() {
		if (this.comboRota == null) {
			this.comboRota = new UnicoAutoCompletionComboBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), 1341);
			this.comboRota.setRegraNegocio(RotaCommonRN.getInstance());
		}
		return this.comboRota;
	}

	public UnicoAutoCompletionComboBox getComboCidade() {
		if (this.comboCidade == null) {
			this.comboCidade = new UnicoAutoCompletionComboBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 15);
			this.comboCidade.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstado().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
			this.comboCidade.setLoadDataOnFocus(true);
		}
		return this.comboCidade;
	}

	public UnicoAutoCompletionComboBox getComboEstado() {
		if (this.comboEstado == null) {
			this.comboEstado = new UnicoAutoCompletionComboBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), 16) {

				@Override
				public void resolverEvento(ItemEvent ev) {
					if (ev.getStateChange() == ItemEvent.DESELECTED) {
						getComboCidade().setValor(null);
					} else {
						carregaComboCidade();
					}
				}
			};
			this.comboEstado.setRegraNegocio(EstadoRN.getInstance());
			this.comboEstado.setSelectedIndex(-1);
			this.comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					carregaComboCidade();
				}
			});
		}
		return this.comboEstado;
	}

	final void carregaComboCidade() {
		if (getComboEstado().getSelectedItem() != null && getComboEstado().getValor() != null) {
			getComboCidade().atualizaDados();
		}
	}

	public void filtrarPorID(List<Long> ids, LocalDate dataDe, LocalDate dataAte) {
		txtDataDe.setValor(dataDe);
		txtDataAte.setValor(dataAte);

		comboPendenciaRps.setValor(null);
		comboPrecoPendente.setValor(null);
		getComboConferencia().setValor(null);
		getComboEstado().setValor(null);
		getComboCidade().setValor(null);
		getComboRota().setValor(null);

		getTablePanel().getGridControler().limparCondicoes();
		getTablePanel().getGridControler().addReferencia(new Referencia("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
		getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));

		atualizaTabela();
	}

	private void limparFiltros(ActionEvent e) {
		txtDataDe.setValor(null);
		txtDataAte.setValor(null);

		comboPendenciaRps.setValor(null);
		getComboConferencia().setValor(null);
		getComboEstado().setValor(null);
		getComboCidade().setValor(null);
		getComboRota().setValor(null);

		getTablePanel().getGridControler().limparCondicoes();

		/*
		 * Se for acesso cliente, manter filtro pelo cliente do usuário.
		 */
		if (isAcessoCliente() && isNotaSaida() && !Util.longNullOuZero(getUsuario().getIdEntidade())) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getUsuario().getIdEntidade()));
		}
		atualizaTabela();
	}

	private void aplicarFiltros(ActionEvent e) {
		// Referencia de data
		getTablePanel().getGridControler().limparCondicoes();

		if (txtDataDe.getValor() != null) {
			getTablePanel().getGridControler().addCondicao(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, txtDataDe.getLocalDate()));
		}
		if (txtDataAte.getValor() != null) {
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, txtDataAte.getLocalDate()));
		}

		/*
		 * Se for acesso cliente, manter filtro pelo cliente do usuário (apenas notas de saída).
		 */
		if (isAcessoCliente() && isNotaSaida() && !Util.longNullOuZero(getUsuario().getIdEntidade())) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getUsuario().getIdEntidade()));
		}

		if (comboPrecoPendente.getSelectedItem() != null) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, comboPrecoPendente.getSelectedItem().getId().intValue()));
		}

		if (comboPendenciaRps.getSelectedItem() != null) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, comboPendenciaRps.getSelectedItem().getId().intValue()));
		}

		if (comboConsignacao.getSelectedItem() != null) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(
					new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, comboConsignacao.getSelectedItem().getId().intValue()));
		}

		if (getComboConferencia().getValor() != null) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(
					new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getComboConferencia().getValor().getId().intValue()));
		}

		if (isNotaSaida() && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
			if(!Util.longNullOuZero(getComboCidade().getValorLong())) {
				getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addReferencia(
						new Referencia
								("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
										NotaFiscalTransmissao.IIiiIiiiiIIii(""),
										ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
								));
				getTablePanel().getGridControler().addReferencia(
						new Referencia(
								new Escolha(
										new Caso(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii("")
																					   , Operador.MAIOR_QUE, 0L)
													   , ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
												)
										, NotaFiscalTransmissao.IIiiIiiiiIIii("")), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getComboCidade().getValorLong()));
			}
			if(!Util.longNullOuZero(getComboEstado().getValorLong())) {
				getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addReferencia(
						new Referencia
								("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
										NotaFiscalTransmissao.IIiiIiiiiIIii(""),
										ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
								));
				getTablePanel().getGridControler().addReferencia(
						new Referencia(
								new Escolha(
										new Caso(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii("")
																					   , Operador.MAIOR_QUE, 0L)
													   , ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
										), NotaFiscalTransmissao.IIiiIiiiiIIii("")), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getComboEstado().getValorLong()));
			}
			if(!Util.longNullOuZero(getComboRota().getValorLong())) {
				getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getComboRota().getValorLong()));
			}
		}
		atualizaTabela();
	}

}
