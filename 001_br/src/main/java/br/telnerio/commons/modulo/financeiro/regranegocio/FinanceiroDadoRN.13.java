package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

	public void reabreDocumento(Sessao sessao, FinanceiroDado f, TipoCobranca forma, BigDecimal valor, BigDecimal valorReabertura, ContaCorrente contaCorrente, LocalDate dateReabertura) throws UnicoMensagemUsuarioException {
		if (f == null) {
			return;
		}
		FinanceiroDadoRN financeirodadorn = this;
		FinanceiroDado financeirodado = financeirodadorn.buscarPorId(f.getId());
		FinanceiroDado financeirodadoantes = (FinanceiroDado) financeirodado.clonar();

		LocalDateTime datahora = DataHoraFactory.getDataHora();
		LocalDate dataAtual = DataHoraFactory.getData();
		
		LocalDate dataLancamentoContaCorrente = dataAtual;
		if(dateReabertura != null) {
			dataLancamentoContaCorrente = dateReabertura;
		}

		// CRIANDO O EVENTO FINANCEIRO
		EventoFinanceiro eventoFinanceiro = new EventoFinanceiro();
		eventoFinanceiro.setIdEntidade(financeirodado.getIdEntidade());
		eventoFinanceiro.setHistorico(forma != null ? forma.getDescricao() : null);
		eventoFinanceiro.setIdUsuario(sessao.getIdUsuario());
		eventoFinanceiro.setValor(valorReabertura);
		eventoFinanceiro.setTipoOrigem(0);
		eventoFinanceiro.setIdOrigem(0L);
		eventoFinanceiro.setLancamento(DataHoraFactory.getDataHora());
		eventoFinanceiro.setDataEvento(dateReabertura);
		eventoFinanceiro.setStatus(StatusEvento.NORMAL.getId());
		eventoFinanceiro.setTipo(financeirodado.getTipo());
		
		if(financeirodado.isChequeDevolvido()) {
			eventoFinanceiro.setTipoevento(TipoEventoFinanceiro.CHEQUE_DEVOLVIDO.getId());
		} else {
			eventoFinanceiro.setTipoevento(TipoEventoFinanceiro.TIPO_COBRANCA.getId());
		}
		// persiste o evento
		Long idEventoFinanceiroBaixa = EventoFinanceiroRN.getInstance().incluir(eventoFinanceiro, sessao);

		// GERANDO O LANÇAMENTO NA CONTA CORRENTE
		ContaCorrenteLancamento lancamento = new ContaCorrenteLancamento();
		lancamento.setDatahora(dataLancamentoContaCorrente);
		lancamento.setEvento(idEventoFinanceiroBaixa);
		lancamento.setHistorico(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + financeirodado.getDocumento());
		lancamento.setTipo(financeirodado.getTipo().equals(TipoFinanceiro.RECEBER.getId()) ? TipoLancamentoContaCorrente.DEBITO.getId() : TipoLancamentoContaCorrente.CREDITO.getId());
		lancamento.setValor(valor);
		lancamento.setIdcontacorrente(contaCorrente.getId());
		lancamento.setIdusuario(sessao.getIdUsuario());
		if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 476)) {
			lancamento.setIdplanocontas(financeirodado.getIdCodigoContabil());
		}
		Long idContaCorrenteLancamento = ContaCorrenteLancamentoRN.getInstance().incluir(lancamento, sessao);
		ContaCorrenteLancamentoRN.getInstance().gravaAuditoriaContaCorrenteLancamento(sessao, lancamento); 

		// CRIANDO O LANÇAMENTO FINANCEIRO(BAIXA) NO DOCUMENTO
		FinanceiroLancamento financeirolancamento = new FinanceiroLancamento();
		financeirolancamento.setReabertura(valorReabertura);
		financeirolancamento.setIdfinanceiro(financeirodado.getId());
		financeirolancamento.setBaixa(datahora);
		financeirolancamento.setPagamento(dataLancamentoContaCorrente);
		financeirolancamento.setHistorico(forma != null ? forma.getDescricao() : null);
		financeirolancamento.setEvento(idEventoFinanceiroBaixa); // associa o IDevento ao IDEventoFinanceiro
		Long idFinanceiroLancamentoBaixa = FinanceiroLancamentoRN.getInstance().incluir(financeirolancamento, sessao);

		// EVENTOFINANCEIRO DESTINO
		EventoFinanceiroDestino eventoDestino = new EventoFinanceiroDestino();
		eventoDestino.setIdFinanceiroLancamento(financeirodado.getId());
		eventoDestino.setData(dataLancamentoContaCorrente);
		eventoDestino.setHistorico(forma != null ? forma.getDescricao() : null);
		eventoDestino.setIdEventoFinanceiro(idEventoFinanceiroBaixa);
		eventoDestino.setValor(valorReabertura);
		eventoDestino.setIdContaCorrenteLancamento(idContaCorrenteLancamento);
		EventoFinanceiroDestinoRN.getInstance().incluir(eventoDestino, sessao);

		EventoFinanceiroOrigem eventoFinanceiroOrigem = new EventoFinanceiroOrigem();
		eventoFinanceiroOrigem.setIdEventoFinanceiro(idEventoFinanceiroBaixa);
		eventoFinanceiroOrigem.setIdFinanceiroLancamento(financeirodado.getId());
		eventoFinanceiroOrigem.setIdBaixaFinanceiroLancamento(idFinanceiroLancamentoBaixa);
		EventoFinanceiroOrigemRN.getInstance().incluir(eventoFinanceiroOrigem, sessao);
		
		// atualiza dados do financeirodado
		financeirodado.setSaldo(financeirodado.getSaldo().add(valorReabertura));
		financeirodado.setValorPago(financeirodado.getValorPago().subtract(valorReabertura));
		financeirodado.setIdTipoCobranca(forma != null ? forma.getId() : null);
		financeirodado.setStatus(StatusFinanceiro.ABERTO.getId());
		financeirodado.setPagamento(financeirodado.getSaldo().equals(financeirodado.getValor()) ? null : financeirodado.getPagamento());
		financeirodadorn.alterar(financeirodado, sessao);
		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessao, FinanceiroDadoRN.getInstance().getTabela(), 1, financeirodadoantes, financeirodado);
		}
	}

	public List<FinanceiroDado> buscaListaDocumento(Long idFilial, Long idPessoa, TipoAcaoFinanceiro tipoOrigem, TipoFinanceiro tipoFinanceiro, boolean somenteAbertos, LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal) {
		return this.getDao().buscaListaDocumento(idFilial, idPessoa, tipoOrigem, tipoFinanceiro, somenteAbertos, dataEmissaoInicial, dataEmissaoFinal);
	}

	public boolean clientePossuiAdiantamentosWeb(Long idFilial, Long idPessoa, TipoAcaoFinanceiro tipoOrigem, TipoFinanceiro tipoFinanceiro, boolean somenteAbertos) {
		return this.getDao().clientePossuiAdiantamentosWeb(idFilial, idPessoa, tipoOrigem, tipoFinanceiro, somenteAbertos);
	}

	public void verificaDocumentoAdiantamento(Sessao sessao, Long idPessoa, int tipo, Long idContaCorrente, List<FinanceiroDado> documentos, Usuario usuario, boolean cliente) throws UnicoMensagemUsuarioException {
		FinanceiroDadoRN financeirodadorn = this;
		Long idFilial = sessao.getIdFilial();		
		// Verifica se a pessoa possui algum adiantamentos
		List<FinanceiroDado> listaDocumento = financeirodadorn.buscaListaDocumento(idFilial, idPessoa, cliente ? TipoAcaoFinanceiro.ADIANTAMENTO_CLIENTE : TipoAcaoFinanceiro.ADIANTAMENTO_FORNECEDOR, cliente ? TipoFinanceiro.PAGAR : TipoFinanceiro.RECEBER, true, null, null);

		if (Util.listNullOrEmpty(listaDocumento)) {
			throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + (cliente ? ValoresCbsIPM.IiIIiiiiiiIiiI("") : PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")) + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
		TipoDocumentoFinanceiroRN tipoDocumentoFinanceiroRN = TipoDocumentoFinanceiroRN.getInstance();
		TipoDocumentoFinanceiro tipoDocumentoEndosso = tipoDocumentoFinanceiroRN.getTipoDocumentoPorAcao(TipoAcaoFinanceiro.TROCA_ENDOSSO);
		if (tipoDocumentoEndosso == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
		financeirodadorn.baixaDocumentoPorTrocaEndosso(sessao, idPessoa, tipo, documentos, listaDocumento, usuario, tipoDocumentoEndosso, idContaCorrente);
	}

	public void baixaDocumentoPorTrocaEndosso(Sessao sessao, Long idPessoa, int tipo, List<FinanceiroDado> documentos, List<FinanceiroDado> documentosAdiantamentos, Usuario usuario, TipoDocumentoFinanceiro tipoDocumentoEndosso, Long idContaCorrente) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(documentos)) {
			return;
		}
		List<PagamentoFinanceiro> pagamentos = new ArrayList<>();
		if (!Util.listNullOrEmpty(documentos)) {
			BigDecimal valorTotalDocumentos = BigDecimal.ZERO;
			for ( FinanceiroDado financeiroDado : documentos ) {
				valorTotalDocumentos = valorTotalDocumentos.add(financeiroDado.getSaldo());
			}
			BigDecimal valorTotalAdiantamentos = BigDecimal.ZERO;
			for ( FinanceiroDado adiantamento : documentosAdiantamentos ) {				
				valorTotalAdiantamentos = valorTotalAdiantamentos.add(adiantamento.getSaldo());
			}
			BigDecimal valor = (valorTotalDocumentos.compareTo(valorTotalAdiantamentos) <= 0) ? valorTotalDocumentos : valorTotalAdiantamentos;

			PagamentoFinanceiro pagamento = new PagamentoFinanceiro();
			pagamento.setIdDestino(ContaCorrenteRN.getInstance().getIDCaixaPadraoLancamentoFilial(sessao.getIdFilial()));
			pagamento.setDescricaoFormaPgto(tipoDocumentoEndosso.getDescricao());
			pagamento.setIdFormaPagamento(tipoDocumentoEndosso.getId());
			pagamento.setValor(valor);
			pagamento.setEmissao(DataHoraFactory.getData());
			pagamento.setVencimento(DataHoraFactory.getData());
			pagamento.setDocumentosTrocaEndosso(documentos);
			pagamento.setNovoDocumento(false);

			pagamentos.add(pagamento);			
			//realizar o pagamento dos documentos
			this.baixarDocumentosFinanceiro(sessao, TipoFinanceiro.PAGAR, documentosAdiantamentos, pagamentos, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, DataHoraFactory.getData(), DataHoraFactory.getData(), "", "", null, false, idPessoa, usuario, null, null, null, null, null, null, null, null, null, tipo, idContaCorrente);
		}
	}

	public LocalDate validaFinalDeSemana(LocalDate data, Filial filial) {
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 646)) {
			return data;
		}
		boolean diaUtil2 = false;
		while (!diaUtil2) {
			if (data.getDayOfWeek() == DayOfWeek.SATURDAY || data.getDayOfWeek() == DayOfWeek.SUNDAY) {
				data = data.plusDays(1);
			} else {
				// valida se é feriado, caso for, altera para o dia seguinte
				FeriadoRN feriadoRN = FeriadoRN.getInstance();
				if (feriadoRN.buscarPorIdFilialData(filial.getId(), data) != null) {
					data = data.plusDays(1);
				} else {
					diaUtil2 = true;
				}
			}
		}
		return data;
	}
}
