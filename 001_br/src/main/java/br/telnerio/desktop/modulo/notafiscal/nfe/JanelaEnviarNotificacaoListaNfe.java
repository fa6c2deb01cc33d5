/*
 * Builds one notification per invoice from a list of invoices, each with its own destination and
 * message, and sends them through the inherited notification window. The constructor looks up each
 * distinct client once, fills a client table and an invoice table, and preloads every item's
 * default destination and message. The window's single destination and text editors show one item
 * at a time: notaAlterada marks which item they belong to, and each switch first writes the
 * editors back into that item. getListaNotificacao saves the last edit and turns each item that
 * has a destination into a Notificacao with the XML and optional boleto attachments.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.GeraBoletoRNSimplificada;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;

import jakarta.activation.DataSource;
import jakarta.mail.util.ByteArrayDataSource;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Envio por e-mail (ou WhatsApp) de varias notas fiscais de uma vez: cada nota vai ao seu cliente com o XML (e o
 * boleto, quando configurado). Duplo clique num cliente carrega o contato dele; duplo clique numa nota carrega o
 * destino e a mensagem dessa nota para edicao.
 */
@SuppressWarnings("serial")
public class JanelaEnviarNotificacaoListaNfe extends JanelaEnviarNotificacao {

	/**
	 * Fixed for the window's life. It decides throughout whether destinations are e-mails, read
	 * from the Para field, or phone numbers, read from the phone field.
	 */
	private final TipoNotificacao tipo;
	/**
	 * One entry per invoice passed in, in the same order, including invoices without a client.
	 * This list is the invoices table's data source.
	 */
	private final List<NotaNotificacao> itens = new ArrayList<>();
	private UnicoTable<Entidade> tableClientes;
	private UnicoTable<NotaNotificacao> tableNotas;
	UnicoAutoCompletionComboBox comboTextoGenerico;
	/**
	 * The item whose destination and text are currently in the editors. While it is null, edits in
	 * those fields are not saved to any item.
	 */
	NotaNotificacao notaAlterada;
	Long ultimoTextoGenericoUtilizado;

	public JanelaEnviarNotificacaoListaNfe(List<NotaFiscal> notasFiscais, TipoNotificacao tipoNotificacao) {
		this(notasFiscais, tipoNotificacao, null);
	}

	public JanelaEnviarNotificacaoListaNfe(List<NotaFiscal> notasFiscais, TipoNotificacao tipoNotificacao, String email) {
		super(tipoNotificacao);
		this.tipo = tipoNotificacao;
		this.comboTextoGenerico = getComboTextoGenerico();
		this.comboTextoGenerico.getEditor().getEditorComponent().addFocusListener(new JanelaEnviarNotificacaoListaNfe$3(this));

		// LinkedHashMap keeps clients in order of first appearance, and computeIfAbsent looks each
		// client up only once. For invoices of clients 7, 9 and 7, the table shows 7 then 9 after
		// two lookups.
		Map<Long, Entidade> clientes = new LinkedHashMap<>();
		for (NotaFiscal notaFiscal : notasFiscais) {
			Entidade cliente = notaFiscal.getIdEntidade() == null ? null
					: clientes.computeIfAbsent(notaFiscal.getIdEntidade(), id -> EntidadeRN.getInstance().buscarPorId(id));
			NotaNotificacao item = new NotaNotificacao(notaFiscal, cliente);
			// An e-mail passed to the constructor replaces every item's default destination.
			// Otherwise each item starts with its client's contact, or null when there is no
			// client.
			item.destino = !Util.stringNullOrEmpty(email) ? email : getDestinoPadrao(cliente);
			item.texto = NotaFiscalRN.getInstance().getMensagemCompartilhamentoNFe(Contexto.getInstance().getSessao().getFilial(),
					notaFiscal, null, tipoNotificacao);
			itens.add(item);
		}
		// Drops any client entry that is null, so the clients table lists only clients that were
		// found.
		clientes.values().removeIf(cliente -> cliente == null);

		getTableClientes().setFonteDados(new ArrayList<>(clientes.values()));
		getTableClientes().fireTableDataChanged();
		getTableNotas().setFonteDados(itens);
		getTableNotas().fireTableDataChanged();

		getEditAssunto().setValor(NfeManagerView.decodeText("") + Contexto.getInstance().getFilial().getRazaoSocialCompleta());
		// Loads the first invoice into the editors so that anything typed before a double click
		// belongs to it.
		if (!itens.isEmpty()) {
			carregarNota(itens.get(0));
		}
		pack();
		setLocationRelativeTo(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		// The cast relies on the inherited content panel being a UnicoFormPanel. The client and
		// invoice scroll panes are added to it inside one extra form panel.
		JPanel painel = super.criarContentPanel();
		UnicoFormPanel painelListas = new UnicoFormPanel<>();
		JScrollPane scrollClientes = new JScrollPane(getTableClientes());
		scrollClientes.setPreferredSize(new Dimension(300, 120));
		JScrollPane scrollNotas = new JScrollPane(getTableNotas());
		scrollNotas.setPreferredSize(new Dimension(450, 120));
		painelListas.add(NfeManagerView.decodeText(""), scrollClientes, false);
		painelListas.add(NfeManagerView.decodeText(""), scrollNotas, true);
		((UnicoFormPanel) painel).add(NfeManagerView.decodeText(""), painelListas, true);
		return painel;
	}

	/**
	 * Created lazily and cached, so the content panel and the constructor work with the same
	 * table. It starts with an empty data source until the constructor sets the client list.
	 */
	private UnicoTable<Entidade> getTableClientes() {
		if (tableClientes == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), 80));
			colunas.add(new UnicoTableModelTwoColuna(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), 220));
			tableClientes = new UnicoTable<Entidade>(colunas);
			tableClientes.setFonteDados(new ArrayList<>());
			tableClientes.addMouseListener(new JanelaEnviarNotificacaoListaNfe$1(this));
		}
		return tableClientes;
	}

	private UnicoTable<NotaNotificacao> getTableNotas() {
		if (tableNotas == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), 90));
			colunas.add(new UnicoTableModelTwoColuna(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), 360));
			tableNotas = new UnicoTable<NotaNotificacao>(colunas);
			tableNotas.setFonteDados(new ArrayList<>());
			tableNotas.addMouseListener(new JanelaEnviarNotificacaoListaNfe$2(this));
		}
		return tableNotas;
	}

	/**
	 * For e-mail, the billing address wins when it is filled; for example, an empty billing
	 * address and a set main address gives the main address. For any other type, WHATSAPP uses the
	 * WhatsApp number and the rest use the mobile number.
	 */
	private String getDestinoPadrao(Entidade cliente) {
		if (cliente == null) {
			return null;
		}
		if (TipoNotificacao.EMAIL.equals(tipo)) {
			return Util.stringNullOrEmpty(cliente.getEmailFaturamento()) ? cliente.getEmail() : cliente.getEmailFaturamento();
		}
		return TipoNotificacao.WHATSAPP.equals(tipo) ? cliente.getNumeroEnvioWhatsapp() : cliente.getCelular();
	}

	/* guarda no item em edicao o destino e a mensagem digitados */
	private void guardarNotaAlterada() {
		// Must run before the editors are loaded with another item, or what was typed for the
		// current one is lost. Phone input passes through Util.apenasNumeros before it is stored.
		if (notaAlterada != null) {
			notaAlterada.destino = TipoNotificacao.EMAIL.equals(tipo) ? getTxtPara().getText() : Util.apenasNumeros(getTxtFone().getValorString());
			notaAlterada.texto = getEditTexto().getValorSring();
		}
	}

	/**
	 * Marks the item as the one being edited, shows its destination in the field that matches the
	 * notification type, and then shows its text.
	 */
	private void carregarNota(NotaNotificacao item) {
		notaAlterada = item;
		if (TipoNotificacao.EMAIL.equals(tipo)) {
			getTxtPara().setValor(item.destino);
		} else {
			getTxtFone().setValor(item.destino);
		}
		getEditTexto().setValor(item.texto);
	}

	/* o contato do cliente escolhido passa a ser o destino de todas as notas dele */
	void alterarCliente() {
		Entidade cliente = getTableClientes().getObjetoSelecionado();
		if (cliente == null) {
			return;
		}
		// Saves the current item's edits before carregaDadosEntidade overwrites the editors with
		// the chosen client's contact.
		guardarNotaAlterada();
		carregaDadosEntidade(cliente, TipoEmailEntidade.FATURAMENTO, TipoEmailEntidade.PRINCIPAL);
		// Reads the contact back from the editor, so the value shown on screen is the one copied
		// to every item of that client.
		String destino = TipoNotificacao.EMAIL.equals(tipo) ? getTxtPara().getText() : Util.apenasNumeros(getTxtFone().getValorString());
		for (NotaNotificacao item : itens) {
			if (item.cliente != null && cliente.getId().equals(item.cliente.getId())) {
				item.destino = destino;
			}
		}
		// An edited item that belongs to another client, or to none, is released here. Otherwise
		// the next save would give it this client's contact, which is now showing in the editor.
		if (notaAlterada != null && (notaAlterada.cliente == null || !cliente.getId().equals(notaAlterada.cliente.getId()))) {
			notaAlterada = null;
		}
	}

	void alterarNota() {
		NotaNotificacao item = getTableNotas().getObjetoSelecionado();
		if (item != null) {
			guardarNotaAlterada();
			carregarNota(item);
		}
	}

	Long getUltimoTextoGenericoUtilizado() {
		return ultimoTextoGenericoUtilizado;
	}

	/* o boleto segue junto quando a filial anexa XML, PDF e boleto no e-mail da NF-e */
	public boolean isEnviarBoletos() {
		return AnexoEmailNfe.PDF_XML_BOLETO.equals(Contexto.getInstance().getFilial().getParametroNFE().getAnexoEmailNfe());
	}

	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
		// Saves the editors first, so the item on screen is sent with its latest destination and
		// text.
		guardarNotaAlterada();
		List<Notificacao> notificacoes = new ArrayList<>();
		for (NotaNotificacao item : itens) {
			// Items without a destination are left out rather than stopping the whole send.
			if (Util.stringNullOrEmpty(item.destino)) {
				continue;
			}
			NotaFiscal notaFiscal = item.notaFiscal;
			Malote malote = new Malote();
			List<DataSource> anexos = new ArrayList<>();
			// A cancelled invoice sends its cancellation XML when one is stored; every other case
			// uses the authorized XML. No XML attachment is added when the chosen array is null.
			byte[] xml = StatusNotaFiscal.CANCELADA.equals(notaFiscal.getStatus()) && notaFiscal.getArquivoXmlCancelada() != null
					? notaFiscal.getArquivoXmlCancelada() : notaFiscal.getArquivoXmlAutorizada();
			if (xml != null) {
				String nomeXml = notaFiscal.getChaveNfe() + NfeManagerView.decodeText("");
				anexos.add(new InputStreamDataSource(nomeXml, NfeManagerView.decodeText(""), new ByteArrayInputStream(xml)));
				// The malote receives the same files as the attachment list.
				malote.inclui(nomeXml, xml);
			}
			if (isEnviarBoletos()) {
				// Boletos are generated per invoice with the current session and are attached only
				// when the generator returns a stream.
				ByteArrayOutputStream boletos = GeraBoletoRNSimplificada.getInstance().geraBoletosNotaFiscal(Contexto.getInstance().getSessao(), notaFiscal.getId());
				if (boletos != null) {
					anexos.add(new ByteArrayDataSource(boletos.toByteArray(), NfeManagerView.decodeText("")));
					malote.inclui(NfeManagerView.decodeText(""), boletos);
				}
			}
			// Each item gets a Notificacao from the inherited header data. The destination goes to
			// e-mail or phone according to tipo.
			Notificacao notificacao = getDadosPrincipaisNotificacao();
			if (TipoNotificacao.EMAIL.equals(tipo)) {
				notificacao.setEmail(item.destino);
			} else {
				notificacao.setFone(item.destino);
			}
			notificacao.setMsg(item.texto);
			notificacao.setDataSources(anexos.toArray(new DataSource[0]));
			notificacao.setMalote(malote);
			notificacoes.add(notificacao);
		}
		return notificacoes;
	}

	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return false;
	}

	@Override
	public boolean isPossuiCampoModelo() {
		return false;
	}

	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return LocalUsoTextoGenerico.EMAIL_NFE;
	}

	/** Nota fiscal a notificar, com o cliente, o destino (e-mail ou telefone) e a mensagem dela. */
	static final class NotaNotificacao {

		/**
		 * The invoice and client are fixed per item. destino and texto change as the user edits
		 * and are read directly by the outer window.
		 */
		private final NotaFiscal notaFiscal;
		private final Entidade cliente;
		private String destino;
		private String texto;

		NotaNotificacao(NotaFiscal notaFiscal, Entidade cliente) {
			this.notaFiscal = notaFiscal;
			this.cliente = cliente;
		}

		NotaFiscal getNotaFiscal() {
			return notaFiscal;
		}

		public String getNumeroNotaFiscal() {
			return notaFiscal.getNumeroNotaFiscal();
		}

		public String getDestino() {
			return destino;
		}
	}
}
