package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.ConfiguracaoShopRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import java.time.LocalDate;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

	

	private TipoDocumentoFinanceiro getTipoDocumentoFinanceiroPOSNotaFiscal(NotaFiscalDocumentoFinanceiro notaFiscal
			, boolean isRecebimento) throws UnicoMensagemUsuarioException {

		TipoDocumentoFinanceiro tipoDocumento = null;

		if (isRecebimento) {
			Finalizador finalizador = FinalizadorRN.getInstance().buscarPorTipoDocumento(notaFiscal.getTipoPOS().getTipoDocumentoFinalizador());

			if (finalizador != null && !Util.stringNullOrEmpty(finalizador.getTipoDocumentoRetaguarda())) {
				tipoDocumento = CacheSistema.getInstance().getTipoDocumentoFinanceiro(Long.parseLong(finalizador.getTipoDocumentoRetaguarda()));
			} else {
				tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscaTipoDocumentoFinanceiroPor(
						LocalUsoTipoDocumentoFinanceiro.RECEBER
						, TipoUsoTipoDocumentoFinanceiro.AMBOS
						, TipoPOS.CREDITO.equals(notaFiscal.getTipoPOS()) ? TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO : TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO
						, null);
			}

		} else {
			tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscaTipoDocumentoFinanceiroPor(
					LocalUsoTipoDocumentoFinanceiro.PAGAR
					, TipoUsoTipoDocumentoFinanceiro.AMBOS
					, TipoPOS.CREDITO.equals(notaFiscal.getTipoPOS()) ? TipoAcaoFinanceiro.PAGAR_CARTAO_CREDITO : TipoAcaoFinanceiro.PAGAR_CARTAO_DEBITO
					, null);
		}

		if (tipoDocumento == null) {
			throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI("")
					, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + notaFiscal.getTipoPOS() + ValoresCbsIPM.IiIIiiiiiiIiiI("")); 
		}

		if(!tipoDocumento.getAcao().in(TipoAcaoFinanceiro.PAGAR_CARTAO_DEBITO, TipoAcaoFinanceiro.PAGAR_CARTAO_CREDITO
				, TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO, TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO)) { 
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") ,
					ValoresCbsIPM.IiIIiiiiiiIiiI("") + tipoDocumento + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + tipoDocumento.getAcao() 
					+ ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
		return tipoDocumento;
	}

	

	public void cancelaFinanceiroTransacaoFinanceira(Sessao sessao, TransacaoFinanceira transacaoFinanceira, Long idEntidade) throws UnicoMensagemUsuarioException {
		LocalDate dataAtual = DataHoraFactory.getData();
		if (Util.longNullOuZero(transacaoFinanceira.getIdEventoFinanceiroBaixa())) {
			if(!Util.longNullOuZero(transacaoFinanceira.getIdEventoFinanceiroCadastro())) {
				List<FinanceiroDado> listaDocFinanceiroExistente = FinanceiroDadoRN.getInstance().buscarDocumentosPorEvento(transacaoFinanceira.getIdEventoFinanceiroCadastro());
				for (FinanceiroDado financeiro : listaDocFinanceiroExistente) {
					FinanceiroDadoRN.getInstance().excluir(financeiro, sessao);
				}
			}
		} else {
			EventoFinanceiro evento = new EventoFinanceiro(
					DataHoraFactory.getDataHora()
					, dataAtual, "", Integer.valueOf(32)
					, transacaoFinanceira.getValor(), idEntidade, ""
					, transacaoFinanceira.getId(), sessao.getIdUsuario(), "", TipoEventoFinanceiro.CADASTRO.getId());
			evento.setIdFilial(sessao.getIdFilial());
			TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(-17L);
			if (tipoDocumento == null) {
				throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			}

			String documento = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + transacaoFinanceira.getIdentificador();
			FinanceiroDado financeiro = new FinanceiroDado();
			financeiro.setDocumento(documento);
			financeiro.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
			financeiro.setParcela(1);
			financeiro.setIdOrigem(transacaoFinanceira.getId());
			financeiro.setIdFilial(sessao.getIdFilial());
			financeiro.setIdEntidade(idEntidade);
			financeiro.setTipo("");
			financeiro.setTipoOrigem(32);
			financeiro.setTipoDocumento(tipoDocumento);
			financeiro.setEmissao(dataAtual);
			financeiro.setEntrada(dataAtual);
			financeiro.setRegistro(DataHoraFactory.getDataHora());
			financeiro.setVencimento(dataAtual);
			financeiro.setVencimentoOriginal(dataAtual);
			financeiro.setValor(transacaoFinanceira.getValor());
			financeiro.setSaldo(transacaoFinanceira.getValor());
			financeiro.setIdUsuario(sessao.getIdUsuario());
			financeiro.setHistorico(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			evento.addListaDestinos(financeiro);
			Long idEventoCancelar = EventoFinanceiroRN.getInstance().grava(evento, false, sessao);
			transacaoFinanceira.setIdEventoFinanceiroCancelar(idEventoCancelar);
			TransacaoFinanceiraRN.getInstance().alterar(transacaoFinanceira, sessao);
		}
	}

	private AdministradoraCartao buscaAdministradoraParaTransacaoFinanceira(Long idAdministradoraCartao) throws UnicoMensagemUsuarioException {
		if(Util.longNullOuZero(idAdministradoraCartao)) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
		AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(idAdministradoraCartao);
		if (administradoraCartao == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
		if (Util.listNullOrEmpty(administradoraCartao.getTaxas())) {
			administradoraCartao.setTaxas(AdministradoraCartaoTaxaRN.getInstance().buscarListaPorAdministradora(administradoraCartao.getId()));
		}
		return administradoraCartao;
	}

	public void geraFinanceiroTransacaoFinanceira(
			Sessao sessao
			, TransacaoFinanceira transacaoFinanceira
			, Long idEntidade
			, int parcela
			, boolean validaAdministradora
	) throws UnicoMensagemUsuarioException {
		Long idAdministradora = getIdAdministradoraDaTransacaoFinanceira(transacaoFinanceira);
		geraFinanceiroTransacaoFinanceira(sessao, sessao.getIdFilial(), transacaoFinanceira, idEntidade, idAdministradora, parcela, validaAdministradora);
	}

	private Long getIdAdministradoraDaTransacaoFinanceira(TransacaoFinanceira transacaoFinanceira) throws UnicoMensagemUsuarioException {
		Long idAdministradora = transacaoFinanceira.getIdAdmCarteiraDigital();
		if(Util.longNullOuZeroOuNegativo(idAdministradora) && !Util.longNullOuZeroOuNegativo(transacaoFinanceira.getIdIntermediadorMarketplace())) {
			IntermediadorMarketplace intermediador = IntermediadorMarketplaceRN.getInstance().buscarPorId(transacaoFinanceira.getIdIntermediadorMarketplace());
			if(intermediador != null && intermediador.getParceiroIntegracao().equals(ParceiroIntegracao.UNIPLUS_SHOP)) {
				ConfiguracaoShop configuracaoShop = ConfiguracaoShopRN.getInstance().buscarConfiguracao();
				if(configuracaoShop != null) {
					idAdministradora = configuracaoShop.getIdAdministradora();
				}
			}
		}
		if(Util.longNullOuZeroOuNegativo(idAdministradora)) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
		return idAdministradora;
	}
	
}
