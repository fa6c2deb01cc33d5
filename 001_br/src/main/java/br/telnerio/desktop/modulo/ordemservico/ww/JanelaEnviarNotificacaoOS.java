/*
 * Drives the window that emails a service order to its client. setId loads the order into the
 * shared field os, fills the message text, loads the client's primary e-mail data and builds the
 * subject from the order code. atualizarInformacoesTextoGenerico fills the placeholders of the
 * chosen generic text, first with branch data and then with order data. getListaNotificacao
 * renders the chosen print model for the order loaded by setId and attaches the bytes.
 * carregarComboModelo adds technical-report models to the model list.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.impressao.ImpressaoLaudoTecnico;
import br.telnerio.commons.modulo.ordemservico.impressao.ImpressaoOrdemServico;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import jakarta.activation.DataSource;

import java.util.Arrays;
import java.util.List;

/**
 * Classe responsável pelo janela de envio de notificação das ordens de serviço.
 */
public class JanelaEnviarNotificacaoOS extends JanelaEnviarNotificacaoModeloImpressao {

	public static final long serialVersionUID = 1L;

	/**
	 * Stays null until setId runs. While it is null, atualizarInformacoesTextoGenerico fills only
	 * the branch-level placeholders.
	 */
	private OrdemServico os;

	JanelaEnviarNotificacaoOS(final TipoNotificacao tipoNotificacao) {
		super(tipoNotificacao);
	}

	public void setId(final long id) {
		// The order is assigned before the text is refreshed, so the refresh below can fill the
		// order placeholders.
		this.os = OrdemServicoRN.getInstance().buscarPorId(id);

		atualizarInformacoesTextoGenerico();

		// The client is looked up again here. When no entity matches, no e-mail data is loaded and
		// the rest of the setup still runs.
		final Entidade entidade = EntidadeRN.getInstance().buscarPorId(os.getIdCliente());
		if (entidade != null) {
			carregaDadosEntidade(entidade, TipoEmailEntidade.PRINCIPAL);
		}

		// The subject is a fixed prefix with the order code appended.
		final String assunto = PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + os.getCodigo();
		getEditAssunto().setValor(assunto);

	}

	@Override
	public boolean isPossuiCampoModelo() {
		return true;
	}
	

	
	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return LocalUsoTextoGenerico.EMAIL_ORDEM_SERVICO;
	}

	@Override
	public void atualizarInformacoesTextoGenerico() {
		// Reads the template chosen in the combo. The method returns early when
		// Util.longNullOuZero flags the id, when the text lookup finds nothing, or when the text
		// body is null; each early return leaves the text field as it was.
		final Long idTextoGenerico = getComboTextoGenerico().getValorLong();
		if (Util.longNullOuZero(idTextoGenerico)) {
			return;
		}

		final TextoGenerico textoGenerico = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico);
		if (textoGenerico == null) {
			return;
		}

		String textoEmail = textoGenerico.getTexto();
		if (textoEmail == null) {
			return;
		}

		// These branch-level placeholders do not depend on the order. They are filled even when no
		// order is loaded yet.
		final Filial filialEmpresa = Contexto.getInstance().getFilial();

		textoEmail = textoEmail.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), filialEmpresa.getRazaoSocialCompleta());
		textoEmail = textoEmail.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), filialEmpresa.getCnpj());
		textoEmail = textoEmail.replace(VariavelTextoGenerico.DATA_ATUAL.getId(),
				Util.formataDataHora(DataHoraFactory.getData(), "dd/MM/yyyy"));

		getEditTexto().setValor(textoEmail);

		if (os == null) {
			return;
		}

		// A missing client or attendant does not stop the fill. Its placeholder becomes an empty
		// string, as does each null order field below.
		final Entidade cliente = EntidadeRN.getInstance().buscarPorId(os.getIdCliente());
		final Entidade atendente = EntidadeRN.getInstance().buscarPorId(os.getIdAtendente());

		textoEmail = textoEmail.replace(VariavelTextoGenerico.NOME_CLIENTE_ORDEM_SERVICO.getId(), cliente != null ? cliente.getNome() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.ATENDENTE.getId(), atendente != null ? atendente.getNome() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.CODIGO_OS.getId(), os.getCodigo() != null ? os.getCodigo().toString() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.ABERTURA.getId(), os.getDataOs() != null ? Util.formataDataHora(os.getDataOs(), "dd/MM/yyyy") : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.PROBLEMA_DESCRITO.getId(), os.getProblemaDescrito() != null ? os.getProblemaDescrito() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.PREVISAO_CONCLUSAO.getId(), os.getPrevisaoConclusao() != null ? Util.formataDataHora(os.getPrevisaoConclusao(), "dd/MM/yyyy") : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.DESCRICAO_ITEM.getId(), os.getDescricaoItem() != null ? os.getDescricaoItem() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.VALOR.getId(), os.getValor() != null ? os.getValor().toString() : "");

		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA1_ORDEM_SERVICO.getId(), os.getExtra1() != null ? os.getExtra1() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA2_ORDEM_SERVICO.getId(), os.getExtra2() != null ? os.getExtra2() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA3_ORDEM_SERVICO.getId(), os.getExtra3() != null ? os.getExtra3() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA4_ORDEM_SERVICO.getId(), os.getExtra4() != null ? os.getExtra4() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA5_ORDEM_SERVICO.getId(), os.getExtra5() != null ? os.getExtra5() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA6_ORDEM_SERVICO.getId(), os.getExtra6() != null ? os.getExtra6() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA7_ORDEM_SERVICO.getId(), os.getExtra7() != null ? os.getExtra7() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA8_ORDEM_SERVICO.getId(), os.getExtra8() != null ? os.getExtra8() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA9_ORDEM_SERVICO.getId(), os.getExtra9() != null ? os.getExtra9() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA10_ORDEM_SERVICO.getId(), os.getExtra10() != null ? os.getExtra10() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA11_ORDEM_SERVICO.getId(), os.getExtra11() != null ? os.getExtra11() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA12_ORDEM_SERVICO.getId(), os.getExtra12() != null ? os.getExtra12() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA13_ORDEM_SERVICO.getId(), os.getExtra13() != null ? os.getExtra13() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA14_ORDEM_SERVICO.getId(), os.getExtra14() != null ? os.getExtra14() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA15_ORDEM_SERVICO.getId(), os.getExtra15() != null ? os.getExtra15() : "");
		textoEmail = textoEmail.replace(VariavelTextoGenerico.EXTRA16_ORDEM_SERVICO.getId(), os.getExtra16() != null ? os.getExtra16() : "");

		textoEmail = textoEmail.replace(VariavelTextoGenerico.AGENDAR_PARA_ORDEM_SERVICO.getId(), os
				.getAgendamento() != null ? Util.formataDataHora(os.getAgendamento(), "dd/MM/yyyy HH:mm") : "");

		try {
			final ConfiguracaoOrdemServico config = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(Contexto.getInstance().getSessao());

			textoEmail = textoEmail.replace(VariavelTextoGenerico.DESC_OBJETO_ORDEM_SERVICO_CONF.getId(),
					config.getDescricaoCampoChave() != null ? config.getDescricaoCampoChave() : "");
			textoEmail = textoEmail.replace(VariavelTextoGenerico.DESC_ORDEM_SERVICO_CONF.getId(),
					config.getDescricao() != null ? config.getDescricao() : "");
			textoEmail = textoEmail.replace(VariavelTextoGenerico.GERENCIAR_POR_ORDEM_SERVICO_CONF.getId(),
					config.getTipoObjeto() != null ? config.getTipoObjeto().getDescricao() : "");
		} catch (final UnicoMensagemUsuarioException e1) {
			UnicoTratamentoExcecao.tratarErro(e1);
		}

		getEditTexto().setValor(textoEmail);
	}
	
	
	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
		// The file name starts from one prefix and suffix around the order code. It is replaced
		// when the chosen model belongs to the technical-report series.
		final ModeloImpressaoCabecalho modelo = (ModeloImpressaoCabecalho) getComboModelo().getValor();
		String nomeArquivo = UnicoFocusTracker.IIiiIiiiiIIii("") + os.getCodigo() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");
		if (TipoModelo.LAUDO_TECNICO.getSerie().equals(modelo.getIdSerie())) {
			nomeArquivo = UnicoFocusTracker.IIiiIiiiiIIii("") + os.getCodigo() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");
		}
		final Notificacao notificacao = getDadosPrincipaisNotificacao();
		Malote malote = null;
		// Rendering depends on the model's series: service-order printing or technical-report
		// printing. If the series matches neither, malote stays null and an empty attachment is
		// sent.
		if (TipoModelo.ORDEMSERVICO.getSerie().equals(modelo.getIdSerie())) {

			final ImpressaoOrdemServico impResumoVendas = new ImpressaoOrdemServico(Contexto.getInstance().getSessao(),
					FilialRN.getInstance().aplicaRegrasDoPafEcf(Contexto.getInstance().getSessao()));
			malote = impResumoVendas.imprimir(modelo, new Long[] { os.getId() }).getMalote();

		} else if (TipoModelo.LAUDO_TECNICO.getSerie().equals(modelo.getIdSerie())) {

			final ImpressaoLaudoTecnico impLaudoTecnico = new ImpressaoLaudoTecnico(Contexto.getInstance().getSessao());
			malote = impLaudoTecnico.imprimir(modelo, new Long[] { os.getId() }).getMalote();
		}

		// The attachment starts as an empty array, so the bundle and data source below always get
		// bytes, even when nothing was rendered.
		byte[] anexo = new byte[] {};

		// The rendered entry is extracted only when the bundle contains it. Otherwise the empty
		// array is kept.
		if (malote != null && malote.contem(UnicoFocusTracker.IIiiIiiiiIIii(""))) {
			anexo = malote.extrai(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}

		// A new bundle holds the single attachment under nomeArquivo. The same bytes and name also
		// go into the data source, so both views carry one file.
		final Malote maloteReport = new Malote();
		maloteReport.inclui(nomeArquivo, anexo);

		notificacao.setMalote(maloteReport);

		notificacao.setDataSources(new DataSource[] { new UnicoByteArrayDataSource(anexo, nomeArquivo, UnicoFocusTracker.IIiiIiiiiIIii("")) });

		// One notification is built per call, so the list always holds exactly one element.
		return Arrays.asList(new Notificacao[] { notificacao });
	}

	@Override
	public void habilitaDesabilitaCampos(final boolean habilita) {
		// The generic-text combo is enabled and disabled together with the fields handled by the
		// superclass.
		super.habilitaDesabilitaCampos(habilita);
		getComboTextoGenerico().setEnabled(habilita);
	}
	
	@Override
	protected void carregarComboModelo() {
		super.carregarComboModelo();
		// Technical-report models usable for EMAIL or IMPRESSAO_EMAIL are appended after the
		// models the superclass loads. That is why getListaNotificacao must handle both series.
		final List listaEmail = ModeloImpressaoCabecalhoRN.getInstance().buscarListaPorTipoModelo(Contexto.getInstance().getSessao(), TipoModelo.LAUDO_TECNICO,
				FormaUtilizacaoModeloImpressao.EMAIL, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);
		getComboModelo().add(listaEmail);
	}

	@Override
	public TipoModelo getTipoModelo() {
		return TipoModelo.ORDEMSERVICO;
	}

	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return true;
	}
}
