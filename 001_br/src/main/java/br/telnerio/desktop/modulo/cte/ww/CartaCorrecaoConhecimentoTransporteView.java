/*
 * Builds the Swing editing panel for a CartaCorrecaoConhecimentoTransporte. It shows header,
 * party, delivery, other-information and item-table sections, and which sections appear depends on
 * the given ConhecimentoTransporte, the CT-e version set for the current branch and a flag
 * computed once in the constructor. Every panel, form, field, table and button is created lazily
 * by its getter and cached in a field, so initComponents builds the whole tree just by asking for
 * the top panels. State and city combos are chained so that choosing a state reloads that state's
 * cities. Three tables collect seal, component and toll corrections, each fed by a combo of the
 * original document's items and guarded against duplicate originals.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoComponente;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoLacre;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoPedagio;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoComponenteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteLacreRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransportePedagioRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class CartaCorrecaoConhecimentoTransporteView extends UnicoFormPanel<CartaCorrecaoConhecimentoTransporte> {

	/**
	 * Document being corrected. Nearly every builder reads it to decide which sections exist, and
	 * the three item combos use its id to load their lists. The reference is final and is assigned
	 * before initComponents runs, so every lazy getter sees the same document.
	 */
	private final ConhecimentoTransporte conhecimentoTransporte;

	private UnicoDateField editDataPrevisaoEntrega;
	private UnicoAutoCompletionComboBox comboCidadeOrigem;
	private UnicoAutoCompletionComboBox comboCidadeDestino;
	UnicoAutoCompletionComboBox comboEstadoOrigem;
	UnicoAutoCompletionComboBox comboEstadoDestino;
	private UnicoDateTimeField editDataHoraEmissao;
	private UnicoTableComboBox comboNaturezaOperacao;
	private UnicoTextField editRazaoSocialNomeRemetente;
	private UnicoTextField editNomeFantasiaRemetente;
	private UnicoMaskField editTelefoneRemetente;
	private UnicoTextField editEnderecoRemetente;
	private UnicoTextField editNumeroRemetente;
	private UnicoTextField editComplementoRemetente;
	private UnicoTextField editBairroRemetente;
	private UnicoAutoCompletionComboBox comboCidadeRemetente;
	UnicoAutoCompletionComboBox comboEstadoRemetente;
	private UnicoMaskField editCepRemetente;
	private UnicoTextField editEmailRemetente;
	private UnicoTextField editRazaoSocialNomeDestinatario;
	private UnicoMaskField editTelefoneDestinatario;
	private UnicoTextField editSuframaDestinatario;
	private UnicoTextField editEnderecoDestinatario;
	private UnicoTextField editNumeroDestinatario;
	private UnicoTextField editComplementoDestinatario;
	private UnicoTextField editBairroDestinatario;
	private UnicoAutoCompletionComboBox comboCidadeDestinatario;
	UnicoAutoCompletionComboBox comboEstadoDestinatario;
	private UnicoMaskField editCepDestinatario;
	private UnicoTextField editEmailDestinatario;

	private UnicoTextField editRazaoSocialNomeExpedidor;
	private UnicoMaskField editTelefoneExpedidor;
	private UnicoTextField editEnderecoExpedidor;
	private UnicoTextField editNumeroExpedidor;
	private UnicoTextField editComplementoExpedidor;
	private UnicoTextField editBairroExpedidor;
	private UnicoAutoCompletionComboBox comboCidadeExpedidor;
	UnicoAutoCompletionComboBox comboEstadoExpedidor;
	private UnicoMaskField editCepExpedidor;
	private UnicoTextField editEmailExpedidor;

	private UnicoTextField editRazaoSocialNomeRecebedor;
	private UnicoMaskField editTelefoneRecebedor;
	private UnicoTextField editEnderecoRecebedor;
	private UnicoTextField editNumeroRecebedor;
	private UnicoTextField editComplementoRecebedor;
	private UnicoTextField editBairroRecebedor;
	private UnicoAutoCompletionComboBox comboCidadeRecebedor;
	UnicoAutoCompletionComboBox comboEstadoRecebedor;
	private UnicoMaskField editCepRecebedor;
	private UnicoTextField editEmailRecebedor;
	private UnicoTextField editRazaoSocialNomeTomador;
	private UnicoTextField editNomeFantasiaTomador;
	private UnicoMaskField editTelefoneTomador;
	private UnicoTextField editEnderecoTomador;
	private UnicoTextField editNumeroTomador;
	private UnicoTextField editComplementoTomador;
	private UnicoTextField editBairroTomador;
	private UnicoAutoCompletionComboBox comboCidadeTomador;
	UnicoAutoCompletionComboBox comboEstadoTomador;
	private UnicoMaskField editCepTomador;
	private UnicoTextField editEmailTomador;
	private UnicoTextField editRazaoSocialEntrega;
	private UnicoTextField editEnderecoEntrega;
	private UnicoTextField editNumeroEnderecoEntrega;
	private UnicoTextField editComplementoEntrega;
	private UnicoTextField editBairroEntrega;
	private UnicoAutoCompletionComboBox comboCidadeEntrega;
	UnicoAutoCompletionComboBox comboEstadoEntrega;
	private UnicoTextField editInformacaoAdicionalTransporte;
	private UnicoTextField editInformacaoAdicionalServico;
	private UnicoTextArea editObservacoesGerais;
	private UnicoTextField editCiot;
	private UnicoTextField editNomeMotorista;
	private UnicoMaskField editCpfMotorista;

	/**
	 * Containers cached by their lazy getters; null means the section has not been built yet, and
	 * once built the same instance is returned on every later call.
	 */
	private UnicoFormPanel<?> panelCabecalho;
	private UnicoFormPanel<?> panelCentro;
	private UnicoFormPanel<?> panelCentroSimplificado;
	private UnicoFormPanel<?> panelRemetente;
	private UnicoFormPanel<?> panelDestinatario;
	private UnicoFormPanel<?> panelTomador;
	private UnicoFormPanel<?> panelEntrega;
	private UnicoFormPanel<?> panelOutrasInformacoes;
	private UnicoFormPanel<?> panelLacres;
	private UnicoFormPanel<?> panelComponentes;
	private UnicoFormPanel<?> panelPedagios;
	private UnicoTableBotoesPanel tablePanelLacres;
	private UnicoTableBotoesPanel tablePanelComponentes;
	private UnicoTableBotoesPanel tablePanelPedagios;

	/**
	 * Forms cached the same way; a party form that finds no entity stays cached as an empty form
	 * and is not rebuilt later.
	 */
	private UnicoForm formOrigemPrestacao;
	private UnicoForm formDestinoPrestacao;
	private UnicoForm formCabecalho;
	private UnicoForm formRemetente;
	private UnicoForm formDestinatario;
	private UnicoForm formExpedidor;
	private UnicoForm formRecebedor;
	private UnicoForm formTomador;
	private UnicoForm formEntrega;
	private UnicoForm formOutrasInformacoes;
	private UnicoForm formLacres;
	private UnicoForm formComponentes;
	private UnicoForm formPedagios;

	/**
	 * Each item table works with a text field, a combo of the original document's items and
	 * include, delete and save buttons; the table's data source holds the correction rows the user
	 * has entered.
	 */
	private UnicoTable<CartaCorrecaoConhecimentoLacre> tableLacres;
	private UnicoTextField editLacre;
	private UnicoButton botaoIncluirLacre;
	private UnicoButton botaoExcluirLacre;
	private UnicoButton botaoGravarLacre;
	private UnicoAutoCompletionComboBox comboLacreConhecimento;

	private UnicoTable<CartaCorrecaoConhecimentoComponente> tableComponentes;
	private UnicoTextField editDescricaoComponente;
	private UnicoButton botaoIncluirComponente;
	private UnicoButton botaoExcluirComponente;
	private UnicoButton botaoGravarComponente;
	private UnicoAutoCompletionComboBox comboComponenteConhecimento;

	private UnicoTable<CartaCorrecaoConhecimentoPedagio> tablePedagios;
	private UnicoTextField editNumeroComprovantePedagio;
	private UnicoButton botaoIncluirPedagio;
	private UnicoButton botaoExcluirPedagio;
	private UnicoButton botaoGravarPedagio;
	private UnicoAutoCompletionComboBox comboPedagioConhecimento;
	/**
	 * Computed once from the document id in the constructor. When true, the header drops the
	 * origin form and the operation-nature combo, and the tomador form drops its CEP, state, city,
	 * street, number, district and complement fields.
	 */
	private final boolean isNT2024001OuSuperior;
	public CartaCorrecaoConhecimentoTransporteView(ConhecimentoTransporte conhecimentoTransporte) {
		super();
		this.conhecimentoTransporte = conhecimentoTransporte;
		// Must run before initComponents, because the header and tomador builders read this flag;
		// if it were assigned later, a final boolean read early would still hold its default false
		// and the older layout would be shown.
		this.isNT2024001OuSuperior = ConhecimentoTransporteRN.getInstance().isNT2024001OuSuperior(conhecimentoTransporte.getId());
		this.setTabela(CartaCorrecaoConhecimentoTransporteRN.getInstance().getTabela());
		// Called last so that conhecimentoTransporte and isNT2024001OuSuperior are already set
		// when the lazy getters run.
		initComponents();
	}

	public void initComponents() {
		// Header goes in first, then exactly one centre panel chosen by isSimplificado; only one
		// centre variant is built here, so the tomador, components and other-information panels
		// that both variants use get a single parent.
		add(FilaSMSUtil.IIiiIiiiiIIii(""), getPanelCabecalho(), true);
		//Se for simplificado deve ser exibido o centro simplificado
		add(DicaDoDia.IIiiIiiiiIIii(""),
			conhecimentoTransporte.isSimplificado() ? getPanelCentroSimplificado() : getPanelCentro(), true);
	}

	public UnicoFormPanel<?> getPanelCentro() {
		// Builds the full tab set once, in a fixed order: remetente, expedidor and recebedor when
		// their ids are set, destinatario, tomador when the service taker is OUTROS, components,
		// delivery when a delivery city is set on V2, seals and tolls on V2, and other information
		// last.
		if (panelCentro == null) {
			panelCentro = new UnicoFormPanel<>(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			// The first section goes into the panel as created; every later section is preceded by
			// its own addNovaTab call, so keep each addNovaTab and add pair together when
			// reordering.
			panelCentro.add(FilaSMSUtil.IIiiIiiiiIIii(""), getPanelRemetente(), false);
			// Util.longNullOuZero treats both null and 0 as absent, so an id of 0 hides the
			// expedidor tab just as null does.
			if (!Util.longNullOuZero(conhecimentoTransporte.getIdExpedidor())) {
				panelCentro.addNovaTab(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
				panelCentro.add(DicaDoDia.IIiiIiiiiIIii(""), getFormExpedidor(), false);
			}

			// Same rule for the recebedor: a null or zero id leaves the tab out and
			// getFormRecebedor is never called.
			if (!Util.longNullOuZero(conhecimentoTransporte.getIdRecebedor())) {
				panelCentro.addNovaTab(FilaSMSUtil.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
				panelCentro.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormRecebedor(), false);
			}
			panelCentro.addNovaTab(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
			panelCentro.add(DicaDoDia.IIiiIiiiiIIii(""), getPanelDestinatario(), false);
			// Comparing from the constant side means a null service taker does not throw; it
			// simply hides the tomador tab.
			if (TomadorServico.OUTROS.equals(conhecimentoTransporte.getTomadorServico())) {
				panelCentro.addNovaTab(FilaSMSUtil.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
				panelCentro.add(FilaSMSUtil.IIiiIiiiiIIii(""), getPanelTomador(), false);
			}
			panelCentro.addNovaTab(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
			panelCentro.add(DicaDoDia.IIiiIiiiiIIii(""), getPanelComponentes(), false);
			// Both conditions are needed: a document with a delivery city still shows no delivery
			// tab unless the branch's CT-e version is V2.
			if (!Util.longNullOuZero(conhecimentoTransporte.getIdCidadeEntrega()) && isVersao2()) {
				panelCentro.addNovaTab(FilaSMSUtil.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
				panelCentro.add(FilaSMSUtil.IIiiIiiiiIIii(""), getPanelEntrega(), false);
			}
			// Seals and tolls share one condition, so on any version other than V2 neither table
			// is built.
			if (isVersao2()) {
				panelCentro.addNovaTab(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
				panelCentro.add(DicaDoDia.IIiiIiiiiIIii(""), getPanelLacres(), false);
				panelCentro.addNovaTab(FilaSMSUtil.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
				panelCentro.add(FilaSMSUtil.IIiiIiiiiIIii(""), getPanelPedagios(), false);
			}
			// Other information is added unconditionally as the last tab; its own content still
			// varies with the version and the driver id.
			panelCentro.addNovaTab(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
			panelCentro.add(DicaDoDia.IIiiIiiiiIIii(""), getPanelOutrasInformacoes(), false);
		}

		return panelCentro;
	}

	/** Painel centro (abas) mais simples */
	public UnicoFormPanel<?> getPanelCentroSimplificado() {
		// Reduced tab set for simplified documents: tomador, components and other information,
		// always all three and in that order, whatever the version or party ids.
		if (panelCentroSimplificado == null) {
			panelCentroSimplificado = new UnicoFormPanel<>(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			// Shown here without the OUTROS check used in getPanelCentro, so the tomador section
			// always exists in the simplified layout; if no entity is found it holds an empty
			// form.
			panelCentroSimplificado.add(FilaSMSUtil.IIiiIiiiiIIii(""), getPanelTomador(), false);

			panelCentroSimplificado.addNovaTab(DicaDoDia.IIiiIiiiiIIii(""),
					FilaSMSUtil.IIiiIiiiiIIii(""));
			panelCentroSimplificado.add(DicaDoDia.IIiiIiiiiIIii(""), getPanelComponentes(), false);

			panelCentroSimplificado.addNovaTab(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			panelCentroSimplificado.add(FilaSMSUtil.IIiiIiiiiIIii(""), getPanelOutrasInformacoes(), false);
		}
		return panelCentroSimplificado;
	}

	public UnicoFormPanel<?> getPanelDestinatario() {
		// Wraps the recipient form in its own panel so it can fill one tab; built once and reused.
		if (panelDestinatario == null) {
			panelDestinatario = new UnicoFormPanel<>();
			panelDestinatario.add(DicaDoDia.IIiiIiiiiIIii(""), getFormDestinatario(), true);
		}
		return panelDestinatario;
	}

	public UnicoFormPanel<?> getPanelTomador() {
		// Shared by both centre variants, which is why it is cached rather than rebuilt per
		// layout.
		if (panelTomador == null) {
			panelTomador = new UnicoFormPanel<>();
			panelTomador.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormTomador(), true);
		}
		return panelTomador;
	}

	public UnicoFormPanel<?> getPanelRemetente() {
		// Sender panel; the sender is always the first tab of the full layout.
		if (panelRemetente == null) {
			panelRemetente = new UnicoFormPanel<>();
			panelRemetente.add(DicaDoDia.IIiiIiiiiIIii(""), getFormRemetente(), true);
		}
		return panelRemetente;
	}

	public UnicoFormPanel<?> getPanelEntrega() {
		// Only requested from getPanelCentro when a delivery city is set and the version is V2.
		if (panelEntrega == null) {
			panelEntrega = new UnicoFormPanel<>();
			panelEntrega.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormEntrega(), true);
		}
		return panelEntrega;
	}

	public UnicoFormPanel<?> getPanelOutrasInformacoes() {
		// Shared by both centre variants like the tomador and components panels.
		if (panelOutrasInformacoes == null) {
			panelOutrasInformacoes = new UnicoFormPanel<>();
			panelOutrasInformacoes.add(DicaDoDia.IIiiIiiiiIIii(""), getFormOutrasInformacoes(),
					true);
		}
		return panelOutrasInformacoes;
	}

	public UnicoForm getFormRemetente() {
		// Looks up the sender once by id; if no entity is found the form is returned with no
		// fields. For a legal person the name gets its own label and a trade-name field follows
		// it, while a natural person gets only the name, whose final flag is then true instead of
		// false.
		if (formRemetente == null) {
			formRemetente = new UnicoForm();
			Entidade rem = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdRemetente());
			if (rem != null) {
				// Only JURIDICA counts as a legal person; any other value, including null, takes
				// the natural-person branch.
				boolean juridica = TipoPessoa.JURIDICA.equals(rem.getTipoPessoa());
				formRemetente.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						juridica ? DicaDoDia.IIiiIiiiiIIii("") : FilaSMSUtil.IIiiIiiiiIIii(""),
						getEditRazaoSocialNomeRemetente(), 50, true, !juridica ? true : false);
				// The trade-name row exists only for legal persons, so code reading
				// getEditNomeFantasiaRemetente for a natural person reads a field that was never
				// placed on the form.
				if (juridica) {
					formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
							FilaSMSUtil.IIiiIiiiiIIii(""), getEditNomeFantasiaRemetente(),
							50, true, true);
				}
				// From here on every row is the same for both person types: phone, CEP, state,
				// city, street, number, district, complement and e-mail, in that order.
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditTelefoneRemetente(),
						20, true, true);
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditCepRemetente(), 15, true,
						true);
				// State comes before city because the city combo's loader reads the state chosen
				// here; see getComboCidadeRemetente.
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getComboEstadoRemetente(),
						10, true, false);
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getComboCidadeRemetente(), 40, true,
						true);
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditEnderecoRemetente(),
						39, true, false);
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditNumeroRemetente(), 8, true,
						true);
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditBairroRemetente(), 55, true,
						true);
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditComplementoRemetente(),
						55, true, true);
				formRemetente.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditEmailRemetente(), 55, true,
						true);
			}
		}
		return formRemetente;
	}

	public UnicoForm getFormExpedidor() {
		// Same pattern as the sender form but with no trade-name row and the name's final flag
		// fixed at true; a missing entity leaves the form empty. Only reached when getPanelCentro
		// saw a non-zero expedidor id.
		if (formExpedidor == null) {
			formExpedidor = new UnicoForm();
			Entidade expedidor = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdExpedidor());
			if (expedidor != null) {
				boolean juridica = TipoPessoa.JURIDICA.equals(expedidor.getTipoPessoa());
				formExpedidor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						juridica ? FilaSMSUtil.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""),
						getEditRazaoSocialNomeExpedidor(), 50, true, true);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditTelefoneExpedidor(), 20, true, true);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditCepExpedidor(), 15, true, true);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getComboEstadoExpedidor(), 10, true, false);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getComboCidadeExpedidor(), 40, true, true);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditEnderecoExpedidor(), 39, true, false);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditNumeroExpedidor(), 8, true, true);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditBairroExpedidor(), 55, true, true);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditComplementoExpedidor(), 55, true, true);
				formExpedidor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditEmailExpedidor(), 55, true, true);
			}
		}
		return formExpedidor;
	}

	public UnicoForm getFormRecebedor() {
		// Receiver form, built like the expedidor form: the person type changes only the name's
		// label, and a missing entity leaves it empty.
		if (formRecebedor == null) {
			formRecebedor = new UnicoForm();
			Entidade recebedor = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdRecebedor());
			if (recebedor != null) {
				boolean juridica = TipoPessoa.JURIDICA.equals(recebedor.getTipoPessoa());
				formRecebedor.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						juridica ? DicaDoDia.IIiiIiiiiIIii("") : FilaSMSUtil.IIiiIiiiiIIii(""),
						getEditRazaoSocialNomeRecebedor(), 50, true, true);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditTelefoneRecebedor(), 20, true, true);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditCepRecebedor(), 15, true, true);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getComboEstadoRecebedor(), 10, true, false);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getComboCidadeRecebedor(), 40, true, true);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditEnderecoRecebedor(), 39, true, false);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditNumeroRecebedor(), 8, true, true);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditBairroRecebedor(), 55, true, true);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditComplementoRecebedor(), 55, true, true);
				formRecebedor.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditEmailRecebedor(), 55, true, true);
			}
		}
		return formRecebedor;
	}

	public UnicoForm getFormDestinatario() {
		// Recipient form: a SUFRAMA row follows the name, there is no trade-name row, and the
		// name's final flag is false for both person types.
		if (formDestinatario == null) {
			formDestinatario = new UnicoForm();

			// The destinatario tab is always present in the full layout, so this lookup runs
			// whenever that layout is built, even if the id is unset.
			Entidade dest = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdDestinatario());
			if (dest != null) {
				boolean juridica = TipoPessoa.JURIDICA.equals(dest.getTipoPessoa());
				formDestinatario.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						juridica ? FilaSMSUtil.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""),
						getEditRazaoSocialNomeDestinatario(), 50, true, false);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditSuframaDestinatario(), 20, true,
						true);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditTelefoneDestinatario(), 20, true,
						true);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditCepDestinatario(), 15, true,
						true);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getComboEstadoDestinatario(),
						10, true, false);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getComboCidadeDestinatario(), 40, true,
						true);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditEnderecoDestinatario(),
						39, true, false);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditNumeroDestinatario(), 8, true,
						true);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditBairroDestinatario(), 55, true,
						true);
				formDestinatario.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditComplementoDestinatario(),
						55, true, true);
				formDestinatario.addFormComponente(
						FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditEmailDestinatario(), 55, true,
						true);
			}
		}
		return formDestinatario;
	}

	public UnicoForm getFormTomador() {
		// Looks up the taker through getIdTomadorOutros, the same party the OUTROS check in
		// getPanelCentro refers to; if no entity is found the form stays empty.
		if (formTomador == null) {
			formTomador = new UnicoForm();
			Entidade toma = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdTomadorOutros());
			if (toma != null) {
				boolean juridica = TipoPessoa.JURIDICA.equals(toma.getTipoPessoa());
				// The label choice is written with the condition negated, but the effect matches
				// the sender form: one label for natural persons, another for legal ones, and the
				// final flag true only for natural persons.
				formTomador.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						!juridica ? FilaSMSUtil.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""),
						getEditRazaoSocialNomeTomador(), 50, true, !juridica ? true : false);

				if (juridica) {
					formTomador.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
							FilaSMSUtil.IIiiIiiiiIIii(""), getEditNomeFantasiaTomador(),
							50, true, true);
				}

				formTomador.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditTelefoneTomador(),
						20, true, true);

				// Under the newer rule set the address block from CEP through complement is left
				// out while phone, the optional trade name and e-mail remain; a natural-person
				// taker on such a document shows only name, phone and e-mail.
				if(!this.isNT2024001OuSuperior) {
					formTomador.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
							FilaSMSUtil.IIiiIiiiiIIii(""), getEditCepTomador(), 15, true,
							true);
					formTomador.addFormComponente(
							DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
							getComboEstadoTomador(), 10, true, false);
					formTomador.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
							FilaSMSUtil.IIiiIiiiiIIii(""), getComboCidadeTomador(), 40, true,
							true);
					formTomador.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
							FilaSMSUtil.IIiiIiiiiIIii(""), getEditEnderecoTomador(),
							39, true, false);

					formTomador.addFormComponente(
							DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
							getEditNumeroTomador(), 8, true, true);
					formTomador.addFormComponente(
							DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
							getEditBairroTomador(), 55, true, true);
					formTomador.addFormComponente(
							DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
							getEditComplementoTomador(), 55, true, true);
				}
				// E-mail is added outside the flag check, so it appears under both rule sets.
				formTomador.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getEditEmailTomador(), 55, true,
						true);
			}
		}
		return formTomador;
	}

	public UnicoFormPanel<?> getPanelCabecalho() {
		// A simplified document gets only the general header form; otherwise the origin form is
		// added unless the NT flag is set, and the destination form always is.
		if (panelCabecalho == null) {
			panelCabecalho = new UnicoFormPanel<>();
			panelCabecalho.setTitulo(DicaDoDia.IIiiIiiiiIIii(""));
			panelCabecalho.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormCabecalho(), true);
			if (!conhecimentoTransporte.isSimplificado()) {
				if(!this.isNT2024001OuSuperior) {
					panelCabecalho.add(DicaDoDia.IIiiIiiiiIIii(""), getFormOrigemPrestacao(), false);
				}
				panelCabecalho.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormDestinoPrestacao(), false);
			}
		}
		return panelCabecalho;
	}

	/** Formulario de origem da prestacao */
	public UnicoForm getFormOrigemPrestacao() {
		// Pairs the origin state combo with its dependent city combo; the city list stays empty
		// until a state is chosen, see getComboCidadeOrigem.
		if (formOrigemPrestacao == null) {
			formOrigemPrestacao = new UnicoForm(DicaDoDia.IIiiIiiiiIIii(""));
			formOrigemPrestacao.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getComboEstadoOrigem(), 10, true,
					false);
			formOrigemPrestacao.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getComboCidadeOrigem(), 29, true,
					false);
		}
		return formOrigemPrestacao;
	}

	public UnicoForm getFormDestinoPrestacao() {
		// Destination counterpart of the origin form, added to every non-simplified header
		// regardless of the NT flag.
		if (formDestinoPrestacao == null) {
			formDestinoPrestacao = new UnicoForm(FilaSMSUtil.IIiiIiiiiIIii(""));
			formDestinoPrestacao.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
					FilaSMSUtil.IIiiIiiiiIIii(""), getComboEstadoDestino(), 10, true,
					false);
			formDestinoPrestacao.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
					FilaSMSUtil.IIiiIiiiiIIii(""), getComboCidadeDestino(), 29, true,
					false);
		}
		return formDestinoPrestacao;
	}

	public UnicoForm getFormCabecalho() {
		// Emission date-time is always present; operation nature only before the NT change;
		// expected delivery date only when the branch's CT-e version is V2.
		if (formCabecalho == null) {
			formCabecalho = new UnicoForm();
			formCabecalho.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
					FilaSMSUtil.IIiiIiiiiIIii(""), getEditDataHoraEmissao(), 20, true,
					true);
			if(!this.isNT2024001OuSuperior) {
				formCabecalho.addFormComponente(
						DicaDoDia.IIiiIiiiiIIii(""),
						FilaSMSUtil.IIiiIiiiiIIii(""), getComboNaturezaOperacao(),
						40, true, false);
			}
			if (isVersao2()) {
				// This overload takes one extra number before the two flags, unlike the other
				// header rows.
				formCabecalho.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getEditDataPrevisaoEntrega(), 15, 2, true, true);
			}

		}
		return formCabecalho;
	}

	public UnicoForm getFormEntrega() {
		// Delivery-place form with its own state and city pair; reached only from getPanelCentro
		// under V2 with a delivery city set.
		if (formEntrega == null) {
			formEntrega = new UnicoForm(DicaDoDia.IIiiIiiiiIIii(""));
			formEntrega.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getEditRazaoSocialEntrega(),
					40, true);
			formEntrega.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getComboEstadoEntrega(), 15, false);
			formEntrega.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getComboCidadeEntrega(), 40, true);
			formEntrega.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getEditEnderecoEntrega(), 64, false);
			formEntrega.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getEditNumeroEnderecoEntrega(), 10, true);
			formEntrega.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getEditComplementoEntrega(), 64, true);
			formEntrega.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getEditBairroEntrega(), 64, true);
		}

		return formEntrega;
	}

	public UnicoForm getFormOutrasInformacoes() {
		if (formOutrasInformacoes == null) {
			formOutrasInformacoes = new UnicoForm();
			// Driver name and CPF appear only when a driver id is set and the version is V2; a
			// driver on a non-V2 branch shows neither.
			if (!Util.longNullOuZero(conhecimentoTransporte.getIdMotorista()) && isVersao2()) {
				formOutrasInformacoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditNomeMotorista(), 50, true, false);
				formOutrasInformacoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditCpfMotorista(), 16, true, true);
			}
			// CIOT has its own V2 check, so on V2 it appears even without a driver.
			if (isVersao2()) {
				formOutrasInformacoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""), getEditCiot(), 15, true, true);
			}
			// The two additional-information fields and the observations area appear in every
			// case, including the simplified layout.
			formOutrasInformacoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getEditInformacaoAdicionalTransporte(), 20, true, true);
			formOutrasInformacoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getEditInformacaoAdicionalServico(), 35, true, true);
			formOutrasInformacoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), getEditObservacoesGerais(), 100, 5, true, true);
		}
		return formOutrasInformacoes;
	}

	public UnicoFormPanel<?> getPanelLacres() {
		// Each item panel puts its entry form first and the table-and-buttons panel after it; the
		// save button lives in the form while include and delete sit beside the table.
		if (panelLacres == null) {
			panelLacres = new UnicoFormPanel<>();
			panelLacres.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormLacres(), true);
			panelLacres.add(DicaDoDia.IIiiIiiiiIIii(""), getTablePanelLacres(), false);
		}
		return panelLacres;
	}

	public UnicoFormPanel<?> getPanelComponentes() {
		if (panelComponentes == null) {
			panelComponentes = new UnicoFormPanel<>();
			panelComponentes.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormComponentes(), true);
			panelComponentes.add(DicaDoDia.IIiiIiiiiIIii(""), getTablePanelComponentes(), false);
		}
		return panelComponentes;
	}

	public UnicoFormPanel<?> getPanelPedagios() {
		if (panelPedagios == null) {
			panelPedagios = new UnicoFormPanel<>();
			panelPedagios.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormPedagios(), true);
			panelPedagios.add(DicaDoDia.IIiiIiiiiIIii(""), getTablePanelPedagios(), false);
		}
		return panelPedagios;
	}

	public UnicoForm getFormLacres() {
		// Entry row for a seal correction: the original seal picked from the document's seals, the
		// new seal number and the save button.
		if (formLacres == null) {
			formLacres = new UnicoForm(FilaSMSUtil.IIiiIiiiiIIii(""));
			formLacres.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
					FilaSMSUtil.IIiiIiiiiIIii(""),
					getComboLacreConhecimento(), 25, false, false);
			formLacres.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
					FilaSMSUtil.IIiiIiiiiIIii(""), getEditLacre(), 25, false, false);
			// The button row passes null where the field rows pass a second string.
			formLacres.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), null,
					getBotaoGravarLacre(), 10, false, false);
		}

		return formLacres;
	}

	public UnicoForm getFormComponentes() {
		// Component entry row, built the same way as the seal row, with a description field in
		// place of the number.
		if (formComponentes == null) {
			formComponentes = new UnicoForm(FilaSMSUtil.IIiiIiiiiIIii(""));
			formComponentes.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
					getComboComponenteConhecimento(), 25, false, false);
			formComponentes.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
					getEditDescricaoComponente(), 25, false, false);
			formComponentes.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), null, getBotaoGravarComponente(), 10, false, false);
		}
		return formComponentes;
	}

	public UnicoForm getFormPedagios() {
		// Toll entry row, built the same way, with the receipt number field.
		if (formPedagios == null) {
			formPedagios = new UnicoForm(FilaSMSUtil.IIiiIiiiiIIii(""));
			formPedagios.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
					getComboPedagioConhecimento(), 25, false, false);
			formPedagios.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
					getEditNumeroComprovantePedagio(), 25, false, false);
			formPedagios.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), null, getBotaoGravarPedagio(), 10, false, false);
		}
		return formPedagios;
	}

	public UnicoTableBotoesPanel getTablePanelLacres() {
		// Fixed 250 by 250 preferred size and a default button width of 70; only include and
		// delete are attached here, in that order.
		if (tablePanelLacres == null) {
			tablePanelLacres = new UnicoTableBotoesPanel();
			tablePanelLacres.setPreferredSize(new Dimension(250, 250));
			tablePanelLacres.setLarguraPadraoBotao(70);
			tablePanelLacres.setTable(getTableLacres());
			tablePanelLacres.addBotao(getBotaoIncluirLacre());
			tablePanelLacres.addBotao(getBotaoExcluirLacre());
		}
		return tablePanelLacres;
	}

	public UnicoTableBotoesPanel getTablePanelComponentes() {
		// Same layout values as the seal table panel, around the components table.
		if (tablePanelComponentes == null) {
			tablePanelComponentes = new UnicoTableBotoesPanel();
			tablePanelComponentes.setPreferredSize(new Dimension(250, 250));
			tablePanelComponentes.setLarguraPadraoBotao(70);
			tablePanelComponentes.setTable(getTableComponentes());
			tablePanelComponentes.addBotao(getBotaoIncluirComponente());
			tablePanelComponentes.addBotao(getBotaoExcluirComponente());
		}
		return tablePanelComponentes;
	}

	public UnicoTableBotoesPanel getTablePanelPedagios() {
		// Same layout values again, around the tolls table.
		if (tablePanelPedagios == null) {
			tablePanelPedagios = new UnicoTableBotoesPanel();
			tablePanelPedagios.setPreferredSize(new Dimension(250, 250));
			tablePanelPedagios.setLarguraPadraoBotao(70);
			tablePanelPedagios.setTable(getTablePedagios());
			tablePanelPedagios.addBotao(getBotaoIncluirPedagio());
			tablePanelPedagios.addBotao(getBotaoExcluirPedagio());
		}
		return tablePanelPedagios;
	}

	// GETS FORMULARIO CABECALHO

	public UnicoDateTimeField getEditDataHoraEmissao() {
		// Defaults to the current date and time from DataHoraFactory, taken when the field is
		// first built, and is marked mandatory.
		if (editDataHoraEmissao == null) {
			editDataHoraEmissao = new UnicoDateTimeField(FilaSMSUtil.IIiiIiiiiIIii(""));
			editDataHoraEmissao.setValorDefault(DataHoraFactory.getDataHora());
			editDataHoraEmissao.setObrigatorio(true);
		}
		return editDataHoraEmissao;
	}

	public UnicoAutoCompletionComboBox getComboEstadoOrigem() {
		// State combo backed by EstadoRN. Choosing a state through doOperacao, or leaving its
		// editor for another auto-completion combo, reloads the origin city list.
		if (comboEstadoOrigem == null) {
			comboEstadoOrigem = new UnicoAutoCompletionComboBox(
					DicaDoDia.IIiiIiiiiIIii(""), 16) {
				@Override
				public void doOperacao() {
					carregaComboEstadoOrigem();
				}
			};

			comboEstadoOrigem.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoOrigem.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					// getOppositeComponent can be null when focus leaves the window; instanceof is
					// false for null, so that case triggers nothing, and neither does focus moving
					// to a component of any other type.
					if (arg0.getOppositeComponent() instanceof UnicoAutoCompletionComboBox) {
						carregaComboEstadoOrigem();
					}
				}

				// Gaining focus does nothing; only losing it matters here.
				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});

		}
		return comboEstadoOrigem;
	}

	public void carregaComboEstadoOrigem() {
		// Reload hook of the state combo despite its name: it makes the origin city combo re-run
		// its loader, which reads the state now selected.
		getComboCidadeOrigem().atualizaDados();
	}

	public UnicoTableComboBox getComboNaturezaOperacao() {
		// Table combo over the CFOP grid that NaturezaOperacaoRN builds for the current session
		// with movement type SAIDA.
		if (comboNaturezaOperacao == null) {
			comboNaturezaOperacao = new UnicoTableComboBox(FilaSMSUtil.IIiiIiiiiIIii(""),
					18);
			comboNaturezaOperacao
					.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(),
							TipoMovimento.SAIDA));
			// Column 2 is the search column and typed text is matched against columns 1 and 2.
			comboNaturezaOperacao.setColunaPesquisa(2);
			int[] searchIndices = { 1, 2 };
			comboNaturezaOperacao.setSearchColumnIndices(searchIndices);
		}
		return comboNaturezaOperacao;
	}

	public UnicoAutoCompletionComboBox getComboCidadeOrigem() {
		// The loader returns the cities of the selected origin state, or null when the state id is
		// null or zero, which is what the combo gets before any state is chosen.
		if (comboCidadeOrigem == null) {
			comboCidadeOrigem = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					15);
			comboCidadeOrigem.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstadoOrigem().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeOrigem;
	}

	public UnicoAutoCompletionComboBox getComboEstadoDestino() {
		// Mirror of the origin state combo: both doOperacao and focusLost reload the destination
		// city list.
		if (comboEstadoDestino == null) {
			comboEstadoDestino = new UnicoAutoCompletionComboBox(
					FilaSMSUtil.IIiiIiiiiIIii(""), 16) {
				@Override
				public void doOperacao() {
					carregaComboEstadoDestino();
				}
			};
			comboEstadoDestino.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoDestino.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					if (arg0.getOppositeComponent() instanceof UnicoAutoCompletionComboBox) {
						carregaComboEstadoDestino();
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});

		}
		return comboEstadoDestino;
	}

	public void carregaComboEstadoDestino() {
		getComboCidadeDestino().atualizaDados();
	}

	public UnicoAutoCompletionComboBox getComboCidadeDestino() {
		// Destination city loader, with the same null-or-zero state rule as the origin city.
		if (comboCidadeDestino == null) {
			comboCidadeDestino = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					15);
			comboCidadeDestino.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstadoDestino().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeDestino;
	}

	// GETS FORMULARIO REMETENTE

	public UnicoTextField getEditRazaoSocialNomeRemetente() {
		// The sender's plain text fields are created bare; their order, width and flags come from
		// getFormRemetente.
		if (editRazaoSocialNomeRemetente == null) {
			editRazaoSocialNomeRemetente = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editRazaoSocialNomeRemetente;
	}

	public UnicoMaskField getEditTelefoneRemetente() {
		if (editTelefoneRemetente == null) {
			// Phone mask with complement from TipoMascara; all five party phone fields use this
			// same mask.
			editTelefoneRemetente = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editTelefoneRemetente;
	}

	public UnicoTextField getEditNomeFantasiaRemetente() {
		if (editNomeFantasiaRemetente == null) {
			// Built even for natural persons if something calls this getter, but getFormRemetente
			// only places it for legal persons.
			editNomeFantasiaRemetente = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editNomeFantasiaRemetente;
	}

	public UnicoTextField getEditBairroRemetente() {
		if (editBairroRemetente == null) {
			editBairroRemetente = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editBairroRemetente;
	}

	public UnicoTextField getEditEnderecoRemetente() {
		if (editEnderecoRemetente == null) {
			editEnderecoRemetente = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editEnderecoRemetente;
	}

	public UnicoTextField getEditNumeroRemetente() {
		if (editNumeroRemetente == null) {
			editNumeroRemetente = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editNumeroRemetente;
	}

	public UnicoTextField getEditComplementoRemetente() {
		if (editComplementoRemetente == null) {
			editComplementoRemetente = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editComplementoRemetente;
	}

	public UnicoMaskField getEditCepRemetente() {
		if (editCepRemetente == null) {
			// CEP mask; the same mask backs each party's postal-code field.
			editCepRemetente = new UnicoMaskField(TipoMascara.CEP.getId(), DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editCepRemetente;
	}

	public UnicoTextField getEditEmailRemetente() {
		if (editEmailRemetente == null) {
			editEmailRemetente = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editEmailRemetente;
	}

	public UnicoAutoCompletionComboBox getComboCidadeRemetente() {
		if (comboCidadeRemetente == null) {
			// Sender city combo; its loader reads the sender state combo, so calling it creates
			// that combo too if it does not exist yet.
			comboCidadeRemetente = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					15);
			comboCidadeRemetente.setCarregarComboboxListener(() -> {
				// Returns null for a null or zero state id, leaving the list empty until a state
				// is picked.
				Long idEstado = getComboEstadoRemetente().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeRemetente;
	}

	public UnicoAutoCompletionComboBox getComboEstadoRemetente() {
		// Sender state combo; selection and focus loss reload the sender city list through
		// carregaComboEstadoRemetente.
		if (comboEstadoRemetente == null) {
			comboEstadoRemetente = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""),
					16) {
				@Override
				public void doOperacao() {
					carregaComboEstadoRemetente();
				}
			};
			comboEstadoRemetente.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoRemetente.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					if (arg0.getOppositeComponent() instanceof UnicoAutoCompletionComboBox) {
						carregaComboEstadoRemetente();
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});

		}
		return comboEstadoRemetente;
	}

	public void carregaComboEstadoRemetente() {
		// Re-runs the sender city loader against the state currently selected.
		getComboCidadeRemetente().atualizaDados();
	}

	public UnicoTextField getEditRazaoSocialNomeDestinatario() {
		if (editRazaoSocialNomeDestinatario == null) {
			editRazaoSocialNomeDestinatario = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editRazaoSocialNomeDestinatario;
	}

	public UnicoMaskField getEditTelefoneDestinatario() {
		if (editTelefoneDestinatario == null) {
			// Same phone mask as the sender's.
			editTelefoneDestinatario = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editTelefoneDestinatario;
	}

	public UnicoTextField getEditSuframaDestinatario() {
		if (editSuframaDestinatario == null) {
			// SUFRAMA field, placed only on the recipient form.
			editSuframaDestinatario = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editSuframaDestinatario;
	}

	public UnicoTextField getEditEnderecoDestinatario() {
		if (editEnderecoDestinatario == null) {
			editEnderecoDestinatario = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editEnderecoDestinatario;
	}

	public UnicoTextField getEditNumeroDestinatario() {
		if (editNumeroDestinatario == null) {
			editNumeroDestinatario = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editNumeroDestinatario;
	}

	public UnicoTextField getEditComplementoDestinatario() {
		if (editComplementoDestinatario == null) {
			editComplementoDestinatario = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editComplementoDestinatario;
	}

	public UnicoTextField getEditBairroDestinatario() {
		if (editBairroDestinatario == null) {
			editBairroDestinatario = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editBairroDestinatario;
	}

	public UnicoAutoCompletionComboBox getComboCidadeDestinatario() {
		// Recipient city combo, loaded from the recipient state with the same null-or-zero rule.
		if (comboCidadeDestinatario == null) {
			comboCidadeDestinatario = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""),
					15);
			comboCidadeDestinatario.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstadoDestinatario().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeDestinatario;
	}

	public UnicoAutoCompletionComboBox getComboEstadoDestinatario() {
		// Recipient state combo; both triggers go through carregaComboEstadoDestinatario.
		if (comboEstadoDestinatario == null) {
			comboEstadoDestinatario = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					16) {
				@Override
				public void doOperacao() {
					carregaComboEstadoDestinatario();
				}
			};
			comboEstadoDestinatario.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoDestinatario.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					if (arg0.getOppositeComponent() instanceof UnicoAutoCompletionComboBox) {
						carregaComboEstadoDestinatario();
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});

		}
		return comboEstadoDestinatario;
	}

	public void carregaComboEstadoDestinatario() {
		// Re-runs the recipient city loader against the selected state.
		getComboCidadeDestinatario().atualizaDados();
	}

	public UnicoMaskField getEditCepDestinatario() {
		if (editCepDestinatario == null) {
			// Same CEP mask as the other parties.
			editCepDestinatario = new UnicoMaskField(TipoMascara.CEP.getId(), FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editCepDestinatario;
	}

	public UnicoTextField getEditEmailDestinatario() {
		if (editEmailDestinatario == null) {
			editEmailDestinatario = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editEmailDestinatario;
	}

	// EXPEDIDOR

	public UnicoTextField getEditBairroExpedidor() {
		if (editBairroExpedidor == null) {
			// Expedidor fields are plain and unconfigured; layout comes from getFormExpedidor.
			editBairroExpedidor = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editBairroExpedidor;
	}

	public UnicoMaskField getEditCepExpedidor() {
		if (editCepExpedidor == null) {
			editCepExpedidor = new UnicoMaskField(TipoMascara.CEP.getId(), DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editCepExpedidor;
	}

	public UnicoAutoCompletionComboBox getComboEstadoExpedidor() {
		// Calls the city combo's atualizaDados directly instead of through a carrega method; the
		// behaviour matches the other state combos.
		if (comboEstadoExpedidor == null) {
			comboEstadoExpedidor = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""),
					16) {
				@Override
				public void doOperacao() {
					getComboCidadeExpedidor().atualizaDados();
				}
			};
			comboEstadoExpedidor.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoExpedidor.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					if (arg0.getOppositeComponent() instanceof UnicoAutoCompletionComboBox) {
						// Same focus rule as elsewhere: only focus moving to another
						// auto-completion combo reloads the cities.
						getComboCidadeExpedidor().atualizaDados();
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});

		}
		return comboEstadoExpedidor;
	}

	public UnicoAutoCompletionComboBox getComboCidadeExpedidor() {
		if (comboCidadeExpedidor == null) {
			comboCidadeExpedidor = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					15);
			// Expedidor city loader, with the same null-or-zero state rule.
			comboCidadeExpedidor.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstadoExpedidor().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeExpedidor;
	}

	public UnicoTextField getEditComplementoExpedidor() {
		if (editComplementoExpedidor == null) {
			editComplementoExpedidor = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editComplementoExpedidor;
	}

	public UnicoTextField getEditEmailExpedidor() {
		if (editEmailExpedidor == null) {
			editEmailExpedidor = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editEmailExpedidor;
	}

	public UnicoTextField getEditEnderecoExpedidor() {
		if (editEnderecoExpedidor == null) {
			editEnderecoExpedidor = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editEnderecoExpedidor;
	}

	public UnicoTextField getEditNumeroExpedidor() {
		if (editNumeroExpedidor == null) {
			editNumeroExpedidor = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editNumeroExpedidor;
	}

	public UnicoTextField getEditRazaoSocialNomeExpedidor() {
		if (editRazaoSocialNomeExpedidor == null) {
			editRazaoSocialNomeExpedidor = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editRazaoSocialNomeExpedidor;
	}

	public UnicoMaskField getEditTelefoneExpedidor() {
		if (editTelefoneExpedidor == null) {
			editTelefoneExpedidor = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editTelefoneExpedidor;
	}

	// RECEBEDOR
	public UnicoTextField getEditBairroRecebedor() {
		// Recebedor fields are plain and unconfigured; layout comes from getFormRecebedor.
		if (editBairroRecebedor == null) {
			editBairroRecebedor = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editBairroRecebedor;
	}

	public UnicoMaskField getEditCepRecebedor() {
		if (editCepRecebedor == null) {
			editCepRecebedor = new UnicoMaskField(TipoMascara.CEP.getId(), DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editCepRecebedor;
	}

	public UnicoAutoCompletionComboBox getComboEstadoRecebedor() {
		if (comboEstadoRecebedor == null) {
			// Like the expedidor state combo, it reloads its city combo directly from both
			// doOperacao and focusLost.
			comboEstadoRecebedor = new UnicoAutoCompletionComboBox(
					FilaSMSUtil.IIiiIiiiiIIii(""), 16) {
				@Override
				public void doOperacao() {
					getComboCidadeRecebedor().atualizaDados();
				}
			};
			comboEstadoRecebedor.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoRecebedor.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					if (arg0.getOppositeComponent() instanceof UnicoAutoCompletionComboBox) {
						getComboCidadeRecebedor().atualizaDados();
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});

		}
		return comboEstadoRecebedor;
	}

	public UnicoAutoCompletionComboBox getComboCidadeRecebedor() {
		if (comboCidadeRecebedor == null) {
			comboCidadeRecebedor = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					15);
			// Recebedor city loader, reading the recebedor state combo.
			comboCidadeRecebedor.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstadoRecebedor().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeRecebedor;
	}

	public UnicoTextField getEditComplementoRecebedor() {
		if (editComplementoRecebedor == null) {
			editComplementoRecebedor = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editComplementoRecebedor;
	}

	public UnicoTextField getEditEmailRecebedor() {
		if (editEmailRecebedor == null) {
			editEmailRecebedor = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editEmailRecebedor;
	}

	public UnicoTextField getEditEnderecoRecebedor() {
		if (editEnderecoRecebedor == null) {
			editEnderecoRecebedor = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editEnderecoRecebedor;
	}

	public UnicoTextField getEditNumeroRecebedor() {
		if (editNumeroRecebedor == null) {
			editNumeroRecebedor = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editNumeroRecebedor;
	}

	public UnicoTextField getEditRazaoSocialNomeRecebedor() {
		if (editRazaoSocialNomeRecebedor == null) {
			editRazaoSocialNomeRecebedor = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editRazaoSocialNomeRecebedor;
	}

	public UnicoMaskField getEditTelefoneRecebedor() {
		if (editTelefoneRecebedor == null) {
			editTelefoneRecebedor = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editTelefoneRecebedor;
	}

	// GETS FORMULARIO TOMADOR

	public UnicoTextField getEditRazaoSocialNomeTomador() {
		// Tomador fields are plain; under the NT flag getFormTomador places only name, trade name,
		// phone and e-mail.
		if (editRazaoSocialNomeTomador == null) {
			editRazaoSocialNomeTomador = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editRazaoSocialNomeTomador;
	}

	public UnicoTextField getEditNomeFantasiaTomador() {
		if (editNomeFantasiaTomador == null) {
			editNomeFantasiaTomador = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editNomeFantasiaTomador;
	}

	public UnicoMaskField getEditTelefoneTomador() {
		if (editTelefoneTomador == null) {
			editTelefoneTomador = new UnicoMaskField(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId(), FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editTelefoneTomador;
	}

	public UnicoTextField getEditEnderecoTomador() {
		if (editEnderecoTomador == null) {
			editEnderecoTomador = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editEnderecoTomador;
	}

	public UnicoTextField getEditNumeroTomador() {
		if (editNumeroTomador == null) {
			editNumeroTomador = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editNumeroTomador;
	}

	public UnicoTextField getEditComplementoTomador() {
		if (editComplementoTomador == null) {
			editComplementoTomador = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editComplementoTomador;
	}

	public UnicoTextField getEditBairroTomador() {
		if (editBairroTomador == null) {
			editBairroTomador = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editBairroTomador;
	}

	public UnicoAutoCompletionComboBox getComboCidadeTomador() {
		// Tomador city combo; it is left off the form under the NT flag but can still be created
		// by calling the getter.
		if (comboCidadeTomador == null) {
			comboCidadeTomador = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					15);
			comboCidadeTomador.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstadoTomador().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeTomador;
	}

	public UnicoAutoCompletionComboBox getComboEstadoTomador() {
		// Tomador state combo; both triggers reload through carregaComboEstadoTomador.
		if (comboEstadoTomador == null) {
			comboEstadoTomador = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""),
					16) {
				@Override
				public void doOperacao() {
					carregaComboEstadoTomador();
				}
			};
			comboEstadoTomador.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoTomador.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					if (arg0.getOppositeComponent() instanceof UnicoAutoCompletionComboBox) {
						carregaComboEstadoTomador();
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});

		}
		return comboEstadoTomador;
	}

	public void carregaComboEstadoTomador() {
		// Re-runs the tomador city loader against the selected state.
		getComboCidadeTomador().atualizaDados();
	}

	public UnicoMaskField getEditCepTomador() {
		if (editCepTomador == null) {
			editCepTomador = new UnicoMaskField(TipoMascara.CEP.getId(), DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editCepTomador;
	}

	public UnicoTextField getEditEmailTomador() {
		if (editEmailTomador == null) {
			editEmailTomador = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editEmailTomador;
	}

	public UnicoDateField getEditDataPrevisaoEntrega() {
		// Plain date field with no default; only placed in the header on V2.
		if (editDataPrevisaoEntrega == null) {
			editDataPrevisaoEntrega = new UnicoDateField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editDataPrevisaoEntrega;
	}

	public UnicoTextField getEditComplementoEntrega() {
		// Delivery-place text fields are plain; getFormEntrega sets their layout.
		if (editComplementoEntrega == null) {
			editComplementoEntrega = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editComplementoEntrega;
	}

	public UnicoTextField getEditEnderecoEntrega() {
		if (editEnderecoEntrega == null) {
			editEnderecoEntrega = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editEnderecoEntrega;
	}

	public UnicoTextField getEditNumeroEnderecoEntrega() {
		if (editNumeroEnderecoEntrega == null) {
			editNumeroEnderecoEntrega = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editNumeroEnderecoEntrega;
	}

	public UnicoTextField getEditRazaoSocialEntrega() {
		if (editRazaoSocialEntrega == null) {
			editRazaoSocialEntrega = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editRazaoSocialEntrega;
	}

	public UnicoAutoCompletionComboBox getComboCidadeEntrega() {
		// Delivery city loader, reading the delivery state combo with the same null-or-zero rule.
		if (comboCidadeEntrega == null) {
			comboCidadeEntrega = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""),
					15);
			comboCidadeEntrega.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstadoEntrega().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
		}
		return comboCidadeEntrega;
	}

	public UnicoAutoCompletionComboBox getComboEstadoEntrega() {
		// Unlike the other pairs, this state combo reloads through carregaComboCidadeEntrega,
		// which skips the reload when no state value is set.
		if (comboEstadoEntrega == null) {
			comboEstadoEntrega = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					16) {
				@Override
				public void doOperacao() {
					carregaComboCidadeEntrega();
				}
			};
			comboEstadoEntrega.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoEntrega.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent arg0) {
					if (arg0.getOppositeComponent() instanceof UnicoAutoCompletionComboBox) {
						carregaComboCidadeEntrega();
					}
				}

				@Override
				public void focusGained(FocusEvent arg0) {
				}
			});

		}
		return comboEstadoEntrega;
	}

	public void carregaComboCidadeEntrega() {
		// Because of this guard, clearing the delivery state leaves the city list as it was
		// instead of reloading it to empty.
		if (getComboEstadoEntrega().getValor() != null) {
			getComboCidadeEntrega().atualizaDados();
		}
	}

	public UnicoTextField getEditBairroEntrega() {
		if (editBairroEntrega == null) {
			editBairroEntrega = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editBairroEntrega;
	}

	public UnicoTextField getEditInformacaoAdicionalServico() {
		// Plain field placed in every other-information form.
		if (editInformacaoAdicionalServico == null) {
			editInformacaoAdicionalServico = new UnicoTextField(
					DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editInformacaoAdicionalServico;
	}

	public UnicoTextField getEditInformacaoAdicionalTransporte() {
		if (editInformacaoAdicionalTransporte == null) {
			editInformacaoAdicionalTransporte = new UnicoTextField(
					FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editInformacaoAdicionalTransporte;
	}

	public UnicoTextArea getEditObservacoesGerais() {
		if (editObservacoesGerais == null) {
			editObservacoesGerais = new UnicoTextArea(DicaDoDia.IIiiIiiiiIIii(""));
			// Input is capped at 500 characters via setTamanhoMaximo.
			editObservacoesGerais.setTamanhoMaximo(500);
		}
		return editObservacoesGerais;
	}

	public UnicoTextField getEditCiot() {
		if (editCiot == null) {
			// CIOT field with a validator; it is placed only on V2.
			editCiot = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
			// Cada caractere deve estar no conjunto permitido e o tamanho deve ser exato
			editCiot.addValidador((componente, texto) -> {
				// Null or empty text passes without checks, so the field stays optional and only
				// non-empty input is validated.
				if (!Util.stringNullOrEmpty(texto)) {
					// Each character is tested as a one-character substring against the
					// allowed-character string; the first one not contained there stops validation
					// with a user message.
					for (int i = 0; i < texto.length(); i++) {
						if (!FilaSMSUtil.IIiiIiiiiIIii("")
								.contains(texto.substring(i, i + 1))) {
							throw new UnicoMensagemUsuarioException(
									DicaDoDia.IIiiIiiiiIIii(""),
									FilaSMSUtil.IIiiIiiiiIIii(""));
						}
					}
					// Length is checked after the characters: an 11-character entry of allowed
					// characters fails here, while a 12-character entry with one disallowed
					// character fails in the loop above.
					if (texto.length() != 12) {
						throw new UnicoMensagemUsuarioException(
								DicaDoDia.IIiiIiiiiIIii(""),
								FilaSMSUtil.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return editCiot;
	}

	public UnicoMaskField getEditCpfMotorista() {
		if (editCpfMotorista == null) {
			// CPF mask from TipoMascara for the driver's document.
			editCpfMotorista = new UnicoMaskField(TipoMascara.CPF.getId(), DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editCpfMotorista;
	}

	public UnicoTextField getEditNomeMotorista() {
		if (editNomeMotorista == null) {
			editNomeMotorista = new UnicoTextField(FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editNomeMotorista;
	}

	public UnicoTable<CartaCorrecaoConhecimentoLacre> getTableLacres() {

		if (tableLacres == null) {
			// The table is built from getColunasTableLacres, which returns a new list on each
			// call.
			tableLacres = new UnicoTable<CartaCorrecaoConhecimentoLacre>(getColunasTableLacres());
			// Only the first column gets a preferred width of 50; the second keeps its default,
			// unlike the components and tolls tables, which set both.
			tableLacres.getColumnModel().getColumn(0).setPreferredWidth(50);

		}
		return tableLacres;
	}

	public List<UnicoTableModelTwoColuna> getColunasTableLacres() {
		// Two columns, each built from a pair of strings.
		List<UnicoTableModelTwoColuna> list = new ArrayList<UnicoTableModelTwoColuna>();
		list.add(new UnicoTableModelTwoColuna(
				DicaDoDia.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii("")));
		list.add(new UnicoTableModelTwoColuna(
				DicaDoDia.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii("")));
		return list;
	}

	public UnicoTextField getEditLacre() {
		if (editLacre == null) {
			// Created with 20 as its first argument, like the toll receipt field; the component
			// description field uses 15.
			editLacre = new UnicoTextField(20, DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editLacre;
	}

	public UnicoButton getBotaoExcluirLacre() {
		if (botaoExcluirLacre == null) {
			// Delete button: its listener asks for confirmation and removes the selected seal
			// rows.
			botaoExcluirLacre = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluirLacre.setNomeAcao(FilaSMSUtil.IIiiIiiiiIIii(""));
			botaoExcluirLacre.addActionListener(event -> excluirLacresSelecionados());
		}
		return botaoExcluirLacre;
	}

	public void excluirLacresSelecionados() {
		int[] linhasSelecionadas;
		// Confirmation comes first; the method stops only when the answer equals
		// JOptionPane.CANCEL_OPTION.
		if (MensagemSistema.showMensagemPerguntaOKCANCEL(DicaDoDia.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii("")) == JOptionPane.CANCEL_OPTION) {
			return;
		}
		// Selected rows are copied into a list of objects before any removal, because removing by
		// index while walking the indices would shift them: with rows 1 and 3 selected in a
		// five-row list, removing row 1 first would move the old row 3 to index 2.
		if ((linhasSelecionadas = getTableLacres().getSelectedRows()).length > 0) {
			List<CartaCorrecaoConhecimentoLacre> lista = new ArrayList<>();
			for (int index : linhasSelecionadas) {
				lista.add(getTableLacres().getFonteDados().get(index));
			}
			// List.remove(Object) removes the first element equal to each saved row.
			for (CartaCorrecaoConhecimentoLacre aux : lista) {
				getTableLacres().getFonteDados().remove(aux);
			}
		}
		// Runs even when nothing was selected, as does the field reset, so the delete button
		// always leaves empty entry fields with focus on the combo.
		getTableLacres().fireTableDataChanged();
		limparCamposLacre();
	}

	public void limparCamposLacre() {
		// Clears both entry fields and returns focus to the combo, ready for the next seal; this
		// is also the whole action of the include button.
		getEditLacre().setValor(null);
		getComboLacreConhecimento().setValor(null);
		getComboLacreConhecimento().requestFocus();
	}

	public UnicoButton getBotaoGravarLacre() {
		if (botaoGravarLacre == null) {
			// Save button; its listener runs gravarLacre.
			botaoGravarLacre = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""),
					FilaSMSUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoGravarLacre.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
			botaoGravarLacre.addActionListener(event -> gravarLacre());
		}
		return botaoGravarLacre;
	}

	public void gravarLacre() {
		// Checks run in order: original seal chosen, seal number not blank, original not already
		// corrected. Each failure focuses the control at fault, shows a warning and returns
		// without adding anything.
		if (Util.longNullOuZero(getComboLacreConhecimento().getValorLong())) {
			getComboLacreConhecimento().requestFocus();
			MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			return;
		}
		// Null and whitespace-only both count as empty; two spaces trim to an empty string and are
		// rejected.
		if (getEditLacre().getValor() == null
				|| getEditLacre().getValorString().trim().equals("")) {
			getEditLacre().requestFocus();
			MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			return;
		}
		// At most one correction per original seal: if a row already holds original id 7 and 7 is
		// chosen again, the new row is refused.
		for(CartaCorrecaoConhecimentoLacre aux : getTableLacres().getFonteDados()) {
			if (aux.getIdLacreOriginal().equals(getComboLacreConhecimento().getValorLong())) {
				getComboLacreConhecimento().requestFocus();
				MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""));
				return;
			}
		}
		// The new row stores the typed number, the original seal's id and the original seal loaded
		// through ConhecimentoTransporteLacreRN.
		CartaCorrecaoConhecimentoLacre aux = new CartaCorrecaoConhecimentoLacre();
		aux.setNumeroLacre(getEditLacre().getValorString());
		aux.setIdLacreOriginal(getComboLacreConhecimento().getValorLong());
		aux.setLacreOriginal(ConhecimentoTransporteLacreRN.getInstance().buscarPorId(getComboLacreConhecimento().getValorLong()));
		// Appended through the table's model, after which fireTableDataChanged refreshes the view
		// and the entry fields are cleared.
		getTableLacres().getModelo().add(aux);
		getTableLacres().fireTableDataChanged();
		limparCamposLacre();
	}

	public UnicoButton getBotaoIncluirLacre() {
		if (botaoIncluirLacre == null) {
			// Include button: it does not add a row, it only clears the entry fields so a new seal
			// can be typed.
			botaoIncluirLacre = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirLacre.setNomeAcao(FilaSMSUtil.IIiiIiiiiIIii(""));
			botaoIncluirLacre.addActionListener(event -> limparCamposLacre());
		}
		return botaoIncluirLacre;
	}

	public UnicoAutoCompletionComboBox getComboLacreConhecimento() {
		if (comboLacreConhecimento == null) {
			// Its loader uses nothing but conhecimentoTransporte.getId(), so the list is always
			// the seals of the document being corrected.
			comboLacreConhecimento = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					null);
			comboLacreConhecimento.setCarregarComboboxListener(() -> {
				return ConhecimentoTransporteLacreRN.getInstance()
						.getComboPorIdConhecimento(conhecimentoTransporte.getId());
			});
		}
		return comboLacreConhecimento;
	}

	public UnicoTextField getEditDescricaoComponente() {
		if (editDescricaoComponente == null) {
			// Description field for the component correction, created with 15 as its first
			// argument.
			editDescricaoComponente = new UnicoTextField(15, FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		return editDescricaoComponente;
	}

	public UnicoTable<CartaCorrecaoConhecimentoComponente> getTableComponentes() {
		if (tableComponentes == null) {
			tableComponentes = new UnicoTable<CartaCorrecaoConhecimentoComponente>(
					getColunasTableComponentes());
			// Both columns get a preferred width of 50.
			tableComponentes.getColumnModel().getColumn(0).setPreferredWidth(50);
			tableComponentes.getColumnModel().getColumn(1).setPreferredWidth(50);
		}
		return tableComponentes;
	}

	public List<UnicoTableModelTwoColuna> getColunasTableComponentes() {
		List<UnicoTableModelTwoColuna> list = new ArrayList<UnicoTableModelTwoColuna>();
		// Two columns, each built from a pair of strings.
		list.add(new UnicoTableModelTwoColuna(
				DicaDoDia.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii("")));
		list.add(new UnicoTableModelTwoColuna(
				"",
				DicaDoDia.IIiiIiiiiIIii("")));
		return list;
	}

	public UnicoButton getBotaoIncluirComponente() {
		if (botaoIncluirComponente == null) {
			// Include button registered with an AbstractAction as its listener; like the other
			// include buttons it only clears the entry fields.
			botaoIncluirComponente = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirComponente.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					limparCamposComponente();
				}
			});
		}
		return botaoIncluirComponente;
	}

	public void limparCamposComponente() {
		// Clears the description and the combo, then focuses the combo.
		getEditDescricaoComponente().setValor(null);
		getComboComponenteConhecimento().setValor(null);
		getComboComponenteConhecimento().requestFocus();
	}

	public UnicoButton getBotaoExcluirComponente() {
		if (botaoExcluirComponente == null) {
			// Delete button: its listener asks for confirmation and removes the selected component
			// rows.
			botaoExcluirComponente = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			botaoExcluirComponente.setNomeAcao(FilaSMSUtil.IIiiIiiiiIIii(""));
			botaoExcluirComponente.addActionListener(event -> excluirComponentesSelecionados());
		}
		return botaoExcluirComponente;
	}

	public void excluirComponentesSelecionados() {
		int[] linhasSelecionadas;
		// Same flow as excluirLacresSelecionados: confirm, collect the selected objects, remove
		// them, then refresh and reset whether or not anything was selected.
		if (MensagemSistema.showMensagemPerguntaOKCANCEL(DicaDoDia.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii("")) == JOptionPane.CANCEL_OPTION) {
			return;
		}
		// Rows are gathered before removal so earlier removals cannot shift the indices of later
		// ones.
		if ((linhasSelecionadas = getTableComponentes().getSelectedRows()).length > 0) {
			List<CartaCorrecaoConhecimentoComponente> lista = new ArrayList<>();
			for (int index : linhasSelecionadas) {
				lista.add(getTableComponentes().getFonteDados().get(index));
			}
			for (CartaCorrecaoConhecimentoComponente aux : lista) {
				getTableComponentes().getFonteDados().remove(aux);
			}
		}
		getTableComponentes().fireTableDataChanged();
		limparCamposComponente();

	}

	public UnicoButton getBotaoGravarComponente() {
		if (botaoGravarComponente == null) {
			// Save button; its listener runs gravarComponente.
			botaoGravarComponente = new UnicoButton(
					DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			botaoGravarComponente.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
			botaoGravarComponente.addActionListener(event -> gravarComponente());
		}
		return botaoGravarComponente;
	}

	public void gravarComponente() {
		// Same three checks as gravarLacre, except that emptiness of the description is judged by
		// Util.stringNullOrEmpty on its string value rather than by trimming and comparing.
		if (Util.longNullOuZero(getComboComponenteConhecimento().getValorLong())) {
			getComboComponenteConhecimento().requestFocus();
			MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			return;
		}
		if (Util.stringNullOrEmpty(getEditDescricaoComponente().getValorString())) {
			getEditDescricaoComponente().requestFocus();
			MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			return;
		}
		// Duplicate guard on the original component id, so each original component can be
		// corrected at most once in the table.
		for(CartaCorrecaoConhecimentoComponente aux : getTableComponentes().getFonteDados()) {
			if (aux.getIdComponenteOriginal().equals(getComboComponenteConhecimento().getValorLong())) {
				getComboComponenteConhecimento().requestFocus();
				MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""));
				return;
			}
		}
		// The new row stores the description, the original component's id and the component loaded
		// by ConhecimentoComponenteRN.
		CartaCorrecaoConhecimentoComponente aux = new CartaCorrecaoConhecimentoComponente();
		aux.setDescricao(getEditDescricaoComponente().getValorString());
		aux.setIdComponenteOriginal(getComboComponenteConhecimento().getValorLong());
		aux.setComponenteOriginal(ConhecimentoComponenteRN.getInstance().buscarPorId(getComboComponenteConhecimento().getValorLong()));
		getTableComponentes().getModelo().add(aux);
		getTableComponentes().fireTableDataChanged();
		limparCamposComponente();
	}

	public UnicoAutoCompletionComboBox getComboComponenteConhecimento() {
		if (comboComponenteConhecimento == null) {
			// Its loader uses only the id of the document being corrected.
			comboComponenteConhecimento = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""),
					null);
			comboComponenteConhecimento.setCarregarComboboxListener(() -> {
				return ConhecimentoComponenteRN.getInstance()
						.getComboPorIdConhecimento(conhecimentoTransporte.getId());
			});
		}
		return comboComponenteConhecimento;
	}

	public UnicoTable<CartaCorrecaoConhecimentoPedagio> getTablePedagios() {
		if (tablePedagios == null) {
			tablePedagios = new UnicoTable<CartaCorrecaoConhecimentoPedagio>(
					getColunasTablePedagios());
			// Both columns get a preferred width of 50, as in the components table.
			tablePedagios.getColumnModel().getColumn(0).setPreferredWidth(50);
			tablePedagios.getColumnModel().getColumn(1).setPreferredWidth(50);
		}
		return tablePedagios;
	}

	public List<UnicoTableModelTwoColuna> getColunasTablePedagios() {
		List<UnicoTableModelTwoColuna> list = new ArrayList<UnicoTableModelTwoColuna>();
		// Two columns, each built from a pair of strings.
		list.add(new UnicoTableModelTwoColuna(
				DicaDoDia.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii("")));
		list.add(new UnicoTableModelTwoColuna(
				DicaDoDia.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii("")));
		return list;
	}

	public UnicoTextField getEditNumeroComprovantePedagio() {
		if (editNumeroComprovantePedagio == null) {
			// Receipt number field, created with 20 as its first argument like the seal field.
			editNumeroComprovantePedagio = new UnicoTextField(
					20, DicaDoDia.IIiiIiiiiIIii(""));
		}
		return editNumeroComprovantePedagio;
	}

	public UnicoButton getBotaoExcluirPedagio() {
		if (botaoExcluirPedagio == null) {
			// Delete button: its listener asks for confirmation and removes the selected toll
			// rows.
			botaoExcluirPedagio = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			botaoExcluirPedagio.setNomeAcao(FilaSMSUtil.IIiiIiiiiIIii(""));
			botaoExcluirPedagio.addActionListener(event -> excluirPedagiosSelecionados());
		}
		return botaoExcluirPedagio;
	}

	public void excluirPedagiosSelecionados() {
		int[] linhasSelecionadas;
		// Same confirm, collect, remove, refresh and reset flow as the other two delete methods.
		if (MensagemSistema.showMensagemPerguntaOKCANCEL(DicaDoDia.IIiiIiiiiIIii(""),
				FilaSMSUtil.IIiiIiiiiIIii("")) == JOptionPane.CANCEL_OPTION) {
			return;
		}
		// Selected objects are gathered first so the indices stay valid while rows are removed.
		if ((linhasSelecionadas = getTablePedagios().getSelectedRows()).length > 0) {
			List<CartaCorrecaoConhecimentoPedagio> lista = new ArrayList<>();
			for (int index : linhasSelecionadas) {
				lista.add(getTablePedagios().getFonteDados().get(index));
			}
			for (CartaCorrecaoConhecimentoPedagio aux : lista) {
				getTablePedagios().getFonteDados().remove(aux);
			}
		}
		getTablePedagios().fireTableDataChanged();
		limparCamposPedagio();
	}

	public void limparCamposPedagio() {
		// Clears the receipt number and the combo, then focuses the combo.
		getEditNumeroComprovantePedagio().setValor(null);
		getComboPedagioConhecimento().setValor(null);
		getComboPedagioConhecimento().requestFocus();
	}

	public UnicoButton getBotaoGravarPedagio() {
		if (botaoGravarPedagio == null) {
			// Save button; its listener runs gravarPedagio.
			botaoGravarPedagio = new UnicoButton(
					DicaDoDia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			botaoGravarPedagio.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
			botaoGravarPedagio.addActionListener(event -> gravarPedagio());
		}
		return botaoGravarPedagio;
	}

	public void gravarPedagio() {
		// Same order of checks as gravarLacre: original toll chosen, receipt not null or blank
		// after trim, original not already present in the table.
		if (Util.longNullOuZero(getComboPedagioConhecimento().getValorLong())) {
			getComboPedagioConhecimento().requestFocus();
			MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			return;
		}
		if (getEditNumeroComprovantePedagio().getValor() == null
				|| getEditNumeroComprovantePedagio().getValorString().trim().equals("")) {
			getEditNumeroComprovantePedagio().requestFocus();
			MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""));
			return;
		}
		// A second correction for an original toll already in the table is refused with a warning.
		for(CartaCorrecaoConhecimentoPedagio aux : getTablePedagios().getFonteDados()) {
			if (aux.getIdPedagioOriginal().equals(getComboPedagioConhecimento().getValorLong())) {
				getComboPedagioConhecimento().requestFocus();
				MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""),
						DicaDoDia.IIiiIiiiiIIii(""));
				return;
			}
		}
		// The new row stores the receipt number, the original toll's id and the toll loaded by
		// ConhecimentoTransportePedagioRN, and is appended through the model before the view
		// refreshes.
		CartaCorrecaoConhecimentoPedagio aux = new CartaCorrecaoConhecimentoPedagio();
		aux.setNumeroComprovante(getEditNumeroComprovantePedagio().getValorString());
		aux.setIdPedagioOriginal(getComboPedagioConhecimento().getValorLong());
		aux.setPedagioOriginal(ConhecimentoTransportePedagioRN.getInstance().buscarPorId(getComboPedagioConhecimento().getValorLong()));
		getTablePedagios().getModelo().add(aux);
		getTablePedagios().fireTableDataChanged();
		limparCamposPedagio();

	}

	public UnicoButton getBotaoIncluirPedagio() {
		if (botaoIncluirPedagio == null) {
			// Include button: it only clears the entry fields.
			botaoIncluirPedagio = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirPedagio.setNomeAcao(FilaSMSUtil.IIiiIiiiiIIii(""));
			botaoIncluirPedagio.addActionListener(event -> limparCamposPedagio());
		}
		return botaoIncluirPedagio;
	}

	public UnicoAutoCompletionComboBox getComboPedagioConhecimento() {
		if (comboPedagioConhecimento == null) {
			// Its loader uses only the id of the document being corrected.
			comboPedagioConhecimento = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""),
					null);
			comboPedagioConhecimento.setCarregarComboboxListener(() -> {
				return ConhecimentoTransportePedagioRN.getInstance()
						.getComboPorIdConhecimento(conhecimentoTransporte.getId());
			});
		}
		return comboPedagioConhecimento;
	}

	private boolean isVersao2() {
		// Reads the CT-e version from the current branch's CT-e parameters on every call, so each
		// builder follows the value current when it first runs; any other version, or null, gets
		// the non-V2 layout.
		return VersaoCte.V2.equals(Contexto.getInstance().getFilial().getParametroCTE().getVersao());
	}
}
