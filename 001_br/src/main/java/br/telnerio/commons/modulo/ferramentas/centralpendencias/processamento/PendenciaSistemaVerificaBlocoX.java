/*
 * Finds Bloco X pendencies for each branch and adds them as system events to that branch's detail
 * list. For every branch, its earlier Bloco X pendencies are resolved first. The branch's
 * eligibility is then tested. Eligible branches get the inconsistent-products check and have their
 * obligation dates and stock-transmission flag copied. Branches that are also obliged to transmit
 * then get the certificate, Reduction Z and stock checks. Every event is fetched or created
 * through buscaGeraEventoPendenciaSistema with event type PENDENCIA, and the category reported is
 * BLOCO_X.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

import evdemex.geracaoarquivo.blocox.transmissao.AssinaBlocoX;
import evdemex.geracaoarquivo.blocox.transmissao.InfoCertificadoBlocoX;

public class PendenciaSistemaVerificaBlocoX implements PendenciaSistema {

	@Override
	public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
		for (PendenciaSistemaFilial pendenciaSistemaFilial : filiais) {
			Filial filial = pendenciaSistemaFilial.getFilial();
			// The session keeps the current user but takes this branch's id, so the Reduction Z
			// and stock queries run against this branch rather than the logged-in one.
			Sessao sessao = new Sessao(Contexto.getInstance().getSessao().getIdUsuario(), filial.getId());
			// Resolving before checking means a pendency that no longer applies stays resolved,
			// while one that still applies is produced again by the checks below. Branches that
			// then fail eligibility keep all their pendencies resolved.
			resolvePendencias(sessao, filial.getId());
			boolean isFilialAptaBlocoX = CredenciamentoBlocoX.isFilialAptaBlocoX(filial, true);
			if(!isFilialAptaBlocoX) {
				continue;
			}

			// The product query takes no branch argument, so the same check runs once for each
			// eligible branch.
			verificaProdutosInconsistentes(pendenciaSistemaFilial);
			// These values are copied even when the branch turns out not to be obliged to transmit
			// below.
			pendenciaSistemaFilial.setDataObrigacaoReducaoZ(filial.getDataInicioReducaoZBlocox());
			pendenciaSistemaFilial.setDataObrigacaoEstoque(filial.getDataInicioEstoqueBlocox());
			pendenciaSistemaFilial.setTransmiteEstoque(filial.isTransmitirestoqueblocox());
			boolean isFilialObrigadaTransmitirBlocoX = CredenciamentoBlocoX.isFilialObrigadaTransmitirBlocoX(filial);
			if (!isFilialObrigadaTransmitirBlocoX) {
				continue;
			}
			verificaCertificado(pendenciaSistemaFilial);
			verificaReducaoZ(pendenciaSistemaFilial, sessao);
			verificaEstoque(pendenciaSistemaFilial, sessao);
		}
	}

	/**
	 * Adds a pendency when the product query returns any rows; an empty or null result adds
	 * nothing.
	 */
	private void verificaProdutosInconsistentes(PendenciaSistemaFilial pendenciaSistemaFilial) throws UnicoMensagemUsuarioException{
		List<?> produtos = ProdutoRN.getInstance().buscaProdutosInconsistentesBlocoX();
		if (!Util.listNullOrEmpty(produtos)) {
			// Pendência gerada sem filial específica (id 0)
			EventoSistema buscaGeraEventoPendenciaSistema = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), 0L,
					PendenciaSistemaAcaoEnum.BLOCO_X_PRODUTOS_INCONSISTENTES, PendenciaSistemaTipoEnum.CADASTRO, getTipoEvento(), true);
			buscaGeraEventoPendenciaSistema.setParametros(new Object[] { produtos, TipoArquivoBlocoX.ESTOQUE });
			pendenciaSistemaFilial.getDetalhes().add(buscaGeraEventoPendenciaSistema);
		}
	}

	/**
	 * Fetches Reduction Z records from the branch's obligation date up to today. A pendency is
	 * raised only if there is at least one record and not all of them are AGUARDANDO. For example,
	 * 3 records with 2 AGUARDANDO give an event with quantity 3, while 3 that are all AGUARDANDO
	 * give none.
	 */
	private void verificaReducaoZ(PendenciaSistemaFilial pendenciaSistemaFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
		List<EnvioBlocoX> consultarReducaoZ = EnvioBlocoXRN.getInstance().consultarReducaoZ(sessao, CredenciamentoBlocoX.getDataObrigacaoReducaoZ(pendenciaSistemaFilial.getFilial()),
				DataHoraFactory.getData(), "", true);
		if (consultarReducaoZ.size() > 0 && !consultarReducaoZ.stream().allMatch(e -> e.getStatus() == StatusEnvioBlocoX.AGUARDANDO)) {
			EventoSistema buscaGeraEventoPendenciaSistema = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), pendenciaSistemaFilial.getFilial().getId(),
					PendenciaSistemaAcaoEnum.BLOCO_X_REDUCAOZ, PendenciaSistemaTipoEnum.TRANSMISSAO, getTipoEvento(), true);
			buscaGeraEventoPendenciaSistema.setQuantidade(consultarReducaoZ.size());
			// The custom solution text joins fixed helper text, the record count and the formatted
			// reference date of the first record in the returned list.
			buscaGeraEventoPendenciaSistema.setSolucaoPersonalizada(new StringBuilder(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")).append(consultarReducaoZ.size()).append(Collector.IiIIiiiiiiIiiI(""))
					.append(Util.formataDataHora(consultarReducaoZ.get(0).getDataReferencia(), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""))).append(Collector.IiIIiiiiiiIiiI(""))
					.toString());
			pendenciaSistemaFilial.getDetalhes().add(buscaGeraEventoPendenciaSistema);
		}
	}

	/**
	 * Unlike the Reduction Z check, there is no status filter here: any stock record between the
	 * obligation date and today raises a pendency, with quantity equal to the number of records.
	 */
	private void verificaEstoque(PendenciaSistemaFilial pendenciaSistemaFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
		List<EnvioBlocoX> consultarReducaoZ = EnvioBlocoXRN.getInstance().consultarEstoque(sessao, CredenciamentoBlocoX.getDataObrigacaoEstoque(pendenciaSistemaFilial.getFilial()),
				DataHoraFactory.getData(), true);
		if(consultarReducaoZ.size() > 0) {
			EventoSistema buscaGeraEventoPendenciaSistema = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), pendenciaSistemaFilial.getFilial().getId(),
					PendenciaSistemaAcaoEnum.BLOCO_X_ESTOQUE, PendenciaSistemaTipoEnum.CADASTRO, getTipoEvento(), true);
			buscaGeraEventoPendenciaSistema.setQuantidade(consultarReducaoZ.size());
			buscaGeraEventoPendenciaSistema.setSolucaoPersonalizada(new StringBuilder(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")).append( consultarReducaoZ.size())
                          .append(Collector.IiIIiiiiiiIiiI(""))
                          .append(Util.formataDataHora(consultarReducaoZ.get(0).getDataReferencia(), LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")))
                          .toString());
	        pendenciaSistemaFilial.getDetalhes().add(buscaGeraEventoPendenciaSistema);
		}
	}

	/**
	 * Runs three certificate checks in order, and the first one that produces an event stops the
	 * later ones, so at most one certificate event is added. The checks are: no certificate
	 * registered, a negative Bloco X certificate id in the preferences, and an error code from the
	 * certificate info.
	 */
	private void verificaCertificado(PendenciaSistemaFilial pendenciaSistemaFilial) throws UnicoMensagemUsuarioException {
		Sessao s = Contexto.getInstance().getSessao();
		EventoSistema buscaGeraEventoPendenciaSistemaCertificado = null;
		Long idFilial = pendenciaSistemaFilial.getFilial().getId();
		if(Util.listNullOrEmpty(CertificadoCommonRN.getInstance().buscarLista())) {
			buscaGeraEventoPendenciaSistemaCertificado = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), idFilial, PendenciaSistemaAcaoEnum.CERTIFICADO_NAO_CADASTRADO,
					PendenciaSistemaTipoEnum.CADASTRO, getTipoEvento(), true);
		}
		Long idCertPreferencia = null;
		// The id is fetched only when no event exists yet. A null id skips this branch and falls
		// through to the certificate-info check.
		if (buscaGeraEventoPendenciaSistemaCertificado == null && (idCertPreferencia = CertificadoCommonRN.getInstance().getIDCertificadoBlocoX(idFilial)) != null
				&& idCertPreferencia < 0) {
			buscaGeraEventoPendenciaSistemaCertificado = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), idFilial, PendenciaSistemaAcaoEnum.BLOCO_X_CERTIFICADO_PREFERENCIAS,
					PendenciaSistemaTipoEnum.CONFIGURACAO, getTipoEvento(), true);
		}
		if (buscaGeraEventoPendenciaSistemaCertificado == null) {
			InfoCertificadoBlocoX infoCertificadoBlocoX = AssinaBlocoX.getInstance().getInfoCertificadoBlocoX(idFilial, null);
			if(infoCertificadoBlocoX.getCodigoErro() != null) {
				buscaGeraEventoPendenciaSistemaCertificado = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), idFilial,
						PendenciaSistemaAcaoEnum.CERTIFICADO_CADASTRADO_COM_PROBLEMA, PendenciaSistemaTipoEnum.CADASTRO, getTipoEvento(), true);
				// The event description is replaced with the error message returned with the
				// certificate info.
				buscaGeraEventoPendenciaSistemaCertificado.setDescricao(infoCertificadoBlocoX.getMsgErro());
			}
		}
		if (buscaGeraEventoPendenciaSistemaCertificado != null) {
			pendenciaSistemaFilial.getDetalhes().add(buscaGeraEventoPendenciaSistemaCertificado);
		}
	}

	@Override
	public CategoriaEventoSistema getCategoria() {
		return CategoriaEventoSistema.BLOCO_X;
	}

	private TipoEventoSistema getTipoEvento() {
		return TipoEventoSistema.PENDENCIA;
	}

	/**
	 * Resolves all six action and type pairs this class can raise. It is called at the start of
	 * verificar for each branch before the checks run again.
	 */
	@Override
	public void resolvePendencias(Sessao sessao, Long idFilial) throws UnicoMensagemUsuarioException {
		// Resolve pendências de produtos inconsistentes.
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.BLOCO_X_PRODUTOS_INCONSISTENTES, PendenciaSistemaTipoEnum.CADASTRO);
		
		// Resolve pendências de Reducao Z pendentes de aguardando.
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.BLOCO_X_REDUCAOZ, PendenciaSistemaTipoEnum.TRANSMISSAO);
		
		//Resolve pendências de Informe de estoque
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.BLOCO_X_ESTOQUE, PendenciaSistemaTipoEnum.TRANSMISSAO);
		
		// Resolve pendências de certificados.
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.CERTIFICADO_NAO_CADASTRADO, PendenciaSistemaTipoEnum.CADASTRO);
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.CERTIFICADO_CADASTRADO_COM_PROBLEMA, PendenciaSistemaTipoEnum.CADASTRO);
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.BLOCO_X_CERTIFICADO_PREFERENCIAS, PendenciaSistemaTipoEnum.CONFIGURACAO);
	}
}
