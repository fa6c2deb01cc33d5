package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoIbsCbsIs;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.CompraAuxMercaFacil;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesagregacaoNotaFiscal;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	private void recalcularIbsCbsItensComIssAlterado(NotaFiscal nota,
			List<NotaFiscalItem> listaItens, List<BigDecimal> listaIssOriginal) {
		if (TipoEmissaoNotaFiscal.PROPRIA.equals(nota.getTipoEmissao())) {
			if (nota.getOrigemPrincipal() != 11) {
				List<NotaFiscalItem> listaItensAlterados = new ArrayList<>();
				for(int i = 0; i < listaItens.size(); i++) {
					if (listaItens.get(i).getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
						if (Util.isBigDecimalDiferente(listaIssOriginal.get(i), listaItens.get(i).getIss())) {
							listaItensAlterados.add(listaItens.get(i));
						}
					}
				}
				if (Util.listNullOrEmpty(listaItensAlterados)) {
					return;
				}
				Filial filialCalculoImposto = FilialRN.getInstance().buscarPorId(nota.getIdFilial());
				ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal(nota);
				boolean espelharIbsCbs = parametros != null 
						&& parametros.getFinalidadeEmissaoNfe() != null
						&& FinalidadeEmissaoNfe.DEVOLUCAO.equals(parametros.getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe());
				for(NotaFiscalItem item : listaItensAlterados) {
					try {
						new CalculoImpostoIbsCbsIs(filialCalculoImposto, nota.getEmissao(), item, 
								ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, TipoEmissaoNotaFiscal.PROPRIA).calcular();
					} catch (UnicoMensagemUsuarioException e) {
						throw new IllegalStateException(e.getMessage(), e);
					}
					if (espelharIbsCbs) {
						NotaFiscalCommonRN.getInstance().espelharIbsCbsItemDevolucao(item);
					}
				}
			}
		}		
	}

	public void calcularImpostosNotaFiscal(NotaFiscal nota) throws UnicoMensagemUsuarioException  {

		Entidade entidade = CacheSistema.getInstance().getEntidade(nota.getIdEntidade());
		ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal(nota);
		Filial filial = FilialRN.getInstance().buscarPorId(nota.getIdFilial());
		String uf = EntidadeRN.getInstance().resolverCodigoEstadoFiscal(nota, entidade, filial);

		for (NotaFiscalItem item : nota.getNotaFiscalItens()) {
			TipoCalculoImposto tipoCalculoImposto = TipoCalculoImposto.getTipoCalculoInicialImposto(
					EnumUtils.getPorId(TipoRegistroProduto.class, item.getTipo()));
			if(item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()){
			new CalculoImposto().calcularImpostos(item, entidade, tipoCalculoImposto, nota.getTipoDocumento(), 
					nota.getEmissao(), uf, nota.getTipoEmissao(), parametros, filial, nota.getOrigemPrincipal());
			}
		}
	}

	public void salvarXMLDisco(List<Long> xmlsEncerramento) {
		if (!Util.listNullOrEmpty(xmlsEncerramento)) {
			for (Long id : xmlsEncerramento) {
				NotaFiscal nota = getInstance().buscarPorId(id);
				if (nota != null && nota.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
					if (nota.getArquivoXmlAutorizada() != null) {
						String nomeArquivo = new StringBuilder().insert(0, nota.getChaveNfe()).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString();
						Util.salvarInputStreamEmDisco(new ByteArrayInputStream(nota.getArquivoXmlAutorizada()),
								new StringBuilder().insert(0, Util.getDiretorioAplicacao()).append(Util.fileSeparator).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(Util.fileSeparator).append(nomeArquivo).toString());
					}
				}
			}
		}

	}

	public void agruparFinanceiro(Sessao sessao, List<NotaFiscal> itensNotasFiscais)
			throws UnicoMensagemUsuarioException {

		List<FinanceiroDado> dados = new ArrayList<>();
		Long idTipoDocumento = null;
		Long idCondicaoPagamento = null;
		Long idEntidade = null;
		LocalDate dataBaixa = null;
		Long idCodigoContabil = null;
		Long idFilial = null;
		StringBuilder documento = new StringBuilder();
		for (NotaFiscal notafiscal : itensNotasFiscais) {

			EventoFinanceiro bx = EventoFinanceiroCommonRN.getInstance().buscarPorIdOrigem(
					notafiscal.getId(), 2);

			if (bx != null) {
				for (FinanceiroDado de : bx.getListaDestinos()) {
					de.setValorPago(de.getValor());

					if (idCodigoContabil == null && !Util.longNullOuZero(de.getIdCodigoContabil())) {
						idCodigoContabil = de.getIdCodigoContabil();
					}
				}
				dados.addAll(bx.getListaDestinos());

				if (idTipoDocumento == null) {
					idTipoDocumento = notafiscal.getIdTipoDocumento();
				}
				if (idCondicaoPagamento == null) {
					idCondicaoPagamento = notafiscal.getIdCondicaoPagto();
				}
				if (idEntidade == null) {
					idEntidade = notafiscal.getIdEntidade();
				}
				if (idFilial == null) {
					idFilial = notafiscal.getIdFilial();
				}
				if (dataBaixa == null) {
					dataBaixa = notafiscal.getEmissao();
				}

				documento.append(documento.length() == 0 ? "" : "").append(notafiscal.getNumeroNotaFiscal()).append(notafiscal.getSerie()).append(notafiscal.getModelo());
			}
		}

		if (Util.listNullOrEmpty(dados)) {
			throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		}

		BigDecimal valorTotal = dados.stream().map(FinanceiroDado::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

		List<NotaFiscalDocumentoFinanceiro> documentos = NotaFiscalDocumentoFinanceiroRN.getInstance().gerarParcelas(
				idCondicaoPagamento, valorTotal, true, idEntidade, idTipoDocumento, null, dataBaixa, 0, null, FilialRN.getInstance().buscarPorId(idFilial), null);

		List<FinanceiroDado> destinos = new ArrayList<>();

		for (AbstractPojo doc : documentos) {
			NotaFiscalDocumentoFinanceiro documentofinanceiro = (NotaFiscalDocumentoFinanceiro) doc;
			FinanceiroDado d = new FinanceiroDado();
			d.setTipo(FinalizadorFacade.IiIIiiiiiiIiiI(""));
			d.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento));
			d.setEmissao(DataHoraFactory.getData());
			d.setEntrada(DataHoraFactory.getData());
			d.setRegistro(DataHoraFactory.getDataHora());
			d.setValor(documentofinanceiro.getValor());
			d.setIdFilial(idFilial);
			d.setIdEntidade(idEntidade);
			d.setIdCodigoContabil(idCodigoContabil);
			d.setVencimento(documentofinanceiro.getVencimento());
			// Numero da parcela comeca em 1
			d.setDocumento(new StringBuilder().append(documento).append("").append(documentos.indexOf(documentofinanceiro) + 1).toString());
			d.setHistorico(new StringBuilder().insert(0, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(documento).toString());
			destinos.add(d);
		}

		EventoFinanceiro financeiro = new EventoFinanceiro();
		financeiro.setListaDocumentos(dados);
		financeiro.setListaDestinos(destinos);
		financeiro.setLancamento(DataHoraFactory.getDataHora());
		financeiro.setDataEvento(DataHoraFactory.getData());
		financeiro.setHistorico(new StringBuilder().insert(0, FinalizadorFacade.IiIIiiiiiiIiiI("")).append(documento).toString());
		financeiro.setIdEntidade(idEntidade);
		financeiro.setIdUsuario(sessao.getIdUsuario());
		financeiro.setTipoOrigem(0);
		financeiro.setStatus(StatusEvento.NORMAL.getId());
		financeiro.setTipo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		financeiro.setTipoevento(TipoEventoFinanceiro.BAIXA.getId());
		EventoFinanceiroRN.getInstance().grava(financeiro, false, sessao);

	}

	public List<CompraAuxMercaFacil> buscaNotasEntradasMercaFacil(List<Filial> filiais, LocalDate dataInicial,
			LocalDate dataFinal) {

		List<CompraAuxMercaFacil> compraAuxMercaFacildtoList = new ArrayList<>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			CompraAuxMercaFacil compraAuxMercaFacil = new CompraAuxMercaFacil();
			compraAuxMercaFacil.setId(sql.getLong(""));
			compraAuxMercaFacil.setFilial(sql.getString(FinalizadorFacade.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setFornecedor(sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setNumeroNotaFiscal(sql.getString(FinalizadorFacade.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setDataCompra(sql.getDate(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setValor(sql.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacil.setValorFrete(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			compraAuxMercaFacildtoList.add(compraAuxMercaFacil);
		}
		sql.close();
		return compraAuxMercaFacildtoList;
	}

	public StatusDesagregacaoNotaFiscal getStatusNotaFiscalDesagregada(
			NotaFiscal notaFiscal) {

		return getStatusNotaFiscalDesagregada(notaFiscal,
				NotaFiscalItemRN.getInstance().buscarItensParaReclassificacao(notaFiscal.getId()));
	}

	public StatusDesagregacaoNotaFiscal getStatusNotaFiscalDesagregada(
			NotaFiscal notaFiscal, List<NotaFiscalItem> itensNotaFiscal) {
		StatusDesagregacaoNotaFiscal statusDesagregacaoNotaFiscal = StatusDesagregacaoNotaFiscal.NAO_DESAGREGADO;

		if (!Util.listNullOrEmpty(itensNotaFiscal) && notaFiscal != null) {
			BigDecimal quantidade = BigDecimal.ZERO;
			BigDecimal saldoDesagregar = BigDecimal.ZERO;
			for (NotaFiscalItem item : itensNotaFiscal) {
				quantidade = quantidade.add(item.getQuantidade());
				saldoDesagregar = saldoDesagregar.add(item.getSaldoReclassificacao());
			}

			boolean isNotaFiscalDeVinculacaoDeTitulos = false;
			if(!Util.longNullOuZero(notaFiscal.getIdCfop())) {
				NaturezaOperacao cfopEscolhido = NaturezaOperacaoRN.getInstance().buscarPorId(notaFiscal.getIdCfop());
				if(cfopEscolhido != null) {
					isNotaFiscalDeVinculacaoDeTitulos = FinalidadeEmissaoNfeCFOP.COMPLEMENTAR.equals(cfopEscolhido.getFinalidadeEmissaoNfe());
				}
			}
			
			if (isNotaFiscalDeVinculacaoDeTitulos || saldoDesagregar.compareTo(BigDecimal.ZERO) > 0) {
				if (saldoDesagregar.compareTo(quantidade) == 0) {
					statusDesagregacaoNotaFiscal = StatusDesagregacaoNotaFiscal.NAO_DESAGREGADO;
				} else {
					statusDesagregacaoNotaFiscal = StatusDesagregacaoNotaFiscal.DESAGREGADO_PARCIALMENTE;
				}
			} else {
				statusDesagregacaoNotaFiscal = StatusDesagregacaoNotaFiscal.DESAGREGADO;
			}
			
		}
		return statusDesagregacaoNotaFiscal;
	}
}
