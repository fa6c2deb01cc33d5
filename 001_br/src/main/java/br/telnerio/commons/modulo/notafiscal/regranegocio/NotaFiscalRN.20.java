package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

/**
 * Classe que implementa as regras de negocio da NotaFiscal
 */
public class NotaFiscalRN extends NotaFiscalCommonRN {

    private void gravarPreferenciasDiversasAoGravarNotaFiscal(Sessao sessao, ParametrosNotaFiscalInterface cfop, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        if (notaFiscal.isEmissaoPropria()) {
            if (LicencaManager.getInstance().isMEI(sessao.getFilial().getCnpj())) {
                if (notaFiscal.getSerie().equals(ModeloNotaFiscal.MEI.getId())) {
                    sessao.getUsuario().getPreferenciaUsuario().setIdModeloSaida(notaFiscal.getIdSerie());
                }
            } else {
                sessao.getUsuario().getPreferenciaUsuario().setIdModeloSaida(notaFiscal.getIdSerie());
            }
        }
        if (notaFiscal.isNotaSaida()) {
            if (cfop instanceof NaturezaOperacao) {
                sessao.getUsuario().getPreferenciaUsuario().setIdCfopSaida(cfop.getId());
            }
        } else if (notaFiscal.isNotaEntrada()) {
            if (cfop instanceof NaturezaOperacao) {
                sessao.getUsuario().getPreferenciaUsuario().setIdCfopEntrada(cfop.getId());
            }
        }
        UsuarioRN usuarioRN = UsuarioRN.getInstance();
        usuarioRN.gravar(1, sessao.getUsuario(), sessao);
    }

    private void zerarImpostosMei(Entidade cliente, ParametrosNotaFiscalInterface natureza, NotaFiscal notaFiscal, Filial filial, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (LicencaManager.getInstance().isMEI(sessao.getFilial().getCnpj())) {
            if (ModeloNotaFiscal.MEI.getId().equals(notaFiscal.getSerie())) {
                for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
                    HashSet<String> impostos = (HashSet<String>) item.getAtributosIcms();
                    impostos.addAll(item.getAtributosPisCofins());
                    impostos.addAll(item.getAtributosIPI());
                    impostos.addAll(item.getAtributosIcmsSubstituicao());
                    for (String imposto : impostos) {
                        Object value = BeanUtil.get(item, imposto, new Object[0]);

                        if (value instanceof BigDecimal && !Util.bigDecimalNullOrZero((BigDecimal) value)) {
                            BeanUtil.set(item, imposto, BigDecimal.ZERO);
                        }
                    }

                    if (filial.isSimplesNacional()) {
                        item.setSituacaotributaria(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    } else {
                        item.setSituacaotributaria(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    }

                    item.setCstPis(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    item.setCstCofins(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    item.setSituacaoTributariaIPI(null);

                    new CalculoImposto().calcularImpostos(item, cliente, TipoCalculoImposto.TOTAL_ITEM,
                            notaFiscal.getTipoDocumento(), notaFiscal.getEmissao(), EntidadeRN.getInstance()
                                    .resolverCodigoEstadoFiscal(notaFiscal, cliente, filial),
                            notaFiscal.getTipoEmissao(), natureza, filial, notaFiscal.getOrigemPrincipal());
                }
                recalculaValoresSubtotal(notaFiscal, notaFiscal.getNotaFiscalItens());
            }
        }
    }

    private void complementarOrigensPedidoFaturamento(NotaFiscal notaFiscal) {
        if (notaFiscal.isNotaSaida() && !Util.listNullOrEmpty(notaFiscal.getNotaFiscalItens())) {
            Long[] idsItens = notaFiscal.getNotaFiscalItens().stream()
                    .map(NotaFiscalItem::getIdDavItem)
                    .filter(itemDav -> !Util.longNullOuZero(itemDav))
                    .distinct().toArray(Long[]::new);

            if (idsItens.length == 0) {
                return;
            }

            Long[] idsPedidos = PedidoItemRN.getInstance().buscarValoresPorIDs(idsItens, new String[] {EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}).stream()
                    .map(d -> (Long) d.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))
                    .filter(id -> !Util.longNullOuZero(id))
                    .distinct().toArray(Long[]::new);

            if (idsPedidos.length == 0) {
                return;
            }

            List<Long> idsPedidosFaturamento = PedidoRN.getInstance().buscarValoresPorIDs(idsPedidos, new String[] {"", FinalizadorFacade.IiIIiiiiiiIiiI("")}).stream()
                    .filter(dav -> TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(EnumUtils.getPorId(TipoDocumentoDAV.class, (Integer) dav.get(FinalizadorFacade.IiIIiiiiiiIiiI("")), null)))
                    .map(d -> (Long) d.get(""))
                    .collect(Collectors.toList());

            if (idsPedidosFaturamento.isEmpty()) {
                return;
            }

            Map<Integer, List<Long>> mapOrigens = notaFiscal.getMapOrigens() != null
                    ? notaFiscal.getMapOrigens()
                    : new HashMap<>();
            // chave das origens de pedido de faturamento
            List<Long> listOrigens = mapOrigens.get(18) != null
                    ? new ArrayList<>(mapOrigens.get(18))
                    : new ArrayList<>();

            idsPedidosFaturamento.stream()
                    .filter(l -> !listOrigens.contains(l))
                    .forEach(listOrigens::add);

            mapOrigens.put(18, listOrigens);
            notaFiscal.setMapOrigens(mapOrigens);
        }
    }

}
