/*
 * Builds the e-mail notification for one purchase order. The constructor looks up the order's
 * supplier and loads its main e-mail address. It then preselects the generic text registered for
 * purchase-order e-mails, fills that text's variables, and sets the subject from the order code.
 * When the notification is requested, the order is printed with the chosen model and the resulting
 * PDF bytes are attached both as a new malote entry and as a data source. The pedidoCompra and
 * entidade fields, set in the constructor, are shared by the text substitution and the attachment
 * building.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.regranegocio.TextoGenericoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.compras.impressao.ImpressaoPedidoCompra;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao;

import jakarta.activation.DataSource;

import java.util.Arrays;
import java.util.List;

/**
 * Permite o envio de notificacoes de um pedido de compra.
 * 
 */
@SuppressWarnings("serial")
public class JanelaEnviarNotificacaoPedidoCompra extends JanelaEnviarNotificacaoModeloImpressao {
	
	/** Pedido de compra que esta sendo notificado. */
	private PedidoCompra pedidoCompra;

	/** Entidade aa qual esta sendo notificadoo. */
	private Entidade entidade;

	/** Combo do texto generico. */
	private UnicoAutoCompletionComboBox comboTextoGenerico;
	
	/**
	 * Cria uma janela para <code>pedidoCompra</code>, carregando o e-mail principal do fornecedor
	 * do pedido como destinatario.
	 * 
	 * @param pedidoCompra pedido relacionado.
	 * @param tipoNotificacao tipo da notificacao.
	 */
	public JanelaEnviarNotificacaoPedidoCompra(PedidoCompra pedidoCompra, TipoNotificacao tipoNotificacao) {
		super(tipoNotificacao);
		this.pedidoCompra = pedidoCompra;
		// The lookup may return null when no entity matches the supplier id, so every later use of
		// entidade is guarded.
		this.entidade = EntidadeRN.getInstance().buscarPorId(pedidoCompra.getIdFornecedor());
		
		if (this.entidade != null) {
			TipoEmailEntidade[] tipos = new TipoEmailEntidade[] {TipoEmailEntidade.PRINCIPAL};
			carregaDadosEntidade(entidade, tipos);
		}
		
		// pedidoCompra must already be set, since the substitution reads its code and total;
		// selecting the text first lets the update fill the body from it.
		getComboTextoGenerico().setValor(TextoGenericoCommonRN.getInstance().buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_PEDIDO_COMPRA));
		atualizarInformacoesTextoGenerico();
		
		// Since 3 & 4 is 0, the decoded prefix is inserted at the start, followed by the order
		// code.
		String assunto = new StringBuilder().insert(3 & 4, ActionCadastrarTempoLogarQuery.decodificar(""))
				.append(pedidoCompra.getCodigo()).toString();
		getEditAssunto().setValor(assunto);
		
	}

	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
		Notificacao notificacaoPrincipal = getDadosPrincipaisNotificacao();
		ModeloImpressaoCabecalho modeloImpressao = (ModeloImpressaoCabecalho) getComboModelo().getValor();
					
		ImpressaoPedidoCompra impressao = new ImpressaoPedidoCompra(Contexto.getInstance().getSessao());
		// The print runs only for this order's id, using the model picked in the combo.
		Malote malote = impressao.imprimir(modeloImpressao, new Long[] {pedidoCompra.getId()}).getMalote();
		// The empty array is the default when there is no malote or no matching entry, so a
		// zero-byte attachment is still sent.
		byte[] arquivoPDF = new byte[0];
		if ((malote != null) && malote.contem(ComprovanteVasilhame.decodificar(""))) {
			arquivoPDF = malote.extrai(ActionCadastrarTempoLogarQuery.decodificar(""));
		}
		
		// A new malote holds just one entry, named from the order code.
		Malote novoMalote = new Malote();
		novoMalote.inclui(new StringBuilder().append(ComprovanteVasilhame.decodificar(""))
				.append(pedidoCompra.getCodigo())
				.append(ActionCadastrarTempoLogarQuery.decodificar(""))
				.toString(), arquivoPDF);
		
		notificacaoPrincipal.setMalote(novoMalote);
		
		// Since 3 >> 2 is 0, the name is built the same way as the malote entry name: prefix, then
		// order code, then suffix.
		UnicoByteArrayDataSource dataSourcePDF = new UnicoByteArrayDataSource(arquivoPDF, 
							new StringBuilder().insert(3 >> 2, ComprovanteVasilhame.decodificar(""))
				.append(pedidoCompra.getCodigo())
				.append(ActionCadastrarTempoLogarQuery.decodificar("")).toString(), 
				ComprovanteVasilhame.decodificar(""));
		
		DataSource[] dataSources = new DataSource[] {dataSourcePDF};
		notificacaoPrincipal.setDataSources(dataSources);
		
		// The list always holds exactly one notification.
		return Arrays.asList(notificacaoPrincipal);
	}
	
	@Override
	public void atualizarInformacoesTextoGenerico() {
		Long idTextoGenerico = getComboTextoGenerico().getValorLong();
		// A null or zero id leaves the current body untouched.
		if (!Util.longNullOuZero(idTextoGenerico)) {
			TextoGenerico textoGenerico = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico);
			if (textoGenerico != null) {
				String texto = textoGenerico.getTexto();
				// Null or empty text skips substitution but is still written to the body below.
				if (!Util.stringNullOrEmpty(texto)) {
					texto = texto.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), Contexto.getInstance().getFilial().getRazaoSocialCompleta());
					texto = texto.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), Contexto.getInstance().getFilial().getCnpj());
					texto = texto.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
					
					texto = texto
							.replace(VariavelTextoGenerico.VALOR_TOTAL_PEDIDO_COMPRA.getId(), Util.formataNumero(pedidoCompra.getValorTotal(), -(-2)));
					texto = texto
							.replace(VariavelTextoGenerico.CODIGO_PEDIDO_COMPRA.getId(), pedidoCompra.getCodigo().toString());
					
					if (entidade != null) {
						// Legal-entity suppliers are named by their corporate name and others by
						// their personal name. Without a supplier, this placeholder stays in the
						// text.
						texto = texto
								.replace(VariavelTextoGenerico.NOME_FORNECEDOR_PEDIDO_COMPRA.getId(), entidade.getTipoPessoa().equals(TipoPessoa.JURIDICA) ? entidade.getRazaoSocial() : entidade.getNome());						
					}
				}
					
				getEditTexto().setValor(texto);

			}
		}		
	}
	
	@Override
	public void habilitaDesabilitaCampos(boolean bHabilitar) {
		super.habilitaDesabilitaCampos(bHabilitar);
		// The text combo is enabled and disabled together with the base class fields.
		getComboTextoGenerico().setEnabled(bHabilitar);
	}

	@Override
	public TipoModelo getTipoModelo() {
		return TipoModelo.PEDIDO_COMPRA;
	}

	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return true;
	}

	@Override
	public boolean isPossuiCampoModelo() {
		return true;
	}

	/**
	 * This is the same local-use value the constructor uses to preselect the text.
	 */
	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return LocalUsoTextoGenerico.EMAIL_PEDIDO_COMPRA;
	}
	
}
