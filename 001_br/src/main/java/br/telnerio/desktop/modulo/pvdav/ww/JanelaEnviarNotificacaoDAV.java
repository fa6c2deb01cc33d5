/*
 * Sends one or more DAV documents as a single notification, rendering each with the chosen print
 * model into a PDF attachment and filling a chosen generic text template with branch, client,
 * seller and total data. The constructor stores the document type and loads the model combo; setId
 * then stores the DAV list and fills recipient and subject. getListaNotificacao and the DAV part
 * of atualizarInformacoesTextoGenerico read the davs field, so setId has to run first; before that
 * the template method stops after the branch placeholders and getListaNotificacao fails on the
 * null list. All attachments and their bytes end up on one Notificacao.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Extenso;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pvdav.impressao.ImpressaoDAVOS;
import br.telnerio.commons.modulo.pvdav.impressao.ImpressaoOrcamento;
import br.telnerio.commons.modulo.pvdav.impressao.ImpressaoPedido;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao;

import jakarta.activation.DataSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Janela para enviar notificacao de DAV.
 */
public class JanelaEnviarNotificacaoDAV extends JanelaEnviarNotificacaoModeloImpressao {

	public static final long serialVersionUID = 1L;

	/** Lista de DAVs a serem enviados */
	private List<Dav> davs;
	
	/** Tipo de modelo do documento */
	private TipoModelo tipoModelo;
	
	public JanelaEnviarNotificacaoDAV(TipoModelo tipoModelo, TipoNotificacao tipoNotificacao) throws UnicoMensagemUsuarioException {
		super(tipoNotificacao);
		
		this.tipoModelo = tipoModelo;
		
		carregarComboModelo();
		
		// The combo is filled for the stored tipoModelo just before this check; with no model for
		// that type the window cannot be built, and the message embeds the type description in
		// lower case.
		if (getComboModelo().getItemCount() == 0) {
			throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("") 
					+ tipoModelo.getDescricao().toLowerCase() 
					+ PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
	}
	
	@Override
	public boolean isPossuiCampoModelo() {
		return true;	
	}
	
	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return LocalUsoTextoGenerico.EMAIL_PEDIDO_OU_ORCAMENTO;
	}
	
	/**
	 * Recipient data comes only from the first DAV's client, so the list must be non-empty; the
	 * subject is passed in by the caller and prefixed here.
	 */
	public void setId(List<Dav> davs, String assunto) throws UnicoMensagemUsuarioException {
		final String strTipoModelo = this.getTipoModelo().getDescricao();
		this.davs = davs;
		
		// Cria o assunto do e-Mail
		
		Entidade entidade = EntidadeRN.getInstance().buscarPorId(this.davs.get(0).getIdCliente());
		// When no entity matches, the recipient field keeps whatever it held before.
		if (entidade != null) {
			carregaDadosEntidade(entidade, new TipoEmailEntidade[] { TipoEmailEntidade.COMPRADOR, TipoEmailEntidade.PRINCIPAL });
			
			String email = entidade.getEmailComprador();
			// The buyer address wins; the main address is used only when the buyer one is null or
			// empty.
			if (Util.stringNullOrEmpty(email))
				email = entidade.getEmail();
			
			getTxtPara().setText(email);
		}
		
		// Result is the type description, a fixed separator text, then the caller's subject.
		assunto = strTipoModelo + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + assunto; //$NON-NLS-1$
		getEditAssunto().setValor(assunto);		
	} 
	
	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
		final Notificacao notificacao = getDadosPrincipaisNotificacao();
		ModeloImpressaoCabecalho modeloImpressaoSelecionado = (ModeloImpressaoCabecalho)getComboModelo().getSelectedItem();
		Sessao sessao = Contexto.getInstance().getSessao();
		Malote malote = new Malote();
		
		List<DataSource> anexos = new ArrayList<>();
		
		// Each DAV is printed on its own with a one-element id array, giving one attachment per
		// DAV in list order.
		for (Dav dav : this.davs) {
			String nomeDocumento = getTipoModelo().getDescricao().replace(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "").toLowerCase() + dav.getCodigo() + CockpitStatusEnvioWidget.IIiiIiiiiIIii("");  //$NON-NLS-1$ //$NON-NLS-2$
			
			Malote maloteDocumenento = null;
			
			// Only the ORCAMENTO, PEDIDO and DAVOS types print anything; for any other type
			// maloteDocumenento stays null and the attachment below is built from zero bytes.
			if (getTipoModelo().equals(TipoModelo.ORCAMENTO)) {
				ImpressaoOrcamento impressao = new ImpressaoOrcamento(sessao);
				maloteDocumenento = impressao.imprimir(modeloImpressaoSelecionado, new Long[] { dav.getId() }).getMalote();
			} else if (getTipoModelo().equals(TipoModelo.PEDIDO)) {							
				ImpressaoPedido impressao = new ImpressaoPedido(sessao);
				maloteDocumenento = impressao.imprimir(modeloImpressaoSelecionado, new Long[] { dav.getId() }).getMalote();
			} else if (getTipoModelo().equals(TipoModelo.DAVOS)) {
				ImpressaoDAVOS impressao = new ImpressaoDAVOS(sessao);
				maloteDocumenento = impressao.imprimir(modeloImpressaoSelecionado, new Long[] { dav.getId() }).getMalote();
			}								 
			
			byte[] pdf = new byte[0];
			// pdf keeps its empty default unless the returned bundle exists and contains the
			// expected entry.
			if (maloteDocumenento != null && maloteDocumenento.contem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""))) //$NON-NLS-1$ 
				pdf = maloteDocumenento.extrai(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")); //$NON-NLS-1$
			
			UnicoByteArrayDataSource dsPdf = new UnicoByteArrayDataSource(pdf, nomeDocumento, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")); 
			anexos.add(dsPdf);	
			
			// The same bytes also go into the shared malote under the document name, so the
			// notification carries them both as a bundle and as data sources.
			malote.inclui(nomeDocumento, pdf);
		}
		
		notificacao.setMalote(malote);
		
		notificacao.setDataSources(anexos.toArray(new DataSource[anexos.size()]));
		
		// Arrays.asList gives a fixed-size list, so callers cannot add to it; it holds just the
		// one notification.
		return Arrays.asList(notificacao);		
	}
	
	@Override
	public void atualizarInformacoesTextoGenerico() {
		Long idTextoGenerico = getComboTextoGenerico().getValorLong();
		// Null or zero means no template is selected; the editor text is left as is.
		if (Util.longNullOuZero(idTextoGenerico)) {
			return;
		}
			
		String textoGenericoSelecionado = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico).getTexto();
		// A template without text also leaves the editor unchanged.
		if (textoGenericoSelecionado == null) {
			return;
		}
		
		//obtem informações da filial atual
		
		Filial filialAtual = Contexto.getInstance().getFilial();
		
		// String.replace substitutes every literal occurrence of the placeholder id and throws
		// NullPointerException if the replacement is null, so each branch value read here must be
		// non-null.
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), filialAtual.getRazaoSocialCompleta());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), filialAtual.getCnpj());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.NOME_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filialAtual.getNome());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.INSCRICAO_ESTADUAL_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filialAtual.getInscricaoEstadual());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filialAtual.getEndereco());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.NUMERO_ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filialAtual.getNumero());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.CIDADE_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filialAtual.getCidade());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.CEP_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filialAtual.getCep());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.UF_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filialAtual.getEstado());
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
		
		
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
		
		// Without DAVs from setId the method returns here, so the branch substitutions above are
		// not written to the editor.
		if (davs == null) {
			return;
		}
		
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), 
				String.valueOf(davs.size()));
		
		// The partly filled text is shown here and replaced by the final text at the end of the
		// method.
		getEditTexto().setText(textoGenericoSelecionado);
		
		
		String codigosDavs = ""; //$NON-NLS-1$
		List<String> listaVendedores = new ArrayList<>();
		String strVendedor = "";
		String strEmpresa = ""; //$NON-NLS-1$
		BigDecimal valorTotalDocumento = BigDecimal.ZERO;
		Entidade empresa = null;
		
		// The first DAV seeds the client, the code list, the seller list and the total; later DAVs
		// only append to them. Example: codes 10 and 11 with values 100.00 and 50.50 and the same
		// seller give 10, separator, 11 as codes, that seller's name once, and a total of 150.50.
		boolean primeiroDav = true;
		
		for (Dav dav : davs) {
			Entidade vendedor = EntidadeRN.getInstance().buscarPorId(dav.getIdRepresentante());
			
			if (primeiroDav) {
				primeiroDav = false;
				// Client data in the text comes only from the first DAV's client; clients of later
				// DAVs are not looked up.
				empresa = EntidadeRN.getInstance().buscarPorId(dav.getIdCliente());
				codigosDavs = dav.getCodigo().toString();
				
				if (vendedor != null && !Util.stringNullOrEmpty(vendedor.getNome())) {
					listaVendedores.add(vendedor.getNome());
					strVendedor  = vendedor.getNome();
				}
				
				strEmpresa = empresa != null ? empresa.getNome() :  "" ; //$NON-NLS-1$
				valorTotalDocumento = dav.getValor();
			}
			else {
				codigosDavs = codigosDavs + CockpitStatusEnvioWidget.IIiiIiiiiIIii("")  + dav.getCodigo(); //$NON-NLS-1$
				
				// listaVendedores holds the names already written, so a seller repeated on later
				// DAVs is appended only once.
				if (vendedor != null && !Util.stringNullOrEmpty(vendedor.getNome()) && !listaVendedores.contains(vendedor.getNome())) {
					listaVendedores.add(vendedor.getNome());
					strVendedor  = strVendedor + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + vendedor.getNome(); //$NON-NLS-1$
				}
						
				// BigDecimal addition keeps the exact decimal total; a null DAV value here throws
				// NullPointerException.
				valorTotalDocumento = valorTotalDocumento.add(dav.getValor());				
			}
				
			
		}
		
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.CODIGO_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), codigosDavs);
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.NOME_CLIENTE_PEDIDO_OU_ORCAMENTO.getId(), strEmpresa);
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.VENDEDOR_PEDIDO_OU_ORCAMENTO.getId(), strVendedor);
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.VALOR_TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), Util.formataNumero(valorTotalDocumento, ""));
		// Extenso turns the same total into its written-out form.
		textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO_PEDIDO_OU_ORCAMENTO.getId(), new Extenso(valorTotalDocumento).toString());
		
		if (empresa != null) {
			// The client's city name comes from a separate lookup by the address city id.
			Cidade cidade = CidadeRN.getInstance().buscarPorId(empresa.getEndereco().getIdCidade());
			String nomeCidade = cidade.getNome();
			String cep = empresa.getEndereco().getCep();
			String uf = empresa.getEndereco().getEstado();
			
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.RAZAO_SOCIAL_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), empresa.getRazaoSocial());		
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.CNPJ_CPF_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), empresa.getCnpjCpf());		
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.INSCRICAO_ESTADUAL_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), empresa.getInscricaoEstadual());		
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), empresa.getEndereco().getEndereco());		
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.BAIRRO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), empresa.getEndereco().getBairro());		
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.COMPLEMENTO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), empresa.getEndereco().getComplemento());		
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.NUMERO_ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), empresa.getEndereco().getNumero());		
			// City, CEP and UF fall back to fixed text when null; the other client fields are
			// passed straight to replace.
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.CIDADE_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), nomeCidade != null ? nomeCidade :  CockpitStatusEnvioWidget.IIiiIiiiiIIii("")); //$NON-NLS-1$
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.CEP_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cep != null ? cep :  PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")); //$NON-NLS-1$
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.UF_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), uf != null ? uf :  CockpitStatusEnvioWidget.IIiiIiiiiIIii("")); //$NON-NLS-1$
			textoGenericoSelecionado = textoGenericoSelecionado.replace(VariavelTextoGenerico.PROFISSAO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), empresa.getProfissao());		
		} else {
			// With no client found, replaceAll treats its first argument as a regular expression
			// and removes every match from the text.
			textoGenericoSelecionado = textoGenericoSelecionado.replaceAll(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		getEditTexto().setText(textoGenericoSelecionado);		
	}
	
	@Override
	public void habilitaDesabilitaCampos(boolean habilitar) {
		// Besides the fields the parent toggles, the template combo follows the same enabled
		// state.
		super.habilitaDesabilitaCampos(habilitar);
		getComboTextoGenerico().setEnabled(habilitar);
	}
	
	@Override
	public TipoModelo getTipoModelo() {
		return tipoModelo;
	}

	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return true;
	}

}
