package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraAdmCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN{

	private boolean isTaxasDiferentesNotaFiscal(final BandeiraCartao bandeiraCartao, final AdministradoraCartao administradora,
			NotaFiscalDocumentoFinanceiro financeiro, HashMap<Long,  BigDecimal> taxas, Long idFilial, TipoPOS tipoPos)
			throws UnicoMensagemUsuarioException {
			boolean taxasDiferentes = false;

			RelacionaBandeira relacionaBandeira = null;
			RelacionaBandeira relacionaBandeira2 = null;

			if (bandeiraCartao != null) {
					relacionaBandeira = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(administradora.getId(),
									bandeiraCartao.getId());
			}

			if (!Util.longNullOuZero(financeiro.getIdBandeiraPOS())) {
					relacionaBandeira2 = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(financeiro.getIdAdministradoraPOS(), financeiro.getIdBandeiraPOS());
			}

			BigDecimal taxaBandeira = null;
			BigDecimal taxaPos = null;

			if (relacionaBandeira != null) {
					taxaBandeira = BandeiraAdmCartaoTaxaRN.getInstance().buscarTaxaAdmCartao(relacionaBandeira.getId(), financeiro.getParcelasPOS(), tipoPos, idFilial);
			}

			if (relacionaBandeira2 != null) {
					taxaPos = BandeiraAdmCartaoTaxaRN.getInstance().buscarTaxaAdmCartao(relacionaBandeira2.getId(), financeiro.getParcelasPOS(), financeiro.getTipoPOS(), idFilial);
			}

			if (Util.bigDecimalNullOrZero(taxaBandeira)) {
					String nomeAdm = administradora.getNome();
					taxaBandeira = AdministradoraCartaoTaxaRN.getInstance().getTaxaPorFilial(nomeAdm, tipoPos.getTipoTef(), financeiro.getParcelasPOS(), idFilial);
			}

			if (Util.bigDecimalNullOrZero(taxaPos)) {
					String nomeAdm = financeiro.getNomeAdministradoraPOS();
					if (Util.stringNullOrEmpty(nomeAdm)) {
							AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(financeiro.getIdAdministradoraPOS());

							if (administradoraCartao != null) {
									nomeAdm = administradoraCartao.getNome();
							}
					}
					taxaPos = AdministradoraCartaoTaxaRN.getInstance().getTaxaPorFilial(nomeAdm, financeiro.getTipoPOS().getTipoTef(), financeiro.getParcelasPOS(), idFilial);
			}

			taxas.put(financeiro.getIdNotaFiscal(), taxaBandeira);

			if (taxaBandeira != null && taxaPos != null) {
					if (taxaBandeira.compareTo(taxaPos) != 0) {
							taxasDiferentes = true;
					} else {
							taxasDiferentes =  false;
					}
			}

			return taxasDiferentes;
	}

	private BigDecimal getTaxaCartaoNotaFiscal(final BandeiraCartao bandeiraCartao, final AdministradoraCartao administradora,
			int nrParcelas, Long idFilial, TipoPOS tipoPos)
			throws UnicoMensagemUsuarioException {
			BigDecimal taxaBandeira = null;
			RelacionaBandeira relacionaBandeira = null;

			if (bandeiraCartao != null) {
					relacionaBandeira = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(administradora.getId(),
									bandeiraCartao.getId());

					if (relacionaBandeira != null) {
							taxaBandeira = BandeiraAdmCartaoTaxaRN.getInstance().buscarTaxaAdmCartao(relacionaBandeira.getId(), nrParcelas, tipoPos, idFilial);
					}
			}

			if (Util.bigDecimalNullOrZero(taxaBandeira)) {
					String nomeAdm = administradora.getNome();
					taxaBandeira = AdministradoraCartaoTaxaRN.getInstance().getTaxaPorFilial(nomeAdm, tipoPos.getTipoTef(), nrParcelas, idFilial);
			}

			return taxaBandeira;
	}

	private BigDecimal getTaxaPdv(final Long idFilial, final AdministradoraCartao administradora,
			final BandeiraCartao bandeiraCartao, final Pagamento pagamento)
			throws UnicoMensagemUsuarioException {
			TipoPOS tipoPos = TipoPOS.CREDITO;

			if (pagamento != null && TipoFormaPagamentoTef.DEBITO.getId().equals(pagamento.getTefFormaPagamento())) {
					tipoPos = TipoPOS.DEBITO;
			}

			BigDecimal taxaBandeira = null;
			RelacionaBandeira relacionaBandeira = null;

			if (bandeiraCartao != null) {
					relacionaBandeira = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(administradora.getId(),
									bandeiraCartao.getId());

					if (relacionaBandeira != null && pagamento != null) {
							taxaBandeira = BandeiraAdmCartaoTaxaRN.getInstance().buscarTaxaAdmCartao(relacionaBandeira.getId(), pagamento.getTotalParcelas(), tipoPos, idFilial);
					}
			}

			if (Util.bigDecimalNullOrZero(taxaBandeira) && pagamento != null) {
					String nomeAdm = administradora.getNome();
					taxaBandeira = AdministradoraCartaoTaxaRN.getInstance().getTaxaPorFilial(nomeAdm, tipoPos.getTipoTef(), pagamento.getTotalParcelas(), idFilial);
			}

			return taxaBandeira;
	}

	public LocalDate ajustarParaProximoDiaUtil(LocalDate data, Sessao sessao) {
		while (true) {
			// sábado só é pulado com a propriedade 646 desligada; domingo sempre é pulado
			if ((!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 646) && data.getDayOfWeek() == DayOfWeek.SATURDAY) || data.getDayOfWeek() == DayOfWeek.SUNDAY) {
				data = data.plusDays(1);
				continue;
			}
			if (FeriadoRN.getInstance().buscarPorIdFilialData(sessao.getIdFilial(), data) != null) {
				data = data.plusDays(1);
				continue;
			}
			return data;
		}
	}

public int getNumeroParcela(FinanceiroDado financeiroDado) {
  int parcelaNF = financeiroDado.getParcela();
  if (financeiroDado.getTipoOrigem().intValue() == 1) {
    // pegar os digitos a mais se vier
    String parcela = Util.limpaMascara(financeiroDado.getDocumento(), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
    if (parcela.length() > 4) {
      parcelaNF = Integer.parseInt(parcela.substring(parcela.length() - 4, parcela.length() - 2));
    }
  }
  return parcelaNF;
}

public List<HashMap<String, Object>> buscarDadosReferencia(FinanceiroDado financeiroDado) {
  List<EventoFinanceiro> listaEventos = EventoFinanceiroRN.getInstance().buscaEventosFinanceirosPorDocumento(financeiroDado.getId(), false);
  List<HashMap<String, Object>> listaDocumentos = new ArrayList<HashMap<String, Object>>();
  if (listaEventos != null) {
    for (EventoFinanceiro eventoFinanceiro : listaEventos) {
      if (eventoFinanceiro != null) {
        HashMap<String, Object> eventoFinanceiroMap = new HashMap<String, Object>();
        // BUSCAR USUÁRIO DO EVENTO
        Usuario usuario = null;
        if (eventoFinanceiro.getIdUsuario() != null) {
          usuario = UsuarioRN.getInstance().buscarPorId(eventoFinanceiro.getIdUsuario());
        }
        // BUSCAR TIPO DO EVENTO
        TipoEventoFinanceiro tipoEvento = EnumUtils.getPorId(TipoEventoFinanceiro.class, eventoFinanceiro.getTipoevento());
        // BUSCAR CUPOM DO EVENTO
        String cupom = "";
        String origem = ValoresCbsIPM.IiIIiiiiiiIiiI("");
        if (eventoFinanceiro.getTipoOrigem().intValue() == 1) {
          origem = "";
          Operacao operacao = OperacaoRN.getInstance().buscarPorId(eventoFinanceiro.getIdOrigem());
          if (operacao != null) {
            if (!Util.stringNullOrEmpty(operacao.getNumeroNfce())) {
              cupom = operacao.getNumeroNfce();
            } else {
              cupom = operacao.getCoo() + "" + operacao.getPdv();
            }
          }
        } else if (eventoFinanceiro.getTipoOrigem().intValue() == 2) {
          origem = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
          NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(eventoFinanceiro.getIdOrigem());
          if (nf != null) {
            cupom = nf.getNumeroNotaFiscal();
          }
        } else if (eventoFinanceiro.getTipoOrigem().intValue() == 49) {
          origem = ValoresCbsIPM.IiIIiiiiiiIiiI("");
          FechamentoPdv fechamento = FechamentoPdvCommonRN.getInstance().buscarPorId(eventoFinanceiro.getIdOrigem());
          if (fechamento != null) {
            cupom = fechamento.getCodigo();
          }
        } else if (eventoFinanceiro.getTipoOrigem().intValue() == 32) {
          origem = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
        }
        // BUSCAR STATUS DO EVENTO
        StatusEvento statusEvento = EnumUtils.getPorId(StatusEvento.class, eventoFinanceiro.getStatus());
        // AQUI PUT NO MAP
        eventoFinanceiroMap.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), tipoEvento);
        eventoFinanceiroMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), eventoFinanceiro.getDataEvento());
        eventoFinanceiroMap.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), eventoFinanceiro.getLancamento());
        eventoFinanceiroMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), eventoFinanceiro.getHistorico());
        eventoFinanceiroMap.put("", usuario != null ? usuario.getNome() : null);
        eventoFinanceiroMap.put("", eventoFinanceiro.getValor());
        eventoFinanceiroMap.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), statusEvento);
        eventoFinanceiroMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), origem);
        eventoFinanceiroMap.put("", cupom);
        eventoFinanceiroMap.put("", eventoFinanceiro.getId());
        // adiciona outros docs do evento Parcelas
        List<FinanceiroDado> listaDocs = getInstance().buscarDocumentosPorEvento(eventoFinanceiro.getId());
        eventoFinanceiroMap.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), transformaListaFinanceiroEmMap(listaDocs));
        eventoFinanceiroMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), FinanceiroLancamentoRN.getInstance().buscarPorIdEventoFinanceiro(eventoFinanceiro.getId()));
        eventoFinanceiroMap.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), ContaCorrenteLancamentoRN.getInstance().buscarPorIdEventoFinanceiro(eventoFinanceiro.getId()));
        //LOCALIZA DOCUMENTOS RELACIONADOS (OUTROS NÃO PARCELAS)
        List<FinanceiroDado> auxDocs = new ArrayList<FinanceiroDado>();
        List<FinanceiroDado> docsNaoParcelas = new ArrayList<FinanceiroDado>();
        for (FinanceiroDado finDado : eventoFinanceiro.getListaDocumentos()) {
          if (finDado.getTipo().equals(financeiroDado.getTipo())) {
            auxDocs.add(finDado);
          } else {
            docsNaoParcelas.add(finDado);
          }
        }
        eventoFinanceiroMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), transformaListaFinanceiroEmMap(auxDocs));
        eventoFinanceiroMap.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), transformaListaFinanceiroEmMap(docsNaoParcelas));
        // ANEXA OS PEDIDOS DA VENDA
        if (financeiroDado.getTipo().equals(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")) && financeiroDado.getIdOrigem() != null
            && 2 == financeiroDado.getTipoOrigem().intValue() && !Util.longNullOuZero(financeiroDado.getIdOrigem())) {
          eventoFinanceiroMap.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoRN.getInstance().buscarPedidosPorNotaFiscal(financeiroDado.getIdOrigem()));
        }
        listaDocumentos.add(eventoFinanceiroMap);
      }
    }
  }
  return listaDocumentos;
}

public List<DocumentoCobranca> atualizaDocumentosCobranca(List<DocumentoCobranca> listaDocumentos) {
  for (DocumentoCobranca documento : listaDocumentos) {
    //BUSCANDO VALORES NO FINANCEIRO_DADO
    String[] propriedadesFinanceiroDado = new String[7];
    propriedadesFinanceiroDado[0] = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
    propriedadesFinanceiroDado[1] = ValoresCbsIPM.IiIIiiiiiiIiiI("");
    propriedadesFinanceiroDado[2] = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
    propriedadesFinanceiroDado[3] = ValoresCbsIPM.IiIIiiiiiiIiiI("");
    propriedadesFinanceiroDado[4] = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
    propriedadesFinanceiroDado[5] = ValoresCbsIPM.IiIIiiiiiiIiiI("");
    propriedadesFinanceiroDado[6] = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
    Map<String,Object> valoresFinanceiroDado = FinanceiroDadoCommonRN.getInstance().buscarValoresPorID(documento.getIdFinanceiroDado(), propriedadesFinanceiroDado);
    if (!valoresFinanceiroDado.isEmpty()) {
      documento.setIdContaCorrente((Long) valoresFinanceiroDado.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
      documento.setInstrucaoCobranca(EnumUtils.getPorId(InstrucaoCobranca.class, valoresFinanceiroDado.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))));
      documento.setDiasInstrucaoCobranca((Integer) valoresFinanceiroDado.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
      documento.setIdContaCorrenteCarteira((Long) valoresFinanceiroDado.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
      documento.setNossoNumero((String) valoresFinanceiroDado.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
      documento.setDvNossoNumero((String) valoresFinanceiroDado.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
      documento.setBoletoImpresso((Integer) valoresFinanceiroDado.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == 1);
    }
  }
  return listaDocumentos;
}

}
